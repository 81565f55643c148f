/*
 * Posts a paged request for one order to a URL the caller gives, carrying the caller's token and a
 * JSON params string of page number and order id. Responses go to the caller's listener; failures
 * are only logged.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;

/**
 * 解雇货源Service
 */
public class GoodsFiredService {

	    public  GoodsFiredService(){

	    }
	/**
	 * Both parameters are put before the request is queued.
	 */
	public void request(String url,int pageNum,int orderId, Response.Listener<JSONObject> listener,String token) {
		MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, url, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("GoodsFiredService", "goods fired request failed", error);
			}

		}, listener);
		jsonRequest.putParam("token",token);
		jsonRequest.putParam("params",setParams(orderId,pageNum));
		VolleyManager.addRequest(jsonRequest, this);
	}

	/**
	 * The argument order differs from request, with order id first; for example, (7, 2) sends
	 * pageNum 2 and orderId 7.
	 */
	public  String setParams(int oid,int number){
		JSONObject jv=new JSONObject();
		jv.put("pageNum",number);  //加载的页数
		jv.put("orderId",oid);
		Log.i("goods params:",jv.toString());
		return jv.toString();
		}

}
