package com.raltadex.accentz2.model;

import java.util.List;

/**
 * Reply of getIndexByPhoneLessonIdV1: status "0" and, for each asked lesson, its value.
 */
public class LessonIndexIdModle {
    public String status;
    public List<Lessons> lessons;

    public static class Lessons {
        public String lessonId;
        public String isFree;
    }
}
