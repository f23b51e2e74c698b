/*
 * Shows the passed-in mood text for editing and, on save, sends the trimmed text to the server
 * through NetworkTask's updateMood action. Only when done accepts the answer does it post a
 * MsgUpdate on the default EventBus and close, so the receiver sees the text only after the server
 * has stored it. On failure the screen stays open with a toast, so the pupil can try again.
 */
package com.raltadex.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.im.model.MsgUpdate;
import com.raltadex.im.service.Callback;
import com.raltadex.im.service.NetworkTask;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the mood line (extra mood_content) of the home's side menu; saving stores it on the server and hands
 * the new text to the home.
 */
public class MoodActivity extends RaltadexBaseActivity {

    private EditText etMood;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mood);
        ((TextView) findViewById(R.id.title_textView)).setText(R.string.im_home_title_mood);
        findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etMood = (EditText) findViewById(R.id.et_mood_content);
        String mood = getIntent().getStringExtra("mood_content");
        // When the hint text was passed instead of a mood, the field is left empty so the hint is
        // not edited as if it were content.
        if (!TextUtils.isEmpty(mood) && !mood.equals(getString(R.string.im_home_mood_hint))) {
            etMood.setText(mood);
            // Puts the cursor after the existing text.
            etMood.setSelection(mood.length());
        }
        findViewById(R.id.btn_mood_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so an all-space entry is saved as an empty mood.
                save(etMood.getText().toString().trim());
            }
        });
    }

    /** Saves the mood on the server (updateMood [domain, alias, password, userId, mood]); the home shows it once saved. */
    private void save(final String text) {
        // Arguments to execute are positional: domain, alias, password, user id, then the mood
        // text.
        new NetworkTask(this, "updateMood", new Callback() {
            @Override
            public void handle(String result) {
                if (!done(result)) {
                    ToastUtils.show(MoodActivity.this, getString(R.string.network_error));
                    return;
                }
                // An empty text posts the one-argument "meiyoutucao" message; any other text is
                // posted with the "tucao" tag, so the receiver can tell a cleared mood from a set
                // one.
                if (TextUtils.isEmpty(text)) {
                    EventBus.getDefault().post(new MsgUpdate("meiyoutucao"));
                } else {
                    EventBus.getDefault().post(new MsgUpdate(text, "tucao"));
                }
                finish();
            }
        }, true).execute(AccentZSharedPreferences.getDomain(this), AccentZSharedPreferences.getAlias(this),
                AccentZSharedPreferences.getUserPwd(this), AccentZSharedPreferences.getStuId(this), text);
    }

    /** Whether the server's answer says {result: 1}. */
    private static boolean done(String result) {
        try {
            // {"result":1} gives true; any other value, a missing key, null, or non-JSON text
            // gives false.
            return result != null && new JSONObject(result).optInt("result") == 1;
        } catch (JSONException e) {
            return false;
        }
    }
}
