/*
 * Entry point for server calls. It builds POST requests with "token" and "params" form fields and
 * queues them through VolleyManager under one tag per instance; stopAll hands that tag back to
 * VolleyManager. Two families exist. The listener-based methods turn a method name into a URL via
 * UrlContants.buildUrl and parse replies with the inner JsonBaseRequestClass. The servicePost
 * methods take a full URL, use JsonBaseRequest, and turn the reply's result and code fields into
 * RequestMessageUtils callbacks.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools.requestsrevice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.JsonBaseRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.PostRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;

import java.io.UnsupportedEncodingException;

public class RequestService {

    public static final String TAG = RequestService.class.getSimpleName();
    /**
     * Created once per instance and passed with every request this instance queues, so stopAll can
     * cancel them as a group.
     */
    private Object RequestTag;

    public RequestService() {
        this.RequestTag = new Object();
    }

    /**
     * 请求服务器方法
     */
    public void requestServiceMethod(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String json, String token, String method) {

        JsonBaseRequestClass request;
        // The method argument is a name that UrlContants.buildUrl turns into a URL, not an HTTP
        // verb; the request is always POST.
        request = new JsonBaseRequestClass<>(UrlContants.buildUrl(method),
                errorListener, listener);
        // Both fields are always put, even when token or json is null, unlike in servicePostToken.
        request.putParam("token", token);
        request.putParam("params", json);
        VolleyManager.addRequest(request, RequestTag);
    }

    /**
     * 请求服务器jsonObject
     */
    public void getJsonMethod(Response.Listener<JSONObject> responseListener,
                              Response.ErrorListener errorListener,
                              String json, String token, String url) {

        // The url argument goes where a method name is expected, so it is also passed through
        // buildUrl.
        requestServiceMethod(responseListener, errorListener, json, token, url);
    }

    /**
     * stop请求
     */
    public void stopAll() {
        VolleyManager.cancelRequest(RequestTag);
    }

    /**
     * 请求服务器jsonObject
     */
    public void getJsonMethod1(Response.Listener<JSONObject> responseListener,
                               Response.ErrorListener errorListener,
                               String json, Context context, String url) {

        // The token comes from the user saved in shared preferences rather than from the caller.
        UserSharedPreference mUserSharedPreference = new UserSharedPreference(context);
        User mUser = mUserSharedPreference.get();
        String token = mUser.getToken();
        requestServiceMethod(responseListener, errorListener, json, token, url);
    }

    /**
     * 请求服务器JSON
     */
    public void servicePostMethod(String msgUrl, final RequestMessageUtils requestMessage, String json, String token) {

        servicePostToken(msgUrl, requestMessage, json, token);
    }

    public void servicePostNotToken(String msgUrl, final RequestMessageUtils requestMessage, String json) {

        // A null token means no token field is sent.
        servicePostToken(msgUrl, requestMessage, json, null);
    }

    public void servicePostToken(final String msgUrl, final RequestMessageUtils requestMessage, String json, String token) {

        // msgUrl is used as given, without buildUrl.
        JsonBaseRequest jsonPostRequest = new JsonBaseRequest<>(msgUrl,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        Log.e("volleyError", volleyError.toString());
                        // Every Volley error, including timeouts and HTTP error statuses, is
                        // reported with the same no-network message and status "00-500".
                        requestMessage.requestFailure("未连接到网络，请查看网络是否连接！", "00-500");
                    }
                },
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        // Success only when result reads as "true"; a boolean true also matches
                        // because getString renders it as "true".
                        if ("true".equals(json.getString("result"))) {
                            requestMessage.requestSuccess(json);
                        } else if ("300".equals(json.getString("code"))) {
                            Log.e("300失效", "" + msgUrl);
                            requestMessage.requestFailure(json.getString("message"), json.getString("code"));
                        } else {
                            requestMessage.requestFailure(json.getString("message"), json.getString("code"));

                        }
                    }
                });
        // A null token or null json leaves that field out of the form body.
        if (token != null)
            jsonPostRequest.putParam("token", token);
        if (json != null)
            jsonPostRequest.putParam("params", json);
        VolleyManager.addRequest(jsonPostRequest, RequestTag);
    }

    /**
     * json请求封装
     */
    class JsonBaseRequestClass<JSONObject> extends PostRequest<JSONObject> {

        /**
         * Not null-checked before use in deliverResponse, so callers must pass one.
         */
        private final Response.Listener<JSONObject> mListener;

        public JsonBaseRequestClass(String url, Response.ErrorListener listener, Response.Listener<JSONObject> mListener) {
            super(Method.POST, url, listener);
            this.mListener = mListener;
        }

        /**
         * Parses like JsonBaseRequest: the body is decoded with the header charset or the default
         * charset, empty text becomes an error, and anything else is parsed as one object. The
         * type parameter named JSONObject shadows the fastjson import.
         */
        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
            String json = null;
            try {
                json = new String(networkResponse.data,
                        HttpHeaderParser.parseCharset(networkResponse.headers));

            } catch (UnsupportedEncodingException e) {
                json = new String(networkResponse.data);
            }
            Response stringResponse;
            if (TextUtils.isEmpty(json)) {
                Log.e("request", "response:" + json);
                stringResponse = Response.error(new VolleyError("response is null"));
            } else {

                // Unchecked cast to the type parameter; for the String-built requests above it is
                // fastjson's JSONObject.
                JSONObject jsonObject = (JSONObject) JSON.parseObject(json);
                stringResponse = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(networkResponse));
            }
            return stringResponse;
        }

        @Override
        protected void deliverResponse(JSONObject jsonObject) {
            mListener.onResponse(jsonObject);
        }
    }
}
