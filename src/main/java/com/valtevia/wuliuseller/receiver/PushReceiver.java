/*
 * Handles push-service callbacks. On bind it registers the device's channel with the app's own
 * backend for the stored user. On a pass-through message it parses the JSON, checks a user setting
 * for msgCodes 2001 and 2002, saves the description to the local database, and posts a
 * notification. Tapping the notification opens an activity chosen by msgCode. The tag, unbind,
 * notification-click and notification-arrived callbacks do nothing.
 */
package com.valtevia.wuliuseller.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.valtevia.wuliuseller.Db.NotifiCationDao;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.SettingSharedPreference;
import com.valtevia.wuliuseller.SharedPreferenceHelper.SharedModel.SettingModel;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Utils.PushHelper;
import com.valtevia.wuliuseller.activity.Camel.CamelRingActivity;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.activity.goods.GoodsActivity;
import com.valtevia.wuliuseller.activity.more.MoreAuthActivity;

import java.util.List;

/**
 * 推送回调
 */
public class PushReceiver extends PushMessageReceiver {

    /**
     * The channelId received here is what the backend needs to target this device.
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        Log.i("onBind", "errorCode:" + errorCode + "===appid:" + appid
                + "===userId:" + userId + "===channelId:" + channelId + "===requestId:" + requestId);
        //如果手机有登陆，就更新channelid
        UserSharedPreference userSharedPreference = new UserSharedPreference(context);


        //我们自己后台的绑定请求
        if (userSharedPreference.get() != null && userSharedPreference.get().getMemberId() != null) {
            Log.i(TAG, "onBind" + channelId + "memberid" + userSharedPreference.get().getMemberId());
            // Sends userId, not memberId, as the key for the binding request.
            PushHelper.bindPushPort(context, String.valueOf(userSharedPreference.get().getUserId()), channelId);
        } else {
            Log.i(TAG, "getMemberid error");
        }
    }

    @Override
    public void onUnbind(Context context, int i, String s) {

    }

    @Override
    public void onSetTags(Context context, int i, List<String> list, List<String> list1, String s) {

    }

    @Override
    public void onDelTags(Context context, int i, List<String> list, List<String> list1, String s) {

    }

    @Override
    public void onListTags(Context context, int i, List<String> list, String s) {

    }

    //用于接收透传消息。
    @Override
    public void onMessage(Context context, String message, String customContentString) {

        Log.i(TAG, message);
        //传过来的消息是个JSON 字符串
        //        {\"title\":\"消息标题\",\"description\":\"消息描述\",\"msgCode\":\"消息码\"}
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference(context);
        SettingModel settingModel = settingSharedPreference.get();
        // The message must be a JSON object. If msgCode is missing, getIntValue returns 0, which
        // is not in the filtered set, so the message goes on to be shown.
        int msgCode = JSONObject.parseObject(message).getIntValue("msgCode");
        // Codes 2001 and 2002 are dropped before anything is saved or shown when the camel
        // notification setting is off; every other code is always processed.
        if ((msgCode == 2001 || msgCode == 2002) && !settingModel.isCamelNotify()) {
            return;
        }
        Notification notification = buildNotification(context, message, customContentString);
        showNotifiCation(context, notification);
    }

    @Override
    public void onNotificationClicked(Context context, String s, String s1, String s2) {

    }

    @Override
    public void onNotificationArrived(Context context, String s, String s1, String s2) {

    }

    /**
     * 构建通知栏通知
     */
    private Notification buildNotification(Context context, String message, String customContentString) {
        // The message is parsed again here, so buildNotification also works when called on its
        // own.
        JSONObject jsonObject = JSONObject.parseObject(message);
        int msgCode = jsonObject.getIntValue("msgCode");
        // Saving happens while the notification is being built, so every message that passes the
        // filter in onMessage is stored, even before it is displayed.
        saveNotification(context, msgCode, jsonObject);
        Intent intent = handlerExtraMessage(context, msgCode);
        // handlerExtraMessage has already added msgCode, so this write just sets the same value
        // again.
        intent.putExtra("msgCode", msgCode);
        String content = jsonObject.getString("description");
        String title = jsonObject.getString("title");
        // The PendingIntent wraps the intent chosen by msgCode, so tapping the notification opens
        // that activity.
        PendingIntent pendingIntent = buildPendingIntent(context, intent);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentText(content);
        builder.setContentTitle(title);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setShowWhen(true);
        builder.setContentIntent(pendingIntent);
        builder.setTicker(content);
        // setAutoCancel removes the notification once it is tapped, and DEFAULT_ALL applies the
        // system's default sound, vibration and lights.
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        return notification;
    }

    private PendingIntent buildPendingIntent(Context context, Intent intent) {
        // With request code 0 and FLAG_UPDATE_CURRENT, intents that match by component share one
        // PendingIntent and each new one overwrites its extras. For example, a 1001 message
        // followed by a 3002 message both target MainActivity, so tapping either delivers msgCode
        // 3002.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Maps a msgCode to the activity it opens: 1001, 2002, 3001 and 3002 open MainActivity; 1002
     * opens MoreAuthActivity; 2001 opens CamelRingActivity; 4002 opens GoodsActivity. Any other
     * code gets an intent with no class set.
     */
    private Intent handlerExtraMessage(Context context, int msgCode) {

        Intent intent = new Intent();
        // NEW_TASK is required because the PendingIntent starts the activity from outside any
        // existing activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (msgCode) {
            case 1001:
            case 2002:
            case 3001:
                intent.setClass(context, MainActivity.class);
                break;
            case 1002:
                intent.setClass(context, MoreAuthActivity.class);
                break;
            case 2001:
                intent.setClass(context, CamelRingActivity.class);
                break;
            case 3002:
                intent.setClass(context, MainActivity.class);
                break;
            case 4002:
                intent.setClass(context, GoodsActivity.class);
                break;
            default:
                break;
        }

        Log.i(TAG, "msgCode:" + msgCode);

        intent.putExtra("msgCode", msgCode);
        return intent;
    }

    /**
     * 保存通知到数据库
     */
    private void saveNotification(Context context, int msgCode, JSONObject jsonObject) {

        // Stores only the description and the msgCode as text. The title is not saved.
        NotifiCationDao notifiCationDao = new NotifiCationDao(context);
        NotifiCationDao.NotificationModel notificationModel = new NotifiCationDao.NotificationModel();
        notificationModel.message = jsonObject.getString("description");
        notificationModel.type = String.valueOf(msgCode);
        notifiCationDao.insert(notificationModel);
    }

    private void showNotifiCation(Context context, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is used for every push, so each new message replaces the one already in the
        // notification bar rather than adding another.
        NotificationUtil.show(manager, notification, 0);
    }

}
