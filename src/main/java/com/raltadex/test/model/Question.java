/*
 * A serializable question record; parseExam fills only id and title, so the group and dir fields
 * stay empty strings unless something else sets them.
 */
package com.raltadex.test.model;

import java.io.Serializable;

/**
 * A spoken-answer question of an exam group.
 */
public class Question extends BaseQuestion implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String title;
	public String groupName = "";
	public String groupDec = "";
	public String groupDec1 = "";
	public String dir = "";
}
