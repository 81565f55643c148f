/*
 * Builds Volley JSON requests for vehicle and fleet endpoints and hands them to VolleyManager, so
 * VolleyManager.init must already have run. Each request sends a "token" form parameter and a
 * "params" parameter holding a JSON string. Every request is tagged with this instance's
 * RequestTag, which lets stopAll cancel them together. Some methods wrap the caller's error
 * listener so the error is logged first; requestService passes it straight through.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools.MyCarsService;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.JsonBaseRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;

public class MyCarsService {

    private static final String TAG = MyCarsService.class.getSimpleName();
    /**
     * Per-instance tag put on every request sent from this object, so stopAll cancels only this
     * instance's requests.
     */
    private Object RequestTag = new Object();

    /**
     * The caller passes one JSON object string that includes the token, e.g.
     * {"token":"t","page":1} becomes token=t and params={"page":1}.
     */
    public void motorcade(Listener<JSONObject> listener, final ErrorListener errorListener, String params) {
        JsonBaseRequest<JSONObject> queryCargoRequest = new JsonBaseRequest<>(
                UrlContants.buildUrl(UrlContants.mymotorcade),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        // The caller's errorListener may be null; the error is still printed.
                        if (errorListener != null) errorListener.onErrorResponse(volleyError);
                    }
                }, listener);

        // the token travels as its own parameter, the rest as "params"
        JSONObject paramsJson = JSON.parseObject(params);
        String token = paramsJson.getString("token");
        // Removing the token before serialising keeps it out of the "params" JSON, since it is
        // already sent on its own.
        paramsJson.remove("token");
        queryCargoRequest.putParam("token", token);
        queryCargoRequest.putParam("params", paramsJson.toString());
        VolleyManager.addRequest(queryCargoRequest, RequestTag);
    }

    /**
     * Only reached through carGroup; companyId goes into the JSON as a number while the other
     * fields are strings.
     */
    private void carInfo(String token, Listener<JSONObject> listener, final ErrorListener errorListener, String mapcode, String memberId, int companyId) {
        JsonBaseRequest<JSONObject> carInfoRequest = new JsonBaseRequest<>(UrlContants.buildUrl(UrlContants.car),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(TAG, volleyError.toString());
                        if (errorListener != null) errorListener.onErrorResponse(volleyError);
                    }
                }, listener
        );
        JSONObject params = new JSONObject();
        params.put("mapCode", mapcode);
        params.put("memberId", memberId);
        params.put("companyId", companyId);
        carInfoRequest.putParam("token", token);
        carInfoRequest.putParam("params", params.toString());
        VolleyManager.addRequest(carInfoRequest, RequestTag);

    }

    public void carGroup(String token, Listener<JSONObject> listener, ErrorListener errorListener, String memberId, int companyId) {
        // Fixes the map code, so callers supply only the member and company.
        carInfo(token, listener, errorListener, "2005", memberId, companyId);
    }


    /**
     * The URL is used as given, without buildUrl, so callers must pass a full address; a null
     * token or params is left out of the request. The error listener is not wrapped, so nothing is
     * logged here.
     */
    public void requestService(String token, String params, Listener<JSONObject> listener, ErrorListener errorListener, String urls) {
        JsonBaseRequest<JSONObject> request = new JsonBaseRequest<>(
                urls,
                errorListener, listener);
        if (token != null) {
            request.putParam("token", token);
        }
        if (params != null) {
            request.putParam("params", params);
        }
        VolleyManager.addRequest(request, RequestTag);
    }

    public void requestCarList(String token, String parames, Listener<JSONObject> listener, ErrorListener errorListener, String urls) {
        // The three request* pass-throughs below behave exactly like requestService with a
        // caller-built URL.
        requestService(token, parames, listener, errorListener, urls);
    }

    public void requestCarListDetail(String token, String parames, Listener<JSONObject> listener, ErrorListener errorListener, String urls) {
        requestService(token, parames, listener, errorListener, urls);
    }

    public void requestCarListGroupAdd(String token, String parames, Listener<JSONObject> listener, ErrorListener errorListener, String urls) {
        requestService(token, parames, listener, errorListener, urls);
    }

    public void requestCarGroupList(String token, String params, Listener<JSONObject> listener, ErrorListener errorListener, Activity activity) {
        // The activity is used only to read the endpoint path from string resources before
        // buildUrl turns it into a full URL.
        String url = activity.getString(R.string.ownVehicleGroupList);
        requestService(token, params, listener, errorListener, UrlContants.buildUrl(url));
    }

    public void requestCarBrandList(String token, String params, Listener<JSONObject> listener, ErrorListener errorListener, Activity activity) {
        String carBrandListUrl = activity.getString(R.string.vehicleBrandList);
        requestService(token, params, listener, errorListener, UrlContants.buildUrl(carBrandListUrl));
    }

    public void requestCarFollPhoList(String token, String params, Listener<JSONObject> listener, ErrorListener errorListener, Activity activity) {
        String followPhoneListUrl = activity.getString(R.string.driverPhoneList);
        requestService(token, params, listener, errorListener, UrlContants.buildUrl(followPhoneListUrl));
    }

    /**
     * Sends only vehicleId and memberId inside "params" and adds no token parameter.
     */
    public void VehicleDetail(String driverId, String memberId, String vehicleId, Listener<JSONObject> listener, final ErrorListener errorListener) {
        JsonBaseRequest<JSONObject> vehicleDetailRequest = new JsonBaseRequest<>(
                UrlContants.buildUrl(UrlContants.cardetail), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, volleyError.toString());
                if (errorListener != null) errorListener.onErrorResponse(volleyError);
            }
        }, listener);

        JSONObject params = new JSONObject();
        params.put("vehicleId", vehicleId);
        params.put("memberId", memberId);
        vehicleDetailRequest.putParam("params", params.toString());
        VolleyManager.addRequest(vehicleDetailRequest, RequestTag);
    }

    public void stopAll() {
        // Cancels every queued or running request carrying this instance's tag; cancelled requests
        // deliver no response.
        VolleyManager.cancelRequest(RequestTag);
    }
}
