/*
 * Wires ChooseFileActivity to its layout for ButterKnife. inject finds the list, title, back and
 * upload views in source, stores the list and title in the target, and forwards clicks to the
 * target's handlers. reset clears the stored fields.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

public class ChooseFileActivity$$ViewInjector<T extends com.raltadex.accentz2.ChooseFileActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source; the string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.list, "field 'ls_view' and method 'onItemClick'");
    target.ls_view = (ListView) finder.castView(view, R.id.list, "field 'ls_view'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.title_textView, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.title_textView, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back_imgView, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores clicks that arrive too soon after a previous one, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Back and upload share onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_upload, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the two fields are cleared; the listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.ls_view = null;
    target.tvTitle = null;
  }
}
