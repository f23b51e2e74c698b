/*
 * Serializable record of a homework assignment, with teacher, book, exam and scheduling fields and
 * a list of step strings. It also keeps a list of HWork entries, added through addHWork and read
 * back by position through getHWid.
 */
package com.raltadex.accentz2.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PcHomeWork implements Serializable{

	public int isFree;	/*1为免费作业，0为收费作业*/
	public int updateState;	/*作业是否修改0为修改 1为未修改*/
	
	private static final long serialVersionUID = -7060210544600464483L;// 版本ID

	public String userName;
	public int hwid;
	public String content;
	public String time;
	public String teacherName;
	
	
	public String bookId;
	public String bookImg;
	public String bookname;
	public String content1;
	public String examId;
	public int scoreId;
	public String id;
	public int sourceType;
	public String title;
	public String orgId;
	public String orgType;
	public String teacher;
	public String createtime;
	public String endtime;
	public String worktype;
	public String isRead;
	public String isRecord;
	public String isEktExam;
	/**
	 * step starts as an empty list at its declaration, so it is not null right after construction.
	 */
	public List<String> step = new ArrayList<String>();
	public String interType;
	public String intro;
	public String examIntro;
	public String spType;
	public String spName;
	public String workMode;
	public String submitType;
	
	/**
	 * hwids is declared further down but created here, so addHWork and getHWid work on any
	 * instance built with this constructor.
	 */
	public PcHomeWork(){
		hwids = new ArrayList<HWork>();
	}
	
	public void addHWork(HWork hwork){
		hwids.add(hwork);
	}
	
	public List<HWork> hwids;
	
	/**
	 * postion must lie in 0 to hwids.size()-1, or List.get throws IndexOutOfBoundsException.
	 */
	public int getHWid(int postion){
		return hwids.get(postion).hwid;
	}

	@Override
	public String toString() {
		// The text covers a subset of the fields and prints hwids and step through the lists' own
		// toString.
		return "PcHomeWork [userName=" + userName + ", hwid=" + hwid
				+ ", content=" + content + ", time=" + time + ", teacherName="
				+ teacherName + ", hwids=" + hwids + ", id=" + id + ", title="
				+ title + ", orgId=" + orgId + ", orgType=" + orgType
				+ ", teacher=" + teacher + ", createtime=" + createtime
				+ ", endtime=" + endtime + ", worktype=" + worktype
				+ ", content1=" + content1 + ", examId=" + examId + ", scoreId="
				+ scoreId + ", updateState=" + updateState + ", isRead="
				+ isRead + ", isRecord=" + isRecord + ", step=" + step + "]";
	}



}
