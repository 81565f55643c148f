/*
 * Fills a fixed row of six text cells from a list whose element type is chosen at run time with
 * setmClass. getView inflates or reuses the row through a ViewHolder in the tag. It then compares
 * mClass by identity against eight model classes and casts the item at that position to the
 * matching one. Each branch writes its values into the cells in order from tvData to tvData5, and
 * branches with only five values hide tvData5. If mClass names a class other than the elements'
 * real class, the cast throws ClassCastException. If mClass matches no branch or is never set, no
 * cell text is written.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevia.wuliuseller.Models.FormModels.AllDriverModel;
import com.valtevia.wuliuseller.Models.FormModels.CustomerPaicheModel;
import com.valtevia.wuliuseller.Models.FormModels.CustomerPlanStatusModel;
import com.valtevia.wuliuseller.Models.FormModels.MyPlanPaicheModel;
import com.valtevia.wuliuseller.Models.FormModels.MyPlanStatusModel;
import com.valtevia.wuliuseller.Models.FormModels.OrderGoodsCountModel;
import com.valtevia.wuliuseller.Models.FormModels.OrderStatusModel;
import com.valtevia.wuliuseller.Models.FormModels.SingleDriverModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.DensityUtil;

import java.util.List;

public class NoScrollDataAdapter extends BaseAdapter {
    /**
     * Raw list: getView casts its elements according to mClass, so every element must be of that
     * class.
     */
    private List mList;
    private Context mContext;
    /**
     * Picks the branch in getView that binds the row. It is compared with ==, so a subclass of a
     * listed model matches none.
     */
    private Class mClass;

    public NoScrollDataAdapter(Context context, List mList) {
        mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data, null);
            holder.tvData = (TextView) convertView.findViewById(R.id.tv_data);
            holder.tvData1 = (TextView) convertView.findViewById(R.id.tv_data1);
            holder.tvData2 = (TextView) convertView.findViewById(R.id.tv_data2);
            holder.tvData3 = (TextView) convertView.findViewById(R.id.tv_data3);
            holder.tvData4 = (TextView) convertView.findViewById(R.id.tv_data4);
            holder.tvData5 = (TextView) convertView.findViewById(R.id.tv_data5);
            holder.linContent = (LinearLayout) convertView.findViewById(R.id.lin_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The checks below are independent, but mClass is a single class, so at most one of them
        // matches. String.valueOf turns each getter's value into text whatever its type.
        if (mClass == CustomerPaicheModel.class) {
            CustomerPaicheModel customerPaicheModel = (CustomerPaicheModel) mList.get(position);
            holder.tvData.setText(String.valueOf(customerPaicheModel.getNum()));
            holder.tvData1.setText(String.valueOf(customerPaicheModel.getGoodsall()));
            holder.tvData2.setText(String.valueOf(customerPaicheModel.getSendnum()));
            holder.tvData3.setText(String.valueOf(customerPaicheModel.getGoodssend()));
            holder.tvData4.setText(String.valueOf(customerPaicheModel.getGoodsremaind()));
            // This model supplies only five values, so the sixth cell is hidden.
            holder.tvData5.setVisibility(View.GONE);
        }
        if (mClass == CustomerPlanStatusModel.class) {
            CustomerPlanStatusModel customerPlanStatusModel = (CustomerPlanStatusModel) mList.get(position);
            holder.tvData.setText(String.valueOf(customerPlanStatusModel.getAllnum()));
            holder.tvData1.setText(String.valueOf(customerPlanStatusModel.getNotnum()));
            holder.tvData2.setText(String.valueOf(customerPlanStatusModel.getPartnum()));
            holder.tvData3.setText(String.valueOf(customerPlanStatusModel.getSendnum()));
            holder.tvData4.setText(String.valueOf(customerPlanStatusModel.getHasnum()));
            // This model has six values, so tvData5 is filled as well.
            holder.tvData5.setText(String.valueOf(customerPlanStatusModel.getCancelnum()));
        }
        if (mClass == MyPlanPaicheModel.class) {
            MyPlanPaicheModel myPlanPaicheModel = (MyPlanPaicheModel) mList.get(position);
            holder.tvData.setText(String.valueOf(myPlanPaicheModel.getNum()));
            holder.tvData1.setText(String.valueOf(myPlanPaicheModel.getGoodsall()));
            holder.tvData2.setText(String.valueOf(myPlanPaicheModel.getSendnum()));
            holder.tvData3.setText(String.valueOf(myPlanPaicheModel.getGoodssend()));
            holder.tvData4.setText(String.valueOf(myPlanPaicheModel.getGoodsremaind()));
            holder.tvData5.setVisibility(View.GONE);
        }
        if (mClass == MyPlanStatusModel.class) {
            MyPlanStatusModel myPlanStatusModel = (MyPlanStatusModel) mList.get(position);
            holder.tvData.setText(String.valueOf(myPlanStatusModel.getNum()));
            holder.tvData1.setText(String.valueOf(myPlanStatusModel.getUnpublished()));
            holder.tvData2.setText(String.valueOf(myPlanStatusModel.getPublished()));
            holder.tvData3.setText(String.valueOf(myPlanStatusModel.getSendding()));
            holder.tvData4.setText(String.valueOf(myPlanStatusModel.getFinshed()));
            holder.tvData5.setText(String.valueOf(myPlanStatusModel.getCanceled()));
        }

        // Order status and goods count rows read the same getter names into the same cells and
        // differ only in the class cast.
        if (mClass == OrderStatusModel.class) {
            OrderStatusModel orderStatusModel = (OrderStatusModel) mList.get(position);
            holder.tvData.setText(String.valueOf(orderStatusModel.getNum()));
            holder.tvData1.setText(String.valueOf(orderStatusModel.getWaittingsend()));
            holder.tvData2.setText(String.valueOf(orderStatusModel.getIntransit()));
            holder.tvData3.setText(String.valueOf(orderStatusModel.getUnloaded()));
            holder.tvData4.setText(String.valueOf(orderStatusModel.getFinshed()));
            holder.tvData5.setText(String.valueOf(orderStatusModel.getCanceled()));

        }

        if (mClass == OrderGoodsCountModel.class) {
            OrderGoodsCountModel orderGoodsCountModel = (OrderGoodsCountModel) mList.get(position);
            holder.tvData.setText(String.valueOf(orderGoodsCountModel.getNum()));
            holder.tvData1.setText(String.valueOf(orderGoodsCountModel.getWaittingsend()));
            holder.tvData2.setText(String.valueOf(orderGoodsCountModel.getIntransit()));
            holder.tvData3.setText(String.valueOf(orderGoodsCountModel.getUnloaded()));
            holder.tvData4.setText(String.valueOf(orderGoodsCountModel.getFinshed()));
            holder.tvData5.setText(String.valueOf(orderGoodsCountModel.getCanceled()));

        }

        // Here tvData4 gets getFinshedPercent() exactly as returned, with no formatting added in
        // this adapter.
        if (mClass == AllDriverModel.class) {
            AllDriverModel allDriverModel = (AllDriverModel) mList.get(position);
            holder.tvData.setText(String.valueOf(allDriverModel.getNum()));
            holder.tvData1.setText(String.valueOf(allDriverModel.getAllnum()));
            holder.tvData2.setText(String.valueOf(allDriverModel.getFinshed()));
            holder.tvData3.setText(String.valueOf(allDriverModel.getFinshedintime()));
            holder.tvData4.setText(String.valueOf(allDriverModel.getFinshedPercent()));
            holder.tvData5.setVisibility(View.GONE);
        }

        if (mClass == SingleDriverModel.class) {
            SingleDriverModel singleDriverModel = (SingleDriverModel) mList.get(position);
            // The route cell is widened to 200dp, converted to pixels for this screen by
            // DensityUtil.dip2px, before its text is set. The params object is changed and then
            // set back on the view so the new width takes effect.
            ViewGroup.LayoutParams linearParams = holder.tvData2.getLayoutParams();
            linearParams.width = DensityUtil.dip2px(mContext, 200.0F);
            holder.tvData2.setLayoutParams(linearParams);
            holder.tvData.setText(String.valueOf(singleDriverModel.getNum()));
            holder.tvData1.setText(String.valueOf(singleDriverModel.getGoodsall()));
            holder.tvData2.setText(String.valueOf(singleDriverModel.getRoute()));
            holder.tvData3.setText(String.valueOf(singleDriverModel.getWaybill_status_dis()));
            holder.tvData4.setText(String.valueOf(singleDriverModel.getGoods_type()));
            holder.tvData5.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Call this with the class of the list's elements before the adapter is shown. A later change
     * affects only rows bound after it.
     */
    public void setmClass(Class mClass) {
        this.mClass = mClass;
    }

    /**
     * The views are found once when a row is inflated and reused on later binds of that row.
     */
    class ViewHolder {
        TextView tvData;
        TextView tvData1;
        TextView tvData2;
        TextView tvData3;
        TextView tvData4;
        TextView tvData5;
        LinearLayout linContent;

    }
}
