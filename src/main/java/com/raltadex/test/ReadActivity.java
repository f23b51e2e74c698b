/*
 * Runs a timed reading test on a two-page pager: page 0 is a content fragment that shows the exam
 * and collects answers, and page 1 is an answer card that can send the user back to a chosen item.
 * On creation it reads the exam from the intent, asks the server in the background for a score id,
 * counts the questions and builds the pages, while an optional three-step guide overlay is
 * advanced by taps or by the back key. On submission, setReadAnswer writes an answer file and a
 * result line into a per-attempt folder and zips it, then either stores a local record or uploads
 * the zip. The upload outcome arrives through a listener registered in onCreate and cleared in
 * onDestroy. Word lookups requested by the content fragment go out through findDictwords and come
 * back through onNetSuccess or onNetError.
 */
package com.raltadex.test;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.FileOperateUtils;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.test.dialog.ProgressDialogCommon;
import com.raltadex.test.model.ChangeTime;
import com.raltadex.test.model.ExamContent;
import com.raltadex.test.model.FindDictwordsResponse;
import com.raltadex.test.model.Group;
import com.raltadex.test.model.TestScoreResult;
import com.raltadex.test.util.DepositResult;
import com.raltadex.test.util.SendPostMessageRead;
import com.raltadex.test.util.ZipUtils;
import com.raltadex.ycode.utils.MyHttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.LinkedList;
import java.util.Locale;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONObject;

/**
 * 阅读首页
 */
public class ReadActivity extends BaseActivity {

	/**
	 * Public and static, so it is reachable without an activity reference; replaced from the
	 * intent each time onCreate runs.
	 */
	public static ExamContent examContent;

	/**
	 * Total question count, reset and recomputed by parseExam on every onCreate.
	 */
	public static int itemNum = 0;
	private MyViewPager vpMain;
	/**
	 * Stays "0" until the start-exam request succeeds with a scoreId; setReadAnswer and the upload
	 * use whatever value is here at that moment.
	 */
	private String scoreId = "0";
	/**
	 * Order matters: index 0 must be the ReadContentFragment and index 1 the
	 * ReadAnswerCardFragment, because the methods below cast by position.
	 */
	private ArrayList<Fragment> list;

	/**
	 * Shared by stringForTime, which rebuilds both on every call.
	 */
	private static StringBuilder mFormatBuilder;
	private static Formatter mFormatter;
	public static String examName = "";
	private String bookName;
    private int[] guides = { R.drawable.guide_read_drag, R.drawable.guide_read_scroll, R.drawable.guide_read_answer_card };
    /**
     * Guide step counter: 0 means the guide was never shown, 1 to 3 mean guides[guide - 1] is on
     * screen, and 4 or more means it was dismissed.
     */
    private int guide = 0;
    private ImageView ivGuide;
	public boolean isAIGC;
    String mFilePath;
    /**
     * Both set in setReadAnswer; mEndTime is reused by uploadNow to rebuild the zip name, and
     * mTotalTimeLength is shown in the upload success dialog.
     */
    private long mEndTime, mTotalTimeLength;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Runs before the exam is read and touches the guide view only when the stored preference
        // says the guide should still be shown.
        initGudiePages();
		examContent = (ExamContent) getIntent().getSerializableExtra("type_exam_content");
		examName = Commutil.getCorrectString(examContent.examName);
		bookName = getIntent().getStringExtra("exam_book_content");
		isAIGC = getIntent().getBooleanExtra("exam_is_aigc", false);
		// Sends an asynchronous request, so scoreId may still be "0" while the following steps
		// run.
		getScoreIdForPractice();
		// Both steps need examContent, so they must stay after it is assigned; initFgs hands it to
		// the content fragment as an argument.
		parseExam();
		initFgs();

		upLoadSuccessListener();
	}

	@Override
	public void initLayout() {

	}

	@Override
	public void initBundleData() {

	}

	@Override
	public void initWeight() {

	}

	@Override
	public void initData() {

	}

	/**
	 * 查词请求成功
	 * 
	 * @param tag
	 * @param result
	 */
	@Override
	public void onNetSuccess(String tag, String result) {
		// Only the dictionary lookup tag is handled; a reply counts as a hit only when it parses
		// and its result field is 1, and then the content fragment shows the word popup.
		if ("findPhoneDictWordsByWordByAI".equals(tag)) {
			MyLog.e("wct","FIND_DICTWORDS-Success:"+result);
			boolean isSuccess = false;
			try {
				FindDictwordsResponse mWorlds = gson.fromJson(result, FindDictwordsResponse.class);
				if (mWorlds != null && mWorlds.result == 1) {
					((ReadContentFragment) list.get(0)).showKeyWordPopup(mWorlds);
					isSuccess = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 如果不成功
			if (!isSuccess) {
				// Any other outcome, including a parse exception, shows a toast and reuses the
				// error path so the content fragment clears its text selection.
				ToastUtils.show(getApplicationContext(), "单词暂无释义");
				onNetError("findPhoneDictWordsByWordByAI", null, "");
			}
		}
	}

	/**
	 * 查词请求失败
	 * 
	 * @param tag
	 * @param error
	 * @param type
	 */
	@Override
	public void onNetError(String tag, HttpException error, String type) {
		if ("findPhoneDictWordsByWordByAI".equals(tag)) {
			MyLog.e("wct","FIND_DICTWORDS-Fail:");
			((ReadContentFragment) list.get(0)).unSeclectText();
		}
	}

	/**
	 * Parameters go in the order domain, student id, the fixed "4", exam id, homework id; the
	 * reply sets scoreId.
	 */
	private void getScoreIdForPractice() {
		LinkedList<String> body = new LinkedList<String>();
		String tag = "startExamHomeWork";
		body.add(AccentZSharedPreferences.getDomain(this));
		body.add(AccentZSharedPreferences.getStuId(this));
		body.add("4");
		body.add(examContent.examId);
		body.add(examContent.homeWorkId);
		String url = MyHttpUtils.getGetRequestURL(this, tag, body);
		utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String s) {
				// Every failure path, including an empty body or bad JSON, leaves scoreId at "0".
				scoreId = "0";
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				MyLog.e("WXT", "类名===ReadActivity===方法名===onSuccess: " + responseInfo.result);
				try {
					String result = CommonUtil.getRealJson(responseInfo.result);
					if (result == null || result.length() == 0) {
						scoreId = "0";
						return;
					}
					JSONObject json = new JSONObject(result);
					// optString falls back to "0" when the key is absent.
					scoreId = json.optString("scoreId", "0");
				} catch (Exception e) {
					scoreId = "0";
					e.printStackTrace();
				}
			}
		});
	}

    private void initGudiePages() {
        if (AccentZSharedPreferences.getReadGuide(this)) {
	        ivGuide = (ImageView) findViewById(R.id.iv_guide_read);
	        ivGuide.setVisibility(View.VISIBLE);
	        ivGuide.setImageResource(guides[0]);
	        // guide becomes 1 while the first image shows; each tap shows the next image and
	        // increments, and the tap at step 3 hides the view and stores false so the guide is
	        // not shown again.
	        guide++;
	        ivGuide.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                if (guide == 1) {
	                    ivGuide.setImageResource(guides[1]);
	                } else if (guide == 2) {
	                    ivGuide.setImageResource(guides[2]);
	                } else if (guide == 3) {
	                    ivGuide.setVisibility(View.GONE);
	                    AccentZSharedPreferences.setReadGuide(ReadActivity.this, false);
	                }
	                guide++;
	            }
	        });
        }
    }

	@Override
	public void onBackPressed() {
        // From the answer card the back key returns to the content page; on the content page it
        // advances the guide exactly like a tap, and only when guide is 0 or past 3 does it ask
        // whether to quit. ivGuide is only touched for steps 1 to 3, which exist only after
        // initGudiePages assigned it.
        if (vpMain.getCurrentItem() == 1) {
            vpMain.setCurrentItem(0);
        } else {
            if (guide == 1) {
                ivGuide.setImageResource(guides[1]);
                guide++;
            } else if (guide == 2) {
                ivGuide.setImageResource(guides[2]);
                guide++;
            } else if (guide == 3) {
                ivGuide.setVisibility(View.GONE);
                AccentZSharedPreferences.setReadGuide(this, false);
                guide++;
            } else {
                showTipDialog();
            }
        }
	}

	/**
	 * 初始化Fragment
	 */
	private void initFgs() {
		// The progress dialog is shown and dismissed within this same synchronous method.
		ProgressDialogCommon.showDialog(getSupportFragmentManager(), "加载中...");
		list = new ArrayList<>();
		list.add(new ReadContentFragment());
		list.add(new ReadAnswerCardFragment());
		Bundle bundle = new Bundle();
		bundle.putSerializable("exam", examContent);
		bundle.putBoolean("exam_is_aigc", isAIGC);
		// Only the content fragment receives arguments here; the answer card gets none.
		list.get(0).setArguments(bundle);
		vpMain = (MyViewPager) findViewById(R.id.vp_readtest);
		ReadAdapter myAdapter = new ReadAdapter(getSupportFragmentManager(), list);
		vpMain.setAdapter(myAdapter);

		vpMain.setOnPageChangeListener(new MyViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Hides the soft keyboard whenever the answer card page becomes current.
				if (position == 1) {
					Commutil.hideKey(ReadActivity.this);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		ProgressDialogCommon.dismissDialog();
	}

	/**
	 * 解析试卷获得题目数目
	 */
	private void parseExam() {
		// Reset first because itemNum is static and would otherwise keep a previous exam's count.
		// Example: a group with 3 chooses and 2 blanks plus a group with 4 chooses and null blanks
		// gives 3 + 2 + 4 = 9; null lists add nothing.
		itemNum = 0;
		for (Group group : examContent.group) {
			if (group.chooses != null)
				for (int i = 0; i < group.chooses.size(); i++) itemNum++;
			if (group.blanks != null)
				for (int i = 0; i < group.blanks.size(); i++) itemNum++;
		}
	}

	/**
	 * 切换ViewPager当前界面
	 */
	public void switchPage(int position) {
		// Selecting page 1 this way also triggers the keyboard hiding in the page listener set in
		// initFgs.
		vpMain.setCurrentItem(position);
	}

	/**
	 * 定位内容
	 * 
	 * @param position
	 */
	public void scrollToItem(int position) {
		// Switches to the content page before asking that fragment to scroll to the item.
		vpMain.setCurrentItem(0);
		((ReadContentFragment) list.get(0)).scrollToItem(position);
	}

	/**
	 * 更新答题卡组件
	 * 
	 * @param isComplete
	 * @param position
	 */
	public void refreshCard(int position, boolean isComplete) {
		((ReadAnswerCardFragment) list.get(1)).refreshAdapter(position, isComplete);
	}

	/**
	 * saveOrUpload 1 keeps the attempt for later upload; any other value uploads at once. Must run
	 * before uploadNow, which depends on mEndTime set here.
	 */
	public void setReadAnswer(int saveOrUpload) {
		long mStartTime = ((ReadContentFragment) list.get(0)).getmStartTime();
		mTotalTimeLength = ((ReadContentFragment) list.get(0)).getUseTime();
		// The used time is multiplied by 1000 and added to the start time; a start of 1,000,000
		// and a used time of 90 give an end of 1,090,000.
		mEndTime = mTotalTimeLength * 1000 + mStartTime;
		// Folder under examDir plus "4", named domain + student id + end time, so attempts with
		// different end times get separate folders.
		mFilePath = examContent.examDir + "4" + File.separator + AccentZSharedPreferences.getDomain(this)
				+ AccentZSharedPreferences.getStuId(this) + mEndTime + File.separator;
		File file = new File(mFilePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		MyLog.e("GAX", "类名==ReadActivity==方法名==setReadAnswer: " + mFilePath);
		MyLog.e("WXT", "类名==ReadActivity==方法名==setReadAnswer: " + scoreId);
		String answer = ((ReadContentFragment) list.get(0)).setReadAnswer();
		saveExamResult(answer, mFilePath, "answer.txt");
		// One line of fields joined by the "#@#" separator: domain, homework id, student id, exam
		// id, three fixed values, formatted start and end times, used time and scoreId.
		saveExamResult(AccentZSharedPreferences.getDomain(ReadActivity.this) + "#@#" + examContent.homeWorkId + "#@#" + AccentZSharedPreferences.getStuId(ReadActivity.this)
                + "#@#" + examContent.examId + "#@#1#@#1#@#4#@#" + Commutil.formatDate(mStartTime) + "#@#" + Commutil.formatDate(mEndTime) + "#@#"
                + mTotalTimeLength + "#@#" + scoreId + "\n", mFilePath, "examResult.txt");
		// 执行压缩
		try {
			// On a zip exception the shared upload path is blanked; uploadNow separately checks
			// that the expected zip is a valid archive before sending.
			SendPostMessageRead.filePath = ZipUtils.zip(mFilePath, examContent.examDir + "4/");
		} catch (Exception e) {
			e.printStackTrace();
			SendPostMessageRead.filePath = "";
		}
		if (saveOrUpload == 1) {
			uploadAfter();
		} else {
			uploadNow();
		}
	}

	/**
	 * 存储信息
	 * 
	 * @param message
	 * @param path
	 * @param textName
	 */
	private void saveExamResult(String message, String path, String textName) {
		DepositResult depositResult = new DepositResult();
		depositResult.writeTxtToFile(message, path, textName);
	}

	/**
	 * 上传
	 */
	public void uploadNow() {
		// sWavId and sSaveTime are static on SendPostMessageRead; sSaveTime is read back by the
		// upload listener when it saves the record.
		SendPostMessageRead.sWavId = Integer.parseInt(ChangeTime.getCurrentShortTime());
		SendPostMessageRead.sSaveTime = ChangeTime.getCurrentLongTime();
		// Must match the name under examDir + "4/" that the zip from setReadAnswer is looked up
		// by, which is why mEndTime has to be set first.
		String fileName = AccentZSharedPreferences.getDomain(this) + AccentZSharedPreferences.getStuId(this) + mEndTime + ".zip";
		String file = examContent.examDir + "4/" + fileName;
		String size = "" + FileOperateUtils.size(examContent.examDir + "4/", fileName);
		if (ZipUtils.isZip(file)) {
		    SendPostMessageRead.upload(this, "http://upload.example/score/SimplUploadFileServlet", file, AccentZSharedPreferences.getDomain(this),
		            fileName, size, AccentZSharedPreferences.getVersioncode(this), scoreId);
		} else {
		        Toast.makeText(this, "文件压缩失败，请重新尝试上传！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 不上传
	 */
	public void uploadAfter() {
		// Stores a local record with placeholder score values and the current time, then shows a
		// dialog whose confirm button closes the activity.
		SendPostMessageRead.saveDataToDatabase(getDatabase(), this, true, Long.valueOf(examContent.examId), Long.valueOf(examContent.homeWorkId),
				bookName, examName, "SCORE:0;VOICE:0,ALL", "22", "none", "none", ChangeTime.getCurrentLongTime(), scoreId);
		showSaveSuccessDialog();
	}

	/**
	 * 展示保存成功Dialog
	 */
	private void showSaveSuccessDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		View saveView = LayoutInflater.from(this).inflate(R.layout.layout_read_save_dialog, null);

		saveView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});

		dialog.setView(saveView);
		// Not cancelable, so the confirm button, which also finishes the activity, is the only way
		// out.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 获得数据库
	 */
	public SQLiteDatabase getDatabase() {
		return ((AccentZApplication) getApplication()).getDatabase();
	}

	/**
	 * 上传成功监听
	 */
	private void upLoadSuccessListener() {
		// Registered once in onCreate and reached only after uploadNow starts an upload.
		SendPostMessageRead.OnUpLoadSuccess loadSuccess = new SendPostMessageRead.OnUpLoadSuccess() {
			@Override
			public void isUpLoadSuccess(boolean isSuccess, String socreResultJson) {
				if (isSuccess) {
					// Defaults used when the reply is empty or its status is not 0; this local
					// scoreId shadows the field.
					String scoreId = "none";
					String score = "none";
					String upLoadStatus = "SCORE:0;VOICE:0,ALL";
					if (!TextUtils.isEmpty(socreResultJson)) {
						TestScoreResult scoreResult = Commutil.useJsonReader(socreResultJson, TestScoreResult.class);
						if (scoreResult != null && scoreResult.status == 0) {
							scoreId = String.valueOf(scoreResult.scoreId);
							// Score is stored as obtained and total joined by "&", e.g. 8.0 and
							// 10.0 give "8.0&10.0".
							score = String.valueOf(scoreResult.score) + "&" + String.valueOf(scoreResult.totalScore);
							upLoadStatus = "SCORE:1;VOICE:ALL,0";
							showUploadSuccessDialog(scoreId, scoreResult.score, scoreResult.totalScore);
						} else {
							ToastUtils.show(ReadActivity.this, "服务器异常，请稍后重试。");
						}
					} else {
						ToastUtils.show(ReadActivity.this, "服务器异常，请稍后重试。");
					}
					// Runs on every successful upload whether or not the JSON yielded a score, so
					// a record is saved even after the server-error toast; nothing happens when
					// isSuccess is false.
					SendPostMessageRead.saveDataToDatabase(getDatabase(), ReadActivity.this, true, Long.valueOf(examContent.examId), Long.valueOf(examContent.homeWorkId),
						bookName, examName, upLoadStatus, "22", scoreId, score, SendPostMessageRead.sSaveTime, scoreId);
				}
			}
		};
		SendPostMessageRead.setOnUpLoadSuccessListener(loadSuccess);
	}

	/**
	 * 上传成功展示Dialog
	 */
	private void showUploadSuccessDialog(final String scoreId, double getScore, double totalScore) {
		final AlertDialog upLoadDialog = new AlertDialog.Builder(this).create();
		View uploadView = LayoutInflater.from(this).inflate(R.layout.layout_read_upload_dialog, null);
		upLoadDialog.setView(uploadView);
		uploadView.findViewById(R.id.tv_back_read).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upLoadDialog.dismiss();
				finish();
			}
		});
		uploadView.findViewById(R.id.tv_view_answer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Page address built from school URL, domain, student id and the scoreId of this
				// upload; the dialog stays open under the web page.
				String urlString = AccentZSharedPreferences.getSchoolUrl(ReadActivity.this) +
						AccentZSharedPreferences.getDomain(ReadActivity.this) +
						"/gotoExamAnswerForH5.action?examType=4&studentId="+
						AccentZSharedPreferences.getStuId(ReadActivity.this)+"&scoreId="+scoreId;
				Intent intentDictionary = new Intent(ReadActivity.this, MyWebActivity.class);
				intentDictionary.putExtra("intent_url", urlString);
				startActivity(intentDictionary);
			}
		});
		TextView tvScore = (TextView) uploadView.findViewById(R.id.tv_read_score);
		// Obtained score shown large in blue before the slash, e.g. 8.0 and 10.0 read as
		// 8.0/10.0分.
		String score = "<font color = '#538FFF'><big>" + getScore + "</big></font>/" + totalScore + "分";
		tvScore.setText(Html.fromHtml(score));
		TextView tvTime = (TextView) uploadView.findViewById(R.id.tv_read_useTime);
		// mTotalTimeLength is cast to int and formatted by stringForTime as a count of seconds.
		tvTime.setText("用时: " + stringForTime((int) mTotalTimeLength));
		upLoadDialog.setCancelable(false);
		upLoadDialog.show();
	}

	/**
	 * Formats a count of seconds as minutes and seconds; 125 gives 2分05秒 and 605 gives 10分05秒.
	 * Exactly 3600 is handled first because the modulo arithmetic below would turn it into 0分00秒.
	 */
	public static String stringForTime(int timeMs){
		String str = null;
		if(timeMs == 3600){
			str = "60分00秒";
			return str;
		}
		int totalSeconds = timeMs;
		
		int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        
        mFormatBuilder.setLength(0);
        // Below ten minutes the minute count is unpadded; seconds always take two digits.
        str = minutes < 10
            ?   mFormatter.format("%d分%02d秒", minutes, seconds).toString()
            :   mFormatter.format("%02d分%02d秒", minutes, seconds).toString();
      
        return str;
	}

	/**
	 * 展示提示退出Dialog
	 */
	public void showTipDialog() {
	    // Quit confirmation: confirm closes the activity, cancel closes only the dialog, and since
	    // it is not cancelable one of the two must be tapped.
	    final AlertDialog dialog = new AlertDialog.Builder(this).create();
	    View tipView = LayoutInflater.from(this).inflate(R.layout.layout_read_tip_dialog, null);
	    dialog.setView(tipView);
	    TextView tvTip = (TextView) tipView.findViewById(R.id.tv_read_tip);
	    tvTip.setText("确认退出测试么？");
	    TextView tvConfirm = (TextView) tipView.findViewById(R.id.tv_read_confirm);
	    tvConfirm.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            dialog.dismiss();
	            finish();
	        }
	    });
	    TextView tvCancel = (TextView) tipView.findViewById(R.id.tv_read_cancel);
	    tvCancel.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            dialog.dismiss();
	        }
	    });
	    dialog.setCancelable(false);
	    dialog.show();
	} 
	
	public MyViewPager getVpMain(){
		// Returns the pager created in initFgs.
		return vpMain;
	}

	/**
	 * 查单词释义
	 * 
	 * @param word
	 */
	public void findDictwords(String word) {
		// Parameters go student id first, then domain, then the word, the reverse of the first two
		// in getScoreIdForPractice; the tag is what onNetSuccess and onNetError match on.
		LinkedList<String> body = new LinkedList<String>();
		body.add(AccentZSharedPreferences.getStuId(this));
		body.add(AccentZSharedPreferences.getDomain(this));
		body.add(word);
		requestGetNetData103("findPhoneDictWordsByWordByAI", body, true);
	}

	@Override
	protected void onDestroy() {
		// Hands null to the same setter used in upLoadSuccessListener, so this activity's callback
		// is not left registered after it is destroyed.
		SendPostMessageRead.setOnUpLoadSuccessListener(null);
		super.onDestroy();
	}
}
