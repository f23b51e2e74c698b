/*
 * Checks the home side menu's friends chat and my-challenges screens. homeWithChat logs in, builds
 * the home screen, and waits until the application's friends map is set and the chat helper
 * reports a login, so every test starts with both in place. The first test lists the one friend,
 * opens a chat intent, searches the school's pupils by name with one hit and one miss, and deletes
 * the friend with a long press. The second test sends a text and reopens the chat. The third opens
 * my challenges and waits for its empty message.
 */
package com.raltadex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.im.emchat.activity.ChatActivity;
import com.raltadex.im.emchat.applib.controller.HXSDKHelper;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Friends chat and my challenges from the home's side menu: the login logs in to the chat service (Easemob stand-in). */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Both waits follow the home screen's creation because the friends map and the chat login are
     * filled asynchronously after it.
     */
    private HomeActivity homeWithChat() {
        HomeActivity home = WebPages.home(backend, HomeReach.logIn(backend, "张小明", "123456"));
        SchoolBackend.await("the friends list", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return AccentZApplication.getInstance().getKouyuFriendsMap() != null;
            }
        });
        // The login logged the pupil in to the chat service.
        SchoolBackend.await("the chat login", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return HXSDKHelper.getInstance().isLogined();
            }
        });
        return home;
    }

    private static ListView list(FriendsChatActivity friends) {
        return (ListView) friends.findViewById(R.id.lv_friends_chat);
    }

    @Test
    public void theFriendsChatListsTheFriendsOpensAChatDeletesAFriendAndFindsPupils() {
        HomeActivity home = homeWithChat();
        Intent toFriends = WebPages.tap(home, "layout_slidingMenuFragment_friendsChat");
        FriendsChatActivity friends = Robolectric.buildActivity(FriendsChatActivity.class, toFriends).setup().get();
        ListView list = list(friends);
        // The list is asserted without waiting, which relies on homeWithChat having already loaded
        // the friends map.
        assertEquals(1, list.getCount());
        assertEquals("李华", list.getItemAtPosition(0));

        // Clicking row 0 starts ChatActivity with the friend's chat id in the userId extra.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent chat = shadowOf(friends).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("sz_10002", chat.getStringExtra("userId"));

        // Finding pupils of the school by name.
        ((EditText) friends.findViewById(R.id.et_friends_search)).setText("王");
        // A search with hits shows them in an AlertDialog, so the wait is for the latest alert
        // dialog to exist and be showing.
        friends.findViewById(R.id.btn_friends_search).performClick();
        SchoolBackend.await("the pupils found", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing();
            }
        });
        AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, found.getListView().getCount());
        assertEquals("王芳", found.getListView().getItemAtPosition(0));
        // The result dialog is dismissed before the second search, whose outcome is a toast
        // instead.
        found.dismiss();
        ((EditText) friends.findViewById(R.id.et_friends_search)).setText("钱");
        friends.findViewById(R.id.btn_friends_search).performClick();
        // The no-hit message is read before the anonymous condition so it can be captured as a
        // final local.
        final String none = friends.getString(R.string.im_friends_search_none);
        SchoolBackend.await("nobody found", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return none.equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // A long press deletes the friend on the server.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除好友李华吗？", shadowOf(ask).getMessage().toString());
        // The positive button confirms the deletion; idling runs the posted work, and the list is
        // then awaited until it is empty.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView shown = list;
        SchoolBackend.await("the friend gone", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shown.getCount() == 0;
            }
        });
        // One delFriendV1 call and an empty friend record table show the removal reached the
        // server.
        assertEquals(1, backend.server().count("delFriendV1"));
        assertTrue(backend.server().data().records("friend").isEmpty());
    }

    @Test
    public void aTextSentToAFriendStaysInTheChat() {
        HomeActivity home = homeWithChat();
        FriendsChatActivity friends = Robolectric.buildActivity(FriendsChatActivity.class,
                WebPages.tap(home, "layout_slidingMenuFragment_friendsChat")).setup().get();
        ListView list = list(friends);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The chat activity is built from the intent the friends screen started, which carries the
        // friend's userId.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
        assertEquals("李华", ((android.widget.TextView) chat.findViewById(R.id.chat_title_tv)).getText().toString());
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("Hello, Li Hua!");
        chat.findViewById(R.id.btn_chat_send).performClick();
        ListView messages = (ListView) chat.findViewById(R.id.chat_message_list);
        assertEquals(1, messages.getCount());
        // The sent message is listed with the "我: " prefix, and the input field is cleared.
        assertEquals("我: Hello, Li Hua!", messages.getItemAtPosition(0));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_chat_input)).getText().toString());

        // Opened again, the chat still shows what was said.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup().get();
        assertEquals(1, ((ListView) again.findViewById(R.id.chat_message_list)).getCount());
    }

    @Test
    public void myChallengesOpenOnceTheChatServiceIsLoggedIn() {
        HomeActivity home = homeWithChat();
        Intent toChallenges = WebPages.tap(home, "layout_slidingMenuFragment_myChallenge");
        // The side-menu entry must target MyChallengeActivity.
        assertEquals(MyChallengeActivity.class.getName(), toChallenges.getComponent().getClassName());
        final MyChallengeActivity challenges = Robolectric.buildActivity(MyChallengeActivity.class, toChallenges).setup().get();
        SchoolBackend.await("the challenges", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // This pupil has no challenges, so the wait is for the empty view to become
                // visible, and it must then show im_home_challenge_empty.
                return challenges.findViewById(R.id.tv_my_challenge_empty).getVisibility() == android.view.View.VISIBLE;
            }
        });
        assertEquals(challenges.getString(R.string.im_home_challenge_empty),
                ((android.widget.TextView) challenges.findViewById(R.id.tv_my_challenge_empty)).getText().toString());
    }
}
