/*
 * Hosts the order list tabs: a ViewPager filled by TabPageIndicatorAdapter, with a
 * TabPageIndicator bound to it. A top bar's right button opens AddOrderActivity. The pager and
 * adapter are set up in onActivityCreated, so refresh works only after that call.
 */
package com.valtevia.wuliuseller.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Ui.TopBarController;
import com.valtevia.wuliuseller.adapter.TabPageIndicatorAdapter;

public class OrderFragment extends Fragment {

    private TopBarController topBarController;
    private FragmentPagerAdapter adapter;
    private ViewPager pager;

    /**
     * Request code for the add-order screen started from the top bar.
     */
    public static final int OPENDETAIL = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The pager and indicator are found later through the activity,
        // once this view is attached.
        View v = inflater.inflate(R.layout.fragment_order, null);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        topBarController = new TopBarController(getActivity());
        topBarController.setLeftViewVisibility(false);
        topBarController.setTitle("我的运单");
        topBarController.setRightText("新增");
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addOrderIntent = new Intent(getView().getContext(), AddOrderActivity.class);
                startActivityForResult(addOrderIntent,OPENDETAIL);
            }
        });

        adapter = new TabPageIndicatorAdapter(getChildFragmentManager());

        pager = (ViewPager) getActivity().findViewById(R.id.pager);
        pager.setAdapter(adapter);

        TabPageIndicator indicator = (TabPageIndicator) getActivity().findViewById(R.id.indicator);
        indicator.setViewPager(pager);

    }

    /**
     * Switches to the given tab and refreshes its page. Tabs 0 and 2 also refresh tab 1, and tab 4
     * also refreshes tab 3. For example, moving to tab 2 refreshes pages 2 and 1. Each page must
     * be an OrderViewPagerFragment, or the cast fails.
     */
    public void refresh(int currentItem){
        pager.setCurrentItem(currentItem);
        OrderViewPagerFragment fragment =(OrderViewPagerFragment) adapter.getItem(currentItem);
        if(fragment!=null){
            fragment.refresh();
            if(currentItem==2 || currentItem==0){
                OrderViewPagerFragment pageOneFragment = (OrderViewPagerFragment)adapter.getItem(1);
                if(pageOneFragment!=null){
                    pageOneFragment.refresh();
                }
            }
            if(currentItem==4){
                OrderViewPagerFragment pageThreeFragment = (OrderViewPagerFragment)adapter.getItem(3);
                if(pageThreeFragment!=null){
                    pageThreeFragment.refresh();
                }
            }
        }
    }

}
