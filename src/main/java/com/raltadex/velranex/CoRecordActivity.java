/*
 * onCreate reads the record type extra, sets the title and back button, and builds a one-element
 * parameter list holding the stored student id. The "MyDubbingRecord" type hands that list to
 * showMyRecords and returns; any other value falls through to the cooperation request. utils,
 * gson, getRequestBody and backListener_ are inherited from AccentZBaseActivity. Both requests
 * fill the same ListView and answer every failure with the same load_false toast.
 */
package com.raltadex.velranex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raltadex.accentz2.adapter.TextRowAdapter;
import com.raltadex.accentz2.kazeik.bean.PlazeBean;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz2.plaza.UserVoiceActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ActionConstants;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz3.adapter.InvitedAdapter;
import com.raltadex.accentz3.model.Invited;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;

import java.util.LinkedList;

/**
 * The student's dubbing records: with dubbingRecordType "MyDubbingRecord" the pupil's own works (GET_MY_RECORD
 * [stuId]), each leading to its detail; else the cooperative dubbings the pupil launched or takes part in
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
		// The constant is compared against the extra, so a null extra takes the cooperation branch
		// without a NullPointerException.
		if ("MyDubbingRecord".equals(dubbingRecordType)) {
			showMyRecords(values);
			return;
		}
		utils.send(HttpRequest.HttpMethod.GET, getRequestBody(ActionConstants.DUBBING.GET_COOPERATION_RECORD, values),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// Parse errors are caught and leave invited null, so malformed JSON shows
						// the load_false toast just as a result other than 1 does.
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
						// A network failure shows the same toast and leaves the list as it was.
						ToastUtils.show(CoRecordActivity.this, getString(R.string.load_false));
					}
				});
	}

	/** The pupil's own works: name, score and time a row; a row opens the work's detail. */
	private void showMyRecords(LinkedList<String> values) {
		utils.send(HttpRequest.HttpMethod.GET, getRequestBody(ActionConstants.DUBBING.GET_MY_RECORD, values),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// records is final so the click listener below can read it; the adapter
						// and the listener both use its list.
						final PlazeBean records = Commutil.useJsonReader(CommonUtil.getRealJson(info.result), PlazeBean.class);
						if (records == null || records.result != 1) {
							ToastUtils.show(CoRecordActivity.this, getString(R.string.load_false));
							return;
						}
						ListView list = (ListView) findViewById(R.id.lv_co_record);
						list.setAdapter(new TextRowAdapter<PlazeBean.VoiceItemMore>(CoRecordActivity.this, records.data,
								android.R.layout.simple_list_item_1) {
							@Override
							protected CharSequence textOf(PlazeBean.VoiceItemMore item) {
								// A row joins name, formatted score and time with two spaces, e.g.
								// cname "Unit 2" and score 85 give "Unit 2  " + dubbing_score
								// formatted with 85 + "  " + createTime.
								return item.cname + "  " + getString(R.string.dubbing_score, item.score) + "  " + item.createTime;
							}
						});
						list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Only the record id is copied into a new VoiceItem, which
								// UserVoiceActivity receives as the "data" extra; position indexes
								// records.data, the list handed to the adapter.
								VoiceItem item = new VoiceItem();
								item.id = records.data.get(position).id;
								startActivity(new Intent(CoRecordActivity.this, UserVoiceActivity.class).putExtra("data", item));
							}
						});
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtils.show(CoRecordActivity.this, getString(R.string.load_false));
					}
				});
	}
}
