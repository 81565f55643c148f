/*
 * Fetches the list for mapCode "1001" and fills a spinner adapter with the key names found in the
 * reply's value. request sends the stored token and the params, then its listener parses the value
 * text by hand and passes the collected names to adapter.refreshData. A "false" result skips the
 * adapter and goes to MainActivity.tokenFailure instead.
 */
package com.valtevia.wuliuseller.NetService;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.NetService.Request.MyJsonRequest;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.spinner.CustemObject;
import com.valtevia.wuliuseller.spinner.CustemSpinerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 货主获取货源类型
 */
public class GoodsTypeService {
	 /**
	  * Assigned inside request on each call, not in the constructor.
	  */
	 UserSharedPreference usp;
	  private CustemSpinerAdapter adapter;
	  Context context;
	public GoodsTypeService(Context context,CustemSpinerAdapter adapter){
		this.adapter=adapter;
		this.context=context;
	}
	public void request(){
		MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(context.getString(R.string.map)), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {

                Log.e("map request","Error" + arg0.getMessage());
                Toast.makeText(context,arg0.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, new Response.Listener<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                List<CustemObject> ts = new ArrayList<>();
                Log.i("CarType",response.toString());
                String result = response.getString("result");
                // Only a literal "false" counts as failure; a missing result is handled like
                // success.
                if(result!=null &&result.equals("false")){
                	MainActivity.tokenFailure(response.getInteger("code"),context);
                }else{
                String s;
				try {
					s = response.getString("value");
	                // value 形如 {"名称":..., ...}，取出每一项的键名
	                String[] maps = s.substring(1, s.length() - 1).split(",");
	                for (int i = 0; i < maps.length; i++) {
	                    String ss = maps[i].split(":")[0];
	                    ts.add(new CustemObject(ss.substring(1,ss.length()-1)));
	                }
	                System.out.println(ts);
				} catch (Exception e) {
					e.printStackTrace();
				}
                adapter.refreshData(ts,0);
                adapter.notifyDataSetChanged();
                Log.e("DATETIME:", new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }
            }
        });
        usp = new UserSharedPreference(context);
        // The token is read from preferences when the request is built, just before it is queued.
        jsonRequest.putParam("token",usp.get().getToken());
        jsonRequest.putParam("params",this.setParams("1001"));
        VolleyManager.addRequest(jsonRequest, this);
	}
	  public String setParams(String code){
		  JSONObject jv = new JSONObject();
		  jv.put("mapCode", code);
		  Log.i("params", jv.toString());
	      return jv.toString();
	  }
}
