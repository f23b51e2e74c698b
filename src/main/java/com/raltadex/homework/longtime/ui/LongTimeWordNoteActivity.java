package com.raltadex.homework.longtime.ui;

import com.raltadex.accentz2.kazeik.TitleBarActivity;
import com.raltadex.kouyu.suzhou.R;

/**
 * The gold sentences of a reading-homework submission ("recordId"; "ischoose" false: only shown).
 */
public class LongTimeWordNoteActivity extends TitleBarActivity {

	public LongTimeWordNoteActivity() {
		super(R.layout.activity_my_pps, R.string.longtime_word_note_title);
	}
}
