package com.raltadex.accentz2.model;

import java.io.Serializable;

/**
 * An answer-card (教辅) homework: the card's book, exam and texts, handed to the download screen.
 */
public class AssistantHomework implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String bookId;
    public String examId;
    public String bookImg;
    public String bookName;
    public String content;
    public String createtime;
    public String endtime;
    public String greyMarker;
    public String homeWorkType;
    public String lessonName;
    public String isFree;
    public String submitType;
    public String title;
    public String examIntro;
}
