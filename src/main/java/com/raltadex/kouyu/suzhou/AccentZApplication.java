/*
 * Holds process-wide state for the app: a static instance set in onCreate, the signed-in name and
 * password, contact and friend maps, the homework list, and a map of device recordings shared with
 * a lazily built RecordManager. It also keeps several named lists of activities that can be
 * finished together, such as all activities of one flow. Callers reach everything through
 * getInstance, so none of it is available before onCreate has run.
 */
package com.raltadex.kouyu.suzhou;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.EMCallBack;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.util.DatabaseHelper;
import com.raltadex.im.emchat.applib.controller.RecordManager;
import com.raltadex.im.model.User;
import com.raltadex.ycode.bean.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The application object under its oldest name; the app's other application names extend it.
 */
public class AccentZApplication extends Application {

    /**
     * Null until onCreate runs. getInstance and getActivity both return it.
     */
    protected static AccentZApplication instance;

    /**
     * Starts at 1 until set.
     */
    private int isCrcode = 1;
    private String userName;
    private String password;
    private List<HWLessonDownLoad> homeWorks;
    private Map<String, User> contactList = new HashMap<String, User>();
    private Map<String, User> kouyuFriendsMap = new HashMap<String, User>();
    private final List<Activity> fanTingActivities = new ArrayList<Activity>();
    private final List<Activity> listChanegePwdActivities = new ArrayList<Activity>();
    private final List<Activity> setAndIMActivities = new ArrayList<Activity>();
    private final List<Activity> tuichudenglActivities = new ArrayList<Activity>();
    private final List<Activity> auditionsActivities = new ArrayList<Activity>();
    private final List<Activity> contestantsActivities = new ArrayList<Activity>();
    private final Map<String, Record> recordMap = new HashMap<String, Record>();
    private RecordManager recordManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AccentZApplication getInstance() {
        return instance;
    }

    /** The dubbings recorded on this device by clip key ("bookId_id"). */
    public Map<String, Record> getRecordMap() {
        return recordMap;
    }

    /**
     * Created on first use with the same map that getRecordMap returns, so the manager and its
     * callers see the same entries.
     */
    public RecordManager getRecordManager() {
        if (recordManager == null) {
            recordManager = new RecordManager(recordMap);
        }
        return recordManager;
    }

    /**
     * Returns the application itself as a Context, not an activity.
     */
    public static Context getActivity() {
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return DatabaseHelper.getDatabaseHelper(this);
    }

    public void setIsCrcode(int isCrcode) {
        this.isCrcode = isCrcode;
    }

    public int getIsCrode() {
        return isCrcode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Map<String, User> getContactList() {
        return contactList;
    }

    public void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }

    public Map<String, User> getKouyuFriendsMap() {
        return kouyuFriendsMap;
    }

    public void setKouyuFriendsMap(Map<String, User> kouyuFriendsMap) {
        this.kouyuFriendsMap = kouyuFriendsMap;
    }

    /**
     * Replaces the maps with new empty ones rather than clearing them, so a caller still holding
     * an old map keeps its contents. The callback's onSuccess is called at once, on the calling
     * thread.
     */
    public void logout(EMCallBack callback) {
        userName = null;
        password = null;
        contactList = new HashMap<String, User>();
        kouyuFriendsMap = new HashMap<String, User>();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public List<HWLessonDownLoad> getHomeWorks() {
        return homeWorks;
    }

    public void setHomeWorks(List<HWLessonDownLoad> homeWorks) {
        this.homeWorks = homeWorks;
    }

    /**
     * This list and the other lists filled by plain add are not pruned on add; they are emptied
     * only when their close method runs.
     */
    public void addActivityForFanting(Activity activity) {
        fanTingActivities.add(activity);
    }

    public void closeActivityForFanTing() {
        finishAll(fanTingActivities);
    }

    public void addActivityForIM(Activity activity) {
        setAndIMActivities.add(activity);
    }

    public void closeActivityForSetAndIM() {
        finishAll(setAndIMActivities);
    }

    public void addActivityForListChanegePwd(Activity activity) {
        listChanegePwdActivities.add(activity);
    }

    public void closeActivityForListChanegePwd() {
        finishAll(listChanegePwdActivities);
    }

    public void addTuichudengl(Activity activity) {
        tuichudenglActivities.add(activity);
    }

    public void closeActivityForTryLogin() {
        finishAll(tuichudenglActivities);
    }

    /**
     * Drops finished entries before adding, so this list holds only activities that were still
     * live at the last add.
     */
    public void addAuditions(Activity activity) {
        removeFinished(auditionsActivities);
        auditionsActivities.add(activity);
    }

    public void addActivityForContestants(Activity activity) {
        removeFinished(contestantsActivities);
        contestantsActivities.add(activity);
    }

    protected void removeFinished(List<Activity> activities) {
        Iterator<Activity> it = activities.iterator();
        // Iterator removal avoids the ConcurrentModificationException that removing from the list
        // inside a for-each would throw.
        while (it.hasNext()) {
            Activity a = it.next();
            if (a == null || a.isFinishing()) {
                it.remove();
            }
        }
    }

    protected void finishAll(List<Activity> activities) {
        for (Activity activity : activities) {
            // Activities already finishing are skipped rather than finished a second time.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing after the loop means a second close call on the same list does nothing.
        activities.clear();
    }
}
