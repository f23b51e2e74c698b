package com.raltadex.accentz2.model;

/**
 * A pending word challenge of the person word profile.
 */
public class Challenge {
	public String score;
	public String realname;
	public String demandId;
	public String bookName;
}
