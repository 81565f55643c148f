/*
 * Lists time strings, with a delete icon on each row. Tapping the icon reports the row's position
 * to a callback. The adapter never removes entries itself, so the callback owner must update the
 * list and refresh the adapter.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;

import java.util.ArrayList;

public class lbsTimesAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mArrayList;
    /**
     * May be null, in which case delete taps do nothing beyond the analytics call.
     */
    private deleteCallBack mcallBack;

    /**
     * Receives the position of the row whose delete icon was tapped.
     */
    public interface deleteCallBack{
        public void delete(int n) ;
    }
    public lbsTimesAdapter(Context mContext, ArrayList<String> mArrayList, deleteCallBack callBack){
        this.mContext = mContext;
        this.mArrayList = mArrayList;
        this.mcallBack = callBack ;
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers index their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means nothing can be recycled, so a row is inflated and its views are
        // cached in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lbs_time_item, null);
            holder = new ViewHolder();
            holder.lbsDelete = (ImageView) convertView.findViewById(R.id.delete_time);
            holder.lbsTimeTxt = (TextView) convertView.findViewById(R.id.lbs_time_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first inflated for.
        holder.lbsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Hands the click to the GrowingIO agent before the adapter's own handling.
                VdsAgent.onClick(this, v);
                if (mcallBack != null){
                    // Passes the position captured at bind time. If the list changed without a
                    // refresh, this index may no longer match.
                    mcallBack.delete(position);
                }
            }
        });
        holder.lbsTimeTxt.setText(mArrayList.get(position));
        return convertView;
    }

    public final static class ViewHolder {

        ImageView lbsDelete;
        TextView lbsTimeTxt;
    }

}
