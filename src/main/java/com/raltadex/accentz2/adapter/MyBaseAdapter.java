/*
 * Base for adapters whose whole data list is swapped through setListData, which also redraws.
 * Count, item and id come from that list, and subclasses build the rows in getView.
 */
package com.raltadex.accentz2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/** List adapter over a replaceable data list; subclasses build the rows in getView. */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Null until setListData is called. Meanwhile getCount reports zero rows.
     */
    protected List<T> allData;

    public MyBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return allData == null ? 0 : allData.size();
    }

    @Override
    public T getItem(int position) {
        // No bounds or null guard: positions are only valid below getCount.
        return allData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getListData() {
        return allData;
    }

    public void setListData(List<T> data) {
        this.allData = data;
        // Notifying here means callers do not have to call notifyDataSetChanged themselves after a
        // swap.
        notifyDataSetChanged();
    }
}
