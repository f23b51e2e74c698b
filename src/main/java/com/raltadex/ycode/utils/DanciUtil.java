/*
 * Routes a student from a course task to the next practice screen, and keeps per-student
 * word-recognition progress in AccentZSharedPreferences. nextMode dispatches on the task's numeric
 * type. Some types start an activity directly. Others build a URL from the stored school URL and
 * domain and post it on the default EventBus. A session id from getUUID is stored under a key
 * derived from the student id. setRightWords and removeRightWords then use that id's value itself
 * as the preference key for the saved words. The remaining helpers map level and evaluate codes to
 * display text and colors.
 */
package com.raltadex.ycode.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.raltadex.accentz2.WordDanciHomeWork;
import com.raltadex.accentz2.model.EventBusMode;
import com.raltadex.accentz2.practice.AllActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.im.model.CouserTaskMode;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.TTApplication;

import de.greenrobot.event.EventBus;

import net.sourceforge.simcpux.MyLog;

public class DanciUtil {
    public static final String TAG = "DanciUtil";
    public static final String RECOGNITION_RIGHT_WORDS_SEPARATOR = "##";

    /**
     * Builds the report URL from the school URL, domain and step id, and only posts it as a
     * "renwuliebiao" EventBus event; no screen is opened here. Any exception is printed and
     * swallowed, and nothing is posted in that case.
     */
    public static void goReport(Context context, String taskStepId) {
        try {
            String urlString = AccentZSharedPreferences.getSchoolUrl(context)
                    + AccentZSharedPreferences.getDomain(context) + "/gotoUnitTesting.action?taskId="
                    + taskStepId;
            EventBus.getDefault().post(new EventBusMode("renwuliebiao", urlString));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 7 opens WordDanciHomeWork with the task and a jumpFrom marker, 1 goes to gotoFollow and
     * 112 to gotoDication. Types 99, 111, 21 and 10 each post a "xiayilianxi" event carrying a
     * built URL. A null task or any other type does nothing, though the three preference reads
     * above still run.
     */
    public static void nextMode(CouserTaskMode taskModes, Activity activity) {
        String schoolUrl = AccentZSharedPreferences.getSchoolUrl(activity);
        String domain = AccentZSharedPreferences.getDomain(activity);
        String userId = AccentZSharedPreferences.getStuId(activity);
        if (taskModes != null) {
            if (taskModes.type == 7) {
                Intent intent = new Intent();
                intent.putExtra("jumpFrom", "jump_from_recognition_cs_kind");
                intent.putExtra("CouserTaskModeList", taskModes);
                intent.setClass(activity, WordDanciHomeWork.class);
                activity.startActivity(intent);
            } else if (taskModes.type == 1) {

                DanciUtil.gotoFollow(taskModes, activity);


            } else if (taskModes.type == 112) {

                DanciUtil.gotoDication(taskModes, activity);


            } else if (taskModes.type == 99) {

                // Task fields are joined by plain concatenation, so a null id appears in the URL
                // as the text "null".
                String urlString = schoolUrl + domain + "/gotoRelatedWords.action?userId="
                        + userId + "&taskId=" + taskModes.taskId + "&taskStepId="
                        + taskModes.taskStepId;
                Log.e("WXT", "类名===方法名===onClick: ===发消息==105");
                EventBus.getDefault().post(new EventBusMode("xiayilianxi", urlString));
            } else if (taskModes.type == 111) {
                // Unlike type 99, this URL uses the book and lesson ids with fixed selectMode and
                // playNum values, and appends the MAC address read from preferences.
                String urlString = schoolUrl + domain + "/gotoWordPracticeModeH5.action?selectMode=3&playNum=3&bookId="
                        + taskModes.bookid + "&lessonId=" + taskModes.lessonid + "&taskId=" + taskModes.taskId
                        + "&mac=" + AccentZSharedPreferences.getMacAddress(activity);
                EventBus.getDefault().post(new EventBusMode("xiayilianxi", urlString));
            } else if (taskModes.type == 21) {

                String urlString = schoolUrl + domain + "/Chat.action?from=h5&talk=fromH5Index&devicertype=0&code=" +
                        TTApplication.getInstance().getAppVersionCode() +
                        "&taskId=" + taskModes.taskId;
                EventBus.getDefault().post(new EventBusMode("xiayilianxi", urlString));
            } else if (taskModes.type == 10) {
                String urlString = schoolUrl + domain + "/gotoDirectorCreativeRoom.action?taskId=" + taskModes.taskId;
                EventBus.getDefault().post(new EventBusMode("xiayilianxi", urlString));
            }
        }
    }


    //跳转默写
    public static void gotoDication(CouserTaskMode taskModes, Activity activity) {
        ((AccentZApplication) activity.getApplicationContext()).setHomeWorks(null);
        // Clears the application's stored homework list, then opens AllActivity in "tingxie" mode;
        // the cast assumes the application context is an AccentZApplication. isTingxie is written
        // true here and false by gotoFollow, so whichever ran last decides the stored value.
        Intent in1 = new Intent(activity, AllActivity.class);

        in1.putExtra("backicon", true);
        in1.putExtra("moren", "tingxie");
        in1.putExtra("adutions", false);
        AccentZSharedPreferences.setisTingxie(activity, true);

        // 我的生词本
        if (taskModes == null) {
            // A null task is replaced by the placeholder from getTaskForReview, so the field write
            // below never sees null.
            taskModes = getTaskForReview(activity);
        }
        // The mode comes from the WORD_LEARNING_MODE preference, defaulting to 1, and is written
        // into the same object passed as the extra, so the caller's task is changed too.
        taskModes.selectedwordLearningMode = AccentZSharedPreferences.getIntValue(activity,
                "WORD_LEARNING_MODE", 1);
        in1.putExtra("CouserTaskModeList", taskModes);
        activity.startActivity(in1);
    }

    /**
     * 复习页面任务实体
     */
    public static CouserTaskMode getTaskForReview(Activity activity) {
        // Placeholder task with type 815, every id set to "0" and the my_word_book string as its
        // title.
        CouserTaskMode taskModes = new CouserTaskMode();
        taskModes.type = 815;
        taskModes.taskId = "0";
        taskModes.lessonid = "0";
        taskModes.bookid = "0";
        taskModes.taskName = activity.getResources().getString(R.string.my_word_book);
        return taskModes;
    }

    // 跳转跟读
    public static void gotoFollow(CouserTaskMode taskModes, Activity activity) {
        ((AccentZApplication) activity.getApplicationContext()).setHomeWorks(null);
        // Same launch as gotoDication but in "gendu" mode with isTingxie false; the task is passed
        // as given, with no placeholder substitution and no learning-mode write.
        Intent in1 = new Intent(activity, AllActivity.class);

        in1.putExtra("backicon", true);
        in1.putExtra("moren", "gendu");
        in1.putExtra("adutions", false);
        AccentZSharedPreferences.setisTingxie(activity, false);
        in1.putExtra("CouserTaskModeList", taskModes);
        activity.startActivity(in1);
    }

    /**
     * 根据成績顯示返回的對應的文字
     *
     * @param levelInt 等待显示的等级
     * @return 相应等级的字符串
     */
    public static String getVocabularyTestLevel(int levelInt) {
        // Levels 1 to 4 get fixed labels; any other value, including 0, yields an empty string.
        String levelString = "";
        switch (levelInt) {
            case 1:
                levelString = "熟悉";
                break;
            case 2:
                levelString = "正常";
                break;
            case 3:
                levelString = "不够熟悉";
                break;
            case 4:
                levelString = "生疏";
                break;
        }
        return levelString;
    }

    /**
     * 根据成绩显示对的文字颜色
     *
     * @param levelInt 等待显示的Level等级
     * @return 颜色 int 类型
     */
    public static int getVocabularyTestScoreColor(Context context, int levelInt) {
        // Starts from red2, so values outside 1 to 4 share level 4's color; levels 2 and 3 share
        // yellow_01.
        int scoreColor = context.getResources().getColor(R.color.red2);
        switch (levelInt) {
            case 1:
                scoreColor = context.getResources().getColor(R.color.my_hights_score_lu);
                break;
            case 2:
                scoreColor = context.getResources().getColor(R.color.yellow_01);
                break;
            case 3:
                scoreColor = context.getResources().getColor(R.color.yellow_01);
                break;
            case 4:
                scoreColor = context.getResources().getColor(R.color.red2);
                break;
        }
        return scoreColor;
    }

    /**
     * 根据EVALUATE返回判断成功或失败
     *
     * @param evaluateInt 等待显示的evaluate等级
     * @return evaluateString
     */
    public static String getVocabularyTestEvaluate(int evaluateInt) {
        // Only 0 and 1 have labels; any other code returns an empty string.
        String evaluateString = "";
        switch (evaluateInt) {
            case 0:
                evaluateString = "失败";
                break;
            case 1:
                evaluateString = "成功";
                break;
        }
        return evaluateString;
    }

    //获取被识词的任务id
    public static String getWordRecognitionTaskId(String taskId) {
        // Prefixes a minus sign, so task "42" becomes "-42"; a null id gives "-null".
        return "-" + taskId;
    }

    //获取UUID的偏好设置key
    public static String getUUIDKey(Context context) {
        // Scoped to the student id, so student 1001 gets "1001_wordRecognition_uuid" and each
        // student on the device keeps a separate session id.
        String userId = AccentZSharedPreferences.getStuId(context);
        String key = userId + "_wordRecognition_uuid";
        return key;
    }

    //获取UUID
    public static String getUUID(Context context) {
        // Created on first use from the current time in milliseconds and saved, so later calls for
        // the same student return the same value until the key is removed.
        String key = getUUIDKey(context);
        String uuid = AccentZSharedPreferences.getStringValue(context, key, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = System.currentTimeMillis() + "";
            AccentZSharedPreferences.setStringValue(context, key, uuid);
        }
        MyLog.i(TAG, "uuid=" + uuid);
        return uuid;
    }

    //移除UUID
    public static void removeUUID(Context context) {
        AccentZSharedPreferences.remove(context, getUUIDKey(context));
        removeRightWords(context);
    }

    //移除做对的单词
    public static void removeRightWords(Context context) {
        // The saved words live under a key equal to the session id's value, so that value is read
        // first; with no session id there is nothing to remove.
        MyLog.d(TAG, "removeRightWords() called with: " + "context = [" + context + "]");
        String key = getUUIDKey(context);
        String uuid = AccentZSharedPreferences.getStringValue(context, key, null);
        if (!TextUtils.isEmpty(uuid)) {
            AccentZSharedPreferences.remove(context, uuid);
        }
    }

    //添加做对的单词
    public static void setRightWords(Context context, String rightWordsStr) {
        // Stores only when a session id already exists and the words are non-empty; this never
        // creates the id, so getUUID must have run first for anything to be saved.
        MyLog.d(TAG, "setRightWords() called with: " + "context = [" + context + "]"
                + ", rightWordsStr = [" + rightWordsStr + "]");
        String key = getUUIDKey(context);
        String uuid = AccentZSharedPreferences.getStringValue(context, key, null);
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(rightWordsStr)) {
            AccentZSharedPreferences.setStringValue(context, uuid, rightWordsStr);
        }
    }

    /**
     * Drops everything from the last "##" on, e.g. "apple##pear##" has its last separator at index
     * 11 and becomes "apple##pear". Null, empty or separator-free input, or input whose last
     * separator is at index 0, comes back unchanged.
     */
    public static String formatRightWords(String rightWordsStr) {
        MyLog.d(TAG, "formatRightWords() called with: " + "rightWordsStr = [" + rightWordsStr + "]");
        if (!TextUtils.isEmpty(rightWordsStr)) {
            int lastIndex = rightWordsStr.lastIndexOf(RECOGNITION_RIGHT_WORDS_SEPARATOR);
            if (lastIndex > 0) {
                rightWordsStr = rightWordsStr.substring(0, lastIndex);
            }
        }
        MyLog.d(TAG,
                "formatRightWords() return with: " + "rightWordsStr = [" + rightWordsStr + "]");
        return rightWordsStr;
    }
}
