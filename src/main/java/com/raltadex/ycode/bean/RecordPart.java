package com.raltadex.ycode.bean;

import java.io.Serializable;

/**
 * Serializable so a list of these can travel in an Intent extra. score, hasRecorded and filePath
 * are public and have defaults, so a new part starts unscored, unrecorded and with an empty,
 * non-null path.
 */
public class RecordPart implements Serializable {
	private String dubbingId,actor,index,text,actorName;
	private double start,end;
	public int score=0;
	private int RecordId,RecordPartId;
	public boolean hasRecorded = false;
	public String filePath = "";

	public RecordPart(){}
	public RecordPart(String dubbingId,String actor,String index,String text,double start,double end,String actorName){
		this.dubbingId=dubbingId;
		this.actor=actor;
		this.index=index;
		this.text=text;
		this.start=start;
		this.end=end;
		this.actorName=actorName;
	}
	/**
	 * @return the actorName
	 */
	public String getActorName() {
		return actorName;
	}
	/**
	 * @param actorName the actorName to set
	 */
	public void setActorName(String actorName) {
		this.actorName = actorName;
	}
	/**
	 * @return the dubbingId
	 */
	public String getDubbingId() {
		return dubbingId;
	}
	/**
	 * @param dubbingId the dubbingId to set
	 */
	public void setDubbingId(String dubbingId) {
		this.dubbingId = dubbingId;
	}
	/**
	 * @return the actor
	 */
	public String getActor() {
		return actor;
	}
	/**
	 * @param actor the actor to set
	 */
	public void setActor(String actor) {
		this.actor = actor;
	}
	/**
	 * @return the index
	 */
	public String getIndex() {
		return index;
	}
	/**
	 * @param index the index to set
	 */
	public void setIndex(String index) {
		this.index = index;
	}
	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}
	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * @return the start
	 */
	public double getStart() {
		return start;
	}
	/**
	 * @return the start in milliseconds
	 */
	public int getIntStart(){
		// Seconds are scaled to milliseconds and truncated toward zero, not rounded: 2.5 gives
		// 2500, and 0.0004 gives 0.
		return new Double(start*1000).intValue();
	}
	/**
	 * @param start the start to set
	 */
	public void setStart(double start) {
		this.start = start;
	}
	/**
	 * @return the end
	 */
	public double getEnd() {
		return end;
	}
	/**
	 * @return the end in milliseconds
	 */
	public int getIntEnd(){
		// Same truncation as getIntStart: an end of 3.25 gives 3250.
		return new Double(end*1000).intValue();
	}
	/**
	 * @param end the end to set
	 */
	public void setEnd(double end) {
		this.end = end;
	}
	public int getRecordId() {
		return RecordId;
	}
	public void setRecordId(int recordId) {
		RecordId = recordId;
	}
	public int getRecordPartId() {
		return RecordPartId;
	}
	public void setRecordPartId(int recordPartId) {
		RecordPartId = recordPartId;
	}
	public boolean isHasRecorded() {
		return hasRecorded;
	}
	public void setHasRecorded(boolean hasRecorded) {
		this.hasRecorded = hasRecorded;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public long getLong() {
		// Duration in milliseconds, truncated, less 50. For start 1.0 and end 3.5 this is 2500 -
		// 50 = 2450. A part shorter than 50 ms gives a negative value.
		return new Double((end - start) * 1000).longValue() - 50;
	}
}
