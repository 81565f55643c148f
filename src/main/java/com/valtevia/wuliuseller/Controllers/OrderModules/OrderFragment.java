/*
 * Hosts the order list screen: it sets the top bar title, attaches a TabPageIndicatorAdapter of
 * order-status pages to the activity's ViewPager and binds the tab indicator to that pager. The
 * public refresh methods and onActivityResult send results back into those pages. Each one looks
 * up an OrderViewPagerFragment through adapter.getItem and updates or reloads the affected page.
 * Some also reload sibling pages whose contents the same change can alter. pager and adapter are
 * assigned only in onActivityCreated, so all of these methods need that call to have run first.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.viewpagerindicator.TabPageIndicator;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.adapter.TabPageIndicatorAdapter;

/**
 * 运单列表
 */
@Instrumented
public class OrderFragment extends Fragment {
    public static final int OPENDETAIL = 0x5;

    private ViewPager pager;

    private FragmentPagerAdapter adapter;

    private TopBarController topBarController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The top bar belongs to the host activity's layout, so it is driven through
        // getActivity(); its left view is hidden on this screen.
        topBarController = new TopBarController(getActivity());
        topBarController.setLeftViewVisibility(false);
        topBarController.setTitle("我的运单");
        adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
        // pager and indicator are looked up through the activity's view tree, not this fragment's
        // view, so their ids must be unique across the whole activity.
        pager = (ViewPager) getActivity().findViewById(R.id.pager);
        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) getActivity().findViewById(R.id.indicator);
        // The indicator is bound after setAdapter because TabPageIndicator reads its tab titles
        // from the pager's adapter and refuses a pager that has none.
        indicator.setViewPager(pager);
    }

    /**
     * 刷新listview
     * @param index
     */
    public void refresh(int index){
        // The tab is switched before reloading, so the user sees the page that changes; for
        // example, refresh(2) shows page 2, reloads it, and also reloads page 1.
        pager.setCurrentItem(index);
        // If the page at index is null, nothing is reloaded, not even the sibling pages below.
        OrderViewPagerFragment fragment = (OrderViewPagerFragment) adapter.getItem(index);
        if(null != fragment) {
            fragment.refresh();
            // Results on pages 0 and 2 also reload page 1, and page 4 also reloads page 3; other
            // indexes reload only themselves.
            if(index == 2 || index == 0){
                OrderViewPagerFragment fragmentAdect = (OrderViewPagerFragment) adapter.getItem(1);
                if(null != fragmentAdect) {
                    fragmentAdect.refresh();
                }
            }
            if (index == 4) {
                OrderViewPagerFragment fragmentAdect = (OrderViewPagerFragment) adapter.getItem(3);
                if (null != fragmentAdect) {
                    fragmentAdect.refresh();
                }
            }
        }
    }

    public void refreshListItem(Intent data){
        // The current page patches its edited row in place from the intent, while every other page
        // is reloaded from page 1; the loop assumes pages 0 to 4.
        OrderViewPagerFragment fragment = (OrderViewPagerFragment) adapter.getItem(pager.getCurrentItem());
        fragment.refreshItem(data);
        for(int i=0;i<5;i++){
            if(pager.getCurrentItem() != i){
                OrderViewPagerFragment fragmentAdect = (OrderViewPagerFragment) adapter.getItem(i);
                if(null != fragmentAdect) {
                    fragmentAdect.refresh();
                }
            }
        }
    }
    public void refreshListItem(int resultCode,Intent data){
        OrderViewPagerFragment fragment = (OrderViewPagerFragment) adapter.getItem(pager.getCurrentItem());
        // Only this result code updates the tracking row on the current page; any other code is
        // ignored.
        if(resultCode == 0x3e9){
            fragment.refreshGuijiItem(data);
        }
    }
    public void deleteListItem(Intent data){
        // Works like refreshListItem(Intent): the current page drops its row in place, and every
        // other page among 0 to 4 reloads.
        OrderViewPagerFragment fragment = (OrderViewPagerFragment) adapter.getItem(pager.getCurrentItem());
        fragment.deleteItem(data);
        for(int i=0;i<5;i++){
            if(pager.getCurrentItem() != i){
                OrderViewPagerFragment fragmentAdect = (OrderViewPagerFragment) adapter.getItem(i);
                if(null != fragmentAdect) {
                    fragmentAdect.refresh();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回
        if(resultCode == 1){
            int item = data.getIntExtra("backClearItem",0);
            OrderViewPagerFragment fragment = (OrderViewPagerFragment) adapter.getItem(item);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the three below call super first and then report the same event to
        // VdsAgent.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
