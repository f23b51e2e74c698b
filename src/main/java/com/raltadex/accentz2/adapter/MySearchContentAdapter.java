/*
 * Lists Book names from a search, one TextView per row, and colours the occurrences of highS1 in
 * each name #538fff through Commutil.setSomeTextColor. Count, items and ids come straight from the
 * list passed in, with the position as id. A ViewHolder on the row tag spares repeated view
 * lookups.
 */
package com.raltadex.accentz2.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.kouyu.suzhou.R;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

public class MySearchContentAdapter extends BaseAdapter {

	private List<Book> userInfos;
	/**
	 * Shared field overwritten by each getView call; it holds only the last bound row's holder.
	 */
	private ViewHolder viewHolder;
	private final Object mLock = new Object();
	private ArrayList<Book> mOriginalValues;
	private Activity context;
	private String highS1;

	public MySearchContentAdapter(Activity context, ArrayList<Book> bookslist,  String s1) {
		this.context = context;
		this.userInfos = bookslist;
		this.highS1 = s1;
	}

	@Override
	public int getCount() {
		// Counts the constructor's list directly, since that list is kept as it is, not copied.
		return userInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return userInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View myView, ViewGroup parent) {
		Book book = userInfos.get(position);
		MyLog.e("WXT", "类名===MySearchContentAdapter===方法名===getView: " + highS1);
		if (myView == null) {
			myView = LayoutInflater.from(context).inflate(R.layout.scearch_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.lesson_info = (TextView) myView.findViewById(R.id.lesson_item_text);
			myView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) myView.getTag();
		}
		viewHolder.lesson_info.setText(book.name);
		// Runs after setText on every bind, with the same highS1 for every row.
		Commutil.setSomeTextColor(viewHolder.lesson_info, highS1, Color.parseColor("#538fff"));
		return myView;
	}

	private class ViewHolder {
		TextView  lesson_info;
	}

}
