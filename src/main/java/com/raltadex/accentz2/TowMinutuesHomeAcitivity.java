/*
 * Home screen for two-minute word practice; its mode is chosen by the "fromkinde" intent extra. On
 * each start it checks for a stored password and then requests the learner's stats, or shows a
 * guest dialog. onNetSuccess dispatches on the request tag: it fills the stats, opens book or
 * word-list pickers whose choices persist in AccentZSharedPreferences, or handles a challenge
 * reply. The screen switches between a normal mode (pick a book and lesson, then practise) and a
 * challenge mode, in which mChallenges and its label list mChallengIdesAfter stay aligned and the
 * entry at mCurrentIndex is acted on. The pre-challenge selection is saved as a JSON snapshot and
 * restored once the challenge ends.
 */
package com.raltadex.accentz2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.adapter.DialogAdapter;
import com.raltadex.accentz2.adapter.DialogAdapterChanllge;
import com.raltadex.accentz2.adapter.DialogWordBookAdapter;
import com.raltadex.accentz2.data.result.HttpUtil;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.model.Challenge;
import com.raltadex.accentz2.model.EventBusMode;
import com.raltadex.accentz2.model.PayInfoModle;
import com.raltadex.accentz2.model.PersonWordMess;
import com.raltadex.accentz2.model.TwoMinutesCiBiao;
import com.raltadex.accentz2.model.WordBook;
import com.raltadex.accentz2.task.GetPushMessageTask;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.BitmapUtil;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.homework.longtime.ui.SynthesizeReviewActivity;
import com.raltadex.im.db.DbManage;
import com.raltadex.im.db.MsgDbHelper;
import com.raltadex.im.model.MsgUpdate;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.pps.util.DensityUtil;
import com.raltadex.ycode.bean.MyJsonResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

/**
 * The four buttons found by hand are routed to onClick. Every other click comes through the
 * injector into onViewClicked.
 */
public class TowMinutuesHomeAcitivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The injector fills these fields and reset nulls them again. Use them only while the activity
	 * is bound.
	 */
	@InjectView(R.id.arrows_imgView_2)
	ImageView arrowsImgView2;
	@InjectView(R.id.back_imgView)
	ImageView backImgView;
	@InjectView(R.id.book_reLayout)
	RelativeLayout bookReLayout;
	@InjectView(R.id.cibiao_reLayout)
	RelativeLayout cibiaoReLayout;
	@InjectView(android.support.design.R.id.line1)
	View line1;
	@InjectView(R.id.ll_home_vs)
	LinearLayout llHomeVs;
	@InjectView(R.id.myDanci_newMsg_tView)
	TextView myDanciNewMsgTView;
	@InjectView(R.id.myDanci_reLayout)
	RelativeLayout myDanciReLayout;
	@InjectView(R.id.myDanci_studentVocabularyTest_reLayout)
	RelativeLayout myDanciStudentVocabularyTestReLayout;
	@InjectView(R.id.myDanci_studentVocabularyTest_space_TextView)
	TextView myDanciStudentVocabularyTestSpaceTextView;
	@InjectView(R.id.right_tView)
	TextView rightTView;
	@InjectView(R.id.rl_1_up)
	RelativeLayout rl1Up;
	@InjectView(R.id.rl_2_low)
	RelativeLayout rl2Low;
	@InjectView(R.id.selectBook_linLayout)
	LinearLayout selectBookLinLayout;
	@InjectView(R.id.study_days_tView)
	TextView studyDaysTView;
	@InjectView(R.id.title_textView)
	TextView titleTextView;
	@InjectView(R.id.userName_tView)
	TextView userNameTView;

	private ImageView back;
	private TextView my_et_cibiao;
	private TextView my_et_cibiao_book;
	private Button iv_start_leanrn, iv_start_run;
	private Intent intent;
	private PayInfoModle payInfoModle;
	private View.OnClickListener onconfirm;
	/**
	 * This field is static so that the static MyHandler can reach the image without holding the
	 * activity. A newer instance of this screen overwrites it, and onDestroy nulls it.
	 */
	private static ImageView person_touxiang;
	private TextView tv_my_danci_count, tv_my_practice_danci_cont,
			tv_my_higest_score, tv_outherheihts, my_heightsScore, tv_myheihts, others_heightsScore;
	private ImageView iv_my_danci;

	/**
	 * Values used below: 2 selects the per-kind preference keys and the auto-study book list; 2 or
	 * 3 switch the placeholders to their review wording; 4 hides the run button and forces normal
	 * mode; 1 or 4 refresh the web view on destroy.
	 */
	private int intExtra;// 判断2分钟没背单词还是考试复习状态
	private boolean isTrainingCamp;// 判断是不是封闭上课集训营
	private String userid = "";
	private String domain = "";
	private String headurl = "";
	/**
	 * Decides whether tapping the word-list row shows the challenge picker or fetches lessons.
	 */
	private boolean isChallenge = false;
	private LinearLayout mNormalRelative, mChangerRelative;
	private Button mAgreeBtn, mDisAgreeBtn;
	/**
	 * Holds one display label per entry of mChallenges, in the same order. Every reordering must
	 * be applied to both lists.
	 */
	private List<String> mChallengIdesAfter = new ArrayList<>();
	private ArrayList<Challenge> mChallenges = new ArrayList<>();
	/**
	 * Every write in this class sets this to 0; the chosen challenge is moved to the front of the
	 * list instead.
	 */
	private int mCurrentIndex = 0;
	private PersonWordMess personMesses = null;
	/**
	 * The status last sent with getInviteResult. The value "1" makes the reply return the screen
	 * to normal mode.
	 */
	private String selectPKStatus;
	/**
	 * Intent extra key. The challenge whose demandId matches it is moved to the front.
	 */
	public static final String CURRENT_CHALLENGE_PK_ID = "current_challenge_pk_id";
	private MsgDbHelper dbHelper;

	/**
	 * Created on the first onResume only, so the avatar is downloaded once per instance.
	 */
	Thread bmpThread;
	/**
	 * From the "haveLongReview" extra. The value 1 shows the long-review row rl2Low in
	 * showTopLayout.
	 */
	private int isShowLongView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags are read before initView because initView calls showTopLayout, which depends
		// on isShowLongView, and it hides the run button when intExtra is 4. The kind is also
		// stored on the application, where saveSelectCiBiao and getSelectCiBiao read it.
		isTrainingCamp = AccentZSharedPreferences
				.getCourseTaskState(TowMinutuesHomeAcitivity.this);
		intExtra = getIntent().getIntExtra("fromkinde", 0);
		isShowLongView = getIntent().getIntExtra("haveLongReview", 0);
		AccentZApplication.getInstance().setTowmintWordKind(intExtra);
		initView();
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.towminutueshome);
	}

	@Override
	public void initBundleData() {

	}

	@Override
	public void initWeight() {
		person_touxiang = (ImageView) findViewById(R.id.person_touxiang);

		tv_my_danci_count = (TextView) findViewById(R.id.tv_my_danci_count);
		tv_my_practice_danci_cont = (TextView) findViewById(R.id.tv_my_practice_danci_cont);
		tv_my_higest_score = (TextView) findViewById(R.id.tv_my_higest_score);
		tv_outherheihts = (TextView) findViewById(R.id.tv_outherheihts);
		my_heightsScore = (TextView) findViewById(R.id.my_heightsScore);
		tv_myheihts = (TextView) findViewById(R.id.tv_myheihts);
		others_heightsScore = (TextView) findViewById(R.id.others_heightsScore);
		my_et_cibiao = (TextView) findViewById(R.id.my_et_cibiao);
		my_et_cibiao_book = (TextView) findViewById(R.id.my_et_cibiao_book);

		// The leaderboard link is shown only when the stored flag is set.
		if (AccentZSharedPreferences
				.getIsRankShow(getApplicationContext())) {
			rightTView.setVisibility(View.VISIBLE);
			rightTView.setText("社区标兵");
		} else {
			rightTView.setVisibility(View.GONE);
		}
		titleTextView.setText(getString(R.string.twominutes_word));
		back = (ImageView) findViewById(R.id.back_imgView);
		iv_start_leanrn = (Button) findViewById(R.id.iv_start_leanrn);
		iv_start_run = (Button) findViewById(R.id.iv_start_run);
		mNormalRelative = (LinearLayout) findViewById(R.id.nomal_relative);
		mChangerRelative = (LinearLayout) findViewById(R.id.challenge_relative);
		mAgreeBtn = (Button) findViewById(R.id.iv_start_agree);
		mDisAgreeBtn = (Button) findViewById(R.id.iv_start_disagree);
		userNameTView.setText(AccentZSharedPreferences
				.getStuName(TowMinutuesHomeAcitivity.this));

		if (AccentZSharedPreferences
				.getIsSquareShow(getApplicationContext())) {
			llHomeVs.setVisibility(View.VISIBLE);
		}
		else {
			llHomeVs.setVisibility(View.GONE);
		}
	}


	private void showTopLayout() {
		String showCishuikind = AccentZSharedPreferences
				.getValueble(TowMinutuesHomeAcitivity.this);
		// Four layouts. If the stored value is not "1" and there is no long review, the test row
		// is hidden and the spacer is 40dp; the other rows keep their layout defaults. For "1"
		// with haveLongReview 0, the test row and rl1Up show, while line1 and rl2Low hide. The
		// last branch is for a value other than "1" with a long review: rl1Up hides and rl2Low
		// shows.
		if (!"1".equals(showCishuikind) && isShowLongView!=1) {
			myDanciStudentVocabularyTestReLayout
					.setVisibility(View.GONE);
			myDanciStudentVocabularyTestSpaceTextView
					.getLayoutParams().height = DensityUtil
					.dip2px(this, 40);

		} else if("1".equals(showCishuikind) && isShowLongView==1){
			myDanciStudentVocabularyTestReLayout
					.setVisibility(View.VISIBLE);
			myDanciStudentVocabularyTestSpaceTextView
					.getLayoutParams().height = DensityUtil
					.dip2px(this, 20);
			line1.setVisibility(View.VISIBLE);
			rl1Up.setVisibility(View.VISIBLE);
			rl2Low.setVisibility(View.VISIBLE);
		} else if("1".equals(showCishuikind) && isShowLongView!=1){
			myDanciStudentVocabularyTestReLayout
					.setVisibility(View.VISIBLE);
			myDanciStudentVocabularyTestSpaceTextView
					.getLayoutParams().height = DensityUtil
					.dip2px(this, 20);

			line1.setVisibility(View.GONE);
			rl1Up.setVisibility(View.VISIBLE);
			rl2Low.setVisibility(View.GONE);
		} else {
			myDanciStudentVocabularyTestReLayout
					.setVisibility(View.VISIBLE);
			myDanciStudentVocabularyTestSpaceTextView
					.getLayoutParams().height = DensityUtil
					.dip2px(this, 20);

			line1.setVisibility(View.GONE);
			rl1Up.setVisibility(View.GONE);
			rl2Low.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initData() {
		userid = AccentZSharedPreferences
				.getStuId(TowMinutuesHomeAcitivity.this);
		domain = AccentZSharedPreferences
				.getDomain(TowMinutuesHomeAcitivity.this);
		// The avatar URL is built even when domain or userid is empty. The stats request, however,
		// is skipped in that case.
		headurl = "http://head.app.example/" + domain + "/" + userid + ".jpg";
		dbHelper = new MsgDbHelper(this);
	}

	/**
	 * Resets labels to their "not chosen" placeholders: kind 3 resets both, 1 only the book, and
	 * any other kind (2 is used) only the lesson. iscibiao_bookCs and iscibiaoCs detect these
	 * exact strings.
	 */
	public void setCibiaoChushi(int kind) {
		if (kind == 3) {
			if (intExtra == 3 || intExtra == 2) {
				my_et_cibiao.setText(getResources().getString(
						R.string.check_words_table_review));
				my_et_cibiao_book
						.setText(getResources().getString(
								R.string.check_words_table_book_review));

			} else {
				my_et_cibiao.setText(getResources().getString(
						R.string.check_words_table));
				my_et_cibiao_book.setText(getResources().getString(
						R.string.check_words_table_book));
			}

		} else if (kind == 1) {
			if (intExtra == 3 || intExtra == 2) {
				my_et_cibiao_book
						.setText(getResources().getString(
								R.string.check_words_table_book_review));

			} else {
				my_et_cibiao_book.setText(getResources().getString(
						R.string.check_words_table_book));
			}
		} else {
			if (intExtra == 3 || intExtra == 2) {
				my_et_cibiao.setText(getResources().getString(
						R.string.check_words_table_review));
			} else {
				my_et_cibiao.setText(getResources().getString(
						R.string.check_words_table));
			}
		}
	}

	@Override
	public void onNetSuccess(String tag, String result) {
		// The body is a JSON array and only element 0 is used. An empty array throws here, and the
		// catch shows the network toast and disables the controls.
		if ("getPersonWordMess".equals(tag) || "getPersonWordMessV2".equals(tag)) {
			try {

				Gson gson = new Gson();
				List<PersonWordMess> personMess = gson.fromJson(result,
						new TypeToken<List<PersonWordMess>>() {
						}.getType());
				if (null != personMess) {
					PersonWordMess personmess = personMess.get(0);
					if (null == personmess) {
						Toast.makeText(TowMinutuesHomeAcitivity.this,
								"网络不佳，请检查网络!", Toast.LENGTH_SHORT).show();
						enableOrDisEnabled(false);
					} else {
						fillData(personmess);
						personMesses = personmess;
						// With the training-camp request, a choiceFlag of 0 discards the labels
						// that fillData just set and shows both placeholders.
						if (personmess.choiceFlag == 0 && "getPersonWordMessV2".equals(tag)) {
							setCibiaoChushi(3);
						}

						// Caches the raw JSON of the stats reply.
						AccentZSharedPreferences
								.setTwoMinusHomeJson(
										TowMinutuesHomeAcitivity.this, result);
					}
				} else {
					Toast.makeText(TowMinutuesHomeAcitivity.this,
							"网络不佳，请检查网络!", Toast.LENGTH_SHORT).show();
					enableOrDisEnabled(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(TowMinutuesHomeAcitivity.this, "网络不佳，请检查网络!",
						Toast.LENGTH_SHORT).show();
				enableOrDisEnabled(false);
			}
		} else if ("getInviteResult".equals(tag)) {
			try {
				Gson gson = new Gson();
				MyJsonResult personMess = gson.fromJson(result,
						new TypeToken<MyJsonResult>() {
						}.getType());
				// On success with status "1", the screen leaves challenge mode and restores the
				// saved selection. For any other status it opens the game for the current
				// challenge with request code 100.
				if ("1".equals(personMess.getResult())) {
					if ("1".equals(selectPKStatus)) {
						bookReLayout.setVisibility(View.VISIBLE);
						setCibiaoChushi(3);
						isChallenge = false;

						mNormalRelative.setVisibility(View.VISIBLE);
						mChangerRelative.setVisibility(View.GONE);
						resetSelectCiBiao();
					} else {
						Intent intent = new Intent(
								TowMinutuesHomeAcitivity.this,
								GameWordsActivity.class);
						intent.putExtra("avgScore",
								mChallenges.get(mCurrentIndex).score);
						intent.putExtra("rename",
								mChallenges.get(mCurrentIndex).realname);

						intent.putExtra("demandId",
								mChallenges.get(mCurrentIndex).demandId);
						intent.putExtra("bookname",
								mChallenges.get(mCurrentIndex).bookName);

						startActivityForResult(intent, 100);
					}
					// Posted after any successful invite reply, whichever branch ran.
					EventBus.getDefault().post(
							new MsgUpdate("pk"));
				} else {
					ToastUtils.show(TowMinutuesHomeAcitivity.this, "网络不佳，数据处理失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(TowMinutuesHomeAcitivity.this, "网络不佳，数据处理失败",
						Toast.LENGTH_SHORT).show();
			}
		} else if ("getW2mBookListsV2".equals(tag) || "getAutoStudyW2mBookLists".equals(tag)) {
			try {
				Gson gson = new Gson();
				BookListJsonBean bookListJsonBean = gson.fromJson(result,
						new TypeToken<BookListJsonBean>() {
						}.getType());
				// A null body, a null list or an empty list all end in the "no textbook info"
				// toast, without opening the picker.
				if (bookListJsonBean != null && bookListJsonBean.w2mBookList != null
						&& bookListJsonBean.w2mBookList.size() > 0) {
					ShowCibiaoBookInfo(bookListJsonBean.w2mBookList);
				} else {
					ToastUtils.show(TowMinutuesHomeAcitivity.this,
							"教材信息返回为空");
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(TowMinutuesHomeAcitivity.this, "数据处理失败",
						Toast.LENGTH_SHORT).show();
			}
		} else if ("getWordListsV2".equals(tag)) {
			try {
				Gson gson = new Gson();
				WordListJsonBean cibiaoInfos = gson.fromJson(result,
						new TypeToken<WordListJsonBean>() {
						}.getType());
				if (cibiaoInfos != null && cibiaoInfos.w2mLessonList != null
						&& cibiaoInfos.w2mLessonList.size() > 0) {
					ShowCibiaoInfo(cibiaoInfos.w2mLessonList);
				} else {
					ToastUtils.show(TowMinutuesHomeAcitivity.this,
							"词表信息返回为空");
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(TowMinutuesHomeAcitivity.this, "数据处理失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onNetError(String tag, HttpException error, String msg) {
		Toast.makeText(TowMinutuesHomeAcitivity.this, "网络不佳，请检查网络!",
				Toast.LENGTH_SHORT).show();
		if ("getPersonWordMess".equals(tag) || "getPersonWordMessV2".equals(tag)) {
			enableOrDisEnabled(false);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the foreground, so the stats and mode are refreshed each time.
		// An empty stored password means a guest, who gets only the dialog.
		if (!TextUtils.isEmpty(AccentZSharedPreferences
				.getUserPwd(TowMinutuesHomeAcitivity.this))) {
			enableOrDisEnabled(true);
			getHomeAcitivityData();
		} else {
			enableOrDisEnabled(false);
			showTishiDialog();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
		// The bitmap is sent as message 0 and written to the avatar on the handler's thread.
		if (bmpThread == null) {
			bmpThread = new Thread(new Runnable() {
				public void run() {
					Bitmap bmp = BitmapUtil.GetBitmap(headurl, 100);
					mHandler.obtainMessage(0, bmp).sendToTarget();
				}
			});
			bmpThread.start();
		}
		checkLoginUserToken(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
		//移除任务
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * The weak reference keeps a queued message from holding the activity alive. handleMessage
	 * ignores msg.what and only needs a live activity and a non-null bitmap.
	 */
	static class MyHandler extends Handler {
		WeakReference<Activity> mActivityReference;

		MyHandler(Activity activity) {
			mActivityReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final Activity activity = mActivityReference.get();
			if (activity != null) {
				if (person_touxiang != null && msg.obj != null) {
					System.out.println("单词两分钟换头像了。。。。。");
					person_touxiang.setImageBitmap((Bitmap) msg.obj);
				}
			}
		}
	}

	/**
	 * The handler is created while the activity is constructed, so it is bound to that thread's
	 * looper, the main one.
	 */
	private final MyHandler mHandler = new MyHandler(this);

	/**
	 * The positive button, labelled "cancel", closes this screen, and "register" opens
	 * registration. A back press only dismisses the dialog, because it is cancelable.
	 */
	private void showTishiDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				TowMinutuesHomeAcitivity.this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("提示");
		builder.setMessage("您是游客身份，暂时不能使用该功能");
		builder.setCancelable(true);
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
		builder.setNegativeButton("注册", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(TowMinutuesHomeAcitivity.this,
						RegisterActivitykouyu.class);
				startActivity(intent);
				finish();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
		Commutil.setDialogButtonCenter(dialog);
	}

	/**
	 * Blocks the eight action controls until stats have loaded, and again after a failure.
	 */
	private void enableOrDisEnabled(boolean enabled) {
		cibiaoReLayout.setEnabled(enabled);
		bookReLayout.setEnabled(enabled);
		myDanciReLayout.setEnabled(enabled);
		rightTView.setEnabled(enabled);
		iv_start_leanrn.setEnabled(enabled);
		iv_start_run.setEnabled(enabled);
		mAgreeBtn.setEnabled(enabled);
		mDisAgreeBtn.setEnabled(enabled);
	}

	/**
	 * Resets both parallel lists together so they stay the same length.
	 */
	private void clearData() {
		mChallenges.clear();
		mChallengIdesAfter.clear();
		mCurrentIndex = 0;
	}

	/**
	 * Needs the buttons that initWeight looked up; if they are null these calls throw.
	 */
	private void initView() {
		iv_start_leanrn.setOnClickListener(this);
		iv_start_run.setOnClickListener(this);
		mAgreeBtn.setOnClickListener(this);
		mDisAgreeBtn.setOnClickListener(this);

		payInfoModle = ((AccentZApplication) getApplicationContext())
				.getpayInfoModle();

		if (intExtra == 4) {
			iv_start_run.setVisibility(View.GONE);
		}
		// The pay dialog is closed before the pay screen opens, so the dialog is not left behind.
		onconfirm = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyDialogUtils.closePayDialog();
				Commutil.gotoPayActivity(TowMinutuesHomeAcitivity.this, payInfoModle);
			}
		};
		showTopLayout();
	}

	private void fillData(PersonWordMess personmess) {
		// fillData appends labels to mChallengIdesAfter. Without this clearing, each return to the
		// screen would add them again and misalign them with mChallenges. Clearing here rather than
		// in onStart keeps the current challenges available to onActivityResult.
		clearData();
		// A null or "0" count hides the badge and also resets the locally stored word counts.
		if (personmess.notepadNum != null && !"0".equals(personmess.notepadNum)) {
			myDanciNewMsgTView.setVisibility(View.VISIBLE);
		} else {
			DbManage.getInstance(TowMinutuesHomeAcitivity.this)
					.resetWordConts();
			myDanciNewMsgTView.setVisibility(View.GONE);
		}
		studyDaysTView.setText("已学习" + personmess.studyDays + "天");
		tv_my_danci_count.setText("词汇量： " + personmess.myQuantity);
		tv_my_practice_danci_cont.setText("今天练习单词数： " + personmess.todayWord);
		tv_my_higest_score.setText("今天练习最高分： " + personmess.todayScore);
		my_heightsScore.setText(personmess.bestScore);
		// Scores of up to five characters are shown, such as "98.5"; six or more, such as
		// "100.00", become "...". A null value throws, and onNetSuccess catches it.
		if(personmess.otherBestScore.length()<6){
			others_heightsScore.setText(personmess.otherBestScore);

		}else{
			others_heightsScore.setText("...");
		}

		// Modes 2 and 4 ignore pending challenges and always use normal mode.
		if (personmess.challenge.isEmpty() || 2 == intExtra || 4 == intExtra) {
			isChallenge = false;
			if (isHaveWordBookInfo()) {
				my_et_cibiao_book.setText(getSaveBookInfo());
				String lessonName = getSaveCibiaoLessonInfo();
				if (TextUtils.isEmpty(lessonName)) {
					if (intExtra == 3 || intExtra == 2) {
						my_et_cibiao.setText(getResources().getString(
								R.string.check_words_table_review));

					} else {
						my_et_cibiao.setText(getResources().getString(
								R.string.check_words_table));
					}
				} else {
					my_et_cibiao.setText(lessonName);
				}
			} else {
				// With no book saved, a stored snapshot from an earlier challenge is restored;
				// without one, both placeholders show.
				if (TextUtils.isEmpty(AccentZSharedPreferences
						.get2MWordSelectInfo(TowMinutuesHomeAcitivity.this))) {
					setCibiaoChushi(3);
				} else {
					resetSelectCiBiao();
				}
			}
			// A saved lesson is shown only when a book label is set. If the book still shows its
			// placeholder, the lesson label is reset too.
			if (isHaveWordLessonInfo()) {

				if (my_et_cibiao_book
						.getText()
						.toString()
						.equals(getResources()
								.getString(R.string.check_words_table_book))
						|| my_et_cibiao_book
								.getText()
								.toString()
								.equals(getResources()
										.getString(
												R.string.check_words_table_book_review))) {
					setCibiaoChushi(2);
				} else {
					my_et_cibiao.setText(getSaveCibiaoLessonInfo());
				}
			} else {
				setCibiaoChushi(2);
			}
			bookReLayout.setVisibility(View.VISIBLE);
			mNormalRelative.setVisibility(View.VISIBLE);
			mChangerRelative.setVisibility(View.GONE);
		} else {
			isChallenge = true;
			// The server list is used directly. getIMPKIdPosition therefore reorders the same list
			// that dealChallenge iterates, which keeps the labels aligned with it.
			mChallenges = personmess.challenge;
			// The snapshot is taken only when none exists, so repeated loads in challenge mode
			// keep the selection from before the first challenge.
			if (TextUtils.isEmpty(AccentZSharedPreferences
					.get2MWordSelectInfo(TowMinutuesHomeAcitivity.this))) {
				saveSelectCiBiao();
			}
			getIMPKIdPosition();
			dealChallenge(personmess);
			// Clearing the pen flag makes challenge practice subject to the usage limit in
			// isNoVipCanPratice.
			AccentZSharedPreferences.setCibiaoInfoIsPen(
					TowMinutuesHomeAcitivity.this, 0);
			bookReLayout.setVisibility(View.GONE);
			mNormalRelative.setVisibility(View.GONE);
			mChangerRelative.setVisibility(View.VISIBLE);
		}
	}

	private String getSaveBookInfo() {
		return Commutil.getWordBookName(getApplicationContext());
	}

	private String getSaveCibiaoLessonInfo() {
		return Commutil.getWordLessonName(getApplicationContext());
	}

	private boolean isHaveWordLessonInfo() {
		boolean isHave = true;
		if (TextUtils.isEmpty(Commutil.getWordLessonName(getApplicationContext()))) {
			isHave = false;
		}
		return isHave;
	}

	private boolean isHaveWordBookInfo() {
		boolean isHave = true;
		if (TextUtils.isEmpty(Commutil.getWordBookName(getApplicationContext()))) {
			isHave = false;
		}
		return isHave;
	}

	/**
	 * Moves the matching challenge to the front. For [A,B,C] with C matching at i=2, add(0,C)
	 * gives [C,A,B,C] and remove(3) gives [C,A,B].
	 */
	private void getIMPKIdPosition() {
		String PKID = getIntent().getStringExtra(CURRENT_CHALLENGE_PK_ID);
		if (!TextUtils.isEmpty(PKID)) {
			for (int i = 0; i < mChallenges.size(); i++) {
				Challenge mode = mChallenges.get(i);
				if (PKID.equals(mode.demandId)) {
					mChallenges.add(0, mode);
					mChallenges.remove(i + 1);
					break;
				}
			}
		}

	}

	/**
	 * Each label is the demandId up to "$$$", trimmed: "Lesson 5 $$$x" becomes "Lesson 5". Label 0
	 * is read without a check, which is fine because fillData calls this only for a non-empty
	 * list.
	 */
	private void dealChallenge(PersonWordMess personmess) {
		for (Challenge challenge : personmess.challenge) {
			String newStr = challenge.demandId;
			if (challenge.demandId.contains("$$$")) {
				newStr = challenge.demandId.substring(0,
						challenge.demandId.indexOf("$$$")).trim();
			}
			mChallengIdesAfter.add(newStr);
		}
		my_et_cibiao.setText(mChallengIdesAfter.get(0));
		getCorrectID();
		AccentZSharedPreferences.setCibiaoInfoSeclect(getApplicationContext(),
				mChallenges.get(mCurrentIndex).bookName);
	}

	/**
	 * PK模式的获取的lessonId
	 */
	private void getCorrectID() {
		// Stores the text after the last "@@@" as the lesson id, so "x@@@17" stores "17". Without
		// the marker it stores an empty id.
		String demandId = mChallenges.get(mCurrentIndex).demandId;
		if (demandId.contains("@@@")) {
			String id = demandId.substring(demandId.lastIndexOf("@@@") + 3,
					demandId.length());
			AccentZSharedPreferences.setCibiaoInfoSeclectID(
					getApplicationContext(), id);
		} else {
			AccentZSharedPreferences.setCibiaoInfoSeclectID(
					getApplicationContext(), "");
		}
	}

	@SuppressLint("InflateParams")
	private void showChallenger() {
		View layout = getLayoutInflater().inflate(R.layout.dialog_words_layout,
				null);
		ListView dialogListview = (ListView) layout
				.findViewById(R.id.dialog_words_list);
		final DialogAdapterChanllge adapter = new DialogAdapterChanllge(this, mChallengIdesAfter);
		dialogListview.setAdapter(adapter);

		final AlertDialog builder = new AlertDialog.Builder(this).setTitle("请选择")
				.setView(layout).show();
		dialogListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				mCurrentIndex = 0;
				AccentZSharedPreferences.setCibiaoInfoSeclect(
						getApplicationContext(), mChallenges.get(position).bookName);
				my_et_cibiao.setText(mChallengIdesAfter.get(position));
				mChallengIdesAfter.add(0, mChallengIdesAfter.get(position));
				mChallengIdesAfter.remove(position + 1);
				adapter.notifyDataSetChanged();
				mChallenges.add(0, mChallenges.get(position));
				mChallenges.remove(position + 1);
				if (builder.isShowing()) {
					try {
						builder.dismiss();
					} catch (Exception e) {
					}
				}
			}
		});
	}

	/**
	 * An empty list or an index out of range stops here with a toast. Otherwise the status and the
	 * current demandId are sent, and onNetSuccess handles the reply.
	 */
	private void isReceiveChanger(String status) {
		if (mChallenges == null || mChallenges.isEmpty()
				|| mChallenges.size() <= mCurrentIndex) {
			ToastUtils.show(TowMinutuesHomeAcitivity.this,
					"网络不佳，数据处理失败!请稍后再试。");
			return;
		}
		String changerMsg = mChallenges.get(mCurrentIndex).demandId;
		selectPKStatus = status;
		LinkedList<String> lis = new LinkedList<>();
		lis.add(status);
		lis.add(changerMsg);
		requestGetNetData("getInviteResult", lis);
	}

	/**
	 * The order of the list is the request's parameter order: user, domain, then book and lesson
	 * ids for the training-camp variant. If the id or domain is empty it returns silently, and the
	 * controls enabled in onStart stay enabled.
	 */
	private void getHomeAcitivityData() {
		if (!HttpUtil.checkNetworkConnectionState(TowMinutuesHomeAcitivity.this)) {
			ToastUtils.show(TowMinutuesHomeAcitivity.this,
					getString(R.string.net_close));
			return;
		}

		if(TextUtils.isEmpty(domain)||TextUtils.isEmpty(userid)){
			return;
		}


		LinkedList<String> lis = new LinkedList<>();
		lis.add(userid);
		lis.add(domain);
		if (isTrainingCamp) {
			lis.add(Commutil.getWordBookId(getApplicationContext()));
			lis.add(Commutil.getWordLessonId(getApplicationContext()));
			requestGetNetData("getPersonWordMessV2", lis, "正在获取用户信息...");
		} else {
			requestGetNetData("getPersonWordMess", lis, "正在获取用户信息...");
		}
	}

	/**
	 * Mode 2 asks for the auto-study book list; every other mode asks for the normal one.
	 */
	private void getBooks() {
		if (!HttpUtil.checkNetworkConnectionState(TowMinutuesHomeAcitivity.this)) {
			ToastUtils.show(TowMinutuesHomeAcitivity.this,
					getString(R.string.net_close));
			return;
		}
		LinkedList<String> lis = new LinkedList<>();
		lis.add(userid);
		if (2 == intExtra) {
			requestGetNetData("getAutoStudyW2mBookLists", lis, "教材信息正在加载");
		} else {
			requestGetNetData("getW2mBookListsV2", lis, "教材信息正在加载");
		}
	}

	/**
	 * Lessons are fetched for the book id currently stored in preferences.
	 */
	private void getWords() {
		if (!HttpUtil.checkNetworkConnectionState(TowMinutuesHomeAcitivity.this)) {
			ToastUtils.show(TowMinutuesHomeAcitivity.this,
					getString(R.string.net_close));
			return;
		}
		LinkedList<String> lis = new LinkedList<>();
		lis.add(userid);
		lis.add(Commutil.getWordBookId(getApplicationContext()));
		requestGetNetData("getWordListsV2", lis, "词表信息正在加载");
	}

	/**
	 * The label text is the selection state: a placeholder means no book has been chosen.
	 */
	public boolean iscibiao_bookCs() {
		String text = my_et_cibiao_book.getText().toString();
		if (text.equals(getResources().getString(R.string.check_words_table_book))
				|| (text.equals(getResources().getString(R.string.check_words_table_book_review)))) {
			return true;

		} else {
			return false;
		}
	}

	public boolean iscibiaoCs() {
		String text = my_et_cibiao.getText().toString();
		if (text.equals(getResources().getString(R.string.check_words_table))
				|| (text.equals(getResources().getString(R.string.check_words_table_review)))) {
			return true;

		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.iv_start_leanrn) {
			// -1 means the stats have not loaded yet; neither branch handles it, so the tap does
			// nothing.
			int iscandu = isNoVipCanPratice();
			if (iscandu == 0) {
				if (iscibiao_bookCs()) {
					ToastUtils.show(TowMinutuesHomeAcitivity.this, getCorrctString(1));
					return;
				}
				if (iscibiaoCs()) {
					ToastUtils.show(TowMinutuesHomeAcitivity.this, getCorrctString(2));
					return;
				}

				// finishStudyTimes and maxStudyTimes come from the loaded stats, so they must be
				// present before the practice screen opens.
				if (personMesses == null) {
					ToastUtils.show(TowMinutuesHomeAcitivity.this, "数据加载中，请稍后重试");
					return;
				}

				intent = new Intent(TowMinutuesHomeAcitivity.this,
						CountExerciseActivity.class);

				intent.putExtra("finishStudyTimes",
						personMesses.finishStudyTimes);
				intent.putExtra("maxStudyTimes", personMesses.maxStudyTimes);
				intent.putExtra("playVoice", true);
				intent.putExtra("fromkinde", intExtra);
				startActivity(intent);
			} else if (iscandu == 1) {
				String info = Commutil.payForWord(payInfoModle, "2", getResources()
						.getString(R.string.no_vip_prompt_homework));
				MyDialogUtils.showNeedPayDialog(this, info, onconfirm);
			}
		}
		else if (R.id.iv_start_run == i) {
			int iscandu_run = isNoVipCanPratice();
			if (iscandu_run == 0) {
				if (iscibiao_bookCs()) {
					ToastUtils.show(TowMinutuesHomeAcitivity.this, getCorrctString(1));
					return;
				}
				if (iscibiaoCs()) {
					ToastUtils.show(TowMinutuesHomeAcitivity.this, getCorrctString(2));
					return;
				}

				intent = new Intent(TowMinutuesHomeAcitivity.this,
						ChangeTagetAcitivity.class);
				startActivity(new Intent(
						TowMinutuesHomeAcitivity.this, ChangeTagetAcitivity.class));

			} else if (iscandu_run == 1) {
				String info = Commutil.payForWord(payInfoModle, "2", getResources()
						.getString(R.string.no_vip_prompt_homework));
				MyDialogUtils.showNeedPayDialog(this, info, onconfirm);
			}
		}
		else if (R.id.iv_start_agree == i) {
			try {
				// The guard turns an empty challenge list into a no-op rather than an index error.
				if (mChallenges != null && mCurrentIndex < mChallenges.size()) {
					Intent intent = new Intent(TowMinutuesHomeAcitivity.this,
							GameWordsActivity.class);
					intent.putExtra("avgScore",
							mChallenges.get(mCurrentIndex).score);
					intent.putExtra("rename",
							mChallenges.get(mCurrentIndex).realname);

					intent.putExtra("demandId",
							mChallenges.get(mCurrentIndex).demandId);
					intent.putExtra("bookname",
							mChallenges.get(mCurrentIndex).bookName);
					startActivityForResult(intent, 100);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (R.id.iv_start_disagree == i) {
			// The reset runs at once, without waiting for the reply. A successful reply with
			// status "1" runs it again.
			isReceiveChanger("1");
			resetSelectCiBiao();
		}
	}

	/**
	 * getSelectCiBiao copies the snapshot back into preferences and empties it, then the labels
	 * are rebuilt from preferences. Its return value is not needed here.
	 */
	private void resetSelectCiBiao() {
		getSelectCiBiao();
		// 重新设置显示信息
		if (isHaveWordBookInfo()) {
			my_et_cibiao_book.setText(getSaveBookInfo());
			String lessonName = getSaveCibiaoLessonInfo();
			if (TextUtils.isEmpty(lessonName)) {
				if (intExtra == 3 || intExtra == 2) {
					my_et_cibiao.setText(getResources().getString(
							R.string.check_words_table_review));

				} else {
					my_et_cibiao.setText(getResources().getString(
							R.string.check_words_table));
				}
			} else {
				my_et_cibiao.setText(lessonName);
			}
		} else {
			setCibiaoChushi(3);
		}
	}

	/**
	 * The limit applies only to non-VIP users outside mode 2 with the pen flag at 0. With 2 of 3
	 * sessions done it returns 0 (allowed); with 3 of 3 it returns 1 (pay dialog).
	 */
	private int isNoVipCanPratice() {
		int isCando = 0;
		if (!Commutil.isVipForCs_Danc_Dubbing(TowMinutuesHomeAcitivity.this)
				&& 2 != intExtra
				&& AccentZSharedPreferences
				.getCibiaoInfoIsPen(getApplicationContext()) == 0) {

			if (personMesses == null) {
				isCando = -1;
			} else if (personMesses.finishStudyTimes < personMesses.maxStudyTimes) {
				isCando = 0;

			} else {
				isCando = 1;
			}
		} else {
			isCando = 0;
		}
		return isCando;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static avatar reference is cleared so the image view does not outlive this screen.
		if (1 == intExtra || 4 == intExtra) {
			Commutil.refreshWeb();
		}
		person_touxiang = null;
	}

	@OnClick({ R.id.back_imgView, R.id.myDanci_reLayout,
			R.id.myDanci_studentVocabularyTest_reLayout, R.id.book_reLayout, R.id.cibiao_reLayout,
			R.id.right_tView,R.id.rl_2_low })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back_imgView:
				onBackPressed();
				break;
			case R.id.myDanci_reLayout:
				startActivity(new Intent(TowMinutuesHomeAcitivity.this,
						NotepadWordActivityT.class));
				EventBus.getDefault().post(new EventBusMode("1"));
				break;
			case R.id.myDanci_studentVocabularyTest_reLayout:// 词语测试
			{
				startActivity(new Intent(TowMinutuesHomeAcitivity.this,
						Word2MinTestPreActivity.class));
			}
			break;
			case R.id.book_reLayout:// 获取教材
				getBooks();
				break;
			case R.id.cibiao_reLayout:// 获取词表
				// In challenge mode the tap shows the challenge picker, and only while the
				// activity is not finishing, because a dialog cannot attach to a finishing window.
				// In normal mode a book must be chosen first.
				if (isChallenge) {
					if (!isFinishing()) {
						showChallenger();
					}
				} else {
					if (iscibiao_bookCs()) {
						ToastUtils.show(TowMinutuesHomeAcitivity.this,
								getCorrctString(1));
						return;
					}
					getWords();
				}
				break;

			case R.id.right_tView:// 跳转到标兵页面
				startActivity(new Intent(TowMinutuesHomeAcitivity.this,
						BangDanAcitivity.class));
				break;
			case R.id.rl_2_low:
				startActivity(new Intent(TowMinutuesHomeAcitivity.this, SynthesizeReviewActivity.class));
		}
	}

	/**
	 * The wording depends on the course-task state read now, not on intExtra. Kind 1 gives the
	 * book prompt; any other kind gives the lesson prompt.
	 */
	public String getCorrctString(int kind) {
		if (kind == 1) {
			if (AccentZSharedPreferences
					.getCourseTaskState(TowMinutuesHomeAcitivity.this)) {
				return getResources().getString(
						R.string.check_words_table_book_review);
			} else {
				return getResources().getString(R.string.check_words_table_book);
			}
		} else {
			if (AccentZSharedPreferences
					.getCourseTaskState(TowMinutuesHomeAcitivity.this)) {
				return getResources().getString(
						R.string.check_words_table_review);
			} else {
				return getResources().getString(R.string.check_words_table);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the request code of the game screen. Result 200 sends status "1" for the current
		// challenge; any result restores the saved selection.
		if (requestCode == 100) {
			if (resultCode == 200) {
				isReceiveChanger("1");
			}
			resetSelectCiBiao();
		}
	}

	/**
	 * A chosen book is stored with its id, type and pen flag, using the per-kind keys in mode 2.
	 * The lesson label goes back to its placeholder because the old lesson belonged to the
	 * previous book.
	 */
	private void ShowCibiaoBookInfo(final ArrayList<WordBook> result) {
		if (result.size() == 0) {
			Toast.makeText(TowMinutuesHomeAcitivity.this, "你还没有词表，请联系客服",
					Toast.LENGTH_SHORT).show();
		} else {
			View layout = getLayoutInflater().inflate(
					R.layout.dialog_words_layout, null);
			ListView dialogListview = (ListView) layout
					.findViewById(R.id.dialog_words_list);
			DialogWordBookAdapter adapter = new DialogWordBookAdapter(
					TowMinutuesHomeAcitivity.this, result);
			dialogListview.setAdapter(adapter);
			final AlertDialog builder = new AlertDialog.Builder(
					TowMinutuesHomeAcitivity.this).setTitle("请选择")
					.setView(layout).show();
			dialogListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (intExtra == 2) {
						AccentZSharedPreferences.setBookInfoSeclect(
								getApplicationContext(),
								result.get(position).bookName, intExtra + "");
						AccentZSharedPreferences.setCibiaoBookInfoSeclectID(
								getApplicationContext(),
								result.get(position).bookId + "", intExtra + "");
						AccentZSharedPreferences.setCibiaoBookInfoSeclectTy(
								getApplicationContext(),
								result.get(position).bookType, intExtra + "");
					} else {
						AccentZSharedPreferences.setBookInfoSeclect(
								getApplicationContext(),
								result.get(position).bookName);
						AccentZSharedPreferences.setCibiaoBookInfoSeclectID(
								getApplicationContext(),
								result.get(position).bookId + "");
						AccentZSharedPreferences.setCibiaoBookInfoSeclectTy(
								getApplicationContext(),
								result.get(position).bookType);
					}
					AccentZSharedPreferences.setCibiaoInfoIsPen(
							getApplicationContext(),
							result.get(position).isReadPen);

					my_et_cibiao_book.setText(result.get(position).bookName);
					my_et_cibiao.setText(getCorrctString(2));
					if (builder.isShowing()) {
						try {
							builder.dismiss();
						} catch (Exception e) {
						}
					}
				}
			});
		}
	}

	/**
	 * Gson fills this by field name, so the field must match the reply key "w2mBookList".
	 */
	class BookListJsonBean {
		ArrayList<WordBook> w2mBookList;
	}

	/**
	 * A chosen lesson's name and id are stored, using the per-kind keys in mode 2, and the lesson
	 * label is updated.
	 */
	private void ShowCibiaoInfo(final ArrayList<WordLesson> resultList) {
		if (resultList.size() == 0) {
			Toast.makeText(TowMinutuesHomeAcitivity.this, "你还没有词表，请联系客服",
					Toast.LENGTH_SHORT).show();
		} else {
			View layout = getLayoutInflater().inflate(
					R.layout.dialog_words_layout, null);
			ListView dialogListview = (ListView) layout
					.findViewById(R.id.dialog_words_list);
			DialogAdapter adapter = new DialogAdapter(
					TowMinutuesHomeAcitivity.this, resultList);
			dialogListview.setAdapter(adapter);
			final AlertDialog builder = new AlertDialog.Builder(
					TowMinutuesHomeAcitivity.this).setTitle("请选择")
					.setView(layout).show();
			dialogListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (intExtra == 2) {
						AccentZSharedPreferences
								.setCibiaoInfoSeclect(
										TowMinutuesHomeAcitivity.this
												.getApplicationContext(),
										resultList.get(position).lessonName,
										intExtra + "");
						AccentZSharedPreferences.setCibiaoInfoSeclectID(
								TowMinutuesHomeAcitivity.this
										.getApplicationContext(),
								resultList.get(position).lessonId + "",
								intExtra);
					} else {
						AccentZSharedPreferences.setCibiaoInfoSeclect(
								TowMinutuesHomeAcitivity.this
										.getApplicationContext(),
								resultList.get(position).lessonName);
						AccentZSharedPreferences.setCibiaoInfoSeclectID(
								TowMinutuesHomeAcitivity.this
										.getApplicationContext(),
								resultList.get(position).lessonId + "");
					}
					my_et_cibiao.setText(resultList.get(position).lessonName);
					if (builder.isShowing()) {
						try {
							builder.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}

	}

	/**
	 * Gson fills this by field name, so the field must match the reply key "w2mLessonList".
	 */
	class WordListJsonBean {
		ArrayList<WordLesson> w2mLessonList;
	}

	/**
	 * 保存当前用户词库信息
	 */
	private void saveSelectCiBiao() {
		// Captures the current book and lesson selection as JSON. Kind 2 reads the per-kind keys,
		// so the snapshot matches the keys that getSelectCiBiao writes back.
		TwoMinutesCiBiao ciBiao = new TwoMinutesCiBiao();
		int kind = ((AccentZApplication) getApplicationContext())
				.getTowmintWordKind();
		if (kind == 2) {
			// 复习
			ciBiao.bookName = AccentZSharedPreferences.getBookInfoSeclect(this,
					kind + "");
			ciBiao.bookId = AccentZSharedPreferences.getCibiaoBookInfoSeclectID(
					this, kind + "");
			ciBiao.bookIdTy = AccentZSharedPreferences
					.getCibiaoBookInfoSeclectTy(this, kind + "");
			ciBiao.leassonName = AccentZSharedPreferences.getCibiaoInfoSeclect(
					this, kind + "");
			ciBiao.lessonId = AccentZSharedPreferences
					.getCibiaoInfoSeclectID(this, kind);

		} else {
			ciBiao.bookName = AccentZSharedPreferences
					.getBookInfoSeclect(this);
			ciBiao.bookId = AccentZSharedPreferences
					.getCibiaoBookInfoSeclectID(this);
			ciBiao.bookIdTy = AccentZSharedPreferences
					.getCibiaoBookInfoSeclectTy(this);
			ciBiao.leassonName = AccentZSharedPreferences
					.getCibiaoInfoSeclect(this);
			ciBiao.lessonId = AccentZSharedPreferences
					.getCibiaoInfoSeclectID(this);

		}
		ciBiao.isPen = AccentZSharedPreferences.getCibiaoInfoIsPen(this);

		String json = gson.toJson(ciBiao);
		MyLog.e("devlog", "saveSelectCiBiao: " + json);
		AccentZSharedPreferences.set2MWordSelectInfo(this, json);
	}

	private TwoMinutesCiBiao getSelectCiBiao() {
		// An empty snapshot means nothing to restore, and the method returns null. After
		// restoring, the snapshot is cleared so it is applied only once.
		String json = AccentZSharedPreferences.get2MWordSelectInfo(this);
		MyLog.e("devlog", "getSelectCiBiao: " + json);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		TwoMinutesCiBiao ciBiao = gson.fromJson(json, TwoMinutesCiBiao.class);
		if (ciBiao == null) {
			return null;
		}
		int kind = ((AccentZApplication) getApplicationContext())
				.getTowmintWordKind();
		if (kind == 2) {
			// 复习
			AccentZSharedPreferences.setBookInfoSeclect(this, ciBiao.bookName,
					kind + "");
			AccentZSharedPreferences.setCibiaoBookInfoSeclectID(this,
					ciBiao.bookId, kind + "");
			AccentZSharedPreferences.setCibiaoBookInfoSeclectTy(this,
					ciBiao.bookIdTy, kind + "");
			AccentZSharedPreferences.setCibiaoInfoSeclect(this,
					ciBiao.leassonName, kind + "");
			AccentZSharedPreferences.setCibiaoInfoSeclectID(this,
					ciBiao.lessonId, kind);
		} else {
			AccentZSharedPreferences.setBookInfoSeclect(this, ciBiao.bookName);
			AccentZSharedPreferences.setCibiaoBookInfoSeclectID(this,
					ciBiao.bookId);
			AccentZSharedPreferences.setCibiaoBookInfoSeclectTy(this,
					ciBiao.bookIdTy);
			AccentZSharedPreferences.setCibiaoInfoSeclect(this,
                    ciBiao.leassonName);
			AccentZSharedPreferences.setCibiaoInfoSeclectID(this,
					ciBiao.lessonId);

		}
		AccentZSharedPreferences.setCibiaoInfoIsPen(this, ciBiao.isPen);
		AccentZSharedPreferences.set2MWordSelectInfo(this, "");
		return ciBiao;
	}

	/**
	 * Runs only when the stored flag is set. A true result from the task shows the conflict dialog
	 * on this screen.
	 */
	private void checkLoginUserToken(final Activity activity) {
		boolean is24K = AccentZSharedPreferences.getIs24K(this);

		if(is24K) {
			String deviceId = AccentZSharedPreferences.getPushMessageCode(activity);
			GetPushMessageTask harvester = new GetPushMessageTask(activity, AccentZSharedPreferences.getStuId(activity), deviceId, new GetPushMessageTask.OnCheckUserTokenListener() {
				@Override
				public void onCheckUserTokenResult(boolean result) {
					if (result) {
						CommonUtil.showConflictDialog(TowMinutuesHomeAcitivity.this);
					}
				}
			});
			harvester.execute();
		}

	}
}
