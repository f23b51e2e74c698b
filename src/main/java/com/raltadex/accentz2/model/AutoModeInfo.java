/*
 * Serializable home page module entry with book and lesson identifiers, names and flags, plus a
 * nested data list of further entries.
 */
package com.raltadex.accentz2.model;

import java.io.Serializable;
import java.util.List;

public class AutoModeInfo implements Serializable {

    //  模块为主页模块
    public long bookId;
    public String bookName;
    public String lessonName;
    public int lessonIsWord;// 0 不是单词
    public long lessonId;
    public int bookType;
    public int isFree;
    public int kind; //模块  1上学期，2下学期
    public int clickType;
    //点击跳转模式
    public static int penClick = 4;

    /**
     * Same type as its owner, so entries can nest.
     */
    public List<AutoModeInfo> data;

}
