package com.raltadex.accentz2.model;

/**
 * One practice round: time and error rates.
 */
public class PlayTimes {
	public String time;
	public String myError;
	public String otherError;
	public String myOrder;
}
