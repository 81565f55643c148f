/*
 * Fetches the goods-type map from the map endpoint with mapCode 1001 and fills a spinner adapter
 * with the map's keys. request reads the stored user's token and sends it with the params built by
 * setParams. On success it replaces the adapter's data. A false result goes to
 * MainActivity.tokenFailure instead, and the adapter is left as it was.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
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
 * 所有物流类型
 *
 */
public class GoodsTypeService {
    private CustemSpinerAdapter adapter;
    UserSharedPreference usp;
    Context context;

    public GoodsTypeService(Context context,CustemSpinerAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
    }

    public void request(){
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(context.getString(R.string.map)),
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("map request", "Error" + volleyError.getMessage());
                        Toast.makeText(context,String.valueOf(volleyError),Toast.LENGTH_SHORT).show();
                    }
                },
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        List<CustemObject> ts = new ArrayList<CustemObject>();
                        Log.i("CarType",jsonObject.toString());
                        String result = jsonObject.getString("result");
                        // Only the literal string false counts as failure; a missing result or any
                        // other value is treated as success.
                        if (result!=null&&result.equals("false")){
                            MainActivity.tokenFailure(jsonObject.getInteger("code"),context);
                        }else {
                            try {
                                // value 形如 {"键":"值",...},只取每项的键
                                String data = jsonObject.getString("value");
                                // The value text is split by hand rather than parsed as JSON. Each
                                // key is the text before the first colon with its outer quotes
                                // removed, so {"a":"x","b":"y"} yields a and b.
                                String[] strings = data.substring(1, data.length() - 1).split(",");
                                for (int i = 0; i < strings.length; i++) {
                                    String key = strings[i].split(":")[0];
                                    key=key.substring(1,key.length()-1);
                                    ts.add(new CustemObject(key));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reached even after a parse error, so the adapter gets whatever keys
                            // were collected before the exception.
                            adapter.refreshData(ts, 0);
                            adapter.notifyDataSetChanged();
                            Log.e("DATETIME:", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        }

                    }
                });
        usp = new UserSharedPreference(context);
        // A user must already be stored, because its token is read here without a null check.
        jsonRequest.putParam("token",usp.get().getToken());
        jsonRequest.putParam("params",setParams("1001"));
        VolleyManager.addRequest(jsonRequest,this);
    }

    /**
     * Wraps the map code for the params field, so 1001 becomes {"mapCode":"1001"}.
     */
    public String setParams(String code){
        JSONObject jv = new JSONObject();
        jv.put("mapCode", code);
        Log.i("params",jv.toString());
        return jv.toString();
    }
}
