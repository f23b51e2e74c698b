package com.raltadex.accentz2.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A book of a homework card with the lessons to do in it.
 */
public class LatestBook implements Cloneable {
	public Long bookId;
	public String bookName;
	public String title;
	public List<LatestLesson> lessones = new ArrayList<LatestLesson>();

	@Override
	public Object clone() throws CloneNotSupportedException {
		LatestBook book = (LatestBook) super.clone();
		book.lessones = new ArrayList<LatestLesson>();
		for (LatestLesson lesson : lessones) {
			book.lessones.add((LatestLesson) lesson.clone());
		}
		return book;
	}
}
