/*
 * Checks whether a URL's host contains any entry from a list. hasAd returns false at the first
 * matching entry and true when none match. The list comes from a comma-separated stored setting,
 * or from a bundled string array when that setting is empty or isDebug returns true.
 */
package com.raltadex.im.utils;

import android.content.Context;
import android.text.TextUtils;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.simcpux.MyLog;

public class ADFilterTool {

    public static final String TAG = "ADFilterTool";
    /**
     *
     * 用URL条目列表来匹配
     *
     * @return 没有匹配到任何条目时返回true
     */
    public static boolean hasAd(Context context, String url) {
        String h5list = AccentZSharedPreferences.getH5NameList(context);
        String[] adUrls;
        if(TextUtils.isEmpty(h5list) || isDebug()){
            adUrls = context.getResources().getStringArray(R.array.adBlockUrl);
        }else {
            // Entries are not trimmed, so a space after a comma stays in the quoted pattern and
            // must appear in the URL.
            adUrls = h5list.split(",");
        }
        for (String adUrl :adUrls) {
            Pattern p_url = Pattern.compile("(http|https)://[\\w.-]*"+Pattern.quote(adUrl)+"[\\w.:-]*/[\\w.-]*", Pattern.CASE_INSENSITIVE);
            Matcher m_url = p_url.matcher(url);
            // url匹配到列表中的条目
            if (m_url.lookingAt()) {
                return false;
            }
            MyLog.i(TAG, "匹配失败");
        }
        return true;
    }

    public static boolean isDebug(){
        String urlAddress = "http://sz.lingua-host.example/";
        if (!TextUtils.isEmpty(urlAddress)) {
            Pattern p_url = Pattern.compile("(http|https)://\\w*\\.lingua-host\\.example", Pattern.CASE_INSENSITIVE);
            Matcher m_url = p_url.matcher(urlAddress);
            // The fixed address fits this pattern, so find succeeds and the method returns false.
            if (!m_url.find()) {
                return true;
            }
        }
        return false;
    }
}
