/*
 * Shows a list of images full screen in a swipeable pager, with an "n/total" counter and an
 * optional delete button. Callers build the intent with newIntent. onCreate wires the views, then
 * bindData reads the extras and bindAdapter wraps each image string in a ShowImagesFragment, kept
 * in an array indexed like data. When deletion is allowed, the intent also carries a TmsOrderVO,
 * and a confirmed delete posts the order's receipt fields with the current one blanked. On success
 * the returned receipts are copied into that order, the page is dropped and the pager is rebuilt,
 * and goBack hands the order back as the result once a delete has been sent.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.BigImages;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.TmsOrderVO;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertMessageDialog;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertViewUtils;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.PhotoViews.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class CamelShowPickImages extends BaseActivity {

    /**
     * Encodes the arguments as extras that bindData reads back: data goes under DATA_KEY, and type
     * goes under "1", with false stored as LOCAL and true as URL. current is stored only when
     * non-null (bindData then defaults it to -1), and the delete flag goes under "deleteAble". No
     * "tmsOrder" or "flag" is added, so a caller passing deleteable true must put a TmsOrderVO
     * under "tmsOrder" itself, because onCreate reads it and calls getWaybill_id.
     */
    public static Intent newIntent(Context packageContext, ArrayList<String> data,
                                   boolean type, Integer current, boolean deleteable) {
        Intent i = new Intent(packageContext, CamelShowPickImages.class);
        String key = DATA_KEY;
        i.putStringArrayListExtra(key, data);
        if (type == false) {
            i.putExtra("1", LOCAL);
        } else {
            i.putExtra("1", URL);
        }
        if (current != null) {
            i.putExtra("current", current);
        }
        i.putExtra("deleteAble", deleteable);
        return i;
    }

    /**
     * Sets no extras, so bindData finds no list and returns early, leaving the pager empty and the
     * delete button hidden.
     */
    public static Intent newIntent(Context packageContext) {
        Intent i = new Intent(packageContext, CamelShowPickImages.class);
        return i;
    }

    public static final String DATA_KEY = "data_key";
    public static final String URL = "url";
    public static final String LOCAL = "local";
    private TouchBorderViewPager mPager;

    private TextView mTvNum;
    /**
     * One fragment per entry of data, at the same index; bindAdapter replaces the whole array
     * after each removal.
     */
    private ShowImagesFragment[] fragments;
    private List<String> data;
    private FragmentStatePagerAdapter mFadapter;
    /**
     * True when the intent's "1" extra is not LOCAL; it is passed to every fragment unless flag is
     * "order".
     */
    private boolean type;
    private UserSharedPreference userSharedPreference;
    private RelativeLayout rl_top;
    private TextView tv_delete;
    private TranslateYViewGroup v;
    private boolean deleteable;
    /**
     * Start page from the intent, or -1 when none was given; bindAdapter applies it again on every
     * rebuild.
     */
    private int currentNum;
    private TmsOrderVO mTmsOrder;
    /**
     * Waybill id of mTmsOrder, left at 0 when deletion is off; delete only acts when it is above
     * 0.
     */
    private int orderId;
    private String flag;
    /**
     * Once true, goBack returns mTmsOrder with RESULT_OK instead of leaving the default result.
     */
    private boolean isDeleted = false;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpickimages);
        userSharedPreference = new UserSharedPreference(this);
        initViews();
        // bindData must run first because it sets deleteable from the intent; the order is only
        // loaded when deletion is allowed.
        bindData();
        if (deleteable) {
            mTmsOrder = (TmsOrderVO) getIntent().getSerializableExtra("tmsOrder");
            orderId = mTmsOrder.getWaybill_id();
        }
    }

    /**
     * 初始化控件
     */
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
        v = (TranslateYViewGroup) findViewById(R.id.tyv);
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
        // The offset is the bar's height plus its top, so the slide starts with the bar wholly
        // above its resting place: height 120 px and top 0 animate translationY from -120 to 0
        // over one second.
        int distance = rl_top.getHeight() + rl_top.getTop();
        ObjectAnimator.ofFloat(rl_top, "translationY", -distance, 0).setDuration(1000).start();
    }

    /**
     * 删除图片
     */
    public void delete(View v) {
        // The index is read before the confirm dialog opens, so the callback deletes the page that
        // was showing when delete was tapped.
        final int current = mPager.getCurrentItem();
        if (mFadapter == null) {
            return;
        }
        if (data != null) {
            // With a list present, only an order with a positive waybill id gets the confirm
            // dialog; otherwise the tap does nothing.
            if (orderId > 0) {
                AlertViewUtils
                        .showNoLeftActionAlertMessageDialog(
                                this,
                                "提示",
                                "确定要删除回单么?",
                                new AlertMessageDialog.RightClickCallBack() {
                                    @Override
                                    public void RightCallBack() {
                                        deleteOrderPic(current);
                                    }
                                }, getSupportFragmentManager());
                Log.i("CamelShowPicShow", data.get(current));
            }
        } else {
            deleteItem(current);
        }

    }

    /**
     * 回退
     */
    private void goBack() {
        // The result is only set after a server delete; otherwise the caller gets the default
        // cancelled result.
        if (isDeleted) {
            Intent data = new Intent();
            data.putExtra("newTmsOrder", mTmsOrder);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * Has the public View-taking shape a layout onClick handler needs, and simply runs goBack.
     */
    public void back(View v) {
        goBack();
    }

    private void bindData() {
        data = getIntent().getStringArrayListExtra(DATA_KEY);
        deleteable = getIntent().getBooleanExtra("deleteAble", false);
        // The button is hidden before the null check, so it stays hidden even when no list was
        // passed.
        if (!deleteable) {
            tv_delete.setVisibility(View.GONE);
        }
        if (data == null) {
            return;
        }
        // Any intent carrying a list must also carry the "1" extra, which the first newIntent
        // always sets.
        if (getIntent().getStringExtra("1").equals(LOCAL)) {
            type = false;
        } else {
            type = true;
        }
        flag = getIntent().getStringExtra("flag");
        currentNum = getIntent().getIntExtra("current", -1);
        bindAdapter();
    }

    private void bindAdapter() {
        // A new array sized to the current list means every call after a removal rebuilds all
        // pages.
        fragments = new ShowImagesFragment[data.size()];
        PhotoViewAttacher.OnViewTapListener listener = new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                // Each tap on any image calls hidden or show depending on isHidden.
                if (!v.isHidden()) {
                    v.hidden();
                } else {
                    v.show();
                }
            }
        };
        for (int i = 0; i < data.size(); i++) {
            ShowImagesFragment f;
            Log.i("CamelShowPic", data.get(i) + "=" + data.size());
            // In "order" mode, each image's flag comes from its own string. Entries containing
            // "elec_receipt" get true, the value a URL list gets from type, and the rest get
            // false.
            if (flag != null && flag.equals("order")) {
                if (data.get(i).contains("elec_receipt")) {
                    f = ShowImagesFragment.getInstance(data.get(i), true, deleteable);
                } else {
                    f = ShowImagesFragment.getInstance(data.get(i), false, deleteable);
                }
            } else {
                f = ShowImagesFragment.getInstance(data.get(i), type, deleteable);
            }
            f.setOnViewTabListener(listener);
            fragments[i] = f;
        }
        mFadapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt fragment at that index rather than creating a new one.
                return fragments[position];
            }
        };
        mPager.setAdapter(mFadapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is one-based: with 5 images, selecting position 2 shows "3/5".
                mTvNum.setText(String.format("%d/" + fragments.length,
                        (position + 1)));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // On a rebuild after a delete, currentNum still holds the intent's start page, so the
        // pager returns to it.
        if (currentNum != -1) {
            mPager.setCurrentItem(currentNum);
        }
        // setCurrentItem(0) on a fresh pager fires no onPageSelected, and without a start page
        // (-1) none is called, so the counter is set here.
        if (currentNum <= 0) {
            mTvNum.setText(String.format("%d/" + fragments.length, 1));
        }
    }

    private void deleteItem(int current) {
        // The fragment is taken off the pager before its entry leaves data, while both indexes
        // still match.
        mFadapter.destroyItem(mPager, current, fragments[current]);
        if (data != null) {
            data.remove(current);
            // An empty list finishes the activity through goBack, which passes back the order when
            // a delete was sent.
            if (data.size() == 0) {
                goBack();
            }
            bindAdapter();
        }
    }

    /**
     * 删除回单照片
     */
    public void deleteOrderPic(final int current) {
        isDeleted = true;
        // The dialog is created once and reused by later deletes.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("正在删除");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ResponseListener listener = new ResponseListener(current);
        // POSTs to the deleteWaybillElec endpoint; an error shows a toast and closes the dialog,
        // while a reply goes to ResponseListener.
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST,
                UrlContants.buildUrl(getString(R.string.deleteWaybillElec)),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(CamelShowPickImages.this, "连接超时",
                                Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }, listener);
        JSONObject jv = new JSONObject();
        jv.put("waybillId", orderId);
        // Receipt keys and urls are paired by index, and current must index the same receipt in
        // elecKeysForUse. For example, keys [k0, k1] with urls [u0, u1] give k0=u0 and k1=u1, and
        // with current 1 the next step makes k1 empty.
        for (int i = 0; i < mTmsOrder.elecUrlsForUse().size(); i++) {
            jv.put(mTmsOrder.elecKeysForUse().get(i), mTmsOrder.elecUrlsForUse().get(i));
        }
        // 被删除的回单置空
        jv.put(mTmsOrder.elecKeysForUse().get(current), "");
        jv.put("userId", userSharedPreference.get().getUserId());
        // The whole JSON body goes as one "params" string, with the token sent as its own
        // parameter.
        jsonRequest.putParam("params", jv.toString());
        jsonRequest.putParam("token", userSharedPreference.get().getToken());
        Log.i("jvvv",jv.toString());
        VolleyManager.addRequest(jsonRequest, this);
    }


    /**
     * Carries the page index chosen at confirm time into the asynchronous reply.
     */
    private class ResponseListener implements Response.Listener<JSONObject> {
        private final int current;

        ResponseListener(int current) {
            this.current = current;
        }

        @Override
        public void onResponse(JSONObject response) {
            Log.i("CamelShowPickImages::",response.toString());
            try {
                boolean result = response.getBoolean("result");
                if (result) {
                    JSONObject ResponseObject = response.getJSONObject("value");
                    // Each of elecReceipt1 to elecReceipt5 is copied into the order when it has
                    // text and is otherwise set to "", so a key missing from value clears that
                    // receipt.
                    if (ResponseObject.getString("elecReceipt1") != null && ResponseObject.getString("elecReceipt1").length() > 0) {
                        mTmsOrder.setElec_receipt1(ResponseObject.getString("elecReceipt1"));
                    } else {
                        mTmsOrder.setElec_receipt1("");
                    }
                    if (ResponseObject.getString("elecReceipt2") != null && ResponseObject.getString("elecReceipt2").length() > 0) {
                        mTmsOrder.setElec_receipt2(ResponseObject.getString("elecReceipt2"));
                    } else {
                        mTmsOrder.setElec_receipt2("");
                    }
                    if (ResponseObject.getString("elecReceipt3") != null && ResponseObject.getString("elecReceipt3").length() > 0) {
                        mTmsOrder.setElec_receipt3(ResponseObject.getString("elecReceipt3"));
                    } else {
                        mTmsOrder.setElec_receipt3("");
                    }
                    if (ResponseObject.getString("elecReceipt4") != null && ResponseObject.getString("elecReceipt4").length() > 0) {
                        mTmsOrder.setElec_receipt4(ResponseObject.getString("elecReceipt4"));
                    } else {
                        mTmsOrder.setElec_receipt4("");
                    }
                    if (ResponseObject.getString("elecReceipt5") != null && ResponseObject.getString("elecReceipt5").length() > 0) {
                        mTmsOrder.setElec_receipt5(ResponseObject.getString("elecReceipt5"));
                    } else {
                        mTmsOrder.setElec_receipt5("");
                    }
                    // The page is removed only after the order is updated, so a later goBack
                    // returns the server's receipt set.
                    deleteItem(current);
                    Toast.makeText(CamelShowPickImages.this, "删除成功", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    // On a false result the response code is handed to MainActivity.tokenFailure.
                    MainActivity.tokenFailure(response.getInteger("code"), CamelShowPickImages.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBack sets the result before the default back handling below runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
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
