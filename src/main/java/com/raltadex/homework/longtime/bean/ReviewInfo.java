/*
 * Plain public fields describing one review list (book, lesson, exam, batch, deadline, completion
 * rate, isDo); Serializable so it can be put in an Intent or Bundle.
 */
package com.raltadex.homework.longtime.bean;

import java.io.Serializable;

/**
 * A word list due for long-term review.
 */
public class ReviewInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int bookId;
	public String bookName;
	public int bookType;
	public int lessonId;
	public String lessonName;
	public String examId;
	public String jobBatch;
	public String endTime;
	public String completeRate;
	public int isDo;
}
