/*
 * Static helpers that post or remove notifications through the system NotificationManager, keyed
 * by an integer id, so a later show with the same msgCode replaces the earlier one and cancel
 * removes it.
 */
package com.valtevia.wuliuseller.Tools.ReceiverTools;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtil {

	/**
	 * 显示通知
	 */
	public static void show(Context context, Notification notify, int msgCode) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(msgCode, notify);
	}

	/**
	 * 取消某类型的通知
	 * 
	 * @param context
	 * @param msgCode
	 */
	public static void cancel(Context context, int msgCode) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(msgCode);
	}

	/**
	 * 显示通知
	 */
	public static void show(NotificationManager manager,
			Notification notify, int msgCode) {
		// Variant for callers that already hold a manager, so no further system service lookup is
		// made.
		manager.notify(msgCode, notify);
	}
}
