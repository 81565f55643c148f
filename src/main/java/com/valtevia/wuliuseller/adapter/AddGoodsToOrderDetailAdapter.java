/*
 * Binds a list of goods maps to rows where the user picks goods and an amount for an order.
 * getView fills each reused row from its map, choosing weight, box count or volume by the map's
 * chargeUnit, and prefills the quantity field with that total. Per-row selection lives in
 * itemText, indexed by position, so it survives view recycling; the ViewHolder's flag is only a
 * copy for the row currently bound. Typing passes through inputControl and is capped at the row's
 * total. Both text changes and taps on the select image update itemText and then report the amount
 * to the optional AddTextChangedListenerClass.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class AddGoodsToOrderDetailAdapter extends ArrayAdapter<Map<String, Object>> {
    public boolean flags = false;

    public void setFlag(boolean flags) {
        this.flags = flags;
    }

    /**
     * Optional callback; every call site checks it for null, so leaving it unset just skips the
     * notifications.
     */
    public AddTextChangedListenerClass addTextChangedListenerClass;

    Context context;
    int resourceId;
    /**
     * The same list handed to ArrayAdapter, so getItem(position) and list.get(position) refer to
     * the same map.
     */
    List<Map<String, Object>> list;
    /** The amount of each selected row by position, null while the row is not selected. */
    public String[] itemText;

    /**
     * Cached on each inflated row via setTag and taken back when the list view recycles the row;
     * it holds the row's views plus the state of whichever position the row currently shows.
     */
    public static final class ViewHolder {
        //空白
        LinearLayout hint;
        //货品id
        TextView itemId;
        TextView flagOk;
        //货品名称
        TextView goodsName;
        //规格前分割线
        View goodsSpecBeforeLine;
        //规格
        TextView goodsSpec;
        //货品数量
        EditText goodsNum;
        TextView goodsNumNo;
        //重量单位/体积单位/箱
        TextView goodsUnit;
        /**
         * Second label that shows the same unit text as goodsUnit.
         */
        TextView goodsUnit1;
        //总重量/体积/箱
        TextView goodsTotalNum;
        //货品选中图标
        ImageView goodsDetailSelectImg;
        //分割线
        ImageView addGoodsDetailItemDottedLine;
        /**
         * Selection of the position currently bound, refreshed from itemText on every bind and
         * changed by the watcher and the click listener.
         */
        boolean flag;
        //当前绑定在货品数量输入框上的监听
        TextWatcher textWatcher;
    }

    public AddGoodsToOrderDetailAdapter(Context context, int resourceId,
                                        List<Map<String, Object>> list) {
        super(context, resourceId, list);
        this.context = context;
        this.resourceId = resourceId;
        this.list = list;
        // Sized once from the list at construction; all entries start null, so no row starts
        // selected.
        itemText = new String[list.size()];
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order stays the
        // same.
        return position;
    }

    /**
     * Clears text a recycled row may still show from its previous position; this matters most for
     * goodsSpec, which is only rewritten when the new map has a spec.
     */
    private void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.goodsName.setText("");
        viewHolder.goodsSpec.setText("");
        viewHolder.goodsUnit.setText("");
        viewHolder.goodsTotalNum.setText("");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder itemHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.add_goods_to_order_detail_item, null);
            itemHolder = new ViewHolder();
            itemHolder.itemId = (TextView) convertView.findViewById(R.id.item_id);
            itemHolder.flagOk = (TextView) convertView.findViewById(R.id.flag_ok);
            //货品名称
            itemHolder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            itemHolder.goodsSpecBeforeLine = (View) convertView.findViewById(R.id.goods_spec_before_line);
            //规格
            itemHolder.goodsSpec = (TextView) convertView.findViewById(R.id.goods_spec);
            //货品数量
            itemHolder.goodsNum = (EditText) convertView.findViewById(R.id.goods_num);
            itemHolder.goodsNumNo = (TextView) convertView.findViewById(R.id.goods_num_no);
            //重量单位/体积单位/箱
            itemHolder.goodsUnit = (TextView) convertView.findViewById(R.id.goods_unit);
            itemHolder.goodsUnit1 = (TextView) convertView.findViewById(R.id.goods_unit1);
            //总重量/体积/箱
            itemHolder.goodsTotalNum = (TextView) convertView.findViewById(R.id.goods_total_num);
            //货品选中图标
            itemHolder.goodsDetailSelectImg = (ImageView) convertView.findViewById(R.id.goods_detail_select_img);
            //分割线
            itemHolder.addGoodsDetailItemDottedLine = (ImageView) convertView.findViewById(R.id.add_goods_detail_item_dotted_line);
            //空白
            itemHolder.hint = (LinearLayout)convertView.findViewById(R.id.hint);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) convertView.getTag();
            resetViewHolder(itemHolder);
            //复用时移除旧的监听，避免按旧位置回调
            if (itemHolder.textWatcher != null) {
                itemHolder.goodsNum.removeTextChangedListener(itemHolder.textWatcher);
            }
        }

        Map<String, Object> map = (Map<String, Object>) getItem(position);
        itemHolder.itemId.setText(String.valueOf(map.get("goodsItemId")));
        // flagOk mirrors the selection state as text: "0" means unselected and "1" means selected.
        // Every bind shows the row's own selection, whatever the reused view showed before.
        itemHolder.flag = itemText[position] != null;
        itemHolder.flagOk.setText(itemHolder.flag ? "1" : "0");
        itemHolder.goodsDetailSelectImg.setImageResource(itemHolder.flag ? R.drawable.company_selected_img : R.drawable.company_img);
        itemHolder.goodsName.setText(String.valueOf(map.get("goodsName")));
        // The spec and its divider line are shown only when StringUtil.filter accepts the spec
        // text; otherwise both are hidden so no empty segment remains.
        if(StringUtil.filter(String.valueOf(map.get("goodsSpec")))!=null){
            itemHolder.goodsSpec.setText(String.valueOf(map.get("goodsSpec")));
            itemHolder.goodsSpec.setVisibility(View.VISIBLE);
            itemHolder.goodsSpecBeforeLine.setVisibility(View.VISIBLE);
        }else{
            itemHolder.goodsSpecBeforeLine.setVisibility(View.GONE);
            itemHolder.goodsSpec.setVisibility(View.GONE);
        }
        // Any chargeUnit other than the two matched strings falls through to the volume branch and
        // shows goodsVolumn with the 方 unit; for example, "箱" with goodsQuantity 40 puts 40 in
        // both the total and the quantity field.
        if ("吨".equals(String.valueOf(map.get("chargeUnit")))){
            itemHolder.goodsUnit.setText("吨");
            itemHolder.goodsTotalNum.setText(String.valueOf(map.get("goodsWeight")));
            itemHolder.goodsUnit1.setText("吨");
        } else if ("箱".equals(String.valueOf(map.get("chargeUnit")))) {
            itemHolder.goodsUnit.setText("箱");
            itemHolder.goodsTotalNum.setText(String.valueOf(map.get("goodsQuantity")));
            itemHolder.goodsUnit1.setText("箱");
        } else {
            itemHolder.goodsUnit.setText("方");
            itemHolder.goodsTotalNum.setText(String.valueOf(map.get("goodsVolumn")));
            itemHolder.goodsUnit1.setText("方");
        }
        // The quantity starts at the full total of the chosen unit, or at the amount a selected
        // row recorded.
        itemHolder.goodsNum.setText(itemHolder.flag ? itemText[position] : itemHolder.goodsTotalNum.getText().toString());
        //当为最后一条的时候不展示分割线
        if (list.size()-1 == position){
            itemHolder.addGoodsDetailItemDottedLine.setVisibility(View.GONE);
        }else{
            itemHolder.addGoodsDetailItemDottedLine.setVisibility(View.VISIBLE);
        }
        // The watcher is built on every bind so it captures this position and holder. It is added
        // only after the quantity text was set above, so the prefill does not fire it and binding
        // alone sends no onCheck.
        itemHolder.textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // inputControl may rewrite the field; each of its setText calls re-enters this
                // watcher with the corrected text before this call continues.
                inputControl(arg0, itemHolder.goodsUnit.getText().toString(), itemHolder.goodsNum);
                if (StringUtil.filter(String.valueOf(itemHolder.goodsNum.getText())) != null) {
                    double goodsNum = Double.valueOf(OmnipotentUtils.stringNotNull(String.valueOf(itemHolder.goodsNum.getText())) ? String.valueOf(itemHolder.goodsNum.getText()) : "0");
                    double goodsNumTo = Double.valueOf(OmnipotentUtils.stringNotNull(String.valueOf(itemHolder.goodsTotalNum.getText())) ? String.valueOf(itemHolder.goodsTotalNum.getText()) : "0");
                    // Caps the amount at the row total: with a total of 12.5, typing 20 resets the
                    // field to 12.5 and shows a toast. Text that OmnipotentUtils.stringNotNull
                    // rejects counts as 0.
                    if (goodsNum > goodsNumTo) {
                        itemHolder.goodsNum.setText(String.valueOf(itemHolder.goodsTotalNum.getText()));
                        ToastUtils.TShortCenter(context, "最大货物数量为" + itemHolder.goodsTotalNum.getText().toString());
                    }
                } else {
                    // Clearing the amount deselects the row, since a selected row needs a
                    // quantity.
                    itemHolder.flag = false;
                    itemHolder.flagOk.setText("0");
                    itemHolder.goodsDetailSelectImg.setImageResource(R.drawable.company_img);
                }
                // Typing alone never selects a row: an unselected row keeps null here and reports
                // an empty string, while a selected row stores and reports each edit.
                itemText[position] = itemHolder.flag ? itemHolder.goodsNum.getText().toString() : null;
                if (addTextChangedListenerClass != null) {
                    addTextChangedListenerClass.onCheck(itemHolder.flag ? itemHolder.goodsNum.getText().toString() : "", position);
                }
                Log.i("onTextChanged", itemHolder.goodsNum.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        itemHolder.goodsNum.addTextChangedListener(itemHolder.textWatcher);
        itemHolder.goodsDetailSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Selecting needs a non-empty quantity; otherwise a toast is shown and nothing is
                // recorded or reported. Deselecting is always allowed.
                if (!itemHolder.flag) {
                    if (itemHolder.goodsNum.getText().length() > 0) {
                        itemHolder.flag = true;
                        itemHolder.flagOk.setText("1");
                        itemHolder.goodsDetailSelectImg.setImageResource(R.drawable.company_selected_img);
                    } else {
                        ToastUtils.TShortCenter(context, "请先输入数量！");
                        return;
                    }
                } else {
                    itemHolder.flag = false;
                    itemHolder.flagOk.setText("0");
                    itemHolder.goodsDetailSelectImg.setImageResource(R.drawable.company_img);
                }
                // Same bookkeeping as in the watcher, so itemText and the listener agree whichever
                // way the selection changed.
                itemText[position] = itemHolder.flag ? itemHolder.goodsNum.getText().toString() : null;
                if (addTextChangedListenerClass != null) {
                    addTextChangedListenerClass.onCheck(itemHolder.flag ? itemHolder.goodsNum.getText().toString() : "", position);
                }
            }
        });
        return convertView;
    }

    /**
     * 输入控制
     */
    public static void inputControl(CharSequence s, String chargeUint, EditText e) {
        //最多保留三位小数
            if (s.toString().contains(".")) {
                // Truncates to three decimals: for "1.23456" the dot is at index 1 and 7 - 1 - 1 =
                // 5 digits follow, so the text becomes "1.234" with the cursor at the end. s is
                // reassigned so the checks below see the truncated value.
                if (s.length() - 1 - s.toString().indexOf(".") > 3) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 4);
                    e.setText(s);
                    e.setSelection(s.length());
                }
            }
            // Matches only when the whole trimmed text is a lone dot, turning "." into "0." with
            // the cursor after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                //判断输入的第一个是不是点，如果是，在它前面补零
                s = "0" + s;
                e.setText(s);
                e.setSelection(2);
            }
            // A leading zero may only be followed by a dot: "07" is cut back to "0" with the
            // cursor after it, while "0.5" is kept.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) { //第二个字符不是点时
                    //如果第一个字符是零，第二位跟的不是点，则只保留第一个字符
                    e.setText(s.subSequence(0, 1));
                    e.setSelection(1);
                }
            }
    }

    /**
     * Receives the amount of a selected row, or an empty string for an unselected one, together
     * with its position, from both typing and selection taps.
     */
    public interface AddTextChangedListenerClass {
        void onCheck(String s, int position);
    }

}
