package com.raltadex.accentz2.model;

/**
 * EventBus message: a type and an optional url.
 */
public class EventBusMode {
	private String type;
	private String url;

	public EventBusMode(String type) {
		this.type = type;
	}

	public EventBusMode(String type, String url) {
		this.type = type;
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
