/*
 * Checks the repeating reminder. Reaching home arms it once with a three-hour interval and sets
 * the preference flag. A fired alarm posts the countdown notification, which opens MainActivity. A
 * boot broadcast arms the reminder again even though the flag was already set.
 */
package com.fenretor.sg.seagame28.controllers.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenretor.sg.seagame28.AppTestBase;
import com.fenretor.sg.seagame28.MainActivity;
import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class ReminderTest extends AppTestBase {

    /**
     * The same preference key that SetAlarm writes after arming.
     */
    private static final String ARMED = "key save notification alarm";

    private final Context app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void homeArmsTheThreeHourlyReminderOnce() {
        assertFalse(SharePreferencesUtil.getBoolean(ARMED, false));
        startAtHome();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // 10800000 ms is 3 × 60 × 60 × 1000, which is three hours.
        assertEquals(10800000L, alarm.getIntervalMs());
        assertTrue(SharePreferencesUtil.getBoolean(ARMED, false));

        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        activity.findViewById(R.id.btnAbout).performClick();
        idle(1000);
        activity.onBackPressed();
        idle(1000);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void firedAlarmPostsTheCountdownNotification() throws Exception {
        startAtHome();
        // send fires the PendingIntent directly, delivering the broadcast to the receiver without
        // waiting out the interval.
        alarms().getNextScheduledAlarm().operation.send();
        idle(100);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("28th Sea Games", shadowOf(notification).getContentTitle().toString());
        assertEquals("Event already closed.", shadowOf(notification).getContentText().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void bootClearsTheFlagAndArmsTheReminderAgain() {
        SharePreferencesUtil.putBoolean(ARMED, true);
        // No activity is started here, so any scheduled alarm can come only from the receiver of
        // the boot broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        assertEquals(10800000L, alarms().getNextScheduledAlarm().getIntervalMs());
        assertTrue(SharePreferencesUtil.getBoolean(ARMED, false));
    }
}
