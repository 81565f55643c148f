/*
 * Shows the company's goods list, requested with tabStatus 3, in a pull-to-refresh list that pages
 * by the pageNum field: pull down and refresh load page 1, and pull up asks for the next page. A
 * single fatchData call serves all three cases. A page 1 reply replaces goodsList, and later pages
 * are appended to it. After each array reply the pull mode is set from the row count, so pull up
 * stays enabled only while the rows fill whole pages of 10. The row opened in details is
 * remembered in currentRow, and an edited model is written back through refreshItem.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.QiangdanList.ShipperGoodsSingleActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ShipperGoodsDetail.ShipperGoodsDetailsActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsModel;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.ShipperGoodsService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.ShipperGoodsSingleListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ShipperGoodsSingleFragment extends Fragment {
    public static final int OPENDETAIL = 2;
    private List<TmsGoodsModel> goodsList = new ArrayList<>();
    private ShipperGoodsSingleListAdapter adapter;
    private PullToRefreshListView lv_content;
    /**
     * Page sent by bulidRequestString. It starts at 1, is set back to 1 on pull down and refresh,
     * is raised on pull up and is lowered again when that request fails.
     */
    private int pageNum = 1;
    private User user;
    private UserSharedPreference usp;
    private ShipperGoodsService shipperGoodsService;
    private LoadingViewController loadingViewController;
    /**
     * Index into goodsList of the row last opened in details; refreshItem reads it.
     */
    private int currentRow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_shipper_goods_list, container, false);
        return contextView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView reads getView(), so it must run after onCreateView. It also creates the adapter
        // that setAdapter needs, and the loading view and user that fatchData uses.
        initView();

        lv_content.setAdapter(adapter);

        shipperGoodsService = new ShipperGoodsService();
        fatchData(true);
    }

    private void initView() {
        usp = new UserSharedPreference(getContext());
        user = usp.get();
        loadingViewController = new LoadingViewController(getView());
        lv_content = (PullToRefreshListView) getView().findViewById(R.id.lv_order_itemlist);

        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new ShipperGoodsSingleListAdapter(getActivity(), goodsList);
        adapter.onClickSubmit = new ShipperGoodsSingleListAdapter.OnClickSubmit() {
            @Override
            public void onClick(int position, int orderId, String tvPrice) {
                Intent intent = new Intent(getActivity(), ShipperGoodsDetailsActivity.class);
                intent.putExtra("data", (Serializable) goodsList.get(position));
                intent.putExtra("position", position);
                intent.putExtra("CURRENTITEM", 3);
                intent.putExtra("flag", ShipperGoodsSingleActivity.class.getSimpleName());
                // The details screen is started through the host activity, so its result with
                // request code 66 goes to the activity's onActivityResult, not to this fragment's.
                // refreshItem is the way to write an edited row back here.
                getActivity().startActivityForResult(intent, 66);
                currentRow = position;
            }
        };
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                fatchData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request. fatchData lowers it again if the request
                // fails, so the next pull up asks for the same page.
                pageNum++;
                fatchData(false);
            }
        });

        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(getActivity(), ShipperGoodsDetailsActivity.class);
                // position - 1 skips the list's header row at position 0.
                intent.putExtra("data", (Serializable) goodsList.get(position - 1));
                intent.putExtra("position", position);
                intent.putExtra("CURRENTITEM", 3);
                intent.putExtra("flag", ShipperGoodsSingleActivity.class.getSimpleName());
                getActivity().startActivityForResult(intent, 66);
                currentRow = position - 1;
            }
        });


        //设置无记录View
        View view = LayoutInflater.from(getView().getContext()).inflate(R.layout.no_order_item, null);
        // Inflated with no parent, so these params decide the empty view's size and centring.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);
        tv_order_status.setText("暂时没有记录");
        view.setVisibility(View.GONE);
        view.setLayoutParams(lp);
        lv_content.setEmptyView(view);
    }

    /**
     * Posts the request for pageNum through RequestUtils to the shipper_goods_list URL string.
     * With showloading, the loading view covers the load. The error path and the response path
     * both hide the loading view if it was shown and end the pull state.
     */
    public void fatchData(final boolean showloading) {
        if (showloading) {
            loadingViewController.show();
        }
        RequestUtils.postWithTokenRequest(
                getActivity(),
                bulidRequestString(),
                getString(R.string.shipper_goods_list),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        ToastUtils.TShort(getActivity(), "连接超时");
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        if (showloading) {
                            loadingViewController.hidden();
                        }
                        lv_content.onRefreshComplete();
                    }
                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        boolean result = jsonObject.getBoolean("result");
                        lv_content.onRefreshComplete();
                        if (result) {
                            // Only a successful page 1 reply clears the rows, so a failed reload
                            // keeps the old list.
                            if (pageNum == 1) {
                                goodsList.clear();
                            }
                            Object value = jsonObject.get("value");
                            // A non-array "value" skips the list update and the mode change. On
                            // page 1 the rows have already been cleared, so the adapter is notified.
                            if (value instanceof JSONArray) {
                                JSONArray jsonArray = jsonObject.getJSONArray("value");
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    List<TmsGoodsModel> goodsVOList = JSON.parseArray(jsonArray.toString(), TmsGoodsModel.class);
                                    goodsList.addAll(goodsVOList);

                                }
                                // A row count that isn't a multiple of 10 means the last page came
                                // back short, so pull up is turned off: 25 rows give
                                // PULL_FROM_START and 30 rows give BOTH. An empty list also gives
                                // BOTH, since 0 % 10 is 0. An empty later page on top of 20 rows
                                // keeps BOTH, and pageNum stays at the page that was asked for.
                                if (goodsList.size() % 10 != 0) {
                                    lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                } else {
                                    lv_content.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                                adapter.notifyDataSetChanged();
                            } else if (pageNum == 1) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // On a failed result, the reply's message is shown and its code is
                            // passed to MainActivity.tokenFailure; the rows are kept.
                            ToastUtils.TShortCenter(getActivity(), jsonObject.getString("message"));
                            MainActivity.tokenFailure(jsonObject.getInteger("code"),getActivity());
                        }
                        if (showloading) {
                            loadingViewController.hidden();
                        }
                    }
                });

    }

    private String bulidRequestString() {
        // Unlike the activity's body, this one has no token field; it is sent through
        // RequestUtils.postWithTokenRequest.
        JSONObject request = new JSONObject();
        request.put("tabStatus", 3);
        request.put("companyId", user.getCompanyId());
        request.put("pageNum", pageNum);
        return request.toString();
    }

    /**
     * A list limited to PULL_FROM_END is switched to PULL_FROM_START first so the header shows.
     * setRefreshing() calls no refresh listener, so page 1 is reloaded here as a pull down does.
     */
    public void refresh() {
        // Does nothing before onActivityCreated has set lv_content.
        if (lv_content != null) {
            if (lv_content.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            lv_content.setRefreshing();
            pageNum = 1;
            fatchData(false);
        }
    }

    public void refreshItem(TmsGoodsModel tmsGoodsModel) {
        // currentRow must point at a row still in goodsList, since set replaces a row and never
        // adds one.
        goodsList.set(currentRow, tmsGoodsModel);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each of these lifecycle and visibility overrides forwards the change to the GrowingIO
        // agent after the framework call.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
