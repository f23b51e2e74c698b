/*
 * Binds the four views of HomeShowHeadImage: inject looks up each id in source, requires it to
 * exist, casts it to the field's type and assigns it, while reset clears the same fields to null.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.raltadex.im.view.CircleImageView;
import com.raltadex.kouyu.suzhou.R;

@SuppressWarnings({ "unchecked", "UnusedDeclaration", "ConstantConditions" }) public class HomeShowHeadImage$$ViewInjector<T extends com.raltadex.accentz2.HomeShowHeadImage> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field
    // description names which binding broke.
    view = finder.findRequiredView(source, R.id.iv_left_back, "field 'ivLeftBack'");
    target.ivLeftBack = (ImageView) finder.castView(view, R.id.iv_left_back, "field 'ivLeftBack'");
    view = finder.findRequiredView(source, R.id.tv_select_head_image, "field 'iv_select_image_method'");
    // tv_select_head_image is bound as a Button and tv_srue as a RelativeLayout, so castView fails
    // if the layout uses a different view type.
    target.iv_select_image_method = (Button) finder.castView(view, R.id.tv_select_head_image, "field 'iv_select_image_method'");
    view = finder.findRequiredView(source, R.id.iv_show_image, "field 'iv_show_head_image'");
    target.iv_show_head_image = (CircleImageView) finder.castView(view, R.id.iv_show_image, "field 'iv_show_head_image'");
    view = finder.findRequiredView(source, R.id.tv_srue, "field 'tv_srue'");
    target.tv_srue = (RelativeLayout) finder.castView(view, R.id.tv_srue, "field 'tv_srue'");
  }

  @Override public void reset(T target) {
    target.ivLeftBack = null;
    target.iv_select_image_method = null;
    target.iv_show_head_image = null;
    target.tv_srue = null;
  }
}
