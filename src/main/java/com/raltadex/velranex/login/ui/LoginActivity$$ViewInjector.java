/*
 * Binds two views of LoginActivity. inject looks up each required view by id, casts it into the
 * target's field, and routes its clicks through a DebouncingOnClickListener to
 * target.onViewClicked; reset clears both fields.
 */
package com.raltadex.velranex.login.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field and
    // method in the error message.
    view = finder.findRequiredView(source, R.id.scanCodeLogin_des_imgView, "field 'scanCodeLoginDesImgView' and method 'onViewClicked'");
    target.scanCodeLoginDesImgView = (RelativeLayout) finder.castView(view, R.id.scanCodeLogin_des_imgView, "field 'scanCodeLoginDesImgView'");
    // Both views call the same onViewClicked, so the target tells them apart by the view passed
    // in.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scanCodeLogin_tView, "field 'scanCodeLoginTView' and method 'onViewClicked'");
    target.scanCodeLoginTView = (TextView) finder.castView(view, R.id.scanCodeLogin_tView, "field 'scanCodeLoginTView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.scanCodeLoginDesImgView = null;
    target.scanCodeLoginTView = null;
  }
}
