/*
 * Posts a paged request for one order's goods, sending the caller's token and a params JSON of
 * pageNum and orderId. The parsed JSONObject goes straight to the caller's listener.
 */
package com.valtevia.wuliuseller.NetService;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.NetService.Request.MyJsonRequest;

public class GoodsFiredService {

    /**
     * A failed request is only logged; only successes call listener.
     */
    public void request(String url, int pageNum, int orderId, Response.Listener<JSONObject> listener, String token) {
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("GoodsFiredService", "goods fired request failed", volleyError);
            }
        }, listener);

        jsonRequest.putParam("token", token);
        jsonRequest.putParam("params", setParams(orderId, pageNum));
        VolleyManager.addRequest(jsonRequest, this);
    }

    /**
     * For orderId 12 and pageNum 1 the string holds the fields pageNum 1 and orderId 12, with key
     * order left to fastjson.
     */
    public String setParams(int orderId, int pageNum) {
        JSONObject jv = new JSONObject();

        jv.put("pageNum", pageNum);
        jv.put("orderId", orderId);

        Log.i("goods params:", jv.toString());

        return jv.toString();
    }

}
