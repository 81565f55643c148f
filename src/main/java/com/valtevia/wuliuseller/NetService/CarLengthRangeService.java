/*
 * Loads the options of one spinner from the server's map endpoint into the CustemSpinerAdapter
 * given at construction. request posts the saved token plus a params JSON naming mapCode 2004. The
 * response listener either hands a false result to MainActivity.tokenFailure or parses the value
 * field into option names. Nothing is returned; results reach the UI only through the adapter.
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

public class CarLengthRangeService {
    private CustemSpinerAdapter adapter;

    UserSharedPreference usp;

    Context context;

    public CarLengthRangeService(Context context, CustemSpinerAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
    }

    /**
     * 按 mapCode 请求下拉选项
     */
    public void request() {
        // The error listener logs the Volley message and shows it as a short toast, leaving the
        // adapter unchanged.
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(context.getString(R.string.map)),
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("map request", "Error" + volleyError.getMessage());
                        Toast.makeText(context, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                },
                new com.android.volley.Response.Listener<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject jsonObject) {

                        List<CustemObject> ts = new ArrayList<CustemObject>();
                        Log.i("CarType", jsonObject.toString());
                        String result = jsonObject.getString("result");
                        // Only the literal string "false" counts as failure; a missing result
                        // field falls through to parsing.
                        if (result != null && result.equals("false")){
                            MainActivity.tokenFailure(jsonObject.getInteger("code"), context);
                        }else {
                            try {
                                String s = jsonObject.getString("value");
                                // Parses value as a flat object string by hand: strip the outer
                                // braces, split on commas, keep the text before each colon and
                                // strip its quotes. So {"A":"x","B":"y"} yields the names A and B.
                                // A key or value that contains a comma or colon would split
                                // differently.
                                String[] maps = s.substring(1, s.length() - 1).split(",");
                                for (int i = 0; i < maps.length; i++) {
                                    String ss = maps[i].split(":")[0];
                                    ts.add(new CustemObject(ss.substring(1, ss.length() - 1)));
                                }
                                System.out.println(ts);
                                System.out.println(ts);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs even when parsing threw, so the adapter gets whatever names
                            // were collected before the exception, possibly none.
                            adapter.refreshData(ts, 0);
                            adapter.notifyDataSetChanged();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Log.e("DATETIME:", format.format(new Date()));
                        }
                    }
                });
        // The token is read from preferences at request time, so a new login takes effect on the
        // next call.
        usp = new UserSharedPreference(context);
        jsonRequest.putParam("token", usp.get().getToken());
        jsonRequest.putParam("params", setParams("2004"));
        VolleyManager.addRequest(jsonRequest, this);
    }

    public String setParams(String code) {
        JSONObject jv = new JSONObject();
        jv.put("mapCode", code);
        Log.i("params", jv.toString());
        return jv.toString();
    }
}
