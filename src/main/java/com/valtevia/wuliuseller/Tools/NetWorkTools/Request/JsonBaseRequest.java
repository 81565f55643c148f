/*
 * Volley POST request that decodes the response body as one JSON object with fastjson and passes
 * it to a listener. The Context constructor reads the saved user through UserSharedPreference and
 * adds a token parameter before the request is queued; the other two constructors add no
 * parameters. An empty body becomes a VolleyError, so the error listener is called instead of the
 * response listener.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools.Request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;

import java.io.UnsupportedEncodingException;

/**
 * The type parameter is named JSONObject, so inside this class that name means the parameter, not
 * the fastjson class; the parsed result is cast to it unchecked.
 */
public class JsonBaseRequest<JSONObject> extends PostRequest<JSONObject> {

    private final Response.Listener<JSONObject> mListener;
    private User user;

    public JsonBaseRequest(String url, Response.ErrorListener listener, Response.Listener<JSONObject> mListener) {
        super(Method.POST, url, listener);
        this.mListener = mListener;
    }

    public JsonBaseRequest(Context context, String url, Response.ErrorListener listener, Response.Listener<JSONObject> mListener) {
        super(Method.POST, url, listener);
        this.mListener = mListener;
        init(context);
    }

    public JsonBaseRequest(int method, String url, Response.ErrorListener listener, Response.Listener<JSONObject> mListener) {
        super(method, url, listener);
        this.mListener = mListener;
    }

    private void init(Context context) {
        UserSharedPreference usp = new UserSharedPreference(context);
        // The token is read only when a stored user exists and has a member id; otherwise the
        // empty default is sent.
        user = usp.get();
        String token = "";
        if (user != null && user.getMemberId() != null)
            token = user.getToken();
        // Put on every path through init, so requests built with a Context always carry a token
        // field.
        putParam("token", token);

    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
        String json = null;
        try {
            json = new String(networkResponse.data,
                    HttpHeaderParser.parseCharset(networkResponse.headers));

        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset when the header charset is not supported.
            json = new String(networkResponse.data);
        }
        Response stringResponse;
        // TextUtils.isEmpty is true for both null and "", and either one yields an error response.
        if (TextUtils.isEmpty(json)) {
            Log.e("request", "response:" + json);
            stringResponse = Response.error(new VolleyError("response is null"));
        } else {

            JSONObject jsonObject = (JSONObject) JSON.parseObject(json);
            stringResponse = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(networkResponse));
        }
        return stringResponse;
    }

    @Override
    protected void deliverResponse(JSONObject jsonObject) {
        // No null check here, so a listener must be supplied to every constructor.
        mListener.onResponse(jsonObject);
    }

}
