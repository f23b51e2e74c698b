/*
 * Binds AgreementActivity's three annotated view fields from its layout. inject looks up each
 * required view by ID and casts it to the field's type, failing with the quoted field name if the
 * view is missing or of the wrong type. reset clears the same three fields.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class AgreementActivity$$ViewInjector<T extends com.raltadex.accentz2.AgreementActivity>
  implements ButterKnife.Injector<T>
{
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
    target.tvAgreement = ((TextView)finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'"));
    view = (View)finder.findRequiredView(source, R.id.btn_noAgreement, "field 'btnNoAgreement'");
    target.btnNoAgreement = ((Button)finder.castView(view, R.id.btn_noAgreement, "field 'btnNoAgreement'"));
    view = (View)finder.findRequiredView(source, R.id.btn_agreement_start, "field 'btnAgreementStart'");
    target.btnAgreementStart = ((Button)finder.castView(view, R.id.btn_agreement_start, "field 'btnAgreementStart'"));
  }

  public void reset(T target)
  {
    // Dropping the references means the activity no longer holds the views after reset.
    target.tvAgreement = null;
    target.btnNoAgreement = null;
    target.btnAgreementStart = null;
  }
}
