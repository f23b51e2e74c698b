package com.raltadex.accentz2.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;

import com.raltadex.FreshInstall;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A14: the daily study reminder. The application registers the receiver for the clock's minute
 * tick; the tick at the reminder time, inside the 8-22 h window (GMT+8), posts a notification
 * that opens the welcome screen, once a day.
 * <p>
 * The receiver's package is instrumented so that its clock is the device clock, which the test
 * sets (SystemClock.setCurrentTimeMillis, as the phone's clock would stand); the day comes from
 * the real date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.raltadex.accentz2.receiver")
public class StudyReminderTest {

    private Application app;
    private ShadowNotificationManager notifications;
    private TimeZone zone;

    @Before
    public void setUp() {
        FreshInstall.reset();
        // A pupil's phone in Suzhou (the receiver reads the reminder's hour in the phone's zone).
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // A phone always has a screen time-out (the receiver keeps the screen on for that long).
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 1000);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Today (GMT+8) at hour:minute, in ms. */
    private static long today(int hour, int minute) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The clock reaches this time and the system sends its minute tick. */
    private void tickAt(long time) {
        SystemClock.setCurrentTimeMillis(time);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theTickAtTheReminderTimePostsOneReminderADayThatOpensTheWelcomeScreen() {
        // The pupil's reminder is set for 19:00 today.
        AccentZSharedPreferences.setAlarmTime(app, today(19, 0));

        tickAt(today(7, 30));
        tickAt(today(18, 59));
        assertEquals(0, notifications.size());

        tickAt(today(19, 0));
        assertEquals(1, notifications.size());
        Notification reminder = notifications.getAllNotifications().get(0);
        assertEquals("易加口语提醒您", shadowOf(reminder).getContentTitle().toString());
        assertEquals(app.getString(R.string.remind_text), shadowOf(reminder).getContentText().toString());
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), opens.getComponent().getClassName());

        // Once a day: the next ticks post nothing more, and the reminder moves on to tomorrow 19:00.
        tickAt(today(19, 1));
        tickAt(today(21, 30));
        assertEquals(1, notifications.size());
        assertEquals(today(19, 0) + 24 * 60 * 60 * 1000L, AccentZSharedPreferences.getAlarmTime(app));
    }

    @Test
    public void noReminderWhenThePupilTurnedItOff() {
        AccentZSharedPreferences.setRemindStudy(app, false);
        tickAt(today(12, 0));
        assertEquals(0, notifications.size());
    }
}
