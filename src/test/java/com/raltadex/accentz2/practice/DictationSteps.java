package com.raltadex.accentz2.practice;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.WordSteps;
import com.raltadex.im.MyWebActivity;
import com.raltadex.kouyu.suzhou.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Steps of the dictation: the task page's dictation task opened through the practice host, and typing what it plays. */
final class DictationSteps {

    private DictationSteps() {
    }

    /**
     * Logs in as 张小明, opens the unit's task page and its dictation task (goToCourseTaskAct, type 112): the
     * practice host passes the permission gate (a dictation task needs no microphone) and opens its dictation
     * tab, whose dictation loads the task's words (18 letters to type).
     */
    static Dictation openTask(SchoolBackend backend) {
        WordSteps.soundsPlay();
        HomeReach.logIn(backend, "张小明", "123456");
        Intent toPage = new Intent(RuntimeEnvironment.getApplication(), MyWebActivity.class)
                .putExtra("intent_url", "http://sz.speaking.example/sz/gotoUnitTaskList.action?taskStepId=12");
        MyWebActivity page = Robolectric.buildActivity(MyWebActivity.class, toPage).setup().get();
        Object bridge = shadowOf((WebView) page.findViewById(R.id.myWebView)).getJavascriptInterface("AndroidWebView");
        ReflectionHelpers.callInstanceMethod(bridge, "goToCourseTaskAct", ReflectionHelpers.ClassParameter.from(String.class,
                "{\"type\":112,\"packageType\":5,\"taskId\":\"302\",\"taskStepId\":\"12\",\"taskName\":\"Unit 2 听写\"}"));

        AllActivity host = Robolectric.buildActivity(AllActivity.class, WordSteps.next(page, AllActivity.class)).setup().get();
        Intent toGate = WordSteps.next(host, PermissionCheckActivity.class);
        PermissionCheckActivity gate = Robolectric.buildActivity(PermissionCheckActivity.class, toGate).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(gate).getResultCode());
        // Android hands the gate's result back to the host (request code 1, the host's permission check).
        ReflectionHelpers.callInstanceMethod(host, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, 1),
                ReflectionHelpers.ClassParameter.from(int.class, shadowOf(gate).getResultCode()),
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(gate).getResultIntent()));
        assertEquals("tingxie", host.getTabHost().getCurrentTabTag());

        // Robolectric runs no activity inside a tab: the dictation is started with the intent the tab holds.
        final Dictation dictation = Robolectric.buildActivity(Dictation.class, new Intent(host, Dictation.class)).setup().get();
        SchoolBackend.await("the task's words", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return "18".equals(text(dictation, R.id.result_goodSymbol_dic));
            }
        });
        return dictation;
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
