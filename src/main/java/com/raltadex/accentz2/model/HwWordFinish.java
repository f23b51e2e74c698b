/*
 * Serializable result of finishing a word exercise: score, error and mastery rates, word counts,
 * review and test states, and a nested CouserTaskMode object.
 */
package com.raltadex.accentz2.model;

import com.raltadex.im.model.CouserTaskMode;

import java.io.Serializable;

public class HwWordFinish implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public int addScore;
	/**
	 * Starts at -1 rather than 0, so an unset status differs from a real zero.
	 */
	public int status = -1;
	public String errorRate;
	public String mastery;
	public int completeWord;
	public int noPracticeWord;
	public String score;
	public String successFlag; //通关成绩
	public String allPass; //白板评语
	public int totalNoGraspWord; //历史未掌握单词总数
	public int noGraspWord; //本次未掌握单词数
	public int reviseState; //是否有复习任务
	public int levelId;     //关卡ID
	public int completeTimes;             //学习的次数
	public CouserTaskMode CouserTaskMode;
	public int testState;                //检测状态  0:无需检测 默认   1:需重新檢測
	public int totalReviseMission;     //巩固任务数
	public String allExercises;             //巩固任务练习的结果是否通过  1:通过
	public int allOver;
	public int isDorp;
	public int passNum;
	public int isLastNum;
	
	public String passRate;
	
	/**
	 * allExercises is a string, so compare it to this constant with equals.
	 */
	public static final String ALLEXERCISES_COMPLETE= "1"; //巩固任务完成标志
	
	@Override
	public String toString() {
		// Prints only part of the fields; CouserTaskMode appears through its own toString.
		return "HwWordFinish{" +
				"status=" + status +
				", addScore=" + addScore +
				", errorRate='" + errorRate + '\'' +
				", mastery='" + mastery + '\'' +
				", completeWord=" + completeWord +
				", noPracticeWord=" + noPracticeWord +
				", score='" + score + '\'' +
				", successFlag='" + successFlag + '\'' +
				", allPass='" + allPass + '\'' +
				", allExercises='" + allExercises + '\'' +
				", completeTimes=" + completeTimes +
				", CouserTaskMode=" + CouserTaskMode +
				'}';
	}
}
