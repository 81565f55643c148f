/*
 * Shows one pull-to-refresh list of SMS account detail records, requested page by page through
 * RequestService.getJsonMethod1. newInstance stores a mode string, kept across recreation through
 * onSaveInstanceState and onCreate, which picks the request string that is sent. onActivityCreated
 * builds the adapter over listItem, wires the views, then loads page 1. A pull-down reloads from
 * page 1, and a pull-up appends the next page through loadMore. Both paths turn the reply's
 * "value" array into row maps with jsonToListMethod, and they share listItem, pageNum and the
 * adapter.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.MessageRechargeModules;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.requestsrevice.RequestService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短信记录
 */
@Instrumented
public class MessageViewPagerFragment extends Fragment {

    private static final String KEY_CONTENT = "TestFragment:Content";
    /**
     * 1-based page number placed in each request body.
     */
    int pageNum = 1;
    /**
     * Backing list of the adapter, mutated in place so notifyDataSetChanged shows the change; each
     * map holds the five keys bound in onActivityCreated.
     */
    List<Map<String, Object>> listItem = new ArrayList<>();
    /**
     * Mode string: "0" selects the smsPayRecord request, anything else smsSendRecord.
     */
    private String mContent;
    private View reminder;
    private PullToRefreshListView lv_content;
    private RequestService requestService;
    private LoadingViewController loadingViewController;
    private SimpleForItemColorAdapter adapter;

    private static final String TAG = MessageViewPagerFragment.class
            .getSimpleName();

    public static MessageViewPagerFragment newInstance(String content) {
        MessageViewPagerFragment fragment = new MessageViewPagerFragment();

        // Set directly on the field, so after the fragment is recreated the value exists only
        // through the KEY_CONTENT entry saved in onSaveInstanceState.
        fragment.mContent = content;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_message_view_pager, container, false);
        return contextView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Overwrites only when a saved value exists, so a fresh instance keeps the value from
        // newInstance.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }

    /**
     * Relies on getView(), so it can only run after onCreateView has returned the inflated layout.
     */
    private void initView() {
        reminder = getView().findViewById(R.id.reminder);
        loadingViewController = new LoadingViewController(getView());
        requestService = new RequestService();
        lv_content = (PullToRefreshListView) getView().findViewById(R.id.lv_message_item_list);
        // BOTH enables pull-down (reload) and pull-up (load more) on the same list.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before the request so buildRequestString sends page 1.
                pageNum = 1;
                // No full-screen loading overlay here, because the pull indicator already shows
                // progress.
                refreshOrderListView(false);
                if (lv_content.getMode() != PullToRefreshBase.Mode.BOTH) {
                    Log.i(TAG, "onPullDownToRefresh" + lv_content.getMode());
                    lv_content.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key and view-id arrays pair by index, so both must change together; the account_name
        // row is bound but hidden again in SimpleForItemColorAdapter.getView.
        adapter = new SimpleForItemColorAdapter(getActivity(),
                listItem, R.layout.account_details_layout,
                new String[]{"dateShow", "accountName", "consumptionQuantity", "positioning", "remaining",},
                new int[]{R.id.date_show, R.id.account_name, R.id.consumption_quantity, R.id.positioning, R.id.remaining,});
        // initView must run before refreshOrderListView, which uses lv_content and
        // loadingViewController; the adapter must exist first because the refresh calls
        // notifyDataSetChanged on it.
        initView();
        refreshOrderListView(true);
        lv_content.setAdapter(adapter);
    }

    public void loadMore() {
        // The page advances before the request is sent and is rolled back on a network error, not
        // on an empty reply. A pull-down resets it to 1.
        pageNum++;
        // Example: after the first load pageNum is 1 and a pull-up sends 2; a network error sets
        // it back to 1, while an empty array leaves it at 2, so the next pull-up sends 3.
        requestService.getJsonMethod1(new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("response", jsonObject.toString());
                        boolean result = jsonObject.getBoolean("result");
                        // fastjson's JSONArray implements List, so this accepts only an array
                        // "value" with result true; any other reply appends nothing.
                        if (result && jsonObject.get("value") instanceof List) {
                            JSONArray value = jsonObject.getJSONArray("value");
                            if (value.size() > 0) {
                                listItem.addAll(jsonToListMethod(value));
                                adapter.notifyDataSetChanged();
                                lv_content.setVisibility(View.VISIBLE);
                                reminder.setVisibility(View.GONE);

                            }
                        }
                        // Runs on every reply so the pull-up indicator always stops.
                        lv_content.onRefreshComplete();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        pageNum--;
                        ToastUtils.TShortCenter(getActivity(), "连接超时");
                        lv_content.onRefreshComplete();
                        // The list is made visible even on failure, keeping the rows already
                        // loaded on screen.
                        lv_content.setVisibility(View.VISIBLE);
                    }
                }, buildRequestString(pageNum), getActivity(),
                getString("0".equals(mContent) ? (R.string.smsPayRecord) : (R.string.smsSendRecord)));

    }


    /**
     * Replaces the whole list with the reply for the current pageNum; showloading true (first
     * load) shows the overlay and hides the list until the reply arrives.
     */
    public void refreshOrderListView(final boolean showloading) {
        if (showloading) {
            loadingViewController.show();
            lv_content.setVisibility(View.GONE);
        }
        // Cleared before the request, so old rows disappear at once and a failed reload leaves the
        // list empty.
        listItem.clear();
        adapter.notifyDataSetChanged();
        requestService.getJsonMethod1(new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("response", jsonObject.toString());
                        boolean result = jsonObject.getBoolean("result");
                        if (result && jsonObject.get("value") instanceof List) {
                            JSONArray value = jsonObject.getJSONArray("value");
                            if (value.size() > 0) {
                                listItem.addAll(jsonToListMethod(value));
                                adapter.notifyDataSetChanged();
                                lv_content.setVisibility(View.VISIBLE);
                                reminder.setVisibility(View.GONE);
                            }

                        }
                        // The reminder appears whenever no rows remain: result false, a non-array
                        // value, an empty array, or, in the error listener, a failed request.
                        if (showloading) loadingViewController.hidden();
                        lv_content.onRefreshComplete();
                        if(listItem.size()<1)
                            reminder.setVisibility(View.VISIBLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        ToastUtils.TShortCenter(getActivity(), "连接超时");
                        lv_content.onRefreshComplete();
                        if (showloading) loadingViewController.hidden();
                        if(listItem.size()<1)
                            reminder.setVisibility(View.VISIBLE);
                    }
                }, buildRequestString(pageNum), getActivity(),
                getString("0".equals(mContent) ? (R.string.smsPayRecord) : (R.string.smsSendRecord)));

    }

    /**
     * Produces a body such as {"companyId":…,"pageNum":2}, reading the company id from
     * UserSharedPreference on every call.
     */
    public String buildRequestString(int pageNum){
        JSONObject value = new JSONObject();
        value.put("companyId", new UserSharedPreference(getActivity()).get().getCompanyId());
        value.put("pageNum", pageNum);
        return value.toString();
    }

        /**
         * Turns each record into a row map keyed for the adapter; a null or empty array yields an
         * empty list, and a non-numeric detailDt makes Long.valueOf throw NumberFormatException.
         */
        private List<Map<String, Object>> jsonToListMethod(JSONArray jsonArray) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (jsonArray == null || jsonArray.size() <= 0)
            return list;
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Map<String, Object> map = new HashMap<>();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // detailDt is read as epoch milliseconds and formatted in the device's default time
            // zone.
            long l = Long.valueOf(jsonObject.getString("detailDt"));
            String dateShow = sdf.format(new Date(l));
            map.put("dateShow", dateShow);
            map.put("accountName", jsonObject.getString("detailOperator"));
            // Example: detailType "消费" with detailCurrentAmount "5" gives "消费5次"; getView colours
            // the row based on this text.
            map.put("consumptionQuantity", jsonObject.getString("detailType") + jsonObject.getString("detailCurrentAmount")+"次");
            // For the "短信消费" log only the phone number is shown; any other log text is prefixed to
            // the phone.
            if (jsonObject.getString("detailOperatorLog").equals("短信消费")) {
                map.put("positioning", jsonObject.getString("detailContactPhone"));
            } else {
                map.put("positioning", jsonObject.getString("detailOperatorLog") + jsonObject.getString("detailContactPhone"));
            }
            map.put("remaining", "剩余" + jsonObject.getString("detailRemaindAmount")+"次");
            list.add(map);
        }
        return list;
    }

    /**
     * Adds per-row styling on top of SimpleAdapter's standard text binding.
     */
    public class SimpleForItemColorAdapter extends SimpleAdapter {

        public SimpleForItemColorAdapter(Context context, List<Map<String, Object>> list, int resource, String[] from, int[] to) {
            super(context, list, resource, from, to);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView textView = (TextView) view.findViewById(R.id.consumption_quantity);
            TextView companyNameText = (TextView) view.findViewById(R.id.account_name);
            com.umeng.socialize.utils.Log.i("textView", textView.getText().toString());
            // Both branches set a colour because convertView rows are recycled; without the else
            // branch a reused row would keep the previous row's colour.
            if (textView.getText().toString().contains("消费")) {
                textView.setTextColor(0xFF3AB034);
            } else {
                textView.setTextColor(0xFFF2653C);
            }
            // Hidden on every row, so the bound accountName value is never shown.
            companyNameText.setVisibility(View.GONE);
            return view;
        }
    }

    /**
     * This and the following three overrides forward lifecycle and visibility changes to the
     * GrowingIO VdsAgent after the framework call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
