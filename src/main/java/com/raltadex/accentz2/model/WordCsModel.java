package com.raltadex.accentz2.model;

import java.io.Serializable;

public class WordCsModel  implements Serializable{
	/**
	 * Score, isPass and passRate are kept as strings, not parsed numbers.
	 */
	public String Score;
	public String isPass;
	public int isLastNum; // 0：不是最后测试 1：最后测试  ,没有首测
	public String testId;// 测试Id
	public String passRate;// 通过标准
	public String allPass,wshomeWorkId;
	public int passNum;
	public int isDorp;//波段值
	public int levelId;//难度等级
}
