/*
 * Binds twelve views of the pre-test screen to the activity's fields and sends clicks on four of
 * them to the activity's single click handler; reset clears the same fields again. inject looks up
 * each id in the source through the finder and casts it to the field's type. For the back image
 * and the three buttons, it also attaches a listener that passes the clicked view on to
 * onViewClick, which tells them apart by id. reset must cover the same field set as inject, so a
 * field added to one needs a matching line in the other.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

public class Word2MinTestPreActivity$$ViewInjector<T extends com.raltadex.accentz2.Word2MinTestPreActivity> implements ButterKnife.Injector<T> {
  /**
   * The text passed with each lookup names the field and method the view serves and ends up in the
   * error ButterKnife raises when the id is missing or the view has the wrong type. A layout
   * lacking any of these ids therefore fails here, at bind time.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_imgView, "field 'backImgView' and method 'onViewClick'");
    target.backImgView = finder.castView(view, R.id.back_imgView, "field 'backImgView'");
    // The listener goes on the same view that was just cast, so the view handed to onViewClick
    // carries this id for its switch. The debouncing base class ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_view, "field 'rightView'");
    target.rightView = finder.castView(view, R.id.right_view, "field 'rightView'");
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.titleLine = finder.castView(view, R.id.title_line, "field 'titleLine'");
    // This id comes from the design support library's R class rather than the app's R, matching
    // the annotation on the field.
    view = finder.findRequiredView(source, android.support.design.R.id.top, "field 'top'");
    target.top = finder.castView(view, android.support.design.R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.rl_word_test_content, "field 'rlWordTestContent'");
    target.rlWordTestContent = finder.castView(view, R.id.rl_word_test_content, "field 'rlWordTestContent'");
    view = finder.findRequiredView(source, R.id.rl_word_2min_connect, "field 'rlWord2MinConnect'");
    target.rlWord2MinConnect = finder.castView(view, R.id.rl_word_2min_connect, "field 'rlWord2MinConnect'");
    view = finder.findRequiredView(source, R.id.rl_word_2min_test_bottom, "field 'rlWord2Bottom'");
    target.rlWord2Bottom = finder.castView(view, R.id.rl_word_2min_test_bottom, "field 'rlWord2Bottom'");
    view = finder.findRequiredView(source, R.id.rl_word_2min_test_bottom_1, "field 'rlWord2Bottom1'");
    target.rlWord2Bottom1 = finder.castView(view, R.id.rl_word_2min_test_bottom_1, "field 'rlWord2Bottom1'");
    // Both test buttons and the report button share onViewClick with the back image.
    view = finder.findRequiredView(source, R.id.btn_word_2min_test, "field 'btnWord2minTest' and method 'onViewClick'");
    target.btnWord2minTest = finder.castView(view, R.id.btn_word_2min_test, "field 'btnWord2minTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_word_2min_test_1, "field 'btnWord2minTest1' and method 'onViewClick'");
    target.btnWord2minTest1 = finder.castView(view, R.id.btn_word_2min_test_1, "field 'btnWord2minTest1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_word_2min_report, "field 'btnWord2minReport' and method 'onViewClick'");
    target.btnWord2minReport = finder.castView(view, R.id.btn_word_2min_report, "field 'btnWord2minReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls every field that inject set so the activity keeps no view references after unbinding;
   * the click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.backImgView = null;
    target.rightView = null;
    target.titleTextView = null;
    target.titleLine = null;
    target.top = null;
    target.rlWordTestContent = null;
    target.rlWord2MinConnect = null;
    target.rlWord2Bottom = null;
    target.rlWord2Bottom1 = null;
    target.btnWord2minTest = null;
    target.btnWord2minTest1 = null;
    target.btnWord2minReport = null;
  }
}
