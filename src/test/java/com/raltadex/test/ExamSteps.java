package com.raltadex.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.ExamInfoManage;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Steps of the exam tests: a fresh exam store, and the test centre reached from the home's 考试 tile. */
final class ExamSteps {

    private ExamSteps() {
    }

    /** The exam store is a process-wide singleton: a fresh install has none yet. */
    static void freshExamStore() {
        ReflectionHelpers.setStaticField(ExamInfoManage.class, "instance", null);
    }

    /** Logs zhangxm in, opens the home and taps 考试; returns the intent of the test centre. */
    static Intent testCentreFromHome(final SchoolBackend backend) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeReach.logIn(backend, "zhangxm", "123456")).setup().get();
        SchoolBackend.await("the home screen's first answers", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return backend.server().count("showCarouselPictureV2") > 0;
            }
        });
        home.findViewById(R.id.rl_home_test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent test = shadowOf(home).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        return test;
    }

    /** Waits until the list shows this many rows. */
    static void awaitRows(String what, final ListView list, final int rows) {
        SchoolBackend.await(what, new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    /** The screen this one started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
