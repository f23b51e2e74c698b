package com.raltadex.im.model;

/**
 * EventBus message about messages/friends: a type and an optional user id.
 */
public class MsgUpdate {
	private String type;
	private String userId;

	public MsgUpdate(String type) {
		this.type = type;
	}

	public MsgUpdate(String type, String userId) {
		this.type = type;
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}
}
