/*
 * Connects MyGradesRecordActivity's title and right-hand text fields to their views and sends
 * clicks on four views to onViewClicked. inject stores the two fields and puts a debouncing
 * listener on the right text, the back icon and the two record rows. reset clears only the two
 * fields.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltadex.kouyu.suzhou.R;

public class MyGradesRecordActivity$$ViewInjector<T extends MyGradesRecordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_textView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_textView, "field 'titleTextView'");
    // The right text is both stored and clickable, so the same view gets a field and a listener.
    view = finder.findRequiredView(source, R.id.right_view, "field 'rightTextView' and method 'onViewClicked'");
    target.rightTextView = finder.castView(view, R.id.right_view, "field 'rightTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The back icon and both rows are looked up only to get a listener; they have no field, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back_imgView, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_genduRecord, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dubbingRecord, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.titleTextView = null;
    target.rightTextView = null;
  }
}
