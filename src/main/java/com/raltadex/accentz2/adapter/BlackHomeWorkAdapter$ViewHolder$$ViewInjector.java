/*
 * ButterKnife injector for the row holder: inject looks up the work_info view under source, with
 * findRequiredView throwing if it is absent, casts it into workInfo, and reset clears that
 * reference.
 */
package com.raltadex.accentz2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class BlackHomeWorkAdapter$ViewHolder$$ViewInjector<T extends BlackHomeWorkAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.work_info, "field 'workInfo'");
    target.workInfo = finder.castView(view, R.id.work_info, "field 'workInfo'");
  }

  @Override public void reset(T target) {
    target.workInfo = null;
  }
}
