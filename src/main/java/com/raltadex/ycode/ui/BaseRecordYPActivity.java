/*
 * Base screen for a dubbing session, holding the video player, a player for recorded audio, the
 * voice recorder and the list of sentence parts to dub. onCreate checks for an SD card and fixes a
 * date-named recording folder. getData then fills the parts, the Record and the player bean,
 * either fresh from a bundle or from extras sent back by the review screen. toLast or toLast2
 * builds one text page per selected sentence and a joined actor-name string. Page changes call
 * playNext, finishRecord moves to the review screen once every part is recorded, and onDestroy
 * stops and releases every player and the recorder.
 */
package com.raltadex.ycode.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.RecorderUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.bean.Record;
import com.raltadex.ycode.bean.RecordPart;
import com.raltadex.ycode.bean.Sentence;
import com.raltadex.ycode.bean.VideoActiorBean;
import com.raltadex.ycode.bean.VideoPlayerBean;
import com.raltadex.ycode.constant.Constant;
import com.raltadex.ycode.utils.ClassUtil;
import com.raltadex.ycode.utils.DateTimeUtils;
import com.raltadex.ycode.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

/**
 * All media and surface listeners are wired to this activity, and most callbacks here are empty or
 * only log, so overriding classes supply the real behaviour.
 */
public class BaseRecordYPActivity extends Activity implements SurfaceHolder.Callback,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {

	public static final String TAG="BaseRecordYPActivity";
	protected MediaPlayer mVedioPlayer,mRecordPlayer;
	protected List<RecordPart> mPartList = new ArrayList<RecordPart>();
	protected int mCurrentPosition=0;//当前播放视频的位置
	/**
	 * recPath is a folder under the base path named by the current date, ending in "/", and
	 * deleteAllRecord removes it as a whole.
	 */
	protected String recPath="",FileName="";
	protected String vedioPath="",audioPath="";//视频路径
	RecorderUtil mVoiceRecorder;
	protected RecordPart mRecordPart = null;
	/**
	 * WhatIsDoing holds one of these three values, and playNext resets it to VEDIOPLAYING.
	 */
	protected final int VEDIOPLAYING = 0;
	protected final int RECORDING = 1;
	protected final int PLAYRECORD = 2;
	protected int WhatIsDoing = 0;
	protected Record mRecord = new Record();
	protected boolean hasPrepared=false;
	protected boolean isMeizu = false;
	protected VideoPlayerBean playerBean;
	protected String dubbingRole;
	protected boolean isLast=false;
	/**
	 * Comma-joined English names of the selected actors, built by toLast or toLast2 by appending
	 * to the current value.
	 */
	public String actorNameStr="";

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {

	}

	@Override
	public void onPrepared(MediaPlayer mp) {

	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Returning false marks the info event as not handled.
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		MyLog.i(TAG, "onError()\t\twhat="+what+"; +extra="+extra);
		// Returning false means the error is not handled, so Android's MediaPlayer then calls
		// onCompletion.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		MyLog.i(TAG, "surfaceCreated()");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		MyLog.i(TAG, "surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		MyLog.i(TAG, "surfaceDestroyed");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyLog.i(TAG, "onCreate");
		// finish() does not end this method, so dubbingRole is still read, and recPath stays empty
		// when there is no card.
		if (!Utils.isExitsSdcard()) {// 没有SD卡的时候的提示
			ToastUtils.show(this, getString(R.string.no_sdcard));
			finish();
		} else {
			recPath = Constant.getBaseFilePath(this)+DateTimeUtils.getCurrentDate3()+"/";
		}
		dubbingRole=getIntent().getStringExtra("intent_dubbingRole");
	}

	public void  initVideoPlayer(){
		MyLog.i(TAG, "initVideoPlayer()");
		//给视频播放器添加监听事件
		mVedioPlayer = new MediaPlayer();
		mVedioPlayer.setOnCompletionListener(this);
		mVedioPlayer.setOnErrorListener(this);
		mVedioPlayer.setOnInfoListener(this);
		mVedioPlayer.setOnPreparedListener(this);
		mVedioPlayer.setOnSeekCompleteListener(this);
		mVedioPlayer.setOnVideoSizeChangedListener(this);
		// With an empty vedioPath the player is created without a data source, so getData must set
		// the path before this is called. IO or state errors are only printed, leaving the player
		// without a source.
		if(!"".equals(vedioPath)){
			try {
				mVedioPlayer.setDataSource(vedioPath);
				mVedioPlayer.setVolume(1.0f, 1.0f);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces everything from the last dot onward, so type must carry its own dot. For example,
	 * "a/b.mp4" with ".jpg" becomes "a/b.jpg".
	 */
	public String replaceShareUrlStr(String str,String type){
		if(!TextUtils.isEmpty(str)){
			int index=str.lastIndexOf(".");
			str=str.substring(0, index)+type;
		}
		return str;
	}

	/**
	 * 退出时弹出的提示框
	 */
	protected void resetDialog(String content,String sureButton){
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setMessage(content);
		builder.setTitle(getString(R.string.dialog_title));
		builder.setPositiveButton(sureButton,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Deleting the recording folder before finish() keeps partial recordings
						// from being left under recPath.
						deleteAllRecord();
						// Dismiss failures are swallowed so that finish() still runs.
						try{
							dialog.dismiss();
						}catch(Exception e){
						}

						finish();
					}
				});

		builder.setNegativeButton(getString(R.string.dialog_cancle),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try{
							dialog.dismiss();
						}catch(Exception e){
						}
					};
				}).create().show();
	}

	/**
	 * 退出时弹出的提示框
	 */
	protected void giveupDialog(){
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setMessage(getString(R.string.dialog_giveup_record));
		builder.setTitle(getString(R.string.dialog_title));
		builder.setPositiveButton(getString(R.string.dialog_sure),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						deleteAllRecord();
						try{
							dialog.dismiss();
						}catch(Exception e){
						}
						// Besides deleting recordings, this button calls
						// ClassUtil.deleteAllActivity before finishing this activity.
						ClassUtil.deleteAllActivity();
						finish();
					}
				});

		builder.setNegativeButton(getString(R.string.dialog_cancle),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try{
							dialog.dismiss();
						}catch(Exception e){
						}
					};
				}).create().show();
	}

	/**
	 * 重新选择时弹出的提示框
	 */
	protected void resetDialog() {
		// Overload with the same delete-and-finish behaviour as resetDialog(String,String), but
		// with fixed text warning that choosing the role again discards the current dubbing
		// progress.
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage("重新选择角色会放弃当前配音进度，是否确认重选？");
		builder.setTitle("提示");
		builder.setPositiveButton("重选",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						deleteAllRecord();
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						finish();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
					}

				}).create().show();
	}

	/**
	 * 录音失败时弹出的提示框
	 */
	protected void recordFailedDialog(String content,String sureButton) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setMessage(content);
		builder.setPositiveButton(sureButton,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try{
							dialog.dismiss();
						}catch(Exception e){}
					}
				});
		android.app.AlertDialog ad=builder.create();
		// Finishing in the dismiss listener ends the activity however the dialog is closed, not
		// only through the button.
		ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		ad.show();
	} 

	/**
	 * 删除录音目录下的所有录音文件
	 */
	public void deleteAllRecord() {
		MyLog.i(TAG, "deleteAllRecord()\t\trecPath:"+recPath);
		FileUtils.delFolder(recPath);
	}

	/**
	 * 全部配音完成后跳转到回顾页面
	 */
	protected void finishRecord() {
		MyLog.i(TAG, "finishRecord()");
		//判断有木有全部配好音了
		int finished = 0;
		// Counts the parts whose hasRecorded flag is set.
		for(int i=0;i<mPartList.size();i++){
			if(mPartList.get(i).hasRecorded){
				finished++;
			}
		}
		// An empty part list also passes, since 0 equals 0. playerBean must be non-null here.
		if (finished == mPartList.size()) {
			Intent intent = new Intent(this, ReviewRecordYPActivity.class);
			Bundle bundle = new Bundle();
			// The cast holds because mPartList is either an ArrayList or a list read back with
			// getSerializableExtra.
			bundle.putSerializable("my_record_list", (Serializable) mPartList);
			bundle.putSerializable("record", mRecord);
			bundle.putSerializable("playerBean", playerBean);
			intent.putExtras(bundle);
			intent.putExtra("imgurl", playerBean.getImgUrl());
			intent.putExtra("cname", playerBean.getDubbingCName());
			// These extras are forwarded from the incoming intent so the review screen gets the
			// same context. intent_roleSum is the count of all actors, not only the selected ones.
			intent.putExtra("dubbing_type",getIntent().getIntExtra("dubbing_type",0));
			intent.putExtra("intent_dubbingRole", dubbingRole);
			intent.putExtra("intent_hwId", getIntent().getStringExtra("intent_hwId"));
			intent.putExtra("intent_matchId", getIntent().getStringExtra("intent_matchId"));
			intent.putExtra("dubbingCo_id", getIntent().getStringExtra("dubbingCo_id"));
			intent.putExtra("intent_roleNum", getIntent().getIntExtra("intent_roleNum",0));
			intent.putExtra("intent_roleSum", playerBean.getActor().size());

			startActivityForResult(intent, 0);
		} else {
			ToastUtils.show(this, "您还没有完成配音！");
		}
	}

	/**
	 * 切换到指定句子，子类可扩展
	 */
	protected void playNext(int position) {
		// The base version only resets the state flag; overriding classes switch media to the part
		// at position.
		WhatIsDoing=VEDIOPLAYING;
	}

	// 自定义ViewPager监听器
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// In toLast the pages and mPartList are filled in the same loop, so a page index is
			// also an index into mPartList.
			playNext(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

	/**
	 * 获取视频、音频、常用语句等数据
	 */
	protected void getData(){
		MyLog.i(TAG, "getData()");
		
		Intent intent=getIntent();
		// The review screen sends back the part list, Record and player bean. Otherwise the bean
		// comes from bundle "b" under key "data", and a new Record is filled from it.
		String fromString = intent.getStringExtra("from");
		if(!TextUtils.isEmpty(fromString)
				&& fromString.equals("ReviewRecordYPActivity")){
			mPartList = (List<RecordPart>) intent.getSerializableExtra("my_record_list");
			mRecord = (Record) intent.getSerializableExtra("record");
			playerBean = (VideoPlayerBean) intent.getSerializableExtra("playerBean");
			vedioPath = playerBean.getVideoPath();
			audioPath=playerBean.getAudioPath();
			// toLast2 keeps the received parts, including their file paths and flags, and only
			// rebuilds the views.
			toLast2();
		}else{
			playerBean = (VideoPlayerBean) getIntent().getBundleExtra("b").getSerializable("data");
			mRecord.setMp4Path(playerBean.getVideoPath());
			mRecord.setWavPath(playerBean.getAudioPath());
			mRecord.setMp4Url(playerBean.getBookId_Id());
			mRecord.setRecordTime(DateTimeUtils.getCurrentDate4());
			mRecord.setRecordName(playerBean.getDubbingCName());
			// The dubbing id is the second "_"-separated field. For example, "12_345" gives "345",
			// and with no underscore the id is left unset.
			String [] book_id = playerBean.getBookId_Id().split("_");
			if (book_id != null && book_id.length > 1) {
				mRecord.setDubbingId(book_id[1]); // 配音Id
			}
			// WavUrl stores the local recording folder, not a remote address.
			mRecord.setWavUrl(recPath); //录音文件路径
			mRecord.setImageUrl(playerBean.getImgUrl());
			System.out.println("----BaseRecord---"+playerBean.getImgUrl());
			
			vedioPath = playerBean.getVideoPath();
			audioPath = playerBean.getAudioPath();
			toLast();
		}
		
	}
	private SpannableStringBuilder getSpanedSentence(String original) {
		// Colours the speaker prefix through the first colon. For example, "Tom:Hi" gives endIndex
		// 3, so the span covers indices 0 to 4, which is "Tom:".
		int endIndex = original.indexOf(":");
		SpannableStringBuilder span = new SpannableStringBuilder(original);
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.py_blue)), 0,
				endIndex+1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return span;
	}
	/**
	 * One inflated text page per selected sentence, in sentence order, added by setViewPage.
	 */
	protected List<View> viewList = new ArrayList<View>();

	private void toLast() {

		LayoutInflater lf = getLayoutInflater();
		lf = LayoutInflater.from(this);
		for (Sentence s : playerBean.getSentence()) {
			// Only sentences with select 1 become parts. Start and end strings are parsed as
			// seconds, and a non-numeric value throws NumberFormatException.
			if(s.getSelect() == 1){
		        RecordPart part=new RecordPart(playerBean.getDubbingId(),s.getActor(),s.getIndex(),s.getText(),Double.parseDouble(s.getStart()),Double.parseDouble(s.getEnd()),s.getActorName());

				mPartList.add(part);

				setViewPage(lf,getSpanedSentence(s.getActorName() + ":" + part.getText()));
			}
		}
		// At least one sentence must be selected, or get(0) throws.
		mRecordPart = mPartList.get(0);

		List<String> l = new ArrayList<String>();
		for (VideoActiorBean actor : playerBean.getActor()) {
			// Actors with select 1 or 2 are named.
			if (actor.getSelect() == 1 || actor.getSelect() == 2){
				l.add(actor.getActorEName());
			}
		}
		if (l.size() > 0) {
			// Joins without a trailing comma, so ["Tom","Ann"] gives "Tom,Ann".
			for (int i = 0;i < l.size(); i++) {
				if (i+1 == l.size()) {
					actorNameStr = actorNameStr + l.get(i);
				}else {
					actorNameStr = actorNameStr + l.get(i)+",";
				}
			}
		}

	}
	private void toLast2() {
		
		LayoutInflater lf = getLayoutInflater();
		lf = LayoutInflater.from(this);
		for (Sentence s : playerBean.getSentence()) {
			if(s.getSelect() == 1){
				setViewPage(lf,getSpanedSentence(s.getActorName() + ":" + s.getText()));
			}
		}
		mRecordPart = mPartList.get(0);
		// FileName is restored from the first part's saved path so that its earlier recording can
		// be found again.
		FileName = mRecordPart.getFilePath();

		List<String> l = new ArrayList<String>();
		for (VideoActiorBean actor : playerBean.getActor()) {
			if (actor.getSelect() == 1 || actor.getSelect() == 2){
				l.add(actor.getActorEName());
			}
		}
		if (l.size() > 0) {
			for (int i = 0;i < l.size(); i++) {
				if (i+1 == l.size()) {
					actorNameStr = actorNameStr + l.get(i);
				}else {
					actorNameStr = actorNameStr + l.get(i)+",";
				}
			}
		}
	}
	private void setViewPage(LayoutInflater lf, SpannableStringBuilder text) {

		// Inflated with no parent, and the styled line is shown in the tvt_taici TextView.
		View view = lf.inflate(R.layout.layout_text, null);
		TextView tvt_ci = (TextView) view.findViewById(R.id.tvt_taici);
		tvt_ci.setText(text);
		viewList.add(view);
	}

	@Override
	protected void onDestroy() {
		MyLog.i(TAG, "onDestroy()");
		super.onDestroy();
		if(mVedioPlayer!=null){
			// stop() throws IllegalStateException in some player states, and catching it lets
			// release() still run.
			try {
				mVedioPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mVedioPlayer.release();
			mVedioPlayer=null;
		}
		if (mRecordPlayer != null) {
			try {
				mRecordPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mRecordPlayer.release();
			mRecordPlayer=null;
		}
		// The recorder is stopped, released and nulled like the players.
		if(mVoiceRecorder != null){
			mVoiceRecorder.stop();
			mVoiceRecorder.release();
			mVoiceRecorder = null;
		}
	}
	
	/**
	 * 根据秒数获取时间字符串
	 */
	protected String getTimeLong(double doubleValue) {
		// Truncates to whole seconds. For example, 125.7 gives mm 2 and ss 5, which is "02:05".
		// Zero shows as "00:01", and 100 or more minutes show three digits.
		int timeInt = (int)doubleValue;
		int mm = timeInt/60;
		int ss = timeInt%60;
		String s="";
		if(mm==0&&ss==0){
			s="00:01";
		}else{
			String mmString = mm+"";
			String ssString = ss+"";
			if(mm<10)
				mmString = "0"+mm;
			if(ss<10)
				ssString = "0"+ss;
			s = mmString+":"+ssString;
		}
		return s;
	}
	
	/**
	 * 初始化录音器
	 */
	public void initRecorder(String FilePath,String FileName){
		File dir = new File(FilePath);//判断文件夹是否存在
		// list() returns null when the folder is missing or not a directory, and mkdirs also
		// creates any parent folders.
		if (dir.list() == null) {
			dir.mkdirs();
		}
    	// Records from the microphone as 22050 Hz mono 16-bit PCM.
    	mVoiceRecorder = new RecorderUtil(true, MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
        // The parameter FileName shadows the field of the same name, so only the static
        // CommonUtil.FILE_RECORD receives the output path, not this activity's field.
        CommonUtil.FILE_RECORD = FileName;//文件名
        mVoiceRecorder.setOutputFile(CommonUtil.FILE_RECORD);//设置输出文件路径
    }

	@Override
	protected void onPause() {
		super.onPause();
		MyLog.i(TAG, "onPause()");
		// Clearing hasPrepared on pause makes code that checks it treat the player as unprepared
		// after resuming.
		hasPrepared=false;
	}
	
}
