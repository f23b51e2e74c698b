package com.raltadex;

import com.raltadex.accentz2.util.AccentZSharedPreferences;

import org.robolectric.util.ReflectionHelpers;

/** Robolectric gives each test a new app, but static caches outlive it: drop them as a fresh install would. */
public final class FreshInstall {

    public static void reset() {
        ReflectionHelpers.setStaticField(AccentZSharedPreferences.class, "mSharedPreferences", null);
        ReflectionHelpers.setStaticField(AccentZSharedPreferences.class, "mSharedPreferences2", null);
    }
}
