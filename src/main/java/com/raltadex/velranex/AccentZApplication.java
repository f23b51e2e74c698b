/*
 * An Application object that holds state shared across screens: a task mode, one HomeworkInfo, an
 * int setting and a loaded vosk model. Each is a plain field that other code sets and reads, with
 * no synchronisation. onCreate registers the time-tick receiver, and addActivity and the two
 * closing methods work on Activity lists kept here.
 */
package com.raltadex.velranex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.google.gson.Gson;
import com.iflytek.cloud.SpeechUtility;
import com.raltadex.accentz2.model.HomeworkInfo;
import com.raltadex.accentz2.model.PayInfoModle;
import com.raltadex.accentz2.receiver.TimeTickReceiver;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.im.model.CouserTaskMode;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import vosk.Model;

/**
 * The app's Application: shared practice state (homework queue, task, vosk model) and the screen lists it closes.
 */
public class AccentZApplication extends TTApplication {

    private static final String MSC_APPID = "YOUR_MSC_APPID";

    public boolean isSetingQuanxian = false;

    private boolean isCoverActivy = false;
    private CouserTaskMode taskMode;
    private HomeworkInfo oneHomework;
    private int towmintWordKind;
    private Model voskModel;
    private final List<Activity> activities = new ArrayList<Activity>();
    private final List<Activity> ppsActivities = new ArrayList<Activity>();
    private final List<Activity> fowlloSelecActivities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The daily study reminder: TIME_TICK reaches only receivers registered at run time.
        registerReceiver(new TimeTickReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));
        // Analytics and push start only when isAlreadySecret returns true; both init methods are
        // public, so callers can run them later.
        if (AccentZSharedPreferences.isAlreadySecret(this)) {
            initUMeng();
            initPushs();
        }
    }

    public static AccentZApplication getInstance() {
        // instance comes from a superclass, and the cast throws ClassCastException if the running
        // application is not this class.
        return (AccentZApplication) instance;
    }

    public static void initializeMsc(Context context) {
        SpeechUtility.createUtility(context, "appid=" + MSC_APPID);
    }

    public void initUMeng() {
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Automatic activity duration tracking is turned off.
        MobclickAgent.openActivityDurationTrack(false);
    }

    public void initPushs() {
    }

    public void setIsCoverActivy(boolean isCoverActivy) {
        this.isCoverActivy = isCoverActivy;
    }

    public String getSdPath() {
        // Returns the external storage root when it is mounted, otherwise the app's private files
        // folder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return getFilesDir().getAbsolutePath();
    }

    public Gson getGson() {
        // Builds a new Gson on every call.
        return new Gson();
    }

    public PayInfoModle getpayInfoModle() {
        String json = AccentZSharedPreferences.getPayModelInfo(this, AccentZSharedPreferences.getStuId(this));
        // Gson returns null for null or empty text, so stored text that is null or empty yields
        // null rather than an exception.
        return new Gson().fromJson(json, PayInfoModle.class);
    }

    public CouserTaskMode getTaskMode() {
        return taskMode;
    }

    public void setTaskMode(CouserTaskMode taskMode) {
        this.taskMode = taskMode;
    }

    public HomeworkInfo getOneHomework() {
        return oneHomework;
    }

    public void setOneHomework(HomeworkInfo oneHomework) {
        this.oneHomework = oneHomework;
    }

    public int getTowmintWordKind() {
        return towmintWordKind;
    }

    public void setTowmintWordKind(int towmintWordKind) {
        this.towmintWordKind = towmintWordKind;
    }

    public Model getVoskModel() {
        return voskModel;
    }

    public void setVoskModel(Model voskModel) {
        this.voskModel = voskModel;
    }

    public void addActivity(Activity activity) {
        removeFinished(activities);
        activities.add(activity);
    }

    public void closeActivityForpps() {
        finishAll(ppsActivities);
    }

    public void closeActivityForFowlloSelec() {
        finishAll(fowlloSelecActivities);
    }
}
