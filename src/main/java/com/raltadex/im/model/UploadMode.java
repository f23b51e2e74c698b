package com.raltadex.im.model;

/**
 * Answer of a task upload carrying the next task step.
 */
public class UploadMode {
	public CouserTaskMode CouserTaskMode;
}
