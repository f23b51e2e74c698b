/*
 * Serializable description of one exam or homework entry: ids, name, intro, and int flags for
 * free, done, mode, source and backup use.
 */
package com.raltadex.test.model;

import java.io.Serializable;

public class Exam implements Serializable {

	private static final long serialVersionUID = 7257840552638978905L;

	public static final int novipnoCando = 0;
	public int isFree = 1;
	public int isDo = 2;
	public int workMode;
	public String examId;
	public String examName;
	public String homeWorkId;
	public String intro;
	public int sourceType;
	public int isBackupUsed = 0;
	public static final String AnserAssisetHelperType="11";

	public int isVip;
	/**
	 * Sets only the four given fields. isDo stays 2, isBackupUsed stays 0, and workMode,
	 * sourceType and isVip stay 0.
	 */
	public Exam (String examId, String examName, String homeWorkId,int isFree) {

		this.examId = examId;
		this.examName = examName;
        this.homeWorkId = homeWorkId;
		this.isFree = isFree;
	}

}
