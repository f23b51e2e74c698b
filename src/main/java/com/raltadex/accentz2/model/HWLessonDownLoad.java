package com.raltadex.accentz2.model;

/**
 * A homework lesson with what is needed to download and unpack its package.
 */
public class HWLessonDownLoad extends HWLesson {

	private static final long serialVersionUID = 1L;

	public String id;
	public int userId;
	public String domains;
	public String bookId;
	public String bookName;
	public int hwid;
	public int lessonIsWord;
	public int isReadPen;
	public String lessonIndexInBook;
	public int sentence_lessonid;
}
