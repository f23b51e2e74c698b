/*
 * Posts a once-a-day study reminder from minute ticks. On each ACTION_TIME_TICK it reads the last
 * reminder time and the alarm time from shared preferences. It posts only when reminders are
 * enabled, SimpleDateUtil reports a one-day difference, the alarm time has passed and the clock is
 * between 8:00 and 22:00 in GMT+8. startNM posts the notification and sets notified, and only then
 * are the new last-reminder time and the next alarm time stored, so a failed post is retried on
 * the next tick. Any other broadcast just flips flag.
 */
package com.raltadex.accentz2.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;

import com.raltadex.accentz2.task.OKTask;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.SimpleDateUtil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.WelcomeActivity;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeTickReceiver extends BroadcastReceiver {

    /**
     * Both times are reloaded from preferences on every tick, so these fields only hold the latest
     * reading.
     */
    private long lastOpenAppTime=0;
    private long alarmTime=0;
    private NotificationManager nManager;
    private PowerManager.WakeLock mWakeLock;
    private boolean flag;
    /**
     * Set by startNM and read right after it to decide whether to reschedule.
     */
    private boolean notified;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
            lastOpenAppTime = AccentZSharedPreferences.getOpenAppTime(context);
            alarmTime = AccentZSharedPreferences.getAlarmTime(context);
            long currentTime = System.currentTimeMillis();
            boolean isOneDay = SimpleDateUtil.isDifferOneDay(lastOpenAppTime, currentTime);
            // Example: with the alarm at 20:00 and a tick at 20:01 a day after the last reminder,
            // all four conditions hold and the reminder is posted.
            if(AccentZSharedPreferences.isRemindStudy(context) && isOneDay && currentTime >= alarmTime && isSelectionTime()){
                startNM(context,R.drawable.ic_launcher,R.string.remind_text);
                // Without a posted notification, nothing is stored, and the same conditions are
                // checked again on the next tick.
                if (!notified) return;
                //存入上次提醒的时间
                AccentZSharedPreferences.setOpenAppTime(context,currentTime);
                //将闹钟时间往后推一天
                Calendar alarmC = Calendar.getInstance();
                alarmC.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                alarmC.setTimeInMillis(alarmTime);
                // Only the hour of the old alarm is kept, read in GMT+8.
                int hour = alarmC.get(Calendar.HOUR_OF_DAY);

                // The next alarm is today's date at that hour with minutes, seconds and
                // milliseconds zeroed, plus one day. Example: a reminder at 20:01 on day D with a
                // 20:00 alarm gives day D+1 at 20:00.
                Calendar c = Calendar.getInstance();
                c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                c.setTimeInMillis(System.currentTimeMillis());
                c.set(Calendar.MINUTE,0);
                c.set(Calendar.HOUR_OF_DAY,hour); //设置小时
                c.set(Calendar.SECOND,0);
                c.set(Calendar.MILLISECOND,0);
                c.add(Calendar.DATE,1);//加一天
                //存入提醒的下次提醒的时间
                AccentZSharedPreferences.setAlarmTime(context,c.getTimeInMillis());
            }
        } else {
            // Any broadcast other than a time tick only flips this flag.
            if (flag) {
                flag = false;
            } else {
                flag = true;
            }
        }
    }

    /** 判断当前系统时间是否在提醒时间段内  8点 到 22点*/
    private boolean isSelectionTime(){
        boolean isSelectTime = false;
        long currentTimeMillis = System.currentTimeMillis();
        Calendar startC = Calendar.getInstance();
        startC.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // The start is 8:00:00.000 and inclusive; for the end only the hour is replaced, the current
        // minute and second stay, and that bound is exclusive.
        startC.set(Calendar.HOUR_OF_DAY,8);
        startC.set(Calendar.MINUTE,0);
        startC.set(Calendar.SECOND,0);
        startC.set(Calendar.MILLISECOND,0);

        Calendar overC = Calendar.getInstance();
        overC.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        overC.set(Calendar.HOUR_OF_DAY,22);

        // Example: at 7:59 the 8:00 start is still ahead, so the result is false; at 15:00 both
        // bounds hold, so it is true.
        if(startC.getTimeInMillis()<=currentTimeMillis && currentTimeMillis < overC.getTimeInMillis()){
            isSelectTime = true;
        }
        return isSelectTime;
    }

    /**
     * 发送通知，并唤醒手机，震动1秒
     * @param iconId
     * @param textId
     */
    private void startNM(Context context,int iconId,int textId){
        nManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        CharSequence text = context.getText(textId);
        // Cleared before the try block, so an exception before notify leaves it false and the
        // caller skips rescheduling.
        notified = false;

        try {
            Intent intent = new Intent(context, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 and flags 0; tapping the notification opens WelcomeActivity as
            // single-top.
            PendingIntent pendingIntent=PendingIntent.getActivity(context,0,intent,0);
                Notification notification = new Notification.Builder(context)
                        .setContentTitle("易加口语提醒您")
                        .setContentText(text)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setWhen(System.currentTimeMillis())
                        .build();
                // DEFAULT_ALL adds the default sound, vibration and lights, and auto-cancel
                // removes the notification when tapped.
                notification.defaults = Notification.DEFAULT_ALL;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // The text resource id serves as the notification id, so a new reminder replaces the
            // earlier one instead of stacking.
            nManager.notify(textId, notification);
            notified = true;

            // Without a stored timeout this throws; the notification has already been posted above.
            long screenOffTime = Settings.System.getInt(context.getContentResolver(),Settings.System.SCREEN_OFF_TIMEOUT);
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            //唤醒屏幕，打开光亮灯
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP,OKTask.class.getSimpleName());

            Vibrator vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
            //震动 1 秒
            vibrator.vibrate(1*1000);
            // The wake lock is acquired after the vibration starts and is released on a background
            // thread once the screen-off timeout, in ms, has passed.
            mWakeLock.acquire();
            sleepFiveSec(screenOffTime);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /** 等待指定时间后释放唤醒锁 */
    private void sleepFiveSec(final long time){
        // The wait equals the given time rather than five seconds, e.g. a 30000 ms screen timeout
        // holds the lock for 30 s.
        new Thread(){
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                    // isHeld guards against releasing a lock that is not held.
                    if (mWakeLock != null && mWakeLock.isHeld())
                        mWakeLock.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
