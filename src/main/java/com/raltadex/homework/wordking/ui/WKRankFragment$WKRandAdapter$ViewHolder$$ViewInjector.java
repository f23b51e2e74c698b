/*
 * Binds the eight views of one rank row to the matching fields of WKRankFragment's row ViewHolder
 * and can clear them again. ButterKnife.inject, called from the ViewHolder constructor, looks up
 * this class by name and runs inject. reset nulls the same fields.
 */
package com.raltadex.homework.wordking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class WKRankFragment$WKRandAdapter$ViewHolder$$ViewInjector<T extends WKRankFragment.WKRandAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up in the row view passed as source and then cast to the field's type. The
   * quoted field description goes into the error ButterKnife raises when an id is absent from the
   * layout or the view has the wrong type. The single view local is reused for every lookup.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_wk_rank_no, "field 'ivWkRankNo'");
    target.ivWkRankNo = (ImageView) finder.castView(view, R.id.iv_wk_rank_no, "field 'ivWkRankNo'");
    view = finder.findRequiredView(source, R.id.tv_wk_rank_no, "field 'tvWkRankNo'");
    target.tvWkRankNo = (TextView) finder.castView(view, R.id.tv_wk_rank_no, "field 'tvWkRankNo'");
    view = finder.findRequiredView(source, R.id.rl_work_king_rank_rank, "field 'rlWorkKingRankRank'");
    target.rlWorkKingRankRank = (RelativeLayout) finder.castView(view, R.id.rl_work_king_rank_rank, "field 'rlWorkKingRankRank'");
    view = finder.findRequiredView(source, R.id.iv_wk_rank_head, "field 'ivWkRankHead'");
    target.ivWkRankHead = (ImageView) finder.castView(view, R.id.iv_wk_rank_head, "field 'ivWkRankHead'");
    view = finder.findRequiredView(source, R.id.tv_wk_rank_name, "field 'tvWkRankName'");
    target.tvWkRankName = (TextView) finder.castView(view, R.id.tv_wk_rank_name, "field 'tvWkRankName'");
    view = finder.findRequiredView(source, R.id.tv_wk_rank_class, "field 'tvWkRankClass'");
    target.tvWkRankClass = (TextView) finder.castView(view, R.id.tv_wk_rank_class, "field 'tvWkRankClass'");
    view = finder.findRequiredView(source, R.id.tv_wk_rank_score, "field 'tvWkRankScore'");
    target.tvWkRankScore = (TextView) finder.castView(view, R.id.tv_wk_rank_score, "field 'tvWkRankScore'");
    view = finder.findRequiredView(source, R.id.ll_view, "field 'll_view'");
    target.ll_view = (LinearLayout) finder.castView(view, R.id.ll_view, "field 'll_view'");
  }

  /**
   * Nulls exactly the eight fields set by inject, so the holder no longer keeps the row's views.
   */
  @Override
  public void reset(T target) {
    target.ivWkRankNo = null;
    target.tvWkRankNo = null;
    target.rlWorkKingRankRank = null;
    target.ivWkRankHead = null;
    target.tvWkRankName = null;
    target.tvWkRankClass = null;
    target.tvWkRankScore = null;
    target.ll_view = null;
  }
}
