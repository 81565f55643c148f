/*
 * Shows a pull-to-refresh list of feed posts fetched page by page, filtered by a member id when
 * one was supplied. onCreate reads the member id and the stored user, builds the views, wires the
 * refresh and scroll listeners, and creates the page model whose item list backs the adapter. Each
 * UserCamelTask fetches one page off the main thread. Back on the main thread, it either replaces
 * the list for page 1 or appends to it, then notifies the adapter.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.Service.UserCamelService;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.Models.UserCamelPageModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.BaseLoadingActivity;
import com.valtevia.wuliuseller.adapter.CamelContentAdapter;

import java.util.ArrayList;
import java.util.List;

public class CamelMyActivity extends BaseLoadingActivity {

	private static final String TAG = CamelMyActivity.class.getSimpleName();
	private static final String saveMemberid = "MEMBERID";
	private TextView tv_empty;
	private CamelContentAdapter camelAdapter;
	private PullToRefreshListView lv;
	private UserCamelPageModel camelData;
	private String memberid;
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An id from the launching intent overrides one restored from saved state; with neither,
		// memberid stays null and the service is not given one.
		if(savedInstanceState != null){
			memberid = savedInstanceState.getString(saveMemberid);
		}
		Intent intent = getIntent();
		if(intent != null){
			String id = intent.getStringExtra(saveMemberid);
			if(id != null){
				memberid = id;
			}
		}
		// The user must be loaded before bindData starts the first task, because doInBackground
		// reads user.getToken().
		UserSharedPreference usp = new UserSharedPreference(this);
		user = usp.get();
		setContentView(R.layout.activity_usercamel);
		initView();
		initListViewContent();
		bindData();
	}

	private void initView(){
		lv = (PullToRefreshListView)findViewById(R.id.lv_usercamel_content);
		tv_empty = (TextView)findViewById(R.id.tv_empty);
		lv.setEmptyView(tv_empty);
		setLoadingView(R.id.rl_loading);
		setContent(lv);
	}

	private void initListViewContent(){
		if(lv != null){
			lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					Log.i(TAG, "last item is visible");
					// Advances the shared page before fetching, so the task reads the next page
					// number and its result is appended.
					camelData.setPage(camelData.getPage() + 1);
					new UserCamelTask().execute(camelData);
				}
			});
			lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// Resetting to page 1 makes the task replace the list, and makes onPostExecute
					// drop any later-page result still in flight.
					camelData.setPage(1);
					new UserCamelTask().execute(camelData);
				}
			});
		}
	}

	private void bindData(){
		camelData = new UserCamelPageModel();
		if(camelData.getItems() == null){
			camelData.setItems(new ArrayList<CamelListModel>());
		}
		// The adapter receives the model's own item list, so the clear and addAll calls in
		// onPostExecute change what it shows once notifyDataSetChanged runs.
		camelAdapter = new CamelContentAdapter(this, camelData.getItems(), null);
		lv.setAdapter(camelAdapter);
		new UserCamelTask().execute(camelData);
	}

	/**
	 * Puts memberid under the same key that onCreate reads back.
	 */
	public static Intent buildIntent(Context context, String memberid){
			Intent intent = new Intent(context, CamelMyActivity.class);
			intent.putExtra(saveMemberid, memberid);
		return intent;
	}

	private void getPage(){
		getCamelData().getPage();
	}

	private void setPage(int page){
		getCamelData().setPage(page);
	}

	private UserCamelPageModel getCamelData(){
		return camelData;
	}

	private void setCamelData(UserCamelPageModel camelData){
		this.camelData = camelData;
	}

	/**
	 * Its View parameter matches the signature Android requires for a layout onClick handler.
	 */
	public void back(View v){
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	class UserCamelTask extends AsyncTask<UserCamelPageModel, Void, List<CamelListModel>>{

		private int requestedPage;

		@Override
		protected List<CamelListModel> doInBackground(UserCamelPageModel... params) {
			UserCamelService userCamelService = new UserCamelService(user.getToken());
			if(memberid != null){
				userCamelService.setMemberid(memberid);
			}
			// The page is captured when the task runs, because camelData's page can change while
			// the request is in flight.
			requestedPage = params[0].getPage();
			userCamelService.setPage(requestedPage);
			List<CamelListModel> result = userCamelService.request();
			return result;
		}

		@Override
		protected void onPostExecute(List<CamelListModel> result) {
			super.onPostExecute(result);
			if(lv.isRefreshing()){
				lv.onRefreshComplete();
			}
			// Runs for every result, including null or empty ones, so the loading view is replaced
			// even when nothing arrives; such results leave the list unchanged.
			showContent();
			if(result != null && result.size() != 0){
				if(requestedPage == 1){
					Log.i(TAG, "post Execute"+result.size());
					camelData.getItems().clear();
					camelData.getItems().addAll(result);
				}else if(camelData.getPage() != 1){
					camelData.getItems().addAll(result);
				}
				Log.i(TAG, ""+camelData.getItems().size());
				lv.setVisibility(View.VISIBLE);
				camelAdapter.notifyDataSetChanged();
			}
		}
	}
}
