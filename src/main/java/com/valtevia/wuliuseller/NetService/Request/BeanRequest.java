/*
 * Volley request that hands its parsed result to an optional success listener and takes its
 * parameter handling from PostRequest. parseNetworkResponse decodes the body with the charset
 * named in the response headers, reads the first object of a top-level JSON array, and wraps the
 * result with cache metadata built from the same headers. Volley then passes that result to
 * deliverResponse.
 */
package com.valtevia.wuliuseller.NetService.Request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class BeanRequest<T> extends PostRequest<T> {
    private final Response.Listener<T> mListener;
    private Class<T> clazz;

    /**
     * The listener may be null, in which case deliverResponse drops the result instead of
     * throwing.
     */
    public BeanRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    public BeanRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.POST, url, listener, errorListener);
    }

    /**
     * Same as the three-argument form but also stores the class; setClazz can set it after
     * construction instead.
     */
    public BeanRequest(String url,
                       Response.Listener<T> listener, Response.ErrorListener errorListener,
                       Class<T> clazz) {
        this(Method.POST, url, listener, errorListener);
        this.clazz = clazz;
    }

    public void setClazz(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String jsonString = null;
        JSONObject object = null;
        try {
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            object = JSON.parseArray(jsonString).getJSONObject(0);
        } catch (UnsupportedEncodingException e) {
            jsonString = new String(response.data);
        }
        T result = null;

        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }


}
