/*
 * Static wrapper around a single shared AsyncHttpClient. request posts and get issues a GET with
 * the caller's params and handler. getDefaultParams starts a parameter set holding the stored
 * login token.
 */
package com.valtevia.wuliuseller.activity.Camel.service;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;

public class AsyncHttpUtil {
    private static AsyncHttpClient client;

    static {
        // At class initialisation the field is always still null, so this always creates the
        // client.
        if (client == null) {
            client = new AsyncHttpClient();
        }
        // These settings apply to the one shared client, so every call made through this class
        // uses the same timeouts and the limit of 10 connections.
        client.setTimeout(60);
        client.setConnectTimeout(60);
        client.setMaxConnections(10);
        client.setResponseTimeout(60);
    }

    private AsyncHttpUtil() {
    }

    public static RequestHandle request(Context ctx, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        return client.post(ctx, url, params, handler);
    }

    public static RequestHandle get(Context ctx, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        return client.get(ctx, url, params, handler);
    }

    /**
     * A new UserSharedPreference is read on every call. Callers add their own keys to the returned
     * params.
     */
    public static RequestParams getDefaultParams(Context context) {
        RequestParams params = new RequestParams();
        UserSharedPreference preference = new UserSharedPreference(context);
        params.put("token", preference.get().getToken());
        return params;
    }


}
