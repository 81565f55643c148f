/*
 * Sells SMS or base-station-location packages, chosen by the "advanceType" extra (1 for SMS, any
 * other value for location), and pays for them through Alipay, WeChat or the account balance.
 * onCreate loads the package list and the current balance and count from the server, and registers
 * a broadcast receiver for WeChat results. The list's selectedIndex and the click-driven payType
 * decide what orderThread sends to the order endpoint. Each payment route reports back
 * differently: through mHandler for Alipay, through WXPayResultReceiver for WeChat, or directly in
 * the order response for balance. Each successful route refreshes the figures through getLbsCount.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.BaseStationModules;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.BalanceRechargeActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.ConsumeDetailActivity;
import com.valtevia.wuliuseller.Models.ComboModel;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.requestsrevice.RequestService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.Tools.ZhiFuBaoTools.PayResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds both the selection state (selectedIndex, payType) and the last known balance
 * (totalBalance); the click handlers and the order request read these shared fields.
 */
public class BaseStationLocationActivity extends BaseActivity implements View.OnClickListener {
    RequestService requestService;
    private TextView amountLbs;
    private LinearLayout aliPayLayout, weChatPayLayout, offlinePayLayout, balanceRecharge, balanceDetail;
    private ImageView aliImg, weChatImg, offlineImg;
    private RelativeLayout not_enough;
    private TextView left, charge;
    private TextView total_balance;
    /**
     * Payment method: 0 none chosen, 1 Alipay, 2 WeChat, 3 account balance; orderThread maps 1/2/3
     * to the payModel values "taobao", "weixin" and "balance".
     */
    int payType = 0;
    /**
     * Set from the second "-" separated part of the chosen package value when an order is built;
     * nothing else in this class reads it.
     */
    int tepMoney = 0;
    /**
     * Balance parsed from the "CHA" field by getLbsCount; the balance option compares package
     * prices against it.
     */
    private double totalBalance;
    private Button okPay;
    private ProgressDialog progressDialog;
    User user;
    private ListView stationLocationListView;
    private TextView recharge;
    private TopBarController topBarController;
    private ComboAdapter adapter;
    /**
     * Row of comboList currently chosen; it starts at 0, so the first package is preselected once
     * the list arrives.
     */
    private int selectedIndex = 0;
    private ArrayList<ComboModel> comboList = new ArrayList<>();
    private int advanceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_station_location);
        // The WeChat API object is created and registered here so that orderThread can send a
        // PayReq later without further setup.
        iwxapi = WXAPIFactory.createWXAPI(this, getString(R.string.AppID_WXPay));
        iwxapi.registerApp(getString(R.string.AppID_WXPay));
        // Without the extra the screen behaves as the SMS variant; this value picks titles,
        // labels, request fields and which count is shown.
        advanceType = getIntent().getIntExtra("advanceType", 1);
        user = new UserSharedPreference(this).get();
        requestService = new RequestService();
        topBarController = new TopBarController(this);
        topBarController.setTitle(advanceType == 1 ? "短信充值" : "基站定位");
        findViewMethod();
        // Registered here and unregistered in onDestroy; the WeChat result code reaches this
        // screen only through this receiver.
        resultReceiver = new WXPayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("WXPayResult");
        this.registerReceiver(resultReceiver, filter);
        // The adapter shares the comboList instance, so getComboList can add items to the field
        // and just call notifyDataSetChanged.
        adapter = new ComboAdapter(this, comboList);
        adapter.setCurrentRow(selectedIndex);
        stationLocationListView.setAdapter(adapter);
        stationLocationListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        stationLocationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // Only the balance option depends on the package price, so the shortage banner is
                // rechecked only when balance payment is active.
                if (payType == 3) {
                    ComboModel model = comboList.get(selectedIndex);
                    // The price is the part of the value before the first "-": for "10-100", 10 is
                    // compared against totalBalance.
                    Double remote_Dou = Double.parseDouble(model.getSelectValue().split("-")[0]);
                    if (remote_Dou > totalBalance) {
                        not_enough.setVisibility(View.VISIBLE);
                    } else {
                        not_enough.setVisibility(View.GONE);
                    }
                }
                adapter.setCurrentRow(selectedIndex);
                adapter.notifyDataSetChanged();
            }
        });
        // The balance and count load in parallel with the package list; the false argument leaves
        // the activity result unchanged on this first load.
        getLbsCount(false);
        getComboList();
    }

    private WXPayResultReceiver resultReceiver;

    private class WXPayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the "resultCode" extra reads as 0 and so takes the success branch;
            // codes other than 0, 1 and 2 show nothing.
            int code = intent.getIntExtra("resultCode", 0);
            switch (code) {
                case 0:
                    ToastUtils.TShortCenter(BaseStationLocationActivity.this, "充值成功！");
                    // Refreshes the balance and count; for the location variant (advanceType 2)
                    // the refresh also sets RESULT_OK so the caller learns of the purchase.
                    getLbsCount(advanceType == 2);
                    break;
                case 1:
                    ToastUtils.TShortCenter(BaseStationLocationActivity.this, "充值失败！");
                    break;
                case 2:
                    ToastUtils.TShortCenter(BaseStationLocationActivity.this, "取消充值！");
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Stops outstanding requests so their callbacks do not touch views of a destroyed
        // activity.
        if (requestService != null) {
            requestService.stopAll();
        }
        // Matches the registerReceiver call in onCreate.
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
        }
        super.onDestroy();
    }

    private void findViewMethod() {
        stationLocationListView = (ListView) findViewById(R.id.station_location);
        amountLbs = (TextView) findViewById(R.id.amount_Lbs);
        aliPayLayout = (LinearLayout) findViewById(R.id.ali_pay);
        weChatPayLayout = (LinearLayout) findViewById(R.id.wechat_pay);
        offlinePayLayout = (LinearLayout) findViewById(R.id.offline_pay);
        aliImg = (ImageView) findViewById(R.id.ali_pay_img);
        weChatImg = (ImageView) findViewById(R.id.wechat_pay_img);
        offlineImg = (ImageView) findViewById(R.id.offline_pay_img);
        aliPayLayout.setOnClickListener(this);
        weChatPayLayout.setOnClickListener(this);
        offlinePayLayout.setOnClickListener(this);
        not_enough = (RelativeLayout) findViewById(R.id.not_enough);
        left = (TextView) findViewById(R.id.left);
        charge = (TextView) findViewById(R.id.charge);
        // The layout's default labels suit the location variant; only the SMS variant relabels the
        // count as an SMS balance counted in "条".
        if (advanceType == 1) {
            left.setText("短信余额:");
            charge.setText("条");
        }
        total_balance = (TextView) findViewById(R.id.total_balance);
        okPay = (Button) findViewById(R.id.ok_pay);
        okPay.setOnClickListener(this);
        balanceRecharge = (LinearLayout) findViewById(R.id.balance_recharge);
        balanceRecharge.setOnClickListener(this);
        balanceDetail = (LinearLayout) findViewById(R.id.consume_detail);
        balanceDetail.setOnClickListener(this);
        recharge = (TextView) findViewById(R.id.recharge);
        recharge.setOnClickListener(this);

    }

    /**
     * Posts company and member ids to the queryBalance endpoint and fills the balance and count
     * views from "value"; needRefresh is true only after a completed Alipay or WeChat payment in
     * the location variant, and then also sets RESULT_OK.
     */
    private void getLbsCount(final boolean needRefresh) {
        JSONObject jv = new JSONObject();
        // Reads the user from preferences on every call; this local hides the field of the same
        // name.
        User user = new UserSharedPreference(this).get();
        jv.put("refId", user.getCompanyId());
        jv.put("memberId", user.getMemberId());
        RequestUtils.postWithTokenRequest(this, jv.toString(), getString(R.string.queryBalance), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.getBoolean("result")) {
                    JSONObject value = response.getJSONObject("value");
                    // A missing "CHA" field shows ￥ 0.00 and resets totalBalance to 0; a present
                    // value such as "12.50" is shown as is and parsed to 12.5.
                    if (value.getString("CHA") != null) {
                        total_balance.setText("￥ " + value.getString("CHA"));
                        totalBalance = Double.parseDouble(value.getString("CHA"));
                    } else {
                        total_balance.setText("￥ 0.00");
                        totalBalance = 0.00;
                    }
                    // The SMS variant shows the "SMS" field and any other variant the "LBS" field;
                    // either one falls back to "0" when absent.
                    amountLbs.setText(advanceType == 1 ? value.getString("SMS") != null ? value.getString("SMS") : "0" : value.getString("LBS") != null ? value.getString("LBS") : "0");
                    if (needRefresh) {
                        BaseStationLocationActivity.this.setResult(RESULT_OK);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The two checkbox images are loaded on every click; the three payment rows act as a radio
        // group by showing one checked and two normal.
        Drawable normal = this.getResources().getDrawable(R.mipmap.checkbox_normal);
        Drawable checked = this.getResources().getDrawable(R.mipmap.checkbox_checked);
        switch (v.getId()) {
            case R.id.ali_pay:
                payType = 1;
                aliImg.setImageDrawable(checked);
                weChatImg.setImageDrawable(normal);
                offlineImg.setImageDrawable(normal);
                // Alipay and WeChat do not draw on the balance, so the shortage banner is hidden
                // when they are picked.
                not_enough.setVisibility(View.GONE);
                break;
            case R.id.wechat_pay:
                aliImg.setImageDrawable(normal);
                weChatImg.setImageDrawable(checked);
                offlineImg.setImageDrawable(normal);
                not_enough.setVisibility(View.GONE);
                payType = 2;
                break;
            case R.id.offline_pay:
                // The guard skips the price check while the package list is still empty, for
                // example before getComboList has answered.
                if (selectedIndex < comboList.size()) {
                    ComboModel model = comboList.get(selectedIndex);
                    Double tep_Dou = Double.parseDouble(model.getSelectValue().split("-")[0]);
                    // The banner is only shown here, never hidden; onItemClick and the other
                    // payment options hide it.
                    if (tep_Dou > totalBalance) {
                        not_enough.setVisibility(View.VISIBLE);
                    }
                }
                aliImg.setImageDrawable(normal);
                weChatImg.setImageDrawable(normal);
                offlineImg.setImageDrawable(checked);
                payType = 3;
                break;
            case R.id.recharge:
                Intent intent = new Intent(this, BalanceRechargeActivity.class);
                // Request code 666 is the one onActivityResult matches to refresh the balance
                // after recharging.
                startActivityForResult(intent, 666);
                break;
            case R.id.consume_detail:
                // The SMS variant opens the detail screen with 3 and the location variant with 5;
                // balance_recharge below uses 2 and 4 the same way.
                if (advanceType == 1) ConsumeDetailActivity.startIntent(this, 3);
                else ConsumeDetailActivity.startIntent(this, 5);
                break;
            case R.id.ok_pay:
                okPayMethod();
                break;
            case R.id.balance_recharge:
                ConsumeDetailActivity.startIntent(this, advanceType == 1 ? 2 : 4);
                break;
        }
    }

    private void okPayMethod() {
        // A payment method must be chosen first; the package check happens later in orderThread.
        if (payType == 0) {
            ToastUtils.TShortCenter(this, "请选择支付方式");
        } else {
            orderThread();
        }
    }

    private String orderInfo;
    private IWXAPI iwxapi;
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // Status codes other than the five handled below show no message.
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // Refreshes the figures after success, and in the location variant also
                        // marks the activity result as OK.
                        getLbsCount(advanceType == 2);
                        Toast.makeText(BaseStationLocationActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    }
                    if (TextUtils.equals(resultInfo, "6001")) {
                        ToastUtils.TShort(BaseStationLocationActivity.this, "已取消支付");
                    }
                    if (TextUtils.equals(resultInfo, "6002")) {
                        ToastUtils.TShort(BaseStationLocationActivity.this, "网络连接出错，请稍后再试");
                    }
                    if (TextUtils.equals(resultInfo, "4000")) {
                        ToastUtils.TShort(BaseStationLocationActivity.this, "充值失败，请联系客服");
                    }
                    if (TextUtils.equals(resultInfo, "8000")) {
                        ToastUtils.TShort(BaseStationLocationActivity.this, "正在处理中");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Creates a server order for the selected package and starts the chosen payment. Alipay runs
     * on a worker thread and reports through mHandler, WeChat is handed to the WeChat app, and
     * balance payment completes in the response itself.
     */
    public void orderThread() {
        // With an empty list, selectedIndex 0 is not below size 0, so the user is asked to choose
        // a package.
        if (selectedIndex >= comboList.size()) {
            ToastUtils.TShortCenter(this, "请选择套餐");
            return;
        }
        // The button stays disabled until a response or error arrives, which blocks duplicate
        // orders while one is in flight.
        okPay.setClickable(false);
        // A new dialog replaces the field each time; the callbacks below dismiss whatever dialog
        // the field holds when they run.
        progressDialog = new ProgressDialog(BaseStationLocationActivity.this);
        progressDialog.setMessage("正在生成订单信息");
        progressDialog.setCancelable(false);
        progressDialog.show();

        JSONObject jv = new JSONObject();
        jv.put("companyId", user.getCompanyId());
        jv.put("memberId", user.getMemberId());
        // The SMS variant sends serviceType "4" and the location variant "2".
        jv.put("serviceType", advanceType == 1 ? "4" : "2");
        jv.put("payModel", payType == 1 ? "taobao" : payType == 2 ? "weixin" : "balance");
        ComboModel model = comboList.get(selectedIndex);
        // A malformed package value is only logged; the request still goes out with whatever
        // fields were set before the failure.
        try {
            jv.put("detailOperatorLog", model.getSelectLable());
            jv.put("relogCurrentAmount", model.getSelectValue().split("-")[0]);
            jv.put("detailCurrentAmount", model.getSelectValue().split("-")[1]);
            // For "10-100", relogCurrentAmount is "10", detailCurrentAmount is "100" and tepMoney
            // is 100; a non-integer second part throws here and is caught below.
            tepMoney = Integer.valueOf(model.getSelectValue().split("-")[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestUtils.postWithTokenRequest(this, jv.toString(), getString(R.string.createPayOrder), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getBaseContext(), "连接超时", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                okPay.setClickable(true);
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.getBoolean("result")) {
                    Log.i("resp", response.toString());
                    // For Alipay, "value" is the order string passed unchanged to payV2.
                    if (payType == 1) {
                        orderInfo = response.getString("value");
                        // payV2 blocks until the Alipay flow ends, so it runs off the main thread
                        // and hands its result map to mHandler.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(BaseStationLocationActivity.this);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                    if (payType == 2) {
                        // Each PayReq field is copied from the server's "value" object under the
                        // lowercase key shown.
                        JSONObject wxOrderInfo = response.getJSONObject("value");
                        PayReq req = new PayReq();
                        req.appId = wxOrderInfo.getString("appid");
                        req.partnerId = wxOrderInfo.getString("partnerid");
                        req.prepayId = wxOrderInfo.getString("prepayid");
                        req.nonceStr = wxOrderInfo.getString("noncestr");
                        req.timeStamp = wxOrderInfo.getString("timestamp");
                        req.packageValue = wxOrderInfo.getString("package");
                        req.sign = wxOrderInfo.getString("sign");
                        // The request is sent only when WeChat is installed and supports payment;
                        // otherwise WXCanPay has already shown a message. The outcome arrives
                        // later through WXPayResultReceiver.
                        if (WXCanPay()) {
                            iwxapi.sendReq(req);
                        }
                    }
                    // Balance payment is settled by the server, so the figures are refreshed and
                    // the server's message is shown straight away.
                    if (payType == 3) {
                        getLbsCount(false);
                        BaseStationLocationActivity.this.setResult(RESULT_OK);
                        ToastUtils.TShortCenter(BaseStationLocationActivity.this, response.getString("value"));
                    }
                } else {
                    ToastUtils.TShortCenter(BaseStationLocationActivity.this, response.getString("message"));
                }
                // Runs for both success and server-rejected results, so the dialog closes and the
                // button comes back in every case.
                progressDialog.dismiss();
                okPay.setClickable(true);
            }
        });
    }

    /**
     * Returns true only if the WeChat app is installed and supports the payment API; each failing
     * case, including a thrown exception, shows its own toast and returns false.
     */
    private boolean WXCanPay() {
        boolean isPaySupported = false;
        try {
            //判断手机是否安装微信客户端
            if (!iwxapi.isWXAppInstalled()) {
                ToastUtils.TShortCenter(this, "请先安装微信！");
            }
            //判断手机微信版本是否支持微信支付
            else if (!iwxapi.isWXAppSupportAPI()) {
                ToastUtils.TShortCenter(this, "微信版本不支持支付！");
            } else {
                isPaySupported = true;
            }
        } catch (Exception e) {
            ToastUtils.TShortCenter(this, "请先安装或升级微信版本！");
        }
        return isPaySupported;
    }

    /**
     * Loads the packages for the current variant and appends them to comboList; the dialog shows
     * only while this request is pending.
     */
    private void getComboList() {
        // Reuses an existing dialog if one was created earlier; on the first call from onCreate it
        // is always null.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("正在加载套餐列表");
        progressDialog.setCancelable(false);
        progressDialog.show();
        JSONObject request = new JSONObject();
        request.put("memberId", user.getMemberId());
        // The SMS variant asks for serviceTypeValue 6 and the location variant 4.
        request.put("serviceTypeValue", advanceType == 1 ? 6 : 4);
        RequestUtils.postWithTokenRequest(this, request.toString(), getString(R.string.serviceItemList), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ToastUtils.TShortCenter(BaseStationLocationActivity.this, getString(R.string.error_message));
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                if (response.getBoolean("result")) {
                    try {
                        JSONArray array = response.getJSONArray("value");
                        List<ComboModel> models = JSON.parseArray(array.toString(), ComboModel.class);
                        // Items are appended rather than replacing the list; the method is only
                        // called once, from onCreate.
                        comboList.addAll(models);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.TShortCenter(BaseStationLocationActivity.this, response.getString("message"));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from BalanceRechargeActivity (request 666) triggers a balance
        // reload.
        if (resultCode == RESULT_OK) {
            if (requestCode == 666) {
                getLbsCount(false);
            }
        }
    }

    /**
     * Renders comboList rows with a radio image that marks the row at index; the list is the
     * activity's own comboList, not a copy.
     */
    private class ComboAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<ComboModel> list;
        private int index;

        /**
         * Only stores the row; the caller must call notifyDataSetChanged for the change to show.
         */
        public void setCurrentRow(int i) {
            this.index = i;
        }

        public ComboAdapter(Context context, ArrayList<ComboModel> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ComboModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no ids of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ComboModel model = list.get(position);
            ViewHolder holder;
            // Views are inflated only when no recycled view is given; the holder cached on the tag
            // saves the name lookup on reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sms_combo_list_item, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_device_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(model.getSelectLable());
            // The radio button is looked up on every bind rather than cached when the view is
            // created.
            holder.rb_state = (RadioButton) convertView.findViewById(R.id.rb_light);
            // The selection is drawn through background images, so recycled rows must be reset to
            // the unchecked image as well.
            if (index == position) {//当前选中的行显示选中图标
                holder.rb_state.setBackgroundResource(R.drawable.checked_true);
            } else {
                holder.rb_state.setBackgroundResource(R.drawable.checked_false);
            }
            return convertView;
        }

        /**
         * Cached per row view through setTag so recycled views skip the name lookup.
         */
        class ViewHolder {
            TextView tvName;

            RadioButton rb_state;
        }
    }
}
