/*
 * Composes a clickable row in code, with an icon pinned to the right edge and a text label on the
 * left, inside a RelativeLayout. The icon-and-text constructor creates both children and applies
 * the default colour, size and clickability.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RightImageButton extends RelativeLayout{
    private TextView mButtonText = null;
    private ImageView mButtonImage = null;
    /**
     * Creates no children, so the text and image setters need the other constructor.
     */
    public RightImageButton(Context context) {
        super(context);
    }
    public RightImageButton(Context context,int iconResId,String text){
        super(context);
        mButtonText = new TextView(context);
        mButtonImage = new ImageView(context);
        setmButtonImageResource(iconResId);
        setmButtonTextResource(text);
        LayoutParams imParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // A non-zero second argument switches the parent-right alignment on; margins here are in
        // pixels.
        imParams.addRule(ALIGN_PARENT_RIGHT,15);
        imParams.rightMargin = 15;
        mButtonImage.setLayoutParams(imParams);
        LayoutParams txParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        txParams.addRule(15);
        txParams.leftMargin = 15;
        mButtonText.setLayoutParams(txParams);
        addView(mButtonImage);
        addView(mButtonText);
        setmButtonTextColor(0xFF353535);
        // setTextSize(float) takes scaled pixels, so the label is 15 sp.
        setmButtonTextSize(15f);
        setClickAble(true);
    }

    /**
     * Despite the parameter name, this takes literal text, not a resource id.
     */
    public void setmButtonTextResource(String resId) {
        this.mButtonText.setText(resId);
    }

    public void setmButtonImageResource(int resId) {
        this.mButtonImage.setImageResource(resId);
    }

    public void setmButtonTextColor(int resId) {
        this.mButtonText.setTextColor(resId);
    }

    public void setmButtonTextSize(float resId) {
        this.mButtonText.setTextSize(resId);
    }

    public void setClickAble(boolean resId) {
        this.setClickable(resId);
    }

    @Override
    public void setFocusable(boolean resId) {
        super.setFocusable(resId);
    }
    
}
