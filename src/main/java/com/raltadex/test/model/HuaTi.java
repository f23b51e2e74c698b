/*
 * Data holder for one item of type "7" groups, with id, title, group labels and a directory
 * string, plus the shared completion flags.
 */
package com.raltadex.test.model;

import java.io.Serializable;

public class HuaTi extends BaseQuestion implements Serializable {

	private static final long serialVersionUID = -5746350378500340793L;
	public String id;
	public String title;
	public String groupName="";
	public String groupDec="";
	public String groupDec1="";
	public String dir="";


	public HuaTi () {
	}

	/**
	 * Group labels and dir keep their empty-string defaults.
	 */
	public HuaTi (String id, String title) {
		this.id = id;
		this.title = title;
	}

}
