/*
 * Lists waybill goods items, one row per WaybillItemModel, showing name plus spec, split quantity
 * plus unit, unit post price and total post price. A showSigned flag set through setShowSigned
 * decides whether each row also shows the sign-in name and count. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevia.wuliuseller.Models.WaybillItemModel;
import com.valtevia.wuliuseller.R;

import java.util.List;

public class OrderDetailListAdapter extends BaseAdapter {
    private List<WaybillItemModel> data;
    private Context context;
    /**
     * False by default, so the sign-in rows stay hidden until setShowSigned(true). Rows already on
     * screen change only when the list is redrawn, for example with notifyDataSetChanged.
     */
    private boolean showSigned;

    public OrderDetailListAdapter(Context context, List<WaybillItemModel> data) {
        this.context = context;
        this.data = data;
    }

    public void setShowSigned(boolean isShow) {
        showSigned = isShow;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WaybillItemModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_goods_detail_list, null);
            holder.goodsAddDetailName = (TextView) convertView.findViewById(R.id.goods_add_detail_name);
            holder.goodsAddDetailUnit = (TextView) convertView.findViewById(R.id.goods_add_detail_unit);
            holder.postPrices = (TextView) convertView.findViewById(R.id.goods_post_price);
            holder.totalPostPrices = (TextView) convertView.findViewById(R.id.goods_total_price);
            holder.sign_name = (TextView) convertView.findViewById(R.id.goods_signed_name);
            holder.sign_count = (TextView) convertView.findViewById(R.id.goods_signed_count);
            holder.signName = (LinearLayout) convertView.findViewById(R.id.signName);
            holder.signCount = (LinearLayout) convertView.findViewById(R.id.signCount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WaybillItemModel waybillItemModel = getItem(position);
        // Name and spec are joined with no separator, for example "A" and "(x)" give "A(x)". The
        // unit line joins split quantity and unit the same way.
        holder.goodsAddDetailName.setText(waybillItemModel.getGoodsName() + waybillItemModel.getGoodsSpecTurned());
        holder.goodsAddDetailUnit.setText(waybillItemModel.getSplitGoods() + waybillItemModel.getGoodsUnit());
        holder.postPrices.setText(String.valueOf(waybillItemModel.getPostPrices()));
        holder.totalPostPrices.setText(String.valueOf(waybillItemModel.getTotalPostPrices()));
        // The sign rows are shown or hidden here on every bind, so recycled rows follow the
        // current setting.
        if (showSigned) {
            holder.signName.setVisibility(View.VISIBLE);
            holder.signCount.setVisibility(View.VISIBLE);
            holder.sign_name.setText(waybillItemModel.getSignInName());
            // Appending "" turns the count into a String, so setText shows it as text rather than
            // treating an int as a resource id.
            holder.sign_count.setText(waybillItemModel.getSignInNum() + "");
        } else {
            holder.signName.setVisibility(View.GONE);
            holder.signCount.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Its fields are looked up once when a row is inflated and reused on later binds.
     */
    public final class ViewHolder {
        private TextView goodsAddDetailName, goodsAddDetailUnit, postPrices, totalPostPrices, sign_name, sign_count;
        private LinearLayout signName, signCount;
    }
}
