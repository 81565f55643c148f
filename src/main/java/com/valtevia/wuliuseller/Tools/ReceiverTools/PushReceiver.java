/*
 * Handles Baidu push callbacks. On bind it reports the channel id with the stored user id to the
 * server. On a pass-through message it rebroadcasts the raw text, parses the JSON msgCode, stores
 * the description in the local notification table and posts a system notification that opens
 * MainActivity. Notification clicks are rebroadcast on the same action, and arrivals are
 * rebroadcast only while the app's process is not in the background. The tag and unbind callbacks
 * do nothing.
 */
package com.valtevia.wuliuseller.Tools.ReceiverTools;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelRingActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.MemberCenterModules.IdentifyModules.MoreAuthActivity;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.DatabaseTools.NotifiCationDao;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.SettingSharedPreference;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.SharedModel.SettingModel;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.PushHelper;

import java.util.List;

/**
 * 百度推送的receiver
 * 
 */
public class PushReceiver extends PushMessageReceiver {
	/**
	 * One action string is used for all three rebroadcasts; message events carry only a message
	 * extra, while click and arrival events also carry a title.
	 */
	public static final String ON_NOTIFICATION_CLICEKD = "CLICKED_NOTIFICATION";

	/** 调用PushManager.startWork后返回的信息 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
					   String userId, String channelId, String requestId) {

		Log.i("onBind", "errorCode:" + errorCode + "===appid:" + appid
				+ "===userId:" + userId + "===channelId:" + channelId
				+ "===requestId:" + requestId);

		UserSharedPreference usp = new UserSharedPreference(context);
		// Binding to the server is skipped when no user is saved or the saved user has no member
		// id; the request itself sends getUserId, not the member id.
		if (usp.get() == null || usp.get().getMemberId() == null) {
			Log.i(TAG, "getMemberid error");
		} else {
			Log.i(TAG, "onBind" + channelId + "memberid"
					+ usp.get().getMemberId());
			PushHelper.bindPushPort(context,
					String.valueOf(usp.get().getUserId()), channelId);
		}
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {

	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags,
						  List<String> failTags, String requestId) {

	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags,
						  List<String> failTags, String requestId) {

	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
						   String requestId) {

	}

	/** 接收透传消息 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		Log.i("onMessagesssd", message);
		// 发出自定义广播跟新处理信息
		Intent it = new Intent(ON_NOTIFICATION_CLICEKD);
		it.putExtra("message", message);
		context.sendBroadcast(it);
		SettingSharedPreference settingSharedPreference = new SettingSharedPreference(context);
		SettingModel settingModel = settingSharedPreference.get();
		int msgCode = JSONObject.parseObject(message).getIntValue("msgCode");
		//2001和2002类型的通知只在设置中开启时显示
		if((msgCode != 2001 && msgCode != 2002) || settingModel.isCamelNotify() ){
			Notification notification = buildNotification(context, message, customContentString);
			showNotifiCation(context, notification);
		}
	}

	/** 接受通知点击的函数 */
	@Override
	public void onNotificationClicked(Context context, String title, String message,
										 String customContentString) {
		Log.e("notificationClicked", title + message);
		// 在此自定义打开通知的行为

			Intent it = new Intent(ON_NOTIFICATION_CLICEKD);
			it.putExtra("title", title);
			it.putExtra("message", message);
			context.sendBroadcast(it);

	}

	/** 接受通知到达的函数 */
	@Override
	public void onNotificationArrived(Context context, String title, String message,
									  String customContentString) {
		Log.e("notificationArrived", title + message);
		// 在此自定义通知到达时的行为
		// 发出自定义广播跟新处理信息
		if (!isBackground(context)) {
			Intent it = new Intent(
					ON_NOTIFICATION_CLICEKD);
			it.putExtra("title", title);
			it.putExtra("message", message);
			context.sendBroadcast(it);
		}

	}
	
	/**
	 * 解析消息、存储并构建通知
	 * @return
	 */
	private Notification buildNotification(Context context, String message, String customContentString) {

		JSONObject jsonObject = JSONObject.parseObject(message);
		int msgCode = jsonObject.getIntValue("msgCode");
		// Saving happens before the notification is built, so every displayed notification also
		// has a stored row holding its description and msgCode.
		saveNotification(context, msgCode, jsonObject);
		// 打开的Intent
		Context applicationContext = context.getApplicationContext();
		Intent intent = new Intent(applicationContext, MainActivity.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity instance to the front instead
		// of stacking a new one; the intent carries no msgCode, so a tap always lands on
		// MainActivity.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// 内容
		String content = jsonObject.getString("description");
		// 标题
		String title = jsonObject.getString("title");

		PendingIntent pendingIntent = buildPendingIntent(context, intent);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentText(content);
		builder.setContentTitle(title);
		builder.setLargeIcon(BitmapFactory.decodeResource(
				context.getResources(), R.mipmap.ic_launcher));
		builder.setSmallIcon(R.mipmap.ic_launcher);
		builder.setShowWhen(true);
		builder.setContentIntent(pendingIntent);
		builder.setTicker(content);
		builder.setAutoCancel(true);
		builder.setDefaults(Notification.DEFAULT_ALL);
		// Devices at KitKat or newer use build(); older ones use the deprecated getNotification().
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? builder.build() : builder.getNotification();
	}

	private PendingIntent buildPendingIntent(Context context, Intent intent) {
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
		// PendingIntent whose extras are replaced by the latest intent.
		return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Maps a msgCode to a target activity, adding NEW_TASK and a msgCode extra: 1002 opens
	 * MoreAuthActivity, 2001 CamelRingActivity and 4002 GoodsActivity, while 1001, 2002, 3001 and
	 * 3002 open MainActivity; any other code returns an intent with no component.
	 */
	private Intent handlerExtraMessage(Context context, int msgCode){
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		switch (msgCode){
			case 1002:
                intent.setClass(context, MoreAuthActivity.class);
                break;
            case 1001:
            case 2002:
            case 3001:
				intent.setClass(context, MainActivity.class);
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
	 * 对通知信息进行存储
	 * @param context
	 * @param msgCode
	 * @param jsonObject
	 */
	private void saveNotification(Context context, int msgCode, JSONObject jsonObject) {
		NotifiCationDao dao = new NotifiCationDao(context);
		NotifiCationDao.NotificationModel dm = new NotifiCationDao.NotificationModel();
		dm.message = jsonObject.getString("description");
		// The type column holds msgCode as text, so 2001 becomes "2001".
		dm.type = String.valueOf(msgCode);
		dao.insert(dm);
	}

	/**
	 * 显示通知
	 * @param context
	 * @param notification 通知构建的必备数据
	 */
	private void showNotifiCation(Context context, Notification notification) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 0 is used for every push, so each new notification replaces the previous one in the
		// shade instead of adding another.
		NotificationUtil.show(notificationManager, notification,0);
	}
	
	/**
	 * Returns true only when the process named after the package is found and has
	 * IMPORTANCE_BACKGROUND; a foreground or visible process, or no matching process, gives false.
	 */
	public static boolean isBackground(Context activity) {
		ActivityManager activityManager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		boolean result = false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(activity.getPackageName())) {
				if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					Log.i("前台", appProcess.processName);
					result = false;
				} else {
					Log.i("后台", appProcess.processName);
					result = true;
				}
				// Stops at the first process whose name equals the package name, so no later
				// entries are checked.
				break;
			}
		}
		return result;
	}


}
