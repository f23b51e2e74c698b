package com.raltadex.accentz2.model;

/**
 * A row of the word practice ranking.
 */
public class OtherPeopleScore {
	public String order;
	public String userId;
	public String name;
	public String score;
}
