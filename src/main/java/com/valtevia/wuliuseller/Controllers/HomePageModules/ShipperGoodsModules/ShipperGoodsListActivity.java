/*
 * Hosts the shipper goods tabs in a ViewPager under a "客户计划" title bar and keeps each tab's data
 * current. The pages come from TabPageIndicatorShipperGoodsAdapter, and choosing a tab on the
 * TabPageIndicator reloads that tab through refresh1. Detail screens opened from
 * ShipperGoodsListFragment are started through this activity with request code 66, so their
 * results arrive in onActivityResult here. Depending on the returned "currentItem", that result
 * deletes a row, updates one item or reloads a tab. The public refresh method lets a caller reload
 * a tab, and tabs 0 and 2 also refresh each other.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.viewpagerindicator.TabPageIndicator;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.adapter.TabPageIndicatorShipperGoodsAdapter;

public class ShipperGoodsListActivity extends BaseActivity {
    private final String TAG = ShipperGoodsListActivity.class.getSimpleName();
    private ViewPager pager;
    private FragmentPagerAdapter adapter;
    private TopBarController topBarController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper_goods_list);


        topBarController = new TopBarController(this);
        topBarController.setTitle("客户计划");
        adapter = new TabPageIndicatorShipperGoodsAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // The indicator passes page events on to this listener, so selecting a tab reloads it at
        // once.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refresh1(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode" + requestCode + "resultCode" + resultCode);
        // Request 66 comes from the detail screen opened on a list row. With result code 2001,
        // currentItem 2 removes the opened row from the tab 0 list, and currentItem 3 hands the
        // returned "newTmsOrder" model to the fragment at index 1. Any other value reloads the
        // visible tab. Every branch reads extras from data, so a 2001 result must carry an Intent.
        if (requestCode == 66) {
            if (resultCode == 2001) {
                int currentItem = data.getIntExtra("currentItem", 0);
                if (currentItem == 2) {
                    ShipperGoodsListFragment fragment = (ShipperGoodsListFragment) adapter.getItem(0);
                    fragment.deleteCurrentItem();
                } else if (currentItem == 3) {

                    TmsGoodsModel tmsGoodsModel = (TmsGoodsModel) data.getSerializableExtra("newTmsOrder");
                    ShipperGoodsSingleFragment fragment = (ShipperGoodsSingleFragment) adapter.getItem(1);
                    fragment.refreshItem(tmsGoodsModel);
                } else {
                    // This cast assumes the visible page is a ShipperGoodsListFragment.
                    ShipperGoodsListFragment fragment = (ShipperGoodsListFragment) adapter.getItem(pager.getCurrentItem());
                    fragment.refresh();
                }
            }
        } else {
            // For any other request code, result 2001 jumps back to tab 0 and reloads it.
            if (resultCode == 2001) {
                refresh1(0);
            }
        }

    }

    /**
     * Reloads the given tab and keeps tabs 0 and 2 in step. For example, refresh(0) shows and
     * reloads tab 0 and then reloads tab 2. refresh(2) does the reverse. Any other index reloads
     * only that tab.
     */
    public void refresh(int currentItem) {
        refresh1(currentItem);
        if (currentItem == 0) {
            ShipperGoodsListFragment fragment = (ShipperGoodsListFragment) adapter.getItem(2);

            // The null check guards against the adapter returning no fragment for that index.
            if (fragment != null) {
                fragment.refresh();
            }
        }

        if (currentItem == 2) {
            ShipperGoodsListFragment fragment = (ShipperGoodsListFragment) adapter.getItem(0);
            if (fragment != null) {
                fragment.refresh();
            }
        }

    }

    /**
     * Moves the pager to the tab and then reloads its fragment. The two instanceof checks let an
     * index hold either fragment type. An index that holds neither type is only shown, not
     * reloaded.
     */
    public void refresh1(int currentItem) {
        pager.setCurrentItem(currentItem);
        if (adapter.getItem(currentItem) instanceof ShipperGoodsListFragment) {
            ShipperGoodsListFragment fragment = (ShipperGoodsListFragment) adapter.getItem(currentItem);
            fragment.refresh();
        }
        if (adapter.getItem(currentItem) instanceof ShipperGoodsSingleFragment) {
            ShipperGoodsSingleFragment fragment = (ShipperGoodsSingleFragment) adapter.getItem(currentItem);
            fragment.refresh();
        }


    }
}
