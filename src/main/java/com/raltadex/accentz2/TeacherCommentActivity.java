/*
 * Shows a teacher's marking of one homework. initWeight sets the title from the "title" extra and
 * finds the comment text and picture column. initData asks the server for the marking, using the
 * saved domain and student id and the "id" extra. The reply comes back to onNetSuccess, which
 * fills in the comment and adds one fixed-height ImageView per picture URL. Failures show the
 * network error text instead.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ActionConstants;
import com.raltadex.kouyu.suzhou.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * The teacher's marking of a picture homework ("id"), titled with its lesson ("title"): the teacher's comment and
 * the marked pictures from getVideoHomeworkTeacherPicMsg.
 */
public class TeacherCommentActivity extends BaseActivity {

	private TextView commentView;
	private LinearLayout pictures;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_teacher_comment);
	}

	@Override
	public void initBundleData() {
	}

	@Override
	public void initWeight() {
		findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_textView)).setText(R.string.hw_detail_title_teacher_comment);
		((TextView) findViewById(R.id.tv_teacher_comment_title)).setText(getIntent().getStringExtra("title"));
		// commentView and pictures are looked up here and used by the network callbacks, so
		// initWeight has to run before any reply arrives.
		commentView = (TextView) findViewById(R.id.tv_teacher_comment);
		pictures = (LinearLayout) findViewById(R.id.ll_teacher_comment_pics);
	}

	@Override
	public void initData() {
		// Parameters are positional: domain, student id, then the homework's id.
		LinkedList<String> params = new LinkedList<String>();
		params.add(AccentZSharedPreferences.getDomain(this));
		params.add(AccentZSharedPreferences.getStuId(this));
		params.add(getIntent().getStringExtra("id"));
		// The reply arrives in onNetSuccess or onNetError below.
		requestGetNetData(ActionConstants.MICRO_VIDEO_IMAGE.GET_TEACHER_PIC_MSG, params);
	}

	@Override
	public void onNetSuccess(String action, String data) {
		try {
			JSONObject json = new JSONObject(data);
			// Any result other than "1", including a missing key, shows the no-comment text and
			// adds no pictures.
			if (!"1".equals(json.optString("result"))) {
				commentView.setText(R.string.hw_detail_comment_none);
				return;
			}
			// The format string receives the teacher's name, then the comment. A missing key
			// becomes "" through optString.
			commentView.setText(getString(R.string.hw_detail_comment, json.optString("teacherName"), json.optString("comment")));
			JSONArray pics = json.optJSONArray("picList");
			BitmapUtils loader = new BitmapUtils(this);
			// Each picture is 160 density-independent pixels high in device pixels. At density 2.0
			// that is 320 px, with a top margin of 320 / 16 = 20 px.
			int size = (int) (160 * getResources().getDisplayMetrics().density);
			// A missing picList is null, so the loop runs zero times and only the comment shows.
			for (int i = 0; pics != null && i < pics.length(); i++) {
				ImageView picture = new ImageView(this);
				picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// The picture's URL string doubles as its content description.
				picture.setContentDescription(pics.optString(i));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
				lp.topMargin = size / 16;
				pictures.addView(picture, lp);
				// The view is added to the column before BitmapUtils is given its URL to fill it.
				loader.display(picture, pics.optString(i));
			}
		} catch (Exception e) {
			// Invalid JSON lands here and replaces the comment with the network error text.
			// Pictures added before the failure stay in the column.
			e.printStackTrace();
			commentView.setText(R.string.error_network_tishi1);
		}
	}

	@Override
	public void onNetError(String action, HttpException error, String msg) {
		commentView.setText(R.string.error_network_tishi1);
	}
}
