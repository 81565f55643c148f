/*
 * Holds one static AsyncHttpClient, configured once when the class loads, and exposes POST and GET
 * wrappers plus a default parameter set that carries the saved user's token.
 */
package com.valtevia.wuliuseller.Tools.ServiceTools;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;

/*****************************************************************************************************
 * 网络请求类
 *****************************************************************************************************/
public class AsyncHttpUtil {
	private static AsyncHttpClient client;

	private AsyncHttpUtil() {

	}

	static {
		// Runs once at class load, when client is always still null; 60 is passed to all three
		// timeout setters, and at most 10 connections are allowed.
		if (client == null) {
			client = new AsyncHttpClient();
		}
		client.setTimeout(60);
		client.setConnectTimeout(60);
		client.setMaxConnections(10);
		client.setResponseTimeout(60);
	}

	/*****************************************************************************************************
	 * 网络请求
	 *****************************************************************************************************/
	public static RequestHandle  request(Context ctx, String url, RequestParams params,
			AsyncHttpResponseHandler response) {
		// Despite the generic name, request always sends a POST.
		return client.post(ctx, url, params, response);
	}

	public static RequestHandle get(Context ctx, String url, RequestParams params,
			AsyncHttpResponseHandler response) {
		return client.get(ctx, url, params, response);
	}

	public static RequestParams getDefaultParams(Context context) {
		RequestParams requestParams = new RequestParams();
		// Every call reads the token from saved user data, so a saved user is expected to exist.
		requestParams.put("token", new UserSharedPreference(context).get().getToken());
		return requestParams;
	}

}
