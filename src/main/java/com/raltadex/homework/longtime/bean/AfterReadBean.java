package com.raltadex.homework.longtime.bean;

/**
 * A long-reading homework: book, word count, requirement and what has to be uploaded.
 */
public class AfterReadBean {
	public int status;
	public String readbookName;
	public String readNum;
	public String require;
	public int upload;
	public int upDoc;
	public int needAttend;
	public int sentenceCount;
}
