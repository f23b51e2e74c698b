package com.raltadex;

import com.raltadex.accentz2.util.AccentZSharedPreferences;

import com.lidroid.xutils.http.HttpHandler;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Robolectric gives each test a new app, but static caches outlive it: drop them as a fresh install would. */
public final class FreshInstall {

    public static void reset() {
        ReflectionHelpers.setStaticField(AccentZSharedPreferences.class, "mSharedPreferences", null);
        ReflectionHelpers.setStaticField(AccentZSharedPreferences.class, "mSharedPreferences2", null);
        Map<?, ?> httpCache = ReflectionHelpers.getStaticField(HttpHandler.class, "CACHE");
        synchronized (httpCache) {
            httpCache.clear();
        }
    }
}
