package com.raltadex.velranex;

import android.content.pm.PackageManager;

/**
 * The application object as the web and word screens name it; it adds the installed version code.
 */
public class TTApplication extends com.raltadex.kouyu.suzhou.AccentZApplication {

    public static TTApplication getInstance() {
        return (TTApplication) instance;
    }

    public int getAppVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
