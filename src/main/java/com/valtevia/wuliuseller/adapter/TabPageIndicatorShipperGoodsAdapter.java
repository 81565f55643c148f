/*
 * Supplies the six fixed tabs of a view pager. Five tabs are list fragments, each created with a
 * status code, and the second tab is a single-item fragment. Titles come from a parallel array of
 * six labels. All fragments are built once, when the adapter is created, and are handed back by
 * position.
 */
package com.valtevia.wuliuseller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ShipperGoodsListFragment;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ShipperGoodsSingleFragment;

public class TabPageIndicatorShipperGoodsAdapter extends FragmentPagerAdapter {
    private static final String[] CONTENT = new String[]{"待抢单", "已抢单", "已错过", "待派车", "已派完", "已取消"};
    private static final int[] ORDERSTSTUS = new int[]{2,6,1,4,5};
    /**
     * Slots must line up with CONTENT: position 0 gets status 2, position 1 is the single
     * fragment, and positions 2 to 5 get statuses 6, 1, 4 and 5.
     */
    private final Fragment []shipperGoodsListFragment = new Fragment[]{ShipperGoodsListFragment.newInstance(ORDERSTSTUS[0]),
            new ShipperGoodsSingleFragment(),
            ShipperGoodsListFragment.newInstance(ORDERSTSTUS[1]),
            ShipperGoodsListFragment.newInstance(ORDERSTSTUS[2]),
            ShipperGoodsListFragment.newInstance(ORDERSTSTUS[3]),
            ShipperGoodsListFragment.newInstance(ORDERSTSTUS[4])
    };

    public TabPageIndicatorShipperGoodsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return shipperGoodsListFragment[position];
    }



    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the label array. toUpperCase leaves these non-Latin
        // labels as they are.
        return CONTENT[position % CONTENT.length].toUpperCase();
    }

    @Override
    public int getCount() {
        // The count comes from the label array, so the fragment array must stay the same length
        // (six), or getItem goes out of bounds.
        return CONTENT.length;
    }
}
