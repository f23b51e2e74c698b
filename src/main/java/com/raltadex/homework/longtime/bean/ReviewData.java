package com.raltadex.homework.longtime.bean;

import java.util.ArrayList;

/**
 * Answer of the review list request: state 0 and the lists due.
 */
public class ReviewData {
	public int state;
	public ArrayList<ReviewInfo> info;
}
