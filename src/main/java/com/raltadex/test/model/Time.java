package com.raltadex.test.model;

import java.io.Serializable;

/**
 * One timed event of an exam: its type, start and end (seconds), the question it belongs to.
 */
public class Time implements Serializable {

	private static final long serialVersionUID = 1L;

	public String eventType;
	public String start;
	public String end;
	public String titleId;
	public int stat;
}
