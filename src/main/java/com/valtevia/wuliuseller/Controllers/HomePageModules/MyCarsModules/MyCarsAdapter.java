/*
 * Binds a list of car records to rows showing plate number, driver phone, size and load, and last
 * reported time and location. Each getView call fills a recycled or new row through a ViewHolder
 * and attaches three click handlers: dial the driver, open the track screen, or act on the whole
 * row. The row click either hands the record back to the calling Activity and finishes it, or
 * opens the detail screen for a result. Opening details stores the row index in getItemTep, and
 * updateView later swaps the returned record into that slot and refreshes the list.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.OrderModules.GuiJiActivity;
import com.valtevia.wuliuseller.Models.mycarsdetial.CarDetailModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/***
 * 我的车辆Adapter
 */
public class MyCarsAdapter extends BaseAdapter {

    /**
     * Held as an Activity rather than a plain Context because the row click needs setResult,
     * finish and startActivityForResult.
     */
    private Activity mContext;
    private List<CarDetailModel> dataSource;
    /**
     * Set only by the three-argument constructor; with the two-argument one it stays null, so a
     * row click always opens the detail screen.
     */
    private  String stats;
    /**
     * Index of the row last opened for details, or -1 if none has been opened; read by updateView.
     */
    int getItemTep =-1;

    public MyCarsAdapter(Activity context, List<CarDetailModel> list) {
        this.mContext = context;
        this.dataSource = list;
    }

    public MyCarsAdapter(Activity context, List<CarDetailModel> list,String stats) {
        this.mContext = context;
        this.dataSource = list;
        this.stats=stats;
    }

    @Override
    public int getCount() {
        // dataSource must not be null, as size is called on it directly.
        return dataSource.size();
    }

    @Override
    public CarDetailModel getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable once the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mContext);

        final CarDetailModel model = getItem(position);

        ViewHolder holder;
        // A null contentView means no recycled row is available, so a new one is inflated and its
        // views are looked up once and cached in the tag. Otherwise the cached holder is reused.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.item_my_cars, parent, false);
            holder = new ViewHolder();
            holder.tvMyCarsNum =  contentView.findViewById(R.id.tv_my_cars_num);    //车牌号
            holder.tvMyCarsNumber = contentView.findViewById(R.id.tv_my_cars_number);   //司机电话
            holder.tvCondition = contentView.findViewById(R.id.tv_condition);   //车辆信息
            holder.tvMyCarsDate = contentView.findViewById(R.id.tv_my_cars_date);   //时间 坐标
            holder.imageLocation = contentView.findViewById(R.id.image_location);//位置 轨迹信息
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        //车牌号
        holder.tvMyCarsNum.setText(model.getVehicleNum());

        //司机电话
        if (model.getVehicleDriverPhone() != null && model.getVehicleDriverPhone().length() == 11) {
            // The phone is shown only when it is non-null and exactly 11 characters long. Any
            // other value hides the view.
            holder.tvMyCarsNumber.setVisibility(View.VISIBLE);
            holder.tvMyCarsNumber.setText(model.getVehicleDriverPhone());
        } else {
            holder.tvMyCarsNumber.setVisibility(View.GONE);
        }

        //车辆信息
        String vehicleLenth = OmnipotentUtils.doubleNotNull(model.getVehicleLength()) ? String.valueOf(model.getVehicleLength()) : "";
        String vehicleWeight = OmnipotentUtils.doubleNotNull(model.getVehicleLoad()) ? String.valueOf(model.getVehicleLoad()) : "";
        holder.tvCondition.setText(OmnipotentUtils.sortThree(vehicleLenth, vehicleWeight, model.getVehicleType(), "米", "吨", ""));

        //位置信息
        String date = "";
        // With no timestamp, date stays empty, so the text starts with a single space, e.g. "
        // 暂无位置信息" when the location is also missing.
        if (model.getDriverVehicleCurrentLocationDt() != null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = sdf.format(model.getDriverVehicleCurrentLocationDt());
        }
        holder.tvMyCarsDate.setText( date+" " +(OmnipotentUtils.stringNotNull(model.getDriverVehicleCurrentLocation()) ? model.getDriverVehicleCurrentLocation() : "暂无位置信息"));


        //点击拨打电话
        holder.tvMyCarsNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Checks the phone again at click time and shows a toast if it fails.
                if (OmnipotentUtils.stringNotNull(model.getVehicleDriverPhone()) && model.getVehicleDriverPhone().length() == 11) {
                    Intent intent = new Intent();
                    // DIAL only opens the dialer with the number filled in; it does not place the
                    // call.
                    intent.setAction("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:" + model.getVehicleDriverPhone()));
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.TShortCenter(mContext, "没有电话信息");
                }
            }
        });

        //点击查看轨迹
        holder.imageLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The track screen opens only when both the driver name and the driver phone pass
                // stringNotNull. Otherwise a toast is shown.
                if (OmnipotentUtils.stringNotNull(model.getVehicleDriverName()) && OmnipotentUtils.stringNotNull(model.getVehicleDriverPhone())){
                    Intent intent = new Intent(mContext, GuiJiActivity.class);
                    intent.putExtra("carDetailModel",model);
                    mContext.startActivity(intent);
                }else {
                    ToastUtils.TShortCenter(mContext, "暂无行驶轨迹");
                }

            }
        });


        //点击车辆跳转到详情页面
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // In "pai" mode the record goes back to the caller with result code 555, and this
                // Activity closes.
                if ("pai".equals(stats)){
                    Intent intent = new Intent() ;
                    intent.putExtra("model" , model);
                    mContext.setResult(555, intent);
                    mContext.finish();
                }else {
                    Intent intent = new Intent(mContext, MyCarsDetailActivity.class);
                    // Recorded before launching so updateView knows which entry the returned
                    // record replaces.
                    getItemTep = position;
                    intent.putExtra("carDetailModel",model);
                    mContext.startActivityForResult(intent,1000);
                }
            }
        });
        return contentView;
    }


    public void  updateView(CarDetailModel carDetailModel){

        // With no row recorded or a null record, nothing is replaced, but the list is still
        // refreshed.
        if (getItemTep!=-1&&carDetailModel!=null) {
            dataSource.set(getItemTep, carDetailModel);
        }

        notifyDataSetChanged();
    }

    static class ViewHolder  {
        TextView tvMyCarsNum;//车牌号
        TextView tvMyCarsNumber;//司机电话
        TextView tvCondition; //车辆信息
        TextView tvMyCarsDate;//时间 坐标
        ImageView imageLocation;//位置 轨迹信息
    }


}
