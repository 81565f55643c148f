/*
 * Lists per-waybill profit rows in profit_list_item, showing the waybill code, the receivable sum,
 * the payable sum and the profit derived from them. The caller's list is read through getItem on
 * each bind.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevia.wuliuseller.Models.ProfitModel;
import com.valtevia.wuliuseller.R;

import java.util.ArrayList;

public class ProfitAdapter extends BaseAdapter {

    private ArrayList<ProfitModel> profitList;
    private Context mContext;

    public ProfitAdapter(Context context, ArrayList<ProfitModel> list) {
        mContext = context;
        profitList = list;
    }

    @Override
    public int getCount() {
        return profitList.size();
    }

    @Override
    public ProfitModel getItem(int i) {
        return profitList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        ProfitModel model = getItem(i);
        // Only a missing convertView inflates a new row. Otherwise the holder kept in the tag is
        // reused.
        if (view == null) {
            view = mInflater.inflate(R.layout.profit_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.waybillCode = (TextView) view.findViewById(R.id.waybill_code);
            holder.profitTotal = (TextView) view.findViewById(R.id.profit_total);
            holder.profitReceive = (TextView) view.findViewById(R.id.profit_receive);
            holder.profitPayable = (TextView) view.findViewById(R.id.profit_payable);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.waybillCode.setText(model.getWaybill_code());
        // Profit is receivable minus payable, computed on each bind rather than stored: receivable
        // 500 and payable 320 show a difference of 180 followed by 元. A negative result keeps its
        // minus sign.
        holder.profitTotal.setText(String.valueOf(model.getR_sum() - model.getP_sum()) + "元");
        holder.profitReceive.setText(String.valueOf(model.getR_sum()) + "元");
        holder.profitPayable.setText(String.valueOf(model.getP_sum()) + "元");
        return view;
    }

    private static class ViewHolder {
        TextView waybillCode;
        TextView profitTotal;
        TextView profitReceive;
        TextView profitPayable;
    }
}
