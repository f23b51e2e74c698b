/*
 * Runs a timed word-dictation round: each word's audio is replayed a chosen number of times while
 * the learner types it, then the tally is uploaded and a result screen opened. A background task
 * fills mDatas (audio) and sentenceList (text) page by page, and both are read at the same index.
 * checkCourseWav plays a file; onCompletion counts plays in Comp and schedules the next one
 * through playhandler; after passScore plays, updateThreadN waits for typing to settle before
 * nextSen advances. A TextWatcher checks each keystroke against tokens built by selectSen, and
 * isFinish, reached after the last word or at countdown end, scores and uploads.
 */
package com.raltadex.accentz2.spell;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz2.model.GameBean;
import com.raltadex.accentz2.model.Sentence;
import com.raltadex.accentz2.practice.Dictation;
import com.raltadex.accentz2.task.GetW2mAssignmentWordsTaskInSpellMatch;
import com.raltadex.accentz2.task.OnTaskFinishListener;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.AudioFileDownLoader;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Constants;
import com.raltadex.accentz2.util.LanguageUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.homework.wordking.bean.ResultMode;
import com.raltadex.homework.wordking.ui.WKResultActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;
import com.langdi.jni.model.AnaResult;
import com.langdi.jni.model.Words;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONObject;

/**
 * Acts as its own MediaPlayer completion listener and its own click listener for the start, back,
 * settings and repeat-count views, so both callbacks branch on the state fields below.
 */
public class SpellDicationAcitivity extends AccentZBaseActivity implements MediaPlayer.OnCompletionListener, OnClickListener {

	private Context mContext;
	private Button dic_button, translateSwitch;// 设置按钮,开启翻译按钮

	private Button spell_back;// 横屏上面的返回按钮
	private RelativeLayout settingLayout;// 单词听写的设置布局
	private Toast toast;

	/******** 用于上传结果的 ***************/
	private Button start;
	private TextView mResultDicTv;
	/**
	 * Round length in seconds, parsed from the timeMath extra in setTimes (120 when unparseable);
	 * both the countdown and the reported used time derive from it.
	 */
	private long timeTotal;
	private TextView btn_code;
	/**
	 * Whole-word results counted by nextSen: a word is right only when the letters typed for it
	 * match its text, and each wrong word's id also goes into wrongWordIds for the upload.
	 */
	private int right = 0, error = 0;
	/*************** 英文播放进度 ********************/
	private EditText DicET;
	private TextView DicETshow;
	private TextView dicTotalScore, charTotal;
	private TextView rightShow, badShow, dic_number, tv_fanyi, tv_cishu;
	/**
	 * Evaluation result that displayArticle hands to ChangeTextColor when it is not null.
	 */
	private AnaResult result;

	/**
	 * Set true by the watcher once every letter of the current word has been accepted;
	 * updateThreadN then skips revealing the full answer.
	 */
	private boolean senOver1;
	// ******** 听写界面不需要点击下一个状态 ******** //
	private int normal, good, bad, index;
	/**
	 * PROCESS_STATE holds READY, PLAY_LETS_BEGIN or PLAY_SENTENTCE; onCompletion counts a play
	 * only when it is at least PLAY_LETS_BEGIN, so a completion while READY is not counted.
	 */
	private int PROCESS_STATE, display_model;
	private int count;
	public int senid;
	/**
	 * PLAY and PAUSE are message codes for playhandler, separate from the PROCESS_STATE values
	 * that follow.
	 */
	private final static int PLAY = 0;
	private final static int PAUSE = 1;
	public final static int PLAY_LETS_BEGIN = -1; // 播放提示
	public final static int PLAY_SENTENTCE = 1;// 朗读句子
	public final static int READY = -2; // 准备状态
	public final static int SHOW_RESULT_OR_CONTINUE = 9;
	private PopupWindow centerRightWindow;

	/**
	 * player is released and set to null by pause(), and playMedia creates a new one on the next
	 * play.
	 */
	private MediaPlayer player, commentPlayer;

	/*************** 播放进度 ********************/
	private String teacherPath, modcPath, explainPath;
	/**
	 * Maps a word's mp3 name to a downloaded local path; it is also handed to the paging task and
	 * its tasks are cancelled in onDestroy.
	 */
	private AudioFileDownLoader fileLoader;

	/**
	 * One Sentence per fetched word, appended in the same order as mDatas; selectSen pads senText
	 * with spaces around punctuation in place.
	 */
	private List<Sentence> sentenceList = new ArrayList<Sentence>();// 要进行评测的句子列表

	// ******** 用于在听写模式下提示还有多少个字符必须输入 ******** //
	private int chNum;
	/**
	 * The watcher is removed before every programmatic setText on DicET and re-added after, so
	 * rewriting the field never re-enters afterTextChanged and is never graded.
	 */
	private TextWatcher twEN;
	/**
	 * word holds the current word's display tokens from selectSen, with each punctuation mark or
	 * digit kept as one font-tagged token; wordindex[i] counts how many leading characters of
	 * word[i] were typed correctly. selectSen rebuilds both arrays for each word.
	 */
	private String[] word;
	private Integer[] wordindex;
	private TextView lessonName;
	private boolean first;
	private boolean _pause, backFromResult;
	/**
	 * marks is the input snapshot updateThreadN compares against to decide whether typing has
	 * stopped; strET and subStrET hold the full text and its last character inside the watcher.
	 */
	private String marks, strET, subStrET;

	/** 用于显示句子的英文 */
	private List<String> senTextList = new ArrayList<String>();
	private boolean isFreeHand;
	/**
	 * Play counter for the current word, shown as Comp/passScore; onCompletion raises it after
	 * each play and it is set back to 1 when the word closes or the next word loads.
	 */
	private int Comp = 0;// **用于计算听写次数
	private String mResultDicState = "";
	GetW2mAssignmentWordsTaskInSpellMatch mFindSpellingBettleWordsTask;
	/**
	 * Milliseconds left as last reported by TimeCount.onTick; onFinish sets it to 0, which makes
	 * the used time equal to the whole round.
	 */
	private long millisUntilFinisheds;
	private String time = "";
	private ImageView iv_close;
	/**
	 * When the field is empty the substring and array steps in the watcher throw and are caught,
	 * so lastChar keeps the value from the previous change.
	 */
	private char lastChar;
	SpannableString msp = null;
	private boolean isFirst = true;

	/**
	 * canDic gates grading display: while false the watcher still runs but blanks the hint and
	 * shows a prompt. isPlaying keeps the replay loop alive, since playhandler stops scheduling
	 * plays once it is false.
	 */
	private boolean canDic = false, isPlaying = false, senOver;
	/**
	 * dicRight counts accepted keystrokes and dicBad rejected ones (deletions excluded) across the
	 * whole round; both go to the non-champion result screen.
	 */
	int dicRight = 0;// 听写正确的次数
	/**
	 * Accepted characters in the current word; nextSen resets it to 0.
	 */
	int senRight = 0; // 听写正确个数
	private int chNumT = 0;// 听写一句的个数
	int dicBad = 0;// 听写错误次数
	/**
	 * right * ruleTwo, clamped at 0 by getScore and sent as the score.
	 */
	private int dicTotalScore1;
	int charNo = 0;
	/**
	 * Points per correct word, from the ruleTwo extra, default 10.
	 */
	private int ruleTwo;
	/**
	 * passScore is how many times each word plays (default 3, or playTimes when it parses); test1
	 * is the index into word of the token being typed and is reset to 0 by selectSen.
	 */
	private int passScore = 3, test1 = 0; // 通关次数

	private String MatchName = "";
	String timeMath;// 完成时间限制
	/**
	 * Page number of the latest request; nextSen increments it before prefetching.
	 */
	private int mPager = 1;// 第几页

	/**
	 * Taken from the first item of each fetched page and echoed in the upload.
	 */
	String msId;
	boolean isFinish = false;
	private boolean isAginSpell = false;

	/**
	 * Concatenated input of each completed token of the current word; nextSen compares its letters
	 * with senText and then clears it.
	 */
	private String allString = "";
	/**
	 * While true, both the system back key and the back button ask for confirmation instead of
	 * leaving.
	 */
	boolean isShow = true;

	/**
	 * Ids of words judged wrong; joined by CommonUtil.getMyHaveString and sent with commas
	 * replaced by hyphens.
	 */
	private List<String> wrongWordIds = new ArrayList<String>();

	/*************** 播放进度 ********************/
	private Runnable checkCourseWav = new Runnable() {
		// Plays the word at index. Spaces in its mp3 name become %20 before the local lookup; when
		// mDatas has no entry at index or no local file is found, right.mp3 under FILE_ROOT is
		// played instead.
		@Override
		public void run() {

			// Set before playing so onCompletion and playhandler treat this as a word play with
			// 4-second gaps rather than the intro.
			PROCESS_STATE = PLAY_SENTENTCE;
			String path = null;
			if (mDatas != null && mDatas.size() > index) {

				path = fileLoader.getFileDownAl(mDatas.get(index).mp3.replaceAll(" ", "%20"));

			}
			if (TextUtils.isEmpty(path)) {
				path = CommonUtil.FILE_ROOT + "/right.mp3";
			}
			playMedia(path);
		}
	};
	private String playTimes = "";
	/**
	 * When equal to Constants.From_WORD_KING_MATHTH_GAME_tingxie this is a champion round: no
	 * countdown, different labels, a different upload method and WKResultActivity as the result
	 * screen.
	 */
	private int jumpFrom;// 跳转过来的 单词听写还是单词听写对抗赛

	private boolean isPay = true;
	private List<GameBean> mDatas = new ArrayList<GameBean>();// 音频数据源

	/**
	 * Also cleared once mDatas holds 500 or more items, which stops prefetching in nextSen.
	 */
	private boolean isCanGetData = true;// 第一次请求的时候,如果是请求的数量大于15个,那么接下来可以请求.否则,不在请求
	/**
	 * Copied from the first fetched item whose wordCount is not 0; shown as the word total in
	 * champion rounds.
	 */
	private int wordCount = 0;// 单次应该听写的个数
	private String matchID = "";// 大赛id
	List<GameBean> personmess;// 数据回调
	/**
	 * Set to 1 whenever the exit dialog is shown and back to 2 if the learner chooses to stay; a
	 * successful upload with 1 just leaves without reading the reply.
	 */
	private int kind = 2; // 确认返回的按钮状态 1 上传 2不传数据

	/**
	 * Reads the round settings from the intent, binds views, builds but does not start the
	 * countdown, and requests page 1; that page's callback is what enables the start button.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen awake for the whole timed round.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.act_spell_dictation);
		mContext = this;
		matchID = getIntent().getStringExtra("matchID");
		MatchName = getIntent().getStringExtra("MatchName");
		timeMath = getIntent().getStringExtra("timeMath");
		playTimes = getIntent().getStringExtra("playTimes");
		isAginSpell = getIntent().getBooleanExtra("isAginSpell", false);
		ruleTwo = getIntent().getIntExtra("ruleTwo", 10);
		jumpFrom = getIntent().getIntExtra("From_WORD_KING_MATHTH_GAME_kind", 0);
		findView();
		// setTimes must follow findView because it writes to dic_number and btn_code.
		setTimes();
		// 数据来源
		ShowDialogUtil.showProress(this, "加载数据中...");
		// Page numbers travel as strings; mPager starts at 1.
		getNetDatasForMatch(String.valueOf(mPager));

		lessonName.setText(MatchName);
		if (jumpFrom == Constants.From_WORD_KING_MATHTH_GAME_tingxie) {
			tv_title.setText(getResources().getString(R.string.champion_spell_title));
		}

	}

	/**
	 * A bad playTimes leaves passScore at 3; a bad timeMath gives 120 s, so the countdown runs
	 * 120000 ms in 1000 ms ticks.
	 */
	private void setTimes() {
		try {
			passScore = Integer.parseInt(playTimes);
		} catch (Exception e1) {

		}
		dic_number.setText("0/" + passScore);
		try {
			timeTotal = Integer.parseInt(timeMath);
		} catch (Exception e) {
			timeTotal = 120;
		}
		// Champion rounds hide the countdown label, and the start button does not start Timeconter
		// in that mode.
		if (jumpFrom == Constants.From_WORD_KING_MATHTH_GAME_tingxie) {
			btn_code.setVisibility(View.GONE);
		} else {
			btn_code.setText(timeTotal + "s");
		}
		Timeconter = new TimeCount(timeTotal * 1000, 1000);
	}

	/**
	 * Loads word 0 and installs the watcher that grades input keystroke by keystroke. It runs
	 * once, when page 1 arrives; later words reuse the same watcher through selectSen.
	 */
	private void showETdown() {

		// Must run before the watcher can fire, because it builds word and wordindex.
		selectSen(0);
		twEN = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@SuppressLint("DefaultLocale")
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@SuppressLint("DefaultLocale")
			@Override
			public void afterTextChanged(Editable s) {
				strET = DicET.getText().toString();
				boolean checkFlag = false;
				// On empty text, substring(-1, 0) throws and is swallowed, so subStrET keeps its
				// previous value; before any input subStrET is null and the next step's exception
				// is swallowed as well.
				try {
					subStrET = strET.substring(strET.length() - 1, strET.length());
				} catch (IndexOutOfBoundsException e) {
				}
				try {
					char[] ch = subStrET.toCharArray();
					lastChar = ch[0];
				} catch (NullPointerException e) {

				}
				// Re-registered on every change; it only flags that Delete was pressed so the
				// shrinking text is not counted as an error below.
				DicET.setOnKeyListener(new OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_DEL) {
							keyd = true;
						}
						return false;
					}
				});

				char tchar = '@';
				boolean curFlag = false;
				// Guard for a watcher call before selectSen has built the counters; every count
				// starts at 0.
				if (wordindex == null) {
					wordindex = new Integer[word.length];
					for (int i = 0; i < wordindex.length; i++) {
						wordindex[i] = 0;
					}
				}

				// Expected next character of the active token; with curFlag still false and tchar
				// '@' the active token is already complete.
				if (wordindex[test1] < word[test1].length()) {
					curFlag = true;
					tchar = word[test1].charAt(wordindex[test1]);
				}

				MyLog.e("wxt", "afterTextChanged: ===输入的==" + lastChar + "其实正确的是===" + tchar);

				// Case-insensitive match on the active token. When the token becomes complete, the
				// typed text is banked in allString and the field cleared so the next token starts
				// empty.
				if (curFlag && String.valueOf(lastChar).equalsIgnoreCase(String.valueOf(tchar).toLowerCase())) {

					// 索引自加
					wordindex[test1] = wordindex[test1] + 1;
					checkFlag = true;
					if (wordindex[test1] == word[test1].length()) {
						DicET.removeTextChangedListener(twEN);
						allString += DicET.getText().toString();

						DicET.setText("");
						DicET.addTextChangedListener(twEN);
					}
				} else {
					// Otherwise any other unfinished token whose next character matches is
					// accepted and becomes active, so tokens may be typed in any order. Example:
					// tokens [it, ', s] with it done; typing s fails token 0 and token 1 (whose
					// next char is the tag's <), matches token 2, and test1 becomes 2.
					for (int i = 0; i < word.length; i++) {
						if (i == test1) {
							continue;
						}
						if (wordindex[i] < word[i].length()) {

							tchar = word[i].charAt(wordindex[i]);
							if (String.valueOf(lastChar).equalsIgnoreCase(String.valueOf(tchar).toLowerCase())) {
								test1 = i;
								wordindex[i] = wordindex[i] + 1;
								checkFlag = true;
								if (wordindex[i] == word[i].length()) {
									DicET.removeTextChangedListener(twEN);
									allString += DicET.getText().toString();

									DicET.setText("");
									DicET.addTextChangedListener(twEN);

								}
								break;
							}

						}
					}
				}
				// dicRight and senRight each rise once per accepted character.
				if (checkFlag) {
					dicRight++;// right 用来判断全部的对错个数,dicRight 每次执行一次 加1
					senRight++;
					if (canDic && jumpFrom != Constants.From_WORD_KING_MATHTH_GAME_tingxie) {
						String ss = "正确：" + String.valueOf(dicRight) + "个";
						rightShow.setText(ss);
					}
					// *********** 查找句子;显示句子中需要输入的字符 ************//
					Sentence s4 = null;
					try {
						if (null != sentenceList && !sentenceList.isEmpty())
							s4 = sentenceList.get(index);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// chNum counts characters of senText in the range A to z; the spaces and
					// apostrophe padded in by selectSen fall outside it. Example: it ' s gives 3,
					// so the word ends on the third accepted letter.
					chNum = 0;

					if (s4 != null) {
						char[] chr = s4.senText.toCharArray();
						for (int i = 0; i < chr.length; i++) {
							if (chr[i] < 'A' || chr[i] > 'z') {
								continue;
							} else {
								chNum++;
							}
						}
					}
					// All letters accepted: the replay chain is stopped and updateThreadN closes
					// the word after 500 ms instead of waiting for the remaining plays.
					if (chNum == senRight) {
						senOver = true;
						senOver1 = true;
						handler.removeCallbacks(updateThread);
						timeHandler.removeCallbacks(checkCourseWav);
						playhandler.removeMessages(PLAY);
						playhandler.removeCallbacks(checkCourseWav);

						handlerN.postDelayed(updateThreadN, 500);

						marks = "";
						strET = "";
					} else {
						senOver1 = false;
					}
					// 索引直接到最后
					DicET.removeTextChangedListener(twEN);
					// Rewrites the field to the correct prefix of the active token, dropping any
					// wrong character just typed; after a token completes, the field therefore
					// shows the whole token.
					DicET.setText(word[test1].substring(0, wordindex[test1]).toString());
					DicET.setSelection(word[test1].substring(0, wordindex[test1]).toString().length());

					DicET.addTextChangedListener(twEN);
				} else {
					// A change caused by Delete is neither right nor wrong: the flag is consumed
					// and dicBad is left unchanged.
					if (keyd) {
						keyd = false;
					} else {
						dicBad = dicBad + 1;
					}
					if (canDic && Constants.From_WORD_KING_MATHTH_GAME_tingxie != jumpFrom) {
						String ss = "错误:" + String.valueOf(dicBad) + "个";
						badShow.setText(ss);
					}
				}
				// Rebuilds the coloured hint: each token's typed prefix coloured by state, then
				// its untyped remainder as raw text. The active complete token is green (teal on
				// the keystroke that finishes the word), other complete tokens teal, the active
				// partial token red and other partial tokens brown.
				StringBuffer text = new StringBuffer();
				for (int i = 0; i < word.length; i++) {
					if (wordindex[i] > 0) {
						if (wordindex[i] == word[i].length() && test1 == i) {
							if (senOver) {
								text.append("<font color='#20B2AA'>");
								text.append(word[i].substring(0, wordindex[i]));
								text.append("</font>");
								senOver = false;
							} else {
								text.append("<font color='green'>");
								text.append(word[i].substring(0, wordindex[i]));
								text.append("</font>");
							}

						} else if (wordindex[i] == word[i].length()) {
							text.append("<font color='#20B2AA'>");
							text.append(word[i].substring(0, wordindex[i]));
							text.append("</font>");
						} else if (wordindex[i] < word[i].length() && test1 == i) {
							text.append("<font color='red'>");
							text.append(word[i].substring(0, wordindex[i]));
							text.append("</font>");
							DicETshow.setText(Html.fromHtml(text.toString()));
						} else {
							text.append("<font color='#8B6914'>");
							text.append(word[i].substring(0, wordindex[i]));
							text.append("</font>");
							DicETshow.setText(Html.fromHtml(text.toString()));
						}
					}

					// The untyped remainder of a punctuation token is its whole font tag, so it
					// still renders green.
					if (wordindex[i] < word[i].length() + 1) {

						text.append(word[i].substring(wordindex[i], word[i].length()));

					}

					text.append(" ");
				}
				// The hint appears only during dictation; otherwise it is blanked and the learner
				// is told to press start.
				if (canDic) {
					DicETshow.setText(Html.fromHtml(text.toString()));
				} else {
					DicETshow.setText("");
					Toast.makeText(mContext, "请点击开始听写按钮进行听写训练", Toast.LENGTH_SHORT).show();
				}
			}
		};

		DicET.addTextChangedListener(twEN);

	}

	/**
	 * Reveals the whole answer when a word closes unfinished: typed prefixes teal and untyped
	 * remainders red, except punctuation tokens, whose remainder carries the green font tag and is
	 * wrapped green.
	 */
	private void showHintText() {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < word.length; i++) {

			if (wordindex[i] > 0) {
				text.append("<font color='#20B2AA'>");
				text.append(word[i].substring(0, wordindex[i]));
				text.append("</font>");
			}

			if (wordindex[i] < word[i].length() + 1) {
				String substring = word[i].substring(wordindex[i], word[i].length());
				if (substring.contains("<font color='green'>") && substring.contains("</font>")) {
					text.append("<font color='green'>");
					text.append(substring);
					text.append("</font>");
				} else {
					text.append("<font color='red'>");
					text.append(substring);
					text.append("</font>");
				}

			}

			text.append(" ");
		}
		if (canDic) {
			DicETshow.setText(Html.fromHtml(text.toString()));
		} else {
			DicETshow.setText("");
			Toast.makeText(mContext, "请点击开始听写按钮进行听写训练", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Makes iindex the current word: shows its translation, resets test1 and splits its text into
	 * the tokens the watcher grades. Does nothing while sentenceList is empty.
	 */
	protected void selectSen(int iindex) {
		if (sentenceList.size() != 0) {
			tv_fanyi.setText(sentenceList.get(iindex).senCNText);

			index = iindex;
			test1 = 0;

			Sentence s = sentenceList.get(index);
			// 1.0 在句子中所有非数字和字母的字符两侧加空格
			s.senText = s.senText.replaceAll("[^a-zA-Z0-9]", " $0 ");
			// The padding just applied changes the stored Sentence, e.g. it's becomes it ' s, and
			// splitting on single spaces gives the pieces it, ', s.
			word1 = s.senText.split(" ");
			// 2.0 设置一个StringBuffer用来连句子最初的字符串
			StringBuffer sBuffer = new StringBuffer();
			// 3.0 拆分 携带逗号、句号等特殊符号。
			for (int i = 0; i < word1.length; i++) {
				// Each comma, apostrophe, full stop, exclamation mark, digit or hyphen becomes its
				// own green font token after a space (the apostrophe also gets a trailing space);
				// letters are copied unchanged and a space closes each piece.
				for (int j = 0; j < word1[i].trim().length(); j++) {
					if (word1[i].charAt(j) == ',') {
						sBuffer.append(" ");
						sBuffer.append("<font color='green'>");
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append("</font>");
					} else if (String.valueOf(word1[i].charAt(j)).equalsIgnoreCase("'")) {
						sBuffer.append(" ");
						sBuffer.append("<font color='green'>");
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append("</font>");
						sBuffer.append(" ");

					} else if (word1[i].charAt(j) == '.') {
						sBuffer.append(" ");
						sBuffer.append("<font color='green'>");
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append("</font>");
					} else if (word1[i].charAt(j) == '!') {
						sBuffer.append(" ");
						sBuffer.append("<font color='green'>");
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append("</font>");
					} else if (word1[i].charAt(j) >= '0' && word1[i].charAt(j) <= '9') {
						sBuffer.append(" ");
						sBuffer.append("<font color='green'>");
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append("</font>");
					} else if (word1[i].charAt(j) == '-') {
						sBuffer.append(" ");
						sBuffer.append("<font color='green'>");
						sBuffer.append(word1[i].charAt(j));
						sBuffer.append("</font>");
					} else {
						sBuffer.append(word1[i].charAt(j));
					}
				}
				sBuffer.append(" ");

			}
			// 按空格拆分,但不拆开 font 标签里的 color 属性
			word = sBuffer.toString().split(" +(?!color)");
			// One progress counter per token, all starting at 0.
			wordindex = new Integer[word.length];
			for (int i = 0; i < wordindex.length; i++) {
				wordindex[i] = 0;
			}
			// Before any typing the whole word is shown, with punctuation and digits green.
			DicETshow.setText(Html.fromHtml(sBuffer.toString()));// 显示最开始时候的
		}
	}

	/**
	 * Judges the closing word, prefetches when needed, then either ends the round or loads the
	 * next word and schedules its audio 1 s later.
	 */
	protected void nextSen() {
		keyd = false;
		// Words reach allString only when completed, so a sentence is right only if every word was
		// finished. Only letters are compared, ignoring case, because senText was padded in
		// selectSen and its punctuation tokens are never typed.
		if (allString.replaceAll("[^a-zA-Z]", "").equalsIgnoreCase(sentenceList.get(index).senText.replaceAll("[^a-zA-Z]", ""))) {
			right++;

			if (Constants.From_WORD_KING_MATHTH_GAME_tingxie == jumpFrom) {
				String ss = "正确：" + right + "个";
				rightShow.setText(ss);
			}

		} else {
			error++;
			wrongWordIds.add("" + sentenceList.get(index).id);

			if (Constants.From_WORD_KING_MATHTH_GAME_tingxie == jumpFrom) {
				String ss = "错误：" + error + "个";
				badShow.setText(ss);
			}

		}
		allString = "";
		System.out.println("wrongWordIds====" + CommonUtil.getMyHaveString(wrongWordIds));
		// 如果可以获取数据,还有12个没有听写的时候就去获取数据
		if (sentenceList.size() - index == 12 && isCanGetData) {
			// Runs only when exactly 12 words remain from index: with a first page of 15, closing
			// index 3 requests page 2 and mPager becomes 2.
			System.out.println("开始请求了。。。");
			mPager++;
			getNetDatasForMatch(String.valueOf(mPager));
		}
		// When no loaded word follows, the round ends here.
		if ((index + 1) >= sentenceList.size()) {

			isFinish();

		} else {
			timeHandler.postDelayed(checkCourseWav, 1000);
			selectSen(index + 1);
			// Shown as 1/passScore for the first play; onCompletion raises Comp after each play
			// and closes the word once it exceeds passScore, so each word is heard passScore
			// times.
			Comp = 1;
			dic_number.setText(String.valueOf(Comp) + "/" + String.valueOf(passScore));
		}
		// Per-word state is cleared; the watcher is detached so emptying the field is not graded.
		senRight = 0;
		DicET.removeTextChangedListener(twEN);
		DicET.setText("");
		DicET.addTextChangedListener(twEN);

	}

	/**
	 * Ends the round, called from nextSen after the last word or from TimeCount.onFinish. Uploads
	 * the words reached (index + 1), used milliseconds, errors, score and wrong ids, then stops
	 * playback and locks input. Example: timeTotal 120 with 45300 ms left gives (120 - 45) * 1000
	 * = 75000.
	 */
	@SuppressLint("SimpleDateFormat") private void isFinish() {
		getScore();
		long shiyongTime = (timeTotal - millisUntilFinisheds / 1000) * 1000;
		// 不论是完成 还是时间到了之后计算的结果都是一样的
		upLoadTowminuteReslutForMatch((index + 1) + "", shiyongTime + "", error + "", dicTotalScore1 + "", CommonUtil.getMyHaveString(wrongWordIds));

		start.setVisibility(View.VISIBLE);

		pause();
		canDic = false;
		handlerN.removeCallbacks(updateThreadN);
		handler.removeCallbacks(updateThread);
		DicET.setEnabled(false);

	}

	/**
	 * Score is right * ruleTwo, never below 0; e.g. 7 right at 10 points gives 70. Also hides the
	 * keyboard and cancels the countdown so onFinish cannot end the round a second time.
	 */
	private void getScore() {
		dicTotalScore1 = right * ruleTwo;
		if (dicTotalScore1 < 0) {
			dicTotalScore1 = 0;
		}

		// getCurrentFocus can return null; any exception here is caught and only logged.
		try {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Timeconter != null) {
			Timeconter.cancel();
		}
	}

	/**
	 * Called once, when page 1 arrives: resets to word 0 in READY state, copies texts into
	 * senTextList, then applies any evaluation colouring.
	 */
	private void init() {

		initModel();
		displayArticle();

	}

	private void initModel() {
		// first stays true until the intro clip completes, and startDictate plays the intro only
		// while it is true and index is 0.
		index = 0;
		PROCESS_STATE = READY;
		first = true;
		// 数据通过网络获取

		// ***************************** 初始化单词听写的东西 ****************************//
		setSenText();

	}

	private TextView tv_title;

	/**
	 * Binds views and listeners; the input starts unfocusable, so no keyboard appears until
	 * startDictate enables focus.
	 */
	private void findView() {

		fileLoader = new AudioFileDownLoader(mContext);
		start = (Button) findViewById(R.id.start);
		spell_back = (Button) findViewById(R.id.spell_back);
		lessonName = (TextView) findViewById(R.id.title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		settingLayout = (RelativeLayout) findViewById(R.id.setting_layout);
		settingLayout.setVisibility(View.GONE);
		dic_button = (Button) settingLayout.findViewById(R.id.dic_button);
		translateSwitch = (Button) settingLayout.findViewById(R.id.translate_checkbox);
		settingOk = (TextView) settingLayout.findViewById(R.id.fp_setting_ok);
		mResultDicTv = (TextView) findViewById(R.id.result_dic_upload_pro);

		btn_code = (TextView) this.findViewById(R.id.btn_code);// 显示倒计时
		DicET = (EditText) this.findViewById(R.id.dic_et);
		DicET.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		DicETshow = (TextView) this.findViewById(R.id.dic_text);
		dicTotalScore = (TextView) this.findViewById(R.id.result_totalScore_dic);
		charTotal = (TextView) this.findViewById(R.id.result_goodSymbol_dic); // 字母数
		rightShow = (TextView) this.findViewById(R.id.dic_right);
		badShow = (TextView) this.findViewById(R.id.dic_wrong);
		// 单词听写结果中的控件
		dic_number = (TextView) this.findViewById(R.id.dic_number);
		tv_fanyi = (TextView) this.findViewById(R.id.tv_fanyi);
		tv_cishu = (TextView) this.findViewById(R.id.tv_cishu);

		// 设置dic_et是不可编辑状态
		DicET.setFocusable(false);
		DicET.setFocusableInTouchMode(false);

		/* 注册监听 */
		start.setOnClickListener(this);
		settingOk.setOnClickListener(this);
		dic_button.setOnClickListener(this);
		translateSwitch.setOnClickListener(this);
		spell_back.setOnClickListener(this);
		tv_cishu.setOnClickListener(this);

		// Adds 16dp icons beside the play-count and countdown labels.
		CommonUtil.setTextViewDrawble(dic_number, getResources().getDrawable(R.drawable.spell_shengying), getResources().getDimensionPixelOffset(R.dimen.dp_16), getResources().getDimensionPixelOffset(R.dimen.dp_16), 1, getResources().getDimensionPixelOffset(R.dimen.dp_12));
		CommonUtil.setTextViewDrawble(btn_code, getResources().getDrawable(R.drawable.spell_timer), getResources().getDimensionPixelOffset(R.dimen.dp_16), getResources().getDimensionPixelOffset(R.dimen.dp_16), 1, getResources().getDimensionPixelOffset(R.dimen.dp_12));

	}

	// **************************************************************************//
	// ****************************** 单词听写的函数 ********************************//
	// ****************************************************************************//
	// *********** 设置单词听写时候字符串 **************//
	private void setSenText() {
		// Copies the senText of each word loaded so far into senTextList; it runs only from
		// initModel, so later pages are not added.
		for (Sentence s : sentenceList) {
			senTextList.add(s.senText);
		}
	}

	/**
	 * In display modes 1 and 2, replaces the current entry of senTextList with ChangeTextColor's
	 * markup when an evaluation result exists; any other mode leaves it unchanged.
	 */
	private void displayArticle() {
		switch (display_model) {
		case 1:
			if (result != null) {
				senTextList.set(index, ChangeTextColor(result, senTextList.get(index)));
			}
			break;
		case 2:
			if (result != null) {
				senTextList.set(index, ChangeTextColor(result, senTextList.get(index)));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Start runs the countdown only if it is not already ticking and the round is not a champion
	 * round, then begins dictation. Back asks first while isShow holds; tv_cishu opens the
	 * repeat-count picker; the translation box flips a stored preference and its image.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.start:
			// isOnTick keeps a second press from restarting the countdown, since
			// CountDownTimer.start begins again from the full duration.
			if (isOnTick==false&&jumpFrom != Constants.From_WORD_KING_MATHTH_GAME_tingxie) {
				Timeconter.start();
			}

			startDictate();

			break;
		


		case R.id.spell_back:
			if (isShow) {
				showQuiltDialog();// 显示弹窗
			} else {
				if (isAginSpell) {
					startActivity(new Intent(this, SpellHomeActivity.class).putExtra("isAginSpell", isAginSpell));
				} else {
					finish();
				}
			}

			break;
		case R.id.tv_cishu:
			showRightTitleWindow(v);

			break;
		case R.id.translate_checkbox:
			if (AccentZSharedPreferences.isShowTrans(mContext)) {
				AccentZSharedPreferences.setShowTranslate(mContext, false);
				translateSwitch.setBackgroundResource(R.drawable.fp_setting_checkbox_off);
			} else {
				AccentZSharedPreferences.setShowTranslate(mContext, true);
				translateSwitch.setBackgroundResource(R.drawable.fp_setting_checkbox_on);
			}
			break;
		
		default:
			break;
		}
	}

	/**
	 * Shows the exit confirmation (type 1) with a mode-specific message; showing it sets kind to
	 * 1.
	 */
	private void showQuiltDialog() {
		if (jumpFrom != Constants.From_WORD_KING_MATHTH_GAME_tingxie) {
			showDialogDanCi("比赛已经开始，确认退出么？", 1);
		} else {
			showDialogDanCi(getResources().getString(R.string.champion_join_quilt), 1);

		}

	}

	// *********** 点击dic按钮 ***********//
	private void startDictate() {

		/*
		 * 隐藏设置,真正开始进入听写练习
		 */
		isPlaying = true;
		// Enables grading and input and starts audio. On the first start at word 0 the tallies are
		// reset and the intro plays in PLAY_LETS_BEGIN state, whose completion starts the word 1 s
		// later; otherwise the word plays after 1 s.
		isShow = true;
		dicTotalScore.setText("总分数：?");

		canDic = true;
		DicET.setEnabled(true);
		start.setEnabled(false);
		start.setBackgroundColor(Color.GRAY);

		if (first && index == 0) {
			getRestartState();
			// The intro path is built from FILE_RECORD, which resume points at the app's files
			// directory, and the device's locale language.
			playMedia(CommonUtil.FILE_RECORD + File.separator + LanguageUtil.getLocaleLanguage() + "/Sentence30.wav");
			PROCESS_STATE = PLAY_LETS_BEGIN;
		} else {
			timeHandler.postDelayed(checkCourseWav, 1000);
		}

		DicET.setEnabled(true);
		DicET.setFocusable(true);
		DicET.setFocusableInTouchMode(true);
		DicET.requestFocus();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 2);

	}

	/**
	 * Stops grading and the replay loop and makes the input unfocusable; onPause calls it, and the
	 * countdown is not touched here.
	 */
	public void stopDictate() {
		isPlaying = false;
		pause();
		canDic = false;
		handlerN.removeCallbacks(updateThreadN);
		handler.removeCallbacks(updateThread);
		DicET.setEnabled(false);
		DicET.setFocusable(false);
		DicET.setFocusableInTouchMode(false);

	}
	// *********** 恢复状态 ***********//

	private void enableButton(boolean enable) {

		// In free-hand mode start stays enabled whatever is passed; playMedia calls this with true
		// when a clip fails and nothing is playing.
		if (isFreeHand) {
			start.setEnabled(true);
		} else {
			start.setEnabled(enable);
		}

	}

	/**
	 * Drives the replay loop after each clip. While Comp stays at most passScore, the next play
	 * goes through playhandler, at once after the intro and 4 s later otherwise; once Comp exceeds
	 * it, updateThreadN is queued after 4 s to close the word. Example, passScore 3 and Comp 0:
	 * the intro ends (1), then three word plays end (2, 3, 4), and at 4 the word closes.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (PROCESS_STATE >= PLAY_LETS_BEGIN) {// -1
			Comp++;
		}
		if (canDic) {
			if (Comp > passScore) {
				// 开始计分
				marks = DicET.getText().toString();
				handler.removeCallbacks(updateThread);
				timeHandler.removeCallbacks(checkCourseWav);
				handlerN.postDelayed(updateThreadN, 4000);
				Comp = 1;
			} else {
				Message msg = Message.obtain();
				if (isPlaying) {
					msg.what = PLAY;
					if (PROCESS_STATE == -1) {
						playhandler.sendMessage(msg);
					} else {
						playhandler.sendMessageDelayed(msg, 4000);
					}
				} else {
					msg.what = PAUSE;
					playhandler.sendMessage(msg);
				}

			}
		} else {
			// Without canDic the same scheduling runs, but Comp never triggers closing the word.
			Message msg = Message.obtain();
			if (isPlaying) {
				msg.what = PLAY;
				if (PROCESS_STATE == -1) {
					playhandler.sendMessage(msg);
				} else {
					playhandler.sendMessageDelayed(msg, 4000);
				}
			} else {
				msg.what = PAUSE;
				playhandler.sendMessage(msg);
			}
		}
		// The intro's completion clears first so later starts skip it.
		switch (PROCESS_STATE) {
		case PLAY_LETS_BEGIN:// -1
			first = false;
			break;
		}
	}

	// *************** 用于递归播放 ********************//
	@SuppressLint("HandlerLeak") private Handler playhandler = new Handler() {
		// PLAY updates the counter label and posts the next word play 1 s after the intro or 4 s
		// otherwise, which together with onCompletion's 4 s delay leaves 8 s between word plays;
		// when isPlaying is false, or on PAUSE, the pending play is removed.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PLAY:
				if (isPlaying)// 在没停止听写的情况下
				{
					dic_number.setText(String.valueOf(Comp) + "/" + String.valueOf(passScore));
					if (PROCESS_STATE == PLAY_LETS_BEGIN) {
						playhandler.postDelayed(checkCourseWav, 1000);
					} else {
						playhandler.postDelayed(checkCourseWav, 4000);
					}
				} else {
					playhandler.removeCallbacks(checkCourseWav);
				}
				break;
			case PAUSE:
				playhandler.removeCallbacks(checkCourseWav);
				break;
			}
		}
	};
	// *************************** 自动提交答案 ****************************//
	private String[] word1;
	/**
	 * Polls commentPlayer once a second while it plays. checkCourseWav is also posted through this
	 * handler, so timeHandler.removeCallbacks(checkCourseWav) elsewhere cancels those pending
	 * plays.
	 */
	@SuppressLint("HandlerLeak") private Handler timeHandler = new Handler() {// 判断评论音频是否播放结束
		@Override
		public void handleMessage(Message msg) {
			if (commentPlayer.isPlaying()) {
				timeHandler.sendEmptyMessageDelayed(PLAY, 1000);
			}
		}
	};

	private TextView settingOk;
	private int temp = 0, iputSum = 0;
	/**
	 * Set by the key listener when Delete is pressed and consumed by the next text change; nextSen
	 * also clears it.
	 */
	private boolean keyd = false;
	Handler handler = new Handler();
	/**
	 * Posts the next word play 1 s later and removes itself; other code cancels it together with
	 * checkCourseWav.
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			timeHandler.postDelayed(checkCourseWav, 1000);
			handler.removeCallbacks(updateThread);
		}
	};

	Handler nexthandler = new Handler();
	/**
	 * Runs nextSen on the main thread; queued 1 s after updateThreadN decides typing has stopped.
	 */
	Runnable nextThread = new Runnable() {
		@Override
		public void run() {

			nextSen();
			nexthandler.removeCallbacks(nextThread);
		}
	};

	/**
	 * True from the first countdown tick until onFinish.
	 */
	private boolean isOnTick = false;

	Handler handlerN = new Handler();
	/**
	 * Waits for typing to settle: if the text differs from marks it stores the new text and checks
	 * again in 2 s; once the two agree it cancels the replay, reveals the answer if the word is
	 * unfinished, and runs nextSen 1 s later. Example: marks is ap after the last play and the
	 * field still reads ap 4 s later, so the word closes.
	 */
	Runnable updateThreadN = new Runnable() {
		@SuppressLint("DefaultLocale") @Override
		public void run() {
			strET = DicET.getText().toString();
			if (!marks.equalsIgnoreCase(strET)) {
				marks = DicET.getText().toString();
				handlerN.postDelayed(updateThreadN, 2000);
			} else {
				handlerN.removeCallbacks(updateThreadN);
				handler.removeCallbacks(updateThread);
				timeHandler.removeCallbacks(checkCourseWav);
				dic_number.setText(String.valueOf(Comp) + "/" + String.valueOf(passScore));
				if (!senOver1) {
					showHintText();
					senOver1 = false;
				}
				nexthandler.postDelayed(nextThread, 1000);

			}
			if (strET == null) {
				handlerN.removeCallbacks(updateThreadN);
				handler.removeCallbacks(updateThread);
				timeHandler.removeCallbacks(checkCourseWav);
				dic_number.setText(String.valueOf(Comp) + "/" + String.valueOf(passScore));
				if (!senOver1) {
					showHintText();
					senOver1 = false;
				}
				nexthandler.postDelayed(nextThread, 1000);
			}
		}
	};

	/**
	 * Encodes the result fields with CommonUtil.createSendInfo and sends them as the msg query
	 * parameter of a GET to the school's webcall2 endpoint, with a 15 s timeout and no retries.
	 * Champion rounds name a different method and send useTime, msId, kind and score after the
	 * wrong ids; other rounds send score, useTime and msId. A failure offers a re-upload dialog.
	 */
	public void upLoadTowminuteReslutForMatch(final String totalCount, final String useTime, final String wrongCount, final String score, String wrongWordIds) {
		HashMap<String, String> postdata = new HashMap<String, String>();
		String base64Str;
		if (jumpFrom == Constants.From_WORD_KING_MATHTH_GAME_tingxie) {
			base64Str = CommonUtil.createSendInfo(this,
					new String[] { "42", String.valueOf(AccentZSharedPreferences.getVersioncode(this)), "102", AccentZSharedPreferences.getMacAddress(this), "23h2", "2fd1",
							"finishAlmightySpellingBettleWordsV2", AccentZSharedPreferences.getDomain(this), AccentZSharedPreferences.getStuId(this), matchID, totalCount, wrongCount,
							wrongWordIds.replaceAll(",", "-"), useTime, msId, Constants.kind_king_tingxie, score });
		} else {
			base64Str = CommonUtil.createSendInfo(this,
					new String[] { "42", String.valueOf(AccentZSharedPreferences.getVersioncode(this)), "102", AccentZSharedPreferences.getMacAddress(this), "23h2", "2fd1",
							"finishSpellingBettleWordsV2", AccentZSharedPreferences.getDomain(this), AccentZSharedPreferences.getStuId(this), matchID, totalCount, wrongCount,
							wrongWordIds.replaceAll(",", "-"), score, useTime, msId });
		}

		postdata.put("msg", base64Str);
		String data = AccentZSharedPreferences.getSchoolUrl(this) + "webinterface/webcall2.action" + "?msg=" + base64Str;
		LogUtils.v("请求链接:" + data);
		HttpUtils httpUtils = new HttpUtils(15 * 1000);
		httpUtils.configRequestRetryCount(0);
		ShowDialogUtil.showProress(this, "成绩上传中。。。");
		httpUtils.send(HttpRequest.HttpMethod.GET, data, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ShowDialogUtil.closeProgress();
				System.out.println("====" + arg1 + "=====" + arg0.getMessage());
				showDialogDanCi("成绩上传失败，请检查网络稍后重试", 0);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ShowDialogUtil.closeProgress();

				System.out.println("返回结果====" + arg0.result);
				// 是退出键
				if (kind == 1) {
					// For an upload triggered by the exit dialog the reply is not read:
					// non-champion rounds return to SpellHomeActivity and the screen closes.
					if (Constants.From_WORD_KING_MATHTH_GAME_tingxie != jumpFrom) {
						startActivity(new Intent(SpellDicationAcitivity.this, SpellHomeActivity.class));
					}
					finish();
				} else {
					try {
						// The reply goes through CommonUtil.getRealJson before parsing; any
						// parsing error, such as a missing status, ends in the failure dialog.
						JSONObject jsonObject = new JSONObject(CommonUtil.getRealJson(arg0.result));

						int status = jsonObject.getInt("status");

						// A non-zero status counts as a failure only for
						// From_WORD_KING_MATHTH_GAME and the champion mode; other sources go on to
						// a result screen.
						if (status != 0 && (jumpFrom == Constants.From_WORD_KING_MATHTH_GAME || jumpFrom == Constants.From_WORD_KING_MATHTH_GAME_tingxie)) {// 上传失败
							showDialogDanCi("成绩上传失败，请稍后重试", 0);
						} else {
							// 上传成功
							// 跳转到结果页面

							if (jumpFrom == Constants.From_WORD_KING_MATHTH_GAME_tingxie) {

								String islasthole = jsonObject.optString("islasthole");
								/** 最后一周需要 用到的 */
								ResultMode re = new ResultMode();
								// Wrong words are the rest of the index + 1 words reached, and
								// totalScore is right * 10 whatever ruleTwo is. Example: 8 right
								// out of 10 gives 2 wrong and 80.
								re.rightWord = right;
								re.wrongWord = (index + 1 - right);
								re.totalWord = (index + 1);
								re.totalScore = right * 10 + "";
								re.matchId = matchID;
								re.workName = MatchName;
								re.islasthole = islasthole;
								re.type = Constants.kind_king_tingxie;
								Intent inetn = new Intent(SpellDicationAcitivity.this, WKResultActivity.class);
								inetn.putExtra("KING_UPLOAD_TINGXUE", re);
								startActivity(inetn);
							}

							else {
								// Rank and participant count must be present, or the catch shows
								// the failure dialog; the tallies are then forwarded to
								// SpellMartchFinishActivity.
								int matchRanking = jsonObject.getInt("matchRanking");
								int matchPerson = jsonObject.getInt("matchPersons");
								Intent intentt = new Intent(SpellDicationAcitivity.this, SpellMartchFinishActivity.class);
								intentt.putExtra("totalCoutnt", "" + (index + 1));
								intentt.putExtra("right", "" + right);
								intentt.putExtra("matchRanking", "" + matchRanking);
								intentt.putExtra("matchPersons", "" + matchPerson);
								intentt.putExtra("Score", "" + dicTotalScore1);
								intentt.putExtra("useTime", "" + useTime);
								intentt.putExtra("matchID", matchID);
								intentt.putExtra("timeMath", timeMath);
								intentt.putExtra("MatchName", MatchName);
								intentt.putExtra("isPingXieMoshi", true);
								intentt.putExtra("errorzimushu", dicBad + "");
								intentt.putExtra("correctzimushu", dicRight + "");
								startActivity(intentt);
							}

							finish();

						}
					} catch (Exception e) {
						showDialogDanCi("成绩上传失败，请稍后重试", 0);
					}
				}

			}
		});

	}

	/**
	 * Plays a local file, reusing player after reset or creating a new one when pause has released
	 * it. Registering this activity for completion each time is what keeps the replay loop going;
	 * if any step fails and nothing is playing, start is re-enabled.
	 */
	public void playMedia(String PATH_NAME) {
		try {
			if (player != null) {
				player.reset();
			} else {
				player = new MediaPlayer();
			}
			FileInputStream fis = new FileInputStream(PATH_NAME);
			player.setDataSource(fis.getFD());
			fis.close();
			player.setOnCompletionListener(this);
			player.setLooping(false);
			// prepare blocks until the file is ready, and playback then starts at once.
			player.prepare();// 准备播放,接下来就是播放
			player.start();
		} catch (Exception e) {
			if (!player.isPlaying()) {
				enableButton(true);
			}
		}

	}

	// *** 对评测结果数据进行解析 ***//
	@SuppressLint("DefaultLocale") @SuppressWarnings("deprecation")
	private String ChangeTextColor(AnaResult result, String sen) {
		// Builds HTML for the current word from an evaluation result and stores good, normal and
		// bad syllable tallies in its Sentence. The first pass finds the two lowest slb_score
		// syllables, tracking the word by hashCode and the syllable by position; only words
		// holding one of them are coloured per syllable by slb_score10 (3 or less red, 4 to 6
		// orange, 7 or more green), and those two syllables also show their score in small text.
		good = 0;
		normal = 0;
		bad = 0;

		String noRHead = "<font color='#8B6914'>";
		String offRtail = "</FONT>";
		String senText = sentenceList.get(index).senText;
		StringBuilder sb = new StringBuilder();
		// 标红的音标：评测分数不大于3
		// 标橙的音标：评测分数大于3并且小于7
		// 标绿的音标：评测分数不小于7
		// 只给发音最差的两个单词上色,并在最差的两个音节后标上分数

		if (result.returncode == 0) {
			String weakHead = "<font color='red'>";
			String normalHead = "<font color='green'>";
			String wellHead = "<font color='#ffa500'>";
			String middle = "<small><small>";
			String sufix = "</small></small></FONT>";
			Words[] senWords = result.dataWord;

			int score, min1 = 101, min2 = 101;
			int ch_min1 = 0, ch_min2 = 0;
			int index1 = 0, index2 = 0, index = 0;

			for (int i = 0; i < result.wordSize; i++) {
				Words w = senWords[i];
				index = 0;
				for (int j = 0; j < w.syllableSize; j++) {
					score = w.slb_score[j];
					// Example: scores 5 and 2 in one word then 1 in the next: min1 goes 5, 2, 1
					// and min2 ends at 2, with index2 pointing at syllable 1 of the first word.
					if (score < min1) {
						min2 = min1;
						ch_min2 = ch_min1;
						min1 = score;
						ch_min1 = w.hashCode();
						index2 = index1;
						index1 = index;

					} else if (score < min2) {
						min2 = score;
						ch_min2 = w.hashCode();
						index2 = index;
					}
					++index;
				}
			}
			for (int i = 0; i < result.wordSize; i++) {
				Words w = senWords[i];
				// Words without a lowest syllable are appended plainly but still counted into the
				// tallies.
				if (w.hashCode() != (ch_min1) && w.hashCode() != (ch_min2)) {
					for (int j = 0; j < w.syllableSize; j++) {

						String s = String.valueOf(w.slb[j]).toLowerCase();
						String s_s = s.toLowerCase();
						String headr = s.substring(0, 1);
						String s1_s1 = headr.toUpperCase();
						// ↑将句子首字母变大写

						if (i == 0 && j == 0) {
							// Capitalises the first syllable of the first word.
							s = s1_s1 + s_s.substring(1);
						}

						Short k = w.slb_score10[j];
						if (k <= 3) {
							bad++;
						} else if (k > 3 && k < 7)
							normal++;
						else {
							good++;
						}
						sb.append(s);
					}
				} else {

					for (int j = 0; j < w.syllableSize; j++) {

						String s = String.valueOf(w.slb[j]).toLowerCase();
						String s_s = s.toLowerCase();
						String headr = s.substring(0, 1);
						String s1_s1 = headr.toUpperCase();

						if (i == 0 && j == 0) {
							s = s1_s1 + s_s.substring(1);
						}

						Short k = w.slb_score10[j];
						if (k <= 3) {
							bad++;
							sb.append(weakHead);
						}

						else if (k > 3 && k < 7) {
							normal++;
							sb.append(wellHead);
						}

						else {
							good++;
							sb.append(normalHead);
						}
						if ((w.hashCode() == ch_min1 && j == index1) || (w.hashCode() == ch_min2 && j == index2)) {
							sb.append(s + middle + k + sufix);

						} else {
							sb.append(s + middle + sufix);

						}
					}

				}
				sb.append(" ");
			}
			// The last character of senText is appended after the syllables when swtichText
			// rejects it, so a trailing non-letter is shown.
			String punctuation = senText.substring(senText.length() - 1);

			
			if (!swtichText(punctuation)) {
				sb.append(punctuation);

			}
		} else if (result.returncode < 0) {
			// A negative return code uses no syllable data: the stored text is shown in brown.
			sb.append(noRHead + senText + offRtail);
		} else if (result.returncode > 0) {

			String weakHead = "<font color='red'>";
			String normalHead = "<font color='green'>";
			String wellHead = "<font color='#ffa500'>";
			String middle = "<small><small>";
			String sufix = "</small></small></FONT>";
			Words[] senWords = result.dataWord;

			int score, min1 = 101, min2 = 101;
			int ch_min1 = 0, ch_min2 = 0;
			int index1 = 0, index2 = 0, index = 0;

			for (int i = 0; i < result.wordSize; i++) {
				Words w = senWords[i];
				index = 0;
				for (int j = 0; j < w.syllableSize; j++) {
					score = w.slb_score[j];
					if (score < min1) {
						min2 = min1;
						ch_min2 = ch_min1;
						min1 = score;
						ch_min1 = w.hashCode();
						index2 = index1;
						index1 = index;

					} else if (score < min2) {
						min2 = score;
						ch_min2 = w.hashCode();
						index2 = index;
					}
					++index;
				}
			}
			for (int i = 0; i < result.wordSize; i++) {
				Words w = senWords[i];
				if (w.hashCode() != (ch_min1) && w.hashCode() != (ch_min2)) {
					for (int j = 0; j < w.syllableSize; j++) {

						String s = String.valueOf(w.slb[j]).toLowerCase();
						String s_s = s.toLowerCase();
						String headr = s.substring(0, 1);
						String s1_s1 = headr.toUpperCase();

						if (i == 0 && j == 0) {
							s = s1_s1 + s_s.substring(1);
						}

						// With a positive return code, words without a lowest syllable are wrapped
						// in brown instead of appended plainly.
						s = noRHead + s + offRtail;

						Short k = w.slb_score10[j];

						if (k <= 3) {
							bad++;
						} else if (k > 3 && k < 7) {
							normal++;
						} else {
							good++;
						}

						sb.append(s);
					}
				} else {

					for (int j = 0; j < w.syllableSize; j++) {

						String s = String.valueOf(w.slb[j]).toLowerCase();
						String s_s = s.toLowerCase();
						String headr = s.substring(0, 1);
						String s1_s1 = headr.toUpperCase();

						if (i == 0 && j == 0) {
							s = s1_s1 + s_s.substring(1);
						}

						Short k = w.slb_score10[j];
						if (k <= 3) {
							bad++;
							sb.append(weakHead);
						}

						else if (k > 3 && k < 7) {
							normal++;
							sb.append(wellHead);
						}

						else {

							good++;
							sb.append(normalHead);
						}

						if ((w.hashCode() == ch_min1 && j == index1) || (w.hashCode() == ch_min2 && j == index2)) {

							sb.append(s + middle + k + sufix);
						} else {
							sb.append(s + middle + sufix);
						}
					}

				}
				sb.append(" ");
			}
			String punctuation = senText.substring(senText.length() - 1);

			if (!swtichText(punctuation)) {
				sb.append(punctuation);

			}
		}
		// This index is the field, since the local index ends with its block.
		sentenceList.get(index).goodSyllable = good;
		sentenceList.get(index).normalSyllable = normal;
		sentenceList.get(index).badSyllable = bad;
		return sb.toString();
	}

	@SuppressLint("DefaultLocale")
	/**
	 * 返回   boolean   如果判断是单词  那么返回true 否则 此位标点符号  返回false
	 * 注意这个英文单词是由单词作为判断标准的 复合词语等暂时而去吧
	 * @param txt
	 * @return
	 */
	public boolean swtichText(String txt) {
		// Returns true when the whole string matches a word pattern: letters, letters joined by a
		// hyphen or apostrophe, or letters followed by one more character. For the one-character
		// strings ChangeTextColor passes, only a letter is true: e gives true, a full stop false.
		String patternString = "([A-Za-z]+-[A-Za-z]+)|([A-Za-z]+'[A-Za-z]+)|([A-Za-z]+’[A-Za-z]+)|([A-Za-z]+)|([A-Za-z]+.)";
		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(txt);
		if (matcher.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * Request 1 returning code 40 sets backFromResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		if (requestCode == 1 && resultCode == 40) {
			backFromResult = true;
		}
		super.onActivityResult(requestCode, resultCode, data);
	};

	/**
	 * Cancels a pending nextSen and the plays queued on handler and timeHandler before asking to
	 * leave, or leaves directly when isShow is false.
	 */
	@Override
	public void onBackPressed() {
		nexthandler.removeCallbacks(nextThread);
		handler.removeCallbacks(updateThread);
		timeHandler.removeCallbacks(checkCourseWav);
		if (isShow) {
			showQuiltDialog();// 显示弹窗
		} else {
			if (isAginSpell) {
				startActivity(new Intent(this, SpellHomeActivity.class).putExtra("isAginSpell", isAginSpell));
			} else {
				finish();
			}
		}
	}

	/**
	 * Points CommonUtil's shared file roots at the app's files directory, which the intro path and
	 * checkCourseWav's fallback read, and re-enables start once words and audio data are loaded.
	 */
	private void resume() {
		CommonUtil.FILE_ROOT = getFilesDir().getAbsolutePath();
		CommonUtil.FILE_RECORD = getFilesDir().getAbsolutePath();
		if (timeHandler != null) {
			_pause = false;
		}
		if (sentenceList.size() != 0 && mDatas.size() != 0) {
			start.setEnabled(true);
			start.setBackgroundColor(Color.parseColor("#538fff"));

		}
	}

	/**
	 * Stops the replay loop fully: isPlaying false, pending posts removed from playhandler,
	 * timeHandler, nexthandler, handler and handlerN, state back to READY, and player released and
	 * nulled so playMedia builds a new one.
	 */
	private void pause() {

		isPlaying = false;
		Message msg = Message.obtain();
		msg.what = PAUSE;
		playhandler.sendMessage(msg);
		playhandler.removeCallbacks(checkCourseWav);
		timeHandler.removeCallbacks(checkCourseWav);
		nexthandler.removeCallbacks(nextThread);
		handler.removeCallbacks(updateThread);

		handlerN.removeCallbacks(updateThreadN);
		PROCESS_STATE = READY;
		if (player != null) {
			player.stop();
			player.reset();
			player.release();
			player = null;
		}

		if (commentPlayer != null) {
			commentPlayer.pause();
		}

	}

	/**
	 * Freezes dictation when the screen leaves the foreground; the learner restarts it with start,
	 * which resume re-enables.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		stopDictate();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onPause(this);
		pause();

	}

	/**
	 * resume runs after the base class has resumed, restoring file roots and the start button.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onResume(this);
		resume();
	}

	/**
	 * Clears the words, cancels the countdown so onFinish cannot upload after teardown, stops
	 * playback and cancels downloads before the base teardown.
	 */
	@Override
	protected void onDestroy() {
		sentenceList.clear();
		if (Timeconter != null) {
			Timeconter.cancel();
		}
		isFirst = true;
		pause();

		fileLoader.cancelTasks();

		super.onDestroy();
	}

	/**
	 * Resets the right and wrong labels at once but zeroes dicBad and dicRight 500 ms later on a
	 * Timer thread, so counts made within that half second are cleared as well.
	 */
	private void getRestartState() {

		String s1 = "错误：0个";
		String s2 = "正确：0个";
		badShow.setText(s1);
		rightShow.setText(s2);

		final Timer resetTimer = new Timer();
		resetTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				dicBad = 0;
				dicRight = 0;
				resetTimer.cancel();

			}
		}, 500);
	}

	/************************** 请求网络 ***********************************************/
	/** 用于请求网络的任务 */
	private void getNetDatasForMatch(final String page) {
		// Requests one page of words, cancelling any earlier request still running; the task gets
		// domain, student id, matchID, page and jumpFrom. The callback appends results to mDatas
		// and sentenceList, and only page 1 starts the round.
		if (mFindSpellingBettleWordsTask != null) {
			mFindSpellingBettleWordsTask.cancel(true);
		}
		mFindSpellingBettleWordsTask = new GetW2mAssignmentWordsTaskInSpellMatch(this, new OnTaskFinishListener() {

			@Override
			protected void onGetFindSpellingBettleWordsTask(List<GameBean> wordhwModle) {
				super.onGetFindSpellingBettleWordsTask(wordhwModle);
				ShowDialogUtil.closeProgress();
				int TotalSyllable = 0;
				// A null list means the request failed: start is enabled only if words are already
				// loaded, dictation stops, and a retry dialog reloads the same page.
				if (wordhwModle == null) {

					ToastUtils.show(SpellDicationAcitivity.this, "网络状态异常");
					if (sentenceList.size() != 0 && mDatas.size() != 0) {
						start.setEnabled(true);
						start.setBackgroundColor(Color.parseColor("#538fff"));
					} else {
						start.setEnabled(false);
						start.setBackgroundColor(Color.GRAY);
					}

					stopDictate();
					showDialogDanCi(page);
				} else {
					// A single item with states -1 on the first page means the chosen word list
					// has no content.
					if (wordhwModle.size() == 1 && wordhwModle.get(0).states == -1 && mPager == 1) {
						ToastUtils.show(getApplicationContext(), "请重新选择内容，该词表没有内容");
						start.setEnabled(false);
					} else {
						personmess = wordhwModle;
						if (personmess != null && !personmess.isEmpty()) {// 获取到了数据正常返回
							msId = personmess.get(0).msId;
							// A page shorter than 15 is taken as the last one.
							if (personmess.size() < 15) {
								isCanGetData = false;
							}
							mDatas.addAll(personmess);
							if (mDatas.size() > 500 || mDatas.size() == 500) {
								isCanGetData = false;
							}
							if (personmess != null || !personmess.isEmpty()) {

								for (int i = 0; i < personmess.size(); i++) {
									Sentence sentence = new Sentence();
									sentence.senText = personmess.get(i).wordEN;
									// TotalSyllable ends up as the last item's wordLetterNum,
									// shown as the letter count outside champion rounds.
									TotalSyllable = personmess.get(i).wordLetterNum;
									if (wordCount == 0) {
										wordCount = personmess.get(i).wordCount;
									}

									sentence.senCNText = personmess.get(i).wordCN;
									sentence.id = Long.valueOf(personmess.get(i).wordID);
									sentenceList.add(sentence);
								}

								// Only page 1 loads the first word and installs the watcher; later
								// pages only extend the lists.
								if (Integer.valueOf(page) == 1) {
									init();
									showETdown();
									start.setEnabled(true);
									start.setBackgroundColor(Color.parseColor("#538fff"));
								}
								if (jumpFrom == Constants.From_WORD_KING_MATHTH_GAME_tingxie) {
									charTotal.setText(getResources().getString(R.string.wk_total_word) + wordCount + "个");
								} else {
									charTotal.setText("字母数：" + TotalSyllable);
								}
							} else {// 没有获取到单词
								ToastUtils.show(SpellDicationAcitivity.this, "服务器忙，请稍后再试~~");
								if (Integer.valueOf(page) == 1) {// 使用显示的提示页面
									showDialogDanCi("网络状态异常~", 2);
									start.setEnabled(false);
									start.setBackgroundColor(Color.GRAY);
								}

							}

						} else {
							// 获取到了数据，但是请求为空
							if (Integer.valueOf(page) == 1) {
								// Here the list is empty, since a null list was handled above, so
								// page 1 tells the learner the list has no words and keeps start
								// disabled.
								if (personmess.size() == 0) {
									showDialogDanCi("您选择的词表没有单词，请重新选择~", 2);
								} else {
									showDialogDanCi(page);
								}
								start.setEnabled(false);
								start.setBackgroundColor(Color.GRAY);

							}

						}
					}

				}
			}

		}, fileLoader, Dictation.matchKind);
		mFindSpellingBettleWordsTask.execute(new String[] { AccentZSharedPreferences.getDomain(this), AccentZSharedPreferences.getStuId(getApplicationContext()), matchID, page,
				String.valueOf(jumpFrom) });
	}

	/**
	 * 
	 * 网络断开时的重新加载
	 * 
	 * @param pager
	 */
	private void showDialogDanCi(final String pager) {

		// Network-loss dialog: cancel leaves (to SpellHomeActivity when isAginSpell is set) and
		// the other button retries the same page. It cannot be dismissed any other way and is not
		// shown while the activity is finishing.
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.home_work_danci_dialog);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Button quxiao = (Button) dialog.findViewById(R.id.quxiao);
		Button queding = (Button) dialog.findViewById(R.id.queding);
		TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);

		// On the first page start is greyed out until a retry succeeds.
		if (Integer.valueOf(mPager) == 1) {
			start.setEnabled(false);
			start.setBackgroundColor(Color.GRAY);

		}

		tv_content.setText("网络断开，请联网后继续学习。");
		quxiao.setText("取消");
		queding.setText("网联好了");
		// 取消
		quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}

				if (isAginSpell) {
					startActivity(new Intent(SpellDicationAcitivity.this, SpellHomeActivity.class).putExtra("isAginSpell", isAginSpell));
				} else {
					finish();
				}
			}
		});
		queding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
				getNetDatasForMatch(pager);
			}
		});

		if (!isFinishing()) {
			dialog.show();

		}

	}

	/**
	 * 
	 * 提示弹窗: 0 上传失败, 1 确认退出, 2 只显示确定按钮
	 * 
	 * @param tishi
	 * @param panduan
	 */
	private void showDialogDanCi(String tishi, int panduan) {
		// The variable quxiao holds the view with id queding and queding the view with id quxiao,
		// so the handlers below attach to those ids the other way round from the names.
		if (panduan == 1) {
			kind = 1;
		}
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.home_work_danci_dialog);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Button quxiao = (Button) dialog.findViewById(R.id.queding);
		Button queding = (Button) dialog.findViewById(R.id.quxiao);
		TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);

		// Type 2 hides one button and centres the other, which is labelled as a confirm and leaves
		// the screen when clicked.
		if (panduan == 2) {
			queding.setVisibility(View.GONE);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) quxiao.getLayoutParams();
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			quxiao.setLayoutParams(lp);
		}
		if (panduan == 0) {
			queding.setText("重新上传");
		} else {
			queding.setText("确定");
		}
		if (panduan == 2) {
			quxiao.setText("确定");
		} else {
			quxiao.setText("取消");
		}

		if (jumpFrom == Constants.From_WORD_KING_MATHTH_GAME_tingxie && 1 == panduan) {
			queding.setText(getResources().getString(R.string.champion_join_quilt_confirm));
			quxiao.setText(getResources().getString(R.string.champion_join_quilt_cancle));
		}
		tv_content.setText(tishi);
		// 取消
		quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
				// On the exit dialog, staying just resets kind to 2 so a later successful upload
				// is read normally; for other types this button leaves, going to SpellHomeActivity
				// after a failed non-champion upload.
				if (panduan == 1 && panduan != 2) {// 退出
					if (panduan == 1) {
						kind = 2;
					}
				} else {
					if (isAginSpell) {
						startActivity(new Intent(SpellDicationAcitivity.this, SpellHomeActivity.class).putExtra("isAginSpell", isAginSpell));
					} else {
						if (panduan == 0 && jumpFrom != Constants.From_WORD_KING_MATHTH_GAME_tingxie) {
							startActivity(new Intent(SpellDicationAcitivity.this, SpellHomeActivity.class));
						}
						finish();
					}

				}

			}
		});
		queding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
				// Confirming exit scores and uploads progress so far, unless isAginSpell, which
				// only opens SpellHomeActivity; the upload's success then closes the screen
				// because kind is 1. Other types re-upload the stored score.
				if (panduan == 1) {// 退出
					if (isAginSpell) {
						startActivity(new Intent(SpellDicationAcitivity.this, SpellHomeActivity.class).putExtra("isAginSpell", isAginSpell));
					} else {
						getScore();
						long shiyongTime = (timeTotal - millisUntilFinisheds / 1000) * 1000;
						upLoadTowminuteReslutForMatch((index + 1) + "", shiyongTime + "", error + "", dicTotalScore1 + "", CommonUtil.getMyHaveString(wrongWordIds));
					}
				} else {
					// 重新上传
					long shiyongTime = (timeTotal - millisUntilFinisheds / 1000) * 1000;
					upLoadTowminuteReslutForMatch((index + 1) + "", shiyongTime + "", error + "", dicTotalScore1 + "", CommonUtil.getMyHaveString(wrongWordIds));
				}
			}
		});

		dialog.show();

	}

	/**
	 * Popup for choosing how many times each word plays, 1 to 5, with a check icon on the current
	 * passScore. A choice sets passScore and resets the label to 0/n; only choosing 1 also resets
	 * Comp to 0.
	 */
	@SuppressLint("InflateParams") private void showRightTitleWindow(View view) {
		View comView = getLayoutInflater().inflate(R.layout.show_spell_times_select, null, false);

		centerRightWindow = new PopupWindow(comView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		centerRightWindow.setAnimationStyle(android.R.style.Animation_Toast);
		centerRightWindow.setOutsideTouchable(true);
		centerRightWindow.setBackgroundDrawable(new BitmapDrawable());
		centerRightWindow.setOutsideTouchable(true);
		centerRightWindow.setFocusable(true);

		final TextView one, tow, three, four, five;
		one = (TextView) comView.findViewById(R.id.one_time);
		tow = (TextView) comView.findViewById(R.id.two_time);
		three = (TextView) comView.findViewById(R.id.three_time);
		four = (TextView) comView.findViewById(R.id.four_time);
		five = (TextView) comView.findViewById(R.id.five_time);

		final Drawable rightDrawable = getResources().getDrawable(R.drawable.spell_match_choose);
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
		switch (passScore) {
		case 1:
			one.setCompoundDrawables(null, null, rightDrawable, null);
			tow.setCompoundDrawables(null, null, null, null);
			three.setCompoundDrawables(null, null, null, null);
			four.setCompoundDrawables(null, null, null, null);
			five.setCompoundDrawables(null, null, null, null);
			break;
		case 2:
			one.setCompoundDrawables(null, null, null, null);
			tow.setCompoundDrawables(null, null, rightDrawable, null);
			three.setCompoundDrawables(null, null, null, null);
			four.setCompoundDrawables(null, null, null, null);
			five.setCompoundDrawables(null, null, null, null);
			break;
		case 3:
			one.setCompoundDrawables(null, null, null, null);
			tow.setCompoundDrawables(null, null, null, null);
			three.setCompoundDrawables(null, null, rightDrawable, null);
			four.setCompoundDrawables(null, null, null, null);
			five.setCompoundDrawables(null, null, null, null);
			break;
		case 4:
			one.setCompoundDrawables(null, null, null, null);
			tow.setCompoundDrawables(null, null, null, null);
			three.setCompoundDrawables(null, null, null, null);
			four.setCompoundDrawables(null, null, rightDrawable, null);
			five.setCompoundDrawables(null, null, null, null);
			break;
		case 5:
			one.setCompoundDrawables(null, null, null, null);
			tow.setCompoundDrawables(null, null, null, null);
			three.setCompoundDrawables(null, null, null, null);
			four.setCompoundDrawables(null, null, null, null);
			five.setCompoundDrawables(null, null, rightDrawable, null);
			break;
		default:
			break;
		}
		one.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				one.setCompoundDrawables(null, null, rightDrawable, null);
				tow.setCompoundDrawables(null, null, null, null);
				three.setCompoundDrawables(null, null, null, null);
				four.setCompoundDrawables(null, null, null, null);
				five.setCompoundDrawables(null, null, null, null);
				passScore = 1;
				Comp = 0;
				dic_number.setText("0/" + passScore);
				centerRightWindow.dismiss();
			}
		});
		tow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				one.setCompoundDrawables(null, null, null, null);
				tow.setCompoundDrawables(null, null, rightDrawable, null);
				three.setCompoundDrawables(null, null, null, null);
				four.setCompoundDrawables(null, null, null, null);
				five.setCompoundDrawables(null, null, null, null);
				passScore = 2;
				dic_number.setText("0/" + passScore);
				centerRightWindow.dismiss();
			}
		});

		three.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				one.setCompoundDrawables(null, null, null, null);
				tow.setCompoundDrawables(null, null, null, null);
				three.setCompoundDrawables(null, null, rightDrawable, null);
				four.setCompoundDrawables(null, null, null, null);
				five.setCompoundDrawables(null, null, null, null);
				passScore = 3;
				dic_number.setText("0/" + passScore);
				centerRightWindow.dismiss();
			}
		});
		five.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				one.setCompoundDrawables(null, null, null, null);
				tow.setCompoundDrawables(null, null, null, null);
				three.setCompoundDrawables(null, null, null, null);
				four.setCompoundDrawables(null, null, null, null);
				five.setCompoundDrawables(null, null, rightDrawable, null);
				passScore = 5;
				dic_number.setText("0/" + passScore);
				centerRightWindow.dismiss();
			}
		});
		four.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				one.setCompoundDrawables(null, null, null, null);
				tow.setCompoundDrawables(null, null, null, null);
				three.setCompoundDrawables(null, null, null, null);
				four.setCompoundDrawables(null, null, rightDrawable, null);
				five.setCompoundDrawables(null, null, null, null);
				passScore = 4;
				dic_number.setText("0/" + passScore);
				centerRightWindow.dismiss();
			}
		});

		try {
			// The horizontal offset comes from a resource; a failure to show the popup is ignored.
			centerRightWindow.showAsDropDown(view, getResources().getInteger(R.integer.bangdan_popup_offset), 0);
		} catch (Exception e) {
		}

	}

	/**
	 * Countdown for the round: onTick records the remaining milliseconds and shows whole seconds;
	 * onFinish zeroes the remainder and ends the round through isFinish, so the reported time is
	 * the full timeTotal.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			isOnTick=false;
			millisUntilFinisheds = 0;
			isFinish();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			millisUntilFinisheds = millisUntilFinished;
			isOnTick=true;
			btn_code.setText(millisUntilFinished / 1000 + "s");
		}
	}

	/**
	 * Built in setTimes, started by the start button outside champion rounds, and cancelled by
	 * getScore and onDestroy.
	 */
	private TimeCount Timeconter;
	
}
