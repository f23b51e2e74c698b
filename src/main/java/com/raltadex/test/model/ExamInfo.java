package com.raltadex.test.model;

import java.io.Serializable;

/**
 * A downloaded (or downloading) exam package of a student: where it comes from and where it lies.
 */
public class ExamInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String studentId;
	public String bookId;
	public String examId;
	public String examUrl;
	public ExamUrl examUrlModle;
	public String examVideoUrl;
	public String examDir;
	public String examName;
	public int isBackUp;
	public int downloading;
	public int downloaded;
	public long currSize;
	public long maxSize;
}
