// Stand-in for the Baidu Push SDK's PushConstants (not served by any registry): the login type and the broadcast actions and extras PushManager and PushMessageReceiver use.
package com.baidu.android.pushservice;

public final class PushConstants {

    public static final int LOGIN_TYPE_API_KEY = 0;

    /** Results of PushManager calls: extra "method" is METHOD_BIND or METHOD_UNBIND. */
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    /** A pass-through message: extras EXTRA_MESSAGE_STRING and EXTRA_CUSTOM_CONTENT. */
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    /** A tapped notification: extras EXTRA_TITLE, EXTRA_DESCRIPTION and EXTRA_CUSTOM_CONTENT. */
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_BIND = "method_bind";
    public static final String METHOD_UNBIND = "method_unbind";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_APP_ID = "appid";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_MESSAGE_STRING = "message_string";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";

    private PushConstants() {
    }
}
