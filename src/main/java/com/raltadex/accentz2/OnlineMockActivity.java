package com.raltadex.accentz2;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.bean.MockBean;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;

/**
 * One listening-and-speaking assessment ("mock"): its name, time span and requirement.
 */
public class OnlineMockActivity extends AccentZBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_mock);
		findViewById(R.id.back_imgView).setOnClickListener(backListener_);
		TextView title = (TextView) findViewById(R.id.title_textView);
		MockBean.MockItemBean mock = (MockBean.MockItemBean) getIntent().getSerializableExtra("mock");
		if (mock == null) {
			title.setText(R.string.hw_detail_title_online_mock);
			return;
		}
		title.setText(TextUtils.isEmpty(mock.examDefinedName) ? getString(R.string.hw_detail_title_online_mock) : mock.examDefinedName);
		((TextView) findViewById(R.id.tv_online_mock_time)).setText(getString(R.string.hw_detail_mock_time,
				mock.startTime == null ? "" : mock.startTime, mock.endtime == null ? "" : mock.endtime));
		if (!TextUtils.isEmpty(mock.content)) {
			((TextView) findViewById(R.id.tv_online_mock_content)).setText(mock.content.replace("#####", "\n"));
		}
	}
}
