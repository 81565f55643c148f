/*
 * Base handler for async HTTP replies that routes a JSON body into one of two abstract callbacks.
 * onSuccess decodes the body, uses either the first object of a top-level array or the whole body
 * as an object, and calls requestFailure when "result" is the string "false", otherwise
 * requestSuccess.
 */
package com.valtevia.wuliuseller.activity.Camel.service;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

abstract public class AsyncBaseHandler extends AsyncHttpResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject object;
        String json = new String(responseBody);
        Log.i("asyncBaseHandler", json);
        // A body that is not an array, or is an empty array, throws here, and it is then parsed as
        // a single object instead.
        try {
            object = JSONArray.parseArray(json).getJSONObject(0);
        } catch (Exception e) {
            object = JSON.parseObject(json);
        }
        String message = object.getString("message");
        // A reply with no "message" field reaches neither callback.
        if (message != null) {
            if ("false".equals(object.getString("result"))) {
                this.requestFailure(message);
            } else {
                this.requestSuccess(message,
                        object);
            }
        }
    }

    abstract public void requestSuccess(String message, JSONObject json);

    abstract public void requestFailure(String message);
}
