/*
 * Queues system-notice list and detail requests through Volley, both via sysInformationRequest.
 * That helper moves the token from the params JSON into a separate parameter and tags the request
 * with this instance's RequestTag for stopAll.
 */
package com.valtevia.wuliuseller.NetService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.valtevia.wuliuseller.NetService.Request.JsonBaseRequest;

/**
 * @Title: SysInformationService
 * @Package com.valtevia.wuliuseller.NetService
 */
public class SysInformationService  {

	private static final String TAG = SysInformationService.class.getSimpleName();
	private Object RequestTag = new Object();
	/**
	 * 从参数中取出token后发送系统消息请求
	 */
	public void sysInformationRequest(Response.Listener<JSONObject> listen,
										Response.ErrorListener errorListener, String
													params, String url) {
		JsonBaseRequest jsonRequest = new JsonBaseRequest<JSONObject>(
				UrlContants.buildUrl(url), errorListener, listen);

		// For {"token":"t","page":1} the request carries token t and params {"page":1}, because
		// the token is removed before the object is serialized again.
		JSONObject object = JSON.parseObject(params);
		String token = object.getString("token");
		object.remove("token");

		jsonRequest.putParam("token", token);
		jsonRequest.putParam("params", object.toString());
		VolleyManager.addRequest(jsonRequest, RequestTag);
	}

	/**
	 * 系统消息列表
	 */
	public void getSysInformationList(Response.Listener<JSONObject> listen,
								 Response.ErrorListener errorListener, String
										 params) {
		sysInformationRequest(listen, errorListener, params, UrlContants.sysinfolisturl);
	}

	/**
	 * 系统消息详情
	 */
	public void getSysInformationDetails(Response.Listener<JSONObject> listen,
									  Response.ErrorListener errorListener, String
											  params) {
		sysInformationRequest(listen, errorListener, params, UrlContants.sysinfodetailsurl);
	}

	/**
	 * Hands RequestTag, the tag on both request kinds here, to VolleyManager.cancelRequest.
	 */
	public void stopAll() {
		VolleyManager.cancelRequest(RequestTag);
	}
}
