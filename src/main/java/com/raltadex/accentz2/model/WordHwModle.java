/*
 * Word homework summary for one lesson: word counts, review status and a word list that the
 * constructor creates empty.
 */
package com.raltadex.accentz2.model;

import java.util.ArrayList;
import java.util.List;

public class WordHwModle {
	public int status;
	public int wordNum;
	public int practiceWord;
	public int noPracticeWord;
	public int nativestatus=0; //2 需要复习 1不需要复习
	public String lessonId;
	public List<LearnWordHwModle> words;
	
	public WordHwModle(){
		words = new ArrayList<LearnWordHwModle>();
	}
}
