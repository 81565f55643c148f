package com.valtevia.wuliuseller.Tools.NetWorkTools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.JsonBaseRequest;

/**
 * Entry point for order endpoints. Every request from one instance carries that instance's
 * RequestTag, so stopAll cancels them together and leaves requests from other instances running.
 */
public class OrderService {
    public static final String TAG = OrderService.class.getSimpleName();
    private Object RequestTag = new Object();

    /**
     * 订单模块所有接口调用方法
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     * @param baseurl       除了baseurl之外的地址
     */
    public void orderJsonRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                 String params, String baseurl) {
        // params must be non-empty JSON object text, otherwise json is null and reading the token
        // throws.
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(UrlContants.buildUrl(baseurl), errorListener, listener);
        JSONObject json = JSON.parseObject(params);
        String token = json.getString("token");
        // The token is sent as its own form field and removed from the object so it is not sent
        // twice. Example: {"token":"t","page":2} is sent as token=t and params={"page":2}. A
        // missing token gives a null from getString, which is passed on as is.
        json.remove("token");
        request.putParam("token", token);
        request.putParam("params", json.toString());
        VolleyManager.addRequest(request, RequestTag);
    }

    /**
     * 订单模块所有接口调用方法
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     * @param baseurl       除了baseurl之外的地址
     */
    public void orderJsonRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                 String params, String token, String baseurl) {
        // Unlike the overload above, params is sent untouched and the token comes from the caller,
        // so any token inside params is sent inside params as well.
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(UrlContants.buildUrl(baseurl), errorListener, listener);
        request.putParam("token", token);
        request.putParam("params", params);
        VolleyManager.addRequest(request, RequestTag);
    }


    /**
     * 获得订单列表
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void getOrderList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params, String token) {
        // The only call in this class that passes the token separately; the others expect it
        // inside params.
        orderJsonRequest(listener, errorListener, params, token, UrlContants.orderlisturl);
    }

    /**
     * 获得订单详情
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void getOrderDetails(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        orderJsonRequest(listener, errorListener, params, UrlContants.orderdetailsurl);
    }

    /**
     * 装货确认接口
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void saveOrder(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        orderJsonRequest(listener, errorListener, params, UrlContants.saveorderurl);
    }

    /**
     * 立即发货
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void sendOrder(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        orderJsonRequest(listener, errorListener, params, UrlContants.sendorderurl);
    }

    /**
     * 编辑货源创建订单
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void saveGoodsToOrder(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        orderJsonRequest(listener, errorListener, params, UrlContants.savegoodstoorderurl);
    }

    /**
     * 获取我的车辆类型
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void getOrderType(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        // Uses UrlContants.car rather than an order path.
        orderJsonRequest(listener, errorListener, params, UrlContants.car);
    }
    /**
     * 取消运单
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void updateOrderStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        // Posts to the cancel-waybill path, whatever the method name says.
        orderJsonRequest(listener, errorListener, params, UrlContants.updateorderstatusurl);
    }
    /**
     * 确认完成
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void finishOrderStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        orderJsonRequest(listener, errorListener, params, UrlContants.finishorderstatusurl);
    }

    /**
     * 拆分详情
     *
     * @param listener
     * @param errorListener
     * @param params
     */
    public void getSplitDetail(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        orderJsonRequest(listener, errorListener, params, UrlContants.splitDetial);
    }

    /**
     * 车辆变更记录
     *
     * @param listener
     * @param errorListener
     * @param params
     */
    public void getVehicleChangeList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        orderJsonRequest(listener, errorListener, params, UrlContants.vehicleChangeList);
    }

    /**
     * 运单日志
     *
     * @param listener
     * @param errorListener
     * @param params
     */
    public void getOperationList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        orderJsonRequest(listener, errorListener, params, UrlContants.waybillLogList);
    }

    /**
     * 异常列表
     *
     * @param listener
     * @param errorListener
     * @param params
     */
    public void getLeaveMessageList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        orderJsonRequest(listener, errorListener, params, UrlContants.waybillLeaveMessage);
    }

    /**
     * 车辆变更发送
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void changeVehicle(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        orderJsonRequest(listener, errorListener, params, UrlContants.changeVehicle);
    }

    /**
     * 取消网络请求
     */
    public void stopAll() {
        // Cancels only requests queued with this instance's tag.
        VolleyManager.cancelRequest(RequestTag);
    }



}
