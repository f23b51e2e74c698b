package com.raltadex.im;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.PopupWindow;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.accentz2.util.RecorderUtil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.ycode.bean.MyRequestParams;
import com.raltadex.ycode.utils.MyHttpUtils;
import com.jalvovel.ui.TakePhoteActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;

import google.zxing.sacn.CaptureActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import net.sourceforge.simcpux.MyLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWebActivity extends AccentZBaseActivity {
	protected WebView myWebView;

	String book_name;

	String lesson_name;

	WebSocketFactory factory;

	private RecorderUtil recorder;
	WebSocket ws;
	private ArrayList<String> sendAudioPaths = new ArrayList<>();
	private ArrayList<String> results = new ArrayList<>();
	private CountDownLatch recieveLatch;
	PopupWindow wordModePopupWindow;

	/**
	 * Sends every stored audio path but the newest for deletion, or all of them when type is 1;
	 * with [a, b, c] and type 2 it sends "a,b".
	 */
	private void deleteBucketOfKeyByChatAi(final int type) {
		String audioPath = "";
		if (null != sendAudioPaths && sendAudioPaths.size() >0) {
			if (type == 1) {
				for (String path : sendAudioPaths) {
					audioPath += path+ ",";
				}
			} else {
				for (int i = 0; i < sendAudioPaths.size()-1; i++) {
					String path = sendAudioPaths.get(i);
					audioPath += path+ ",";
				}
			}
		}

		// Drops the trailing comma from the join, so "a,b," becomes "a,b".
		if (audioPath.endsWith(",")) {
			audioPath = audioPath.substring(0,audioPath.length()-1);
		}

		// An empty list, or a single path with a type other than 1, leaves nothing to delete and
		// no request is made.
		if (!TextUtils.isEmpty(audioPath)) {
			MyLog.e("wxt", "deleteAu:" + audioPath);
			String rUrl = "http://sz.service.example/webinterface/webcall2.action";
			String actionString = "deleteBucketOfKeyByChatAi";

			List<String> actionParamsList = new ArrayList<>();
			actionParamsList.add(audioPath);

			MyRequestParams myRequestParams = new MyRequestParams(getApplicationContext(), actionString, actionParamsList);

			String base64Str = MyHttpUtils.getBase64StringByParams(myRequestParams);

			MyLog.e("wxt", "delete base64Str:" + base64Str);

			rUrl = rUrl + "?msg=" + base64Str;
			MyLog.e("wxt","delete url:"+rUrl);

			utils.send(HttpRequest.HttpMethod.GET, rUrl,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								Log.e("wxt","delete success:"+responseInfo.result);
								// The list is trimmed only after the server answers; type 2 keeps
								// the newest path, so [a, b, c] becomes [c].
								if (type==1) {
									sendAudioPaths.clear();
								} else {
									String lastPath = sendAudioPaths.get(sendAudioPaths.size()-1);
									sendAudioPaths.clear();
									sendAudioPaths.add(lastPath);
								}
							} catch (Exception e) {

							}
						}

						@Override
						public void onFailure(
								HttpException e,
								String s) {
							Log.e("wxt", "delete fail:" + e.getMessage());
						}
					});
		}
	}

	/**
	 * Results are added to a field, so messages from earlier calls stay in the returned list.
	 */
	public ArrayList<String> transcribe(final String file_path)
			throws Exception {
		saveUserLog("语音识别：开始访问assr==1438");
		factory = new WebSocketFactory();
		// Create a WebSocket and connect to the speech recognition server.
		ws = factory.createSocket("ws://asr.service.example")
				.setFrameQueueSize(5).setMissingCloseFrameAllowed(false)
				.connect();
		saveUserLog("语音识别：开始访问创建好对象==1441");
		// Register a listener to receive WebSocket events.
		ws.addListener(new WebSocketAdapter() {
			@Override
			public void onTextMessage(WebSocket websocket, String message) {
				results.add(message);
				MyLog.e("WXT",
						"类名===MyWebActivity===方法名===onTextMessage: ====" + message);
				MyLog.e("WXT",
						"类名===MyWebActivity===方法名===onTextMessage: ===="
								+ message.contains("result"));
				saveUserLog("语音识别：识别成功返回"+message);
				// Only replies that contain "result" are parsed; any other reply reports status 2
				// with no text.
				if(!TextUtils.isEmpty(message)&&message.contains("result")){
					paraAiMsg(message);
				}else{
					sendMsgForAi(2,"");
				}
			};
		});

		saveUserLog("语音识别：开始连接==1458");

		saveUserLog("语音识别：开始传文件==1459");

		FileInputStream fis = new FileInputStream(new File(file_path));
		DataInputStream dis = new DataInputStream(fis);
		int nbytes;
		// The file goes out in frames of at most 250000 bytes; a 600000-byte file takes three
		// frames.
		byte[] buf = new byte[250000];
		// Send the file chunk by chunk.
		while ((nbytes = dis.read(buf)) >= 0) {
			// Each frame waits on a fresh latch before the next read, so only one frame is
			// awaiting a reply at a time.
			recieveLatch = new CountDownLatch(1);
			ws.sendBinary(Arrays.copyOf(buf, nbytes));
			saveUserLog("语音识别：传文件大小==1471");
			recieveLatch.await();
		}

		// The eof frame marks the end of the audio, and the final answer is awaited before
		// disconnecting.
		recieveLatch = new CountDownLatch(1);
		// Send a text frame.
		ws.sendText("{\"eof\" : 1}");
		recieveLatch.await();
		// Close the WebSocket.
		ws.disconnect();
		saveUserLog("语音识别：关闭连接==1477");
		dis.close();
		fis.close();
		return results;
	}


	//解析返回的语音信息
	private void paraAiMsg(String resultss) {
		try {
			String msg = "";
			JSONObject jsonObject = new JSONObject(resultss);
			JSONArray result1 = jsonObject.optJSONArray("result");
			// A missing result array, no word above the threshold, or a parse error all report
			// status 2.
			if(result1==null){
				sendMsgForAi(2,"");
			}else {
				// Words with a confidence below 0.2 are skipped. With [{"word":"Hi
				// ","conf":0.9},{"word":"um","conf":0.1}] the message is "hi ", trailing space
				// included.
				for (int i = 0; i < result1.length(); i++) {
					JSONObject obj = result1.optJSONObject(i);
					if (obj.optDouble("conf")>=0.2) {
						String word = obj.optString("word");
						msg+=word.trim()+" ";
					}
				}
				if (!TextUtils.isEmpty(msg)) {
					sendMsgForAi(0, msg.toLowerCase());
				} else {
					sendMsgForAi(2, "");
				}
			}
		} catch (Exception e) {
			sendMsgForAi(2, "");
			e.printStackTrace();
		}
	}

	// 通过 mHandler 发送识别结果消息
	private void sendMsgForAi(int status, String resultss) {
		Message msg = Message.obtain();
		msg.what = 300;
		// The handler receives "status#text", for example "0#hi " or "2#".
		msg.obj = "" + status + "#" + resultss;
		mHandler.sendMessage(msg);
	}

    private void initRecorder() {
        // Any earlier recording is removed first so the new one starts from an empty file.
        if (new File(CommonUtil.getSdpath() + "/recordai.wav").exists())
            new File(CommonUtil.getSdpath() + "/recordai.wav").delete();
        // Engine 1 records at 8000 Hz and every other engine at 16000 Hz.
        if (AccentZSharedPreferences.getaiEngine(this)==1){
             recorder = new RecorderUtil(true, MediaRecorder.AudioSource.MIC, 8000, 2, AudioFormat.ENCODING_PCM_16BIT);
        }else {
             recorder = new RecorderUtil(true, MediaRecorder.AudioSource.MIC, 16000, 2, AudioFormat.ENCODING_PCM_16BIT);
        }
        recorder.setOutputFile(CommonUtil.getSdpath() + "/recordai.wav");
    }

	private void stopRelseRecord(){
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	@Override
	protected void onPause() {
		String intent_content = getIntent().getStringExtra("intent_content");
		// Audio is paused only on the chat pages; the screen lock is sent for every page.
		if("Chat.action?from=h5".equals(getIntent().getStringExtra("intent_content"))||(intent_content!=null&&intent_content.contains("gotoAIStudentH5.action"))){
			myWebView.loadUrl("javascript:pauseAudio()");
		}
		myWebView.loadUrl("javascript:lockScreen()");
		if(wordModePopupWindow!=null) {
			wordModePopupWindow.dismiss();
		}
		super.onPause();
	}

	/**
	 * ***********************************权限管理************************************************
	 */
	@Override
	public void onRequestPermissionSuccess(int requestPermissionCode) {
		super.onRequestPermissionSuccess(requestPermissionCode);
		switch (requestPermissionCode){
			// 256 and 258 both open the camera with request code 9; 258 also marks it with is_aie.
			case 256:
				Intent intent = new Intent(this, TakePhoteActivity.class);
				startActivityForResult(intent, 9);
				break;
			case 257:
				Intent intt = new Intent(this, CaptureActivity.class);
				intt.putExtra("intent_title",getString(R.string.bind_pen_title));
				startActivityForResult(intt, 870);
				break;
			case 258:
				Intent intent1 = new Intent(this, TakePhoteActivity.class);
				intent1.putExtra("is_aie", true);
				startActivityForResult(intent1, 9);
				break;
			default:
				break;
		}
	}


	@Override
	public void onRequestPermissionFailure(int requestPermissionCode) {
		super.onRequestPermissionFailure(requestPermissionCode);
		switch (requestPermissionCode){
			case 256:
			case 257:
			case 258:
				// 256 to 258 are camera requests and 272 is audio recording.
				toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_camera));
				break;
			case 272:
				toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_record_audio));
				break;
			default:
				break;
		}
	}
	/***********************************权限管理结束************************************************/

	private void saveDatabastScore(String messageScore) {
		// The message needs at least eight "@@"-separated fields, and fields 0 and 1 must parse as
		// long values.
		String[] split = messageScore.split("@@");
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar now = Calendar.getInstance(); // 格式化时间
		final String time1 = sdf.format(now.getTime());
		final String voiceD = "SCORE:1;VOICE:ALL,0";
		MyLog.e("WXT", "类名===MyWebActivity===方法名===saveDatabastScore: "+split[0]);
		// The book name is looked up only when none is set, and uses field 0.
		if (TextUtils.isEmpty(book_name)){
			book_name = DatabaseUtil.getbookname(getDatabase(), split[0]);
		}
		MyLog.e("WXT", "类名===MyWebActivity===方法名===saveDatabastScore: "+lesson_name);
		String review_type ;
		// Field 7 equal to "3" gives review type 25; any other value gives 26.
		if (split[7].equals("3")){
			review_type ="25";
		}else {
			review_type ="26";
		}
			StringBuffer sb = new StringBuffer();
			// The stored score is fields 2, 5 and 6 joined by "/", for example "85/90/80".
			sb.append(split[2] + "/" + split[5] + "/" + split[6]);
			DatabaseUtil.saveStudentScore(getDatabase(),this,Long.parseLong(split[0]),
					Long.parseLong(split[1]), book_name,
					lesson_name, sb.toString(), 1,
					voiceD, time1 + "", review_type, split[2], String.valueOf(split[3]),
					AccentZSharedPreferences.getStuId(this) + "/" + AccentZSharedPreferences.getDomain(this), 1);

	}

}
