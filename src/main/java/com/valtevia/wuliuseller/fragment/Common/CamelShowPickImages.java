/*
 * Full-screen viewer that pages through image paths or URLs passed in the launching intent, using
 * one ShowImagesFragment per entry, and returns the possibly shortened list as the activity
 * result. newIntent packs the list, a local/network marker, an optional start page and a deletable
 * switch. onCreate finds the views, then bindData reads those extras and bindAdapter builds the
 * fragments and the pager adapter. A deletion either drops the current entry locally and rebuilds
 * the pager, or, for electronic-receipt entries, asks the server first and rebuilds only on
 * success. Tapping an image toggles the top bar through TranslateYViewGroup.
 */
package com.valtevia.wuliuseller.fragment.Common;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.valtevia.wuliuseller.NetService.UrlContants;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.Camel.service.AsyncBaseHandler;
import com.valtevia.wuliuseller.activity.Camel.service.AsyncHttpUtil;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.common.BaseActivity;
import com.valtevia.wuliuseller.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CamelShowPickImages extends BaseActivity {
	public static final String DATA_KEY = "data_key";
	public static final String URL = "url";
	public static final String LOCAL = "local";
	private TouchBorderViewPager mPager;
	private FragmentStatePagerAdapter mFadapter;
	private TextView mTvNum;
	private TextView tv_delete;
	private UserSharedPreference userSharedPreference;
	private ShowImagesFragment[] fragments;
	/**
	 * True loads entries through the network image loader and false decodes them as local files;
	 * bindData sets it from the "1" extra.
	 */
	private boolean type;
	private TranslateYViewGroup translateView;
	private RelativeLayout rl_top;
	private List<String> data;
	/**
	 * Read from the "orderId" extra with -1 as the default. newIntent never sets it, so receipt
	 * deletion reaches the server only when a caller adds a positive id itself.
	 */
	private int orderId;
	/**
	 * When it equals "order", each entry's loading mode is chosen from its path instead of from
	 * type.
	 */
	private String flag;
	/**
	 * Start page from the "current" extra, or -1 when that extra is absent.
	 */
	private int currentNum;
	private boolean deleteable;
	
	/**
	 * The marker goes under key "1" as LOCAL or URL, and bindData compares only against LOCAL, so
	 * any other value means network. A null current leaves the extra out, which bindData then
	 * reads as -1.
	 */
	public static Intent newIntent(Context context, ArrayList<String> url, boolean isNet, Integer current,boolean deleteable) {
		Intent intent = new Intent(context, CamelShowPickImages.class);
		intent.putStringArrayListExtra(DATA_KEY, url);
		if (!isNet) {
			intent.putExtra("1", LOCAL);
		} else {
			intent.putExtra("1", URL);
		}
		if(current!=null){
			intent.putExtra("current",current);
		}
		intent.putExtra("deleteable",deleteable);
		return intent;
	}
	
	/**
	 * Carries no image list, so bindData finds data null and builds no pager.
	 */
	public static Intent newIntent(Context context){
		Intent intent = new Intent(context, CamelShowPickImages.class);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showpickimages);
		userSharedPreference = new UserSharedPreference(this);
		initViews();
		bindData();
	}

	private void initViews() {
		mPager = (TouchBorderViewPager) findViewById(R.id.pager_content);
		mTvNum = (TextView) findViewById(R.id.tv_imagenum);
		mPager.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		rl_top = (RelativeLayout) findViewById(R.id.rl_topbar);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		translateView = (TranslateYViewGroup) findViewById(R.id.tyv);
		tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delete(v);
			}
		});
		TextView tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}

	@SuppressLint("NewApi")
	private void hiddenTopbar() {
		int distance = rl_top.getHeight() + rl_top.getTop();
		ObjectAnimator oa = ObjectAnimator.ofFloat(rl_top, "translationY", -distance, 0).setDuration(1000);
		oa.start();
	}

	/**
	 * Works on the page currently shown. Entries whose path contains "elec_receipt" are removed
	 * only after deleteOrderPic succeeds, and are left alone when orderId is not positive. Other
	 * entries are dropped from data at once and the whole pager is rebuilt, because the fragment
	 * array and the adapter are sized from data.
	 */
	public void delete(View v) {
		int current = mPager.getCurrentItem();
		if (mFadapter != null) {
			if (data != null && data.get(current).contains("elec_receipt")) {
				if (orderId > 0) {
					deleteOrderPic(data.get(current), current);
					Log.i("CamelShowPicShow", data.get(current));
				}
			} else {
				mFadapter.destroyItem(mPager, current, fragments[current]);
				if (data != null) {
					Log.i("CamelShowPicShow", data.get(current));
					Log.i("delete current", current + "");
					data.remove(current);
					// Removing the last image returns the empty list as the result.
					if(data.size()==0){
							goBack();
					}
					bindAdapter();
				}
			}
		}
	}
	


	/**
	 * The pager click, the back button, the back key and removal of the last image all end here.
	 * Each returns the current list, or null if none was passed in, under "data" with RESULT_OK.
	 */
	private void goBack() {
		Log.i("showImages", "setResults");
		Intent intent = new Intent();
		intent.putStringArrayListExtra("data", (ArrayList<String>) data);
		CamelShowPickImages.this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void showDialog() {
		
	}

	
	public void back(View v) {
		goBack();
	}

	/**
	 * Hides the delete button unless deletion was requested. The remaining extras are read only
	 * when a list was passed.
	 */
	private void bindData() {
		data = getIntent().getStringArrayListExtra(DATA_KEY);
		deleteable = getIntent().getBooleanExtra("deleteable", false);
		if(!deleteable){
			tv_delete.setVisibility(View.GONE);
		}
		if (data != null) {
			if (getIntent().getStringExtra("1").equals(LOCAL)) {
				type = false;
			} else {
				type = true;
			}
			flag = getIntent().getStringExtra("flag");
			orderId = getIntent().getIntExtra("orderId", -1);
			currentNum = getIntent().getIntExtra("current", -1);
			bindAdapter();
		}
	}

	/**
	 * Rebuilds everything from data: a new fragment array, one shared tap listener that toggles
	 * the top bar, a fresh adapter and a page listener. It runs on the first bind and after each
	 * deletion, so pager positions match the current list indexes.
	 */
	private void bindAdapter() {
		fragments = new ShowImagesFragment[data.size()];
		PhotoViewAttacher.OnViewTapListener tapListener = new PhotoViewAttacher.OnViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y) {
				if (!translateView.isHidden()) {
					translateView.hidden();
				} else {
					translateView.show();
				}
			}
		};

		for (int i = 0; i < data.size(); i++) {
			Log.i("CamelShowPic", data.get(i) + "=" + data.size());
			ShowImagesFragment f = null;
			// For order views, receipt entries load from the network and all other entries as
			// local files, whatever type says.
			if (flag != null && flag.equals("order")) {
				if (data.get(i).contains("elec_receipt")) {
					f = ShowImagesFragment.getInstance(data.get(i),true,deleteable);
				} else {
					f = ShowImagesFragment.getInstance(data.get(i),false,deleteable);
				}
			} else {
				f = ShowImagesFragment.getInstance(data.get(i), type,deleteable);
			}
			f.setOnViewTabListener(tapListener);
			fragments[i] = f;
		}
		mFadapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return fragments.length;
			}

			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}
		};
		mPager.setAdapter(mFadapter);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The counter shows the page number over the total. For example, position 2 of 5
				// images shows "3/5", with the total concatenated into the format string.
				mTvNum.setText(String.format("%d/" + fragments.length, position + 1));
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// -1 means no start page was given.
		if (currentNum != -1) {
			mPager.setCurrentItem(currentNum);
		}
		// For a starting page of 0, or none, the counter is written here directly rather than left
		// to onPageSelected.
		if (currentNum <= 0) {
			mTvNum.setText(String.format("%d/" + fragments.length, 1));
		}
	}

	/**
	 * 调用网络请求，删除服务器的订单图片
	 * 
	 * @param delTag
	 *            订单图片地址
	 */
	public void deleteOrderPic(String delTag, final int current) {
		// The request carries a single "params" entry holding JSON with orderId and delTag.
		// Nothing is sent when no member id is stored.
		RequestParams params = AsyncHttpUtil.getDefaultParams(this);
		JSONObject json = new JSONObject();
		String memeberid = userSharedPreference.get().getMemberId();
		if (TextUtils.isEmpty(memeberid)) {
			Log.i("CamelShowPic", String.valueOf(memeberid));
		} else {
		json.put("orderId", orderId);
		json.put("delTag", delTag);
		params.add("params", json.toString());
		AsyncHttpUtil.request(this, UrlContants.buildUrl(""), params, new AsyncBaseHandler() {

			@Override
			public void onFinish() {
				Log.i("CamelShowPic", "onFinish");
				super.onFinish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("CamelShowPic", "onFailure" + statusCode);
			}

			@Override
			public void requestSuccess(String msg, JSONObject json) {
				Log.i("CamelShowPic", json.toString());
				ToastUtils.TShort(CamelShowPickImages.this, "删除成功");
				Log.i("CamelShowPicShow", json.getString("message"));
				// Runs only on success. The index captured when delete was called is removed and
				// the pager is rebuilt. On failure the list stays as it was and a failure toast is
				// shown.
				mFadapter.destroyItem(mPager, current, fragments[current]);
				data.remove(current);
			bindAdapter();// rebuild the pages for the remaining images
			}

			@Override
			public void requestFailure(String msg) {
				MainActivity.tokenFailureMsg(msg, CamelShowPickImages.this);
				Log.i("CamelShowPic", "requestFailure" + msg);
				ToastUtils.TShort(CamelShowPickImages.this, "删除失败");

			}

		});
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back-key press returns the result through goBack and still passes the event on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
}
