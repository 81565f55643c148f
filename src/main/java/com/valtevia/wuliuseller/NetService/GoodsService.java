/*
 * Loads one page of a company's goods over a POST request, turns each JSON item into a TmsGoodsVO
 * and writes the page into a list shared with the caller's adapter and pull-to-refresh list view.
 * request builds the token and params, then queues the call. Its response listener parses the
 * reply, splices the new page into vos at offset (pageNum - 1) * 10, rebinds the adapter and
 * decides whether to show an empty-state label. setParams and tokenInit supply the request body,
 * and addGoodsUnitAll builds each item's combined weight/quantity/volume label.
 */
package com.valtevia.wuliuseller.NetService;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.NetService.Request.MyJsonRequest;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.LoadingViewController;
import com.valtevia.wuliuseller.Utils.StringUtil;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.adapter.GoodsAdapter;
import com.valtevia.wuliuseller.model.TmsGoodsVO;
import com.valtevia.wuliuseller.model.User;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoodsService {
	/**
	 * Replaced by the list passed to the constructor, so the page splicing in the response
	 * listener changes the caller's list object in place.
	 */
	private List<TmsGoodsVO> vos = new ArrayList<>();
	/**
	 * Page number sent in params, starting at 1; the response listener lowers it by one when a
	 * page comes back as an empty array.
	 */
	private int pageNum = 1;
	private PullToRefreshListView listView;
	private GoodsAdapter adapter;
	private int currentItem;
	/**
	 * May be null; in that case the response listener creates a label and adds it to the list
	 * view's parent.
	 */
	private TextView no_item_view;
	private Context context;
	private LoadingViewController loadingViewController;
	private boolean showLoading;// 是否显示加载动画
	    private User user;
	public GoodsService(Context context,List vos,int pageNum,PullToRefreshListView listView,TextView no_item_view,GoodsAdapter adapter,
			int currentItem,LoadingViewController loadingViewController,boolean showLoading){
		this.vos=vos;
		this.pageNum=pageNum;
		this.listView=listView;
		this.adapter=adapter;
		this.currentItem=currentItem;
		this.no_item_view=no_item_view;
		this.context=context;
		this.loadingViewController=loadingViewController;
		this.showLoading=showLoading;
	}
	@SuppressWarnings("deprecation")
	public void request(String url,String companyId,final int goodsStatus){
		// Snapshot of the page actually asked for, because the listener may decrement pageNum
		// before the empty-state check runs.
		final int requestedPage = pageNum;
		MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            	// A failed call ends the pull-to-refresh and hides the loading view so the screen
            	// is not left spinning; vos is left unchanged.
            	listView.onRefreshComplete();
        		if(showLoading)
        			loadingViewController.hidden();
        		Toast.makeText(context,"连接超时",Toast.LENGTH_SHORT).show();
            }
        }, new Response.Listener<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            	if(showLoading)
            		loadingViewController.hidden();
            	
            	Log.i("Goods", response.toString());
                String result = response.getString("result");
                Log.e("Goods",result.toString());
                List<TmsGoodsVO> tempVOs=new ArrayList<>();

                // Only the literal string "true" counts as success; every other result goes to the
                // else branch below.
                if(result.equals("true"))
                {
                	if("帐户下没有货源!".equals(response.getString("value")))
                	{
                		
                	}
                	else if("没有更多运单消息!".equals(response.getString("value")))
                	{
                		// This reply returns at once, so vos, the adapter and the empty-state
                		// label keep their current state.
                		return;
                	}
                	else if(response.getString("value")!=null)
                	{
                		JSONArray vs=response.getJSONArray("value");
                		// An empty array means the requested page is past the end; pageNum steps
                		// back so this instance points at the last page that had data, e.g. an
                		// empty page 4 leaves pageNum at 3.
                		if(vs.size() == 0){
                			pageNum --;
                		} else {
                			// One formatter serves every item in the reply; ship, arrive and
                			// create dates come as epoch-millisecond numbers and are shown as
                			// yyyy-MM-dd.
                			SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd" );
                			Log.e("货源个数:",vs.size()+"个");
                			for(int i=0;i<vs.size();i++){
                				TmsGoodsVO vo=new TmsGoodsVO();
                				JSONObject v=vs.getJSONObject(i);
                				vo.setGoodsWeight(v.getDouble("goodsRemaindWeight"));
                				vo.setGoodsQuantity(v.getInteger("goodsRemaindQuantity"));
                				vo.setGoodsVolumn(v.getDouble("goodsRemaindVolumn"));
                				vo.setGoodsName(StringUtil.filter(v.getString("goodsType")));  
                				String shipDate = StringUtil.filter(String.valueOf(v.get("shipDtPlan")));
                				String arriveDate = StringUtil.filter(String.valueOf(v.get("arriveDtPlan")));
                				if(shipDate != null){
                					// Long.valueOf needs the filtered text to be a decimal number;
                					// any other text throws NumberFormatException.
                					shipDate = sdf.format(Long.valueOf(shipDate));
                				}
                				if(arriveDate != null){
                					arriveDate = sdf.format(Long.valueOf(arriveDate));
                				}
                				vo.setShipDtPlan(shipDate);
                				vo.setArriveDtPlan(arriveDate);
                				vo.setOriginAddress(StringUtil.filter(v.getString("originAddress")));
                				vo.setDestinationAddress(StringUtil.filter(v.getString("destinationAddress")));
				                vo.setOrigin(StringUtil.filter(v.getString("origin")));
								vo.setExpectFreight(StringUtil.toDouble(v.getString("expectFreight")));
								vo.setDestination  (StringUtil.filter(v.getString("destination"))  );
								vo.setExpectVehicleType    (StringUtil.filter(v.getString("expectVehicleType")  ));
								vo.setExpectVehicleLength  (StringUtil.filter(v.getString("expectVehicleLength")));
								vo.setGoodsVisibleRange  (StringUtil.filter(v.getString("goodsVisibleRange")));
								vo.setTag  (StringUtil.filter(v.getString("tag")));
								vo.setCustomerPhoneNum  (StringUtil.filter(v.getString("customerPhoneNum")));
								vo.setGoodsUnit  (StringUtil.filter(v.getString("chargeUnit")));
								// orderId must be numeric text, since Integer.valueOf throws on
								// anything else.
								vo.setOrderId  (Integer.valueOf((StringUtil.filter(v.getString("orderId")))));//orderId
								vo.setIsPlace  (StringUtil.filter(v.getString("is_place")));
								vo.setIsSendCar  (StringUtil.filter(v.getString("is_send_car")));
								vo.setPlaceOffer  (StringUtil.filter(v.getString("place_offer")));
								vo.setPlaceRemark  (StringUtil.filter(v.getString("place_remark")));
								vo.setCustomerName  (StringUtil.filter(v.getString("customerName")));
								String expiry_days  =(StringUtil.filter(v.getString("expiryDays")));
								String createDt  =(StringUtil.filter(v.getString("createDt")));
								vo.setGroupId  (StringUtil.filter(v.getString("groupId")));
								vo.setOriginPro (StringUtil.filter(v.getString("originPro")));
								vo.setDestinationPro (StringUtil.filter(v.getString("destinationPro")));
								if(createDt != null){
									vo.setCreateDt(sdf.format(Long.valueOf(createDt)));
								}
								vo.setGoodsStatus  (StringUtil.filter(v.getString("orderStatus")));
								vo.setExpiryDays(expiry_days);
								vo.setRemark  (StringUtil.filter(v.getString("remark")));
                			    // These four values are stored without StringUtil.filter, so they
                			    // keep whatever getString returns, null included.
                			    vo.setConsigneeName(v.getString("consigneeName"));
                			    vo.setConsigneePhoneNum(v.getString("consigneePhoneNum"));
                			    vo.setConsignorPhoneNum(v.getString("consignorPhoneNum"));
                                vo.setWaybillCount(v.getString("waybillCount"));
                                // Stores the number of driverPlacedList entries as text, "0" when
                                // the array is missing or empty; three entries give "3".
                                vo.setDriverPlacedListCount(v.getJSONArray("driverPlacedList")==null||v.getJSONArray("driverPlacedList").size()<1?"0":v.getJSONArray("driverPlacedList").size()+"");
                                vo.setWaybillList(v.getJSONArray("waybillList"));
								// Has to run after the weight, quantity and volume setters above,
								// because it reads those values back.
								addGoodsUnitAll(vo);
								
								Log.i("Goods in service", vo.toString());
								tempVOs.add(vo);
							}
                		}
                	}
                }
                else
                {
                	// tempVOs stays empty on this path, so the empty-state check below also
                	// applies to a failed result.
                	MainActivity.tokenFailure(response.getInteger("code"),context);
                }
                // Drops every entry from index (pageNum - 1) * 10 to the end, then appends the new
                // page. With pageNum 3 and 25 entries, indices 24 down to 20 are removed, leaving
                // 20, and the new items follow. Reloading page 1 therefore replaces the whole
                // list. Counting down keeps the remaining indices valid while removing.
                if(tempVOs.size()>0){
                	  for(int i = vos.size() - 1; i >= (pageNum - 1) * 10; i --){
          				vos.remove(i);
          			}
                	for(TmsGoodsVO vo:tempVOs){
                		vos.add(vo);
                	}
                }
                // Rebinds even when nothing changed, so the adapter matches vos after every reply
                // that gets this far.
                adapter.bindData(vos);
                adapter.notifyDataSetChanged();
                
          		if(no_item_view == null){
          			// Created once and kept in the field, so later replies reuse it; the
          			// RelativeLayout params that centre it are set after it joins the list's
          			// parent.
          			no_item_view = new TextView(listView.getContext());   
          			((ViewGroup) listView.getParent()).addView(no_item_view);
          			RelativeLayout.LayoutParams p =new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          			p.addRule(RelativeLayout.CENTER_IN_PARENT);
          			no_item_view.setVisibility(View.GONE);
          			no_item_view.setLayoutParams(p);
          		}
          		// A reply for the first page (or with nothing loaded yet) that yields no items clears
          		// the whole list and shows the "没有记录" view.
          		// That covers an empty array, a non-"true" result and the "帐户下没有货源!" value.
          		if(tempVOs.size() == 0 && (requestedPage <= 1 || vos.isEmpty())){
          			
          			vos.clear();
          			adapter.bindData(vos);
          	        adapter.notifyDataSetChanged();
          			no_item_view.setText("没有记录");
          			no_item_view.setVisibility(View.VISIBLE);
          			// Hands the label to the list view as its empty view as well as making it
          			// visible.
          			listView.setEmptyView(no_item_view);
          		} else {
          			// Any reply that kept or added items hides the label.
          			no_item_view.setVisibility(View.GONE);
          		}
                System.out.println("pageNum="+pageNum);

                // Reached on every reply except the early return above, ending the pull-to-refresh
                // animation.
                listView.onRefreshComplete();
                Log.e("DATETIME:", new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

            }
        });
    jsonRequest.putParam("token", tokenInit());
    // Params carry the current pageNum field, the same value captured in requestedPage.
    jsonRequest.putParam("params", this.setParams(companyId,pageNum,goodsStatus));
    Log.i("goods params before vm:", jsonRequest.getParams().toString());
    // Queued with this instance as its tag.
    VolleyManager.addRequest(jsonRequest, this);

	}
	  /**
	   * Builds the JSON text sent as "params": companyId and pageNum always, orderStatus only when
	   * filtering. For example ("c1", 2, 3) gives {"companyId":"c1","pageNum":2,"orderStatus":3}.
	   */
	  public String setParams(String companyId,int pageNum,int goodsStatus){
		  JSONObject jv = new JSONObject();
		  jv.put("companyId", companyId);
		  jv.put("pageNum", pageNum); 
			// 100 表示所有货源，不按状态过滤
			if (goodsStatus != 100) {
				jv.put("orderStatus", goodsStatus);
			}
		  Log.i("goods params:", jv.toString());
	      return jv.toString();
	  }
	  /**
	   * Reads the saved user on each call and keeps it in the user field; returns the token only
	   * when both the user and its memberId are present, otherwise an empty string.
	   */
	  private String tokenInit(){
		  UserSharedPreference usp = new UserSharedPreference(context);
		  user = usp.get();
		  String tokenStr="";
		  if(user != null){
			  if(user.getMemberId() != null){
			  tokenStr = user.getToken(); 
			  }
		  }
		return tokenStr;
	  }
	  /**
	   * Null or zero parts are left out and each part is rounded to a whole number by the "0"
	   * pattern. Weight 12.6, quantity 0 and volume 30 give "13吨|30方"; weight 0, quantity 5 and
	   * volume 2 give "5件|2方"; all zero gives an empty string.
	   */
	  private void addGoodsUnitAll(TmsGoodsVO vo){
		  String goodsWeight = "";
          String goodsQuantity = "";
          String goodsVolumn = "";
          DecimalFormat df=new DecimalFormat("0");  //设置保留位数  
		  if(vo.getGoodsWeight() != null && vo.getGoodsWeight() != 0){
			  goodsWeight = df.format(vo.getGoodsWeight())+"吨";
		  }
		  if(vo.getGoodsQuantity() != null && vo.getGoodsQuantity() != 0){
			  goodsQuantity = df.format(vo.getGoodsQuantity())+"件";
		  }
		  if(vo.getGoodsVolumn() != null && vo.getGoodsVolumn() != 0){
			  goodsVolumn = df.format(vo.getGoodsVolumn())+"方";
		  }
		  // With a weight, each later part that is present gets a leading "|"; without one, volume
		  // gets "|" only when a quantity precedes it.
		  if(!"".equals(goodsWeight)){
			  if(!"".equals(goodsQuantity)){
				  goodsQuantity = "|"+goodsQuantity;
			  }
			  if(!"".equals(goodsVolumn)){
				  goodsVolumn = "|"+goodsVolumn;
			  }
		  } else {
			  if(!"".equals(goodsQuantity)){
				  if(!"".equals(goodsVolumn)){
					  goodsVolumn = "|"+goodsVolumn;
				  }
			  }
		  }
		  vo.setGoodsUnitAllShow(goodsWeight+goodsQuantity+goodsVolumn);
	  }
	
		

}
