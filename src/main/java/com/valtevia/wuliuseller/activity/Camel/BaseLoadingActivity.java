/*
 * Switches an activity between three views: a loading indicator, a failure view and the content.
 * The views are looked up by id through the int setters or assigned directly through the View
 * setters. One or the other must happen before any show or toggle method runs, because those
 * methods call the fields with no null check. Only the visibility of the registered views changes.
 */
package com.valtevia.wuliuseller.activity.Camel;

import android.view.View;

import com.valtevia.wuliuseller.common.BaseActivity;

public class BaseLoadingActivity extends BaseActivity {

    /**
     * 加载过程view
     **/
    private View loadingView;
    /**
     * 加载失败view
     */
    private View failureView;
    /**
     * 加载成功显示的view
     */
    private View content;

    protected void setLoadingView(int loadingViewid) {
        loadingView = findViewById(loadingViewid);
    }

    protected void setLoadingFailureView(int failureViewid) {
        failureView = findViewById(failureViewid);
    }

    protected void setContentViewid(int contentView) {
        content = findViewById(contentView);
    }

    /**
     * 开始加载界面
     */
    protected void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 开始加载界面切换
     */
    protected void toggleLoading() {
        // Each view is flipped on its own, and INVISIBLE counts as not GONE. For example, content
        // VISIBLE with loading GONE becomes content GONE with loading VISIBLE, while content
        // INVISIBLE becomes GONE.
        content.setVisibility(content.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(loadingView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏加载Loading界面
     */
    protected void showContent() {
        // Views are changed only from the state named in each check, and the failure view is left
        // as it is.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (content.getVisibility() == View.GONE) {
            content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载失败时，隐藏loading界面，显示失败按钮
     */
    protected void showLoadingFail() {
        // Content visibility is left unchanged here.
        loadingView.setVisibility(View.GONE);
        failureView.setVisibility(View.VISIBLE);
    }

    public View getLoadingView() {
        return loadingView;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public View getFailureView() {
        return failureView;
    }

    public void setFailureView(View failureView) {
        this.failureView = failureView;
    }

    public View getContent() {
        return content;
    }

    public void setContent(View contentView) {
        this.content = contentView;
    }

}
