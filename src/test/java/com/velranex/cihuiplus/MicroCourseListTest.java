/*
 * Checks, under Robolectric, that the micro-course list screen fills its grid with exactly two
 * entries after a login against the backend rule. It then checks that clicking the second entry
 * opens a video screen that shows that course's title and requirement text. The grid is found by
 * walking the window's view tree, and the test polls for the item count instead of reading it
 * once.
 */
package com.velranex.cihuiplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.MicroCourseVideoActivity;
import com.raltadex.accentz2.WordSteps;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C10: the micro-course list (nothing in the app starts it: started as Android would) and its video screen. */
@RunWith(RobolectricTestRunner.class)
public class MicroCourseListTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void theSchoolsMicroCoursesAreListedAndOneOpens() {
        HomeReach.logIn(backend, "张小明", "123456");
        final MicroCourseWorkListActivity list = Robolectric.buildActivity(MicroCourseWorkListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MicroCourseWorkListActivity.class)).setup().get();
        // A one-element array lets the anonymous Condition hand the found grid back to the test
        // method, because a captured local variable must be final and cannot be reassigned.
        final GridView[] grid = new GridView[1];
        SchoolBackend.await("the micro-courses", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                grid[0] = findGrid(list.getWindow().getDecorView());
                // The wait ends only at exactly two items; a missing grid, a grid with no adapter
                // yet, or any other count keeps it waiting.
                return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getCount() == 2;
            }
        });
        // Robolectric does not lay out adapter views by itself, so the item views are created
        // before the click is simulated.
        shadowOf(grid[0]).populateItems();
        // Position 1 is the second course, whose title and requirement text the assertions below
        // expect.
        shadowOf(grid[0]).performItemClick(1);
        // Robolectric records a started activity without launching it, so the intent obtained here
        // is used to build the video screen by hand.
        Intent toVideo = WordSteps.next(list, MicroCourseVideoActivity.class);
        MicroCourseVideoActivity video = Robolectric.buildActivity(MicroCourseVideoActivity.class, toVideo).setup().get();
        assertEquals("Unit 2 Colours 微课", WordSteps.text(video, R.id.title_textView));
        assertEquals("看微课，说出四种颜色", WordSteps.text(video, R.id.tv_micro_course_video_req));
    }

    /**
     * Depth-first search that returns the view itself if it is a GridView, otherwise the first
     * GridView among its children in child order, or null when there is none.
     */
    private static GridView findGrid(android.view.View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }
}
