package com.raltadex.accentz2.model;

import java.util.ArrayList;

/**
 * The word profile of the two-minute practice home: stats, pending challenges, free study times.
 */
public class PersonWordMess {
	public int choiceFlag;
	public String notepadNum;
	public String studyDays;
	public String myQuantity;
	public String todayWord;
	public String todayScore;
	public String bestScore;
	public String otherBestScore;
	public ArrayList<Challenge> challenge = new ArrayList<Challenge>();
	public int finishStudyTimes;
	public int maxStudyTimes;
	public boolean isHasContent;
}
