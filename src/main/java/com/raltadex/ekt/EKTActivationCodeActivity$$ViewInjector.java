/*
 * Binds the activation-code screen's views to its activity. Each view is looked up by id, cast and
 * assigned to the title and code fields, and clicks on the back image and the next action both go
 * to onViewClicked. reset clears the two fields again.
 */
package com.raltadex.ekt;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

public class EKTActivationCodeActivity$$ViewInjector<T extends com.raltadex.ekt.EKTActivationCodeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so the layout must contain all four views.
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.activationCode_editText, "field 'activationCodeEditText'");
    target.activationCodeEditText = finder.castView(view, R.id.activationCode_editText, "field 'activationCodeEditText'");
    view = finder.findRequiredView(source, R.id.back_imgView, "method 'onViewClicked'");
    // The debouncing listener ignores repeat clicks that arrive before the first one is handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nextAction_textView, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.titleTextView = null;
    target.activationCodeEditText = null;
  }
}
