/*
 * Data holder for one choice item with up to seven option strings, the chosen answer in check, and
 * group labels. It extends the shared completion flags and can report how many options are filled.
 */
package com.raltadex.test.model;

import android.text.TextUtils;

import java.io.Serializable;

public class Choose extends BaseQuestion implements Serializable {

	private static final long serialVersionUID = 7677611276850158697L;
	public String id;
	public String title;
	public String item1;
	public String item2;
	public String item3;
	public String item4;
	public String item5;
	public String item6;
	public String item7;
	public String check="";
	public boolean isImage;
	public String groupName="";
	public String groupDec="";
	public String groupDec1="";
	public String dir="";

	/**
	 * Leaves every option null, while check, groupName, groupDec, groupDec1 and dir start as empty
	 * strings.
	 */
	public Choose () {
	}

	/**
	 * groupDec1 is not a parameter, so it keeps its empty-string default.
	 */
	public Choose (String id, String title, String item1, String item2, String item3, String item4, String item5,String item6,String item7, String check, boolean isImage,String groupName,String groupDec, String dir) {
		this.id = id;
		this.title = title;
		this.item1 = item1;
		this.item2 = item2;
		this.item3 = item3;
		this.item4 = item4;
		this.item5 = item5;
		this.item6 = item6;
		this.item7 = item7;
		this.check = check;
		this.isImage = isImage;
		this.groupName=groupName;
		this.dir=dir;
		this.groupDec=groupDec;
	}

	@Override
	public String toString() {
		return "Choose{" +
				"id='" + id + '\'' +
				", title='" + title + '\'' +
				", item1='" + item1 + '\'' +
				", item2='" + item2 + '\'' +
				", item3='" + item3 + '\'' +
				", item4='" + item4 + '\'' +
				", item5='" + item5 + '\'' +
				", item6='" + item6 + '\'' +
				", item7='" + item7 + '\'' +
				", check='" + check + '\'' +
				", isImage=" + isImage +
				'}';
	}

	/**
	 * Counts only item1 through item5 as non-empty, where TextUtils.isEmpty treats null and ""
	 * alike; item6 and item7 are not counted. Example: item1 "A", item2 "B", item3 "" and the rest
	 * null gives 2.
	 */
	public int getCheckCount() {
		int count = 0;
		if(!TextUtils.isEmpty(item1)) {
			count++;
		}
		if(!TextUtils.isEmpty(item2)) {
			count++;
		}
		if(!TextUtils.isEmpty(item3)) {
			count++;
		}
		if(!TextUtils.isEmpty(item4)) {
			count++;
		}
		if(!TextUtils.isEmpty(item5)) {
			count++;
		}
		return count;
	}

}
