package com.raltadex.accentz2.kazeik.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of dubbing records (findDubbingRecordForPhone and the lists of one user's works).
 */
public class PlazeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int result;
	public ArrayList<VoiceItemMore> data;

	/** One dubbing record with its counts; the counts arrive as text. */
	public static class VoiceItemMore implements Serializable {
		private static final long serialVersionUID = 1L;
		public String id;
		public String dubbingUserId;
		public String dubbingInfoId;
		public String cname;
		public String actorName;
		public String userName;
		public String className;
		public String createTime;
		public String imgUrl;
		public String videoUrl;
		public String urlPath;
		public String score;
		public String messageNum = "0";
		public String praiseNum = "0";
		public long sharecount;
	}
}
