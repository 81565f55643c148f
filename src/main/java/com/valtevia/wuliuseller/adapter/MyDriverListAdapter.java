/*
 * Lists a seller's drivers, one row per MyDriverListModel, showing the name, phone, driver details
 * and location text taken from the model. Tapping the phone opens the dialer for that number, and
 * tapping the location icon passes the row position to the RightClickCallBack supplied by the
 * owner. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Models.MyDriverListModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.DialogErrorMsg;

import java.util.ArrayList;

public class MyDriverListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MyDriverListModel> myDriverList;
    private RightClickCallBack rightClickCallBack;
    private boolean isPickerDriver;

    /**
     * The list is stored as given, so later changes to it show up after notifyDataSetChanged.
     */
    public MyDriverListAdapter(Context context, ArrayList<MyDriverListModel> myDriverList,boolean isPickerDriver,RightClickCallBack rightClickCallBack) {
        this.mContext = context;
        this.myDriverList = myDriverList;
        this.isPickerDriver=isPickerDriver;
        this.rightClickCallBack=rightClickCallBack;

    }

    @Override
    public int getCount() {
        return myDriverList.size();
    }

    @Override
    public MyDriverListModel getItem(int position) {
        return myDriverList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        ViewHolder viewHolder;
        final MyDriverListModel driverModel = getItem(position);
        // Only a fresh row inflates the layout and looks up its views; a recycled row takes its
        // holder from the tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.my_driver_list_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.my_driver_name = (TextView) view.findViewById(R.id.my_driver_name);
            viewHolder.my_driver_phone = (TextView) view.findViewById(R.id.my_driver_phone);
            viewHolder.my_driver_info = (TextView) view.findViewById(R.id.my_driver_info);
            viewHolder.my_driver_location = (TextView) view.findViewById(R.id.my_driver_location);
            viewHolder.my_location_image=(ImageView) view.findViewById(R.id.location_image);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder)view.getTag();
        }

        viewHolder.my_driver_name.setText(driverModel.getDriverName());
        viewHolder.my_driver_phone.setText(driverModel.getDriverPhoneNum());
        viewHolder.my_driver_info.setText(driverModel.driverInfo());
        viewHolder.my_driver_location.setText(driverModel.locationInfo());

        // Listeners are replaced on every bind, so a recycled row acts on its current driver and
        // position.
        viewHolder.my_driver_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                // If starting the dialer throws, DialogErrorMsg shows a dialog asking the user to
                // enable the phone permission in settings.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + driverModel.getDriverPhoneNum()));
                    mContext.startActivity(intent);
                } catch (Exception e)
                {
                    DialogErrorMsg.startDialogErrorMsg(mContext, "请在设置里打开电话权限", "提示");
                }
            }
        });

        Log.e("isAgree",String.valueOf(driverModel.getIsAgree()));
        viewHolder.my_location_image.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
               VdsAgent.onClick(this, v);
               // With a null callback the icon does nothing.
               if(rightClickCallBack!=null){
                   rightClickCallBack.callBack(position);
               }
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView my_driver_name;
        TextView my_driver_phone;
        TextView my_driver_info;
        TextView my_driver_location;
        ImageView my_location_image;
    }

    /**
     * Implemented by the owner to act on the location icon for the given row position.
     */
    public interface RightClickCallBack{
        void callBack(int position);

    }

}
