/*
 * Binds the six views of one record list row into a WKRecordAdapter.ViewHolder and can null them
 * again. inject resolves each id inside the row view passed as source and casts it to the holder
 * field's type. The holder's constructor triggers this through ButterKnife.inject(this, view).
 */
package com.raltadex.homework.wordking.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class WKRecordActivity$WKRecordAdapter$ViewHolder$$ViewInjector<T extends WKRecordActivity.WKRecordAdapter.ViewHolder>  implements ButterKnife.Injector<T>
{


  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view;
    // A row layout missing any of these ids makes findRequiredView fail with the quoted field
    // description.
    view = (View) finder.findRequiredView(source, R.id.tv_wk_record_date, "field 'tvWkRecordDate'");
    target.tvWkRecordDate = finder.castView(view, R.id.tv_wk_record_date, "field 'tvWkRecordDate'");
    view = (View) finder.findRequiredView(source, R.id.tv_wk_record_name, "field 'tvWkRecordName'");
    target.tvWkRecordName = finder.castView(view, R.id.tv_wk_record_name, "field 'tvWkRecordName'");
    view = (View) finder.findRequiredView(source, R.id.tv_wk_record_mode, "field 'tvWkRecordMode'");
    target.tvWkRecordMode = finder.castView(view, R.id.tv_wk_record_mode, "field 'tvWkRecordMode'");
    view = (View) finder.findRequiredView(source, R.id.tv_wk_record_to_rank, "field 'tvWkRecordToRank'");
    target.tvWkRecordToRank = finder.castView(view, R.id.tv_wk_record_to_rank, "field 'tvWkRecordToRank'");
    // castView casts each view to its declared holder field type, a RelativeLayout for bg_1 and a
    // TextView for bg_2.
    view = (View) finder.findRequiredView(source, R.id.bg_1, "field 'bg_1'");
    target.bg_1 = finder.castView(view, R.id.bg_1, "field 'bg_1'");
    view = (View) finder.findRequiredView(source, R.id.bg_2, "field 'bg_2'");
    target.bg_2 = finder.castView(view, R.id.bg_2, "field 'bg_2'");
  }

  /**
   * Nulls exactly the six fields that inject filled.
   */
  public void reset(T target)
  {
    target.tvWkRecordDate = null;
    target.tvWkRecordName = null;
    target.tvWkRecordMode = null;
    target.tvWkRecordToRank = null;
    target.bg_1 = null;
    target.bg_2 = null;
  }
}
