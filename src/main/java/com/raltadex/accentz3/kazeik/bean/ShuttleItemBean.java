package com.raltadex.accentz3.kazeik.bean;

import java.io.Serializable;

/**
 * A match round ("shuttle") of a dubbing match.
 */
public class ShuttleItemBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public static class ShuttleItem implements Serializable {
		private static final long serialVersionUID = 1L;
		public String id;
		public String name;
	}
}
