package com.raltadex.accentz2.model;

import java.io.Serializable;

/**
 * Serializable and Cloneable. The String and int fields are immutable, so the shallow clone yields
 * an independent copy.
 */
public class HWLesson implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	
	public String download;
	public String download2;
	public String lessonName;
	public String lessonId;
	public String intro;
	public String greyMarker; // 角标
	public String isDownLoaded = "0"; // 是否已下载
	public int sourceType; // 资源类型
	public String storage; // 资源 
	/**
	 * Defaults to 2 until a done state is set.
	 */
	public int isDo = 2; //标记是否做过此作业
	public String examId;
	public String workMode;
	public String title;
	
	public String spType; // 区分 各种题型 (end:astilnend ;ist:astistend答案可见)
	
	public String isEktExam; // 是否为游戏考试题型   0:不是 1:是
	public String spName;    // 游戏名  games
	public String isshowdialog; // 是否显示配音 // 是否有配音 (默认是显示配音) 0:有 1：没有 
	
	/**
	 * 论文朗读是否要把单词也显示  (显示单词)
	 * 0:单词要显示
	 * 1：单词不显示
	 */
	public String isBuckleWords;

	/**
	 * 是否要导入单词Importwords null代表要导入
	 */
	public String importWords;
	
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// A shallow copy made by Object.clone. Since every field is a String or primitive, nothing
		// mutable is shared.
		return super.clone();
	}
}
