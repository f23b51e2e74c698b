/*
 * Binds five views of PlayVideoOnlineActivity by resource id onto its package-visible fields,
 * casting each to the field's widget type. It also routes debounced clicks on the play icon to the
 * activity's onClicked. reset clears the same five fields, so inject and reset must cover the same
 * set of fields.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

public class PlayVideoOnlineActivity$$ViewInjector
        <T extends com.raltadex.accentz2.PlayVideoOnlineActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView fails with the quoted description when the id is absent
        // from the source, so every one of these ids must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.video_vv, "field 'videoView'");
        target.videoView = (VideoView) finder.castView(view, R.id.video_vv, "field 'videoView'");
        view = (View) finder.findRequiredView(source, R.id.back_iv, "field 'back'");
        target.back = (ImageView) finder.castView(view, R.id.back_iv, "field 'back'");
        // One lookup serves both the field and the click binding, so the listener below is
        // attached to the same view instance stored in start_iv.
        view = (View) finder.findRequiredView(source, R.id.player_iv, "field 'start_iv' and method 'onClicked'");
        target.start_iv = (ImageView) finder.castView(view, R.id.player_iv, "field 'start_iv'");
        // The debouncing base class drops rapid repeat taps, so one burst of taps triggers
        // onClicked, and so a download, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.progress_tv, "field 'tvProgress'");
        target.tvProgress = (TextView) finder.castView(view, R.id.progress_tv, "field 'tvProgress'");
        view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    }

    @Override
    public void reset(T target) {
        // Drops the view references so the activity no longer holds them once unbound.
        target.videoView = null;
        target.back = null;
        target.start_iv = null;
        target.tvProgress = null;
        target.progressBar = null;
    }
}
