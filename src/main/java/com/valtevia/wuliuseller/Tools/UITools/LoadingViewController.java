package com.valtevia.wuliuseller.Tools.UITools;

import android.app.Activity;
import android.view.View;

import com.valtevia.wuliuseller.R;

/**
 * Shows and hides the loading overlay (the view with id loading_view) of a screen: looked up in
 * the activity's content or under the given root view each time, so it may be made before the
 * content is set. A screen without the overlay is left alone.
 */
public class LoadingViewController {

    private Activity mActivity;
    private View mRootView;

    public LoadingViewController(Activity activity) {
        mActivity = activity;
    }

    public LoadingViewController(View rootView) {
        mRootView = rootView;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hidden() {
        setVisibility(View.GONE);
    }

    private void setVisibility(int visibility) {
        View loadingView = null;
        if (mActivity != null) {
            loadingView = mActivity.findViewById(R.id.loading_view);
        } else if (mRootView != null) {
            loadingView = mRootView.findViewById(R.id.loading_view);
        }
        if (loadingView != null) {
            loadingView.setVisibility(visibility);
        }
    }
}
