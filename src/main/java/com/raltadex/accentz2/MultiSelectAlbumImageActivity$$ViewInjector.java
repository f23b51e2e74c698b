/*
 * Binds the multi-select album screen's views into the activity's fields and sends clicks to it.
 * inject looks up eight views by id in the source and casts each into the matching target field.
 * It also puts a debouncing click listener on the back icon, the right-hand text and the bottom
 * bar, and each of these listeners calls target.onViewClicked with the clicked view. reset clears
 * the eight fields again.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

public class MultiSelectAlbumImageActivity$$ViewInjector<T extends MultiSelectAlbumImageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so every id used
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.back_imgView, "field 'backImgView' and method 'onViewClicked'");
    target.backImgView = finder.castView(view, R.id.back_imgView, "field 'backImgView'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_view, "field 'rightView' and method 'onViewClicked'");
    target.rightView = finder.castView(view, R.id.right_view, "field 'rightView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are only stored in fields and none of them gets a click listener.
    view = finder.findRequiredView(source, R.id.right_view2, "field 'rightView2'");
    target.rightView2 = finder.castView(view, R.id.right_view2, "field 'rightView2'");
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.id_gridView, "field 'mGirdView'");
    target.mGirdView = finder.castView(view, R.id.id_gridView, "field 'mGirdView'");
    view = finder.findRequiredView(source, R.id.id_choose_dir, "field 'mChooseDir'");
    target.mChooseDir = finder.castView(view, R.id.id_choose_dir, "field 'mChooseDir'");
    view = finder.findRequiredView(source, R.id.id_total_count, "field 'mImageCount'");
    target.mImageCount = finder.castView(view, R.id.id_total_count, "field 'mImageCount'");
    view = finder.findRequiredView(source, R.id.id_bottom_ly, "field 'mBottomLy' and method 'onViewClicked'");
    target.mBottomLy = finder.castView(view, R.id.id_bottom_ly, "field 'mBottomLy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each bound field so the target no longer holds its views; the click listeners set in
   * inject stay on the views.
   */
  @Override public void reset(T target) {
    target.backImgView = null;
    target.rightView = null;
    target.rightView2 = null;
    target.titleTextView = null;
    target.mGirdView = null;
    target.mChooseDir = null;
    target.mImageCount = null;
    target.mBottomLy = null;
  }
}
