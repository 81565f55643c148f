/*
 * Loads the available car types from the server and fills a spinner adapter with them.
 * doInBackground reads the saved user's token and calls MotorcadeService.getCarType with a
 * listener. That listener wraps each string of the response's "value" array in a CustemObject,
 * appends it to a list and refreshes the adapter. The task returns that same list, and
 * onPostExecute hands it to the adapter once more. The constructor must supply a working context
 * and adapter, because the background step reads preferences from the context and both steps write
 * to the adapter.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Spinner.CustemObject;
import com.valtevia.wuliuseller.Tools.Spinner.CustemSpinerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarTypeTask extends AsyncTask<String, Void, List<CustemObject>> {

    private CustemSpinerAdapter adapter;
    private static final String TAG = CarTypeTask.class.getSimpleName();
    private MotorcadeService motorcadeService;
    private Context context;
    UserSharedPreference usp;

    public CarTypeTask(Context context, CustemSpinerAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected List<CustemObject> doInBackground(String... params) {
        final List<CustemObject> ts = new ArrayList<>();
        usp = new UserSharedPreference(context);
        motorcadeService = new MotorcadeService();
        // The anonymous listener captures ts, so the entries it adds land in the very list this
        // method returns to onPostExecute.
        motorcadeService.getCarType(usp.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("carType", jsonObject.toString());
                try {
                    // On a false result no entries are added and the server's "code" goes to
                    // MainActivity.tokenFailure; exceptions, for example from a missing array, are
                    // caught and printed.
                    if (jsonObject.getBoolean("result")) {
                        JSONArray value = jsonObject.getJSONArray("value");
                        // Example: ["flatbed","van"] becomes two CustemObject items in the same
                        // order.
                        String[] values = value.toArray(new String[value.size()]);

                        for (String v : values) {
                            ts.add(new CustemObject(v));
                        }
                        adapter.refreshData(ts, 0);
                        adapter.notifyDataSetChanged();
                    } else {
                        MainActivity.tokenFailure(jsonObject.getInteger("code"), context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return ts;
    }

    @Override
    protected void onPostExecute(List<CustemObject> result) {
        super.onPostExecute(result);
        // Hands the same list object to the adapter a second time, with 0 as the second argument,
        // as the listener does.
        adapter.refreshData(result, 0);
        adapter.notifyDataSetChanged();
    }
}
