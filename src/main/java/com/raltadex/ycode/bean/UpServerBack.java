/*
 * Holds the server's reply to an uploaded dubbing. It has only getters and no constructor taking
 * values, so its fields are filled only by deserialisation. It is Serializable so it can be passed
 * along in an Intent.
 */
package com.raltadex.ycode.bean;

import java.io.Serializable;

/**
 * The server's answer to an uploaded dubbing: the new record with its score.
 */
public class UpServerBack implements Serializable {
	private static final long serialVersionUID = 1L;
	private int result;
	private String id;
	private String cname;
	private float score;
	private String createTime;
	private String dubbingInfoId;
	private String dubbingUserId;
	private String imgurl;

	public int getResult() {
		return result;
	}

	public String getId() {
		return id;
	}

	public String getCname() {
		return cname;
	}

	public float getScore() {
		return score;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDubbingInfoId() {
		return dubbingInfoId;
	}

	public String getDubbingUserId() {
		return dubbingUserId;
	}

	public String getImgurl() {
		return imgurl;
	}

	@Override
	public String toString() {
		// The text names only the id, name, score and creation time. result, the two ids and the
		// image address are left out.
		return "UpServerBack{id=" + id + ", cname=" + cname + ", score=" + score + ", createTime=" + createTime + "}";
	}
}
