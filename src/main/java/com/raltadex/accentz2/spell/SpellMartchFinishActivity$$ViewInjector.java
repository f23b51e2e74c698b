/*
 * Binds the views of SpellMartchFinishActivity's layout to its fields and connects two buttons to
 * its onEvent handler. inject looks up each view by resource id in source through the Finder,
 * casts it to the field's declared type and stores it on target, while reset clears those same
 * fields. inject must run after the layout is set on source, because every lookup is required and
 * fails if the id is absent. Both click listeners capture target, so clicks keep reaching it until
 * the views themselves are discarded.
 */
package com.raltadex.accentz2.spell;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

/**
 * Generic over T so that subclasses of the activity can use the same binding; it keeps no state of
 * its own, so one instance can serve any number of targets.
 */
public class SpellMartchFinishActivity$$ViewInjector<T extends com.raltadex.accentz2.spell.SpellMartchFinishActivity> implements ButterKnife.Injector<T> {

  /**
   * Walks the fifteen ids in a fixed order and reuses the single view local for each lookup. A
   * missing id, or a view of the wrong class, throws with the quoted field description in the
   * message, so binding stops partway and later fields stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.spell_back, "field 'spell_back' and method 'onEvent'");
    target.spell_back = (Button) finder.castView(view, R.id.spell_back, "field 'spell_back'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap runs onEvent once. The clicked view is passed on so onEvent
    // can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onEvent(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_cishu, "field 'tv_cishu'");
    target.tv_cishu = (TextView) finder.castView(view, R.id.tv_cishu, "field 'tv_cishu'");
    view = (View) finder.findRequiredView(source, R.id.changer_suss_btn, "field 'changer_suss_btn'");
    target.changer_suss_btn = (Button) finder.castView(view, R.id.changer_suss_btn, "field 'changer_suss_btn'");
    view = (View) finder.findRequiredView(source, R.id.change_result_start_leanrn, "field 'change_result_start_leanrn' and method 'onEvent'");
    target.change_result_start_leanrn = (Button) finder.castView(view, R.id.change_result_start_leanrn, "field 'change_result_start_leanrn'");
    // Shares its handler with spell_back, and onEvent tells the two apart only by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onEvent(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.changer_total_score, "field 'changer_total_score'");
    target.changer_total_score = (TextView) finder.castView(view, R.id.changer_total_score, "field 'changer_total_score'");
    view = (View) finder.findRequiredView(source, R.id.challenge_time, "field 'challenge_time'");
    target.challenge_time = (TextView) finder.castView(view, R.id.challenge_time, "field 'challenge_time'");
    view = (View) finder.findRequiredView(source, R.id.challenge_corect, "field 'challenge_corect'");
    target.challenge_corect = (TextView) finder.castView(view, R.id.challenge_corect, "field 'challenge_corect'");
    view = (View) finder.findRequiredView(source, R.id.tv_cansairenshu, "field 'tv_cansairenshu'");
    target.tv_cansairenshu = (TextView) finder.castView(view, R.id.tv_cansairenshu, "field 'tv_cansairenshu'");
    view = (View) finder.findRequiredView(source, R.id.changer_pingxie_total_score, "field 'changer_pingxie_total_score'");
    target.changer_pingxie_total_score = (TextView) finder.castView(view, R.id.changer_pingxie_total_score, "field 'changer_pingxie_total_score'");
    view = (View) finder.findRequiredView(source, R.id.changer_pingxie_total_time, "field 'changer_pingxie_total_time'");
    target.changer_pingxie_total_time = (TextView) finder.castView(view, R.id.changer_pingxie_total_time, "field 'changer_pingxie_total_time'");
    view = (View) finder.findRequiredView(source, R.id.changer_pingxie_correct_zimu, "field 'changer_pingxie_correct_zimu'");
    target.changer_pingxie_correct_zimu = (TextView) finder.castView(view, R.id.changer_pingxie_correct_zimu, "field 'changer_pingxie_correct_zimu'");
    view = (View) finder.findRequiredView(source, R.id.changer_pingxie_error_zimu, "field 'changer_pingxie_error_zimu'");
    target.changer_pingxie_error_zimu = (TextView) finder.castView(view, R.id.changer_pingxie_error_zimu, "field 'changer_pingxie_error_zimu'");
    view = (View) finder.findRequiredView(source, R.id.changer_pingxie_correct, "field 'changer_pingxie_correct'");
    target.changer_pingxie_correct = (TextView) finder.castView(view, R.id.changer_pingxie_correct, "field 'changer_pingxie_correct'");
    // These two RelativeLayouts are the containers the activity shows or hides to switch between
    // its two result panels.
    view = (View) finder.findRequiredView(source, R.id.rl_pingxuanmoshi, "field 'rl_pingxuanmoshi'");
    target.rl_pingxuanmoshi = (RelativeLayout) finder.castView(view, R.id.rl_pingxuanmoshi, "field 'rl_pingxuanmoshi'");
    view = (View) finder.findRequiredView(source, R.id.rl_pingxiemoshi, "field 'rl_pingxiemoshi'");
    target.rl_pingxiemoshi = (RelativeLayout) finder.castView(view, R.id.rl_pingxiemoshi, "field 'rl_pingxiemoshi'");
  }

  /**
   * Nulls exactly the fields that inject assigned, so the views can be released. Click listeners
   * already set on the views are left in place.
   */
  @Override public void reset(T target) {
    target.spell_back = null;
    target.tv_cishu = null;
    target.changer_suss_btn = null;
    target.change_result_start_leanrn = null;
    target.changer_total_score = null;
    target.challenge_time = null;
    target.challenge_corect = null;
    target.tv_cansairenshu = null;
    target.changer_pingxie_total_score = null;
    target.changer_pingxie_total_time = null;
    target.changer_pingxie_correct_zimu = null;
    target.changer_pingxie_error_zimu = null;
    target.changer_pingxie_correct = null;
    target.rl_pingxuanmoshi = null;
    target.rl_pingxiemoshi = null;
  }
}
