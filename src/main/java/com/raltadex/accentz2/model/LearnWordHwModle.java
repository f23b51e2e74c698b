package com.raltadex.accentz2.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A word of a homework/test word list: Chinese text, picture, four English options and the answer.
 */
public class LearnWordHwModle {
	public String type;
	public String cnText;
	public String wordPic;
	public String imgPath;
	public String word;
	public String wordId;
	public String wordMP3;
	public List<String> matchWords = new ArrayList<String>();
}
