package com.raltadex.test.model;

import java.io.Serializable;

/**
 * A film-dubbing homework (findDubbingWorkList): the clip (book and info id), the role to dub, status "0" while unfinished.
 */
public class FilmDubbingHomeWork implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String status;
	public String dubBookId;
	public String dubInfoId;
	public String cname;
	public String createTime;
	public String endTime;
	public String dubbingRole;
	public String roleId;
}
