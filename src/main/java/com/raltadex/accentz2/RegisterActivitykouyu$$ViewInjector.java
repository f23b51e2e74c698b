/*
 * Binds the registration screen's views to the fields of a RegisterActivitykouyu and routes its
 * clicks there. inject looks up each view by id, casts it into the matching field, and wires the
 * code button, back image and register button to onViewClicked through a debouncing listener;
 * reset later nulls the bound fields.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.accentz2.view.TimeButton2;
import com.raltadex.kouyu.suzhou.R;

public class RegisterActivitykouyu$$ViewInjector<T extends RegisterActivitykouyu> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids fails here instead of leaving a
   * field null; the description string names the field or method for that failure message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_verificationCode, "field 'etVerificationCode'");
    target.etVerificationCode = finder.castView(view, R.id.et_verificationCode, "field 'etVerificationCode'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    // The code button is both stored and clickable, so the same view gets a field and a listener;
    // DebouncingOnClickListener drops rapid repeat taps before doClick runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.et_phoneNumber, "field 'et_phoneNumber'");
    target.et_phoneNumber = finder.castView(view, R.id.et_phoneNumber, "field 'et_phoneNumber'");
    view = finder.findRequiredView(source, R.id.aggree_ment, "field 'aggreeMent'");
    target.aggreeMent = finder.castView(view, R.id.aggree_ment, "field 'aggreeMent'");
    view = finder.findRequiredView(source, R.id.user_agreement, "field 'userAgreement'");
    target.userAgreement = finder.castView(view, R.id.user_agreement, "field 'userAgreement'");
    // The back image and register button are click-only, so they are found but never stored on the
    // target.
    view = finder.findRequiredView(source, R.id.back_imgView, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_btn, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the six stored fields are cleared; the listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.etVerificationCode = null;
    target.btnCode = null;
    target.titleTextView = null;
    target.et_phoneNumber = null;
    target.aggreeMent = null;
    target.userAgreement = null;
  }
}
