/*
 * Joins the recognised words of one speech-dictation JSON result. For each entry of "ws" it
 * appends the "w" text of the first candidate in "cw".
 */
package com.raltadex.accentz2.util;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the text out of a speech-dictation (iat) result. */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            if (words == null) {
                return "";
            }
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).optJSONArray("cw");
                if (items != null && items.length() > 0) {
                    ret.append(items.getJSONObject(0).optString("w"));
                }
            }
        } catch (Exception e) {
            // On malformed JSON, the words appended before the error are still returned.
            e.printStackTrace();
        }
        return ret.toString();
    }
}
