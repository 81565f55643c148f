/*
 * Shows a company's goods in five swipeable pages (all, valid, awaiting order, expired,
 * cancelled), each a pull-to-refresh list with its own data list, adapter and page counter.
 * onCreate loads the stored user, sends the user to login when no id is found, then builds the
 * pager, buttons and cursor in pageControll and posts a task that loads all five lists. Every load
 * or page-up goes through a new GoodsService, which gets the list, page number, list view,
 * empty-text view, adapter and a fixed numeric code for that page. currentItem tracks the shown
 * page; onPageSelected keeps it current and onActivityResult uses it to patch an edited item back
 * into the right adapter.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.PublishNewGoods.GoodsAddActivity;
import com.valtevia.wuliuseller.Controllers.LoginAndOutModules.LoginActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.Models.TmsOrderVO;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.GoodsService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.LoadingViewController;
import com.valtevia.wuliuseller.adapter.GoodsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业货源
 */
public class GoodsActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final String TAG = "GOODS ACTIVITY";
    private ViewPager viewPager;//左右滑动
    private View views[];//左右滑动显示列表
    private ImageView imageView;//水平滑动
    private Bitmap cursor;//水平滑动
    private LoadingViewController loadingViewController;
    /**
     * Cursor width in pixels: the cursor bitmap's width, capped at one fifth of the screen.
     */
    private int bmWidth;// 动画图片宽度
    /**
     * Index 0 to 4 of the page now shown; set by initCursor and setCurrentItemWhileScroll.
     */
    private int currentItem;
    /**
     * Spare space in one tab slot, screen width / 5 minus bmWidth; half of it centres the cursor
     * in its slot.
     */
    private int offSet;// 动画图片偏移量
    private Animation animation;//水平滑动
    /**
     * Page counters, one per list in the same order as the pages; each refresh resets its counter
     * to 1 and each load-more derives it from its adapter's item count.
     */
    private int pageNum = 1;//全部货源
    private int pageNum1 = 1;//有效货源
    private int pageNum2 = 1;//待接单货源
    private int pageNum3 = 1;//已过期
    private int pageNum4 = 1;//已取消
    private GoodsAdapter adapter;
    private User user;
    private UserSharedPreference usp;
    /**
     * Holds the user's company id as text; stays null unless a stored user with a member id is
     * found, which makes onCreate go to login.
     */
    String memberId;
    private GoodsAdapter adapter1;
    private GoodsAdapter adapter2;
    private GoodsAdapter adapter3;
    private GoodsAdapter adapter4;
    TextView add;
    /**
     * These three id arrays and pViews, buttons and textViews are index-aligned: index i always
     * means the same page, matching the order of the vos lists, adapters and page counters.
     */
    int[] b_ids = {R.id.b_all, R.id.b_valid, R.id.b_order, R.id.b_expire, R.id.b_cancel};
    int[] ids_no_item = {R.id.all_no_item, R.id.valid_no_item, R.id.order_no_item, R.id.expire_no_item, R.id.cancel_no_item};
    int[] p_ids = {R.id.all_view, R.id.valid_view, R.id.order_view, R.id.expire_view, R.id.cancel_view};
    PullToRefreshListView[] pViews = new PullToRefreshListView[5];
    Button[] buttons = new Button[5];
    TextView[] textViews = new TextView[5];
    private List<TmsOrderVO> vosAll = new ArrayList<TmsOrderVO>();
    private List<TmsOrderVO> vosValid = new ArrayList<TmsOrderVO>();
    private List<TmsOrderVO> vosOrder = new ArrayList<TmsOrderVO>();
    private List<TmsOrderVO> vosExpire = new ArrayList<TmsOrderVO>();
    private List<TmsOrderVO> vosCancel = new ArrayList<TmsOrderVO>();
    private Handler handler = new Handler();
    /**
     * Loads all five lists at once; only the first list is asked with the init flag set to true.
     */
    private Runnable tasks = new Runnable() {
        @Override
        public void run() {
            onRefresh(true);
            onRefresh1();
            onRefresh2();
            onRefresh3();
            onRefresh4();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        TextView backText = (TextView) findViewById(R.id.back_text);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        add = (TextView) findViewById(R.id.add);
        add.setOnClickListener(this);
        usp = new UserSharedPreference(this);
        user = usp.get();
        if (user != null && user.getMemberId() != null) {
            // The stored company id, not the member id, becomes memberId, which every request and
            // adapter then uses.
            memberId = String.valueOf(user.getCompanyId());
        }
        if (memberId == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            // Clearing the task makes login the only screen left, so back does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // Returning right after finish skips the cursor, pager and load setup, which all need
            // memberId.
            finish();
            return;
        }

        imageView = (ImageView) findViewById(R.id.cursor);
        // Posting instead of calling directly makes the loads run after onCreate returns, so
        // pageControll has already filled pViews, textViews and the five adapters that each
        // request is handed.
        handler.postDelayed(tasks, 0);
        loadingViewController = new LoadingViewController(this);
        // Shown before any request starts; the controller is passed to every GoodsService.
        loadingViewController.show();
        pageControll();
    }

    /**
     * refresh all good
     *
     * @param isInitRefresh
     */
    public void onRefresh(boolean isInitRefresh) {
        Log.i("GoodsActivity", "onRefresh");
        pageNum = 1;
        // currentItem is passed by value, so the service sees the page shown at the time of the
        // call, not a later one.
        new GoodsService(GoodsActivity.this, vosAll, pageNum, pViews[0], textViews[0], adapter, currentItem, loadingViewController, isInitRefresh)
                .request(UrlContants.buildUrl(getString(R.string.goodsList)), memberId, 100);

    }

    public void onLoadMore() {
        // Works out the next page from what the list already holds, with ten items per page: 20
        // items gives page 3, and 25 items also gives page 3, so a short last page is asked for
        // again.
        pageNum = (adapter.getCount()) / 10 + 1;
        new GoodsService(GoodsActivity.this, vosAll, pageNum, pViews[0], textViews[0], adapter,
                currentItem, loadingViewController, false)
                .request(UrlContants.buildUrl(getString(R.string.goodsList)), memberId, 100);
    }

    /**
     * 有效货源
     */
    public void onRefresh1() {
        Log.i("GoodsActivity", "onRefresh1");
        pageNum1 = 1;
        // Same as onRefresh but for the valid list, sent with code 0 and never with the init flag.
        new GoodsService(GoodsActivity.this, vosValid, pageNum1, pViews[1], textViews[1], adapter1, currentItem, loadingViewController, false)
                .request(UrlContants.buildUrl(getString(R.string.goodsList)), memberId, 0);
    }

    public void onLoadMore1() {
        // Next page from adapter1's count, by the same ten-per-page rule as onLoadMore.
        pageNum1 = adapter1.getCount() / 10 + 1;
        new GoodsService(this, vosValid, pageNum1, pViews[1],
                textViews[1], adapter1, currentItem, loadingViewController, false)
                .request(UrlContants.buildUrl(getString(R.string.goodsList)), memberId, 0);
    }

    /**
     * 待接单货源
     */
    public void onRefresh2() {
        // Resets and reloads the awaiting-order list, sent with code 1.
        pageNum2 = 1;
        new GoodsService(this, vosOrder, pageNum2, pViews[2],
                textViews[2], adapter2, currentItem, loadingViewController, false)
                .request(UrlContants.buildUrl(getString(R.string.goodsList)), memberId, 1);
    }

    public void onLoadMore2() {
        // Next page from adapter2's count, ten per page.
        pageNum2 = adapter2.getCount() / 10 + 1;
        new GoodsService(this, vosOrder, pageNum2, pViews[2],
                textViews[2], adapter2, currentItem, loadingViewController, false)
                .request(UrlContants.buildUrl(getString(R.string.goodsList)), memberId, 1);
    }

    /**
     * 已过期
     */
    public void onRefresh3() {
        // Resets and reloads the expired list, sent with code 3.
        pageNum3 = 1;
        new GoodsService(this, vosExpire, pageNum3, pViews[3],
                textViews[3], adapter3, currentItem, loadingViewController, false)
                .request(UrlContants.buildUrl(getString(R.string.goodsList)), memberId, 3);
    }

    public void onLoadMore3() {
        // Next page from adapter3's count, ten per page.
        pageNum3 = (adapter3.getCount()) / 10 + 1;
        new GoodsService(this, vosExpire, pageNum3, pViews[3],
                textViews[3], adapter3, currentItem, loadingViewController, false)
                .request(UrlContants.buildUrl(getString(R.string.goodsList)), memberId, 3);
    }


    /**
     * 已取消
     */
    public void onRefresh4() {
        // Resets and reloads the cancelled list, sent with code 5.
        pageNum4 = 1;
        new GoodsService(this, vosCancel, pageNum4, pViews[4],
                textViews[4], adapter4, currentItem, loadingViewController, false)
                .request(UrlContants.buildUrl(getString(R.string.goodsList)), memberId, 5);
    }

    public void onLoadMore4() {
        // Next page from adapter4's count, ten per page.
        pageNum4 = (adapter4.getCount()) / 10 + 1;
        new GoodsService(this, vosCancel, pageNum4, pViews[4],
                textViews[4], adapter4, currentItem, loadingViewController, false)
                .request(UrlContants.buildUrl(getString(R.string.goodsList)), memberId, 5);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the load task if it has not run yet, so it cannot start requests for a destroyed
        // screen.
        handler.removeCallbacks(tasks);
    }

    /**
     * 自定义Adapter
     */
    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Returns the count field, which is 5, one page per goods list.
            return count;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // position % count maps the pager position onto the five prebuilt views, which are
            // reused, never recreated.
            container.removeView(views[position % count]);//删除页卡
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {  //这个方法用来实例化页卡
            // Inserts the stored page view at index 0 of the container and returns that same view
            // as the key, which isViewFromObject then matches by identity.
            container.addView(views[position % count], 0);//添加页卡
            return views[position % count];
        }
    }

    /**
     * 水平滑动
     */
    private void initCursor() {
        // Needs buttons filled by pageControll first; the first tab starts selected.
        buttons[0].setSelected(true);
        cursor = BitmapFactory.decodeResource(getResources(), R.mipmap.cursor);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenW = dm.widthPixels;
        // Example: a 1080 px wide screen gives slots of 216 px; a 120 px cursor keeps 120, a 300
        // px cursor is cut to 216.
        bmWidth = cursor.getWidth() > screenW / 5 ? screenW / 5 : cursor.getWidth();
        ViewGroup.LayoutParams para = imageView.getLayoutParams();
        para.width = bmWidth;
        imageView.setLayoutParams(para);
        // With the 120 px cursor above, offSet is 96 and the cursor is moved 48 px to sit centred
        // in the first slot.
        offSet = (screenW / 5 - bmWidth);
        animation = new TranslateAnimation(0, offSet / 2, 0, 0);
        // Fill-after keeps the cursor at the end position, since the view itself is never moved.
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
        currentItem = 0;
    }

    /**
     * 水平方向滑动五个按钮和水平滑动游标
     *
     * @param i
     */
    public void setCurrentItemWhileScroll(int i) {
        for (int j = 0; j < 5; j++) {
            if (i == j) {
                buttons[j].setTextColor(Color.rgb(68, 92, 149));
            } else {
                buttons[j].setTextColor(Color.rgb(68, 92, 149));
            }
        }
        // bmWidth + offSet is one slot width, so the cursor slides from the centre of the old slot
        // to the centre of the new one; with 216 px slots and offSet 96, going from page 0 to 2
        // runs from 48 to 480 px.
        animation = new TranslateAnimation(currentItem * (bmWidth + offSet) + offSet / 2, i * (bmWidth + offSet) + offSet / 2, 0, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
        // Updated only after the animation is built, because the start point needs the old page.
        currentItem = i;

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.b_all:
                // Tab buttons only change the pager page; the cursor and currentItem follow
                // through onPageSelected.
                viewPager.setCurrentItem(0);
                break;
            case R.id.b_valid:
                viewPager.setCurrentItem(1);
                break;
            case R.id.b_order:
                viewPager.setCurrentItem(2);
                break;
            case R.id.b_expire:
                viewPager.setCurrentItem(3);
                break;
            case R.id.b_cancel:
                viewPager.setCurrentItem(4);
                break;
            case R.id.add:
                Intent intent = new Intent(this, GoodsAddActivity.class);
                intent.putExtra("publish", "add");
                // Request code 1000 is the one onActivityResult checks for the added or edited
                // goods results.
                startActivityForResult(intent, 1000);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("GoodsResult", requestCode + "<>" + resultCode);
        // Reacts to the listed result codes; for 1110 and 1100 the position extra, default 0,
        // picks which lists to reload and, in some cases, which page to show.
        if (resultCode == 1110) {
            int position = data.getIntExtra("position", 0);
            if (position == 0) {
                onRefresh(true);
                onRefresh1();
            } else {
                onRefresh(true);
                onRefresh2();
                onRefresh4();
                // Switches to the cancelled page after reloading it.
                viewPager.setCurrentItem(4);
            }
        } else if (resultCode == 1100) {
            int position = data.getIntExtra("position", 0);
            if (position == 0) {
                onRefresh(true);
                onRefresh1();
                onRefresh2();
                // With position 0 the valid page is shown after reloading; otherwise the
                // awaiting-order page.
                viewPager.setCurrentItem(1);
            } else {
                onRefresh(true);
                onRefresh1();
                onRefresh2();
                viewPager.setCurrentItem(2);
            }
        } else if (requestCode == 1000 && (resultCode == 1001 || resultCode == 1003)) {
            // Both these codes reload only the all and valid lists.
            onRefresh(true);
            onRefresh1();
        } else if (requestCode == 1000 && resultCode == 1002) {
            // Swaps in the returned goods at the given index of the list on the current page, then
            // redraws that list, without a network reload.
            TmsGoodsVO goods = (TmsGoodsVO) data.getSerializableExtra("goods");
            int position = data.getIntExtra("position", 0);
            switch (currentItem) {
                case 0:
                    adapter.getItems().set(position, goods);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    adapter1.getItems().set(position, goods);
                    adapter1.notifyDataSetChanged();
                    break;
                case 2:
                    adapter2.getItems().set(position, goods);
                    adapter2.notifyDataSetChanged();
                    break;
                case 3:
                    adapter3.getItems().set(position, goods);
                    adapter3.notifyDataSetChanged();
                    break;
                case 4:
                    adapter4.getItems().set(position, goods);
                    adapter4.notifyDataSetChanged();
                    break;
            }
            Log.i("Goods", goods.toString());
            Log.i("position", "position" + position);
        }
        // The parent handler runs last, after the lists have been updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 页面左右滑动控制器
     */
    int count = 5;

    private void pageControll() {

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 5 keeps all pages attached, so no list view is dropped while loads for every
        // page may still be running.
        viewPager.setOffscreenPageLimit(5);
        LayoutInflater inflater = LayoutInflater.from(this);
        views = new View[count];
        View view = inflater.inflate(R.layout.goods_0, null);
        views[0] = view;
        view = inflater.inflate(R.layout.goods_1, null);
        views[1] = view;
        view = inflater.inflate(R.layout.goods_2, null);
        views[2] = view;
        View view3 = inflater.inflate(R.layout.goods_3, null);
        views[3] = view3;
        View view4 = inflater.inflate(R.layout.goods_4, null);
        views[4] = view4;
        // Buttons come from the activity layout, while the empty-text and list views are looked up
        // inside each inflated page; all must exist before initCursor and the adapter setup below.
        for (int i = 0; i < 5; i++) {
            buttons[i] = (Button) findViewById(b_ids[i]);
            textViews[i] = (TextView) views[i].findViewById(ids_no_item[i]);
            pViews[i] = (PullToRefreshListView) views[i].findViewById(p_ids[i]);
            buttons[i].setOnClickListener(this);
            views[i].setLongClickable(true);
        }
        initCursor();
        // initCursor has already set currentItem to 0, so showing page 0 here matches the cursor.
        viewPager.setAdapter(new MyAdapter());
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // Each adapter wraps the same list object that its GoodsService later fills.
        adapter = new GoodsAdapter(this, memberId, vosAll);
        // Mode BOTH turns on pull-down, which restarts at page 1, and pull-up, which loads the
        // next page.
        pViews[0].setMode(PullToRefreshBase.Mode.BOTH);
        pViews[0].setAdapter(adapter);
        pViews[0].setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // A pull-down on the all list passes false, unlike the first load from the posted
                // task.
                onRefresh(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Appends the next page worked out from the list's current item count.
                onLoadMore();
            }
        });
        adapter1 = new GoodsAdapter(this, memberId, vosValid);
        pViews[1].setMode(PullToRefreshBase.Mode.BOTH);
        pViews[1].setAdapter(adapter1);
        pViews[1].setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down on the valid list reloads from page 1.
                onRefresh1();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up on the valid list loads the next page.
                onLoadMore1();
            }
        });
        adapter2 = new GoodsAdapter(this, memberId, vosOrder);
        pViews[2].setMode(PullToRefreshBase.Mode.BOTH);
        pViews[2].setAdapter(adapter2);
        pViews[2].setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down on the awaiting-order list reloads from page 1.
                onRefresh2();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up on the awaiting-order list loads the next page.
                onLoadMore2();
            }
        });
        adapter3 = new GoodsAdapter(this, memberId, vosExpire);
        pViews[3].setMode(PullToRefreshBase.Mode.BOTH);
        pViews[3].setAdapter(adapter3);
        pViews[3].setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down on the expired list reloads from page 1.
                onRefresh3();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up on the expired list loads the next page.
                onLoadMore3();
            }
        });
        adapter4 = new GoodsAdapter(this, memberId, vosCancel);
        pViews[4].setMode(PullToRefreshBase.Mode.BOTH);
        pViews[4].setAdapter(adapter4);
        pViews[4].setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down on the cancelled list reloads from page 1.
                onRefresh4();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up on the cancelled list loads the next page.
                onLoadMore4();
            }
        });
    }

    /**
     * 左右滑动管理类
     */

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The one place where a swipe or a tab click updates the cursor and currentItem.
        setCurrentItemWhileScroll(arg0);

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}
