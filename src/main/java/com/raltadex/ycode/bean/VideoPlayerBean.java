/*
 * Holds a clip ready for dubbing. The constructor stores the paths, cover, name and combined
 * "bookId_id", then derives dubbingId from that combined id. The sentence and actor lists start
 * empty and are handed out live, so callers fill them through the getters.
 */
package com.raltadex.ycode.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A clip ready for dubbing: video, audio without speech, cover, name, "bookId_id", its roles and lines.
 */
public class VideoPlayerBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String videoPath;
	private String audioPath;
	private String imgUrl;
	private String dubbingCName;
	private String bookId_Id;
	private String dubbingId;
	/**
	 * The getters return these same list objects, not copies, so changes made by callers stay in
	 * the bean.
	 */
	private List<Sentence> sentence = new ArrayList<Sentence>();
	private List<VideoActiorBean> actor = new ArrayList<VideoActiorBean>();

	public VideoPlayerBean(String videoPath, String audioPath, String imgUrl, String dubbingCName, String bookId_Id) {
		this.videoPath = videoPath;
		this.audioPath = audioPath;
		this.imgUrl = imgUrl;
		this.dubbingCName = dubbingCName;
		this.bookId_Id = bookId_Id;
		// dubbingId is the part after the first underscore: "12_345" gives "345", and "12_345_6"
		// also gives "345". With no underscore, for example "345", the whole string is kept. A
		// null id gives a null dubbingId.
		String[] ids = bookId_Id == null ? new String[0] : bookId_Id.split("_");
		this.dubbingId = ids.length > 1 ? ids[1] : bookId_Id;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public String getAudioPath() {
		return audioPath;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getDubbingCName() {
		return dubbingCName;
	}

	public String getBookId_Id() {
		return bookId_Id;
	}

	public String getDubbingId() {
		return dubbingId;
	}

	public List<Sentence> getSentence() {
		return sentence;
	}

	public List<VideoActiorBean> getActor() {
		return actor;
	}
}
