/*
 * Binds the activity's header, grid and folder-bar views from the inflated layout into its fields,
 * and connects three of them to one click handler. inject looks up each view by id, casts it to
 * the field's type and, for the back button, the right text button and the bottom bar, installs a
 * listener that forwards to onViewClicked. reset clears every field that inject assigned. inject
 * must run after the content view is set, because every lookup goes through the finder against
 * that view hierarchy.
 */
package com.raltadex.homework.longtime.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

public class PicVideoSelectActivity$$ViewInjector<T extends PicVideoSelectActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is absent, so a
        // layout lacking any of these ids stops inject at that point.
        view = finder.findRequiredView(source, R.id.back_imgView, "field 'backImgView' and method 'onViewClicked'");
        target.backImgView = finder.castView(view, R.id.back_imgView, "field 'backImgView'");
        // The debouncing listener drops repeat taps that arrive before it re-enables, so a fast
        // double tap reaches onViewClicked once; that handler tells the three views apart by id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.right_view, "field 'rightView' and method 'onViewClicked'");
        target.rightView = finder.castView(view, R.id.right_view, "field 'rightView'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.right_view2, "field 'rightView2'");
        target.rightView2 = finder.castView(view, R.id.right_view2, "field 'rightView2'");
        view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.id_gridView, "field 'mGirdView'");
        target.mGirdView = finder.castView(view, R.id.id_gridView, "field 'mGirdView'");
        view = finder.findRequiredView(source, R.id.id_choose_dir, "field 'mChooseDir'");
        target.mChooseDir = finder.castView(view, R.id.id_choose_dir, "field 'mChooseDir'");
        view = finder.findRequiredView(source, R.id.id_total_count, "field 'mImageCount'");
        target.mImageCount = finder.castView(view, R.id.id_total_count, "field 'mImageCount'");
        view = finder.findRequiredView(source, R.id.id_bottom_ly, "field 'mBottomLy' and method 'onViewClicked'");
        target.mBottomLy = finder.castView(view, R.id.id_bottom_ly, "field 'mBottomLy'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Nulls the same eight fields that inject assigns, dropping the activity's references to its
     * views.
     */
    @Override public void reset(T target) {
        target.backImgView = null;
        target.rightView = null;
        target.rightView2 = null;
        target.titleTextView = null;
        target.mGirdView = null;
        target.mChooseDir = null;
        target.mImageCount = null;
        target.mBottomLy = null;
    }
}
