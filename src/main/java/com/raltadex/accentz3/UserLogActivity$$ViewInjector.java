/*
 * Generated ButterKnife injector that binds UserLogActivity's two @InjectView fields to their
 * views by id, and clears them again in reset.
 */
package com.raltadex.accentz3;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class UserLogActivity$$ViewInjector<T extends UserLogActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, so the layout must contain both
   * views.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_setting, "field 'backSetting'");
    target.backSetting = finder.castView(view, R.id.back_setting, "field 'backSetting'");
    view = finder.findRequiredView(source, R.id.lv_userlog_content, "field 'lvUserlogContent'");
    target.lvUserlogContent = finder.castView(view, R.id.lv_userlog_content, "field 'lvUserlogContent'");
  }

  @Override public void reset(T target) {
    target.backSetting = null;
    target.lvUserlogContent = null;
  }
}
