/*
 * Volley request for endpoints that answer with a JSON array. The body is decoded with the header
 * charset and parsed as an array, and its first element becomes the result delivered to an
 * optional listener. A missing or empty array goes to the error listener instead.
 */
package com.valtevia.wuliuseller.NetService.Request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class JsonRequest extends PostRequest<JSONObject> {

    protected Response.Listener<JSONObject> listener;

    public JsonRequest(int method, String url, Response.ErrorListener errorListener,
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
        // For a body like [{"a":1},{"b":2}], only {"a":1} is delivered and the later elements are
        // discarded.
        JSONArray array = JSON.parseArray(jsonString);
        if (array == null || array.size() == 0) {
            return Response.error(parseNetworkError(new VolleyError()));
        } else {
            JSONObject jsonObject = array.getJSONObject(0);
            return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    @Override
    protected void deliverResponse(JSONObject jsonObject) {

        // With a null listener the parsed object is silently dropped.
        if (listener != null) listener.onResponse(jsonObject);
    }
}
