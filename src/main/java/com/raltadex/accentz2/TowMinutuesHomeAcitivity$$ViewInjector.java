/*
 * Binds the home screen's views to the fields of a TowMinutuesHomeAcitivity and wires its clicks.
 * inject looks up each view by id in the source, casts it and stores it in the matching target
 * field. For seven of the views it also installs a click listener that forwards to
 * target.onViewClicked, so those clicks all reach one switch in the activity. reset undoes the
 * binding by nulling all seventeen fields; inject must run before the activity touches any of
 * them.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

/**
 * The type bound on T lets the injector write the activity's package-private fields directly, with
 * no reflection.
 */
public class TowMinutuesHomeAcitivity$$ViewInjector<T extends TowMinutuesHomeAcitivity> implements ButterKnife.Injector<T> {
  /**
   * A single local view is reused for every lookup; each listener captures only the final target,
   * not the view variable.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when the id is absent from the source, and the description
    // string names the field and method in that error. A layout missing any of these ids therefore
    // stops inject.
    view = finder.findRequiredView(source, R.id.back_imgView, "field 'backImgView' and method 'onViewClicked'");
    target.backImgView = finder.castView(view, R.id.back_imgView, "field 'backImgView'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a double tap cannot open the same screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_tView, "field 'rightTView' and method 'onViewClicked'");
    target.rightTView = finder.castView(view, R.id.right_tView, "field 'rightTView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.userName_tView, "field 'userNameTView'");
    target.userNameTView = finder.castView(view, R.id.userName_tView, "field 'userNameTView'");
    view = finder.findRequiredView(source, R.id.study_days_tView, "field 'studyDaysTView'");
    target.studyDaysTView = finder.castView(view, R.id.study_days_tView, "field 'studyDaysTView'");
    view = finder.findRequiredView(source, R.id.book_reLayout, "field 'bookReLayout' and method 'onViewClicked'");
    target.bookReLayout = finder.castView(view, R.id.book_reLayout, "field 'bookReLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cibiao_reLayout, "field 'cibiaoReLayout' and method 'onViewClicked'");
    target.cibiaoReLayout = finder.castView(view, R.id.cibiao_reLayout, "field 'cibiaoReLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_home_vs, "field 'llHomeVs'");
    target.llHomeVs = finder.castView(view, R.id.ll_home_vs, "field 'llHomeVs'");
    view = finder.findRequiredView(source, R.id.myDanci_newMsg_tView, "field 'myDanciNewMsgTView'");
    target.myDanciNewMsgTView = finder.castView(view, R.id.myDanci_newMsg_tView, "field 'myDanciNewMsgTView'");
    view = finder.findRequiredView(source, R.id.myDanci_reLayout, "field 'myDanciReLayout' and method 'onViewClicked'");
    target.myDanciReLayout = finder.castView(view, R.id.myDanci_reLayout, "field 'myDanciReLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.myDanci_studentVocabularyTest_reLayout, "field 'myDanciStudentVocabularyTestReLayout' and method 'onViewClicked'");
    target.myDanciStudentVocabularyTestReLayout = finder.castView(view, R.id.myDanci_studentVocabularyTest_reLayout, "field 'myDanciStudentVocabularyTestReLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.selectBook_linLayout, "field 'selectBookLinLayout'");
    target.selectBookLinLayout = finder.castView(view, R.id.selectBook_linLayout, "field 'selectBookLinLayout'");
    view = finder.findRequiredView(source, R.id.myDanci_studentVocabularyTest_space_TextView, "field 'myDanciStudentVocabularyTestSpaceTextView'");
    target.myDanciStudentVocabularyTestSpaceTextView = finder.castView(view, R.id.myDanci_studentVocabularyTest_space_TextView, "field 'myDanciStudentVocabularyTestSpaceTextView'");
    view = finder.findRequiredView(source, R.id.rl_1_up, "field 'rl1Up'");
    target.rl1Up = finder.castView(view, R.id.rl_1_up, "field 'rl1Up'");
    // This id comes from the support design library's R, not the app's R. The field is a plain
    // View, so it is assigned without a cast.
    view = finder.findRequiredView(source, android.support.design.R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.arrows_imgView_2, "field 'arrowsImgView2'");
    target.arrowsImgView2 = finder.castView(view, R.id.arrows_imgView_2, "field 'arrowsImgView2'");
    view = finder.findRequiredView(source, R.id.rl_2_low, "field 'rl2Low' and method 'onViewClicked'");
    target.rl2Low = finder.castView(view, R.id.rl_2_low, "field 'rl2Low'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears only the field references. Listeners stay on the views themselves, and the activity's
   * unannotated fields are left alone.
   */
  @Override public void reset(T target) {
    target.backImgView = null;
    target.rightTView = null;
    target.titleTextView = null;
    target.userNameTView = null;
    target.studyDaysTView = null;
    target.bookReLayout = null;
    target.cibiaoReLayout = null;
    target.llHomeVs = null;
    target.myDanciNewMsgTView = null;
    target.myDanciReLayout = null;
    target.myDanciStudentVocabularyTestReLayout = null;
    target.selectBookLinLayout = null;
    target.myDanciStudentVocabularyTestSpaceTextView = null;
    target.rl1Up = null;
    target.line1 = null;
    target.arrowsImgView2 = null;
    target.rl2Low = null;
  }
}
