/*
 * Renders each fee record in feeList, stored as a JSON string, as one list row whose contents are
 * built in code on every getView call. The isReceive flag, fixed at construction, picks the layout
 * for every item: true shows a payer row from customerName and receivable freight, false shows a
 * payee row from driverName and payable freight. Both layouts then add one row per key of an
 * optional otherFee object. A thin grey divider follows each row. A delete icon on the first row
 * reports the row's position through the deleteFeeItem callback, which the host registers with
 * setDeleteFeeItem.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.DensityUtil;

import java.util.ArrayList;
import java.util.Set;

public class MoreFeeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each element must be a JSON object string. The list must be non-null, because getCount and
     * getView dereference it without a check.
     */
    private ArrayList<String> feeList;
    /**
     * Chosen once in the constructor. true selects the customerName and receivable rows, false the
     * driverName and payable rows.
     */
    private boolean isReceive;
    /**
     * Optional listener for the delete icon; taps are ignored while it is null. The click handler
     * reads this field at click time, so setDeleteFeeItem may be called after rows are already
     * built.
     */
    private deleteFeeItem deleteFeeItem;

    public void setDeleteFeeItem(deleteFeeItem deleteFeeItem) {
        this.deleteFeeItem = deleteFeeItem;
    }

    public MoreFeeAdapter(ArrayList<String> feeList, boolean isReceive, Context context) {
        this.feeList = feeList;
        this.isReceive = isReceive;
        this.context = context;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged afterwards for the list
     * to redraw with the new data.
     */
    public void setFeeList(ArrayList<String> feeList) {
        this.feeList = feeList;
    }

    @Override
    public int getCount() {
        return feeList.size();
    }

    @Override
    public String getItem(int i) {
        return feeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed in
        // feeList.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only the inflated layout and its more_fee_back container are cached in the holder; all
        // content inside the container is rebuilt below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.more_fee_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.more_fee_back = (LinearLayout) view.findViewById(R.id.more_fee_back);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Required because a recycled view still holds the children from the position it showed
        // before. Without this, rows from old items would pile up on each scroll.
        viewHolder.more_fee_back.removeAllViews();

        // These LayoutParams objects are shared by several child views in this call, so editing
        // one, such as the margins of layoutParams2, changes every view that uses it. layoutParams
        // spans the width. layoutParams1 wraps a label. layoutParams2 gives a value weight 1 to
        // fill the rest of the row after a 5 gap. layoutParams3 is the 0.5-high divider and
        // layoutParams5 the 40-wide icon slot; all these sizes go through DensityUtil.dip2px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layoutParams2.setMargins(DensityUtil.dip2px(context, 5), 0, 0, 0);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 0.5f));
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 40), LinearLayout.LayoutParams.MATCH_PARENT);

        try {
            // A string that fails to parse throws here and is caught below, which leaves the
            // container empty.
            final JSONObject jsonObject = JSON.parseObject(feeList.get(i));
            if (isReceive) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(layoutParams);
                // No right padding here, so the delete icon sits against the right edge. The later
                // rows use 15 on both sides.
                linearLayout.setPadding(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 8), 0, DensityUtil.dip2px(context, 8));

                TextView fee_prop = new TextView(context);
                fee_prop.setLayoutParams(layoutParams1);
                fee_prop.setBackgroundColor(Color.parseColor("#ffffff"));
                fee_prop.setTextColor(Color.parseColor("#353535"));
                fee_prop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                fee_prop.setText("付款方:");
                linearLayout.addView(fee_prop);

                final TextView fee_prop_name = new TextView(context);
                fee_prop_name.setLayoutParams(layoutParams2);
                // Limited to one line so a long name cannot make the row taller.
                fee_prop_name.setMaxLines(1);
                fee_prop_name.setBackgroundColor(Color.parseColor("#ffffff"));
                fee_prop_name.setTextColor(Color.parseColor("#888f9b"));
                fee_prop_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // getString gives null for a missing key, and the TextView then shows nothing.
                fee_prop_name.setText(jsonObject.getString("customerName"));
                linearLayout.addView(fee_prop_name);

                // 删除
                ImageView hide = new ImageView(context);
                hide.setLayoutParams(layoutParams5);
                hide.setScaleType(ImageView.ScaleType.CENTER);
                hide.setImageResource(R.mipmap.delete);
                hide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {

                        // Reports the click to VdsAgent before the delete callback runs.
                        VdsAgent.onClick(this, view);
                        if (deleteFeeItem != null) {
                            // Passes the position captured when this row was built. Because
                            // getView rebuilds the row on every call, the listener gets the new
                            // position after a data change and redraw.
                            deleteFeeItem.deleteCallBack(i);
                        }
                    }
                });
                linearLayout.addView(hide);

                viewHolder.more_fee_back.addView(linearLayout);
                View view1 = new View(context);
                view1.setLayoutParams(layoutParams3);
                view1.setBackgroundColor(Color.parseColor("#ceced2"));
                viewHolder.more_fee_back.addView(view1);

                LinearLayout layout_num = new LinearLayout(context);
                layout_num.setOrientation(LinearLayout.HORIZONTAL);
                layout_num.setLayoutParams(layoutParams);
                layout_num.setPadding(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 8));

                TextView txt_num = new TextView(context);
                txt_num.setLayoutParams(layoutParams1);
                txt_num.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_num.setTextColor(Color.parseColor("#353535"));
                txt_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                txt_num.setText("应收运费:");
                layout_num.addView(txt_num);

                final TextView txt_weight_num = new TextView(context);
                txt_weight_num.setLayoutParams(layoutParams2);
                txt_weight_num.setMaxLines(1);
                txt_weight_num.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_weight_num.setTextColor(Color.parseColor("#888f9b"));
                txt_weight_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                txt_weight_num.setText(jsonObject.getString("receivable"));
                layout_num.addView(txt_weight_num);

                viewHolder.more_fee_back.addView(layout_num);

                View view3 = new View(context);
                view3.setLayoutParams(layoutParams3);
                view3.setBackgroundColor(Color.parseColor("#ceced2"));
                viewHolder.more_fee_back.addView(view3);

                // When otherFee is absent, only the two fixed rows and their dividers are shown.
                if (jsonObject.getJSONObject("otherFee") != null) {
                    final JSONObject otherFee = jsonObject.getJSONObject("otherFee");
                    // Each key becomes a "key:" label with its value beside it, in the order the
                    // key set iterates. An empty object adds no rows.
                    Set set = otherFee.keySet();
                    for (final Object key : set) {
                        LinearLayout linearLayout1 = new LinearLayout(context);
                        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout1.setLayoutParams(layoutParams);
                        linearLayout1.setPadding(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 8));

                        TextView fee_prop1 = new TextView(context);
                        fee_prop1.setLayoutParams(layoutParams1);
                        fee_prop1.setBackgroundColor(Color.parseColor("#ffffff"));
                        fee_prop1.setTextColor(Color.parseColor("#353535"));
                        fee_prop1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        fee_prop1.setText(key + ":");
                        linearLayout1.addView(fee_prop1);

                        TextView name = new TextView(context);
                        name.setLayoutParams(layoutParams2);
                        name.setMaxLines(1);
                        name.setBackgroundColor(Color.parseColor("#ffffff"));
                        name.setTextColor(Color.parseColor("#888f9b"));
                        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        // The value is read through getString, so a numeric fee appears as its
                        // text form.
                        name.setText(otherFee.getString((String) key));
                        linearLayout1.addView(name);

                        viewHolder.more_fee_back.addView(linearLayout1);

                        View view2 = new View(context);
                        view2.setLayoutParams(layoutParams3);
                        view2.setBackgroundColor(Color.parseColor("#ceced2"));
                        viewHolder.more_fee_back.addView(view2);

                    }

                }
            } else {
                // The paying branch mirrors the receiving branch row for row. Only the labels and
                // the fields read (driverName, payable) differ, so any layout change has to be
                // made in both branches.
                LinearLayout payee = new LinearLayout(context);
                payee.setOrientation(LinearLayout.HORIZONTAL);
                payee.setLayoutParams(layoutParams);
                payee.setPadding(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 8), 0, DensityUtil.dip2px(context, 8));

                TextView payee_props = new TextView(context);
                payee_props.setLayoutParams(layoutParams1);
                payee_props.setBackgroundColor(Color.parseColor("#ffffff"));
                payee_props.setTextColor(Color.parseColor("#353535"));
                payee_props.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                payee_props.setText("收款方:");
                payee.addView(payee_props);

                TextView payee_name = new TextView(context);
                payee_name.setLayoutParams(layoutParams2);
                payee_name.setMaxLines(1);
                payee_name.setBackgroundColor(Color.parseColor("#ffffff"));
                payee_name.setTextColor(Color.parseColor("#888f9b"));
                payee_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                payee_name.setText(jsonObject.getString("driverName"));
                payee.addView(payee_name);

                // 删除
                ImageView hide = new ImageView(context);
                hide.setLayoutParams(layoutParams5);
                hide.setScaleType(ImageView.ScaleType.CENTER);
                hide.setImageResource(R.mipmap.delete);
                hide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if (deleteFeeItem != null) {
                            // Uses the same callback and position as the receiving branch, so the
                            // listener cannot tell the two modes apart from the call alone.
                            deleteFeeItem.deleteCallBack(i);
                        }
                    }
                });
                payee.addView(hide);

                viewHolder.more_fee_back.addView(payee);
                View view1 = new View(context);
                view1.setLayoutParams(layoutParams3);
                view1.setBackgroundColor(Color.parseColor("#ceced2"));
                viewHolder.more_fee_back.addView(view1);

                LinearLayout layout_num = new LinearLayout(context);
                layout_num.setOrientation(LinearLayout.HORIZONTAL);
                layout_num.setLayoutParams(layoutParams);
                layout_num.setPadding(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 8));

                TextView txt_num = new TextView(context);
                txt_num.setLayoutParams(layoutParams1);
                txt_num.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_num.setTextColor(Color.parseColor("#353535"));
                txt_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                txt_num.setText("应付运费:");
                layout_num.addView(txt_num);

                final TextView txt_weight_num = new TextView(context);
                txt_weight_num.setLayoutParams(layoutParams2);
                txt_weight_num.setMaxLines(1);
                txt_weight_num.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_weight_num.setTextColor(Color.parseColor("#888f9b"));
                txt_weight_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                txt_weight_num.setText(jsonObject.getString("payable"));
                layout_num.addView(txt_weight_num);

                viewHolder.more_fee_back.addView(layout_num);

                View view3 = new View(context);
                view3.setLayoutParams(layoutParams3);
                view3.setBackgroundColor(Color.parseColor("#ceced2"));
                viewHolder.more_fee_back.addView(view3);

                // Handles otherFee exactly as the receiving branch does: one label and value row
                // plus a divider per key.
                if (jsonObject.getJSONObject("otherFee") != null) {
                    final JSONObject otherFee = jsonObject.getJSONObject("otherFee");
                    Set set = otherFee.keySet();
                    for (final Object key : set) {
                        LinearLayout linearLayout1 = new LinearLayout(context);
                        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout1.setLayoutParams(layoutParams);
                        linearLayout1.setPadding(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 8));

                        TextView fee_prop1 = new TextView(context);
                        fee_prop1.setLayoutParams(layoutParams1);
                        fee_prop1.setBackgroundColor(Color.parseColor("#ffffff"));
                        fee_prop1.setTextColor(Color.parseColor("#353535"));
                        fee_prop1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        fee_prop1.setText(key + ":");
                        linearLayout1.addView(fee_prop1);

                        TextView name = new TextView(context);
                        name.setLayoutParams(layoutParams2);
                        name.setMaxLines(1);
                        name.setBackgroundColor(Color.parseColor("#ffffff"));
                        name.setTextColor(Color.parseColor("#888f9b"));
                        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        name.setText(otherFee.getString((String) key));
                        linearLayout1.addView(name);

                        viewHolder.more_fee_back.addView(linearLayout1);

                        View view2 = new View(context);
                        view2.setLayoutParams(layoutParams3);
                        view2.setBackgroundColor(Color.parseColor("#ceced2"));
                        viewHolder.more_fee_back.addView(view2);

                    }

                }
            }

        } catch (Exception e) {
            // Errors are only logged. The view is still returned, holding whatever rows were added
            // before the failure.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Caches only the container, since the content views are recreated on every bind.
     */
    private static class ViewHolder {
        LinearLayout more_fee_back;
    }

    /**
     * The host implements this to react to a delete-icon tap. The argument is the position of the
     * tapped item in feeList.
     */
    public interface deleteFeeItem {
        public void deleteCallBack(int postion);
    }
}
