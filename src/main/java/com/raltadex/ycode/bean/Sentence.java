package com.raltadex.ycode.bean;

import java.io.Serializable;

/**
 * One line of a clip's subtitle file: who says it (actor id and name), its text and its start and end in seconds.
 * select is 1 when the pupil dubs this line.
 */
public class Sentence implements Serializable {
	private static final long serialVersionUID = 1L;
	private String index;
	private String actor;
	private String actorName;
	private String text;
	private String start;
	private String end;
	private int select;

	public Sentence(String index, String actor, String actorName, String text, String start, String end) {
		this.index = index;
		this.actor = actor;
		this.actorName = actorName;
		this.text = text;
		this.start = start;
		this.end = end;
	}

	public String getIndex() {
		return index;
	}

	public String getActor() {
		return actor;
	}

	public String getActorName() {
		return actorName;
	}

	public String getText() {
		return text;
	}

	public String getStart() {
		return start;
	}

	public String getEnd() {
		return end;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}
}
