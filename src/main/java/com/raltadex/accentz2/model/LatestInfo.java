/*
 * Cloneable set of homework entries and per-book lesson groupings. clone copies both lists element
 * by element, so the copy's lists and their elements are separate from the original's.
 */
package com.raltadex.accentz2.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含作业列表和课文列表的一套数据
 */
public class LatestInfo implements Cloneable {
	public String id;
	public String content;
	public String pay = "";
	public String createtime;
	public String endtime;
	public String finish;
	public int lessonCount = 0;
	public boolean isAllDownLoaded = true;
	public ArrayList<LatestHomeWorkInfo> homeWork;
	/**
	 * Starts as an empty list, so clone can iterate it without a null check.
	 */
	public List<LatestBook> showHomeWork = new ArrayList<LatestBook>();
	public List<String> bookNames = new ArrayList<String>();
	public String useTime;
	public String total;
	public boolean isShowLesson;
	public boolean isShowContent;
	
	public String intro;
	public String domain;

	public String homeWorkType;
	public int scourceType;
	public int userId;
	public Integer isFree;

	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = super.clone();

		List<LatestBook> bookList = new ArrayList<>();
		for (LatestBook book : ((LatestInfo) obj).showHomeWork) {
			// Each book is cloned and cast back; bookNames is not rebuilt, so the original and the
			// copy share that list.
			bookList.add((LatestBook) book.clone());
		}
		((LatestInfo) obj).showHomeWork = bookList;

		ArrayList<LatestHomeWorkInfo> homeworkList = new ArrayList<>();
		// homeWork has no initializer. If it is still null, nothing is iterated and the copy keeps null.
		for (LatestHomeWorkInfo homeworkInfo : ((LatestInfo) obj).homeWork != null
				? ((LatestInfo) obj).homeWork : new ArrayList<LatestHomeWorkInfo>()) {
			// LatestHomeWorkInfo.clone is protected but reachable here because both classes are in
			// the same package.
			homeworkList.add((LatestHomeWorkInfo) homeworkInfo.clone());
		}
		((LatestInfo) obj).homeWork = ((LatestInfo) obj).homeWork != null ? homeworkList : null;

		return obj;// 返回克隆生成的对象
	}
}
