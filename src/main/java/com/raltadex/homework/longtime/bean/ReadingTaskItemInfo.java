package com.raltadex.homework.longtime.bean;

/**
 * A long-term reading task: its homework, dates, book and requirement.
 */
public class ReadingTaskItemInfo {
	public long homeworkId;
	public String startTime;
	public String endTime;
	public String bookName;
	public String workAsk;
}
