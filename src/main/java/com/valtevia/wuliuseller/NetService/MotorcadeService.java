/*
 * Wraps the fleet and vehicle endpoints behind one tag, so every request an instance queues can be
 * cancelled together by stopAll. Each method builds a JsonBaseRequest for a UrlContants URL, adds
 * "token" and "params" form values (some send params only) and queues it through VolleyManager.
 * The caller's listener receives the JSONObject reply directly. getCarType, getCarZaizong,
 * getGoodsName, getCarLength and getCarLengthRange all go through the same carInfo and differ only
 * in the mapCode string they send. Error handling varies: some requests forward to a
 * caller-supplied error listener when it is non-null, others only log or print the error.
 */
package com.valtevia.wuliuseller.NetService;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.NetService.Request.JsonBaseRequest;

/**
 * 车队网络连接请求
 */
public class MotorcadeService {
	/**
	 * 日志标签
	 */
	private static final String TAG = MotorcadeService.class.getSimpleName();
	/**
	 * 请求标示
	 */
	private Object RequestTag = new Object();

	/**
	 * 获取我的车队列表
	 */
	public void motorcade(Response.Listener<JSONObject> listener,
			final Response.ErrorListener fail, final String params) {
		// The wrapper prints the error first and only then passes it to fail, which may be null.
		JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(
				UrlContants.buildUrl(UrlContants.mymotorcade),
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.printStackTrace();
						if (fail != null) fail.onErrorResponse(volleyError);
					}
				}, listener);
		// params must be JSON text holding a "token" key; the token is moved into its own form
		// value and the rest is sent as params. For example {"token":"t","page":1} sends token t
		// and params {"page":1}.
		JSONObject jsonObject = JSON.parseObject(params);
		String token = jsonObject.getString("token");
		jsonObject.remove("token");
		request.putParam("token", token);
		request.putParam("params", jsonObject.toString());
		VolleyManager.addRequest(request, RequestTag);
	}

	/**
	 * 获取车队列表
	 */
	public void carGroup(final String token,
			Response.Listener<JSONObject> listener, String memberid,
			int companyId) {
		// Uses the five-argument carInfo, so mapCode "2005" goes out together with memberId and
		// companyId.
		carInfo(token, listener, "2005", memberid,
				companyId);
	}

	/*********** 车辆信息获取接口 （车型、车长、载重） ****************************************************************/
	/**
	 * 获取车型类型
	 */
	public void getCarType(String token,
			Response.Listener<JSONObject> listener) {
		carInfo(token, listener, "2001");
	}

	/**
	 * 获取车载重要求
	 */
	public void getCarZaizong(String token,
			Response.Listener<JSONObject> listener) {
		carInfo(token, listener, "2003");
	}

	/**
	 * 获取货物名称
	 */
	public void getGoodsName(String token,
			Response.Listener<JSONObject> listener) {
		carInfo(token, listener, "1001");
	}

	public void getCarLength(String token,
			Response.Listener<JSONObject> listener) {
		carInfo(token, listener, "2002");
	}

	public void getCarLengthRange(String token,
			Response.Listener<JSONObject> listener) {
		carInfo(token, listener, "2004");
	}

	/**
	 * 车辆信息（车型、车辆长度、载重要求）
	 */
	private void carInfo(String token, Response.Listener<JSONObject> listener,
			String type) {
		// Sends {"mapCode": type} with the token; errors are only logged, so the caller's listener
		// hears nothing on failure.
		JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(
				UrlContants.buildUrl(UrlContants.car),
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.e(TAG, volleyError.toString());
					}

				}, listener);
		JSONObject object = new JSONObject();
		object.put("mapCode", type);
		request.putParam("token", token);
		request.putParam("params", object.toString());
		VolleyManager.addRequest(request, RequestTag);
	}

	/**
	 * Same as the one-code version but with memberId and companyId added to the body; carGroup is
	 * its caller here.
	 */
	private void carInfo(String token, Response.Listener<JSONObject> listener,
			String type, String memberid, int companyId) {
		JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(
				UrlContants.buildUrl(UrlContants.car),
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {

						Log.e(TAG, volleyError.toString());
					}

				}, listener);
		JSONObject object = new JSONObject();
		object.put("mapCode", type);
		object.put("memberId", memberid);
		object.put("companyId", companyId);
		request.putParam("token", token);
		request.putParam("params", object.toString());
		VolleyManager.addRequest(request, RequestTag);
	}

	/**
	 * 车辆详情
	 */
	public void VehicleDetail(String token, String string,
			Response.Listener<JSONObject> listener, final Response.ErrorListener fail) {
		// The params text goes out exactly as given; after logging, a failure is forwarded to fail
		// when it is non-null.
		JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(
				UrlContants.buildUrl(UrlContants.cardetail),
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {

						Log.e(TAG, volleyError.toString());
						if (fail != null) fail.onErrorResponse(volleyError);
					}

				}, listener);
		request.putParam("token", token);
		request.putParam("params", string);
		VolleyManager.addRequest(request, RequestTag);
	}

	public void VehicleDetail(String driverid, String memberid, String id,
			Response.Listener<JSONObject> listener) {
		// This overload sends no token, builds params from vehicleId and memberId, and only logs
		// errors.
		JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(
				UrlContants.buildUrl(UrlContants.cardetail),
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {

						Log.e(TAG, volleyError.toString());
					}

				}, listener);
		JSONObject object = new JSONObject();
		object.put("vehicleId", id);
		object.put("memberId", memberid);
		request.putParam("params", object.toString());
		VolleyManager.addRequest(request, RequestTag);
	}

	/**
	 * 车辆轨迹
	 */
	public void CarGuiji(Response.Listener<JSONObject> listener, String string) {
		// Sends the caller's params text with no token; errors are only printed.
		JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(
				UrlContants.buildUrl(UrlContants.guiji),
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.printStackTrace();
					}
				}, listener);
		request.putParam("params", string);
		VolleyManager.addRequest(request, RequestTag);
	}

	/**
	 * 订单车辆轨迹
	 */
	public void orderCarGuiji(Response.Listener<JSONObject> listener,
			String string) {
		// Same request shape as CarGuiji, sent to the orderguiji URL.
		JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(
				UrlContants.buildUrl(UrlContants.orderguiji),
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.printStackTrace();
					}
				}, listener);
		request.putParam("params", string);
		VolleyManager.addRequest(request, RequestTag);
	}

	/**
	 * 搜索车辆
	 */
	public void searchCar(String token, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, String string) {
		// The caller's errorListener is handed to the request directly, with no logging wrapper
		// around it.
		JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(
				UrlContants.buildUrl(UrlContants.searchCar), errorListener,
				listener);
		request.putParam("token", token);
		request.putParam("params", string);
		VolleyManager.addRequest(request, RequestTag);
	}

	/**
	 * 创建车队
	 */
	public void addMotorcade(String token,
			Response.Listener<JSONObject> listener, String s) {
		// Errors are only printed; the caller is never told of a failure.
		JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(
				UrlContants.buildUrl(UrlContants.addMotorcade),
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.printStackTrace();
					}
				}, listener);
		request.putParam("token", token);
		request.putParam("params", s);
		VolleyManager.addRequest(request, RequestTag);
	}

	/**
	 * 加入车队
	 */
	public void addMyMotorcade(String token,
			Response.Listener<JSONObject> listener, final Response.ErrorListener 连接超时,
			String s) {
		JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(
				UrlContants.buildUrl(UrlContants.addMyMotorcade),
				new Response.ErrorListener() {
					// Prints the error, then forwards it to 连接超时 when that listener is non-null.
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.printStackTrace();
						if (连接超时 != null) {
							连接超时.onErrorResponse(volleyError);
						}
					}
				}, listener);
		request.putParam("token", token);
		request.putParam("params", s);
		VolleyManager.addRequest(request, RequestTag);
	}

	/**
	 * 检查用户信息
	 */
	public void addMyMotorcadeCheckUserInfo(String token,
			Response.Listener<JSONObject> listener, final Response.ErrorListener 连接超时,
			String s) {
		// Same request and error shape as addMyMotorcade, sent to the addMyMotorcadeCheckUserInfo
		// URL.
		JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(
				UrlContants.buildUrl(UrlContants.addMyMotorcadeCheckUserInfo),
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.printStackTrace();
						if (连接超时 != null) {
							连接超时.onErrorResponse(volleyError);
						}
					}
				}, listener);
		request.putParam("token", token);
		request.putParam("params", s);
		VolleyManager.addRequest(request, RequestTag);
	}

	/**
	 * 停止全部请求
	 */
	public void stopAll() {
		// Cancels by the shared RequestTag, so it covers every request queued through any method
		// of this instance.
		VolleyManager.cancelRequest(RequestTag);
	}

}
