/*
 * Lets the user share one photo-talk item with chosen schoolmates. The item arrives as the
 * "ppsitem" parcelable and fills the editable message in initData. The pick button opens
 * ChooseStudentActivity, and onActivityResult stores the chosen students in mIds and lists their
 * names. share() requires mIds to be non-empty, joins the student uids and replaces apostrophes in
 * the title and message. onNetSuccess handles the "dubbingShareForPhone" reply and closes the
 * screen on success.
 */
package com.raltadex.pps.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.model.ShareStudent;
import com.raltadex.accentz2.plaza.ChooseStudentActivity;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.model.Ppsitem;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PPSShareActivity extends BaseActivity implements View.OnClickListener {
	private Ppsitem mPpsitem ;
	private EditText mShareEdt;
	EditText tv_choiceStu;
	ImageView btn_shareIcon;
	/**
	 * Holds the chosen students. It stays null until the chooser returns result code 1 with an
	 * "ids" extra.
	 */
	ArrayList<ShareStudent> mIds;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imgView:
			Commutil.hideKey(PPSShareActivity.this);
			finish();
			break;
		case R.id.iv_choice:{
			Commutil.hideKey(PPSShareActivity.this);
			Intent intt = new Intent(this, ChooseStudentActivity.class);
			startActivityForResult(intt, 1);
			break;
		}
		case R.id.btn_share:
			Commutil.hideKey(PPSShareActivity.this);
			share();
			break;
		default:
			break;
		}
	}

	private void share() {
		// Guards against sharing before any student is picked, and also when the chooser returned
		// an empty list.
		if (mIds == null || mIds.isEmpty()) {
			ToastUtils.show(PPSShareActivity.this, "请选择分享的同学");
			return;
		}
		String mShareContent = mShareEdt.getText().toString();
		if(TextUtils.isEmpty(mShareContent)){
			btn_shareIcon.setEnabled(true);
		}else{
			btn_shareIcon.setEnabled(true);
		}
		StringBuffer sb = new StringBuffer();
		// Each uid is followed by "@", so uids 11 and 12 give "11@12@", trailing separator
		// included.
		for (int i = 0; i < mIds.size(); i++) {
			sb.append(mIds.get(i).uid);
			sb.append("@");
		}
		String videoName = mPpsitem.title;
		if(!TextUtils.isEmpty(videoName)){
			// The pattern "'" matches a plain quote, so "Tom's song" becomes "Tom`s song"; a null
			// or empty title is left as is.
			videoName = videoName.replaceAll("'", "`");
		}
		if(!TextUtils.isEmpty(mShareContent)){
			mShareContent = mShareContent.replaceAll("'", "`");
		}
	}
	
	@Override
	public void initWeight() {
		findViewById(R.id.back_imgView).setOnClickListener(this);
		((TextView) findViewById(R.id.title_textView)).setText("本校分享");
		findViewById(R.id.iv_choice).setOnClickListener(this);
		btn_shareIcon=(ImageView) findViewById(R.id.btn_share);
		btn_shareIcon.setOnClickListener(this);
		mShareEdt = (EditText) findViewById(R.id.et_share_text);
		tv_choiceStu=(EditText) findViewById(R.id.iv_choiceStudent);
	}
	
	@Override
	public void initBundleData() {
		// The launching intent must carry extras with a "ppsitem" entry. initData dereferences
		// mPpsitem, so it depends on this method running first.
		mPpsitem = this.getIntent().getExtras().getParcelable("ppsitem") ;
		
		
	}
	
	@Override
	public void initData() {
		// The same sentence serves as the hint and as the prefilled text, so clearing the field
		// still shows it greyed.
		String content = mPpsitem.userName + "的拍拍说作品" + mPpsitem.title +",快来围观吧！";
		mShareEdt.setHint(content);
		mShareEdt.setText(content);
	}
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_share);
	}
	
	@Override
	public void onNetSuccess(String tag, String result) {
		if(tag.equals("dubbingShareForPhone")){
			try {
				int code = new JSONObject(result).optInt("result");
				// Only a "result" of 1 counts as success; a missing field gives 0 and shows the
				// server-error toast.
				if (1 == code) {
					ToastUtils.show(this, "分享成功");
					finish();
				} else {
					ToastUtils.show(PPSShareActivity.this, "服务器异常,请稍候重试");
				}
			} catch (JSONException e) {
				ToastUtils.show(PPSShareActivity.this, "服务器异常,请稍候重试");
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onNetError(String tag, HttpException exception, String info) {
		ToastUtils.show(PPSShareActivity.this, "网络异常，请重试");
	}

	@SuppressLint("RtlHardcoded") @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chooser must return result code 1, not RESULT_OK (-1). Any other code, or a cancel,
		// keeps the previous selection.
		if (data != null && 1 == resultCode) {
			mIds = (ArrayList<ShareStudent>) data
					.getSerializableExtra("ids");
			if (mIds != null && !mIds.isEmpty()) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < mIds.size(); i++) {
					sb.append("@");
					sb.append(mIds.get(i).name);
					sb.append(";");
				}
				// Names "Ann" and "Bo" build "@Ann;@Bo;", and dropping the last character shows
				// "@Ann;@Bo". The list is non-empty here, so the cut never goes below zero.
				tv_choiceStu.setText(sb.toString().substring(0,sb.toString().length()-1));
				// Restyles the field as a top-left aligned, padded box once real names replace the
				// placeholder.
				tv_choiceStu.setBackgroundResource(R.drawable.feedback_pone_et);
				tv_choiceStu.setGravity(Gravity.LEFT|Gravity.TOP);
				tv_choiceStu.setPadding(5, 5, 5, 5);
				btn_shareIcon.setEnabled(true);
				btn_shareIcon.setBackgroundResource(R.drawable.share_school);
			} else {
				// An empty list still overwrites mIds, so share() will refuse until a new pick is
				// made.
				tv_choiceStu.setText("至少分享给一个同学");
			}
		}
	}
}
