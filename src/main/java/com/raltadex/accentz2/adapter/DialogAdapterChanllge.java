package com.raltadex.accentz2.adapter;

import android.content.Context;

import com.raltadex.kouyu.suzhou.R;

import java.util.List;

/** Rows of the challenge picker: one challenge label a row. */
public class DialogAdapterChanllge extends TextRowAdapter<String> {

    public DialogAdapterChanllge(Context context, List<String> list) {
        super(context, list, R.layout.item_dialog_words);
    }

    @Override
    protected CharSequence textOf(String item) {
        return item;
    }
}
