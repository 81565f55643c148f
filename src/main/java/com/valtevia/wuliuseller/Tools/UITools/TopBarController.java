package com.valtevia.wuliuseller.Tools.UITools;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;

/**
 * Wraps the shared top bar views of an activity: a title, right-hand text, and tappable left and
 * right areas. The constructor looks these views up in the activity's current layout. It must
 * therefore run after setContentView with a layout that holds those ids. The default left action
 * calls the optional leftClickCallBack and then finishes the activity.
 */
public class TopBarController {
    private Activity mContext;
    private TextView mTv_title;
    private TextView mTv_right;
    private RelativeLayout mRl_left;
    private RelativeLayout mRl_right;
    private leftClickCallBack clickCallBack;

    public TopBarController(Activity mActivity) {
        this.mContext = mActivity;
        init();
    }

    public void setClickCallBack(leftClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    private void init() {
        mTv_title = (TextView) mContext.findViewById(R.id.tv_topbar_title);
        mTv_right = (TextView) mContext.findViewById(R.id.tv_topbar_righttext);
        mRl_left = (RelativeLayout) mContext.findViewById(R.id.rl_topbar_left);
        mRl_right = (RelativeLayout) mContext.findViewById(R.id.rl_topbar_right);
        mRl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickCallBack != null)
                    clickCallBack.callBack();
                // finish() runs whether or not a callback has been set.
                mContext.finish();
            }
        });
    }

    //设置标题
    public void setTitle(CharSequence str) {
        mTv_title.setText(str);
    }

    //设置右侧文字
    public void setRightText(CharSequence str) {
        mTv_right.setText(str);
    }

    //设置右侧文字颜色
    public void setRightTextColor(String color) {
        // Color.parseColor accepts strings such as "#FF8800" or a few color names and throws
        // IllegalArgumentException for anything else.
        mTv_right.setTextColor(Color.parseColor(color));
    }

    //获取右侧文字
    public String getRightText() {
        return mTv_right.getText().toString();
    }

    //左侧点击事件
    public void setLeftButtonClick(View.OnClickListener click) {
        // This replaces the default listener set in init, so the leftClickCallBack and the
        // finish() call no longer run.
        mRl_left.setOnClickListener(click);
    }

    //设置是否可见
    public void setLeftViewVisibility(boolean visibility) {
        if (!visibility) {
            // GONE rather than INVISIBLE, so the left area stops taking up room in the bar.
            mRl_left.setVisibility(View.GONE);
        } else {
            mRl_left.setVisibility(View.VISIBLE);
        }
    }

    //右侧点击事件
    public void setRightButtonClick(View.OnClickListener click) {
        mRl_right.setOnClickListener(click);
    }

    //右侧添加图片
    public void setRightImage() {
        // Sizes are in pixels, and clearing the text makes getRightText return an empty string
        // afterwards.
        mTv_right.setBackgroundResource(R.drawable.pull_down_menu_image);
        mTv_right.setWidth(20);
        mTv_right.setHeight(20);
        mTv_right.setText("");
    }

    public TextView getmTv_right() {
        return mTv_right;
    }

    public interface leftClickCallBack {
        void callBack();
    }
}
