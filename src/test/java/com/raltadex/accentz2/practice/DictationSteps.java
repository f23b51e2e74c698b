package com.raltadex.accentz2.practice;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.WordSteps;
import com.raltadex.im.MyWebActivity;
import com.raltadex.kouyu.suzhou.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Steps of the dictation: the task page's dictation task opened through the practice host, and typing what it plays. */
final class DictationSteps {

    private DictationSteps() {
    }

    /** 张小明's home on a phone with its storage card, where the cover installed the built-in lesson (book 59, lesson
     *  896); the pupil allowed the microphone before (the gate asks for it before any lesson). */
    static HomeActivity homeWithBuiltInLesson(SchoolBackend backend) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        WordSteps.soundsPlay();
        HomeActivity home = HomeReach.home(HomeReach.logIn(backend, "张小明", "123456"));
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return home;
    }

    /**
     * Logs in as 张小明, opens the unit's task page and its dictation task (goToCourseTaskAct, type 112), and
     * goes through the practice host to the dictation, which loads the task's words (18 letters to type).
     */
    static Dictation openTask(SchoolBackend backend) {
        MyWebActivity page = page(backend, "张小明", "123456", "http://sz.speaking.example/sz/gotoUnitTaskList.action?taskStepId=12");
        ReflectionHelpers.callInstanceMethod(bridge(page), "goToCourseTaskAct", ReflectionHelpers.ClassParameter.from(String.class,
                "{\"type\":112,\"packageType\":5,\"taskId\":\"302\",\"taskStepId\":\"12\",\"taskName\":\"Unit 2 听写\"}"));
        return throughHost(page, "18");
    }

    /** Logs in and opens a page of the school's site in the app's web screen. */
    static MyWebActivity page(SchoolBackend backend, String name, String password, String url) {
        WordSteps.soundsPlay();
        HomeReach.logIn(backend, name, password);
        Intent toPage = new Intent(RuntimeEnvironment.getApplication(), MyWebActivity.class).putExtra("intent_url", url);
        return Robolectric.buildActivity(MyWebActivity.class, toPage).setup().get();
    }

    /** The object the page's script calls as AndroidWebView. */
    static Object bridge(MyWebActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.myWebView)).getJavascriptInterface("AndroidWebView");
    }

    /**
     * The practice host the screen started passes the permission gate (a dictation needs no microphone) and its
     * dictation tab is opened; the dictation loads its words, this many letters to type.
     */
    static Dictation throughHost(Activity from, final String letters) {
        AllActivity host = Robolectric.buildActivity(AllActivity.class, WordSteps.next(from, AllActivity.class)).setup().get();
        Intent toGate = WordSteps.next(host, PermissionCheckActivity.class);
        PermissionCheckActivity gate = Robolectric.buildActivity(PermissionCheckActivity.class, toGate).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(gate).getResultCode());
        // Android hands the gate's result back to the host (request code 1, the host's permission check).
        ReflectionHelpers.callInstanceMethod(host, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, 1),
                ReflectionHelpers.ClassParameter.from(int.class, shadowOf(gate).getResultCode()),
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(gate).getResultIntent()));
        // The pupil taps the 听写 tab where the host opened on 跟读.
        host.getTabHost().setCurrentTabByTag("tingxie");

        // Robolectric runs no activity inside a tab: the dictation is started with the intent the tab holds.
        final Dictation dictation = Robolectric.buildActivity(Dictation.class, new Intent(host, Dictation.class)).setup().get();
        SchoolBackend.await("the dictation's words", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return letters.equals(text(dictation, R.id.result_goodSymbol_dic));
            }
        });
        return dictation;
    }

    /** Starts the dictation and types every sentence it plays, its words in full (the keys hold no punctuation). */
    static void dictateAll(Dictation dictation) {
        dictation.findViewById(R.id.start).performClick();
        List<?> sentences = ReflectionHelpers.getField(dictation, "sentenceList");
        int n = sentences.size();
        for (int i = 0; i < n; i++) {
            type(dictation, awaitSentence(dictation, i).replaceAll("[^A-Za-z ]", ""));
        }
    }

    /** Waits until the dictation plays its sentence number {@code index} (after the intro has played to its end). */
    static String awaitSentence(final Dictation dictation, final int index) {
        SchoolBackend.await("sentence " + index + " playing", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return (Boolean) ReflectionHelpers.getField(dictation, "hasBegin")
                        && (Integer) ReflectionHelpers.getField(dictation, "index") == index
                        && (Integer) ReflectionHelpers.getField(dictation, "PROCESS_STATE") == Dictation.PLAY_SENTENTCE;
            }
        });
        List<?> sentences = ReflectionHelpers.getField(dictation, "sentenceList");
        return ReflectionHelpers.getField(sentences.get(index), "senText");
    }

    /** Types the letters one key at a time, as the soft keyboard does. */
    static void type(Dictation dictation, String letters) {
        EditText box = dictation.findViewById(R.id.dic_et);
        for (char c : letters.toCharArray()) {
            box.getText().insert(box.getSelectionStart(), String.valueOf(c));
        }
    }

    /** Lets the dictation's clock run (its plays, pauses and five-second waits) until the condition holds. */
    static void runUntil(String what, SchoolBackend.Condition condition) {
        for (int i = 0; i < 1200; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            if (condition.met()) {
                return;
            }
        }
        throw new AssertionError("the dictation never reached " + what);
    }
}
