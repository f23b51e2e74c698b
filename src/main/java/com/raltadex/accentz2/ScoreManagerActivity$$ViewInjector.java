/*
 * Binds three views of ScoreManagerActivity by id: inject finds each required view in source
 * through the finder, casts it to the field's type and stores it on the target, while reset sets
 * the same three fields back to null. The quoted field names are the text findRequiredView and
 * castView use when reporting a missing or mistyped view.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class ScoreManagerActivity$$ViewInjector<T extends ScoreManagerActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title_text, "field 'tv_title'");
        // castView infers the target type from the field, so vsAlert receives the view as a
        // RelativeLayout.
        view = finder.findRequiredView(source, R.id.vs_alert, "field 'vsAlert'");
        target.vsAlert = finder.castView(view, R.id.vs_alert, "field 'vsAlert'");
        view = finder.findRequiredView(source, R.id.tv_alertTitle, "field 'tv_alertTitle'");
        target.tv_alertTitle = finder.castView(view, R.id.tv_alertTitle, "field 'tv_alertTitle'");
    }

    /**
     * Must clear exactly the fields that inject sets.
     */
    @Override public void reset(T target) {
        target.tv_title = null;
        target.vsAlert = null;
        target.tv_alertTitle = null;
    }
}
