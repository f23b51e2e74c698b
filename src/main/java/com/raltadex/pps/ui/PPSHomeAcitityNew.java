/*
 * Runs the home screen of the photo-talk feature, where one button opens the user's own list and
 * the other leads toward uploading a new item. Depending on a stored flag, the upload button first
 * asks the server through requestGetNetData for the daily upload count, and the reply arrives in
 * onNetSuccess or onNetError. Only a status of "0" goes on to DowhitNeedChangePwd. That method
 * then either forces a password change through BindPhoneActivity or opens PaitSaidPicUpActivity.
 */
package com.raltadex.pps.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.raltadex.accentz2.BindPhoneActivity;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.LinkedList;

import org.json.JSONObject;

public class PPSHomeAcitityNew extends BaseActivity{
	@Override
	public void initWeight() {
		findViewById(R.id.title_textView).setVisibility(View.GONE);
		findViewById(R.id.ic_title_middle).setVisibility(View.VISIBLE);
		findViewById(R.id.title_line).setBackgroundColor(getResources().getColor(R.color.listview_line));
		findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {  
			@Override  
			public void onClick(View v) {  
				finish();
			}  
		});
		
		findViewById(R.id.iv_pps_home_pai).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only when the stored flag equals "3" is the upload count fetched first; any
				// other value, null included, skips straight to the password check.
				if("3".equals(AccentZSharedPreferences.getIsPPSOpenNew(PPSHomeAcitityNew.this))){
					// This dialog cannot be cancelled by the user, so both network callbacks must
					// close it.
					ShowDialogUtil.showProressNotCancel(getApplicationContext(), "加载中...", false);
					LinkedList<String> body=new LinkedList<String>();
					// The request parameters are positional: school domain first, then student id.
					body.add(AccentZSharedPreferences.getDomain(PPSHomeAcitityNew.this));
					body.add(AccentZSharedPreferences.getStuId(PPSHomeAcitityNew.this));
					requestGetNetData("getPpsUpTimes", body);
				}else{
					DowhitNeedChangePwd();
				}
			}
		});
		findViewById(R.id.iv_pps_home_my).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PPSHomeAcitityNew.this,MyPPSActivity.class);
				startActivity(intent);
			}
		});

	}
	private DialogInterface.OnClickListener cancelClicklis;
	private DialogInterface.OnClickListener confimClickLis;
	/**
	 * The change-password dialog appears only when all four conditions hold: the parent phone is
	 * "0", the domain, trimmed, is neither demo1 nor demo0, and the custom type is not "1".
	 * Otherwise the upload screen opens directly.
	 */
	private void DowhitNeedChangePwd() {
		if("0".equals(AccentZSharedPreferences.getparentsTelephone(PPSHomeAcitityNew.this))&&!AccentZSharedPreferences.getDomain(getApplicationContext()).trim().equals("demo1")&&!AccentZSharedPreferences.getDomain(getApplicationContext()).trim().equals("demo0")&&!"1".equals(AccentZSharedPreferences.getCustomType(PPSHomeAcitityNew.this))){
			cancelClicklis = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling closes this screen as well, so the upload screen is never reached
					// without the password step.
					finish();
				}
			};
			confimClickLis = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent parentPhoneIntent = new Intent(
							PPSHomeAcitityNew.this,
							BindPhoneActivity.class);
					parentPhoneIntent.putExtra("parentPhone_type", "changePassword");
					startActivity(parentPhoneIntent);
					// Finishing after the launch keeps Back on the bind screen from returning
					// here.
					finish();
				}
			};
			MyDialogUtils.showChangePwd(PPSHomeAcitityNew.this, cancelClicklis, confimClickLis);
		}else{
			startActivity(new Intent(this,PaitSaidPicUpActivity.class));
		}
	}
	@Override
	public void initBundleData() {
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		int connectState = NetworkUtils.getNetWorkState(this);
		  if (connectState >= 0) {
			  resetData();  
		  }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void resetData(){
	}
	
	@Override
	public void initData() {
		
	}
	
	@Override
	public void initLayout() {
		setContentView(R.layout.layout_pps_home_new);
	}
	
	@Override
	public void onNetSuccess(String tag, String result) {
		// Only a status of "0" lets the flow go on. Any other status, a missing one (optString
		// yields ""), or unparsable JSON shows the daily-limit message instead.
		if("getPpsUpTimes".equals(tag)){
			ShowDialogUtil.closeProgress();
			try{
				JSONObject jObject=new JSONObject(result);
				String status=jObject.optString("status");
				if("0".equals(status)){
					DowhitNeedChangePwd();
				}else{
					ToastUtils.show(getApplicationContext(), "拍拍说每天最多支持上传2条");
				}
			}catch(Exception e){
				ToastUtils.show(getApplicationContext(), "拍拍说每天最多支持上传2条");
			}
		}
		
	}
	
	@Override
	public void onNetError(String tag, HttpException exception, String info) {
		// The dialog is closed before the tag is checked, so every failed request dismisses it.
		ShowDialogUtil.closeProgress();
		if("getPpsUpTimes".equals(tag)){
			// While still connected, the failure is reported as the daily-limit message; only a
			// lost connection gets the network-error text.
			if(NetworkUtils.checkNetworkConnection(PPSHomeAcitityNew.this)){
				ToastUtils.show(getApplicationContext(), "拍拍说每天最多支持上传2条");
			}else{
				ToastUtils.show(getApplicationContext(), "网络异常，请检查网络后重试");
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
