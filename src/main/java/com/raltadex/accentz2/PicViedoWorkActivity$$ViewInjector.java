/*
 * Binds the five annotated views of a PicViedoWorkActivity by id through ButterKnife's Finder and
 * clears them again in reset. Each view is found as required and then cast to the field's type,
 * with the quoted field name labelling a missing or mistyped view. Fields without annotations in
 * the activity, such as the upload progress views, are not touched here.
 */
package com.raltadex.accentz2;

import android.view.View;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class PicViedoWorkActivity$$ViewInjector<T extends com.raltadex.accentz2.PicViedoWorkActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ls_view, "field 'lsListView'");
        target.lsListView = finder.castView(view, R.id.ls_view, "field 'lsListView'");
        view = finder.findRequiredView(source, R.id.title_textView, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.title_textView, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.vs_alert, "field 'vsAlert'");
        target.vsAlert = finder.castView(view, R.id.vs_alert, "field 'vsAlert'");
        view = finder.findRequiredView(source, R.id.back_imgView, "field 'home_sm'");
        target.home_sm = finder.castView(view, R.id.back_imgView, "field 'home_sm'");
        view = finder.findRequiredView(source, R.id.right_view, "field 'right_imgView'");
        target.right_imgView = finder.castView(view, R.id.right_view, "field 'right_imgView'");
    }

    @Override
    public void reset(T target) {
        // Nulls every bound field so the activity drops its view references.
        target.lsListView = null;
        target.tv_title = null;
        target.vsAlert = null;
        target.home_sm = null;
        target.right_imgView = null;
    }
}
