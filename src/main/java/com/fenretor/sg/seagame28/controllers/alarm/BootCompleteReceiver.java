/*
 * On each boot broadcast, it clears the saved notification-alarm flag and schedules the alarm
 * again through AlarmManagerBroadcastReceiver.
 */
package com.fenretor.sg.seagame28.controllers.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenretor.sg.seagame28.utils.SharePreferencesUtil;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharePreferencesUtil.putBoolean("key save notification alarm", false);
        //fire notify while phone just turn on
        AlarmManagerBroadcastReceiver inst = new AlarmManagerBroadcastReceiver();
        // The interval passed is 10800000 ms, which is three hours.
        inst.SetAlarm(context, 10800000L);
    }
}
