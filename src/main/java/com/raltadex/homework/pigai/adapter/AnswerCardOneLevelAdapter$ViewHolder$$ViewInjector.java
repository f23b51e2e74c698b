/*
 * Binds the two views of AnswerCardOneLevelAdapter.ViewHolder by id through ButterKnife's finder,
 * and reset nulls them again.
 */
package com.raltadex.homework.pigai.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class AnswerCardOneLevelAdapter$ViewHolder$$ViewInjector<T extends AnswerCardOneLevelAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row layout, naming the field in its
    // message. castView then casts the view to the field's type.
    view = (View) finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = (View) finder.findRequiredView(source, R.id.xiaoti_recyView, "field 'xiaotiRecyView'");
    target.xiaotiRecyView = finder.castView(view, R.id.xiaoti_recyView, "field 'xiaotiRecyView'");
  }

  @Override
  public void reset(T target) {
    target.titleTextView = null;
    target.xiaotiRecyView = null;
  }
}
