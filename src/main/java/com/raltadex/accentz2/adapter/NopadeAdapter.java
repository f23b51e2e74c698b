/*
 * Binds a list of notepad words to swipeable rows. Each row is a NopadeItem wrapping an inflated
 * layout, with a swipe menu, a bottom panel that expands on tap, an edit mode with checkboxes and
 * speaker buttons that share one MediaPlayer. getView copies the row's panel, checkbox and arrow
 * views into the word object, so openBottom and closeBottom can later toggle rows through the list
 * data alone. At most one swipe menu (openedItem) is tracked at a time. Tapping to open a panel
 * only works when no swipe menu is open, and swiping is blocked while any panel is open or edit
 * mode is on.
 */
package com.raltadex.accentz2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.accentz2.model.NotepadWords;
import com.raltadex.accentz2.util.NotepadImageLoader;
import com.raltadex.accentz2.util.XListViewField;
import com.raltadex.accentz2.view.NopadeItem;
import com.raltadex.accentz2.view.NopadeListView;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NopadeAdapter extends BaseAdapter {
	private List<NotepadWords> mMessageItems;
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, NopadeItem> allItemMap = new HashMap<Integer, NopadeItem>();
	private OnDeleteListener onDeleteListen;
	private LayoutInflater mLayoutInflate;
	/**
	 * Row whose swipe menu is currently open, or null; set in onStateChanged and cleared in
	 * onScrollFinished when a row finishes closing.
	 */
	private NopadeItem openedItem;
	private Context mContext;
	private onCheckItemClickListener mCheckListener = null;
	private NopadeListView mListView;
	private MediaPlayer mediaPlayer;
	private NotepadImageLoader imageLoader;
	/**
	 * Button whose clip is loading or playing, kept so stopVoice can restore its icon and enable
	 * it again.
	 */
	private ImageView currentPlayingView;
	private boolean isVoicePlaying = false;
	public NopadeAdapter(ArrayList<NotepadWords> msgList, Context context,
			                                 NopadeListView lstView,
			                                 OnDeleteListener listener) {

		mMessageItems = msgList;
		mContext = context;
		mListView = lstView;
		onDeleteListen = listener;
		mLayoutInflate = LayoutInflater.from(context);
		// The image loader is created once per adapter and reused for every row's hidden image.
		imageLoader = new NotepadImageLoader(context);
	}

	private void closeMenu() {
		if (openedItem != null) {
			openedItem.smoothCloseMenu();
		}
	}

	// 当ListView数据发生变化时,调用此方法来更新ListView
	public void setDatas(List<NotepadWords> mMessageItems) {
		this.mMessageItems = mMessageItems;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mMessageItems.size();
	}

	@Override
	public Object getItem(int id) {
		return allItemMap.get(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Binding rebuilds every listener on each call, because a recycled row may now show a
		// different position.
		final NotepadWords nopadeItem = mMessageItems.get(position);
		NopadeItem itemView;
		NopadeContentHolder holder;
		if (convertView == null) {
			itemView = new NopadeItem(mContext);
			View contentView = mLayoutInflate.inflate(
					R.layout.notepad_list_item, parent, false);
			itemView.setContainView(contentView);
			holder = new NopadeContentHolder(itemView);
			itemView.setTag(holder);
			convertView = itemView;
		} else {
			itemView = (NopadeItem) convertView;
			holder = (NopadeContentHolder) convertView.getTag();
		}

		// Keeps the latest row view per position so onStateChanged can look up the row whose menu
		// opened.
		allItemMap.put(position, itemView);
		// These references belong to whichever recycled row last displayed this word; openBottom
		// and closeBottom act on them, so getView must have run for a position before it is
		// opened.
		nopadeItem.mItemBottomLayout = holder.vh_nopadeBottomView;
		nopadeItem.mItemCheckBox = holder.rl_word_book_item_check;
		nopadeItem.mmItemCheckBox = holder.mChecked;
		nopadeItem.mImgArrow = holder.upDown;
		imageLoader.DisplayImage(nopadeItem.img, holder.hideImg);
		/* 根据底部Layout是否展开设置显示状态 */
		if (nopadeItem.isItemBottomLayoutOpen) {
			mMessageItems.get(position).mItemBottomLayout.setVisibility(View.VISIBLE);
			holder.upDown.setImageResource(R.drawable.b_push);
		} else {
			mMessageItems.get(position).mItemBottomLayout.setVisibility(View.GONE);
			holder.upDown.setImageResource(R.drawable.b_pull);
		}
		/* 查看是否是编辑状态 */
		if (XListViewField.isEdt) { // 编辑状态
			nopadeItem.mItemCheckBox.setVisibility(View.VISIBLE);
			holder.upDown.setVisibility(View.GONE);
			holder.rl_my_book_item_up_dowm.setVisibility(View.GONE);
		} else { // 非编辑状态
			nopadeItem.mItemCheckBox.setVisibility(View.GONE);
			holder.upDown.setVisibility(View.VISIBLE);
			holder.rl_my_book_item_up_dowm.setVisibility(View.VISIBLE);
		}
		// Final copies so the anonymous listeners below can capture the holder's buttons.
		final ImageView cbWord=holder.cbWordVoice;
		final ImageView cbSpellingVoice=holder.cbSpellingVoice;
		final ImageView cbSentence=holder.cbSentenceVoice;
		holder.vh_nopadeFontView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In edit mode a tap toggles the stored check state; mCheckListener is called
				// without a null check, so setOnCheckItemClickListener must be called before edit
				// mode is used.
				if (XListViewField.isEdt) {
					mMessageItems.get(position).isChecked = !mMessageItems
							.get(position).isChecked;
					mCheckListener.onCheckItemClick(
							nopadeItem.mItemCheckBox, position,
							mMessageItems.get(position).isChecked);
					nopadeItem.mmItemCheckBox
							.setChecked(mMessageItems.get(position).isChecked);
				} else {
					// Outside edit mode, taps do nothing while a swipe menu is open. If any panel
					// is open, every open panel is closed, this one included; otherwise this panel
					// opens and the word audio plays automatically.
					if (openedItem == null) {
						if (isHavaeOpenBottom()) {
							closeBottom();
						} else {
							openBottom(position);
							if (cbWord != null) {
								cbWord.setImageResource(R.drawable.ic_voice_word_press);
								cbWord.setEnabled(false);
							}
							playVoice(nopadeItem.mp3WordUrl, cbWord);
						}
					}
				}
			}
		});
		// The reviewed and delete buttons share one callback; the caller tells them apart by the
		// view id passed as resId.
		holder.mBtnReviewed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDeleteListen.onDelete(v, position, v.getId());
			}
		});
		holder.mBtnDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDeleteListen.onDelete(v, position, v.getId());
			}
		});
		// The listener is set before the setChecked call further down, so the checkbox state and
		// isChecked stay in step whichever way the box is changed.
		nopadeItem.mmItemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				mCheckListener.onCheckItemClick(buttonView, position,
						isChecked);
				mMessageItems.get(position).isChecked = isChecked;
			}
		});

		itemView.setOnStateChangedListener(new NopadeItem.IOnStateChangedListener() {
			@Override
			public void onStateChanged(boolean isOpen) {
				// Opening one row's menu first closes the previous one, so only one menu is open
				// at a time.
				if (isOpen) {
					closeMenu();
					openedItem = allItemMap.get(position);
					mListView.isItemOpened = true;
				}
			}

			@Override
			public void onMenuClicked(NopadeItem itemView, View menu, int menuId) {
				// The menu is closed before forwarding, so the row is back in its closed state
				// when the caller reacts.
				itemView.closeMenu();
				switch (menuId) {
				case R.id.tv_yifuxi: {
					onDeleteListen.onDelete(menu, position, menuId);
					break;
				}
				case R.id.tv_delete: {
					onDeleteListen.onDelete(menu, position, menuId);
					break;
				}
				}
			}

			@Override
			public void onTouchDown(NopadeItem item) {
				closeMenu();
			}

			@Override
			public boolean isEnableOpen() {
				// Swiping open is refused while a menu is open, while any bottom panel is open, or
				// in edit mode.
				return (openedItem == null && !isHavaeOpenBottom() && !XListViewField.isEdt);
			}

			@Override
			public void onScrollFinished(boolean currState) {
				// Only a finished close clears openedItem; a finished open was already recorded in
				// onStateChanged.
				if (!currState) {
					openedItem = null;
				}
			}
		});
		setFontColor(nopadeItem.wordEN, nopadeItem.sentence,
				holder.vh_sentence);
		// The stored text encodes apostrophes as "@@@".
		holder.vh_nopadeContent.setText(nopadeItem.wordEN.replace("@@@", "'"));
		// The spelling line shows only when both the syllable text and its audio URL are present.
		if(!TextUtils.isEmpty(nopadeItem.syllable)&&!TextUtils.isEmpty(nopadeItem.mp3SyllableUrl)){
			holder.llSpell.setVisibility(View.VISIBLE);
			holder.vh_spelling_sentence.setText(Html.fromHtml((syllableRed(nopadeItem.syllable))));
		}else{
			holder.llSpell.setVisibility(View.GONE);
		}
		holder.msg.setText(nopadeItem.time);
		holder.vh_reference.setText("出处：" + nopadeItem.reference);
		holder.mChecked.setChecked(nopadeItem.isChecked);
		holder.vh_wordsCN.setText(nopadeItem.wordCN);
		holder.vh_wordsTime.setText(nopadeItem.reviewCount);
		holder.cbWordVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no URL the button just keeps its normal icon. Otherwise it is disabled
				// until playback finishes or fails, which stops repeated taps from restarting the
				// clip.
				if (TextUtils.isEmpty(nopadeItem.mp3WordUrl)) {
					((ImageView) v).setImageResource(R.drawable.ic_voice_word_normal);
				} else {
					((ImageView) v).setImageResource(R.drawable.ic_voice_word_press);
					v.setEnabled(false);
					playVoice(nopadeItem.mp3WordUrl, cbWord);
				}
			}
		});
		holder.cbSpellingVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(nopadeItem.mp3SyllableUrl)) {
					((ImageView) v).setImageResource(R.drawable.ic_voice_word_normal);
				} else {
					((ImageView) v).setImageResource(R.drawable.ic_voice_word_press);
					v.setEnabled(false);
					playVoice(nopadeItem.mp3SyllableUrl, cbSpellingVoice);
				}
			}
		});
		holder.cbSentenceVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(nopadeItem.mp3Url)) {
					((ImageView) v).setImageResource(R.drawable.ic_voice_word_normal);
				} else {
					((ImageView) v).setImageResource(R.drawable.ic_voice_word_press);
					v.setEnabled(false);
					playVoice(nopadeItem.mp3Url, cbSentence);
				}
			}
		});
		return convertView;
	}

	/**
	 * Plays url asynchronously on the shared player. Whatever was playing is stopped first and its
	 * button restored. The player is reset and reused, and v is re-enabled on completion, on an
	 * unusable duration or on any exception while setting up.
	 */
	private void playVoice(String url, final ImageView v) {
		try{
			stopVoice();
			if(mediaPlayer==null){
				mediaPlayer = new MediaPlayer();
			}
			// reset() returns the player to its idle state, which setDataSource requires whatever
			// state an earlier clip left it in.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					resetVoiceViews(v);
				}
			});
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// A duration of zero or less is treated as a bad source: a toast is shown and
					// nothing is started.
					int time = mp.getDuration();
					if(time > 0){
						mp.start();
						if(v!=null){
							v.setImageResource(R.drawable.ic_voice_word_press);
							v.setEnabled(false);
						}
					}else{
						ToastUtils.show(mContext, "音频地址有误");
						resetVoiceViews(v);
					}
				}
			});
			// Preparation is asynchronous, so playback begins in onPrepared; the flags below are
			// set right away so stopVoice can cancel while the clip is still loading.
			mediaPlayer.prepareAsync();
			currentPlayingView = v;
			isVoicePlaying = true;
		}catch (Exception e){
			resetVoiceViews(v);
		}
	}
	
	/**
	 *    匹配音标为红色显示
	 */
	private String syllableRed(String syllable){
		// Trims the text, splits it into words on single spaces and each word into syllables on
		// "-", colours each syllable through defineReg and joins them back with the same
		// separators. Example: "ta-ble" gives "ta" (index 1 of 2) and "ble" (index 2 of 2), so the
		// "a" and the final "le" are wrapped in font tags.
		String allInfo = "";
		String all = "(^\\s+)|(\\s+$)";
		syllable = syllable.replaceAll(all, "");
		String[] allArray = syllable.split(" ");
		for(int j =0,j_len = allArray.length;j < j_len; j++){
			// The -1 limit keeps empty trailing pieces, so a word ending in "-" still gets its
			// separator back when the pieces are rejoined.
			String[] array =  allArray[j].split("-", -1);
			String ll = "";
			for (int i = 0, i_len = array.length; i < i_len; i++) {
				String each = defineReg(array[i], i+1,i_len);
				ll += each + "-";
			}
			ll = ll.substring(0, ll.length()-1);
			allInfo += ll+" ";
		}
		return allInfo.substring(0,allInfo.length()-1);
	}

	/**
	 *   为音节中的元音部分加上红色标记
	 */
	private String defineReg(String obj,int index,int total){
		// $1 is filled with group 1 of each regex below, so every pattern used with colorS wraps
		// the part to colour in its first group.
		String colorS = "<font color='#fF7777'>$1</font>";
		String regx1 = "[aeiou]";
        Pattern pattern1 = Pattern.compile(regx1, Pattern.CASE_INSENSITIVE);
        Matcher matcher1 = pattern1.matcher(obj);
        // A syllable with no a/e/i/o/u gets its runs of "y" coloured, for example "by" becomes "b"
        // plus a red "y"; with no "y" either it is returned unchanged.
        if(!matcher1.find()){//不包含元音
        	if(obj.contains("y")){
        		String reg_y = "(y+)";
        		return obj.replaceAll(reg_y, colorS);
        	}else{
        		return obj ;
        	}
        }else{
        	//包含元音
        	String regex_$vowel = "[aeiou]$";
            Pattern pattern2 = Pattern.compile(regex_$vowel, Pattern.CASE_INSENSITIVE);
            Matcher matcher2 = pattern2.matcher(obj);
            String regex_$f = "[^aeiouAEIOU]";
        	// Exactly one vowel letter, at the end of the syllable: a final "le" on the last
        	// syllable is coloured as a unit, otherwise the single vowel is. Example: "ta" colours
        	// "a", while "ble" as the last syllable colours "le".
        	if(obj.replaceAll(regex_$f,"").length()==1 && matcher2.find()){
        		if(index==total && obj.endsWith("le")){
        			return obj.replaceAll("(le)", colorS);
        		}else{
	        		String replace = obj.replaceAll("([aeiouAEIOU])", colorS);
	        		return replace;
        		}
        	}else{
	        	String regex3 = "([aeiou]{1,}[wyr]{1}[e]?)|([aeiou]{1,})";
	        	String regex2 = "[aeiou]";
	            Pattern pattern = Pattern.compile(regex2, Pattern.CASE_INSENSITIVE);
	            Matcher matcher = pattern.matcher(obj);
	            if(matcher.find()){
	            	int index0=matcher.start();
	            	Pattern pattern3 = Pattern.compile(regex3, Pattern.CASE_INSENSITIVE);
	                Matcher matcher3 = pattern3.matcher(obj);
	                // Looks at the letter right after the first vowel. If it is not a vowel or
	                // w/y/r, only that first vowel is coloured: "cat" colours "a". Otherwise whole
	                // vowel runs are coloured, together with a following w/y/r and an optional
	                // "e": "bird" colours "ir" and "boat" colours "oa".
	                char letter =obj.charAt(index0+1);
	                if(!Character.toString(letter).matches("[aeiouwyr]")){
	                	String replace=obj.replaceFirst("([aeiouAEIOU])", colorS);
	                	return replace;
	                }else if(matcher3.find()){
		                String regex="(([aeiouAEIOU]{1,}[wyr]{1,}[e]?)|([aeiouAEIOU]{1,}))";
		                String replace = obj.replaceAll(regex, colorS);
		                return replace;
		            }else{
		            	String replace = obj.replaceAll("([aeiouAEIOU])", colorS);
		        		return replace;
		            }
	            }else{
	            	return obj;
	            }
        	}
        }
	}

	/**
	 * Always clears the playing state, even when v is null.
	 */
	private void resetVoiceViews(ImageView v){
		if(v!=null){
			v.setEnabled(true);
			v.setImageResource(R.drawable.ic_voice_word_normal);
		}
		currentPlayingView = null;
		isVoicePlaying = false;
	}

	public void stopVoice(){
		// While the clip is still preparing, isPlaying() is false, so stop() is skipped but the
		// button is still restored; the next playVoice resets the player anyway.
		if(isVoicePlaying){
			if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			resetVoiceViews(currentPlayingView);
		}
	}

	/**
	 * Frees the native player. It is set to null so a later playVoice creates a new one instead of
	 * touching the released instance.
	 */
	public void release(){
		if(mediaPlayer!=null){
			try{
				mediaPlayer.stop();
			}catch (IllegalStateException e){
				// Not in a state that can be stopped; the player is still released below.
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public boolean isHavaeOpenBottom() {
		boolean flag = false;
		// The scan does not stop at the first match; the result is true if any word has its panel
		// open.
		for (int i = 0, length = mMessageItems.size(); i < length; i++) {
			if (mMessageItems.get(i).isItemBottomLayoutOpen) {
				flag = true;
			}
		}
		return flag;
	}

	public void closeBottom() {
		for (int i = 0, length = mMessageItems.size(); i < length; i++) {
			NotepadWords dict = mMessageItems.get(i);
			if (dict.isItemBottomLayoutOpen) {
				// Uses the view references stored by getView, so this changes the visible rows
				// right away without calling notifyDataSetChanged.
				mMessageItems.get(i).isItemBottomLayoutOpen = false;
				mMessageItems.get(i).mItemBottomLayout.setVisibility(View.GONE);
				mMessageItems.get(i).mImgArrow
						.setImageResource(R.drawable.b_pull);
			}
		}
	}

	public void openBottom(int position) {
		mMessageItems.get(position).isItemBottomLayoutOpen = true;
		mMessageItems.get(position).mItemBottomLayout.setVisibility(View.VISIBLE);
		mMessageItems.get(position).mImgArrow
				.setImageResource(R.drawable.b_push);
	}

	/** 计算单词在句子中的开始位置，特殊字符按空格处理 **/
	private int getStart(String word, String newSentence) {
		int firstStart = 0;
		String regEx = "[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(newSentence);
		newSentence = m.replaceAll(" ");
		String[] subsplit = newSentence.split(" ");
		for (int i = 0; i < subsplit.length; i++) {
			if (word.equalsIgnoreCase(subsplit[i])) {
				return firstStart;
			}
			firstStart +=subsplit[i].length()+1;
		}
		return -1;
	}

	/** 改变例句中该单词的颜色 **/
	private void setFontColor(String word, String sentence, TextView tv) {
		// The sentence is searched and coloured after "@@@" is turned back into an apostrophe, so
		// offsets match the text that is shown.
		String newSentence = sentence;
		if (sentence.contains("@@@")) {
			newSentence = sentence.replaceAll("@@@", "'");
		}
		int start = getStart(word,newSentence);
		
		// An empty sentence shows a placeholder and skips colouring.
		if (TextUtils.isEmpty(newSentence)) {
			tv.setText("暂无例句");
			return;
		} else {
			tv.setText(newSentence);
		}
		if (TextUtils.isEmpty(word) || -1 == start)
			return;
		int end =  word.length();

		SpannableStringBuilder spannable = new SpannableStringBuilder(
				newSentence);
		CharacterStyle span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red2));
		// Colours word.length() characters from the match start; with the example above that is
		// the span from 2 to 6, covering "book".
		spannable.setSpan(span, start, start + end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spannable);

	}

	/**
	 * Looks up every child view of a row once, when the row is created; recycled rows reuse it
	 * through the view tag.
	 */
	class NopadeContentHolder {
		public TextView vh_nopadeContent;// 生词
		public RelativeLayout vh_nopadeFontView; // 内容layout
		public RelativeLayout vh_nopadeBottomView;
		public RelativeLayout rl_my_book_item_up_dowm;
		public RelativeLayout rl_word_book_item_check;
		
		public TextView msg;
		public ImageView upDown; // 按钮
		public CheckBox mChecked;
		public ImageView hideImg; // 隐藏图片
		public TextView del; // 删除
		public TextView review; // 标记已复习
		public TextView vh_reference;// 出处
		public TextView vh_spelling_sentence;// 音标
		public TextView vh_sentence;// 例句
		public Button mBtnReviewed;
		public Button mBtnDel;
		public TextView vh_wordsCN; // 翻译
		public TextView vh_wordsTime; // 复习次数
		public ImageView cbWordVoice;//单词发音
		public ImageView cbSpellingVoice;//音标发音
		public ImageView cbSentenceVoice;//句子发音
		public LinearLayout llSpell;
		NopadeContentHolder(View view) {
			vh_nopadeContent = (TextView) view.findViewById(R.id.title);
			vh_nopadeFontView = (RelativeLayout) view
					.findViewById(R.id.show_content);
			vh_nopadeBottomView = (RelativeLayout) view
					.findViewById(R.id.item_botttom_content);

			upDown = (ImageView) view.findViewById(R.id.my_book_item_up_dowm);
			rl_my_book_item_up_dowm = (RelativeLayout) view
					.findViewById(R.id.rl_my_book_item_up_dowm);

			msg = (TextView) view.findViewById(R.id.msg);
			mChecked = (CheckBox) view.findViewById(R.id.word_book_item_check);
			rl_word_book_item_check = (RelativeLayout) view
					.findViewById(R.id.rl_word_book_item_check);

			hideImg = (ImageView) view.findViewById(R.id.hide_img);
			del = (TextView) view.findViewById(R.id.delete);
			review = (TextView) view.findViewById(R.id.reviewed);
			llSpell = (LinearLayout) view.findViewById(R.id.ll_spelling);
			vh_reference = (TextView) view.findViewById(R.id.notepadword_reference);
			vh_spelling_sentence = (TextView) view.findViewById(R.id.tv_spelling_sentence);
			vh_sentence = (TextView) view.findViewById(R.id.notepadword_sentence);
			mBtnReviewed = (Button) view.findViewById(R.id.notepadword_reviewed_btn);
			mBtnDel = (Button) view.findViewById(R.id.notepadword_del_btn);
			vh_wordsCN=(TextView) view.findViewById(R.id.notepad_words_cn);
			vh_wordsTime=(TextView) view.findViewById(R.id.word_times);
			cbWordVoice = (ImageView) view.findViewById(R.id.cb_word_voice);
			cbSpellingVoice = (ImageView) view.findViewById(R.id.iv_spelling_voice);
			cbSentenceVoice = (ImageView) view.findViewById(R.id.cb_sentence_voice);
		}
	}

	// 添加删除接口
	public static interface OnDeleteListener {
		public void onDelete(View v, int index, int resId);
	}

	public interface onCheckItemClickListener {
		void onCheckItemClick(View view, int position, boolean isCheckedChangeState);
	}

	/**
	 * Must be set before edit mode is used, because both checkbox paths call this listener without
	 * checking for null.
	 */
	public void setOnCheckItemClickListener(onCheckItemClickListener mcListener) {
		this.mCheckListener = mcListener;
	}
}
