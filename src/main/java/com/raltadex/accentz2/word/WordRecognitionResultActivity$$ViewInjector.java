/*
 * Binds the result screen's views to the activity's fields and connects its two click handlers.
 * inject looks up each view id in source through the Finder, casts the view to the field's type
 * and stores it on target; reset sets the same fields back to null. Only backImgView and
 * errorReviewBtn get a listener, and both call target.onViewClicked, which tells them apart by id.
 * Each lookup is a required one, so a missing id or a view of the wrong type makes inject fail
 * rather than leave a field null.
 */
package com.raltadex.accentz2.word;

import android.view.View;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

/**
 * Generic over T so the same injector serves the activity or a subclass of it; it can assign the
 * fields directly because they have no access modifier and this class is in the same package.
 */
public class WordRecognitionResultActivity$$ViewInjector<T extends com.raltadex.accentz2.word.WordRecognitionResultActivity>
        implements ButterKnife.Injector<T> {
    /**
     * The local variable view is reused for every id, so each listener has to be attached right
     * after its own lookup and before view is overwritten by the next one.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the Finder's error message when the id is absent
        // or the cast fails; it names both the field and the handler bound to this view.
        view = finder.findRequiredView(source, R.id.back_imgView, "field 'backImgView' and method 'onViewClicked'");
        target.backImgView = finder.castView(view, R.id.back_imgView, "field 'backImgView'");
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap on the back image reaches onViewClicked once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.right_view, "field 'rightView'");
        target.rightView = finder.castView(view, R.id.right_view, "field 'rightView'");
        view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
        target.titleLine = finder.castView(view, R.id.title_line, "field 'titleLine'");
        // This id comes from the support design library's R rather than the app's R, and the view
        // found under it in source must be a RelativeLayout for the cast to succeed.
        view = finder.findRequiredView(source, android.support.design.R.id.top, "field 'top'");
        target.top = finder.castView(view, android.support.design.R.id.top, "field 'top'");
        view = finder.findRequiredView(source, R.id.iv_anry_dong, "field 'ivAnryDong'");
        target.ivAnryDong = finder.castView(view, R.id.iv_anry_dong, "field 'ivAnryDong'");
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
        view = finder.findRequiredView(source, R.id.ll_tishi, "field 'lltishi'");
        target.lltishi = finder.castView(view, R.id.ll_tishi, "field 'lltishi'");
        view = finder.findRequiredView(source, R.id.tv_word_hw2, "field 'tvWordHw2'");
        target.tvWordHw2 = finder.castView(view, R.id.tv_word_hw2, "field 'tvWordHw2'");
        view = finder.findRequiredView(source, R.id.tv_word_hw3, "field 'tvWordHw3'");
        target.tvWordHw3 = finder.castView(view, R.id.tv_word_hw3, "field 'tvWordHw3'");
        view = finder.findRequiredView(source, R.id.tv_word_hw4, "field 'tvWordHw4'");
        target.tvWordHw4 = finder.castView(view, R.id.tv_word_hw4, "field 'tvWordHw4'");
        view = finder.findRequiredView(source, R.id.ll_tv_content, "field 'llTvContent'");
        target.llTvContent = finder.castView(view, R.id.ll_tv_content, "field 'llTvContent'");
        view = finder.findRequiredView(source, R.id.prictice_start_leanrn_again, "field 'pricticeStartLeanrnAgain'");
        target.pricticeStartLeanrnAgain = finder.castView(view, R.id.prictice_start_leanrn_again, "field 'pricticeStartLeanrnAgain'");
        view = finder.findRequiredView(source, R.id.btn_word_finins, "field 'btnWordFinins'");
        target.btnWordFinins = finder.castView(view, R.id.btn_word_finins, "field 'btnWordFinins'");
        view = finder.findRequiredView(source, R.id.tv_report, "field 'tvReport'");
        target.tvReport = finder.castView(view, R.id.tv_report, "field 'tvReport'");
        // This is the second view bound to both a field and onViewClicked; the handler tells it
        // from the back image by view.getId().
        view = finder.findRequiredView(source, R.id.errorReview_btn, "field 'errorReviewBtn' and method 'onViewClicked'");
        target.errorReviewBtn = finder.castView(view, R.id.errorReview_btn, "field 'errorReviewBtn'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Clears every field that inject set, so the activity stops holding the views; the listeners
     * attached in inject stay on the views themselves.
     */
    @Override public void reset(T target) {
        target.backImgView = null;
        target.rightView = null;
        target.titleTextView = null;
        target.titleLine = null;
        target.top = null;
        target.ivAnryDong = null;
        target.flAnry = null;
        target.star1 = null;
        target.star1Right = null;
        target.start2 = null;
        target.start2Right = null;
        target.start3 = null;
        target.start3Right = null;
        target.tvWordHw1 = null;
        target.completionCriteriaTView = null;
        target.lltishi = null;
        target.tvWordHw2 = null;
        target.tvWordHw3 = null;
        target.tvWordHw4 = null;
        target.llTvContent = null;
        target.pricticeStartLeanrnAgain = null;
        target.btnWordFinins = null;
        target.tvReport = null;
        target.errorReviewBtn = null;
    }
}
