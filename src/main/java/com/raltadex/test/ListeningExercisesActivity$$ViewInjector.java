/*
 * Looks up the views of a ListeningExercisesActivity by id through ButterKnife's Finder, stores
 * them on the target's fields and attaches click handlers that call back into the target. Each
 * required view is found in the source, cast to the field's type and assigned. Where a handler is
 * named, that same view gets a DebouncingOnClickListener before the local `view` is reused. reset
 * clears the same seven fields that inject fills.
 */
package com.raltadex.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

public class ListeningExercisesActivity$$ViewInjector<T extends ListeningExercisesActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source, and puts this description
        // text into its error message.
        view = (View) finder.findRequiredView(source, R.id.rl_img, "field 'rl_imgView' and method 'onImageClick'");
        target.rl_imgView = (RelativeLayout) finder.castView(view, R.id.rl_img, "field 'rl_imgView'");

        // The listener has to be attached here, while `view` still holds rl_img, because the next
        // statement reassigns the local.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onImageClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_display, "field 'iv_img'");
        target.iv_img = (ImageView) finder.castView(view, R.id.iv_display, "field 'iv_img'");
        // The play, back, previous and next views all call the same onViewClicked(view), so the
        // target must tell them apart by the view it receives.
        view = (View) finder.findRequiredView(source, R.id.taojuan_play_imgView, "field 'playImgView' and method 'onViewClicked'");
        target.playImgView = (ImageView) finder.castView(view, R.id.taojuan_play_imgView, "field 'playImgView'");
        // The debouncing listener ignores further clicks that arrive in quick succession before it
        // is enabled again.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Like iv_img, this view is only bound to a field and gets no click listener.
        view = (View) finder.findRequiredView(source, R.id.taojuan_palyControl_reLayout, "field 'palyControlReLayout'");
        target.palyControlReLayout = (RelativeLayout) finder.castView(view, R.id.taojuan_palyControl_reLayout, "field 'palyControlReLayout'");
        view = (View) finder.findRequiredView(source, R.id.back_imgView, "field 'backImgView' and method 'onViewClicked'");
        target.backImgView = (ImageView) finder.castView(view, R.id.back_imgView, "field 'backImgView'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.taojuan_playLast_textView, "field 'playLastTextView' and method 'onViewClicked'");
        target.playLastTextView = (TextView) finder.castView(view, R.id.taojuan_playLast_textView, "field 'playLastTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.taojuan_playNext_textView, "field 'playNextTextView' and method 'onViewClicked'");
        target.playNextTextView = (TextView) finder.castView(view, R.id.taojuan_playNext_textView, "field 'playNextTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.rl_imgView = null;
        target.iv_img = null;
        target.playImgView = null;
        target.palyControlReLayout = null;
        target.backImgView = null;
        target.playLastTextView = null;
        target.playNextTextView = null;
    }
}
