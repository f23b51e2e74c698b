package com.raltadex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.kouyu.suzhou.R;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches a school web page as the pupil does (login, home, a tile or menu entry) and plays the
 * page's part, which a WebView under Robolectric does not run: the load callbacks, the page's
 * title and its calls of the bridge object AndroidWebView.
 */
final class WebPages {

    static final String SCHOOL = "http://sz.speaking.example/";

    private WebPages() {
    }

    /** Opens the home with the intent the login started it with, once its first answers are in. */
    static HomeActivity home(final SchoolBackend backend, Intent fromLogin) {
        final int before = backend.server().count("personalMsg");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, fromLogin).setup().get();
        SchoolBackend.awaitHandled("the home screen's first answers", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return backend.server().count("showCarouselPictureV2") > 0 && backend.server().count("personalMsg") > before;
            }
        });
        return home;
    }

    /** Logs the pupil in, opens the home and taps the tile or menu entry; returns the intent it starts. */
    static Intent fromHome(SchoolBackend backend, String entry) {
        return tap(home(backend, HomeReach.logIn(backend, "张小明", "123456")), entry);
    }

    /** Taps a tile or menu entry of the home; returns the intent it starts. */
    static Intent tap(HomeActivity home, String entry) {
        home.findViewById(home.getResources().getIdentifier(entry, "id", home.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    static MyWebActivity open(Intent intent) {
        assertEquals(MyWebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyWebActivity.class, intent).setup().get();
    }

    static WebView webView(Activity page) {
        return (WebView) page.findViewById(R.id.myWebView);
    }

    static RecordingWebView shadow(Activity page) {
        return (RecordingWebView) Shadow.extract(webView(page));
    }

    /** The page address the web view was last told to load (scripts left out). */
    static String loaded(Activity page) {
        return shadow(page).page();
    }

    /** The last script the screen sent to its page. */
    static String script(Activity page) {
        return shadow(page).script();
    }

    /** The page at url loads and names itself title, as a WebView reports it. */
    static void play(Activity page, String url, String title) {
        WebView view = webView(page);
        shadow(page).pushEntryToHistory(url);
        shadow(page).getWebViewClient().onPageStarted(view, url, null);
        shadow(page).getWebChromeClient().onProgressChanged(view, 100);
        shadow(page).getWebViewClient().onPageFinished(view, url);
        shadow(page).getWebChromeClient().onReceivedTitle(view, title);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The page calls AndroidWebView.name(args) on a thread of its own without a looper, as WebView's
     * JavaBridge thread does; its messages are then handled.
     */
    static void js(Activity page, String name, final Object... args) {
        final Object bridge = shadow(page).getJavascriptInterface("AndroidWebView");
        for (final Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                final Throwable[] failed = new Throwable[1];
                Thread javaBridge = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            m.invoke(bridge, args);
                        } catch (InvocationTargetException e) {
                            failed[0] = e.getCause();
                        } catch (IllegalAccessException e) {
                            failed[0] = e;
                        }
                    }
                }, "JavaBridge");
                javaBridge.start();
                try {
                    javaBridge.join();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                if (failed[0] != null) {
                    throw new AssertionError(name + " failed", failed[0]);
                }
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("the bridge has no " + name);
    }

    /** Whether the view and all its parents are visible. */
    static boolean shown(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    static void assertShown(String what, View v) {
        assertTrue(what + " shown", shown(v));
    }
}
