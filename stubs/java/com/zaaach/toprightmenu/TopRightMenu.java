// Stand-in for the TopRightMenu library (not served by any registry): a small PopupWindow with a vertical list of the item texts, built in code; a tap reports the item's position and closes the menu.
package com.zaaach.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TopRightMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private static final float DIM_ALPHA = 0.7f;

    private final Activity activity;
    private final List<MenuItem> items = new ArrayList<MenuItem>();
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean showIcon = true;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    private int animationStyle;
    private OnMenuItemClickListener listener;
    private PopupWindow popup;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    /** Height of the menu in pixels; longer lists scroll. */
    public TopRightMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    /** The stand-in's items have no icons, so this changes nothing. */
    public TopRightMenu showIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public TopRightMenu dimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean needAnimationStyle) {
        this.needAnimationStyle = needAnimationStyle;
        return this;
    }

    public TopRightMenu setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> menuItems) {
        items.addAll(menuItems);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (popup != null && popup.isShowing()) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int padH = (int) (16 * density);
        int padV = (int) (12 * density);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView row = new TextView(activity);
            row.setText(items.get(i).text);
            row.setTextColor(Color.WHITE);
            row.setTextSize(15);
            row.setPadding(padH, padV, padH, padV);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    if (listener != null) {
                        listener.onMenuItemClick(position);
                    }
                }
            });
            list.addView(row);
        }
        ScrollView content = new ScrollView(activity);
        content.addView(list);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0x3A, 0x3F, 0x45));
        background.setCornerRadius(4 * density);
        content.setBackgroundDrawable(background);

        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new GradientDrawable());
        // With no style set, this menu opens with the platform's default popup animation. The
        // TopRightMenu library, when needAnimationStyle is true, applies its own default animation
        // style instead.
        if (needAnimationStyle && animationStyle != 0) {
            popup.setAnimationStyle(animationStyle);
        }
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        if (dimBackground) {
            setWindowAlpha(DIM_ALPHA);
        }
        popup.showAsDropDown(anchor, xoff, yoff);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
