/*
 * Shows a student's phone homework list, fetched from a school server ten rows at a time and
 * cached in a local database, and runs the download, verify and launch cycle for each homework's
 * exam package. onCreate either requests the list or, when offline, reads the cached rows; after
 * each successful request, initHomeWorks slices the sorted rows for the adapter and the page
 * counter `position` moves on. An exam is opened through getSverMd5, which compares the server MD5
 * with the local zip: on a match, showDialogTestHw unzips, parses and checks the package, then
 * starts the practice screen for its work type; otherwise reloadExamZip shows a re-download dialog
 * whose button runs GetExamUrlTask, and that task's result leads to goToDowning. The download path
 * shares needExam, needPcHomework, errrorCase, the single dialog with its looked-up views, and the
 * download handle. goToDowning touches those views, so showDialogDownTestHw must have run first.
 */
package com.raltadex.accentz2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.adapter.HomeWorkAdapter;
import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.kazeik.bean.ExamBean;
import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.model.EventBusMode;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.model.HomeWork;
import com.raltadex.accentz2.model.PcHomeWork;
import com.raltadex.accentz2.model.PhoneWorkModle;
import com.raltadex.accentz2.model.PhoneWorkModleStatus;
import com.raltadex.accentz2.practice.AllActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.accentz2.util.FileOperateUtils;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.im.db.DbManage;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.PlaybacktestActivity;
import com.raltadex.test.ReadActivity;
import com.raltadex.test.TestRecordActivity;
import com.raltadex.test.adapter.TestDownLoadAdapter;
import com.raltadex.test.model.EventContent;
import com.raltadex.test.model.Exam;
import com.raltadex.test.model.ExamContent;
import com.raltadex.test.model.ExamInfo;
import com.raltadex.test.model.ExamInfoManage;
import com.raltadex.test.model.ExamUrl;
import com.raltadex.test.util.XmlParseUtils;
import com.raltadex.test.util.ZipUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kingwaysoft.answercardreader.activities.ScanResultActivity;
import kingwaysoft.answercardreader.activities.ScanningModeActivity;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONObject;

/**
 * Receives homework refresh callbacks through HomeWorkRefreshIPC; only refreshAdapter has a body,
 * and it re-reads the cached list.
 */
public class ScoreManagerActivity extends PullToRefreshBaseActivity implements
		View.OnClickListener, AccentZBaseActivity.HomeWorkRefreshIPC {

	@InjectView(R.id.tv_title_text)
	TextView tv_title;

	@InjectView(R.id.vs_alert)
	RelativeLayout vsAlert;
	@InjectView(R.id.tv_alertTitle)
	TextView tv_alertTitle;
	private ImageView home;
	private ImageView upload;
	// 下拉刷新
	private PullToRefreshListView hw_lv;
	/**
	 * Rows currently given to the adapter; after paging this is a subList view of modles, for
	 * example the first 20 of 25 rows.
	 */
	private List<PhoneWorkModle> currentDatas = new ArrayList<PhoneWorkModle>();
	/**
	 * Every cached homework row for the current student, reloaded from the database and sorted on
	 * each initHomeWorks call.
	 */
	private List<PhoneWorkModle> modles = new ArrayList<PhoneWorkModle>();
	/**
	 * Built once, the first time initHomeWorks runs with modles empty; later calls only push new
	 * data into it with addNewDatas.
	 */
	private HomeWorkAdapter homeWorkAdapter = null;
	/**
	 * Page counter for the list: requests ask for position*10+10 rows. Reset to 0 for a full
	 * refresh and advanced only after a response with status "0".
	 */
	int position = 0;
	/** 试卷包 */
	private ExamBean exam;
	/**
	 * Set by parseData and left null when parsing fails; showDialogTestHw reads it straight
	 * afterwards.
	 */
	private ExamContent mExamContent;
	private EventContent mEventContent;
	/**
	 * Kept with exam by setExam so the scan result can forward both once request 99 returns.
	 */
	private PcHomeWork pcHomeWork;
	/**
	 * Same object as this; used where inner classes and the task need the activity as a context.
	 */
	ScoreManagerActivity mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_manager);
		ButterKnife.inject(this);
		// The 10-second timeout applies to this one client, which serves the list request, the MD5
		// query and package downloads.
		httpUtils = new HttpUtils(1000 * 10);
		mContext = this;
		// Registered before any request so an event of type "3" can trigger a reload; onDestroy
		// unregisters it.
		EventBus.getDefault().register(this);
		createSdPath();
		findView();
		initView();
		// A network state of 0 counts as offline, matching the no-network toast in the pull
		// handler.
		if (Commutil.getNetWorkState(this) != 0) {
			getPhoneHomeWork();
		} else {
			// At this point modles is still empty, so this call takes the first-build branch and
			// shows every cached row without paging.
			initHomeWorks(true);
		}
		// The first stored homework id, when there is one, goes into shared preferences.
		HomeWork hwid = DatabaseUtil.getHomeWorkId(getDatabase());
		if (hwid != null && hwid.hwids != null && !hwid.hwids.isEmpty()) {
			AccentZSharedPreferences.setHwid(this, hwid.getHWid(0));
		}

		setRefreshLessonListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause, with the screen identified by its simple
		// class name.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Closes any progress dialog a request left open before the event bus registration is
		// dropped.
		ShowDialogUtil.closeProgress();
		EventBus.getDefault().unregister(this);
	};

	/** 创建存放图片的路径 */
	private void createSdPath() {
		// Makes the folder on external storage used by the answer card reader; a failure is
		// printed and otherwise ignored.
		try {
			String path = Environment.getExternalStorageDirectory().toString()
					+ "/raltadex/accentz/AnswerCardReader/" ;
			File file = new File(path);

			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the main thread for posted EventBusMode events; type "3" restarts the list from page
	 * 0.
	 */
	public void onEventMainThread(EventBusMode eventBusMode) {
		if (eventBusMode.getType().equals("3")) {
			position = 0;
			getPhoneHomeWork();
		}
	}

	@SuppressLint("InflateParams")
	private void findView() {
		home = (ImageView) findViewById(R.id.home_sm);
		upload = (ImageView) findViewById(R.id.upload_lessons);
		hw_lv = (PullToRefreshListView) findViewById(R.id.hw_list);
	}

	@SuppressLint("SimpleDateFormat")
	private void initView() {
		home.setOnClickListener(backListener_);
		upload.setOnClickListener(this);
		// Only pulling up from the end of the list triggers a refresh, so the gesture means "load
		// the next page".
		hw_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		hw_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (Commutil.getNetWorkState(ScoreManagerActivity.this) != 0) {
					// Loading stops once 100 rows are shown; the refresh indicator is cleared 200
					// ms later rather than straight away.
					if (currentDatas.size() >= 100) {
						ToastUtils.show(ScoreManagerActivity.this, "最多只能加载一百条数据!");
						hw_lv.postDelayed(new Runnable() {
							@Override
							public void run() {
								hw_lv.onRefreshComplete();
							}
						}, 200);
					}else{
						getPhoneHomeWork();
					}
				} else {
					ToastUtils.show(ScoreManagerActivity.this, "没有网络无法进行数据加载!");
					hw_lv.onRefreshComplete();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 发起了请求，并且返回了值，并且返回值不为空
		super.onActivityResult(requestCode, resultCode, data);
		// Request 99 comes from setExam. The scanner's result intent is reused, pointed at
		// ScanResultActivity and given the stored exam and homework.
		if (data != null) {
			switch (requestCode) {
			case 99:// 返回的是扫描结果
				data.setClass(this, ScanResultActivity.class);
				data.putExtra("exam", exam);
				data.putExtra("pcWork", pcHomeWork);
				startActivity(data);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void turnToLessonActivity(Book book) {
		Intent in = new Intent(this, LessonsActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("book", book);
		in.putExtras(b);
		startActivity(in);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hides the error banner and reloads from the first page, which also clears the cached
		// table when the response succeeds.
		case R.id.upload_lessons:
			vsAlert.setVisibility(View.GONE);
			position = 0;
			getPhoneHomeWork();
			break;
		case R.id.home_homePage:
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.home_follow_practice:
			startActivity(new Intent(this, AllActivity.class));
			finish();
			break;
		case R.id.home_setting:
			startActivity(new Intent(this, SettingActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Switches the screen to the phone homework view and reloads from page 0.
	 */
	private void initMobileWork() {
		hw_lv.setVisibility(View.VISIBLE);
		tv_title.setText("手机作业");
		upload.setVisibility(View.VISIBLE);
		position = 0;
		getPhoneHomeWork();
	}

	HttpUtils httpUtils;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Rebuilds the visible list from the database. When rows were already shown, it re-reads and
	 * sorts them and shows the first min((position+1)*10, size) rows; otherwise it builds the
	 * adapter. getPhoneHomeWork calls this before incrementing position, so a fetch at position 1
	 * over 25 rows shows 20.
	 */
	private void initHomeWorks(boolean isShowToast) {
		if (!modles.isEmpty()) {
			modles = DbManage.getInstance(this).queryAllPhoneWorkModle(
					Integer.valueOf(AccentZSharedPreferences.getStuId(this)));
			Collections.sort(modles, Commutil.COMPARATOR_PhoneWorkModle);
			int endIndex = 0;
			if ((position + 1) * 10 < modles.size()) {
				endIndex = (position + 1) * 10;
			} else {
				endIndex = modles.size();
			}

			// If the list was already showing every cached row before this load, a load-more
			// (position > 0) found nothing new; isShowToast lets refreshAdapter skip the toast.
			if (currentDatas.size() == modles.size() && position > 0
					&& isShowToast) {
				ToastUtils.show(this, "没有更多数据了");
			}
			currentDatas = modles.subList(0, endIndex);
			homeWorkAdapter.addNewDatas(currentDatas);
			// With one page or less, the list is scrolled back to the top.
			if (currentDatas.size() <= 10) {
				hw_lv.getRefreshableView().smoothScrollToPosition(0);
			}
		} else {
			// First build. Online, the rows are paged like the branch above; offline, all cached
			// rows are shown because no later page can be fetched.
			modles = DbManage.getInstance(this).queryAllPhoneWorkModle(
					Integer.valueOf(AccentZSharedPreferences.getStuId(this)));
			if (Commutil.getNetWorkState(this) != 0) {
				Collections.sort(modles, Commutil.COMPARATOR_PhoneWorkModle);
				int i = 0;
				if ((position + 1) * 10 < modles.size()) {
					i = (position + 1) * 10;
				} else {
					i = modles.size();
				}
				currentDatas = modles.subList(0, i);
			} else {
				currentDatas = modles;
			}
			if (currentDatas != null && currentDatas.size() > 0) {
				homeWorkAdapter = new HomeWorkAdapter(this, this,
						currentDatas);
				homeWorkAdapter
						.setDownLoadLessonListener(new HomeWorkAdapter.HomeWorkDownLoadIPC() {

							@Override
							public void downLoadAllLesson(
									List<HWLessonDownLoad> allLesson) {
								// A null lesson list is reported to the user instead of opening
								// the download dialog.
								if (allLesson == null) {
									ToastUtils.show(ScoreManagerActivity.this,
											"作业数据有点问题，请联系客服");
								} else {
									// Whole-homework download: no single lesson is passed, and the
									// item flag is "itemOnclickNo".
									showHwDownDialog(allLesson, false, null,
											false, "itemOnclickNo");
								}
							}

							@Override
							public void isDownOrDownAll(
									List<HWLessonDownLoad> allLesson,
									HWLessonDownLoad singlesson,
									String isItemOnlick) {

								// Both the full list and the chosen lesson are needed; a
								// single-lesson download passes the adapter's item flag through
								// unchanged.
								if (allLesson == null || singlesson == null) {
									ToastUtils.show(ScoreManagerActivity.this,
											"作业数据有点问题，请联系客服");
								} else {
									showHwDownDialog(allLesson, true, singlesson,
											false, isItemOnlick);
								}
							}

							@Override
							public void saveAllNoGaryMaker(
									List<HWLessonDownLoad> allLesson) {
								// Saves the lessons with the value 0, then opens AllActivity with
								// the back icon enabled and fixed mode extras.
								SaveGetNoGreyMarkWorks(allLesson,
										0);
								Intent in = new Intent(ScoreManagerActivity.this,
										AllActivity.class);
								in.putExtra("backicon", true);
								in.putExtra("moren", "gendu");
								in.putExtra("adutions", false);
								startActivity(in);
							}
						});
				hw_lv.getRefreshableView().setAdapter(homeWorkAdapter);
			} else {
				String toastString = getResources().getString(
						R.string.network_anomalies);
				// No cached rows to show, so the network-anomaly text appears both as a toast and
				// as the banner.
				showErrorLayout(toastString);
			}
		}
	}

	/**
	 * Posts the list request for the current page; the callback stores the rows, rebuilds the list
	 * and advances position.
	 */
	protected void getPhoneHomeWork(){
		// Only a full refresh blocks with a progress dialog; paging relies on the pull indicator.
		if (position == 0) {
			ShowDialogUtil.showProress(this, "数据刷新中,请稍候......");
		}
		HashMap<String, String> postdata = new HashMap<String, String>();
		// Cumulative row count sent to the server: position 0 asks for 10, position 2 asks for 30.
		int dataCount = position * 10 + 10;
		// The command name, device, account details, "0" and the row count are packed into the
		// single msg parameter.
		String base64Str = CommonUtil.createSendInfo_app(
				this,
				new String[] {
						"42",
						AccentZSharedPreferences.getVersioncode(this)+"",
						"102",
						AccentZSharedPreferences.getMacAddress(this),
						"23h2",
						"2fd1",
						"getHomeWorks5PayV5",
						AccentZSharedPreferences.getDomain(this),
						AccentZSharedPreferences.getAlias(this),
						AccentZSharedPreferences.getUserPwd(this),
						"0",
						String.valueOf(dataCount)
						});
		postdata.put("msg", base64Str);
		String serverUrl;
		// A school-specific server from preferences takes precedence over the default endpoint;
		// both use the same path.
		if (AccentZSharedPreferences.getSchoolUrl(this) == null) {
			serverUrl = "http://api.example/webinterface/webcall.action";
		} else {
			serverUrl = AccentZSharedPreferences.getSchoolUrl(this) + "/webinterface/webcall.action";
		}
		MyLog.e("wxt", "请求链接:" + serverUrl);
		httpUtils.configCurrentHttpCacheExpiry(100);
		RequestParams params = new RequestParams();
		params.addBodyParameter("msg", base64Str);
		// Only params goes into the POST body; the response is handled on the main thread by the
		// callbacks.
		httpUtils.send(HttpRequest.HttpMethod.POST, serverUrl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// Every outcome ends the pull indicator and closes the progress dialog.
				hw_lv.onRefreshComplete();
				ToastUtils.show(ScoreManagerActivity.this, "获取手机作业失败,请重试");
				ShowDialogUtil.closeProgress();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hw_lv.onRefreshComplete();
				// An empty body, the literal "null" or an empty JSON array all count as failure,
				// and nothing is stored.
				if (TextUtils.isEmpty(responseInfo.result)
						|| responseInfo.result.equals("null")
						|| responseInfo.result.equals("[]")) {
					ToastUtils.show(ScoreManagerActivity.this, "获取手机作业失败,请重试");

				} else {
					PhoneWorkModleStatus phoneWorkStatus = Commutil
							.useJsonReader(responseInfo.result,
									PhoneWorkModleStatus.class);
					if (phoneWorkStatus == null
							|| phoneWorkStatus.status == null) {
						ToastUtils.show(ScoreManagerActivity.this, "获取手机作业失败,请重试");
					} else {
						// Status "0" is success. On a full refresh the phone_homework table is
						// cleared first, so rows no longer sent by the server disappear.
						if (phoneWorkStatus.status.equals("0")) {
							DbManage.getInstance(ScoreManagerActivity.this)
									.resetHomework();
							if (position == 0) {
								DbManage.getInstance(ScoreManagerActivity.this)
										.clearTableData("phone_homework");
							}
							List<PhoneWorkModle> phoneWorkModle = phoneWorkStatus.info;
							DbManage.getInstance(ScoreManagerActivity.this)
									.addBatchPhoneWorkModle(phoneWorkModle);
							initHomeWorks(true);
							if (phoneWorkModle.isEmpty()) {
								if (position == 0) {
									ToastUtils.show(ScoreManagerActivity.this,
											"您的老师还没有布置过手机作业!");
								} else {
									ToastUtils.show(ScoreManagerActivity.this,
											"已经没有更多作业!");
								}

							} else {
								ToastUtils.show(ScoreManagerActivity.this,
										"刷新成功");
							}
							// Advanced only here, so a failed or non-"0" load-more retries the
							// same page next time.
							position++;
						} else if (phoneWorkStatus.status.equals("4")) {
							ToastUtils.show(ScoreManagerActivity.this, "您暂时没有手机作业啦~");
						} else {
							ToastUtils.show(ScoreManagerActivity.this,
									"获取手机作业失败,请重试");
						}
					}

				}
				ShowDialogUtil.closeProgress();
			}
		});
	}

	/**
	 * Stores the exam and homework for onActivityResult, then opens the scanner only if the exam
	 * has at least one group.
	 */
	public void setExam(ExamBean exam, PcHomeWork pcHomeWorks) {
		this.exam = exam;
		this.pcHomeWork = pcHomeWorks;
		if (exam.allGroup == null || exam.allGroup.isEmpty()
				|| exam.allGroup.size() == 0) {
			ToastUtils.show(this, "当前试卷不支持答题卡扫描");
		} else {
			Intent i = new Intent(this, ScanningModeActivity.class);
			i.putExtra("code", 99);
			startActivityForResult(i, 99);
		}
	}

	/**
	 * Intentionally empty; refreshAdapter is the only refresh callback with a body.
	 */
	@Override
	public void refreshHworks() {

	}

	@Override
	public void refreshHworks(int j) {
	}

	/**
	 * Re-reads the cached list without the "no more data" toast.
	 */
	@Override
	public void refreshAdapter() {
		initHomeWorks(false);
	}

	/**
	 * Shows the text as a toast and in the alert banner; the upload button hides the banner again.
	 */
	private void showErrorLayout(String toastString) {
		Toast.makeText(getApplicationContext(), toastString, Toast.LENGTH_SHORT).show();
		tv_alertTitle.setText(toastString);
		tv_alertTitle.setVisibility(View.VISIBLE);
		vsAlert.setVisibility(View.VISIBLE);
	}

	/**
	 * Handle of the package download in progress; handlerCancel stops it and clears it.
	 */
	HttpHandler<File> handler;
	/**
	 * The one download dialog, created lazily and set to null when dismissed so the next show
	 * builds a fresh one.
	 */
	Dialog dialog;
	TextView tv_content;
	Button ldms_btn;
	Button vip_btn;
	LinearLayout loading_ing;
	RelativeLayout follow_dialog_first;
	TextView tv_dialog_title;
	TextView tv_loading_tishi;
	ImageView iv_close;

	ProgressBar my_progress;

	TextView tv_book;
	TextView tv_lesson;
	TextView tv_speed;

	/**
	 * Exam that the current download flow targets, set by getSverMd5 and goToDownTestHw before any
	 * task or download reads it.
	 */
	Exam needExam;
	/**
	 * Created on demand in onPostExecute and passed to the state 5 dialog when the server reports
	 * a repeated package fault.
	 */
	ExamInfo examInfo = null;

	/**
	 * Homework of the current download flow; supplies the book, exam id, titles and work type used
	 * by the task, download and database update.
	 */
	PcHomeWork needPcHomework;

	/**
	 * Asks the server for an exam package URL. The parameter layout is listed at goTellSever. The
	 * result decides whether to warn, wait, ask first or start downloading.
	 */
	public class GetExamUrlTask extends AsyncTask<String, Void, ExamUrl> {
		private ExamUrl examUrl;
		private String serverUrl;
		// 1：mp3时长有问题 2：md5值有问题
		private int erroe_status = 0;

		@Override
		protected void onPreExecute() {

			// Non-cancelable, so the user can't act on the list while the URL is fetched.
			ShowDialogUtil.showProressNotCancel(ScoreManagerActivity.this, "数据加载中..",
					false);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ExamUrl examUrl) {
			super.onPostExecute(examUrl);
			ShowDialogUtil.closeProgress();
			// Null means the request failed or its JSON couldn't be parsed.
			if (examUrl == null) {
				Toast.makeText(mContext, "下载失败，请稍后重试...", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (examInfo == null) {
					examInfo = new ExamInfo();
				}
				// Status "5" is a video exam, which the phone can't do; "8" is an exam that was
				// withdrawn.
				if (examUrl.status.equals("5")) {
					Toast.makeText(mContext, "手机暂不支持视频试卷，请在电脑上完成",
							Toast.LENGTH_SHORT).show();
				} else if (examUrl.status.equals("8")) {
					Toast.makeText(mContext, "试卷已下架，请选择其他试卷完成",
							Toast.LENGTH_SHORT).show();

				} else {
					// 试卷已下载，但需要二次更新
					if (erroe_status == 1 || erroe_status == 2) {
						showDialogDownTestHw(5, examInfo, needExam);
					} else {
						// Local object that shadows the examInfo field and is filled from the
						// fresh URL response.
						ExamInfo examInfo = new ExamInfo();
						examInfo.examUrl = examUrl.examUrl;
						examInfo.downloading = 1;
						examInfo.studentId = AccentZSharedPreferences.getStuId(ScoreManagerActivity.this);
						examInfo.bookId = needPcHomework.bookId;
						examInfo.examId = needPcHomework.examId;
						examInfo.examUrlModle = examUrl;
						examInfo.isBackUp = examUrl.isBackUp;
						// errrorCase is non-empty only when a reload is pending. The dialog is
						// already on screen from reloadExamZip, so the download starts at once; a
						// first download (goToDownTestHw clears errrorCase) asks with state 0.
						if (errrorCase.equals("flie_not_exit") || errrorCase.equals("md5_error") || errrorCase.equals("mp3_time_error")) {
							goToDowning(examInfo, needExam);
						} else {
							showDialogDownTestHw(0, examInfo, needExam);
						}

					}
				}
			}
		}

		@Override
		protected ExamUrl doInBackground(String... params) {
			try {

				CommHttpClientUtil httpUtil = new CommHttpClientUtil(60);
				HashMap<String, String> postdata = new HashMap<String, String>();
				// Example: error case "md5_error" with isBackupUsed "1" gives erroe_status 2; the
				// same error with isBackupUsed "0" leaves it at 0.
				if (params[7].equals("1")) {
					if (params[6].equals("md5_error")) {
						erroe_status = 2;
					} else if (params[6].equals("mp3_time_error")) {
						erroe_status = 1;
					} else {
						erroe_status = 0;
					}
				}
				Log.e("WXT", "类名===GetExamUrlTask===方法名===doInBackground: "
						+ erroe_status);
				Log.e("WXT", "类名===GetExamUrlTask===方法名===doInBackground: "
						+ params[6]);
				// Sends domain, student, work type, book and exam (params 0 to 4), then
				// erroe_status and "0"; params 5 and 7 are not sent.
				String base64Str = CommonUtil.createSendInfo(
						ScoreManagerActivity.this.mContext,
						new String[] {
								"42",
								AccentZSharedPreferences
										.getVersioncode(ScoreManagerActivity.this.mContext) + "",
								"102",
								AccentZSharedPreferences.getMacAddress(ScoreManagerActivity.this.mContext),
								"23h2",
								"2fd1",
								"getExamUrlV4",
								params[0],
								params[1],
								params[2],
								params[3],
								params[4],
								erroe_status+"",
								"0"
								});

				if (AccentZSharedPreferences.getSchoolUrl(mContext) == null) {
					serverUrl = "http://api.example/webinterface/webcall.action";
				} else {
					serverUrl = AccentZSharedPreferences.getSchoolUrl(mContext)
							+ "/webinterface/webcall.action";
				}
				postdata.put("msg", base64Str);
				httpUtil.makeHTTPRequest(serverUrl, postdata, null,
						new CommHttpClientUtil.OnResponseReceivedListener() {

							@Override
							public void onResponseReceived(String response,
									int requestID) {
								Utils.Loge(getClass(), response);
								try {
									Gson gson = new Gson();
									Type type = new TypeToken<ExamUrl>() {
									}.getType();
									examUrl = gson.fromJson(response, type);
									// A reload caused by a bad package marks the URL as backup, so
									// goToDowning chooses examUrlBackup.
									if (params[6].equals("md5_error")
											|| params[6].equals("mp3_time_error")) {
										examUrl.isBackUp = 1;

									}
								} catch (Exception e) {

								}
							}
						}, 1);
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("wxt", e.getMessage()+"");
			}
			return examUrl;
		}

	}

	/**
	 * Most recently started URL task; each start replaces it with a new instance, since an
	 * AsyncTask runs only once.
	 */
	GetExamUrlTask mGetExamUrlTask;
	String md5 = "";
	/**
	 * Why the package is being fetched again: "", "flie_not_exit", "md5_error" or
	 * "mp3_time_error". It decides the backup flag in state 4 and the immediate download in
	 * onPostExecute.
	 */
	String errrorCase = "";

	/**
	 * Checks the local zip against the server's MD5 and then opens, reloads or blocks the exam.
	 * The return value is always false; the real outcome comes through the callbacks.
	 */
	public boolean getSverMd5(final ExamInfo examInfos, final Exam exam,
			final PcHomeWork pc) {
		boolean flag = false;
		needPcHomework = pc;
		needExam = exam;
		String base64Str = CommonUtil.createSendInfo(this, new String[] {
				"42",
				AccentZSharedPreferences.getVersioncode(this)+ "",
				"102",
				AccentZSharedPreferences.getMacAddress(this),
				"23h2",
				"2fd1",
				"getExamMD5",
				exam.examId 
				});
		String url;
		if (AccentZSharedPreferences.getSchoolUrl(this) == null) {
			url = "http://api.example/webinterface/webcall.action";
		} else {
			url = AccentZSharedPreferences.getSchoolUrl(this) + "/webinterface/webcall.action";
		}
		url += "?msg=" + base64Str;
		// Cache expiry is set to 0 for this and later requests, so a stale MD5 answer is never
		// reused.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				ShowDialogUtil.showProressNotCancel(ScoreManagerActivity.this, "数据加载中...",
						false);
				super.onStart();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// When the MD5 can't be fetched, the local package is opened as it is and
				// validated there.
				showDialogTestHw(examInfos, exam, pc);
				ShowDialogUtil.closeProgress();

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					String status = jsonObject.getString("status");

					if ("0".equals(status)) {
						md5 = jsonObject.getString("MD5");
						// Both hashes are upper-cased, so hex case can't cause a mismatch.
						md5 = md5.toUpperCase();
						MyLog.i("TAG_MD5", "从服务器获取的试卷包md5值 = " + md5);
						// 判断试卷包MD5值是否相同
						String filePath_examZip = examInfos.examDir
								+ examInfos.examName;
						MyLog.i("TAG_MD5", "SD卡中试卷包的路径 = " + filePath_examZip);
						File file_examZip = new File(filePath_examZip);
						if (file_examZip.exists()) {
							// 获取本地试卷包的md5值
							String md5_exam = Commutil
									.getFileMD5String(file_examZip);
							md5_exam = md5_exam.toUpperCase();
							MyLog.i("TAG_MD5", "SD卡中试卷包的MD5值 = " + md5_exam);
							Log.e("WXT", "类名===TestDownLoadActivity===方法名===onSuccess: "
									+ exam.isBackupUsed + "isback==="
									+ examInfos.isBackUp);
							if (md5.equals(md5_exam)) {
								showDialogTestHw(examInfos, exam, pc);
							} else {
								// The backup copy was already used and still doesn't match, so the
								// record is cleared, the server is told, and the user is asked to
								// wait (state 5).
								if (exam.isBackupUsed == 1) {
									goClearStatusAndTellServece(exam,
											"md5_error", pc);
									errrorCase = "md5_error";
									ExamInfoManage
											.get(ScoreManagerActivity.this).mDatabaseHelper
											.deleteExamInfo(AccentZSharedPreferences
													.getStuId(ScoreManagerActivity.this),
													pc.bookId,
													exam.examId);
									showDialogDownTestHw(5, examInfos,
											needExam);

								} else {
									// First mismatch: the reload will fetch the backup URL,
									// because errrorCase is "md5_error".
									errrorCase = "md5_error";
									reloadExamZip("md5_error", exam, pc,
											examInfos);

								}
							}
						} else {

							// 下载新文件
							errrorCase = "flie_not_exit";
							// No zip on disk, so a plain reload is offered; the URL stays primary
							// unless the exam was already flagged backup.
							reloadExamZip("flie_not_exit", exam, pc, examInfos);
						}
					} else {
						// A non-"0" status skips the check and opens the local package.
						showDialogTestHw(examInfos, exam, pc);
						// getMd5 fail
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any JSON or file error ends here. The progress dialog is closed after the
					// try either way.
					ToastUtils.show(ScoreManagerActivity.this, "获取试卷信息失败，请重试");
				}
				ShowDialogUtil.closeProgress();
			}
		});
		return flag;
	}

	protected void showDialogTestHw(final ExamInfo examInfo, final Exam exam,
			PcHomeWork pc) {
		// The unzip result is stored in a static field that is read below; a nonzero value is
		// treated as a damaged package.
		TestDownLoadAdapter.isUnzipSucess = ZipUtils.unzip(examInfo.examDir
				+ examInfo.examName, examInfo.examDir);
		// Work type "4" has no audio; other types need a 0.mp3 that checkMp3 scores above 0, or
		// the package is reloaded.
		if ("4".equals(pc.worktype)
				|| Commutil.checkMp3(examInfo.examDir + "0.mp3") > 0) {
			parseData(examInfo, exam, pc);
			if (mExamContent == null) {
				reloadExamZip("md5_error", exam, pc, examInfo);
				return;
			}
			// Byte size of the local 0.mp3 against the size in exam.xml. Example: "102400" against
			// a 102399-byte file is a mismatch.
			if (!mExamContent.mp3Size.equals("")
					&& !"4".equals(pc.worktype)) {
				long lengthloal = new File(examInfo.examDir + "0.mp3")
						.length();
				long lengthSver = 0;
				try {
					if (!mExamContent.mp3Size.equals("")) {
						lengthSver = Long.parseLong(mExamContent.mp3Size);
					} else {
						lengthSver = 0;
					}
				} catch (Exception e) {

				}

				if (lengthloal != lengthSver) {
					// 检查mp3时长不对 时间问题
					if (exam.isBackupUsed == 1) {
						goClearStatusAndTellServece(exam, "mp3_time_error", pc);
						// Duration 1 is Toast.LENGTH_LONG.
						Toast.makeText(getApplicationContext(), "时间问题mp3Size", 1)
								.show();
						MyDialogUtils
								.showOneBtnDialog(ScoreManagerActivity.this, "试卷包异常，请稍等几分钟后下载重试",
										null, false);
					} else {
						reloadExamZip("mp3_time_error", exam, pc, examInfo);
					}
					return;

				}
			}
			// Group types 1, 4, 5, 6 and 7 are the only ones accepted; the first other type stops
			// with a toast.
			if (mExamContent.group != null) {
				String grouptype = null;
				for (int i = 0; i < mExamContent.group.size(); i++) {
					grouptype = mExamContent.group.get(i).groupType;
					if (Integer.parseInt(grouptype) == 1 || Integer.parseInt(grouptype) == 4
							|| Integer.parseInt(grouptype) == 5
							|| Integer.parseInt(grouptype) == 6
							|| Integer.parseInt(grouptype) == 7) {

					} else {
						Toast.makeText(ScoreManagerActivity.this,
								"暂不支持该试卷，请在网站端练习", Toast.LENGTH_LONG).show();
						return;
					}
				}

				// 暂不支持答题卡试卷
				if ("1".equals(mExamContent.isAnswerCard)) {
					Toast.makeText(this, "暂不支持答题卡试卷，请在网站端完成",
							Toast.LENGTH_LONG).show();

					return;
				}

				// Each supported work type opens its own practice activity and finishes this one;
				// any other type does nothing.
				if (TextUtils.equals(pc.worktype, "1")) {
					// 复读
					Intent playbackIntent = new Intent(
							ScoreManagerActivity.this,
							PlaybacktestActivity.class);
					playbackIntent.putExtra("type_exam_content", mExamContent);
					playbackIntent.putExtra("type_event_content", mEventContent);
					playbackIntent.putExtra("exam_book_content",pc.bookname);
					startActivity(playbackIntent);
					finish();
				} else if (TextUtils.equals(pc.worktype, "2")) {
					// 口语
					if (mEventContent == null || mEventContent.times == null
							|| mEventContent.times.isEmpty()) {
						ToastUtils.show(this, "试卷内容出错，请联系客服");
						return;
					}
					Intent speak = new Intent(ScoreManagerActivity.this,
							TestRecordActivity.class);
					speak.putExtra("type_exam_content", mExamContent);
					speak.putExtra("type_event_content", mEventContent);
					speak.putExtra("exam_book_content",pc.bookname);
					startActivity(speak);
					finish();
				} else if (TextUtils.equals(pc.worktype, "4")) {
					// 朗读
					File txtFile = new File(mExamContent.examDir + "/0.txt");
					File examFile = new File(mExamContent.examDir + "/exam.xml");
					if (txtFile.exists() && examFile.exists()) {
						Intent intent = new Intent(ScoreManagerActivity.this,
								ReadActivity.class);
						intent.putExtra("type_exam_content", mExamContent);
						intent.putExtra("exam_book_content",pc.bookname);
						startActivity(intent);
						finish();
					} else {
						reloadExamZip("md5_error", exam, pc, examInfo);
					}

				}
			} else {
				// No groups means the package is unusable; the local record is deleted, so the
				// next open downloads it again.
				ToastUtils.show(this, "试卷无效，请重新下载");
				if (TestDownLoadAdapter.isUnzipSucess != 0) {
					ToastUtils.show(this, "试卷包被损坏，请重新下载");
				}
				ExamInfoManage.get(this).mDatabaseHelper.deleteExamInfo(
						AccentZSharedPreferences.getStuId(this), pc.bookId,
						exam.examId);
			}

		} else {
			reloadExamZip("md5_error", exam, pc, examInfo);
		}

	}

	/**
	 * Exceptions are swallowed. If parsing throws, mExamContent and mEventContent are set to
	 * null.
	 */
	private void parseData(ExamInfo examInfo, Exam exam, PcHomeWork pc) {
		try {
			mExamContent = XmlParseUtils.parseExam(examInfo.examDir + "exam.xml");
			mEventContent = XmlParseUtils.parseEvent(examInfo.examDir
					+ "event.xml");
			// Homework id and folder are copied into the content object handed to the practice
			// activity.
			mExamContent.homeWorkId = pc.id;
			mExamContent.examDir = examInfo.examDir;
		} catch (Exception e) {
			e.printStackTrace();
			mExamContent = null;
			mEventContent = null;
		}
	}

	/**
	 * Asks the server for a fresh URL while reporting errs. Index 5 carries the list page counter
	 * field.
	 */
	public void goTellSever(Exam exam, String errs, PcHomeWork pc) {
		mGetExamUrlTask = new GetExamUrlTask();
		// 参数 0:domain, 1:studentId, 2:worktype, 3:bookId, 4:examId, 5:position,
		// 6:error_case, 7:isBackupUsed
		mGetExamUrlTask
				.execute(new String[] {
						AccentZSharedPreferences.getDomain(mContext),
						AccentZSharedPreferences.getStuId(mContext),
						pc.worktype, pc.bookId, exam.examId, position + "",
						errs, exam.isBackupUsed + "" });
	};

	/**
	 * Deletes the local record before reporting, so the package isn't treated as downloaded while
	 * the server responds.
	 */
	private void goClearStatusAndTellServece(Exam exam, String error_case,
			PcHomeWork pc) {
		ExamInfoManage
				.get(this)
				.mDatabaseHelper
				.deleteExamInfo(
						AccentZSharedPreferences.getStuId(this),
						pc.bookId,
						exam.examId);
		goTellSever(exam, error_case, pc);

	}

	/**
	 * Remembers the reason for the reload, forgets the local package record and offers a
	 * re-download (state 4).
	 */
	private void reloadExamZip(String error_case, Exam exam, PcHomeWork pc,
			ExamInfo examInfo) {
		errrorCase = error_case;
		// 删除数据库记录，然后提示重新下载
		ExamInfoManage
				.get(this)
				.mDatabaseHelper
				.deleteExamInfo(
						AccentZSharedPreferences.getStuId(this),
						pc.bookId,
						exam.examId);
		showDialogDownTestHw(4, examInfo, exam);
	}

	/**
	 * Starts a fresh download for a homework. Clearing errrorCase makes onPostExecute ask first
	 * (state 0), and error case "0" keeps erroe_status at 0.
	 */
	public void goToDownTestHw(Exam exam, PcHomeWork pc) {
		needPcHomework = pc;
		needExam = exam;
		errrorCase = "";
		mGetExamUrlTask = new GetExamUrlTask();
		// 参数 0:domain, 1:studentId, 2:worktype, 3:bookId, 4:examId, 5:position,
		// 6:error_case, 7:isBackupUsed
		mGetExamUrlTask
				.execute(new String[] {
						AccentZSharedPreferences.getDomain(mContext),
						AccentZSharedPreferences.getStuId(mContext),
						pc.worktype, pc.bookId, exam.examId, position + "",
						"0", "" + exam.isBackupUsed });
	};

	// 更新本地数据库的试卷数据
	private void updateLocalExamInfo(ExamInfo examInfos, String id) {
		boolean b = ExamInfoManage.get(mContext).mDatabaseHelper.hasExamInfo(
				AccentZSharedPreferences.getStuId(mContext), needPcHomework.bookId, id);
		if (b) {
			ExamInfoManage.get(mContext).mDatabaseHelper.updateExamInfo(
					AccentZSharedPreferences.getStuId(mContext), needPcHomework.bookId, id,
					examInfos);
		} else {
			ExamInfoManage.get(mContext).mDatabaseHelper
					.insertExamInfo(examInfos);
		}
		// 修改作业下载状态
		DbManage.getInstance(mContext).updateUnDownloadForExam(
				needPcHomework.bookId, id, DbManage.DOWNLOAD_STATUS, examInfos.examDir);
	}

	/**
	 * Setting dialog to null makes the next showDialogDownTestHw build a new dialog and look its
	 * views up again.
	 */
	private void DissMissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Sets the shared dialog up for a state: 0 asks, 2 done, 3 failed, 4 corrupt re-download, 5
	 * wait and retry later. Views are looked up only when not showing, so download callbacks
	 * switch states on the same open dialog. Listeners are replaced on every call to capture the
	 * new state.
	 */
	private void showDialogDownTestHw(final int state,
			final ExamInfo examinfo, final Exam exam) {
		if (dialog == null) {
			dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.hwork_download_dialog);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		}
		if (!dialog.isShowing()) {
			tv_content = (TextView) dialog.findViewById(R.id.tv_content);
			tv_dialog_title = (TextView) dialog
					.findViewById(R.id.tv_dialog_title);
			ldms_btn = (Button) dialog.findViewById(R.id.ldms_btn);
			vip_btn = (Button) dialog.findViewById(R.id.vip_btn);
			loading_ing = (LinearLayout) dialog.findViewById(R.id.loading_ing);
			follow_dialog_first = (RelativeLayout) dialog
					.findViewById(R.id.follow_dialog_first);
			tv_loading_tishi = (TextView) dialog
					.findViewById(R.id.tv_loading_tishi);
			iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
			my_progress = (ProgressBar) dialog.findViewById(R.id.my_progress);
			tv_book = (TextView) dialog.findViewById(R.id.tv_book);
			tv_lesson = (TextView) dialog.findViewById(R.id.tv_lesson);
			tv_speed = (TextView) dialog.findViewById(R.id.tv_speed);
		}
		if (state == 0) { // 询问是否下载
			loading_ing.setVisibility(View.GONE);
			tv_loading_tishi.setVisibility(View.GONE);
			follow_dialog_first.setVisibility(View.VISIBLE);
			tv_dialog_title.setVisibility(View.VISIBLE);
			tv_content.setVisibility(View.VISIBLE);
			iv_close.setVisibility(View.GONE);
			ldms_btn.setText("下载");
			vip_btn.setText("取消");
			tv_content.setText("是否下载本条作业？");
			// Gravity 17 is Gravity.CENTER.
			tv_content.setGravity(17);

		} else if (state == 2) { // 下载完成
			// 隐藏加载图标
			tv_loading_tishi.setVisibility(View.INVISIBLE);
			loading_ing.setVisibility(View.GONE);
			tv_content.setGravity(17);
			tv_content.setText("已完成下载，现在可以去做作业了！");
			iv_close.setVisibility(View.INVISIBLE);
			follow_dialog_first.setVisibility(View.VISIBLE);
			tv_content.setVisibility(View.VISIBLE);
			ldms_btn.setText("去做作业");
			vip_btn.setText("取消");

		} else if (state == 3) { // 下载失败
			tv_loading_tishi.setVisibility(View.INVISIBLE);
			loading_ing.setVisibility(View.GONE);
			tv_content.setGravity(17);
			tv_content.setText("下载失败，请重新下载！");
			iv_close.setVisibility(View.INVISIBLE);
			follow_dialog_first.setVisibility(View.VISIBLE);
			tv_content.setVisibility(View.VISIBLE);
			ldms_btn.setText("重新下载");
			vip_btn.setText("取消");
		} else if (state == 4) { // 重新下载
			loading_ing.setVisibility(View.GONE);
			tv_loading_tishi.setVisibility(View.GONE);
			follow_dialog_first.setVisibility(View.VISIBLE);
			tv_dialog_title.setVisibility(View.VISIBLE);
			tv_content.setVisibility(View.VISIBLE);
			iv_close.setVisibility(View.GONE);
			tv_content.setGravity(17);
			tv_content.setText("试卷包异常，请重新下载");
			ldms_btn.setText("重新下载");
			vip_btn.setText("取消");

		} else if (state == 5) {
			// State 5 ends the reload flow, so a later URL result won't start a download on its
			// own.
			errrorCase = "";
			loading_ing.setVisibility(View.GONE);
			tv_loading_tishi.setVisibility(View.GONE);
			follow_dialog_first.setVisibility(View.VISIBLE);
			tv_dialog_title.setVisibility(View.VISIBLE);
			tv_content.setVisibility(View.VISIBLE);
			iv_close.setVisibility(View.GONE);
			tv_content.setGravity(17);
			tv_content.setText("试卷包异常，请稍等几分钟后下载重试");
			ldms_btn.setText("确定");
			vip_btn.setText("取消");
		}
		ldms_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (state == 0) {
					goToDowning(examinfo, exam);
				} else if (state == 2) {
					// After a download, the same MD5 check runs before the exam opens.
					DissMissDialog();
					getSverMd5(examinfo, exam, needPcHomework);
				} else if (state == 3) {
					goToDowning(examinfo, exam);
				} else if (state == 4) {

					// A bad hash or audio size means the backup URL is wanted; a missing file
					// keeps the primary URL.
					if (errrorCase.equals("md5_error")
							|| errrorCase.equals("mp3_time_error")) {
						examinfo.isBackUp = 1;
					} else {
						examinfo.isBackUp = 0;
					}

					mGetExamUrlTask = new GetExamUrlTask();
					mGetExamUrlTask
							.execute(new String[] {
									AccentZSharedPreferences.getDomain(mContext),
									AccentZSharedPreferences.getStuId(mContext),
									needPcHomework.worktype,
									needPcHomework.bookId, exam.examId,
									position + "", errrorCase,
									exam.isBackupUsed + "" });
				} else if (state == 5) {
					DissMissDialog();
				}
			}
		});

		// Closing during a download cancels the transfer before dismissing.
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				handlerCancel();
				DissMissDialog();
			}
		});

		vip_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Dismisses without cancelling anything; in states other than the download view no
				// transfer is running.
				DissMissDialog();
			}
		});
		dialog.show();
	}

	/**
	 * Saves the package to <sdcard>/velranex/exam/<stuId>/<bookId>/<examId>/<examId>.zip. The
	 * backup URL is used if either the record or the exam is flagged.
	 */
	private void goToDowning(final ExamInfo examinfo, final Exam exam) {
		// 显示加载图标和进度条
		loading_ing.setVisibility(View.VISIBLE);
		tv_loading_tishi.setVisibility(View.VISIBLE);
		iv_close.setVisibility(View.VISIBLE);
		tv_loading_tishi.setVisibility(View.GONE);
		follow_dialog_first.setVisibility(View.GONE);
		tv_dialog_title.setVisibility(View.GONE);
		tv_content.setVisibility(View.GONE);
		// Book and lesson labels come from needPcHomework, and the count is fixed at "1/1" because
		// a single package is fetched.
		tv_book.setText(needPcHomework.bookname);
		tv_lesson.setText(needPcHomework.title);
		tv_speed.setText("1/1");
		String examNameTemp;

		examNameTemp = needPcHomework.examId + ".zip";
		if (!FileOperateUtils.hasSdcard()) {
			ToastUtils.show(mContext, "您手机没有sd卡");
			return;
		} else {
			String examDir = Environment.getExternalStorageDirectory()
					+ "/velranex/exam/"
					+ AccentZSharedPreferences.getStuId(mContext) + "/"
					+ needPcHomework.bookId + "/"
					+ needPcHomework.examId + "/";
			examinfo.examDir = examDir;
			examinfo.examName = examNameTemp;
			// 本地保存路径
			String localPath = examDir + examinfo.examName;
			Log.e("WXT", "类名===ScoreManagerActivity===方法名===goToDowning:  =="
					+ examinfo.isBackUp);
			Log.e("WXT", "类名===ScoreManagerActivity===方法名===goToDowning:  =="
					+ exam.isBackupUsed);
			String downUrl = null;
			// The backup URL wins if either flag is set, for example isBackUp 1 from a reload with
			// a bad hash.
			if (examinfo.isBackUp == 1 || exam.isBackupUsed == 1) {
				downUrl = examinfo.examUrlModle.examUrlBackup;
			} else {
				downUrl = examinfo.examUrlModle.examUrl;
			}
			Log.i("下载考试包的路径", downUrl);
			Log.i("下载包存的路径", examDir);
			Log.i("下载包存的路径==", examinfo.examDir);
			// Downloads straight to localPath with autoResume and autoRename off; the callbacks
			// drive the dialog.
			handler = httpUtils.download(downUrl, localPath, false, false,
					new RequestCallBack<File>() {

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							super.onLoading(total, current, isUploading);
							// 更新进度条的刻度
							int len = (int) ((double) current / total * 100);
							my_progress.setProgress(len);
						}

						@Override
						public void onFailure(HttpException e, String s) {
							// On failure the handle is dropped and the dialog switches to state 3,
							// whose button downloads again.
							handlerCancel();
							showDialogDownTestHw(3, examinfo, exam);
						}

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							handlerCancel();
							examinfo.downloading = 0;
							examinfo.downloaded = 1;
							// Once a backup copy is downloaded, the exam is flagged, so a later
							// mismatch takes the clear-and-wait path instead of another reload.
							if (examinfo.isBackUp == 1) {
								exam.isBackupUsed = 1;
							}
							updateLocalExamInfo(examinfo,
									needPcHomework.examId);
							showDialogDownTestHw(2, examinfo, exam);
						}

					});
		}
	}

	/**
	 * Called from both download callbacks and from the close button, so the handle never points at
	 * a finished or stopped transfer.
	 */
	private void handlerCancel() {
		if (handler != null) {
			handler.cancel();
			handler = null;
		}
	}

}
