/*
 * Base response handler that decodes the body as JSON, taking the first element when the body is
 * an array, and routes it to requestFailure or requestSuccess by its result field.
 */
package com.valtevia.wuliuseller.Tools.ServiceTools;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/*****************************************************************************************************
 * 网络请求回调父类
 *****************************************************************************************************/
public abstract class AsyncBaseHandler extends AsyncHttpResponseHandler {

	public abstract void requestFailure(String message);

	public abstract void requestSuccess(String message, JSONObject jsonObject);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String data = new String(responseBody);
		Log.i("asyncBaseHandler",data);
		JSONObject jsonObject = null;
		// 返回数据可能是数组，取第一个元素；否则按对象解析
		try {
			jsonObject = JSONArray.parseArray(data).getJSONObject(0);
		} catch (Exception e) {
			// Reached when the body is not an array, or when the array is empty, since
			// getJSONObject(0) then throws.
			jsonObject = JSON.parseObject(data);
		}
		String message = jsonObject.getString("message");
		// Responses without a message field call neither callback.
		if (message == null) {
			return;
		}
		String result = jsonObject.getString("result");
		// Only the literal string false counts as failure; a missing result or "true" both count
		// as success.
		if ("false".equals(result)) {
			requestFailure(message);
		} else {
			requestSuccess(message, jsonObject);
		}



	}
}
