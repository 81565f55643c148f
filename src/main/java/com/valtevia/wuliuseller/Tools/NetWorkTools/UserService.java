/*
 * Reports one GPS fix to the server. sendGps builds a payload holding the member id, the device id
 * under userImel and a one-element gpsdata array, then queues it under serviceTag. Both callbacks
 * only log, so callers get no result or error back.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.JsonBaseRequest;

public class UserService {
    //网络请求标识
    private Object serviceTag = new Object();


    public void sendGps(String token, String imel ,String memberid, double longtitude, double latitude){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("memberId", memberid);
        jsonObject.put("userImel", imel);
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("latitude", latitude);
        jsonObject1.put("longtitude", longtitude);
        // The timestamp is the current time in milliseconds, sent as a string and taken when the
        // payload is built, not when the fix was read.
        jsonObject1.put("timestamp", String.valueOf(System.currentTimeMillis()));
        jsonArray.add(jsonObject1);
        jsonObject.put("gpsdata", jsonArray);
        Log.i("send gps", jsonObject.toString());
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(UrlContants.buildUrl(UrlContants.sendgps), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("sendgps ","volley error");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("sendgps",jsonObject.toString());
            }
        });
        request.putParam("token",token);
        // The token goes in its own field and the payload as the params text, the same shape the
        // other services send.
        request.putParam("params", jsonObject.toString());
        VolleyManager.addRequest(request, serviceTag);
    }

}
