/*
 * Queues a version-check request to UrlContants.checkupdate. It splits the token out of the params
 * JSON and sends it alongside the remaining fields, which go as a params string under this
 * instance's RequestTag.
 */
package com.valtevia.wuliuseller.NetService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.valtevia.wuliuseller.NetService.Request.JsonBaseRequest;

/**
 * @Title: UpdateAppService
 * @Package com.valtevia.wuliuseller.NetService
 */
public class UpdateAppService {
    private final String TAG = UpdateAppService.class.getSimpleName();
    private Object RequestTag = new Object();

    public void updateApp(Response.Listener<JSONObject> listen,
                           Response.ErrorListener errorListener, String
                                   params) {
        JsonBaseRequest jsonRequest = new JsonBaseRequest<JSONObject>(
                UrlContants.buildUrl(UrlContants.checkupdate), errorListener, listen);

        // params must be JSON object text with a token key; {"token":"t","a":1} yields token t and
        // params {"a":1}.
        JSONObject object = JSON.parseObject(params);
        String token = object.getString("token");
        object.remove("token");

        jsonRequest.putParam("token", token);
        jsonRequest.putParam("params", object.toString());
        VolleyManager.addRequest(jsonRequest, RequestTag);
    }
}
