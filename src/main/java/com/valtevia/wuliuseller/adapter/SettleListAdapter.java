/*
 * Lists the settlement records of a payable, one settle_list_cell per SettlementListBean. Each row
 * shows the creation date formatted with yyyy-MM-dd, the settlement code underlined, and the
 * summed settlement money.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevia.wuliuseller.Models.PayableModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;

import java.util.List;

public class SettleListAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount follows the caller's list.
     */
    private List<PayableModel.SettlementListBean> payableList;
    private Context mContext;

    public SettleListAdapter(Context context, List<PayableModel.SettlementListBean> list) {
        mContext = context;
        payableList = list;
    }

    @Override
    public int getCount() {
        return payableList.size();
    }

    @Override
    public PayableModel.SettlementListBean getItem(int i) {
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
        PayableModel.SettlementListBean model = getItem(i);
        // A new row is inflated only when no recycled view is offered. Otherwise the holder in the
        // tag is reused.
        if (view == null) {
            view = mInflater.inflate(R.layout.settle_list_cell, viewGroup, false);
            holder = new ViewHolder();
            holder.settleDate = (TextView) view.findViewById(R.id.settle_date);
            holder.settleNum = (TextView) view.findViewById(R.id.settle_num);
            holder.settleMoney = (TextView) view.findViewById(R.id.settled_money);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.settleDate.setText(DateUtils.dateToString(model.getCreate_dt(), "yyyy-MM-dd"));
        holder.settleNum.setText(model.getSettlement_code());
        //下划线
        TextPaint paint = holder.settleNum.getPaint();
        // The underline flag is ORed into the text view's own paint on each bind. ORing an already
        // set bit changes nothing, so rebinding a recycled row leaves it as is, and other paint
        // flags are kept.
        paint.setFlags(paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Shown as String.valueOf of the sum, with no unit appended.
        holder.settleMoney.setText(String.valueOf(model.getSettlement_money_sum()));
        return view;
    }

    private static class ViewHolder {
        TextView settleDate;
        TextView settleNum;
        TextView settleMoney;
    }
}
