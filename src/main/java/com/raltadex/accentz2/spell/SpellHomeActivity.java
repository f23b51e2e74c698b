/*
 * Reads the isAginSpell flag from the launching intent, then initData asks the server for the
 * pupil's matches using the stored domain and student id. onNetSuccess keeps the first entry of
 * the answer's "data" array, or null, and shows either its name or a "none" text. The start button
 * is shown only when a match was found. Tapping it passes the match fields and the flag on to the
 * dictation screen and closes this screen; a network error only changes the text.
 */
package com.raltadex.accentz2.spell;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.raltadex.accentz2.kazeik.ApiUtils;
import com.raltadex.accentz2.kazeik.TitleBarActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Home of the spelling match: asks the server for the pupil's match (ApiUtils.findMatchsForPhone) and offers
 * to start it in SpellDicationAcitivity; without a match it says so.
 */
public class SpellHomeActivity extends TitleBarActivity {
	/**
	 * Defaults to false when the intent lacks the extra, and is forwarded unchanged to the
	 * dictation screen.
	 */
	private boolean isAginSpell;
	/**
	 * First match from the last successful answer; null before any answer and when the answer held
	 * no match.
	 */
	private JSONObject match;

	public SpellHomeActivity() {
		super(R.layout.activity_spell_home, R.string.screens_title_spell_home);
	}

	@Override
	public void initBundleData() {
		isAginSpell = getIntent().getBooleanExtra("isAginSpell", false);
	}

	@Override
	public void initWeight() {
		super.initWeight();
		findViewById(R.id.spell_home_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// optString gives "" for a missing key, and ruleTwo falls back to 10 when it is
				// missing or not a number.
				startActivity(new Intent(SpellHomeActivity.this, SpellDicationAcitivity.class)
						.putExtra("matchID", match.optString("matchID")).putExtra("MatchName", match.optString("MatchName"))
						.putExtra("timeMath", match.optString("timeMath")).putExtra("playTimes", match.optString("playTimes"))
						.putExtra("isAginSpell", isAginSpell).putExtra("ruleTwo", match.optInt("ruleTwo", 10)));
				// Removes this screen from the back stack, so leaving the dictation does not come
				// back here.
				finish();
			}
		});
	}

	@Override
	public void initData() {
		requestGetNetData(ApiUtils.findMatchsForPhone, Arrays.asList(AccentZSharedPreferences.getDomain(this),
				AccentZSharedPreferences.getStuId(this)), true);
	}

	@Override
	public void onNetSuccess(String action, String data) {
		try {
			JSONArray matches = new JSONObject(data).optJSONArray("data");
			// A missing "data" array, an empty array or a first element that is not an object all
			// give null; any later matches are ignored.
			match = matches == null ? null : matches.optJSONObject(0);
		} catch (JSONException e) {
			// Malformed JSON is handled the same way as an answer with no match.
			match = null;
		}
		((TextView) findViewById(R.id.spell_home_match)).setText(match == null
				? getString(R.string.screens_spell_home_none) : match.optString("MatchName"));
		// With no match the start button is hidden, so its click handler is only reachable once
		// match is set.
		findViewById(R.id.spell_home_start).setVisibility(match == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onNetError(String action, HttpException error, String msg) {
		((TextView) findViewById(R.id.spell_home_match)).setText(R.string.network_error);
	}
}
