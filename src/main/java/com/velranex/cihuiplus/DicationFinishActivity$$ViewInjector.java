/*
 * Binds the result screen's views for DicationFinishActivity. inject looks up each required view
 * in source by resource id, casts it to the target field's type and stores it; reset clears those
 * references again. Four of the views (the back image, the learn-again button, the error-review
 * button and the finish button) also get a debounced click listener. That listener forwards the
 * clicked view to the target's single onViewClicked method, which tells the views apart by id. The
 * description strings only appear in the error raised when a view is missing or has the wrong
 * type.
 */
package com.velranex.cihuiplus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

/**
 * T is bounded by DicationFinishActivity so this code can assign its fields directly. Those fields
 * have no access modifier, so they are package-private, and the injector has to live in the same
 * package to reach them.
 */
public class DicationFinishActivity$$ViewInjector<T extends DicationFinishActivity> implements ButterKnife.Injector<T> {
  /**
   * source is whatever the finder searches, such as the activity itself or a view. A missing id
   * makes findRequiredView throw, so every id below must exist in the inflated layout before
   * inject runs.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this view is also wired to
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.back_imgView, "field 'backImgView' and method 'onViewClicked'");
    target.backImgView = finder.castView(view, R.id.back_imgView, "field 'backImgView'");
    ((View)view).setOnClickListener(
        new DebouncingOnClickListener() {
          // doClick runs only for clicks the debouncing base class lets through, so a fast double
          // tap on one of these buttons does not run onViewClicked twice.
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    // From here through llTvContent, views are bound as fields only, and no click handling is
    // attached to them.
    view = finder.findRequiredView(source, R.id.right_view, "field 'rightView'");
    target.rightView = finder.castView(view, R.id.right_view, "field 'rightView'");
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.titleLine = finder.castView(view, R.id.title_line, "field 'titleLine'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.bg_yuan, "field 'bgYuan'");
    target.bgYuan = finder.castView(view, R.id.bg_yuan, "field 'bgYuan'");
    view = finder.findRequiredView(source, R.id.iv_anry_dong, "field 'ivAnryDong'");
    target.ivAnryDong = finder.castView(view, R.id.iv_anry_dong, "field 'ivAnryDong'");
    view = finder.findRequiredView(source, R.id.result_totalScore, "field 'resultTotalScore'");
    target.resultTotalScore = finder.castView(view, R.id.result_totalScore, "field 'resultTotalScore'");
    view = finder.findRequiredView(source, R.id.tv_score_instruction, "field 'tvScoreInstruction'");
    target.tvScoreInstruction = finder.castView(view, R.id.tv_score_instruction, "field 'tvScoreInstruction'");
    view = finder.findRequiredView(source, R.id.fl_anry, "field 'flAnry'");
    target.flAnry = finder.castView(view, R.id.fl_anry, "field 'flAnry'");
    view = finder.findRequiredView(source, R.id.star_1, "field 'star1'");
    target.star1 = finder.castView(view, R.id.star_1, "field 'star1'");
    view = finder.findRequiredView(source, R.id.star_1_right, "field 'star1Right'");
    target.star1Right = finder.castView(view, R.id.star_1_right, "field 'star1Right'");
    view = finder.findRequiredView(source, R.id.start_2, "field 'start2'");
    target.start2 = finder.castView(view, R.id.start_2, "field 'start2'");
    view = finder.findRequiredView(source, R.id.start_2_right, "field 'start2Right'");
    target.start2Right = finder.castView(view, R.id.start_2_right, "field 'start2Right'");
    view = finder.findRequiredView(source, R.id.start_3, "field 'start3'");
    target.start3 = finder.castView(view, R.id.start_3, "field 'start3'");
    view = finder.findRequiredView(source, R.id.start_3_right, "field 'start3Right'");
    target.start3Right = finder.castView(view, R.id.start_3_right, "field 'start3Right'");
    view = finder.findRequiredView(source, R.id.tv_word_hw1, "field 'tvWordHw1'");
    target.tvWordHw1 = finder.castView(view, R.id.tv_word_hw1, "field 'tvWordHw1'");
    view = finder.findRequiredView(source, R.id.completionCriteria_tView, "field 'completionCriteriaTView'");
    target.completionCriteriaTView = finder.castView(view, R.id.completionCriteria_tView, "field 'completionCriteriaTView'");
    view = finder.findRequiredView(source, R.id.ll_tishi, "field 'llTishi'");
    target.llTishi = finder.castView(view, R.id.ll_tishi, "field 'llTishi'");
    view = finder.findRequiredView(source, R.id.tv_word_hw2, "field 'tvWordHw2'");
    target.tvWordHw2 = finder.castView(view, R.id.tv_word_hw2, "field 'tvWordHw2'");
    view = finder.findRequiredView(source, R.id.tv_word_hw3, "field 'tvWordHw3'");
    target.tvWordHw3 = finder.castView(view, R.id.tv_word_hw3, "field 'tvWordHw3'");
    view = finder.findRequiredView(source, R.id.tv_word_hw4, "field 'tvWordHw4'");
    target.tvWordHw4 = finder.castView(view, R.id.tv_word_hw4, "field 'tvWordHw4'");
    view = finder.findRequiredView(source, R.id.ll_tv_content, "field 'llTvContent'");
    target.llTvContent = finder.castView(view, R.id.ll_tv_content, "field 'llTvContent'");
    // The learn-again button shares the same handler; onViewClicked tells it apart by its id.
    view = finder.findRequiredView(source, R.id.prictice_start_leanrn_again, "field 'pricticeStartLeanrnAgain' and method 'onViewClicked'");
    target.pricticeStartLeanrnAgain = finder.castView(view, R.id.prictice_start_leanrn_again, "field 'pricticeStartLeanrnAgain'");
    ((View)view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    // Both roles of this button, resending the upload and opening the wrong words, arrive through
    // this one listener; onViewClicked chooses between them by the button's current text.
    view = finder.findRequiredView(source, R.id.errorReview_btn, "field 'errorReviewBtn' and method 'onViewClicked'");
    target.errorReviewBtn = finder.castView(view, R.id.errorReview_btn, "field 'errorReviewBtn'");
    ((View)view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    // The finish button also routes to onViewClicked and is handled there by id.
    view = finder.findRequiredView(source, R.id.btn_word_finins, "field 'btnWordFinins' and method 'onViewClicked'");
    target.btnWordFinins = finder.castView(view, R.id.btn_word_finins, "field 'btnWordFinins'");
    ((View)view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    // tvReport is bound last and gets no listener.
    view = finder.findRequiredView(source, R.id.tv_report, "field 'tvReport'");
    target.tvReport = finder.castView(view, R.id.tv_report, "field 'tvReport'");
  }

  /**
   * Nulls all 27 bound fields. The click listeners set in inject are not removed from their views,
   * and each of them still holds target.
   */
  @Override public void reset(T target) {
    target.backImgView = null;
    target.rightView = null;
    target.titleTextView = null;
    target.titleLine = null;
    target.top = null;
    target.bgYuan = null;
    target.ivAnryDong = null;
    target.resultTotalScore = null;
    target.tvScoreInstruction = null;
    target.flAnry = null;
    target.star1 = null;
    target.star1Right = null;
    target.start2 = null;
    target.start2Right = null;
    target.start3 = null;
    target.start3Right = null;
    target.tvWordHw1 = null;
    target.completionCriteriaTView = null;
    target.llTishi = null;
    target.tvWordHw2 = null;
    target.tvWordHw3 = null;
    target.tvWordHw4 = null;
    target.llTvContent = null;
    target.pricticeStartLeanrnAgain = null;
    target.errorReviewBtn = null;
    target.btnWordFinins = null;
    target.tvReport = null;
  }
}
