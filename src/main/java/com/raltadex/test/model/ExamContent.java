package com.raltadex.test.model;

import java.io.Serializable;
import java.util.List;

/**
 * An exam paper (exam.xml): its groups of questions and where its files lie.
 */
public class ExamContent implements Serializable {

	private static final long serialVersionUID = 1L;

	public String examId;
	public String homeWorkId;
	public String examName;
	public String examDir;
	public String examType;
	public int examTime;
	public boolean isTaojuan;
	public String versionType;
	public String versionCode;
	public String mp3Size = "";
	public String isAnswerCard;
	public List<Group> group;
}
