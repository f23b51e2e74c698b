/*
 * Presents exactly one group as a single list row. The row holds the group's trimmed name, with
 * "###" turned into line breaks, above a nested ExpendedListView. Each bind creates a new
 * ExercisesItemAdapterss over the group's chooses, built with the activity and path, and attaches
 * it to that nested list.
 */
package com.raltadex.test.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.customview.ExpendedListView;
import com.raltadex.test.model.Group;

public class ExercisesItemAdapters extends BaseAdapter {
	Group	groap;
	Activity	activity;
	LayoutInflater	inflater;
	ExercisesItemAdapterss	exercisesItemAdapterss;
	String path;
	public ExercisesItemAdapters(Group groap, Activity activity, String path) {
		super();
		this.groap = groap;
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.path = path;
	}
	/**
	 * Shared field overwritten on every getView call rather than held per row.
	 */
	ViewHolder	holder	= null;

	@Override
	public int getCount() {

		// Always one row, whatever the group contains.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return groap;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			
			// Passing no parent means the root layout parameters from the XML are not applied by
			// the inflater.
			convertView = inflater.inflate(R.layout.smalltitlelayout, null);
			holder.tvtitle = (TextView) convertView.findViewById(R.id.tv_Smalltitless);
			holder.exercise = (ExpendedListView) convertView
					.findViewById(R.id.lv_smalltitle);
			holder.exercise.setFocusable(false);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		// groupName must be non-null, since toString is called on it directly.
		String groupTitle = groap.groupName.toString().trim()
				.replaceAll("###", "\n");
		holder.tvtitle.setText("" + groupTitle);
		// Rebuilt on every bind; the field keeps only the most recent nested adapter.
		exercisesItemAdapterss = new ExercisesItemAdapterss(groap.chooses,
				activity, path);
		holder.exercise.setAdapter(exercisesItemAdapterss);
		return convertView;
	}

	public final class ViewHolder {
		public TextView tvtitle;
		public ExpendedListView exercise;
	}

}
