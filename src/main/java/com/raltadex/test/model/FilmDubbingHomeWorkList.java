/*
 * Holds the server's list of dubbing homework as one public list.
 */
package com.raltadex.test.model;

import java.util.List;

/**
 * Answer of findDubbingWorkList.
 */
public class FilmDubbingHomeWorkList {
	public List<FilmDubbingHomeWork> data;
}
