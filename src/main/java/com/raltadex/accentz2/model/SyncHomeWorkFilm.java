package com.raltadex.accentz2.model;

/**
 * The dubbing item of a synchronous task (answer of getSyncDubHomework): clip lesson and role.
 */
public class SyncHomeWorkFilm {
	public String lessonId;
	public String dubbingRole;
	public String roleId;
}
