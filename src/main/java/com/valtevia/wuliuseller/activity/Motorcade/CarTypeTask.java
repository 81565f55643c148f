/*
 * Loads the car type choices into a spinner adapter. In doInBackground it reads the stored token
 * and calls MotorcadeService.getCarType with a listener. When "result" is true the listener maps
 * each string in "value" to a CustemObject, adds one fixed extra entry and refreshes the adapter.
 * When it is false, the "code" goes to MainActivity.tokenFailure. The list created here is shared
 * with the listener and returned at once to onPostExecute. So the adapter is refreshed with that
 * same list both after the task and in the listener.
 */
package com.valtevia.wuliuseller.activity.Motorcade;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.valtevia.wuliuseller.NetService.MotorcadeService;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.spinner.CustemObject;
import com.valtevia.wuliuseller.spinner.CustemSpinerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarTypeTask extends AsyncTask<String, Void, List<CustemObject>> {
    private static final String TAG = CarTypeTask.class.getSimpleName();
    private Context context;
    private CustemSpinerAdapter adapter;
    private MotorcadeService motorcadeService;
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
        // This one list is filled by the listener, returned to onPostExecute and handed to the
        // adapter in both places.
        final List<CustemObject> ts = new ArrayList<>();
        usp = new UserSharedPreference(context);

        motorcadeService = new MotorcadeService();
        motorcadeService.getCarType(usp.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("carType", jsonObject.toString());
                try {
                    // Every exception raised while reading the reply, including a missing field,
                    // is caught below and only printed.
                    if (jsonObject.getBoolean("result")) {
                        JSONArray mList = jsonObject.getJSONArray("value");
                        // Each element of "value" becomes one spinner entry, kept in the server's
                        // order.
                        String[] dd = mList.toArray(new String[mList.size()]);
                        for (String name : dd) {
                            ts.add(new CustemObject(name));
                        }
                        // The fixed extra entry always comes after the server's entries.
                        ts.add(new CustemObject("其他"));
                        adapter.refreshData(ts, 0);
                        adapter.notifyDataSetChanged();
                    } else {
                        // On failure nothing is added, and the server's code goes to the shared
                        // token handling.
                        MainActivity.tokenFailure(jsonObject.getInteger("code"),context);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // This returns right after the request starts, without waiting for the listener.
        return ts;
    }

    @Override
    protected void onPostExecute(List<CustemObject> result) {
        super.onPostExecute(result);

        // Refreshes the adapter on the UI thread with the shared list, in the state it is in at
        // that moment.
        adapter.refreshData(result, 0);
        adapter.notifyDataSetChanged();

    }
}
