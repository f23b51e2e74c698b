/*
 * A serializable plain holder for one picture or video homework's fields; all are public strings
 * except the int pos, and it has no logic.
 */
package com.raltadex.test.model;

import java.io.Serializable;

/**
 * A picture/video homework.
 */
public class PicWork implements Serializable {

	private static final long serialVersionUID = 1L;

	public String workId;
	public String workName;
	public String workReq;
	public String workType;
	public String workComplete;
	public String startTime;
	public String endTime;
	public int pos;
}
