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

	/** The same lesson of the same homework: the homework cards list the tapped lesson once, at the front. */
	@Override
	public boolean equals(Object o) {
		return o instanceof HWLessonDownLoad && java.util.Objects.equals(examId, ((HWLessonDownLoad) o).examId)
				&& java.util.Objects.equals(lessonId, ((HWLessonDownLoad) o).lessonId);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(examId, lessonId);
	}
}
