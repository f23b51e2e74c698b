package com.raltadex.ycode.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;

/**
 * Plays the video of a dubbing clip ("videourl"), titled with the clip name ("cname").
 */
public class VideoPlayerActivity extends AccentZBaseActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        findViewById(R.id.back_imgView).setOnClickListener(backListener_);
        String name = getIntent().getStringExtra("cname");
        ((TextView) findViewById(R.id.title_textView)).setText(TextUtils.isEmpty(name)
                ? getString(R.string.hw_detail_title_video_player) : name);
        videoView = (VideoView) findViewById(R.id.vv_video_player);

        String url = getIntent().getStringExtra("videourl");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(this, getString(R.string.hw_detail_video_empty));
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtils.show(VideoPlayerActivity.this, getString(R.string.hw_detail_video_error));
                return true;
            }
        });
        if (url.startsWith("/")) {
            videoView.setVideoPath(url);
        } else {
            videoView.setVideoURI(Uri.parse(url.replaceAll(" ", "%20")));
        }
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
