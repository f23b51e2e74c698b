/*
 * Fetches the student's challenges with GetPersonWordMessTask whenever the screen resumes or the
 * right title view is tapped, and lists one text row per challenge. Only the latest task is kept
 * in a field: a new load cancels the one before it, and onDestroy cancels the last one. The
 * challenges list and the adapter rows share their order, so a tapped position picks the challenge
 * whose demandId is handed to the two-minute home.
 */
package com.raltadex.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.accentz2.TowMinutuesHomeAcitivity;
import com.raltadex.accentz2.model.Challenge;
import com.raltadex.accentz2.model.PersonWordMess;
import com.raltadex.accentz2.task.GetPersonWordMessTask;
import com.raltadex.accentz2.task.OnTaskFinishListener;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.kouyu.suzhou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The word challenges (PK) other students sent; a challenge opens the two-minute practice with it in front.
 */
public class MyChallengeActivity extends RaltadexBaseActivity {

    /**
     * Same order as the rows, so the click listener indexes it by position.
     */
    private final List<Challenge> challenges = new ArrayList<Challenge>();
    private ListView lvChallenges;
    private TextView tvEmpty;
    /**
     * The only running load; kept so that it can be cancelled by the next load or by onDestroy.
     */
    private GetPersonWordMessTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_challenge);
        ((TextView) findViewById(R.id.title_textView)).setText(R.string.im_home_title_my_challenge);
        findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.right_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChallenges();
            }
        });
        tvEmpty = (TextView) findViewById(R.id.tv_my_challenge_empty);
        lvChallenges = (ListView) findViewById(R.id.lv_my_challenge);
        lvChallenges.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyChallengeActivity.this, TowMinutuesHomeAcitivity.class);
                // The full demandId is passed, including any "$$$" part that the row text leaves
                // out.
                intent.putExtra(TowMinutuesHomeAcitivity.CURRENT_CHALLENGE_PK_ID, challenges.get(position).demandId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadChallenges();
    }

    private void loadChallenges() {
        if (task != null) {
            // Cancels the previous load before a new one starts, since resume and the refresh
            // button can both trigger it.
            task.cancel(true);
        }
        task = new GetPersonWordMessTask(this, new OnTaskFinishListener() {
            @Override
            protected void onPersonWordMessResult(PersonWordMess personWordMess) {
                // A null result is shown as an empty list.
                showChallenges(personWordMess == null ? null : personWordMess.challenge);
            }
        });
        task.execute(AccentZSharedPreferences.getStuId(this), AccentZSharedPreferences.getDomain(this));
    }

    private void showChallenges(List<Challenge> list) {
        challenges.clear();
        if (list != null) {
            challenges.addAll(list);
        }
        List<String> rows = new ArrayList<String>();
        for (Challenge challenge : challenges) {
            String lesson = challenge.demandId;
            // Only the part before the first "$$$" is shown: "Lesson 2 $$$abc" becomes "Lesson 2".
            // An id without the marker is shown whole.
            if (lesson != null && lesson.contains("$$$")) {
                lesson = lesson.substring(0, lesson.indexOf("$$$")).trim();
            }
            // Format arguments in order: the sender's realname, the lesson, then the score.
            rows.add(getString(R.string.im_home_challenge_item, challenge.realname, lesson, challenge.score));
        }
        lvChallenges.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        if (challenges.isEmpty()) {
            tvEmpty.setText(R.string.im_home_challenge_empty);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last load so its result is not handled after the screen is gone.
        if (task != null) {
            task.cancel(true);
        }
    }
}
