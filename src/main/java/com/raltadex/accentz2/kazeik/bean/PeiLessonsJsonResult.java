package com.raltadex.accentz2.kazeik.bean;

/**
 * Answer of showDubbingInfo: the dubbing clip with its video, cover, subtitle and mute-audio URLs.
 */
public class PeiLessonsJsonResult {
    public Data data;

    public static class Data {
        public String id;
        public String bookId;
        public String cname;
        public String flv;
        public String imgUrl;
        public String urlPath;
        public String wavNospeak;
    }
}
