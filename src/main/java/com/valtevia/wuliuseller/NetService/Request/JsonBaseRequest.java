/*
 * Volley request that turns the response body into a parsed JSON object and gives it to a
 * listener. The type parameter is named JSONObject, so inside this class that name means the
 * caller's type, not the fastjson class, and parseNetworkResponse casts the fastjson result to it.
 * Only the Context constructor adds a "token" parameter, read from the stored user when the
 * request is built.
 */
package com.valtevia.wuliuseller.NetService.Request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.model.User;

import java.io.UnsupportedEncodingException;

public class JsonBaseRequest<JSONObject> extends PostRequest<JSONObject> {
    private final Response.Listener<JSONObject> mListener;
    private User user;

    public JsonBaseRequest(String url, Response.ErrorListener errorListener,
                           Response.Listener<JSONObject> listener) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
    }

    /**
     * Use this constructor when the server expects the token; the other two constructors send no
     * token parameter.
     */
    public JsonBaseRequest(Context context, String url, Response.ErrorListener errorListener,
                           Response.Listener<JSONObject> listener) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        init(context);
    }

    public JsonBaseRequest(int method, String url, Response.ErrorListener errorListener,
                           Response.Listener<JSONObject> listener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    /**
     * Sends an empty token when no user is stored or the stored user has no member id, so a
     * logged-out user produces token="". Otherwise it sends the user's token.
     */
    private void init(Context context) {
        UserSharedPreference mUserSharedPreference = new UserSharedPreference(context);
        user = mUserSharedPreference.get();
        String memberId;
        if (user == null || user.getMemberId() == null) {
            memberId = "";
        } else {
            memberId = user.getToken();
        }
        putParam("token", memberId);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        String jsonString = "";
        try {
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

        } catch (UnsupportedEncodingException e) {
            jsonString = new String(response.data);
        }
        Response<JSONObject> res = null;
        // An empty body becomes a Volley error, so the listener is never handed a parse of
        // nothing.
        if (TextUtils.isEmpty(jsonString)) {
            Log.e("request", "response:" + jsonString);
            res = Response.error(new VolleyError("response is null"));
        } else {
            JSONObject jsonObject = (JSONObject) JSON.parseObject(jsonString);
            res = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        }
        return res;
    }

    @Override
    protected void deliverResponse(JSONObject json) {
        mListener.onResponse(json);
    }
}
