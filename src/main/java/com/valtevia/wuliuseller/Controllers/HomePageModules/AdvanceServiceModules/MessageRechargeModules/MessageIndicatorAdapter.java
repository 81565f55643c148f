/*
 * Supplies a fixed two-page pager: both MessageViewPagerFragment pages are built once in the
 * constructor from the ORDERSTSTUS values and reused, and each page's title is the CONTENT entry
 * at the same index.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.AdvanceServiceModules.MessageRechargeModules;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 短信充值
 * 消息记录
 */
public class MessageIndicatorAdapter extends FragmentPagerAdapter {

    private static final String[] CONTENT = new String[]{"消费记录", "充值记录"};
    /**
     * Index-matched with CONTENT; the fragment sends its smsPayRecord request for "0" and
     * smsSendRecord for any other value.
     */
    private static final String[] ORDERSTSTUS = new String[]{"1", "0"};
    private final MessageViewPagerFragment[] orderViewPagerFragments;

    public MessageIndicatorAdapter(FragmentManager fm) {
        super(fm);
        orderViewPagerFragments = new MessageViewPagerFragment[]{MessageViewPagerFragment.newInstance(ORDERSTSTUS[0]),
                MessageViewPagerFragment.newInstance(ORDERSTSTUS[1])};
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo keeps any position inside the array, although getCount limits positions to 0
        // and 1.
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
