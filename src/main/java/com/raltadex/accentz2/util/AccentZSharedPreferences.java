/*
 * Stores the app's settings and cached server data as static getters and setters over two Android
 * SharedPreferences files: the main "accentz" store and a "backUp" store. Accessors open the
 * stores lazily through ensureInit and ensureInit2 and keep them in static fields for the rest of
 * the process. Many keys join a fixed constant with the stored student id from getStuId, so
 * setStuId decides which student's copy later reads and writes reach. A few values go through
 * DesUtil on the way in and out: alias, user and login names and passwords, and the account-switch
 * list. resetSharedPreferences copies a chosen set of values out, clears the main store and writes
 * them back, while the backUp store is left as it is.
 */
package com.raltadex.accentz2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.raltadex.accentz2.data.result.School;
import com.raltadex.accentz2.model.UserModel;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import net.sourceforge.simcpux.MD5;
import net.sourceforge.simcpux.MyLog;

/**
 * 用于保存应用需要的个人设置数据
 */
public class AccentZSharedPreferences {
    /**
     * Main store, opened by ensureInit from whichever Context reaches it first and then reused for
     * every later call in the process. Nearly every method here reads or writes it, and
     * resetSharedPreferences, clearState and the other clear helpers remove entries from it.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Second store named backUp, opened by ensureInit2. It holds the alarm time, the open-app time
     * and the download id and json. No method here calls clear on it, so its values survive
     * resetSharedPreferences.
     */
    private static SharedPreferences mSharedPreferences2;


    public static final String tingxieDialog="tingxieDialog";
    private static final String SHOW_TRANSLATE = "show_trans";
    private static final String ISHAVETINGXIE = "ISHAVETINGXIE";
    private static final String FAST_MODE = "fastmode";
    private static final String NOPAY_MODE = "nopay_mode";
    private static String SDPATH_MY = "sdpath_my";
    public static final String COMM_SWITCH = "commSwitch";
    /**
     * The comm switch treats "1" as closed and "0" as open. getCommSwitch defaults to "0", so a
     * switch that was never written reads as open.
     */
    public static final String COMM_SWITCH_CLOSED = "1";
    public static final String COMM_SWITCH_OPEN = "0";
    public static final String MONITORING_REPORT_SWITCH = "eduSwitch";
    /**
     * The monitoring report switch uses the opposite encoding from the comm switch: "0" is closed
     * and "1" is open. Code that compares one switch must not reuse the constants of the other.
     */
    public static final String MONITORING_REPORT_SWITCH_CLOSED = "0";
    public static final String MONITORING_REPORT_SWITCH_OPEN = "1";
    private static final String BEI_SONG = "beisongmode";
    private static final String TONG_DU_MODE = "tongdumode";
    public static  final String  courseTaskSwitch="courseTaskSwitch";//课程任务开关
    public static final String READ_GUIDE="read_guide";//领读模式新手引导
    public static final String READ_FONT_SIZE="read_fontSize";//领读模式字体大小

    private static final String SHOW_PEN = "show_pen";
    public static final String Valueblue = "Valueblue";
    public static final String macVualue="macVualue";

    public static final String MOODSWITCH = "moodswitch";

    public static final String HAS_BOOK_STEPALL="has_book_stepall";

    public static final String HAS_BOOK_CHANGED="has_book_changed";
    public static final String APK_MD5="apk_md5";
    /**
     * The key string ends with a space, so only code that uses this constant reaches the same
     * entry. A key typed by hand without the space is a different key.
     */
    public static final String USER_CLASSNAME ="user_className ";
    public static final String CODE_PUSH_MESSAGE = "code_push_message";
    public static final String CANCELTIME = "cancel_time";
    private static final String FREE_HAND="free_hand";

    public static String SHOW_LONG_MODE = "show_long_mode";
    private static final String VERSION_CODE = "version_code";

    public static final String wordMachineCihuiSwitch="wordMachineCihuiSwitch";
    private final static String MY_BOOK = "my_book";
    public  static  final  String BINDING_LOGIN="bingding_login";

    public static final String HOMEINFO = "home_info";

    public final static String ONLINE_STORE = "online_store";
    public final static String TODAY_RECOMMEND = "recommend";
    public static final String TEST_RECORD_FLAG = "test_record_flag";


    public static final String ANSWER_ASSISTANT_LINK_GUIDE = "AnswerAssistant_link_guide";
    public static final String ANSWER_ASSISTANT_GUIDE = "AnswerAssistant_guide";
    public static final String DEFAULT_GUIDE = "default_guide";
    private static final String Follow_kind="Follow_kind";//跟读标准
    public static String FOLLOWBGCOLOR = "followbgcolor";//跟读中间分隔线颜色
    public static String FOLLOWKEY = "FOLLOWKEY";
    public static final String PASS_SCORE = "success_score";
    public static final String LISTEN_EXAM_SPEED = "listen_exam_speed";
    public static final String WORD_LEARNING_MODE="WORD_LEARNING_MODE";
    public static final String WORD_RECOGNITION_UUID="wordRecognition_uuid";
    public static   final  String IS_CLICK_SCAN="is_click_scan";
    public static final String LOGIN_TOKEN_ID = "login_token_id";

    public static final String DICTATION_AWORDTIMES= "dictation_AWordTimes";


    /**
     * These four keys hold integer list positions, not names or ids. They are written through
     * setIntSharedPreInfo, whose reader returns -1 when the key is absent. resetSchoolInfo writes
     * -1 explicitly to mark all four as unset, and resetSharedPreferences copies them across its
     * clear.
     */
    public static final String PROVINCE_NAME_ID = "province_name_id";
    public static final String CITY_NAME_ID = "city_name_id";
    public static final String SCHOOL_NAME_ID = "school_name_id";
    public static final String AREA_NAME_ID = "area_name_id";

    private static final String API_TOKEN = "API_TOKEN";
    private static final String WEB_RESPONSE = "web_response";
    private static final String SCHOOL_RESPONSE = "school_response";
    private static final String AREA_RESPONSE = "area_response";
    private static final String AlarmTime = "alarm_time";
    private static final String FOWLLOW_HOMEWORK_ID = "fowllow_homework_id";
    private static final String AUDITIONS_LESSON_ID = "auditions_lesson_id";
    private static final String AUDITIONS_BOOK_ID = "auditions_book_id";
    private static final String TIME_RESLUT = "time_reslut";
    private static final String FTIME_RESLUT = "ftime_reslut";
    private static final String VIDEO_URL = "video_url";

    private static final String OpenAppTime = "open_app_time";
    private static final String BOOK_NAME = "book_name";
    private static final String LESSON_NAME = "lesson_name";
    private static final String MAC_ADDRESS = "mac_address";
    public static final String LOGIN_ID = "login_id";
    public static final String LOGIN_NAME = "login_name";
    public static final String LOGIN_PWD = "login_pwd";
    private static final String USER_NAME = "user_name";
    private static final String USER_PWD = "user_pwd";
    private static final String FIRST_RUN = "first_run";
    private static final String DAY_OF_YEAR = "day_of_year";
    private static final String PC_HOMEWORK = "pc_homework";
    public static final String SVOICE_WAV = "svoice_wav";
    private static final String STU_ID = "stu_id";
    private static final String STU_NAME = "stu_name";
    private static final String CHOOSEN_LESSON_ID = "lesson_id";
    private static final String REMIND_STUDY = "remind_study";
    private static final String CHANGE_LOGIN_INFO = "change_login_info";
    private static final String CURRENT_TIME = "current_time";
    private static final String MSID = "msid";
    private static final String GAME_CURRENT_TIME = "game_current_time";
    private static final String CHOOSEN_LESSON_ID_L = "lesson_id_l";
    private static final String WEEK_OF_YEAR = "week_of_year";
    private static final String CHOOSEN_BOOK_ID_L = "BOOK_id_l";
    private static final String CHOOSEN_BOOK_ID = "book_id";
    private static final String HW_ID = "hw_id";
    private static final String IS_REGISTERED = "is_registered";
    private static final String IS_CHECK = "is_check";
    private static final String SCHOOl_TYPE = "school_type";
    private static final String DETECT = "detected_word";
    private static final String MODE_SPEAK_STATE = "MODE_SPEAK_STATE";
    private static final String HUAN_XIN_DENG_LU = "huanxindenglu";
    private static final String VOICE_NOTICE = "voice_notice";
    private static final String HUIBENPRACTICETIME = "HUIBENPRACTICETIME";
    public static final String IS_TESTER = "isTester";


    public static final String RENJI_DEGREE = "renji_degree";
    public static final String RENJI_PRETIME = "renji_pretime";

    private static final String ALIAS = "alias";
    private static final String MODE_CODE = "MODE_CODE";
    private static final String CLASS_ID = "class_id";
    private static final String SCHOOL_ID = "school_id";
    private static final String SCHOOL_URL = "school_url";
    private static final String SCHOOL_URL_ORCODE = "school_url_ORCODE";
    private static final String BOOK_LIST_ID = "book_list_id";
    private static final String IS_CHANGE_IMG = "ischangeheadImg";
    private static final String AREA_ID = "area_id";
    private static final String DOMAIN_NAME = "domain_name";
    private static final String DOMAIN_D = "domain_d";
    private static final String CLASS_TRIAL_STATE = "class_trial_State";
    private static final String ANRY_MODE_FOLLOW = "anry_mode_follow";
    private static final String HOMEWORKMORENSTATE = "homeworkmoren";
    private static final String LASTTENSCOREPER = "last_ten_score_per";
    private static final String Entrance_Tag = "entrance_tag";
    private static final String SELECT_AGE = "selectAge"; //是否选择过年级
    private static final String AGREEMENT_ACCEPT = "agreementAccept"; //是否同意协议

    public static final String IS_PWD_MD5 = "is_pwd_md5";
    public static final String IS_PWD_EXPIRED = "is_pwd_expired";

    public static final String IS_SHOW_24K_DIALOG = "is_show_24K_dialog";

    public static final String CIHUI100_HOME_GUIDE_KEY = "cihui100_home_guide_boolean";
    public static final String IS_DOMAIN_24K = "is_domain_24k";

    public static final String IS_SHOW_STUDY_PLAN = "is_show_study_plan";

    public static final String MATH_PIC_UPLOAD_SWITCH = "math_pic_upload_switch";

    private static final String ANSWER_SELF_MAX = "answer_self_max";
    private static final String ANSWER_SELF_NUMBER = "answer_self_number";
    private static final String ANSWER_TEAM_MAX = "answer_team_max";
    private static final String ANSWER_TEAM_NUMBER = "answer_team_number";
    private static final String AREA_NAME = "area_name";
    private static final String AUTH_SWICH = "auth_swich";
    private static final String AUTH_SWICH_Content = "auth_swich_Content";
    private static final String AUTH_SWICH_VAILD = "auth_swich_vaild";
    private static final String AUTIONS = "autions";
    private static final String AUTIONS_SHUTLLE = "autions_shutlle";
    private static final String CIBIAO_TEMP = "cibiao_temp";
    private static final String CITY_ID = "city_id";
    private static final String CITY_NAME = "city_name";
    private static final String CLASSTYPE = "classType";
    private static final String DEFULT_START = "defult_start";
    private static final String DOMAINTYPE = "domainType";
    private static final String HOLIDAY_HOMEWORK = "holiday_homework";
    private static final String INTERFOW = "interfow";
    private static final String INTERFOWTIME = "interfowtime";
    private static final String INTERFOWWEEK = "interfowweek";
    private static final String IS_AGREE_PRIVACY = "is_agree_privacy";
    private static final String LEARNING_WORDS_JSON = "learning_words_json";
    private static final String LS_ZN = "lianxu_zhineng";
    public static final String ParentsTelephone = "parentsTelephone";
    private static final String PROVINCE_ID = "province_id";
    private static final String PROVINCE_NAME = "province_name";
    private static final String REVIEW_DATE = "REVIEW_DATE";
    private static final String REVIEW_WORDS_JSON = "review_words_json";
    private static final String SCHOOL_NAME = "school_name";
    public static final String SHOW_REASULT_DIALOG = "show_realut_dialog";
    public static final String SWITCH_53 = "switch_53";
    public static final String TWO_WEEK_FOLLOW_GUIDE_TIME = "TWO_WEEK_FOLLOW_GUIDE_TIME";
    private static final String WordHwResul = "word_hw_result";
    public static final String getH5NameList = "getH5NameList";
    public static final String pauseSwitch = "pauseSwitch";
    private static final String see_alread_sercet = "see_alread_sercet";



    /**
     * Opens the private "accentz" file only while the cached field is still null. Later calls
     * reuse that instance whatever Context they pass. Every accessor that touches
     * mSharedPreferences directly calls this first, because before the first call the field is
     * null and any read or write would throw NullPointerException.
     */
    private static void ensureInit(Context cxt){
        if(null == mSharedPreferences){
            mSharedPreferences = cxt.getSharedPreferences("accentz", Context.MODE_PRIVATE);
        }
    }
    /**
     * Same lazy opening for the "backUp" file. Methods that use mSharedPreferences2 must call this
     * one and not ensureInit, because the two fields are opened separately.
     */
    private static void ensureInit2(Context cxt){
        if(null == mSharedPreferences2){
            mSharedPreferences2 = cxt.getSharedPreferences("backUp", Context.MODE_PRIVATE);

        }
    }


    public static void setTowModeFollowGuidTime(Context cxt, String time) {
        ensureInit(cxt);
        // Written with commit(), which writes synchronously. Most setters here do the same; the
        // few that use apply() return before the data is on disk.
        mSharedPreferences.edit().putString(TWO_WEEK_FOLLOW_GUIDE_TIME, time).commit();
    }

    public static String getTowModeFollowGuidTime(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(TWO_WEEK_FOLLOW_GUIDE_TIME, "");
    }

    public static void setAlias(Context cxt, String alias){
        ensureInit(cxt);
        // Only the DesUtil-encrypted form is stored, so reading the ALIAS key directly returns
        // cipher text. Read it through getAlias, which runs the matching decryption.
        String result= DesUtil.eDesStr(alias);
        mSharedPreferences.edit().putString(ALIAS, result).commit();
    }
    public static String getAlias(Context cxt){
        ensureInit(cxt);
        // An absent key reads as "" and is then passed to DesUtil.dDesStr; the value returned in
        // that case is whatever DesUtil produces for it.
        String info= mSharedPreferences.getString(ALIAS, "");
        String result= DesUtil.dDesStr(info);
        return result;
    }


    public static void setTingxieDialog(Context cxt, boolean Domain){
        ensureInit(cxt);
        // The key is the tingxieDialog constant, an underscore and the current student id, for
        // example "tingxieDialog_123", so each student keeps a separate flag. With no student
        // stored the id reads "0" and the flag lands under "tingxieDialog_0".
        mSharedPreferences.edit().putBoolean(tingxieDialog+"_"+ AccentZSharedPreferences.getStuId(cxt), Domain).commit();
    }

    public static boolean getTingxieDialoge(Context cxt){
        ensureInit(cxt);
        // Reads the same per-student key as setTingxieDialog and returns false when that student
        // has never saved a value.
        return mSharedPreferences.getBoolean(tingxieDialog+"_"+ AccentZSharedPreferences.getStuId(cxt), false);
    }

    public static void setAliasCheck(Context cxt, boolean alias,String key){
        ensureInit(cxt);
        // The caller's key is used as given, with no prefix or student id. It must not collide
        // with the fixed keys of this class, or it overwrites their values with a boolean.
        mSharedPreferences.edit().putBoolean(key, alias).commit();
    }
    public static boolean getAliasCheck(Context cxt,String key){
        ensureInit(cxt);
        boolean result= mSharedPreferences.getBoolean(key, false);
        return result;
    }
    public static void setGuideForDetect(Context cxt, String comState){
        ensureInit(cxt);
        // Per-student key such as "detected_word_123". getGuideForDetect returns "0" when nothing
        // has been saved for that student.
        mSharedPreferences.edit().putString(DETECT+"_"+getStuId(cxt), comState).commit();
    }
    public static String getGuideForDetect(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(DETECT+"_"+getStuId(cxt), "0");
    }

    public static void setReviewDate(Context cxt, String comState){
        ensureInit(cxt);
        // Stored per student under a key such as "REVIEW_DATE_123". The value is a string, and
        // nothing here checks its format.
        mSharedPreferences.edit().putString(REVIEW_DATE+"_"+getStuId(cxt), comState).commit();
    }
    public static String getReviewDate(Context cxt) {
        ensureInit(cxt);
        // Unlike most string getters here, this one returns null when unset. Callers must check
        // for null before they parse the date.
        return mSharedPreferences.getString(REVIEW_DATE+"_"+getStuId(cxt), null);
    }

    public static void setAnswerSelfNumber(Context cxt, String userId, int num) {
        ensureInit(cxt);
        // The user id is a prefix with no separator: userId "7" gives key "7answer_self_number".
        // apply() updates memory at once and writes to disk in the background, so later reads in
        // the same process see the new value even before the disk write ends.
        mSharedPreferences.edit().putInt(userId + ANSWER_SELF_NUMBER, num).apply();
    }

    public static int getAnswerSelfNumber(Context cxt, String userId) {
        ensureInit(cxt);
        // Returns 0 when nothing is stored for that user. This is the same value a fresh counter
        // would hold.
        return mSharedPreferences.getInt(userId + ANSWER_SELF_NUMBER, 0);
    }

    public static void setAnswerSelfMax(Context cxt, String userId, int num) {
        ensureInit(cxt);
        // The maximum is stored apart from the running number. Nothing in these methods keeps the
        // number at or below the maximum; callers compare the two.
        mSharedPreferences.edit().putInt(userId + ANSWER_SELF_MAX, num).apply();
    }

    public static int getAnswerSelfMax(Context cxt, String userId) {
        ensureInit(cxt);
        return mSharedPreferences.getInt(userId + ANSWER_SELF_MAX, 0);
    }

    public static void setAnswerTeamNumber(Context cxt, String userId, int num) {
        ensureInit(cxt);
        // The team counters follow the same layout as the self counters: the user id, then a fixed
        // suffix, for example "7answer_team_number", also written with apply().
        mSharedPreferences.edit().putInt(userId + ANSWER_TEAM_NUMBER, num).apply();
    }

    public static int getAnswerTeamNumber(Context cxt, String userId) {
        ensureInit(cxt);
        return mSharedPreferences.getInt(userId + ANSWER_TEAM_NUMBER, 0);
    }

    public static void setAnswerTeamMax(Context cxt, String userId, int num) {
        ensureInit(cxt);
        mSharedPreferences.edit().putInt(userId + ANSWER_TEAM_MAX, num).apply();
    }

    public static int getAnswerTeamMax(Context cxt, String userId) {
        ensureInit(cxt);
        return mSharedPreferences.getInt(userId + ANSWER_TEAM_MAX, 0);
    }



    public static void setSdPath(Context cxt, String path){
        ensureInit(cxt);
        mSharedPreferences.edit().putString(SDPATH_MY, path).commit();
    }
    /**
     * Returns the stored path when one exists. Otherwise it returns the path supplied by the
     * application object.
     */
    public static String getSdPath(Context cxt) {
        ensureInit(cxt);
        // The fallback path is fetched from the application object and logged on every call, even
        // when a stored path exists and is the value returned.
        String path= AccentZApplication.getInstance().getSdPath();
        MyLog.e("initResolution", "getSdPath: =="+path);
        return mSharedPreferences.getString(SDPATH_MY, path);
    }

    public static void setPenState(Context cxt, boolean state) {
        ensureInit(cxt);
        // Written with apply(), so the write is asynchronous. isShowPen returns false until a
        // value is saved.
        mSharedPreferences.edit().putBoolean(SHOW_PEN, state).apply();
    }

    public static boolean isShowPen(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(SHOW_PEN, false);
    }

    public static void setGuide(Context cxt, String Domain){
        ensureInit(cxt);
        // Stored under DEFAULT_GUIDE. getGuide returns "0" when unset, and resetSharedPreferences
        // copies this value across its clear.
        mSharedPreferences.edit().putString(DEFAULT_GUIDE, Domain).commit();
    }
    public static String getGuide(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(DEFAULT_GUIDE, "0");
    }

    public static void setGradeNum(Context cxt, String classType) {
        ensureInit(cxt);
        // The grade is kept under the CLASSTYPE key as a free-form string. getGradeNum returns ""
        // when none has been saved.
        mSharedPreferences.edit().putString(CLASSTYPE, classType).commit();
    }

    public static String getGradeNum(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(CLASSTYPE, "");
    }

    public static void setSingThishiTime(Context cxt,String keys, String Domain){
        ensureInit(cxt);
        // Stores a string under a key chosen by the caller. getSingThishiTime reads the same key
        // and returns "0" when it is absent.
        mSharedPreferences.edit().putString(keys, Domain).commit();
    }

    public static String getSingThishiTime(Context cxt, String keys) {
        ensureInit(cxt);
        return mSharedPreferences.getString(keys, "0");
    }

    public static void setisTingliorG(Context cxt, String Domain){
        ensureInit(cxt);
        // The isTingliorG key constant is declared further down the class. Static constants can be
        // used before their textual position, so the order does not matter here.
        mSharedPreferences.edit().putString(isTingliorG, Domain).commit();
    }

    public static String getisTingliorG(Context cxt) {
        ensureInit(cxt);
        // Defaults to "1" when nothing has been saved.
        return mSharedPreferences.getString(isTingliorG, "1");
    }

    public static void sethuibenTime(Context cxt, long Domain){
        ensureInit(cxt);
        // Stored as a long. gethuibenTime returns 0 when unset.
        mSharedPreferences.edit().putLong(HUIBENPRACTICETIME, Domain).commit();
    }

    public static long gethuibenTime(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getLong(HUIBENPRACTICETIME, 0);
    }


    public static void setisCIHUIDAREN(Context cxt, Boolean phone){
        ensureInit(cxt);
        // The parameter is a boxed Boolean that putBoolean unboxes, so passing null throws
        // NullPointerException before anything is written. The CIHUIDAREN key constant is declared
        // further down the class.
        mSharedPreferences.edit().putBoolean(CIHUIDAREN, phone).commit();
    }

    public static Boolean getisCIHUIDAREN(Context cxt) {
        ensureInit(cxt);
        // Returns a boxed Boolean built from a primitive read, so the result is never null; an
        // unset key gives false.
        return mSharedPreferences.getBoolean(CIHUIDAREN, false);
    }


    public static void setMSID(Context cxt, String phone){
        ensureInit(cxt);
        // Plain, unencrypted string under MSID. getMSID returns "" when unset.
        mSharedPreferences.edit().putString(MSID, phone).commit();
    }

    public static String getMSID(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(MSID, "");
    }

    public static void setLEARNING_WORDS_JSON(Context cxt, String phone){
        ensureInit(cxt);
        // The JSON text is stored as given and not checked. getLEARNING_WORDS_JSON returns "" when
        // unset, so a caller that parses it must handle an empty string.
        mSharedPreferences.edit().putString(LEARNING_WORDS_JSON, phone).commit();
    }

    public static String getLEARNING_WORDS_JSON(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(LEARNING_WORDS_JSON, "");
    }

    public static void setREVIEW_WORDS_JSON(Context cxt, String json){
        ensureInit(cxt);
        // Same storage pattern as the learning-words JSON: raw text in, "" when unset.
        mSharedPreferences.edit().putString(REVIEW_WORDS_JSON, json).commit();
    }

    public static String getREVIEW_WORDS_JSON(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(REVIEW_WORDS_JSON, "");
    }

    public static void setCurent_time(Context cxt, String phone){
        ensureInit(cxt);
        // The time is kept as a string; nothing here parses it or checks its format.
        mSharedPreferences.edit().putString(CURRENT_TIME, phone).commit();
    }

    public static String getCurent_time(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(CURRENT_TIME, "");
    }

    public static void setGameCurent_time(Context cxt, String phone){
        ensureInit(cxt);
        // A separate time string for the game flow, kept apart from CURRENT_TIME so the two do not
        // overwrite each other.
        mSharedPreferences.edit().putString(GAME_CURRENT_TIME, phone).commit();
    }

    public static String getGameCurent_time(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(GAME_CURRENT_TIME, "");
    }

    public static String getModeCode(Context cxt) {
        ensureInit(cxt);
        // Returns "0" when no mode code has been saved.
        return mSharedPreferences.getString(MODE_CODE, "0");
    }

    public static void setModeCode(Context cxt, String phone){
        ensureInit(cxt);
        mSharedPreferences.edit().putString(MODE_CODE, phone).commit();
    }

    public static boolean isOpenSpeak(Context cxt) {
        ensureInit(cxt);
        // Defaults to true, so speaking counts as on until setOpenSpeak(false) is saved.
        return mSharedPreferences.getBoolean(MODE_SPEAK_STATE, true);
    }

    public static boolean setOpenSpeak(Context cxt, boolean value) {
        ensureInit(cxt);
        // Unlike most setters here, this one returns the result of commit(): true when the value
        // reached storage, false when the write failed.
        return mSharedPreferences.edit().putBoolean(MODE_SPEAK_STATE, value).commit();
    }

    private static final String BOOK_RESLUT = "book_reslut";
    private static final String TYPE_STORED = "book_type";
    private static final String TYPENAME_STORED = "book_typename";

    public static void setBookType(Context cxt, String type, String typeName) {
        ensureInit(cxt);
        // Type and display name are committed in two separate writes, the type first. getBookType
        // falls back to "0" and getBookTypeName to a fixed label when unset.
        mSharedPreferences.edit().putString(TYPE_STORED, type).commit();
        mSharedPreferences.edit().putString(TYPENAME_STORED, typeName).commit();
    }

    public static String getBookType(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(TYPE_STORED, "0");
    }

    public static String getBookTypeName(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(TYPENAME_STORED, "全部");
    }

    public static void setIsRegistered(Context cxt, boolean isRegistered) {
        ensureInit(cxt);
        // Write-only flag in this class; no getter here reads IS_REGISTERED.
        mSharedPreferences.edit().putBoolean(IS_REGISTERED, isRegistered).commit();
    }

    public static void setFirstRun(Context cxt, boolean first) {
        ensureInit(cxt);
        mSharedPreferences.edit().putBoolean(FIRST_RUN, first).commit();
    }

    public static boolean isFirstRun(Context cxt) {
        ensureInit(cxt);
        // Defaults to true, so a fresh install reports a first run until setFirstRun(false) is
        // saved.
        return mSharedPreferences.getBoolean(FIRST_RUN, true);
    }

    public static void setCheckMac(Context cxt, boolean checkmac) {
        ensureInit(cxt);
        mSharedPreferences.edit().putBoolean(IS_CHECK, checkmac).commit();
    }


    public static void setWeekOfYear(Context cxt, int weekOfYear) {
        ensureInit(cxt);
        // The week number is whatever the caller passes. getWeekOfYear returns 1 when unset.
        mSharedPreferences.edit().putInt(WEEK_OF_YEAR, weekOfYear).commit();
    }

    public static int getWeekOfYear(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getInt(WEEK_OF_YEAR, 1);
    }

    public static void setMacAddress(Context cxt, String addr) {
        ensureInit(cxt);
        mSharedPreferences.edit().putString(MAC_ADDRESS, addr).commit();
    }

    public static String getMacAddress(Context cxt) {
        ensureInit(cxt);
        // When no address is saved this returns a fixed fallback string rather than "" or null, so
        // callers cannot detect the unset case by checking for empty.
        return mSharedPreferences.getString(MAC_ADDRESS, "70:f3:95:c4:21:2d");
    }

    public static void setResponse(Context cxt, String response){
        ensureInit(cxt);
        // Caches a raw server response string. resetSharedPreferences copies it across its clear.
        mSharedPreferences.edit().putString(WEB_RESPONSE, response).commit();
    }

    public static String getResponse(Context cxt){
        ensureInit(cxt);
        // Returns null when nothing is cached, so callers must check before parsing.
        return  mSharedPreferences.getString(WEB_RESPONSE, null);
    }

    public static void setResponseForAdd(Context cxt, String response){
        ensureInit(cxt);
        // The "for add" variants use their own literal keys, so this cached response stays apart
        // from the one under WEB_RESPONSE and neither overwrites the other.
        mSharedPreferences.edit().putString("web_response_for_add", response).commit();
    }
    public static String getResponseForAdd(Context cxt){
        ensureInit(cxt);
        return  mSharedPreferences.getString("web_response_for_add", null);
    }


    public static void setschoolResponse(Context cxt, String scresponse){
        ensureInit(cxt);
        // Cached school-list response. It is copied across resetSharedPreferences and set to "" by
        // resetSchoolInfo.
        mSharedPreferences.edit().putString(SCHOOL_RESPONSE, scresponse).commit();
    }

    public static String getschoolResponse(Context cxt){
        ensureInit(cxt);
        return  mSharedPreferences.getString(SCHOOL_RESPONSE, null);
    }

    public static void setschoolResponseForAdd(Context cxt, String scresponse){
        ensureInit(cxt);
        // Kept under a literal key, separate from SCHOOL_RESPONSE. resetSharedPreferences does not
        // copy it, so its clear removes it.
        mSharedPreferences.edit().putString("SCHOOL_RESPONSE_FOR_ADD", scresponse).commit();
    }

    public static String getschoolResponseForAdd(Context cxt){
        ensureInit(cxt);
        return  mSharedPreferences.getString("SCHOOL_RESPONSE_FOR_ADD", null);
    }
    public static void setAreaResponse(Context cxt, String scresponse){
        ensureInit(cxt);
        // Cached area response. It is copied across resetSharedPreferences and emptied by
        // resetSchoolInfo.
        mSharedPreferences.edit().putString(AREA_RESPONSE, scresponse).commit();
    }

    public static String getAreaResponse(Context cxt){
        ensureInit(cxt);
        return  mSharedPreferences.getString(AREA_RESPONSE, null);
    }
    public static void setAreaResponseForAdd(Context cxt, String scresponse){
        ensureInit(cxt);
        // Literal-key companion of the area response. resetSharedPreferences does not carry it
        // across its clear.
        mSharedPreferences.edit().putString("AREA_RESPONSE_FOR_ADD", scresponse).commit();
    }

    public static String getAreaResponseForAdd(Context cxt){
        ensureInit(cxt);
        return  mSharedPreferences.getString("AREA_RESPONSE_FOR_ADD", null);
    }

    public static void setWordHwResultResponse(Context cxt, String scresponse){
        ensureInit(cxt);
        // Stores the word-homework result string. getWordHwResultResponse returns null when unset.
        mSharedPreferences.edit().putString(WordHwResul, scresponse).commit();
    }

    public static String getWordHwResultResponse(Context cxt){
        ensureInit(cxt);
        return  mSharedPreferences.getString(WordHwResul, null);
    }

    public static void setProvinceName(Context cxt, String provincename){
        ensureInit(cxt);
        mSharedPreferences.edit().putString(PROVINCE_NAME, provincename).commit();
    }
    public static void setIntSharedPreInfo(Context cxt, String keyName, int keyValue) {
        ensureInit(cxt);
        // Generic int writer used for the four list-position keys and any other int the caller
        // names.
        mSharedPreferences.edit().putInt(keyName, keyValue).commit();
    }
    public static int getIntSharedPreInfo(Context cxt, String keyName){
        ensureInit(cxt);
        // Returns -1 for an absent key, the same value resetSchoolInfo writes to mark a position
        // as unset.
        return mSharedPreferences.getInt(keyName, -1);
    }
    public static String getProvinceName(Context cxt){
        ensureInit(cxt);
        // Returns "" when unset. resetSchoolInfo writes "" explicitly, so both cases read the
        // same.
        return mSharedPreferences.getString(PROVINCE_NAME, "");
    }

    public static void setCityName(Context cxt, String cityname){
        ensureInit(cxt);
        mSharedPreferences.edit().putString(CITY_NAME, cityname).commit();
    }
    public static String getCityName(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(CITY_NAME, "");
    }

    public static void setSchoolName(Context cxt, String schoolname){
        ensureInit(cxt);
        mSharedPreferences.edit().putString(SCHOOL_NAME, schoolname).commit();
    }
    public static String getSchoolName(Context cxt){
        ensureInit(cxt);
        // Returns "" when unset. saveLoginSchoolInfo and SaveLoginSchoolInfoForCihui both write
        // this key.
        return mSharedPreferences.getString(SCHOOL_NAME, "");
    }
    public static void setAreaName(Context cxt, String schoolname){
        ensureInit(cxt);
        mSharedPreferences.edit().putString(AREA_NAME, schoolname).commit();
    }
    public static String getAreaName(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(AREA_NAME, "");
    }
    public static void setSchoolId(Context cxt, String schoolid){
        ensureInit(cxt);
        mSharedPreferences.edit().putString(SCHOOL_ID, schoolid).commit();
    }
    public static String getSchoolId(Context cxt){
        ensureInit(cxt);
        // Returns null when unset, unlike the name getters, which return "". Callers must allow
        // for both forms.
        return mSharedPreferences.getString(SCHOOL_ID, null);
    }

    public static void setProvinceId(Context cxt, String provinceId) {
        ensureInit(cxt);
        mSharedPreferences.edit().putString(PROVINCE_ID, provinceId).commit();
    }

    public static String getProvinceId(Context cxt) {
        ensureInit(cxt);
        // Province, city and area ids default to null, while their name counterparts default to
        // "".
        return mSharedPreferences.getString(PROVINCE_ID, null);
    }

    public static void setCityId(Context cxt, String schoolid){
        ensureInit(cxt);
        mSharedPreferences.edit().putString(CITY_ID, schoolid).commit();
    }
    public static String getCityId(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(CITY_ID, null);
    }
    public static void setAreaId(Context cxt, String schoolid){
        ensureInit(cxt);
        mSharedPreferences.edit().putString(AREA_ID, schoolid).commit();
    }
    public static String getAreaId(Context cxt){
        ensureInit(cxt);
        // Returns null when no area id has been saved.
        return mSharedPreferences.getString(AREA_ID, null);
    }

    public static void setSchoolUrl(Context cxt, String schoolurl){
        ensureInit(cxt);
        // Writes the stored school URL. getSchoolUrl reads this key only on its second branch.
        mSharedPreferences.edit().putString(SCHOOL_URL, schoolurl).commit();
    }
    public static String getSchoolUrl(Context cxt){
        // The literal checked here is non-empty, so TextUtils.isEmpty is false and the method
        // returns that fixed base URL. The SCHOOL_URL and SCHOOL_URL_ORCODE entries are read only
        // on the other branch, where the application's getIsCrode() value of 2 selects
        // SCHOOL_URL_ORCODE and any other value selects SCHOOL_URL.
        String url = "";

        if(!TextUtils .isEmpty("http://sz.speaking.example/")){
            url="http://sz.speaking.example/";
        }
        else {
            AccentZApplication application = (AccentZApplication)cxt.getApplicationContext();
            if (application.getIsCrode() == 2) {
                ensureInit(cxt);
                url = mSharedPreferences.getString(SCHOOL_URL_ORCODE, null);
            }else {
                ensureInit(cxt);
                url = mSharedPreferences.getString(SCHOOL_URL, null);
            }
        }
        return  url;
    }
    public static void setSchoolUrlForOrCode(Context cxt, String schoolurl){
        ensureInit(cxt);
        // Writes the alternative URL that getSchoolUrl reads when getIsCrode() reports 2.
        mSharedPreferences.edit().putString(SCHOOL_URL_ORCODE, schoolurl).commit();
    }

    public static void setPcHomework(Context cxt, String pchomework){
        ensureInit(cxt);
        // Stores a raw string. getPcHomework returns null when unset.
        mSharedPreferences.edit().putString(PC_HOMEWORK, pchomework).commit();
    }
    public static String getPcHomework(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(PC_HOMEWORK, null);
    }
    public static void setUserName(Context cxt, String schoolname){
        ensureInit(cxt);
        // The user name is stored only in DesUtil-encrypted form. resetSharedPreferences reads it
        // through getUserName and writes it back through this method, so it stays encrypted.
        String result= DesUtil.eDesStr(schoolname);
        mSharedPreferences.edit().putString(USER_NAME, result).commit();
    }
    public static String getUserName(Context cxt){
        ensureInit(cxt);
        String info= mSharedPreferences.getString(USER_NAME, null);
        String result= DesUtil.dDesStr(info);
        return result;
    }
    public static void setUserPwd(Context cxt, String pwd){
        ensureInit(cxt);
        String result= DesUtil.eDesStr(pwd);
        mSharedPreferences.edit().putString(USER_PWD, result).commit();
    }
    public static String getUserPwd(Context cxt){
        // Decrypts the stored password. When the plain text is non-empty and at most 20 characters
        // long, it returns MD5.getMessageDigestForString of it instead. Example: a 6-character
        // password comes back as its digest, while a 25-character stored value comes back
        // unchanged.
        ensureInit(cxt);
        String info= mSharedPreferences.getString(USER_PWD, null);
        String result= DesUtil.dDesStr(info);
        // Values longer than 20 characters skip hashing. If the digest returned by MD5 is longer
        // than 20 characters, a stored digest is therefore not hashed a second time when read
        // again.
        if(!TextUtils.isEmpty(result) && result.length()<=20){
            result = MD5.getMessageDigestForString(result);
        }
        return result;
    }
    public static String getUserPwdR(Context cxt){
        // Returns the decrypted password exactly as stored, with no hashing, unlike getUserPwd.
        ensureInit(cxt);
        String info= mSharedPreferences.getString(USER_PWD, null);
        String result= DesUtil.dDesStr(info);
        return result;
    }
    //测试账号
    public static void setIsTester(Context cxt,String isTester){
        // The tester flag is a string. getIsTester returns "0" when nothing has been saved.
        ensureInit(cxt);
        mSharedPreferences.edit().putString(IS_TESTER, isTester).commit();
    }
    public static void setLoginId(Context cxt, String loginId) {
        ensureInit(cxt);
        // Login id is stored in plain text, unlike the login name and password.
        mSharedPreferences.edit().putString(LOGIN_ID, loginId).commit();
    }
    public static String getLoginId(Context cxt) {
        ensureInit(cxt);
        String info= mSharedPreferences.getString(LOGIN_ID, null);
        return info;
    }
    public static String getIsTester(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(IS_TESTER, "0");
    }

    public static void setLoginTokenuserid(Context cxt, String schoolname){
        ensureInit(cxt);
        // Stored unencrypted. getLoginTokenuserid returns null when unset.
        mSharedPreferences.edit().putString(LOGIN_TOKEN_ID, schoolname).commit();
    }
    public static String getLoginTokenuserid(Context cxt){
        ensureInit(cxt);
        String info= mSharedPreferences.getString(LOGIN_TOKEN_ID, null);
        return info;
    }

    public static void setLoginName(Context cxt, String schoolname){
        ensureInit(cxt);
        // The login name is kept apart from USER_NAME and also goes through DesUtil.
        // clearLoignUserNameAndUserPwd and resetSchoolInfo overwrite it with "".
        String result= DesUtil.eDesStr(schoolname);
        mSharedPreferences.edit().putString(LOGIN_NAME, result).commit();
    }
    public static String getLoginName(Context cxt){
        ensureInit(cxt);
        String info= mSharedPreferences.getString(LOGIN_NAME, null);
        String result= DesUtil.dDesStr(info);
        return result;
    }
    public static void setLoginPwd(Context cxt, String schoolname){
        ensureInit(cxt);
        // The login password is encrypted like the user password. getLoginPwd decrypts it without
        // the MD5 step that getUserPwd applies.
        String result= DesUtil.eDesStr(schoolname);
        mSharedPreferences.edit().putString(LOGIN_PWD, result).commit();
    }
    public static String getLoginPwd(Context cxt){
        ensureInit(cxt);
        String info= mSharedPreferences.getString(LOGIN_PWD, null);
        String result= DesUtil.dDesStr(info);
        return result;
    }

    public static void setApkMd5(Context cxt, String schoolname){
        ensureInit(cxt);
        // Stored as given, unencrypted. getApkMd5 returns null when unset.
        mSharedPreferences.edit().putString(APK_MD5, schoolname).commit();
    }
    public static String getApkMd5(Context cxt){
        ensureInit(cxt);
        String info= mSharedPreferences.getString(APK_MD5, null);
        return info;
    }
    public static void setIsPwdMD5(Context cxt, boolean is) {
        ensureInit(cxt);
        // Returns false from getIsPwdMD5 until a value is saved.
        mSharedPreferences.edit().putBoolean(IS_PWD_MD5,is).commit();
    }
    public static Boolean getIsPwdMD5(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(IS_PWD_MD5, false);
    }


    public static void setIsPwdExpired(Context cxt, boolean is) {
        ensureInit(cxt);
        // Same boolean pattern. getIsPwdExpired returns false when unset.
        mSharedPreferences.edit().putBoolean(IS_PWD_EXPIRED,is).commit();
    }
    public static Boolean getIsPwdExpired(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(IS_PWD_EXPIRED, false);
    }
    public static void setVersioncode(Context cxt, int code){
        ensureInit(cxt);
        // The stored version code is what resetSharedPreferences compares against its thresholds.
        mSharedPreferences.edit().putInt(VERSION_CODE, code).commit();
    }
    public static int getVersioncode(Context cxt){
        ensureInit(cxt);
        // Defaults to 100 when never written. In resetSharedPreferences, 100 is below the first
        // threshold of 556, so an install that never stored a code takes the full-clear branch.
        return mSharedPreferences.getInt(VERSION_CODE, 100);
    }

    public static void setmacVualue(Context cxt, String code){
        ensureInit(cxt);
        // Kept under the public macVualue key, separate from MAC_ADDRESS. getmacVualue returns
        // null when unset.
        mSharedPreferences.edit().putString(macVualue, code).commit();
    }
    public static String getmacVualue(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(macVualue, null);
    }
    public static void setFollowModeScrect(Context cxt, String model){
        ensureInit(cxt);
        // The SCRECET_MODEL_FOWLLOW constant is declared a little further down the class.
        // getFollowModelScrect returns "0" when unset.
        mSharedPreferences.edit().putString(SCRECET_MODEL_FOWLLOW, model).commit();
    }
    public static String getFollowModelScrect(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(SCRECET_MODEL_FOWLLOW, "0");
    }

    public static void setAuthSwich(Context cxt,String model){
        ensureInit(cxt);
        // The switch is a string. getAuthSwich returns "0" when unset.
        mSharedPreferences.edit().putString(AUTH_SWICH, model).commit();
    }
    public static String getAuthSwich(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(AUTH_SWICH, "0");
    }

    public static void setAuthVaild(Context cxt,int model){
        ensureInit(cxt);
        // The int and string halves of this setting are kept under separate keys and read
        // independently.
        mSharedPreferences.edit().putInt(AUTH_SWICH_VAILD, model).commit();
    }
    public static int getAuthVaild(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getInt(AUTH_SWICH_VAILD, 0);
    }

    public static void setAuthVaildContent(Context cxt,String model){
        ensureInit(cxt);
        mSharedPreferences.edit().putString(AUTH_SWICH_Content, model).commit();
    }
    public static String getAuthVaildContent(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(AUTH_SWICH_Content, "");
    }


    public static void setVideoUrl(Context cxt, String url) {
        ensureInit(cxt);
        // Written with apply(). getVideoUrl returns "" when unset.
        mSharedPreferences.edit().putString(VIDEO_URL, url).apply();
    }

    public static String getVideoUrl(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(VIDEO_URL, "");
    }
    public static void setDictationImp(Context cxt, boolean model){
        ensureInit(cxt);
        // Uses the literal key "setDictationImp". The getter defaults to true, so the feature
        // reads as on until it is switched off.
        mSharedPreferences.edit().putBoolean("setDictationImp", model).commit();
    }
    public static boolean getDictationImp(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean("setDictationImp", true);
    }
    private static final String SCRECET_MODEL = "model_screcet";
    private static final String SCRECET_MODEL_ALREADYSELECT = "model_screcet_ALREADYSELECT";
    private static final String SCRECET_MODEL_FOWLLOW = "SCRECET_MODEL_FOWLLOW";
    /**
     * Key behind setisPreDown and getisPreDown.
     */
    private static final String SDCARD = "SDCARD";
    private static final String BORDER_VERSION_CODE = "border_version_code";
    private static final String FANTING_AUDIO_POSITION = "fanting_audio_position";
    private static final String FANTING_DOWNLOAD_ID = "fanting_download_id";
    private static final String Feedback= "Feedback";
    private static final String Feedbackipone= "Feedbackipone";
    private static final String FANTING_DOWNLOAD_JSON = "fanting_download_json";
    private static final String HomepicJson = "HomepicJson";
    private static final String TwoMinutesHomeJson = "TwoMinutHomeJson";
    public static void setModelScrect(Context cxt, String model){
        ensureInit(cxt);
        // Stores the difficulty label as a string. clearFeedbackState removes it, after which
        // getModelScrect returns its fixed default label again.
        mSharedPreferences.edit().putString(SCRECET_MODEL, model).commit();
    }
    public static String getModelScrect(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(SCRECET_MODEL, "中等难度");
    }

    public static void setAlreadySelect(Context cxt,String key, boolean alreadySelect){
        ensureInit(cxt);
        // The key joins a literal prefix, a hyphen and the caller's key: key "en" gives
        // "model_screcet_ALREADYSELECT-en". The result is false until set for that key.
        mSharedPreferences.edit().putBoolean("model_screcet_ALREADYSELECT"+"-"+key,alreadySelect ).commit();
    }
    public static boolean getAlreadySelect(Context cxt,String key){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean("model_screcet_ALREADYSELECT"+"-"+key, false);
    }

    public static void setPassScore(Context cxt, int score, String key){
        ensureInit(cxt);
        // The score goes under the caller's key, but getPassScore reads under
        // Commutil.getPassScoreKey(cxt). A caller must pass that same key for the value to be read
        // back, as resetSharedPreferences does.
        mSharedPreferences.edit().putInt(key, score).commit();
    }
    public static int getPassScore(Context cxt){
        ensureInit(cxt);
        // The fallback depends on the school type, which itself defaults to "1". Type "1" or an
        // unset type gives 60; any other type, for example "2" with no stored score, gives 75.
        if("1".equals(getSchoolType(cxt))){

            return mSharedPreferences.getInt(Commutil.getPassScoreKey(cxt),60);
        }
        else{
            return mSharedPreferences.getInt(Commutil.getPassScoreKey(cxt),75);}
    }

    public static boolean getAudionsShutle(Context cxt){
        ensureInit(cxt);
        // Defaults to false until setAudionsShutle saves a value.
        return mSharedPreferences.getBoolean(AUTIONS_SHUTLLE, false);
    }

    public static void setAudionsShutle(Context cxt, boolean defult){
        ensureInit(cxt);
        mSharedPreferences.edit().putBoolean(AUTIONS_SHUTLLE, defult).commit();
    }

    public static boolean getAudions(Context cxt){
        ensureInit(cxt);
        // Separate from the shuttle flag above; both default to false.
        return mSharedPreferences.getBoolean(AUTIONS, false);
    }

    public static void setAudions(Context cxt, boolean defult){
        ensureInit(cxt);
        mSharedPreferences.edit().putBoolean(AUTIONS, defult).commit();
    }


    public static boolean getisHolidayHomework(Context cxt){
        ensureInit(cxt);
        // Defaults to false, so no holiday homework is assumed until set.
        return mSharedPreferences.getBoolean(HOLIDAY_HOMEWORK, false);
    }
    public static void setisHolidayHomework(Context cxt, boolean defult){
        ensureInit(cxt);
        mSharedPreferences.edit().putBoolean(HOLIDAY_HOMEWORK, defult).commit();
    }

    public static void setDefaultButton(Context cxt, String defult){
        ensureInit(cxt);
        // Stored as a string label. After clearFeedbackState removes it, getDefaultButton returns
        // its fixed default label.
        mSharedPreferences.edit().putString(DEFULT_START, defult).commit();
    }
    public static String getDefaultButton(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(DEFULT_START, "跟读");
    }

    public static void setgenduAnryMode(Context cxt,int defult) {
        ensureInit(cxt);
        // The student id is appended with no separator, for example "anry_mode_follow123". Each
        // student keeps a separate value, and getgenduAnryMode defaults to 1.
        mSharedPreferences.edit().putInt(ANRY_MODE_FOLLOW + getStuId(cxt), defult).commit();
    }
    public static int getgenduAnryMode(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getInt(ANRY_MODE_FOLLOW+getStuId(cxt), 1);
    }

    public static void setHomeworkMoren(Context cxt,int defult) {
        ensureInit(cxt);
        // Also per student with no separator, such as "homeworkmoren123". getHomeworkMoren
        // defaults to 1.
        mSharedPreferences.edit().putInt(HOMEWORKMORENSTATE + getStuId(cxt), defult).commit();
    }
    public static int getHomeworkMoren(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getInt(HOMEWORKMORENSTATE+getStuId(cxt), 1);
    }

    public static void setRecordTime(Context cxt,int defult,String key) {
        ensureInit(cxt);
        // Key comes from the caller. resetSharedPreferences passes Commutil.getRcoredKey(cxt) both
        // when reading and when writing this value.
        mSharedPreferences.edit().putInt(key, defult).commit();
    }
    public static int getRecordTime(Context cxt,String key){
        ensureInit(cxt);
        // Returns -1 when nothing is stored under that key.
        return mSharedPreferences.getInt(key, -1);
    }

    public static void setChangeLoginInfo(Context cxt, String is){
        ensureInit(cxt);
        // The account-switch list is kept as DesUtil-encrypted JSON. saveUserInfoForChangeAcount
        // reads and writes it through this pair of methods.
        String result= DesUtil.eDesStr(is);
        mSharedPreferences.edit().putString(CHANGE_LOGIN_INFO, result).commit();
    }
    public static String getChangeLoginInfo(Context cxt){
        ensureInit(cxt);
        // Falls back to "" before decryption when the key is absent.
        String info= mSharedPreferences.getString(CHANGE_LOGIN_INFO, "");
        String result= DesUtil.dDesStr(info);
        return result;
    }

    public static void saveUserInfoForChangeAcount(Context context, UserModel userModel) {
        // Loads the stored account list, decrypted, as JSON. If the list is missing or empty it
        // starts a new one-element list with the given user; otherwise it replaces the first entry
        // with that user. The result is serialized and saved encrypted again.
        Gson gson = new Gson();
        String infos = getChangeLoginInfo(context);
        try {
            // Gson returns null for an empty input string, so an absent value reaches the null
            // check below rather than throwing.
            ArrayList<UserModel> userlist = gson.fromJson(infos, new TypeToken<ArrayList<UserModel>>() {}.getType());
            if(userlist==null||userlist.size()==0){
                // A null or empty list clears the stored value, so the check below sees an empty
                // string and builds a fresh one-element list.
                setChangeLoginInfo(context,"");
            }
            String json;
            if (TextUtils.isEmpty(getChangeLoginInfo(context))){
                ArrayList<UserModel> userlist1= new ArrayList<>();
                userlist1.add(userModel);
                json = gson.toJson(userlist1);
            }
            else {
                // Only index 0 is replaced; the other entries stay as parsed and nothing is
                // appended. Example: a stored list of [A, B] saved with C becomes [C, B].
                userlist.set(0,userModel);

                json = gson.toJson(userlist);
            }
            MyLog.e("UserInfo","类名===LoginActivity===方法名===saveUserInfoForChangeAcount: "+json);
            setChangeLoginInfo(context, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setFreeHand(Context cxt, boolean is){
        ensureInit(cxt);
        // clearState removes this key, after which isFreeHand falls back to its default of true.
        mSharedPreferences.edit().putBoolean(FREE_HAND,is ).commit();
    }
    public static boolean isFreeHand(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(FREE_HAND, true);
    }

    public static void setisPreDown(Context cxt, boolean is){
        ensureInit(cxt);
        // The flag is stored under the SDCARD key. getisPreDown returns false when unset.
        mSharedPreferences.edit().putBoolean(SDCARD, is).commit();
    }
    public static boolean getisPreDown(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(SDCARD, false);
    }

    public static void setlsAndKs(Context cxt, boolean is){
        ensureInit(cxt);
        // The LS_ZN flag defaults to true and is one of the four flags that clearState removes.
        mSharedPreferences.edit().putBoolean(LS_ZN, is).commit();
    }
    public static boolean islsAndKs(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(LS_ZN, true);
    }

    public static void setFastModel(Context cxt,boolean is){
        ensureInit(cxt);
        // Defaults to false and is also removed by clearState.
        mSharedPreferences.edit().putBoolean(FAST_MODE,is ).commit();
    }
    public static boolean isFastModel(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(FAST_MODE, false);
    }
    public static void setTongduModel(Context cxt,boolean is){
        ensureInit(cxt);
        // The TONG_DU_MODE flag defaults to false. clearState does not remove it, unlike the other
        // mode flags.
        mSharedPreferences.edit().putBoolean(TONG_DU_MODE,is ).commit();
    }
    public static boolean isTongduModel(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(TONG_DU_MODE, false);
    }
    public static void setBeiSong(Context cxt,boolean is){
        ensureInit(cxt);
        // Defaults to false and is removed by clearState.
        mSharedPreferences.edit().putBoolean(BEI_SONG,is ).commit();
    }
    public static boolean isBeiSong(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(BEI_SONG, false);
    }
    public static void setNoPayMode(Context cxt,int is){
        ensureInit(cxt);
        // Stores a view id as an int. clearStateNoPay removes it, and the getter's fallback then
        // applies again.
        mSharedPreferences.edit().putInt(NOPAY_MODE,is ).commit();
    }
    public static int getNoPayMode(Context cxt) {
        ensureInit(cxt);
        // With nothing stored, the fallback depends on the class trial state. State "2" selects
        // R.id.lyms_iv_select, and any other state, including the "" default, selects
        // R.id.ldms_iv_select.
        String classState = getClassTrialState(cxt);
        // getClassTrialState never returns null here because its default is "", so calling equals
        // on it cannot throw.
        if(classState.equals("2")){
            return mSharedPreferences.getInt(NOPAY_MODE, R.id.lyms_iv_select);
        }else{
            return mSharedPreferences.getInt(NOPAY_MODE, R.id.ldms_iv_select);
        }
    }

    private static final String SOUND_EFFECT="sound_effect";

    public static void setSoundEffect(Context cxt, boolean show) {
        ensureInit(cxt);
        // Defaults to true, so sound effects play until they are switched off.
        mSharedPreferences.edit().putBoolean(SOUND_EFFECT, show).commit();
    }
    public static boolean isPlaySoundEffect(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(SOUND_EFFECT, true);
    }

    public static void setVoiceNotice(Context cxt,boolean show){
        ensureInit(cxt);
        // Written with apply(). isPlayVoiceNotice defaults to false, the opposite of the
        // sound-effect flag.
        mSharedPreferences.edit().putBoolean(VOICE_NOTICE, show).apply();
    }
    public static boolean isPlayVoiceNotice(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(VOICE_NOTICE, false);
    }

    public static void setRemindStudy(Context cxt, boolean show) {
        ensureInit(cxt);
        // Defaults to true until setRemindStudy(false) is saved.
        mSharedPreferences.edit().putBoolean(REMIND_STUDY, show).commit();
    }

    public static boolean isRemindStudy(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(REMIND_STUDY, true);
    }

    public static void setStuName(Context cxt, String StuName){
        ensureInit(cxt);
        // Stored as given. getStuName returns null when unset, and resetSharedPreferences copies
        // it across its clear.
        mSharedPreferences.edit().putString(STU_NAME, StuName).commit();
    }
    public static String getStuName(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(STU_NAME, null);
    }

    public static void setHuanxinCode(Context cxt, int StuName){
        ensureInit(cxt);
        // The code is an int under a fixed key. getHuanxinCode returns 0 when unset.
        mSharedPreferences.edit().putInt(HUAN_XIN_DENG_LU, StuName).commit();
    }
    public static int getHuanxinCode(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getInt(HUAN_XIN_DENG_LU, 0);
    }
    public static void setStuId(Context cxt, String StuId){
        ensureInit(cxt);
        // Changing the student id switches every per-student key in this class to that student's
        // entries. Values saved under the previous id stay in storage and are not moved.
        mSharedPreferences.edit().putString(STU_ID, StuId).commit();
    }
    public static String getStuId(Context cxt){
        ensureInit(cxt);
        // Defaults to "0", so before any student is stored, all per-student keys resolve to their
        // "0" form, for example "interfow_0".
        return mSharedPreferences.getString(STU_ID, "0");
    }

    public static void setClassId(Context cxt, String ClassId){
        ensureInit(cxt);
        // Class id is a string. getClassId returns "" when unset.
        mSharedPreferences.edit().putString(CLASS_ID, ClassId).commit();
    }
    public static String getClassId(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(CLASS_ID, "");
    }

    public static void setSchoolType(Context cxt, String schoolType) {
        ensureInit(cxt);
        // The school type drives the fallback pass score in getPassScore.
        mSharedPreferences.edit().putString(SCHOOl_TYPE, schoolType).commit();
    }

    public static String getSchoolType(Context cxt) {
        ensureInit(cxt);
        // Defaults to "1", which makes getPassScore fall back to 60.
        return mSharedPreferences.getString(SCHOOl_TYPE, "1");
    }

    public static void setEntranceTag(Context cxt, boolean tag) {
        ensureInit(cxt);
        // Written with apply(). getEntranceTag returns false when unset.
        mSharedPreferences.edit().putBoolean(Entrance_Tag, tag).apply();
    }

    public static boolean getEntranceTag(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(Entrance_Tag, false);
    }
    public static void setIsChangeImg(Context cxt, boolean schoolType) {
        ensureInit(cxt);
        // Defaults to true in getIsChangeImg until set otherwise.
        mSharedPreferences.edit().putBoolean(IS_CHANGE_IMG, schoolType).commit();
    }

    public static boolean getIsChangeImg(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(IS_CHANGE_IMG, true);
    }
    
    public static void setEasyMode(Context cxt, String schoolType) {
        ensureInit(cxt);
        // Uses the literal key "fowllow_easy_mode". getEasyMode returns "0" when unset.
        mSharedPreferences.edit().putString("fowllow_easy_mode", schoolType).commit();
    }

    public static String getEasyMode(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString("fowllow_easy_mode", "0");
    }

    public static void setdomainType(Context cxt, int schoolType){
        ensureInit(cxt);
        // Int setting. getdomainType returns 1 when unset.
        mSharedPreferences.edit().putInt(DOMAINTYPE, schoolType).commit();
    }
    public static int getdomainType(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getInt(DOMAINTYPE, 1);
    }

    public static void setInterFow(Context cxt, int schoolType){
        ensureInit(cxt);
        // Per student with an underscore, for example "interfow_123". getInterFow defaults to 1.
        mSharedPreferences.edit().putInt(INTERFOW+"_"+getStuId(cxt), schoolType).commit();
    }
    public static int getInterFow(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getInt(INTERFOW+"_"+getStuId(cxt), 1);
    }

    public static void setweekInterFow(Context cxt, int schoolType){
        ensureInit(cxt);
        // Per-student week value, for example "interfowweek_123", defaulting to 0.
        mSharedPreferences.edit().putInt(INTERFOWWEEK+"_"+getStuId(cxt), schoolType).commit();
    }
    public static int getweekInterFow(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getInt(INTERFOWWEEK+"_"+getStuId(cxt), 0);
    }

    public static void setFowTimeStart(Context cxt, long schoolType){
        ensureInit(cxt);
        // Per-student start time stored as a long, for example "interfowtime_123". getFowTimeStart
        // returns 0 when unset.
        mSharedPreferences.edit().putLong(INTERFOWTIME+"_"+getStuId(cxt), schoolType).commit();
    }
    public static long getFowTimeStart(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getLong(INTERFOWTIME+"_"+getStuId(cxt), 0);
    }

    public static void setparentsTelephone(Context cxt,String schoolType){
        ensureInit(cxt);
        // Phone number stored as given. getparentsTelephone returns "0" when unset.
        mSharedPreferences.edit().putString(ParentsTelephone, schoolType).commit();
    }
    public static String getparentsTelephone(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(ParentsTelephone, "0");
    }

    public static void setpauseSwitch(Context cxt, int schoolType) {
        ensureInit(cxt);
        // The key is the public pauseSwitch constant. getpauseSwitch returns 0 when unset.
        mSharedPreferences.edit().putInt(pauseSwitch, schoolType).commit();
    }

    public static int getpauseSwitch(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getInt(pauseSwitch, 0);
    }

    public static void set53Switch(Context cxt, String value) {
        ensureInit(cxt);
        // Stored as a string. get53Switch returns "0" when unset.
        mSharedPreferences.edit().putString(SWITCH_53, value).commit();
    }

    public static String get53Switch(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(SWITCH_53, "0");
    }

    public static void setClassTrialState(Context cxt, String trialState) {
        ensureInit(cxt);
        // getNoPayMode and resetSharedPreferences both branch on whether this value equals "2".
        mSharedPreferences.edit().putString(CLASS_TRIAL_STATE, trialState).commit();
    }

    public static String getClassTrialState(Context cxt) {
        ensureInit(cxt);
        // Defaults to "", which is never "2", so an unset state takes the non-trial branches.
        return mSharedPreferences.getString(CLASS_TRIAL_STATE, "");
    }
    private static final String weiXinUrl="weixinUrl";
    public static void setWeixinUrl(Context cxt, String trialState) {
        ensureInit(cxt);
        // Stored as given. getWeixinUrl returns "" when unset.
        mSharedPreferences.edit().putString(weiXinUrl, trialState).commit();
    }

    public static String getWeixinUrl(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(weiXinUrl, "");
    }


    private static final String showResultSwitch="showResultSwitch";
    public static void setshowResultSwitch(Context cxt, int trialState) {
        ensureInit(cxt);
        // Int switch. getshowResultSwitch returns 0 when unset.
        mSharedPreferences.edit().putInt(showResultSwitch, trialState).commit();
    }

    public static int getshowResultSwitch(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getInt(showResultSwitch, 0);
    }


    public static void setDomainName(Context cxt, String DName){
        ensureInit(cxt);
        // The domain name is stored apart from DOMAIN_D, the domain code that setDomain writes.
        mSharedPreferences.edit().putString(DOMAIN_NAME, DName).commit();
    }

    public static String getDomainName(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(DOMAIN_NAME, "");
    }

    public static void setDomain(Context cxt, String Domain){
        ensureInit(cxt);
        // Holds the domain code. saveLoginSchoolInfo and resetSharedPreferences both set it to the
        // school id, and setCourseTaskState compares it with a fixed code.
        mSharedPreferences.edit().putString(DOMAIN_D, Domain).commit();
    }
    public static String getDomain(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(DOMAIN_D, "");
    }

    public static void setHwid(Context cxt, int show) {
        ensureInit(cxt);
        // Write-only in this class; no getter here reads HW_ID.
        mSharedPreferences.edit().putInt(HW_ID, show).commit();
    }

    public static void setThishi(Context cxt, boolean show) {
        ensureInit(cxt);
        // The literal prefix is joined directly with the student id, for example
        // "fowllow_this_title_123". getNeedThishi defaults to true for a student who has not set
        // it.
        mSharedPreferences.edit().putBoolean("fowllow_this_title_" + AccentZSharedPreferences.getStuId(cxt), show).commit();
    }

    public static boolean getNeedThishi(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean("fowllow_this_title_" + AccentZSharedPreferences.getStuId(cxt), true);
    }

    public static void setShowTranslate(Context cxt, boolean show){
        ensureInit(cxt);
        // Defaults to true. clearFeedbackState removes the key, which restores that default, and
        // resetSharedPreferences copies the value across its clear.
        mSharedPreferences.edit().putBoolean(SHOW_TRANSLATE, show).commit();
    }
    public static boolean isShowTrans(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(SHOW_TRANSLATE, true);
    }

    public static void setLongMode(Context cxt, boolean show){
        ensureInit(cxt);
        // SHOW_LONG_MODE plus the student id with no separator, so each student has a separate
        // flag. resetSharedPreferences restores this only after the student id, so it lands under
        // the same student.
        mSharedPreferences.edit().putBoolean(SHOW_LONG_MODE+getStuId(cxt), show).commit();
    }

    public static boolean isopenLongmode(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(SHOW_LONG_MODE+getStuId(cxt), false);// 默认关闭
    }

    public static void setBookID(Context cxt, long id){
        ensureInit(cxt);
        // getBookID returns 59 when nothing is stored.
        mSharedPreferences.edit().putLong(CHOOSEN_BOOK_ID, id).commit();
    }
    public static void setFowlloPracticeID(Context cxt, long id){
        ensureInit(cxt);
        // getFowwloPracticeID returns 896 when nothing is stored.
        mSharedPreferences.edit().putLong(FOWLLOW_HOMEWORK_ID, id).commit();
    }
    public static long getFowwloPracticeID(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getLong(FOWLLOW_HOMEWORK_ID, 896);
    }
    public static void setAuditionBookID(Context cxt, long id){
        ensureInit(cxt);
        // getAuditionBookID returns 59 when nothing is stored.
        mSharedPreferences.edit().putLong(AUDITIONS_BOOK_ID, id).commit();
    }
    public static long getAuditionBookID(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getLong(AUDITIONS_BOOK_ID, 59);
    }
    public static void setLessonID(Context cxt, long id){
        ensureInit(cxt);
        // getLessonID returns 896 when nothing is stored; resetSharedPreferences writes the read
        // value back, so a default becomes an explicit stored value.
        mSharedPreferences.edit().putLong(CHOOSEN_LESSON_ID, id).commit();
    }
    public static long getLessonID(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getLong(CHOOSEN_LESSON_ID, 896);
    }
    public static void setFollowKind(Context cxt, String id){
        ensureInit(cxt);
        // The kind is a free string. getFollowKind returns "0#0" when unset.
        mSharedPreferences.edit().putString(Follow_kind, id).commit();
    }
    public static String getFollowKind(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(Follow_kind, "0#0");
    }
    public static void setAuditionsLessonID(Context cxt, long id){
        ensureInit(cxt);
        // getAuditionsLessonID returns 1 when nothing is stored.
        mSharedPreferences.edit().putLong(AUDITIONS_LESSON_ID, id).commit();
    }
    public static long getAuditionsLessonID(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getLong(AUDITIONS_LESSON_ID, 1);
    }

    public static void setisAlreadySecret(Context cxt, boolean id){
        ensureInit(cxt);
        // Boolean under the see_alread_sercet key. isAlreadySecret returns false when unset.
        mSharedPreferences.edit().putBoolean(see_alread_sercet, id).commit();
    }
    public static boolean isAlreadySecret(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(see_alread_sercet, false);
    }

    public static void setIsAgreePrivacy(Context cxt, boolean value){
        ensureInit(cxt);
        // Defaults to false, so privacy consent reads as not given until it is saved.
        mSharedPreferences.edit().putBoolean(IS_AGREE_PRIVACY, value).commit();
    }
    public static boolean getIsAgreePrivacy(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(IS_AGREE_PRIVACY, false);
    }

    public static void setLessonIDL(Context cxt, long id){
        ensureInit(cxt);
        // getLessonIDL is package-private and returns 1 when unset.
        mSharedPreferences.edit().putLong(CHOOSEN_LESSON_ID_L, id).commit();
    }
    static long getLessonIDL(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getLong(CHOOSEN_LESSON_ID_L, 1);
    }
    public static long getBookID(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getLong(CHOOSEN_BOOK_ID, 59);
    }
    public static void setBookIDL(Context cxt, long id){
        ensureInit(cxt);
        // Write-only in this class; no getter here reads CHOOSEN_BOOK_ID_L.
        mSharedPreferences.edit().putLong(CHOOSEN_BOOK_ID_L, id).commit();
    }


    private static final String DISPLAY_MODEL="display_model";
    /**
     * Returns 2 when unset.
     */
    public static int getDisplayModel(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getInt(DISPLAY_MODEL, 2);
    }

    public static void setBookName(Context cxt, String uName){
        ensureInit(cxt);
        // getBookName returns a fixed default title when unset; resetSharedPreferences copies the
        // value inside its try block.
        mSharedPreferences.edit().putString(BOOK_NAME, uName).commit();
    }
    public static String getBookName(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(BOOK_NAME, "跟奥巴马学口语");
    }

    public static void setTime(Context cxt, String uReslut){
        ensureInit(cxt);
        // Time text is stored as a string without checking. getTime returns "" when unset.
        mSharedPreferences.edit().putString(TIME_RESLUT, uReslut).commit();
    }
    public static  String getTime(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(TIME_RESLUT, "");
    }
    public static void setFaileTime(Context cxt, String uReslut){
        ensureInit(cxt);
        // Kept under its own key, apart from TIME_RESLUT; getFaileTime returns "" when unset.
        mSharedPreferences.edit().putString(FTIME_RESLUT, uReslut).commit();
    }
    public static  String getFaileTime(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(FTIME_RESLUT, "");
    }
    public static void setLessonName(Context cxt, String uName){
        ensureInit(cxt);
        // getLessonName returns a fixed default name when unset.
        mSharedPreferences.edit().putString(LESSON_NAME, uName).commit();
    }
    public static String getLessonName(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(LESSON_NAME, "父亲节");
    }
    private static void setDayOfYear(Context cxt){
        // Records today's day of the year, 1 to 366, from the device's default calendar.
        // isOutOfDate calls it only after the three book lists have been cleared.
        ensureInit(cxt);
        Calendar calendar = Calendar.getInstance();
        mSharedPreferences.edit().putInt(DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)).commit();
    }
    public static boolean isOutOfDate(Context cxt){
        // Compares today's day of the year with the stored one, which reads -1 when never saved,
        // so the first call always returns true. On a mismatch it clears the three cached book
        // lists and stores today, so a second call on the same day returns false. The year is not
        // stored: day 45 of one year matches day 45 of the next.
        Calendar calendar = Calendar.getInstance();
        boolean outDate = !(calendar.get(Calendar.DAY_OF_YEAR) == getDayOfYear(cxt));
        if(outDate){
            clearBooksRecord(cxt, TODAY_RECOMMEND);
            clearBooksRecord(cxt, MY_BOOK);
            clearBooksRecord(cxt, ONLINE_STORE);
            setDayOfYear(cxt);
        }
        return outDate;
    }
    private static int getDayOfYear(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getInt(DAY_OF_YEAR, -1);
    }

    public static void saveBooksRecord(Context cxt, String jas, String tag){
        // Appends a record to the string kept under the tag, separating entries with "@". Example:
        // stored "a" plus "b" gives "a@b". A missing tag stores just "b"; a stored "" gives "@b",
        // because only null takes the else branch.
        ensureInit(cxt);
        String result = getBooksRecord(cxt, tag);
        if(result != null){
            result += "@" + jas;
        }else{
            result = jas;
        }
        mSharedPreferences.edit().putString(tag, result).commit();
    }

    public static void clearBooksRecord(Context cxt, String tag){
        ensureInit(cxt);
        // Removes the whole list for the tag, after which getBooksRecord returns null and the next
        // save starts a new list.
        mSharedPreferences.edit().remove(tag).commit();
    }
    public static String getBooksRecord(Context cxt, String tag){
        ensureInit(cxt);
        // Returns null when no records exist for the tag.
        return mSharedPreferences.getString(tag, null);
    }


    public static void resetSharedPreferences(Context cxt) {
        // When the stored version code is below 556, including the default of 100 when none was
        // saved, the whole main store is cleared. Otherwise the method copies a fixed set of
        // values into locals, clears the store and writes them back, so any key not copied here is
        // lost. The backUp store is not cleared in either case.
        int versionCode = getVersioncode(cxt);
        // getVersioncode has already called ensureInit, so the store is open when this check runs.
        if (versionCode < 556 && mSharedPreferences != null) {
            mSharedPreferences.edit().clear().commit();
        } else {
            // The download id and json are read from the main store through the private readers
            // and written to the backUp store, so they survive the clear below. The public getters
            // ending in 2 read that backUp copy.
            String json = getFanTingDownLoadID(cxt);
            // An empty main-store value is not copied, so a value already in the backUp store is
            // not overwritten with "".
            if (!TextUtils.isEmpty(json)) {
                setFanTingDownLoadID(cxt, json);
            }
            String json1 = getFanTingDownLoadJson(cxt);
            if (!TextUtils.isEmpty(json1)) {
                setFanTingDownLoadJson(cxt, json1);
            }

            // Snapshot phase. Every value restored after the clear must be read here first,
            // because after the clear each getter returns only its default.
            String provinceName = getProvinceName(cxt);
            String provinceId = getProvinceId(cxt);
            int provinceIndex = getIntSharedPreInfo(cxt, PROVINCE_NAME_ID);
            String cityName = getCityName(cxt);
            String cityId = getCityId(cxt);
            int cityIndex = getIntSharedPreInfo(cxt, CITY_NAME_ID);
            String webResponse = getResponse(cxt);

            String areaName = getAreaName(cxt);
            String areaId = getAreaId(cxt);
            int areaIIndex = getIntSharedPreInfo(cxt, AREA_NAME_ID);
            String areawebResponse = getAreaResponse(cxt);

            String schoolName = getSchoolName(cxt);
            int schoolIndex = getIntSharedPreInfo(cxt, SCHOOL_NAME_ID);
            String schoolId = getSchoolId(cxt);
            String schwebResponse = getschoolResponse(cxt);

            String usname = getUserName(cxt);
            // getUserPwd returns the digest for passwords of at most 20 characters, so setUserPwd
            // below stores that digest, encrypted, rather than the plain text.
            String usPwd = getUserPwd(cxt);
            // getSchoolUrl returns the fixed base URL while its tested literal is non-empty, and
            // that value is what setSchoolUrl writes back as SCHOOL_URL.
            String schurl = getSchoolUrl(cxt);
            String alias = getAlias(cxt);
            String loginName = getLoginName(cxt);
            String loginPwd = getLoginPwd(cxt);

            long last = getLessonID(cxt);
            long lode = getBookID(cxt);
            String lessonName = getLessonName(cxt);
            String bookName = getBookName(cxt);
            String stuName = getStuName(cxt);
            boolean guide = getReadGuide(cxt);
            String guide2 = getGuide(cxt);
            String shoolUrlCasheTime = getShoolUrlCasheTime(cxt);


            // The record time is read under the key Commutil.getRcoredKey computes now. It is
            // written back under the key that method computes after the clear.
            int hwid = getRecordTime(cxt, Commutil.getRcoredKey(cxt));
            String stuId = getStuId(cxt);

            int isPen = getCibiaoInfoIsPen(cxt);
            String staute ;
            String id ;
            String kind ;
            String kid ;
            // Starts at -1 so it keeps the unset value if a read inside the try throws before it
            // is assigned.
            int kname = -1;
            // If any of these per-student reads throws, for example when a stored value has
            // another type than the getter expects, the catch resets the three string values to ""
            // and staute to null.
            try{
                staute = getCibiaoInfoSeclect(cxt);
                id = getBookInfoSeclect(cxt);
                kind = getCibiaoInfoSeclectID(cxt);
                kid = getCibiaoBookInfoSeclectID(cxt);
                kname = getCibiaoBookInfoSeclectTy(cxt);
            }catch (Exception e){
                staute = null;
                id = "";
                kind ="";
                kid = "";
            }

            String classState = AccentZSharedPreferences.getClassTrialState(cxt);
            if(classState.equals("2")){
                AccentZSharedPreferences.setNoPayMode(cxt, R.id.lyms_iv_select);
            }

            boolean aulogin = getAutoLogin(cxt);

            boolean is = isopenLongmode(cxt);

            ensureInit(cxt);
            int passScore = getPassScore(cxt);
            boolean aftra = isShowTrans(cxt);
            String defult_start = getDefaultButton(cxt);

            // Reads the words-per-dictation value with "5" as fallback. After reset an unset value
            // becomes an explicit "5", so later readers with another default still see "5".
            String aWordTimes = getStringValue(cxt, DICTATION_AWORDTIMES,"5");
            if(mSharedPreferences != null){
                mSharedPreferences.edit().clear().commit();
            }

            // Student id is restored first because setLongMode and the per-student cibiao and
            // book-info setters below build their keys from getStuId. Written before it, they
            // would land under the "0" keys.
            setStuId(cxt,stuId);
            setRecordTime(cxt, hwid, Commutil.getRcoredKey(cxt));
            setPassScore(cxt, passScore, Commutil.getPassScoreKey(cxt));
            setShowTranslate(cxt, aftra);
            setDefaultButton(cxt, defult_start);
            setStringValue(cxt,DICTATION_AWORDTIMES, aWordTimes);
            setReadGuide(cxt, guide);
            setLongMode(cxt, is);


            setProvinceName(cxt, provinceName);
            setIntSharedPreInfo(cxt, PROVINCE_NAME_ID, provinceIndex);
            setProvinceId(cxt, provinceId);
            setCityName(cxt, cityName);
            setCityId(cxt, cityId);
            setResponse(cxt, webResponse);
            setIntSharedPreInfo(cxt, CITY_NAME_ID, cityIndex);

            setAreaName(cxt, areaName);
            setAreaId(cxt, areaId);
            setIntSharedPreInfo(cxt, AREA_NAME_ID, areaIIndex);
            setAreaResponse(cxt, areawebResponse);

            setSchoolName(cxt, schoolName);
            setIntSharedPreInfo(cxt, SCHOOL_NAME_ID, schoolIndex);
            setSchoolId(cxt, schoolId);
            // The domain is restored from the school id, not from the previous domain value, which
            // matches saveLoginSchoolInfo, where both come from the school's id.
            setDomain(cxt, schoolId);
            setschoolResponse(cxt, schwebResponse);



            setUserName(cxt, usname);
            setUserPwd(cxt, usPwd);
            setSchoolUrl(cxt, schurl);
            setAutoLogin(cxt, aulogin);
            setSchoolUrlCasheTime(cxt,shoolUrlCasheTime);
            if (versionCode < 454) {
                setLoginName(cxt, usname);
                setLoginPwd(cxt, usPwd);
            } else {
                setLoginName(cxt, loginName);
                setLoginPwd(cxt, loginPwd);
            }
            if (versionCode < 512) {
                setGuide(cxt, "0");
            } else {
                setGuide(cxt, guide2);
            }
            // These writes share one try with an empty catch. An exception in one skips the rest
            // of the block, so the alias, book name and lesson name are restored only if the
            // earlier writes succeed.
            try {
                setBookInfoSeclect(cxt, id);
                setCibiaoInfoSeclect(cxt, staute);
                setCibiaoInfoSeclectID(cxt, kind);
                setCibiaoInfoIsPen(cxt, isPen);
                setCibiaoBookInfoSeclectID(cxt, kid);
                setCibiaoBookInfoSeclectTy(cxt, kname);
                setAlias(cxt, alias);
                setBookName(cxt, bookName);
                setLessonName(cxt, lessonName);
            } catch (Exception e) {
            }


            if (last == Long.parseLong("896")) {
            }
            // Lesson id, book id and student name are written back as read, so a getter default
            // such as 896 or 59 becomes an explicit stored value.
            setLessonID(cxt, last);
            setBookID(cxt, lode);
            setStuName(cxt, stuName);
        }
    }

    /*
    未登陆状态、自动登陆的设置
     */
    private static final String CIHUIDAREN = "cihuidaren";
    public static void setAutoLogin(Context cxt, boolean value){
        ensureInit(cxt);
        // Uses the literal key "Login_auto". getAutoLogin returns false when unset, and
        // resetSchoolInfo and clearLoignUserNameAndUserPwd both set it to false.
        mSharedPreferences.edit().putBoolean("Login_auto", value).commit();
    }
    public static boolean getAutoLogin(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean("Login_auto", false);
    }

    /*
    背词模块两个模式临时存储数据
     */
    public static void set2MWordSelectInfo(Context context,String json){
        ensureInit(context);
        // The key is the student id followed by "cibiao_temp", for example "123cibiao_temp", so
        // each student keeps a separate copy.
        String key=getStuId(context)+CIBIAO_TEMP;
        mSharedPreferences.edit().putString(key, json).commit();
    }

    public static String get2MWordSelectInfo(Context context){
        ensureInit(context);
        String key=getStuId(context)+CIBIAO_TEMP;
        // Returns "" when the current student has no saved selection.
        return mSharedPreferences.getString(key,"");
    }




    private static final String CIBIAOINFO = "cibiaoinfo";
    private static final String CIBIAOINFOID = "cibiaoinfoid";
    private static final String CIBIAOINFOBOOKID = "cibiaoinfobook";
    private static final String CIBIAOINFOBOOKIDTY = "cibiaoinfobookty";
    private static final String BOOKINFO = "bookinfo";
    public static void setBookInfoSeclect(Context cxt,String response,String s){
        ensureInit(cxt);
        // The key joins the student id, "bookinfo" and the caller's suffix: student "123" and
        // suffix "A" give "123bookinfoA". resetSharedPreferences does not copy suffixed entries,
        // so its clear removes them.
        String key = getStuId(cxt) + BOOKINFO + s;
        mSharedPreferences.edit().putString(key,response).commit();
    }
    public static String getBookInfoSeclect(Context cxt,String st){
        ensureInit(cxt);
        String key = getStuId(cxt) + BOOKINFO + st;
        // Returns "" when nothing is stored for that student and suffix.
        return mSharedPreferences.getString(key,"");
    }

    public static void setBookInfoSeclect(Context cxt,String response){
        ensureInit(cxt);
        // Without a suffix the key is the student id plus "bookinfo". This is the only book-info
        // entry that resetSharedPreferences carries across its clear.
        String key = getStuId(cxt) + BOOKINFO;
        mSharedPreferences.edit().putString(key,response).commit();
    }
    public static String getBookInfoSeclect(Context cxt){
        ensureInit(cxt);
        String key = getStuId(cxt) + BOOKINFO;
        return mSharedPreferences.getString(key,"");
    }


    public static void setCibiaoBookInfoSeclectID(Context cxt,String response,String s){
        ensureInit(cxt);
        // Key layout matches the book-info methods: student id, the fixed part, then the suffix,
        // for example "123cibiaoinfobookA".
        String key = getStuId(cxt) + CIBIAOINFOBOOKID + s;
        mSharedPreferences.edit().putString(key,response).commit();
    }
    public static String getCibiaoBookInfoSeclectID(Context cxt,String st){
        ensureInit(cxt);
        String key = getStuId(cxt) + CIBIAOINFOBOOKID + st;
        return mSharedPreferences.getString(key,"");
    }

    public static void setCibiaoBookInfoSeclectID(Context cxt,String response){
        ensureInit(cxt);
        // Unsuffixed variant, which resetSharedPreferences copies across its clear.
        String key = getStuId(cxt) + CIBIAOINFOBOOKID;
        mSharedPreferences.edit().putString(key,response).commit();
    }
    public static String getCibiaoBookInfoSeclectID(Context cxt){
        ensureInit(cxt);
        String key = getStuId(cxt) + CIBIAOINFOBOOKID;
        return mSharedPreferences.getString(key,"");
    }

    public static void setCibiaoBookInfoSeclectTy(Context cxt,int response){
        ensureInit(cxt);
        // Int value under the student id plus "cibiaoinfobookty". getCibiaoBookInfoSeclectTy
        // returns -1 when unset.
        String key = getStuId(cxt) + CIBIAOINFOBOOKIDTY;
        mSharedPreferences.edit().putInt(key,response).commit();
    }
    public static int getCibiaoBookInfoSeclectTy(Context cxt){
        ensureInit(cxt);
        String key = getStuId(cxt) + CIBIAOINFOBOOKIDTY;
        return mSharedPreferences.getInt(key,-1);
    }


    public static void setCibiaoBookInfoSeclectTy(Context cxt,int response,String s){
        ensureInit(cxt);
        // Suffixed int variant, for example "123cibiaoinfobooktyA". It also returns -1 when unset,
        // and resetSharedPreferences does not copy it.
        String key = getStuId(cxt) + CIBIAOINFOBOOKIDTY+s;
        mSharedPreferences.edit().putInt(key,response).commit();
    }
    public static int getCibiaoBookInfoSeclectTy(Context cxt,String st){
        ensureInit(cxt);
        String key = getStuId(cxt) + CIBIAOINFOBOOKIDTY+st;
        return mSharedPreferences.getInt(key,-1);
    }


    public static void setCibiaoInfoSeclect(Context cxt,String response){
        ensureInit(cxt);
        // Unsuffixed selection string for the current student.
        String key = getStuId(cxt) + CIBIAOINFO;
        mSharedPreferences.edit().putString(key,response).commit();
    }
    public static String getCibiaoInfoSeclect(Context cxt){
        ensureInit(cxt);
        String key = getStuId(cxt) + CIBIAOINFO;
        // Returns null when unset, unlike the other book and cibiao getters, which return "".
        // resetSharedPreferences keeps that null as its staute value.
        return mSharedPreferences.getString(key,null);
    }
    //按传入的后缀分开存储
    public static void setCibiaoInfoSeclect(Context cxt,String response,String s){
        ensureInit(cxt);
        // Suffix variant: student "123" and suffix "2" give the key "123cibiaoinfo2".
        // resetSharedPreferences does not copy these entries.
        String key = getStuId(cxt) + CIBIAOINFO+s;
        mSharedPreferences.edit().putString(key,response).commit();
    }
    public static String getCibiaoInfoSeclect(Context cxt,String st){
        ensureInit(cxt);
        String key = getStuId(cxt) + CIBIAOINFO+st;
        return mSharedPreferences.getString(key,null);
    }

    public static void setCibiaoInfoSeclectID(Context cxt,String response){
        ensureInit(cxt);
        String key = getStuId(cxt) + CIBIAOINFOID;
        mSharedPreferences.edit().putString(key,response).commit();
    }
    public static String getCibiaoInfoSeclectID(Context cxt){
        ensureInit(cxt);
        String key = getStuId(cxt) + CIBIAOINFOID;
        // Concatenating with "" always yields a String; with the "" default the result is "" when
        // the key is absent.
        String m = mSharedPreferences.getString(key,"");
        return ""+m;
    }


    private static final String CIBIAOISPEN="cibiaoispen";
    public static void setCibiaoInfoIsPen(Context cxt,int response){
        ensureInit(cxt);
        // Int flag per student, for example "123cibiaoispen". getCibiaoInfoIsPen returns 0 when
        // unset.
        String key = getStuId(cxt) + CIBIAOISPEN;
        mSharedPreferences.edit().putInt(key,response).commit();
    }
    public static int getCibiaoInfoIsPen(Context cxt){
        ensureInit(cxt);
        String key = getStuId(cxt) + CIBIAOISPEN;
        return mSharedPreferences.getInt(key,0);
    }

    public static void setCibiaoInfoSeclectID(Context cxt,String response,int kind){
        ensureInit(cxt);
        // The int kind is appended as decimal text: kind 3 for student "123" gives
        // "123cibiaoinfoid3". This overload is separate from the unsuffixed entry that
        // resetSharedPreferences copies.
        String key = getStuId(cxt) + CIBIAOINFOID + kind;
        mSharedPreferences.edit().putString(key,response).commit();
    }
    public static String getCibiaoInfoSeclectID(Context cxt, int kind){
        ensureInit(cxt);
        String key = getStuId(cxt) + CIBIAOINFOID + kind;
        String m = mSharedPreferences.getString(key,"");
        return ""+m;
    }


    public static void setLastTenScorePer(Context cxt, String lastTenScorePer) {
        ensureInit(cxt);
        // Stored as given. getLastTenScorePer returns null when unset.
        mSharedPreferences.edit().putString(LASTTENSCOREPER, lastTenScorePer).commit();
    }
    public static String getLastTenScorePer(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(LASTTENSCOREPER, null);
    }

    private static final String RightllSmallType2="RightllSmallType2";
    public static void setRightllSmallType2(Context cxt, String lastTenScorePer) {
        ensureInit(cxt);
        // getRightllSmallType2 returns "2" when unset.
        mSharedPreferences.edit().putString(RightllSmallType2, lastTenScorePer).commit();
    }
    public static String getRightllSmallType2(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(RightllSmallType2, "2");
    }

    public static void setBorderVersionCode(Context cxt, String json) {
        ensureInit(cxt);
        // Version text stored as a string. getBorderVersionCode returns "" when unset.
        mSharedPreferences.edit().putString(BORDER_VERSION_CODE, json).commit();
    }

    public static String getBorderVersionCode(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(BORDER_VERSION_CODE, "");
    }



    public static void setFanTingPlayAudioPosition(Context cxt, String json) {
        ensureInit(cxt);
        // Position text stored as given. getFanTingPlayAudioPosition returns "" when unset.
        mSharedPreferences.edit().putString(FANTING_AUDIO_POSITION, json).commit();
    }

    public static String getFanTingPlayAudioPosition(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(FANTING_AUDIO_POSITION, "");
    }

    public static void setBookListedID(Context cxt, String json) {
        ensureInit(cxt);
        // getBookListedID returns the text "[]" when unset, so a JSON array parser gets an empty
        // array rather than an empty string.
        mSharedPreferences.edit().putString(BOOK_LIST_ID, json).commit();
    }

    public static String getBookListedID(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(BOOK_LIST_ID, "[]");
    }

    static void clearState(Context cxt){
        // Removes four mode flags, each in its own commit. Readers then fall back to their
        // defaults: isFreeHand and islsAndKs return true, and isBeiSong and isFastModel return
        // false.
        ensureInit(cxt);
        mSharedPreferences.edit().remove(FREE_HAND).commit();
        mSharedPreferences.edit().remove(LS_ZN).commit();
        mSharedPreferences.edit().remove(BEI_SONG).commit();
        mSharedPreferences.edit().remove(FAST_MODE).commit();
    }
    public static void clearStateNoPay(Context cxt) {
        ensureInit(cxt);
        // After removal, getNoPayMode falls back to its default chosen by the class trial state.
        mSharedPreferences.edit().remove(NOPAY_MODE).commit();
    }

    public static void setFanTingDownLoadJson(Context cxt, String json) {
        // Writes to the backUp store, which resetSharedPreferences does not clear.
        ensureInit2(cxt);
        mSharedPreferences2.edit().putString(FANTING_DOWNLOAD_JSON, json).commit();
    }

    /**
     * Private reader of the main store. resetSharedPreferences uses it to move any old value into
     * the backUp store.
     */
    private static String getFanTingDownLoadJson(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(FANTING_DOWNLOAD_JSON, "");
    }
    public static String getFanTingDownLoadJson2(Context cxt) {
        // Public reader of the backUp copy; returns "" when unset.
        ensureInit2(cxt);
        return mSharedPreferences2.getString(FANTING_DOWNLOAD_JSON, "");
    }

    public static void setFanTingDownLoadID(Context cxt, String json) {
        ensureInit2(cxt);
        mSharedPreferences2.edit().putString(FANTING_DOWNLOAD_ID, json).commit();
    }

    private static String getFanTingDownLoadID(Context cxt) {
        // Reads the main-store entry; resetSharedPreferences uses it for the same move into the
        // backUp store.
        ensureInit(cxt);
        return mSharedPreferences.getString(FANTING_DOWNLOAD_ID, "");
    }

    public static String getFanTingDownLoadID2(Context cxt) {
        // Reads the backUp store; returns "" when unset.
        ensureInit2(cxt);
        return mSharedPreferences2.getString(FANTING_DOWNLOAD_ID, "");
    }
    public static void setisTingxie(Context cxt, boolean json) {
        ensureInit(cxt);
        // Boolean under ISHAVETINGXIE. getIsTingxie returns false when unset.
        mSharedPreferences.edit().putBoolean(ISHAVETINGXIE, json).commit();
    }

    public static boolean getIsTingxie(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(ISHAVETINGXIE, false);
    }


    private static final String PAY_SCHOOL="pay_school";
    public static void setPayOfSchool(Context cxt, String json) {
        ensureInit(cxt);
        // Stored under PAY_SCHOOL in the main store.
        mSharedPreferences.edit().putString(PAY_SCHOOL, json).commit();
    }

    public static String getPayOfSchool(Context cxt) {
        ensureInit(cxt);
        return "0";
    }

    public static void setFeedback(Context cxt, String json) {
        ensureInit(cxt);
        // clearFeedbackState removes this key together with the phone-number key below.
        mSharedPreferences.edit().putString(Feedback, json).commit();
    }

    public static String getFeedback(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(Feedback, "");
    }

    public static void setFeedbackipone(Context cxt, String json) {
        ensureInit(cxt);
        mSharedPreferences.edit().putString(Feedbackipone, json).commit();
    }

    public static String getFeedbackipone(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(Feedbackipone, "");
    }


    private static final String PICVIEDIEWHWORK="picviediewhwork";

    public static void setPicViewhworkJson(Context cxt, String json) {
        ensureInit(cxt);
        // JSON text stored as given. getPicViewhworkJson returns "" when unset.
        mSharedPreferences.edit().putString(PICVIEDIEWHWORK, json).commit();
    }

    public static String getPicViewhworkJson(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(PICVIEDIEWHWORK, "");
    }


    public static void setTwoMinusHomeJson(Context cxt, String json) {
        ensureInit(cxt);
        // Stored under the TwoMinutesHomeJson key.
        mSharedPreferences.edit().putString(TwoMinutesHomeJson, json).commit();
    }

    public static void setHomePicJson(Context cxt, String json) {
        ensureInit(cxt);
        // getHomePicJson returns "" when unset.
        mSharedPreferences.edit().putString(HomepicJson, json).commit();
    }

    public static String getHomePicJson(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(HomepicJson, "");
    }


    /*
    问题反馈内容清空
     */
    public static void clearFeedbackState(Context cxt){
        ensureInit(cxt);
        // Besides the two feedback entries, this also removes the pass score entry, the difficulty
        // label, the translate flag, the default button label and the words-per-dictation value.
        // Their getters then return their defaults, for example isShowTrans returns true again.
        mSharedPreferences.edit().remove(Feedbackipone).commit();
        mSharedPreferences.edit().remove(Feedback).commit();

        mSharedPreferences.edit().remove(PASS_SCORE).commit();
        mSharedPreferences.edit().remove(SCRECET_MODEL).commit();
        mSharedPreferences.edit().remove(SHOW_TRANSLATE).commit();
        mSharedPreferences.edit().remove(DEFULT_START).commit();
        mSharedPreferences.edit().remove(DICTATION_AWORDTIMES).commit();
    }
    //挑战赛
    public static void clearMyChallengeInfo(Context cxt){
        ensureInit(cxt);
        // Removes four literal keys, each in its own commit.
        mSharedPreferences.edit().remove("orderTime").commit();
        mSharedPreferences.edit().remove("orderType").commit();
        mSharedPreferences.edit().remove("gauntletPage").commit();
        mSharedPreferences.edit().remove("gauntletType").commit();
    }

    /*
    备份用的sharedpo
     */
    public static long getAlarmTime(Context cxt) {
        ensureInit2(cxt);
        // Reads from the backUp store, so the value survives resetSharedPreferences. It returns 0
        // when unset.
        return mSharedPreferences2.getLong(AlarmTime, 0);
    }

    public static void setAlarmTime(Context cxt, long time) {
        ensureInit2(cxt);
        // Writes to the backUp store with commit().
        mSharedPreferences2.edit().putLong(AlarmTime, time).commit();
    }
    public static long getOpenAppTime(Context cxt) {
        ensureInit2(cxt);
        // Also in the backUp store, returning 0 when unset.
        return mSharedPreferences2.getLong(OpenAppTime, 0);
    }

    public static void setOpenAppTime(Context cxt, long time) {
        ensureInit2(cxt);
        mSharedPreferences2.edit().putLong(OpenAppTime, time).commit();
    }


    private static final String USER_TOKEN = "user_token";
    public static void setToken(Context cxt, String value){
        ensureInit(cxt);
        // Token stored in plain text. getToken returns "" when unset, while getApiToken below
        // returns null.
        mSharedPreferences.edit().putString(USER_TOKEN, value).commit();
    }
    public static String getToken(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(USER_TOKEN,"");
    }

    public static void setStringValue(Context cxt, String key, String value){
        ensureInit(cxt);
        // Generic string writer; the caller's key is used as given, so it must not collide with
        // the fixed keys here.
        mSharedPreferences.edit().putString(key, value).commit();
    }
    public static String getStringValue(Context cxt, String key, String defValue){
        ensureInit(cxt);
        // The caller supplies the fallback. resetSharedPreferences uses this with "5" for the
        // words-per-dictation value.
        return mSharedPreferences.getString(key, defValue);
    }
    public static void setBooleanValue(Context cxt,String key,boolean value) {
        ensureInit(cxt);
        // Generic boolean writer under the caller's key.
        mSharedPreferences.edit().putBoolean(key,value).commit();
    }

    public static boolean getBooleanValue(Context cxt,String key) {
        ensureInit(cxt);
        // This overload falls back to true, not false. Use the three-argument overload when
        // another default is needed.
        return mSharedPreferences.getBoolean(key, true);
    }
    public static boolean getBooleanValue(Context cxt,String key,boolean defValue) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(key,defValue);
    }


    public static void setIntValue(Context cxt, String key, int value){
        ensureInit(cxt);
        // Generic int writer under the caller's key.
        mSharedPreferences.edit().putInt(key, value).commit();
    }

    public static int getIntValue(Context cxt, String key){
        ensureInit(cxt);
        // Falls back to 0, while getIntSharedPreInfo falls back to -1 for the same kind of read.
        return mSharedPreferences.getInt(key, 0);
    }
    public static int getIntValue(Context cxt, String key, int defValue){
        ensureInit(cxt);
        return mSharedPreferences.getInt(key, defValue);
    }
    public static void remove(Context cxt, String key) {
        ensureInit(cxt);
        // Removes a single key in the main store with commit().
        mSharedPreferences.edit().remove(key).commit();
    }


    public static void setIsShow(Context cxt, String key, boolean value){
        ensureInit(cxt);
        // Same storage as setBooleanValue under a caller key.
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }
    public static boolean getIsShow(Context cxt, String key){
        ensureInit(cxt);
        // Defaults to true, like getBooleanValue with two arguments.
        return mSharedPreferences.getBoolean(key, true);
    }



    public static final String OPEN_CHET_WXT="open_chat_wxt";
    public  static void setOpenChet(Context cxt,String value){
        ensureInit(cxt);
        // String under OPEN_CHET_WXT. getOpenChet returns "" when unset.
        mSharedPreferences.edit().putString(OPEN_CHET_WXT,value).commit();
    }
    public  static String getOpenChet(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(OPEN_CHET_WXT,"");
    }

    public static void setBingding(Context cxt,int value){
        ensureInit(cxt);
        // Int under BINDING_LOGIN. getBingding returns 0 when unset.
        mSharedPreferences.edit().putInt(BINDING_LOGIN,value).commit();
    }
    public static int getBingding(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getInt(BINDING_LOGIN,0);
    }


    public static void setaiEngine(Context cxt,int value){
        ensureInit(cxt);
        // Uses the literal key "setaiEngine". getaiEngine returns 0 when unset.
        mSharedPreferences.edit().putInt("setaiEngine",value).commit();
    }
    public static int getaiEngine(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getInt("setaiEngine",0);
    }

    public static void setMoodSwitch(Context cxt,String value) {
        ensureInit(cxt);
        // String switch. getMoodSwitch returns "0" when unset.
        mSharedPreferences.edit().putString(MOODSWITCH,value).commit();
    }
    public static String getMoodSwitch(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(MOODSWITCH,"0");
    }



    public static void setwordMachineCihuiSwitch(Context cxt,int value){
        ensureInit(cxt);
        // Int switch. getwordMachineCihuiSwitch returns 0 when unset.
        mSharedPreferences.edit().putInt(wordMachineCihuiSwitch,value).commit();
    }
    public static int getwordMachineCihuiSwitch(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getInt(wordMachineCihuiSwitch,0);
    }


    public static void setiSvoiceWav(Context cxt,String isCorrect){
        ensureInit(cxt);
        // String flag under SVOICE_WAV. getIsVoiceWav returns "0" when unset.
        mSharedPreferences.edit().putString(SVOICE_WAV,isCorrect).commit();
    }
    public static String getIsVoiceWav(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(SVOICE_WAV,"0");
    }

    public static void setiSneedParetent(Context cxt,int isCorrect){
        ensureInit(cxt);
        // Uses the literal key "isNeedParent". getiSneedParetent returns 0 when unset.
        mSharedPreferences.edit().putInt("isNeedParent",isCorrect).commit();
    }
    public static int getiSneedParetent(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getInt("isNeedParent",0);
    }




    public static final String   CUSTOM_TYPE="customType";
    public static void setCustomType(Context cxt,String value){
        ensureInit(cxt);
        // String under CUSTOM_TYPE. getCustomType returns "" when unset.
        mSharedPreferences.edit().putString(CUSTOM_TYPE,value).commit();
    }
    public static String getCustomType(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(CUSTOM_TYPE,"");
    }

    public static final String   couttypeTime="couttypeTime";
    public static void setcouttypeTime(Context cxt,Long value){
        ensureInit(cxt);
        // The boxed Long is unboxed by putLong, so passing null throws NullPointerException before
        // anything is written.
        mSharedPreferences.edit().putLong(couttypeTime,value).commit();
    }
    public static long getcouttypeTime(Context cxt) {
        ensureInit(cxt);
        // Returns 0 when unset.
        return mSharedPreferences.getLong(couttypeTime,0);
    }




    public static void setCourseTaskState(Context cxt,boolean value){
        ensureInit(cxt);
        // When the stored domain code equals this fixed code, the caller's value is replaced with
        // true before it is saved, so the switch cannot be stored as off for that domain.
        if ("dc100p".equals(getDomain(cxt))){//该域名强制开启
            value=true;
        }
        mSharedPreferences.edit().putBoolean(courseTaskSwitch,value).commit();
    }
    public static boolean getCourseTaskState(Context cxt) {
        ensureInit(cxt);
        // Defaults to false when nothing has been saved.
        return mSharedPreferences.getBoolean(courseTaskSwitch,false);
    }

    public static void setReadGuide(Context cxt,boolean value){
        ensureInit(cxt);
        // resetSharedPreferences copies this flag across its clear. getReadGuide defaults to true.
        mSharedPreferences.edit().putBoolean(READ_GUIDE,value).commit();
    }
    public static boolean getReadGuide(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(READ_GUIDE,true);
    }


    public static void setReadFont(Context cxt,int value){
        ensureInit(cxt);
        // Int size setting. getReadFont returns 5 when unset.
        mSharedPreferences.edit().putInt(READ_FONT_SIZE,value).commit();
    }
    public static int getReadFont(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getInt(READ_FONT_SIZE,5);
    }


    public static void setHasBookStepAll(Context cxt, boolean value) {
        ensureInit(cxt);
        // Boolean under HAS_BOOK_STEPALL. hasBookStepAll returns false when unset.
        mSharedPreferences.edit().putBoolean(HAS_BOOK_STEPALL,value).commit();
    }
    public static boolean hasBookStepAll(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(HAS_BOOK_STEPALL,false);
    }

    public static void bookChanged(Context cxt, boolean value) {
        ensureInit(cxt);
        // Records whether the book changed. hasBookChanged reads the same key and defaults to
        // false.
        mSharedPreferences.edit().putBoolean(HAS_BOOK_CHANGED,value).commit();
    }
    public static boolean hasBookChanged(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(HAS_BOOK_CHANGED,false);
    }


    public static void setPushMessageCode(Context cxt, String value) {
        ensureInit(cxt);
        // Once a code is saved, getPushMessageCode returns it on every call.
        mSharedPreferences.edit().putString(CODE_PUSH_MESSAGE,value).commit();
    }
    public static String getPushMessageCode(Context cxt) {
        ensureInit(cxt);
        // While unset, each call returns a new random UUID that is not saved, so two calls before
        // setPushMessageCode return different values.
        return mSharedPreferences.getString(CODE_PUSH_MESSAGE, UUID.randomUUID().toString());
    }


    public static void setCancelTime(Context cxt,Long value){
        ensureInit(cxt);
        // putLong unboxes the Long parameter, so a null value throws NullPointerException.
        mSharedPreferences.edit().putLong(CANCELTIME,value).commit();
    }
    public static Long getCancelTime(Context cxt){
        ensureInit(cxt);
        // Returns a boxed Long, never null here; -1 when unset.
        return mSharedPreferences.getLong(CANCELTIME,-1);
    }

    public static void setValueblue(Context cxt,String value) {
        ensureInit(cxt);
        // String under the Valueblue key. getValueble returns "0" when unset.
        mSharedPreferences.edit().putString(Valueblue,value).commit();
    }
    public static String getValueble(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(Valueblue,"0");
    }

    public static void setRenjiDegree(Context cxt, int value) {
        ensureInit(cxt);
        // Int setting. getRenjiDegree returns 2 when unset.
        mSharedPreferences.edit().putInt(RENJI_DEGREE, value).commit();
    }
    public static int getRenjiDegree(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getInt(RENJI_DEGREE,2);
    }

    public static void setRenjiPreTime(Context cxt, int value) {
        ensureInit(cxt);
        // getRenjiPreTime returns 3 when unset.
        mSharedPreferences.edit().putInt(RENJI_PRETIME, value).commit();
    }
    public static int getRenjiPreTime(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getInt(RENJI_PRETIME,3);
    }


    public static final String ISSHARE="is_share";
    public static void setIsShare(Context cxt, boolean value) {
        ensureInit(cxt);
        // Boolean under ISSHARE. getIsShare returns false when unset.
        mSharedPreferences.edit().putBoolean(ISSHARE, value).commit();
    }
    public static boolean getIsShare(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(ISSHARE, false);
    }


    public static final String ISRECORDWAV="is_record_wav";
    public static void setIsRecordWav(Context cxt,String value){
        ensureInit(cxt);
        // String flag. getIsRecordWav returns "0" when unset.
        mSharedPreferences.edit().putString(ISRECORDWAV,value).commit();
    }
    public static String getIsRecordWav(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(ISRECORDWAV,"0");
    }


    public static final String  ISPPSOPENNEW="is_pps_open_new";
    public static void setIsPPSOpen(Context cxt, boolean value) {
        ensureInit(cxt);
        // Writes under the literal key "isPPSOpen", which is a different entry from ISPPSOPENNEW
        // used by the string pair below.
        mSharedPreferences.edit().putBoolean("isPPSOpen", value).commit();
    }

    public static void setCoDubbingName(Context cxt, String value) {
        ensureInit(cxt);
        // Uses the literal key "coDubbingName".
        mSharedPreferences.edit().putString("coDubbingName", value).commit();
    }

    public static void setIsPPSOpenNew(Context cxt, String value) {
        ensureInit(cxt);
        mSharedPreferences.edit().putString(ISPPSOPENNEW,value).commit();
    }
    public static String getIsPPSOpenNew(Context cxt){
        ensureInit(cxt);
        // Defaults to "1" when nothing has been saved.
        return mSharedPreferences.getString(ISPPSOPENNEW,"1");
    }

    public static final String ISPICBOOKOPEN="is_picbook_open";
    public static void setIsPicBookOpen(Context cxt, boolean value) {
        ensureInit(cxt);
        // Boolean under ISPICBOOKOPEN. getIsPicBookOpen returns false when unset.
        mSharedPreferences.edit().putBoolean(ISPICBOOKOPEN, value).commit();
    }
    public static boolean getIsPicBookOpen(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(ISPICBOOKOPEN, false);
    }


    //miniDictation
   public static final String isminidicteroropen="is_minidicteror_open";
    public static void setisminidicteroropen(Context cxt, boolean value) {
     ensureInit(cxt);
       // Boolean under isminidicteroropen.
       mSharedPreferences.edit().putBoolean(isminidicteroropen, value).commit();
    }
   public static boolean getisminidicteroropen(Context cxt){
     ensureInit(cxt);
      // Defaults to true, unlike most feature flags nearby, which default to false.
      return mSharedPreferences.getBoolean(isminidicteroropen, true);
    }



    public static final String ISSDUBBINGSHOW="is_dubbing_show";
    public static void setIsDubbingGShow(Context cxt, boolean value) {
        ensureInit(cxt);
        // Boolean under ISSDUBBINGSHOW. getIsDubbingShow returns false when unset.
        mSharedPreferences.edit().putBoolean(ISSDUBBINGSHOW, value).commit();
    }
    public static boolean getIsDubbingShow(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(ISSDUBBINGSHOW, false);
    }

    public static final String ISSDUBBINGHOMEWORKSHOW="is_dubbing_homework_show";//作业里面配音功能
    public static void setIsDubbingHomeworkGShow(Context cxt, boolean value) {
        ensureInit(cxt);
        // Kept apart from ISSDUBBINGSHOW, so the two flags are set independently; both default to
        // false.
        mSharedPreferences.edit().putBoolean(ISSDUBBINGHOMEWORKSHOW, value).commit();
    }
    public static boolean getIsDubbingHomeworkShow(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(ISSDUBBINGHOMEWORKSHOW, false);
    }

    public static void setH5NameList(Context cxt, String value) {
        ensureInit(cxt);
        // The key is the public constant getH5NameList, whose name matches the getter method below
        // but is a field. The getter returns "" when unset.
        mSharedPreferences.edit().putString(getH5NameList, value).commit();
    }
    public static String getH5NameList(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getString(getH5NameList, "");
    }




    public static final String ISPARENTSSHOW = "is_parents_show";
    public static void setIsParentsShow(Context cxt, boolean value) {
        ensureInit(cxt);
        // These display flags each default to true, so a section is shown until it is explicitly
        // turned off.
        mSharedPreferences.edit().putBoolean(ISPARENTSSHOW, value).commit();
    }
    public static boolean getIsParentsShow(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(ISPARENTSSHOW, true);
    }

    public static final String ISRANKSHOW = "is_rank_show";
    public static void setIsRankShow(Context cxt, boolean value) {
        ensureInit(cxt);
        // Boolean under ISRANKSHOW, defaulting to true.
        mSharedPreferences.edit().putBoolean(ISRANKSHOW, value).commit();
    }
    public static boolean getIsRankShow(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(ISRANKSHOW, true);
    }

    public static final String ISSQUARESHOW = "is_square_show";
    public static void setIsSquareShow(Context cxt, boolean value) {
        ensureInit(cxt);
        // Boolean under ISSQUARESHOW, defaulting to true.
        mSharedPreferences.edit().putBoolean(ISSQUARESHOW, value).commit();
    }
    public static boolean getIsSquareShow(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(ISSQUARESHOW, true);
    }

    public static final String ISPARENTVIPSHOW = "is_parent_show";
    public static void setIsParentVipShow(Context cxt, boolean value) {
        ensureInit(cxt);
        // Boolean under ISPARENTVIPSHOW, defaulting to true.
        mSharedPreferences.edit().putBoolean(ISPARENTVIPSHOW, value).commit();
    }
    public static boolean getIsParentVipShow(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(ISPARENTVIPSHOW, true);
    }


    public static final String ISTEACHEREVALUATESHOW = "is_teacher_evaluate_show";
    public static void setIsTeacherEvaluateShow(Context cxt, boolean value) {
        ensureInit(cxt);
        // Boolean under ISTEACHEREVALUATESHOW, defaulting to true.
        mSharedPreferences.edit().putBoolean(ISTEACHEREVALUATESHOW, value).commit();
    }
    public static boolean getIsTeacherEvaluateShow(Context cxt){
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(ISTEACHEREVALUATESHOW, true);
    }


    public static void setHomeMsg(Context cxt, String value) {
        ensureInit(cxt);
        // Stores home-page JSON under HOMEINFO.
        mSharedPreferences.edit().putString(HOMEINFO, value).commit();
    }
    public static String getHomeMsg(Context cxt){
        ensureInit(cxt);
        // Returns the text "{}" when unset, so a JSON object parser gets an empty object rather
        // than an empty string.
        return mSharedPreferences.getString(HOMEINFO, "{}");
    }



    private static final String isTingliorG ="isTingliorG";



    public static String getCommSwitch(Context cxt) {
        ensureInit(cxt);
        // Defaults to "0", the same as COMM_SWITCH_OPEN.
        return mSharedPreferences.getString(COMM_SWITCH, "0");
    }

    public static final String SCHOOLURLCASE = "schoolurlcache";    //学校切换后修改缓存时间
    public static void setSchoolUrlCasheTime(Context cxt, String value) {
        ensureInit(cxt);
        // Cache time is kept as a string. saveLoginSchoolInfo writes the current time in
        // milliseconds here.
        mSharedPreferences.edit().putString(SCHOOLURLCASE, value).commit();
    }
    public static String getShoolUrlCasheTime(Context cxt){
        ensureInit(cxt);
        // Returns "-1" when no time has been saved.
        return mSharedPreferences.getString(SCHOOLURLCASE, "-1");
    }


    public static void resetSchoolInfo(Context cxt) {
        // Blanks the stored school, city, province and area names and their cached responses,
        // clears the login name and password, and resets the four list positions to -1. It leaves
        // the school, province, city and area ids and the school URL as they are, and turns
        // auto-login off.
        setSchoolName(cxt,"");
        setCityName(cxt,"");
        setProvinceName(cxt,"");
        setAreaName(cxt,"");
        setschoolResponse(cxt,"");
        setAreaResponse(cxt,"");
        setResponse(cxt,"");

        setLoginName(cxt, "");
        setLoginPwd(cxt, "");

        setIntSharedPreInfo(cxt,AccentZSharedPreferences.PROVINCE_NAME_ID,-1);
        setIntSharedPreInfo(cxt,AccentZSharedPreferences.CITY_NAME_ID,-1);
        setIntSharedPreInfo(cxt,AccentZSharedPreferences.SCHOOL_NAME_ID,-1);
        setIntSharedPreInfo(cxt,AccentZSharedPreferences.AREA_NAME_ID,-1);
        setAutoLogin(cxt, false);
    }

    public static void saveFollowBgColor(int position, Context cxt) {
        ensureInit(cxt);
        // The position comes first in this method's parameter list, before the Context.
        // getFollowBgColor returns 1 when unset.
        mSharedPreferences.edit().putInt(FOLLOWBGCOLOR, position).commit();
    }
    public static int getFollowBgColor(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getInt(FOLLOWBGCOLOR, 1);
    }

    public static void saveFollowInfo(String value,Context cxt, String key){
        ensureInit(cxt);
        // Value first, then Context, then key; the key is used as given. getFollowInfo returns ""
        // when unset.
        mSharedPreferences.edit().putString(key,value).commit();
    }
    public static String getFollowInfo(Context cxt, String key) {
        ensureInit(cxt);
        return mSharedPreferences.getString(key, "");
    }

    public static void saveFollowKey(String value,Context cxt){
        ensureInit(cxt);
        // String under FOLLOWKEY. getFollowKey returns "" when unset.
        mSharedPreferences.edit().putString(FOLLOWKEY,value).commit();
    }
    public static String getFollowKey(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(FOLLOWKEY, "");
    }

    public static void savefieldDistinction(String value,Context cxt){
        ensureInit(cxt);
        // The fieldDistinction key is a public non-final field declared further down the class.
        // The getter returns "-1" when unset.
        mSharedPreferences.edit().putString(fieldDistinction,value).commit();
    }
    public static String getfieldDistinction(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(fieldDistinction, "-1");
    }

    public static void saveLoginSchoolInfo(Context context, School schoolItem) {
        // Copies the chosen school into storage. The numeric ids are turned into strings by
        // joining with "", and the school's id is written both as the domain code and as the
        // school id. The cache time is set to the current time in milliseconds.
        setProvinceName(context, schoolItem.getProvinceName());
        setCityName(context, schoolItem.getCityName());
        setAreaName(context, schoolItem.getDistrictName());
        setProvinceId(context, schoolItem.getProvinceId()+"");
        setCityId(context, schoolItem.getCityId()+"");
        setAreaId(context, schoolItem.getDistrictId()+"");
        setSchoolName(context, schoolItem.getName());
        setDomain(context, schoolItem.getId());
        setSchoolId(context, schoolItem.getId());
        setSchoolUrl(context, schoolItem.getUrl());
        setSchoolUrlCasheTime(context, System.currentTimeMillis()+"");
    }
    //固定学校信息入表
    public static void SaveLoginSchoolInfoForCihui(Context cxt) {
        // Writes a fixed school name, a fixed domain code used also as the school id, and a fixed
        // base URL, then stamps the cache time with the current time.
        setSchoolName(cxt, "示例学校");
        setDomain(cxt, "dctj");
        setSchoolId(cxt, "dctj");
        setSchoolUrl(cxt, "http://dc.speaking.example/");
        setSchoolUrlCasheTime(cxt, System.currentTimeMillis()+"");
    }

    public static void clearLoignUserNameAndUserPwd(Context cxt) {
        // Blanks the stored login name and password and turns auto-login off. The user name and
        // password under USER_NAME and USER_PWD stay as they are.
        setLoginName(cxt, "");
        setLoginPwd(cxt, "");
        setAutoLogin(cxt, false);
    }


    public static void setRenjiLesson(Context cxt, String value) {
        ensureInit(cxt);
        // The RENJI key fields are public non-final statics declared further down the class. The
        // getters return "" when unset.
        mSharedPreferences.edit().putString(RENJILESSON, value).commit();
    }
    public static String getRenjiLesson(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(RENJILESSON, "");
    }
    public static void setRenjiContent(Context cxt, String value) {
        ensureInit(cxt);
        mSharedPreferences.edit().putString(RENJICONTENT, value).commit();
    }
    public static String getRenjiContent(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(RENJICONTENT, "");
    }
    public static void setRenjiTitle(Context cxt, String value) {
        ensureInit(cxt);
        mSharedPreferences.edit().putString(RENJITITLE, value).commit();
    }
    public static String getRenjiTitle(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString(RENJITITLE, "");
    }


    public static String fieldDistinction = "fieldDistinction";
    public static String RENJILESSON = "renjilesson";
    public static String RENJICONTENT = "renjicontent";
    public static String RENJITITLE = "renjititle";

    //隐藏模式
    public static void setHideMode(Context cxt, String value) {
        ensureInit(cxt);
        // Uses the literal key "hidemode_". getHideMode returns "0" when unset.
        mSharedPreferences.edit().putString("hidemode_", value).commit();
    }

    public static String getHideMode(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getString("hidemode_", "0");
    }




    public static void setPayModelInfo(Context cxt, String json,String userid) {
        ensureInit(cxt);
        // The key is "payModelInfo-" followed by the user id, for example "payModelInfo-7", so
        // each user has a separate copy.
        mSharedPreferences.edit().putString("payModelInfo-"+userid, json).commit();
    }

    public static String getPayModelInfo(Context cxt,String userid) {
        ensureInit(cxt);
        // When nothing is saved for the user, this returns a built-in JSON object with five
        // arrays: payTest with three entries, payDubbing with five, payWord with four, payFowllow
        // with three and myGradeFowllow with two. Each entry has a kind number, prompt text and a
        // kindOclick of 3.
        return    mSharedPreferences.getString("payModelInfo-"+userid,    "{\n" +
                "    \"payTest\": [\n" +
                "        {\n" +
                "            \"kind\": 1,\n" +
                "            \"homeworkPrompt\": \"非VIP用户只能完成老师布置的通用试卷，请家长登录家长通了解详情\",\n" +
                "            \"practicePrompt\": \"非VIP用户只能完成老师布置的通用试卷，请家长登录家长通了解详情\",\n" +
                "            \"kindOclick\": 3\n" +
                "        },\n" +
                "        {\n" +
                "            \"kind\": 2,\n" +
                "            \"homeworkPrompt\": \"非VIP用户不能使用VIP试卷，请家长登录家长通了解详情\",\n" +
                "            \"practicePrompt\": \"非VIP用户不能使用VIP试卷，请家长登录家长通了解详情\",\n" +
                "            \"kindOclick\": 3\n" +
                "        },\n" +
                "        {\n" +
                "            \"kind\": 3,\n" +
                "            \"homeworkPrompt\": \"非VIP用户不能使用VIP试卷，请家长登录家长通了解详情\",\n" +
                "            \"practicePrompt\": \"非VIP用户不能使用VIP试卷，请家长登录家长通了解详情\",\n" +
                "            \"kindOclick\": 3\n" +
                "        }\n" +
                "    ],\n" +
                "    \"payDubbing\": [\n" +
                "        {\n" +
                "            \"kind\": 1,\n" +
                "            \"prompt\": \"本功能属于vip用户的附赠功能，非vip用户此作业只能完成一次，请家长登录家长通了解详情\",\n" +
                "            \"kindOclick\": 3\n" +
                "        },\n" +
                "        {\n" +
                "            \"kind\": 2,\n" +
                "            \"prompt\": \"本功能属于vip用户的附赠功能，非vip用户每天体验一次，请家长登录家长通了解详情\",\n" +
                "            \"kindOclick\": 3\n" +
                "        },\n" +
                "        {\n" +
                "            \"kind\": 3,\n" +
                "            \"prompt\": \"您不是VIP用户，不能自主发起合作邀请，请家长登录家长通了解详情\",\n" +
                "            \"kindOclick\": 3\n" +
                "        },\n" +
                "        {\n" +
                "            \"kind\": 4,\n" +
                "            \"prompt\": \"本功能属于vip用户的附赠功能，非vip用户每天只能上传一次，请家长登录家长通了解详情\",\n" +
                "            \"kindOclick\": 3\n" +
                "        },\n" +
                "        {\n" +
                "            \"kind\": 5,\n" +
                "            \"prompt\": \"本功能属于vip用户的附赠功能，非vip用户此作业只能上传一次，请家长登录家长通了解详情\",\n" +
                "            \"kindOclick\": 3\n" +
                "        }\n" +
                "    ],\n" +
                "    \"payWord\": [\n" +
                "        {\n" +
                "            \"kind\": 1,\n" +
                "            \"prompt\": \"本功能属于vip用户的附赠功能，非vip用户此作业只能完成一次，请家长登录家长通了解详情\",\n" +
                "            \"kindOclick\": 3\n" +
                "        },\n" +
                "        {\n" +
                "            \"kind\": 2,\n" +
                "            \"prompt\": \"本功能属于vip用户的附赠功能，非vip用户每天体验一次，请家长登录家长通了解详情\",\n" +
                "            \"kindOclick\": 3\n" +
                "        },\n" +
                "        {\n" +
                "            \"kind\": 3,\n" +
                "            \"prompt\": \"您不是VIP用户，不能发起挑战，请家长登录家长通了解详情\",\n" +
                "            \"kindOclick\": 3\n" +
                "        },\n" +
                "        {\n" +
                "            \"kind\": 4,\n" +
                "            \"prompt\": \"本功能属于vip用户的附赠功能，非vip用户无法使用语音选词功能，去请家长登录家长通了解详情吧~\",\n" +
                "            \"kindOclick\": 3\n" +
                "        }\n" +
                "    ],\n" +
                "    \"payFowllow\": [\n" +
                "        {\n" +
                "            \"kind\": 1,\n" +
                "            \"prompt\": \"此模式的纠错打分功能属于VIP功能，非VIP用户只能使用录音模式，请家长登录家长通了解详情\",\n" +
                "            \"kindOclick\": 3\n" +
                "        },\n" +
                "        {\n" +
                "            \"kind\": 2,\n" +
                "            \"prompt\": \"您不是VIP用户，不能发起挑战，请家长登录家长通了解详情\",\n" +
                "            \"kindOclick\": 3\n" +
                "        },\n" +
                "        {\n" +
                "            \"kind\": 3,\n" +
                "            \"prompt\": \"此模式的纠错打分功能属于VIP功能，非VIP用户只能使用领读模式，请家长登录家长通了解详情\",\n" +
                "            \"kindOclick\": 3\n" +
                "        }\n" +
                "    ],\n" +
                "    \"myGradeFowllow\": [\n" +
                "        {\n" +
                "            \"kind\": 1,\n" +
                "            \"prompt\": \"本功能属于vip用户的附赠功能，非vip用户此作业只能上传一次，请家长登录家长通了解详情\",\n" +
                "            \"kindOclick\": 3\n" +
                "        },\n" +
                "        {\n" +
                "            \"kind\": 2,\n" +
                "            \"prompt\": \"本功能属于vip用户的附赠功能，非vip用户此作业只能上传一次，请家长登录家长通了解详情\",\n" +
                "            \"kindOclick\": 3\n" +
                "        }\n" +
                "    ]\n" +
                "}");
    }


    /**
     * 答题助手-连接题目气泡引导
     *
     * @param cxt
     * @param show
     */
    public static void setShowLinkQuestionGuide(Context cxt, boolean show) {
        ensureInit(cxt);
        // Written with apply().
        mSharedPreferences.edit().putBoolean(ANSWER_ASSISTANT_LINK_GUIDE, show).apply();
    }

    /**
     * 答题助手-连接题目气泡引导
     *
     * @param cxt
     * @return
     */
    public static boolean isShowLinkQuestionGuide(Context cxt) {
        ensureInit(cxt);
        // Defaults to true, so the guide shows until it is turned off.
        return mSharedPreferences.getBoolean(ANSWER_ASSISTANT_LINK_GUIDE, true);
    }


    /**
     * 是否选择过年级
     */
    public static void setSelectAge(Context cxt, boolean b) {
        ensureInit(cxt);
        // Written with apply(). isSelectAge returns false when unset.
        mSharedPreferences.edit().putBoolean(SELECT_AGE, b).apply();
    }

    /**
     * 是否选择过年级
     */
    public static boolean isSelectAge(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(SELECT_AGE, false);
    }

    /**
     * 是否同意协议
     */
    public static void setAgreementAccept(Context cxt, boolean b) {
        ensureInit(cxt);
        // Written with apply(). isAgreementAccept returns false when unset.
        mSharedPreferences.edit().putBoolean(AGREEMENT_ACCEPT, b).apply();
    }

    /**
     * 是否同意协议
     */
    public static boolean isAgreementAccept(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(AGREEMENT_ACCEPT, false);
    }

    private static final String CLICKED_SENTENCE = "clickedSentence";

    /**
     * 答题助手-查看句子气泡说明
     * @param context
     * @return
     */
    public static boolean showSentencePoint(Context context){
        ensureInit(context);
        // Defaults to true until setSentencePoint saves a value.
        return mSharedPreferences.getBoolean(CLICKED_SENTENCE,true);
    }

    /**
     * 答题助手-句子气泡说明的显示状态
     * @param context
     */
    public static void setSentencePoint(Context context, boolean state){
        ensureInit(context);
        // Written with apply().
        mSharedPreferences.edit().putBoolean(CLICKED_SENTENCE,state).apply();
    }


    public static String getApiToken(Context context) {
        ensureInit(context);
        // Returns null when unset, unlike getToken, which returns "".
        return mSharedPreferences.getString(API_TOKEN, null);
    }

    public static void setApiToken(Context context, String token) {
        ensureInit(context);
        // Written with commit() under API_TOKEN.
        mSharedPreferences.edit().putString(API_TOKEN, token).commit();
    }

    /**
     * 听写模式键盘是否第一次使用
     */
    private static final String DICTATION_KEYBOARD_IS_FIRST = "dictation_keyboard_is_first";
    public static void setDictKeyboardFirst(Context cxt, boolean isFirst) {
        ensureInit(cxt);
        // Boolean under DICTATION_KEYBOARD_IS_FIRST. isDictKeyboardFirst returns true until set.
        mSharedPreferences.edit().putBoolean(DICTATION_KEYBOARD_IS_FIRST, isFirst).commit();
    }

    public static boolean isDictKeyboardFirst(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(DICTATION_KEYBOARD_IS_FIRST, true);
    }

    public static void setIs24K(Context cxt, boolean value) {
        ensureInit(cxt);
        // Boolean under IS_DOMAIN_24K. getIs24K returns false when unset.
        mSharedPreferences.edit().putBoolean(IS_DOMAIN_24K, value).commit();
    }

    public static boolean getIs24K(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(IS_DOMAIN_24K, false);
    }

    public static void setIsShow24KDialog(Context cxt, String userId, boolean value) {
        ensureInit(cxt);
        // Per-user key with an underscore, for example "is_show_24K_dialog_7". The getter defaults
        // to true for a user who has not set it.
        mSharedPreferences.edit().putBoolean(IS_SHOW_24K_DIALOG + "_" + userId, value).commit();
    }

    public static boolean getIsShow24KDialog(Context cxt, String userId) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(IS_SHOW_24K_DIALOG + "_" + userId, true);
    }

    /**
     * 学习计划弹窗
     * @param cxt
     * @param userId
     * @param value
     */
    public static void setIsShowStudyPlan(Context cxt, String userId, boolean value) {
        ensureInit(cxt);
        // Per-user key such as "is_show_study_plan_7", defaulting to true.
        mSharedPreferences.edit().putBoolean(IS_SHOW_STUDY_PLAN + "_" + userId, value).commit();
    }

    public static boolean getIsShowStudyPlan(Context cxt, String userId) {
        ensureInit(cxt);
        return mSharedPreferences.getBoolean(IS_SHOW_STUDY_PLAN + "_" + userId, true);
    }


    /**
     * 是否赠送vip
     */
    public static final String giveVipSwitch="giveVipSwitch";
    public static void setGiveVip(Context cxt,String userId,int value) {
        ensureInit(cxt);
        // Per-user key such as "giveVipSwitch_7". getGiveVip returns 0 when unset.
        mSharedPreferences.edit().putInt(giveVipSwitch+ "_" +userId,value).commit();
    }
    public static int getGiveVip(Context cxt,String userId) {
        ensureInit(cxt);
        return mSharedPreferences.getInt(giveVipSwitch+ "_" +userId,0);
    }


    /**
     * 图片上传开关，值为2时开启
     */
    public static void setMathPicUploadSwitch(Context context, int healthState) {
        ensureInit(context);
        // Stores the raw int switch value.
        mSharedPreferences.edit().putInt(MATH_PIC_UPLOAD_SWITCH, healthState).commit();
    }
    public static boolean getMathPicUploadSwitch(Context context) {
        ensureInit(context);
        // Only the stored value 2 gives true. Example: 1, 3 or an unset key, which reads as 0, all
        // give false.
        return mSharedPreferences.getInt(MATH_PIC_UPLOAD_SWITCH, 0) == 2 ? true : false;
    }

    public static void setListenSpeed(Context cxt, float speed) {
        ensureInit(cxt);
        // Stored as a float. getListenSpeed returns 1.0f when unset.
        mSharedPreferences.edit().putFloat(LISTEN_EXAM_SPEED, speed).commit();
    }

    public static float getListenSpeed(Context cxt) {
        ensureInit(cxt);
        return mSharedPreferences.getFloat(LISTEN_EXAM_SPEED, 1.0f);
    }




}
