/*
 * Binds the checkbox and the two text fields of LongtimeWordNoteAdapter.ViewHolder to their views
 * by id; findRequiredView fails when an id is missing. reset sets all three fields back to null.
 */
package com.raltadex.homework.longtime.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

/**
 * Binds the views of {@link LongtimeWordNoteAdapter.ViewHolder}.
 */
public class LongtimeWordNoteAdapter$ViewHolder$$ViewInjector<T extends LongtimeWordNoteAdapter.ViewHolder>
implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each view is found first and then cast to the field's type, and the quoted field name goes
    // into any error message.
    view = (View) finder.findRequiredView(source, R.id.cb_item_longtim_word_note, "field 'cbItemLongtimWordNote'");
    target.cbItemLongtimWordNote = (CheckBox) finder.castView(view, R.id.cb_item_longtim_word_note, "field 'cbItemLongtimWordNote'");
    view = (View) finder.findRequiredView(source, R.id.tv_item_longtim_word_note_content, "field 'tvItemLongtimWordNoteContent'");
    target.tvItemLongtimWordNoteContent = (TextView) finder.castView(view, R.id.tv_item_longtim_word_note_content, "field 'tvItemLongtimWordNoteContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_item_longtim_word_note_date, "field 'tvItemLongtimWordNoteDate'");
    target.tvItemLongtimWordNoteDate = (TextView) finder.castView(view, R.id.tv_item_longtim_word_note_date, "field 'tvItemLongtimWordNoteDate'");
  }

  @Override
  public void reset(T target) {
    target.cbItemLongtimWordNote = null;
    target.tvItemLongtimWordNoteContent = null;
    target.tvItemLongtimWordNoteDate = null;
  }
}
