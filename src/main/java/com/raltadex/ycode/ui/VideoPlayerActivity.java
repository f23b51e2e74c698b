package com.raltadex.ycode.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.VideoView;

import com.raltadex.accentz2.BaseVideoActivity;
import com.raltadex.kouyu.suzhou.R;

/**
 * Plays the video of a dubbing clip ("videourl"), titled with the clip name ("cname").
 */
public class VideoPlayerActivity extends BaseVideoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        findViewById(R.id.back_imgView).setOnClickListener(backListener_);
        String name = getIntent().getStringExtra("cname");
        ((TextView) findViewById(R.id.title_textView)).setText(TextUtils.isEmpty(name)
                ? getString(R.string.hw_detail_title_video_player) : name);
        videoView = (VideoView) findViewById(R.id.vv_video_player);
        play(getIntent().getStringExtra("videourl"));
    }

    /** Spaces in a clip's address are sent as %20. */
    @Override
    protected Uri toUri(String path) {
        return Uri.parse(path.replaceAll(" ", "%20"));
    }
}
