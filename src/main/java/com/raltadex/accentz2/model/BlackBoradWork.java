package com.raltadex.accentz2.model;

/**
 * A homework card of the blackboard list: its type, counts and the homework itself.
 */
public class BlackBoradWork {
	public String homeworkType;
	public int homeworkCount;
	public int compeletCount;
	public int notCompeletCount;
	public HomeWorkBlack homeworkInfo;
}
