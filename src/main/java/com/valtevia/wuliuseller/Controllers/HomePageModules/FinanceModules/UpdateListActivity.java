/*
 * Shows the modification records of one waybill in a list. onCreate wires up the views, then makes
 * a single authenticated POST built from the intent's "waybillId" and "type" extras. On success
 * the response's "value" array is parsed into UpdateListModel objects and appended to the list the
 * adapter already holds. The header row appears only once at least one record has arrived. Pull
 * gestures are turned off, so the list loads once per activity creation.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.Models.UpdateListModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.UpdateListAdapter;

import java.util.ArrayList;
import java.util.List;

public class UpdateListActivity extends AppCompatActivity{
    private PullToRefreshListView listView;
    private UpdateListAdapter adatper;
    /**
     * The adapter is given this same list instance, so appending to it here and calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private ArrayList<UpdateListModel> arrayList=new ArrayList<>();
    private TopBarController topBarController;
    private RelativeLayout empty;
    private LinearLayout updateTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_list);
        topBarController = new TopBarController(this);
        topBarController.setTitle("修改记录");
        initView();
        getUpdateList();
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.update_list);
        // DISABLED turns off both pull directions, so getUpdateList from onCreate is the only load
        // and addAll cannot append the same rows twice.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        empty=(RelativeLayout)findViewById(R.id.empty);
        listView.setEmptyView(empty);
        updateTop=(LinearLayout)findViewById(R.id.update_title);
        // The header starts hidden so that an empty result shows only the empty view. The success
        // callback reveals it when rows come back.
        updateTop.setVisibility(View.GONE);
        adatper = new UpdateListAdapter(this,arrayList);
        listView.setAdapter(adatper);
    }
    private void getUpdateList(){
        JSONObject obj = new JSONObject();
        // Both extras are read from the launching intent and put into the request body unchanged.
        obj.put("waybillId",getIntent().getStringExtra("waybillId"));
        obj.put("type",getIntent().getStringExtra("type"));
        RequestUtils.postWithTokenRequest(this, obj.toString(), getString(R.string.updateLogList), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A transport or server error only shows a toast, and the list keeps whatever it
                // already held.
                ToastUtils.TShortCenter(UpdateListActivity.this, "服务错误，请稍后再试");

            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.getBoolean("result")) {
                    JSONArray value = jsonObject.getJSONArray("value");
                    List<UpdateListModel> list= JSON.parseArray(value.toString(),UpdateListModel.class);
                    arrayList.addAll(list);
                    adatper.notifyDataSetChanged();
                    // For example, two parsed rows make the header visible. Zero rows leave it
                    // GONE, so the empty view stands alone.
                    if(list.size()>0){
                        updateTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    // When result is false, the server's own message is shown and the list is not
                    // touched.
                    ToastUtils.TShortCenter(UpdateListActivity.this, jsonObject.getString("message"));
                }
            }
        });
    }
}
