package com.raltadex.accentz2;

import com.raltadex.base.RaltadexBaseActivity;

/**
 * Base of the login screens: whether an extra account is being added, and the school (domain) chosen for it.
 */
public class BaseSpinnerDataActivity extends RaltadexBaseActivity {

    protected boolean isAdd = false;
    protected String domain;

    public void setAcount(Boolean isAdd) {
        this.isAdd = isAdd != null && isAdd;
    }
}
