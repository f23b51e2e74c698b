/*
 * Binds the userLevel_tView view into CountExerciseActivity's userLevelTView field when
 * ButterKnife.inject runs, and clears that field again on reset.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class CountExerciseActivity$$ViewInjector<T extends CountExerciseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the layout lacks this id; the quoted
    // text names the field in that error.
    view = finder.findRequiredView(source, R.id.userLevel_tView, "field 'userLevelTView'");
    target.userLevelTView = finder.castView(view, R.id.userLevel_tView, "field 'userLevelTView'");
  }

  @Override public void reset(T target) {
    target.userLevelTView = null;
  }
}
