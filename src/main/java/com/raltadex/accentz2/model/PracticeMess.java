/*
 * Holds a word list's practice statistics as strings received as they are, with one PlayTimes
 * entry per practice round in playTimes.
 */
package com.raltadex.accentz2.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Practice statistics of a word list.
 */
public class PracticeMess {
	public String wordsTotal;
	public String studiedWord;
	public String exerciseDay;
	public String bookCount;
	public String lastErrorPercent;
	public String tenErrorPercent;
	public List<PlayTimes> playTimes = new ArrayList<PlayTimes>();
}
