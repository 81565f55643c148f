/*
 * Sends JSON POST requests to the app server through the shared Volley queue. Both public methods
 * delegate to one builder that resolves the full URL, attaches the business parameters under
 * "params" and, when asked, the stored login token under "token", logs the URL and parameters, and
 * queues the request with the given context.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;

public class RequestUtils {
    private static void baseRequest(Context context, String param, boolean hasToken, int method, String requestUrl, Response.ErrorListener errorListener, Response.Listener<JSONObject> responseListener) {
        MyJsonRequest jsonRequest = new MyJsonRequest(method,
                UrlContants.buildUrl(requestUrl),
                errorListener,
                responseListener);

        jsonRequest.putParam("params",param);
        // The token is read from stored preferences on every call, so the most recent login is
        // used.
        if(hasToken) {
            jsonRequest.putParam("token",new UserSharedPreference(context).get().getToken());
        }
        Log.e("requestUrl",requestUrl);
        // 只记录业务参数，不输出token
        Log.e("requestParams",String.valueOf(param));
        // All parameters must be set before this call, because the request is handed to the queue
        // here.
        VolleyManager.addRequest(jsonRequest, context);
    }

    public static void postWithTokenRequest(Context context, String param, String requestUrl, Response.ErrorListener errorListener, Response.Listener<JSONObject> responseListener) {
        baseRequest(context,param,true,Request.Method.POST,requestUrl,errorListener,responseListener);
    }

    public static void postWithoutTokenRequest(Context context, String param, String requestUrl, Response.ErrorListener errorListener, Response.Listener<JSONObject> responseListener) {
        baseRequest(context,param,false,Request.Method.POST,requestUrl,errorListener,responseListener);
    }
}
