/*
 * Loads one page of goods orders for a company from a POST endpoint and merges it into a list
 * shown by a pull-to-refresh ListView. request builds the form fields from tokenInit and
 * setParams. Its success handler turns each JSON row into a TmsGoodsVO, builds the row's combined
 * amount label with addGoodsUnitAll, and replaces the tail of the shared list from the page's
 * start index onward. The list, adapter, list view, empty-state label and loading overlay all come
 * from the caller and are changed in place when the response arrives. pageNum is an int copied
 * into this instance, so a decrement made by the response never reaches the caller's own page
 * counter.
 */
package com.valtevia.wuliuseller.Tools.NetWorkTools;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.adapter.GoodsAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 物流Service
 *
 */
public class GoodsService {
    /**
     * Backing list for the adapter; the constructor replaces this empty list with the caller's
     * list object, so rows added or removed here change the caller's list too.
     */
    private List<TmsGoodsVO> vos=new ArrayList<>();
    private GoodsAdapter adapter;
    private User user;
    /**
     * One-based page to fetch; page N fills indices from (N-1)*10 onward in vos, which assumes ten
     * rows per page.
     */
    private int pageNum= 1;
    private int currentItem;
    private Context context;
    private LoadingViewController loadingViewController;
    /**
     * May be null; in that case the first response creates a label and attaches it to the list
     * view's parent.
     */
    private TextView no_item_view;
    private PullToRefreshListView listView;

    /**
     * When false, neither handler touches loadingViewController.
     */
    private boolean showLoading;

    public GoodsService(Context context, List list, int pageNum, PullToRefreshListView listView, TextView no_item_view, GoodsAdapter adapter,
                        int currentItem, LoadingViewController loadingViewController, boolean showLoading) {
        this.vos = list;
        this.pageNum = pageNum;
        this.listView = listView;
        this.adapter = adapter;
        this.currentItem = currentItem;
        this.no_item_view = no_item_view;
        this.context = context;
        this.loadingViewController = loadingViewController;
        this.showLoading = showLoading;
    }

    /**
     * Only queues the request; all list and view changes happen later in the Volley callbacks. The
     * page sent is the value pageNum holds at this call.
     */
    public void request(String ruestUrl,String companyId,int goodsStatus){
         // Read before the response handler steps pageNum back on an empty page.
         final boolean firstPage = pageNum == 1;
         MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST,ruestUrl,
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On any network error the refresh indicator is stopped and the list
                        // contents are left as they were; the same timeout message is shown
                        // whatever the error type.
                        listView.onRefreshComplete();
                        if (showLoading){
                            loadingViewController.hidden();
                        }
                        Toast.makeText(context, "连接超时", Toast.LENGTH_SHORT).show();

                    }
                },
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (showLoading){
                            loadingViewController.hidden();
                        }
                        List<TmsGoodsVO> tempVOs = new ArrayList<TmsGoodsVO>();
                        // A false result skips parsing and passes the server code to tokenFailure,
                        // leaving tempVOs empty for the merge below.
                        if (jsonObject.getBoolean("result")) {
                            // The try wraps the whole loop, so an exception on one row, such as a
                            // non-numeric orderId, stops parsing there; rows already added to
                            // tempVOs are still merged.
                            try {
                                JSONArray data = jsonObject.getJSONArray("value");
                                if (data!=null){
                                    if (data.size()==0){
                                        // An empty page moves pageNum back by one, so the next
                                        // request from this instance asks for the previous page
                                        // again.
                                        pageNum--;
                                    }else {
                                        // Timestamps are formatted as millisecond values, keeping
                                        // only the calendar date in the device's default time
                                        // zone.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        for (int i = 0; i < data.size(); i++) {
                                            TmsGoodsVO vo = new TmsGoodsVO();
                                            JSONObject v = data.getJSONObject(i);
                                            vo.setGoodsWeight(v.getDouble("goodsWeight"));
                                            vo.setGoodsQuantity(v.getDouble("goodsQuantity"));
                                            vo.setGoodsVolumn(v.getDouble("goodsVolumn"));
                                            vo.setGoodsRemaindQuantity(v.getDouble("goodsRemaindQuantity"));
                                            vo.setGoodsRemaindWeight(v.getDouble("goodsRemaindWeight"));
                                            vo.setGoodsRemaindVolumn(v.getDouble("goodsRemaindVolumn"));
                                            vo.setWaybillNum(v.getString("waybillNum"));
                                            vo.setGoodsName(StringUtil.filter(v.getString("goodsType")));
                                            // The value is read with get and turned into text with
                                            // String.valueOf, then parsed with Long.valueOf below;
                                            // a non-numeric value throws and ends the loop through
                                            // the catch.
                                            String shipDate =StringUtil.filter(String.valueOf(v.get("shipDtPlan")));
                                            String arriveDate = StringUtil.filter(String.valueOf(v.get("arriveDtPlan")));
                                            if (shipDate!=null){
                                                shipDate = sdf.format(Long.valueOf(shipDate));
                                            }
                                            if (arriveDate!=null){
                                                arriveDate = sdf.format(Long.valueOf(arriveDate));
                                            }
                                            vo.setShipDtPlan(shipDate);
                                            vo.setArriveDtPlan(arriveDate);
                                            vo.setOriginAddress(StringUtil.filter(v.getString("originAddress")));
                                            vo.setDestinationAddress(StringUtil.filter(v.getString("destinationAddress")));
                                            vo.setOrigin(StringUtil.filter(v.getString("origin")));//装运地
                                            vo.setExpectFreight(StringUtil.toDouble(v.getString("expectFreight")));
                                            vo.setDestination(StringUtil.filter(v.getString("destination")));//目的地
                                            vo.setExpectVehicleType(StringUtil.filter(v.getString("expectVehicleType")));

                                            vo.setExpectVehicleLength(StringUtil.filter(v.getString("expectVehicleLength")));//车长范围
                                            vo.setGoodsVisibleRange(StringUtil.filter(v.getString("goodsVisibleRange")));
                                            vo.setTag(StringUtil.filter(v.getString("tag")));
                                            vo.setCustomerPhoneNum(StringUtil.filter(v.getString("customerPhoneNum")));
                                            //单位
                                            vo.setGoodsUnit(StringUtil.filter(v.getString("chargeUnit")));
                                            vo.setOrderId(Integer.valueOf(StringUtil.filter(v.getString("orderId"))));


                                            vo.setIsPlace(StringUtil.filter(v.getString("is_place")));
                                            vo.setIsSendCar(StringUtil.filter(v.getString("is_send_car")));
                                            vo.setPlaceOffer(StringUtil.filter(v.getString("place_offer")));
                                            vo.setPlaceRemark(StringUtil.filter(v.getString("place_remark")));
                                            vo.setCustomerName(StringUtil.filter(v.getString("customerName")));


                                            String expiry_days = StringUtil.filter(v.getString("expiryDays"));
                                            String createDt=StringUtil.filter(v.getString("createDt"));
                                            vo.setGroupId(StringUtil.filter(v.getString("groupId")));
                                            vo.setOriginPro(StringUtil.filter(v.getString("originPro")));
                                            vo.setDestinationPro(StringUtil.filter(v.getString("destinationPro")));
                                            if (createDt!=null) {
                                                vo.setCreateDt(sdf.format(Long.valueOf(createDt)));
                                            }
                                            vo.setGoodsStatus(StringUtil.filter(v.getString("orderStatus")));//物流状态
                                            vo.setExpiryDays(expiry_days);//签约期限
                                            //添加联系人
                                            vo.setCustomerContact(StringUtil.filter(v.getString("customerContact")));



                                            // 添加发车备注
                                            vo.setRemark(StringUtil.filter(v.getString("remark")));
                                            // 添加收货人姓名
                                            vo.setConsigneeName(v.getString("consigneeName"));
                                            // 添加收货人联系电话
                                            vo.setConsigneePhoneNum(v.getString("consigneePhoneNum"));
                                            // 添加发货人联系电话
                                            vo.setConsignorPhoneNum(v.getString("consignorPhoneNum"));

                                            vo.setWaybillCount(v.getString("waybillCount"));

                                            // Stores the number of placed drivers as text, so a
                                            // three-element driverPlacedList gives "3"; a missing
                                            // or empty array gives "0".
                                            vo.setDriverPlacedListCount((v.getJSONArray("driverPlacedList") != null) && (v.getJSONArray("driverPlacedList").size() >=1) ? "" + v.getJSONArray("driverPlacedList").size() : "0");
                                            // The waybill list is kept as the raw JSONArray.
                                            vo.setWaybillList(v.getJSONArray("waybillList"));

                                            // getDoubleValue yields 0 when the key is missing,
                                            // where the getDouble calls above yield null.
                                            vo.setPostPrices(v.getDoubleValue("postPrices"));// 邮费
                                            vo.setTotalPostPrices(v.getDoubleValue("totalPostPrices"));// 邮费总价

                                            // Must come after the three remaining-amount setters,
                                            // because the label is built from them.
                                            addGoodsUnitAll(vo);
                                            tempVOs.add(vo);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else{
                            //不需要再解析了,直接处理token 失败
                            MainActivity.tokenFailure(jsonObject.getInteger("code"),context);
                        }
                        if (tempVOs.size()>0) {
                            // Trims vos back to the start of the current page before appending, so
                            // a refresh replaces that page instead of duplicating it. With pageNum
                            // 3 and 25 rows held, indices 24 down to 20 are removed and the new
                            // rows follow the first 20. With only 12 rows held nothing is removed
                            // and the new rows start at index 12. Removal runs from the end so the
                            // lower indices stay valid.
                            for (int i = vos.size() - 1; i >= (pageNum - 1) * 10; i--) {
                                vos.remove(i);
                            }
                            for (TmsGoodsVO vo : tempVOs) {
                                vos.add(vo);
                            }
                        }
                        // The adapter is rebound even when nothing was parsed, so it always shows
                        // the current contents of vos.
                        adapter.bindData(vos);
                        adapter.notifyDataSetChanged();
                        if (no_item_view == null) {
                            // Created once and kept in the field for later responses, starting
                            // hidden. The centering rule only takes effect when the list's parent
                            // is a RelativeLayout.
                            no_item_view = new TextView(listView.getContext());
                            ((ViewGroup) listView.getParent()).addView(no_item_view);
                            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            p.addRule(RelativeLayout.CENTER_IN_PARENT);
                            no_item_view.setVisibility(View.GONE);
                            no_item_view.setLayoutParams(p);
                        }
                        // When no rows were parsed for page 1, whether from an empty page, a failed
                        // result or a parse error, the whole list is cleared. A later page that
                        // brings no rows keeps the rows already shown.
                        if (tempVOs.size() == 0 && firstPage) {
                            vos.clear();
                            adapter.bindData(vos);
                            adapter.notifyDataSetChanged();
                            no_item_view.setText("没有记录");
                            no_item_view.setVisibility(View.VISIBLE);
                            listView.setEmptyView(no_item_view);
                        } else {
                            // A response with rows, or an empty later page, hides the empty-state
                            // label.
                            no_item_view.setVisibility(View.GONE);
                        }
                        // Stopped last, so the refresh indicator stays until both the list and the
                        // empty view are updated.
                        listView.onRefreshComplete();

                        Log.e("DATETIME:", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    }
                });
        // The token and the params JSON string go as two separate form fields; tokenInit also
        // reloads the user field from shared preferences.
        jsonRequest.putParam("token",tokenInit());
        jsonRequest.putParam("params",setParams(companyId, pageNum, goodsStatus));
        Log.i("goods params before vm:", jsonRequest.getParams().toString());
        VolleyManager.addRequest(jsonRequest,this);
    }

    /**
     * Builds the params JSON string. With companyId "7", page 2 and goodsStatus 3 it holds
     * companyId, pageNum 2 and orderStatus 3, while goodsStatus 100 leaves orderStatus out, so no
     * status filter is sent.
     */
    public String setParams(String companyId,int pageNum,int goodsStatus){
        JSONObject jv = new JSONObject();
        jv.put("companyId",companyId);
        jv.put("pageNum",pageNum);
        if (goodsStatus!=100){
            jv.put("orderStatus",goodsStatus);
        }

        Log.i("goods params:", jv.toString());
        return jv.toString();
    }
    /**
     * Returns an empty token when no user is stored or the stored user has no memberId; the loaded
     * user is kept in the user field either way.
     */
    private String tokenInit(){
        String token="";
        UserSharedPreference usp = new UserSharedPreference(context);
        user = usp.get();
        if (user!=null&&user.getMemberId()!=null){
            token=user.getToken();
        }
        return token;
    }

    /**
     * Builds the remaining-amount label in weight, quantity, volume order. Weight and volume go
     * through doubledDecimalZeroClean, while quantity is appended as the number itself.
     */
    public void addGoodsUnitAll(TmsGoodsVO vo) {
        String goodsUnitWeightstr = "";
        String goodsUnitQuantitystr = "";
        String goodsUnitVolumnstr = "";

        if (OmnipotentUtils.doubleNotNull(vo.getGoodsRemaindWeight())) {
            goodsUnitWeightstr = OmnipotentUtils.doubledDecimalZeroClean(vo.getGoodsRemaindWeight()) + "吨";
        }
        if (OmnipotentUtils.doubleNotNull(vo.getGoodsRemaindQuantity())) {
            goodsUnitQuantitystr = vo.getGoodsRemaindQuantity() + "箱";
        }
        if (OmnipotentUtils.doubleNotNull(vo.getGoodsRemaindVolumn())) {
            goodsUnitVolumnstr = OmnipotentUtils.doubledDecimalZeroClean(vo.getGoodsRemaindVolumn()) + "方";
        }

        // A "|" goes before each part that follows a non-empty one. Weight W and volume V with no
        // quantity give W吨|V方. With no weight, a quantity Q and volume V give Q箱|V方. A lone part
        // gets no separator.
        if (!"".equals(goodsUnitWeightstr)) {
            if (!"".equals(goodsUnitQuantitystr)) {
                goodsUnitQuantitystr = "|" + goodsUnitQuantitystr;
            }
            if (!"".equals(goodsUnitVolumnstr)) {
                goodsUnitVolumnstr = "|" + goodsUnitVolumnstr;
            }
        } else {
            if (!"".equals(goodsUnitQuantitystr) && !"".equals(goodsUnitVolumnstr)) {
                goodsUnitVolumnstr = "|" + goodsUnitVolumnstr;
            }
        }
        String goodsUnitAllShow = goodsUnitWeightstr + goodsUnitQuantitystr + goodsUnitVolumnstr;
        vo.setGoodsUnitAllShow(goodsUnitAllShow);
    }
}
