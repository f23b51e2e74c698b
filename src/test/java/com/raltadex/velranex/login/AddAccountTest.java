/*
 * Robolectric tests of the login screen in add-account mode and of related login dialogs, against
 * the SchoolBackend rule. The helper opens the add screen, goes through the school picker and
 * feeds its result back, since each screen is built by hand. Added accounts are read back from the
 * JSON list in shared preferences, and the server's count of casUserLogin4Suzhou calls shows which
 * refusals happen on the device and which on the server. Other tests cover the chooser shown when
 * two pupils share a name and the age and guardian-consent dialogs shown when the login screen is
 * opened from the cover.
 */
package com.raltadex.velranex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.model.UserModel;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.login.ui.LoginActivity;
import com.raltadex.velranex.login.ui.LoginSelectAreaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A4: adding a further account on the login screen opened with extra add_acount, the refusals of an
 * account already added or a wrong password, the chooser of pupils who share a name, and the
 * child-protection questions on first launch.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAccountTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** The login screen in add mode, as a host screen starts it (extra add_acount = true), with the school chosen. */
    private LoginActivity openAddScreen() {
        // The add_acount extra switches the login screen into add mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("add_acount", true);
        final LoginActivity add = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // In add mode the login button reads "添加" and the name field starts empty.
        assertEquals("添加", ((TextView) add.findViewById(R.id.btn_login)).getText().toString());
        assertEquals(View.VISIBLE, add.findViewById(R.id.tv_spinner_schools).getVisibility());
        assertEquals("", ((EditText) add.findViewById(R.id.et_username)).getText().toString());

        // The school picker is told it serves the add screen through its isAdd extra.
        add.findViewById(R.id.tv_spinner_schools).performClick();
        Intent toSchools = shadowOf(add).getNextStartedActivity();
        assertEquals(LoginSelectAreaActivity.class.getName(), toSchools.getComponent().getClassName());
        assertTrue(toSchools.getBooleanExtra("isAdd", false));
        final LoginSelectAreaActivity schools = Robolectric.buildActivity(LoginSelectAreaActivity.class, toSchools).setup().get();
        ((EditText) schools.findViewById(R.id.select_area_name)).setText("实验小学");
        schools.findViewById(R.id.select_area_search).performClick();
        final ListView list = (ListView) schools.findViewById(R.id.select_area_list);
        SchoolBackend.await("the schools found", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getCount() > 0;
            }
        });
        // The row view comes from the adapter because the list is not laid out on screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(schools.isFinishing());
        // Robolectric does not pass results between hand-built screens, so the picker's result
        // code and intent are handed to the add screen here.
        shadowOf(add).receiveResult(toSchools, shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
        // The chosen school's full name now shows on the add screen.
        assertEquals("苏州市实验小学", ((TextView) add.findViewById(R.id.tv_already_schools)).getText().toString());
        return add;
    }

    /**
     * Parses the stored JSON list of accounts; a missing value makes Gson return null.
     */
    private static List<UserModel> accounts() {
        String json = AccentZSharedPreferences.getChangeLoginInfo(RuntimeEnvironment.getApplication());
        return new Gson().fromJson(json, new TypeToken<List<UserModel>>() {
        }.getType());
    }

    private static void awaitToast(final String text) {
        SchoolBackend.await("the message " + text, new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void aSignedInPupilAddsAnotherAccountOnceAndCannotAddItTwice() {
        LoginSteps.logIn(backend, "张小明", "123456");
        // The first login stores one account.
        assertEquals(1, accounts().size());

        final LoginActivity add = openAddScreen();
        // A null captcha is passed: the add screen is submitted without one.
        LoginSteps.submit(add, "lihua301", "123456", null);
        SchoolBackend.await("the added account", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return add.isFinishing();
            }
        });
        List<UserModel> accounts = accounts();
        assertEquals(2, accounts.size());
        // The new account is appended after the one signed in, with its school domain, class and
        // password.
        assertEquals("zhangxm", accounts.get(0).username);
        assertEquals("lihua301", accounts.get(1).username);
        assertEquals("sz", accounts.get(1).domain);
        assertEquals("三年级1班", accounts.get(1).className);
        assertEquals("123456", accounts.get(1).usePassword);
        // The active alias stays the first account: adding does not switch to the new one.
        assertEquals("zhangxm", AccentZSharedPreferences.getAlias(add));
        // The add screen only finishes; it starts no other screen.
        assertNull(shadowOf(add).getNextStartedActivity());
        // One login for signing in, one for the added account.
        assertEquals(2, backend.server().count("casUserLogin4Suzhou"));

        LoginActivity again = openAddScreen();
        LoginSteps.submit(again, "lihua301", "123456", null);
        // The duplicate is refused on the device by a dialog, before any server call.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals("这个账号你已经添加过了，不能重复添加", ((TextView) refused.findViewById(R.id.tv_content)).getText().toString());
        refused.findViewById(R.id.follow_sure).performClick();
        assertFalse(refused.isShowing());
        assertFalse(again.isFinishing());
        assertEquals(2, accounts().size());
        // The count staying at 2 proves no login request was sent for the duplicate.
        assertEquals(2, backend.server().count("casUserLogin4Suzhou"));
    }

    @Test
    public void missingNameAndWrongPasswordsAreRefusedWhenAdding() {
        LoginSteps.logIn(backend, "张小明", "123456");
        LoginActivity add = openAddScreen();

        // An empty name or password is refused on the device with the same message.
        LoginSteps.submit(add, "", "123456", null);
        assertEquals("请重新选择需要添加的账号信息", ShadowToast.getTextOfLatestToast());
        LoginSteps.submit(add, "wangfang", "", null);
        assertEquals("请重新选择需要添加的账号信息", ShadowToast.getTextOfLatestToast());

        // The account signed in now, with a password other than the one it signed in with: refused on the device.
        LoginSteps.submit(add, "张小明", "111111", null);
        // Checked against the stored password of the signed-in account, so only the first login
        // was counted.
        assertEquals("用户名和密码不匹配", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.server().count("casUserLogin4Suzhou"));

        // Another account with a wrong password: the server refuses it (with the same words).
        ShadowToast.reset();
        // A different account goes to the server, which refuses it; the count rises to 2.
        LoginSteps.submit(add, "wangfang", "123456", null);
        awaitToast("用户名和密码不匹配");
        assertEquals(2, backend.server().count("casUserLogin4Suzhou"));
        assertFalse(add.isFinishing());
        // A refused add stores nothing and keeps the screen open.
        assertEquals(1, accounts().size());
    }

    @Test
    public void aNameTwoPupilsShareAsksWhichAccountThenLogsThatOneIn() {
        final LoginActivity login = LoginSteps.open();
        // The normal login screen needs the captcha the backend issued for it.
        LoginSteps.submit(login, "李华", "123456", LoginSteps.captcha(backend, login));
        SchoolBackend.await("the choice of accounts", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.lv_login_samename) != null;
            }
        });
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView accounts = (ListView) chooser.findViewById(R.id.lv_login_samename);
        // Two pupils share the name, so the chooser lists both with username and class.
        assertEquals(2, accounts.getAdapter().getCount());
        View first = accounts.getAdapter().getView(0, null, accounts);
        View second = accounts.getAdapter().getView(1, null, accounts);
        assertEquals("lihua301", ((TextView) first.findViewById(R.id.tv_samename_username)).getText().toString());
        assertEquals("三年级1班", ((TextView) first.findViewById(R.id.tv_samename_classname)).getText().toString());
        assertEquals("lihua302", ((TextView) second.findViewById(R.id.tv_samename_username)).getText().toString());
        assertEquals("三年级2班", ((TextView) second.findViewById(R.id.tv_samename_classname)).getText().toString());

        chooser.findViewById(R.id.btn_login_samename_sure).performClick();
        // Confirming with no row picked shows a prompt and keeps the chooser open.
        assertEquals("请选择要登录的账号", ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.isShowing());

        // Clicking the second row's view selects that account before confirming.
        second.performClick();
        chooser.findViewById(R.id.btn_login_samename_sure).performClick();
        assertFalse(chooser.isShowing());
        Intent next = LoginSteps.awaitNext(login, "the home screen of the chosen account");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The home intent is marked by this extra value as coming from login.
        assertEquals("4login", next.getStringExtra("longin"));
        assertEquals("lihua302", AccentZSharedPreferences.getAlias(login));
        assertEquals("李华", AccentZSharedPreferences.getStuName(login));
        assertEquals("三年级2班", AccentZSharedPreferences.getStringValue(login, "user_className ", ""));
        // One login for the name and one for the chosen account.
        assertEquals(2, backend.server().count("casUserLogin4Suzhou"));
    }

    /**
     * Fails unless the latest dialog is showing.
     */
    private static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void aPupilUnder14NeedsTheGuardiansConsentOrTheAppCloses() {
        // Opening from the cover makes the login screen ask the age first.
        LoginActivity login = LoginSteps.openFromCover();
        Dialog age = latestDialog();
        assertEquals("儿童个人信息保护", text(age, R.id.title_tView));
        assertEquals("我未满14周岁", text(age, R.id.btn_top));
        assertEquals("我已满14周岁", text(age, R.id.btn_down));
        age.findViewById(R.id.btn_top).performClick();
        assertFalse(age.isShowing());

        Dialog consent = latestDialog();
        // The consent dialog is a new dialog, not the age dialog reused.
        assertNotSame(age, consent);
        assertTrue(text(consent, R.id.content_tView).startsWith("未满14周岁的儿童使用本应用前"));
        assertEquals("监护人已阅读并同意", text(consent, R.id.btn_top));
        // Refusing consent closes the login screen; the age stays stored while acceptance does
        // not.
        consent.findViewById(R.id.btn_down).performClick();
        assertTrue(login.isFinishing());
        assertTrue(AccentZSharedPreferences.isSelectAge(login));
        assertFalse(AccentZSharedPreferences.isAgreementAccept(login));

        // Next launch: the age is known, only the consent is asked again.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the age already known, the consent is the first dialog asked.
        Dialog askedAgain = latestDialog();
        assertEquals("监护人已阅读并同意", text(askedAgain, R.id.btn_top));
        askedAgain.findViewById(R.id.btn_top).performClick();
        assertFalse(askedAgain.isShowing());
        assertFalse(next.isFinishing());
        assertTrue(AccentZSharedPreferences.isAgreementAccept(next));

        // Once consented, the login screen asks nothing.
        List<Dialog> before = new ArrayList<Dialog>(ShadowDialog.getShownDialogs());
        // A further login screen after consent.
        Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Any dialog newly shown must lack the btn_top button of the age and consent dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(before.contains(d) || d.findViewById(R.id.btn_top) == null);
        }
    }
}
