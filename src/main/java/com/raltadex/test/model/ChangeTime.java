package com.raltadex.test.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time as the exam recorder names its files and rows.
 */
public class ChangeTime {

	/** Month to second, "MMddHHmmss"; fits an int. */
	public static String getCurrentShortTime() {
		return new SimpleDateFormat("MMddHHmmss", Locale.CHINA).format(new Date());
	}

	public static String getCurrentLongTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
