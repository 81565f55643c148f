/*
 * Starts Baidu push for the app and reports the device's push user id to the server so that pushes
 * can reach a member. bindPushPort builds a JSON request carrying the stored login token and the
 * member and push ids, and queues it only when the Volley queue has been set up.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.android.pushservice.PushManager;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.JsonBaseRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;

public class PushHelper {

    private static final String TAG = PushHelper.class.getSimpleName();

    private static final String API_KEY = "BAIDU_PUSH_API_KEY_PLACEHOLDER";


    public static void startPush(Context context) {
        PushManager.startWork(context.getApplicationContext(),
                0,
                API_KEY);
    }

    /*
    * 向服务端绑定当前用户的 baidu_push_user_id 及 baidu_push_device_type
    * */
    public static void bindPushPort(Context context, final String memberId, final String pushId) {
        Log.i(TAG, "bind push:" + pushId);

        // Network errors are ignored; the response handler only logs whether the server's result
        // flag is true, along with its message on failure.
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(UrlContants.buildUrl(UrlContants.bindPush), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {

                    if (jsonObject.getBooleanValue("result")) {
                        Log.i(TAG, "绑定成功");
                    } else {
                        Log.e(TAG, "绑定失败" + jsonObject.getString("message") );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Assumes a stored user, since the value from get() is dereferenced directly to read the
        // token.
        UserSharedPreference usp = new UserSharedPreference(context);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("memberId", memberId);
        // The device type string is sent exactly as written here.
        jsonObject.put("baidu_push_device_type", "andriod");
        jsonObject.put("baidu_push_user_id", pushId);
        request.putParam("token",usp.get().getToken());
        request.putParam("params", jsonObject.toString());

        // If the queue was never initialised, the request is dropped without notice.
        if (VolleyManager.havaInit()) {
            VolleyManager.addRequest(request, null);
        }
    }


}
