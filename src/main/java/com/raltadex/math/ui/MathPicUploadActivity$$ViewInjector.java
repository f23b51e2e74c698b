/*
 * Binds the upload screen's views for ButterKnife. inject looks up each required view by resource
 * id in the given source and casts it into the matching field on the target activity. For four of
 * them it also attaches a click listener that forwards to the target's single onClick. reset nulls
 * the same ten fields so the activity drops its view references once unbound.
 */
package com.raltadex.math.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

public class MathPicUploadActivity$$ViewInjector<T extends com.raltadex.math.ui.MathPicUploadActivity> implements ButterKnife.Injector<T>{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from the layout, so every
    // binding here is mandatory.
    view = finder.findRequiredView(source, R.id.back_imgView, "field 'homeSm' and method 'onClick'");
    target.homeSm = finder.castView(view, R.id.back_imgView, "field 'homeSm'");
    // DebouncingOnClickListener coalesces rapid repeated taps, so a double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_view, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.right_view, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_textView, "field 'tvTitleText'");
    target.tvTitleText = finder.castView(view, R.id.title_textView, "field 'tvTitleText'");
    view = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.titleLine = finder.castView(view, R.id.title_line, "field 'titleLine'");
    // The top bar id comes from the design support library's R class, not the app's own R.
    view = finder.findRequiredView(source, android.support.design.R.id.top, "field 'top'");
    target.top = finder.castView(view, android.support.design.R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.need_up_pic, "field 'needUpPic'");
    target.needUpPic = finder.castView(view, R.id.need_up_pic, "field 'needUpPic'");
    view = finder.findRequiredView(source, R.id.anry_math, "field 'anry_math'");
    target.anry_math = finder.castView(view, R.id.anry_math, "field 'anry_math'");
    // need_photo shares the same onClick as the title bar buttons; the activity decides by view
    // id.
    view = finder.findRequiredView(source, R.id.need_photo, "field 'needPhoto' and method 'onClick'");
    target.needPhoto = finder.castView(view, R.id.need_photo, "field 'needPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_upload_math, "field 'tvUploadPps' and method 'onClick'");
    target.tvUploadPps = finder.castView(view, R.id.tv_upload_math, "field 'tvUploadPps'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip_math, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip_math, "field 'tvTip'");
  }

  /**
   * Clears every field bound in inject; the listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.homeSm = null;
    target.tvRight = null;
    target.tvTitleText = null;
    target.titleLine = null;
    target.top = null;
    target.needUpPic = null;
    target.anry_math = null;
    target.needPhoto = null;
    target.tvUploadPps = null;
    target.tvTip = null;
  }
}
