package com.raltadex.accentz2;

/**
 * One word list of a word book (getWordListsV2 w2mLessonList item).
 */
public class WordLesson {
	public long lessonId;
	public String lessonName;
}
