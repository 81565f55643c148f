/*
 * Loads vehicle type options for a spinner from the map endpoint with mapCode 2001 and the stored
 * token. A false result passes its code to MainActivity.tokenFailure. Any other response has the
 * keys of its value text parsed into CustemObject items, which replace the adapter's data before a
 * redraw. Network errors are logged and shown as a toast.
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
 * 车型查询
 */
public class CarTypeService {
   private CustemSpinerAdapter adapter;
    Context context;


    public CarTypeService(Context context,CustemSpinerAdapter adapter2) {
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
                // Only the literal text false is a failure; no result field at all still leads
                // into parsing.
                if(result!=null&&result.equals("false")){
                    MainActivity.tokenFailure(jo.getInteger("code"),context);
                }else{

                    try {
                        String str=jo.getString("value");
                        // Expects value text shaped like {"k":v,...}. For example, {"p":1,"q":2}
                        // loses its braces, splits into "p":1 and "q":2, and keeps p and q as
                        // option labels.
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

                    // Reached on every non-failure response, so a bad payload still refreshes the
                    // spinner, possibly with an empty list.
                    adapter.refreshData(custemObject, 0);
                    adapter.notifyDataSetChanged();
                    Log.e("DATETIME:", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }


            }

        });

        // Reads stored user data on each call to take the token current at send time.
        usp = new UserSharedPreference(context);
        jsonRequest.putParam("token",usp.get().getToken());
        jsonRequest.putParam("params",setParams("2001"));

        VolleyManager.addRequest(jsonRequest, this);

    }

    /** 请求参数的设置 */
    public String setParams(String s){
        // Builds {"mapCode":"2001"} for this service's only call.
        JSONObject jv=new JSONObject();
        jv.put("mapCode",s);
        Log.i("params",jv.toString());
        return jv.toString();
    }
}
