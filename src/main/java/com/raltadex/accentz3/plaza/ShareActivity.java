/*
 * Lets the pupil share a dubbing with a short text: the text box starts with a message built from
 * the item's realName and cname, and the share button sends the student id, the item id and the
 * current text. An answer whose result is 1 closes the screen; anything else shows the failure
 * toast.
 */
package com.raltadex.accentz3.plaza;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz3.kazeik.BaseActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * Shares a dubbing ("item": VoiceItem) to the school's pupils with a few words (dubbingShareForPhone).
 */
public class ShareActivity extends BaseActivity {

	private VoiceItem item;
	private EditText content;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_dubbing_share);
	}

	@Override
	public void initBundleData() {
		item = (VoiceItem) getIntent().getSerializableExtra("item");
	}

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.tv_title_text)).setText(R.string.dubbing_share_school);
		findViewById(R.id.home_sm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		content = (EditText) findViewById(R.id.et_share_content);
		content.setText(getString(R.string.dubbing_share_text, item.realName, item.cname));
		findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinkedList<String> values = new LinkedList<String>();
				values.add(AccentZSharedPreferences.getStuId(ShareActivity.this));
				values.add(item.id);
				// The text is read at tap time, so the pupil's edits are what is sent.
				values.add(content.getText().toString());
				requestHttp("dubbingShareForPhone", values);
			}
		});
	}

	@Override
	public void initData() {
	}

	@Override
	public void onNetSuccess(String tag, String result) {
		// Starts at 0 so an unparsable answer counts as failure; optInt also yields 0 when the
		// result field is missing.
		int answer = 0;
		try {
			answer = new JSONObject(result).optInt("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (answer == 1) {
			ToastUtils.show(this, "分享成功");
			finish();
		} else {
			ToastUtils.show(this, "分享失败，请重试");
		}
	}

	@Override
	public void onNetError(String tag, HttpException error, String msg) {
		// A network error shows the same message as a refused share, and the screen stays open.
		ToastUtils.show(this, "分享失败，请重试");
	}
}
