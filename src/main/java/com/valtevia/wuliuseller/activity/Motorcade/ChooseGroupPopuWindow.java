/*
 * Wheel popup listing the user's car groups. The constructor starts the request right away. A
 * successful reply is parsed into GroupItem objects, and null entries are removed. A "默认分组" entry
 * with id "-1" is put first, and the group names are fed to a WheelViewTextAdapter. Names and
 * items are kept in the same order, so a wheel index can be used directly with getItemlist.
 */
package com.valtevia.wuliuseller.activity.Motorcade;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.valtevia.wuliuseller.NetService.MotorcadeService;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.activity.Motorcade.model.GroupItem;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseGroupPopuWindow extends WheelPopuWindow {
    List<GroupItem> itemlist;
    private Context mContext;
    public ChooseGroupPopuWindow(Context context, Callback callback) {
        super(context, callback);
        this.mContext=context;
        // The request starts from the constructor, after mContext is set, because request reads
        // it.
        request();
    }
    public void request(){
        final UserSharedPreference userSharedPreference = new UserSharedPreference(mContext);
        MotorcadeService motorcadeService = new MotorcadeService();
        motorcadeService.carGroup(userSharedPreference.get().getToken(),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Boolean result = jsonObject.getBoolean("result");
                        if (result) {
                            JSONArray value = jsonObject.getJSONArray("value");
                            itemlist= JSON.parseArray(value.toString(),GroupItem.class);
                            ArrayList<String> strings = new ArrayList<String>();
                           // A null parse result is replaced by an empty list, so the default
                           // entry can still be added.
                           if(itemlist==null){
                               itemlist=new ArrayList<>();
                           }
                            for(int i=0;i<itemlist.size();i++){
                                if(itemlist.get(i)!=null){
                                    strings.add(itemlist.get(i).group_name);
                                }else{
                                    // After a removal, the next element shifts into index i, and
                                    // i-- makes the loop check it. For example, with [A, null, B],
                                    // null is removed at i=1, i becomes 0, and the loop then
                                    // checks B at 1.
                                    itemlist.remove(i);
                                    i--;
                                }
                            }
                           GroupItem defaultItem = new GroupItem();
                            defaultItem.group_id="-1";
                            defaultItem.group_name="默认分组";
                            // The default is put at index 0 in both lists so their positions line
                            // up. For example, with groups A and B, the wheel shows default, A, B,
                            // and itemlist holds the items in the same order.
                            itemlist.add(0,defaultItem);
                            strings.add(0,defaultItem.group_name);

                            WheelViewTextAdapter textAdapter = new WheelViewTextAdapter(mContext, strings);
                            setAdapter(textAdapter);

                        } else {
                            // On a false result no adapter is set, and the server code goes to the
                            // shared token handling.
                            MainActivity.tokenFailure(jsonObject.getInteger("code"), mContext);

                        }
                    }
                }, userSharedPreference.get().getMemberId(), userSharedPreference.get().getCompanyId());

    }

    /**
     * Returns null until a successful reply has arrived.
     */
    public List<GroupItem> getItemlist() {
        return itemlist;
    }
}
