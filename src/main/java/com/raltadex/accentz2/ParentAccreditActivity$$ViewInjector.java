/*
 * Connects ParentAccreditActivity to its layout. It stores the title, info text, confirm button,
 * red notice and video link views in the activity's fields. The confirm button and the back view
 * both get debouncing listeners that forward clicks to the activity's click method. reset nulls
 * the five stored fields, and the listeners stay on their views.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ParentAccreditActivity$$ViewInjector<T extends com.raltadex.accentz2.ParentAccreditActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_textView, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_textView, "field 'title'");
    view = finder.findRequiredView(source, R.id.parent_info_tv, "field 'info_tv'");
    target.info_tv = (TextView) finder.castView(view, R.id.parent_info_tv, "field 'info_tv'");
    // know_bt is both stored in a field and given a click listener; the quoted text names both
    // uses for error messages.
    view = finder.findRequiredView(source, R.id.know_bt, "field 'know_bt' and method 'click'");
    target.know_bt = (Button) finder.castView(view, R.id.know_bt, "field 'know_bt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.red_txt, "field 'redTxt'");
    target.redTxt = (TextView) finder.castView(view, R.id.red_txt, "field 'redTxt'");
    view = finder.findRequiredView(source, R.id.playVideo_tv, "field 'playVideo'");
    target.playVideo = (TextView) finder.castView(view, R.id.playVideo_tv, "field 'playVideo'");
    // The back view is not stored; it only forwards clicks.
    view = finder.findRequiredView(source, R.id.back_imgView, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.info_tv = null;
    target.know_bt = null;
    target.redTxt = null;
    target.playVideo = null;
  }
}
