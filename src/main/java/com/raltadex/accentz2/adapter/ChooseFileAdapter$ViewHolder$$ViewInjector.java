/*
 * Fills ChooseFileAdapter.ViewHolder fields from a row view. inject looks up iv_img and tv_body as
 * required views, casts them into iv_choose and tv_body, and reset sets both fields back to null.
 * ButterKnife.inject in the holder's constructor finds this class by its name.
 */
package com.raltadex.accentz2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class ChooseFileAdapter$ViewHolder$$ViewInjector<T extends ChooseFileAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_choose'");
    target.iv_choose = finder.castView(view, R.id.iv_img, "field 'iv_choose'");
    view = finder.findRequiredView(source, R.id.tv_body, "field 'tv_body'");
    target.tv_body = finder.castView(view, R.id.tv_body, "field 'tv_body'");
  }

  @Override
  public void reset(T target) {
    target.iv_choose = null;
    target.tv_body = null;
  }
}
