package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Models.mydriver.DriverApplyListModel;
import com.valtevia.wuliuseller.R;

import java.util.ArrayList;

/**
 * Lists driver applications with the date, authorization status, name, phone and vehicle info,
 * plus reject and agree actions. Each action reports the row position and a boolean to the
 * CallBack given at construction, leaving the caller to act on the application and refresh the
 * list. Views are reused through a ViewHolder whose click listeners are replaced on every bind.
 */
public class DriverApplyListAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<DriverApplyListModel> dataSource;

    private CallBack callBack;

    public DriverApplyListAdapter(Context mContext,ArrayList<DriverApplyListModel> dataSource,CallBack callBack){

        this.mContext = mContext;

        this.callBack = callBack;

        this.dataSource = dataSource;

    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public DriverApplyListModel getItem(int i) {
        return dataSource.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = LayoutInflater.from(mContext);

        DriverApplyListModel driverModel = getItem(i);

        ViewHolder holder;

        if(view == null){

            view = inflater.inflate(R.layout.driver_apply_list_cell,viewGroup,false);

            holder = new ViewHolder();
            holder.apply_date = (TextView) view.findViewById(R.id.apply_date);
            holder.driver_auth_status = (TextView) view.findViewById(R.id.driver_auth_status);
            holder.driver_name = (TextView) view.findViewById(R.id.driver_name);

            holder.driver_phone = (TextView) view.findViewById(R.id.driver_phone);
            holder.driver_vehicle_info = (TextView) view.findViewById(R.id.driver_vehicle_info);
            holder.rejectText = (TextView) view.findViewById(R.id.reject_apply);
            holder.agreeText = (TextView) view.findViewById(R.id.agree_apply);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        holder.apply_date.setText(driverModel.getApplyTime());
        holder.driver_auth_status.setText(driverModel.getAuthStatus());
        // The status is an Integer, and checking null first avoids an unboxing
        // NullPointerException. Status 3 is shown in orange and every other or missing status in
        // grey. Both branches set a colour, so a recycled row never keeps the previous row's
        // colour.
        if(driverModel.getUser_auth_status() != null && driverModel.getUser_auth_status() == 3){
            holder.driver_auth_status.setTextColor(Color.parseColor("#ffa033"));
        }else{
            holder.driver_auth_status.setTextColor(Color.parseColor("#acacac"));
        }

        holder.driver_name.setText(driverModel.getDriver_name());

        holder.driver_phone.setText(driverModel.getDriver_phone_num());
        holder.driver_vehicle_info.setText(driverModel.getVehicleInfo());

        // New listeners are attached on each bind so a recycled row reports its current position i
        // rather than the one it was first built for; with no callback the taps are ignored.
        holder.rejectText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(callBack != null){
                    // false marks a rejection; the agree listener below sends true for the same
                    // position.
                    callBack.callBack(i,false);
                }
            }
        });

        holder.agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(callBack != null){
                    callBack.callBack(i,true);
                }
            }
        });


        return view;
    }

    /**
     * position indexes the dataSource list given to the adapter, and isAgree is true for agree and
     * false for reject.
     */
    public interface CallBack{
        void callBack(int position,boolean isAgree);
    }

    /**
     * Caches the seven child views looked up once per inflated row, so rebinding skips
     * findViewById.
     */
    static class ViewHolder{
        TextView apply_date;
        TextView driver_auth_status;
        TextView driver_name;
        TextView driver_phone;
        TextView driver_vehicle_info;
        TextView rejectText;
        TextView agreeText;
    }

}
