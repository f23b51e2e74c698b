/*
 * Binds the views of BindPhoneActivity's layout to its fields and its click handler through
 * ButterKnife's Injector contract. inject looks up each id in source through the Finder, casts the
 * view to the target field's type and stores it. The back, code, submit and agreement views also
 * get a listener that forwards to target.onClick, which branches on the view id. reset clears the
 * same eleven fields, so both methods must stay in step with the activity's @InjectView and
 * @OnClick annotations.
 */
package com.raltadex.accentz2;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

public class BindPhoneActivity$$ViewInjector<T extends com.raltadex.accentz2.BindPhoneActivity> implements ButterKnife.Injector<T> {
    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids makes injection
     * fail rather than leaving a null field. The quoted text names the field and method for that
     * failure message.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_permission_ll, "field 'user_permission_ll'");
        target.user_permission_ll = finder.castView(view, R.id.user_permission_ll, "field 'user_permission_ll'");
        view = finder.findRequiredView(source, R.id.back_imgView, "field 'backImgView' and method 'onClick'");
        target.backImgView = finder.castView(view, R.id.back_imgView, "field 'backImgView'");
        // The single view local is reused for every lookup, so each listener has to be attached
        // right after its own view is found and before view is reassigned.
        // DebouncingOnClickListener suppresses rapid repeat clicks before delegating to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.tv_showTitle, "field 'tvShowTitle'");
        target.tvShowTitle = finder.castView(view, R.id.tv_showTitle, "field 'tvShowTitle'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
        target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.et_userCode, "field 'etUserCode'");
        target.etUserCode = finder.castView(view, R.id.et_userCode, "field 'etUserCode'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.register_parentsPass_checkBox, "field 'registerParentsPassCheckBox'");
        target.registerParentsPassCheckBox = finder.castView(view, R.id.register_parentsPass_checkBox, "field 'registerParentsPassCheckBox'");
        view = finder.findRequiredView(source, R.id.register_user_agreement_checkBox, "field 'registeruseragreementchekbox'");
        target.registeruseragreementchekbox = finder.castView(view, R.id.register_user_agreement_checkBox, "field 'registeruseragreementchekbox'");
        view = finder.findRequiredView(source, R.id.user_agreement, "field 'useragreement' and method 'onClick'");
        target.useragreement = finder.castView(view, R.id.user_agreement, "field 'useragreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }

    /**
     * Nulls each field that inject assigned, dropping the activity's view references. Listeners
     * set on the views are not removed here.
     */
    @Override public void reset(T target) {
        target.user_permission_ll = null;
        target.backImgView = null;
        target.titleTextView = null;
        target.tvShowTitle = null;
        target.etPhone = null;
        target.btnCode = null;
        target.etUserCode = null;
        target.btnSubmit = null;
        target.registerParentsPassCheckBox = null;
        target.registeruseragreementchekbox = null;
        target.useragreement = null;
    }
}
