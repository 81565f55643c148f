/*
 * Base for this package's requests that holds the form parameters Volley reads through getParams.
 * Callers add values by key with putParam, or build one combined string under the "params" key
 * with setParams and appendParams.
 */
package com.valtevia.wuliuseller.NetService.Request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public abstract class PostRequest<T> extends Request<T> {
    private Map<String, String> params;


    public PostRequest(String url, Response.ErrorListener listener) {
        super(Method.POST, url, listener);
    }

    /**
     * Only POST gets a map here; other methods and the two-argument constructor have none until
     * putParam creates it.
     */
    public PostRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
        if (method == Method.POST) {
            params = new HashMap<>();
        }
    }

    public void putParam(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
    }

    /**
     * setParams, appendParams and getParamsField use the map directly, so it must already exist.
     */
    public void setParams(String params) {
        this.params.put("params", params);
    }

    /**
     * Concatenates with no separator: an existing "a=1" plus "&b=2" stores "a=1&b=2".
     */
    public void appendParams(String params) {
        String originParams = this.params.get("params");
        if (originParams != null) {
            originParams = originParams + params;
            setParams(originParams);
        } else {
            setParams(params);
        }
    }

    public String getParamsField() {
        return params.get("params");
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }


}
