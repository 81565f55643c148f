/*
 * Binds a list of goods detail rows in which the user picks rows and enters an amount for each,
 * capped at the row's remaining weight, quantity or volume. getView fills each row, then attaches
 * a text watcher and a click listener. These record the chosen amount into three per-position
 * string arrays and report it through the GoodsDetailSelectImgSubtract callback. detailStr later
 * joins the recorded entries into comma-separated strings. Rows bound while flags is set only
 * display the goods' own amounts, and both listeners ignore input while it is set.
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
import com.valtevia.wuliuseller.Models.TmsGoodsDetailModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddGoodsDetailAdapter extends ArrayAdapter<TmsGoodsDetailModel> {
    Context context;
    int resourceId;
    List<TmsGoodsDetailModel> objects;
    public GoodsDetailSelectImgSubtract selectImgSubtract;
    /**
     * Compact entry of each selected row, e.g. {goodsSplitItemId:7,goodsWeight:3}; null marks an
     * unselected row.
     */
    String[] itemNum = null;
    /**
     * The same entry plus quoted name, spec and charge unit, for display.
     */
    String[] itemShow = null;
    /**
     * The raw text typed for each selected row, restored into the input when the row is bound
     * again.
     */
    String[] itemText = null;
    /**
     * Key prefix last written by any row's listener; it is shared by all rows and returned as is
     * by detailStr.
     */
    String str = "";
    /**
     * When true, rows are display-only; both row listeners read it when an event fires, not when
     * the row was bound.
     */
    public boolean flags = false;
    public void setFlag (boolean flags) {
        this.flags = flags;
    }

    /**
     * Replaces the rows and clears every selection by making new arrays sized to the new list.
     * getCount and getItem read this field, so rows follow it once the list redraws; nothing here
     * asks it to.
     */
    public void bindData(List objects) {
        this.objects = objects;
        itemNum = new String[objects.size()];
        itemShow = new String[objects.size()];
        itemText = new String[objects.size()];
    }
    public AddGoodsDetailAdapter(Context context, int resource, List<TmsGoodsDetailModel> objects) {
        // The list also goes to ArrayAdapter, but getCount and getItem read the field instead,
        // which bindData can replace.
        super(context, resource, objects);
        this.context = context;
        this.resourceId = resource;
        this.objects = objects;
        // One slot per position, filled only for selected rows. bindData makes them anew for its
        // list.
        itemNum = new String[objects.size()];
        itemShow = new String[objects.size()];
        itemText = new String[objects.size()];
    }


    public List<TmsGoodsDetailModel> getList () {
        return this.objects;
    }

    public List<TmsGoodsDetailModel> getItems () {
        return this.objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public TmsGoodsDetailModel getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TmsGoodsDetailModel tmsGoodsDetailModel = getItem(position);
        final String goodsName = tmsGoodsDetailModel.getGoodsName();
        final String goodsSpec = tmsGoodsDetailModel.getGoodsSpec();
        final String goodsSpec1 = tmsGoodsDetailModel.getGoodsSpec();
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_goods_detail_item, null);
            holder = new ViewHolder();
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            holder.goodsSpecBeforeLine = convertView.findViewById(R.id.goods_spec_before_line);
            holder.goodsSpec = (TextView) convertView.findViewById(R.id.goods_spec);
            holder.goodsNum = (EditText) convertView.findViewById(R.id.goods_num);
            holder.goodsNumNo = (TextView) convertView.findViewById(R.id.goods_num_no);
            holder.goodsUnit = (TextView) convertView.findViewById(R.id.goods_unit);
            holder.goodsUnit1 = (TextView) convertView.findViewById(R.id.goods_unit1);
            holder.goodsTotalNum = (TextView) convertView.findViewById(R.id.goods_total_num);

            holder.goodsDetailSelectImg = (ImageView) convertView.findViewById(R.id.goods_detail_select_img);
            holder.addGoodsDetailItemDottedLine = (ImageView) convertView.findViewById(R.id.add_goods_detail_item_dotted_line);
            holder.hint = (LinearLayout) convertView.findViewById(R.id.hint);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
            resetViewHolder(holder);
            // The reused view drops the watcher of the row it showed before.
            holder.goodsNum.removeTextChangedListener(holder.textWatcher);
        }
        if (!OmnipotentUtils.stringNotNull(goodsName) || !OmnipotentUtils.stringNotNull(goodsSpec)) {
            holder.goodsSpecBeforeLine.setVisibility(View.GONE);
        }
        // Every bind shows the row's own selection, whatever the reused view showed before.
        holder.flagsOnclick = itemNum[position] != null;
        // The number text is "0" for a selected row and "1" otherwise; the click and clear paths
        // set it the same way.
        holder.number.setText(holder.flagsOnclick ? "0" : "1");
        holder.goodsDetailSelectImg.setImageResource(holder.flagsOnclick ? R.drawable.company_selected_img : R.drawable.company_img);
        holder.goodsName.setText(goodsName);
        holder.goodsSpec.setText(goodsSpec);
        holder.goodsNum.setHint("请输入数量");

        // Display-only mode swaps the editable input and its hint for fixed text.
        if (flags) {
            holder.goodsDetailSelectImg.setImageResource(R.mipmap.to_select);
            holder.hint.setVisibility(View.GONE);
            holder.goodsNum.setVisibility(View.GONE);
            holder.goodsNumNo.setVisibility(View.VISIBLE);
        }

        if (flags) {
            // The unit is the first positive of weight, quantity and volume: weight 0 and quantity
            // 5 show "5  箱"; with both 0, volume shows even if it is also 0.
            if (tmsGoodsDetailModel.getGoodsWeight() > 0) {
                holder.goodsNumNo.setText(OmnipotentUtils.numberFormatDB(tmsGoodsDetailModel.getGoodsWeight()) + "  吨");
                holder.goodsUnit.setText("吨");
                holder.goodsUnit1.setText("吨");
            } else if (tmsGoodsDetailModel.getGoodsQuantity() > 0) {
                holder.goodsNumNo.setText(tmsGoodsDetailModel.getGoodsQuantity() + "  箱");
                holder.goodsUnit.setText("箱");
                holder.goodsUnit1.setText("箱");
            } else {
                holder.goodsNumNo.setText(OmnipotentUtils.numberFormatDB(tmsGoodsDetailModel.getGoodsVolumn())  + "  方");
                holder.goodsUnit.setText("方");
                holder.goodsUnit1.setText("方");
            }
        }else{
            // Edit mode picks the remaining amount the same way; goodsTotalNum keeps it as the cap
            // and the input starts at the full amount, e.g. 12.5 remaining tons prefill 12.5 with
            // unit 吨.
            if (tmsGoodsDetailModel.getGoodsRemaindWeight() > 0) {
                holder.goodsTotalNum.setText(String.valueOf(OmnipotentUtils.numberFormatDB(tmsGoodsDetailModel.getGoodsRemaindWeight())));
                holder.goodsNum.setText(String.valueOf(OmnipotentUtils.numberFormatDB(tmsGoodsDetailModel.getGoodsRemaindWeight())));
                holder.goodsUnit.setText("吨");
                holder.goodsUnit1.setText("吨");
            } else if (tmsGoodsDetailModel.getGoodsRemaindQuantity() > 0) {
                holder.goodsTotalNum.setText(String.valueOf(tmsGoodsDetailModel.getGoodsRemaindQuantity()));
                holder.goodsNum.setText(String.valueOf(tmsGoodsDetailModel.getGoodsRemaindQuantity()));
                holder.goodsUnit.setText("箱");
                holder.goodsUnit1.setText("箱");
            } else {
                holder.goodsTotalNum.setText(OmnipotentUtils.numberFormatDB(tmsGoodsDetailModel.getGoodsRemaindVolumn()));
                holder.goodsNum.setText(OmnipotentUtils.numberFormatDB(tmsGoodsDetailModel.getGoodsRemaindVolumn()));
                holder.goodsUnit.setText("方");
                holder.goodsUnit1.setText("方");
            }
            // A selected row shows the amount it recorded instead of the remaining amount.
            if (holder.flagsOnclick) {
                holder.goodsNum.setText(itemText[position]);
            }
        }
        // Read after the unit branches, so it is the unit this row shows; it goes into the display
        // entries.
        final String chargeUnit = holder.goodsUnit.getText().toString();
        if (position == objects.size() - 1) {
            holder.addGoodsDetailItemDottedLine.setVisibility(View.GONE);
        } else {
            holder.addGoodsDetailItemDottedLine.setVisibility(View.VISIBLE);
        }

        // The watcher is built and attached only after all the setText calls above, and the old
        // one was removed first, so filling the row never runs it.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (AddGoodsDetailAdapter.this.flags) {
                    return;
                }
                // Clearing the input unselects the row, drops its entries and reports an empty
                // amount. Clicking a selected row clears the text, so its unselect comes from here.
                if (holder.goodsNum.getText().toString() == null || "".equals(holder.goodsNum.getText().toString())) {
                    holder.flagsOnclick = false;
                    itemNum[position] = null;
                    itemShow[position] = null;
                    itemText[position] = null;
                    holder.number.setText("1");
                    holder.goodsDetailSelectImg.setImageResource(R.drawable.company_img);
                    if (selectImgSubtract != null) {
                        // Reports an empty amount, since flagsOnclick was just set false.
                        selectImgSubtract.onCheck(holder.flagsOnclick ? holder.goodsNum.getText().toString() : "", position);
                    }
                } else {
                    // The raw text goes through AddGoodsToOrderDetailAdapter.inputControl with
                    // this row's unit before it is read back and parsed.
                    AddGoodsToOrderDetailAdapter.inputControl(s,holder.goodsUnit.getText().toString(),holder.goodsNum);
                    // An empty field parses as 0.
                    Double goodsNum = Double.valueOf(OmnipotentUtils.stringNotNull(holder.goodsNum.getText().toString()) ? holder.goodsNum.getText().toString() : "0");
                    Double goodsTotalNum = Double.valueOf(OmnipotentUtils.stringNotNull(holder.goodsTotalNum.getText().toString()) ? holder.goodsTotalNum.getText().toString() : "0");
                    // Over the cap, the text is reset to it and a toast names it: 20 typed against
                    // 12.5 吨 becomes 12.5 and shows 最多输入12.5吨！. That setText runs this watcher
                    // again with 12.5 before the lines below continue.
                    if (goodsNum > goodsTotalNum) {
                        holder.goodsNum.setText(holder.goodsTotalNum.getText().toString());
                        ToastUtils.TShortCenter(getContext(), "最多输入" + holder.goodsTotalNum.getText().toString() + holder.goodsUnit.getText().toString() + "！");
                    }
                    // Only a selected row records its typing; an unselected row's edits store
                    // nothing until it is clicked. The cursor is moved to the end of the text.
                    if (holder.flagsOnclick && OmnipotentUtils.stringNotNull(holder.goodsNum.getText().toString())) {
                        holder.goodsNum.setSelection(holder.goodsNum.getText().toString().length());
                        if (holder.flagsOnclick) {
                            if ("吨".equals(holder.goodsUnit.getText().toString())) {
                                str = "goodsWeight:";
                            } else if ("箱".equals(holder.goodsUnit.getText().toString())) {
                                str = "goodsQuantity:";
                            } else {
                                str = "goodsVolumn:";
                            }
                            // Commas are stripped from the amount here, e.g. split item 7 with
                            // 1,200 箱 gives {goodsSplitItemId:7,goodsQuantity:1200}, while
                            // itemText keeps the text as typed.
                            String itemDetailStr = "{goodsSplitItemId:" + tmsGoodsDetailModel.getSplitItemId() + "," + str + holder.goodsNum.getText().toString().replaceAll(",", "") + "}";
                            String itemDetailShowStr = "{goodsSplitItemId:" + tmsGoodsDetailModel.getSplitItemId() + "," + str + holder.goodsNum.getText().toString().replaceAll(",", "") + "," + "goodsName:\"" + goodsName + "\"," + "goodsSpec:\"" + goodsSpec1 + "\"," + "chargeUnit:\"" + chargeUnit + "\"}";
                            itemNum[position] = itemDetailStr;
                            itemShow[position] = itemDetailShowStr;
                            itemText[position] = holder.goodsNum.getText().toString();
                        Log.i("onTextChanged",holder.goodsNum.getText().toString());
                            if (selectImgSubtract != null) {
                                // Each accepted edit of a selected row reports its new text.
                                selectImgSubtract.onCheck(holder.flagsOnclick ? holder.goodsNum.getText().toString() : "", position);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.goodsNum.addTextChangedListener(holder.textWatcher);

        holder.goodsDetailSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // An empty field is refilled with the full remaining amount first, even in
                // display-only mode; this setText runs the watcher, which stores nothing for an
                // unselected row.
                if (holder.goodsNum.getText().toString() == null || "".equals(holder.goodsNum.getText().toString())) {
                    holder.goodsNum.setText(holder.goodsTotalNum.getText().toString());
                }
                if (AddGoodsDetailAdapter.this.flags) {
                    return;
                }
                // Selecting records the entries from the current text, without stripping commas as
                // the watcher does, and only when the text is not empty.
                if (!holder.flagsOnclick) {
                    holder.flagsOnclick = true;
                    holder.number.setText("0");
                    holder.goodsDetailSelectImg.setImageResource(R.drawable.company_selected_img);
                    if (OmnipotentUtils.stringNotNull(holder.goodsNum.getText().toString())) {
                        holder.goodsNum.setSelection(holder.goodsNum.getText().toString().length());
                        if ("吨".equals(holder.goodsUnit.getText().toString())) {
                            str = "goodsWeight:";
                        } else if ("箱".equals(holder.goodsUnit.getText().toString())) {
                            str = "goodsQuantity:";
                        } else {
                            str = "goodsVolumn:";
                        }
                        String itemDetailStr = "{goodsSplitItemId:" + tmsGoodsDetailModel.getSplitItemId() + "," + str + holder.goodsNum.getText().toString() + "}";
                        String itemDetailShowStr = "{goodsSplitItemId:" + tmsGoodsDetailModel.getSplitItemId() + "," + str + holder.goodsNum.getText().toString() + "," + "goodsName:\"" + goodsName + "\"," + "goodsSpec:\"" + goodsSpec1 + "\"," + "chargeUnit:\"" + chargeUnit + "\"}";

                        itemNum[position] = itemDetailStr;
                        itemShow[position] = itemDetailShowStr;
                        itemText[position] = holder.goodsNum.getText().toString();
                    }
                } else {
                    holder.flagsOnclick = false;
                    holder.number.setText("1");
                    holder.goodsDetailSelectImg.setImageResource(R.drawable.company_img);
                    holder.goodsNum.setText("");
                }
                // Only a select reports here, with the text the row now holds.
                if (holder.flagsOnclick) {
                    if (selectImgSubtract != null) {
                        selectImgSubtract.onCheck(holder.flagsOnclick ? holder.goodsNum.getText().toString() : "", position);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Joins the non-null entries in position order with commas and drops the trailing one; entries
     * at positions 0 and 2 give "e0,e2", and none gives "". The "str" value is the last prefix any
     * row wrote, not one per row.
     */
    public Map<String, String> detailStr() {
        String detailStr = "";
        String detailShowStr = "";
        for (int i = 0; i < itemNum.length; i++) {
            if (itemNum[i] != null) {
                detailStr += (itemNum[i] + ",");
            }
        }
        for (int i = 0; i < itemShow.length; i++) {
            if (itemShow[i] != null) {
                detailShowStr += (itemShow[i] + ",");
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("detailStr", "".equals(detailStr) ? "" : detailStr.substring(0, detailStr.length() - 1));
        map.put("detailShowStr", "".equals(detailShowStr) ? "" : detailShowStr.substring(0, detailShowStr.length() - 1));
        map.put("str", str);
        return map;
    }

    /**
     * Caches one row's views. flagsOnclick mirrors the row's selection and is reset from itemNum
     * on every bind; textWatcher is kept so a reused view can remove it.
     */
    public static final class ViewHolder {
        TextView goodsName;
        View goodsSpecBeforeLine;
        TextView goodsSpec;
        EditText goodsNum;
        TextView goodsNumNo;
        TextView goodsUnit;
        TextView goodsUnit1;
        TextView goodsTotalNum;
        ImageView goodsDetailSelectImg;
        ImageView addGoodsDetailItemDottedLine;
        LinearLayout hint;
        TextView number;
        boolean flagsOnclick;
        TextWatcher textWatcher;
    }
   //重用时，清空itemview数据
    private void  resetViewHolder(ViewHolder holder){
        // The input is not cleared here; edit-mode binding sets its text later.
        holder.goodsName.setText("");
        holder.goodsSpec.setText("");
        holder.goodsUnit.setText("");
        holder.goodsTotalNum.setText("");
    }

    /**
     * onCheck gets the selected row's amount text, or "" when a row's input is emptied, together
     * with the row's position.
     */
    public interface GoodsDetailSelectImgSubtract {
        public void onCheck(String springQuantitySum, int position);
    }
}
