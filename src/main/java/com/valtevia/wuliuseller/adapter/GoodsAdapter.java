/*
 * Binds a list of TmsGoodsVO records to goods_unit rows and sends row and button taps to the
 * add/edit, detail, dispatch and grabbed-list screens. getView reuses a row's ViewHolder and
 * clears it with resetViewHolder. It then sets the list button through addTextShow, fills each
 * text field from the record at that position, and attaches three BtnOnClickListener instances
 * keyed 0, 1 and 2. The listeners read the goods status from items again at click time. The edit
 * and detail screens are started with request code 1000 through a cast, so the context passed in
 * must be an Activity.
 */
package com.valtevia.wuliuseller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsDetails.GoodsDetailActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.PublishNewGoods.GoodsAddActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.QiangdanList.GoodsFiredActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.PaicheModules.AddGoodsToOrderActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.LogUtils;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {
    Context context;
    /**
     * Backing list, held by reference, so changes the caller makes to the same list show up here.
     */
    List<TmsGoodsVO> items;
    String memberId;

    /**
     * The raw List is stored unchecked, so every element must be a TmsGoodsVO or reads through
     * items throw ClassCastException.
     */
    public GoodsAdapter(Context context, String memberId, List items) {
        this.context = context;
        this.memberId = memberId;
        this.items = items;
    }

    /**
     * Only swaps the reference; the list view redraws once notifyDataSetChanged is called.
     */
    public void bindData(List items) {
        this.items = items;
    }

    public List<TmsGoodsVO> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a record when the list is reordered or
        // replaced.
        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.goods_unit, null);
            viewHolder = new ViewHolder();
            viewHolder.goodsName = (TextView) convertView
                    .findViewById(R.id.goods_name);
            viewHolder.goodsOrigin = (TextView) convertView
                    .findViewById(R.id.goods_origin);
            viewHolder.goodsDestination = (TextView) convertView
                    .findViewById(R.id.goods_destination);
            viewHolder.except_length = (TextView) convertView
                    .findViewById(R.id.except_length);
            viewHolder.except_length_unit = (TextView) convertView
                    .findViewById(R.id.except_length_unit);
            viewHolder.except_type = (TextView) convertView
                    .findViewById(R.id.except_type);
            viewHolder.shipDtPlan = (TextView) convertView
                    .findViewById(R.id.ship_dt_plan);
            viewHolder.goodsWeight = (TextView) convertView
                    .findViewById(R.id.goods_weight);
            viewHolder.orderStatus = (TextView) convertView
                    .findViewById(R.id.order_status);
            viewHolder.btn_edit = (Button) convertView
                    .findViewById(R.id.btn_edit);
            viewHolder.btn_list = (Button) convertView
                    .findViewById(R.id.btn_list);
            // Filled in below for both new and recycled rows, before any listener can read it.
            viewHolder.goods = null;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

            // A recycled row still shows the previous record's text, and some fields are not set
            // on every branch below (except_length when the length is null or "30-10000"), so they
            // must be cleared first.
            resetViewHolder(viewHolder);

        }
        viewHolder.goods = items.get(position);
        // Runs before the text fields are set; it only touches btn_list, so the order between the
        // two does not matter.
        addTextShow(position, viewHolder);

        String goodsName = OmnipotentUtils.stringCutOut(6, items.get(position).getGoodsName());
        viewHolder.goodsName.setText(goodsName);
        viewHolder.goodsOrigin.setText(items.get(position).getOrigin());
        viewHolder.goodsDestination
                .setText(items.get(position).getDestination());

        String except_type = items.get(position).getExpectVehicleType();
        String except_length = items.get(position).getExpectVehicleLength();

        //当无车型车长时
        if (except_type == null) {
            viewHolder.except_type.setText("车型不限");
        } else {
            viewHolder.except_type.setText(except_type);
        }
        // Three cases: null puts the whole label in except_length_unit; "30-10000" shows a single
        // "30 m and over" label; anything else fills except_length and restores the metre unit.
        if (except_length == null) {
            viewHolder.except_length_unit.setText("车长不限");
        } else if (except_length.equals("30-10000")) {
            viewHolder.except_length_unit.setText("30米以上");
        } else {
            // Strings longer than 12 characters are cut to their first 11 plus "...", e.g. a
            // 15-character list of lengths shows 11 characters and the ellipsis, while a
            // 12-character one is shown whole.
            viewHolder.except_length.setText(except_length.length() > 12 ? (except_length.substring(0, 11) + "...") : except_length);
            viewHolder.except_length_unit.setText("米");
        }

        String shipDtPlan = items.get(position).getCreateDt();
        viewHolder.shipDtPlan.setText(shipDtPlan);

        // When the filtered summary is null the row shows a fixed zero-amount label rather than an
        // empty field.
        if (StringUtil.filter(items.get(position).getGoodsUnitAllShow()) != null) {
            viewHolder.goodsWeight.setText(items.get(position).getGoodsUnitAllShow());
        } else {
            viewHolder.goodsWeight.setText("0吨|0箱|0方");
        }


        // Concatenating with "" turns a null order id into the text "null", which is what
        // GoodsFiredActivity then receives.
        viewHolder.orderId = items.get(position).getOrderId() + "";
        viewHolder.isPlaced = items.get(position).getIsPlace();
        viewHolder.isSendCar = items.get(position).getIsSendCar();
        Log.e("position is place", "position:" + position + "," + viewHolder.isPlaced);

        String orderStatus = items.get(position).getGoodsStatus();
        // Status codes other than the five below leave the status text empty, as resetViewHolder
        // or the fresh layout left it.
        if (orderStatus != null) {
            Log.e("goodsStatus", orderStatus);
            if (orderStatus.equals("1")) {
                viewHolder.orderStatus.setText("已发布");
            } else if (orderStatus.equals("3")) {
                viewHolder.orderStatus.setText("派车中");
            } else if (orderStatus.equals("0")) {
                viewHolder.orderStatus.setText("未发布");
            } else if (orderStatus.equals("5")) {
                viewHolder.orderStatus.setText("已取消");
            } else if (orderStatus.equals("4")) {
                viewHolder.orderStatus.setText("已完成");
            }
        }

        viewHolder.remark = items.get(position).getRemark();
        viewHolder.customerName = items.get(position).getCustomerName();
        viewHolder.expiryDays = items.get(position).getExpiryDays();
        viewHolder.customerPhoneNum = items.get(position).getCustomerPhoneNum();

        // New listeners are made on every bind so each one captures this row's holder and current
        // position; flag 0 marks a tap on the whole row.
        convertView.setOnClickListener(new BtnOnClickListener(viewHolder, 0, position));
        // The visible range is passed as flag2 so the list button can choose between the dispatch
        // screen and the grabbed list.
        viewHolder.btn_list.setOnClickListener(new BtnOnClickListener(viewHolder, 1, items.get(position).getGoodsVisibleRange(), position));
        // The edit button reuses the record to start a new publish, not to edit the existing one.
        viewHolder.btn_edit.setOnClickListener(new BtnOnClickListener(viewHolder, 2, position));
        return convertView;
    }

    private void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.goodsName.setText("");
        viewHolder.goodsOrigin.setText("");
        viewHolder.goodsDestination.setText("");
        viewHolder.except_length.setText("");
        // The unit field goes back to the metre suffix rather than empty, matching the common
        // branch in getView, which the null and "30-10000" cases overwrite.
        viewHolder.except_length_unit.setText("米");
        viewHolder.except_type.setText("");
        viewHolder.shipDtPlan.setText("");
        viewHolder.goodsWeight.setText("");
        viewHolder.orderId = "";
        viewHolder.isPlaced = "";
        viewHolder.isSendCar = "";
        viewHolder.customerName = "";
        viewHolder.expiryDays = "";
        viewHolder.remark = "";
        viewHolder.customerPhoneNum = "";
        viewHolder.orderStatus.setText("");
    }

    /**
     * Sets the list button's label and enabled state from the goods status. Status codes not
     * listed here leave the button text empty.
     */
    private void addTextShow(int position, ViewHolder viewHolder) {
        String goodsStatus = items.get(position).getGoodsStatus();

        // Enabled state is reset because a recycled button may still be disabled from a status "4"
        // or "5" row.
        viewHolder.btn_list.setEnabled(true);
        viewHolder.btn_list.setText("");
        if ("0".equals(goodsStatus)) {
            viewHolder.btn_list.setText("发布");
        } else if ("1".equals(goodsStatus)) {
            String sendNum;
            // A missing waybill count is shown as 0.
            if (OmnipotentUtils.stringNotNull(items.get(position).getWaybillNum())) {
                sendNum = items.get(position).getWaybillNum();
            } else {
                sendNum = "0";
            }
            // Visible range "0" shows the dispatch count (waybill number "2" gives "派车(2)"); any
            // other range shows how many drivers have grabbed the goods.
            viewHolder.btn_list.setText("0".equals(items.get(position).getGoodsVisibleRange()) ? ("派车(" + sendNum + ")") : ("已抢(" + items.get(position).getDriverPlacedListCount() + ")"));
        } else if ("3".equals(goodsStatus)) {
            String sendNum;
            if (OmnipotentUtils.stringNotNull(items.get(position).getWaybillNum())) {
                sendNum = items.get(position).getWaybillNum();
            } else {
                sendNum = "0";
            }
            viewHolder.btn_list.setText("0".equals(items.get(position).getGoodsVisibleRange()) ? ("派车(" + sendNum + ")") : ("已抢(" + items.get(position).getDriverPlacedListCount() + ")"));
        } else if ("4".equals(goodsStatus)) {
            viewHolder.btn_list.setText("已完成");
            viewHolder.btn_list.setEnabled(false);
        } else if ("5".equals(goodsStatus)) {
            viewHolder.btn_list.setText("已取消");
            viewHolder.btn_list.setEnabled(false);
        }
    }

    public static final class ViewHolder {
        TextView goodsName;
        TextView goodsOrigin;
        TextView goodsDestination;
        TextView except_length;
        TextView except_length_unit;
        TextView except_type;
        TextView shipDtPlan;
        TextView goodsWeight;
        TextView orderStatus;
        Button btn_list;
        Button btn_edit;
        TmsGoodsVO goods;
        String orderId;
        String isPlaced;
        String isSendCar;
        String remark;
        String customerName;
        String expiryDays;
        String customerPhoneNum;
    }

    /**
     * Each instance serves one view of one row; flag picks the branch in onClick and position
     * indexes items when clicked.
     */
    class BtnOnClickListener implements View.OnClickListener {
        ViewHolder mHolder;
        private int flag = 0;//点击来源,0整项,1列表按钮,2编辑按钮
        private String flag2 = "";//货源可见范围,"0"时派车
        private int position;

        /**
         * Here the third argument is the position; flag2 keeps its "" default.
         */
        public BtnOnClickListener(ViewHolder v, int flag, int ftag) {
            this.mHolder = v;
            this.flag = flag;
            this.position = ftag;
        }

        public BtnOnClickListener(ViewHolder v, int flag, String ftag, int position) {
            this.mHolder = v;
            this.flag = flag;
            this.flag2 = ftag;
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before the app handles it.
            VdsAgent.onClick(this, v);
            Intent intent;
            switch (flag) {
                case 0:
                    // Status "0" opens the add screen in edit mode; every other status opens the
                    // detail view.
                    if ("0".equals(items.get(position).getGoodsStatus())) {
                        intent = new Intent(context, GoodsAddActivity.class);
                        intent.putExtra("goods", mHolder.goods);
                        intent.putExtra("publish", "edit");
                        ((Activity) context).startActivityForResult(intent, 1000);
                    } else {
                        LogUtils.d("adapterGoods", mHolder.goods.toString());
                        intent = new Intent(context, GoodsDetailActivity.class);
                        // Passes the click source (0 here, 1 in the list-button branch) to the
                        // detail screen.
                        intent.putExtra("flag", flag);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("goods", mHolder.goods);
                        intent.putExtras(bundle);
                        intent.putExtra("position", position);
                        ((Activity) context).startActivityForResult(intent, 1000);
                    }
                    break;
                case 1:
                    // Status "0" edits, "4" or "5" shows details, and every other status
                    // dispatches or lists grabs depending on flag2.
                    if ("0".equals(items.get(position).getGoodsStatus())) {
                        intent = new Intent(context, GoodsAddActivity.class);
                        intent.putExtra("goods", mHolder.goods);
                        intent.putExtra("publish", "edit");
                        ((Activity) context).startActivityForResult(intent, 1000);
                    } else if ("4".equals(items.get(position).getGoodsStatus()) || "5".equals(items.get(position).getGoodsStatus())) {
                        LogUtils.d("adapterGoods", mHolder.goods.toString());
                        intent = new Intent(context, GoodsDetailActivity.class);
                        intent.putExtra("flag", flag);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("goods", mHolder.goods);
                        intent.putExtras(bundle);
                        intent.putExtra("position", position);
                        ((Activity) context).startActivityForResult(intent, 1000);
                    } else {
                        if ("0".equals(flag2)) {
                            // If the unit summary filters to null, only a toast is shown and no
                            // screen opens.
                            if (StringUtil.filter(items.get(position).getGoodsUnitAllShow()) != null) {
                                intent = new Intent(context, AddGoodsToOrderActivity.class);
                                intent.putExtra("goods", mHolder.goods);
                                intent.putExtra("intService", "0");
                                context.startActivity(intent);
                            } else {
                                ToastUtils.TShortCenter(context, "该计划货物已派完！");
                            }
                        } else {
                            // Non-"0" visible range opens the list of drivers who grabbed the
                            // goods, keyed by the holder's order id.
                            intent = new Intent(context, GoodsFiredActivity.class);
                            intent.putExtra("orderId", mHolder.orderId);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("goods", mHolder.goods);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                    break;
                case 2:
                    intent = new Intent(context, GoodsAddActivity.class);
                    // Rebuilds goodsUnitAllShow on the shared record before passing it, so this
                    // row's weight text also reflects the rebuilt value on its next bind.
                    addGoodsUnitAll(mHolder.goods);
                    intent.putExtra("goods", mHolder.goods);
                    // "add" tells GoodsAddActivity to publish a new copy, unlike the "edit" used
                    // for status "0" taps.
                    intent.putExtra("publish", "add");
                    ((Activity) context).startActivityForResult(intent, 1000);
                    break;
            }
        }
    }

    /**
     * Builds the weight, quantity and volume summary, skipping null or zero parts and joining the
     * rest with "|". With weight null, quantity 3 and volume 0 the result is "3箱"; with all three
     * missing it is "".
     */
    public void addGoodsUnitAll(TmsGoodsVO goods) {
        String weight = "", quantity = "", volumn = "";
        if (goods.getGoodsWeight() != null && goods.getGoodsWeight().doubleValue() != 0.0) {
            weight = OmnipotentUtils.doubledDecimalZeroClean(goods.getGoodsWeight()) + "吨";
        }
        if (goods.getGoodsQuantity() != null && goods.getGoodsQuantity().doubleValue() != 0.0) {
            // Quantity is appended through plain string conversion, not through
            // doubledDecimalZeroClean like the other two.
            quantity = goods.getGoodsQuantity() + "箱";
        }
        if (goods.getGoodsVolumn() != null && goods.getGoodsVolumn().doubleValue() != 0.0) {
            volumn = OmnipotentUtils.doubledDecimalZeroClean(goods.getGoodsVolumn()) + "方";
        }

        // A "|" goes before a part only when some earlier part is present, so the summary never
        // starts with a separator.
        if (!"".equals(weight)) {
            if (!"".equals(quantity)) {
                quantity = "|" + quantity;
            }

            if (!"".equals(volumn)) {
                volumn = "|" + volumn;
            }
        } else if (!"".equals(quantity)) {
            if (!"".equals(volumn)) {
                volumn = "|" + volumn;
            }
        }

        goods.setGoodsUnitAllShow(weight + quantity + volumn);
    }

}
