/*
 * Lists the waybill entries of one goods record, one activity_goods_detail_list row each, showing
 * the goods name with an optional spec, the amount in its charge unit, and the unit and total
 * prices. getView reuses the row's ViewHolder and sets all four fields on every call, so recycled
 * rows need no clearing step. setData only swaps the list reference, leaving the redraw to the
 * caller.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.R;

import java.util.ArrayList;

public class GoodsDetailListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TmsGoodsVO.waybillListBean> data;

    public GoodsDetailListAdapter(Context context, ArrayList<TmsGoodsVO.waybillListBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * The list view shows the new data once notifyDataSetChanged is called.
     */
    public void setData(ArrayList<TmsGoodsVO.waybillListBean> list) {
        data = list;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TmsGoodsVO.waybillListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_goods_detail_list, null);
            viewHolder.goodsAddDetailName = (TextView) convertView.findViewById(R.id.goods_add_detail_name);
            viewHolder.goodsAddDetailUnit = (TextView) convertView.findViewById(R.id.goods_add_detail_unit);
            viewHolder.goodsPostPrice = (TextView) convertView.findViewById(R.id.goods_post_price);
            viewHolder.goodsTotalPrice = (TextView) convertView.findViewById(R.id.goods_total_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TmsGoodsVO.waybillListBean listVO = getItem(position);
        // The plain name is set first and replaced by "name|spec" below only when the spec is
        // non-null and non-empty.
        viewHolder.goodsAddDetailName.setText(listVO.getGoodsName());

        if (listVO.getGoodsSpec() != null && !"".equals(listVO.getGoodsSpec())) {
            viewHolder.goodsAddDetailName.setText(listVO.getGoodsName() + "|" + listVO.getGoodsSpec());
        }

        // Charge unit "吨" shows the weight and "箱" the quantity; any other unit, including null,
        // falls through to the volume with a fixed "方" suffix.
        if ("吨".equals(listVO.getChargeUnit())) {
            viewHolder.goodsAddDetailUnit.setText(listVO.getGoodsWeight() + listVO.getChargeUnit());
        } else if ("箱".equals(listVO.getChargeUnit())) {
            viewHolder.goodsAddDetailUnit.setText(listVO.getGoodsQuantity() + listVO.getChargeUnit());
        } else {
            viewHolder.goodsAddDetailUnit.setText(listVO.getGoodsVolumn() + "方");
        }

        viewHolder.goodsPostPrice.setText(String.valueOf(listVO.getPostPrices()));
        viewHolder.goodsTotalPrice.setText(String.valueOf(listVO.getTotalPostPrices()));
        return convertView;
    }

    private class ViewHolder {
        private TextView goodsAddDetailName;
        private TextView goodsAddDetailUnit;
        private TextView goodsPostPrice;
        private TextView goodsTotalPrice;
    }
}
