/*
 * Checks two long-term list screens against the SchoolBackend server: the reading tasks, for a
 * logged-in pupil and for a guest, and the word review. Each test builds its screen and waits with
 * loaded until the list has rows or a toast has appeared. It then lays the list out with row to
 * read and click single rows. Screens started by those clicks are read from the shadow activity
 * after forgetStarted has cleared earlier intents.
 */
package com.raltadex.homework.longtime.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.CountExerciseActivity;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.homework.longtime.bean.ReviewInfo;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.MediaSteps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * F3 long-term lists: the reading tasks (nothing in the app opens that screen yet: the test opens
 * it after logging in), whose book opens the reading homework and whose requirement opens in full;
 * and the long-term word review (opened without extras by the word-homework cards and the
 * two-minute screen), whose lesson starts the word exercise in review mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingTasksTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** Lays the list out as the screen would and gives the row at this position. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView binds rows only during layout, so the list is measured and laid out at 480
        // × 1600 on every call before the holder is fetched; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static RecyclerView loaded(final RecyclerView list) {
        SchoolBackend.await("the list", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The wait ends on rows or on a toast, so an empty list with an error toast, as
                // for a guest, ends it too.
                return list.getAdapter().getItemCount() > 0 || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return list;
    }

    @Test
    public void theReadingTasksOpenTheirHomeworkAndShowTheirRequirementInFull() {
        HomeReach.logIn(backend, "wangfang", "654321");
        ReadingTaskActivity tasks = Robolectric.buildActivity(ReadingTaskActivity.class).setup().get();
        RecyclerView list = loaded((RecyclerView) tasks.findViewById(R.id.task_list_rv));
        // Two tasks; only the second shows the bottom notice.
        assertEquals(2, list.getAdapter().getItemCount());

        View first = row(list, 0);
        assertEquals("Charlotte's Web", text(first, R.id.hw_lesson_name));
        assertEquals("2024-10-31 20:00", text(first, R.id.hw_endtime));
        assertEquals(View.GONE, first.findViewById(R.id.bottom_notice_tv).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.bottom_notice_tv).getVisibility());

        // Clicking the row's content opens the requirement dialog, whose lines are joined by
        // single line breaks; tip_btn is pressed before the next step.
        first.findViewById(R.id.hw_content).performClick();
        Dialog requirement = ShadowDialog.getLatestDialog();
        assertEquals("作业要求", ((TextView) requirement.findViewById(R.id.tip_title)).getText().toString());
        assertEquals("Read the book in two months.\nWrite a note.\nJoin the class reading meeting and show a photo or video of it.",
                ((TextView) requirement.findViewById(R.id.tip_tv)).getText().toString());
        requirement.findViewById(R.id.tip_btn).performClick();

        // Clearing started intents makes the next read return this click's intent: the homework
        // screen, with "7002" passed as a String extra.
        MediaSteps.forgetStarted(tasks);
        row(list, 1).findViewById(R.id.hw_lesson_name).performClick();
        Intent homework = shadowOf(tasks).getNextStartedActivity();
        assertEquals(AfterReadingActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("7002", homework.getStringExtra("homeworkId"));
    }

    @Test
    public void aGuestGetsNoReadingTasksButTheNetworkNotice() {
        HomeReach.asGuest();
        // Reset so that the toast read below can only come from this screen's load.
        ShadowToast.reset();
        ReadingTaskActivity tasks = Robolectric.buildActivity(ReadingTaskActivity.class).setup().get();
        RecyclerView list = loaded((RecyclerView) tasks.findViewById(R.id.task_list_rv));
        assertEquals(0, list.getAdapter().getItemCount());
        // The guest gets no rows, and this toast is also what ended the wait in loaded.
        assertEquals("网络异常，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWordReviewListsTheLessonsDueAndStartsTheExerciseInReviewMode() {
        HomeReach.logIn(backend, "wangfang", "654321");
        SynthesizeReviewActivity review = Robolectric.buildActivity(SynthesizeReviewActivity.class).setup().get();
        RecyclerView list = loaded((RecyclerView) review.findViewById(R.id.review_list_rv));
        assertEquals(2, list.getAdapter().getItemCount());
        // The notice states the same number of lessons as the list's two rows.
        assertEquals("共有2课需要复习", ((TextView) review.findViewById(R.id.number_notice)).getText().toString());
        View second = row(list, 1);
        assertEquals("小学英语三年级上册 Unit 2 Colours", text(second, R.id.review_item_title_tv));

        MediaSteps.forgetStarted(review);
        // Clicking start_learn_ll on the second row starts the exercise; the extras carry
        // fromkinde 5, the review info for lesson 5902 and the list under allNuFinishWordlist.
        second.findViewById(R.id.start_learn_ll).performClick();
        Intent exercise = shadowOf(review).getNextStartedActivity();
        assertEquals(CountExerciseActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals(5, exercise.getIntExtra("fromkinde", 0));
        assertEquals(5902, ((ReviewInfo) exercise.getSerializableExtra("reviewInfo")).lessonId);
        @SuppressWarnings("unchecked")
        List<HWLessonDownLoad> lessons = (List<HWLessonDownLoad>) exercise.getSerializableExtra("allNuFinishWordlist");
        // The list's first entry matches the clicked lesson 5902 and carries exam 8802.
        assertEquals("5902", lessons.get(0).lessonId);
        assertEquals("8802", lessons.get(0).examId);
    }
}
