/*
 * Serializable lesson summary with average score, participant count, result code, lesson id and a
 * bestInfo list.
 */
package com.raltadex.accentz2.model;

import java.io.Serializable;
import java.util.List;

public class FanwenModel implements Serializable {

	public String avgScore;
	public String peopleNum;
	public String result;
	public String webLessonId;
	
	public List<bestInfo> bestInfo;
}
