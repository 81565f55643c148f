/*
 * Shows one row per NetVehicleListModel, with driver name, phone, auth status, vehicle info,
 * location and an invite button. getView reuses rows through a ViewHolder kept in the row's tag
 * and rebinds every field on each call. The button's label and its click result both depend on
 * driverStatus() and getIsAgree(). Only a driver who has not been invited and has not applied
 * reaches the RightClickCallBack, which receives the row position. The callback is set with
 * setRightClickCallBack and may stay null.
 */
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
import com.valtevia.wuliuseller.Models.NetVehicleListModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.List;

public class NetVehicleListAdapter extends BaseAdapter {

    private List<NetVehicleListModel> vehicleList;
    private Context mContext;
    /**
     * Receives the position of a row whose invite button passed both checks; while null, such
     * clicks do nothing.
     */
    private RightClickCallBack rightClickCallBack;

    public NetVehicleListAdapter(Context context, List<NetVehicleListModel> vehicleList) {
        mContext = context;
        this.vehicleList = vehicleList;
    }


    @Override
    public int getCount() {
        return vehicleList.size();
    }

    @Override
    public NetVehicleListModel getItem(int position) {
        return vehicleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final NetVehicleListModel vehicleModel = getItem(position);
        final ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once and cached in the tag; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.net_vehicle_list_item, parent, false);
            holder = new ViewHolder();
            holder.vehicle_driver_name = (TextView) convertView.findViewById(R.id.vehicle_driver_name);
            holder.vehicle_driver_phone = (TextView) convertView.findViewById(R.id.vehicle_driver_phone);

            holder.vehicle_status = (TextView) convertView.findViewById(R.id.vehicle_status);
            holder.vehicle_info = (TextView) convertView.findViewById(R.id.vehicle_info);
            holder.vehicle_location = (TextView) convertView.findViewById(R.id.vehicle_location);
            holder.vehicle_btn = (TextView) convertView.findViewById(R.id.vehicle_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.vehicle_driver_name.setText(vehicleModel.getDriverName());
        holder.vehicle_driver_phone.setText(vehicleModel.getDriverPhoneNum());

        holder.vehicle_status.setText(vehicleModel.getUserAuthStatusDis());


        // Status 3 gets one text color and every other status gets the other; both are set on each
        // bind so a recycled row never keeps an earlier color.
        if (vehicleModel.getUserAuthStatus() == 3) {
            holder.vehicle_status.setTextColor(Color.parseColor("#f2653c"));
        } else {
            holder.vehicle_status.setTextColor(Color.parseColor("#888f9b"));
        }


        holder.vehicle_info.setText(vehicleModel.allVehicleInfo());
        holder.vehicle_location.setText(vehicleModel.vehicleLocationInfo());

        // Example: driverStatus 1 with isAgree 0 shows "邀请中", while driverStatus 1 with isAgree 1,
        // or driverStatus 0, shows "邀请加入".
        if (vehicleModel.driverStatus() == 1 && vehicleModel.getIsAgree() != 1) {
            holder.vehicle_btn.setText("邀请中");
        } else {
            holder.vehicle_btn.setText("邀请加入");
        }
        // A new listener replaces the previous one on each bind, capturing this row's model and
        // position.
        holder.vehicle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Same test as the label, so a pending invite only shows a toast. Next, isAgree 1
                // means the driver already applied, which also only toasts. For example,
                // driverStatus 0 with isAgree 0 falls through to the callback.
                if (vehicleModel.driverStatus() == 1 && vehicleModel.getIsAgree() != 1) {
                    ToastUtils.TShortCenter(mContext, "已经邀请该司机，请等待司机加入");
                } else if (vehicleModel.getIsAgree() == 1) {
                    ToastUtils.TShortCenter(mContext, "司机已申请，请在申请列表添加");
                } else {
                    if (rightClickCallBack != null) {
                        rightClickCallBack.callBack(position);
                    }
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView vehicle_driver_name;
        TextView vehicle_driver_phone;// 司机手机号

        TextView vehicle_status;// 认证状态
        TextView vehicle_info;// 车辆信息
        TextView vehicle_location;// 车辆地址
        TextView vehicle_btn;
    }

    public interface RightClickCallBack {
        void callBack(int position);
    }

    public void setRightClickCallBack(RightClickCallBack rightClickCallBack) {
        this.rightClickCallBack = rightClickCallBack;
    }

}
