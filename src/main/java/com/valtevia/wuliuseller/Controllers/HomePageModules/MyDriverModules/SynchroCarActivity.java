/*
 * Shows a driver's vehicles in a pull-to-refresh list and lets the user add one of them after
 * confirming in a dialog. onCreate reads the user and the "userId" extra, then builds the top bar,
 * the adapter and the first query, in that order. The activity and SynchroCarsAdapter share one
 * list object: netAddData empties and refills it, and the adapter reads it. A confirmed click
 * posts the row's auth id through netSynchro, and on success the adapter marks that row as synced.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.toolview.TopCarViewController;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.Models.mydriver.SynchroDetailVo;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertYNDialog;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.requestsrevice.RequestMessageUtils;
import com.valtevia.wuliuseller.Tools.NetWorkTools.requestsrevice.RequestService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 同步车辆
 */

public class SynchroCarActivity extends BaseActivity {
    @InjectView(R.id.list_searchcar)
    private PullToRefreshListView listView;
    @InjectView(R.id.loading_view)
    private View loading_view;
    @InjectView(R.id.empty)
    private TextView empty;
    /**
     * 顶部相关
     */
    private TopBarController topBarController;
    private TopCarViewController topCarViewController;
    /**
     * 适配器相关
     */
    private SynchroCarsAdapter adapter;
    private List<SynchroDetailVo> list = new ArrayList<>();
    /**
     * 请求相关
     */
    private int pageNum = 1;
    private User user;
    private int userId;
    private String vtrailersNum;
    private String authStatus;
    private RequestService requestService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchro_car);
        user = new UserSharedPreference(this).get();
        //---------------承接变量----------------------
        userId = getIntent().getIntExtra("userId", 0);
        // adapterAdd must run before netAddData, because netAddData calls
        // adapter.notifyDataSetChanged and would hit a null adapter otherwise.
        topView();
        adapterAdd();
        netAddData();
    }

    /**
     * 顶部相关UI,UI上下布局
     */
    private void topView() {

        topBarController = new TopBarController(this);
        topBarController.setTitle("同步车辆");
        topCarViewController = new TopCarViewController(this);
        // The filters are kept in fields, so later pull-down refreshes reuse the last search
        // instead of dropping it.
        topCarViewController.setSearchCallBack(new TopCarViewController.SearchCallBack() {
            @Override
            public void onSearch(String vtrailersNum, String authStatus) {
                SynchroCarActivity.this.vtrailersNum = vtrailersNum;
                SynchroCarActivity.this.authStatus = authStatus;
                netAddData();
            }
        });
    }

    private void adapterAdd() {
        adapter = new SynchroCarsAdapter(this, list);
        adapter.setButtonSynchro(new SynchroCarsAdapter.SynchroOnClickListener() {
            @Override
            public void onClick(final String authId) {

                // Only the right button, "确定", has a callback, and it sends the auth id captured
                // from the clicked row; the left button passes null.
                AlertYNDialog dialog = new AlertYNDialog(getBaseContext(), "确定要添加该车辆吗？", "取消", "确定", null, new AlertYNDialog.RightClickCallBack() {
                    @Override
                    public void RightCallBack() {
                        netSynchro(authId);
                    }
                });
                FragmentManager fm = getSupportFragmentManager();
                // If the dialog is a DialogFragment, it is shown through VdsAgent so the GrowingIO
                // SDK can record it; otherwise it is shown directly.
                if (!(dialog instanceof DialogFragment)) {
                    dialog.show(fm, "netSynchro");
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) dialog, fm, "netSynchro");
                }

            }
        });
        listView.setAdapter(adapter);
        listView.setEmptyView(empty);
        // Only pulling from the start is enabled, so only onPullDownToRefresh is triggered, and
        // each pull reloads the whole list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                netAddData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    /**
     * 网络请求获取列表
     */
    private void netAddData() {
        // The shared list is emptied and redrawn before the request, so old rows vanish at once;
        // success appends the new rows to the empty list.
        list.clear();
        adapter.notifyDataSetChanged();
        JSONObject jp = new JSONObject();
        jp.put("companyId", user.getCompanyId());
        jp.put("userId", userId);
        // Both filters stay null until the first search runs.
        jp.put("vehicleOrTrailersNum",vtrailersNum);
        jp.put("authStatus",authStatus);
        Log.i("jp",jp.toString());
        // A new RequestService is made for every query, and netSynchro reuses whichever one was
        // made last, so netSynchro depends on netAddData having run at least once.
        requestService =new RequestService();
        requestService.servicePostMethod(UrlContants.buildUrl(getString(R.string.queryDriverVehicle)),
                new RequestMessageUtils() {
            @Override
            public void requestSuccess(JSONObject response) {
                // Expects the response shape {"value":{"vehicleList":[...]}} and parses the array
                // into SynchroDetailVo rows.
                JSONObject objcet = response.getJSONObject("value");
                String vehicleList = objcet.getString("vehicleList");
                List<SynchroDetailVo> jsList = JSON.parseArray(vehicleList,SynchroDetailVo.class);
               list.addAll(jsList);
               adapter.notifyDataSetChanged();
               listView.onRefreshComplete();
               loading_view.setVisibility(View.GONE);
            }

            @Override
            public void requestFailure(String msg, String code) {
                // On failure the list stays empty from the earlier clear, so the empty view shows,
                // and the refresh spinner and loading view are still dismissed.
                listView.onRefreshComplete();
                loading_view.setVisibility(View.GONE);
            }

        }, jp.toString(), user.getToken());
    }


    /**
     * authIds holds the single auth id of the row the user confirmed.
     */
    private void  netSynchro(final String authIds){
        JSONObject jp = new JSONObject();
        jp.put("companyId", user.getCompanyId());
        jp.put("userId", userId);
        jp.put("authIds",authIds);
        requestService.servicePostMethod(UrlContants.buildUrl(getString(R.string.syncDriverVehicle)),
                new RequestMessageUtils() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        ToastUtils.TShortCenter(getBaseContext(),"添加成功！");
                        // The response's "value" becomes the row's own_vehicle_id, which makes the
                        // adapter show the synced label in place of the button.
                        adapter.updateSynchro(response.getString("value"));
                    }

                    @Override
                    public void requestFailure(String msg, String code) {
                        ToastUtils.TShortCenter(getBaseContext(),msg);
                    }

                }, jp.toString(), user.getToken());
    }


}
