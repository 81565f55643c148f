/*
 * Shows payable records in rows of payable_finance_cell: waybill code, name, a goods amount, total
 * sum, and either the settled money or the settlement date. Which of the last two appears depends
 * on the status given through setStatus. getView reads that status on every bind, so it should be
 * set before the list draws rows.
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
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;

import java.util.ArrayList;

public class PayableAdapter extends BaseAdapter {

    private ArrayList<PayableModel> payableList;
    private Context mContext;
    /**
     * Selects the extra column: 1 hides both, 2 shows settled money, 3 shows the settlement date.
     * It starts at 0, which matches none of these.
     */
    private int status;

    public PayableAdapter(Context context, ArrayList<PayableModel> list) {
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
        // Inflating with the parent and attachToRoot false lets the row's layout params resolve
        // against the list without attaching the row.
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        PayableModel model = getItem(i);
        if (view == null) {
            view = mInflater.inflate(R.layout.payable_finance_cell, viewGroup, false);
            holder = new ViewHolder();
            holder.orderNum = (TextView) view.findViewById(R.id.order_num_cell);
            holder.driverName = (TextView) view.findViewById(R.id.driver_name_cell);
            holder.goodsCount = (TextView) view.findViewById(R.id.goods_count_cell);
            holder.totalMoney = (TextView) view.findViewById(R.id.total_money_cell);
            holder.settledMoney = (TextView) view.findViewById(R.id.settled_money_cell);
            holder.settledDate = (TextView) view.findViewById(R.id.settled_time_cell);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.orderNum.setText(model.getWaybill_code());
        holder.driverName.setText(model.getName());
        // Cleared first so a recycled row is blank when no amount is positive. The checks run in
        // order and each overwrites the last, so volume wins over quantity and quantity over
        // weight: weight 10 and volume 3 show 3方.
        holder.goodsCount.setText("");
        if (model.getGoods_weight() > 0) {
            holder.goodsCount.setText(model.getGoods_weight() + "吨");
        }
        if (model.getGoods_quantity() > 0) {
            holder.goodsCount.setText(model.getGoods_quantity() + "箱");
        }
        if (model.getGoods_volumn() > 0) {
            holder.goodsCount.setText(model.getGoods_volumn() + "方");
        }
        holder.totalMoney.setText(String.valueOf(model.getSum()) + "元");


        // Visibility is set for each status because recycled rows keep their previous visibility.
        // A status outside 1 to 3 changes neither view.
        if (status == 1) {
            holder.settledMoney.setVisibility(View.GONE);
            holder.settledDate.setVisibility(View.GONE);
        }
        if (status == 2) {
            holder.settledMoney.setVisibility(View.VISIBLE);
            holder.settledMoney.setText(String.valueOf(model.getSettlement_money()) + "元");
            holder.settledDate.setVisibility(View.GONE);
        }
        if (status == 3) {
            holder.settledMoney.setVisibility(View.GONE);
            holder.settledDate.setVisibility(View.VISIBLE);
            holder.settledDate.setText(DateUtils.dateToString(model.getSettlement_dt(), "yyyy-MM-dd"));
        }
        return view;
    }

    private static class ViewHolder {
        TextView orderNum;
        TextView driverName;
        TextView goodsCount;
        TextView totalMoney;
        TextView settledMoney;
        TextView settledDate;
    }
}
