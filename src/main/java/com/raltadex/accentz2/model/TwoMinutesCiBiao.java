package com.raltadex.accentz2.model;

/**
 * 二分钟背词
 * */
public class TwoMinutesCiBiao {
	/**获取课文标记*/
	public String lessonId;
	/**获取书籍标记*/
	public String bookId;
	/**是否点读书*/
	public int isPen;
	/**书籍名*/
	public String bookName;
	/**课文名*/
	public String leassonName;
	
	/**点读标记id*/
	public int bookIdTy;
}
