/*
 * Binds the views of WordCheckResultActivity's layout to its fields and connects two of them to
 * its onClick. inject finds each of sixteen views by id in source through the finder, casts it to
 * the field's type and stores it on the target. reset clears the same sixteen fields. inject needs
 * a source that already holds the activity's layout, and reset is the matching release once the
 * views are no longer used.
 */
package com.velranex.cihuiplus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

public class WordCheckResultActivity$$ViewInjector<T extends com.velranex.cihuiplus.WordCheckResultActivity> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required, so one missing id stops the whole binding with an error. The
     * quoted description is the text that error uses to name the field or method involved.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, because the second use of each view, adding a
        // listener, only follows the two lookups that also bind a method.
        View view;
        view = finder.findRequiredView(source, R.id.back_imgView, "field 'backImgView' and method 'onClick'");
        target.backImgView = finder.castView(view, R.id.back_imgView, "field 'backImgView'");
        // The debouncing wrapper sends the click to the activity's shared onClick and drops repeat
        // clicks that arrive before it re-enables itself. That onClick tells back and continue
        // apart by view id.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        // From here until the continue button, views are bound to fields only and get no listener.
        view = finder.findRequiredView(source, R.id.right_view, "field 'rightView'");
        target.rightView = finder.castView(view, R.id.right_view, "field 'rightView'");
        view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.iv_anry_dong, "field 'ivAnryDong'");
        target.ivAnryDong = finder.castView(view, R.id.iv_anry_dong, "field 'ivAnryDong'");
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
        view = finder.findRequiredView(source, R.id.tv_word_hw3, "field 'tvWordHw3'");
        target.tvWordHw3 = finder.castView(view, R.id.tv_word_hw3, "field 'tvWordHw3'");
        // The continue button gets both a field and the shared onClick listener, in the same way
        // as the back image.
        view = finder.findRequiredView(source, R.id.prictice_start_leanrn_again, "field 'continueBtn' and method 'onClick'");
        target.continueBtn = finder.castView(view, R.id.prictice_start_leanrn_again, "field 'continueBtn'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        // btnWordFinins gets no listener here, because the activity attaches a different one for
        // each result state.
        view = finder.findRequiredView(source, R.id.btn_word_finins, "field 'btnWordFinins'");
        target.btnWordFinins = finder.castView(view, R.id.btn_word_finins, "field 'btnWordFinins'");
        view = finder.findRequiredView(source, R.id.tv_report, "field 'tvReport'");
        target.tvReport = finder.castView(view, R.id.tv_report, "field 'tvReport'");
    }

    /**
     * Only the field references are dropped. The listeners attached in inject stay on the views
     * themselves.
     */
    @Override public void reset(T target) {
        target.backImgView = null;
        target.rightView = null;
        target.titleTextView = null;
        target.ivAnryDong = null;
        target.star1 = null;
        target.star1Right = null;
        target.start2 = null;
        target.start2Right = null;
        target.start3 = null;
        target.start3Right = null;
        target.tvWordHw1 = null;
        target.completionCriteriaTView = null;
        target.tvWordHw3 = null;
        target.continueBtn = null;
        target.btnWordFinins = null;
        target.tvReport = null;
    }
}
