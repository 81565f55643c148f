/*
 * Queues order-related network requests through Volley, each aimed at a UrlContants path joined to
 * the base address by buildUrl. Each named request method funnels into one of two orderJsonRequest
 * overloads: getOrderList passes the token separately, while the others rely on the token being
 * inside the params JSON, which the four-argument overload pulls out. Both overloads put the token
 * and a params string on a JsonBaseRequest and hand it to VolleyManager under this instance's tag
 * object. stopAll passes that same tag to VolleyManager.cancelRequest.
 */
package com.valtevia.wuliuseller.NetService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.valtevia.wuliuseller.NetService.Request.JsonBaseRequest;

/**
 * @Title: OrderService
 * @Package com.valtevia.wuliuseller.NetService
 */
public class OrderService {

    public static final String TAG = OrderService.class.getSimpleName();
    /**
     * Only its identity matters: each instance creates its own tag object and passes it to both
     * addRequest and cancelRequest.
     */
    private Object RequestTag = new Object();

    /**
     * 从参数中取出token后发送订单请求
     */
    public void orderJsonRequest(Response.Listener<JSONObject> listen,
                                       Response.ErrorListener errorListener, String
                                               params, String url) {
        JsonBaseRequest jsonRequest = new JsonBaseRequest<JSONObject>(
                UrlContants.buildUrl(url), errorListener, listen);

        // params must be JSON object text carrying a token key; for {"token":"abc","orderId":5}
        // the request gets token abc and params {"orderId":5}, because the token is removed from
        // the object before it is serialized back.
        JSONObject object = JSON.parseObject(params);
        String token = object.getString("token");
        object.remove("token");

        jsonRequest.putParam("token", token);
        jsonRequest.putParam("params", object.toString());
        VolleyManager.addRequest(jsonRequest, RequestTag);
    }

    /**
     * 使用单独传入的token发送订单请求
     */
    public void orderJsonRequest(Response.Listener<JSONObject> listen,
                                 Response.ErrorListener errorListener, String
                                         params, String token, String url) {
        JsonBaseRequest jsonRequest = new JsonBaseRequest<JSONObject>(
                UrlContants.buildUrl(url), errorListener, listen);


        // Unlike the other overload, params is forwarded exactly as given, so any token key inside
        // it stays there.
        jsonRequest.putParam("token", token);
        jsonRequest.putParam("params", params);
        VolleyManager.addRequest(jsonRequest, RequestTag);
    }


    /**
     * 承运商订单列表
     */
    public void getOrderList(Response.Listener<JSONObject> listen,
                             Response.ErrorListener errorListener, String
                                     params, String token) {
        // The only method in this class that uses the five-argument overload, so its params need
        // not contain a token.
        orderJsonRequest(listen, errorListener, params, token, UrlContants.orderlisturl);
    }


    /**
     * 订单详情
     */
    public void getOrderDetails(Response.Listener<JSONObject> listen,
                                Response.ErrorListener errorListener, String
                                        params) {
        orderJsonRequest(listen, errorListener, params, UrlContants.orderdetailsurl);
    }

    /**
     * 保存订单
     */
    public void saveOrder(Response.Listener<JSONObject> listen,
                          Response.ErrorListener errorListener, String
                                  params) {
        orderJsonRequest(listen, errorListener, params, UrlContants.saveorderurl);
    }

    /**
     * 保存并发布订单
     */
    public void sendOrder(Response.Listener<JSONObject> listen,
                          Response.ErrorListener errorListener, String
                                  params) {
        orderJsonRequest(listen, errorListener, params, UrlContants.sendorderurl);
    }

    /**
     * 保存货源到订单
     */
    public void saveGoodsToOrder(Response.Listener<JSONObject> listen,
                                 Response.ErrorListener errorListener, String
                                         params) {
        orderJsonRequest(listen, errorListener, params, UrlContants.savegoodstoorderurl);
    }


    /**
     * 车辆列表和类型和订单收货地址
     */
    public void getOrderType(Response.Listener<JSONObject> listen,
                             Response.ErrorListener errorListener, String
                                     params) {
        // Uses UrlContants.car rather than an order-named constant; its params still need the
        // embedded token.
        orderJsonRequest(listen, errorListener, params, UrlContants.car);
    }

    /**
     * 更新订单状态
     */
    public void updateOrderStatus(Response.Listener<JSONObject> listen,
                                  Response.ErrorListener errorListener, String
                                          params) {
        orderJsonRequest(listen, errorListener, params, UrlContants.updateorderstatusurl);
    }

    /**
     * Same token-in-params contract as updateOrderStatus, but sends to finishorderstatusurl.
     */
    public void finishOrderStatus(Response.Listener<JSONObject> listen,
                                  Response.ErrorListener errorListener, String
                                          params) {
        orderJsonRequest(listen, errorListener, params, UrlContants.finishorderstatusurl);
    }
    /**
     * 拆单详情
     */
    public void getSplitDetail(Response.Listener<JSONObject> listen,
                               Response.ErrorListener errorListener, String
                                       params) {
        orderJsonRequest(listen, errorListener, params, UrlContants.splitDetial);
    }


    public void stopAll() {
        // Cancels through VolleyManager with the tag attached by both overloads, so it covers
        // requests from every method above.
        VolleyManager.cancelRequest(RequestTag);
    }
}
