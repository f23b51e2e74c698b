package com.raltadex.homework.longtime.bean;

import java.util.List;

/**
 * Answer of the long-term reading task list: status 0 and the tasks.
 */
public class ReadingTaskData {
	public int status;
	public List<ReadingTaskItemInfo> info;
}
