package com.raltadex.ycode.bean;

/**
 * Answer of matchQueryMatchForPhonePy: status 0 and the pupil's state in the dubbing match (result) with the match.
 */
public class DubbingMatchResult {
	public int status;
	public int result;
	public DubbingMatchInfo data;

	public static class DubbingMatchInfo {
		public String dubbingMatchId;
		public String matchName;
		public String startTime;
		public String endTime;
		public String dubbingInfoId;
		public String actorIds;
		public int count;
	}
}
