package com.raltadex.im.model;

/**
 * A pushed message kept in the local message store (review, PK, homework, system...).
 */
public class Msg {
	public String msgId;
	public String type;
	public String value;
	public String pkId;
	public String from;
	public String content;
	public String domain;
	public long time;
	public String status;

	public Msg(String msgId, String type, String value, String pkId, String from, String content,
			   String domain, long time, String status) {
		this.msgId = msgId;
		this.type = type;
		this.value = value;
		this.pkId = pkId;
		this.from = from;
		this.content = content;
		this.domain = domain;
		this.time = time;
		this.status = status;
	}
}
