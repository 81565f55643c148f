/*
 * Callback contract for server replies: a failure message with its status code, or the successful
 * JSON.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools.requestsrevice;

import com.alibaba.fastjson.JSONObject;

public abstract class RequestMessageUtils {

   public abstract void requestFailure(String message,String status);

    public abstract void requestSuccess(JSONObject json);

}
