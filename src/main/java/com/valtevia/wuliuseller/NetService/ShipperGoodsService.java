/*
 * Queues shipper-goods requests through Volley. Each named request method forwards to
 * shipperGoodsJsonRequest with a different UrlContants path, and that helper moves the token out
 * of the params JSON into its own request parameter. Every request carries the instance's
 * RequestTag, so stopAll can cancel them together through VolleyManager.
 */
package com.valtevia.wuliuseller.NetService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.valtevia.wuliuseller.NetService.Request.JsonBaseRequest;

/**
 * @Title: ShipperGoodsService
 * @Package com.valtevia.wuliuseller.NetService
 */
public class ShipperGoodsService {

	public static final String TAG = ShipperGoodsService.class.getSimpleName();
	/**
	 * Per-instance tag object, passed to addRequest for every request and to cancelRequest in
	 * stopAll.
	 */
	private Object RequestTag = new Object();

	/**
	 * 从参数中取出token后发送货源请求
	 */
	public void shipperGoodsJsonRequest(Response.Listener<JSONObject> listen,
										Response.ErrorListener errorListener, String
													params, String url) {
		JsonBaseRequest jsonRequest = new JsonBaseRequest<JSONObject>(
				UrlContants.buildUrl(url), errorListener, listen);

		// Every caller's params must be JSON object text with a token key:
		// {"token":"t1","goodsId":3} is sent as token t1 plus params {"goodsId":3}.
		JSONObject object = JSON.parseObject(params);
		String token = object.getString("token");
		object.remove("token");

		jsonRequest.putParam("token", token);
		jsonRequest.putParam("params", object.toString());
		VolleyManager.addRequest(jsonRequest, RequestTag);
	}

	/**
	 * 承运商货源列表
	 */
	public void getShipperGoodsList(Response.Listener<JSONObject> listen,
							   Response.ErrorListener errorListener, String
											   params) {
		shipperGoodsJsonRequest(listen, errorListener, params, UrlContants.shippergoodlistsurl);
	}

	/**
	 * 承运商货源详情
	 */
	public void getShipperGoodsDetails(Response.Listener<JSONObject> listen,
									Response.ErrorListener errorListener, String
											params) {
		shipperGoodsJsonRequest(listen, errorListener, params, UrlContants.shippergoodsdetailsurl);
	}


	/**
	 * 承运商某货源被谁下单列表
	 */
	public void getShipperGoodsSingleList(Response.Listener<JSONObject> listen,
								 Response.ErrorListener errorListener, String
											 params) {
		shipperGoodsJsonRequest(listen, errorListener, params, UrlContants.shippergoodssinglelisturl);
	}

	/**
	 * 下单
	 */
	public void placeOrder(Response.Listener<JSONObject> listen,
													Response.ErrorListener errorListener, String
															params) {
		// Placing an order goes through the same token-extracting helper as the list and detail
		// calls; only the path differs.
		shipperGoodsJsonRequest(listen, errorListener, params, UrlContants.shipperPlaceOrder);
	}

	/**
	 * 货源下单项详情
	 */
	public void getShipperGoodsItemDetail(Response.Listener<JSONObject> listen,
									   Response.ErrorListener errorListener, String
											   params) {
		shipperGoodsJsonRequest(listen, errorListener, params, UrlContants.shipperGoodItemDetail);
	}

	/**
	 * 承运商对货源下单项拆单
	 */
	public void getShipperGoodsSplitItemDetail(Response.Listener<JSONObject> listen,
										 Response.ErrorListener errorListener, String
												 params) {
		shipperGoodsJsonRequest(listen, errorListener, params, UrlContants.shipperGoodSplitItemDetail);
	}

	/**
	 * 生成货源运单
	 */
	public void getCreateShipperGoodsWaybillUrl(Response.Listener<JSONObject> listen,
											   Response.ErrorListener errorListener, String
													   params) {
		// Despite the getter-like name it returns nothing; it queues the request, and the result
		// arrives through listen or errorListener.
		shipperGoodsJsonRequest(listen, errorListener, params, UrlContants.createShipperGoodsWaybill);
	}


	/**
	 * Cancels using the tag shared by every request above.
	 */
	public void stopAll() {
		VolleyManager.cancelRequest(RequestTag);
	}
}
