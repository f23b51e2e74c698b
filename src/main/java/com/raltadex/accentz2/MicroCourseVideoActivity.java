/*
 * Plays one video in the layout's VideoView through the base class's play, taking the path and
 * texts either from a parcelled homework model or from a plain path extra. With the model, the
 * title falls back from video name to book name to a generic title. The requirement falls back
 * from the work requirement to the chosen title.
 */
package com.raltadex.accentz2;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.VideoView;

import com.raltadex.accentz2.model.MicroCourseWorkModle;
import com.raltadex.kouyu.suzhou.R;

/**
 * Plays the video of a micro-course homework ("microcourse") or a video path ("vPath").
 */
public class MicroCourseVideoActivity extends BaseVideoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro_course_video);
		findViewById(R.id.back_imgView).setOnClickListener(backListener_);
		TextView title = (TextView) findViewById(R.id.title_textView);
		TextView requirement = (TextView) findViewById(R.id.tv_micro_course_video_req);
		// videoView is the base class's field, and it has to be assigned before play is called.
		videoView = (VideoView) findViewById(R.id.vv_micro_course_video);

		MicroCourseWorkModle modle = getIntent().getParcelableExtra("microcourse");
		String path;
		if (modle != null) {
			path = modle.vedioUrl;
			title.setText(!TextUtils.isEmpty(modle.videoName) ? modle.videoName
					: !TextUtils.isEmpty(modle.bookName) ? modle.bookName : getString(R.string.hw_detail_title_micro_course));
			requirement.setText(!TextUtils.isEmpty(modle.workReq) ? modle.workReq : modle.chooseTitle);
		} else {
			// Without the model the requirement view keeps its layout text, and path is null if
			// "vPath" is absent too.
			path = getIntent().getStringExtra("vPath");
			title.setText(R.string.hw_detail_title_micro_course);
		}
		play(path);
	}
}
