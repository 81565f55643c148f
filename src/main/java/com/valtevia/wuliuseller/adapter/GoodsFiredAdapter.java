/*
 * Fills a list with the drivers who bid on one shipment, one row per GoodsFiredVo, showing bid
 * time, driver certification, quantity bid, vehicle data and old and new prices. The shipment
 * record passed in is shared by all rows: it supplies fallback units, decides whether the assign
 * button is enabled and is filled with a driver's details when that driver is assigned. Each row
 * has three buttons: reject goes to a TurnDownClick callback, assign opens
 * AddGoodsToOrderActivity, and call dials the driver. After the caller has acted on a reject, it
 * calls updateTurnDown to mark that row rejected. setOrderShow disables both action buttons in
 * every row.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.PaicheModules.AddGoodsToOrderActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.Models.mygoods.GoodsFiredVo;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class GoodsFiredAdapter extends BaseAdapter {

    Context context;
    List<GoodsFiredVo> items;
    String memberId;
    /**
     * Shipment record shared by every row; the assign button writes the chosen driver's details
     * into this same object before sending it on.
     */
    TmsGoodsVO goods;
    private TurnDownClick turnDownClick;

    /**
     * When true, each row's reject and assign buttons are drawn disabled, whatever their data
     * says.
     */
    private boolean orderShow = false;
    /**
     * Position of the row whose reject button was tapped last, or -1 if none has been tapped;
     * updateTurnDown replaces the item at this position.
     */
    private int tepPositionTurn = -1;

    public GoodsFiredAdapter(Context context, TmsGoodsVO goods, String memberId, List<GoodsFiredVo> items) {
        this.context = context;
        this.items = items;
        this.memberId = memberId;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int postion) {
        return items.get(postion);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not an id taken from the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GoodsFiredVo model = items.get(position);
        ViewHolder holder;
        // Inflates and looks up the views only for a fresh row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.goods_fired_item, null);
            holder = new ViewHolder();
            holder.date_show = (TextView) convertView.findViewById(R.id.date_show);
            holder.driver_name = (TextView) convertView.findViewById(R.id.driver_name);
            holder.driver_status = (TextView) convertView.findViewById(R.id.driver_status);
            holder.driver_order_sum = (TextView) convertView.findViewById(R.id.driver_order_sum);
            holder.driver_car_name = (TextView) convertView.findViewById(R.id.driver_car_name);
            holder.driver_car_length = (TextView) convertView.findViewById(R.id.driver_car_length);
            holder.driver_car_load = (TextView) convertView.findViewById(R.id.driver_car_load);
            holder.driver_car_type = (TextView) convertView.findViewById(R.id.driver_car_type);
            holder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.tv_now_price = (TextView) convertView.findViewById(R.id.tv_now_price);
            holder.turn_down = (TextView) convertView.findViewById(R.id.turn_down);
            // Keeps the layout's own reject label so a recycled row that showed the rejected text
            // can be reset at the end of getView.
            holder.turn_down_text = holder.turn_down.getText();
            holder.appoint_order = (TextView) convertView.findViewById(R.id.appoint_order);
            holder.call_up = (TextView) convertView.findViewById(R.id.call_up);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A positive place_dt is formatted as epoch milliseconds; zero or less shows the
        // time-unknown text.
        holder.date_show.setText(model.getPlace_dt() > 0 ? sdf2.format(model.getPlace_dt()) : "抢单时间未知");
        holder.driver_name.setText(model.getDriver_name());
        // Only status codes 1 to 4 set a label and colour; for any other value no branch runs and
        // the view keeps its earlier text.
        if ("1".equals(model.getUser_auth_status())) {
            holder.driver_status.setText("未认证");
            holder.driver_status.setTextColor(0xff888f9b);
        } else if ("2".equals(model.getUser_auth_status())) {
            holder.driver_status.setText("认证中");
            holder.driver_status.setTextColor(0xff888f9b);
        } else if ("3".equals(model.getUser_auth_status())) {
            holder.driver_status.setText("已认证");
            holder.driver_status.setTextColor(0xffffa033);
        } else if ("4".equals(model.getUser_auth_status())) {
            holder.driver_status.setText("认证失败");
            holder.driver_status.setTextColor(0xff888f9b);
        }

        holder.driver_car_name.setText(model.getDriver_vehicle_num());
        // Joins only the parts the bid has, each with its unit (tons, boxes, cubic metres), e.g.
        // quantity 3 with weight and volume missing gives "3箱".
        holder.driver_order_sum.setText((OmnipotentUtils.doubleNotNull(model.getGoodsWeight()) ? OmnipotentUtils.doubleToStr(model.getGoodsWeight()) + "吨" : "") +
                (model.getGoodsQuantity() > 0 ? model.getGoodsQuantity() + "箱" : "") +
                (OmnipotentUtils.doubleNotNull(model.getGoodsVolumn()) ? OmnipotentUtils.doubleToStr(model.getGoodsVolumn()) + "方" : ""));

        // True when the bid has any weight, quantity or volume; this flag, not the place status,
        // decides the button states further down.
        boolean orderSumStatus = true;
        if (!OmnipotentUtils.stringNotNull(holder.driver_order_sum.getText().toString())) {
            orderSumStatus = false;
            // With an empty bid, shows zero for each unit the shipment itself uses, e.g. a
            // shipment with weight and volume gives "0吨0方".
            holder.driver_order_sum.setText((OmnipotentUtils.doubleNotNull(goods.getGoodsWeight()) ? "0吨" : "") +
                    (goods.getGoodsQuantity().doubleValue() > 0.0 ? "0箱" : "") +
                    (OmnipotentUtils.doubleNotNull(goods.getGoodsVolumn()) ? "0方" : ""));
        }
        holder.driver_car_length.setText(OmnipotentUtils.doubleNotNull(model.getDriver_vehicle_length()) ? OmnipotentUtils.doubleToStr(model.getDriver_vehicle_length()) + "米" : "车长未知");
        holder.driver_car_load.setText(OmnipotentUtils.doubleNotNull(model.getDriver_vehicle_load()) ? OmnipotentUtils.doubleToStr(model.getDriver_vehicle_load()) + "吨" : "载重未知");
        holder.driver_car_type.setText(OmnipotentUtils.stringNotNull(model.getDriver_vehicle_type()) ? model.getDriver_vehicle_type() : "车型未知");
        // Each price line is left empty when that offer is missing, so a first bid shows only the
        // current price.
        holder.tv_old_price.setText(OmnipotentUtils.doubleNotNull(model.getPlace_offer_old()) ? "上次报价 " + OmnipotentUtils.numberFormatMoney(model.getPlace_offer_old()) + "元" : "");
        holder.tv_now_price.setText(OmnipotentUtils.doubleNotNull(model.getPlace_offer()) ? "本次报价 " + OmnipotentUtils.numberFormatMoney(model.getPlace_offer()) + "元" : "");

        holder.turn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Records the tapped row so updateTurnDown knows which item to replace after the
                // callback's work is done.
                tepPositionTurn = position;

                if (turnDownClick != null) {
                    turnDownClick.onClick(model);
                }
            }
        });

        holder.appoint_order.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(context, AddGoodsToOrderActivity.class);
                // Copies this driver's phone, id, vehicle, consignee and offer into the shared
                // shipment record, overwriting whatever an earlier tap wrote.
                goods.setDriverPhoneNum(model.getDriver_phone_num());
                // A driver id that isn't a decimal integer makes Integer.valueOf throw
                // NumberFormatException here.
                goods.setDriverId(Integer.valueOf(model.getDriver_id()));
                goods.setVehicleNum(model.getDriver_vehicle_num());
                goods.setExpectVehicleLength(String.valueOf(model.getDriver_vehicle_length()));
                goods.setExpectVehicleType(model.getDriver_vehicle_type());
                goods.setDriverName(model.getDriver_name());
                goods.setConsigneeName(model.getConsignee_name());
                goods.setConsigneePhoneNum(model.getConsignee_phone_num());
                goods.setPayablePrice(model.getPlace_offer());
                intent.putExtra("goods", goods);
                // Marks the launch as coming from this bidder list, next to the updated shipment
                // record.
                intent.putExtra("goodsFired", "goodsFired");
                context.startActivity(intent);
            }
        });

        holder.call_up.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Dials only when a phone number is present; otherwise shows a toast that the
                // driver's number could not be found.
                if (OmnipotentUtils.stringNotNull(model.getDriver_phone_num())) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + model.getDriver_phone_num().trim()));
                    // ACTION_CALL can fail, for example without the call permission; the exception
                    // is printed and the tap does nothing else.
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.TShortCenter(context, "未获取到该司机的手机号");
                }
            }
        });

        // Restores the original reject label, since a recycled row may still show the rejected
        // text from another item.
        holder.turn_down.setText(holder.turn_down_text);
        // Runs after the listeners are set because setOnClickListener makes a view clickable; the
        // setClickable calls below must come later to take effect.
        if (orderSumStatus) {
            holder.turn_down.setTextColor(0xffacacac);
            holder.turn_down.setClickable(false);
            holder.appoint_order.setClickable(true);
            holder.appoint_order.setTextColor(0xff3089dc);
        } else {
            // Place status 2 is the rejected state that updateTurnDown sets; such a row shows the
            // rejected label and both buttons are disabled.
            if (model.getPlace_status() == 2) {
                holder.turn_down.setText("已驳回");
                holder.turn_down.setClickable(false);
                holder.turn_down.setTextColor(0xffacacac);
                holder.appoint_order.setClickable(false);
                holder.appoint_order.setTextColor(0xffacacac);
            } else {

                // Shipment status "0", "4" or "5" disables assigning, while reject stays enabled.
                if (goods.getGoodsStatus() != null && (goods.getGoodsStatus().equals("0") || goods.getGoodsStatus().equals("5") || goods.getGoodsStatus().equals("4"))) {
                    holder.appoint_order.setClickable(false);
                    holder.appoint_order.setTextColor(0xffacacac);
                } else {
                    holder.appoint_order.setClickable(true);
                    holder.appoint_order.setTextColor(0xff3089dc);
                }
                holder.turn_down.setTextColor(0xfff23c3c);
                holder.turn_down.setClickable(true);
            }
        }

        if (orderShow) {
            //点单显示的话 关闭操作按钮
            holder.turn_down.setClickable(false);
            holder.turn_down.setTextColor(0xffacacac);
            holder.appoint_order.setClickable(false);
            holder.appoint_order.setTextColor(0xffacacac);
        }

        return convertView;
    }

    /**
     * Caches the row's views in the row's tag so recycled rows skip findViewById.
     */
    public static final class ViewHolder {
        TextView date_show;
        TextView driver_name;
        TextView driver_status;
        TextView driver_order_sum;
        TextView driver_car_name;
        TextView driver_car_length;
        TextView driver_car_load;
        TextView driver_car_type;
        TextView tv_old_price;
        TextView tv_now_price;
        TextView turn_down;
        CharSequence turn_down_text;
        TextView appoint_order;
        TextView call_up;
    }

    public void setTurnDownClick(TurnDownClick turnDownClick) {
        this.turnDownClick = turnDownClick;
    }

    /**
     * Receives the bid whose reject button was tapped; with no callback set, the tap only records
     * the position.
     */
    public abstract static class TurnDownClick {
        public abstract void onClick(GoodsFiredVo firedVo);
    }

    public void setOrderShow(boolean orderShow) {
        this.orderShow = orderShow;
    }

    /**
     * Marks the last rejected row as rejected and redraws; it does nothing when no reject was
     * tapped or vo is null.
     */
    public void updateTurnDown(GoodsFiredVo vo) {
        if (tepPositionTurn == -1 || vo == null) {
            return;
        }

        // Setting status 2 makes getView show the rejected state and disable both buttons when the
        // bid is empty; a bid with quantities keeps reject disabled and assign enabled.
        vo.setPlace_status(2);

        // Writes into the list given to the constructor, so the caller's list changes too.
        items.set(tepPositionTurn, vo);

        notifyDataSetChanged();
    }
}
