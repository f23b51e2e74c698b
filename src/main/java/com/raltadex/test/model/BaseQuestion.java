/*
 * Completion and selection flags shared by the question item classes, which subclass this one;
 * both start false.
 */
package com.raltadex.test.model;

public class BaseQuestion {

	public boolean isComplete=false;
	public boolean isSelected=false;

}
