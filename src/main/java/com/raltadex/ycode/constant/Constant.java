/*
 * Resolves the app's base storage folder and holds shared code strings, request action names and
 * type numbers. getBaseFilePath calls checkSD to choose between external storage and the app's
 * internal files folder. The nested classes and top-level fields only hold values that other code
 * compares against or appends to requests.
 */
package com.raltadex.ycode.constant;

import android.content.Context;
import android.os.Environment;

import com.raltadex.accentz2.util.CommonUtil;

public class Constant {

	/**
	 * Both branches end in "/kouyu_py/" with a trailing slash, so callers can append a file name
	 * directly.
	 */
	public static String getBaseFilePath(Context context) {
		String basePath;
		boolean checkSD = checkSD();
		if (checkSD) {
			// This branch runs only when checkSD reports the external storage state as
			// MEDIA_MOUNTED.
			basePath = CommonUtil.getSdpath() + "/kouyu_py/";
		} else {
			// Going through getApplicationContext gives the same folder whichever Context the
			// caller passes.
			basePath = context.getApplicationContext().getFilesDir().getPath() + "/kouyu_py/";
		}
		return basePath;
	}

	private static boolean checkSD() {
		// Only MEDIA_MOUNTED counts here, so MEDIA_MOUNTED_READ_ONLY or an unmounted state sends
		// the caller to internal storage.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 错误码
	 *
	 */
	public class TestErrorCode {
		/**
		 * The error codes are Strings, so they must be matched with equals and not parsed as
		 * numbers.
		 */
		public static final String GET_URL_NETWORK_ERROR = "101";
		public static final String GET_URL_PARAM_ERROR = "102";
		public static final String GET_URL_SERVER_ERROR = "103";
		public static final String GET_URL_BOOK_ERROR = "104";
		public static final String MD5_ERROR_1 = "105";
		public static final String MP3_SIZE_ERROR_1 = "106";

		public static final String MP3_TIME_ERROR_1 = "107";
		public static final String GET_ZIP_NETWORK_ERROR_1 = "108";

		public static final String MD5_ERROR_2 = "115";
		public static final String MP3_SIZE_ERROR_2 = "116";
		public static final String MP3_TIME_ERROR_2 = "117";
		public static final String GET_ZIP_SERVER_ERROR_2 = "113";
		public static final String GET_ZIP_NETWORK_ERROR_2 = "118";


	}

	public class NetUrl {
		// 他人代填提交练习
		public final static String upLoadRecordAction = "saveDubbingSoundRecordForPhone.action?";
		// 提交单人配音练习
		public final static String upLoadRecordAction_auditionMatch = "saveDubbingSoundRecordAudForPhoneV1.action?";
		/**
		 * Each action name ends in "?" so query parameters can be appended straight after it.
		 */
		public final static String upLoadRecordAction_match = "saveDubbingMatchSoundRecord4Phone.action?";
		// 合作配音练习
		public final static String upLoadRecordActionCo = "saveDubbingSoundRecordForPhoneCo.action?";
		public final static String upLoadDubbingActionCo = "saveCooperateDubbingForPhoneCo.action?";
		public final static String upLoadRecordActionHw = "saveDubbingSoundRecordForPhoneHw.action?";
		public final static String matchViewResults = "matchViewResults";
		/**
		 * Unlike the other entries, this is a complete address rather than a bare action name.
		 */
		public final static String service_hall = "http://portal.example/gotoCommonwealClassWX.action?";

	}

	/**
	 * 匹配和作业
	 *
	 */
	public final static int TYPE_MATCH = 0;
	/**
	 * These are int codes, separate from the String work-type codes below.
	 */
	public final static int TYPE_WORK = 1;// 非匹配
	public final static int ALL_WORK = 2;// 全部作业

	// 作业第一级
	public static String FOLLOW_WORK = "1";// 跟读
	/**
	 * These work-type fields are public and not final, so other code can reassign them while the
	 * app runs.
	 */
	public static String FOLLOW_WORK_holiday = "16";// 跟读假期特供
	public static String LISTEN_TEST = "2";// 听力测试
	public static String SPEAK_TEST = "3";//说话测试
	public static String READ_TEST = "4";// 朗读
	public static String FANTING_TEST = "5";// 作业反听
	public static String MOCK_TEST = "6";// 模拟
	public static String WORD_WORK = "7";// 单词
	public static String DUBBING_WORK = "9";//配音
	public static String DIRECT_WORK = "10";//直播课
	public static String SMALL_WORK = "11";
	public static String PIC_WORK = "12";
	public static String AI_WORK = "21";//AI课
	public static String WORD_KING_MATCH = "27";//词王大赛
	public static String OUTSIDE_READING_WORK = "28";//课外阅读
	public static String LONG_TIME_WORD_WORK = "29";//长期单词
	public static String LONG_TIME_READ_WORK = "30";//长期朗读
	public static String VOCABULARY_TEST_WORK = "31";//词汇测试

	public static String DUBBING_MATCH = "8";
	public static String SPELL_WORD_MATCH = "14";

	// 同步练习第一级
	public static String FOLLOW_WORK_syn = "1";// 跟读
	public static String LISTEN_TEST_syn = "2";// 听力测试
	public static String SPEAK_TEST_syn = "3";//说话测试
	public static String SPEAK_TEST_syn_1 = "311";//说话测试
	public static String READ_TEST_syn = "4";// 朗读
	public static String WORD_WORK_syn = "7";// 单词
	public static String DIRECT_WORK_syn = "10";//直播课
	public static String AI_WORK_syn = "21";//AI课


	//海淀试听课
	public static String SEA_AUDITION = "22";
	public static String RENJI_DIALOG = "23";//同步对话新需求

	//长期练习第一级
	public static String tingxie_syn = "112";// 长期听写听先听写
	public static String follow_work_bs_syn = "101";// 绑设
	public static String tingxie_danci_h5 = "113";//长期听写h5
	public static String tingxie_canci_h5 = "111";//长期听写h5
	// 同步练习第一级
	public static String SYNC_WORK = "24";// 同步课
	public static String PICBOOK_WORK = "25";// 绘本
	// 课件第一级
	public static String film_sync = "9";// 影视
	/**
	 * Same value, "25", as PICBOOK_WORK.
	 */
	public static String huiben_sync = "25";//绘本

	public static String zuowen_pigai = "18";// 作文批改

	public static String ANSWER_ASSISTANT = "51";// 问答
	public static String danci_lesson_syn = "40";//同步单词所有课程①通达，②同步，③自制
	//寒假作业第一级
	public static String VACATION_HOMEWORK_FST = "26";


	// 定义打开的类型
	public static String define_proposition_composition = "18";// 作文批改
	public static String define_video_photo = "12";// 轩辕
	public static String define_teacher_class = "11";// 名师课


	/**
	 * A key name rather than a code, and one of the few final fields here.
	 */
	public static final String HOMEWORK_DETAIL_TASKID = "taskId";
	/**
	 * 试听课摇晃比赛
	 */
	public static final int AuditionsShuttleJuesai = 8;
}
