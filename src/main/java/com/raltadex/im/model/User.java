/*
 * Holds one user's identity, display data, profile fields and unread message count. Values are
 * read through getters, and only some fields can be set after creation.
 */
package com.raltadex.im.model;

/**
 * A user of the personal centre / friend list.
 */
public class User {
	private String userId;
	private String username;
	private String nick;
	private String header;
	private String headUrl;
	private String domainName;
	private String sex;
	private String mood;
	/**
	 * Count of messages from this user not yet read. It has a getter but no setter.
	 */
	private int unreadMsgCount;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getDomainName() {
		return domainName;
	}

	public String getSex() {
		return sex;
	}

	public String getMood() {
		return mood;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	@Override
	public String toString() {
		// Lists only id, username, domain, sex and mood. Nick, header fields and the unread count
		// are left out.
		return "User{userId='" + userId + "', username='" + username + "', domainName='" + domainName
				+ "', sex='" + sex + "', mood='" + mood + "'}";
	}
}
