/*
 * Holds a static list of registered activities so that one screen can finish others: the cover
 * screen by class name, or every listed one at once. All methods are synchronized on the class.
 * Registering first removes the same activity and any that are already finishing, so an activity
 * is listed at most once.
 */
package com.raltadex.ycode.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Keeps screens that a later screen must be able to close (the cover screen, a dubbing flow). */
public class ClassUtil {

    private static final String COVER_ACTIVITY = "com.raltadex.velranex.CoverActivity";
    /**
     * Strong references: an activity stays listed until a later save, delete or clear removes it.
     */
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized void saveActivity(Activity activity) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            if (a == activity || a.isFinishing()) {
                it.remove();
            }
        }
        activities.add(activity);
    }

    public static synchronized void deleteCoverActivity() {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            // Matched by fully qualified class name, so a subclass of the cover screen does not
            // match.
            if (COVER_ACTIVITY.equals(a.getClass().getName())) {
                if (!a.isFinishing()) {
                    a.finish();
                }
                it.remove();
            }
        }
    }

    public static synchronized void deleteAllActivity() {
        for (Activity a : activities) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }
}
