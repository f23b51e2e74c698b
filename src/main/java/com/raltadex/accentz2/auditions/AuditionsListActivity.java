/*
 * Shows the pupil's audition matches in a list and acts on them. The list is fetched again on
 * every onResume, so coming back from the reading round refreshes it. Every request goes through
 * send, which puts the stored pupil id and domain before the match id and hands the cleaned answer
 * to an Answer callback. Each row's state decides which of its three buttons shows, and those
 * buttons call enrol, join or scores for that row's match.
 */
package com.raltadex.accentz2.auditions;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raltadex.accentz2.kazeik.ApiUtils;
import com.raltadex.accentz2.kazeik.bean.MatchStateBean;
import com.raltadex.accentz2.model.AuditionsScoreModle;
import com.raltadex.accentz2.practice.PermissionCheckActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.homework.wordking.bean.FollowMathInfoMode;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The audition (海选) matches of the student and their state (matchQueryMatchForPhone3 [stuId, domain, ""]):
 * 报名 enrols (matchEnroll2 [stuId, domain, matchId]), 参赛 opens the match's reading round through the
 * follow-reading gate as the word king's reading part does, 成绩 shows the scores sent
 * (matchQueryCurrencyForPhoneV3 [stuId, domain, matchId], AuditionsScoreModle).
 */
public class AuditionsListActivity extends AccentZBaseActivity {

	/** The answer of matchQueryMatchForPhone3. */
	static class MatchList {
		/**
		 * Gson fills both fields from the answer; only data is read in this class.
		 */
		int status;
		List<MatchStateBean> data;
	}

	/**
	 * Shared by load and the adapter. load empties and refills it in place, so the adapter always
	 * sees the same list object.
	 */
	private final List<MatchStateBean> matches = new ArrayList<MatchStateBean>();
	private MatchAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auditions_list);
		findViewById(R.id.back_imgView).setOnClickListener(backListener_);
		((TextView) findViewById(R.id.title_textView)).setText(R.string.hw_detail_title_auditions_list);
		// The matches' state changes with what the pupil does here: no cached answers.
		utils.configCurrentHttpCacheExpiry(0);
		adapter = new MatchAdapter();
		((ListView) findViewById(R.id.lv_auditions)).setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate means the list also refreshes when the pupil
		// returns from another screen.
		load();
	}

	private void load() {
		// The list request sends an empty match id.
		send(ApiUtils.matchQueryMatchForPhone, "", new Answer() {
			@Override
			void handle(String json) {
				MatchList list = gson.fromJson(json, MatchList.class);
				// The list is cleared first so a reload replaces the rows instead of adding to
				// them. A null answer or null data leaves it empty and shows the empty hint.
				matches.clear();
				if (list != null && list.data != null) {
					matches.addAll(list.data);
				}
				adapter.notifyDataSetChanged();
				findViewById(R.id.tv_auditions_empty).setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
	}

	private abstract class Answer {
		/**
		 * May throw; send turns any exception into the same network-error toast as a failed
		 * request.
		 */
		abstract void handle(String json) throws Exception;
	}

	private void send(String action, String matchId, final Answer answer) {
		// The parameter order is fixed: pupil id, then domain, then match id.
		LinkedList<String> values = new LinkedList<String>();
		values.add(AccentZSharedPreferences.getStuId(this));
		values.add(AccentZSharedPreferences.getDomain(this));
		values.add(matchId);
		utils.send(HttpRequest.HttpMethod.GET, getRequestBody(action, values), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					// A parse or handling error goes to onFailure with a null error, so the pupil
					// sees the network-error toast for it too.
					answer.handle(CommonUtil.getRealJson(info.result));
				} catch (Exception e) {
					e.printStackTrace();
					onFailure(null, e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.show(AuditionsListActivity.this, getString(R.string.network_error));
			}
		});
	}

	private void enrol(MatchStateBean match) {
		send(ApiUtils.matchEnroll, match.definedMatch.id, new Answer() {
			@Override
			void handle(String json) throws Exception {
				// optString gives "" for a missing status, which lands in the closed-match branch.
				// Only "1" reloads the list, so the row can pick up the new state.
				String status = new JSONObject(json).optString("status");
				if ("1".equals(status)) {
					ToastUtils.show(AuditionsListActivity.this, "报名成功");
					load();
				} else if ("2".equals(status)) {
					ToastUtils.show(AuditionsListActivity.this, "你所在的年级不在本次海选比赛范围内");
				} else {
					ToastUtils.show(AuditionsListActivity.this, getString(R.string.auditions_closed));
				}
			}
		});
	}

	/** The match's reading round, through the gate that fetches and installs its lesson. */
	private void join(MatchStateBean match) {
		// The round carries the match id, plus the lesson's book id and lesson id turned into
		// strings by String.valueOf. The whole object goes under the extra key "definedLessonId".
		FollowMathInfoMode round = new FollowMathInfoMode();
		round.matchId = match.definedMatch.id;
		round.phoneBookId = String.valueOf(match.phoneLessonForm.bookId);
		round.definedLessonId = String.valueOf(match.phoneLessonForm.id);
		round.definedLessonName = match.phoneLessonForm.name;
		startActivity(new Intent(this, PermissionCheckActivity.class).putExtra("definedLessonId", round));
	}

	private void scores(final MatchStateBean match) {
		send(ApiUtils.matchQueryCurrencyForPhone, match.definedMatch.id, new Answer() {
			@Override
			void handle(String json) {
				// A null or empty list shows a no-score message; otherwise each score gets one
				// dialog row with its check time. The dialog shows either the message or the rows,
				// never both, and the rows have no click action.
				List<AuditionsScoreModle> list = gson.fromJson(json, new TypeToken<List<AuditionsScoreModle>>() {
				}.getType());
				AlertDialog.Builder dialog = new AlertDialog.Builder(AuditionsListActivity.this)
						.setTitle(match.definedMatch.matchName).setPositiveButton(R.string.ok, null);
				if (list == null || list.isEmpty()) {
					dialog.setMessage(R.string.auditions_no_score);
				} else {
					String[] rows = new String[list.size()];
					for (int i = 0; i < rows.length; i++) {
						rows[i] = getString(R.string.auditions_score_row, list.get(i).score, list.get(i).checkTimestamp);
					}
					dialog.setItems(rows, null);
				}
				dialog.show();
			}
		});
	}

	private class MatchAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return matches.size();
		}

		@Override
		public Object getItem(int position) {
			return matches.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView != null ? convertView
					: LayoutInflater.from(AuditionsListActivity.this).inflate(R.layout.item_audition_match, parent, false);
			final MatchStateBean match = matches.get(position);
			// running needs both matchIsOver 0 and todayGameisGoing 1. Example: matchIsOver 0,
			// todayGameisGoing 0 and isSignUp 1 give the not-started text, no enrol or join
			// button, and a visible scores button.
			boolean running = match.matchIsOver == 0 && match.todayGameisGoing == 1;
			boolean enrolled = match.isSignUp == 1;
			((TextView) row.findViewById(R.id.tv_audition_name)).setText(match.definedMatch.matchName);
			((TextView) row.findViewById(R.id.tv_audition_time)).setText(match.definedMatch.startTime + " - " + match.definedMatch.endTime);
			((TextView) row.findViewById(R.id.tv_audition_state)).setText(match.matchIsOver == 1 ? R.string.auditions_over
					: !running ? R.string.auditions_not_started : enrolled ? R.string.auditions_enrolled : R.string.auditions_not_enrolled);
			// Enrol shows only while running and not enrolled, and join only while running and
			// enrolled. Scores depend on enrolment alone, so they stay reachable after the match
			// ends.
			row.findViewById(R.id.btn_audition_enrol).setVisibility(running && !enrolled ? View.VISIBLE : View.GONE);
			row.findViewById(R.id.btn_audition_join).setVisibility(running && enrolled ? View.VISIBLE : View.GONE);
			row.findViewById(R.id.btn_audition_scores).setVisibility(enrolled ? View.VISIBLE : View.GONE);
			// Listeners are set on each bind so a recycled row acts on its current match.
			row.findViewById(R.id.btn_audition_enrol).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					enrol(match);
				}
			});
			row.findViewById(R.id.btn_audition_join).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					join(match);
				}
			});
			row.findViewById(R.id.btn_audition_scores).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					scores(match);
				}
			});
			return row;
		}
	}
}
