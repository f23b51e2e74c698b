/*
 * Lists chat friends from the application's in-memory friend map, opens a chat on tap, deletes on
 * long press after a confirmation, and searches pupils by a typed key. friends holds the map's
 * values in the order the rows are shown, so a list position indexes both. showFriends rebuilds
 * the list and rows on every resume and after a deletion. Deletion and search go through
 * FriendService with positional string arguments and answer through a Callback. A friend leaves
 * the shared map only after the server's answer passes done, so the list always reflects the map.
 */
package com.raltadex.im;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.im.emchat.activity.ChatActivity;
import com.raltadex.im.model.User;
import com.raltadex.im.service.Callback;
import com.raltadex.im.service.FriendService;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The student's chat friends; a friend opens the chat with them, a long press deletes them (FriendService), and
 * the search finds other pupils of the school.
 */
public class FriendsChatActivity extends RaltadexBaseActivity {

    /**
     * Same order as the adapter's rows, so the click listeners can index it by list position.
     */
    private final List<User> friends = new ArrayList<User>();
    private ListView lvFriends;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_friends_chat);
        ((TextView) findViewById(R.id.title_textView)).setText(R.string.im_home_title_friends);
        findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = (TextView) findViewById(R.id.tv_friends_chat_empty);
        lvFriends = (ListView) findViewById(R.id.lv_friends_chat);
        lvFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FriendsChatActivity.this, ChatActivity.class);
                // Valid because showFriends builds the rows from this list in the same order.
                intent.putExtra("userId", friends.get(position).getUserId());
                startActivity(intent);
            }
        });
        lvFriends.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                askDelete(friends.get(position));
                // Returning true consumes the long press so the chat does not also open.
                return true;
            }
        });
        findViewById(R.id.btn_friends_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is trimmed; a blank key is ignored by search.
                search(((EditText) findViewById(R.id.et_friends_search)).getText().toString().trim());
            }
        });
    }

    /**
     * Falls back from nick to username to user id: a user with an empty nick and username "u1"
     * shows "u1".
     */
    private static String nameOf(User user) {
        if (!TextUtils.isEmpty(user.getNick())) {
            return user.getNick();
        }
        return !TextUtils.isEmpty(user.getUsername()) ? user.getUsername() : user.getUserId();
    }

    /** Deletes a friend on the server (delFriendV1 [domain, alias, password, userId, friend's id]), then from the list. */
    private void askDelete(final User friend) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.im_friends_delete_ask, nameOf(friend)))
                .setPositiveButton(R.string.im_friends_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new FriendService().del(FriendsChatActivity.this, new Callback() {
                            @Override
                            public void handle(String result) {
                                // On failure the map is left unchanged, so the friend stays
                                // listed.
                                if (!done(result)) {
                                    ToastUtils.show(FriendsChatActivity.this, getString(R.string.network_error));
                                    return;
                                }
                                Map<String, User> friendsMap = AccentZApplication.getInstance().getKouyuFriendsMap();
                                if (friendsMap != null) {
                                    // Removes the entry stored under the friend's user id from the
                                    // application-wide map, which other screens read too.
                                    friendsMap.remove(friend.getUserId());
                                }
                                showFriends();
                            }
                        }, AccentZSharedPreferences.getDomain(FriendsChatActivity.this), AccentZSharedPreferences.getAlias(FriendsChatActivity.this),
                                AccentZSharedPreferences.getUserPwd(FriendsChatActivity.this), AccentZSharedPreferences.getStuId(FriendsChatActivity.this),
                                friend.getUserId());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Finds pupils of the school by name (findPersonByKeyV3 [domain, userId, key]); one of them opens the chat with them. */
    private void search(String key) {
        // A blank key sends no request.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        new FriendService().search(this, new Callback() {
            @Override
            public void handle(String result) {
                final List<User> found = new ArrayList<User>();
                try {
                    // The answer is read as a JSON array of users; a parse error or a null result
                    // is treated as nothing found.
                    List<User> list = new Gson().fromJson(result, new TypeToken<List<User>>() {
                    }.getType());
                    if (list != null) {
                        found.addAll(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (found.isEmpty()) {
                    ToastUtils.show(FriendsChatActivity.this, getString(R.string.im_friends_search_none));
                    return;
                }
                // Computed once: the dialog rows and the "nick" extra both use these names, and
                // the index which points into found.
                String[] names = new String[found.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = nameOf(found.get(i));
                }
                new AlertDialog.Builder(FriendsChatActivity.this)
                        .setTitle(R.string.im_friends_search_title)
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(FriendsChatActivity.this, ChatActivity.class)
                                        .putExtra("userId", found.get(which).getUserId()).putExtra("nick", names[which]));
                            }
                        })
                        .show();
            }
        }, AccentZSharedPreferences.getDomain(this), AccentZSharedPreferences.getStuId(this), key);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the shared map so changes made elsewhere appear on return.
        showFriends();
    }

    private void showFriends() {
        friends.clear();
        Map<String, User> friendsMap = AccentZApplication.getInstance().getKouyuFriendsMap();
        if (friendsMap != null) {
            friends.addAll(friendsMap.values());
        }
        List<String> names = new ArrayList<String>();
        for (User user : friends) {
            names.add(nameOf(user));
        }
        // A new adapter is set on each rebuild rather than updating the old one.
        lvFriends.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        if (friends.isEmpty()) {
            tvEmpty.setText(R.string.im_home_friends_empty);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    /** Whether the server's answer says {result: 1}. */
    private static boolean done(String result) {
        try {
            // {"result":1} gives true. {"result":0}, a missing key (optInt gives 0), a null
            // answer, or non-JSON text give false.
            return result != null && new JSONObject(result).optInt("result") == 1;
        } catch (JSONException e) {
            return false;
        }
    }
}
