package com.raltadex.test.model;

/**
 * Answer of an exam score upload: status 0 = scored.
 */
public class TestScoreResult {
	public int status;
	public String scoreId;
	public double score;
	public double totalScore;
}
