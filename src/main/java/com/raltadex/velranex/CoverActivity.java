package com.raltadex.velranex;

import android.content.Intent;
import android.os.Bundle;

import com.raltadex.accentz2.task.InitWaveTask;
import com.raltadex.accentz2.task.OnTaskFinishListener;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.velranex.login.ui.LoginActivity;
import com.raltadex.ycode.utils.ClassUtil;

/**
 * The cover screen under the login: it copies the bundled sounds to the app's files (InitWaveTask, again on the first
 * run after an update) and opens the login screen, which closes it through ClassUtil.
 */
public class CoverActivity extends RaltadexBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClassUtil.saveActivity(this);
        if (savedInstanceState == null) {
            new InitWaveTask(null, AccentZSharedPreferences.isFirstRun(this), this, new OnTaskFinishListener() {
            }).execute();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
