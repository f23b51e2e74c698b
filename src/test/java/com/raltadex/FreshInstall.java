package com.raltadex;

import com.raltadex.accentz2.util.AccentZSharedPreferences;

import com.lidroid.xutils.http.HttpHandler;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Robolectric gives each test a new app, but static caches outlive it: drop them as a fresh install would. */
public final class FreshInstall {

    public static void reset() {
        ReflectionHelpers.setStaticField(AccentZSharedPreferences.class, "mSharedPreferences", null);
        ReflectionHelpers.setStaticField(AccentZSharedPreferences.class, "mSharedPreferences2", null);
        // ButterKnife's tap guard re-arms on the main looper; a test that ends right after a tap leaves it shut.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Map<?, ?> httpCache = ReflectionHelpers.getStaticField(HttpHandler.class, "CACHE");
        synchronized (httpCache) {
            httpCache.clear();
        }
    }
}
