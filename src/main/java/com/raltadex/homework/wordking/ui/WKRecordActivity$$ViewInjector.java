/*
 * Binds the record screen's views into WKRecordActivity fields by resource id, wires the back
 * button, and clears those fields again. inject looks up each required view in source, casts it to
 * the field's declared type and stores it on target, while reset nulls the same nine fields so the
 * activity stops referencing them.
 */
package com.raltadex.homework.wordking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Implements ButterKnife.Injector, which ButterKnife finds by the target class name followed by
 * the $$ViewInjector suffix.
 */
public class WKRecordActivity$$ViewInjector<T extends WKRecordActivity>  implements ButterKnife.Injector<T>
{


  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // findRequiredView fails, using the quoted description, when the id is absent from source, so
    // a layout without back_imgView stops injection rather than leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.back_imgView, "field 'backImgView' and method 'onViewClick'");
    target.backImgView = finder.castView(view, R.id.back_imgView, "field 'backImgView'");
    // The debouncing listener drops a repeat click that arrives before it re-enables, then passes
    // the clicked view on to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.onViewClick(p0);
      }
    });

    // The remaining views are only assigned to their fields and get no listeners.
    view = (View) finder.findRequiredView(source, R.id.right_imgView, "field 'rightImgView'");
    target.rightImgView = finder.castView(view, R.id.right_imgView, "field 'rightImgView'");
    view = (View) finder.findRequiredView(source, R.id.right_tView, "field 'rightTView'");
    target.rightTView = finder.castView(view, R.id.right_tView, "field 'rightTView'");
    view = (View) finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    view = (View) finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.titleLine = finder.castView(view, R.id.title_line, "field 'titleLine'");
    view = (View) finder.findRequiredView(source, R.id.follow_title_s, "field 'followTitleS'");
    target.followTitleS = finder.castView(view, R.id.follow_title_s, "field 'followTitleS'");
    view = (View) finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = (View) finder.findRequiredView(source, R.id.rl_word_king_record_bg, "field 'rlWordKingRecordBg'");
    target.rlWordKingRecordBg = finder.castView(view, R.id.rl_word_king_record_bg, "field 'rlWordKingRecordBg'");
    view = (View) finder.findRequiredView(source, R.id.lv_word_king_record, "field 'lvWordKingRecord'");
    target.lvWordKingRecord = finder.castView(view, R.id.lv_word_king_record, "field 'lvWordKingRecord'");
  }

  /**
   * Sets to null every field that inject assigned.
   */
  public void reset(T target)
  {
    target.backImgView = null;
    target.rightImgView = null;
    target.rightTView = null;
    target.titleTextView = null;
    target.titleLine = null;
    target.followTitleS = null;
    target.top = null;
    target.rlWordKingRecordBg = null;
    target.lvWordKingRecord = null;
  }
}
