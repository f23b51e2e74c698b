package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.kazeik.bean.MockBean;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** B6: the homework summary's mock-test row opens the mock-test list; a test opens from it; no test left says so. */
@RunWith(RobolectricTestRunner.class)
public class MockTestListTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void theListShowsTheClassMockTestAndSaysWhenNoneIsLeft() {
        BlackBoardActivity board = HomeworkHub.open(backend);
        HomeworkHub.clickSummary(board, "6");
        Intent toList = HomeworkHub.started(board);
        assertEquals(OnlineMockListActivity.class.getName(), toList.getComponent().getClassName());
        final OnlineMockListActivity mocks = Robolectric.buildActivity(OnlineMockListActivity.class, toList).setup().get();
        final ListView list = (ListView) mocks.findViewById(R.id.ls_view);
        SchoolBackend.await("the mock tests", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getCount() > 0;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("名称：期中听说测评", ((TextView) row.findViewById(R.id.hw_titleName)).getText().toString());
        assertEquals("0/3", ((TextView) row.findViewById(R.id.hw_finish)).getText().toString());
        row.findViewById(R.id.hw_access).performClick();
        Intent toTest = shadowOf(mocks).getNextStartedActivity();
        assertEquals(OnlineMockActivity.class.getName(), toTest.getComponent().getClassName());
        assertEquals("7009", ((MockBean.MockItemBean) toTest.getSerializableExtra("mock")).id);

        // The teacher withdraws the test; a refresh a while later (past the app's 60 s answer cache) finds none.
        backend.server().data().homework.remove(backend.server().data().homeworkById(7009));
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        mocks.findViewById(R.id.right_view).performClick();
        SchoolBackend.await("the empty answer", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return mocks.findViewById(R.id.vs_alert).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("最新听说测评已过期，当前没有新的听说测评", ((TextView) mocks.findViewById(R.id.tv_alertBody)).getText().toString());
    }
}
