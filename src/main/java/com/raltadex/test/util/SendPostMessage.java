/*
 * Uploads a recorded audio file to a scoring server as a multipart POST and drives an upload
 * dialog's widgets through the start, progress, success and failure stages. Each sendms and upload
 * entry point builds the same query string from its arguments and cancels any request still held
 * in the shared static uploadHandler. It then stores the new handle, so only the latest upload is
 * tracked, and cancel() drops it. Outcomes go to the one static listener set by
 * setOnUpLoadSuccessListener, which the sendms paths and the first upload call without a null
 * check, so it must be registered first. saveDataToDatabase writes or updates a score row through
 * DatabaseUtil, using the static filePath.
 */
package com.raltadex.test.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.TTApplication;
import com.raltadex.test.model.TestScoreResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPostMessage {
	/**
	 * Passed to configRequestRetryCount, so a request that fails is not resent by the library and
	 * goes straight to onFailure.
	 */
	public static final int RETRY_COUNT = 0;
	/**
	 * Single listener shared by every upload method; each call to setOnUpLoadSuccessListener
	 * replaces the previous one.
	 */
	private static OnUpLoadSuccess mOnUpLoadListener;
	public static int sWavId = -1;//题的ID
	public static String sSaveTime = "";//保存的时间
	/**
	 * Read by saveDataToDatabase; while it is empty, the lesson name is stored in its place.
	 */
	public static String filePath = "";//文件路径
	/**
	 * Handle of the most recent request. Every send method cancels the one held here before
	 * starting another, so at most one upload is tracked at a time.
	 */
	private static HttpHandler<String> uploadHandler;

	/**
	 * 向学习用自由模式的方法
	 * @param wavfile
	 * @param docCalanguage
	 * @param userid
	 * @param filesize
	 * @param wholeurl
	 * @param tvUploadHint
	 * @param btnConfirm
	 * @param pro
	 * @param after
	 * @param viewNow
	 * @param isExercises
	 * @param code
	 * @param clientTime
	 */
	public static void sendms(File wavfile, String docCalanguage,
			String userid, String filesize, String wholeurl, final TextView tvUploadHint,
			final Button btnConfirm, final RoundCornerProgressBar pro,
			final Button after, final Button viewNow, final int isExercises,int code, String clientTime) {
		// The wav file travels as the multipart body field "file"; every other value goes in the
		// query string.
		RequestParams params = new RequestParams();// 请求服务器的参数信息，用于传的
		params.addBodyParameter("file", wavfile);// 传wav文件
		// Values are joined as given, without URL encoding, so callers must pass URL-safe strings.
		// For example, domain "abc", userid "u1", filesize "2048", code 12 and clientTime "t9"
		// give "?domain=abc&token=1&filename=u1&fileSize=2048&clientVersion=12&scoreId=t9".
		String hm = "?domain=" + docCalanguage + "&token=" + "1"
				+ "&filename=" + userid + "&fileSize=" + filesize
				+ "&clientVersion=" + code + "&scoreId=" + clientTime;
		MyLog.e("WXT", "类名===SendPostMessage===方法名===sendms: 链接" + wholeurl + hm);
		HttpUtils http = new HttpUtils();// 用第三方的包，进行post请求服务器
		// Cache expiry in milliseconds for this HttpUtils instance; the upload methods use 10
		// seconds instead.
		http.configCurrentHttpCacheExpiry(5000);
		http.configRequestRetryCount(RETRY_COUNT);// 设置网络错误请求次数
		// Cancelling first keeps the shared handle pointing at only one live request before it is
		// overwritten below.
		if(uploadHandler != null){
			uploadHandler.cancel();
		}
		uploadHandler = http.send(HttpRequest.HttpMethod.POST, wholeurl + hm, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// Only the hint changes here; the progress bar keeps whatever visibility
						// the caller gave it.
						tvUploadHint.setText("正在准备上传...");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						MyLog.e("GAX", "total=" + total + "; current=" + current
								+ "; isUploading=" + isUploading);
						// The bar's maximum is the byte total, so the progress below is set in
						// bytes. The upload methods instead feed a 0–100 percentage.
						pro.setMax((int) total);
						if(current < total){
							// 100*current is divided by the long total and the result cast to int. For
							// example, current 512 and total 2048 give 51200/2048 = 25%. Once
							// current reaches total, the bar is hidden instead.
							tvUploadHint.setText("正在上传..."+(int)(100*current/total)+"%");
							pro.setProgress((int) current);
						}else{
							// When current reaches total, the hint keeps the last percentage shown
							// until onSuccess or showFailureView replaces it.
							pro.setVisibility(View.GONE);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						MyLog.i("成功", "成功");
						System.out.println("测试功能听写上传成功的返回值:"
								+ responseInfo.result);
						try {
							// The body passes through CommonUtil.getRealJson before parsing.
							// optInt returns 0 when "status" is missing, so such a body takes the
							// success branch.
							JSONObject notitys = new JSONObject(
									CommonUtil.getRealJson(responseInfo.result));
							int status = notitys.optInt("status");
							if (status == 0) {
								// Modes 0 to 3 choose the wording. Any other value leaves the hint
								// and button unchanged, but the listener is still told the upload
								// succeeded.
								if (isExercises == 0) {// 课后
									tvUploadHint.setText("上传成功，请到我的成绩页面查看成绩");
									btnConfirm.setText("稍后查看");
									viewNow.setVisibility(View.VISIBLE);
								} else if (isExercises == 1) {// 中考
									tvUploadHint.setText("上传成功");
									btnConfirm.setText("确定");
								} else if (isExercises == 2) {//其他三个地点的考试
									tvUploadHint.setText("上传成功，预计半小时到一小时后显示成绩");
									btnConfirm.setText("确定");
								} else if (isExercises == 3) {//模拟考试
									tvUploadHint.setText("上传成功，请耐心等待老师批阅试卷后查看成绩");
									btnConfirm.setText("确定");
								}
								// The listener receives the cleaned JSON string, not the raw
								// response body.
								mOnUpLoadListener.isUpLoadSuccess(true, CommonUtil.getRealJson(responseInfo.result));
							} else {
								// A non-zero status gets the same message and buttons as a network
								// failure.
								showFailureView();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showFailureView();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showFailureView();
					}

					// Shared by the non-zero status, JSON parse error and HTTP failure paths. It
					// hides the bar, shows the later-upload button, relabels the confirm button
					// and reports false with an empty result.
					public void showFailureView(){
						MyLog.i("失败", "失败");
						pro.setVisibility(View.GONE);
						// Only mode 0 adds the pointer to finishing the upload from the scores
						// page.
						if (isExercises == 0) {// 课后
							tvUploadHint
									.setText("网络异常，请检查网络后重新上传，或者到我的成绩完成上传。");
						} else {
							tvUploadHint.setText("网络异常，请检查网络后重新上传。");
						}
						tvUploadHint.setVisibility(View.VISIBLE);
						btnConfirm.setText("稍后上传");
						after.setVisibility(View.VISIBLE);
						mOnUpLoadListener.isUpLoadSuccess(false, "");
					}
				});
	}

	/**
	 * 中考英语听对话 添加动画后
	 * 中考英语听对话
	 * 四个考试地点
	 * @param wavfile
	 * @param docCalanguage	获取域名
	 * @param userid
	 * @param filesize
	 * @param wholeurl
	 * @param tvUploadHint
	 * @param btnConfirm
	 * @param pro
	 * @param after
	 * @param viewNow
	 * @param ivBg 上传 中的背景图
	 * @param ivHead 上传中的小人
	 * @param isExercises  	0-学习用自由模式  中考英语听对话 四个考试地点
	 * 						1-中考英语听对话
	 * 						2-四个考试地点
	 * 						3-模拟考试
	 * @param code
	 * @param clientTime
	 */
	public static void sendms(File wavfile, String docCalanguage,
							  String userid, String filesize, String wholeurl, final TextView tvUploadHint,
							  final Button btnConfirm, final RoundCornerProgressBar pro,
							  final Button after, final Button viewNow, final ImageView ivBg,final ImageView ivHead,  final int isExercises,int code, String clientTime) {
		// Delegates with a null parent view, so the score panel is never filled in; only the
		// animations and text are updated.
		sendms( wavfile,  docCalanguage,
				 userid,  filesize,  wholeurl, tvUploadHint,
				 btnConfirm,  pro,
				 after,   viewNow, ivBg, ivHead, null,  isExercises, code, clientTime);
	}
	/**
	 * 中考英语听对话
	 * @param wavfile
	 * @param docCalanguage	获取域名
	 * @param userid
	 * @param filesize
	 * @param wholeurl
	 * @param tvUploadHint
	 * @param btnConfirm
	 * @param pro
	 * @param after
	 * @param viewNow
	 * @param ivBg 上传 中的背景图
	 * @param ivHead 上传中的小人
	 * @param view 父view，用于显示中考上传分数的部分view
	 * @param isExercises  	0-学习用自由模式  中考英语听对话 四个考试地点
	 * 						1-中考英语听对话
	 * 						2-四个考试地点
	 * 						3-模拟考试
	 * @param code
	 * @param clientTime
	 */
	public static void sendms(File wavfile, String docCalanguage,
							  String userid, String filesize, String wholeurl, final TextView tvUploadHint,
							  final Button btnConfirm, final RoundCornerProgressBar pro,
							  final Button after, final Button viewNow, final ImageView ivBg,
							  final ImageView ivHead, final View view, final int isExercises, int code, String clientTime) {
		// Request setup, URL, cache expiry and cancellation of the previous handle match the first
		// sendms.
		RequestParams params = new RequestParams();// 请求服务器的参数信息，用于传的
		params.addBodyParameter("file", wavfile);// 传wav文件
		String hm = "?domain=" + docCalanguage + "&token=" + "1"
				+ "&filename=" + userid + "&fileSize=" + filesize
				+ "&clientVersion=" + code + "&scoreId=" + clientTime;
		MyLog.e("WXT", "类名===SendPostMessage===方法名===sendms: 链接" + wholeurl + hm);
		HttpUtils http = new HttpUtils();// 用第三方的包，进行post请求服务器
		http.configCurrentHttpCacheExpiry(5000);
		http.configRequestRetryCount(RETRY_COUNT);// 设置网络错误请求次数
		if(uploadHandler != null){
			uploadHandler.cancel();
		}
		uploadHandler = http.send(HttpRequest.HttpMethod.POST, wholeurl + hm, params,
				new RequestCallBack<String>() {
					// Held on the callback object so that onSuccess and showFailureView can stop
					// the running animation before swapping drawables.
					AnimationDrawable headAnimation;//头的动画
					AnimationDrawable bgAnimation;//背景的动画
					@Override
					public void onStart() {
						tvUploadHint.setText("正在准备上传...");
						pro.setVisibility(View.VISIBLE);
						// Both fields are null on the first onStart. The checks stop any running
						// animation before its drawable is replaced.
						if (headAnimation != null) {
							headAnimation.stop();
						}
						if (bgAnimation != null) {
							bgAnimation.stop();
						}

						ivHead.setImageResource(R.drawable.anim_test_uploading_head);//设置上传中的动画
						// The cast requires the drawable resource to be an animation list;
						// getDrawable returns the instance just set on the view.
						headAnimation = (AnimationDrawable) ivHead.getDrawable();
						headAnimation.start();

						ivBg.setImageResource(R.drawable.anim_test_uploading_bg);//设置上传中的背景
						bgAnimation = (AnimationDrawable) ivBg.getDrawable();
						bgAnimation.start();

					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
						MyLog.e("GAX", "total=" + total + "; current=" + current
								+ "; isUploading=" + isUploading);
						// Same byte-based progress and hide-at-completion logic as the first
						// sendms.
						pro.setMax((int) total);
						if(current < total){
							tvUploadHint.setText("正在上传..."+(int)(100*current/total)+"%");
							pro.setProgress((int) current);
						}else{
							pro.setVisibility(View.GONE);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						MyLog.i("成功", "成功");
						System.out.println("测试功能听写上传成功的返回值:"
								+ responseInfo.result);
						try {
							//中考上传完成后界面的显示
							JSONObject jsobj = new JSONObject(
									CommonUtil.getRealJson(responseInfo.result));
							int status = jsobj.optInt("status");
							if (status == 0) {
								// headAnimation was assigned in onStart, so this relies on onStart
								// having run for this callback before success is reported.
								headAnimation.stop();
								ivHead.setImageResource(R.drawable.anim_test_upload_success_head);//设置上传成功的动画
								headAnimation = (AnimationDrawable) ivHead.getDrawable();
								headAnimation.start();

								// Modes 2 and 3 only set text. Modes 0 and 1 may also fill the
								// score panel before their own text is set.
								if (isExercises == 2) {//其他三个地点的考试
									tvUploadHint.setText("上传成功，预计半小时到一小时后显示成绩");
									btnConfirm.setText("确定");
								} else if (isExercises == 3) {//模拟考试
									tvUploadHint.setText("上传成功，请耐心等待老师批阅试卷后查看成绩");
									btnConfirm.setText("确定");
								} else if(isExercises == 0 || isExercises == 1){
									// The panel is filled only when a parent view was passed and
									// the raw body is non-empty. The 15-argument overload passes
									// null, so it always skips this block.
									if(view!=null&&!TextUtils.isEmpty(responseInfo.result)){
										// This parses the raw responseInfo.result into
										// TestScoreResult, not the getRealJson output used for the
										// status check.
										TestScoreResult scoreResult = Commutil
												.useJsonReader(responseInfo.result,TestScoreResult.class);
										double score = scoreResult.score;//得分
										double totalScore = scoreResult.totalScore;//总分

										LinearLayout llyView = (LinearLayout) view.findViewById(R.id.ll_dialog_upload_test_success);
										TextView tvScore = (TextView) view.findViewById(R.id.tv_upload_test_success_score);
										View view1 = view.findViewById(R.id.view_1);

										TextView tvContent = (TextView) view
												.findViewById(R.id.tv_upload_test_success_content);
										llyView.setVisibility(View.VISIBLE);
										// The hint is hidden here, and the text set for modes 0
										// and 1 below lands on the hidden view.
										tvUploadHint.setVisibility(View.GONE);
										view1.setVisibility(View.VISIBLE);
										// When the shared-preferences switch reads 1, the message
										// says the score went to the teacher instead of showing
										// the number.
										if(AccentZSharedPreferences.getshowResultSwitch(TTApplication.getInstance()) == 1){
											tvScore.setText("上传成功，成绩已提交老师");
										}else{
											tvScore.setText("上传成功，你的成绩是"+score+"分");
										}
										// Colors the score's text form inside tvScore, the same
										// string concatenated into the message above.
										Commutil.setSomeTextColor(tvScore,score+"", 0xFF6AAAFC);
										// Double division, for example 16 of 20 gives 0.8 and
										// takes the first message, while 15 of 20 gives 0.75 and
										// takes the second. A totalScore of 0 gives Infinity or
										// NaN, not an exception, and NaN fails the comparison.
										if((score/totalScore) >= 0.80){//得分率达到80%
											String textContent = "听懂自然能理解。听说不分家，单词训练多用语音选择，跟读训练细听纠正，听力更轻松！";
											tvContent.setText(textContent);
										}else{
											String textContent = "提高听力不仅靠做听力题！听说不分家，单词训练多用语音选择，跟读训练细听纠正，才能提高对英语语音的分辨力！";
											tvContent.setText(textContent);
										}
									}
									if (isExercises == 0) {// 课后
										tvUploadHint.setText("上传成功，请到我的成绩页面查看成绩");
										btnConfirm.setText("稍后查看");
										viewNow.setVisibility(View.VISIBLE);
									} else if (isExercises == 1) {// 中考
										tvUploadHint.setText("上传成功");
										btnConfirm.setText("确定");
									}
								}

								// The bar is hidden on every success, whatever the mode, before
								// the listener is told.
								pro.setVisibility(View.GONE);
								mOnUpLoadListener.isUpLoadSuccess(true, CommonUtil.getRealJson(responseInfo.result));
							} else {
								showFailureView();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showFailureView();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showFailureView();
					}

					public void showFailureView(){
						// Only the head animation switches to the failure frames; the background
						// animation keeps running.
						if (headAnimation != null) {
							headAnimation.stop();
						}
						// Shows the divider view_1 when a parent view exists. The success path
						// shows it only inside the score-panel branch.
						if(view!=null){
							View view1 = view.findViewById(R.id.view_1);
							view1.setVisibility(View.VISIBLE);
						}
						ivHead.setImageResource(R.drawable.anim_test_upload_fail_head);//设置上传失败的动画
						headAnimation = (AnimationDrawable) ivHead.getDrawable();
						headAnimation.start();
						MyLog.i("失败", "失败");
						pro.setVisibility(View.GONE);
						if (isExercises == 0) {// 课后
							tvUploadHint
									.setText("网络异常，请检查网络后重新上传，或者到我的成绩完成上传。");
						} else {
							tvUploadHint.setText("网络异常，请检查网络后重新上传。");
						}
						tvUploadHint.setVisibility(View.VISIBLE);
						btnConfirm.setText("稍后上传");
						after.setVisibility(View.VISIBLE);
						mOnUpLoadListener.isUpLoadSuccess(false, "");
					}

				});
	}
	/**
	 * 点读机上传方法
	 * @param wholeurl
	 * @param wavfile
	 * @param docCalanguage
	 * @param userid
	 * @param filesize
	 * @param pro
	 * @param tvUploadHint
	 * @param llyCancel
	 * @param cancel
	 * @param reUpload
	 * @param tvLIne
	 * @param isMock true 模拟考试上传 界面显示
	 * 				false 其它试题上传界面显示
	 * @param successHint
	 * @param code
	 * @param clientTime
	 */
	public static void upload(String wholeurl, String wavfile,
			String docCalanguage, String userid, String filesize,
			final RoundCornerProgressBar pro, final TextView tvUploadHint,
			final LinearLayout llyCancel, final Button cancel,
			final Button reUpload, final TextView tvLIne, final boolean isMock,
			final String successHint,int code, String clientTime) {

		// This overload takes the wav path as a string and wraps it in a File for the body.
		RequestParams params = new RequestParams();// 请求服务器的参数信息，用于传的
		params.addBodyParameter("file", new File(wavfile));// 传wav文件
		String hm = "?domain=" + docCalanguage + "&token=" + "1"
				+ "&filename=" + userid + "&fileSize=" + filesize
				+ "&clientVersion=" + code + "&scoreId=" + clientTime;
		MyLog.e("WXT", "类名===SendPostMessage===方法名===upload: ==链接==" + wholeurl + hm);
		// The dialog is put into its uploading state before the request is sent, and onStart
		// repeats it once the library begins.
		tvUploadHint.setText("上传中...");
		pro.setVisibility(View.VISIBLE);
		llyCancel.setVisibility(View.VISIBLE);
		HttpUtils http = new HttpUtils();// 用第三方的包，进行post请求服务器
		http.configRequestRetryCount(RETRY_COUNT);// 设置网络错误请求次数
		// Ten-second cache expiry for this instance, twice the value the sendms methods use.
		http.configCurrentHttpCacheExpiry(10*1000);
		if(uploadHandler != null){
			MyLog.e("WXT", "类名===SendPostMessage===方法名===upload: cancel掉上一个请求161");
			uploadHandler.cancel();
		}
		uploadHandler = http.send(HttpRequest.HttpMethod.POST, wholeurl + hm, params,
				new RequestCallBack<String>() {

					@Override
					public void onCancelled() {
						// Cancellation only logs. The dialog is left as it was, and the listener
						// is not notified.
						MyLog.e("WXT", "类名===SendPostMessage===方法名===onCancelled: 请求被cancle掉了168");
						super.onCancelled();
					}

					@Override
					public void onStart() {
						tvUploadHint.setText("上传中...");
						pro.setVisibility(View.VISIBLE);
						llyCancel.setVisibility(View.VISIBLE);
						cancel.setVisibility(View.GONE);
						tvLIne.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
						// Float division before scaling: current 512 of total 2048 gives 0.25,
						// then 25. The bar's maximum is never set here, so its own maximum decides
						// how full 25 looks.
						int baifenbi = (int) (100 * ((float) current / total));
						pro.setProgress(baifenbi);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("测试功能听说上传成功的返回值:"
								+ responseInfo.result);
						try {
							JSONObject notitys = new JSONObject(
									CommonUtil.getRealJson(responseInfo.result));
							int status = notitys.optInt("status");
							if (status == 0) {
								// A non-empty successHint wins. Otherwise isMock picks the
								// wait-for-teacher text over the half-to-one-hour text.
								tvUploadHint
										.setText(TextUtils.isEmpty(successHint) ? (isMock ? "上传成功，请耐心等待老师批阅试卷后查看成绩"
											: "上传成功，预计半小时到一小时后显示成绩")
											: successHint);
								// After success, the cancel button is shown as the way to close
								// the dialog, and the cancel row with the bar is hidden.
								cancel.setVisibility(View.VISIBLE);
								llyCancel.setVisibility(View.GONE);
								pro.setVisibility(View.GONE);
								tvLIne.setVisibility(View.VISIBLE);
								MyLog.i("upload", "succeed");
								mOnUpLoadListener.isUpLoadSuccess(true, CommonUtil.getRealJson(responseInfo.result));
							} else {
								// A non-zero status and a JSON parse error run the same block: a
								// server-error message, the re-upload button shown and a false
								// result.
								tvUploadHint.setText("服务器异常，请尝试重新上传或稍后上传。");
								tvUploadHint.setVisibility(View.VISIBLE);
								reUpload.setVisibility(View.VISIBLE);

								pro.setVisibility(View.GONE);
								cancel.setVisibility(View.GONE);
								llyCancel.setVisibility(View.VISIBLE);
								tvLIne.setVisibility(View.VISIBLE);

								mOnUpLoadListener.isUpLoadSuccess(false, "");

							}
						} catch (JSONException e) {
							e.printStackTrace();
							tvUploadHint.setText("服务器异常，请尝试重新上传或稍后上传。");
							tvUploadHint.setVisibility(View.VISIBLE);
							reUpload.setVisibility(View.VISIBLE);

							pro.setVisibility(View.GONE);
							cancel.setVisibility(View.GONE);
							llyCancel.setVisibility(View.VISIBLE);
							tvLIne.setVisibility(View.VISIBLE);

							mOnUpLoadListener.isUpLoadSuccess(false, "");

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Differs from the server-error path only in its network message and in
						// logging the error text.
						System.out.println("测试功能听说上传失败的返回值:"
								+ error.getMessage() + "======" + msg);
						tvUploadHint.setText("网络异常，请检查网络后重新上传。");
						tvUploadHint.setVisibility(View.VISIBLE);
						reUpload.setVisibility(View.VISIBLE);

						pro.setVisibility(View.GONE);
						cancel.setVisibility(View.GONE);
						llyCancel.setVisibility(View.VISIBLE);
						tvLIne.setVisibility(View.VISIBLE);

						MyLog.e("upload", error.getMessage() + ": " + msg);

						mOnUpLoadListener.isUpLoadSuccess(false, "");

					}
				});

	}

	/**
	 * 上传方法
	 * @param wholeurl
	 * @param wavfile
	 * @param docCalanguage
	 * @param userid
	 * @param filesize
	 * @param pro
	 * @param tvUploadHint
	 * @param llyCancel
	 * @param btnConfirm
	 * @param btnReUpload
	 * @param tvLIne
	 * @param isMock true 模拟考试上传 界面显示
	 * 				false 其它试题上传界面显示
	 * @param successHint
	 * @param isMatch true 冲刺中考上传界面显示
	 * @param code
	 * @param clientTime
	 */
	public static void upload(String wholeurl, String wavfile,
			String docCalanguage, String userid, String filesize,
			final RoundCornerProgressBar pro, final TextView tvUploadHint,
			final LinearLayout llyCancel, final Button btnConfirm,
			final Button btnReUpload, final TextView tvLIne, final boolean isMock,
			final String successHint, final boolean isMatch,int code, String clientTime) {
		// Same request setup as the other uploads. The later and cancel buttons are then found
		// inside llyCancel, which must contain both ids or the setText below fails.
		RequestParams params = new RequestParams();// 请求服务器的参数信息，用于传的
		params.addBodyParameter("file", new File(wavfile));// 传wav文件
		String hm = "?domain=" + docCalanguage + "&token=" + "1"
				+ "&filename=" + userid + "&fileSize=" + filesize
				+ "&clientVersion=" + code + "&scoreId=" + clientTime;
		MyLog.e("WXT", "类名===SendPostMessage===方法名===upload: 链接==" + wholeurl + hm);
		tvUploadHint.setText("上传中...");
		pro.setVisibility(View.VISIBLE);
		llyCancel.setVisibility(View.VISIBLE);
		btnReUpload.setVisibility(View.GONE);
		final Button after = (Button) llyCancel
				.findViewById(R.id.btn_test_uploadAfter);
		final Button cancel = (Button) llyCancel
				.findViewById(R.id.btn_test_cancel);
		HttpUtils http = new HttpUtils();// 用第三方的包，进行post请求服务器
		http.configRequestRetryCount(RETRY_COUNT);// 设置网络错误请求次数
		http.configCurrentHttpCacheExpiry(10*1000);
		// Reset for each new upload because a non-match onFail relabels this button to the
		// later-upload text.
		cancel.setText("取消");
		if(uploadHandler != null){
			MyLog.e("WXT", "类名===SendPostMessage===方法名===upload: cancle掉了上一个请求");
			uploadHandler.cancel();
		}
		uploadHandler = http.send(HttpRequest.HttpMethod.POST, wholeurl + hm, params,
				new RequestCallBack<String>() {

					@Override
					public void onCancelled() {
						MyLog.e("WXT", "类名===SendPostMessage===方法名===onCancelled: 请求被cancle掉271");
						super.onCancelled();
					}
					@Override
					public void onStart() {
						tvUploadHint.setText("上传中...");
						pro.setVisibility(View.VISIBLE);
						btnConfirm.setVisibility(View.GONE);
						tvLIne.setVisibility(View.VISIBLE);
						// For match uploads, the whole cancel row is hidden while uploading, so
						// the user cannot cancel or defer.
						if (isMatch) {//中考事件
							llyCancel.setVisibility(View.GONE);
						} else {
							llyCancel.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
						int baifenbi = (int) (100 * ((float) current / total));
						pro.setProgress(baifenbi);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						MyLog.e("WXT", "类名===SendPostMessage===方法名===onSuccess: 成功返回值=" + responseInfo.result);
						try {
							JSONObject notitys = new JSONObject(
									CommonUtil.getRealJson(responseInfo.result));
							int status = notitys.optInt("status");
							if (status == 0) {	//上传成功
								tvUploadHint
										.setText(TextUtils.isEmpty(successHint) ? (isMock ? "上传成功，请耐心等待老师批阅试卷后查看成绩"
											: "上传成功，预计半小时到一小时后显示成绩")
											: successHint);
								btnConfirm.setVisibility(View.VISIBLE);
								llyCancel.setVisibility(View.GONE);
								pro.setVisibility(View.GONE);
								tvLIne.setVisibility(View.VISIBLE);
								MyLog.i("upload", "succeed");
								// Unlike the sendms paths, this upload notifies the listener only
								// when one is registered.
								if (mOnUpLoadListener != null) {
									mOnUpLoadListener.isUpLoadSuccess(true, CommonUtil.getRealJson(responseInfo.result));
								}
							} else {//上传失败
								// A non-zero status and a JSON parse error both route to onFail
								// with the server-error message.
								onFail("服务器异常，请尝试重新上传或稍后上传。", after, cancel);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							onFail("服务器异常，请尝试重新上传或稍后上传。", after, cancel);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MyLog.e("WXT", "类名===SendPostMessage===方法名===onFailure: 测试功能听说上传失败的返回值:"
								+ error.getMessage() + "======" + msg);
						onFail("网络异常，请检查网络后重新上传,或者到我的成绩完成上传", after, cancel);
					}

					// For match uploads, the caller's message is replaced by the match-specific
					// one. The button layout also differs: match shows the later button and hides
					// cancel, while others hide later and relabel cancel.
					private void onFail(String rawErrorMsg, Button after, Button cancel){
						String errorMsg = "";
						if(isMatch){
							errorMsg = "上传失败，请检查网络重新上传或者到参赛情况处完成上传";
						}else{
							errorMsg = rawErrorMsg;
						}

						tvUploadHint.setText(errorMsg);
						tvUploadHint.setVisibility(View.VISIBLE);
						btnReUpload.setVisibility(View.VISIBLE);

						pro.setVisibility(View.GONE);
						btnConfirm.setVisibility(View.GONE);
						llyCancel.setVisibility(View.VISIBLE);
						if (isMatch) {//中考事件
							after.setVisibility(View.VISIBLE);
							cancel.setVisibility(View.GONE);
						} else {
							after.setVisibility(View.GONE);
							cancel.setVisibility(View.VISIBLE);
							cancel.setText("稍后上传");
						}
						tvLIne.setVisibility(View.VISIBLE);

						// Match uploads never report failure to the listener; only success reaches
						// it for them.
						if(!isMatch && mOnUpLoadListener != null){
							mOnUpLoadListener.isUpLoadSuccess(false, "");
						}
					}
				});
	}
	/**
	 * 带动画的上传方法
	 * @param wholeurl
	 * @param wavfile
	 * @param docCalanguage
	 * @param userid
	 * @param filesize
	 * @param pro
	 * @param tvUploadHint
	 * @param llyCancel
	 * @param btnConfirm
	 * @param btnReUpload
	 * @param ivHead
	 * @param ivBg
	 * @param isMock true 模拟考试上传 界面显示
	 * 				false 其它试题上传界面显示
	 * @param successHint
	 * @param isMatch true 冲刺中考上传界面显示
	 * @param code
	 * @param clientTime
	 */
	public static void upload(String wholeurl, String wavfile,
							  String docCalanguage, String userid, String filesize,
							  final RoundCornerProgressBar pro, final TextView tvUploadHint,
							  final LinearLayout llyCancel, final Button btnConfirm,
							  final Button btnReUpload, ImageView ivHead, ImageView ivBg,  final boolean isMock,
							  final String successHint, final boolean isMatch, int code, String clientTime) {
		// Setup matches the previous upload, but the buttons are looked up by the dialog ids
		// btn_dialog_uploadAfter and btn_dialog_cancel, and there is no separator line to show.
		RequestParams params = new RequestParams();// 请求服务器的参数信息，用于传的
		params.addBodyParameter("file", new File(wavfile));// 传wav文件
		String hm = "?domain=" + docCalanguage + "&token=" + "1"
				+ "&filename=" + userid + "&fileSize=" + filesize
				+ "&clientVersion=" + code + "&scoreId=" + clientTime;
		MyLog.e("WXT", "类名===SendPostMessage===方法名===upload: 链接==" + wholeurl + hm);
		tvUploadHint.setText("上传中...");
		pro.setVisibility(View.VISIBLE);
		llyCancel.setVisibility(View.VISIBLE);
		btnReUpload.setVisibility(View.GONE);
		final Button after = (Button) llyCancel.findViewById(R.id.btn_dialog_uploadAfter);
		final Button cancel = (Button) llyCancel.findViewById(R.id.btn_dialog_cancel);
		HttpUtils http = new HttpUtils();// 用第三方的包，进行post请求服务器
		http.configRequestRetryCount(RETRY_COUNT);// 设置网络错误请求次数
		http.configCurrentHttpCacheExpiry(10*1000);
		cancel.setText("取消");
		if(uploadHandler != null){
			MyLog.e("WXT", "类名===SendPostMessage===方法名===upload: cancle掉了上一个请求");
			uploadHandler.cancel();
		}
		uploadHandler = http.send(HttpRequest.HttpMethod.POST, wholeurl + hm, params,
				new RequestCallBack<String>() {
					// Kept on the callback so success and failure can stop the running head
					// animation before switching to the result frames.
					AnimationDrawable headAnimation;//头的动画
					AnimationDrawable bgAnimation;//背景的动画
					@Override
					public void onCancelled() {
						MyLog.e("WXT", "类名===SendPostMessage===方法名===onCancelled: 请求被cancle掉271");
						super.onCancelled();
					}
					@Override
					public void onStart() {
						tvUploadHint.setText("上传中...");
						pro.setVisibility(View.VISIBLE);
						btnConfirm.setVisibility(View.GONE);
						if (isMatch) {//中考事件
							llyCancel.setVisibility(View.GONE);
						} else {
							llyCancel.setVisibility(View.VISIBLE);
						}

						// Null on first start. Stopping first prevents two animations from running
						// when onStart replaces the drawables.
						if (headAnimation != null) {
							headAnimation.stop();
						}
						if (bgAnimation != null) {
							bgAnimation.stop();
						}

						ivHead.setImageResource(R.drawable.anim_test_uploading_head);//设置上传中的动画
						headAnimation = (AnimationDrawable) ivHead.getDrawable();
						headAnimation.start();

						ivBg.setImageResource(R.drawable.anim_test_uploading_bg);//设置上传中的背景
						bgAnimation = (AnimationDrawable) ivBg.getDrawable();
						bgAnimation.start();
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
						int baifenbi = (int) (100 * ((float) current / total));
						pro.setProgress(baifenbi);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						MyLog.e("WXT", "类名===SendPostMessage===方法名===onSuccess: 成功返回值=" + responseInfo.result);
						try {
							JSONObject notitys = new JSONObject(
									CommonUtil.getRealJson(responseInfo.result));
							int status = notitys.optInt("status");
							if (status == 0) {
								// Relies on onStart having set headAnimation; the background
								// animation is left running after success.
								headAnimation.stop();
								ivHead.setImageResource(R.drawable.anim_test_upload_success_head);//设置上传成功的动画
								headAnimation = (AnimationDrawable) ivHead.getDrawable();
								headAnimation.start();
								tvUploadHint
										.setText(TextUtils.isEmpty(successHint) ? (isMock ? "上传成功，请耐心等待老师批阅试卷后查看成绩"
											: "上传成功，预计半小时到一小时后显示成绩")
											: successHint);
								btnConfirm.setVisibility(View.VISIBLE);
								llyCancel.setVisibility(View.GONE);
								pro.setVisibility(View.GONE);
								MyLog.i("upload", "succeed");
								if (mOnUpLoadListener != null) {
									mOnUpLoadListener.isUpLoadSuccess(true, CommonUtil.getRealJson(responseInfo.result));
								}
							} else {
								onFail("服务器异常，请尝试重新上传或稍后上传。", after, cancel);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							onFail("服务器异常，请尝试重新上传或稍后上传。", after, cancel);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MyLog.e("WXT", "类名===SendPostMessage===方法名===onFailure: 测试功能听说上传失败的返回值:"
								+ error.getMessage() + "======" + msg);
						onFail("网络异常，请检查网络后重新上传,或者到我的成绩完成上传", after, cancel);
					}

					private void onFail(String rawErrorMsg, Button after, Button cancel){
						// The failure path also runs on a non-zero status or parse error. It swaps
						// only the head to the fail animation before applying the same text and
						// button rules as the upload without animations.
						if (headAnimation != null) {
							headAnimation.stop();
						}

						ivHead.setImageResource(R.drawable.anim_test_upload_fail_head);//设置上传失败的动画
						headAnimation = (AnimationDrawable) ivHead.getDrawable();
						headAnimation.start();


						String errorMsg = "";
						if(isMatch){
							errorMsg = "上传失败，请检查网络重新上传或者到参赛情况处完成上传";
						}else{
							errorMsg = rawErrorMsg;
						}

						tvUploadHint.setText(errorMsg);
						tvUploadHint.setVisibility(View.VISIBLE);
						btnReUpload.setVisibility(View.VISIBLE);

						pro.setVisibility(View.GONE);
						btnConfirm.setVisibility(View.GONE);
						llyCancel.setVisibility(View.VISIBLE);
						if (isMatch) {//中考事件
							after.setVisibility(View.VISIBLE);
							cancel.setVisibility(View.GONE);
						} else {
							after.setVisibility(View.GONE);
							cancel.setVisibility(View.VISIBLE);
							cancel.setText("稍后上传");
						}

						if(!isMatch && mOnUpLoadListener != null){
							mOnUpLoadListener.isUpLoadSuccess(false, "");
						}
					}
				});
	}

	/**
	 * 保存数据到数据库
	 *
	 * @param database
	 * @param context
	 * @param isUpdate
	 * @param mBookId
	 * @param mLessionId
	 * @param mBookName
	 * @param mLessonName
	 * @param scoreupdate
	 * @param resultType
	 * @param scoreId
	 * @param score
	 * @param sTime
	 * @param scid
	 */
	public static void saveDataToDatabase(SQLiteDatabase database, Context context,
										  boolean isUpdate, long mBookId, long mLessionId, String mBookName,
										  String mLessonName,
										  String scoreupdate, String resultType, String scoreId,
										  String score, String sTime, String scid) {
		// A resultType of "none" skips every write. Otherwise isUpdate picks between
		// saveStudentScore and updateScoreFaile.
		if (!"none".equals(resultType)) {
			if (isUpdate) {
				// The static filePath is stored unless empty, in which case mLessonName is used.
				// The last key joins student id and domain with a slash, for example "42/abc".
				DatabaseUtil.saveStudentScore(database,context,mBookId,mLessionId, mBookName, mLessonName,"".equals(filePath)?mLessonName:filePath,
						-1,scoreupdate, sTime, resultType, scoreId,score,
						AccentZSharedPreferences.getStuId(context)+"/"+AccentZSharedPreferences.getDomain(context),scid);
			} else {
				// This branch passes only the score fields and scoreId to DatabaseUtil, without
				// the book, lesson or student values.
				DatabaseUtil.updateScoreFaile(database, context, scoreupdate, sTime, scoreId, score);
			}
		}
	}

	/**
	 * Stored statically and shared by every upload method, so whichever screen registered last
	 * receives all results.
	 */
	public static void setOnUpLoadSuccessListener(OnUpLoadSuccess upLoadListener) {
		mOnUpLoadListener = upLoadListener;
	}

	/**
	 * 上传成功之后的接口
	 */
	public interface OnUpLoadSuccess {
		/**
		 * On success, result is the JSON after getRealJson; on failure, the upload methods pass an
		 * empty string.
		 */
		public void isUpLoadSuccess(boolean isSuccess, String result);
	}

	/**
	 * 取消请求
	 */
	public static void cancel(){
		// Nulling the handle after cancelling means the next send finds nothing to cancel, and a
		// repeated call does nothing.
		if(uploadHandler != null){
			uploadHandler.cancel();
			uploadHandler = null;
		}
	}
}
