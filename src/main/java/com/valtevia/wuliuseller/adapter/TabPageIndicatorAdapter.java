/*
 * Backs six order tabs with one OrderViewPagerFragment each; the fragments are created once with
 * the adapter, each from a status code, and the same instance is returned for its page every time.
 * CONTENT and ORDERSTSTUS run in parallel: page i is titled CONTENT[i] and shows the fragment
 * built with ORDERSTSTUS[i], so the second tab, 已入厂, gets status 6. Both arrays must keep the same
 * length and order.
 */
package com.valtevia.wuliuseller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valtevia.wuliuseller.Controllers.OrderModules.OrderViewPagerFragment;

/**
 *订单Tab适配
 */

public class TabPageIndicatorAdapter extends FragmentPagerAdapter {
    private static final String[] CONTENT = new String[]{"待发货", "已入厂", "运输中", "已卸货", "已完成","已取消"};
    private static final String[] ORDERSTSTUS = new String[]{"1", "6", "2", "5", "3", "4"};
    private final OrderViewPagerFragment[] orderViewPagerFragments = {OrderViewPagerFragment.newInstance(ORDERSTSTUS[0]),
            OrderViewPagerFragment.newInstance(ORDERSTSTUS[1]), OrderViewPagerFragment.newInstance(ORDERSTSTUS[2]),
            OrderViewPagerFragment.newInstance(ORDERSTSTUS[3]), OrderViewPagerFragment.newInstance(ORDERSTSTUS[4]),
            OrderViewPagerFragment.newInstance(ORDERSTSTUS[5])};

    public TabPageIndicatorAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo keeps the index inside the array, though with getCount at 6 positions run
        // only from 0 to 5.
        return orderViewPagerFragments[position % ORDERSTSTUS.length];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CONTENT[position % CONTENT.length].toUpperCase();
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }

}
