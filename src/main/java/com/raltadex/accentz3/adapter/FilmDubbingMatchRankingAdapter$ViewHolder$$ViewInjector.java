/*
 * Binds the eight view fields of a ranking row holder and clears them again. inject looks up each
 * view by its id in the source and casts it to the field's type. The description string passed
 * with each call names the field. The holder's fields must not be used before inject runs. After
 * reset they are all null again.
 */
package com.raltadex.accentz3.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.im.view.CircleImageView;
import com.raltadex.kouyu.suzhou.R;

public class FilmDubbingMatchRankingAdapter$ViewHolder$$ViewInjector<T extends com.raltadex.accentz3.adapter.FilmDubbingMatchRankingAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two calls. findRequiredView fails with an error naming the field if the id is
   * missing from the layout. castView then checks that the view matches the field's declared type,
   * so a layout that changes the widget class behind an id fails here, not later when the row is
   * filled.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ranking_tView, "field 'rankingTView'");
    target.rankingTView = finder.castView(view, R.id.ranking_tView, "field 'rankingTView'");
    view = finder.findRequiredView(source, R.id.ranking_imgView, "field 'rankingImgView'");
    target.rankingImgView = finder.castView(view, R.id.ranking_imgView, "field 'rankingImgView'");
    view = finder.findRequiredView(source, R.id.head_cirImgView, "field 'headCirImgView'");
    target.headCirImgView = finder.castView(view, R.id.head_cirImgView, "field 'headCirImgView'");
    view = finder.findRequiredView(source, R.id.userName_tView, "field 'userNameTView'");
    target.userNameTView = finder.castView(view, R.id.userName_tView, "field 'userNameTView'");
    view = finder.findRequiredView(source, R.id.className_tView, "field 'classNameTView'");
    target.classNameTView = finder.castView(view, R.id.className_tView, "field 'classNameTView'");
    view = finder.findRequiredView(source, R.id.rb_num, "field 'rbNum'");
    target.rbNum = finder.castView(view, R.id.rb_num, "field 'rbNum'");
    view = finder.findRequiredView(source, R.id.score_tView, "field 'scoreTView'");
    target.scoreTView = finder.castView(view, R.id.score_tView, "field 'scoreTView'");
    view = finder.findRequiredView(source, R.id.rankingItem_reLayout, "field 'rankingItemReLayout'");
    target.rankingItemReLayout = finder.castView(view, R.id.rankingItem_reLayout, "field 'rankingItemReLayout'");
  }

  /**
   * Sets all eight bound fields to null so the holder stops referencing the row's views. The
   * holder needs inject again before it can fill a row.
   */
  @Override public void reset(T target) {
    target.rankingTView = null;
    target.rankingImgView = null;
    target.headCirImgView = null;
    target.userNameTView = null;
    target.classNameTView = null;
    target.rbNum = null;
    target.scoreTView = null;
    target.rankingItemReLayout = null;
  }
}
