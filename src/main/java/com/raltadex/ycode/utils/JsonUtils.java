/*
 * Parses JSON through one Gson held by a lazily created singleton. getObject returns null for null
 * or empty text and for text that Gson cannot map to the class, so callers need only a null check.
 */
package com.raltadex.ycode.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.raltadex.accentz2.kazeik.bean.AdBean;

/** Gson parsing of server answers. */
public class JsonUtils {

    private static JsonUtils instance;
    private final Gson gson = new Gson();

    private JsonUtils() {
    }

    /**
     * Synchronized so that two first callers cannot create two instances.
     */
    public static synchronized JsonUtils getInstance() {
        if (instance == null) {
            instance = new JsonUtils();
        }
        return instance;
    }

    public AdBean parseNewsByGson(String json) {
        return getObject(json, AdBean.class);
    }

    public <T> T getObject(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
