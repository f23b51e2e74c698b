/*
 * Copies six views of a FilmDubbingHomeWorkActivity into its fields through Butter Knife's Finder,
 * and nulls them again in reset. Each binding is a findRequiredView lookup by resource id,
 * followed by castView to the field's declared type.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class FilmDubbingHomeWorkActivity$$ViewInjector<T extends FilmDubbingHomeWorkActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target,
			Object source) {
		View view;
		// Each lookup uses findRequiredView, so a layout without one of these ids fails here. The
		// quoted field text is the description the Finder reports in that case, and it is passed
		// again to castView.
		view = finder.findRequiredView(source, R.id.ls_view,
				"field 'lsListView'");
		target.lsListView = finder.castView(view, R.id.ls_view, "field 'lsListView'");
		view = finder.findRequiredView(source, R.id.tv_title_text,
				"field 'tv_title'");
		target.tv_title = finder.castView(view, R.id.tv_title_text, "field 'tv_title'");
		view = finder.findRequiredView(source, R.id.home_sm, "field 'home_sm'");
		target.home_sm = finder.castView(view, R.id.home_sm, "field 'home_sm'");
		view = finder.findRequiredView(source, R.id.upload_lessons,
				"field 'upload_lessons'");
		target.upload_lessons = finder.castView(view, R.id.upload_lessons,
				"field 'upload_lessons'");
		view = finder.findRequiredView(source, R.id.vs_alert, "field 'vsAlert'");
		target.vsAlert = finder.castView(view, R.id.vs_alert, "field 'vsAlert'");
		view = finder.findRequiredView(source, R.id.tv_alertTitle,
				"field 'tv_alertTitle'");
		target.tv_alertTitle = finder.castView(view, R.id.tv_alertTitle,
				"field 'tv_alertTitle'");
	}

	/**
	 * Clears every field that inject set, so the activity keeps no view references after
	 * unbinding.
	 */
	@Override
	public void reset(T target) {
		target.lsListView = null;
		target.tv_title = null;
		target.home_sm = null;
		target.upload_lessons = null;
		target.vsAlert = null;
		target.tv_alertTitle = null;
	}
}
