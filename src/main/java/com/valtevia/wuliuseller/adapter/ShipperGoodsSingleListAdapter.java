/*
 * Binds each TmsGoodsModel to a shipper_goods_single_item row showing a goods order with its
 * status, amount, vehicle needs and price. The model's placeStatus decides the row: 1 marks it
 * rejected and shows a resubmit button, and anything else marks it as grabbed. The price and
 * original price come from JSON held in the model's placeOrder. Tapping the button reports the row
 * position, order id and shown price to the OnClickSubmit in the public onClickSubmit field; with
 * no listener set, taps are ignored.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Models.TmsGoodsModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;

import java.text.NumberFormat;
import java.util.List;

/**
 * 货源单列表
 */
public class ShipperGoodsSingleListAdapter extends BaseAdapter implements View.OnClickListener {
    private final String TAG = OrderListViewAdapter.class.getSimpleName();
    private Context context;
    private List<TmsGoodsModel> itemList;
    private LayoutInflater inflater;
    private TmsGoodsModel tmsGoodsModel;
    /**
     * Set by the host after construction and read on each button tap, so it can be set or replaced
     * at any time.
     */
    public OnClickSubmit onClickSubmit;

    public ShipperGoodsSingleListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The list is held, not copied.
     */
    public ShipperGoodsSingleListAdapter(Context context, List<TmsGoodsModel> itemList) {
        this.context = context;
        this.itemList = itemList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public TmsGoodsModel getItem(int position) {
        return itemList.get(position);
    }

    public List<TmsGoodsModel> getList() {
        return itemList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item is fetched before the row is prepared, and the tmsGoodsModel field is
        // overwritten by every bind.
        tmsGoodsModel = getItem(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.shipper_goods_single_item, null);
            holder.tvCustomerName = (TextView) convertView.findViewById(R.id.tv_customer_name);
            holder.serialNum = (TextView) convertView.findViewById(R.id.serial_num);
            holder.tvShipDtPlan = (TextView) convertView.findViewById(R.id.tv_ship_dt_plan);
            holder.tvOrigin = (TextView) convertView.findViewById(R.id.tv_origin);
            holder.tvDestination = (TextView) convertView.findViewById(R.id.tv_destination);
            holder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tvGoodsWeight = (TextView) convertView.findViewById(R.id.tv_goods_weight);
            holder.tvGoodsUnit = (TextView) convertView.findViewById(R.id.tv_goods_unit);
            holder.tvExpectVehicleLength = (TextView) convertView.findViewById(R.id.tv_expect_vehicle_length);
            holder.tvExpectVehicleType = (TextView) convertView.findViewById(R.id.tv_expect_vehicle_type);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvOldPrice = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.btnPrice = (Button) convertView.findViewById(R.id.btn_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The order id is kept in the holder so that a button tap reports the id of the item this
        // row currently shows.
        holder.orderId = tmsGoodsModel.getOrderId();
        holder.tvCustomerName.setText(tmsGoodsModel.getConsignorName());
        holder.serialNum.setText(tmsGoodsModel.getSerialNum());
        holder.tvShipDtPlan.setText(DateUtils.dateToString(tmsGoodsModel.getPublishDt(), "yyyy-MM-dd"));
        holder.tvOrigin.setText(tmsGoodsModel.getOrigin().trim());
        holder.tvDestination.setText(tmsGoodsModel.getDestination().trim());
        holder.tvGoodsName.setText(OmnipotentUtils.stringCutOut(6, tmsGoodsModel.getGoodsType()));
        int placeStatus = tmsGoodsModel.getPlaceStatus();
        // The button is hidden by default and gets a new listener on every bind; otherwise a
        // recycled row would keep the previous item's visibility and captured position. The
        // listener reads the price text at tap time, so it reports whatever the row shows then.
        holder.btnPrice.setVisibility(View.GONE);
        holder.btnPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onClickSubmit != null) {
                    if (placeStatus == 1) {
                        onClickSubmit.onClick(position, holder.orderId, holder.tvPrice.getText().toString());
                    }
                }
            }
        });
        // Only placeStatus 1 shows the button, which matches the listener's own placeStatus check.
        if (placeStatus == 1) {
            holder.tvOrderStatus.setText("已驳回");
            holder.btnPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvOrderStatus.setText("已抢");
        }
        NumberFormat nf = NumberFormat.getInstance();
        // The charge unit chooses the amount: 吨 shows the remaining weight, 方 the remaining
        // volume, and any other unit the remaining quantity. For example, unit 方 with volume 12.5
        // shows 12.5 followed by 方. getChargeUnit must not return null here.
        if (tmsGoodsModel.getChargeUnit().equals("吨")) {
            holder.tvGoodsWeight.setText("" + nf.format(tmsGoodsModel.getGoodsRemaindWeight()));
        } else if (tmsGoodsModel.getChargeUnit().equals("方")) {
            holder.tvGoodsWeight.setText("" + nf.format(tmsGoodsModel.getGoodsRemaindVolumn()));
        } else {
            holder.tvGoodsWeight.setText("" + nf.format(tmsGoodsModel.getGoodsRemaindQuantity()));
        }
        holder.tvGoodsUnit.setText(tmsGoodsModel.getChargeUnit());
        if (TextUtils.isEmpty(tmsGoodsModel.getExpectVehicleLength())) {
            holder.tvExpectVehicleLength.setText("车长不限");
        } else {
            holder.tvExpectVehicleLength.setText(tmsGoodsModel.getExpectVehicleLength() + "米");
        }
        if (TextUtils.isEmpty(tmsGoodsModel.getExpectVehicleType())) {
            holder.tvExpectVehicleType.setText("车型不限");
        } else {
            holder.tvExpectVehicleType.setText(tmsGoodsModel.getExpectVehicleType());
        }
        // placeOrder is parsed as JSON carrying placeOffer and originPlaceOffer. Any failure,
        // including a null result, is only printed, and both price views stay empty.
        holder.tvPrice.setText("");
        holder.tvOldPrice.setText("");
        try {
            JSONObject obj = JSONObject.parseObject(tmsGoodsModel.getPlaceOrder());
            holder.tvPrice.setText(obj.getString("placeOffer"));
            holder.tvOldPrice.setText(obj.getString("originPlaceOffer"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Receives the tapped row's position, its order id and the price text shown at that moment.
     */
    public interface OnClickSubmit {
        public void onClick(int position, int orderId, String price);
    }

    /**
     * orderId is the only holder field that changes on each bind rather than once per inflation.
     */
    static class ViewHolder {
        TextView tvCustomerName;
        TextView serialNum;
        TextView tvShipDtPlan;
        TextView tvOrigin;
        TextView tvDestination;
        TextView tvOrderStatus;
        TextView tvGoodsName;
        TextView tvGoodsWeight;
        TextView tvGoodsUnit;
        TextView tvExpectVehicleType;
        TextView tvExpectVehicleLength;
        TextView tvPrice;
        TextView tvOldPrice;
        Button btnPrice;
        int orderId;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
}
