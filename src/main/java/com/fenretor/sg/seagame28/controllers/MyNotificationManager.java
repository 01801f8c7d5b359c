/*
 * Posts an app notification with the default notification sound and a one-second vibration that
 * opens MainActivity when tapped and then dismisses itself. The single instance comes from a lazy
 * holder class, and showNotify looks up the system NotificationManager on every call.
 */
package com.fenretor.sg.seagame28.controllers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.fenretor.sg.seagame28.MainActivity;
import com.fenretor.sg.seagame28.R;

public class MyNotificationManager {
	private static final String LOG_TAG = MyNotificationManager.class
			.getSimpleName();

	// No delay, then one second of vibration.
	private static final long[] VIBRATE = { 0, 1000 };
	private static final int ICON = R.drawable.icon_app;
	/**
	 * Used as both the PendingIntent request code and the notification id and never changed, so
	 * each showNotify call replaces the previous notification instead of adding another.
	 */
	private int requestId = 1020;

	private MyNotificationManager() {
	}

	public static MyNotificationManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * The JVM creates INSTANCE once, when getInstance first loads this class, so no locking is
	 * needed.
	 */
	private static class SingletonHolder {
		static public final MyNotificationManager INSTANCE = new MyNotificationManager();
	}

	public void showNotify(Context pContext, String msg) {
		// Build notification
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				pContext);
		builder.setSmallIcon(ICON);
		builder.setContentTitle("28th Sea Games");
		builder.setContentText(msg);
		builder.setAutoCancel(true);
		Uri notificationSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		builder.setSound(notificationSound);
		builder.setVibrate(VIBRATE);
		Intent notificationIntent = new Intent(pContext, MainActivity.class);
		// FLAG_CANCEL_CURRENT cancels an earlier PendingIntent with the same request code before
		// this one is created.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(pContext,
				this.requestId, notificationIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		builder.setContentIntent(resultPendingIntent);
		Notification noti = builder.build();
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		NotificationManager nm = this.getNotificationService(pContext);
		nm.notify(this.requestId, noti);
	}

	private NotificationManager getNotificationService(Context pContext) {
		return (NotificationManager) pContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
