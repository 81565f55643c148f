/*
 * Shows one of three record lists for a single waybill, chosen by the integer intent extra
 * "isOperation": 0 is vehicle-change records, 1 is the operation log and 2 is left messages.
 * onCreate shows a loading view, hides both the list and the empty-data label, sets the title and
 * calls the matching fetcher. Each fetcher sends the body from bulidRequestString through
 * OrderService, turns the "value" array of the response into maps in the shared
 * changeVehicleMapList, and then hands that list to ChangeCarRecordAdapter. The adapter reads
 * isOperation again on every row to decide which map keys fill its shared row views.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules.OrderDetailsModules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.OrderService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 换车记录
 */
public class OrderDetailsVehicleChangeActivity extends Activity {
    private TopBarController topBarController;
    /**
     * Mode selector read once in onCreate; fetchers and getView both branch on it, so it must not
     * change after loading starts.
     */
    private Integer isOperation;
    private int waybillId;
    ListView listView;
    JSONArray jsonArray;
    /**
     * Shared by whichever fetcher runs; the adapter is built on this same list object rather than
     * on a copy made here.
     */
    List<Map<String, Object>> changeVehicleMapList = new ArrayList<>();
    ChangeCarRecordAdapter adapter;
    TextView emptyData;
    private LoadingViewController loadingViewController;
    private OrderService orderService;
    UserSharedPreference usp;
    private User user = new User();

    /**
     * Back finishes the activity directly and reports the key as handled; all other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                OrderDetailsVehicleChangeActivity.this.finish();
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details_vehicle_change);
        listView = (ListView) this.findViewById(R.id.change_record_list);
        emptyData = (TextView) findViewById(R.id.empty_data);
        loadingViewController = new LoadingViewController(this);
        // The loading view stays up until a success response with a parseable array arrives, so a
        // network error or a false "result" leaves it showing.
        loadingViewController.show();
        listView.setVisibility(View.GONE);
        emptyData.setVisibility(View.GONE);
        topBarController = new TopBarController(this);

        // A missing "waybillId" extra falls back to 0, which is then sent as is in the request
        // body.
        waybillId = getIntent().getIntExtra("waybillId", 0);
        usp = new UserSharedPreference(this);
        user = usp.get();
        //0是换车记录 1是操作日志 2是留言记录
        isOperation = getIntent().getIntExtra("isOperation", 0);
        // Any isOperation value other than 0, 1 or 2 starts no request and sets no title, so the
        // loading view is never hidden.
        if (isOperation == 0){
            topBarController.setTitle("换车记录");
            getVehicleChangeList();
        }
        if (isOperation ==1){
            topBarController.setTitle("操作日志");
            getOperationList();
        }
        if (isOperation == 2){
            topBarController.setTitle("留言记录");
            getLeaveMessage();
        }

    }

    /**
     * 获取换车记录
     *
     */
    private void getVehicleChangeList() {
        // Success path: "result" true, "value" parsed as a JSON array string, one map per element,
        // then the list is bound and shown.
        orderService = new OrderService();
        orderService.getVehicleChangeList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("getVehicleChangeList", response.toString());
                Boolean result = response.getBoolean("result");
                if (result) {
                    try {
                        jsonArray = new JSONArray(response.getString("value"));
                        // Emptiness is decided by the array length here, while the other two
                        // fetchers check the collected list size instead.
                        if(null != jsonArray && jsonArray.length()>0){
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                // The map is added only after every field is read, so an element
                                // missing any key is skipped entirely instead of being added
                                // half-filled.
                                try {
                                    org.json.JSONObject obj = jsonArray.getJSONObject(i);
                                    map.put("logOperatorId", obj.getInt("logOperatorId"));
                                    map.put("logDt", obj.getLong("logDt"));
                                    map.put("logVehicleNum", obj.getString("logVehicleNum"));
                                    map.put("logId", obj.getInt("logId"));
                                    map.put("logDriverName", obj.getString("logDriverName"));
                                    map.put("logDriverPhoneNum", obj.getString("logDriverPhoneNum"));
                                    map.put("waybillId", obj.getInt("waybillId"));
                                    map.put("logContainerNum", obj.getString("logContainerNum"));
                                    map.put("logSealNo", obj.getString("logSealNo"));
                                    changeVehicleMapList.add(map);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Reached whenever the array had elements, even if every element was
                            // skipped, in which case the list is shown with no rows.
                            initListViewLout(changeVehicleMapList);
                            loadingViewController.hidden();
                            listView.setVisibility(View.VISIBLE);
                        }
                        else {
                            loadingViewController.hidden();
                            emptyData.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // On "result" false the response "code" goes to MainActivity.tokenFailure and
                    // the server "message" is toasted; the loading view is left showing.
                    MainActivity.tokenFailure(response.getInteger("code"), OrderDetailsVehicleChangeActivity.this);
                    ToastUtils.TShort(OrderDetailsVehicleChangeActivity.this, response.getString("message"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                ToastUtils.TShort(OrderDetailsVehicleChangeActivity.this, "连接超时");
            }
        }, bulidRequestString());
    }

    /**
     * 获取操作日志
     *
     */
    private void getOperationList() {
        // Same request body as the change list, but each map holds the operator name, operator
        // user name, time, operation text and track id.
        orderService = new OrderService();
        orderService.getOperationList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("getVehicleChangeList", response.toString());
                Boolean result = response.getBoolean("result");
                if (result) {
                    try {
                        // If this parse fails, the catch below skips the size check too, so
                        // neither the list nor the empty label appears.
                        jsonArray = new JSONArray(response.getString("value"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            try {
                                org.json.JSONObject obj = jsonArray.getJSONObject(i);
                                map.put("memberOperateUserName", obj.getString("memberOperateUserName"));
                                map.put("memberOperateDt", obj.getLong("memberOperateDt"));
                                map.put("funcOperate", obj.getString("funcOperate"));
                                map.put("waybillTrackId", obj.getInt("waybillTrackId"));
                                map.put("memberOperateName", obj.getString("memberOperateName"));
                                changeVehicleMapList.add(map);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // An empty array or one where every element failed to parse both lead to
                        // the empty-data label.
                        if (changeVehicleMapList.size() > 0){
                            initListViewLout(changeVehicleMapList);
                            loadingViewController.hidden();
                            listView.setVisibility(View.VISIBLE);
                        }else {
                            loadingViewController.hidden();
                            emptyData.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    MainActivity.tokenFailure(response.getInteger("code"), OrderDetailsVehicleChangeActivity.this);
                    ToastUtils.TShort(OrderDetailsVehicleChangeActivity.this, response.getString("message"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                ToastUtils.TShort(OrderDetailsVehicleChangeActivity.this, "连接超时");
            }
        }, bulidRequestString());
    }

    /**
     * 获取留言记录
     *
     */
    private void getLeaveMessage() {
        orderService = new OrderService();
        orderService.getLeaveMessageList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("getLeaveMessageList", response.toString());
                Boolean result = response.getBoolean("result");
                if (result) {
                    try {
                        // Each message element contributes its content, time and author name; a
                        // missing key drops that element.
                        jsonArray = new JSONArray(response.getString("value"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            try {
                                org.json.JSONObject obj = jsonArray.getJSONObject(i);
                                map.put("messageContent", obj.getString("messageContent"));
                                map.put("messgeDt", obj.getLong("messgeDt"));
                                map.put("messageUserName", obj.getString("messageUserName"));
                                changeVehicleMapList.add(map);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Unlike the other fetchers, this check runs outside the try, so even an
                    // unparseable "value" ends in the empty-data label.
                    if (changeVehicleMapList.size() > 0){
                        initListViewLout(changeVehicleMapList);
                        loadingViewController.hidden();
                        listView.setVisibility(View.VISIBLE);
                    }else {
                        loadingViewController.hidden();
                        emptyData.setVisibility(View.VISIBLE);
                    }
                } else {
                    MainActivity.tokenFailure(response.getInteger("code"), OrderDetailsVehicleChangeActivity.this);
                    ToastUtils.TShort(OrderDetailsVehicleChangeActivity.this, response.getString("message"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                ToastUtils.TShort(OrderDetailsVehicleChangeActivity.this, "连接超时");
            }
        }, bulidRequestString());
    }

    /**
     * Builds the shared request body as a JSON object with two keys, e.g. waybillId 57 and the
     * stored user's token, serialized to a string.
     */
    public String bulidRequestString() {
        JSONObject value = new JSONObject();
        value.put("waybillId", waybillId);
        value.put("token", user.getToken());
        return value.toString();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a fresh adapter each time instead of refreshing an existing one; each fetcher calls
     * this at most once per response.
     */
    public void initListViewLout(List<Map<String, Object>> listViewDatAdd) {
        adapter = new ChangeCarRecordAdapter(this, R.layout.item_vehicle_change, listViewDatAdd);
        listView.setAdapter(adapter);
    }

    /**
     * Row adapter for all three modes; every mode reuses the same row layout and the same four
     * text views under different labels.
     */
    class ChangeCarRecordAdapter extends ArrayAdapter<Map<String, Object>> {
        Context context;
        int resourceId;
        List<Map<String, Object>> objects;

        /**
         * Keeps its own reference to the list so that getCount and getItems read that field rather
         * than the base adapter's storage.
         */
        public ChangeCarRecordAdapter(Context context, int resourceId, List<Map<String, Object>> objects) {
            super(context, resourceId, objects);
            this.context = context;
            this.resourceId = resourceId;
            this.objects = objects;
        }

        /**
         * Replaces only the list field; the base ArrayAdapter is not told, and no data-change
         * notification is sent.
         */
        public void bindData(List objects) {
            this.objects = objects;
        }

        public List<Map<String, Object>> getItems() {
            return this.objects;
        }

        @Override
        public int getCount() {
            return this.objects.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Field names follow the vehicle-change mode; in the other modes the same views carry
         * operation or message text.
         */
        public class ViewHolder {
            TextView logDt;
            TextView logVehicleNum;
            TextView logDriverName;
            TextView logDriverPhoneNum;
            /**
             * Container of the container-number and seal-number rows, shown only in mode 0.
             */
            View boxQianfeng;
            TextView containerNum;
            TextView sealNo;
        }

        /**
         * Clears the four shared text views of a recycled row so no text from an earlier position
         * stays visible before rebinding.
         */
        private void resetViewHolder(ViewHolder viewHolder) {
            viewHolder.logDt.setText("");
            viewHolder.logVehicleNum.setText("");
            viewHolder.logDriverName.setText("");
            viewHolder.logDriverPhoneNum.setText("");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Map<String, Object> item = getItem(position);
            ViewHolder viewHolder;
            // A new row is inflated and its views are looked up once, then stored as the tag;
            // later reuse fetches the holder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicle_change, null);
                viewHolder = new ViewHolder();
                viewHolder.logDt = (TextView) convertView.findViewById(R.id.time);
                viewHolder.logVehicleNum = (TextView) convertView.findViewById(R.id.vehicle_num);
                viewHolder.logDriverName = (TextView) convertView.findViewById(R.id.name);
                viewHolder.logDriverPhoneNum = (TextView) convertView.findViewById(R.id.phone);
                viewHolder.boxQianfeng = convertView.findViewById(R.id.box_qianfeng);
                viewHolder.containerNum = (TextView) convertView.findViewById(R.id.container_num);
                viewHolder.sealNo = (TextView) convertView.findViewById(R.id.seal_no);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                resetViewHolder(viewHolder);
            }
            // Vehicle-change rows fill all six text views and show the container/seal box; every
            // other mode hides that box.
            if (isOperation == 0) {
                // Time values were stored as Long by getLong, so this round-trips through String;
                // a missing key would give the text "null" and fail to parse.
                long logDt = Long.parseLong(String.valueOf(item.get("logDt")));
                // Any time of 0 or less prints as an empty date, e.g. logDt 0 gives the label
                // followed by nothing.
                String start = logDt > 0 ? DateUtils.dateToString(logDt, "yyyy-MM-dd HH:mm") : "";
                viewHolder.logDt.setText("换车日期: " + start);
                viewHolder.logVehicleNum.setText("车  牌  号: " + item.get("logVehicleNum"));
                viewHolder.logDriverName.setText("司机姓名: " + item.get("logDriverName"));
                viewHolder.logDriverPhoneNum.setText("司机手机:" + item.get("logDriverPhoneNum"));
                viewHolder.containerNum.setText("柜号/箱号:" + item.get("logContainerNum"));
                viewHolder.sealNo.setText("铅封号:" + item.get("logSealNo"));
                viewHolder.boxQianfeng.setVisibility(View.VISIBLE);
            }else {
                viewHolder.boxQianfeng.setVisibility(View.GONE);

            }
            // Operation-log rows put the operator name in the vehicle-number view, the operator
            // user name in the driver-name view and the operation text in the phone view.
            if (isOperation ==1){
                long startTime = Long.parseLong(String.valueOf(item.get("memberOperateDt")));
                String start = startTime > 0 ? DateUtils.dateToString(startTime, "yyyy-MM-dd HH:mm") : "";
                viewHolder.logDt.setText("操作日期: " + start);
                viewHolder.logVehicleNum.setText("操  作  人: " + item.get("memberOperateName"));
                viewHolder.logDriverName.setText("操作人手机: " + item.get("memberOperateUserName") );
                viewHolder.logDriverPhoneNum.setText("操作内容: " + item.get("funcOperate"));
            }
            // Message rows put the message content in the vehicle-number view and the author in
            // the phone view.
            if (isOperation ==2){
                long startTime = Long.parseLong(String.valueOf(item.get("messgeDt")));
                String start = startTime > 0 ? DateUtils.dateToString(startTime, "yyyy-MM-dd HH:mm") : "";
                viewHolder.logDt.setText("留言日期: " + start);
                viewHolder.logVehicleNum.setText("留言内容: " + item.get("messageContent"));
                // The driver-name view is hidden in this mode, and it is the only view in the
                // shared set whose visibility getView changes.
                viewHolder.logDriverName.setVisibility(View.GONE);
                viewHolder.logDriverPhoneNum.setText("留  言  人: " + item.get("messageUserName"));
            }

            // Returns the recycled or newly inflated row, now filled for the current mode.
            return convertView;
        }
    }
}
