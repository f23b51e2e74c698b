package com.raltadex.accentz2.util;

import android.text.TextUtils;

/**
 * Dubbing scores and counts as shown: five stars for 100 points, counts of ten thousand and more in 万.
 */
public class DubbingUtil {

	public static float getStarsByFloatScore(float score) {
		if (score <= 0) {
			return 0;
		}
		return Math.min(5f, Math.round(score / 10f) / 2f);
	}

	public static float getStarsByStringScore(String score) {
		if (TextUtils.isEmpty(score)) {
			return 0;
		}
		try {
			return getStarsByFloatScore(Float.parseFloat(score.trim()));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String transform2Wang2(long count) {
		if (count < 10000) {
			return String.valueOf(count);
		}
		return (count / 1000) / 10f + "万";
	}
}
