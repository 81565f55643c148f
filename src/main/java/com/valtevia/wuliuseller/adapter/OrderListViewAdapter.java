/*
 * Binds a list of transport orders to rows of R.layout.order_item and handles the two buttons in
 * each row. getView fills a cached ViewHolder from the order at the given position and stores that
 * position in each button's tag. onClick reads the tag back to find the order. It then either
 * opens the dialer with the driver's number, or packs driver and order fields into a DriverModel
 * and starts GuiJiActivity for a result. The clicked position is kept in itemTep, so updateView
 * can later put the order returned from that screen back at the same index.
 */
package com.valtevia.wuliuseller.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.OrderModules.GuiJiActivity;
import com.valtevia.wuliuseller.Models.DriverModel;
import com.valtevia.wuliuseller.Models.TmsOrderVO;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.List;

/**
 * 订单列表view适配器
 */
public class OrderListViewAdapter extends BaseAdapter implements View.OnClickListener {
    private final String TAG = OrderListViewAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    /**
     * Holds the order bound most recently by getView. It is overwritten on every row bind, so it
     * only ever reflects the last call.
     */
    private TmsOrderVO tmsOrder;
    /**
     * Kept as an Activity rather than a plain Context because onClick needs
     * startActivityForResult.
     */
    private Activity context;

    /**
     * The caller's list is kept by reference. Changes the caller makes, and the replacement done
     * in updateView, are seen by getCount and getItem.
     */
    private List<TmsOrderVO> itemList;
    /**
     * Position of the last row whose button was clicked. -1 means no click yet, and updateView
     * does nothing while it stays -1.
     */
    int itemTep = -1;

    public OrderListViewAdapter(Activity context, List<TmsOrderVO> items) {
        this.context = context;
        this.itemList = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public TmsOrderVO getItem(int position) {
        return itemList.get(position);
    }

    public List<TmsOrderVO> getList() {
        return itemList;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows its position rather than its order
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list offers no recycled view. The holder is stored as
        // the view's tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_item, null);

            holder.tvOrderCode = (TextView) convertView.findViewById(R.id.tv_order_code);
            holder.tvOrderName = (TextView) convertView.findViewById(R.id.tv_order_name);
            holder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.tvOrigin = (TextView) convertView.findViewById(R.id.tv_origin);
            holder.tvDestination = (TextView) convertView.findViewById(R.id.tv_destination);
            holder.tvDriverVehicleNum = (TextView) convertView.findViewById(R.id.tv_driver_vehicle_num);
            holder.tvDriverName = (TextView) convertView.findViewById(R.id.tv_driver_name);
            holder.tvDriverPhoneNum = (TextView) convertView.findViewById(R.id.tv_driver_phone_num);
            holder.btnCall = (Button) convertView.findViewById(R.id.btn_call);
            holder.btnTravelingTrack = (Button) convertView.findViewById(R.id.btn_traveling_track);
            holder.tvCustomerCompanyName = (TextView) convertView.findViewById(R.id.tv_customer_company);
            holder.tvCreateDate = (TextView) convertView.findViewById(R.id.tv_create_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field below is written on each bind, empty values included, because a recycled row
        // still shows the previous order's text.
        tmsOrder = getItem(position);
        holder.tvOrderCode.setText(tmsOrder.getWaybill_code());

        // Joins the goods type, passed through stringCutOut with 6, and the threeShowNumber result
        // over weight, quantity and volume, with " | " between them.
        String goodName = OmnipotentUtils.stringCutOut(6, tmsOrder.getGoods_type()) + " | " +
                OmnipotentUtils.threeShowNumber(
                        OmnipotentUtils.intToDou(tmsOrder.getGoods_weight()),
                        OmnipotentUtils.intToDou(tmsOrder.getGoods_quantity()),
                        OmnipotentUtils.intToDou(tmsOrder.getGoods_volumn()));
        holder.tvOrderName.setText(goodName);
        setUpOrderStatus(holder, tmsOrder.getWaybill_status());

        // A null or empty origin writes an empty string so a recycled row does not keep the old
        // place. Otherwise surrounding spaces are trimmed.
        if (!TextUtils.isEmpty(tmsOrder.getOrigin())) {
            holder.tvOrigin.setText(tmsOrder.getOrigin().trim());
        } else {
            holder.tvOrigin.setText("");
        }

        if (!TextUtils.isEmpty(tmsOrder.getDestination())) {
            holder.tvDestination.setText(tmsOrder.getDestination().trim());
        } else {
            holder.tvDestination.setText("");
        }
        holder.tvCustomerCompanyName.setText(tmsOrder.getConsignor_name());
        holder.tvCreateDate.setText(DateUtils.dateToString(tmsOrder.getCreate_dt(), "yyyy-MM-dd"));
        holder.tvDriverVehicleNum.setText(tmsOrder.getVehicle_num());
        holder.tvDriverName.setText(tmsOrder.getDriver_name());
        holder.tvDriverPhoneNum.setText(tmsOrder.getDriver_phone_num());

        // The position tag is rewritten on every bind because a recycled button may have carried
        // another row's position. The shared onClick relies on it to find the order.
        holder.btnCall.setOnClickListener(this);
        holder.btnCall.setTag(position); // 拨打电话
        holder.btnTravelingTrack.setOnClickListener(this);
        holder.btnTravelingTrack.setTag(position); // 查看行驶轨迹

        return convertView;
    }

    /**
     * Maps waybill status codes 1 to 6 to their labels. Code 4 gets color 0xff889f9b and the other
     * listed codes get 0xfff2653c. Any other code leaves label and color as they were, so a
     * recycled row keeps what it showed before.
     */
    private void setUpOrderStatus(ViewHolder holder, int waybillStatus) {
        //如果订单状态为运输中
        if (waybillStatus == 2) {
            holder.tvOrderStatus.setText("运输中");
            holder.tvOrderStatus.setTextColor(0xfff2653c);
        } else if (waybillStatus == 3) {
            holder.tvOrderStatus.setText("已完成");
            holder.tvOrderStatus.setTextColor(0xfff2653c);
        } else if (waybillStatus == 4) {
            holder.tvOrderStatus.setText("已取消");
            holder.tvOrderStatus.setTextColor(0xff889f9b);
        } else if (waybillStatus == 5) {
            holder.tvOrderStatus.setText("已卸货");
            holder.tvOrderStatus.setTextColor(0xfff2653c);
        } else if (waybillStatus == 1) {
            holder.tvOrderStatus.setText("待发货");
            holder.tvOrderStatus.setTextColor(0xfff2653c);
        } else if (waybillStatus == 6) {
            holder.tvOrderStatus.setText("已入厂");
            holder.tvOrderStatus.setTextColor(0xfff2653c);
        }
    }

    /**
     * Caches a row's child views so a recycled row is rebound without searching the view tree
     * again.
     */
    static class ViewHolder {
        TextView tvOrderCode;
        TextView tvOrderName;
        TextView tvOrderStatus;

        TextView tvOrigin;
        TextView tvDestination;

        TextView tvDriverVehicleNum;
        TextView tvDriverName;
        TextView tvDriverPhoneNum;

        Button btnCall;
        Button btnTravelingTrack;

        TextView tvCustomerCompanyName;
        TextView tvCreateDate;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Called before any branching, so VdsAgent.onClick sees every click, including those that
        // return early.
        VdsAgent.onClick(this, view);
        int id = view.getId();
        // The tag is the Integer position set in getView, unboxed by the cast. This listener is
        // only attached to the two buttons, which always carry it.
        int position = (int) view.getTag();
        // Recorded for both buttons, so a dial click also moves itemTep.
        this.itemTep = position;
        final TmsOrderVO tmsOrderVO = getItem(position);
        Intent intent = new Intent();
        switch (id) {
            case R.id.btn_call: // 拨打电话
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + tmsOrderVO.getDriver_phone_num()));
                context.startActivity(intent);
                break;
            case R.id.btn_traveling_track: // 查看行驶轨迹
                // Status 4 ends here with a toast, so no track screen opens for that waybill and
                // itemTep still holds this position.
                if (tmsOrderVO.getWaybill_status() == 4) { // 如果运单已取消
                    ToastUtils.TShort(context, "运单已取消，无轨迹");
                    return;
                }
                // Besides the driver fields, the whole order is attached; that order is what
                // updateView later reads back.
                DriverModel driverModel = new DriverModel();
                driverModel.setDriverId(tmsOrderVO.getDriver_id());
                driverModel.setDriverName(tmsOrderVO.getDriver_name());
                driverModel.setDriverPhoneNum(tmsOrderVO.getDriver_phone_num());
                driverModel.setDriverVehicleNum(tmsOrderVO.getVehicle_num());
                driverModel.setDriverVehicleCurrentLocationDt(tmsOrderVO.getDriver_vehicle_current_location_dt());
                driverModel.setDriverVehicleCurrentLocation(tmsOrderVO.getDriver_vehicle_current_location());
                driverModel.setWaybillId(tmsOrderVO.getWaybill_id());
                driverModel.setTmsOrderVO(tmsOrderVO);
                Intent authBdMapIntent = GuiJiActivity.buildIntent(context, driverModel);
                // The hosting activity receives request code 1001 in onActivityResult.
                context.startActivityForResult(authBdMapIntent,1001);
                break;
        }

    }

    /**
     * Replaces the order at itemTep with the one carried by the given DriverModel. Nothing changes
     * if no row was clicked yet, or if the model or its order is null. Only the list entry is set
     * and notifyDataSetChanged is not called, so the row redraws when the list is next refreshed.
     */
    public void updateView(DriverModel tmsOrder) {
        if (itemTep != -1) {
            if (tmsOrder != null) {
                TmsOrderVO tmsOrderVO = tmsOrder.getTmsOrderVO();
                if (tmsOrderVO != null)
                    itemList.set(itemTep, tmsOrderVO);


            }
        }

    }
}
