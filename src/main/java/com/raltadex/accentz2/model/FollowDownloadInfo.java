/*
 * Serializable follow-reading download descriptor built in one constructor call from book and
 * lesson names and ids plus free and word flags.
 */
package com.raltadex.accentz2.model;

import java.io.Serializable;

public class FollowDownloadInfo implements Serializable {
	public String bookName;
	public String lessonName;
	public long bookId;
	public long lessonId;
	public int lessonIsWord;
	public int isFree;
	public int kind;

	/**
	 * isFree comes before lessonIsWord in the parameter list; kind is not set here and stays 0.
	 */
	public FollowDownloadInfo(String bookName, String lessonName, long bookId,
	        long lessonId, int isFree, int lessonIsWord) {
		this.bookName = bookName;
		this.lessonName = lessonName;
		this.bookId = bookId;
		this.lessonId = lessonId;
		this.isFree = isFree;
		this.lessonIsWord = lessonIsWord;
	}
}
