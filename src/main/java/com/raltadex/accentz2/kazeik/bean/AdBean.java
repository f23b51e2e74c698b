package com.raltadex.accentz2.kazeik.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page banner: slides (data) and the school's first pictures (schoolimage).
 */
public class AdBean {
	private List<DataBean> data = new ArrayList<DataBean>();
	private List<SchoolimageBean> schoolimage;

	public List<DataBean> getData() {
		return data;
	}

	public List<SchoolimageBean> getSchoolimage() {
		return schoolimage;
	}

	/**
	 * A banner slide: picture, what a tap opens (forwardType 0; linkType 1 app page, 2 web link).
	 */
	public static class DataBean {
		private String pictureUrl;
		private String types;
		private int pictureColumn;
		private int forwardType;
		private int linkType;
		private String jumpLink;

		public String getPictureUrl() {
			return pictureUrl;
		}

		public void setPictureUrl(String pictureUrl) {
			this.pictureUrl = pictureUrl;
		}

		public String getTypes() {
			return types;
		}

		public void setTypes(String types) {
			this.types = types;
		}

		public int getPictureColumn() {
			return pictureColumn;
		}

		public int getForwardType() {
			return forwardType;
		}

		public int getLinkType() {
			return linkType;
		}

		public String getJumpLink() {
			return jumpLink;
		}
	}

	/**
	 * A picture shown with the school logo slide.
	 */
	public static class SchoolimageBean {
		private String pictureUrl;

		public String getPictureUrl() {
			return pictureUrl;
		}
	}
}
