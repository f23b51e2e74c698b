package com.raltadex.accentz2.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A book of a phone homework as the score manager shows it: the book and the lessons of it the homework asks for. */
public class HWBookModle implements Serializable, Cloneable {
	public long bookId;
	public String bookName = "";
	public List<HWork> lessones = new ArrayList<HWork>();

	@Override
	public Object clone() throws CloneNotSupportedException {
		HWBookModle book = (HWBookModle) super.clone();
		List<HWork> copies = new ArrayList<HWork>();
		for (HWork lesson : lessones) {
			copies.add((HWork) lesson.clone());
		}
		book.lessones = copies;
		return book;
	}
}
