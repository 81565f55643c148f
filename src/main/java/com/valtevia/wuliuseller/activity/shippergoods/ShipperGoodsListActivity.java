/*
 * Shows the platform's shipper goods in tabs, using a ViewPager fed by
 * TabPageIndicatorShipperGoodsAdapter, with a top-bar button that opens
 * ShipperGoodsSingleActivity. Tabs are reloaded by taking the fragment from the adapter's getItem
 * and calling its refresh. This happens when a result with code 2001 comes back, or when a page is
 * selected while WuliuSeller's shared flag is set.
 */
package com.valtevia.wuliuseller.activity.shippergoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.viewpagerindicator.TabPageIndicator;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Ui.TopBarController;
import com.valtevia.wuliuseller.WuliuSeller;
import com.valtevia.wuliuseller.adapter.TabPageIndicatorShipperGoodsAdapter;
import com.valtevia.wuliuseller.common.BaseActivity;

public class ShipperGoodsListActivity extends BaseActivity {
    private final String TAG = ShipperGoodsListActivity.class
            .getSimpleName();
    private ViewPager pager;
    private TopBarController topBarController;
    private FragmentPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper_goods_list);
        topBarController=new TopBarController(this);
        topBarController.setTitle("平台货源");
        topBarController.setRightText("抢单列表");
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShipperGoodsListActivity.this,ShipperGoodsSingleActivity.class);
                // Request code 3 does not match 2, so its result is handled by the else branch of
                // onActivityResult.
                startActivityForResult(intent,3);

            }


        });


        adapter = new TabPageIndicatorShipperGoodsAdapter(getSupportFragmentManager());
        pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab refreshes only while the global flag is set; the flag is
                // cleared on every selection, so one set flag causes at most one refresh.
                if(WuliuSeller.getInstance().isFlag()){
                    refresh1(position);
                }
                WuliuSeller.getInstance().setFlag(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG,"requestCode"+requestCode+"resultCode"+resultCode);
        // For request code 2 with result 2001, the tab index comes from the "CURRENTITEM" extra,
        // which defaults to 10; only values below 2 refresh, so a missing extra refreshes nothing.
        if(requestCode==2){
            if(resultCode==2001){
                int currentItem=data.getIntExtra("CURRENTITEM",10);
                if(currentItem<2)
                    refresh(currentItem);
            }
        }else{
            // Any other request code with result 2001 selects and refreshes tab 0; the returned
            // data is passed along but refresh2 does not read it.
            if(resultCode==2001){
                refresh2(0,data);
            }
        }
    }
    /**
     * Selects the given tab and refreshes it, then also refreshes the other of tabs 0 and 1; for
     * example, 1 refreshes tab 1 and then tab 0. The second refresh only happens if the first
     * fragment was not null.
     */
    public void refresh(int currentItem){
        pager.setCurrentItem(currentItem);

        ShipperGoodsListFragment fragment =(ShipperGoodsListFragment) adapter.getItem(currentItem);
        if(fragment!=null){
            fragment.refresh();
            if(currentItem==0){
                fragment =(ShipperGoodsListFragment) adapter.getItem(1);
                if(fragment!=null){
                    fragment.refresh();
                }
            }
            if(currentItem==1){
                fragment =(ShipperGoodsListFragment) adapter.getItem(0);
                if(fragment!=null) {
                    fragment.refresh();
                }
            }

        }
    }
    /**
     * Refreshes only the selected tab, as used when a page change happens while the flag is set.
     */
    public void refresh1(int currentItem){
        pager.setCurrentItem(currentItem);
        ShipperGoodsListFragment fragment =(ShipperGoodsListFragment) adapter.getItem(currentItem);
        if(fragment!=null){
            fragment.refresh();
        }
    }
    public void refresh2(int currentItem,Intent data){
        pager.setCurrentItem(currentItem);
        ShipperGoodsListFragment fragment =(ShipperGoodsListFragment) adapter.getItem(currentItem);
        if(fragment!=null){
            fragment.refresh();
        }
    }
}
