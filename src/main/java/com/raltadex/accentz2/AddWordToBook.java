/*
 * Shows a list of words the student got wrong and lets them be added to a word book. onCreate
 * binds the views, picks where the wrong words come from based on the launching intent, and binds
 * an adapter over the still-empty mWords. The chosen background task later either replaces mWords
 * with its result and rebinds through setDatas, or shows the empty panel. Word IDs from a practice
 * or game result go to GetWrongWordsMessTask, while the getErrorWordsMess flag fetches the last
 * round's errors for a book and lesson through GetErrorWordsMessTask. upLoadWordsAll joins all
 * word IDs and sends them with the student ID to GetAddNotepadResultTask, marking every word as
 * added when the reply is "1".
 */
package com.raltadex.accentz2;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz2.adapter.AddWordAdapter;
import com.raltadex.accentz2.model.ErrorWordsMess;
import com.raltadex.accentz2.task.GetAddNotepadResultTask;
import com.raltadex.accentz2.task.GetErrorWordsMessTask;
import com.raltadex.accentz2.task.GetWrongWordsMessTask;
import com.raltadex.accentz2.task.OnTaskFinishListener;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.homework.longtime.bean.ReviewInfo;
import com.raltadex.kouyu.suzhou.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AddWordToBook extends RaltadexBaseActivity implements
		View.OnClickListener {
	/**
	 * Set in getDatas and used as the context for the tasks, toasts and analytics calls, so
	 * getDatas has to run before any of them.
	 */
	private Context mContext;
	private ListView mAddWordListView;
	/**
	 * Starts empty, so the first setDatas binds an empty list; a task result replaces it as a
	 * whole rather than being appended.
	 */
	private List<ErrorWordsMess> mWords = new ArrayList<ErrorWordsMess>();
	/**
	 * Kept so that a new last-round fetch can cancel one that is still running.
	 */
	private GetErrorWordsMessTask mGetErrorWordMsgTask;
	/**
	 * Word ID string taken from the intent (the practice result first, the game result otherwise)
	 * and passed unchanged as the only argument to GetWrongWordsMessTask.
	 */
	private String mWordIds;
	private LinearLayout mNoErrorWord;
	private AddWordAdapter mAddWordAdapter;
	private TextView mAllAddWord;
	private ImageView mImgBack;
	private TextView mTitleName;
	private TextView mTvNodata;
	private ImageView error_ok_img;
	private boolean isGetErrorWordsMess;
	private String userid="";
	private ReviewInfo reviewInfo;
	private String mBookName="";//单词本名称
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_word_book);
		// May be null, in which case epicycleWrongReview falls back to the book and lesson stored
		// through Commutil.
		reviewInfo=(ReviewInfo) getIntent().getSerializableExtra("reviewInfo");
		mBookName=Commutil.getWordLessonName(getApplicationContext());
		// initView must run first because getDatas changes the views it looks up; setDatas then
		// binds the empty list, which the task callbacks rebind once results arrive.
		initView();
		getDatas();
		setDatas();

	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		// mContext is already set here because onCreate, which calls getDatas, runs before
		// onResume.
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(mContext);
	}

	private void initView() {
		mAddWordListView = (ListView) findViewById(R.id.my_word_book_list);
		error_ok_img = (ImageView) findViewById(R.id.error_ok_img);
		mAllAddWord = (TextView) findViewById(R.id.right_view);
		mAllAddWord.setText("全部添加");
		mImgBack = (ImageView) findViewById(R.id.back_imgView);
		mNoErrorWord = (LinearLayout) findViewById(R.id.my_word_book_nolist);
		mTitleName = (TextView) findViewById(R.id.title_textView);
		mTitleName.setText("错误回顾");
		mTvNodata = (TextView) findViewById(R.id.tv_nodata);
		mTvNodata.setText("本轮没有错误");

		mAllAddWord.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
	}

	private void setDatas() {
		mAddWordAdapter = new AddWordAdapter(this, mWords);
		mAddWordListView.setAdapter(mAddWordAdapter);
	}

	private void getDatas() {
		mContext = this;
		mWordIds = getIntent().getStringExtra(
				"PricticeResultWordIds");
		userid=AccentZSharedPreferences.getStuId(mContext);

		String gameResultWordIds = getIntent().getStringExtra(
				"GameResultWordIds");
		
		isGetErrorWordsMess=getIntent().getBooleanExtra("getErrorWordsMess", false);

		// The sources are checked in order: practice-result IDs, then game-result IDs, then the
		// last-round flag. For example, an intent carrying both ID extras uses only the practice
		// ones.
		if (!TextUtils.isEmpty(mWordIds)) {
			wrongReview();
			mAllAddWord.setVisibility(View.VISIBLE);
			mTitleName.setText("错误回顾");
		} else if (!TextUtils.isEmpty(gameResultWordIds)) {
			mWordIds=gameResultWordIds;
			wrongReview();
			mAllAddWord.setVisibility(View.VISIBLE);
			mTitleName.setText("错误回顾");
		}else if(isGetErrorWordsMess){
			epicycleWrongReview();
			mAllAddWord.setVisibility(View.VISIBLE);
			mTitleName.setText("上次错误回顾");
			mTvNodata.setText("上次没有错误");
		} else{// 没有可回顾的错误
			// With nothing to fetch, the empty panel and its frame animation are shown straight
			// away; the cast expects error_ok_img's background to be an AnimationDrawable.
			mAllAddWord.setEnabled(false);
			mAllAddWord.setVisibility(View.INVISIBLE);
			mAddWordListView.setVisibility(View.GONE);
			mNoErrorWord.setVisibility(View.VISIBLE);
			AnimationDrawable anim = (AnimationDrawable) error_ok_img
					.getBackground();
			anim.start();
		}
		mAllAddWord.setVisibility(View.GONE);//不要全部添加按钮了
	}

	/**
	 * 本轮回顾
	 */
	private void epicycleWrongReview() {
		// Cancels an earlier fetch so that its callback cannot overwrite the list once the new one
		// has started.
		if (mGetErrorWordMsgTask != null) {
			mGetErrorWordMsgTask.cancel(true);
		}
		mGetErrorWordMsgTask = new GetErrorWordsMessTask(this, new OnTaskFinishListener(){
			@Override
			protected void onGetErrorWordsMessTaskResult(List<ErrorWordsMess> errormessList) {

				super.onGetErrorWordsMessTaskResult(errormessList);
				// A null list is treated as a network failure and leaves the current list as it
				// is; an empty list shows the no-error panel with its animation.
				if(errormessList==null){
					Toast.makeText(mContext, "网络不佳，数据加载失败！", Toast.LENGTH_SHORT).show();
				}else if (!errormessList.isEmpty()&&errormessList.size()!=0) {
					// setDatas builds a fresh adapter over the new list, so mAddWordAdapter
					// matches the list being shown.
					mWords = errormessList;
					setDatas();
				} else{
					mAddWordListView.setVisibility(View.GONE);
					mNoErrorWord.setVisibility(View.VISIBLE);
					AnimationDrawable anim = (AnimationDrawable) error_ok_img
					.getBackground();
					anim.start();
				}
				
			}} );
		
		if(reviewInfo!=null){
			
			// Six string arguments in a fixed order: student ID, book ID, book name, book type,
			// lesson ID, lesson name. The numeric fields of reviewInfo become strings by
			// concatenation with "".
			mGetErrorWordMsgTask.execute(userid,reviewInfo.bookId+"",
					reviewInfo.bookName, reviewInfo.bookType+"",reviewInfo.lessonId+"",
					reviewInfo.lessonName);
		}else{
			
			mGetErrorWordMsgTask.execute(userid, Commutil.getWordBookId(getApplicationContext()),
					Commutil.getWordBookName(getApplicationContext()), Commutil.getWordBookTy(getApplicationContext())+"",
					Commutil.getWordLessonId(getApplicationContext()), Commutil.getWordLessonName(getApplicationContext()));
		}

	}

	
	/**
	 * 落地界面的错误回顾
	 */
	private void wrongReview() {
		new GetWrongWordsMessTask(mContext, new OnTaskFinishListener(){
			@Override
			protected void onGetErrorWordsMessTaskResult(
					List<ErrorWordsMess> errormessList) {
				super.onGetErrorWordsMessTaskResult(errormessList);
				// Same handling as the last-round fetch, except that the empty case shows the
				// no-error panel without starting its animation.
				if(errormessList==null){
					Toast.makeText(mContext, "网络不佳，请检查网络！",
							Toast.LENGTH_SHORT).show();
				}else if (!errormessList.isEmpty()&&errormessList.size()!=0) {
					mWords = errormessList;
					setDatas();
				} else{
					mAddWordListView.setVisibility(View.GONE);
					mNoErrorWord.setVisibility(View.VISIBLE);
				}
				
			}}).execute(mWordIds);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imgView:

			finish();
			break;
		case R.id.right_view:
			// Does nothing when no words are loaded; the case then falls into default, which only
			// breaks.
			if (!mWords.isEmpty()) {
				upLoadWordsAll();
			}
		default:
			break;
		}

	}

	/**
	 * 上传全部的错误回顾
	 */
	private void upLoadWordsAll() {
		// Joins the word IDs with commas and no trailing comma; for example, IDs 5, 8 and 13 give
		// "5,8,13".
		StringBuilder words = new StringBuilder();
		int length = mWords.size();
		for (int i = 0; i < length; i++) {
			if (i != (length - 1)) {
				words.append(mWords.get(i).wordID).append(",");
			} else {
				words.append(mWords.get(i).wordID);
			}
		}
		new GetAddNotepadResultTask(this, new OnTaskFinishListener() {
		
		@Override
		protected void onGetStringTaskResult(String resultStr) {
			super.onGetStringTaskResult(resultStr);
			// Only the exact string "1" counts as success; any other reply, or an empty one,
			// leaves the words unmarked and shows a retry toast.
			if (!TextUtils.isEmpty(resultStr) && resultStr.equals("1")) {
				int length = mWords.size();
				for(int i=0;i<length;i++){
					// Flags every shown word as added and refreshes the adapter so its rows
					// redraw, then disables the button so the words cannot be uploaded a second
					// time.
					mWords.get(i).isAdd=true;
				}
				mAllAddWord.setText("已添加");
				mAddWordAdapter.notifyDataSetChanged();
				mAllAddWord.setEnabled(false);
			} else {
				Toast.makeText(mContext, "添加到单词本失败，请稍后重试", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}).execute(userid,words.toString());

}
	
	

}
