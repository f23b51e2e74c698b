package com.raltadex.accentz3.kazeik.bean;

/**
 * A dubbing book of showDubbingBook: its id, name and cover.
 */
public class News {
	public long id;
	public String name;
	public String imgUrl;
}
