/*
 * Binds the five TextView fields of a VocabularyTestReportStatueListAdapter.ViewHolder to the
 * views with matching ids under the source view, and clears them again on reset.
 * ButterKnife.inject in the holder's constructor is what uses it.
 */
package com.raltadex.accentz2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.kouyu.suzhou.R;

public class VocabularyTestReportStatueListAdapter$ViewHolder$$ViewInjector<T extends com.raltadex.accentz2.adapter.VocabularyTestReportStatueListAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, using the quoted field description in its
        // message. castView then casts the found view to the field's type.
        view = finder.findRequiredView(source, R.id.vocabularyLevel_textView, "field 'vocabularyLevelTextView'");
        target.vocabularyLevelTextView = finder.castView(view, R.id.vocabularyLevel_textView, "field 'vocabularyLevelTextView'");
        view = finder.findRequiredView(source, R.id.Vocabulary_textView, "field 'VocabularyTextView'");
        target.VocabularyTextView = finder.castView(view, R.id.Vocabulary_textView, "field 'VocabularyTextView'");
        view = finder.findRequiredView(source, R.id.VocabularyStatue_textView, "field 'VocabularyStatueTextView'");
        target.VocabularyStatueTextView = finder.castView(view, R.id.VocabularyStatue_textView, "field 'VocabularyStatueTextView'");
        view = finder.findRequiredView(source, R.id.VocabularyFraction_textView, "field 'VocabularyFractionTextView'");
        target.VocabularyFractionTextView = finder.castView(view, R.id.VocabularyFraction_textView, "field 'VocabularyFractionTextView'");
        view = finder.findRequiredView(source, R.id.VocabularyFinished_textView, "field 'VocabularyFinishedTextView'");
        target.VocabularyFinishedTextView = finder.castView(view, R.id.VocabularyFinished_textView, "field 'VocabularyFinishedTextView'");
    }

    @Override
    public void reset(T target) {
        target.vocabularyLevelTextView = null;
        target.VocabularyTextView = null;
        target.VocabularyStatueTextView = null;
        target.VocabularyFractionTextView = null;
        target.VocabularyFinishedTextView = null;
    }
}
