/*
 * Holds one local dubbing record with plain getters and setters and no checks. recordId starts at
 * 0 and every string field starts as null until it is set. It is Serializable so a record can be
 * passed between screens in an Intent or a Bundle.
 */
package com.raltadex.ycode.bean;

import java.io.Serializable;

/**
 * A dubbing the pupil recorded on this device: the clip (mp4Url holds "bookId_id"), its video and mute audio,
 * the folder of the recorded parts (wavUrl), and the cover.
 */
public class Record implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized records readable after fields are added or
	 * removed.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 0 until set, so a record not yet stored somewhere cannot be told apart from one whose id
	 * really is 0.
	 */
	private int recordId;
	private String dubbingId;
	private String mp4Path;
	private String wavPath;
	private String mp4Url;
	private String wavUrl;
	private String imageUrl;
	/**
	 * Kept as text, in whatever format the caller writes. Nothing here parses or checks it.
	 */
	private String recordTime;
	private String recordName;

	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public String getDubbingId() {
		return dubbingId;
	}

	public void setDubbingId(String dubbingId) {
		this.dubbingId = dubbingId;
	}

	public String getMp4Path() {
		return mp4Path;
	}

	public void setMp4Path(String mp4Path) {
		this.mp4Path = mp4Path;
	}

	public String getWavPath() {
		return wavPath;
	}

	public void setWavPath(String wavPath) {
		this.wavPath = wavPath;
	}

	public String getMp4Url() {
		return mp4Url;
	}

	public void setMp4Url(String mp4Url) {
		this.mp4Url = mp4Url;
	}

	public String getWavUrl() {
		return wavUrl;
	}

	public void setWavUrl(String wavUrl) {
		this.wavUrl = wavUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public String getRecordName() {
		return recordName;
	}

	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}
}
