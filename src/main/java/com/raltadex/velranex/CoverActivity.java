package com.raltadex.velranex;

import android.content.Intent;
import android.os.Bundle;

import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.velranex.login.ui.LoginActivity;
import com.raltadex.ycode.utils.ClassUtil;

/**
 * The cover screen under the login: it opens the login screen, which closes it through ClassUtil.
 */
public class CoverActivity extends RaltadexBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClassUtil.saveActivity(this);
        if (savedInstanceState == null) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
