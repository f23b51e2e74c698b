/*
 * Opens the training task's detail screen from the homework screen, checks its header texts and
 * item list, and checks what each item starts. Its static helpers are meant for other tests.
 * openTask taps the card's hw_download view, asserts that the detail screen was started, builds
 * the screen from that intent and hands it to loaded, which polls until the RecyclerView has
 * items. item measures and lays out the list before any row is read or tapped, so view holders
 * exist for that row.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.homedetail.HomeWorkDetailActivity;
import com.raltadex.accentz2.model.GetPicBookWorksResponse;
import com.raltadex.accentz2.practice.AllActivity;
import com.raltadex.accentz2.practice.FollowReadTest;
import com.raltadex.accentz2.practice.TaskItemPracticeTest;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.picturebook.ui.PicBookInfoActivity;
import com.raltadex.velranex.AccentZApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The training-task card opens the task's detail; its items open their practice. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkDetailTest {

    /**
     * Each test method gets a new backend, because JUnit makes a new instance of this class per
     * test.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** From the homework screen: the training task's "点击进入" opens its detail, loaded. */
    static HomeWorkDetailActivity openTask(final SchoolBackend backend, BlackBoardActivity board) {
        // Task 7007 is the training task on the default board.
        return openTask(board, "7007");
    }

    /** From the homework screen: this training task's "点击进入" opens its detail, loaded. */
    public static HomeWorkDetailActivity openTask(BlackBoardActivity board, String taskId) {
        // The same tap the card test uses: the card's hw_download view opens the detail.
        HomeworkHub.book(HomeworkHub.card(board, taskId)).findViewById(R.id.hw_download).performClick();
        Intent toDetail = HomeworkHub.started(board);
        assertEquals(HomeWorkDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // setup() runs create, start and resume; loaded then waits for the server's items.
        return loaded(Robolectric.buildActivity(HomeWorkDetailActivity.class, toDetail).setup().get());
    }

    /** The pupil comes back to the task's detail (its onResume): it reloads its items. */
    public static HomeWorkDetailActivity back(HomeWorkDetailActivity detail) {
        // onResume is protected, so it is called by reflection. The controller's lifecycle state
        // is left as it was, and loaded waits again for the reload.
        ReflectionHelpers.callInstanceMethod(detail, "onResume");
        return loaded(detail);
    }

    private static HomeWorkDetailActivity loaded(final HomeWorkDetailActivity detail) {
        SchoolBackend.await("the task's items", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // Any count above zero passes, so a list holding only a title row already counts
                // as loaded.
                return ((RecyclerView) detail.findViewById(R.id.syncdetail_rv)).getAdapter().getItemCount() > 0;
            }
        });
        return detail;
    }

    /** The task's item at this row (row 0 is the lesson's title), laid out. */
    private static View item(HomeWorkDetailActivity detail, int row) {
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.syncdetail_rv);
        // An exact width of 480 px with an unspecified height lets the list take its full content
        // height. Rows that would lie below a phone's screen are therefore laid out and have
        // holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        assertNotNull("no row " + row, holder);
        return holder.itemView;
    }

    /** Taps the task's item at this row (row 0 is the lesson's title). */
    public static void tapItem(HomeWorkDetailActivity detail, int row) {
        item(detail, row).performClick();
    }

    /** What the task's item at this row says: its info line and its state. */
    public static String itemSays(HomeWorkDetailActivity detail, int row) {
        View item = item(detail, row);
        // The info line and the state are joined with a single space.
        return ((TextView) item.findViewById(R.id.homeWorkInfo_tv)).getText() + " "
                + ((TextView) item.findViewById(R.id.homeWorkState_tv)).getText();
    }

    @Test
    public void onASmallPhoneThePageScrollsToEachItemAndItsState() {
        // Robolectric's screen is 320x470 dp.
        HomeWorkDetailActivity detail = openTask(HomeworkHub.open(backend, "sunyue"), "23510");
        // Idles the main looper so posted layout work finishes before holders are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.syncdetail_rv);
        NestedScrollView page = (NestedScrollView) detail.findViewById(R.id.scroll_nsv);
        for (int row = 1; row <= 3; row++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
            assertNotNull("row " + row + " not on the page", holder);
            TextView state = (TextView) holder.itemView.findViewById(R.id.homeWorkState_tv);
            assertEquals("去完成", state.getText().toString());
            // Scrolls so the row's bottom meets the page's bottom: list top plus row bottom minus
            // page height. For example, with the list at 200, the row bottom at 900 and a 700 px
            // page, scrollY is 400.
            page.scrollTo(0, list.getTop() + holder.itemView.getBottom() - page.getHeight());
            Rect shown = new Rect();
            assertTrue(state.getGlobalVisibleRect(shown) && shown.height() == state.getHeight());
        }
    }

    @Test
    public void theTaskShowsItsItemsAndEachOpensItsPractice() {
        BlackBoardActivity board = HomeworkHub.open(backend);
        final HomeWorkDetailActivity detail = openTask(backend, board);
        assertEquals("Unit 1 同步课", ((TextView) detail.findViewById(R.id.mestitle_tv)).getText().toString());
        // The header counts 2 items and 0 done, matching the two lessons below.
        assertEquals("本次训练共2项内容，预计15分钟完成，已完成0项：", ((TextView) detail.findViewById(R.id.eta_tv)).getText().toString());
        assertEquals("先跟读课文三遍，再读绘本", ((TextView) detail.findViewById(R.id.requirement_tv)).getText().toString());
        // Two lessons, each a title row over its item: the course lesson's follow-read, the book's picture book.
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.syncdetail_rv)).getAdapter().getItemCount());

        // Row 1 is the first lesson's item. Tapping it records the chosen homework in the
        // application singleton, which is read below, and starts WorkDownLoadActivity after a
        // server round trip, hence the polling.
        tapItem(detail, 1);
        SchoolBackend.await("the follow-read lesson", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        assertEquals(WorkDownLoadActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("896", AccentZApplication.getInstance().getOneHomework().lessonId);
        assertEquals("7007", AccentZApplication.getInstance().getOneHomework().homeworkId);

        // Row 3 is the picture-book item. Its book carries homeworkid 70072, which is not the task
        // id 7007.
        tapItem(detail, 3);
        SchoolBackend.await("the picture book", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        Intent book = shadowOf(detail).getNextStartedActivity();
        assertEquals(PicBookInfoActivity.class.getName(), book.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<GetPicBookWorksResponse.HomeWorkBean> books =
                (List<GetPicBookWorksResponse.HomeWorkBean>) book.getSerializableExtra("homework_info_picbook_list");
        assertEquals("11101", books.get(0).lessonId);
        assertEquals("70072", books.get(0).homeworkid);
        assertEquals("The cat", books.get(0).lessonName);

        // The pupil (paid, set here in test code only) reads the book: the item is done, not yet the task.
        FollowReadTest.microphone(8000);
        WordSteps.soundsPlay();
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AccentZSharedPreferences.setClassTrialState(detail, "1");
        // The controller is kept so the list can be paused and resumed after the practice.
        ActivityController<PicBookInfoActivity> list = Robolectric.buildActivity(PicBookInfoActivity.class, book).setup();
        ((ListView) list.get().findViewById(R.id.lv_pic_book_info)).performItemClick(null, 0, 0);
        // The list's first item leads to WorkDownLoadActivity, which is built from that intent and
        // then driven into practice.
        AllActivity host = TaskItemPracticeTest.practise(Robolectric.buildActivity(WorkDownLoadActivity.class,
                WordSteps.next(list.get(), WorkDownLoadActivity.class)).setup().get());
        assertEquals("This is a cat.", FollowReadTest.row(host, 0));
        FollowReadTest.read(host, 0);
        host.findViewById(R.id.btn_all_gendu_submit).performClick();
        SchoolBackend.await("the sent score", () -> WordSteps.text(host, R.id.tv_all_gendu_result).endsWith("成绩上传成功"));
        // Sending the item's score does not mark task 7007 done for pupil 17001.
        assertFalse(backend.server().data().homeworkById(7007).doneBy.contains(17001L));
        // Pausing and resuming the list screen makes it refresh, after which row 0's text2 shows
        // the item as done.
        list.pause().resume();
        SchoolBackend.await("the item's state", () -> {
            ListView rows = (ListView) list.get().findViewById(R.id.lv_pic_book_info);
            return "已完成".equals(((TextView) rows.getAdapter().getView(0, null, rows).findViewById(android.R.id.text2)).getText().toString());
        });
    }
}
