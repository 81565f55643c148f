/*
 * Binds a list of UpdateListModel records to rows. Each row shows the record's log date formatted
 * as yyyy-MM-dd, its log content and its change amount. Recycled rows are reused through a holder
 * stored in the view's tag, so lookups happen only once per inflated row.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevia.wuliuseller.Models.UpdateListModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;

import java.util.ArrayList;

/**
 * 结算列表的Adapter
 */
public class UpdateListAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, so changes to it show up only after the caller calls
     * notifyDataSetChanged.
     */
    private ArrayList<UpdateListModel> payableList ;
    private Context mContext ;

    public UpdateListAdapter(Context mContext, ArrayList<UpdateListModel> payableList){
        this.mContext = mContext ;
        this.payableList = payableList ;
    }
    @Override
    public int getCount() {
        return payableList.size();
    }

    @Override
    public UpdateListModel getItem(int position) {
        return payableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(mContext) ;
        ViewHolder holder ;
        UpdateListModel bean = getItem(position) ;
        // A null convertView means nothing can be recycled, so a row is inflated. Passing the
        // parent with attachToRoot false applies the parent's layout params and leaves attaching
        // to the ListView.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.update_list_cell, parent, false);
            holder = new ViewHolder();
            holder.settleDate = (TextView) convertView.findViewById(R.id.update_date);
            holder.settleNum = (TextView) convertView.findViewById(R.id.update_detail);
            holder.settleMoney = (TextView) convertView.findViewById(R.id.update_money);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        // The date is rendered with a fixed pattern, for example 2 March as 2024-03-02 style text.
        holder.settleDate.setText(DateUtils.dateToString(bean.getLogDt(),"yyyy-MM-dd"));
        holder.settleNum.setText(bean.getLogContent());
        holder.settleMoney.setText(bean.getChangeMoney());

        return convertView;
    }

    /**
     * Caches the three TextViews of a row, so findViewById runs only on first inflation.
     */
    private static class ViewHolder {
        TextView settleDate;
        TextView settleNum;
        TextView settleMoney;
    }
}
