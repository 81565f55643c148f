/*
 * Wires up the hosting activity's search bar: a vehicle-number field, two labels that open
 * drop-down lists of vehicle types and lengths, and a search icon. The constructor first looks up
 * the views and creates the service and popups in init. bindData then requests both option lists
 * and installs adapters and click handlers when each response arrives. Picking an option writes it
 * into one SearchParamter kept for the controller's lifetime. Tapping the search icon adds the
 * trimmed vehicle number and passes that same object to the registered SearchCallBack.
 */
package com.valtevia.wuliuseller.activity.Motorcade;

import android.app.Activity;
import android.support.v7.widget.ListPopupWindow;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.valtevia.wuliuseller.NetService.MotorcadeService;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.model.SearchParamter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class TopSearchViewController implements View.OnClickListener{

    private Activity mActivity;
    private EditText et_searchnum;
    private MotorcadeService motorcadeService;
    private  TextView tv_cartype;
    private TextView tv_carlength;
    private ListPopupWindow popupWindowType;
    private ListPopupWindow popupWindowLength;
    private String currentType;
    private String currentLength;
    /**
     * A single instance reused for every search, so a receiver that keeps the reference sees later
     * selections written into it.
     */
    private SearchParamter searchParamter = new SearchParamter();
    SearchCallBack callBack;
    public TopSearchViewController(Activity mActivity){
        this.mActivity = mActivity;
        // init must run first, because bindData calls motorcadeService and configures the popups,
        // and init creates both.
        init();
        bindData();
    }

    /*
        给popuwindow绑定数据
     */
    private void bindData() {
        UserSharedPreference usp = new UserSharedPreference(mActivity);
        motorcadeService.getCarType(usp.get().getToken(),new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("carType",jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result){
                    JSONArray value = jsonObject.getJSONArray("value");
                    // Only element 0 of the "value" array is read; its values, each cast to
                    // String, become the type options, and any further objects are ignored.
                    JSONObject jsonArray = value.getJSONObject(0);
                    Collection<Object> values = jsonArray.values();
                    Iterator<Object> iterator = values.iterator();
                    List<String > strings = new ArrayList<String >();
                    String nextStr;
                    while(iterator.hasNext()){
                        nextStr = (String) iterator.next();
                        strings.add(nextStr);
                    }
                    final TextListPopuWindowAdapter adapter = new TextListPopuWindowAdapter(mActivity,strings);
                    // Until this response arrives, the type popup has no adapter.
                    popupWindowType.setAdapter(adapter);
                    popupWindowType.setDropDownAlwaysVisible(false);
                    popupWindowType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A selection updates both the label and vehicleType but starts no
                            // search; searching waits for the icon tap.
                            tv_cartype.setText((String) adapter.getItem(position));
                            searchParamter.vehicleType = (String) adapter.getItem(position);
                            popupWindowType.dismiss();
                        }
                    });
                }else{
                    // On failure the popup is left without data, and the code goes to
                    // MainActivity.tokenFailure.
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), mActivity);
                }
            }
        });
        // Same flow as the type request, filling the length popup and vehicleLength from element 0
        // of the response.
        motorcadeService.getCarLength(usp.get().getToken(),new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("carType",jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result){
                    JSONArray value = jsonObject.getJSONArray("value");
                    JSONObject jsonArray = value.getJSONObject(0);
                    ArrayList<String> strings = new ArrayList<>();
                    Collection<Object> values = jsonArray.values();
                    Iterator<Object> iterator = values.iterator();
                    while(iterator.hasNext()){
                        strings.add((String) iterator.next());
                    }
                    final TextListPopuWindowAdapter adapter = new TextListPopuWindowAdapter(mActivity,strings);
                    popupWindowLength.setAdapter(adapter);
                    popupWindowLength.setDropDownAlwaysVisible(false);
                    popupWindowLength.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            tv_carlength.setText((String) adapter.getItem(position));
                            searchParamter.vehicleLength = (String) adapter.getItem(position);
                            popupWindowLength.dismiss();
                        }
                    });
                }else{
                    MainActivity.tokenFailure(jsonObject.getInteger("code"),mActivity);
                }
            }
        });
    }

    private void init(){
         et_searchnum = (EditText) mActivity.findViewById(R.id.et_search_num);
         tv_cartype = (TextView) mActivity.findViewById(R.id.tv_cartype);
         tv_carlength = (TextView) mActivity.findViewById(R.id.tv_carlength);
        ImageView iv_search = (ImageView) mActivity.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        tv_cartype.setOnClickListener(this);
        tv_carlength.setOnClickListener(this);
        motorcadeService = new MotorcadeService();
        popupWindowType = new ListPopupWindow(mActivity);
        // Anchoring each popup to its label makes it drop down beneath that label when shown.
        popupWindowType.setAnchorView(tv_cartype);
        popupWindowLength = new ListPopupWindow(mActivity);
        popupWindowLength.setAnchorView(tv_carlength);
    }

    /**
     * Drops the activity reference; the views and popups already looked up are kept.
     */
    public void detouch() {
        this.mActivity = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            // With no callback registered, an icon tap does nothing, not even reading the field.
            case R.id.iv_search:if(callBack != null){
                searchParamter.vehicleNum = et_searchnum.getText().toString().trim();
                callBack.onSearch(searchParamter);
            }break;
            case R.id.tv_cartype:popupWindowType.show();break;
            case R.id.tv_carlength:popupWindowLength.show();break;

        }
    }
    public interface SearchCallBack{
        void onSearch(SearchParamter searchParamter);
    }
    /**
     * Registers the receiver of icon-tap searches, replacing any earlier one.
     */
    public void setSearchCallBack (SearchCallBack callBack){
        this.callBack = callBack;

    }
}
