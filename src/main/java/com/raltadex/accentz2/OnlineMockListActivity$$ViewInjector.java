/*
 * Connects OnlineMockListActivity to its layout. It looks up the list, title and alert views by id
 * and stores them in the activity's fields. The back and right title views get debouncing click
 * listeners that forward to the activity's onClick. reset nulls the three stored fields.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class OnlineMockListActivity$$ViewInjector<T extends com.raltadex.accentz2.OnlineMockListActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description if the id is absent, and castView
   * reports the same text if the view has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ls_view, "field 'lsListView'");
    target.lsListView = (ListView) finder.castView(view, R.id.ls_view, "field 'lsListView'");
    view = finder.findRequiredView(source, R.id.title_textView, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.title_textView, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.vs_alert, "field 'vsAlert'");
    target.vsAlert = (RelativeLayout) finder.castView(view, R.id.vs_alert, "field 'vsAlert'");
    // The clickable views are not stored; they only receive listeners.
    view = finder.findRequiredView(source, R.id.back_imgView, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_view, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the field references only; the click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.lsListView = null;
    target.tv_title = null;
    target.vsAlert = null;
  }
}
