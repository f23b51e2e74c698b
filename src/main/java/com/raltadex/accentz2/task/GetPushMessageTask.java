/*
 * Posts a message-info request for a user and unique id, then saves the validity flag, prompt text
 * and video URL from the reply and checks the reply's key. result is the shared state: the
 * callback sets it, clears it when the key check fails, and onPostExecute reads it on the UI
 * thread. onPostExecute hands the raw JSON to a GetPushMessageListener if present. If an
 * OnCheckUserTokenListener is present, it also compares the reply's userToken with the stored push
 * message code. onPreExecute calls Commutil.setMacString with the userId before the request is
 * built.
 */
package com.raltadex.accentz2.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.ycode.bean.MyRequestParams;
import com.raltadex.ycode.utils.MyHttpUtils;

import java.util.HashMap;
import java.util.LinkedList;

import net.sourceforge.simcpux.MD5;
import net.sourceforge.simcpux.MyLog;

import org.json.JSONObject;

public class GetPushMessageTask extends AsyncTask<Void, Void, Void> {
	private Context context;
	/**
	 * Holds the cleaned reply. A null or empty value means onPostExecute notifies no one.
	 */
	private String result;
	private GetPushMessageListener listener;
	private String userId,uniqueId;
	private OnCheckUserTokenListener userTokenListener;
	public GetPushMessageTask(Context context, String userId, String uniqueId,
							  GetPushMessageListener listener) {
		super();
		this.context = context;
		this.userId =userId;
		this.uniqueId=uniqueId;
		this.listener = listener;
	}
	/**
	 * 检查用户登录的userToken
	 * @param context
	 * @param userId
	 * @param uniqueId
	 * @param uListenter
     */
	public GetPushMessageTask(Context context,String userId,String uniqueId,OnCheckUserTokenListener uListenter){
		this.context=context;
		this.userId=userId;
		this.uniqueId=uniqueId;
		this.listener=listener;
		this.userTokenListener=uListenter;
	}
	@Override
	protected Void doInBackground(Void[] params) {

		MyLog.e("wxt", "messageCode:" + uniqueId);
		// Without a uniqueId no request is sent, result stays null and onPostExecute does nothing.
		if (uniqueId != null) {
			LinkedList<String> lis = new LinkedList<>();
			lis.add(userId);
			lis.add(uniqueId);
			// List order (user id, unique id, domain) is the argument order sent with the
			// getMessageInfoForPhoneV3 action.
			lis.add(AccentZSharedPreferences.getDomain(context));

			MyRequestParams myRequestParams = new MyRequestParams(context,
					"getMessageInfoForPhoneV3", lis);
			// The value from getmacVualue is set as salt2 before the params are encoded into the
			// base64 message.
			myRequestParams.setSalt2(AccentZSharedPreferences
					.getmacVualue(context));
			String base64Str = MyHttpUtils.getBase64StringByParams(myRequestParams);
			HashMap<String, String> postdata = new HashMap<String, String>();
			postdata.put("msg", base64Str);
			String url = null;
			if(AccentZSharedPreferences.getSchoolUrl(context)==null){
				url="http://api.example/"+ "webinterface/webcall2.action";
			}else{
				url=AccentZSharedPreferences.getSchoolUrl(context)+"webinterface/webcall2.action";
			}
			try {
				CommHttpClientUtil httpUtil = new CommHttpClientUtil();

				httpUtil.makeHTTPRequest(url, postdata, null,
						new CommHttpClientUtil.OnResponseReceivedListener() {
							@Override
							public void onResponseReceived(String response, int requestID) {
								result = CommonUtil.getRealJson(response);
								try {
									JSONObject object = new JSONObject(result);
									// 判断isBinding
									int isBinding = object.optInt("isBinding");
									// optInt yields 0 when valid is missing or not numeric, and
									// that 0 is what gets stored.
									int valid = object.optInt("valid");

									// 保存用户有效性
									AccentZSharedPreferences.setAuthVaild(context, valid);
									// 服务器返回的提示
									String content = object.optString("content");
									// 保存提示结果
									AccentZSharedPreferences.setAuthVaildContent(context, content);
									// 视频地址
									String url = object.optString("leadVideo");
									// These preference writes happen before the key check, so they
									// persist even when result is later cleared.
									AccentZSharedPreferences.setVideoUrl(context, url);

									// 校验key是否合法
									String mobile = isBinding + "KEY_SALT_PLACEHOLDER";
									// The expected key is the MD5 digest of the isBinding value
									// followed by a fixed suffix, e.g. 1 gives the digest of "1"
									// plus that suffix. If the reply's key differs, ignoring case,
									// result is cleared so no listener sees this reply. The check
									// is skipped when the digest is empty.
									String key = MD5.getMessageDigestForString(mobile);
									if (!TextUtils.isEmpty(key)) {
										if (!key.equalsIgnoreCase(object.optString("key"))) {
											result = null;
										}
									}
								} catch (Exception e) {
									// A reply that is not a JSON object is only logged, and result
									// keeps the cleaned text.
									e.printStackTrace();
								}
							}
						}, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
		if (!TextUtils.isEmpty(result)) {
			if (listener != null) {
				listener.OnGetPushMessage(result);
			}
			if(userTokenListener!=null){
				boolean isSuccess=false;
				String deviceId=AccentZSharedPreferences.getPushMessageCode(context);
				try{
					JSONObject obj=new JSONObject(result);
					// isSuccess becomes true only when result is 1, userToken is non-empty and it
					// differs from the stored push message code.
					if(obj.optInt("result")==1){
						String token=obj.optString("userToken");
						MyLog.e("wxt", "OnGetPushMessage: checking userToken");
						if(!TextUtils.isEmpty(token)){
							if(!deviceId.equals(token)){//用户不一致
								isSuccess=true;
							}
						}
					}
				}catch (Exception e){

				}
				// Parse errors above are swallowed, so the listener then receives false.
				userTokenListener.onCheckUserTokenResult(isSuccess);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		Commutil.setMacString(context,userId);
		super.onPreExecute();
	}

	public interface GetPushMessageListener {
		void OnGetPushMessage(String result);
	}
	public interface OnCheckUserTokenListener{
		void onCheckUserTokenResult(boolean isSuccess);
	}
}
