/*
 * Starts Baidu push and registers the device's push channel with the app's server. startPush
 * should run first. bindPushPort then sends the member id and channel id, together with the stored
 * user token, as a Volley request. The server reply is only logged, and errors from the request
 * are ignored.
 */
package com.valtevia.wuliuseller.Utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.android.pushservice.PushManager;
import com.valtevia.wuliuseller.NetService.Request.JsonBaseRequest;
import com.valtevia.wuliuseller.NetService.UrlContants;
import com.valtevia.wuliuseller.NetService.VolleyManager;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;

public class PushHelper {

    private static final String TAG = PushHelper.class.getSimpleName();

    private static final String API_KEY = "YOUR_BAIDU_PUSH_API_KEY";

    public static void startPush(Context context) {
        // Uses the application context so the push service does not hold on to the caller's
        // context.
        PushManager.startWork(context.getApplicationContext(),
                0,
                API_KEY);
    }

    /**
     * Builds the request with the error listener first and the success listener second, then adds
     * the form parameters before queuing.
     */
    public static void bindPushPort(Context context,String memberId,String channelId) {
        Log.i(TAG,"bind push:"+channelId);
        JsonBaseRequest<JSONObject> pushRequest = new JsonBaseRequest<JSONObject>(UrlContants.buildUrl(UrlContants.bindPush), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The server reply carries a boolean "result" and, on failure, a "message" that is
                // logged.
                Boolean result = jsonObject.getBoolean("result");
                if(result){
                    Log.i(TAG,"绑定成功");
                }else {
                    Log.e(TAG,"绑定失败"+jsonObject.getString("message"));
                }
            }
        });
        UserSharedPreference userSharedPreference = new UserSharedPreference(context);
        JSONObject params = new JSONObject();
        params.put("memberId",memberId);
        params.put("baidu_push_device_type","andriod");
        params.put("baidu_push_user_id",channelId);
        // The token comes from the stored user record, and the push fields travel as one JSON
        // string under "params".
        pushRequest.putParam("token", userSharedPreference.get().getToken());
        pushRequest.putParam("params", params.toString());
        // If VolleyManager is not initialized, the request is dropped without any retry.
        if(VolleyManager.havaInit()){
            VolleyManager.addRequest(pushRequest,null);
        }
    }
}
