/*
 * Sends the shipper-goods requests. Each public getter or action method only picks a path from
 * UrlContants and hands its caller's JSON text to shipperGoodsJsonRequest, which turns it into a
 * JsonBaseRequest carrying a token field and a params field. Every request is queued with this
 * instance's RequestTag, so stopAll passes VolleyManager.cancelRequest the one tag shared by all
 * of this instance's requests.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.JsonBaseRequest;

public class ShipperGoodsService {
    public static final String TAG = ShipperGoodsService.class.getSimpleName();
    /**
     * One tag object per instance; it is not static, so two ShipperGoodsService objects have
     * different tags.
     */
    private Object RequestTag = new Object();

    /**
     * 货主货源模块所有接口调用方法
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     * @param baseurl       除了baseurl之外的地址
     */
    public void shipperGoodsJsonRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                        String params, String baseurl) {
        // The full URL is hostUrl plus the given path, with hostUrl loaded from resources on first
        // use.
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<JSONObject>(UrlContants.buildUrl(baseurl), errorListener, listener);
        // params must be the text of a JSON object with the token inside it, for example
        // {"token":"t","id":5} becomes token=t and params={"id":5}.
        JSONObject jsonObject = JSON.parseObject(params);
        String token = jsonObject.getString("token");
        // Removing the token before serializing keeps it out of the params field; if params has no
        // token key, the token read above is null.
        jsonObject.remove("token");
        request.putParam("token", token);
        request.putParam("params", jsonObject.toString());
        VolleyManager.addRequest(request, RequestTag);
    }

    /**
     * 获得货主货源列表
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void getShipperGoodsList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        // Same path value as getShipperGoodsSingleList; only the params sent tell the two calls
        // apart.
        shipperGoodsJsonRequest(listener, errorListener, params, UrlContants.shippergoodlistsurl);
    }

    /**
     * 获得货主货源详情列表
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void getShipperGoodsDetails(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        shipperGoodsJsonRequest(listener, errorListener, params, UrlContants.shippergoodsdetailsurl);
    }

    /**
     * 货主货源里面的单个货源列表
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void getShipperGoodsSingleList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        shipperGoodsJsonRequest(listener, errorListener, params, UrlContants.shippergoodssinglelisturl);
    }

    /**
     * 货主下单
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void placeOrder(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        shipperGoodsJsonRequest(listener, errorListener, params, UrlContants.shipperPlaceOrder);
    }

    /**
     * 获得货主货源查看单个货源详情
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void getShipperGoodsItemDetail(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        shipperGoodsJsonRequest(listener, errorListener, params, UrlContants.shipperGoodItemDetail);
    }

    /**
     * 货源详情
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void getGoodDetailNotEmpty(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        shipperGoodsJsonRequest(listener, errorListener, params, UrlContants.goodDetailNotEmpty);
    }

    /**
     * 货源拆分详情
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void getSplitDetailNotEmpty(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        // Uses splitDetailNotEmpty, a path separate from the split-detail one used by
        // getSplitDetail.
        shipperGoodsJsonRequest(listener, errorListener, params, UrlContants.splitDetailNotEmpty);
    }

    /**
     * 货源生成运单
     *
     * @param listener
     * @param errorListener
     * @param params        接口参数json字符串
     */
    public void getCreateShipperGoodsWaybillUrl(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String params) {
        shipperGoodsJsonRequest(listener, errorListener, params, UrlContants.createShipperGoodsWaybill);
    }

    /**
     * 取消网络请求
     */
    public void stopAll() {
        VolleyManager.cancelRequest(RequestTag);
    }


    /**
     * 获取拆分详情
     * @param listener
     * @param errorListener
     * @param params
     */
    public void getSplitDetail(Response.Listener<JSONObject> listener, Response
            .ErrorListener errorListener, String params) {
        // Same path and same token handling as OrderService.getSplitDetail.
        shipperGoodsJsonRequest(listener, errorListener, params, UrlContants.splitDetial);
    }
}
