/*
 * Lists word books in a picker, one row per book, using the item_dialog_words layout.
 * TextRowAdapter handles the rows, and this class only supplies each row's text.
 */
package com.raltadex.accentz2.adapter;

import android.content.Context;

import com.raltadex.accentz2.model.WordBook;
import com.raltadex.kouyu.suzhou.R;

import java.util.ArrayList;

/** Rows of the word-book picker: one book name a row. */
public class DialogWordBookAdapter extends TextRowAdapter<WordBook> {

    public DialogWordBookAdapter(Context context, ArrayList<WordBook> list) {
        super(context, list, R.layout.item_dialog_words);
    }

    @Override
    protected CharSequence textOf(WordBook item) {
        // The book name is returned as it stands, even if it is null.
        return item.bookName;
    }
}
