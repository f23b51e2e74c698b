/*
 * Serializable textbook record with identity, pricing and purchase counters, its lessons, download
 * settings and a best score. It has no logic beyond toString.
 */
package com.raltadex.accentz2.model;

import java.io.Serializable;
import java.util.List;

public class Book implements Serializable {

    /**
     * 供下载用 当前课文是否已下载
     */
    public static final String HASDOWN_Y = "true";
    /**
     * HASDOWN_Y and HASDOWN_N are the strings "true" and "false", not booleans, so comparisons
     * must use equals.
     */
    public static final String HASDOWN_N = "false";
    private static final long serialVersionUID = -7060210544600464481L;
    public long id;
    public int index;
    public String name;
    /**
     * description, prefix, image and domain start empty rather than null.
     */
    public String description = "";
    public String price;
    public int purchased; // 是否已购买
    /**
     * Defaults to 1 when not assigned.
     */
    public int payModel = 1;
    public int buyTimes; // 购买人数
    public int practiceTimes; // 为拼单课程，（暂不用）
    public int isReadPen;  // 是否为点读笔用的教材 0 不是 1 是
    public List<Lesson> lessons; // 此课文下，含有的课
    public int countLessons;
    /* 二维码传入的data数据 courseNumber */
    public int courseNumber = 0;
    /**
     * 跟读下载 新增参数
     */
    public String prefix = "";
    public String image = "";
    public String domain = "";
    public int isProduct;

    /**
     * Starts at -1 rather than 0, so an unset value differs from a real zero score.
     */
    public float bestScore = -1;

    public String step;
    public String stepAll;

    public boolean isHolidayHomework = false; // 本课文是否为假期作业
    public String fieldDistinction = "0";     // 课文分类 (1),等待审核(2)，忽略自由诵读(0)，自由诵读(3)"

    @Override
    public String toString() {
        // Leaves out isReadPen, countLessons, prefix, isHolidayHomework and fieldDistinction;
        // lessons is printed through the list's own toString.
        return "Book [id=" + id + ", index=" + index + ", name=" + name
                + ", description=" + description + ", price=" + price
                + ", purchased=" + purchased + ", lessons=" + lessons
                + ", isProduct=" + isProduct + ", payModel=" + payModel
                + ", courseNumber=" + courseNumber + ", step=" + step
                + ", stepAll=" + stepAll + ", image=" + image + ", domain="
                + domain + ", buyTimes=" + buyTimes + ", practiceTimes="
                + practiceTimes + ", bestScore=" + bestScore + "]";
    }
}
