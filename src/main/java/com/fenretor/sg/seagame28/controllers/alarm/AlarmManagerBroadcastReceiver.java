/*
 * Shows a countdown notification each time its alarm fires. SetAlarm registers a repeating wake-up
 * alarm whose broadcast comes back to this receiver, and it records under "key save notification
 * alarm" in preferences that the alarm is set. onReceive builds the text with getCountdownText and
 * hands it to MyNotificationManager.
 */
package com.fenretor.sg.seagame28.controllers.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.controllers.MyNotificationManager;
import com.fenretor.sg.seagame28.utils.SharePreferencesUtil;
import com.fenretor.sg.seagame28.utils.TimerDateCalculator;

import java.text.ParseException;

/**
 * The repeating reminder: each time the alarm fires, a notification tells how far off the Games
 * are.
 */
public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Override
    public void onReceive(Context context, Intent intent) {
        MyNotificationManager.getInstance().showNotify(context, getCountdownText(context));
    }

    /**
     * Fires this receiver every intervalMillis from one interval on, and records that the alarm
     * is set.
     */
    public void SetAlarm(Context context, long intervalMillis) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        // Request code 0 and no flags give an equal PendingIntent on every call, so setRepeating
        // with it replaces an earlier alarm for this receiver rather than adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMillis,
                intervalMillis, pi);
        SharePreferencesUtil.putBoolean("key save notification alarm", true);
    }

    private String getCountdownText(Context context) {
        try {
            long toStart = TimerDateCalculator.getToDate("5.6.2015, 20:15");
            // The first positive gap wins: days to go before the start, then days to the end.
            // Integer division drops partial days, so 36 hours left gives 1.
            if (toStart > 0) {
                return toStart / DAY + " " + context.getString(R.string.str_days_to_go);
            }
            long toEnd = TimerDateCalculator.getToDate("16.6.2015, 20:00");
            if (toEnd > 0) {
                return toEnd / DAY + " " + context.getString(R.string.str_days_to_end);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "Event already closed.";
    }
}
