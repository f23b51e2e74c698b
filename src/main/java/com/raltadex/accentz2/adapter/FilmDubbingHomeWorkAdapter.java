/*
 * Builds the rows of the film-dubbing homework list from the data of a FilmDubbingHomeWorkList.
 * Each row shows the clip name, the dubbing role, the end time and a to-do or done label. A tap
 * hands the row's work back to the owning activity.
 */
package com.raltadex.accentz2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltadex.accentz2.FilmDubbingHomeWorkActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.FilmDubbingHomeWork;
import com.raltadex.test.model.FilmDubbingHomeWorkList;

/**
 * The film-dubbing homework: clip, role, deadline and state; an unfinished one opens its clip.
 */
public class FilmDubbingHomeWorkAdapter extends MyBaseAdapter<FilmDubbingHomeWork> {

	private final FilmDubbingHomeWorkActivity activity;

	public FilmDubbingHomeWorkAdapter(FilmDubbingHomeWorkActivity activity, FilmDubbingHomeWorkList list) {
		super(activity);
		this.activity = activity;
		// setListData also calls notifyDataSetChanged, so the list draws as soon as the adapter is
		// attached.
		setListData(list.data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is. Its child views are found again with findViewById on
		// every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.film_dubbing_homework_item, parent, false);
		}
		final FilmDubbingHomeWork work = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_film_hw_name)).setText(work.cname);
		((TextView) convertView.findViewById(R.id.tv_film_hw_role)).setText(work.dubbingRole);
		((TextView) convertView.findViewById(R.id.tv_film_hw_time)).setText(work.endTime);
		TextView state = (TextView) convertView.findViewById(R.id.tv_film_hw_state);
		// Only status "0" counts as to-do. Any other value, null included, shows done.
		state.setText("0".equals(work.status) ? R.string.film_hw_todo : R.string.film_hw_done);
		// The listener is set on every row, whatever its status. It is replaced on each bind so a
		// recycled row opens its current work.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.getFilmDubbingHomeWork_videoInfo(work);
			}
		});
		return convertView;
	}
}
