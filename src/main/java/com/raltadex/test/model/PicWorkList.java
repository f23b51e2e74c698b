package com.raltadex.test.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the picture/video homework list.
 */
public class PicWorkList implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<PicWork> workList;
}
