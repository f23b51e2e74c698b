/*
 * Serializable record of one dictation result: lesson and book ids, right and wrong word counts,
 * score, time, word id lists held as strings and the related CouserTaskMode.
 */
package com.velranex.cihuiplus.model;

import com.raltadex.im.model.CouserTaskMode;

import java.io.Serializable;

public class DicationUpload implements Serializable {
	public long newLessonId = 0;
	public long newBookId = 0;
	public int rightWord = 0;
	public int errorWord = 0;
	public int chNumT;
	public int totalWord;
	public int totalScore;
	public String time;
	public String wrongIds;
	public String wrongist;
	public String wrongist2;
	public String wordIds;
	public CouserTaskMode taskMode;
	public int dicBad;
	public int dicRight;
}
