/*
 * Shows receivable records with the same payable_finance_cell layout and PayableModel used by the
 * payable list: waybill code, name, goods description and total sum. The settled-money and
 * settled-date views are hidden on every bind.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevia.wuliuseller.Models.PayableModel;
import com.valtevia.wuliuseller.R;

import java.util.ArrayList;

public class ReceiveableAdapter extends BaseAdapter {

    private ArrayList<PayableModel> payableList;
    private Context mContext;
    private int status;

    public ReceiveableAdapter(Context context, ArrayList<PayableModel> list) {
        mContext = context;
        payableList = list;
    }

    public void setStatus(int status){
        this.status = status;
    }

    @Override
    public int getCount() {
        return payableList.size();
    }

    @Override
    public PayableModel getItem(int i) {
        return payableList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        PayableModel model = getItem(i);
        if (view == null) {
            view = mInflater.inflate(R.layout.payable_finance_cell, viewGroup, false);
            holder = new ViewHolder();
            holder.orderNum = (TextView) view.findViewById(R.id.order_num_cell);
            // In this list, the view with id driver_name_cell holds the name from getName.
            holder.companyName = (TextView) view.findViewById(R.id.driver_name_cell);
            holder.goodsCount = (TextView) view.findViewById(R.id.goods_count_cell);
            holder.totalMoney = (TextView) view.findViewById(R.id.total_money_cell);
            holder.settledMoney = (TextView) view.findViewById(R.id.settled_money_cell);
            holder.settledDate = (TextView) view.findViewById(R.id.settled_time_cell);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Visibility is set on every bind, not once at inflation, so new and recycled rows look
        // the same.
        holder.settledDate.setVisibility(View.GONE);
        holder.orderNum.setText(model.getWaybill_code());
        holder.companyName.setText(model.getName());
        // The goods text comes from getGoodsDetail as a single string rather than being built from
        // weight, quantity and volume.
        holder.goodsCount.setText(model.getGoodsDetail());
        holder.totalMoney.setVisibility(View.VISIBLE);
        holder.totalMoney.setText(String.valueOf(model.getSum()) + "元");
        holder.settledMoney.setVisibility(View.GONE);
        return view;
    }

    private static class ViewHolder {
        TextView orderNum;
        TextView companyName;
        TextView goodsCount;
        TextView totalMoney;
        TextView settledMoney;
        TextView settledDate;
    }
}
