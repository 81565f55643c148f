/*
 * A pull-to-refresh list view that lets one outside listener see every touch event before the list
 * handles it. The proxy set through setOndispatchTouchEvent is called first from
 * dispatchTouchEvent. Its boolean result is ignored and the event always goes on to normal
 * dispatch, so the proxy can watch a gesture but cannot consume or block it.
 */
package com.valtevia.wuliuseller.Others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DispatchTouchList extends PullToRefreshListView {

    public DispatchTouchList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchTouchList(Context context,
                             com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode,
                             com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }

    public DispatchTouchList(Context context,
                             com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public DispatchTouchList(Context context) {
        super(context);
    }

    /**
     * Holds at most one proxy: setting a new one replaces the old, and null switches forwarding
     * off.
     */
    private DisPatchTouchProxy disPatchTouchProxy;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (disPatchTouchProxy != null) {
            disPatchTouchProxy.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOndispatchTouchEvent(DisPatchTouchProxy proxy) {
        this.disPatchTouchProxy = proxy;
    }

    public interface DisPatchTouchProxy {
        boolean dispatchTouchEvent(MotionEvent ev);
    }

}
