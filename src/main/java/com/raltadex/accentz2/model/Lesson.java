/*
 * Serializable record for one lesson. It holds the lesson's ids, its course-wave grouping, whether
 * it is on the device or must be downloaded, its download flags, the package path of its files and
 * its sentence list, plus a toString for debugging.
 */
package com.raltadex.accentz2.model;

import java.io.Serializable;
import java.util.List;

public class Lesson implements Serializable {

	public static final int EXIST = 1;
	public static final int NEED_DOWNLOAD = 2;
	/**
	 * DELETE is a third status value beside the two named in the status comment. status is a plain
	 * int, so nothing limits it to these constants.
	 */
	public static final int DELETE = -1;

	public int courseWaveId;
	public String courseWaveName;
	public int status;// 是否本地已经存在 1 存在 2不存在 需要下载
	private static final long serialVersionUID = -7060210544600464482L;// 版本ID
	public long id;
	/** 网络请求标记位 */
	public long logid;

	/** 网络上传标记位 */
	public long uploadid;

	/** 网络下载标记位 */
	public long webid;

	/** 重读书籍 */
	public long bookId;

	public String isneedDialog;
	
	/**
	 * 断点续传保存的下载标记位
	 * */
	public long phone_bookId;
	
	/**
	 * 断点续传保存的下载课文名称
	 * */
	public String phone_lessonname;
	
	/**状态 1 可跟读。2可听读。3可看读。4 需要充值*/
	public String download;
	public String download2;
	public String fieldDistinction; 
	
	public int isReadPen;
	/**
	 * 课文名称
	 */
	public String name;

	public List<Sentence> sentences;

	public String packagePath;

	public int sentenceNum;

	@Override
	public String toString() {
		// Only some fields appear in the text: download, download2, fieldDistinction, isReadPen
		// and isneedDialog are left out, and sentences is printed through the list's own toString.
		return "Lesson [id=" + id + ", logid=" + logid + ", uploadid="
				+ uploadid + ", webid=" + webid + ", bookId=" + bookId
				+ ", courseWaveId=" + courseWaveId + ", courseWaveName="
				+ courseWaveName + ", sentenceNum=" + sentenceNum + ", name="
				+ name + ", status=" + status + ", sentences=" + sentences
				+ ", packagePath=" + packagePath + ", phone_bookId="
				+ phone_bookId + ", phone_lessonname=" + phone_lessonname
				+ "]";
	}

}
