/*
 * Fetches one page of the member's own list entries. makeParams fills the shared map, getUrl names
 * the endpoint, and request posts both with the token and parses the reply into CamelListModel
 * objects. Callers move through pages by calling setPage before each request.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.Service;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelListModel;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.ServiceTools.HttpURLConnectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCamelService implements RequestService {

    private int page = 1; // 第几页
    private String memberid;
    private Map<String, Object> params = new HashMap<>();
    String token;


    public UserCamelService() {
    }

    public UserCamelService (String token) {
        this.token = token;
    }

    @Override
    public String getUrl() {
        return UrlContants.buildUrl(UrlContants.camelList);

    }

    @Override
    public List<CamelListModel> request() {
        String response = null;
        List<CamelListModel> value = null;
        try {
            // The reply is expected to be a JSON array whose first object holds a "value" array.
            // Any exception along the way is printed and swallowed, so the caller gets null both
            // on failure and when value is absent.
            response = HttpURLConnectionUtil.doPost(makeParams(), getUrl(), token);
            Log.i("UserCamelServicce", response);
            JSONArray jsonArray = JSONArray.parseArray(response).getJSONObject(0).getJSONArray("value");
            if (jsonArray != null) {
                Log.i("camel service", jsonArray.toString());
                value = JSONArray.parseArray(jsonArray.toString(), CamelListModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;

    }

    @Override
    public Map<String, Object> makeParams() {
        // memberId is put whether or not it is null. The same map is reused, so each call
        // overwrites the three keys; for example, page 2 gives {memberId=..., pageNum=2,
        // infoRange=self}.
        if (memberid != null) {
            params.put("memberId", memberid);
        } else {
            params.put("memberId", memberid);
        }
        params.put("pageNum", page);
        params.put("infoRange", "self");

        Log.i("myQuanParam", params.toString());

        return params;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }
}
