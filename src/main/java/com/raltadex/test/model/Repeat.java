/*
 * Data holder for one item of type "5" groups, carrying id, title, group labels and a directory
 * string.
 */
package com.raltadex.test.model;

import java.io.Serializable;

public class Repeat extends BaseQuestion implements Serializable {

	private static final long serialVersionUID = 460175190654378063L;
	public String id;
	public String title;
	public String groupName="";
	public String groupDec="";
	public String groupDec1="";
	public String dir="";
	/**
	 * Hides BaseQuestion.isSelected, so code using a BaseQuestion reference reads a different
	 * field.
	 */
	public boolean isSelected;
	
}
