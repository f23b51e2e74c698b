package com.raltadex.accentz2;

import com.raltadex.accentz2.kazeik.TitleBarActivity;
import com.raltadex.kouyu.suzhou.R;

/**
 * The student's notepad of new words.
 */
public class NotepadWordActivityT extends TitleBarActivity {

	public NotepadWordActivityT() {
		super(R.layout.activity_notepad_word, R.string.screens_title_notepad_word);
	}
}
