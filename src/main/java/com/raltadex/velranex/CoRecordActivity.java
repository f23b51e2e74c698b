package com.raltadex.velranex;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ActionConstants;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz3.adapter.InvitedAdapter;
import com.raltadex.accentz3.model.Invited;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;

import java.util.LinkedList;

/**
 * The student's dubbing records: the cooperative dubbings the pupil launched or takes part in
 * (GET_COOPERATION_RECORD [stuId]), listed by InvitedAdapter, whose rows lead to dubbing one's part.
 */
public class CoRecordActivity extends AccentZBaseActivity {
	private String dubbingRecordType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_co_record);
		dubbingRecordType = getIntent().getStringExtra("dubbingRecordType");
		((TextView) findViewById(R.id.title_textView)).setText(R.string.screens_title_co_record);
		findViewById(R.id.back_imgView).setOnClickListener(backListener_);
		LinkedList<String> values = new LinkedList<String>();
		values.add(AccentZSharedPreferences.getStuId(this));
		utils.send(HttpRequest.HttpMethod.GET, getRequestBody(ActionConstants.DUBBING.GET_COOPERATION_RECORD, values),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Invited invited = null;
						try {
							invited = gson.fromJson(CommonUtil.getRealJson(info.result), Invited.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (invited == null || invited.result != 1) {
							ToastUtils.show(CoRecordActivity.this, getString(R.string.load_false));
							return;
						}
						((ListView) findViewById(R.id.lv_co_record)).setAdapter(new InvitedAdapter(invited.data, CoRecordActivity.this, 1));
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtils.show(CoRecordActivity.this, getString(R.string.load_false));
					}
				});
	}
}
