/*
 * Binds AfterReadingActivity's layout views to its fields and routes clicks on thirteen of them to
 * the activity's single onViewClicked handler. inject looks up every view in source as required,
 * so source must already hold the activity's layout. reset clears only the fields; the click
 * listeners set by inject stay on the views.
 */
package com.raltadex.homework.longtime.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

/**
 * The bound on T lets the injector assign AfterReadingActivity's package-visible view fields
 * directly, which is why those fields are declared without private.
 */
public class AfterReadingActivity$$ViewInjector<T extends AfterReadingActivity> implements ButterKnife.Injector<T> {
    /**
     * Each id is found with findRequiredView, which fails with an error quoting the given field or
     * method text when the id is absent. A missing id therefore stops injection at that view.
     * castView then casts to the field's declared type. The local view is reused so that each
     * listener attaches to the view just found.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Holds the last requirement paragraph, which fillData fills and shows only when the
        // assignment requires a reading meeting.
        view = finder.findRequiredView(source, R.id.requirement_content_tv_last, "field 'requirementContentTvLast'");
        target.requirementContentTvLast = finder.castView(view, R.id.requirement_content_tv_last, "field 'requirementContentTvLast'");
        // select_pic gets both a field, used for visibility changes, and the shared click handler.
        view = finder.findRequiredView(source, R.id.select_pic, "field 'selectPic' and method 'onViewClicked'");
        target.selectPic = finder.castView(view, R.id.select_pic, "field 'selectPic'");
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a fast double tap calls onViewClicked once; the handler tells views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_select_pic_or_sentence, "field 'tvSelectPicOrSentence'");
        target.tvSelectPicOrSentence = finder.castView(view, R.id.tv_select_pic_or_sentence, "field 'tvSelectPicOrSentence'");
        // This frame opens the sentence-or-picture choice when clicked; the TextView bound just
        // above shows the chosen label.
        view = finder.findRequiredView(source, R.id.fl_select_pic_or_sentence, "field 'flSelectPicOrSentence' and method 'onViewClicked'");
        target.flSelectPicOrSentence = finder.castView(view, R.id.fl_select_pic_or_sentence, "field 'flSelectPicOrSentence'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern for the join-or-not choice of the reading meeting.
        view = finder.findRequiredView(source, R.id.fl_select_join_or_no, "field 'flselectjoinorno' and method 'onViewClicked'");
        target.flselectjoinorno = finder.castView(view, R.id.fl_select_join_or_no, "field 'flselectjoinorno'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.select_read_notes, "field 'selectReadNotes' and method 'onViewClicked'");
        target.selectReadNotes = finder.castView(view, R.id.select_read_notes, "field 'selectReadNotes'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // selctJu and rlBtnSelectReadNotes get no listener; the sentence picker opens through
        // select_read_notes.
        view = finder.findRequiredView(source, R.id.selct_ju, "field 'selctJu'");
        target.selctJu = finder.castView(view, R.id.selct_ju, "field 'selctJu'");
        view = finder.findRequiredView(source, R.id.rl_btn_select_read_notes, "field 'rlBtnSelectReadNotes'");
        target.rlBtnSelectReadNotes = finder.castView(view, R.id.rl_btn_select_read_notes, "field 'rlBtnSelectReadNotes'");
        // select_pic_2 is the meeting media button; the activity shows or hides it by join choice.
        view = finder.findRequiredView(source, R.id.select_pic_2, "field 'selectPic2' and method 'onViewClicked'");
        target.selectPic2 = finder.castView(view, R.id.select_pic_2, "field 'selectPic2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_select_join_or_no, "field 'tvSelectJoinOrNo'");
        target.tvSelectJoinOrNo = finder.castView(view, R.id.tv_select_join_or_no, "field 'tvSelectJoinOrNo'");
        // Tapping the meeting thumbnail previews the picture or plays the video.
        view = finder.findRequiredView(source, R.id.iv_yuedu_pic, "field 'ivYueduPic' and method 'onViewClicked'");
        target.ivYueduPic = finder.castView(view, R.id.iv_yuedu_pic, "field 'ivYueduPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The id yuedu_note_wenhao is stored in the field named ivReadHelp, so code using that
        // field gets this help icon.
        view = finder.findRequiredView(source, R.id.yuedu_note_wenhao, "field 'ivReadHelp' and method 'onViewClicked'");
        target.ivReadHelp = finder.castView(view, R.id.yuedu_note_wenhao, "field 'ivReadHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.note_info_rl_2, "field 'noteInfoRl2'");
        target.noteInfoRl2 = finder.castView(view, R.id.note_info_rl_2, "field 'noteInfoRl2'");
        view = finder.findRequiredView(source, R.id.after_reading_commit, "field 'afterReadingCommit'");
        target.afterReadingCommit = finder.castView(view, R.id.after_reading_commit, "field 'afterReadingCommit'");
        view = finder.findRequiredView(source, R.id.update_notice_tv, "field 'updateNoticeTv'");
        target.updateNoticeTv = finder.castView(view, R.id.update_notice_tv, "field 'updateNoticeTv'");
        view = finder.findRequiredView(source, R.id.reading_text_info, "field 'readingTextInfo'");
        target.readingTextInfo = finder.castView(view, R.id.reading_text_info, "field 'readingTextInfo'");
        view = finder.findRequiredView(source, R.id.rl_show_meeting_pic, "field 'rl_show_meeting_pic'");
        target.rl_show_meeting_pic = finder.castView(view, R.id.rl_show_meeting_pic, "field 'rl_show_meeting_pic'");
        // remove_iv and remove_iv_1 both go to onViewClicked, which records which one was tapped
        // before the delete dialog opens.
        view = finder.findRequiredView(source, R.id.remove_iv, "field 'remove_iv' and method 'onViewClicked'");
        target.remove_iv = finder.castView(view, R.id.remove_iv, "field 'remove_iv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_show_note_one_pic, "field 'rl_show_note_one_pic'");
        target.rl_show_note_one_pic = finder.castView(view, R.id.rl_show_note_one_pic, "field 'rl_show_note_one_pic'");
        view = finder.findRequiredView(source, R.id.rl_last_require, "field 'rl_last_require'");
        target.rl_last_require = finder.castView(view, R.id.rl_last_require, "field 'rl_last_require'");
        view = finder.findRequiredView(source, R.id.iv_note_pic, "field 'iv_note_pic' and method 'onViewClicked'");
        target.iv_note_pic = finder.castView(view, R.id.iv_note_pic, "field 'iv_note_pic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.remove_iv_1, "field 'remove_iv_1' and method 'onViewClicked'");
        target.remove_iv_1 = finder.castView(view, R.id.remove_iv_1, "field 'remove_iv_1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_yueduhui_title, "field 'tv_yueduhui_title'");
        target.tv_yueduhui_title = finder.castView(view, R.id.tv_yueduhui_title, "field 'tv_yueduhui_title'");
        view = finder.findRequiredView(source, R.id.tv_yuedu_help, "field 'tvYueDuHelp' and method 'onViewClicked'");
        target.tvYueDuHelp = finder.castView(view, R.id.tv_yuedu_help, "field 'tvYueDuHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_number_help, "field 'tvNumberHelp' and method 'onViewClicked'");
        target.tvNumberHelp = finder.castView(view, R.id.tv_number_help, "field 'tvNumberHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ic_yuedu_video, "field 'icYueDuVideo'");
        target.icYueDuVideo = finder.castView(view, R.id.ic_yuedu_video, "field 'icYueDuVideo'");
        view = finder.findRequiredView(source, R.id.ic_note_video, "field 'icNoteVideo'");
        target.icNoteVideo = finder.castView(view, R.id.ic_note_video, "field 'icNoteVideo'");
        // iv_wenhao1 has no field, only a click binding, so reset has nothing to clear for it; a
        // missing view still fails here because the lookup is required.
        view = finder.findRequiredView(source, R.id.iv_wenhao1, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls each of the 27 bound fields so the activity no longer holds its views; nothing here
     * removes the listeners that inject set.
     */
    @Override public void reset(T target) {
        target.requirementContentTvLast = null;
        target.selectPic = null;
        target.tvSelectPicOrSentence = null;
        target.flSelectPicOrSentence = null;
        target.flselectjoinorno = null;
        target.selectReadNotes = null;
        target.selctJu = null;
        target.rlBtnSelectReadNotes = null;
        target.selectPic2 = null;
        target.tvSelectJoinOrNo = null;
        target.ivYueduPic = null;
        target.ivReadHelp = null;
        target.noteInfoRl2 = null;
        target.afterReadingCommit = null;
        target.updateNoticeTv = null;
        target.readingTextInfo = null;
        target.rl_show_meeting_pic = null;
        target.remove_iv = null;
        target.rl_show_note_one_pic = null;
        target.rl_last_require = null;
        target.iv_note_pic = null;
        target.remove_iv_1 = null;
        target.tv_yueduhui_title = null;
        target.tvYueDuHelp = null;
        target.tvNumberHelp = null;
        target.icYueDuVideo = null;
        target.icNoteVideo = null;
    }
}
