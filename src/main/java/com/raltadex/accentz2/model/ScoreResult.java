/*
 * Holds one stored score row as public, unchecked fields; it is Serializable, so the whole row can
 * be written and read back with Java serialization.
 */
package com.raltadex.accentz2.model;

import java.io.Serializable;

/**
 * A row of the student_score table.
 */
public class ScoreResult implements Serializable {

	/**
	 * This is fixed at 1, so a serialized row is accepted on reading only while this class keeps a
	 * matching declared version.
	 */
	private static final long serialVersionUID = 1L;

	public String userName;
	public String stuId;
	public long bookId;
	public long lessonId;
	public String bookName;
	public String lessonName;
	public String info;
	public int totalScore;
	public String time;
	public String scoreupdate;
	public String resultType;
	public String dicScore;
	public String totalChar;
	public int practiceCount;
	public String scoreID;
	public int longMode;
	public String allPeople;
	public String avgScore;
	public String weblessonid;
	public String scoreClistString;
	public boolean isVideoExam;
	public boolean isEasyExam;
}
