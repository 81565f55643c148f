/*
 * Shows the goods lines of a plan as a list with running totals of amount and price, and lets the
 * user add or edit lines in PublishMyPlanEditActivity. The list arrives in the "goodsDetailList"
 * extra. Both the add button and a row click start the editor with request code 1001 and the
 * current list. The editor's result replaces the list, after which the totals are recomputed and
 * the adapter is re-pointed. Leaving through back() hands the list and the summary text back to
 * the caller.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.PublishNewGoods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;

import java.util.ArrayList;

public class PublishMyPlanDetailActivity extends AppCompatActivity {

    private TopBarController topBarController;
    private TextView total_goods_count;
    private TextView total_goods_prices;
    private ListView goods_detail_listview;
    /**
     * This one list is shared by the adapter, the totals and every intent sent out. When the
     * editor returns, this class replaces it rather than editing it, so anything holding the old
     * reference must be updated.
     */
    private ArrayList<TmsGoodsVO.waybillListBean> detailList;
    private newPlanListAdapter listAdapter;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key, back() sets the result and finishes before the super call, so the caller
        // always receives the current list.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_my_plan_detail);
        topBarController = new TopBarController(this);
        topBarController.setTitle("货物明细");
        topBarController.setRightText("添加");
        topBarController.setClickCallBack(new TopBarController.leftClickCallBack() {
            @Override
            public void callBack() {
                back();
            }
        });

        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Add mode: the editor gets the whole list and appends to it, so no position is
                // sent.
                Intent intent = new Intent(PublishMyPlanDetailActivity.this, PublishMyPlanEditActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("detailList", detailList);
                startActivityForResult(intent, 1001);
            }
        });

        detailList = (ArrayList<TmsGoodsVO.waybillListBean>) getIntent().getSerializableExtra("goodsDetailList");
        orderId = getIntent().getStringExtra("orderId");

        total_goods_count = (TextView) findViewById(R.id.total_goods_count);
        total_goods_prices = (TextView) findViewById(R.id.total_goods_prices);
        goods_detail_listview = (ListView) findViewById(R.id.goods_detail_listView);

        listAdapter = new newPlanListAdapter(PublishMyPlanDetailActivity.this, detailList);
        goods_detail_listview.setAdapter(listAdapter);

        goods_detail_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Edit mode: the row position tells the editor which entry of the same list to
                // prefill, change or delete. It equals the list index because getItem and
                // getItemId both index by position.
                Intent intent = new Intent(PublishMyPlanDetailActivity.this, PublishMyPlanEditActivity.class);
                intent.putExtra("isAdd", false);
                intent.putExtra("position", position);
                intent.putExtra("detailList", detailList);
                startActivityForResult(intent, 1001);
            }
        });

        // The totals are computed once here and are otherwise refreshed only when the editor
        // returns a result.
        calculateTotalCount();

    }

    /**
     * Result code -1 is Activity.RESULT_OK. detailShow carries the summary text, or an empty
     * string while the placeholder is showing, so the caller never receives the prompt as a
     * summary. The placeholder literal here and in calculateTotalCount must stay identical for
     * that check to work.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("detailList", detailList);
        intent.putExtra("detailShow", total_goods_count.getText().equals("还没添加明细，快去添加吧") ? "" : total_goods_count.getText().toString());
        setResult(-1, intent);
        finish();
    }

    /**
     * Walks every entry once. The price total adds remaining count times unit price for each entry
     * whatever its unit, while the weight, box and volume totals add only the remaining amount
     * that matches the entry's charge unit. Example: (吨, weight 2.0, count 2, price 10) and (箱,
     * quantity 3.0, count 3, price 5) give a price of 35.0 and the text "2.0吨 | 3.0箱".
     */
    private void calculateTotalCount() {
        double weight = 0;
        double quantity = 0;
        double volumn = 0;
        double prices = 0;

        for (int i = 0; i < detailList.size(); i++) {
            TmsGoodsVO.waybillListBean bean = detailList.get(i);
            prices = OmnipotentUtils.bigDecimalDoubleSum(prices, OmnipotentUtils.bigDecimalDoubleMul(bean.getRemaindCount(), bean.getPostPrices()));
            if (bean.getChargeUnit().equals("吨")) {
                weight = OmnipotentUtils.bigDecimalDoubleSum(weight, bean.getGoodsRemaindWeight());
            }
            if (bean.getChargeUnit().equals("箱")) {
                quantity = OmnipotentUtils.bigDecimalDoubleSum(quantity, bean.getGoodsRemaindQuantity());
            }
            if (bean.getChargeUnit().equals("方")) {
                volumn = OmnipotentUtils.bigDecimalDoubleSum(volumn, bean.getGoodsRemaindVolumn());
            }
        }
        // The price total is shown as a plain double string, so an empty list shows 0.0.
        total_goods_prices.setText(String.valueOf(prices));

        // When all three totals are zero, which includes an empty list, the prompt is shown
        // instead of a summary.
        if (weight == 0 && quantity == 0 && volumn == 0) {
            total_goods_count.setText("还没添加明细，快去添加吧");
        } else {
            // The nested branches join only the positive totals with " | ", in the fixed order 吨,
            // 箱, 方. Doubles print with their decimal part, so three boxes read "3.0箱".
            if (weight > 0) {
                if (quantity > 0) {
                    if (volumn > 0) {
                        total_goods_count.setText(weight + "吨 | " + quantity + "箱 | " + volumn + "方");
                    } else {
                        total_goods_count.setText(weight + "吨 | " + quantity + "箱");
                    }
                } else {
                    if (volumn > 0) {
                        total_goods_count.setText(weight + "吨 | " + volumn + "方");
                    } else {
                        total_goods_count.setText(weight + "吨");
                    }
                }
            } else {
                if (quantity > 0) {
                    if (volumn > 0) {
                        total_goods_count.setText(quantity + "箱 | " + volumn + "方");
                    } else {
                        total_goods_count.setText(quantity + "箱");
                    }
                } else {
                    if (volumn > 0) {
                        total_goods_count.setText(volumn + "方");
                    }
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor finishes with 1001 from save, delete and back alike. Any other pair of codes
        // leaves the list and the totals untouched.
        if (requestCode == 1001 && resultCode == 1001) {
            detailList = (ArrayList<TmsGoodsVO.waybillListBean>) data.getSerializableExtra("listBean");
            //计算总数、总价
            calculateTotalCount();
            // The adapter keeps its own reference, so it must be handed the new list before
            // notifyDataSetChanged, or it keeps drawing the old one.
            listAdapter.setListBeen(detailList);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each goods entry to a row showing the name with an optional spec, the remaining count
     * with its unit, the unit price and the line total.
     */
    private class newPlanListAdapter extends BaseAdapter {

        private ArrayList<TmsGoodsVO.waybillListBean> listBeen;
        private Context mContext;

        private newPlanListAdapter(Context context, ArrayList<TmsGoodsVO.waybillListBean> listBeen) {
            this.listBeen = listBeen;
            this.mContext = context;
        }

        private void setListBeen(ArrayList<TmsGoodsVO.waybillListBean> listBeen) {
            this.listBeen = listBeen;
        }

        @Override
        public int getCount() {
            return listBeen.size();
        }

        @Override
        public TmsGoodsVO.waybillListBean getItem(int i) {
            return listBeen.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled: a view is inflated only when none is passed in, and its
            // ViewHolder is stored in the tag so later calls skip the findViewById lookups.
            TmsGoodsVO.waybillListBean listBean = getItem(i);
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.publish_my_plan_detail_list_item, null);
                holder.goodsAddDetailName = (TextView) view.findViewById(R.id.goods_add_detail_name);
                holder.goodsAddDetailCount = (TextView) view.findViewById(R.id.goods_add_detail_count);
                holder.goodsPostPrices = (TextView) view.findViewById(R.id.goods_add_post_prices);
                holder.goodsTotalPrices = (TextView) view.findViewById(R.id.goods_add_total_prices);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            try {
                // The spec is appended after " | " only when it is non-null and non-empty;
                // otherwise the row shows the bare name.
                holder.goodsAddDetailName.setText(listBean.getGoodsName() + ((listBean.getGoodsSpec() != null && !listBean.getGoodsSpec().equals("")) ? " | " + listBean.getGoodsSpec() : ""));
                holder.goodsAddDetailCount.setText(listBean.getRemaindCount() + listBean.getChargeUnit());
                holder.goodsPostPrices.setText(String.valueOf(listBean.getPostPrices()));
                // The line total is unit price times remaining count, the same product that
                // calculateTotalCount adds into the price total.
                holder.goodsTotalPrices.setText(String.valueOf(OmnipotentUtils.bigDecimalDoubleMul(listBean.getPostPrices(), listBean.getRemaindCount())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        private class ViewHolder {

            private TextView goodsAddDetailName;
            private TextView goodsAddDetailCount;
            private TextView goodsPostPrices;
            private TextView goodsTotalPrices;
        }
    }
}
