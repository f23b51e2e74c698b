/*
 * Holds the list of cooperative dubbings a pupil was invited to, with a result code, each entry
 * being an InvitedBean; both levels are Serializable so they can be put in an Intent.
 */
package com.raltadex.accentz3.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Cooperative dubbings the pupil was invited to: who launched each, who else dubs in it, the clip and its state
 * (3 = finished).
 */
public class Invited implements Serializable {
	private static final long serialVersionUID = 1L;
	public int result;
	/**
	 * Starts empty, so a freshly built Invited holds no entries rather than null.
	 */
	public ArrayList<InvitedBean> data = new ArrayList<InvitedBean>();

	public static class InvitedBean implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * These fields have getters only; nothing in this class sets them.
		 */
		private long id;
		private String launchName;
		private String theyName;
		private String createTime;
		private String cname;
		private String imgUrl;
		private String videoUrl;
		private String urlPath;
		private float score;
		private int state;

		public long getId() {
			return id;
		}

		public String getLaunchName() {
			return launchName;
		}

		public String getTheyName() {
			return theyName;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getCname() {
			return cname;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public String getUrlPath() {
			return urlPath;
		}

		public float getScore() {
			return score;
		}

		public int getState() {
			return state;
		}

		@Override
		public String toString() {
			// Prints only id, cname, launchName and state.
			return "InvitedBean{id=" + id + ", cname=" + cname + ", launchName=" + launchName + ", state=" + state + "}";
		}
	}
}
