package com.raltadex.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.im.emchat.activity.ChatActivity;
import com.raltadex.im.model.User;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The student's chat friends; a friend opens the chat with them.
 */
public class FriendsChatActivity extends RaltadexBaseActivity {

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
                intent.putExtra("userId", friends.get(position).getUserId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        friends.clear();
        Map<String, User> friendsMap = AccentZApplication.getInstance().getKouyuFriendsMap();
        if (friendsMap != null) {
            friends.addAll(friendsMap.values());
        }
        List<String> names = new ArrayList<String>();
        for (User user : friends) {
            if (!TextUtils.isEmpty(user.getNick())) {
                names.add(user.getNick());
            } else if (!TextUtils.isEmpty(user.getUsername())) {
                names.add(user.getUsername());
            } else {
                names.add(user.getUserId());
            }
        }
        lvFriends.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        if (friends.isEmpty()) {
            tvEmpty.setText(R.string.im_home_friends_empty);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }
}
