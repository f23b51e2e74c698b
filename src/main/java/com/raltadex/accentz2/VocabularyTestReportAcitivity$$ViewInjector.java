/*
 * Binds the report screen's views to the activity's fields and releases them again. inject finds
 * each required view by resource id in the source, casts it to the field's type and assigns it to
 * the target. Only the back image also gets a click listener, which calls onViewClicked. reset
 * nulls the same fields. inject has to run before any code reads these fields, or they are still
 * null.
 */
package com.raltadex.accentz2;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

public class VocabularyTestReportAcitivity$$ViewInjector<T extends VocabularyTestReportAcitivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back image is the one view that is both stored in a field and wired to a method. The
        // description string names both, so a lookup failure reports both uses.
        view = finder.findRequiredView(source, R.id.back_imgView, "field 'backImgView' and method 'onViewClicked'");
                target.backImgView = finder.castView(view, R.id.back_imgView, "field 'backImgView'");
                ((View) view).setOnClickListener(new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(
                        );
                    }
                });
        view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
        // castView converts the found View to the field's declared type, here a TextView. If the
        // layout holds a different widget type under this id, the cast fails instead of assigning
        // a wrong object.
        target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.tv_vtr_school, "field 'tvVTRSchool'");
        target.tvVTRSchool = finder.castView(view, R.id.tv_vtr_school, "field 'tvVTRSchool'");
        view = finder.findRequiredView(source, R.id.tv_vtr_grade, "field 'tvVTRGrade'");
        target.tvVTRGrade = finder.castView(view, R.id.tv_vtr_grade, "field 'tvVTRGrade'");
        view = finder.findRequiredView(source, R.id.tv_vtr_level_num, "field 'tvVTRNum'");
        target.tvVTRNum = finder.castView(view, R.id.tv_vtr_level_num, "field 'tvVTRNum'");
        view = finder.findRequiredView(source, R.id.tv_vtr_pe, "field 'tvVTRPe'");
        target.tvVTRPe = finder.castView(view, R.id.tv_vtr_pe, "field 'tvVTRPe'");
        view = finder.findRequiredView(source, R.id.tv_vtr_bz, "field 'tvVTRBz'");
        target.tvVTRBz = finder.castView(view, R.id.tv_vtr_bz, "field 'tvVTRBz'");
        view = finder.findRequiredView(source, R.id.tv_vtr_pj, "field 'tvVTRPj'");
        target.tvVTRPj = finder.castView(view, R.id.tv_vtr_pj, "field 'tvVTRPj'");
        view = finder.findRequiredView(source, R.id.iv_vtr_help, "field 'ivVTRHelp'");
        target.ivVTRHelp = finder.castView(view, R.id.iv_vtr_help, "field 'ivVTRHelp'");
        view = finder.findRequiredView(source, R.id.iv_vtr_head, "field 'ivVTRHead'");
        target.ivVTRHead = finder.castView(view, R.id.iv_vtr_head, "field 'ivVTRHead'");
        // The RecyclerView is bound here, but its layout manager and adapter are set later by the
        // activity.
        view = finder.findRequiredView(source, R.id.vocabularyTestReport_statuList_recView, "field 'vocabularyTestReportStatuListRecView'");
        target.vocabularyTestReportStatuListRecView = finder.castView(view, R.id.vocabularyTestReport_statuList_recView, "field 'vocabularyTestReportStatuListRecView'");
        view = finder.findRequiredView(source, R.id.ll_shuoming, "field 'll_shuoming'");
        target.ll_shuoming = finder.castView(view, R.id.ll_shuoming, "field 'll_shuoming'");
        view = finder.findRequiredView(source, R.id.jiedushuoming, "field 'jiedushuoming'");
        target.jiedushuoming = finder.castView(view, R.id.jiedushuoming, "field 'jiedushuoming'");
        view = finder.findRequiredView(source, R.id.tv_english_pj, "field 'tv_english_pj'");
        target.tv_english_pj = finder.castView(view, R.id.tv_english_pj, "field 'tv_english_pj'");
        view = finder.findRequiredView(source, R.id.practiceTime, "field 'practiceTime'");
        target.practiceTime = finder.castView(view, R.id.practiceTime, "field 'practiceTime'");
            }

    @Override
    public void reset(T target) {
        // Nulls every field set in inject so the target keeps no references to the views. The
        // click listener stays attached to the back image.
        target.backImgView = null;
        target.titleTextView = null;
        target.tvVTRSchool = null;
        target.tvVTRGrade = null;
        target.tvVTRNum = null;
        target.tvVTRPe = null;
        target.tvVTRBz = null;
        target.tvVTRPj = null;
        target.ivVTRHelp = null;
        target.ivVTRHead = null;
        target.vocabularyTestReportStatuListRecView = null;
        target.ll_shuoming = null;
        target.jiedushuoming = null;
        target.tv_english_pj = null;
        target.practiceTime = null;
    }
}
