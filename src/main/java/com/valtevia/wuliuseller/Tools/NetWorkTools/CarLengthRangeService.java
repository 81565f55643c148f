/*
 * Fills a spinner's options from the map endpoint, asking with mapCode 2004 and the stored user
 * token. request builds a POST whose error listener logs and toasts the message. Its success
 * listener either passes the failure code to MainActivity.tokenFailure or parses the keys of the
 * returned value into CustemObject items, refreshes the adapter given at construction and redraws
 * it. Each call sends a new request; nothing is cached.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Spinner.CustemObject;
import com.valtevia.wuliuseller.Tools.Spinner.CustemSpinerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 车长查询
 */
public class CarLengthRangeService {
   private CustemSpinerAdapter adapter;
    Context context;


    public CarLengthRangeService(Context context,CustemSpinerAdapter adapter2) {
        adapter = adapter2;
       this.context=context;

    }

    UserSharedPreference usp;
    public void request() {

        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(context.getString(R.string.map)), new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("map request", "Error" + error.getMessage());
                Toast.makeText(context,error.getMessage(),Toast.LENGTH_SHORT).show();

            }

        }, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jo) {
                List<CustemObject> custemObject=new ArrayList<>();
                Log.i("CarType",jo.toString());
                String result=jo.getString("result");
                // Only the exact text false counts as failure; a missing result field falls
                // through to parsing.
                if(result!=null&&result.equals("false")){
                    MainActivity.tokenFailure(jo.getInteger("code"),context);
                }else{
                    try {
                        String str=jo.getString("value");
                        // The value text is parsed by hand: drop the outer braces, split on
                        // commas, keep the part before each colon and drop its quotes. For
                        // example, {"a":1,"b":2} gives items a and b.
                        String c=str.substring(1,str.length()-1);
                        String[] map= c.split(",");
                        for(int i=0;i<map.length;i++){
                            String ss=map[i].split(":")[0];
                            CustemObject co=new CustemObject(ss.substring(1,ss.length()-1));
                            custemObject.add(co);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs after both clean and failed parses, so the spinner always receives the
                    // list built above, even if it is empty.
                    adapter.refreshData(custemObject, 0);
                    adapter.notifyDataSetChanged();
                    Log.e("DATETIME:", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }
                }

        });

        // User data is read again on every call, so the token sent is whatever is stored at that
        // moment.
        usp = new UserSharedPreference(context);
        jsonRequest.putParam("token",usp.get().getToken());
        jsonRequest.putParam("params",setParams("2004"));
        // Both parameters are put before queueing because Volley may start sending as soon as the
        // request is queued.
        VolleyManager.addRequest(jsonRequest, this);

    }

    /** 请求参数的设置 */
    public String setParams(String s){
        JSONObject jv=new JSONObject();
        jv.put("mapCode",s);
        Log.i("params",jv.toString());
        return jv.toString();
    }
}
