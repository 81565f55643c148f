/*
 * Binds each TmsGoodsModel in a list to a shipper_goods_item row and turns the row's two buttons
 * into actions. The tab value currentItem is fixed at construction and drives most choices: which
 * amounts are shown, the action button's label and style, how the status label is overridden, and
 * what the action button opens. getView fills the row and tags both buttons with the row position.
 * The adapter itself is their click listener, and onClick reads that tag back to find the item.
 * The action button's screens are started through a cast of the Context to
 * ShipperGoodsListActivity, so the adapter must be built with that activity.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ShipperGoodsDetail.ShipperGoodsDetailsActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ShipperGoodsListActivity;
import com.valtevia.wuliuseller.Controllers.OrderModules.AddNewOrderModules.AddOrderActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;

import java.text.NumberFormat;
import java.util.List;

public class ShipperGoodsListAdapter extends BaseAdapter implements View.OnClickListener {
    private final String TAG = OrderListViewAdapter.class.getSimpleName();
    private Context context;
    private List<TmsGoodsModel> itemList;
    private LayoutInflater inflater;
    /**
     * Tab value chosen by the host. Values 1 and 2 give the action button a screen to open, and 4,
     * 5 and 6 alter the status label and button. Any other value leaves the row layout's defaults.
     */
    private int currentItem;
    /**
     * Holds the item bound by the latest getView call and is overwritten for every row, so onClick
     * looks items up again by position instead.
     */
    private TmsGoodsModel tmsGoodsModel;

    /**
     * itemList and currentItem keep their defaults here, null and 0.
     */
    public ShipperGoodsListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The list is held, not copied, so changes made through the caller's reference or getList show
     * after notifyDataSetChanged.
     */
    public ShipperGoodsListAdapter(Context context, List<TmsGoodsModel> itemList, int currentItem) {
        this.context = context;
        this.itemList = itemList;
        this.currentItem = currentItem;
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
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its views are looked up once
        // and cached in a ViewHolder stored as the row's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.shipper_goods_item, null);
            holder.tvCustomerName = (TextView) convertView.findViewById(R.id.tv_customer_name);
            holder.goodsWeightBeforeLine = convertView.findViewById(R.id.goods_weight_before_line);
            holder.serialNum = (TextView) convertView.findViewById(R.id.serial_num);
            holder.tvShipDtPlan = (TextView) convertView.findViewById(R.id.tv_ship_dt_plan);
            holder.tvOrigin = (TextView) convertView.findViewById(R.id.tv_origin);
            holder.tvDestination = (TextView) convertView.findViewById(R.id.tv_destination);
            holder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tvGoodsWeight = (TextView) convertView.findViewById(R.id.tv_goods_weight);
            holder.tvGoodsUnit = (TextView) convertView.findViewById(R.id.tv_goods_unit);
            holder.tvExpectVehicleType = (TextView) convertView.findViewById(R.id.tv_expect_vehicle_type);
            holder.tvExpectVehicleLength = (TextView) convertView.findViewById(R.id.tv_expect_vehicle_length);
            holder.carPoolBeforeLine = convertView.findViewById(R.id.car_pool_before_line);
            holder.tvCarPoolTx = (TextView) convertView.findViewById(R.id.tv_car_pool_tx);
            holder.tvCarPool = (TextView) convertView.findViewById(R.id.tv_car_pool);
            holder.btnCall = (Button) convertView.findViewById(R.id.btn_call);
            holder.btnGrabSingle = (Button) convertView.findViewById(R.id.btn_grab_single);
            holder.bottom_relative = (RelativeLayout) convertView.findViewById(R.id.bottom_relative);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fields below are set again on each bind, because a recycled row still shows the previous
        // item's values.
        tmsGoodsModel = getItem(position);

        holder.tvCustomerName.setText(tmsGoodsModel.getConsignorName());
        holder.serialNum.setText(tmsGoodsModel.getSerialNum());
        holder.tvShipDtPlan.setText(DateUtils.dateToString(tmsGoodsModel.getCreateDt(), "yyyy-MM-dd"));
        // Origin and destination are trimmed, so the model must supply non-null values for both.
        holder.tvOrigin.setText(tmsGoodsModel.getOrigin().trim());
        holder.tvDestination.setText(tmsGoodsModel.getDestination().trim());
        showBtnGrabSingleText(holder, tmsGoodsModel.getWaybillNum());
        showOrderStatusText(holder, tmsGoodsModel.getOrderStatus());
        // NumberFormat.getInstance uses the default locale, with grouping and at most three
        // fraction digits; for example, 1234.5678 shows as 1,234.568 in an English locale.
        NumberFormat nf = NumberFormat.getInstance();
        String goodsType = tmsGoodsModel.getGoodsType();
        double goodsWeight = tmsGoodsModel.getGoodsRemaindWeight();
        double goodsQuantity = tmsGoodsModel.getGoodsRemaindQuantity();
        double goodsVolumn = tmsGoodsModel.getGoodsRemaindVolumn();
        double splitGoodsWeight = tmsGoodsModel.getSplitGoodsWeight();
        double splitGoodsQuantity = tmsGoodsModel.getSplitGoodsQuantity();
        double splitGoodsVolumn = tmsGoodsModel.getSplitGoodsVolumn();
        holder.tvGoodsName.setText(OmnipotentUtils.stringCutOut(6, goodsType));
        // Cleared first so that a recycled row keeps no old amount when none of the amounts below
        // is positive.
        holder.tvGoodsWeight.setText("");
        // Each positive amount overwrites the text, so the last positive one wins in the order
        // weight, quantity, volume. Tab 1 uses the split amounts and every other tab the remaining
        // amounts; with split weight 2.5, quantity 0 and volume 3 on tab 1, the row shows 3.
        if (currentItem == 1) {
            if (splitGoodsWeight > 0) {
                holder.tvGoodsWeight.setText(nf.format(splitGoodsWeight));
            }
            if (splitGoodsQuantity > 0) {
                holder.tvGoodsWeight.setText(nf.format(splitGoodsQuantity));
            }
            if (splitGoodsVolumn > 0) {
                holder.tvGoodsWeight.setText(nf.format(splitGoodsVolumn));
            }

        } else {
            if (goodsWeight > 0) {
                holder.tvGoodsWeight.setText(nf.format(goodsWeight));
            }
            if (goodsQuantity > 0) {
                holder.tvGoodsWeight.setText(nf.format(goodsQuantity));
            }
            if (goodsVolumn > 0) {
                holder.tvGoodsWeight.setText(nf.format(goodsVolumn));
            }
        }
        // The charge unit and the divider before the amount appear only when an amount was written
        // above; otherwise the unit is blanked and the divider hidden.
        holder.tvGoodsUnit.setText(!OmnipotentUtils.stringNotNull(holder.tvGoodsWeight.getText().toString()) ? "" : tmsGoodsModel.getChargeUnit());
        if (!OmnipotentUtils.stringNotNull(holder.tvGoodsWeight.getText().toString())) {
            holder.goodsWeightBeforeLine.setVisibility(View.GONE);
        } else {
            holder.goodsWeightBeforeLine.setVisibility(View.VISIBLE);
        }
        // Empty vehicle type or length falls back to fixed labels. A length gets the 米 suffix, so
        // 9.6 shows as 9.6米.
        if (TextUtils.isEmpty(tmsGoodsModel.getSplitVehicleType())) {
            holder.tvExpectVehicleType.setText("车型不限");
        } else {
            holder.tvExpectVehicleType.setText(tmsGoodsModel.getSplitVehicleType());
        }
        if (TextUtils.isEmpty(tmsGoodsModel.getSplitVehicleLength())) {
            holder.tvExpectVehicleLength.setText("车长不限");
        } else {
            holder.tvExpectVehicleLength.setText(tmsGoodsModel.getSplitVehicleLength() + "米");
        }
        // The car-pool divider, label and count appear only for a positive count; otherwise they
        // are hidden and the count is cleared.
        if (tmsGoodsModel.getCarPool() > 0) {
            holder.carPoolBeforeLine.setVisibility(View.VISIBLE);
            holder.tvCarPoolTx.setVisibility(View.VISIBLE);
            holder.tvCarPool.setText("" + tmsGoodsModel.getCarPool());
        } else {
            holder.carPoolBeforeLine.setVisibility(View.GONE);
            holder.tvCarPoolTx.setVisibility(View.GONE);
            holder.tvCarPool.setText("");
        }
        // Both buttons share this adapter as their listener and carry the row position as their
        // tag, which onClick casts back to int to fetch the item.
        holder.btnGrabSingle.setOnClickListener(this);
        holder.btnGrabSingle.setTag(position);
        holder.btnCall.setOnClickListener(this);
        holder.btnCall.setTag(position);
        return convertView;
    }

    /**
     * Maps status 0 to 4 to a label and text colour, and any other status leaves the text and
     * colour unchanged. Afterwards, tabs 4 and 5 blank the label, and tab 6 replaces it with its
     * own label and hides the bottom button bar.
     */
    public void showOrderStatusText(ViewHolder holder, int orderStatus) {
        if (orderStatus == 0) {
            holder.tvOrderStatus.setText("未发布");
            holder.tvOrderStatus.setTextColor(0xffacacac);
        } else if (orderStatus == 1) {
            holder.tvOrderStatus.setText("已发布");
            holder.tvOrderStatus.setTextColor(0xfff2643c);
        } else if (orderStatus == 2) {
            holder.tvOrderStatus.setText("派车中");
            holder.tvOrderStatus.setTextColor(0xfff2643c);
        } else if (orderStatus == 3) {
            holder.tvOrderStatus.setText("发货中");
            holder.tvOrderStatus.setTextColor(0xfff2643c);
        } else if (orderStatus == 4) {
            holder.tvOrderStatus.setText("已完成");
            holder.tvOrderStatus.setTextColor(0xffacacac);
        }
        if (currentItem == 4) {
            holder.tvOrderStatus.setText("");
        } else if (currentItem == 5) {
            holder.tvOrderStatus.setText("");
        } else if (currentItem == 6) {
            holder.tvOrderStatus.setTextColor(0xfff2643c);
            holder.tvOrderStatus.setText("已错过");
            holder.bottom_relative.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the action button for tabs 1, 2, 4 and 5, and on tabs 4 and 5 also disables it. Tab 1
     * appends the waybill number in parentheses when OmnipotentUtils.stringNotNull accepts it, so
     * waybill W12 gives 派车(W12). Other tabs keep the button as the layout defines it.
     */
    public void showBtnGrabSingleText(ViewHolder holder, String waybillNum) {
        if (currentItem == 1) {
            holder.btnGrabSingle.setText("派车" + (OmnipotentUtils.stringNotNull(waybillNum) ? ("(" + waybillNum + ")") : ""));
            holder.btnGrabSingle.setTextColor(0xffffffff);
            holder.btnGrabSingle.setBackgroundResource(R.mipmap.grad_single_green_button);
        } else if (currentItem == 2) {
            holder.btnGrabSingle.setText("抢单");
            holder.btnGrabSingle.setTextColor(0xffffffff);
            holder.btnGrabSingle.setBackgroundResource(R.mipmap.grad_single_green_button);
        } else if (currentItem == 4) {
            holder.btnGrabSingle.setEnabled(false);
            holder.btnGrabSingle.setText("已派车");
            holder.btnGrabSingle.setTextColor(0xffacacac);
            holder.btnGrabSingle.setBackgroundResource(R.mipmap.grad_single_gray_button);
        } else if (currentItem == 5) {
            holder.btnGrabSingle.setEnabled(false);
            holder.btnGrabSingle.setText("已取消");
            holder.btnGrabSingle.setTextColor(0xffacacac);
            holder.btnGrabSingle.setBackgroundResource(R.mipmap.grad_single_gray_button);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The item comes from the clicked button's position tag, and the branch is chosen by the
        // view id.
        int id = v.getId();
        int position = (int) v.getTag();
        final TmsGoodsModel tmsGoods = getItem(position);
        switch (id) {
            case R.id.btn_call:
                Intent intentCall = new Intent();
                // ACTION_DIAL opens the dialer with the customer's number filled in; it does not
                // place the call.
                intentCall.setAction(Intent.ACTION_DIAL);
                intentCall.setData(Uri.parse("tel:" + tmsGoods.getCustomerPhoneNum()));
                context.startActivity(intentCall);
                break;
            case R.id.btn_grab_single:
                // Tab 1 opens order creation with the goods and a send flag; tab 2 opens the goods
                // detail with its position and tab. The differing request codes, 2 and 1, identify
                // which screen a returned result came from. Other tabs do nothing.
                if (currentItem == 1) {
                    Intent intent = new Intent(context, AddOrderActivity.class);
                    intent.putExtra("tmsGoods", tmsGoods);
                    intent.putExtra("send", "send");
                    ((ShipperGoodsListActivity) context).startActivityForResult(intent, 2);
                } else if (currentItem == 2) {
                    Intent intent = new Intent(context, ShipperGoodsDetailsActivity.class);
                    intent.putExtra("data", tmsGoods);
                    intent.putExtra("position", position);
                    intent.putExtra("ISBOTTOM", true);
                    intent.putExtra("CURRENTITEM", currentItem);
                    ((ShipperGoodsListActivity) context).startActivityForResult(intent, 1);
                }

        }
    }

    /**
     * Holds the views looked up once per inflated row and reused on every rebind.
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
        View goodsWeightBeforeLine;
        View carPoolBeforeLine;
        TextView tvCarPoolTx;
        TextView tvCarPool;
        Button btnCall;
        Button btnGrabSingle;
        RelativeLayout bottom_relative;
    }
}
