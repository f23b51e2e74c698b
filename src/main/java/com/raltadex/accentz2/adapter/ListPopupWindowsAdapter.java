package com.raltadex.accentz2.adapter;

import android.content.Context;

import com.raltadex.kouyu.suzhou.R;

import java.util.List;

/** Rows of a popup menu: one option text a row. */
public class ListPopupWindowsAdapter extends TextRowAdapter<String> {

    public ListPopupWindowsAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_list_popup_windows);
    }

    @Override
    protected CharSequence textOf(String item) {
        return item;
    }
}
