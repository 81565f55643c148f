package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevia.wuliuseller.Models.ConsumeDetailModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;

import java.util.ArrayList;

/**
 * Renders account detail records in a list whose row layout depends on the charge type fixed at
 * construction. Type 1 shows the detail type with its payment mode, the remaining balance, and a
 * signed, coloured amount. Types 2 and 4 show the payment mode, the paid amount in red and the
 * result text. Types 3 and 5 show a fixed consumption of -1, with the balance labelled in items or
 * in times. Rows reuse views through a ViewHolder that also keeps the amount view's original
 * colours.
 */
public class ConsumeDetailAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<ConsumeDetailModel> consumeArrayList;

    /**
     * Chosen once per adapter; a value outside 1 to 5 leaves the type, balance and amount text as
     * inflated, or as a recycled row left them.
     */
    private int chargeType;

    public ConsumeDetailAdapter(Context mContext,ArrayList<ConsumeDetailModel> consumeArrayList,int chargeType){
        this.mContext = mContext;
        this.consumeArrayList = consumeArrayList;
        this.chargeType = chargeType;
    }

    @Override
    public int getCount() {
        return consumeArrayList.size();
    }

    @Override
    public ConsumeDetailModel getItem(int i) {
        return consumeArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final ConsumeDetailModel consumeDetailModel = getItem(i);

        final ViewHolder holder;
        if(view == null){
            view = inflater.inflate(R.layout.consume_detail_item,viewGroup,false);
            holder = new ViewHolder();
            holder.consumeType = (TextView) view.findViewById(R.id.consume_type);
            holder.consumeDate = (TextView) view.findViewById(R.id.consume_date);
            holder.consumeContent = (TextView) view.findViewById(R.id.consume_content);
            holder.totalBalance = (TextView) view.findViewById(R.id.total_balance);
            holder.consumeMoney = (TextView) view.findViewById(R.id.consume_money);
            // Captured once at inflation, before any row recolours the view, so type 1 rows can
            // restore the layout colour on recycled views.
            holder.consumeMoneyColors = holder.consumeMoney.getTextColors();
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        holder.consumeDate.setText(DateUtils.dateToString(consumeDetailModel.getDetailDt(),"yyyy-MM-dd HH:mm"));
        holder.consumeContent.setText(consumeDetailModel.getDetailOperatorLog());

        if(chargeType == 1){
            holder.consumeType.setText(consumeDetailModel.getDetailType()+"("+consumeDetailModel.getDetailPaymentMode()+")");
            holder.totalBalance.setText("余额:"+consumeDetailModel.getDetailRemaindAmount());

            // Recharge amounts are green and consumption amounts red; any other type resets to the
            // saved colours, since a recycled view may still carry green or red.
            if(consumeDetailModel.getDetailType().equals("充值")){
                holder.consumeMoney.setTextColor(Color.parseColor("#008000"));
            }
            else if(consumeDetailModel.getDetailType().equals("消费")){
                holder.consumeMoney.setTextColor(Color.parseColor("#ff0000"));
            }
            else{
                holder.consumeMoney.setTextColor(holder.consumeMoneyColors);
            }
            // Other detail types get no sign and keep the layout's default colour.
            String res;
            // For example, a 消费 detail with pay amount 20 shows -20, and a 充值 detail with 50 shows
            // +50.
            if(consumeDetailModel.getDetailType().equals("充值")){
                res = "+"+consumeDetailModel.getDetailPayAmount();
            }else if(consumeDetailModel.getDetailType().equals("消费")){
                res = "-"+consumeDetailModel.getDetailPayAmount();
            }else{
                res = consumeDetailModel.getDetailPayAmount()+"";
            }
            holder.consumeMoney.setText(res);
        }
        // Here the balance field carries the paid amount, coloured red, and the amount field
        // carries the result text, which is not recoloured.
        if(chargeType==2||chargeType==4){
            holder.consumeType.setText(consumeDetailModel.getDetailPaymentMode());//付款方式
            holder.totalBalance.setText("￥:"+consumeDetailModel.getDetailPayAmount());//消费

            holder.totalBalance.setTextColor(Color.parseColor("#ff0000"));
            holder.consumeMoney.setText(consumeDetailModel.getDetailResult());
        }
        // Each record in these types counts as one unit consumed, so the amount always shows -1 in
        // red; type 3 labels the remaining balance in items (条) and type 5 in times (次).
        if(chargeType==3||chargeType==5){
            holder.consumeType.setText("消费");
            String balanceStr = "";
            if(chargeType==3){
                balanceStr = "余额(条):"+consumeDetailModel.getDetailRemaindAmount();
            }else{
                balanceStr = "余额(次):"+consumeDetailModel.getDetailRemaindAmount();
            }
            holder.totalBalance.setText(balanceStr);
            holder.consumeMoney.setTextColor(Color.parseColor("#ff0000"));
            holder.consumeMoney.setText("-1");
        }

        return view;
    }

    private static class ViewHolder{
        TextView consumeType;
        TextView consumeDate;
        TextView consumeContent;
        TextView totalBalance;
        TextView consumeMoney;
        ColorStateList consumeMoneyColors;
    }
}
