/*
 * Plays the downloaded listening lessons stored as JSON in preferences. With an "examId" extra it
 * opens that lesson at once, or shows the empty text if the lesson is not found; without the extra
 * it lists every lesson and opens the one tapped. Opening a lesson releases any player. togglePlay
 * then creates a MediaPlayer on the first tap, prepares it asynchronously and starts it once
 * prepared; later taps pause or resume it. player and prepared together hold the playback state,
 * which releasePlayer clears on a lesson change, an error and destroy.
 */
package com.raltadex.accentz2;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.accentz2.model.FanTingLessonDownLoadModle;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listening (泛听) player: the downloaded listening lessons, or the one named by extra examId; plays its audio and shows its text.
 */
public class FanTingPlayActivity extends RaltadexBaseActivity {

    /**
     * Filled once by readLessons; the list rows follow the same order.
     */
    private final List<FanTingLessonDownLoadModle> lessons = new ArrayList<FanTingLessonDownLoadModle>();
    private ListView lvLessons;
    private TextView tvEmpty;
    private View llPlayer;
    private TextView tvLessonName;
    private TextView tvContent;
    private Button btnPlay;
    /**
     * Stays null until showLesson runs; togglePlay checks for that.
     */
    private FanTingLessonDownLoadModle current;
    private MediaPlayer player;
    /**
     * Set to true only in onPrepared; pause and resume wait for it, because start and isPlaying
     * are not valid on a MediaPlayer that is still preparing.
     */
    private boolean prepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fan_ting_play);
        ((TextView) findViewById(R.id.title_textView)).setText(R.string.im_home_title_fanting);
        findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvLessons = (ListView) findViewById(R.id.lv_fanting_lessons);
        tvEmpty = (TextView) findViewById(R.id.tv_fanting_empty);
        llPlayer = findViewById(R.id.ll_fanting_player);
        tvLessonName = (TextView) findViewById(R.id.tv_fanting_lesson_name);
        tvContent = (TextView) findViewById(R.id.tv_fanting_content);
        btnPlay = (Button) findViewById(R.id.btn_fanting_play);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        // This must run before the examId lookup and the list build, since both read lessons.
        readLessons();
        String examId = getIntent().getStringExtra("examId");
        // In single-lesson mode the list stays hidden; returning after showLesson skips the empty
        // text.
        if (!TextUtils.isEmpty(examId)) {
            lvLessons.setVisibility(View.GONE);
            for (FanTingLessonDownLoadModle lesson : lessons) {
                if (examId.equals(lesson.lessonId)) {
                    showLesson(lesson);
                    return;
                }
            }
            tvEmpty.setVisibility(View.VISIBLE);
        } else if (lessons.isEmpty()) {
            lvLessons.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            List<String> names = new ArrayList<String>();
            for (FanTingLessonDownLoadModle lesson : lessons) {
                names.add(lesson.bookName + " " + lesson.lessonName);
            }
            lvLessons.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
            lvLessons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showLesson(lessons.get(position));
                }
            });
        }
    }

    private void readLessons() {
        String json = AccentZSharedPreferences.getFanTingDownLoadJson2(this);
        // With no saved JSON, lessons stays empty and the screen shows the empty text.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // A malformed entry stops parsing at that point and keeps the entries read before it; a
        // missing key becomes "" through optString.
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                FanTingLessonDownLoadModle lesson = new FanTingLessonDownLoadModle();
                lesson.bookName = item.optString("bookName");
                lesson.lessonName = item.optString("lessonName");
                lesson.bookId = item.optString("bookId");
                lesson.lessonId = item.optString("lessonId");
                lesson.mp3Url = item.optString("mp3Url");
                lesson.content = item.optString("content");
                lessons.add(lesson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showLesson(FanTingLessonDownLoadModle lesson) {
        // Stops the previous lesson's audio, so the next tap builds a player for this lesson's
        // mp3Url.
        releasePlayer();
        current = lesson;
        lvLessons.setVisibility(View.GONE);
        llPlayer.setVisibility(View.VISIBLE);
        tvLessonName.setText(lesson.bookName + " " + lesson.lessonName);
        tvContent.setText(lesson.content);
        btnPlay.setText(R.string.im_home_fanting_play);
    }

    private void togglePlay() {
        // An empty mp3Url, which is what optString gives for a missing key, is reported as no
        // audio.
        if (current == null || TextUtils.isEmpty(current.mp3Url)) {
            ToastUtils.show(this, getString(R.string.im_home_fanting_empty));
            return;
        }
        if (player == null) {
            player = new MediaPlayer();
            try {
                // If setDataSource fails, the half-built player is dropped, so the next tap tries
                // again from scratch.
                player.setDataSource(current.mp3Url);
            } catch (IOException e) {
                e.printStackTrace();
                releasePlayer();
                ToastUtils.show(this, getString(R.string.im_home_fanting_empty));
                return;
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    btnPlay.setText(R.string.im_home_fanting_play);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener; releasing here means the next tap builds a
                    // fresh player.
                    releasePlayer();
                    btnPlay.setText(R.string.im_home_fanting_play);
                    return true;
                }
            });
            // The button shows pause right away, but sound starts only in onPrepared.
            player.prepareAsync();
            btnPlay.setText(R.string.im_home_fanting_pause);
        } else if (prepared && player.isPlaying()) {
            player.pause();
            btnPlay.setText(R.string.im_home_fanting_play);
        } else if (prepared) {
            player.start();
            btnPlay.setText(R.string.im_home_fanting_pause);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused on leaving the screen and is not resumed automatically.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            btnPlay.setText(R.string.im_home_fanting_play);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }
}
