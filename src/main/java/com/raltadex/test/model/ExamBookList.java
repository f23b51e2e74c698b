package com.raltadex.test.model;

import java.util.List;

/**
 * Answer of getExamBookList: status and the books.
 */
public class ExamBookList {
	public String status;
	public List<ExamBook> examBookList;

	public ExamBookList(List<ExamBook> examBookList, String status) {
		this.examBookList = examBookList;
		this.status = status;
	}
}
