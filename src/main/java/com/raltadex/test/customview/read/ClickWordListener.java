package com.raltadex.test.customview.read;

import android.text.style.ClickableSpan;

/**
 * Callbacks from the reading text: a tapped word, or a tap outside any word.
 */
public interface ClickWordListener {
    /**
     * 点击单词
     * @param word
     * @param view
     */
    void onClickWord(String word, ClickableSpan view);

    /**
     * 点击空白处
     */
    void onClickEmpty();
}
