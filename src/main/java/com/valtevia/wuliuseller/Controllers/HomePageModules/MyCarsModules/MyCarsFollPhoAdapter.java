/*
 * Shows a list of driver name and phone maps, and tapping a row returns that row's displayed name
 * and phone to the hosting activity before closing it. Each row view is inflated once and its two
 * TextViews are cached in a ViewHolder stored as the view's tag, so recycled views skip the
 * lookups. The click handler reads the texts back from the holder, so what is returned is exactly
 * what the row shows.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;

import java.util.List;
import java.util.Map;

public class MyCarsFollPhoAdapter extends BaseAdapter {
    private Activity mContext;
    private List<Map<String, String>> dataSource;

    public MyCarsFollPhoAdapter(Activity activity, List<Map<String, String>> dataSource) {
        this.mContext = activity;
        this.dataSource = dataSource;
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        Map<String, String> map = getItem(position);

        final ViewHolder holder;
        // A null convertView means the list has no view to recycle, so a new row is inflated and
        // its holder is attached as the tag, which the else branch relies on when reading the
        // holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_my_car_foll_pho, parent, false);
            holder.tvMyCarsName = (TextView) convertView.findViewById(R.id.tv_my_cars_name);
            holder.tvMyCarsPhone = (TextView) convertView.findViewById(R.id.tv_my_cars_phone);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts are set on every bind, falling back to an empty string when
        // OmnipotentUtils.stringNotNull rejects the value, so a recycled row never keeps the
        // previous row's name or phone.
        holder.tvMyCarsName.setText(OmnipotentUtils.stringNotNull(map.get("driverName")) ? map.get("driverName") : "");
        holder.tvMyCarsPhone.setText(OmnipotentUtils.stringNotNull(map.get("driverPhoneNum")) ? map.get("driverPhoneNum") : "");

        // The listener is replaced on each bind, and the captured holder belongs to this view, so
        // a click reports whatever row the view currently displays.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //把选择结果返回到mycarsDetailAcitity界面，修改主车联系人信息
                Intent driverHao = new Intent(mContext, MyCarsDetailActivity.class);
                // The extras carry the displayed text, so a row bound with the empty fallback
                // returns empty strings rather than null.
                driverHao.putExtra("driverName", holder.tvMyCarsName.getText().toString());
                driverHao.putExtra("driverPhoneNum", holder.tvMyCarsPhone.getText().toString());
                // The caller has to check for result code 606 in its result handler to pick up
                // these extras; finish() then returns control to it.
                mContext.setResult(606, driverHao);
                mContext.finish();
            }
        });

        return convertView;
    }


    static class ViewHolder {
        TextView tvMyCarsName;
        TextView tvMyCarsPhone;
    }

}
