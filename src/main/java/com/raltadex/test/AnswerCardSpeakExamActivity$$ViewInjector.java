/*
 * Binds the answer-card speaking-exam activity's widgets to its fields and wires its click
 * handlers when ButterKnife injects the activity. inject finds each view by id, casts it to the
 * field's declared type and stores it on the target. For seven of the views it also adds a
 * debounced click listener that forwards to the same onViewClick method. reset clears the 33
 * fields that inject set, so the order of the two calls is inject first, then reset when the views
 * are released.
 */
package com.raltadex.test;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.util.RoundCornerProgressBar;

/**
 * The class is generic on T so the same injector also works for subclasses of the activity.
 * Because it writes target fields directly, those fields and onViewClick must not be private in
 * the activity.
 */
public class AnswerCardSpeakExamActivity$$ViewInjector<T extends AnswerCardSpeakExamActivity> implements ButterKnife.Injector<T> {
  /**
   * The finder hides whether source is an Activity or a View. Lookups run in the order written, so
   * the first id missing from the inflated layout stops injection and leaves later fields unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed until its field is
    // stored and its listener is attached.
    View view;
    // findRequiredView fails at once with this description when the id is absent, so a layout that
    // drops this view breaks injection rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.back_imgView, "field 'backImgView' and method 'onViewClick'");
    // castView casts to backImgView's declared type. If the layout uses a different widget class
    // for this id, it fails here with the field description instead of a bare ClassCastException
    // later.
    target.backImgView = finder.castView(view, R.id.back_imgView, "field 'backImgView'");
    // The debouncing listener drops rapid repeat clicks before doClick runs. Every bound view
    // calls the same onViewClick, so that method must branch on the clicked view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // rightImgView is only stored and gets no click listener, unlike rightTView below.
    view = finder.findRequiredView(source, R.id.right_imgView, "field 'rightImgView'");
    target.rightImgView = finder.castView(view, R.id.right_imgView, "field 'rightImgView'");
    view = finder.findRequiredView(source, R.id.right_tView, "field 'rightTView' and method 'onViewClick'");
    target.rightTView = finder.castView(view, R.id.right_tView, "field 'rightTView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.titleLine = finder.castView(view, R.id.title_line, "field 'titleLine'");
    view = finder.findRequiredView(source, R.id.follow_title_s, "field 'followTitleS'");
    target.followTitleS = finder.castView(view, R.id.follow_title_s, "field 'followTitleS'");
    // This id comes from the design support library's R class, not the app's R. The layout must
    // still contain a view with that id for the required lookup to succeed.
    view = finder.findRequiredView(source, android.support.design.R.id.top, "field 'top'");
    target.top = finder.castView(view, android.support.design.R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.tv_speakExam_groupName, "field 'tvSpeakExamGroupName'");
    target.tvSpeakExamGroupName = finder.castView(view, R.id.tv_speakExam_groupName, "field 'tvSpeakExamGroupName'");
    view = finder.findRequiredView(source, R.id.tv_speakExam_groupDesc, "field 'tvSpeakExamGroupDesc'");
    target.tvSpeakExamGroupDesc = finder.castView(view, R.id.tv_speakExam_groupDesc, "field 'tvSpeakExamGroupDesc'");
    view = finder.findRequiredView(source, R.id.iv_speakExam_groupImage, "field 'ivSpeakExamGroupImage'");
    target.ivSpeakExamGroupImage = finder.castView(view, R.id.iv_speakExam_groupImage, "field 'ivSpeakExamGroupImage'");
    view = finder.findRequiredView(source, R.id.rl_speakExam_groupImage, "field 'rlSpeakExamGroupImage'");
    target.rlSpeakExamGroupImage = finder.castView(view, R.id.rl_speakExam_groupImage, "field 'rlSpeakExamGroupImage'");
    view = finder.findRequiredView(source, R.id.lv_speakExam, "field 'lvSpeakExam'");
    target.lvSpeakExam = finder.castView(view, R.id.lv_speakExam, "field 'lvSpeakExam'");
    view = finder.findRequiredView(source, R.id.ll_speakExam_list, "field 'llSpeakExamList'");
    target.llSpeakExamList = finder.castView(view, R.id.ll_speakExam_list, "field 'llSpeakExamList'");
    view = finder.findRequiredView(source, R.id.iv_bottom_record, "field 'ivBottomRecord'");
    target.ivBottomRecord = finder.castView(view, R.id.iv_bottom_record, "field 'ivBottomRecord'");
    view = finder.findRequiredView(source, R.id.pb_bottom_record, "field 'pbBottomRecord'");
    target.pbBottomRecord = finder.castView(view, R.id.pb_bottom_record, "field 'pbBottomRecord'");
    view = finder.findRequiredView(source, R.id.tv_bottom_record_time, "field 'tvBottomRecordTime'");
    target.tvBottomRecordTime = finder.castView(view, R.id.tv_bottom_record_time, "field 'tvBottomRecordTime'");
    view = finder.findRequiredView(source, R.id.ll_bottom_record, "field 'llBottomRecord'");
    target.llBottomRecord = finder.castView(view, R.id.ll_bottom_record, "field 'llBottomRecord'");
    // Underscore field names such as tv_speakExam_status and rl_btn_next_pre must match the
    // activity's fields exactly, because the generated code assigns them by name.
    view = finder.findRequiredView(source, R.id.tv_speakExam_status, "field 'tv_speakExam_status'");
    target.tv_speakExam_status = finder.castView(view, R.id.tv_speakExam_status, "field 'tv_speakExam_status'");
    view = finder.findRequiredView(source, R.id.rl_btn_next_pre, "field 'rl_btn_next_pre'");
    target.rl_btn_next_pre = finder.castView(view, R.id.rl_btn_next_pre, "field 'rl_btn_next_pre'");
    // btnPre and btnNext both route to onViewClick, so previous and next navigation is told apart
    // only by the view passed in.
    view = finder.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClick'");
    target.btnPre = finder.castView(view, R.id.btn_pre, "field 'btnPre'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_totalTime, "field 'tvTotalTime'");
    target.tvTotalTime = finder.castView(view, R.id.tv_totalTime, "field 'tvTotalTime'");
    view = finder.findRequiredView(source, R.id.pb_total, "field 'pbTotal'");
    target.pbTotal = finder.castView(view, R.id.pb_total, "field 'pbTotal'");
    view = finder.findRequiredView(source, R.id.lly_speakExam_bottom, "field 'llySpeakExamBottom'");
    target.llySpeakExamBottom = finder.castView(view, R.id.lly_speakExam_bottom, "field 'llySpeakExamBottom'");
    view = finder.findRequiredView(source, R.id.ll_speak_exam_content, "field 'llSpeakExamContent'");
    target.llSpeakExamContent = finder.castView(view, R.id.ll_speak_exam_content, "field 'llSpeakExamContent'");
    view = finder.findRequiredView(source, R.id.iv_display, "field 'ivDisplay'");
    target.ivDisplay = finder.castView(view, R.id.iv_display, "field 'ivDisplay'");
    // The rlImg container itself is clickable, so a tap anywhere in it reaches onViewClick with
    // rlImg as the view, not ivDisplay inside it.
    view = finder.findRequiredView(source, R.id.rl_img, "field 'rlImg' and method 'onViewClick'");
    target.rlImg = finder.castView(view, R.id.rl_img, "field 'rlImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_speak_exam_layout, "field 'flSpeakExamLayout'");
    target.flSpeakExamLayout = finder.castView(view, R.id.fl_speak_exam_layout, "field 'flSpeakExamLayout'");
    view = finder.findRequiredView(source, R.id.answer_card_rl, "field 'answerCard_rl'");
    target.answerCard_rl = finder.castView(view, R.id.answer_card_rl, "field 'answerCard_rl'");
    // The answer card's top background image is clickable and shares the same handler as the other
    // bound views.
    view = finder.findRequiredView(source, R.id.card_top_background_iv, "field 'cardTopBackground_iv' and method 'onViewClick'");
    target.cardTopBackground_iv = finder.castView(view, R.id.card_top_background_iv, "field 'cardTopBackground_iv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The field is named cardSumbit_bt, and that spelling must match the activity's field for the
    // assignment to compile.
    view = finder.findRequiredView(source, R.id.card_submit_bt, "field 'cardSumbit_bt' and method 'onViewClick'");
    target.cardSumbit_bt = finder.castView(view, R.id.card_submit_bt, "field 'cardSumbit_bt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.card_answer_info_lv, "field 'cardAnswerInfo_lv'");
    target.cardAnswerInfo_lv = finder.castView(view, R.id.card_answer_info_lv, "field 'cardAnswerInfo_lv'");
    view = finder.findRequiredView(source, R.id.card_test_title_tv, "field 'testTittle_tv'");
    target.testTittle_tv = finder.castView(view, R.id.card_test_title_tv, "field 'testTittle_tv'");
  }

  /**
   * reset only nulls the fields that inject assigned, in the same order. It leaves the views and
   * their listeners alone, so after it runs any access to these fields in the activity gets null.
   */
  @Override public void reset(T target) {
    target.backImgView = null;
    target.rightImgView = null;
    target.rightTView = null;
    target.titleTextView = null;
    target.titleLine = null;
    target.followTitleS = null;
    target.top = null;
    target.tvSpeakExamGroupName = null;
    target.tvSpeakExamGroupDesc = null;
    target.ivSpeakExamGroupImage = null;
    target.rlSpeakExamGroupImage = null;
    target.lvSpeakExam = null;
    target.llSpeakExamList = null;
    target.ivBottomRecord = null;
    target.pbBottomRecord = null;
    target.tvBottomRecordTime = null;
    target.llBottomRecord = null;
    target.tv_speakExam_status = null;
    target.rl_btn_next_pre = null;
    target.btnPre = null;
    target.btnNext = null;
    target.tvTotalTime = null;
    target.pbTotal = null;
    target.llySpeakExamBottom = null;
    target.llSpeakExamContent = null;
    target.ivDisplay = null;
    target.rlImg = null;
    target.flSpeakExamLayout = null;
    target.answerCard_rl = null;
    target.cardTopBackground_iv = null;
    target.cardSumbit_bt = null;
    target.cardAnswerInfo_lv = null;
    target.testTittle_tv = null;
  }
}
