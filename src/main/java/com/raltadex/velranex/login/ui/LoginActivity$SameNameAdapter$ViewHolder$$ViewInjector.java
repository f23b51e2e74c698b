/*
 * Binds the four views of a same-name list row to the fields of that row's ViewHolder, and unbinds
 * them again. inject looks up each view by its id in source. It casts each view to the type of its
 * field, in the same fixed order each time. The description string names the field in any error.
 * reset sets the same four fields back to null, so the holder keeps no views.
 */
package com.raltadex.velranex.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class LoginActivity$SameNameAdapter$ViewHolder$$ViewInjector<T extends LoginActivity.SameNameAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null, so a layout without this id stops the
    // whole binding here.
    view = finder.findRequiredView(source, R.id.iv_samename_head, "field 'ivSamenameHead'");
    target.ivSamenameHead = (ImageView) finder.castView(view, R.id.iv_samename_head, "field 'ivSamenameHead'");
    view = finder.findRequiredView(source, R.id.tv_samename_username, "field 'tvSamenameUsername'");
    target.tvSamenameUsername = (TextView) finder.castView(view, R.id.tv_samename_username, "field 'tvSamenameUsername'");
    view = finder.findRequiredView(source, R.id.tv_samename_classname, "field 'tvSamenameClassname'");
    target.tvSamenameClassname = (TextView) finder.castView(view, R.id.tv_samename_classname, "field 'tvSamenameClassname'");
    view = finder.findRequiredView(source, R.id.cb_samename, "field 'cbSamename'");
    // cbSamename is bound as an ImageView, not a CheckBox, so the row's checked state can only be
    // shown by its image.
    target.cbSamename = (ImageView) finder.castView(view, R.id.cb_samename, "field 'cbSamename'");
  }

  @Override public void reset(T target) {
    target.ivSamenameHead = null;
    target.tvSamenameUsername = null;
    target.tvSamenameClassname = null;
    target.cbSamename = null;
  }
}
