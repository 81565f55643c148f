/*
 * Same flow as JsonRequest, but for endpoints that answer with a single JSON object, which is
 * delivered whole to an optional listener. Every raw body is also written to the error log under
 * the "JsonRequest" tag.
 */
package com.valtevia.wuliuseller.NetService.Request;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class MyJsonRequest extends PostRequest<JSONObject> {

    protected Response.Listener<JSONObject> listener;

    public MyJsonRequest(int method, String url, Response.ErrorListener errorListener,
                         Response.Listener<JSONObject> listener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        String jsonString = null;
        try {
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            jsonString = new String(response.data);
        }
        // Logging comes before parsing, so a body that makes fastjson throw is still visible in
        // the log.
        Log.e("JsonRequest", jsonString.toString());
        JSONObject jsonObject = JSON.parseObject(jsonString);
        // When parsing yields null, the error listener is called instead of delivering null to the
        // success listener.
        if (jsonObject == null) {
            return Response.error(parseNetworkError(new VolleyError()));
        } else {
            return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    @Override
    protected void deliverResponse(JSONObject jsonObject) {

        if (listener != null) listener.onResponse(jsonObject);
    }
}
