package com.raltadex.test.model;

import java.io.Serializable;

/**
 * Answer of the exam package address request: status, package, backup and video addresses.
 */
public class ExamUrl implements Serializable {

	private static final long serialVersionUID = 1L;

	public String status;
	public String examUrl;
	public String examUrlBackup;
	public String examVideoUrl;
	public int isBackUp;
}
