package com.raltadex.accentz2.model;

import java.io.Serializable;

/**
 * A schoolmate who can be chosen to share with or to dub with; isChecked is the row's tick.
 */
public class ShareStudent implements Serializable {
	private static final long serialVersionUID = 1L;
	public String uid;
	public String name;
	public boolean isChecked;
}
