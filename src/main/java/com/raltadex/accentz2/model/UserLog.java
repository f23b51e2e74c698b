package com.raltadex.accentz2.model;

/**
 * A line of the user operation log.
 */
public class UserLog {
	public String content;
	public String date;
	public String FowlloMode;
	public String Name;
}
