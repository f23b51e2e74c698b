/*
 * Binds AllBookListActivity's title field and attaches a click listener to rb_content_4 that
 * forwards clicks to onViewClicked. reset clears only the title field, so the listener stays
 * attached.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

public class AllBookListActivity$$ViewInjector<T extends com.raltadex.accentz2.AllBookListActivity>
  implements ButterKnife.Injector<T>
{
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = ((TextView)finder.castView(view, R.id.title_textView, "field 'titleTextView'"));
    view = (View)finder.findRequiredView(source, R.id.rb_content_4, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a rapid
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
  }

  public void reset(T target)
  {
    target.titleTextView = null;
  }
}
