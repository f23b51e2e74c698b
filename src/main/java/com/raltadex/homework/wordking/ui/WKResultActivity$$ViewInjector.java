/*
 * Binds each view of the challenge result layout to its field on a WKResultActivity target, and
 * points three of those views at the target's onClick. inject looks up each id in source through
 * the ButterKnife Finder, casts the view to the field's type and assigns it. reset sets the same
 * fields back to null. Every lookup is required, and findRequiredView throws when an id is absent,
 * so the source must already hold the result layout when inject runs. The quoted strings only name
 * the field or method for error messages.
 */
package com.raltadex.homework.wordking.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

/**
 * The type bound lets one injector serve WKResultActivity and any subclass of it. The fields it
 * writes are package-private, so this class must stay in the activity's package.
 */
public class WKResultActivity$$ViewInjector<T extends WKResultActivity> implements ButterKnife.Injector<T> {
  /**
   * One View local is reused for every lookup, so each listener is attached to the view just found
   * before the next lookup replaces it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_imgView, "field 'backImgView' and method 'onClick'");
    target.backImgView = finder.castView(view, R.id.back_imgView, "field 'backImgView'");
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap on back does not call finish twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Forwarding the clicked view lets onClick switch on its id to tell which of the three
          // bound buttons fired.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_view, "field 'rightView'");
    target.rightView = finder.castView(view, R.id.right_view, "field 'rightView'");
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.titleLine = finder.castView(view, R.id.title_line, "field 'titleLine'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.bg_yuan, "field 'bgYuan'");
    target.bgYuan = finder.castView(view, R.id.bg_yuan, "field 'bgYuan'");
    view = finder.findRequiredView(source, R.id.iv_anry_dong, "field 'ivAnryDong'");
    target.ivAnryDong = finder.castView(view, R.id.iv_anry_dong, "field 'ivAnryDong'");
    view = finder.findRequiredView(source, R.id.result_totalScore, "field 'resultTotalScore'");
    target.resultTotalScore = finder.castView(view, R.id.result_totalScore, "field 'resultTotalScore'");
    view = finder.findRequiredView(source, R.id.tv_score_instruction, "field 'tvScoreInstruction'");
    target.tvScoreInstruction = finder.castView(view, R.id.tv_score_instruction, "field 'tvScoreInstruction'");
    view = finder.findRequiredView(source, R.id.fl_anry, "field 'flAnry'");
    target.flAnry = finder.castView(view, R.id.fl_anry, "field 'flAnry'");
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
    view = finder.findRequiredView(source, R.id.totoal_word, "field 'totoalWord'");
    target.totoalWord = finder.castView(view, R.id.totoal_word, "field 'totoalWord'");
    view = finder.findRequiredView(source, R.id.right_word, "field 'rightWord'");
    target.rightWord = finder.castView(view, R.id.right_word, "field 'rightWord'");
    view = finder.findRequiredView(source, R.id.wrong_word, "field 'wrongWord'");
    target.wrongWord = finder.castView(view, R.id.wrong_word, "field 'wrongWord'");
    view = finder.findRequiredView(source, R.id.rl_dictation_content, "field 'rlDictationContent'");
    target.rlDictationContent = finder.castView(view, R.id.rl_dictation_content, "field 'rlDictationContent'");
    view = finder.findRequiredView(source, R.id.user_time, "field 'userTime'");
    target.userTime = finder.castView(view, R.id.user_time, "field 'userTime'");
    view = finder.findRequiredView(source, R.id.total_danci_tx, "field 'totalDanciTx'");
    target.totalDanciTx = finder.castView(view, R.id.total_danci_tx, "field 'totalDanciTx'");
    view = finder.findRequiredView(source, R.id.challenge_corect, "field 'challengeCorect'");
    target.challengeCorect = finder.castView(view, R.id.challenge_corect, "field 'challengeCorect'");
    view = finder.findRequiredView(source, R.id.error_word_tx, "field 'errorWordTx'");
    target.errorWordTx = finder.castView(view, R.id.error_word_tx, "field 'errorWordTx'");
    view = finder.findRequiredView(source, R.id.rl_wenzi, "field 'rlWenzi'");
    target.rlWenzi = finder.castView(view, R.id.rl_wenzi, "field 'rlWenzi'");
    // viewZw is declared as a plain View, so the found view is assigned directly with no castView
    // step.
    view = finder.findRequiredView(source, R.id.view_zw, "field 'viewZw'");
    target.viewZw = view;
    // This is the second of three click-bound views. Its listener forwards to the same onClick,
    // which opens the continue dialog for this id.
    view = finder.findRequiredView(source, R.id.change_result_start_run, "field 'changeResultStartRun' and method 'onClick'");
    target.changeResultStartRun = finder.castView(view, R.id.change_result_start_run, "field 'changeResultStartRun'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This is the third click-bound view. onClick treats this id like the top back image and
    // finishes the screen.
    view = finder.findRequiredView(source, R.id.back_yellow, "field 'backYellow' and method 'onClick'");
    target.backYellow = finder.castView(view, R.id.back_yellow, "field 'backYellow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // tvReport is only bound as a field, and no listener is set on it.
    view = finder.findRequiredView(source, R.id.tv_report, "field 'tvReport'");
    target.tvReport = finder.castView(view, R.id.tv_report, "field 'tvReport'");
  }

  /**
   * Nulls all 29 fields that inject assigned, so the target no longer holds the views. The click
   * listeners stay on the views themselves and are not removed here.
   */
  @Override public void reset(T target) {
    target.backImgView = null;
    target.rightView = null;
    target.titleTextView = null;
    target.titleLine = null;
    target.top = null;
    target.bgYuan = null;
    target.ivAnryDong = null;
    target.resultTotalScore = null;
    target.tvScoreInstruction = null;
    target.flAnry = null;
    target.star1 = null;
    target.star1Right = null;
    target.start2 = null;
    target.start2Right = null;
    target.start3 = null;
    target.start3Right = null;
    target.totoalWord = null;
    target.rightWord = null;
    target.wrongWord = null;
    target.rlDictationContent = null;
    target.userTime = null;
    target.totalDanciTx = null;
    target.challengeCorect = null;
    target.errorWordTx = null;
    target.rlWenzi = null;
    target.viewZw = null;
    target.changeResultStartRun = null;
    target.backYellow = null;
    target.tvReport = null;
  }
}
