/*
 * Shows a paged, pull-to-refresh feed of posts for the logged-in member. Above the feed sits a
 * header with the member's avatar, company name, verification state, city and weather, and below
 * it an input strip for replying to a post. onCreate builds the views and requests page one only
 * when a member id is stored. The first successful load creates the adapter and starts location
 * updates; each fix fills in the city and starts a weather service, whose broadcast fills in the
 * weather line. The adapter calls discuss or replycallback to open the input strip, tagged with
 * the target post, and the send button reads that tag when posting the reply.
 */
package com.valtevia.wuliuseller.activity.Camel;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevia.wuliuseller.NetService.UrlContants;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.LoadingViewController;
import com.valtevia.wuliuseller.Ui.RoundImageView;
import com.valtevia.wuliuseller.Utils.CommonUtils;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.Camel.service.AsyncBaseHandler;
import com.valtevia.wuliuseller.activity.Camel.service.AsyncHttpUtil;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.common.SharedActivity;
import com.valtevia.wuliuseller.fragment.Common.CommonProgressFragment;
import com.valtevia.wuliuseller.service.weather.WeatherApiHelper;
import com.valtevia.wuliuseller.service.weather.WeatherModel;
import com.valtevia.wuliuseller.service.weather.WeatherService;

import java.util.List;

import org.apache.http.Header;

/**
 * Description: 驼铃界面
 */
public class CamelRingActivity extends SharedActivity implements CamelDiscussCallBack, View.OnClickListener, CamelContentAdapter.CamelCallback {
    /**
     * Extra key under which the last address from a location fix is handed to the publish screen.
     */
    public static final String loinfo = "location";
    /**
     * SEND and OPENDETAIL are the request codes that onActivityResult uses to tell a return from
     * the publish screen apart from a return from the detail screen.
     */
    public static final int SEND=1;
    public static final int OPENDETAIL=2;
    private static final String TAG = CamelRingActivity.class.getSimpleName();

    private PullToRefreshListView lv_content;
    private Button btn_send;
    private LinearLayout ll_discuss;
    private LinearLayout ll_header;
    private EditText et_discuss;
    private CamelContentAdapter adapter;
    /**
     * Page number that loadMore sends; requestData always asks for page 1 whatever this holds, and
     * a pull-down resets it to 1.
     */
    private int page = 1;
    private View listHeader;
    private TextView tv_cityname;
    private TextView tv_weather;
    private RoundImageView rv_avatar;
    private TextView tv_auth_status;
    /**
     * Stays -1 until initListHeader reads the cached status; setAuthStatus treats only 3 as
     * verified.
     */
    private int authStatus=-1;
    private LoadingViewController loadingViewController;
    /**
     * Stays null until the first successful feed load calls requestLocation; onResume and onStop
     * start and stop it, and onDestroy stops it and clears it.
     */
    private LocationClient client = null;
    /**
     * Stays null until a fix arrives that carries both a city and an address, so the publish
     * screen may get no location extra.
     */
    private String locationInfo;
    /**
     * A fix without a city is dropped entirely, even if it has an address. Otherwise the address,
     * when present, is kept for the publish screen, and the header is refreshed. With the
     * two-minute scan span set in requestLocation, this runs again on every update.
     */
    private BDLocationListener locaListener = new BDLocationListener() {

        @Override
        //回调函数：位置改变时调用
        public void onReceiveLocation(BDLocation location) {
            if (location == null || location.getCity()==null) {
                return;
            }

            if (location.getAddrStr() != null) {
                locationInfo = location.getAddrStr().toString();
                Log.i(TAG, locationInfo);
            }
            Log.i(TAG, location.getCity().toString() + location.getLocType());
            //显示城市和天气
            setHeader(location.getCity().toString(), location.getLatitude(), location.getLongitude());

        }

    };
    private View headHolder;
    private UserSharedPreference userSharedPreference;
    private Button btn_discuss;
    private int btn_discuss_flag=0;



    /**
     * Everything after setContentView runs only when a member id is stored. Without one the screen
     * stays as inflated, with no listeners and no request, and fields such as ll_discuss stay
     * null, which dispatchTouchEvent checks for. The loading view shown here is hidden by
     * whichever requestData callback ends the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camel_ring);
        userSharedPreference=new UserSharedPreference(this);
        if(userSharedPreference.get().getMemberId()!=null){
            loadingViewController=new LoadingViewController(this);
            loadingViewController.show();
            initView();
            page = 1;
            requestData();
            initListHeader();
            bindScoreShopBtn();   //积分商城按钮: 签到与去积分商城
        }

    }

    /**
     * Routes clicks on the sign-in label and the go-to-shop label to this activity's onClick.
     */
    private void bindScoreShopBtn() {
        TextView tvQiandao = (TextView) this.findViewById(R.id.tv_scoreshop_signin);
        TextView tvGotoScoreShop=(TextView)this.findViewById(R.id.tv_scoreshop_goto);
        tvQiandao.setOnClickListener(this);
        tvGotoScoreShop.setOnClickListener(this);
    }

    /**
     * Fills the header from the cached user preferences first, then asks the more-user-info
     * endpoint for a fresher auth status and avatar. On success the cached values are overwritten;
     * on failure the cached values stay on screen. The header is a view in the activity layout,
     * found by id, not a row added to the list.
     */
    @SuppressLint("InflateParams")
    private void initListHeader() {
        listHeader=this.findViewById(R.id.camel_header);
        rv_avatar = (RoundImageView) listHeader.findViewById(R.id.rv_camel_avatar);
        rv_avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the avatar opens the member's own page, keyed by the stored member id.
                Intent intent=CamelMyActivity.buildIntent(CamelRingActivity.this,userSharedPreference.get().getMemberId());
                startActivity(intent);
            }
        });
        tv_auth_status = (TextView) listHeader.findViewById(R.id.tv_auth_status);
        TextView tv_username = (TextView) listHeader.findViewById(R.id.tv_camel_username);
        tv_cityname = (TextView) listHeader.findViewById(R.id.tv_camel_cityname);
        tv_weather = (TextView) listHeader.findViewById(R.id.tv_camel_weather);

        if (userSharedPreference.get().getCompanyName() != null) {
            tv_username.setText(userSharedPreference.get().getCompanyName());
        }

        String shipperHeader = userSharedPreference.get().getShipperHeader();
        if (!TextUtils.isEmpty(shipperHeader)) {
            ImageLoader.getInstance().displayImage(UrlContants.makeSmallImageUrl(userSharedPreference.get().getShipperHeader()),
                    rv_avatar);
        }

        String url1=userSharedPreference.get().getShipperHeader();
        if(!TextUtils.isEmpty(url1)){
            ImageLoader.getInstance().displayImage(UrlContants.makeSmallImageUrl(url1),rv_avatar);
        }

        // Shows the cached status at once, so the label is filled before the network answer
        // arrives.
        authStatus=userSharedPreference.get().getUserAuthStatus();
        setAuthStatus(authStatus);

        // The request body is the default parameters plus one "params" field holding the JSON
        // object {"memberId": id}.
        RequestParams params=AsyncHttpUtil.getDefaultParams(this);
        JSONObject memberJson=new JSONObject();
        memberJson.put("memberId",userSharedPreference.get().getMemberId());
        params.add("params",memberJson.toString());

        AsyncHttpUtil.request(this, CommonUtils.makeUrl(R.string.moreUserInfoUrl),
                        params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                // The response is decoded with the platform default charset. A
                                // missing key yields null from fastjson, and that part of the
                                // header is left unchanged.
                                String content=new String (bytes);
                                JSONObject json=JSONObject.parseObject(content);
                                Integer auth_status=json.getInteger("user_auth_status");
                                String headurl=json.getString("shipper_header_img");
                                if(auth_status!=null){
                                    setAuthStatus(auth_status);
                                }
                                if(headurl!=null){
                                    Log.i(TAG,"头像地址"+headurl);
                                    ImageLoader.getInstance().displayImage(UrlContants.makeSmallImageUrl(headurl),rv_avatar);
                                }else{
                                    Log.w(TAG,"头像地址为null");
                                }

                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                            }
                        }

        );

    }

    /**
     * Any value other than 3, including the -1 default, shows the unverified label; for example, 3
     * gives "已认证" and 0 gives "未认证". This depends on tv_auth_status, so it must run after
     * initListHeader has found that view.
     */
    public void setAuthStatus(int authStatus){
        this.authStatus=authStatus;
        if(this.authStatus==3){
            this.tv_auth_status.setText("已认证");
        }else{
            this.tv_auth_status.setText("未认证");
        }
    }

    /**
     * While the reply strip is visible, a touch landing outside it hides the keyboard and clears
     * and hides the strip. Every event is still passed to super, so the touched view reacts as
     * usual. The null check covers the case where onCreate skipped initView.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ll_discuss==null||ll_discuss.getVisibility()==View.GONE){
            return super.dispatchTouchEvent(ev);
        }else{
            if(!isClickOnEdit(ev)){
                hiddenInput();
            }

            return super.dispatchTouchEvent(ev);
        }

    }

    /**
     * Compares the event's X and Y with the strip's rectangle in window coordinates. The bounds
     * are strict: with the strip at top 1500 and height 120, only Y values strictly between 1500
     * and 1620 count as inside, so a touch exactly on an edge counts as outside.
     */
    private boolean isClickOnEdit(MotionEvent event){
        boolean isclick=false;
        int[] leftTop={0,0};
        ll_discuss.getLocationInWindow(leftTop); //获取输入框的位置
        int left=leftTop[0];
        int top=leftTop[1];
        int bottom=top+ll_discuss.getHeight();
        int right=left+ll_discuss.getWidth();
        Log.i(TAG,"输入框中left:"+left+"top"+top+"eventY:"+event.getY()+"eventX："+event.getX());
        if(event.getY()>top&&event.getY()<bottom
           && event.getX()>left&&event.getX()<right){

            Log.i(TAG,"点击在输入框中");
            isclick=true;
        }else{
            Log.i(TAG,"no点击在输入框中");
        }

        return isclick;
    }


    /**
     * Each call creates a new client and registers the shared listener. The only caller is the
     * first-load branch in requestData, so this runs once for as long as the adapter exists.
     */
    private void requestLocation() {
        client = new LocationClient(getApplicationContext()); //声明LocationClient类
        client.registerLocationListener(locaListener); //注册监听函数
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度

        // bd09ll is the Baidu latitude and longitude coordinate system, so the values passed on to
        // setHeader are in that system.
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系

        option.setIsNeedAddress(true);//需要地址信息

        // 1000 ms times 60 times 2 gives 120000 ms, a fix every two minutes while the client is
        // running.
        int span = 1000 * 60 * 2;
        option.setScanSpan(span);//每两分钟定位一次

        client.setLocOption(option);
        client.start();

    }


    /**
     * Finds the list, the reply strip and the publish button, then wires the input strip and the
     * list listeners; lv_content and ll_discuss are used by every later callback.
     */
    private void initView() {
        lv_content = (PullToRefreshListView) this.findViewById(R.id.lv_camel_content);
        ll_discuss = (LinearLayout) this.findViewById(R.id.ll_camel_discuss);
        ll_header=(LinearLayout)this.findViewById(R.id.ll_camel_header);
        ImageView iv_publish = (ImageView) this.findViewById(R.id.iv_camel_publish);
        iv_publish.setOnClickListener(this);
        initBottomInput();

        // BOTH turns on pull-down, which reloads page one, and pull-up, which loads the next page.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // Computes the next page from how many posts are already shown: with 23 posts,
                    // 23 / 10 + 1 = 3. If the adapter is still null, the exception branch falls
                    // back to page 1.
                    page = (adapter.getCount()) / 10 + 1;
                } catch (Exception e) {
                    page = 1;
                }
                loadMore();
            }
        });

        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "click item");
                Intent intent=new Intent(CamelRingActivity.this,CamelDetailActivity.class);
                // The clicked post goes to the detail screen as a serializable extra named "data";
                // onActivityResult reads the updated post back under the same key.
                intent.putExtra("data",(CamelListModel)parent.getAdapter().getItem(position));
                startActivityForResult(intent,OPENDETAIL);
            }
        });

    }

    /**
     * Fetches the page in the page field and merges it into the adapter's list. It does nothing
     * unless a member id and a positive user id are stored.
     */
    protected void loadMore() {
        RequestParams params = AsyncHttpUtil.getDefaultParams(this);
        JSONObject json = new JSONObject();
        String memeberid = userSharedPreference.get().getMemberId();
        int userId = userSharedPreference.get().getUserId();
        if (TextUtils.isEmpty(memeberid) || userId <= 0)
            return;
        json.put("memberId", memeberid);
        json.put("pageNum", page);
        params.add("params", json.toString());
        AsyncHttpUtil.request(this, CommonUtils.makeUrl(R.string.camellist), params, new AsyncBaseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                lv_content.onRefreshComplete();
            }

            @Override
            public void requestSuccess(String msg, JSONObject json) {
                Log.i(TAG, json.toString());
                //请求成功

                JSONArray array_json = json.getJSONArray("value");
                // fastjson maps each object in the "value" array to a CamelListModel.
                List<CamelListModel> array = JSONArray.parseArray(array_json.toString(), CamelListModel.class);
                if (!array.isEmpty()) {
                    Log.i(TAG, array.size() + array.get(0).getBbs_content() + array.get(0).getReply_list().size());
                }
                if (adapter == null) {
                    adapter = new CamelContentAdapter(CamelRingActivity.this, array, CamelRingActivity.this,CamelRingActivity.this);
                    lv_content.setAdapter(adapter);
                }
                List<CamelListModel> local = adapter.getList();
                // Drops from the start of the fetched page as many entries as the cached list
                // already holds past (page - 1) * 10. With 25 cached items, page is 3, so i runs
                // from 24 down to 20 and five entries are removed before the rest are appended.
                for (int i = local.size() - 1; i >= (page - 1) * 10 && !array.isEmpty(); i--) {
                    array.remove(0);
                }
                // The remaining entries are appended, pinned posts are moved to the front again,
                // and the list view is told to redraw.
                local.addAll(array);
                sortUp(local);
                adapter.notifyDataSetChanged();
                lv_content.onRefreshComplete();
            }

            @Override
            public void requestFailure(String msg) {
                MainActivity.tokenFailureMsg(msg, CamelRingActivity.this);
                Log.i(TAG, msg);
                ToastUtils.TShort(CamelRingActivity.this, msg);
                // Each failure path ends the refresh animation so that the list can be pulled
                // again.
                lv_content.onRefreshComplete();
            }
        });

    }


    private void initBottomInput() {
        btn_send = (Button) this.findViewById(R.id.btn_send_camel);
        btn_send.setOnClickListener(this);
        et_discuss = (EditText) this.findViewById(R.id.et_discuss_camel);

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (client != null)
            client.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(weatherReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if(client!=null){
            client.stop();
            client=null;
        }
    }

    public void back(View v) {
        finish();
    }

    /**
     * Reloads page one whatever the page field holds. The first success creates the adapter and
     * starts location updates. Later successes clear and refill the adapter's own list in place,
     * so the adapter keeps the same list object that loadMore and onActivityResult change.
     */
    public void requestData() {
        RequestParams params = AsyncHttpUtil.getDefaultParams(this);
        JSONObject json = new JSONObject();
        String memeberid = userSharedPreference.get().getMemberId();
        // Without a member id the request is skipped, and the loading view and refresh state are
        // left as they are.
        if (TextUtils.isEmpty(memeberid))
            return;
        json.put("memberId", memeberid);
        json.put("pageNum", 1);
        params.add("params", json.toString());
        AsyncHttpUtil.request(this, CommonUtils.makeUrl(R.string.camellist), params, new AsyncBaseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                lv_content.onRefreshComplete();
                loadingViewController.hidden();
                Log.e(TAG, "error code" + statusCode);
            }

            @Override
            public void requestSuccess(String msg, JSONObject json) {
                Log.i(TAG, json.toString());
                //请求成功

                JSONArray array_json = json.getJSONArray("value");
                List<CamelListModel> array = JSONArray.parseArray(array_json.toString(), CamelListModel.class);
                // Pinned posts are moved to the front before the adapter is created or refilled.
                sortUp(array);
                if (!array.isEmpty()) {
                    Log.i(TAG, array.size() + array.get(0).getBbs_content() + array.get(0).getReply_list().size());
                }
                if (adapter == null) {
                    adapter = new CamelContentAdapter(CamelRingActivity.this, array, CamelRingActivity.this,CamelRingActivity.this);
                    lv_content.setAdapter(adapter);
                    //开始定位
                    requestLocation();
                } else {
                    adapter.getList().clear();
                    adapter.getList().addAll(array);
                    adapter.notifyDataSetChanged();
                }
                lv_content.onRefreshComplete();
                // The loading view is hidden once the request has finished.
                loadingViewController.hidden();
            }

            @Override
            public void requestFailure(String msg) {
                // tokenFailureMsg from MainActivity receives every failure message before it is
                // shown.
                MainActivity.tokenFailureMsg(msg, CamelRingActivity.this);
                // The message is only logged and shown when the failure carries one.
                if (!TextUtils.isEmpty(msg)) {
                    Log.i(TAG, msg);
                    ToastUtils.TShort(CamelRingActivity.this, msg);
                }
                lv_content.onRefreshComplete();
                loadingViewController.hidden();
            }
        });

    }

    /**
     * Hides the keyboard, clears the typed text and hides the strip. The strip's tag still holds
     * the last target post until discuss or replycallback sets a new one.
     */
    private void hiddenInput() {
        Log.i(TAG, "hidden");
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(et_discuss.getWindowToken(), 0);
        if (ll_discuss != null) {
            et_discuss.setText("");
            ll_discuss.setVisibility(View.GONE);
        }
    }

    /**
     * Back while the strip is visible only hides it and consumes the key by returning true. It
     * does not clear the text or hide the keyboard the way hiddenInput does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (ll_discuss.getVisibility() == View.VISIBLE) {
                    ll_discuss.setVisibility(View.GONE);
                    flag = true;
                    break;
                }
                // 输入框未显示时按默认方式处理返回键
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;

    }

    /**
     * Handles the publish icon and the send button. The publish screen is opened for result with
     * code SEND, so a successful post triggers a reload in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_camel_publish:
                Intent intent=new Intent(this,CamelPublishActivity.class);
                if(locationInfo!=null)
                    intent.putExtra(loinfo, locationInfo);
                startActivityForResult(intent,SEND);
                break;

            case R.id.btn_send_camel:
                // The reply is trimmed first. An empty reply, or one longer than 200 characters,
                // is rejected with a toast before any progress dialog is shown.
                final String disContext = et_discuss.getText().toString().trim();
                if (TextUtils.isEmpty(disContext)) {
                    ToastUtils.TShort(getApplicationContext(), "评论内容不能为空");
                    break;
                } else if (disContext.length() > 200) {
                    ToastUtils.TShort(getApplicationContext(), "回复内容字数不能超过200");
                    break;
                }

                // The progress dialog shown here is dismissed in the request's onFinish.
                final CommonProgressFragment progressFragment= CommonProgressFragment.getInstance("发送中",false,null);
                progressFragment.show(this.getSupportFragmentManager(),"pro");

                if(ll_discuss.getTag()==null){
                    Log.e(TAG,"reply tag is null");
                    break;
                }

                // 去提交评论
                if (ll_discuss.getTag() != null && ll_discuss.getTag() instanceof CamelListModel) {
                    final CamelListModel model = (CamelListModel) ll_discuss.getTag();
                    RequestParams params = AsyncHttpUtil.getDefaultParams(this);
                    JSONObject json = new JSONObject();
                    // The body sends the stored user id under the member_id key, together with the
                    // target post's bbs_id and the reply text.
                    json.put("member_id",userSharedPreference.get().getUserId());
                    json.put("bbs_id", model.getBbs_id());
                    json.put("reply_content", disContext);
                    params.add("params", json.toString());
                    Log.i("bbs_id",String.valueOf(model.getBbs_id()));

                    String url=CommonUtils.makeUrl(R.string.replycamel);

                    AsyncHttpUtil.request(
                            this,
                            url,
                            params,
                            new AsyncBaseHandler() {

                                @Override
                                public void onFinish(){
                                    super.onFinish();
                                    progressFragment.dismiss();
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    ToastUtils.TShort(CamelRingActivity.this, "连接失败");
                                }

                                @Override
                                public void requestSuccess(String msg, JSONObject json) {
                                    // 评论成功
                                    ToastUtils.TShortCenter(getApplicationContext(), msg);
                                    // The adapter receives the reply text, then hiddenInput clears
                                    // and hides the strip.
                                    adapter.reply(disContext);
                                    hiddenInput();
                                }

                                @Override
                                public void requestFailure(String msg) {
                                    MainActivity.tokenFailureMsg(msg, CamelRingActivity.this);
                                    ToastUtils.TShort(CamelRingActivity.this, "评论失败");
                                }
                            }
                    );
                }
                break;
        }

    }

    /**
     * Moves every post whose bbs_is_top is 1 to the front. Removing at i and inserting at 0 leaves
     * the indices after i unchanged, so the loop still visits every post. For [A, B(top), C(top)],
     * i=1 gives [B, A, C] and i=2 gives [C, B, A], so pinned posts end up in reverse of their
     * original order.
     */
    private void sortUp(List<CamelListModel> list) {
        for (int i = 0; i < list.size(); i++) {
            CamelListModel m = list.get(i);
            if (m.getBbs_is_top() == 1) {
                list.remove(i);
                list.add(0, m);
            }
        }
    }

    /**
     * Only RESULT_OK is handled; other result codes go straight to super. A return from the detail
     * screen replaces, in place, every entry whose bbs_id matches the returned post. A return from
     * the publish screen resets the page and starts a refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "receive Result");
        if(resultCode==RESULT_OK){
            Log.i(TAG, " Result_OK");
            if(requestCode==OPENDETAIL){   //从详细界面传回Item
                Log.i(TAG, "Camel ring activity received ");
                CamelListModel model=(CamelListModel)data.getSerializableExtra("data");
                if(model==null){
                    Log.w(TAG,"no found data");
                    return;
                }
                if(adapter==null){
                    Log.w(TAG,"adapter null");
                    return;
                }
                List<CamelListModel> listmodel=adapter.getList();
                for(int i=0;i<listmodel.size();i++){
                    CamelListModel temp=listmodel.get(i);
                    if(temp.getBbs_id()==model.getBbs_id()){
                        listmodel.remove(i);
                        listmodel.add(i,model);
                    }
                }
                adapter.notifyDataSetChanged();

            }else if(requestCode==SEND){ //返回发送信息
                page=1;
                // Puts the list into its refreshing state so that the feed is reloaded through the
                // refresh listener.
                lv_content.setRefreshing();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Restarts location updates after onStop stopped them; the client is null until the first feed
     * load creates it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (client != null)
            client.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called by the adapter with the index of the post to reply to. The post is stored as the
     * strip's tag, which the send button reads; then the strip is shown, the hint names the post's
     * author, and the keyboard is forced open.
     */
    @Override
    public void discuss(int position) {
        Log.i(TAG,"discuss callbackl");
        CamelListModel camelListModel = adapter.getList().get(position);
        ll_discuss.setTag(camelListModel);
        ll_discuss.setVisibility(View.VISIBLE);
        et_discuss.requestFocus();

        et_discuss.setHint(String.format("回复%s:", camelListModel.getShowNick()));
        et_discuss.setHighlightColor(Color.parseColor("#D7D7D7"));
        showSoftInput();
        if (btn_discuss_flag != 0) {
            btn_discuss.setBackgroundResource(R.drawable.bg_graybtn_camel);
        }
    }

    /**
     * Called by the adapter with the name to reply to. It tags the strip with the post at position
     * and prefills "回复:" plus the name and a space, with the cursor placed at the end. A null name
     * does nothing, and the keyboard is not forced open here.
     */
    @Override
    public void replycallback(String name, int position) {
        if(name!=null){
            CamelListModel camelListModel=adapter.getList().get(position);
            ll_discuss.setTag(camelListModel);
            ll_discuss.setVisibility(View.VISIBLE);
            et_discuss.setText("回复:"+name+" ");
            Selection.setSelection(et_discuss.getText(),
                    et_discuss.getText().toString().length());
            et_discuss.requestFocus();
        }
    }


    private void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to open even though the focus change was made by code
        // rather than by a tap.
        imm.showSoftInput(et_discuss, InputMethodManager.SHOW_FORCED);
    }



    /**
     * An empty city keeps the city text already shown. Each call registers weatherReceiver for the
     * weather action and starts WeatherService with longitude first, then latitude, then city.
     * onDestroy unregisters the receiver.
     */
    public void setHeader(String city,double lati,double longi){
        if(!TextUtils.isEmpty(city)&&tv_cityname!=null)
            tv_cityname.setText(city);
        if(tv_weather!=null){
            //请求天气数据，结果通过广播返回
            registerReceiver(weatherReceiver, new IntentFilter("com.valtevia.wuliu.activity.weatherinfo"));
            startService(WeatherService.buildRequestIntent(this, longi, lati,city));
        }

    }

    /**
     * Reads the "weather" extra, parses it with WeatherApiHelper, and shows the first model that
     * is not null and has a non-empty weather_id. An empty list, or one with no such model, leaves
     * the weather text unchanged.
     */
    private BroadcastReceiver weatherReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String bean = intent.getStringExtra("weather");
            List<WeatherModel> weatherModelList = WeatherApiHelper.resolveWeatherJson(CamelRingActivity.this, bean);

            for (int i = 0; i < weatherModelList.size(); i++) {
                WeatherModel weatherModel = weatherModelList.get(i);
                if (weatherModel == null || TextUtils.isEmpty(weatherModel.weather_id)) {
                    continue;
                }
                setUi(weatherModel);
                break;
            }
        }
        // Shows the chosen model's weather text in the header's weather line.
        private void setUi(WeatherModel weatherModel){
            //设置天气文字
            tv_weather.setText(weatherModel.weather);
            //校验天气编号
            if(!TextUtils.isEmpty(weatherModel.weather_id)){
                try {
                    Integer.valueOf(weatherModel.weather_id);
                } catch (NumberFormatException e) {}
            }
        }
    };
}
