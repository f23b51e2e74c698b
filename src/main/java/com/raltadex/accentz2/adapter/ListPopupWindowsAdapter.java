package com.raltadex.accentz2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;

import java.util.List;

/** Rows of a popup menu: one option text a row. */
public class ListPopupWindowsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<String> list;

    public ListPopupWindowsAdapter(Context context, List<String> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) (convertView != null ? convertView
                : inflater.inflate(R.layout.item_list_popup_windows, parent, false));
        text.setText(getItem(position));
        return text;
    }
}
