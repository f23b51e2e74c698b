package com.raltadex.accentz2.practice;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.WordSteps;
import com.raltadex.im.MyWebActivity;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * C9 (part): a dictation task opened from the unit's task page (goToCourseTaskAct, type 112): the practice
 * host passes the permission gate (a dictation task needs no microphone), opens its dictation tab, and the
 * dictation loads the task's words (18 letters to type).
 */
@RunWith(RobolectricTestRunner.class)
public class DictationTaskTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void aDictationTaskPassesTheGateAndLoadsItsWords() {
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
    }
}
