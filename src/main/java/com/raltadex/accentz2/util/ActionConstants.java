/*
 * Holds the action keys the app puts into its signed server messages and the page paths it opens,
 * grouped by feature in nested classes, plus a few numeric settings. The assignment and dubbing
 * tasks place values such as w2mFinishAssessment and DUBBING.GET_COOPERATION_ACCEPT_UPDATESTATE
 * into the array that CommonUtil signs. Each value must therefore match the server's action name
 * exactly; the constant's name has no effect on the request.
 */
package com.raltadex.accentz2.util;

/**
 * Every member is static, so callers read ActionConstants.NAME or ActionConstants.Group.NAME
 * without an instance. A static final String or int with a literal value is a compile-time
 * constant that javac copies into each caller, so after a value changes, the callers must be
 * rebuilt to see it.
 */
public class ActionConstants {
	
	/**
	 * These three ints carry no unit in this class. Check how each caller measures time before
	 * changing them.
	 */
	public static final int MIN_CLICK_DELAY_TIME = 3500;
	public static final int MIN_CLICK_DELAY_TIME_BLACK = 700;
	public static final int MIN_CLICK_DELAY_TIME_BLACK2 = 1000;

	// 用户登录注册及相关
	public class Login {
		/**
		 * The groups are inner classes rather than static nested ones. They can still hold these
		 * fields because a static final field with a literal initialiser is a constant variable,
		 * which Java allows in an inner class.
		 */
		public static final String LOGIN_QR = "kouyu100LoginQR";//扫码登录
	 
		
		public static final String REGISTER_GET_VERIFY_CODE = "registerSmsVerifyCode";// 注册获取验证码


		public static final String QUICK_REGISTER = "quickRegisterV3";// 快速注册V3

		public static final String RESET_PASSWORD = "resetPasswordV1";// 重置密码V1

		public static final String BIND_PARENTS_PHONE = "bindParentsPhoneV2";// 绑定家长手机V2

		/**
		 * What reaches the server is the value, not the name: BIND_PARENTS_PHONE_PAY sends the V3
		 * action, while BIND_PARENTS_PHONE sends V2.
		 */
		public static final String BIND_PARENTS_PHONE_PAY =  "bindParentsPhoneV3";// 绑定家长手机V3

		public static final String GET_AREAS = "getDistrictByCity";// 查询某城市的所有地区
		public static final String GET_CITIES = "getCities";// 查询可用的所有城市
		public static final String GET_SCHOOLS = "getDomainsByDistrict";//查询某地区的所有学校
		public static final String SEARCH_SCHOOLS = "getInformationBySchoolName";//查询学校
		public static final String LOGIN_SUZHOU = "casUserLogin4Suzhou";//新版本苏州常熟登录	

		/**
		 * Moving to another login version means editing only this value, and every caller reading
		 * LOGIN picks it up after recompiling.
		 */
		public static final String LOGIN = "kouyu100LoginV7";//新版本登录V7 使用V7新版登录
		public static final String EKT_GET_VERIFY_CODE = "sendSmsVerifyCodeForYKTV2";//易课通获取验证码 V2
		
		public static final String FIND_EDU_LOGIN_UUID = "findEduLoginUuid";//苏州常熟获取易课通信息
		public static final String LOGIN_SUZHOU_SECURITYCODE ="getYJCaptcha";//苏州登录获取验证码
		public static final String LOGIN_SUZHOU_1="gardenLogin";//第一次登陆之后接口
	}

	// 忘记密码相关
	public class ForgetPassWord {
		public static final String sendSmsVerifyCode = "sendSmsVerifyCodeV2";// 发送短信验证码V2
	}

	// 配音相关
	public class DUBBING {
		public static final String GET_DUBBING_BOOK = "showDubbingBook";// 获取配音用书列表
		public static final String GET_DUBBING_BOOKINFO = "showDubbingBookInfoV2";// 获取配音用书详细信息V2
		public static final String GET_DUBBING_BOOKINFO_CO = "showDubbingBookInfoCo";// 获取配音用书详细信息(合作配音)
		public static final String GET_HOMEWORKS = "findDubbingWorkList";// 查询配音作业

		public static final String GET_COOPERATION_RECORD = "showMyParticipateDubbingRecordCo";// 查询我参与的合作配音(录音列表)
		public static final String GET_COMPLETED_INFO = "findDubbingRecordForPhoneV2";//通过dubbing_Id查询已经完成的信息V2
		public static final String GET_COOPERATION_ACCEPT_COMPLETED_ROLES = "findHasDubbingActords";//查询合作配音获取已完成哪些角色
		/**
		 * The name says ACCEPT_UPDATESTATE, but the value is updateDubbingRecords.
		 * updateDubbingRecordsTask sends it together with two params.
		 */
		public static final String GET_COOPERATION_ACCEPT_UPDATESTATE =  "updateDubbingRecords";//判断合作配音无用户合作等待时间限制Co
		

		public static final String GET_MY_RECORD = "showDubbingRecord";// 查询现场配音录音列表
		public static final String GET_VIDEOINFO = "showDubbingInfo";// 通过dubbingId查询视频信息
		public static final String DsListNewestPageForPhone = "dsListNewestPageForPhoneV2";//最新页面
		public static final String DubbingDsListBestForPhone = "dubbingDsListBestForPhoneV2";//精品页面
		public static final String DUBBINGDSLISTMONTHFORPHONE = "dubbingDsListMonthForPhoneV2";//月份页面
		public static final String DubbingDsListHistoryForPhone = "dubbingDsListHistoryForPhoneV2";//历史页面
		//搜索配音接口
		public static final String SEARCH_DUB_INFO = "searchDubInfo";
		//判断配音时上传状态
		public static final String DUBBING_UPLOAD_STATUS = "getUploadDubbingStatus";
		public static final String VIDEO_TRANSCODING2PHONE = "dubbingTranscodingForPhone";//配音视频转码好给手机调用
		
		//获取上周配音排行榜前三名信息
		public static final String GET_LastWeek_TopList = "dubbingHottestWeekV2";//上周排行榜前三名信息V2

		public static final String TELL_SHARE_CONTENT = "shareCount";//分享统计

 
		public static final String DUBBING_MATERIAL_FILTRATE = "showScreeningDubbingBookInfo";//配音素材筛选
		public static final String DIANZHAN = "ifHasPraiseTodayForPhone";//配音点赞

	}
	
	/**
	 * The group name starts in lower case, so call sites read
	 * ActionConstants.cihui100.DICATION_SHUJ.
	 */
	public class cihui100 {
		/**
		 * 听写书籍
		 */
		public static final String DICATION_SHUJ = "listenUnitGetWords";// 听写书籍
		public static final String DICATION_review_SHUJ="findNotepadListenUnitWords";//积词本单元数据
		public static final String finishReviewNotepad="finishReviewNotepadV2"; //听写章节录音数据提交V2
		public static final String UPLOAD_DICATION_FOR2K = "listenUnitScoreV2";

		/**
		 * These two are int type codes, not action names, so they are compared with == and never
		 * passed where an action String is expected.
		 */
		public static final int PACKAGE_KECHENG = 5; //词包类型
		public static final int Review_word = 6; //积词本复习类型
	}
	
	/**
	 * 积词本
	 */
	public class SynthesizeReview { //积词本相关
		public static final String REVIEW_LIST = "getW2mLessonReviewList";
	}

	
	public class Home{ //首页
		public static final String getClassStauts = "getpreparetheclass";//获取老版本/五年级数据开关	
		public static final String getInformationForHome = "getInformationForHome";//底部公告		
		public static final String getH5NameList = "getH5NameList";
	}

	public class Changle{ //vip挑战
 
		public static final String send_changle = "initChallengeForPhone";
	}
	//打字跟读课文
	public class AfterReading {
		public static final   String  READING_INFO = "findOutsideReadingHomework4Id";//根据ID获取后置阅读作业信息
		/**
		 * Unlike the other two keys in this group, this value already ends in .action, so it
		 * cannot be used wherever a bare action name is expected without checking how the caller
		 * builds its request.
		 */
		public static final   String  READING_UPDATE =  "uploadLongReadZipV2.action";//打字跟读提交数据
		public static final   String  READING_INFO_LONG =  "findLongReadingHomework4Id";//根据ID获取打字跟读课文信息
	}
	
	public class TwoMinutes{ //两分钟特训营
		public static final   String  GET_WORDS = "getWordListsV2";//获取单词单元信息V2
		public static final   String  GET_BOOKS = "getW2mBookListsV2";//获取教材列表信息V2.
		public static final   String  GET_BOOKS_REVIEW = "getAutoStudyW2mBookLists";//积词本教材列表
		public static final   String  GET_WORD_TEST_INFO = "findAssessmentInitV2";//获取考试结果V2
		
		public static final   String  SAVE_WORD_TEST_GRADE = "saveAssessmentGrade";//保存考试成绩 V1(及记取成绩信息)
		public static final   String  GET_PERSON_WORD_MESS = "getPersonWordMess";//积词本获取信息查询(单词总数、等级、熟练单词总数、许积词总数等)V1
		/**
		 * The V1 and V2 queries sit side by side as separate constants. Callers choose the version
		 * by which field they read, and changing one does not affect the other.
		 */
		public static final   String  GET_PERSON_WORD_MESS_V2 = "getPersonWordMessV2";//积词本获取信息查询(单词总数、等级、熟练单词总数、许积词总数等)V2	
	 	/**
	 	 * The name and value differ: SAVE_PK_INFO sends getInviteResult.
	 	 */
	 	public static final   String  SAVE_PK_INFO = "getInviteResult";//PK成绩上传
		public static final   String  FIND_VOCABULARY_HOMEWORKNUM = "findVocabularyHomeWorkNum";//获取单词作业数量(首页显示徽章)
		public static final   String  FIND_ASSESSMENT_REPORT = "findAssessmentReport";//获取测评报告
		
	 
	}

	// 好友相关
	public class IM {
		public static final String SEARCH_FRIENDS = "findPersonByKeyV2";// 高级搜索V2
		public static final String GET_MY_FRIENDS = "showMyFriends";// 查看好友
		public static final String GET_MY_CLASSMATE = "showClassesAndTeachers";// 查看同班同学和老师
		public static final String GET_MY_FRIENDS_AND_CLASSMATE = "showMyFriendsAndStudents";// 查看所有好友同学和好友
	}

	// 微课相关
	public class MICRO_VIDEO_IMAGE {
		public static final String GET_TEACHER_PIC_MSG = "getVideoHomeworkTeacherPicMsg";// 获取微课作业老师相关的一堆信息(多图)
		public static final String GET_HOMEWROK = "getVideoHomeworkV3";// 获取作业 通知
		public static final String NOTIFICATION_UPLOAD_SUCCESS_URL = "finishVideoHomework";
		public static final String findVideoListForDc100p = "findVideoListForDc100p";
	}

	//同步作业
	public class HomeWorkSync{
		public static final String FILMDUB = "getSyncDubHomework";//影视配音同步作业
		public static final String WORDHOMEWORK = "getSyncWordHomework";//单词听写作业
		public static final String HUIBEN = "getSyncPictureHomework";//绘本配音同步作业
		public static final String TINGXIEHOMEWORK = "getSyncListenlingHomework";//听写作业
		public static final String FOLOWHOMEWORK = "getSyncFolowHomework";//跟读作业
		public static final String CSHOMEWORK = "getSyncCsHomework";//背诵课文
		public static final String ALLHOMEWORKINFO = "getSyncHomeworkV4";//作业合集接口 V4
	}
	public class WordChampion { //单词冠军相关接口
		public static final String WORD_CHAMPION_INFO = "getStudentW2mMatch";//单词冠军在线考试获取题目
		public static final String WORD_CHAMPION_RECORD = "findW2mAlminghtyMatch";//查询单词冠军考试记录
		public static final String WORD_CHAMPION_RANK = "showW2mMatchRecord";//查询听写冠军排行榜
		public static final String WORD_CHAMPION_Follow_INFO = "getFollowReadMatchInfo";//查询跟读比赛信息
		public static final   String  startFollowReadMatch = "startFollowReadMatch";//开始在线跟读接口
		public static final   String  endFollowReadMatch = "endFollowReadMatch";//结束在线跟读接口
	}	
	
	
	public class JoinClass{// 加入班级
		public static final  String  CLASSINFO = "getClassInfo";//加入班级之查询班级信息
		public static final   String  CONFIRMJOIN = "joinClass";//确认加入班级
	}
	
	public class LESSON {
		public static final   String  DOWNLOAD_LESSON_ALL_BY_ID = "downloadEncryptedById";// 根据课文ID 下载加密的听力课文
		public static final   String  findReadInfoByLessonId = "findReadInfoByLessonId";//根据课文ID查询口语录音记录
		public static final   String  giveVipByUser = "giveVipByUser";//转赠vip
	}
	
	public class EXAM{
		public static final   String  FIND_DICTWORDS = "findPhoneDictWordsByWordByAI";
		public static final   String  ADD_DICTWORDS = "addPhoneDictWordsByWordByAI";
	}

	/**
	 * This constant belongs to no group, so it is read as ActionConstants.getExamList.
	 */
	public static final   String  getExamList = "getExamListV2";//考试列表
	
	public class FanShiTing{
		public static final   String  VIDEO_TRANSCODE = "changeFstingVideoMp4";
	}
	
	/**
	 * Inside ActionConstants and its nested classes, the simple name Math now means this class, so
	 * code there must write java.lang.Math in full.
	 */
	public class Math{
		public static final   String  SAVE_MATH_IMG = "saveMathImg"; //拍照答疑上传封面照片
	}
	
	public class ReadingTask {
		 public static final   String  TASK_LIST = "getLongReadTaskList";
		 public static final   String  COMMIT_RECORD = "getLongReadRecordV2";
	}
	
	//D100查分能力
	public static final   String  findAlmightyWordOptWordsV2 = "findAlmightyWordOptWordsV2"; //查询薄弱单词
	/**
	 * finishAlmightyWordOptWordsV2 sends finishAlmightySpellingBettleWordsV2, the same
	 * SpellingBettle family as the next constant, not an OptWords action.
	 */
	public static final   String  finishAlmightyWordOptWordsV2 = "finishAlmightySpellingBettleWordsV2"; //提交正确单词列表 
	public static final   String  findAlmightySpellingBettleWordsV2 = "findAlmightySpellingBettleWordsV2"; //分页查询全年级、 单个年级或者单个词频的单词列表
	


	public class HTML5{
		/**
		 * Values ending in '?' let query text follow directly. For example, GAUNTLET_RANKING_LIST
		 * + "gauntletType=1" gives gotoGauntletH5.action?gauntletType=1. Values without the '?'
		 * need it added by whoever builds the URL.
		 */
		public static final String GAUNTLET_RANKING_LIST = "gotoGauntletH5.action?";//听写单词榜
		public static final String PK_RANKING_LIST = "gotoPkRankingH5.action?";
		public static final String PK_HELP = "gotoPkHelpH5.action?";//PK帮助
		public static final String PK_DYNAMIC = "gotoPkMessageH5.action";//PK动态
		public static final String GO_LEVEL_WORD = "gotoRelatedWords.action";//相关单词
		public static final String GO_ALL_REPORT = "gotoReport.action";//综合训练报告
		public static final String READ_TEST_ANSWER = "gotoExamAnswerForH5.action";//测试问答题作答情况
		public static final String DICTATION_WRONG = "gotoWordErrorReviewH5.action?errorIds=";//听写错误补听
		public static final String VIP_DETAIL = "gotoVipDetailH5.action";//vip会员详情
		public static final String MY_CHALLENGE = "gotoMyChallengeH5.action";//我的vip挑战排行榜
		/**
		 * ELECTRONIC_DICTIONARY and gotoWordsDictForH5 hold the same path. They are separate
		 * fields, so editing one leaves the other unchanged.
		 */
		public static final String ELECTRONIC_DICTIONARY = "gotoWordsDictForH5.action";//电子词典h5
		
		public static final String gotoWordsDictForH5 = "gotoWordsDictForH5.action";
		
		public static final String PARENT_PRAISE ="gotoParentPraisePage.action";//家长评语
		public static final String BEWORTH_PARENT_PRAISE ="gotoBeWorthParentPraisePage.action";//值得家长评语
 
		//测试相关页面
		public static final String GO_LEVEL_TASK = "gotoUnitTaskList.action?"; //去书单元页之任务
		public static final String GO_LEVEL_TESTING = "gotoUnitTesting.action?"; //去书单元任务之测试页
		
		public static final String AIHomework_inside = "Chat.action";//AI 作业
		
		/**
		 * Each key constant is a query parameter name, and the constants after it are its values.
		 * For example, orderTime + "=" + PK_RANKING_LIST_BY_TIME_MONTH gives orderTime=1.
		 */
		public static final String PK_RANKING_LIST_BY_TIME="orderTime";//PK排行榜按照 时间
		public static final String PK_RANKING_LIST_BY_TIME_MONTH="1";//本月
		public static final String PK_RANKING_LIST_BY_TIME_All="0";//全部
		
		/**
		 * Example: orderType=-1 picks every type, while 0 and 1 pick a single one.
		 */
		public static final String PK_RANKING_LIST_BY_TYPE="orderType";//PK排行榜按照类型
		public static final String PK_RANKING_LIST_BY_TYPE_FOLLOW="0";//跟读
		public static final String PK_RANKING_LIST_BY_TYPE_WORD="1";//单词
		public static final String PK_RANKING_LIST_BY_TYPE_ALL="-1";//全部
		
		/**
		 * The gauntlet type values repeat the PK type codes 0, 1 and -1, but they are separate
		 * constants, so either set can change without the other.
		 */
		public static final String GAUNTLET_RANKING_LIST_BY_TYPE="gauntletType";//听写单词榜按照 类型
		public static final String GAUNTLET_RANKING_LIST_BY_TYPE_FOLLOW="0";//跟读
		public static final String GAUNTLET_RANKING_LIST_BY_TYPE_WORD="1";//单词
		public static final String GAUNTLET_RANKING_LIST_BY_TYPE_ALL="-1";//全部
		
		/**
		 * In this parameter, 1 and 0 mean send and receive, not the type codes above, even though
		 * the numbers match.
		 */
		public static final String GAUNTLET_RANKING_LIST_BY_BEHAVIOR="gauntletPage";//听写单词榜按照 行为
		public static final String GAUNTLET_RANKING_LIST_BY_BEHAVIOR_SEND="1";//发起
		public static final String GAUNTLET_RANKING_LIST_BY_BEHAVIOR_RECEIVE="0";//接受
		public static final String JOIN_CLASS ="gotoAddClassDc.action";//加入班级
		
		public static final String DirectorHomework_inside = "gotoDirectorCreativeRoom.action"; //导演厅，内部接口
		public static final String DirectorHomework = "gotoDirectorHomeWork.action"; //导演厅，外部做作业接口 
		

	}



	// 服务端路径
	public static final String YINBIAO_INFO = "getPhoneticBookInfo";// 音标数据获取

	public static final  String getParentsPhoneByAlias="getParentsPhoneByAliasV1";

	/**
	 * Unlike most fields here it is not final, so any code can reassign it and later readers get
	 * the new value.
	 */
	public static String RlRecord = "https://beian.miit.gov.cn/";

	public final static String gotoWordLevel= "gotoWordLevel.action";
	/**
	 * It already starts with '/' and ends with '?'. The text placed before it should not end in
	 * '/', and the text after it goes straight into the query string.
	 */
	public static final String socketFileTotxt4App = "/socketFileTotxt4App.action?";


	// gpt模型
	public static String gpt_model_url="https://www.appserver.example/zydg/index5.html";

	// 词汇测试说明
	public static String cihui_test_shuoming="https://www.appserver.example/vocabulary/explain.html";

	public static final String GET_W2M_ASSIGNMENT_WORDS_ASK = "getW2mAssignmentWordsAsk";

	/**
	 * W2mFinishAssignmentTask sends this action when kindMy is 667. Its other two kinds pass
	 * literal action strings instead of constants from this class.
	 */
	public static final String w2mFinishAssessment = "w2mFinishAssessmentV2";
	public static final String w2mFinishTest = "finishW2mRapidTest";

	public static final String ACTION_REPORT_EXAMPROGRESS = "listenExamScoreProgressNoticeV2";
	public static final String ACTION_REPORT_EXAMQUIT = "quitListenExamScoreNoticeV3";
	/**
	 * Codes 2 to 7 are Strings, not ints, so compare them with equals rather than ==.
	 */
	public static final String ACTION_REPORT_EXAMQUIT_2 = "2";
	public static final String ACTION_REPORT_EXAMQUIT_3 = "3";
	public static final String ACTION_REPORT_EXAMQUIT_4 = "4";
	public static final String ACTION_REPORT_EXAMQUIT_5 = "5";
	public static final String ACTION_REPORT_EXAMQUIT_6 = "6";
	public static final String ACTION_REPORT_EXAMQUIT_7 = "7";
	public static final String GET_TEXTBOOK_CONTENT = "getPublishBooks";
	public static final String GET_TEXTBOOK_VERSION = "getBookPublishs";
	public static final String SUBMIT_ASSISTANT_PICTURE = "submitAssistantPicture";
	public static final String deletePhoneByUser = "deletePhoneByUser";//删除电话号码
	public static final String submitAssistantOffLine = "submitAssistantOffLine";
	/**
	 * The name says V2, but the value sends the V3 query.
	 */
	public static final String userPaymentStatusV2 = "userPaymentStatusV3";//精品课查询

	/**
	 * getW2mTestWords sends getW2mRapidTestWords, the same rapid-test family as w2mFinishTest
	 * above.
	 */
	public static final String getW2mTestWords = "getW2mRapidTestWords";
	public static final String findReviewLevelWords = "findReviewLevelWords";
	public static final String findW2mAssessmentWords = "findW2mAssessmentWords";

}
