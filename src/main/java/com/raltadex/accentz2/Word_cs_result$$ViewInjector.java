/*
 * Binds the result screen's views to the fields of Word_cs_result and clears them again, working
 * as a ButterKnife injector. inject looks up each view by its resource id in source through the
 * finder, casts it to the field's type and stores it on target. The back image and the yellow
 * button also get click listeners that forward to target.onViewClicked. reset sets each of those
 * fields back to null. inject must run after the layout holding these ids is in place, or the
 * first lookup fails.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class Word_cs_result$$ViewInjector<T extends com.raltadex.accentz2.Word_cs_result> implements ButterKnife.Injector<T> {
    /**
     * Each findRequiredView call fails with an error naming the field when the id is absent from
     * source, so a layout missing any of these ids stops injection at that lookup; the quoted
     * descriptions are the text used in those errors.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_imgView, "field 'backImgView' and method 'onViewClicked'");
        // castView converts the found view to the declared field type, here ImageView; a view of
        // another class makes it fail with the same description.
        target.backImgView = finder.castView(view, R.id.back_imgView, "field 'backImgView'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    // The debouncing listener drops rapid repeat taps, so a quick double tap
                    // reaches onViewClicked once; both click handlers share that one method, which
                    // branches on the view id.
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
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
        view = finder.findRequiredView(source, R.id.changer_suss_btn, "field 'changerSussBtn'");
        target.changerSussBtn = finder.castView(view, R.id.changer_suss_btn, "field 'changerSussBtn'");
        view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
        target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
        target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
        view = finder.findRequiredView(source, R.id.below_socre, "field 'belowSocre'");
        target.belowSocre = finder.castView(view, R.id.below_socre, "field 'belowSocre'");
        view = finder.findRequiredView(source, R.id.btn_yellow, "field 'btnYellow' and method 'onViewClicked'");
        target.btnYellow = finder.castView(view, R.id.btn_yellow, "field 'btnYellow'");
        ((View) view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_report, "field 'tvReport'");
        target.tvReport = finder.castView(view, R.id.tv_report, "field 'tvReport'");
    }

    /**
     * Clears the same sixteen fields that inject filled, so the target stops holding the views;
     * the listeners set on the views themselves are left in place.
     */
    @Override public void reset(T target) {
        target.backImgView = null;
        target.titleTextView = null;
        target.ivAnryDong = null;
        target.star1 = null;
        target.star1Right = null;
        target.start2 = null;
        target.start2Right = null;
        target.start3 = null;
        target.start3Right = null;
        target.changerSussBtn = null;
        target.tvScore = null;
        target.tvNum = null;
        target.tvRate = null;
        target.belowSocre = null;
        target.btnYellow = null;
        target.tvReport = null;
    }
}
