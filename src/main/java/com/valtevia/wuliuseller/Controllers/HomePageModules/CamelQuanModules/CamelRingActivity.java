/*
 * Shows a paged feed of posts for the signed-in member in a pull-to-refresh list, with a header of
 * profile, auth label, city and weather, and a bottom reply bar for answering a post. onCreate
 * sets anything up only when the stored member id is non-null: it wires the views, loads page 1,
 * fills the header and starts location updates. Each network call is a POST through VolleyManager
 * whose body carries a JSON "params" string and the stored token. A location fix sets the city and
 * starts a weather service whose broadcast fills the weather label. The adapter's list is the
 * shared state: requestData replaces it, loadMore appends to it, and reply and detail results edit
 * it in place.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules;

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
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.ServiceTools.Weather.WeatherApiHelper;
import com.valtevia.wuliuseller.Tools.ServiceTools.Weather.WeatherModel;
import com.valtevia.wuliuseller.Tools.ServiceTools.Weather.WeatherService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.CommonProgressFragment;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.Tools.UITools.RoundImageView;
import com.valtevia.wuliuseller.Tools.Utils.CommonUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.CamelContentAdapter;

import java.util.List;

/**
 * Acts as its own click listener and as the callback for the adapter, so the adapter can open the
 * reply bar through discuss and replycallback with a list position.
 */
public class CamelRingActivity extends SharedActivity implements CamelDiscussCallBack,
		View.OnClickListener, CamelContentAdapter.CamelCallback {

	private static final String TAG = CamelRingActivity.class.getSimpleName();
	private PullToRefreshListView lv_content;
	private LinearLayout ll_discuss, ll_header;
	private RoundImageView rv_avatar;

	private Button btn_send;
	private Button btn_discuss;
	private EditText et_discuss;
	private CamelContentAdapter adapter;
	/**
	 * One-based page number that loadMore sends; pull-down resets it to 1 and pull-up derives it
	 * from the adapter count at 10 rows per page.
	 */
	private int page = 1;
	private UserSharedPreference userSharedPreference;
	/**
	 * Holds -1 until setAuthStatus stores the cached or server value.
	 */
	private int authStatus = -1;// 判断当前商家认证状态

	private TextView tv_auth_status;
	private TextView tv_cityname, tv_weather;
	private LoadingViewController loadingViewController;
	/**
	 * Extra key under which the last address string is passed to the publish screen.
	 */
	public static final String loinfo = "location";

	private LocationClient client = null;
	/**
	 * Runs on each fix, repeated every two minutes per the scan span; fixes without a city are
	 * ignored, and the address is kept for the publish screen before the header is updated.
	 */
	private BDLocationListener locaListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				if (location.getCity() != null) {
					if (location.getAddrStr() != null) {
						locationInfo = location.getAddrStr().toString();
						Log.i(TAG, locationInfo);
					}
					Log.i(TAG, location.getCity().toString() + location.getLocType());
					setHeader(location.getCity().toString(), location.getLatitude(),
							location.getLongitude());
				}
			}
		}
	};
	private View listHeader;
	/**
	 * Null until a fix with an address arrives; onClick adds it to the publish intent only when
	 * set.
	 */
	private String locationInfo;
	private int btn_discuss_flag = 0;
	/**
	 * Request codes for startActivityForResult: onActivityResult reloads page 1 after SEND and
	 * swaps in the edited post after OPENDETAIL.
	 */
	public static final int SEND = 1, OPENDETAIL = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camel_ring);

		userSharedPreference = new UserSharedPreference(this);
		// Without a stored member id, views stay unbound and no request or location update starts;
		// the null checks in the touch and key handlers cover that case.
		if (userSharedPreference.get().getMemberId() != null) {
			// The loading view is shown before the first request and hidden by requestData's
			// response or error listener.
			loadingViewController = new LoadingViewController(this);
			loadingViewController.show();
			initView();
			page = 1;
			requestData();
			initListHeader();
			bindScoreShopBtn();

			requestLocation();
		}
	}

	/**
	 * Sends taps on both score-shop labels to this activity's onClick.
	 */
	private void bindScoreShopBtn() {
		TextView tv_qiandao = (TextView) findViewById(R.id.tv_scoreshop_signin);
		TextView tv_gotoScoreShop = (TextView) findViewById(R.id.tv_scoreshop_goto);
		tv_qiandao.setOnClickListener(this);
		tv_gotoScoreShop.setOnClickListener(this);
	}

	@SuppressLint("InflateParams")
	private void initListHeader() {
		listHeader = findViewById(R.id.camel_header);
		rv_avatar = (RoundImageView) listHeader.findViewById(R.id.rv_camel_avatar);
		// Opens CamelMyActivity for the stored user id, passed as a string.
		rv_avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = CamelMyActivity.buildIntent(CamelRingActivity.this,
						String.valueOf(userSharedPreference.get().getUserId()));
				startActivity(intent);
			}
		});
		tv_auth_status = (TextView) listHeader.findViewById(R.id.tv_auth_status);
		TextView tv_username = (TextView) listHeader.findViewById(R.id.tv_camel_username);
		tv_cityname = (TextView) listHeader.findViewById(R.id.tv_camel_cityname);
		tv_weather = (TextView) listHeader.findViewById(R.id.tv_camel_weather);

		// Shows the nickname when it is non-null and non-empty, otherwise the company name.
		if (userSharedPreference.get().getNickName() != null
				&& !userSharedPreference.get().getNickName().equals(""))
			tv_username.setText(userSharedPreference.get().getNickName());
		else
			tv_username.setText(userSharedPreference.get().getCompanyName());
		if (!TextUtils.isEmpty(userSharedPreference.get().getShipperHeader())) {
			ImageLoader.getInstance().displayImage(
					UrlContants.makeSmallImageUrl(userSharedPreference.get().getShipperHeader()),
					rv_avatar);
		}
		String shipperHeader = userSharedPreference.get().getShipperHeader();
		if (!TextUtils.isEmpty(shipperHeader)) {
			ImageLoader.getInstance().displayImage(UrlContants.makeSmallImageUrl(shipperHeader),
					rv_avatar);
		}

		// The cached status gives an immediate label; the server response below may replace it.
		authStatus = userSharedPreference.get().getUserAuthStatus();
		setAuthStatus(authStatus);
		JSONObject json = new JSONObject();
		json.put("memberId", userSharedPreference.get().getMemberId());
		// POSTs the member id to the user-info URL; an error only shows a toast and leaves the
		// cached header as it is.
		MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, CommonUtils.makeUrl(R.string.moreUserInfoUrl), new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
			}
		}, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// getInteger and getString give null for an absent key, so the label and avatar
				// change only when the server sends those fields.
				Integer status = response.getInteger("user_auth_status");
				String headurl = response.getString("shipper_header_img");

				if (status != null){
					setAuthStatus(status);
				}
				if (headurl != null){
					Log.i(TAG, "头像地址" + headurl);
					ImageLoader.getInstance().displayImage(
							UrlContants.makeSmallImageUrl(headurl),
							rv_avatar);
				}else {
					Log.w(TAG, "头像地址为null");
				}
				String result = response.getString("result");
				if ("true".equals(result)){
				}

			}
		});

		// The JSON body travels as one "params" string next to the session token, the same pair
		// every request in this activity sends.
		jsonRequest.putParam("params", json.toString());
		jsonRequest.putParam("token", userSharedPreference.get().getToken());
		Log.i("jsonRequest","请求参数数据"+json.toString());
		Log.i("jsonRequest","请求返回数据"+jsonRequest);
		VolleyManager.addRequest(jsonRequest, this);


	}

	/**
	 * Stores the status and picks the label: only 3 gives the first text, every other value,
	 * including the initial -1, gives the second. It needs tv_auth_status, so it must run after
	 * initListHeader looks it up.
	 */
	public void setAuthStatus(int status) {
		this.authStatus = status;
		if (authStatus == 3) {
			tv_auth_status.setText("已认证");
		} else {
			tv_auth_status.setText("未认证");
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ll_discuss == null || ll_discuss.getVisibility() == View.GONE) {
			return super.dispatchTouchEvent(ev);
		}
		if (!isClickOnEdit(ev)) {
			hiddenInput();
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Compares the event's x and y with the bar's window rectangle, exclusive on all edges.
	 * Example: a bar at left 0, top 1500, 1080 wide and 150 high accepts x between 0 and 1080 and
	 * y between 1500 and 1650, so a touch at y 1600 is inside and one at y 1500 is not.
	 */
	private boolean isClickOnEdit(MotionEvent event) {
		boolean result = false;
		int[] location = { 0, 0 };
		ll_discuss.getLocationInWindow(location);
		int left = location[0], top = location[1];
		int bottom = top + ll_discuss.getHeight(), right = left + ll_discuss.getWidth();

		Log.i(TAG, "输入框中left:" + left + "top" + top + "eventY:" + event.getY() + "eventX："
				+ event.getX());
		if (event.getY() > top && event.getY() < bottom && event.getX() > left
				&& event.getX() < right) {
			Log.i(TAG, "点击在输入框中");
			result = true;
		} else {
			Log.i(TAG, "no点击在输入框中");
			result = false;
		}
		return result;
	}

	/**
	 * Registers the listener, then asks for high-accuracy fixes in bd09ll coordinates with an
	 * address, every 120000 ms. onStop stops the client, onResume restarts it and onDestroy drops
	 * it.
	 */
	private void requestLocation() {
		client = new LocationClient(getApplicationContext());
		client.registerLocationListener(locaListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setScanSpan(120000);// 2分钟更新一次
		client.setLocOption(option);
		client.start();
	}

	private void initView() {
		lv_content = (PullToRefreshListView) findViewById(R.id.lv_camel_content);
		ll_discuss = (LinearLayout) findViewById(R.id.ll_camel_discuss);
		ll_header = (LinearLayout) findViewById(R.id.ll_camel_header);
		ImageView iv_publish = (ImageView) findViewById(R.id.iv_camel_publish);
		iv_publish.setOnClickListener(this);
		initBottomInput();
		// Both pull directions are on: pull-down reloads page 1 through requestData, pull-up
		// appends through loadMore.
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
					// Assumes 10 posts per page: 25 shown rows give page 3, and so do 20. If the
					// adapter is still null, the exception is caught and page falls back to 1.
					page = adapter.getCount() / 10 + 1;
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
				// Opens the detail screen with the tapped post as the "data" extra; an edited post
				// comes back through onActivityResult with OPENDETAIL.
				Intent intent = new Intent(CamelRingActivity.this, CamelDetailActivity.class);
				intent.putExtra("data", (CamelListModel) (parent.getAdapter()
						.getItem(position)));
				startActivityForResult(intent, OPENDETAIL);
			}
		});
	}

	/**
	 * Requests page number page and merges it into the adapter's list; unlike requestData it does
	 * not touch the loading view or clear the list.
	 */
	protected void loadMore() {
		JSONObject json = new JSONObject();
		String memeberid = userSharedPreference.get().getMemberId();
		int userId = userSharedPreference.get().getUserId();
		// Both the member id and a positive user id must be present, otherwise nothing is
		// requested.
		if (!TextUtils.isEmpty(memeberid) && userId > 0) {
			// Both the member id and a positive user id must be present, otherwise nothing is
			// requested.
			json.put("memberId", memeberid);
			json.put("pageNum", page);
		} else {
			return;
		}

		MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, CommonUtils.makeUrl(R.string.camellist),
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Ends the pull state so the refresh indicator is not left showing after a
						// failed request.
						lv_content.onRefreshComplete();
						Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
					}
				}, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						String result = jsonObject.getString("result");
						if ("true".equals(result)) {
							Log.i(TAG, jsonObject.toString());
							JSONArray jsonArray = jsonObject.getJSONArray("value");
							List<CamelListModel> array = JSONArray.parseArray(jsonArray.toString(),
									CamelListModel.class);
							if (!array.isEmpty()) {
								Log.i(TAG,
										array.size() + array.get(0).getBbs_content()
												+ array.get(0).getReply_list().size());
							}
							// If no earlier load has created the adapter, it is built here around
							// the returned list.
							if (adapter == null) {
								adapter = new CamelContentAdapter(CamelRingActivity.this, array,
										CamelRingActivity.this, CamelRingActivity.this);
								lv_content.setAdapter(adapter);
							}
							// Example: with 25 rows shown and page 3, i runs from 24 down to 20,
							// so five items are dropped from the front of the new page, the ones
							// the earlier load already shows.
							List<CamelListModel> list = adapter.getList();
							// drop the entries of the requested page that are already shown
							for (int i = list.size() - 1; i >= (page - 1) * 10 && !array.isEmpty(); i--) {
								array.remove(0);
							}
							list.addAll(array);
							// Sorts the merged list again so pinned posts move to the front.
							sortUp(list);
							adapter.notifyDataSetChanged();
							lv_content.onRefreshComplete();
						} else {
							// On failure the server's result value is shown in a toast and the
							// pull state ends.
							Log.i(TAG, jsonObject.getString("result") + "");
							ToastUtils.TShort(CamelRingActivity.this,
									jsonObject.getString("result") + "");

							lv_content.onRefreshComplete();
						}
					}
				});
		jsonRequest.putParam("params", json.toString());
		jsonRequest.putParam("token", userSharedPreference.get().getToken());
		Log.i("jsonRequest","请求参数数据"+json.toString());
		Log.i("jsonRequest","请求返回数据"+jsonRequest);
		VolleyManager.addRequest(jsonRequest, this);
	}

	private void initBottomInput() {
		btn_send = (Button) findViewById(R.id.btn_send_camel);
		btn_send.setOnClickListener(this);
		et_discuss = (EditText) findViewById(R.id.et_discuss_camel);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (client != null) {
			client.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException when the receiver was never
		// registered, as when no fix with a city arrived, so that case is caught.
		try {
			unregisterReceiver(weatherReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		if (client != null) {
			client.stop();
			client = null;
		}
	}

	public void back(View v) {
		this.finish();
	}

	/**
	 * Always fetches page 1 and, on success, replaces the adapter's whole list; the first success
	 * creates the adapter. Both outcomes end the pull state and hide the loading view shown in
	 * onCreate.
	 */
	public void requestData() {
		String memeberid = userSharedPreference.get().getMemberId();
		if (TextUtils.isEmpty(memeberid)) {
			return;
		}
		MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, CommonUtils.makeUrl(R.string.camellist),
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						lv_content.onRefreshComplete();
						loadingViewController.hidden();
						Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
					}
				}, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						String result = jsonObject.getString("result");
						if ("true".equals(result)) {
							Log.i(TAG, jsonObject.toString());
							JSONArray jsonArray = jsonObject.getJSONArray("value");
							List<CamelListModel> array = JSONArray.parseArray(jsonArray.toString(),
									CamelListModel.class);
							// Pinned posts are moved to the front before the list is shown.
							sortUp(array);
							if (!array.isEmpty()) {
								Log.i(TAG,
										array.size() + array.get(0).getBbs_content()
										+ array.get(0).getReply_list().size());
							}
							if (adapter == null) {
								adapter = new CamelContentAdapter(CamelRingActivity.this, array,
										CamelRingActivity.this, CamelRingActivity.this);
								lv_content.setAdapter(adapter);
							} else {
								// The existing adapter is cleared and refilled through getList
								// rather than replaced, then told to redraw.
								adapter.getList().clear();
								adapter.getList().addAll(array);
								adapter.notifyDataSetChanged();
							}

							lv_content.onRefreshComplete();
							loadingViewController.hidden();
						} else {

							lv_content.onRefreshComplete();
							loadingViewController.hidden();
						}
					}
				});

		JSONObject json = new JSONObject();
		json.put("memberId", memeberid);
		// A full reload always asks for page 1 and replaces the whole list. The loading view is
		// hidden once the request has finished.
		json.put("pageNum", 1);
		jsonRequest.putParam("params", json.toString());
		jsonRequest.putParam("token", userSharedPreference.get().getToken());
		Log.i("jsonRequest","请求返回数据"+jsonRequest);
		VolleyManager.addRequest(jsonRequest, this);
	}

	/**
	 * Hides the keyboard for the reply field, then clears the text and hides the bar, so the next
	 * discuss starts empty.
	 */
	private void hiddenInput() {
		Log.i(TAG, "hidden");
		InputMethodManager manager = ((InputMethodManager) CamelRingActivity.this
				.getSystemService(INPUT_METHOD_SERVICE));
		manager.hideSoftInputFromWindow(et_discuss.getWindowToken(), 0);
		if (ll_discuss != null) {
			et_discuss.setText("");
			ll_discuss.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (ll_discuss != null && ll_discuss.getVisibility() == View.VISIBLE) {
				ll_discuss.setVisibility(View.GONE);
				handle = true;
				break;
			}
		default:
			handle = super.onKeyDown(keyCode, event);
			break;
		}
		return handle;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_camel_publish:// 发布贴子
			Intent intent = new Intent(this, CamelPublishActivity.class);

			// The last known address is passed on only when a fix has supplied one.
			if (locationInfo != null) {
				intent.putExtra(loinfo, locationInfo);
			}
			startActivityForResult(intent, SEND);
			break;
		case R.id.btn_send_camel: // 发送回复并评论
			// The text is trimmed; an empty text or one over 200 characters is refused with a
			// toast before any request.
			final String content = et_discuss.getText().toString().trim();// 评论内容
			if (TextUtils.isEmpty(content)) {
				ToastUtils.TShort(getApplicationContext(), "评论内容不能为空");
				return;
			}
			if (content.length() > 200) {
				ToastUtils.TShort(getApplicationContext(), "回复内容字数不能超过200");
				return;
			}

			final CommonProgressFragment progressFragment = CommonProgressFragment.getInstance(
					"发送中", false, null);
			progressFragment.show(getSupportFragmentManager(), "pro");
			if (ll_discuss.getTag() == null) {
				Log.e(TAG, "reply tag is null");
				return;
			}
			// The bar's tag is the post chosen in discuss or replycallback; its bbs_id and the
			// stored user id, sent as member_id, identify the reply.
			if ((ll_discuss.getTag() != null && ll_discuss.getTag() instanceof CamelListModel)) {
				CamelListModel camelModel = (CamelListModel) ll_discuss.getTag();
				JSONObject json = new JSONObject();
				json.put("member_id", userSharedPreference.get().getUserId());
				json.put("bbs_id", camelModel.getBbs_id());
				json.put("reply_content", content);
				Log.i("bbs_id", camelModel.getBbs_id() + "");
				String url = CommonUtils.makeUrl(R.string.replycamel);
				MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, url,
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError volleyError) {
								progressFragment.dismiss();
								Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
							}
						}, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						String result = jsonObject.getString("result");
						// On success the server message is shown, the adapter adds the reply text
						// and the bar closes; the progress dialog is dismissed in both outcomes.
						if ("true".equals(result)) {
							ToastUtils.TShortCenter(getApplicationContext(),
									jsonObject.getString("message"));
							adapter.reply(content);
							hiddenInput();
						} else {
							ToastUtils.TShort(CamelRingActivity.this, "评论失败");
						}
						progressFragment.dismiss();
					}
				});
				jsonRequest.putParam("params", json.toString());
				jsonRequest.putParam("token", userSharedPreference.get().getToken());
				Log.i("jsonRequest","请求参数数据"+json.toString());
				Log.i("jsonRequest","请求返回数据"+jsonRequest);
				VolleyManager.addRequest(jsonRequest, this);

			}
			break;
		}
	}

	/**
	 * 将置顶的帖子放到顶部
	 *
	 * @param list
	 */
	private void sortUp(List<CamelListModel> list) {
		// Moves each post whose bbs_is_top is 1 to index 0 as it is met, so the post that lands at
		// index i is one already checked. Example: A, P1, B, P2 becomes P2, P1, A, B, so pinned
		// posts come out in reverse order while the others keep theirs.
		for (int i = 0; i < list.size(); i++) {
			CamelListModel model = list.get(i);
			if (model.getBbs_is_top() == 1) {
				list.remove(i);
				list.add(0, model);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "receive Result");
		// Only RESULT_OK is handled; cancelled screens leave the list unchanged.
		if (resultCode == RESULT_OK) {
			Log.i(TAG, " Result_OK");
			if (requestCode == OPENDETAIL) {
				Log.i(TAG, "Camel ring activity received ");
				CamelListModel model = (CamelListModel) data.getSerializableExtra("data");
				if (model == null) {
					Log.w(TAG, "no found data");
					return;
				} else if (adapter == null) {
					Log.w(TAG, "adapter null");
					return;
				} else {
					List<CamelListModel> list = adapter.getList();
					// Posts are matched by bbs_id with ==, and each match is replaced at the same
					// index by the returned copy.
					for (int i = 0; i < list.size(); i++) {
						CamelListModel temp = list.get(i);
						if (temp.getBbs_id() == model.getBbs_id()) {
							list.remove(i);
							list.add(i, model);
						}
					}
					adapter.notifyDataSetChanged();
				}
			} else if (requestCode == SEND) {
				page = 1;
				// Shows the refresh state and reloads page 1, so a new post appears.
				lv_content.setRefreshing();
				requestData();
			}
		}

		// The superclass call runs after the handling, whatever the codes were.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts location updates that onStop stopped; client is null when onCreate skipped
		// setup, and after onDestroy.
		if (client != null && !client.isStarted()) {
			client.start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void discuss(int position) {
		Log.i(TAG, "discuss callbackl");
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

	@Override
	public void replycallback(String replyname, int position) {
		if (replyname != null) {
			CamelListModel camelListModel = adapter.getList().get(position);
			ll_discuss.setTag(camelListModel);
			ll_discuss.setVisibility(View.VISIBLE);
			et_discuss.setText("回复:" + replyname + " ");
			Selection.setSelection(et_discuss.getText(), et_discuss.getText().toString().length());
			et_discuss.requestFocus();
		}
	}

	private void showSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et_discuss, InputMethodManager.SHOW_FORCED);
	}

	// module header
	public void setHeader(String cityname, double lati, double longi) {
		if (!TextUtils.isEmpty(cityname) && tv_cityname != null) {
			tv_cityname.setText(cityname);
		}
		if (tv_weather != null) {
			registerReceiver(weatherReceiver, new IntentFilter("com.valtevia.wuliu.activity.weatherinfo"));
			startService(WeatherService.buildRequestIntent(this, longi, lati, cityname));
		}
	}

	// Broadcast Receiver of weather
	private BroadcastReceiver weatherReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = intent.getStringExtra("weather");
			List<WeatherModel> list = WeatherApiHelper.resolveWeatherJson(
					CamelRingActivity.this, msg);
			for (int i = 0; i < list.size(); i++) {
				WeatherModel weatherModel = list.get(i);
				if (weatherModel != null && !TextUtils.isEmpty(weatherModel.weather_id)) {
					setUi(weatherModel);
					break;
				}
			}
		}

		// Writes the chosen entry's weather text to the header label.
		private void setUi(WeatherModel weatherModel) {
			tv_weather.setText(weatherModel.weather);
			if (!TextUtils.isEmpty(weatherModel.weather_id)) {
				try {
					int id = Integer.valueOf(weatherModel.weather_id);
				} catch (NumberFormatException e) {
				}
			}
		}

	};

}
