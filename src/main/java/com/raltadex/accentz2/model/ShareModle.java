package com.raltadex.accentz2.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of findAllShareFriendForPhone: result 1 and the schoolmates one may invite.
 */
public class ShareModle {
	public int result;
	public ArrayList<ShareStudent> data = new ArrayList<ShareStudent>();

	public List<ShareStudent> getStudents() {
		return data;
	}

	/** Ticks or clears every schoolmate. */
	public void setAllChecked(boolean checked) {
		for (ShareStudent student : data) {
			student.isChecked = checked;
		}
	}
}
