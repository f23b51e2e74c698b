/*
 * Lets the pupil tick friends in a multi-choice list and sends them a challenge. initData asks for
 * the friend list with domain, alias, password and stuId, and onNetSuccess fills friends and the
 * list rows from that answer. send matches the ticked row positions against friends and posts
 * stuId, msid, demandId and the joined friend ids. Any other successful answer is taken as the
 * send reply: result 1 closes the screen, and anything else shows the load error.
 */
package com.raltadex.accentz2;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.raltadex.accentz2.kazeik.TitleBarActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ActionConstants;
import com.raltadex.im.model.User;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Sends a word-run challenge to others: the pupil ticks friends (showMyFriends) and sends the run just finished
 * (its msid) to them (send_changle: stuId, msid, demandId, the friends' ids).
 */
public class ChangellAcitivity extends TitleBarActivity {
	/**
	 * Taken from the "demandId" extra and passed on unchanged as the third value of the send
	 * request.
	 */
	private String demandId;
	/**
	 * Kept in the same order as the list rows, so ticked row i means friends.get(i); it is
	 * replaced whole when the friend list arrives.
	 */
	private List<User> friends = new ArrayList<User>();

	public ChangellAcitivity() {
		super(R.layout.activity_changell, R.string.screens_title_changell);
	}

	@Override
	public void initBundleData() {
		demandId = getIntent().getStringExtra("demandId");
	}

	@Override
	public void initWeight() {
		super.initWeight();
		findViewById(R.id.btn_changell_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	@Override
	public void initData() {
		LinkedList<String> list = new LinkedList<String>();
		list.add(AccentZSharedPreferences.getDomain(this));
		list.add(AccentZSharedPreferences.getAlias(this));
		list.add(AccentZSharedPreferences.getUserPwd(this));
		list.add(AccentZSharedPreferences.getStuId(this));
		requestGetNetData(ActionConstants.IM.GET_MY_FRIENDS, list);
	}

	private void send() {
		ListView lv = (ListView) findViewById(R.id.lv_changell);
		// This can be null, so the loop checks it before reading each position.
		SparseBooleanArray checked = lv.getCheckedItemPositions();
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < friends.size(); i++) {
			if (checked != null && checked.get(i)) {
				// Joins the ids with commas and no leading comma; for example, ticked rows 0 and 2
				// with user ids 7 and 9 give "7,9".
				ids.append(ids.length() == 0 ? "" : ",").append(friends.get(i).getUserId());
			}
		}
		// When nothing is ticked, or there are no friends, the pupil is prompted and no request is
		// sent.
		if (ids.length() == 0) {
			ToastUtils.show(this, getString(R.string.changell_choose));
			return;
		}
		LinkedList<String> list = new LinkedList<String>();
		list.add(AccentZSharedPreferences.getStuId(this));
		list.add(AccentZSharedPreferences.getMSID(this));
		list.add(demandId);
		list.add(ids.toString());
		requestGetNetData(ActionConstants.Changle.send_changle, list);
	}

	@Override
	public void onNetSuccess(String action, String data) {
		if (ActionConstants.IM.GET_MY_FRIENDS.equals(action)) {
			friends = gson.fromJson(data, new TypeToken<List<User>>() {
			}.getType());
			List<String> names = new ArrayList<String>();
			for (User u : friends) {
				names.add(u.getNick());
			}
			ListView lv = (ListView) findViewById(R.id.lv_changell);
			// Multiple-choice mode is what makes getCheckedItemPositions in send report the ticked
			// rows.
			lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
			return;
		}
		// Any action other than the friend list reaches this point; data that cannot be parsed
		// leaves answer null and ends in the failure toast.
		JSONObject answer = null;
		try {
			answer = new JSONObject(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (answer != null && answer.optInt("result") == 1) {
			ToastUtils.show(this, getString(R.string.changell_sent));
			finish();
		} else {
			ToastUtils.show(this, getString(R.string.load_false));
		}
	}

	@Override
	public void onNetError(String action, HttpException error, String msg) {
		// A failure of either request shows the same toast.
		ToastUtils.show(this, getString(R.string.load_false));
	}
}
