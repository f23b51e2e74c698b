package com.raltadex.test.model;

import java.util.List;

/**
 * A dubbing match's ranking: one row per pupil with a record.
 */
public class FilmDubbingMatchRankingList {
	public int status;
	public List<RankingItemUserInfo> data;

	public static class RankingItemUserInfo {
		public int rank;
		public String userId;
		public String userName;
		public String className;
		public String score;
		public String dubbing_record_id;
	}
}
