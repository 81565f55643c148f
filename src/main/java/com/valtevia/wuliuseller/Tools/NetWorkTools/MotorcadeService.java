/*
 * Wraps the fleet and vehicle endpoints in Volley requests that are queued and not waited on. Each
 * method builds a JsonBaseRequest for one URL and adds form fields, usually a token and a params
 * JSON string. It then queues the request through VolleyManager under this instance's RequestTag,
 * so stopAll cancels everything the instance has queued. Responses go straight to the caller's
 * listener. On error, some methods pass the error to a caller's error listener after printing or
 * logging it, while others only print or log it. The car lookups share two private carInfo
 * overloads, which differ only in the extra member and company fields.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.JsonBaseRequest;

/**
 * 调用车主集合，和查询车主车队信息的请求service
 *
 */
public class MotorcadeService {
    private static final String TAG = MotorcadeService.class.getSimpleName();
    //移动Request的TAG
    private Object RequestTag = new Object();

    //调用车主集合
    public void motorcade(com.android.volley.Response.Listener<JSONObject> success,final com.android.volley.Response.ErrorListener fail,String params){
        // params must be JSON object text that carries the token alongside the other fields. The
        // token is taken out into its own form field and the rest is sent as params, so
        // {"token":"t","page":1} sends token t and params {"page":1}.
        JsonBaseRequest request = new JsonBaseRequest(UrlContants.buildUrl(UrlContants.mymotorcade),
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        if (fail != null) fail.onErrorResponse(volleyError);
                    }
                }, success);
        JSONObject jsonObject = JSON.parseObject(params);
        String token = jsonObject.getString("token");
        jsonObject.remove("token");
        request.putParam("token",token);
        request.putParam("params",jsonObject.toString());
        VolleyManager.addRequest(request, RequestTag);
    }

    // volley 基础请求的调用
    public void baseService(String url, com.android.volley.Response.Listener<JSONObject> success,String params,String token){
        // Errors are only printed and never reach the caller. params is parsed and re-serialized,
        // so it must be JSON object text; the token is sent as given.
        JsonBaseRequest request = new JsonBaseRequest(url,
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                    }
                }, success);
        JSONObject jsonObject = JSON.parseObject(params);
        request.putParam("token",token);
        request.putParam("params",jsonObject.toString());
        VolleyManager.addRequest(request, RequestTag);
    }

    // volley 基础请求的调用
    public void baseRequestMethod(String url, final com.android.volley.Response.ErrorListener fail,com.android.volley.Response.Listener<JSONObject> success,String params,String token){
        // Same as baseService, except that a non-null fail listener also receives the error.
        JsonBaseRequest request = new JsonBaseRequest(url,
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        if (fail != null) fail.onErrorResponse(volleyError);
                    }
                }, success);
        JSONObject jsonObject = JSON.parseObject(params);
        request.putParam("token",token);
        request.putParam("params",jsonObject.toString());
        VolleyManager.addRequest(request, RequestTag);
    }




    //查询物流车队
    public void carGroup(String token,com.android.volley.Response.Listener<JSONObject> listener,String memberid,int companyId){
        // Sends mapCode 2005 together with memberId and companyId through the five-argument
        // carInfo.
        carInfo(token, listener, "2005",memberid,companyId);
    }

    //获取所有车辆类型
    public void getCarType(String token, com.android.volley.Response.Listener<JSONObject> listener) {
        // getCarType, getCarZaizong, getGoodsName, getCarLength and getCarLengthRange differ only
        // in the mapCode they send; results arrive on the listener and errors are only logged.
        carInfo(token, listener, "2001");
    }

    public void getCarZaizong(String token,com.android.volley.Response.Listener<JSONObject> listener){
        carInfo(token, listener, "2003");
    }

    public void getGoodsName(String token, com.android.volley.Response.Listener<JSONObject> listener) {
        carInfo(token, listener, "1001");
    }

    //获取所有车长
    public void getCarLength(String token,com.android.volley.Response.Listener<JSONObject> listener){

        carInfo(token, listener,"2002");
    }

    public void getCarLengthRange(String token,com.android.volley.Response.Listener<JSONObject> listener){
        carInfo(token, listener, "2004");
    }

    //私有方法,根据不同的type请求不同的单车信息
    private void carInfo(String token,com.android.volley.Response.Listener<JSONObject> listener,String type){
        // Posts {"mapCode":type} with the token; an error is logged under TAG and not passed to
        // the caller.
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<>(UrlContants.buildUrl(UrlContants.car),
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(TAG,volleyError.toString());
                    }
                }, listener);
        JSONObject object = new JSONObject();
        object.put("mapCode",type);
        request.putParam("token", token);
        request.putParam("params",object.toString());
        VolleyManager.addRequest(request, RequestTag);
    }

    /**
     * Same as the three-argument carInfo but also puts memberId and companyId into the params.
     */
    private void carInfo(String token,com.android.volley.Response.Listener<JSONObject> listener,String type,String memberid,int companyId){
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<>(UrlContants.buildUrl(UrlContants.car),
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(TAG,volleyError.toString());
                    }
                }, listener);
        JSONObject object = new JSONObject();
        object.put("mapCode",type);
        object.put("memberId",memberid);
        object.put("companyId",companyId);
        request.putParam("token", token);
        request.putParam("params",object.toString());
        VolleyManager.addRequest(request, RequestTag);
    }

    //车辆详情
    public void VehicleDetail(String token,String params,com.android.volley.Response.Listener<JSONObject> listener,final com.android.volley.Response.ErrorListener fail){
        // params is sent unchanged as the params field, and a non-null fail listener also receives
        // errors.
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<>(UrlContants.buildUrl(UrlContants.cardetail),
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(TAG,volleyError.toString());
                        if (fail != null) fail.onErrorResponse(volleyError);
                    }
                }, listener);
        request.putParam("token", token);
        request.putParam("params",params);
        VolleyManager.addRequest(request, RequestTag);
    }

    //车辆详情
    public void VehicleDetail(String driverid,String memberid,String id,com.android.volley.Response.Listener<JSONObject> listener){
        // Builds the params from vehicleId and memberId and sends no token field, unlike the other
        // VehicleDetail.
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<>(UrlContants.buildUrl(UrlContants.cardetail),
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(TAG,volleyError.toString());
                    }
                }, listener);
        JSONObject object = new JSONObject();
        object.put("vehicleId", id);
        object.put("memberId", memberid);
        request.putParam("params",object.toString());
        VolleyManager.addRequest(request, RequestTag);
    }

    //请求轨迹
    public void CarGuiji(com.android.volley.Response.Listener<JSONObject> listener,String params){
        // Sends the caller's params string with no token field; errors are only printed.
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<>(UrlContants.buildUrl(UrlContants.guiji),
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                    }
                }, listener);
        request.putParam("params",params);
        VolleyManager.addRequest(request, RequestTag);
    }

    public void orderCarGuiji(com.android.volley.Response.Listener<JSONObject> listener,String params){
        // Same request shape as CarGuiji, sent to the orderguiji URL.
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<>(UrlContants.buildUrl(UrlContants.orderguiji),
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                    }
                },listener);
        request.putParam("params",params);
        VolleyManager.addRequest(request, RequestTag);
    }


    //搜索车辆
    public void searchCar(String token,com.android.volley.Response.Listener<JSONObject> listener,com.android.volley.Response.ErrorListener error1,String params){
        // The caller's error listener is handed to the request directly, without the printing
        // wrapper the other methods add.
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<>(UrlContants.buildUrl(UrlContants.searchCar),
                error1, listener);
        request.putParam("token", token);
        request.putParam("params",params);
        VolleyManager.addRequest(request, RequestTag);
    }

    //添加车辆到车队
    public void addMotorcade(String token,com.android.volley.Response.Listener<JSONObject> listener,String params){
        // Errors are only printed and never reach the caller.
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<>(UrlContants.buildUrl(UrlContants.addMotorcade),
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                    }
                }, listener);
        request.putParam("token", token);
        request.putParam("params",params);
        VolleyManager.addRequest(request, RequestTag);
    }

    //添加物流到车队
    public void addMyMotorcade(String token,com.android.volley.Response.Listener<JSONObject> listener,final com.android.volley.Response.ErrorListener 连接超时,String params){
        // The error listener parameter receives the error when non-null, after the stack trace is
        // printed.
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<>(UrlContants.buildUrl(UrlContants.addMyMotorcade),
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        if (连接超时 != null) 连接超时.onErrorResponse(volleyError);
                    }
                }, listener);
        request.putParam("token", token);
        request.putParam("params",params);
        VolleyManager.addRequest(request, RequestTag);
    }

    //添加物流到车队前先检查有没重复
    public void addMyMotorcadeCheckUserInfo(String token,com.android.volley.Response.Listener<JSONObject> listener,final com.android.volley.Response.ErrorListener 连接超时,String params){
        // Same request shape as addMyMotorcade, sent to the check URL.
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<>(UrlContants.buildUrl(UrlContants.addMyMotorcadeCheckUserInfo),
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        if (连接超时 != null) 连接超时.onErrorResponse(volleyError);
                    }
                }, listener);
        request.putParam("token", token);
        request.putParam("params",params);
        VolleyManager.addRequest(request, RequestTag);
    }

    //停止所有与RequestTag相同的请求
    public void stopAll(){
        // Cancels only what this instance queued, because each MotorcadeService creates its own
        // RequestTag object; requests from other instances keep running.
        VolleyManager.cancelRequest(RequestTag);
    }

}
