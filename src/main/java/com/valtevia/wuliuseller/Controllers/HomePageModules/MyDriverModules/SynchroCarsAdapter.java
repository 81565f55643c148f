/*
 * Binds SynchroDetailVo rows from a list shared with its caller into recycled item views. Each row
 * shows plate and trailer numbers, an auth-status label, a spec line, and either a synced label or
 * an add button. A button click records the row's position and object, then passes the row's
 * auth_id to the listener. updateSynchro later writes the server's id back into that recorded row,
 * but only if the row is still the same object at the same position.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Models.mydriver.SynchroDetailVo;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;

import java.util.List;

/**
 * 同步车辆的适配器
 */
public class SynchroCarsAdapter extends BaseAdapter{
    private Activity mContext;
    private List<SynchroDetailVo> dataSource;
    private SynchroOnClickListener onClickListener;
    /**
     * -1 means no add button has been clicked yet; the value is set in the click handler and read
     * by updateSynchro.
     */
    private int synTepPosition=-1;
    private SynchroDetailVo synchroDetailVo;
    public SynchroCarsAdapter(Activity context,List<SynchroDetailVo> list){
        this.mContext=context;
        this.dataSource=list;

    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public SynchroDetailVo getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list is refilled.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final SynchroDetailVo model = getItem(position);
        ViewHolder holder;
        // Item views are inflated once and then reused through the ViewHolder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_synchro_cars, parent, false);
            holder = new ViewHolder();
            holder.tvMyCarsNum = (TextView) convertView.findViewById(R.id.tv_my_cars_num);
            holder.tvMyCarsNumGua = (TextView) convertView.findViewById(R.id.tv_my_cars_num_gua);
            holder.image_default = (TextView) convertView.findViewById(R.id.image_default);
            holder.tvCondition = (TextView) convertView.findViewById(R.id.tv_condition);
            holder.buttonSynchro = (TextView) convertView.findViewById(R.id.button_synchro);
            holder.synchroOk = (TextView) convertView.findViewById(R.id.synchro_ok);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //车牌号
        holder.tvMyCarsNum.setText(model.getVehicle_num());
        // Any "挂" already in the trailer number is removed and exactly one is appended, so "A1挂"
        // and "A1" both display as "A1挂"; a value rejected by stringNotNull shows as "".
        holder.tvMyCarsNumGua.setText(OmnipotentUtils.stringNotNull(model.getVehicle_trailers_num())? model.getVehicle_trailers_num().replace("挂","")+"挂":"");
        //认证处理
        if ("1".equals(model.getAuth_status())) {
            holder.image_default.setText("未认证");
        } else if ("2".equals(model.getAuth_status())) {
            holder.image_default.setText("认证中");
        } else if ("3".equals(model.getAuth_status())) {
            holder.image_default.setText("已认证");
        } else if ("4".equals(model.getAuth_status())) {
            holder.image_default.setText("认证失败");
        }
        // Length, load and type are passed with the units 米, 吨 and none; a number rejected by
        // doubleNotNull is passed as "".
        holder.tvCondition.setText(OmnipotentUtils.sortThree(
                OmnipotentUtils.doubleNotNull(Double.valueOf(model.getVehicle_length()))?String.valueOf(model.getVehicle_length()):"",
                OmnipotentUtils.doubleNotNull(Double.valueOf(model.getVehicle_load()))?String.valueOf(model.getVehicle_load()):"",
                model.getVehicle_type(),"米","吨",""));
        // A non-empty own_vehicle_id means the vehicle has already been added, so only the synced
        // label shows.
        if (OmnipotentUtils.stringNotNull(model.getOwn_vehicle_id())) {
            holder.synchroOk.setVisibility(View.VISIBLE);
            holder.buttonSynchro.setVisibility(View.GONE);
        }else{
            holder.synchroOk.setVisibility(View.GONE);
            holder.buttonSynchro.setVisibility(View.VISIBLE);
        }


        //点击事件
        holder.buttonSynchro.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The click is recorded only when a listener is set, and each click replaces the
                // previously recorded one.
                if (onClickListener != null) {
                    synTepPosition=position;
                    synchroDetailVo=model;
                    onClickListener.onClick(model.getAuth_id());
                }
            }
        });
        return convertView;
    }

    /**
     * Callers implement this to receive the auth_id of the clicked row.
     */
    public static abstract class SynchroOnClickListener{
        public  abstract void onClick(String authIds);
    }
    public void setButtonSynchro(SynchroOnClickListener  onClickListener){
        this.onClickListener=onClickListener;
    }

    public void updateSynchro(String ownVehicleId){
        // Protects against the list being refilled between the click and the response. For
        // example, after clicking row 2 and then refreshing, dataSource.get(2) is a new object, so
        // the identity check fails and nothing is changed.
        if (synTepPosition != -1&&synchroDetailVo!=null&&synTepPosition<dataSource.size()&&dataSource.get(synTepPosition)==synchroDetailVo) {
            synchroDetailVo.setOwn_vehicle_id(ownVehicleId);
            dataSource.set(synTepPosition,synchroDetailVo);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        TextView tvMyCarsNum;
        TextView tvMyCarsNumGua;
        TextView image_default;
        TextView tvCondition;
        TextView buttonSynchro;
        TextView synchroOk;
    }
}
