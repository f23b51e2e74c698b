package com.raltadex.accentz2.model;

/**
 * A wrong word of a practice round, as listed by the error review.
 */
public class ErrorWordsMess {
	public String wordID;
	public String wordEN;
	public String wordCN;
	public String sentence;
	public boolean isAdd;
}
