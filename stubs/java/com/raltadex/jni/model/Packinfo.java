// Plain stand-in for the native courseware reader (com.raltadex.jni), written from the app's calls.
package com.raltadex.jni.model;

/** Header of a courseware package (book, lesson, courseware, sentence count). */
public class Packinfo {
    public int book_inedx;
    public int lesson_inedx;
    public int courseware_id;
    public int sentence_num;
    public String book_name;
    public String lesson_name;
    public String courseware_name;
}
