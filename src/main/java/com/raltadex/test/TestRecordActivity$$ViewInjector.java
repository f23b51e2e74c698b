/*
 * Binds the skip text view for TestRecordActivity: inject finds the required view by id, casts it
 * to a TextView and stores it in jumpOverTView, and reset sets that field back to null.
 */
package com.raltadex.test;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class TestRecordActivity$$ViewInjector<T extends TestRecordActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.jump_over_tView, "field 'jumpOverTView'");
    target.jumpOverTView = ((TextView)finder.castView(view, R.id.jump_over_tView, "field 'jumpOverTView'"));
  }

  @Override
  public void reset(T target)
  {
    target.jumpOverTView = null;
  }
}
