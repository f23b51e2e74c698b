/*
 * Holds the app's network endpoints as constants: full page and service addresses, relative paths
 * such as NEWURL that callers join to a host, and bare action names that the request helpers send
 * as the server action and also use as the response tag. A few boolean flags at the top pick the
 * build variant, and several action names are chosen by a ternary on isWord. Every field is static
 * final with a constant initializer, so Java inlines the values into each class that reads them.
 * Changing a flag or a string therefore needs those classes rebuilt too, not only this one.
 */
package com.raltadex.accentz2.http;

/**
 * 全部网络请求URL 都放在此处修改！！！
 *
 */
@SuppressWarnings("all")
public class UrlConstants {
    /**
     * Build-variant switches. As constant booleans, any branch guarded by them is fixed when the
     * code is compiled, not at run time.
     */
    public static final boolean ISSUZHOU = true;//是否是苏州版本
    public static final boolean ISWORDP = false;//是否是单词宝贝
    public static final boolean ISETEST = false;//是否是强化版
    /**
     * isWord picks the alternate action name in every ternary below. With false, each such field
     * takes its second branch; for example, checkParentBind resolves to "checkParentBind".
     */
    public static final boolean isWord = false;
    public static final boolean isVelranex = false;
    public static final boolean isSecret = true;

    public static final String VERSION_UPDATA = "http://www.speaking.example/xtgxjl/android.html";

    public static final String PACKAGENAME = "com.raltadex.kouyu.suzhou";
    /**
     * Application ids kept as strings, one per variant, so they can be joined straight into
     * request text.
     */
    public static final String APPID = "42";
    public static final String SUZHOU_UPDATE_APPID = "91";//苏州
    public static final String WORD_UPDATE_APPID = "32";
    public static final String EKT_UPDATE_APPID = "111";

    /**
     * Ends with "/", so a relative path such as NEWURL can be appended with no extra separator.
     */
    public static final String REGISTERURL = "http://025.speaking.example/";
    /**
     * Separators for assembling a request by hand: "?" opens the query, "&" joins parameters, and
     * "/" joins path parts.
     */
    public static final String SEPARATOR_QUESTION = "?";
    public static final String SEPARATOR_AND = "&";
    public static final String SEPARATOR_SEPARATE = "/";

    public static final String REGISTERURL_cihui = "http://weixin.speaking.example/";
    public static final String DOWNLOG2 = "http://estore.speaking.example/wavMetaLog/";
    public static final String HELP = "http://www.host-a.example/apphelp/page/index.html";
    public static final String CIHUI_HELP = "http://www.vocab.example/apphelp/page/index.html";
    public static final String SCHOOL_URL_TEST = "http://sz.speaking.example/";//苏州测试
    public static final String EKT_BASE = "http://weixin.eclass.example/";
    public static final String EKT_HELP = "http://www.eclass.example/apphelp/page/ektindex.html";
    public static final String URL_US = "http://www.speaking.example";
    public static final String URL_WEIXIN = "http://weixin.speaking.example/";
    public static final String PAITDAID_UP_URL =
            "http://img2txt.speaking.example/Img2TxtService"; //拍打帮上传图片

    //特练作业任务
    public static final String PC_TASK = "http://www.host-a.example/apphelp/page/pct/ct.html";//特练作业任务帮助网址

    /**
     * From here on, bare names like this are action names, not addresses; a URL builder adds them
     * to a server path.
     */
    public static final String INTERF_SHOWPICTURES = "showCarouselPictureV2";

    public static final String NEWURL = "webinterface/webcall2.action?";

    /**
     * Uses the ws scheme, which makes it a WebSocket address rather than an HTTP one.
     */
    public static final String ASS_UPLAOD = "ws://asr.speaking.example";
    /**
     * Ternary on isWord; with the flag false this is the plain name.
     */
    public static final String checkParentBind = isWord ? "czywordCheckParentBind"
            : "checkParentBind";

    /**
     * The version suffix is part of the string that is sent, so changing it changes which server
     * action is requested.
     */
    public static final String getmyCousre = "getMyCourseV3";
    public static final String ACTION_GET_TRAINING_INFO = "findCourseTask";

    public static final String INTERF_LISTENSCORE = "listenScore3";
    public static final String INTERF_MULTISCORE = "multiScoreV11";
    /**
     * Both this and INTERF_MULTISCORE exist: this one is the course-task form, chosen by isWord
     * like the others.
     */
    public static final String INTERF_MULTISCORE_COUSER_TASK =
            isWord ? "CtaskmultiScoreV10" : "multiScoreCtaskV10";
    public static final String getAvgScoreFollow =
            isWord ? "czywordGetAvgScoreFollowV2"
                    : "getAvgScoreFollowV2"; //获取轻听小模块听评的平均分
    public static final String matchViewResultMock =
            isWord ? "czywordMatchViewResultMockV2" : "matchViewResultMockV2"; //获取测试数据的排名
    /**
     * Several names below hold this same full endpoint, for example WEBURL, WEBURL_UPDATA and
     * DOWNWEBURL. Each can be changed on its own without affecting the others.
     */
    public static final String WEBURL_GET_SCHOOL =
            "http://estore.speaking.example/estore/webinterface/webcall2.action";

    /**
     * ================阿里支付所需变量========================================
     */

    public static final String ALIPAY_NOTIFY_URL = "/appCallback.action";

    public static final String URL_GENDU_SCORE_INSTRUCTION =
            "http://www.speaking.example/kingcup/intereading.html";

    public static final String FANTING_RECORD_UPLOAD =
            "http://media.speaking.example/video/uploadFileToOssFST.action";
    /**
     * Relative action path, with no host and no leading slash.
     */
    public static final String WRANG_WORD = "gotoWrongBook.action";
    public static final String WEBURL =
            "http://estore.speaking.example/estore/webinterface/webcall2.action";

    /**
     * 保存语音文件的路径
     */
    public static final String WEBURLWAV =
            "http://estore.speaking.example/estore/upload/upload!uploadWavRecord.action";
    /**
     * 保存MP3语音文件的路径
     */
    public static final String WEBURLMP3 =
            "http://estore.speaking.example/estore/upload/upload!uploadMp3Record3.action";
    /**
     * Relative path with no host, meant to follow a base that ends in "/".
     */
    public static final String WEBURL4 = isWord ? "webinterface/webcall2.action"
            : "webinterface/webcall2.action";
    public static final String WEBURL4_2 = "webinterface/webcall2.action";
    /**
     * The two literals are folded into one constant when compiled, so this is the same kind of
     * constant as the plain strings.
     */
    public static final String WEBURLNEW =
            "http://estore.speaking.example/" + "webinterface/webcall2.action"; //新的路径
    public static final String WEBURL_UPDATA =
            "http://estore.speaking.example/estore/webinterface/webcall2.action";
    public static final String DOWNWEBURL =
            "http://estore.speaking.example/estore/webinterface/webcall2.action";

    public static final String WEBURL_TRAINING_CAMP_AGREEMENT =
            "http://www.speaking.example/userAgreement/agreement4assault.html";
    public static final String WEBURL_TRAINING_CAMP_TEACHER =
            "http://www.speaking.example/assistant/index.html";
    public static final String URL_REVIEW_INFO
            = "http://www.speaking.example/wordMachine/index.html";

    // 单词读写训练中心
    public static final String DANCI_LESSON_URL = "http://www.speaking.example/wordMachine/";
    // 听读新方案
    public static final String Read_URL_REDUCE = "http://www.speaking.example/referral4phone/read.html";
    public static final String Dication_URL_REDUCE
            = "http://www.speaking.example/referral4phone/listen.html";

    /**
     * Names for fetching and then finishing a spelling round; both carry the same V2 suffix.
     */
    public static final String findSpellingBettleWords = "findSpellingBettleWordsV2";
    public static final String finishSpellingBettleWords = "finishSpellingBettleWordsV2";
    public static final String CS_TEST_LESSON_DOWN = "getExamUrlV6";
    /**
     * Full servlet address on its own host, separate from the webcall endpoints above.
     */
    public static final String SPEAKER_UPLOAD_URL =
            "http://examscore.speaking.example/velranex_examscore/SimplUploadFileServlet";


    /**
     * Action name for the homework tip; the "24k" stays as written.
     */
    public static final String ACTION_GET_24k_HOMEWORK_TIP = "homeworkGuidePromptFor24k";

    public static final String PAYPROMPTINFO = "payPromptInfoV2";

    // ============家长端推送消息========================================================================================
    public static final String ACTION_GET_PUSH_MESSAGES = "getMessageInfoForPhoneV3"; // 获取推送消息
    /**
     * Push-message actions: fetch, mark read, and change the send state on exit, as their comments
     * say.
     */
    public static final String ACTION_READ_PUSH_MESSAGES = "updateMessageReadStatusForPhone"; // 修改消息未读状态
    public static final String ACTION_EXIT_PUSH_MESSAGES = "updateMessageSendTypeByExitStatus"; // 修改消息推送状态
    public static final String ACTION_GET_PK_MESSAGES = "findW2mDemandMessages";

    /**
     * Purchase-related action names; each is a plain server action sent through the same webcall
     * path.
     */
    public static final String ACTION_PAY_TRAINING_GETPRODUCTTYPES = "getProductTypes"; // 获取商品的所有分类
    public static final String ACTION_PAY_TRAINING_GETPRODUCTS = "packageProduct"; // 获取商品列表
    public static final String ACTION_PAY_TRAINING_GETCOUPONS = "getCouponList"; // 获取该商品可用优惠券
    public static final String ACTION_PAY_TRAINING_CREATORDERS = "createAppOrderCourseV3"; // 创建订单V3
    public static final String ACTION_PAY_TRAINING_WXPAY = "weixinPayV4";
    // 微信支付接口V4
    public static final String Auditions_Grad = "http://www.speaking.example/hxmatch/index.html";
    public static final String BEWORTH_PARENT_PRAISE = "http://www.speaking.example/praisehelp/index.html";

    // 服务协议
    public static final String VELRANEX_USER_AGREEMENT =
            "http://www.speaking.example/userAgreement/userAgreement.html";
    // 服务协议 - Ekt
    public static final String VELRANEX_USER_AGREEMENT_EKT = "http://www.eclass.example/agreement/";
    //培优计划服务协议
    public static final String VELRANEX_USER_AGREEMENT_cihui =
            "http://www.speaking.example/userAgreement/agreement4assault.html";
    // 隐私政策
    public static final String VELRANEX_SECRET = "http://www.speaking.example/apphelp/page/rules.html";
    // 隐私政策
    public static final String VELRANEX_SECRET_EKT = "http://www.eclass.example/apphelp/page/rules.html";
    /**
     * Privacy pages differ per build variant. Callers choose among these constants; the flags here
     * do not pick one.
     */
    public static final String VELRANEX_SECRET_CIHUI =
            "http://www.vocab.example/apphelp/rules.html";
    public static final String VELRANEX_SECRET_CHILID =
            "http://www.speaking.example/apphelp/page/rules4kid.html";
    public static final String VELRANEX_SECRET_SUZHOU =
            "http://www.speaking.example/apphelp/page/rules4yq.html";

    // 奖学金活动
    public static final String jiangxuejing_html =
            "http://www.speaking.example/scholarship/rules.html";

    /**
     * Picks the dictation score action. When isWord is false it resolves to "listenScore_v4".
     */
    public static final String INTERT_DICTATION_UPLOAD =
            isWord ? "isten_Score_v41" : "listenScore_v4";
    public static final String INTERT_DICTATION_UPLOAD_COUSER_TASK =
            isWord ? "Listen_Score_Ctaskv4" : "listenScore_Ctaskv4";

    public static final String getLesson = "getLessonsByBookIdByOrderV6";
    public static final String GET_EVERYDAY_FREQUENCY = "getEverydayFrequency";
    public static final String SAVE_EVERYDAY_FREQUENCY = "saveEverydayFrequency";
    public static final String GET_EVERYDAY_LISTEN = "getEverydayListen";
    public static final String GET_YD100 = "getReadRemind";
    /**
     * Split across lines, but still one ternary on isWord resolving to the second name.
     */
    public static final String GET_LONGTIME_WORD_NOTE = isWord
            ? "czyeord_getRecordReadNoteList"
            : "getRecordReadNoteList";
    public static final String GET_LONGTIME_WORD_NOTE_ALL = isWord
            ? "czykouyu_getAllReadNoteList"
            : "getAllReadNoteList"; // 5大模块生词查询
    /**
     * Holds no scheme, so a caller has to supply one before using it as an address.
     */
    public static final String MV_URL = "choicenessvideo.speaking.example/choicenessVideo";

    public static final String MICRO_VIDEO_UPLOAD_URL =
            "http://media.speaking.example/video/uploadVideoAndTranscode.action";
    public static final String MICRO_TEXT_IMAGE_UPLOAD_URL =
            "http://media.speaking.example/video/uploadFileToOss.action";

    /**
     * Ends with "/", so a path can be appended directly.
     */
    public static final String SHOOL_LOGO = "http://static2.speaking.example/";

    /**
     * isWord swaps in a different action name here, not just a prefixed version of the same one.
     */
    public static final String ACTION_GET_ASSISTANT_HOMEWORK_LIST = isWord
            ? "kouyu_czy_getLearningByUserIdForPhone3"
            : "getAssistantHomeworkList"; // 获取教辅作业列表
    /**
     * Action names for fetching a paper's MD5 and the test status.
     */
    public static final String ACTION_GET_EXAM_MD5 = "getExamMD5V2"; // 获取试卷md5值

    public static final String ACTION_GET_ETEST_STATUS = "getStatus"; // 获取期末测状态
    public static final String ACTION_GET_SHUTTLE_BOOKS = "etTheExerciseBookV2";//获取演示的Book 再去获取lesson学案和讲义
    public static final String ACTION_GET_SHUTTLE_LESSONS = "inquiryLessonV2";//获取Book下的lesson列表 学案和讲义

    // 完整付费作业接口
    public static final String PHONE_HOMEWORRK_BLACK103 = "getLatestAndUnfinishedWorkForKouyuV16";
    /**
     * Homework list actions at different version numbers; the 103 and ETK names are separate
     * actions, not aliases of one another.
     */
    public static final String PHONE_HOMEWORRK_BLACK = "getLatestAndUnfinishedWorkV16";
    public static final String PHONE_HOMEWORRK_ONE = "getHomeWorks5PayV10";
    public static final String PHONE_HOMEWORRK_BLACK_ETK = "getLatestAndUnfinishedWorkV7";

    // 孩子模式网页
    public static final String VELRANEX_INTERNET_CONTROL =
            "http://www.speaking.example/apphelp/page/monitoring/android.html";
    // 客服系统唯一标签：
    public static final String VELRANEX_CUSTOMERSERVICE_FLAG = "53kf.com";
    // 客服页面地址：
    public static final String VELRANEX_CUSTOMERSERVICE =
            "https://webchat-bj.clink.cn/chat.html?accessId=YOUR_ACCESS_ID&language=zh_CN";

    // 上传自定义英语比赛图片
    public static final String uploadDialogueZip = "uploadDialogueZip.action";

    // 应用评价与监测报告
    public static final String SETTING_APPLICATION_EVALUATION_URL =
            "http://system.eduyun.cn/bmp-web/getSpAppDetail_index?";
    /**
     * Like the line above, ends with "?", so query parameters are appended straight after it.
     */
    public static final String SETTING_MONITORING_REPORT_URL =
            "http://system.eduyun.cn/bmp-web/sysAppReport/appReport?";
}
