/*
 * Base for simple lists whose rows are a single TextView. A subclass supplies only textOf; rows
 * are inflated from the given layout or reused from recycled views.
 */
package com.raltadex.accentz2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Rows of a picker list: one text a row, each row a TextView inflated from the given layout. */
public abstract class TextRowAdapter<T> extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<T> list;
    private final int rowLayout;

    protected TextRowAdapter(Context context, List<T> list, int rowLayout) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.rowLayout = rowLayout;
    }

    /** The text shown for an item. */
    protected abstract CharSequence textOf(T item);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks no items of it.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a TextView, or the cast fails. A recycled row only gets
        // its text replaced.
        TextView text = (TextView) (convertView != null ? convertView
                : inflater.inflate(rowLayout, parent, false));
        text.setText(textOf(getItem(position)));
        return text;
    }
}
