package com.raltadex.accentz2.model;

import java.util.ArrayList;

/**
 * One lesson group of a synchronous training task with the items to do in it.
 */
public class SyncHomework {
	public String bookName;
	public String lessonName;
	public ArrayList<HomeworkInfo> homeworkInfoList;
}
