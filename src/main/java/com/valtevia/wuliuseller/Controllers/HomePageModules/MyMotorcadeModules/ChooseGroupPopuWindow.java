/*
 * Fetches the user's vehicle groups and shows their names on the wheel popup, always with a "默认分组"
 * entry (group_id "-1") first. The request starts from the constructor, and getItemlist returns
 * GroupItems whose indexes match the wheel's strings.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.GroupItem;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 分组选择
 */

public class ChooseGroupPopuWindow extends WheelPopuWindow {

    private Context mContext;
    /**
     * Null until the first successful response. After that, index 0 is the default group and index
     * n matches wheel entry n.
     */
    List<GroupItem> itemlist;
    public ChooseGroupPopuWindow(Context context, Callback callback) {
        super(context, callback);
        mContext = context;
        // mContext is assigned before this call because request reads it.
        request();
    }

    public void request(){
        final UserSharedPreference userSharedPreference = new UserSharedPreference(mContext);
        MotorcadeService motorcadeService = new MotorcadeService();
        motorcadeService.carGroup(userSharedPreference.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Boolean result = jsonObject.getBoolean("result");
                if (result){
                    JSONArray jsonArray = jsonObject.getJSONArray("value");
                    // fastjson maps each array object onto GroupItem fields; a null result becomes
                    // an empty list just below.
                    itemlist = JSON.parseArray(jsonArray.toString(), GroupItem.class);

                    ArrayList<String> strings = new ArrayList<>();
                    if(itemlist == null){
                        itemlist = new ArrayList<>();
                    }
                    for(int i = 0;i<itemlist.size();i++){
                        if (itemlist.get(i)!= null) {
                            strings.add(itemlist.get(i).group_name);
                        } else {
                            // Null entries are dropped and i is stepped back so the element
                            // shifted into slot i is still checked. For [A, null, B], removing
                            // index 1 moves B to 1, and the loop visits it next.
                            itemlist.remove(i);
                            i--;
                        }
                    }
                    GroupItem item = new GroupItem();
                    item.group_id = "-1";
                    item.group_name = "默认分组";
                    // Inserted at index 0 in both lists so each wheel position stays aligned with
                    // itemlist.
                    itemlist.add(0,item);
                    strings.add(0, item.group_name);
                    //read data
                    WheelViewTextAdapter adapter = new WheelViewTextAdapter(mContext, strings);
                    setAdapter(adapter);
                }else{
                    //token失效重走登录
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), mContext);
                }

            }
        }, userSharedPreference.get().getMemberId(), userSharedPreference.get().getCompanyId());
    }

    /**
     * Returns the list the response filled, or null while no successful response has arrived.
     */
    public List<GroupItem> getItemlist() {
        return itemlist;
    }
}
