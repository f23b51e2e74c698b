/*
 * Binds the title bar and the pull-to-refresh grid of the micro-course work list screen onto the
 * activity's fields and wires the back button. Binding must happen before the activity touches
 * these fields in its setup code, and reset undoes it.
 */
package com.velranex.cihuiplus;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class MicroCourseWorkListActivity$$ViewInjector<T extends MicroCourseWorkListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing back button is
    // reported against both.
    view = finder.findRequiredView(source, R.id.back_imgView, "field 'backImgView' and method 'onClick'");
    target.backImgView = (ImageView) finder.castView(view, R.id.back_imgView, "field 'backImgView'");
    // The listener is set on the same view just bound and forwards to the activity's onClick. The
    // debouncing base class drops repeated taps that arrive in quick succession, so finish is not
    // triggered twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = (TextView) finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.titleLine = (TextView) finder.castView(view, R.id.title_line, "field 'titleLine'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = (RelativeLayout) finder.castView(view, R.id.top, "field 'top'");
    // The pull-to-refresh wrapper is stored, not its inner GridView, so the activity can call its
    // refresh and adapter methods.
    view = finder.findRequiredView(source, R.id.dubbingMaterial_level1_gridView, "field 'dubbingMaterialLevel1GridView'");
    target.dubbingMaterialLevel1GridView = (PullToRefreshGridView) finder.castView(view, R.id.dubbingMaterial_level1_gridView, "field 'dubbingMaterialLevel1GridView'");
  }

  /**
   * Clears the five fields set in inject; the click listener stays on the view itself.
   */
  @Override public void reset(T target) {
    target.backImgView = null;
    target.titleTextView = null;
    target.titleLine = null;
    target.top = null;
    target.dubbingMaterialLevel1GridView = null;
  }
}
