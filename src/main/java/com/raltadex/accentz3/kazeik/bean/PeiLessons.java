package com.raltadex.accentz3.kazeik.bean;

/**
 * A dubbing clip of a book (showDubbingBookInfo): video, cover, subtitle file and the audio without speech.
 */
public class PeiLessons {
	public long id;
	public long bookId;
	public String cname;
	public String flv;
	public String imgUrl;
	public String urlPath;
	public String wavNospeak;
}
