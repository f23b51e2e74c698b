package com.raltadex;

import com.easemob.chat.EMChatManager;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.im.emchat.applib.controller.HXSDKHelper;
import com.raltadex.test.ListenerFragment;
import com.raltadex.test.model.ExamInfoManage;

import com.lidroid.xutils.http.HttpHandler;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Robolectric gives each test a new app, but static caches outlive it: drop them as a fresh install would. */
public final class FreshInstall {

    public static void reset() {
        ReflectionHelpers.setStaticField(AccentZSharedPreferences.class, "mSharedPreferences", null);
        ReflectionHelpers.setStaticField(AccentZSharedPreferences.class, "mSharedPreferences2", null);
        // The exam-package database helper and the listening books kept from the last list.
        ReflectionHelpers.setStaticField(ExamInfoManage.class, "instance", null);
        ListenerFragment.dataExamBook = null;
        // The chat service's login (Easemob stand-in) and what it told the app.
        ReflectionHelpers.setField(EMChatManager.getInstance(), "currentUser", null);
        ((java.util.Map<?, ?>) ReflectionHelpers.getField(EMChatManager.getInstance(), "conversations")).clear();
        ReflectionHelpers.setStaticField(HXSDKHelper.class, "instance", null);
        // ButterKnife's tap guard re-arms on the main looper; a test that ends right after a tap leaves it shut.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Map<?, ?> httpCache = ReflectionHelpers.getStaticField(HttpHandler.class, "CACHE");
        synchronized (httpCache) {
            httpCache.clear();
        }
    }
}
