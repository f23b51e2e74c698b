/*
 * Serializable, cloneable homework item that ties a book and lesson to exam, download and resource
 * fields, plus flags for completion, upload and display.
 */
package com.raltadex.accentz2.model;

import java.io.Serializable;

public class HWork implements Serializable, Cloneable {

    /**
     * Fixed serialization version; changing it breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = -7060210544600464483L;
    /**
     * bookName, lessonName, greyMarker, examId and title start empty and isDownLoaded starts as
     * "0", so these are non-null on a fresh object.
     */
    public String bookName = "";
    public long bookId;
    public long lessonId;
    public String lessonName = "";
    public int id;
    public String greyMarker = ""; // 角标（new）
    public String isDownLoaded = "0"; // 是否已下载
    public String examId = "";
    /**
     * Starts at 2, not 0.
     */
    public int isDo = 2; //标记是否做过此作业
    public String title = "";
    public String storage; // 资源
    public int hwid;
    public int sourceType; // 资源类型
    public String download;
    public String download2;
    public int workMode;

    /**
     * 跟读下载使用
     */
    public int sentence_lessonid;
    /**
     * 精简版朗读音文件上传，用于标识是否已经提交。
     */
    public boolean haveUpLoad = false;

    /**
     * 跟读下载 新增参数(精简版也会使用)
     */
    public String intro;

    public String spType; // 区分 各种题型 (end:astilnend ;ist:astistend答案可见)

    public String isEktExam; // 是否为游戏考试题型   0:不是 1:是
    public String spName;    // 游戏名  games
    public String isneedshowDialog; // 有无对话界面 0 必须显示(查看有无对话)  1 不需要显示(不查看有无对话)

    /**
     * 是否是单词（精简版使用，存储为模式，移动学习使用）
     */
    public int lessonIsWord;

    /**
     * 论文朗读是否要把单词也显示  (显示单词)
     * 0:单词要显示
     * 1：单词不显示
     */
    public String isBuckleWords;

    /**
     * 是否要导入单词
     */
    public String importWords;

    public String fieldDistinction;

    @Override
    public String toString() {
        // Leaves out the download and resource fields, workMode, the game, word and import fields
        // and fieldDistinction; string values are wrapped in single quotes.
        return "HWork{" +
                "bookId=" + bookId +
                ", lessonId=" + lessonId +
                ", bookName='" + bookName + '\'' +
                ", lessonName='" + lessonName + '\'' +
                ", greyMarker='" + greyMarker + '\'' +
                ", isDownLoaded='" + isDownLoaded + '\'' +
                ", examId='" + examId + '\'' +
                ", title='" + title + '\'' +
                ", storage='" + storage + '\'' +
                ", hwid=" + hwid +
                ", id=" + id +
                ", sentence_lessonid=" + sentence_lessonid +
                ", isDo=" + isDo +
                ", haveUpLoad=" + haveUpLoad +
                '}';
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow Object.clone; every field is a primitive or a String, so the copy shares only
        // immutable strings with the original.
        return super.clone();
    }
}
