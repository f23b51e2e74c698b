package com.raltadex.homework.longtime.bean;

/**
 * One submission of a long-term reading homework: what was read, the note (none, picture, text or
 * chosen sentences: readType 0-3) and the reading meeting (none, picture, video, audio:
 * meetingType 0-3).
 */
public class CommitItemInfo {
	public String uploadTime;
	public String bookName;
	public String readNum;
	public int readType;
	public String readNote;
	public String noteName;
	public int sentenceNum;
	public String recordId;
	public int meetingType;
	public String attendImg;
	public String attendVideo;
	public String attendAudio;
	public String videoThumbnailPath;
	/** Length of attendAudio in seconds; 0 until the player has measured it. */
	public int audioDuration;
}
