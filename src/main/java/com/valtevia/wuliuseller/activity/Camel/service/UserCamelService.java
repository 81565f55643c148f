/*
 * Fetches one page of camel list entries with a blocking POST and maps the reply to CamelListModel
 * objects. makeParams fills the map with memberId, pageNum, infoRange "self" and token. getUrl
 * builds the list address, and request posts both through NetWorkUtils, then parses the "value"
 * array from the first object of the reply array.
 */
package com.valtevia.wuliuseller.activity.Camel.service;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.valtevia.wuliuseller.NetService.UrlContants;
import com.valtevia.wuliuseller.activity.Camel.CamelListModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCamelService implements RequestService{
    private String memberid;
    /**
     * The page starts at 1, and setPage changes what the next makeParams sends.
     */
    private int page = 1;
    /**
     * The same map is reused by every makeParams call. Each call overwrites the same four keys
     * rather than starting fresh.
     */
    private Map<String, Object> params = new HashMap<>();
    String token;

    public UserCamelService(){

    }
    public UserCamelService(String token) {
        this.token = token;
    }

    @Override
    public String getUrl() {
        return UrlContants.buildUrl(UrlContants.camelList);
    }

    @Override
    public List<CamelListModel> request() {
        // This stays null when the post or parsing throws, or when the reply has no "value" array,
        // so callers must handle null.
        List<CamelListModel> mList = null;
        try {
            String json = NetWorkUtils.doPost(makeParams(), getUrl());
            Log.i("UserCamelServicce",json);
            // If the reply is not a JSON array, or the array is empty, this throws and the catch
            // below leaves mList null.
            JSONArray list = JSONArray.parseArray(json).getJSONObject(0).getJSONArray("value");
            if (list != null) {
                Log.i("camel service", list.toString());
                mList = JSONArray.parseArray(list.toString(), CamelListModel.class);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    @Override
    public Map<String, Object> makeParams() {
        if(memberid!=null){
            params.put("memberId", memberid);
        }
        else {
            params.put("memberId", memberid);
        }
        params.put("pageNum",page);
        params.put("infoRange","self");
        params.put("token", token);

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
