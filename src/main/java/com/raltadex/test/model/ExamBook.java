/*
 * Serializable record of one exam book: id, display name and type, all public and set by the
 * constructor.
 */
package com.raltadex.test.model;

import java.io.Serializable;

/**
 * A listening/speaking exam book.
 */
public class ExamBook implements Serializable {

	private static final long serialVersionUID = 1L;

	public String bookId;
	public String bookName;
	public String type;

	public ExamBook(String bookId, String bookName, String type) {
		this.bookId = bookId;
		this.bookName = bookName;
		this.type = type;
	}
}
