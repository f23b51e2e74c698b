package com.raltadex.pps.model;

import java.io.Serializable;

/**
 * Answer of the picture recognition upload: result, the three recognised words and the local file.
 */
public class UpSuccItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String result;
	public String first;
	public String second;
	public String third;
	public String passState;
	public String localPath;
}
