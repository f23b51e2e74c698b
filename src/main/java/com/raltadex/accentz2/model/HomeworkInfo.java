/*
 * Carries one homework item's ids, book, lesson and exam, with its flags kept as text and its
 * progress as the totalNumber and finishNumber counts.
 */
package com.raltadex.accentz2.model;

import java.io.Serializable;

/**
 * One item of a synchronous homework task.
 */
public class HomeworkInfo implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized copies be read back while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	public int state;
	public String homeworkId;
	public String homeworkInfoId;
	public String homeworkType;
	public String bsHomeworkId;
	public String bookId;
	public String bookName;
	public String lessonId;
	public String lessonName;
	public String examId;
	public String examType;
	public String isFree;
	public String isDo;
	public String greyMarker;
	public String keyword;
	public String paperName;
	public int totalNumber;
	public int finishNumber;
}
