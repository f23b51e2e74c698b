/*
 * One word saved in the user's notepad: its English and Chinese text, an example sentence and
 * audio paths. It also holds the list-row widgets and the open and checked flags its row uses.
 * Equality and hashing go by notepadId, so collections treat entries with the same id as one.
 */
package com.raltadex.accentz2.model;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltadex.accentz2.view.SlidingDeleteView;

public class NotepadWords {
	public String notepadId;// 笔记本id
	public String wordEN;
	public String wordCN;
	public String sentence;
	public String img;// 图片路径
	public String mp3Url;// 笔记本mp3地址
	public String time;
	public String reference;// 例句翻译
	public String reviewCount;// 复习次数
	public String mp3WordUrl;// 单词音频路径
	public String syllable;// 音节
	public String mp3SyllableUrl;// 发音引导

	/**
	 * These fields hold widgets of one list row rather than word data.
	 */
	public RelativeLayout mItemCheckBox;// checkbox
	public CheckBox mmItemCheckBox;// checkbox 是否可见
	public RelativeLayout mItemBottomLayout;// 底部操作布局
	public ImageView mImgArrow;// 图标
	public boolean isItemBottomLayoutOpen = false;// 是否打开底部操作
	public boolean isChecked = false;// 是否勾选
	public SlidingDeleteView slideView;

	@Override
	public String toString() {
		String result = "notepadId=" + notepadId + ", ";
		result += "wordEN=" + wordEN + ", ";
		result += "wordCN=" + wordCN + ", ";
		result += "sentence=" + sentence;
		return result;
	}

	@Override
	public boolean equals(Object o) {
		// When notepadId is set, two entries with the same id are equal even if their other fields
		// differ. Otherwise equality falls back to object identity.
		if (o != null && notepadId != null) {
			return notepadId.equals(((NotepadWords) o).notepadId);
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Matches equals: the id's hash when the id is set, the identity hash otherwise, so equal
		// entries land in the same hash bucket.
		return notepadId != null ? notepadId.hashCode() : super.hashCode();
	}

}
