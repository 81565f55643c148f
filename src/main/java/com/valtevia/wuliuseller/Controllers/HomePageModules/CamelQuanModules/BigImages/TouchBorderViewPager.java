package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.BigImages;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable picture pages. A pinch that starts on a page can hand the pager a pointer
 * index it no longer has, and ViewPager then throws IllegalArgumentException; that touch event is
 * dropped instead.
 */
public class TouchBorderViewPager extends ViewPager {

    public TouchBorderViewPager(Context context) {
        super(context);
    }

    public TouchBorderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
