/*
 * Volley request that posts through PostRequest and hands responses of type T to a listener. The
 * target class comes either from the four-argument constructor or from setClazz. Response bodies
 * are decoded as text in the charset named by the response headers, and Volley cache metadata is
 * taken from the same headers.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools.Request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class BeanRequest<T> extends PostRequest<T> {

    private final Response.Listener<T> mListener;
    /**
     * Target class for responses; stays null unless the four-argument constructor or setClazz
     * supplies it.
     */
    private Class<T> clazz;

    public BeanRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * Defaults to POST, so PostRequest creates the parameter map up front.
     */
    public BeanRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.POST, url, listener, errorListener);
    }

    public BeanRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener, Class<T> clazz) {
        this(Method.POST, url, listener, errorListener);
        this.clazz = clazz;
    }

    public void setClazz(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    protected void deliverResponse(T response) {
        // A null listener is allowed; the response is then dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        T result = null;

        try {
            // Decodes the body with the charset named in the response headers.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONArray jsonArray = JSON.parseArray(json);
            jsonArray.getJSONObject(0);

        } catch (UnsupportedEncodingException e) {
            String json = new String(response.data);

        }
        // Cache metadata parsed from the headers lets Volley cache the entry.
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }
}
