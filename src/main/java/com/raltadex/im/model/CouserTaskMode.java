package com.raltadex.im.model;

import java.io.Serializable;

/**
 * A step of a course task (word recognition, follow-reading, dictation, review...), as sent by the
 * task pages and returned with the next step after an upload.
 */
public class CouserTaskMode implements Serializable {

	private static final long serialVersionUID = 1L;

	public int type;
	public String taskId;
	public String taskStepId;
	public String taskName;
	public String bookid;
	public String lessonid;
	public String bookName;
	public String LessonName;
	public String publishName;
	public int lessonIsWord;
	public int packageType;
	public int selectedwordLearningMode;
	public String passLine;
	public String passMode;
	public String dictationImpWords;
	public String webLessonId;
	public String courseListenId;
	public int againNext;
	public int reviewkind;
	public int completeTimes;
	public String allExercises;
	public String taskCompleteFlag;
	public String unitTestingId;
}
