/*
 * Lets the user top up an account balance by Alipay, WeChat Pay or offline bank transfer, and
 * shows the current balance fetched from the server. Tapping a payment row records the choice in
 * payType and switches the checkbox images, the recharge button and the offline info panel.
 * Tapping recharge posts an order request, and the reply is handed either to the Alipay SDK on a
 * worker thread or to the WeChat API. Alipay results come back through mHandler on the main
 * thread, while WeChat results arrive as a "WXPayResult" broadcast caught by the inner receiver
 * registered in onCreate. On success both paths refresh the balance and set RESULT_OK for the
 * caller.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.Tools.ZhiFuBaoTools.PayResult;

import java.util.Map;

public class BalanceRechargeActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout aliPayLayout ;
    private LinearLayout weChatPayLayout ;
    private LinearLayout offlinePayLayout ;
    private LinearLayout offlineInfoLayout ;
    private ImageView aliImg ;
    private ImageView weChatImg ;
    private ImageView offlineImg ;
    private TextView totalBalance ;
    private Button recharge ;
    /**
     * Selected payment method: 0 none yet, 1 Alipay, 2 WeChat, 3 offline transfer; it is set only
     * in onClick and read when building the order request and when handling its reply.
     */
    private int payType = 0 ;
    private EditText balance_recharge ;
    private TextView warnText ;
    /**
     * WeChat API handle created in onCreate without an app id; WXCanPay uses it for the install
     * and support checks, and createOrder uses it to send the pay request.
     */
    private IWXAPI iwxapi ;
    // 支付宝相关
    private String orderInfo ;
    /**
     * Tags Alipay results posted to mHandler; handleMessage acts only on this what value.
     */
    private static final int SDK_PAY_FLAG = 1 ;

    @SuppressLint("HandlerLeak")
    private  Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what) {
                case SDK_PAY_FLAG : {
                    // msg.obj is the Map returned by PayTask.payV2, posted by the Runnable in
                    // createOrder.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    //按钮状态置为可点击
                    recharge.setClickable(true);

                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.TShort(BalanceRechargeActivity.this,"充值成功！");
                        //刷新余额
                        getBalance();
                        //返回结果
                        BalanceRechargeActivity.this.setResult(Activity.RESULT_OK);
                    }
                    //该笔订单用户取消支付
                    if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.TShort(BalanceRechargeActivity.this,"已取消支付");
                    } //网络连接出错
                    // These are separate ifs, but each compares against a different code, so at
                    // most one toast appears; a status matching none of them shows nothing, though
                    // the button has already been re-enabled above.
                    if (TextUtils.equals(resultStatus, "6002")) {
                        ToastUtils.TShort(BalanceRechargeActivity.this, "网络连接出错，请稍后再试");
                    } // 支付失败
                    if (TextUtils.equals(resultStatus, "4000")) {
                        ToastUtils.TShort(BalanceRechargeActivity.this, "充值失败，请联系客服");
                    } // 其他情况
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.TShort(BalanceRechargeActivity.this, "正在处理中");
                    }
                }
                default:
                    break;
            }
        }

    } ;// 支付宝

    /**
     * Reader for the stored user; it must be set before getBalance or createOrder runs, because
     * both read the company and member ids through it.
     */
    private UserSharedPreference usp ;
    /**
     * Recreated on every createOrder call and dismissed by whichever request callback fires.
     */
    ProgressDialog progressDialog ;
    private TopBarController topBarController;
    /**
     * Kept as a field because the same instance is passed to registerReceiver and receives every
     * WeChat result broadcast while it stays registered.
     */
    private WXPayResultReceiver resultReceiver ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_recharge);

        topBarController = new TopBarController(this) ;
        topBarController.setTitle("余额充值");

        iwxapi = WXAPIFactory.createWXAPI(this, null) ;
        //注册广播监听微信支付回调
        resultReceiver = new WXPayResultReceiver() ;
        IntentFilter filter = new IntentFilter() ;
        // Only intents carrying the exact action string "WXPayResult" reach the receiver.
        filter.addAction("WXPayResult") ;
        registerReceiver(resultReceiver,filter) ;

        // initView must run before getBalance, because the balance response writes into
        // totalBalance; usp is created just before the request because getBalance reads the user
        // through it.
        initView();
        usp = new UserSharedPreference(this) ;
        getBalance();
    }

    private void initView () {
        aliPayLayout = (LinearLayout) findViewById(R.id.ali_pay) ;
        weChatPayLayout = (LinearLayout) findViewById(R.id.wechat_pay) ;
        offlinePayLayout = (LinearLayout) findViewById(R.id.offline_pay) ;

        offlineInfoLayout = (LinearLayout) findViewById(R.id.offline_info_layout) ;

        totalBalance = (TextView) findViewById(R.id.total_balance) ;
        recharge = (Button) findViewById(R.id.recharge) ;
        recharge.setOnClickListener(this);

        //未选中复选框
        aliImg  = (ImageView) findViewById(R.id.ali_pay_img) ;
        weChatImg  = (ImageView) findViewById(R.id.wechat_pay_img) ;
        offlineImg  = (ImageView) findViewById(R.id.offline_pay_img) ;
        balance_recharge = (EditText) findViewById(R.id.balance_recharge) ;
        warnText = (TextView) findViewById(R.id.warn_text) ;
        // The text contains an HTML font tag, so it goes through Html.fromHtml, which renders the
        // second sentence in red instead of showing the raw tag.
        String str = "1、受银行处理时间影响，线下汇款到账会有延误，<font color='#FF0000'>强烈建议采用支付宝、微信充值。</font>" ;
        warnText.setText(Html.fromHtml(str));
        //平台支付方式选择
        aliPayLayout.setOnClickListener(this);
        weChatPayLayout.setOnClickListener(this);
        offlinePayLayout.setOnClickListener(this);
    }

    // 获取余额
    private void getBalance() {
        // Sends the company id as refId plus the member id to the queryBalance endpoint; the error
        // listener is empty, so on failure the balance text keeps its previous value.
        JSONObject jsonObject = new JSONObject() ;
        User user = usp.get() ;
        jsonObject.put("refId", user.getCompanyId()) ;
        jsonObject.put("memberId", user.getMemberId()) ;
        RequestUtils.postWithTokenRequest(this, jsonObject.toString(),
                getString(R.string.queryBalance),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only a true "result" updates the view. The "CHA" entry of "value" is
                        // shown, or "0" when it is absent; for example, a value of {} shows 0.
                        if(response.getBoolean("result")) {
                            JSONObject value = response.getJSONObject("value") ;
                            totalBalance.setText(value.getString("CHA") == null ? "0" : value.getString("CHA"));
                        }
                    }
                }) ;
    }

    @Override
    public void onClick(View v) {
        // `checked` holds the checkbox_normal image and `normal` holds the checkbox_checked image,
        // so in each branch below the tapped row gets `normal` and the other two get `checked`.
        Drawable checked = this.getResources().getDrawable(R.mipmap.checkbox_normal) ;
        Drawable normal = this.getResources().getDrawable(R.mipmap.checkbox_checked) ;
        switch (v.getId()) {
            case R.id.ali_pay :
                //支付宝
                payType = 1 ;
                recharge.setVisibility(View.VISIBLE);
                aliImg.setImageDrawable(normal);
                weChatImg.setImageDrawable(checked);
                offlineImg.setImageDrawable(checked);
                offlineInfoLayout.setVisibility(View.GONE);
                break ;
            case R.id.wechat_pay :
                //微信
                aliImg.setImageDrawable(checked);
                weChatImg.setImageDrawable(normal);
                offlineImg.setImageDrawable(checked);
                recharge.setVisibility(View.VISIBLE);
                offlineInfoLayout.setVisibility(View.GONE);
                payType = 2 ;
                break ;
            case R.id.offline_pay :
                //汇款
                aliImg.setImageDrawable(checked);
                weChatImg.setImageDrawable(checked);
                offlineImg.setImageDrawable(normal);
                // Choosing offline hides the recharge button and shows the transfer details, so an
                // order is only requested through the visible button for payType 1 or 2.
                recharge.setVisibility(View.GONE);
                offlineInfoLayout.setVisibility(View.VISIBLE);
                payType = 3 ;
                break ;
            case R.id.recharge :
                // Checks the method first, then that the amount is non-empty; only emptiness is
                // checked, and the raw text is sent as both amounts, e.g. "100" becomes money
                // "100" and count "100".
                if(payType == 0) {
                    ToastUtils.TShortCenter(this, "请选择充值方式");
                } else {
                    if(balance_recharge.getText().toString().isEmpty()) {
                        ToastUtils.TShortCenter(this, "请输入要充值的余额");
                    } else {
                        createOrder(balance_recharge.getText().toString() , balance_recharge.getText().toString() , "余额充值") ;
                    }
                }
                break ;
            default: break ;
        }
    }

    // 充值
    public void createOrder(String money , String count , String detailOperatorLog) {
        //按钮置为不可点击
        recharge.setClickable(false);
        // The dialog cannot be cancelled, so it blocks the screen until one of the request
        // callbacks dismisses it.
        progressDialog = new ProgressDialog(this) ;
        progressDialog.setMessage("正在生成订单信息");
        progressDialog.setCancelable(false);
        progressDialog.show();
        JSONObject jv = new JSONObject() ;
        jv.put("relogCurrentAmount",money) ;
        jv.put("detailCurrentAmount",count) ;
        jv.put("companyId",usp.get().getCompanyId()) ;
        jv.put("memberId",usp.get().getMemberId()) ;
        jv.put("serviceType","1") ;
        // Any payType other than 1 is sent as "weixin".
        jv.put("payModel",payType == 1 ? "taobao" : "weixin") ;
        jv.put("detailOperatorLog",detailOperatorLog) ;
        RequestUtils.postWithTokenRequest(this, jv.toString(),
                this.getString(R.string.createPayOrder),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // After a network error the dialog is closed and the button re-enabled so
                        // the user can retry.
                        Toast.makeText(getBaseContext(),"连接超时",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        recharge.setClickable(true);
                    }
                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if(response.getBoolean("result")) {
                            //支付宝
                            if(payType == 1) {
                                // For Alipay, "value" is a signed order string; for WeChat (below)
                                // it is an object of signed fields.
                                orderInfo = response.getString("value") ;
                                // payV2 blocks while the Alipay screen is open and then returns
                                // its result map; the map goes back through mHandler because this
                                // thread cannot touch views.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // 构造PayTask 对象
                                        PayTask alipay = new PayTask(BalanceRechargeActivity.this);
                                        // 调用支付接口，获取支付结果
                                        Map<String,String> result = alipay.payV2(orderInfo, true);
                                        Log.i("msp", result.toString());
                                        Message msg = new Message() ;
                                        msg.what = SDK_PAY_FLAG ;
                                        msg.obj = result ;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                            //微信
                            if(payType == 2) {
                                // Each server field is copied into the matching PayReq field, e.g.
                                // "prepayid" into prepayId and "package" into packageValue.
                                JSONObject value = response.getJSONObject("value") ;
                                PayReq request = new PayReq();
                                request.appId = value.getString("appid");
                                request.partnerId = value.getString("partnerid");
                                request.prepayId = value.getString("prepayid");
                                request.nonceStr = value.getString("noncestr");
                                request.timeStamp = value.getString("timestamp");
                                request.packageValue = value.getString("package");
                                request.sign= value.getString("sign");
                                // The request is sent only if WXCanPay passes; otherwise a toast
                                // is shown and nothing is sent. The payment outcome comes back
                                // later as the broadcast handled below.
                                if(WXCanPay()) {
                                    iwxapi.sendReq(request);
                                }
                            }
                        } else {
                            ToastUtils.TShortCenter(BalanceRechargeActivity.this, response.getString("message"));
                        }
                        // Runs after both branches, so the dialog closes and the button is
                        // re-enabled as soon as the order reply is handled, before the Alipay or
                        // WeChat payment itself has finished.
                        progressDialog.dismiss();
                        recharge.setClickable(true);
                    }
                });
    }
    /**
     * Returns true only when WeChat is installed and supports the API. Each failed check shows its
     * own toast, and any exception thrown by the checks is caught, shown as a toast and yields
     * false.
     */
    private boolean WXCanPay() {
        boolean canPay = false ;
        try {
            if(!iwxapi.isWXAppInstalled()) {
                ToastUtils.TShortCenter(BalanceRechargeActivity.this, "请先安装微信！");
            } else if(!iwxapi.isWXAppSupportAPI()) {
                ToastUtils.TShortCenter(BalanceRechargeActivity.this, "微信版本不支持支付！");
            } else {
                canPay = true ;
            }
        } catch (Exception ex) {
            ToastUtils.TShortCenter(BalanceRechargeActivity.this, "请先安装或升级微信版本！");
        }
        return canPay ;
    }
    //微信回调
    private class WXPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which takes the success branch; 1 is failure, 2 is
            // cancel, and any other code is ignored.
            int resultCode = intent.getIntExtra("resultCode", 0) ;
            switch (resultCode) {
                case 0 :
                    ToastUtils.TShortCenter(BalanceRechargeActivity.this, "充值成功！");
                    //更新余额
                    getBalance() ;
                    //回调主界面更新数据
                    callBack() ;
                    break ;
                case 1 :
                    ToastUtils.TShortCenter(BalanceRechargeActivity.this, "充值失败！");
                    break ;
                case 2 :
                    ToastUtils.TShortCenter(BalanceRechargeActivity.this, "取消充值！");
                    break ;
                default:break ;
            }
        }
    }
    /**
     * Sets RESULT_OK so that the activity that started this screen can refresh its data after a
     * WeChat top-up, just as the Alipay success path does.
     */
    private void callBack() {
        this.setResult(Activity.RESULT_OK);
    }
}
