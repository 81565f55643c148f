/*
 * Static helpers that post a Notification under an id, or cancel it by id. Posting again with the
 * same id replaces the earlier notification. One overload takes a NotificationManager the caller
 * has already fetched.
 */
package com.valtevia.wuliuseller.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * 1 NotificationManager manager 调用 notify 方法将 Notification 对象作为参数传入
 * 使用 cancel 方法取消通知
 */
public class NotificationUtil {
    public static void show(Context context, Notification notify, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notify);
    }

    public static void cancel(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }
    /**
     * Skips the system-service lookup; PushReceiver uses this form after fetching the manager
     * itself.
     */
    public static void show(NotificationManager manager, Notification notify, int id) {
        manager.notify(id, notify);
    }
}
