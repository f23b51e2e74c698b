/*
 * Holds one synced training task of the homework list read-only: fields are private, with getters
 * and no setters or constructor, so outside reflection an instance keeps its defaults of null
 * strings and zero counts.
 */
package com.raltadex.accentz2.model;

/**
 * A synced training task (同步课) of the homework list: its book, lesson, texts and progress.
 */
public class SyncHomeworkListModle {
    private String id;
    private String bookName;
    private String lessonName;
    private String content;
    private String createtime;
    private String endtime;
    private int greyMarker;
    private int finish;
    private int total;

    public String getId() {
        return id;
    }

    public String getBookName() {
        return bookName;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getGreyMarker() {
        return greyMarker;
    }

    /**
     * This is returned as stored; nothing here checks it against total or keeps it in range.
     */
    public int getFinish() {
        return finish;
    }

    public int getTotal() {
        return total;
    }
}
