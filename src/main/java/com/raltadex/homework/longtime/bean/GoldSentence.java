package com.raltadex.homework.longtime.bean;

import java.io.Serializable;

/**
 * A sentence chosen in the reading notes.
 */
public class GoldSentence implements Serializable {

	private static final long serialVersionUID = 1L;

	public String sentenceId;
	public String sentence;
	public String uploadTime;
}
