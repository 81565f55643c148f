/*
 * Shows uploaded image URLs in a grid, with up to five images. While there are fewer than five, a
 * trailing cell shows an add icon. Each cell's image height is derived from the imgHeight passed
 * in. Inflated cells are cached per position in a map instead of using the recycled convertView.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevia.wuliuseller.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 上传图片的Adapter
 */
public class UploadImgAdapter extends BaseAdapter {
    private  int mWayBillStatus ;
    private ArrayList mArrayList;
    private Context mContext;
    /**
     * Each position keeps its own view for the adapter's lifetime, and convertView is ignored.
     */
    private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
    private int imgHeight ;

    public UploadImgAdapter(Context mContext, ArrayList arrayList , int wayBillStatus, int imgHeight){
        this.mContext = mContext;
        this.mArrayList = arrayList;
        this.mWayBillStatus = wayBillStatus ;
        this.imgHeight = imgHeight ;
    }

    @Override
    public int getCount() {
        // For example, three images give four cells (three images plus the add cell), none gives
        // one add cell, and five give five cells with no add cell. More than five gives zero
        // cells.
        if(mArrayList.size() > 0 && mArrayList.size() < 5){
            return mArrayList.size()+1 ;
        } else if(mArrayList.size() == 0){
            return 1;
        } else if(mArrayList.size() == 5){
            return 5 ;
        } else {
            return 0 ;
        }
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers read image URLs from the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (viewMap.containsKey(position) && viewMap.get(position) != null) {
            convertView = viewMap.get(position);
            holder = (ViewHolder) convertView.getTag();
        } else {
            // With a null parent, the root layout params of the cell layout are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.uploadimg_gridview_item, null);
            holder = new ViewHolder();
            holder.elecImage = (ImageView) convertView.findViewById(R.id.uploadItemImg);
            convertView.setTag(holder);
            viewMap.put(position, convertView);
        }
        ImageView elecImg = holder.elecImage ;
        ViewGroup.LayoutParams lp = elecImg.getLayoutParams();
        // Four cells share the height left after 60dp. For example, with imgHeight 1000 and
        // density 2, 60dp is 120px, so each cell is (1000-120)/4 = 220px.
        lp.height = (imgHeight - dip2px(mContext,60)) / 4;
        elecImg.setLayoutParams(lp);

        // The position just past the last image is the add cell, but only while fewer than five
        // images exist.
        if(position == mArrayList.size() && mArrayList.size() < 5){
            setAddImg(elecImg) ;
        } else if (mArrayList.size() > 0) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Entries are cast to String and loaded as image URIs through the shared ImageLoader
            // instance.
            imageLoader.displayImage((String) mArrayList.get(position), elecImg);
        }
        return convertView;
    }

    private void setAddImg(ImageView imageView){
        imageView.setImageResource(R.mipmap.upload_add_img);
    }

    public final static class ViewHolder {
        ImageView elecImage;
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel. For example, 60dp at density 1.5 is
     * 90 + 0.5, which truncates to 90.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
