package com.raltadex.im;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Robolectric's web view, keeping every address and script it was told to load (the plain shadow
 * keeps only the last one, and the screen sends scripts to its page after the page's address).
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {

    final List<String> loads = new ArrayList<String>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        loads.add(url);
        super.loadUrl(url, headers);
    }

    /** The last page address loaded (scripts left out), or null. */
    String page() {
        for (int i = loads.size() - 1; i >= 0; i--) {
            if (!loads.get(i).startsWith("javascript:")) {
                return loads.get(i);
            }
        }
        return null;
    }

    /** The last script sent to the page, or null. */
    String script() {
        for (int i = loads.size() - 1; i >= 0; i--) {
            if (loads.get(i).startsWith("javascript:")) {
                return loads.get(i);
            }
        }
        return null;
    }
}
