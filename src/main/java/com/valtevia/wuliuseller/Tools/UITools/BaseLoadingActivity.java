/*
 * Base activity that switches among a loading view, a failure view and a content view. Subclasses
 * first register the three views, by id or as View objects. They then call the show and toggle
 * methods, which use the fields without null checks.
 */
package com.valtevia.wuliuseller.Tools.UITools;

import android.view.View;

import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;

public class BaseLoadingActivity extends BaseActivity {
    private View loadingView;
    private View failureView;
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

    protected void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Flips each view separately: GONE becomes VISIBLE and anything else becomes GONE. Starting
     * with content VISIBLE and loading GONE, this swaps them.
     */
    protected void toggleLoading() {
        content.setVisibility(content.getVisibility() == View.GONE ? View.VISIBLE
                :View.GONE);
        loadingView.setVisibility(loadingView.getVisibility() == View.GONE ? View.VISIBLE
                :View.GONE);
    }

    protected void showContent() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (content.getVisibility() == View.GONE) {
            content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves the content view as it is; only the loading and failure views change.
     */
    protected void showLoadingFail() {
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
        content = contentView;
    }
}
