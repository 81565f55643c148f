/*
 * Edits how a waybill's base-station location is sampled: either at a fixed interval or at a list
 * of clock times, with lbsStatus tracking the mode. onCreate reads the waybill from the "tmsOrder"
 * extra and builds the views. It then calls lbsAutoIntervalList, which preloads the waybill's
 * saved times and fetches the interval options that feed the wheel popup. Picking an interval
 * clears the times, and picking a time switches to time mode. After confirmation, the change
 * button sends the current mode through updateLbsAutoInterval. On a successful reply the updated
 * waybill goes back to the caller and the screen closes.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules.OrderDetailsModules;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Models.TmsOrderVO;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertViewUtils;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertYNDialog;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.UITools.TimePickerDialog;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.ArrayListUtils;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;
import com.valtevia.wuliuseller.adapter.lbsTimesAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class LbsRateActivity extends AppCompatActivity {
    private TopBarController topBarController;
    private TmsOrderVO tmsOrderVO;
    private TextView locationLbsRate;
    private TextView locationLbsTime;
    private Button change;
    private GridView lbsTimesGrid;
    private lbsTimesAdapter lbsAdapter;
    private ImageView lbs_time_img, lbs_rate_img;
    // 1: nothing chosen, 2: by interval, 3: at fixed times
    private int lbsStatus=1;
    /**
     * Chosen clock times shown in the grid, kept free of duplicates; the list is passed to
     * lbsAdapter, and each change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<String> lbsTimes = new ArrayList<>();
    protected WheelPopuWindow wheelPopuWindowLbsTotal;
    protected WheelViewTextAdapter locationLbsWheelViewAdapter;
    /**
     * Once the options load, keyList holds the interval keys as Integers in ascending order and
     * valueList holds their labels in the same order, so one wheel index selects the same position
     * in both.
     */
    List keyList, valueList;
    /**
     * The waybill's own interval in interval mode, until another is picked from the wheel.
     */
    int lbsInterval = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lbs_rate);
        topBarController = new TopBarController(this);
        topBarController.setTitle("基站定位");
        // Everything below dereferences tmsOrderVO, so the starting intent must carry it under
        // "tmsOrder".
        tmsOrderVO = (TmsOrderVO) getIntent().getSerializableExtra("tmsOrder");
        initView();
        // Runs after initView because it writes to the grid, the adapter and the image views set
        // up there.
        lbsAutoIntervalList();
    }

    private void initView() {
        locationLbsRate = (TextView) findViewById(R.id.location_lbs_rate);
        locationLbsTime = (TextView) findViewById(R.id.location_lbs_time);
        change = (Button) findViewById(R.id.changeBtn);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog's right button runs the update only after the interval options have
                // loaded; before that, confirming does nothing.
                AlertYNDialog alertDialog = new AlertYNDialog(LbsRateActivity.this, "确定要更改定时么？", "取消", "确定", null, new AlertYNDialog.RightClickCallBack() {
                    @Override
                    public void RightCallBack() {
                        if (locationLbsWheelViewAdapter != null) {
                            updateLbsAutoInterval();
                        }
                    }
                });
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Shows the dialog through the GrowingIO agent when it is a DialogFragment, and
                // directly otherwise.
                if (alertDialog instanceof DialogFragment) {
                    VdsAgent.showDialogFragment((DialogFragment) alertDialog, fragmentManager, "locationR");
                } else {
                    alertDialog.show(fragmentManager, "locationR");
                }
            }
        });
        locationLbsTime.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TimePickerDialog timePickerDialog = new TimePickerDialog(LbsRateActivity.this, new TimePickerDialog.OkCallBack() {
                    @Override
                    public void callBack(String time) {
                        // Picking any time switches to time mode; a time that is already in the
                        // list is not added again.
                        lbsStatus=3;
                        if (!lbsTimes.contains(time)) {
                            lbsTimes.add(time);
                        }
                        lbsTimesGrid.setVisibility(View.VISIBLE);
                        lbsAdapter.notifyDataSetChanged();
                        // check_normal holds the checked image, so the time box shows as checked
                        // and the rate box as unchecked.
                        Drawable check_checked = getResources().getDrawable(R.mipmap.checkbox_normal);
                        Drawable check_normal = getResources().getDrawable(R.mipmap.checkbox_checked);
                        lbs_time_img.setImageDrawable(check_normal);
                        lbs_rate_img.setImageDrawable(check_checked);
                    }
                }) {
                };
                timePickerDialog.show();
            }
        });
        lbsTimesGrid = (GridView) findViewById(R.id.lbs_times_grid);
        lbsAdapter = new lbsTimesAdapter(LbsRateActivity.this, lbsTimes, new lbsTimesAdapter.deleteCallBack() {
            @Override
            public void delete(int p) {
                lbsTimes.remove(p);
                lbsAdapter.notifyDataSetChanged();
                // Removing the last time drops back to status 1 with both boxes unchecked, so a
                // submit then sends no schedule.
                if (lbsTimes.isEmpty()) {
                    lbsStatus=1;
                    Drawable check_checked = getResources().getDrawable(R.mipmap.checkbox_normal);
                    lbs_time_img.setImageDrawable(check_checked);
                    lbs_rate_img.setImageDrawable(check_checked);
                }
            }
        });
        lbsTimesGrid.setAdapter(lbsAdapter);
        lbs_rate_img = (ImageView) findViewById(R.id.lbs_rate_img);
        lbs_time_img = (ImageView) findViewById(R.id.lbs_time_img);
        wheelPopuWindowLbsTotal = new WheelPopuWindow(LbsRateActivity.this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int index) {
                // Choosing an interval switches to interval mode and empties the time list, so the
                // screen never shows values for both modes at once.
                if (locationLbsWheelViewAdapter != null) {
                    lbsStatus=2;
                    lbsTimes.clear();
                    lbsAdapter.notifyDataSetChanged();
                    lbsTimesGrid.setVisibility(View.GONE);
                    Drawable check_checked = getResources().getDrawable(R.mipmap.checkbox_normal);
                    Drawable check_normal = getResources().getDrawable(R.mipmap.checkbox_checked);
                    lbs_time_img.setImageDrawable(check_checked);
                    lbs_rate_img.setImageDrawable(check_normal);
                    // keyList and valueList share their order, so the wheel index gives the
                    // interval key; for example, keys 10, 30 and 60 with index 1 give lbsInterval
                    // 30.
                    lbsInterval = (int) keyList.get(index);
                    CharSequence item = locationLbsWheelViewAdapter.getItemText(index);
                    locationLbsRate.setText(item);
                }
            }
        });
        wheelPopuWindowLbsTotal.setTitle("定位频率");
        locationLbsRate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The wheel opens only once the option list has arrived; before that, or if
                // loading failed, a retry toast appears instead.
                if (locationLbsWheelViewAdapter != null) {
                    wheelPopuWindowLbsTotal.setAdapter(locationLbsWheelViewAdapter);
                    if(wheelPopuWindowLbsTotal instanceof PopupWindow){
                        VdsAgent.showAtLocation((PopupWindow)wheelPopuWindowLbsTotal, findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                    }else{
                        wheelPopuWindowLbsTotal.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                    }
                } else {
                    ToastUtils.TShortCenter(LbsRateActivity.this, "数据加载失败，请重试");
                }
            }
        });

    }

    private void lbsAutoIntervalList() {
        Drawable check_normal = getResources().getDrawable(R.mipmap.checkbox_checked);
        // A waybill with saved times opens in time mode: each saved entry's time is added to the
        // list and the time box is checked.
        if (tmsOrderVO.getLbs_frequency_sets().size() > 0) {
            lbsStatus=3;
            JSONArray lbsSets = tmsOrderVO.getLbs_frequency_sets();
            for (int x = 0; x < lbsSets.size(); x++) {
                // Each element is turned back into a string and parsed again as a JSON object to
                // read its "frequencyTime".
                JSONObject _json = JSON.parseObject(tmsOrderVO.getLbs_frequency_sets().get(x).toString());
                lbsTimes.add(_json.getString("frequencyTime"));
            }
            lbs_time_img.setImageDrawable(check_normal);
            lbsAdapter.notifyDataSetChanged();
            lbsTimesGrid.setVisibility(View.VISIBLE);
        }
        MyJsonRequest request = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.LbsAutoIntervalList)), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error shows the same timeout toast.
                Toast toast = Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("userInfo", response.toString());
                try {
                    String json = response.toJSONString();
                    if (OmnipotentUtils.stringNotNull(json)) {
                        // optBoolean gives false when "result" is missing, so such a reply leaves
                        // the options unloaded.
                        boolean result = new org.json.JSONObject(json).optBoolean("result");
                        if (result) {
                            JSONObject value = response.getJSONObject("value");
                            keyList = new ArrayList();
                            valueList = new ArrayList();
                            // Keys are parsed to integers before sorting, so they sort by number;
                            // for example, "5", "30" and "10" become 5, 10, 30 rather than text
                            // order.
                            for (Iterator Ite = value.keySet().iterator(); Ite.hasNext(); ) {
                                keyList.add(Integer.parseInt(Ite.next().toString()));
                            }
                            Collections.sort(keyList);
                            for (int y = 0; y < keyList.size(); y++) {
                                // Looks up each label by its key in sorted order, which keeps
                                // valueList aligned with keyList.
                                if (value.containsKey(String.valueOf(keyList.get(y)))) {
                                    valueList.add(value.getString(String.valueOf(keyList.get(y))));
                                }
                            }
                            locationLbsWheelViewAdapter = new WheelViewTextAdapter(LbsRateActivity.this, valueList);
                            Drawable check_checked = getResources().getDrawable(R.mipmap.checkbox_checked);
                            // With no saved times, the screen starts in interval mode on the
                            // waybill's own interval, whose label is found by the interval's
                            // string key; for example, an interval of 30 reads value "30".
                            if (tmsOrderVO.getLbs_frequency_sets().size() <= 0) {
                                lbsStatus=2;
                                lbsInterval = tmsOrderVO.getLbs_interval();
                                String frequency = value.getString(String.valueOf(tmsOrderVO.getLbs_interval()));
                                locationLbsRate.setText(frequency);
                                lbs_rate_img.setImageDrawable(check_checked);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        VolleyManager.addRequest(request, LbsRateActivity.this);
    }

    /**
     * Builds the update body. waybillId is always sent. lbsIntervalBak is added only in mode 2 or
     * 3: lo 1 carries lbsInterval, lo 2 carries the times, and the field that isn't used is sent
     * as an empty string.
     */
    private void updateLbsAutoInterval() {
        JSONObject jsonParam = new JSONObject();
        JSONObject lbsIntervalBak = new JSONObject();
        lbsIntervalBak.put("waybillId", tmsOrderVO.getWaybill_id());
        if (lbsStatus==2){
            lbsIntervalBak.put("lo", 1);
            lbsIntervalBak.put("frequencyTime", "");
            lbsIntervalBak.put("lbsInterval", lbsInterval);
        } else if(lbsStatus==3){
            lbsIntervalBak.put("lo", 2);
            // The times are passed to ArrayListUtils.arrayListToString with a comma separator.
            lbsIntervalBak.put("frequencyTime", ArrayListUtils.arrayListToString(lbsTimes, ","));
            lbsIntervalBak.put("lbsInterval", "");
        }
        // In status 1 no lbsIntervalBak is added, so the body holds only waybillId.
        if (lbsStatus!=1) {
            jsonParam.put("lbsIntervalBak", lbsIntervalBak);
        }
        jsonParam.put("waybillId", tmsOrderVO.getWaybill_id());
        RequestUtils.postWithTokenRequest(this, jsonParam.toString(), getString(R.string.updateWaybillLbsInterVal), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast toast = Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
            }


        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("userInfo", response.toString());
                // The server's message is shown whether or not the update succeeded.
                AlertViewUtils.showPointNetDialog(LbsRateActivity.this, response.getString("message"), null, getSupportFragmentManager());
                if (response.getBoolean("result")) {
                    JSONObject jsonObject = response.getJSONObject("value");
                    // Only fields present in the reply's value overwrite the waybill, so a missing
                    // lbsInterval or lbsSets keeps the old one.
                    if (jsonObject.getInteger("lbsInterval") != null) {
                        tmsOrderVO.setLbs_interval(jsonObject.getInteger("lbsInterval"));
                    }
                    if (jsonObject.getJSONArray("lbsSets") != null) {
                        tmsOrderVO.setLbs_frequency_sets(jsonObject.getJSONArray("lbsSets"));
                    }
                    Intent intent = new Intent();
                    // The caller receives the updated waybill under "newVO" with RESULT_OK.
                    intent.putExtra("newVO", tmsOrderVO);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
