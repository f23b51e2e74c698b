/*
 * Plays a clip's video and, on a background thread, downloads and parses its subtitle XML into a
 * VideoPlayerBean, then lists the roles on the UI thread. Tapping a row marks the chosen actors
 * and sentences as selected and opens RecordYPActivity with the bean. The homework id, role and
 * role-id filter come from the saved state or the intent, or, when no homework id is there, from
 * dubbing settings of type 2, which are cleared once read. onSaveInstanceState writes the three
 * values back so a recreated screen keeps them. startDubbing maps a row back to roles with an
 * offset of one when an "all roles" row leads.
 */
package com.raltadex.ycode.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.raltadex.accentz2.BaseVideoActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.utils.DubbingSharedPreferencesUtil;
import com.raltadex.ycode.bean.Sentence;
import com.raltadex.ycode.bean.VideoActiorBean;
import com.raltadex.ycode.bean.VideoPlayerBean;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the video of a dubbing clip ("videourl"), titled with the clip name ("cname"). When the clip has a
 * subtitle file ("xmlurl"), its roles are listed below the video: a role (or all of them) is dubbed in
 * RecordYPActivity. A homework or match role ("intent_roleId", ids joined by commas) limits the list to it. A
 * homework card hands its homework in the dubbing settings instead (type 2: "homeworkId", "role_type", "roleIds").
 */
public class VideoPlayerActivity extends BaseVideoActivity {

    /**
     * Set only once the subtitle file parsed with at least one sentence; rows appear only then, so
     * startDubbing never finds it null.
     */
    private VideoPlayerBean playerBean;
    /**
     * Actors shown as role rows, in row order; it has no entry for the "all roles" row.
     */
    private final List<VideoActiorBean> roles = new ArrayList<VideoActiorBean>();
    private ListView lvRoles;
    private String hwId;
    private String dubbingRole;
    private String roleIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        findViewById(R.id.back_imgView).setOnClickListener(backListener_);
        String name = getIntent().getStringExtra("cname");
        ((TextView) findViewById(R.id.title_textView)).setText(TextUtils.isEmpty(name)
                ? getString(R.string.hw_detail_title_video_player) : name);
        videoView = (VideoView) findViewById(R.id.vv_video_player);
        lvRoles = (ListView) findViewById(R.id.lv_video_roles);
        lvRoles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startDubbing(position);
            }
        });
        // The saved state wins over the intent, so after recreation the values kept in
        // onSaveInstanceState, including any taken from the already cleared settings, are used.
        Bundle kept = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        hwId = kept == null ? null : kept.getString("intent_hwId");
        dubbingRole = kept == null ? null : kept.getString("intent_dubbingRole");
        roleIds = kept == null ? null : kept.getString("intent_roleId");
        DubbingSharedPreferencesUtil settings = new DubbingSharedPreferencesUtil(this);
        // Settings are read only when no homework id came in, and only for type 2, the homework
        // card case.
        if (TextUtils.isEmpty(hwId) && settings.getDubbingType() == 2) {
            hwId = settings.getStringValue("homeworkId");
            dubbingRole = settings.getStringValue("role_type");
            roleIds = settings.getStringValue("roleIds");
            // The settings are this session's: a later free practice must not take it for the homework.
            settings.clear();
        }
        // Video playback starts at once while the lines load on their own thread.
        play(getIntent().getStringExtra("videourl"));
        loadLines(getIntent().getStringExtra("xmlurl"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("intent_hwId", hwId);
        outState.putString("intent_dubbingRole", dubbingRole);
        outState.putString("intent_roleId", roleIds);
    }

    /** Spaces in a clip's address are sent as %20. */
    @Override
    protected Uri toUri(String path) {
        return Uri.parse(path.replaceAll(" ", "%20"));
    }

    /**
     * Without a subtitle URL nothing is loaded, so no role list appears and only the video plays.
     */
    private void loadLines(final String xmlUrl) {
        if (TextUtils.isEmpty(xmlUrl)) {
            return;
        }
        final Intent in = getIntent();
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoPlayerBean bean = null;
                try {
                    // The bean starts from the clip's intent extras; readLines then adds its
                    // actors and sentences.
                    bean = new VideoPlayerBean(in.getStringExtra("videourl"), in.getStringExtra("wavurl"),
                            in.getStringExtra("imgurl"), in.getStringExtra("cname"), in.getStringExtra("bookId_id"));
                    // Spaces are encoded here the same way as in toUri; the connect wait is
                    // bounded at 15 seconds.
                    HttpURLConnection conn = (HttpURLConnection) new URL(xmlUrl.replaceAll(" ", "%20")).openConnection();
                    conn.setConnectTimeout(15000);
                    InputStream stream = conn.getInputStream();
                    try {
                        readLines(stream, bean);
                    } finally {
                        stream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, network or parse, drops a partly filled bean so that showRoles
                    // reports the lines as failed.
                    bean = null;
                }
                final VideoPlayerBean result = bean;
                // Views may only be touched on the main thread, so the result is posted there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showRoles(result);
                    }
                });
            }
        }).start();
    }

    /** The subtitle file: actor elements (id, name) and sentence elements (index, actor, start, end, text). */
    private static void readLines(InputStream stream, VideoPlayerBean bean) throws Exception {
        // Elements are read in document order, so a sentence can resolve its actor's name only if
        // that actor element came earlier.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, "UTF-8");
        List<String> ids = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("actor".equals(parser.getName())) {
                ids.add(parser.getAttributeValue(null, "id"));
                names.add(parser.getAttributeValue(null, "name"));
                bean.getActor().add(new VideoActiorBean(ids.get(ids.size() - 1), names.get(names.size() - 1)));
            } else if ("sentence".equals(parser.getName())) {
                String index = parser.getAttributeValue(null, "index");
                String actor = parser.getAttributeValue(null, "actor");
                String start = parser.getAttributeValue(null, "start");
                String end = parser.getAttributeValue(null, "end");
                // A sentence whose actor id has no earlier actor element keeps the id itself as
                // its name: actor="3" with no actor 3 gives the name "3".
                int at = ids.indexOf(actor);
                // nextText() reads the element's text and moves to its end tag; the text is
                // trimmed.
                bean.getSentence().add(new Sentence(index, actor, at < 0 ? actor : names.get(at),
                        parser.nextText().trim(), start, end));
            }
        }
    }

    private void showRoles(VideoPlayerBean bean) {
        // The download can finish after the user has left; a finishing screen shows nothing.
        if (isFinishing()) {
            return;
        }
        // A bean with actors but no sentences counts as a failure too.
        if (bean == null || bean.getSentence().isEmpty()) {
            ToastUtils.show(this, getString(R.string.dubbing_lines_fail));
            return;
        }
        playerBean = bean;
        // Role ids "2,5" limit the rows to actors 2 and 5; the parts are compared with actor ids
        // as exact strings.
        List<String> given = TextUtils.isEmpty(roleIds) ? null : Arrays.asList(roleIds.split(","));
        List<String> rows = new ArrayList<String>();
        // The "all roles" row exists, as row 0, only when no role ids were given.
        if (given == null) {
            rows.add(getString(R.string.dubbing_all_roles));
        }
        for (VideoActiorBean actor : bean.getActor()) {
            if (given == null || given.contains(actor.getActorId())) {
                // Each actor goes into roles in the same order as its row, which keeps row and
                // index aligned.
                roles.add(actor);
                rows.add(getString(R.string.dubbing_role_row, actor.getActorEName()));
            }
        }
        lvRoles.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        lvRoles.setVisibility(View.VISIBLE);
    }

    /** Row 0 without a given role dubs every role; otherwise the row's role. */
    private void startDubbing(int row) {
        // With no role ids and actors A and B, row 0 selects both and row 2 selects roles.get(1),
        // which is B. With role ids there is no "all" row, so row 0 is roles.get(0).
        boolean all = TextUtils.isEmpty(roleIds) && row == 0;
        VideoActiorBean chosen = all ? null : roles.get(TextUtils.isEmpty(roleIds) ? row - 1 : row);
        int roleNum = 0;
        for (VideoActiorBean actor : playerBean.getActor()) {
            // Actors are compared by identity, which works because roles holds the same objects as
            // the bean's actor list.
            actor.setSelect(all || actor == chosen ? 1 : 0);
            // roleNum counts the selected actors: all of them for the "all" row, otherwise 1.
            roleNum += actor.getSelect();
        }
        for (Sentence s : playerBean.getSentence()) {
            // Sentences are matched to the chosen actor by id, so only that actor's lines are
            // marked for dubbing.
            s.setSelect(all || s.getActor().equals(chosen.getActorId()) ? 1 : 0);
        }
        Intent intent = new Intent(this, RecordYPActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("data", playerBean);
        intent.putExtra("b", b);
        // The dubbing type comes from the app preference "dubbingType", default 1, not from the
        // settings read in onCreate.
        intent.putExtra("dubbing_type", AccentZSharedPreferences.getIntValue(this, "dubbingType", 1));
        intent.putExtra("intent_dubbingRole", dubbingRole);
        intent.putExtra("intent_hwId", hwId);
        // Match and cooperative ids come straight from the intent; only the homework fields may
        // come from the settings.
        intent.putExtra("intent_matchId", getIntent().getStringExtra("intent_matchId"));
        intent.putExtra("dubbingCo_id", getIntent().getStringExtra("dubbingCo_id"));
        intent.putExtra("intent_roleNum", roleNum);
        startActivity(intent);
    }
}
