package com.raltadex;

import static org.junit.Assert.fail;

import android.os.AsyncTask;

import com.lidroid.xutils.http.HttpHandler;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import backend.SchoolServer;

/**
 * A fresh install against a fresh backend replacement: starts stubs/server on a free port for each
 * test, points the JVM's HTTP proxy at it (the app keeps its own host names), and resets the static
 * preference caches. Afterwards the proxy properties are restored and the server stops.
 */
public class SchoolBackend extends ExternalResource {

    public interface Condition {
        boolean met();
    }

    private static final long STEP_MS = 20;

    private SchoolServer server;
    private String oldHost;
    private String oldPort;

    @Override
    protected void before() throws Throwable {
        FreshInstall.reset();
        server = new SchoolServer();
        int port = server.start(0);
        oldHost = System.getProperty("http.proxyHost");
        oldPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @Override
    protected void after() {
        awaitBackgroundTasks();
        restore("http.proxyHost", oldHost);
        restore("http.proxyPort", oldPort);
        server.stop();
    }

    /**
     * Lets this test's background tasks (the cover's sound copy, say) end before the next test's fresh
     * install, so that none of them fills a static cache again with this test's app; waits 5 s at most.
     */
    private static void awaitBackgroundTasks() {
        long end = System.currentTimeMillis() + 5000;
        while (tasksRunning() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Whether a task runs or waits in one of the app's background pools: Android's AsyncTask, the IM screens' and the HTTP layer's. */
    private static boolean tasksRunning() {
        for (Object pool : new Object[] {AsyncTask.THREAD_POOL_EXECUTOR,
                ReflectionHelpers.getStaticField(com.raltadex.im.emchat.util.AsyncTask.class, "EXECUTOR"),
                ReflectionHelpers.getStaticField(HttpHandler.class, "EXECUTOR")}) {
            if (pool instanceof ThreadPoolExecutor
                    && (((ThreadPoolExecutor) pool).getActiveCount() > 0 || !((ThreadPoolExecutor) pool).getQueue().isEmpty())) {
                return true;
            }
        }
        return false;
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    public SchoolServer server() {
        return server;
    }

    /**
     * Runs the main looper (where HTTP answers arrive) until the condition holds; fails after 10 s.
     * The device clock moves on with the wait, as it would on a phone (the HTTP layer's short GET
     * cache ages by it).
     */
    public static void await(String what, Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper(STEP_MS, TimeUnit.MILLISECONDS);
            if (condition.met()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }

    /**
     * Waits as await does, then until the app has handled what came by then: its background tasks
     * have ended and the main looper has run what they handed it (the server counts a request as it
     * sends the answer, before the app has read it).
     */
    public static void awaitHandled(String what, Condition condition) {
        await(what, condition);
        await(what + ", handled by the app", new Condition() {
            @Override
            public boolean met() {
                return !tasksRunning();
            }
        });
        ShadowLooper.idleMainLooper();
    }
}
