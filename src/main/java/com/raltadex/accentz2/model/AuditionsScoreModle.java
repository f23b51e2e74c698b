/*
 * Serializable record of one campus audition submission: match and user identifiers, time window,
 * score and syllable breakdown, recording details, and the results returned by the score and audio
 * uploads.
 */
package com.raltadex.accentz2.model;

import java.io.Serializable;

public class AuditionsScoreModle  implements Serializable{

	/**
	 * 校园试听模块数据结构体
	 */

	private static final long serialVersionUID = 1L;
	public String definedMatchId;
	/**
	 * score, pcRecordId, the recording url and the syllable fields all start as empty strings
	 * rather than null.
	 */
	public String score = "";
	public String endTime;
	public String startTime;
	public String domain;
	public String mongoDefinedId;
	public String userId;
	public String terminalType;
	public String checkTimestamp; // 提交时间戳
	public String pcRecordId = "";
	public String soundRecordingUrl = "";
	public String syllableSum = "";// 总音节数
	public String goodSyllable = "";// *音节的个数
	public String generalSyllable = "";// **音节的个数
	public String badSyllable = "";// ***音节的个数
	public String integrityDegree = "";// 不完整率 （音节）（百分比）
	public String isZip = "0"; /* 是否将音频打包成zip包 0：不打包直接上传MP3 1：上传zip包 */

	public String uploadScoreResult; // 上传成绩返回结果
	public String uploadUrl; // 上传音频url
	public String uploadAudioResult; // 上传音频返回结果
	public String scoreStatus;
	public String matchType; // matchType(1:大比赛，有年级 2：无年级)
	public String complete_state = "0"; // 完成考试成绩

}
