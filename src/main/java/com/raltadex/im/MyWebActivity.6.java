package com.raltadex.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import com.raltadex.accentz2.adapter.ListPopupWindowsAdapter;
import com.raltadex.accentz2.data.database.UserLogDBManage;
import com.raltadex.accentz2.data.result.LoginUser;
import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz2.model.EventBusMode;
import com.raltadex.accentz2.model.UserLog;
import com.raltadex.accentz2.plaza.UserVoiceActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.QQShareListener;
import com.raltadex.accentz2.util.RomUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.pps.model.Ppsitem;
import com.raltadex.pps.ui.PPSInfoActivity;
import com.raltadex.ycode.bean.MyRequestParams;
import com.raltadex.ycode.utils.DateTimeUtils;
import com.raltadex.ycode.utils.MyHttpUtils;
import com.tencent.tauth.Tencent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.simcpux.MD5;
import net.sourceforge.simcpux.MyLog;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWebActivity extends AccentZBaseActivity{
	
	protected Button vip_btn,ldms_btn;
	protected RelativeLayout titlebar_layout;
	private ViewAnimator networkAnim;  //加载错误提示
	protected boolean loadError=false;  //加载错误，主页加载错误
	
	protected ImageView close_imgView;
	private TextView error_textView;
	protected WebView myWebView;
	
	protected String urlString;
	protected Dialog dialog;
	protected TextView tv_content;
	
	private String backType;
	
	private String deviceId;
	public PopupWindow popupWindow;
	
	
	private int aIDialogueDeleteType;
	private ArrayList<String> results = new ArrayList<String>();
	private QQShareListener shareListener;

	private void refreshActivity(){
		if(loadError){
			titlebar_layout.setVisibility(View.VISIBLE);
			networkAnim.setDisplayedChild(1);
		}else{
			networkAnim.setDisplayedChild(0);
		}
		
		if(myWebView.canGoBack()){//如果可以后退，则显示closeImageview
			if(urlString!=null&&urlString.contains("getStdInfoH5.action")){
				close_imgView.setVisibility(View.INVISIBLE);
			}else if(isNeedisCanback){
				close_imgView.setVisibility(View.INVISIBLE);
			}else{
				close_imgView.setVisibility(View.VISIBLE);
			}
		}else{
			close_imgView.setVisibility(View.INVISIBLE);
		}
	}
	
	private void setErrorHint(){
		if (NetworkUtils.checkNetworkConnection(this)) {
			error_textView.setText(getResources().getString(R.string.error_network_tishi2));
		} else {
			error_textView.setText(getResources().getString(R.string.error_network_tishi1));
		}
		loadError=true;
		
	}

	public void getTokenDialog(String content, final Activity act){
		dialog = new Dialog(act, R.style.dialog);
		dialog.setContentView(R.layout.follow_pracitce_dialog);
		ldms_btn = (Button) dialog
				.findViewById(R.id.ldms_btn);
		vip_btn = (Button) dialog
				.findViewById(R.id.vip_btn);
		tv_content = (TextView)dialog.findViewById(R.id.tv_content);
		tv_content.setText(content);
		ldms_btn.setText("稍后获取");
		vip_btn.setText("立即获取");
		ldms_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try{
					dialog.dismiss();
				}catch(Exception e){}
				MyLog.e("WXT","类名===MyWebActivity===方法名===onClick: ==== 1848");
				MyWebActivity.this.myBack();
			}
		});
		
		vip_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try{
					dialog.dismiss();
				}catch(Exception e){}
				
				ShowDialogUtil.showProress(act, "正在获取中");
				
				new AsyncTask<String, Void, Void>() {
					private int resultCode;
					private String serverUrl;
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						resultCode = -1;
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						ShowDialogUtil.closeProgress();
						switch (resultCode) {
						case 0:
							initValue();
							if (NetworkUtils.checkNetworkConnection(MyWebActivity.this)) {
								myWebView.loadUrl(urlString); //加载网页
							} else {
								setErrorHint();
								refreshActivity();
							}
							break;
						default:
							try {
								getTokenDialog("个人信息获取失败，请尝试重新获取个人信息。", act);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
					}
					
					@Override
					protected Void doInBackground(String... params) {
						try {
							String actionString = "casUserLogin4Suzhou";
							deviceId = Commutil.getPushMessageCode(act);
							String phoneType = RomUtil.getPhoneType();
							List<String> actionParamsList = new ArrayList<String>();
							if (AccentZSharedPreferences.getSchoolUrl(act) == null) {
								serverUrl = "http://estore.school-portal.example/webinterface/webcall2.action";
							} else {
								serverUrl = AccentZSharedPreferences.getSchoolUrl(act) + "webinterface/webcall2.action";
							}
							// this server expects the plain password, all others its MD5 digest
							if(serverUrl.contains("//sz.school-portal.example/")){
								actionParamsList.add(AccentZSharedPreferences.getLoginName(act));
								actionParamsList.add(AccentZSharedPreferences.getLoginPwd(act));
							}else{
								actionParamsList.add(AccentZSharedPreferences.getLoginName(act));
								actionParamsList.add(MD5.getMessageDigestForString(AccentZSharedPreferences.getLoginPwd(act)));
							}
							
							actionParamsList.add(deviceId);
							actionParamsList.add(phoneType);
							MyRequestParams params1 = new MyRequestParams(act, actionString, actionParamsList);
							String base64Str = MyHttpUtils.getBase64StringByParams(params1);

							CommHttpClientUtil httpUtil = new CommHttpClientUtil();
							HashMap<String, String> postdata = new HashMap<String, String>();
							postdata.put("msg", base64Str);
							httpUtil.makeHTTPRequest(serverUrl, postdata, null,
									new CommHttpClientUtil.OnResponseReceivedListener() {

								@Override
								public void onResponseReceived(
										String response, int requestID) {
									if (response == null) {
										resultCode = -5;
									} else {
										LoginUser user = Commutil.useJsonReader(CommonUtil.getRealJson(response),
												LoginUser.class);
										if (user == null) {
											resultCode = -5;
										} else {
											resultCode = user.result;
											if (user.result == 0) {
												AccentZSharedPreferences.setToken(act, user.token);
												MyLog.e("wxtmywebToken","onResponseReceived: === token saved");
												AccentZSharedPreferences.setPushMessageCode(act, deviceId);
												MyLog.e("wxt","onResponseReceived: ====token saved");
											}
										}
									}
								}
							}, 1);
						} catch (Exception e) {
							resultCode = -5;
							e.printStackTrace();
						}
						return null;
					}

				}.execute();
				
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}
	private boolean isNeedisCanback;
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyLog.e("WXT", "类名===MyWebActivity===方法名===onActivityResult: ==="+requestCode+"===="+resultCode);
		if (requestCode == 9) {
			if (resultCode == 10) {
				String picContent = data.getStringExtra("picContent");
				String picUrl = data.getStringExtra("picUrl");
				MyLog.e("WXT", "类名===MyWebActivity===方法名===onActivityResult: ==="+picContent);
				MyLog.e("WXT", "类名===MyWebActivity===方法名===onActivityResult: ==="+picUrl);
				// quote the values so each one fits in a JS string literal
				String result = JSONObject.quote(picContent);
				String aieCodeStatus = data.getStringExtra("aiCodeStatus");
				String aieCode = data.getStringExtra("aiCode");
				MyLog.e("wxt", "onRecogResult:" + result);
				if (aieCodeStatus == null) {
					String jsCode = String.format("getShaveContent2(%s, %s);", result, JSONObject.quote(String.valueOf(picUrl)));
					myWebView.loadUrl("javascript:" + jsCode);
				} else {
					String jsCode = String.format("getShaveContent3(%s, %s, %s, %s);", result,
							JSONObject.quote(String.valueOf(picUrl)),
							JSONObject.quote(String.valueOf(aieCode)),
							JSONObject.quote(aieCodeStatus));
					myWebView.loadUrl("javascript:" + jsCode);
				}
			}
		}
		else if(requestCode == 789||requestCode == 795){
			myWebView.reload();
		}
		else if(requestCode==870){
			if(resultCode==RESULT_OK){
				Bundle bundle = data.getExtras();
				String btsCode = null;
				if (bundle != null) {
					btsCode = bundle.getString("result");
				}
				MyLog.e("wxt","onActivityResult: "+btsCode);
				if (btsCode != null) {
					myWebView.loadUrl("javascript:savePenCode(" + JSONObject.quote(btsCode) + ")");
				}
			}
		}
		else {
			Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
			//QQ 分享回调
			if (requestCode == 10100) {
				if (resultCode == 10103
						|| resultCode == 10104
						|| resultCode == 11103) {
					Tencent.handleResultData(data, shareListener);
				}
			}

			if(requestCode==10000&&(uploadMessage!=null||uploadMessageAboveL!=null)){
				Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();					
				if(uploadMessageAboveL!=null){
					onActivityResultAboveL(requestCode, resultCode, data);
				}else if (uploadMessage != null) {					
					uploadMessage.onReceiveValue(result);
					uploadMessage = null;
				}				
			}
		}
	}
	private ValueCallback<Uri> uploadMessage;  
    private ValueCallback<Uri[]> uploadMessageAboveL;

	private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
		if (requestCode != 10000 || uploadMessageAboveL == null)
			return;
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (intent != null) { 
				String dataString = intent.getDataString();
				android.content.ClipData clipData = intent.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						android.content.ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null)
					results = new Uri[]{Uri.parse(dataString)};
			}
		}		

		uploadMessageAboveL.onReceiveValue(results);
		uploadMessageAboveL = null;
	}
	
	/**
	 * 显示popupwindow联系客服
	 */
	private void showPopWindow(final View v){
		
		if(popupWindow==null){
			final List<String> strings = new ArrayList<String>();
			strings.add(getString(R.string.contactCustomer_telephone));
			 String is53Switch = AccentZSharedPreferences.get53Switch(getApplicationContext());
			 if ("0".equals(is53Switch)) {
				 strings.add(getString(R.string.contactCustomer_online));	
			}
			ListPopupWindowsAdapter listAdapter = new ListPopupWindowsAdapter(this, strings);
			View myView = getLayoutInflater().inflate(R.layout.list_popupwindow, null,false);
			ListView listView = (ListView)myView.findViewById(R.id.popupWindows_listView);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String title = strings.get(position);
					if(getString(R.string.contactCustomer_online).equals(title)){
						Intent intentHelp = new Intent(MyWebActivity.this, MyWebActivity.class);
						intentHelp.putExtra("intent_url", "https://webchat-bj.clink.cn/chat.html?accessId=YOUR_ACCESS_ID&language=zh_CN");
						startActivity(intentHelp);
					}else if(getString(R.string.contactCustomer_telephone).equals(title)){
						//打电话
						try{
							Intent i2=new Intent( Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
							startActivity(i2);
						}catch(Exception e){}
					}
					 hidePopupWindow();
				}
			});

			popupWindow = new PopupWindow(myView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setAnimationStyle(android.R.anim.fade_out);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			myView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		}
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * 隐藏popupwindow
	 */
	protected void hidePopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			try {
				popupWindow.dismiss();
			} catch (Exception e) {

			}

			popupWindow = null;
		}
	}

	private void showTipDialog(String tip){
		try {
			final Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.layout_read_tip_dialog);
			TextView tv_content = (TextView) dialog.findViewById(R.id.tv_read_tip);
			tv_content.setText(tip);
			TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_read_confirm);
			tv_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					deleteBucketOfKeyByChatAi(aIDialogueDeleteType);
					sendMsgQuit();
				}
			});
			TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_read_cancel);
			tv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.setCancelable(false);
			dialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void sendMsgQuit(){
		Message m = mHandler.obtainMessage();
		if ("type_close".equals(backType)){
			m.what = 201;
		}else {
			m.what = 200;
		}
		mHandler.sendMessage(m);
	}


	/**
	 * 跳转到配音详情页面
	 * @param json
	 */
	private void goToPeiy(String json){
		try {
			JSONObject jsonObject = new JSONObject(json);
			String id = jsonObject.optString("id");
			VoiceItem voiceItem = new VoiceItem();
			voiceItem.id=id;
			Intent intt = new Intent(this,UserVoiceActivity.class);
			intt.putExtra("data", voiceItem);
			startActivity(intt);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到配图说发布页面
	 * @param json
	 */
	private void goToPaitSaid(String json){
		Ppsitem ppsitem = gson.fromJson(json, Ppsitem.class);
		Intent intent = new Intent(this,PPSInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("ppsitem",ppsitem);
		intent.putExtras(bundle);
		intent.putExtra("type","delete");
		startActivity(intent);
	}




	private UserLog userLog;
	private void saveUserLog(String content){
		if(userLog==null){
			userLog=new UserLog();
		}
		userLog.content=content;
		userLog.date= DateTimeUtils.getCurrentDate4();
		UserLogDBManage.getInstance(this).saveUserLog(userLog);
	}


	/**EventBus 中的方法*/

	public void onEventMainThread(EventBusMode event){
		if("renwuliebiao".equals(event.getType())||"xiayilianxi".equals(event.getType())||"enter_new_action".equals(event.getType())){
			MyLog.e("WXT", "类名===MyWebActivity===方法名===onEventMainThread: =="+event.getType()+"==webview本来的"+urlString);
			isNeedisCanback=true;
			urlString=event.getUrl();
			if(!TextUtils.isEmpty(urlString)){
				myWebView.loadUrl(urlString);
			}
		}else if("reload_web".equals(event.getType())){
			MyLog.e("WXT", "类名===MyWebActivity===方法名===onEventMainThread: ===本来url==="+urlString);
			myWebView.reload();
		}
	}

}
