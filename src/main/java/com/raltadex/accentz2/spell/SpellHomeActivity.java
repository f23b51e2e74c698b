package com.raltadex.accentz2.spell;

import com.raltadex.accentz2.kazeik.TitleBarActivity;
import com.raltadex.kouyu.suzhou.R;

/**
 * Home of the spelling match.
 */
public class SpellHomeActivity extends TitleBarActivity {
	private boolean isAginSpell;

	public SpellHomeActivity() {
		super(R.layout.activity_spell_home, R.string.screens_title_spell_home);
	}

	@Override
	public void initBundleData() {
		isAginSpell = getIntent().getBooleanExtra("isAginSpell", false);
	}
}
