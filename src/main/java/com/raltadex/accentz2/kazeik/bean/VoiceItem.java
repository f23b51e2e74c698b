package com.raltadex.accentz2.kazeik.bean;

import java.io.Serializable;

/**
 * A dubbing record as shown and shared in the dubbing square.
 */
public class VoiceItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String dubbingUserId;
	public String dubbingInfoId;
	public String cname;
	public String actorName;
	public String realName;
	public String shareIcon;
	public String className = "";
	public String createTime;
	public String imgUrl;
	public String videoUrl;
	public String urlPath;
	public String score;
	public int praiseNum;
	public int messageNum;
	/** 1 for a cooperative dubbing. */
	public int isCo;
	/** 1 when opened from an invitation. */
	public int isInvited;
}
