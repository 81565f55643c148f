/*
 * POST-capable Volley request whose response body must be a JSON array; the first element, read as
 * an object, is delivered to the listener. A null parse result or an empty array becomes an error
 * response.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools.Request;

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

    public JsonRequest(int method, String url, Response.ErrorListener errorListener, Response.Listener<JSONObject> listener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        String json = null;
        try {
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset if the header charset is unsupported.
            e.printStackTrace();
            json = new String(response.data);
        }

        JSONArray jsonArray = JSON.parseArray(json);
        // For [{"a":1},{"b":2}] only {"a":1} reaches the listener; [] goes through
        // parseNetworkError and reaches the error listener.
        if (null == jsonArray || jsonArray.size() == 0) {
            return Response.error(parseNetworkError(new VolleyError()));
        }
        JSONObject jsonObject = jsonArray.getJSONObject(0);
        Response stringResponse = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        return stringResponse;
    }

    @Override
    protected void deliverResponse(JSONObject response) {

        // A null listener is allowed; the response is then dropped.
        if (listener != null)
            listener.onResponse(response);

    }

}
