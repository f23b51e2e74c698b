/*
 * Binds the nine views of one dubbing list row, found in a row layout, onto the fields of a
 * DubbingViewHolder, and clears them again. ButterKnife calls inject once per holder with the row
 * view as source, and reset drops the references when the binding is released.
 */
package com.velranex.cihuiplus;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

/**
 * Generated injector whose name ButterKnife looks up from the holder class; the type bound lets it
 * write the holder's package-visible fields directly.
 */
public class HomeActivityCihui$HomeDubbingAdapter$DubbingViewHolder$$ViewInjector<T extends HomeActivityCihui.HomeDubbingAdapter.DubbingViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each view is resolved with findRequiredView, so a layout missing any of these ids fails here
   * instead of leaving a null field. castView then fails if the view is not the declared widget
   * type, and the quoted field name appears in either error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Assignment order follows the field order of the holder and has no effect on the result; each
    // lookup is independent.
    view = finder.findRequiredView(source, R.id.icon_user, "field 'iconUser'");
    target.iconUser = (ImageView) finder.castView(view, R.id.icon_user, "field 'iconUser'");
    view = finder.findRequiredView(source, R.id.iv_dubbing_content, "field 'ivDubbingContent'");
    target.ivDubbingContent = (ImageView) finder.castView(view, R.id.iv_dubbing_content, "field 'ivDubbingContent'");
    view = finder.findRequiredView(source, R.id.tv_dubbing_name, "field 'tvDubbingName'");
    target.tvDubbingName = (TextView) finder.castView(view, R.id.tv_dubbing_name, "field 'tvDubbingName'");
    view = finder.findRequiredView(source, R.id.tv_pps_username, "field 'tvPpsUsername'");
    target.tvPpsUsername = (TextView) finder.castView(view, R.id.tv_pps_username, "field 'tvPpsUsername'");
    view = finder.findRequiredView(source, R.id.tv_pps_class, "field 'tvPpsClass'");
    target.tvPpsClass = (TextView) finder.castView(view, R.id.tv_pps_class, "field 'tvPpsClass'");
    view = finder.findRequiredView(source, R.id.tv_zan, "field 'tvZan'");
    target.tvZan = (TextView) finder.castView(view, R.id.tv_zan, "field 'tvZan'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = (TextView) finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = (TextView) finder.castView(view, R.id.tv_share, "field 'tvShare'");
    // rlZan is the only container bound here; the rest are image and text widgets.
    view = finder.findRequiredView(source, R.id.rl_zan, "field 'rlZan'");
    target.rlZan = (RelativeLayout) finder.castView(view, R.id.rl_zan, "field 'rlZan'");
  }

  /**
   * Nulls every field set in inject, so a recycled or released holder keeps no views alive; any
   * field added to inject must be cleared here too.
   */
  @Override public void reset(T target) {
    target.iconUser = null;
    target.ivDubbingContent = null;
    target.tvDubbingName = null;
    target.tvPpsUsername = null;
    target.tvPpsClass = null;
    target.tvZan = null;
    target.tvComment = null;
    target.tvShare = null;
    target.rlZan = null;
  }
}
