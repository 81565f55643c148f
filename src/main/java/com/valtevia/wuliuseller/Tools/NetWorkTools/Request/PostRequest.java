/*
 * Abstract Volley request base that keeps form parameters in a string map, which getParams returns
 * for Volley to encode as the POST body. Subclasses and callers add values with putParam, or store
 * one JSON string under the "params" key with setParams and appendParams.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools.Request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public abstract class PostRequest<T> extends Request<T> {

    /**
     * Null until the POST constructor or the first putParam creates it.
     */
    private Map<String, String> params;

    /**
     * This constructor leaves the map null; putParam creates it later.
     */
    public PostRequest(String url, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);

    }

    public PostRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        if (method == Method.POST) {
            params = new HashMap<>();
        }
    }


    /**
     * 添加参数
     */
    public void putParam(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
    }

    /**
     * param字段，一般来说就一个json字段，就不需要写很多putParam了
     */
    public void setParams(String json) {
        // Expects the map to exist, which a POST construction or an earlier putParam ensures.
        params.put("params", json);
    }

    /**
     * 添加"params"字段的json数据
     */
    public void appendParams(String temp) {
        // Appends plain text, so "{\"a\":" followed by "1}" gives "{\"a\":1}".
        String json = params.get("params");
        if (json != null) {
            params.put("params", json + temp);
        } else {

            setParams(temp);
        }
    }

    public String getParamsField(){
        return params.get("params");
    }
    @Override
    public Map<String, String> getParams() {
        // May be null when nothing was put.
        return params;
    }


}
