/*
 * Downloads an APK update to local storage, shows its progress in views of a caller-supplied
 * update dialog, checks the file against a stored MD5 and starts the system installer. Callers get
 * the shared instance from init, which on every call replaces the context, version, URL, views and
 * forced-update flag, and then call download. An AsyncTask writes the file off the main thread and
 * posts percentages to a Handler, which updates the progress bar. On failure or a checksum
 * mismatch the dialog switches to a retry button that calls download again. stop dismisses the
 * dialog and cancels the task.
 */
package com.raltadex.accentz2.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.kouyu.suzhou.R;
import com.velranex.etesttool.util.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAPKUtil {
	private DownloadTask downloadTask;
	/**
	 * Set in doInBackground to the update folder plus the version code with ".apk"; it is later
	 * read by onPostExecute and openFile.
	 */
	private File apkFile;
	private Dialog dialog;
	private String versionCode;
	private LinearLayout ll_blue;
	private LinearLayout ll_bottom;
	private RelativeLayout ll_progress;
	private ProgressBar my_progress;
	private TextView tv_jindu;
	private TextView tv_houtaizhixing;
	private View view_xuline;
	private LinearLayout ll_progress_botom;
	private TextView tvlijigengxin;
	/**
	 * When true, the background and cancel buttons refuse to dismiss the dialog.
	 */
	private boolean isMust;
	private TextView tv_quxiao;
	private String url;
	private Context context;
	/**
	 * Kept only so the retry button can pass it back to download.
	 */
	private String message;
	private ProgressDialog dowloadProgressDialog;
	private static DownloadAPKUtil util;

	public DownloadAPKUtil(Context contexts, String versionCode,String urls) {
		this.versionCode = versionCode;
		url=urls;
		context=contexts;
	}
	/**
	 * showProgress and showFailedDialog use these views without null checks, so all must be set
	 * before download; the handler checks only ll_progress.
	 */
	public void setKongjian(LinearLayout top, LinearLayout bottom, View line,LinearLayout ll_progress_botoms, RelativeLayout ll_progresss, ProgressBar myprogresss, TextView jindu, TextView guanbi,Dialog dialogs,
							TextView lijigengxins,TextView quxiao,boolean Currentcode) {
		this.ll_blue = top;
		this.ll_bottom = bottom;
		this.view_xuline = line;
		this.ll_progress_botom=ll_progress_botoms;
		this.ll_progress=ll_progresss;
		this.my_progress = myprogresss;
		this.tv_jindu=jindu;
		this.tv_houtaizhixing=guanbi;
		this.dialog=dialogs;
		this.tv_quxiao=quxiao;
		this.tvlijigengxin=lijigengxins;
		this.isMust=Currentcode;

	}
	/**
	 * The first call constructs the instance; later calls overwrite its fields. A task still
	 * running from an earlier call then reports to the newly set views and context.
	 */
	public static DownloadAPKUtil init(Context context, String versionCode, String urls,LinearLayout top, LinearLayout bottom, View line,LinearLayout ll_progress_botoma, RelativeLayout ll_progressa,
									   ProgressBar myproa, TextView jinduaa, TextView guanbiaa, Dialog dialoga, TextView lijigengxina,TextView quxiaoa,boolean Currentcodea){
		if(util==null){
			util=new DownloadAPKUtil(context,versionCode,urls);
			util.setKongjian(top,bottom,line,ll_progress_botoma,ll_progressa,myproa,jinduaa,guanbiaa,dialoga,lijigengxina,quxiaoa,Currentcodea);
		}else {
			util.setVersionCode(versionCode);
			util.setUrl(urls);
			util.setContext(context);
			util.setKongjian(top,bottom,line,ll_progress_botoma,ll_progressa,myproa,jinduaa,guanbiaa,dialoga,lijigengxina,quxiaoa,Currentcodea);
		}
		return util;
	}

	/**
	 * Each call starts a new task without cancelling the previous one, and downloadTask keeps only
	 * the newest for stop.
	 */
	public void download(String messages) {
		message=messages;
		downloadTask = new DownloadTask();
		downloadTask.execute(url);
	}

	private class DownloadTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@Override
		protected Boolean doInBackground(String... strings) {
			try {
				if (FileOperateUtils.hasSdcard()) {
					String fileName = versionCode+".apk";
					File dir = new File(CommonUtil.getSdpath() + CommonUtil.BASE_PATH_raltadex + "/update");
					if (!dir.exists())
						dir.mkdirs();
					apkFile = new File(dir, fileName);
					URL url = new URL(strings[0]);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(60*1000);
					conn.setReadTimeout(60*1000);
					int totalSize = conn.getContentLength();
					// The file is reused only when its byte length equals Content-Length; for
					// example, 5242880 bytes against a header of 5242880 posts -100 and skips the
					// download. An unknown length of -1 never matches, so such files are always
					// fetched again.
					if (apkFile.exists() && apkFile.length() == totalSize) {//文件存在 直接打开
						handler.sendEmptyMessage(-100);
						conn.disconnect();
						return true;
					}else {
						apkFile.delete();
						InputStream inStream = null;
						FileOutputStream fs = null;
						try {
							inStream = conn.getInputStream();
							fs = new FileOutputStream(apkFile);
							long len = 0;
							byte[] bytes = new byte[1024];
							conn.connect();
							// Ends at end of stream or after cancel(true). A cancelled task still
							// returns true, but AsyncTask then calls onCancelled instead of
							// onPostExecute.
							while (!isCancelled()) {
								int numRead = inStream.read(bytes, 0, bytes.length);
								if (numRead == -1) {
									break;
								}
								fs.write(bytes, 0, numRead);
								len+=numRead;
								// Posts progress only when the size is known. len is a long, so
								// len*100 does not overflow; for example, 2621440 of 5242880 bytes
								// gives 262144000/5242880 = 50.
								if (totalSize > 0) {
									int currentPro = (int) ((len * 100) / totalSize);
									handler.sendEmptyMessage(currentPro);
								}
							}
						} finally {
							// The nested finally blocks close the output, then the input, then
							// disconnect, so each step runs even if an earlier close throws.
							try {
								if (fs != null) {
									fs.close();
								}
							} finally {
								try {
									if (inStream != null) {
										inStream.close();
									}
								} finally {
									conn.disconnect();
								}
							}
						}
						return true;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {//下载完成 打开文件

				// A mismatch counts only when a stored MD5 exists and differs. If computing the
				// hash throws, the flag stays false and the file is opened.
				boolean isShowMd5Dialog = false;
				try {
					String md5 = AccentZSharedPreferences.getApkMd5(context);
					String fileMD5 = Commutil.getFileMD5String(apkFile);
					MyLog.e("checkupdate", "md5=" + md5 + "---fileMD5=" + fileMD5);
					if (!TextUtils.isEmpty(md5) && !md5.equals(fileMD5)) {
						isShowMd5Dialog = true;
					}
				} catch (Exception e) {
				}
				if(isShowMd5Dialog) {
					if(apkFile != null) {
						// The file is deleted so the retry downloads it again, instead of reusing
						// it through the length check.
						apkFile.delete();
					}
					showFailedDialog(true);
				}else {
					openFile();
				}
			}else {//下载失败 提示用户重试
				showFailedDialog(false);
			}
		}

	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (ll_progress != null) {
				if (msg.what == -100) {//有可以打开的文件
					if (isMust){//下载文件已经存在且是要弹窗
						my_progress.setProgress(100);
						tv_jindu.setText("您已经下载最新的文件了，请去安装");
						tv_houtaizhixing.setText("去安装");
					}

				} else {
					my_progress.setProgress(msg.what);
					tv_jindu.setText("正在下载："+msg.what+"%");
					Commutil.setSomeTextColor(tv_jindu,msg.what+"%", Color.parseColor("#538fff"));
				}
			}
		}
	};

	//显示进度dialog
	public void showProgress(){

		ll_blue.setVisibility(View.GONE);
		ll_bottom.setVisibility(View.GONE);
		ll_progress_botom.setVisibility(View.VISIBLE);
		ll_progress.setVisibility(View.VISIBLE);
		tv_jindu.setText("正在连接...");
		// After the handler relabels this button for an already downloaded file, a tap installs.
		// Otherwise a forced update only shows a refusal, and an optional one dismisses the
		// dialog.
		tv_houtaizhixing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("去安装".equals(tv_houtaizhixing.getText().toString())){
					openFile();
				}else{
					if(isMust){

						tv_houtaizhixing.setText("强制更新不能后台执行");
					}else{
						try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
					}

				}
			}
		});

	}
	//打开文件
	private void openFile() {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// From API 24 the installer gets a FileProvider content URI with a read grant; the
		// authority is the application id plus ".provider". Only one fixed application id
		// continues, and any other sees the notice from showDialog. Older versions get a file URI
		// and the NEW_TASK flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			String packageName=Commutil.getApplicationId();
			if (!packageName.equals("com.raltadex.kouyu.suzhou")){
				showDialog();
				return;
			}
			String authority = packageName + ".provider";
			Uri apkUri = FileProvider.getUriForFile(context, authority, apkFile);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

		} else {
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	private void showDialog() {
		// The local dialog shadows the field, so the button dismisses this notice and not the
		// update dialog.
		Dialog dialog = MyDialogUtils.getOneBtnDialog(context, context.getString(R.string.login_fail_for_false), true,
				Commutil.getClickableSpan(context, context.getResources().getString(R.string.login_fail_for_false), context.getResources().getString(R.string.velranex_ky_cc)));
		TextView okTextView = (TextView) dialog.findViewById(R.id.ok_button);
		okTextView.setText(context.getResources().getString(R.string.i_know));
		okTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	//显示重试按钮
	private void showFailedDialog(boolean isMd5) {
		// isMd5 picks the damaged-package text over the timeout text. The progress row is then
		// hidden and the bottom buttons return with a retry action.
		if (isMd5) {
			tv_jindu.setText("安装包损坏，请稍后重试");
		}else {
			tv_jindu.setText("连接超时，请稍后重试");
		}

		ll_progress_botom.setVisibility(View.GONE);
		ll_bottom.setVisibility(View.VISIBLE);
		tvlijigengxin.setText("重试");
		tvlijigengxin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // download runs showProgress again, which switches the layout back to the progress
                // view.
                download(message);

			}
		});
		tv_quxiao.setOnClickListener(new View.OnClickListener() {//点击取消按钮 dialog消失
			@Override
			public void onClick(View v) {
					if(!isMust)
					   try {
                           dialog.dismiss();
                       } catch (Exception e) {
                       }

			}
		});
	}
	/**
	 * Dismisses first, then cancel(true) interrupts the worker, and the copy loop's isCancelled
	 * check ends the transfer.
	 */
	public void stop() {
		try {
            dialog.dismiss();
        } catch (Exception e) {
        }
		if(downloadTask!=null) {
			downloadTask.cancel(true);
		}
	}

	/**
	 * Used by init to reuse the shared instance for a new version.
	 */
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setUrl(String url) {
		this.url = url;

	}
	public void setContext(Context context) {
		this.context = context;
	}


}
