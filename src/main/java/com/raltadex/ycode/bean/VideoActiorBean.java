package com.raltadex.ycode.bean;

import java.io.Serializable;

/**
 * A role of a clip. select is 1 for the role the pupil dubs, 0 for the others.
 */
public class VideoActiorBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String actorId;
	private String actorEName;
	private int select;

	public VideoActiorBean(String actorId, String actorEName) {
		this.actorId = actorId;
		this.actorEName = actorEName;
	}

	public String getActorId() {
		return actorId;
	}

	public String getActorEName() {
		return actorEName;
	}

	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}
}
