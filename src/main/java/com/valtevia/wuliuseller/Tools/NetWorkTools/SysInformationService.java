/*
 * Requests the system message list and a single message's details. Both methods go through
 * sysInformationRequest, which splits the caller's JSON text into a separate token field and a
 * params field holding the rest. It then queues the request under this instance's RequestTag,
 * which stopAll uses to cancel.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.JsonBaseRequest;

/**
 * Description: 关于系统消息接口的链接
 */
public class SysInformationService {
    private static final String TAG = SysInformationService.class.getSimpleName();
    private Object RequestTag = new Object();

    /**
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     * @param baseurl       除了baseurl之外的地址
     */
    public void sysInformationRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                      String params, String baseurl) {
        // Results and errors go straight to the caller's listeners; this class does not inspect
        // them.
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(UrlContants.buildUrl(baseurl), errorListener, listener);
        // params must parse as a JSON object; the token key is read, then removed so it is sent
        // only once, in its own field.
        JSONObject jsonObject = JSON.parseObject(params);
        String token = jsonObject.getString("token");
        jsonObject.remove("token");
        request.putParam("token", token);
        request.putParam("params", jsonObject.toString());
        VolleyManager.addRequest(request, RequestTag);
    }

    /**
     * 获得系统消息列表
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void getSysInformationList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        sysInformationRequest(listener, errorListener, params, UrlContants.sysinfolisturl);
    }

    /**
     * 获得系统消息列表详情
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void getSysInformationDetails(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        sysInformationRequest(listener, errorListener, params, UrlContants.sysinfodetailsurl);
    }

    /**
     * 取消网络请求
     */
    public void stopAll() {
        VolleyManager.cancelRequest(RequestTag);
    }
}
