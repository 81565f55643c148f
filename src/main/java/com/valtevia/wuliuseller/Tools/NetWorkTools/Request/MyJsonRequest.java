/*
 * Volley request that accepts a body holding either a JSON object or a JSON array. It first tries
 * to read an object and, if that throws, reads the text as an array and keeps its first element.
 * The decoded text is logged at error level before parsing. A null result goes to the error
 * listener, and anything else goes to the optional listener.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools.Request;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class MyJsonRequest extends PostRequest<JSONObject> {

    protected Response.Listener<JSONObject> listener;

    public MyJsonRequest(int method, String url, Response.ErrorListener errorListener, Response.Listener<JSONObject> listener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        String json = null;
        try {
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            json = new String(response.data);
        }
        // Logs every raw response body.
        Log.e("JsonRequest", json);
        JSONObject jsonObject = null;
        // Example: {"a":1} parses directly; for [{"a":1}], parsing as an object throws, so the
        // catch reads an array and returns {"a":1}.
        try {
            jsonObject = JSON.parseObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            JSONArray jsonArray = JSON.parseArray(json);
            jsonObject = jsonArray.getJSONObject(0);
        }
        // A null object, for example from a body that parses to nothing, is routed to the error
        // listener.
        if (null == jsonObject)
            return Response.error(parseNetworkError(new VolleyError()));
        Response stringResponse = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));

        return stringResponse;
    }

    @Override
    protected void deliverResponse(JSONObject jsonObject) {

        // A null listener is allowed; the response is then dropped.
        if (listener != null)
            listener.onResponse(jsonObject);

    }

}
