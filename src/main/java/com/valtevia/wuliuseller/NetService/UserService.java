/*
 * Reports one GPS fix per sendGps call. The member id, the imel value and a single-element gpsdata
 * array holding latitude, longitude and a millisecond timestamp are packed into params. These are
 * sent with the token to the sendgps path and tagged with serviceTag. Both outcomes are only
 * logged, so callers get no result back.
 */
package com.valtevia.wuliuseller.NetService;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.NetService.Request.JsonBaseRequest;

/**
 * @Title: UserService
 * @Package com.valtevia.wuliuseller.NetService
 */
public class UserService {
    private Object serviceTag = new Object();

    public void sendGps(String token, String imel, String memberid, double longtitude,
                        double latitude) {
        JSONObject requestObj = new JSONObject();
        requestObj.put("memberId", memberid);
        requestObj.put("userImel", imel);
        JSONArray gpsArray = new JSONArray();
        JSONObject gpsItem = new JSONObject();
        gpsItem.put("latitude", latitude);
        gpsItem.put("longtitude", longtitude);
        // A string of epoch milliseconds, taken when the payload is built rather than when Volley
        // sends it.
        gpsItem.put("timestamp", String.valueOf(System.currentTimeMillis()));
        gpsArray.add(gpsItem);
        requestObj.put("gpsdata", gpsArray);

        Log.i("send gps", requestObj.toString());

        JsonBaseRequest<JSONObject> jsonRequest = new JsonBaseRequest<JSONObject>(UrlContants.buildUrl(UrlContants.sendgps), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("sendgps ", "volley error");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("sendgps", jsonObject.toString());
            }
        });

        jsonRequest.putParam("token", token);
        jsonRequest.putParam("params", requestObj.toString());
        // All GPS requests from one instance share serviceTag in the queue.
        VolleyManager.addRequest(jsonRequest, serviceTag);
    }
}
