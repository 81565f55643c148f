/*
 * Shows a grid of picked local image paths followed by one extra add-picture cell, and routes taps
 * on either kind. A tap on the add cell calls the supplied callback. A tap on an image opens
 * CamelShowPickImages with the whole path list and the tapped index, so the images can be viewed
 * and deleted there. The thumbnail decode size is computed once in the constructor from 75dp.
 */
package com.valtevia.wuliuseller.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.BigImages.CamelShowPickImages;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.CommonUtils;
import com.valtevia.wuliuseller.Tools.Utils.PictureUtil;

import java.util.ArrayList;
import java.util.List;

public class CamelPublishAdapter extends BaseAdapter {
    private List<String> list;

    private float size;
    private Context mContext;
    private AdapterCallback callback;

    public interface AdapterCallback{
        void call();
    }

    public CamelPublishAdapter(Context context,List<String> list,AdapterCallback callback){
        this.list = list;
        this.mContext=context;
        // Computed only after mContext is assigned, because getWid reads it.
        size = getWid();
        this.callback = callback;
    }

    public int getCount() {
        // One more than the path count, because the extra position is the add-picture cell; an
        // empty list still shows that single cell.
        return list.size()+1;
    }

    public String getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView v;
        // A new ImageView is built on every call and convertView is ignored, so no state carries
        // over between the add cell and image cells.
        if(position==list.size()){//最后一格
            v = new ImageView(mContext);
            // Cells are a fixed 150 by 150 pixels, independent of the decode size used below.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(150, 150);
            v.setLayoutParams(layoutParams);
            v.setImageResource(R.mipmap.ic_camel_addpic);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(callback!=null){
                        callback.call();
                    }
                }
            });
        }else{//正常组
            String path = list.get(position);
            v = new ImageView(mContext);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(150, 150);
            v.setLayoutParams(layoutParams);
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is decoded downscaled to about the 75dp cell size rather than at full
            // resolution; the float size is truncated to int.
            Bitmap b = PictureUtil.getSmallBitmap(path, (int)size, (int)size );
            v.setImageBitmap(b);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // position is captured as final so the viewer opens at the tapped image.
                    showPickImages(position);
                }
            });
        }
        return v;
    }

    /**
     * 查看图片
     */
    private void showPickImages(int position) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mContext, CamelShowPickImages.class));
        // The cast requires the list passed to the constructor to be an ArrayList, otherwise it
        // throws ClassCastException.
        intent.putStringArrayListExtra("data_key", (ArrayList<String>) list);
        intent.putExtra("1","local");
        // current selects the starting image and deleteAble lets the viewer remove images; the
        // result returns to the Activity's onActivityResult with request code 3.
        intent.putExtra("current",position);
        intent.putExtra("deleteAble",true);
        // Without an Activity context nothing is started, so the tap has no effect.
        if(mContext instanceof Activity){
            ((Activity) mContext).startActivityForResult(intent,3);
        }
    }

    private float getWid() {
        float px = CommonUtils.dp2px(75,mContext);
        return px;
    }
}
