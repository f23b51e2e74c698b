/*
 * Binds each view field of a WordChampionActivity to its view in the layout and routes clicks from
 * seven views to the activity's one onClick handler. inject looks each id up through the
 * ButterKnife Finder, casts the view to the field's type and stores it. reset clears those same
 * fields. inject needs the views to be present already, so it must run after the activity's layout
 * is set. After reset the fields stay null until inject runs again. Each description string names
 * the field or method that needed the view, and it is used in the error raised when a required
 * view is missing.
 */
package com.raltadex.homework.wordking.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

/**
 * T is bounded by WordChampionActivity so a subclass can reuse these bindings. Its fields are
 * package-private, which lets this class, in the same package, assign them directly.
 */
public class WordChampionActivity$$ViewInjector<T extends WordChampionActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object searched for views, and finder decides how that search is done. Every
   * lookup is required, so one missing id stops injection with an error that carries that lookup's
   * description.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener call acts on whatever it last
    // held, so a listener call must stay directly after the lookup it belongs to.
    View view;
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_textView, "field 'titleView'");
    // The description names both a field and a method because this view is stored and also used as
    // a click source.
    view = finder.findRequiredView(source, R.id.right_tView, "field 'rightButton' and method 'onClick'");
    target.rightButton = finder.castView(view, R.id.right_tView, "field 'rightButton'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not open two screens or dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Every listener forwards the clicked view to the same onClick, which tells the sources
          // apart by view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.no_info_rl, "field 'noInfo'");
    target.noInfo = finder.castView(view, R.id.no_info_rl, "field 'noInfo'");
    view = finder.findRequiredView(source, R.id.teacher_iv, "field 'teacher'");
    target.teacher = finder.castView(view, R.id.teacher_iv, "field 'teacher'");
    view = finder.findRequiredView(source, R.id.detail_rl, "field 'detail'");
    target.detail = finder.castView(view, R.id.detail_rl, "field 'detail'");
    view = finder.findRequiredView(source, R.id.recognize_item, "field 'recognizeItem'");
    target.recognizeItem = finder.castView(view, R.id.recognize_item, "field 'recognizeItem'");
    view = finder.findRequiredView(source, R.id.spell_item, "field 'spellItem'");
    target.spellItem = finder.castView(view, R.id.spell_item, "field 'spellItem'");
    view = finder.findRequiredView(source, R.id.read_item, "field 'readItem'");
    target.readItem = finder.castView(view, R.id.read_item, "field 'readItem'");
    view = finder.findRequiredView(source, R.id.recognize_index, "field 'recognizeIndex'");
    target.recognizeIndex = finder.castView(view, R.id.recognize_index, "field 'recognizeIndex'");
    view = finder.findRequiredView(source, R.id.spell_index, "field 'spellIndex'");
    target.spellIndex = finder.castView(view, R.id.spell_index, "field 'spellIndex'");
    view = finder.findRequiredView(source, R.id.read_index, "field 'readIndex'");
    target.readIndex = finder.castView(view, R.id.read_index, "field 'readIndex'");
    view = finder.findRequiredView(source, R.id.total_score_tv, "field 'totalScore_tv'");
    target.totalScore_tv = finder.castView(view, R.id.total_score_tv, "field 'totalScore_tv'");
    view = finder.findRequiredView(source, R.id.recognize_title_tv, "field 'recognizeTitle_tv'");
    target.recognizeTitle_tv = finder.castView(view, R.id.recognize_title_tv, "field 'recognizeTitle_tv'");
    view = finder.findRequiredView(source, R.id.recognize_count_tv, "field 'recognizeCount_tv'");
    target.recognizeCount_tv = finder.castView(view, R.id.recognize_count_tv, "field 'recognizeCount_tv'");
    view = finder.findRequiredView(source, R.id.recognize_score_tv, "field 'recognizeScore_tv'");
    target.recognizeScore_tv = finder.castView(view, R.id.recognize_score_tv, "field 'recognizeScore_tv'");
    view = finder.findRequiredView(source, R.id.spell_title_tv, "field 'spellTitle_tv'");
    target.spellTitle_tv = finder.castView(view, R.id.spell_title_tv, "field 'spellTitle_tv'");
    view = finder.findRequiredView(source, R.id.spell_count_tv, "field 'spellCount_tv'");
    target.spellCount_tv = finder.castView(view, R.id.spell_count_tv, "field 'spellCount_tv'");
    view = finder.findRequiredView(source, R.id.spell_score_tv, "field 'spellScore_tv'");
    target.spellScore_tv = finder.castView(view, R.id.spell_score_tv, "field 'spellScore_tv'");
    view = finder.findRequiredView(source, R.id.read_title_tv, "field 'readTitle_tv'");
    target.readTitle_tv = finder.castView(view, R.id.read_title_tv, "field 'readTitle_tv'");
    view = finder.findRequiredView(source, R.id.read_count_tv, "field 'readCount_tv'");
    target.readCount_tv = finder.castView(view, R.id.read_count_tv, "field 'readCount_tv'");
    view = finder.findRequiredView(source, R.id.read_score_tv, "field 'readScore_tv'");
    target.readScore_tv = finder.castView(view, R.id.read_score_tv, "field 'readScore_tv'");
    // The three round backgrounds are stored as fields, since the activity enables and disables
    // them, and each also gets a click listener.
    view = finder.findRequiredView(source, R.id.recognize_background, "field 'recognizeBackground' and method 'onClick'");
    target.recognizeBackground = finder.castView(view, R.id.recognize_background, "field 'recognizeBackground'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recognize_tv, "field 'recognizeText'");
    target.recognizeText = finder.castView(view, R.id.recognize_tv, "field 'recognizeText'");
    view = finder.findRequiredView(source, R.id.recognize_iv, "field 'recognizeLock'");
    target.recognizeLock = finder.castView(view, R.id.recognize_iv, "field 'recognizeLock'");
    view = finder.findRequiredView(source, R.id.spell_background, "field 'spellBackground' and method 'onClick'");
    target.spellBackground = finder.castView(view, R.id.spell_background, "field 'spellBackground'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.spell_tv, "field 'spellText'");
    target.spellText = finder.castView(view, R.id.spell_tv, "field 'spellText'");
    view = finder.findRequiredView(source, R.id.spell_iv, "field 'spellLock'");
    target.spellLock = finder.castView(view, R.id.spell_iv, "field 'spellLock'");
    view = finder.findRequiredView(source, R.id.read_background, "field 'readBackground' and method 'onClick'");
    target.readBackground = finder.castView(view, R.id.read_background, "field 'readBackground'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.read_tv, "field 'readText'");
    target.readText = finder.castView(view, R.id.read_tv, "field 'readText'");
    view = finder.findRequiredView(source, R.id.read_iv, "field 'readLock'");
    target.readLock = finder.castView(view, R.id.read_iv, "field 'readLock'");
    // These three views are looked up only to attach click listeners. No field holds them, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back_imgView, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.question_iv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.check_rank_bt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets every field that inject assigned to null, so the activity stops holding those views. The
   * click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.rightButton = null;
    target.noInfo = null;
    target.teacher = null;
    target.detail = null;
    target.recognizeItem = null;
    target.spellItem = null;
    target.readItem = null;
    target.recognizeIndex = null;
    target.spellIndex = null;
    target.readIndex = null;
    target.totalScore_tv = null;
    target.recognizeTitle_tv = null;
    target.recognizeCount_tv = null;
    target.recognizeScore_tv = null;
    target.spellTitle_tv = null;
    target.spellCount_tv = null;
    target.spellScore_tv = null;
    target.readTitle_tv = null;
    target.readCount_tv = null;
    target.readScore_tv = null;
    target.recognizeBackground = null;
    target.recognizeText = null;
    target.recognizeLock = null;
    target.spellBackground = null;
    target.spellText = null;
    target.spellLock = null;
    target.readBackground = null;
    target.readText = null;
    target.readLock = null;
  }
}
