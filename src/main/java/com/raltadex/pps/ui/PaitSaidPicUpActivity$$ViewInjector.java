/*
 * Binds the views of the photo upload screen into the fields of a PaitSaidPicUpActivity and wires
 * its click handling, in the form ButterKnife injectors take. inject looks up each required view
 * by id through the Finder, casts it to the type of its field and stores it. For five of the views
 * it also installs a debounced listener that forwards to target.onClick. reset clears all twelve
 * fields again, so the activity may only use them between inject and reset.
 */
package com.raltadex.pps.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

/**
 * The bound on T lets the same injector serve PaitSaidPicUpActivity or a subclass, because every
 * field and onClick is reached through the target.
 */
public class PaitSaidPicUpActivity$$ViewInjector<T extends PaitSaidPicUpActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object the Finder searches for views. target is final because the anonymous
   * listeners below capture it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field and method
    // that needed the view, so the failure message points at the binding.
    view = finder.findRequiredView(source, R.id.back_imgView, "field 'homeSm' and method 'onClick'");
    target.homeSm = (ImageView) finder.castView(view, R.id.back_imgView, "field 'homeSm'");
    // A DebouncingOnClickListener drops a click that comes too soon after another, so a fast
    // double tap reaches onClick once. Each listener passes on the clicked view, and onClick
    // switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_view, "field 'tvRight' and method 'onClick'");
    target.tvRight = (TextView) finder.castView(view, R.id.right_view, "field 'tvRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_textView, "field 'tvTitleText'");
    target.tvTitleText = (TextView) finder.castView(view, R.id.title_textView, "field 'tvTitleText'");
    view = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.titleLine = (TextView) finder.castView(view, R.id.title_line, "field 'titleLine'");
    // This id comes from the support design library's R class, not the app's, so the layout must
    // carry that id on the top bar.
    view = finder.findRequiredView(source, android.support.design.R.id.top, "field 'top'");
    target.top = (RelativeLayout) finder.castView(view, android.support.design.R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.need_up_pic, "field 'needUpPic'");
    target.needUpPic = (ImageView) finder.castView(view, R.id.need_up_pic, "field 'needUpPic'");
    view = finder.findRequiredView(source, R.id.need_photo, "field 'needPhoto' and method 'onClick'");
    target.needPhoto = (ImageView) finder.castView(view, R.id.need_photo, "field 'needPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_pps_pai_takephoto, "field 'llTakePhoto'");
    target.llTakePhoto = (LinearLayout) finder.castView(view, R.id.ll_pps_pai_takephoto, "field 'llTakePhoto'");
    view = finder.findRequiredView(source, R.id.btn_photo, "field 'btnPhoto' and method 'onClick'");
    target.btnPhoto = (ImageView) finder.castView(view, R.id.btn_photo, "field 'btnPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_upload_pps, "field 'tvUploadPps' and method 'onClick'");
    target.tvUploadPps = (TextView) finder.castView(view, R.id.tv_upload_pps, "field 'tvUploadPps'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_uploading, "field 'flUploading'");
    target.flUploading = (FrameLayout) finder.castView(view, R.id.fl_uploading, "field 'flUploading'");
    view = finder.findRequiredView(source, R.id.tv_tishi_pps, "field 'tv_tishi_pps'");
    target.tv_tishi_pps = (TextView) finder.castView(view, R.id.tv_tishi_pps, "field 'tv_tishi_pps'");
  }

  /**
   * Nulling the fields drops the target's references to the views, and any use of them after this
   * point meets null until inject runs again.
   */
  @Override public void reset(T target) {
    target.homeSm = null;
    target.tvRight = null;
    target.tvTitleText = null;
    target.titleLine = null;
    target.top = null;
    target.needUpPic = null;
    target.needPhoto = null;
    target.llTakePhoto = null;
    target.btnPhoto = null;
    target.tvUploadPps = null;
    target.flUploading = null;
    target.tv_tishi_pps = null;
  }
}
