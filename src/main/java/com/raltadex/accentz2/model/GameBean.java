/*
 * One word item in a game round: image, audio, Chinese and English forms, ids, a selection state,
 * answer options, and letter and attempt counts.
 */
package com.raltadex.accentz2.model;

import java.util.ArrayList;

public class GameBean {
	public String img;
	public String mp3;
	public String wordCN;
	public int states = 0;// 0未选择1不是2是
	public String wordID = "";
	public String wordEN;
	public String msId;
	public String imgPath;
	//选项
	public ArrayList<String> options = new ArrayList<>();
	//单词字母数
	public int wordLetterNum = 0;
	//单词本次闯关次数、
	public int wordCount = 0;

}
