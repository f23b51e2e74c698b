/*
 * Serializable record linking a match id to a lesson, a book and an integer status.
 */
package com.raltadex.homework.wordking.bean;

import java.io.Serializable;

public class FollowMathInfoMode implements Serializable {
    public String matchId;
    public String definedLessonName;
    public String phoneBookId;
    public int status;
    public String definedLessonId;
}
