/*
 * Loads spinner options from the map endpoint using mapCode 2002 and the stored token. The success
 * listener sends a false result's code to MainActivity.tokenFailure; otherwise it turns the keys
 * of the value text into CustemObject items and refreshes the adapter passed in. Failures only
 * show a toast with the error message; unlike the other map lookups, nothing is logged on error.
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
public class CarLengthService {
   private CustemSpinerAdapter adapter;
    Context context;


    public CarLengthService(Context context,CustemSpinerAdapter adapter2) {
        adapter = adapter2;
       this.context=context;

    }

    UserSharedPreference usp;
    public void request() {

        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(context.getString(R.string.map)), new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context,error.getMessage(),Toast.LENGTH_SHORT).show();
            }

        }, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jo) {
                List<CustemObject> custemObject=new ArrayList<>();
                String result=jo.getString("result");
                // A result other than exactly false, including a missing one, is treated as
                // success.
                if(result!=null&&result.equals("false")){
                    MainActivity.tokenFailure(jo.getInteger("code"),context);
                }else{
                    try {
                        String str=jo.getString("value");
                        // Drops the first and last characters, which are the braces of text such
                        // as {"x":1,"y":2}; splitting on commas then yields "x":1 and "y":2, and
                        // the quoted part before each colon becomes x and y.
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

                    // Called even after a parse failure, so the spinner is refreshed with whatever
                    // was collected.
                    adapter.refreshData(custemObject, 0);
                    adapter.notifyDataSetChanged();
                    Log.e("DATETIME:", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }
                }

        });

        usp = new UserSharedPreference(context);
        jsonRequest.putParam("token",usp.get().getToken());
        // The code 2002 is the only thing distinguishing this lookup from the others sent to the
        // same endpoint.
        jsonRequest.putParam("params",setParams("2002"));
        // Token and params are set before the request is queued so they go out with it.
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
