package com.raltadex.im;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import com.raltadex.accentz2.LessonsActivity;
import com.raltadex.accentz2.NotepadWordActivityT;
import com.raltadex.accentz2.TowMinutuesHomeAcitivity;
import com.raltadex.accentz2.VocabularyTestReportAcitivity;
import com.raltadex.accentz2.WordDanciHomeWork;
import com.raltadex.accentz2.model.AutoModeInfo;
import com.raltadex.accentz2.practice.AllActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.homework.longtime.bean.GoldSentence;
import com.raltadex.homework.longtime.ui.AfterReadingActivity;
import com.raltadex.im.model.CouserTaskMode;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.velranex.CoRecordActivity;
import com.raltadex.velranex.wxapi.WxPayInstance;
import com.raltadex.pps.ui.MyPPSActivity;
import com.raltadex.pps.ui.PPSHomeAcitityNew;
import com.raltadex.test.TestActivity;
import com.raltadex.test.TestDownLoadActivity;
import com.raltadex.test.model.ExamBook;
import com.raltadex.ycode.ui.DubbingActivity;
import com.raltadex.ycode.utils.DanciUtil;
import com.velranex.cihuiplus.model.DetectMode;
import java.util.ArrayList;
import net.sourceforge.simcpux.MyLog;

import org.json.JSONArray;

public class MyWebActivity extends AccentZBaseActivity {

	private int aIDialogueDeleteType;
	private int sombolAndSpellType;

	public   int selectedwordLearningMode  =0 ;
    String model = "";

	private static final String TYPE_CLOSE = "type_close";
	private static final String TYPE_BACK  = "type_back";
	private String backType;
	protected String urlString;
	protected TextView title_textView;


	private final static int HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE = 200;
	private final static int HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE_2 = 201;



	private final static int HANDLER_STOP_CHAT_RECORD = 203;
	private final static int HANDLER_START_CHAT_RECORD = 204;




	boolean isReloadlist=false;


	private class JsInterface {
		private Context context;

		@JavascriptInterface
		public void goToWordRecognition(String json) {
			AutoModeInfo modeInfo = Commutil.useJsonReader(json, AutoModeInfo.class);
			if (modeInfo != null) {
				if (modeInfo.kind == 2) {
					startActivity(new Intent(MyWebActivity.this, LessonsActivity.class).putExtra("cidianpenmode", modeInfo));
				} else if (modeInfo.kind == 1) {
					modeInfo.clickType = AutoModeInfo.penClick;
					saveCibiaoInfo(modeInfo);
					Intent intent = new Intent(MyWebActivity.this, TowMinutuesHomeAcitivity.class);
					intent.putExtra("fromkinde", 4);
					startActivity(intent);
				} else if (modeInfo.kind == 3) {
					removeDanciInfo(modeInfo);
				}
			} else {
				sendmsg(102, getResources().getString(R.string.network_error));
			}
		}

		@JavascriptInterface
		public void getClassNameAndId(String classesandId) {
			// format: className@@classId
			String[] split = classesandId.split("@@");
			AccentZSharedPreferences.setStringValue(context, "user_className ", split[0]);
			AccentZSharedPreferences.setClassId(context, split[1]);
		}

		@JavascriptInterface
		public void goTakephoto() {
			if (urlString != null && urlString.contains("gotoWriteRoomH5.action")) {
				mHandler.sendEmptyMessage(800);
			} else {
				requestPermission(MyWebActivity.this, Manifest.permission.CAMERA, 256);
			}
		}

		@JavascriptInterface
		public void backH5() {
			sendMsgQuit();
		}

		@JavascriptInterface
		public void goToAutoSpace(String infoString) {
			AutoModeInfo modeInfo = gson.fromJson(infoString, AutoModeInfo.class);
			if (modeInfo.kind == 1) {
				Commutil.gotoFollowAct(modeInfo, MyWebActivity.this);
			} else if (modeInfo.kind == 7) {
				saveCibiaoInfo(modeInfo);
				Intent intent = new Intent(MyWebActivity.this, TowMinutuesHomeAcitivity.class);
				intent.putExtra("fromkinde", 1);
				startActivity(intent);
			}
		}

		@JavascriptInterface
		public void goToCourseTaskAct(String json){
			MyLog.e("WXT","类名===" + JsInterface.class.getSimpleName() + "===方法名===" + "goToCourseTaskAct: ===" + json);
			if (NetworkUtils.checkNetworkConnection(MyWebActivity.this)){
				CouserTaskMode couserTaskMode = gson.fromJson(json, CouserTaskMode.class);
				if (couserTaskMode!=null) {
					int type = couserTaskMode.type;
					if (type ==7){
						Intent intent = new Intent();
						intent.putExtra("jumpFrom","jump_from_recognition_cs_kind");
						intent.putExtra("CouserTaskModeList", couserTaskMode);
						intent.setClass(MyWebActivity.this, WordDanciHomeWork.class);
						startActivity(intent);
					}else
					if (type ==1){
						DanciUtil.gotoFollow(couserTaskMode, MyWebActivity.this);

					}else if (type ==112){
						DanciUtil.gotoDication(couserTaskMode, MyWebActivity.this);

					}else if (type ==811){
						gotoTrainingPayCenter(couserTaskMode);
					}else if (type ==812 || type ==813 ){
						showTrainingPayDialog(couserTaskMode);
					}else if (type ==814 ){
						showTrainingPayTSDialog();
					}
					else if(type==711){
						isReloadlist=true;
						startActivity(new Intent(MyWebActivity.this, NotepadWordActivityT.class));
					}


				}else {
					Message message = mHandler.obtainMessage(101);
					mHandler.sendMessage(message);
				}
			}
		}
		@JavascriptInterface
		public void goToDectedWord(String json){
			MyLog.e("WXT","类名===" + JsInterface.class.getSimpleName() + "===方法名===" + "goToDectedWord: ====" + json);
			DetectMode couserTaskMode = gson.fromJson(json, DetectMode.class);
			Commutil.gotoDetectAct(MyWebActivity.this, couserTaskMode);
		}

		@JavascriptInterface
		public void changeClass(){
			Commutil.isJoinClassOrPay(MyWebActivity.this);
		}



		@JavascriptInterface
		public void goreviewWord(){
			Intent intent = new Intent(context, TowMinutuesHomeAcitivity.class);
			intent.putExtra("fromkinde",3);
			startActivity(intent);
		}

		@JavascriptInterface
		public void showInfoFromBefore(int isNum) {
			if (isNum == 0) {
				Message m = mHandler.obtainMessage();
				if (backType.equals(TYPE_BACK)) {
					m.what = HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE;
				}
				else if (backType.equals(TYPE_CLOSE)) {
					m.what = HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE_2;
				}
				mHandler.sendMessage(m);
			} else if (urlString != null && urlString.contains("gotoDirectorCreation.action")) {
				showTipDialog("是否放弃台词编辑");
			}else if (urlString != null && urlString.contains("gotoDirectorCreativeRoom.action")) {
				showTipDialog("是否放弃本次创作");
			}
		}
		@JavascriptInterface
		public void onGetSharePicForWx(String picUrl) {
			WxPayInstance  instance = new WxPayInstance(MyWebActivity.this);
			instance.shareImg2weixin(picUrl);
		}
		@JavascriptInterface
		public void onGetShareModel(String shareModel) {
			MyLog.e("wxt", "shareModel:"+shareModel);
			model = shareModel;
			Message m = mHandler.obtainMessage();
			m.what= 212;
			m.obj=shareModel;
			mHandler.sendMessage(m);

		}
		@JavascriptInterface
		public void onGetShareModelForKind(String shareModel) {
			MyLog.e("wxt", "shareModel:"+shareModel);
			model = shareModel;
			Message m = mHandler.obtainMessage();
			m.what= 212;
			m.obj=shareModel;
			mHandler.sendMessage(m);

		}


		@JavascriptInterface
		public void getListTextModel(String tab) {
			MyLog.e("wxt", "tab:"+tab);
			openShare("分享"+tab+"至");
		}

		@JavascriptInterface
		public void share() {
			openShare("分享至");
		}

		@JavascriptInterface
		public void onclickType(int type,String json) {
			MyLog.e("WXT","类名===" + JsInterface.class.getSimpleName() + "===方法名===" + "onclickType: ===" + type + "====" + json);

			if (type == 2) {
				goToPeiy(json);
			} else if (type ==1) {
				Intent intent=new Intent(MyWebActivity.this,AllActivity.class);
				intent.putExtra("adutions", AccentZSharedPreferences.getAudionsShutle(MyWebActivity.this));
				((AccentZApplication)getApplicationContext()).setHomeWorks(null);
				AccentZSharedPreferences.setisTingxie(MyWebActivity.this, false);
				startActivity(intent);
			}
			else if (type ==3) {
				goToPaitSaid(json);

			}
			else if (type == 4) {
				startActivity(new Intent(MyWebActivity.this, DubbingActivity.class));

			}
			else if (type == 5) {
				Intent myrecord = new Intent(MyWebActivity.this, CoRecordActivity.class);
				myrecord.putExtra("dubbingRecordType", "MyDubbingRecord");
				startActivity(myrecord);

			}
			else if (type == 6) {
				startActivity(new Intent(MyWebActivity.this, PPSHomeAcitityNew.class));
			}
			else if (type == 7) {
				startActivity(new Intent(MyWebActivity.this, MyPPSActivity.class));
			}


		}
		@JavascriptInterface
		public void closeAI() {

			if (urlString != null && urlString.contains("phoneStudyPlanH5.action")) {
				setResult(RESULT_OK);
			}

			Message m = mHandler.obtainMessage();
			m.what = HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE_2;
			mHandler.sendMessage(m);
		}

		@JavascriptInterface
		public void setTitle(String title) {
			title_textView.setText(title);
			if (!title.equals(getResources().getString(R.string.zuowen_pigai))) {
				Message message = mHandler.obtainMessage();
				message.what = 1;
				mHandler.sendMessage(message);
			} else {
				Message message = mHandler.obtainMessage();
				message.what = 213;
				mHandler.sendMessage(message);
			}
		}

		@JavascriptInterface
		public void hideRightText() {
			Message message = mHandler.obtainMessage();
			message.what = 1;
			mHandler.sendMessage(message);
		}


		@JavascriptInterface
		public void exitAI(String status) {
			if ("1".equals(status)) {
				Message m = mHandler.obtainMessage();

				if (TYPE_BACK.equals(backType)) {
					m.what = HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE;
				} else {
					m.what = HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE_2;
				}

				mHandler.sendMessage(m);
				deleteBucketOfKeyByChatAi(aIDialogueDeleteType);
			}else if ("2".equals(status)){
				showTipDialog("退出将不保存此次作业");
				deleteBucketOfKeyByChatAi(aIDialogueDeleteType);

			}else if ("0".equals(status)){
				showTipDialog("返回将放弃此次对话，是否确定");
			}
		}

		@JavascriptInterface
		public void startRecord() {
			MyLog.e("WXT","类名===" + JsInterface.class.getSimpleName() + "===方法名===" + "startRecord: ===");
			Message m = mHandler.obtainMessage();
			m.what = HANDLER_START_CHAT_RECORD;
			mHandler.sendMessage(m);
		}

		@JavascriptInterface
		public void stopRecord() {
			MyLog.e("WXT","类名===" + JsInterface.class.getSimpleName() + "===方法名===" + "stopRecord: ===");
			Message m = mHandler.obtainMessage();
			m.what = HANDLER_STOP_CHAT_RECORD;
			mHandler.sendMessage(m);
		}
		@JavascriptInterface
		public void openZhumu(long tab) {
			MyLog.e("wxt", "tab:"+tab);
			MyLog.e("WXT","类名===" + JsInterface.class.getSimpleName() + "===方法名===" + "openZhumu: ===" + "瞩目会议号===" + tab);
				ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
	            clip.setText(tab+""); // 复制
				ToastUtils.show(MyWebActivity.this,"会议号："+tab+" 已复制");
    		try {
				Intent intent = new Intent();
				intent.setData(Uri.parse("zhumu://"));
				startActivity(intent);
			}catch (ActivityNotFoundException e) {
				e.printStackTrace();
				ShowDialogUtil.showDialog(MyWebActivity.this,"请到应用市场下载瞩目!");
			}
		}

		@JavascriptInterface
		public void goToReading(){

			Intent test  = new Intent(MyWebActivity.this, TestActivity.class);
			test.putExtra("showreadtest", true);
			isReloadlist=true;
			startActivity(test);
		}
		@JavascriptInterface
		public void goback(){
			Message m = mHandler.obtainMessage();
			m.what = HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE;
			mHandler.sendMessage(m);
			
		}

		@JavascriptInterface
		public void showTips(int switchValue){
			MyLog.d(getClass().getName(),"showTips() called with: switchValue = [" + switchValue + "]");
			Message m = mHandler.obtainMessage();
			m.what=700;
			m.arg1=switchValue;
			mHandler.sendMessage(m);
			
		}
		
		
		
		@JavascriptInterface
		public void wordLearningMode(int mode){
			MyLog.d(getClass().getName(),"wordLearningMode() called with: mode = [" + mode + "]");
		
				selectedwordLearningMode = mode;
				AccentZSharedPreferences.setIntValue(MyWebActivity.this,"WORD_LEARNING_MODE",mode);
		}
		
		@JavascriptInterface
		public void showDialog(String message){
			Message m = mHandler.obtainMessage();
			m.what=220;
			m.obj = message;
			mHandler.sendMessage(m);
			
		}

		@JavascriptInterface
		public void showInfoFromJs(String msg) {
			saveDatabastScore(msg);
		}
		@JavascriptInterface
		public void goPhonicsact(String phonebookid, String phoneBookname) {
			if (TextUtils.isEmpty(phonebookid)) {
				sendmsg(102, getResources().getString(R.string.yinbiao_gendu_offline));
			} else {
				Commutil.gotoFollowLessonAct(phonebookid, phoneBookname, MyWebActivity.this, 1);
			}
		}

		@JavascriptInterface
		public void gotoFollowExercise(String lessonId, String lessonName, String bookId, String bookName, int type) {
			if (TextUtils.isEmpty(lessonId) || TextUtils.isEmpty(bookId)) {
				sendmsg(102, getResources().getString(R.string.no_lesson_tishi));
				return;
			}
			AutoModeInfo modeInfo = new AutoModeInfo();
			modeInfo.kind = 10;
			modeInfo.bookName = bookName;
			modeInfo.lessonName = lessonName;
			modeInfo.lessonId = Long.parseLong(lessonId);
			modeInfo.bookId = Long.parseLong(bookId);
			modeInfo.lessonIsWord = 1;
			modeInfo.isFree = 1;
			modeInfo.clickType = type;
			Commutil.gotoFollowAct(modeInfo, MyWebActivity.this);
			finish();
		}

		@JavascriptInterface
		public void deletRecordSound(int type){

			deleteBucketOfKeyByChatAi(type);

		}
		@JavascriptInterface
		public void ClickType(int type) {
			sombolAndSpellType = type;
			MyLog.e("wxt", "sombolAndSpellType==="+sombolAndSpellType );
		}

		@JavascriptInterface
		public void openReadingDetail(String s) {
			Intent intent=new Intent(MyWebActivity.this,AfterReadingActivity.class);
			intent.putExtra("homeworkId",s);
			startActivityForResult(intent,795);
		}

		@JavascriptInterface
		public void gotoTest(String examBookId, String examBookName) {
			if (TextUtils.isEmpty(examBookId)) {
				sendmsg(102, getResources().getString(R.string.no_lesson_tishi));
				return;
			}

			Intent intent = new Intent(MyWebActivity.this, TestDownLoadActivity.class);
			ExamBook examBook = new ExamBook(examBookId, examBookName, "1");
			intent.putExtra("exam_book", examBook);
			intent.putExtra("type_exam", "2");
			intent.putExtra("type_free", 1);
			startActivity(intent);
		}

		@JavascriptInterface
		public void goHolidayRead(String json) {
			gotoHilday(3, json);
		}

		@JavascriptInterface
		public void goHolidayListen(String json) {
			gotoHilday(4, json);
		}

		@JavascriptInterface
		public void goHolidayW2m() {
			gotoHilday(5, "");
		}
		@JavascriptInterface
		public void startSanningPen() {
			requestPermission(MyWebActivity.this, Manifest.permission.CAMERA, 257);
		}

		@JavascriptInterface
		public void goodSentenceDownload(String url){

			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			startActivity(intent);
		}


		@JavascriptInterface
		public void sendLongReadingNote(String json) {
			try {
				JSONArray ja=new JSONArray(json);


				ArrayList<GoldSentence> sentences=new ArrayList<>();
				for (int  i=0;i<ja.length();i++){
					GoldSentence sentence=new GoldSentence();
					// each entry: sentenceId###sentence
					String[] split = ((String)ja.get(i)).split("###");
					sentence.sentenceId=split[0];
					sentence.sentence=  split[1];
					sentences.add(sentence);
				}

				Intent intent=new Intent();
				intent.putExtra("chooseids",sentences);
				setResult(RESULT_OK,intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void sendLongReadingId(int homeworkId) {
			Intent intent = new Intent(MyWebActivity.this, AfterReadingActivity.class);
			intent.putExtra("homeworkId", String.valueOf( homeworkId));
			startActivity(intent);
		}

		@JavascriptInterface
		public void gotoReportItem(String mAssessmentId) {

			Intent intent=new Intent();

			intent.putExtra("reportId",""+mAssessmentId);
			intent.setClass(MyWebActivity.this, VocabularyTestReportAcitivity.class);
			startActivity(intent);


		}
	}

}
