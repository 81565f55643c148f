/*
 * Lets a user who belongs to several companies pick one, then saves that company's member and
 * shipper details on the stored User and opens the main screen. onCreate flattens each member in
 * the "membersArr" extra into one map, built from its nested frontCompany and tmsMemberShipper
 * objects, and hands the list to a list adapter. Tapping a row records selectPosition and asks the
 * adapter to redraw. The confirm button asks the adapter for the chosen company id and row, copies
 * that row's map onto the User, persists it and calls enterMain.
 */
package com.valtevia.wuliuseller.Controllers.LoginAndOutModules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.Tools.ServiceTools.UpdateService;
import com.valtevia.wuliuseller.Controllers.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyChooseActivity extends Activity {
	/**
	 * One flat map per member, in the order of the incoming JSON array, so a list position doubles
	 * as an index into this list.
	 */
	List<Map<String, Object>> companyMapList = new ArrayList<Map<String, Object>>();
	com.valtevia.wuliuseller.adapter.CompanyChooseAdapter adapter;
	/**
	 * Row chosen in the list; it starts at 0, so the inner adapter draws the first row as checked
	 * until the user taps another.
	 */
	private int selectPosition;
	Button companyChooseOk;
	/**
	 * companyId and pos hold the current choice; the confirm handler refreshes them from the
	 * adapter, and the inner adapter also writes them while drawing the checked row.
	 */
	private int companyId;
	private int pos;
	JSONArray jsonArray;
	UserSharedPreference usp;
	private User user = new User();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { //通过onKeyDown()方法还传回的keyCode参数,通过匹配来判断用户按了那个键
		boolean flag = true;
		// Back closes only this screen and returns true so the key is consumed; every other key
		// keeps the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//KEYCODE_BACK对应着的是大家常用的返回键
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
			return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_choose);
		usp = new UserSharedPreference(this);
		user = usp.get();
		companyChooseOk = (Button) findViewById(R.id.company_choose_ok);
		companyChooseOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				companyId = adapter.getComId();
				pos = adapter.getPos();
				// A company id of 0 or less means nothing usable was picked, so the user is
				// prompted and stays on this screen.
				if (companyId <= 0) {
					ToastUtils.TShort(CompanyChooseActivity.this, "请选择公司");
				} else {
					try {
						// The chosen row's map is wrapped in an org.json object so opt* getters
						// can read it, giving an empty string or 0 instead of throwing when a key
						// is missing.
						JSONObject jsonObj = new JSONObject(companyMapList.get(pos));
						String authStatus = StringUtil.filter(jsonObj.optString("authStatus"));
						if (authStatus != null) {
							user.setUserAuthStatus(Integer.valueOf(authStatus));
						}
						user.setMemberId(jsonObj.optString("memberId"));
						user.setCompanyId(jsonObj.optInt("companyId"));
						user.setCompanyName(jsonObj.optString("companyName"));
						user.setShipperHeader(jsonObj.optString("shipperHeaderImg"));
						user.setShipperName(jsonObj.optString("shipperName"));
						user.setShipperContact(jsonObj.optString("shipperContact"));
						user.setShipperPhone(jsonObj.optString("shipperPhoneNum"));
						user.setShipperContactAddress(jsonObj.optString("shipperContactAddress"));
						// shipperCompanyId and shipperType were put in the map as strings; optInt
						// parses numeric strings, so "7" becomes 7, and falls back to 0 otherwise.
						user.setShipperCompanyId(jsonObj.optInt("shipperCompanyId"));
						user.setShipperType(jsonObj.optInt("shipperType"));
						user.setShipperLocation(jsonObj.optString("shipperLocation"));
						usp.setObjectToPreference(user);
						enterMain();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		});

		String membersArr = getIntent().getStringExtra("membersArr");
		Log.i("cmpanyMap===========", membersArr);
		try {
			jsonArray = new JSONArray(membersArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each member holds frontCompany as a JSON string, which in turn holds tmsMemberShipper as
		// a JSON string, so both are parsed in turn before their fields are copied into the flat
		// map that the confirm handler reads.
		for (int i = 0; i < jsonArray.length(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				com.alibaba.fastjson.JSONObject frontCompany = JSON.parseObject(jsonObject.getString("frontCompany"));
				com.alibaba.fastjson.JSONObject tmsMemberShipper = JSON.parseObject(frontCompany.getString("tmsMemberShipper"));

				map.put("authStatus",tmsMemberShipper.getString("authStatus"));
				map.put("memberId",jsonObject.optString("memberId"));
				map.put("companyId", frontCompany.getInteger("companyId"));
				map.put("companyName", frontCompany.getString("companyName"));

				map.put("shipperHeaderImg", tmsMemberShipper.getString("shipperHeaderImg"));
				map.put("shipperName",tmsMemberShipper.getString("shipperName"));
				map.put("shipperContact",tmsMemberShipper.getString("shipperContact"));
				map.put("shipperPhoneNum",tmsMemberShipper.getString("shipperPhoneNum"));
				map.put("shipperContactAddress",tmsMemberShipper.getString("shipperContactAddress"));
				map.put("shipperCompanyId",tmsMemberShipper.getString("shipperCompanyId"));
				map.put("shipperType",tmsMemberShipper.getString("shipperType"));
				map.put("shipperLocation",tmsMemberShipper.getString("shipperLocation"));
				companyMapList.add(map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		usp = new UserSharedPreference(this);
		initListViewLout(companyMapList);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the adapter the confirm button reads and wires row taps, so it must run before any
	 * confirm tap.
	 */
	public void initListViewLout(List<Map<String, Object>> listViewDatAdd) {
		ListView listView = (ListView) findViewById(R.id.company_name_list);
		adapter = new com.valtevia.wuliuseller.adapter.CompanyChooseAdapter(CompanyChooseActivity.this,
				R.layout.company_choose_item, listViewDatAdd);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				selectPosition = position;
				adapter.notifyDataSetChanged();
			}
		});
		listView.setAdapter(adapter);
	}


	/**
	 * NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, removing this chooser and the
	 * earlier login screens from the back stack, then UpdateService is started.
	 */
	protected void enterMain() {
		Log.e("EnterMain", "Enter Main");
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		startService(new Intent(this, UpdateService.class));
	}

	/**
	 * Row adapter that draws each company name with a radio button checked only for
	 * selectPosition; while drawing that row it also writes the row's company id and position into
	 * the activity's companyId and pos.
	 */
	class CompanyChooseAdapter extends ArrayAdapter<Map<String, Object>> {

		Context context;
		int resourceId;
		List<Map<String, Object>> objects;

		public CompanyChooseAdapter(Context context, int resource,
									List<Map<String, Object>> objects) {
			super(context, resource, objects);
			this.context = context;
			this.resourceId = resource;
			this.objects = objects;
		}

		public void bindData(List objects) {
			this.objects = objects;
		}

		public List<Map<String, Object>> getItems() {
			return objects;
		}

		public int getCount() {
			return objects.size();
		}

		public Map<String, Object> getItem(int position) {
			return objects.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			TextView companyName;
			RadioButton companySelectImg;
			int companyId;

		}

		/**
		 * Recycled rows are cleared first so a row whose company id cannot be parsed shows 0
		 * instead of the previous company's id.
		 */
		private void resetViewHolder(ViewHolder vh) {
			vh.companyId = 0;
			vh.companyName.setText("");
			vh.companySelectImg.setBackgroundResource(R.drawable.company_img);
		}

		public View getView(final int position, View convertView,
							final ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.company_choose_item, null);
				vh = new ViewHolder();
				vh.companyName = (TextView) convertView
						.findViewById(R.id.company_name);
				vh.companySelectImg = (RadioButton) convertView.findViewById(R.id.company_select_img);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
				resetViewHolder(vh);
			}

			Map<String, Object> companyInfoDat = (Map<String, Object>) getItem(position);
			try {
				// The id may be an Integer or a String, so it goes through String.valueOf first:
				// 12 becomes "12" and then 12, while a missing id becomes "null", fails to parse
				// and leaves 0.
				vh.companyId = Integer.parseInt(String.valueOf(companyInfoDat.get("companyId")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			vh.companyName.setText(String
					.valueOf(companyInfoDat.get("companyName")));
			if (selectPosition == position) {
				vh.companySelectImg.setChecked(true);
				vh.companySelectImg.setBackgroundResource(R.drawable.company_selected_img);
				companyId = vh.companyId;
				pos = position;
			} else {
				vh.companySelectImg.setChecked(false);
				vh.companySelectImg.setBackgroundResource(R.drawable.company_img);
			}
			return convertView;
		}
	}
}
