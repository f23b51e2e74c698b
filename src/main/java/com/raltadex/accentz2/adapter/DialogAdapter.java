package com.raltadex.accentz2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltadex.accentz2.WordLesson;
import com.raltadex.kouyu.suzhou.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of the word-list picker: one word list name a row. */
public class DialogAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<WordLesson> list;

    public DialogAdapter(Context context, ArrayList<WordLesson> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public WordLesson getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) (convertView != null ? convertView
                : inflater.inflate(R.layout.item_dialog_words, parent, false));
        text.setText(getItem(position).lessonName);
        return text;
    }
}
