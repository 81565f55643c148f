/*
 * Loads the pending driver applications for the logged-in user's company one page at a time into a
 * pull-to-refresh list, and lets the user agree to or reject each one. The dataSource list is
 * shared by reference with DriverApplyListAdapter, so both request handlers change it in place and
 * then call notifyDataSetChanged. Pulling down clears the list and reloads page 1, and pulling up
 * asks for the next page and appends it. A row's agree or reject callback posts a decision for
 * that row, removes it once the server accepts, and marks the activity result RESULT_OK after an
 * agreement. Both requests send the stored token plus a JSON "params" string, and they reuse the
 * single jsonRequest field.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.mydriver.DriverApplyListModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.DriverApplyListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DriverApplyListActivity extends AppCompatActivity {

    private PullToRefreshListView listView;
    private RelativeLayout tv_empty;
    private MyJsonRequest jsonRequest;
    private ArrayList<DriverApplyListModel> dataSource = new ArrayList<>();
    private DriverApplyListAdapter driverApplyListAdapter;
    private TopBarController topBarController;
    private ProgressDialog progressDialog;
    UserSharedPreference userSharedPreference;
    /**
     * The page counter starts at 1. Pull-down resets it and pull-up advances it before the request
     * is sent.
     */
    private int pageNum = 1;
    private LoadingViewController loadingViewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_apply_list);
        userSharedPreference = new UserSharedPreference(this);
        initView();
        // initView must run first because the response handlers use listView,
        // loadingViewController and driverApplyListAdapter.
        requestData(pageNum);
    }

    private void initView() {
        topBarController = new TopBarController(this);
        topBarController.setTitle("申请列表");
        tv_empty = (RelativeLayout) findViewById(R.id.empty);
        listView = (PullToRefreshListView) findViewById(R.id.driver_apply_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and notifying before the request removes the old rows at once, so the
                // page 1 results are appended to an empty list instead of duplicating what was
                // shown.
                pageNum = 1;
                dataSource.clear();
                driverApplyListAdapter.notifyDataSetChanged();
                requestData(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, after pages 1 and 2 have loaded pageNum is 2, and a pull-up
                // requests page 3 and adds its rows after the existing ones.
                pageNum += 1;
                requestData(pageNum);
            }
        });
        // The adapter reports the tapped row index and whether it was an agree (true) or a reject
        // (false). These are forwarded in swapped order to agreeOrReject(isOK, row).
        driverApplyListAdapter = new DriverApplyListAdapter(DriverApplyListActivity.this, dataSource, new DriverApplyListAdapter.CallBack() {
            @Override
            public void callBack(int currentRow, boolean isOK) {
                agreeOrReject(isOK, currentRow);
            }
        });
        listView.setAdapter(driverApplyListAdapter);
        listView.setEmptyView(tv_empty);
        tv_empty.setVisibility(View.INVISIBLE);
        loadingViewController = new LoadingViewController(this);
    }

    /**
     * The parameter shadows the field, so the value passed in is the page that is sent.
     */
    private void requestData(int pageNum) {
        jsonRequest = new MyJsonRequest(
                Request.Method.POST,
                UrlContants.buildUrl(getString(R.string.driver_apply_list)),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Ending the refresh here lets the list be pulled again after a network
                        // failure, and leaves the list contents untouched.
                        listView.onRefreshComplete();
                        loadingViewController.hidden();
                        ToastUtils.TShortCenter(DriverApplyListActivity.this, "服务器开小差了，请稍后再试");
                    }
                }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                loadingViewController.hidden();
                listView.onRefreshComplete();
                try {
                    // With "result" true the "value" array is parsed into models. Otherwise the
                    // "code" goes to MainActivity.tokenFailure and the server's "message" is
                    // shown. Any exception raised while reading the response is caught and
                    // printed.
                    if (jsonObject.getBoolean("result")) {
                        JSONArray value = jsonObject.getJSONArray("value");
                        List<DriverApplyListModel> tempList = JSON.parseArray(value.toString(), DriverApplyListModel.class);
                        // Results are appended rather than replacing the list, which is what makes
                        // pull-up paging accumulate rows.
                        dataSource.addAll(tempList);
                        driverApplyListAdapter.notifyDataSetChanged();
                    } else {
                        MainActivity.tokenFailure(jsonObject.getInteger("code"), DriverApplyListActivity.this);
                        ToastUtils.TShortCenter(DriverApplyListActivity.this, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        JSONObject jv = new JSONObject();
        jv.put("companyId", userSharedPreference.get().getCompanyId());
        jv.put("pageNum", pageNum);
        // The request sends the token as its own parameter and sends the companyId and pageNum as
        // a JSON string under "params".
        jsonRequest.putParam("token", userSharedPreference.get().getToken());
        jsonRequest.putParam("params", jv.toString());
        Log.e("parmass", jv.toString());
        VolleyManager.addRequest(jsonRequest, this);
    }

    private void agreeOrReject(final boolean isOK, final int row) {
        // The model is taken from the row index when the action starts, because the request needs
        // its driver_own_id.
        final DriverApplyListModel model = dataSource.get(row);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在" + (isOK ? "同意" : "拒绝") + "司机邀请");
        // The non-cancelable dialog blocks further taps until either listener dismisses it, so
        // only one decision is in flight at a time.
        progressDialog.setCancelable(false);
        VdsAgent.showDialog(progressDialog);
        jsonRequest = new MyJsonRequest(Request.Method.POST,
                UrlContants.buildUrl(getString(R.string.agree_or_reject_apply)),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        ToastUtils.TShortCenter(DriverApplyListActivity.this, "服务器开小差了，请稍后再试");
                    }
                }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                progressDialog.dismiss();
                try {
                    if (jsonObject.getBoolean("result")) {
                        ToastUtils.TShortCenter(DriverApplyListActivity.this, isOK ? "已同意该司机加入" : "已拒绝该司机");
                        // The captured index is removed, and later rows shift up. For example,
                        // agreeing on row 2 of 5 leaves 4 rows, and the old row 3 becomes row 2.
                        dataSource.remove(row);
                        driverApplyListAdapter.notifyDataSetChanged();
                        if (isOK) {
                            // Only an agreement sets RESULT_OK. A later rejection does not reset
                            // it, so the caller sees RESULT_OK if any agreement succeeded while
                            // this screen was open.
                            setResult(Activity.RESULT_OK);
                        }
                    } else {
                        MainActivity.tokenFailure(jsonObject.getInteger("code"), DriverApplyListActivity.this);
                        ToastUtils.TShortCenter(DriverApplyListActivity.this, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        JSONObject jv = new JSONObject();
        jv.put("companyId", userSharedPreference.get().getCompanyId());
        jv.put("driverOwnId", model.getDriver_own_id());
        jv.put("userId", userSharedPreference.get().getUserId());
        // The decision is encoded as 1 for agree and 0 for reject.
        jv.put("isCarrierAgree", isOK ? 1 : 0);
        // Uses the same parameter layout as requestData: the token on its own and the decision
        // fields as the JSON "params" string.
        jsonRequest.putParam("token", userSharedPreference.get().getToken());
        jsonRequest.putParam("params", jv.toString());
        VolleyManager.addRequest(jsonRequest, this);
    }
}
