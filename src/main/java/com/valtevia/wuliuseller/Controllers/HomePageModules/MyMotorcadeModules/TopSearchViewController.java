/*
 * Drives a search bar built from a number field, a vehicle-type picker and a vehicle-length picker
 * found in the host activity. The constructor looks up the views and creates two ListPopupWindows,
 * then requests the type and length options and loads each into its popup. Picking an option
 * writes it to the label and to one shared SearchParamter. Tapping the search icon adds the
 * trimmed number and passes that same object to the SearchCallBack.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules;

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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.SearchParamter;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Description :顶部搜索栏的控制器
 */
public class TopSearchViewController implements View.OnClickListener{


    private Activity mActivity;
    private EditText et_searchnum;
    private TextView tv_cartype;
    private TextView tv_carlength;

    private MotorcadeService motorcadeService;
    private ListPopupWindow popupWindowType;
    private ListPopupWindow popupWindowLength;

    private String currentType;//车型type
    private String currentLength;//车长type

    /**
     * Kept for the controller's life, so a picked type or length stays in every later search until
     * another pick replaces it.
     */
    private SearchParamter searchParamter = new SearchParamter(); //缓存检索参数

    /**
     * Without a callback the search icon does nothing, and vehicleNum is not updated.
     */
    SearchCallBack callBack; //数据传输接口

    public TopSearchViewController(Activity activity) {
        // init must run before bindData, because bindData uses the service and popups that init
        // creates.
        mActivity = activity;
        //view 初始化
        init();
        //数据加载
        bindData();
    }



    //加载数据
    private void bindData() {
        // One preference object supplies the token for both requests.
        final UserSharedPreference usp = new UserSharedPreference(mActivity);
        //获取车型
        motorcadeService.getCarType(usp.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("carType", jsonObject.toString());
                // Options come from the first object of the "value" array. Each of its values
                // becomes one entry, in the order the object returns them, and each must be a
                // String or the cast fails.
                if(jsonObject.getBoolean("result")){
                    JSONArray jsonArray = jsonObject.getJSONArray("value");
                    JSONObject json = jsonArray.getJSONObject(0);
                    Collection<Object> list = json.values();
                    Iterator<Object> iterator = list.iterator();
                    final List<String> strings = new ArrayList<>();
                    while (iterator.hasNext()){
                        Object obj = iterator.next();
                        strings.add((String) obj);
                    }
                    // The adapter is built only when the response arrives; until then the type
                    // popup has no options.
                    final TextListPopuWindowAdapter adapter = new TextListPopuWindowAdapter(mActivity, strings);
                    popupWindowType.setAdapter(adapter);
                    popupWindowType.setDropDownAlwaysVisible(false);
                    popupWindowType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        @Instrumented
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            VdsAgent.onItemClick(this, adapterView, view, i, l);
                            // The picked text sets both the label and vehicleType, then the popup
                            // closes.
                            tv_cartype.setText((String) adapter.getItem(i));
                            searchParamter.vehicleType = (String) adapter.getItem(i);
                            popupWindowType.dismiss();
                        }
                    });
                }else{
                    //token失效重走登录
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), mActivity);
                }

            }
        });

        //获取车长
        motorcadeService.getCarLength(usp.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("carType", jsonObject.toString());
                // Parsed the same way as the type response: the values of the first "value"
                // object, cast to String, become the length options.
                if(jsonObject.getBoolean("result")){
                    JSONArray jsonArray = jsonObject.getJSONArray("value");
                    JSONObject j = jsonArray.getJSONObject(0);
                    final ArrayList<String> data = new ArrayList<>();
                    Collection<Object> collection = j.values();
                    Iterator<Object> iterator = collection.iterator();
                    while(iterator.hasNext()){
                        data.add((String) iterator.next());
                    }
                    final TextListPopuWindowAdapter adapter = new TextListPopuWindowAdapter(mActivity, data);
                    popupWindowLength.setAdapter(adapter);
                    popupWindowLength.setDropDownAlwaysVisible(false);
                    popupWindowLength.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        @Instrumented
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            VdsAgent.onItemClick(this, adapterView, view, i, l);
                            tv_carlength.setText((String) adapter.getItem(i));
                            // Mirrors the type picker, storing the pick in vehicleLength.
                            searchParamter.vehicleLength = (String) adapter.getItem(i);
                            popupWindowLength.dismiss();
                        }
                    });
                }else{
                    //token失效重走登录
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), mActivity);
                }
            }
        });
    }

    //初始化视图
    private void init() {
        et_searchnum = (EditText)mActivity.findViewById(R.id.et_search_num);
        tv_cartype = (TextView)mActivity.findViewById(R.id.tv_cartype);
        tv_carlength = (TextView)mActivity.findViewById(R.id.tv_carlength);
        ImageView iv_search = (ImageView)mActivity.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        tv_cartype.setOnClickListener(this);
        tv_carlength.setOnClickListener(this);

        // Created here so it exists before bindData sends its requests through it.
        motorcadeService = new MotorcadeService();
        popupWindowType = new ListPopupWindow(mActivity);
        // Each popup is anchored to its own label, so each list drops down under its picker.
        popupWindowType.setAnchorView(tv_cartype);
        popupWindowLength = new ListPopupWindow(mActivity);
        popupWindowLength.setAnchorView(tv_carlength);
    }

    public void detouch(){
        // Clears the activity reference that the response handlers and adapters above read.
        mActivity = null;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.iv_search:
                if (callBack != null){
                    // The number is read and trimmed only at search time; type and length were
                    // already stored when picked.
                    searchParamter.vehicleNum = et_searchnum.getText().toString().trim();
                    callBack.onSearch(searchParamter);
                }
                break;
            case R.id.tv_cartype:
                // Shows whatever options have loaded so far.
                popupWindowType.show();
                break;
            case R.id.tv_carlength:
                popupWindowLength.show();
                break;
            default:
                break;
        }
    }

    public void  setSearchCallBack(SearchCallBack back){
        this.callBack = back;
    }

    public interface  SearchCallBack{
        void onSearch(SearchParamter parameter);
    }
}
