package com.raltadex.accentz2.adapter;

import android.content.Context;

import com.raltadex.accentz2.WordLesson;
import com.raltadex.kouyu.suzhou.R;

import java.util.ArrayList;

/** Rows of the word-list picker: one word list name a row. */
public class DialogAdapter extends TextRowAdapter<WordLesson> {

    public DialogAdapter(Context context, ArrayList<WordLesson> list) {
        super(context, list, R.layout.item_dialog_words);
    }

    @Override
    protected CharSequence textOf(WordLesson item) {
        return item.lessonName;
    }
}
