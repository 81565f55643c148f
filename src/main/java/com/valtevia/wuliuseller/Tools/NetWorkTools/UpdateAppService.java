/*
 * Queues the check-update request, moving the token out of the caller's JSON text into its own
 * field.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.JsonBaseRequest;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;

public class UpdateAppService {
    private final String TAG = UpdateAppService.class.getSimpleName();
    private Object RequestTag = new Object();

    public void updateApp(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(UrlContants.buildUrl(UrlContants.checkupdate), errorListener, listener);
        JSONObject jsonObject = JSON.parseObject(params);
        String token = jsonObject.getString("token");
        // Unlike the other services, the token field is added only when
        // OmnipotentUtils.stringNotNull accepts it; otherwise the request carries params alone.
        if (OmnipotentUtils.stringNotNull(jsonObject.getString("token")))
            request.putParam("token", token);
        // The token is removed whether or not it was sent, so params never carries it.
        jsonObject.remove("token");
        request.putParam("params", jsonObject.toString());
        VolleyManager.addRequest(request, RequestTag);
    }
}
