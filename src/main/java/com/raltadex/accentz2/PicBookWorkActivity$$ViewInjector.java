/*
 * Wires the six annotated view fields of a PicBookWorkActivity to the views with matching ids in
 * the given source, and nulls them again in reset. Each lookup goes through the Finder as a
 * required view and is then cast to the field's declared type. The quoted field name is the label
 * used if a view is absent or has the wrong type.
 */
package com.raltadex.accentz2;

import android.view.View;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class PicBookWorkActivity$$ViewInjector<T extends com.raltadex.accentz2.PicBookWorkActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The single view local is reused for every lookup, and the cast that follows each find
        // assigns the field.
        View view;
        view = finder.findRequiredView(source, R.id.title_textView, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.title_textView, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.back_imgView, "field 'home_sm'");
        target.home_sm = finder.castView(view, R.id.back_imgView, "field 'home_sm'");
        view = finder.findRequiredView(source, R.id.right_view, "field 'upload_lessons'");
        target.upload_lessons = finder.castView(view, R.id.right_view, "field 'upload_lessons'");
        view = finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
        target.lvData = finder.castView(view, R.id.lv_data, "field 'lvData'");
        view = finder.findRequiredView(source, R.id.vs_alert, "field 'vsAlert'");
        target.vsAlert = finder.castView(view, R.id.vs_alert, "field 'vsAlert'");
        view = finder.findRequiredView(source, R.id.tv_alertTitle, "field 'tv_alertTitle'");
        target.tv_alertTitle = finder.castView(view, R.id.tv_alertTitle, "field 'tv_alertTitle'");
    }

    @Override
    public void reset(T target) {
        // Clears every injected field so the activity no longer references its views after reset.
        target.tv_title = null;
        target.home_sm = null;
        target.upload_lessons = null;
        target.lvData = null;
        target.vsAlert = null;
        target.tv_alertTitle = null;
    }
}
