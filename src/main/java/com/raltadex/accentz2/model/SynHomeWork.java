package com.raltadex.accentz2.model;

import java.util.ArrayList;

/**
 * A synchronous training task (answer of getSyncHomeworkV4): header, progress, its textbook items
 * and its custom items.
 */
public class SynHomeWork {
	public int state;
	public String startTime;
	public String endTime;
	public String taskName;
	public double completeRate;
	public int total;
	public String useTime;
	public int finish;
	public String content;
	public ArrayList<SyncHomework> syncHomeworkList;
	public ArrayList<SyncDefineHomeWork> defineHomeworkList;
}
