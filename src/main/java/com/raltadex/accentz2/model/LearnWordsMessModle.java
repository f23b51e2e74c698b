package com.raltadex.accentz2.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A word of the two-minute practice: Chinese, English, picture, mp3 and four options.
 */
public class LearnWordsMessModle {
	public String type;
	public String wordID;
	public String wordEN;
	public String wordCN;
	public String img;
	public String imgPath;
	public String mp3;
	/**
	 * -1 marks the single placeholder of an empty word list.
	 */
	public int states = 0;
	public List<String> options = new ArrayList<String>();
}
