/*
 * Shows the recorded lines of a dubbing passed in the intent ("my_record_list", "record",
 * "playerBean") and plays any line when its row is tapped. Redo reopens RecordYPActivity with the
 * same extras and ends with RESULT_FIRST_USER. Save stores the record through the application's
 * record manager and returns RESULT_OK. Upload zips every line file, posts it with the student and
 * dubbing ids to an action chosen from the intent extras, and on a result of 1 saves the record
 * and opens Release2Activity. The single MediaPlayer field is shared by play and onDestroy.
 */
package com.raltadex.ycode.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz3.dubbing.cooperation.Release2Activity;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.AccentZApplication;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.bean.Record;
import com.raltadex.ycode.bean.RecordPart;
import com.raltadex.ycode.bean.UpServerBack;
import com.raltadex.ycode.bean.VideoPlayerBean;
import com.raltadex.ycode.constant.Constant;
import com.raltadex.ycode.utils.ZipUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Review of a finished dubbing: every recorded line can be heard again; "重新配音" reopens the dubbing with its
 * lines, "保存" keeps it on this device, "上传" zips the lines and sends them (homework, match, cooperative or
 * free dubbing) and shows the released work.
 */
public class ReviewRecordYPActivity extends Activity {

	/**
	 * The recorded lines in order: row i of the list is parts.get(i), and the upload zip holds
	 * their files.
	 */
	private List<RecordPart> parts;
	private Record record;
	private VideoPlayerBean playerBean;
	/**
	 * Player of the line last tapped; it is replaced on each tap and released in onDestroy.
	 */
	private MediaPlayer player;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_review_record_yp);
		// These extras are expected: parts is iterated just below with no null check, and record
		// is used by save, upload and released.
		parts = (List<RecordPart>) getIntent().getSerializableExtra("my_record_list");
		record = (Record) getIntent().getSerializableExtra("record");
		playerBean = (VideoPlayerBean) getIntent().getSerializableExtra("playerBean");
		((TextView) findViewById(R.id.tv_title_text)).setText(getIntent().getStringExtra("cname"));
		findViewById(R.id.home_sm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Each row reads actor name, a colon, then the line's text; row positions equal parts
		// indexes, which the item listener relies on.
		List<String> rows = new ArrayList<String>();
		for (RecordPart part : parts) {
			rows.add(part.getActorName() + ":" + part.getText());
		}
		ListView list = (ListView) findViewById(R.id.lv_review_parts);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				play(parts.get(position).filePath);
			}
		});
		findViewById(R.id.btn_review_redo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				redo();
			}
		});
		findViewById(R.id.btn_review_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keeps the record on this device without any upload; RESULT_OK is the same result
				// a finished upload gives, while a redo gives RESULT_FIRST_USER.
				AccentZApplication.getInstance().getRecordManager().saveRecord(record);
				ToastUtils.show(ReviewRecordYPActivity.this, getString(R.string.dubbing_saved));
				setResult(RESULT_OK);
				finish();
			}
		});
		findViewById(R.id.btn_review_upload).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upload();
			}
		});
	}

	/**
	 * Releases any earlier player before creating a new one, so two lines never sound together.
	 * prepare() is synchronous, so the file is read on the UI thread, and any failure is only
	 * printed, leaving nothing to hear.
	 */
	private void play(String path) {
		try {
			if (player != null) {
				player.release();
			}
			player = new MediaPlayer();
			player.setDataSource(path);
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Reopens the dubbing with the recorded lines; the recorder that opened this screen closes. */
	private void redo() {
		Intent intent = new Intent(this, RecordYPActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("my_record_list", (Serializable) parts);
		bundle.putSerializable("record", record);
		bundle.putSerializable("playerBean", playerBean);
		intent.putExtras(bundle);
		// Marks this start as coming from the review screen rather than from the clip player.
		intent.putExtra("from", "ReviewRecordYPActivity");
		// The string extras that pick the role and the upload action are carried over unchanged,
		// so a redone dubbing goes to the same action; an absent one stays null.
		for (String key : new String[]{"intent_dubbingRole", "intent_hwId", "intent_matchId", "dubbingCo_id"}) {
			intent.putExtra(key, getIntent().getStringExtra(key));
		}
		// Both default to 0 when absent, the same default that uploadAction and upload read.
		intent.putExtra("dubbing_type", getIntent().getIntExtra("dubbing_type", 0));
		intent.putExtra("intent_roleNum", getIntent().getIntExtra("intent_roleNum", 0));
		startActivity(intent);
		// Unlike the RESULT_OK of save and upload, RESULT_FIRST_USER lets the caller tell that
		// this review ended with a redo.
		setResult(RESULT_FIRST_USER);
		finish();
	}

	/** The action a dubbing is sent to: homework, match, a part of a cooperative one, a cooperative one launched, or free practice. */
	private String uploadAction() {
		// The checks run in order and the first match wins: a dubbing with both a homework id and
		// a match id goes to the homework action. Type 3 counts only when no id is set, so a
		// cooperative id with type 3 still goes to upLoadRecordActionCo.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_hwId"))) {
			return Constant.NetUrl.upLoadRecordActionHw;
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_matchId"))) {
			return Constant.NetUrl.upLoadRecordAction_match;
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("dubbingCo_id"))) {
			return Constant.NetUrl.upLoadRecordActionCo;
		} else if (getIntent().getIntExtra("dubbing_type", 0) == 3) {
			return Constant.NetUrl.upLoadDubbingActionCo;
		}
		return Constant.NetUrl.upLoadRecordAction;
	}

	/**
	 * Checks the network, zips the line files, then posts them asynchronously; the progress dialog
	 * opened before the send is closed in both callbacks.
	 */
	private void upload() {
		if (!NetworkUtils.checkNetworkConnection(this)) {
			ToastUtils.show(this, getString(R.string.net_close));
			return;
		}
		// The zip is written as dubbing.zip into the folder named by the record's wav URL.
		File zip = new File(record.getWavUrl(), "dubbing.zip");
		try {
			List<File> files = new ArrayList<File>();
			for (RecordPart part : parts) {
				files.add(new File(part.filePath));
			}
			// If any line fails to zip, the upload ends with the fail toast before a request is
			// made.
			ZipUtils.zipFiles(files, zip.getPath());
		} catch (Exception e) {
			ToastUtils.show(this, getString(R.string.dubbing_upload_fail));
			return;
		}
		// The domain is sent both as a body parameter and as a path segment of the URL.
		String domain = AccentZSharedPreferences.getDomain(this);
		RequestParams params = new RequestParams();
		params.addBodyParameter("stuId", AccentZSharedPreferences.getStuId(this));
		params.addBodyParameter("domain", domain);
		params.addBodyParameter("dubbingId", record.getDubbingId());
		params.addBodyParameter("role", getIntent().getStringExtra("intent_dubbingRole"));
		params.addBodyParameter("hwId", getIntent().getStringExtra("intent_hwId"));
		params.addBodyParameter("matchId", getIntent().getStringExtra("intent_matchId"));
		params.addBodyParameter("dubbingCoId", getIntent().getStringExtra("dubbingCo_id"));
		// partNum is the count of recorded lines, e.g. "4" for four parts.
		params.addBodyParameter("partNum", String.valueOf(parts.size()));
		// Type 3 is the same value that uploadAction maps to upLoadDubbingActionCo.
		if (getIntent().getIntExtra("dubbing_type", 0) == 3) {
			// The partners the cooperative workshop kept.
			params.addBodyParameter("ids", AccentZSharedPreferences.getStringValue(this, "coDubbingIds", ""));
			// Missing preferences send empty strings rather than leaving the fields out.
			params.addBodyParameter("invitedState", AccentZSharedPreferences.getStringValue(this, "coInvitedState", ""));
		}
		// The zip travels as a file part of the multipart body.
		params.addBodyParameter("soundFile", zip);
		ShowDialogUtil.showProress(this, getString(R.string.dubbing_uploading));
		// The address is school URL + domain + "/" + action, e.g. the homework action when
		// intent_hwId is set.
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				AccentZSharedPreferences.getSchoolUrl(this) + domain + "/" + uploadAction(), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						ShowDialogUtil.closeProgress();
						UpServerBack back = null;
						try {
							// A body that is not valid JSON leaves back null, which the check
							// below treats like a failed result.
							back = new Gson().fromJson(info.result, UpServerBack.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Only result 1 counts as success; any other value or an unreadable body
						// shows the fail toast and keeps this screen open.
						if (back == null || back.getResult() != 1) {
							ToastUtils.show(ReviewRecordYPActivity.this, getString(R.string.dubbing_upload_fail));
							return;
						}
						released(back);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ShowDialogUtil.closeProgress();
						ToastUtils.show(ReviewRecordYPActivity.this, getString(R.string.dubbing_upload_fail));
					}
				});
	}

	/**
	 * Runs only after a successful upload: saves the record, marks a cooperative part as joined,
	 * then passes the server answer on to Release2Activity.
	 */
	private void released(UpServerBack back) {
		AccentZApplication.getInstance().getRecordManager().saveRecord(record);
		String coId = getIntent().getStringExtra("dubbingCo_id");
		if (!TextUtils.isEmpty(coId)) {
			// Only a part of a cooperative dubbing, one with dubbingCo_id given, has its record
			// marked as a joined part by its dubbing id.
			AccentZApplication.getInstance().getRecordManager().setRecordJoinPart(record.getDubbingId());
		}
		Intent intent = new Intent(this, Release2Activity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("upback", back);
		intent.putExtra("bundle", bundle);
		intent.putExtra("dubbingCo_id", coId);
		boolean homework = !TextUtils.isEmpty(getIntent().getStringExtra("intent_hwId"));
		intent.putExtra(Release2Activity.INTENT_ISHW, homework);
		// Homework gets FROMACTIVITY_FILMHW; every other kind, match and free practice included,
		// is sent as "coDubbingRecord".
		intent.putExtra(Release2Activity.INTENT_FROMACTIVITY, homework ? Release2Activity.FROMACTIVITY_FILMHW : "coDubbingRecord");
		startActivity(intent);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Frees the playback resources of the line last tapped.
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}
}
