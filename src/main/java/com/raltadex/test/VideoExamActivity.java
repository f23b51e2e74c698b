package com.raltadex.test;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import java.io.IOException;

/**
 * The speaking exam of a paper taken with its video ("videoPath", the file TestDownLoadAdapter downloaded into
 * the paper's video/ folder): SpeakExamActivity's timed exam, the video playing in place of the paper's sound
 * above the parts; the recordings are zipped and uploaded the same way.
 */
public class VideoExamActivity extends SpeakExamActivity {

    private String videoPath;
    private SurfaceHolder videoHolder;

    @Override
    public void initBundleData() {
        super.initBundleData();
        videoPath = getIntent().getStringExtra("videoPath");
    }

    @Override
    public void initWeight() {
        super.initWeight();
        SurfaceView video = new SurfaceView(this);
        video.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                videoHolder = holder;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                videoHolder = null;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        // Below the title bar and its line, above the parts.
        llSpeakExamContent.addView(video, 2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (200 * getResources().getDisplayMetrics().density)));
    }

    /** The device's score table marks a video exam's row with "a" ("9a" test, "10a" mock; DatabaseUtil reads them). */
    @Override
    protected String getExamType() {
        return isMatch ? super.getExamType() : (isMock ? "10a" : "9a");
    }

    @Override
    protected void setMediaSource(MediaPlayer player) throws IOException {
        if (videoHolder != null) {
            player.setDisplay(videoHolder);
        }
        player.setDataSource(videoPath);
    }
}
