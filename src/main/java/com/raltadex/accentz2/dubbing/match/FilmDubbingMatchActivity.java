package com.raltadex.accentz2.dubbing.match;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raltadex.accentz2.kazeik.ApiUtils;
import com.raltadex.accentz2.kazeik.bean.MatchStateBean;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz3.auditions.DubbingMatchResultActivity;
import com.raltadex.accentz3.auditions.NoMatchActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.ycode.bean.DubbingMatchResult;

import java.util.LinkedList;

/**
 * The film dubbing match of the student: asks the server for the pupil's dubbing match (matchQueryMatchForPhonePy
 * without a match id) and opens its result screen, or NoMatchActivity with the state when there is none
 * (10 when the state could not be fetched).
 */
public class FilmDubbingMatchActivity extends AccentZBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_film_dubbing_match);
		findViewById(R.id.back_imgView).setOnClickListener(backListener_);
		((TextView) findViewById(R.id.title_textView)).setText(R.string.hw_detail_title_dubbing_match);
		LinkedList<String> values = new LinkedList<String>();
		values.add(AccentZSharedPreferences.getStuId(this));
		values.add(AccentZSharedPreferences.getSchoolId(this));
		values.add("");
		utils.send(HttpRequest.HttpMethod.GET, getRequestBody(ApiUtils.matchQueryMatchForPhonePy, values),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						DubbingMatchResult answer = null;
						try {
							answer = gson.fromJson(CommonUtil.getRealJson(info.result), DubbingMatchResult.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (answer != null && answer.status == 0 && answer.data != null) {
							startActivity(new Intent(FilmDubbingMatchActivity.this, DubbingMatchResultActivity.class)
									.putExtra("intent_matchId", answer.data.dubbingMatchId));
							finish();
						} else {
							noMatch(answer == null ? 10 : answer.result);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						noMatch(10);
					}
				});
	}

	/** NoMatchActivity with the answer's state (10: no answer). */
	private void noMatch(int result) {
		MatchStateBean state = new MatchStateBean();
		state.result = result;
		startActivity(new Intent(this, NoMatchActivity.class).putExtra("data", state));
		finish();
	}
}
