/*
 * Shows a seller's drivers as list rows and decides, per row, what the single action button does.
 * getView picks the button label, icon and click handler from chooseMode, changeVehicle and each
 * DriverModel's isAdd and isAgree values, then fills in the vehicle, location, contact and
 * certification text. Inviting a driver either goes to the Callback given to the second
 * constructor or opens the group popup, whose choice runs addToMotorcade against MotorcadeService
 * and marks the row as invited. itemTep records the last tapped row, so updateView can replace
 * that row with a model returned from the track screen started with request code 1001.
 */
package com.valtevia.wuliuseller.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.ChooseGroupPopuWindow;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.OrderModules.GuiJiActivity;
import com.valtevia.wuliuseller.Models.DriverModel;
import com.valtevia.wuliuseller.Models.GroupItem;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.List;

public class MotorcadeAdapter extends BaseAdapter {
    private Activity mContext;
    private MotorcadeService service = new MotorcadeService();
    private List<DriverModel> dataSource;
    /**
     * When true, every row's button selects that driver and returns it to the hosting activity,
     * instead of acting on the driver's membership state.
     */
    private boolean chooseMode = false;
    /**
     * Read only in choose mode, where it adds a confirmation dialog before the selected driver is
     * returned.
     */
    private boolean changeVehicle = false;
    private UserSharedPreference userSharedPreference;
    private ChooseGroupPopuWindow chooseGroupPopuWindow;
    /**
     * Position of the row whose button was last tapped, or -1 before any tap; updateView writes
     * into dataSource at this index.
     */
    public int itemTep = -1;
    /**
     * Driver whose invite button opened the group popup; the popup callback reads it after the
     * user picks a group.
     */
    private DriverModel choosenModel;

    public MotorcadeAdapter(Activity context, List<DriverModel> data) {
        this.mContext = context;
        this.dataSource = data;
        // The popup callback maps the picked index back to a GroupItem, and a group_id of "-1" is
        // sent as a null groupId. It dereferences userSharedPreference, which is assigned below,
        // so it relies on being invoked only after the constructor has returned.
        chooseGroupPopuWindow = new ChooseGroupPopuWindow(context, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                GroupItem groupItem = (GroupItem) chooseGroupPopuWindow.getItemlist().get(item);
                if (choosenModel != null) {
                    addToMotorcade(userSharedPreference.get().getCompanyId(),
                            choosenModel.getUserId(),
                            groupItem.group_id.equals("-1") ? null : groupItem.group_id,
                            choosenModel);
                }
            }
        });
        userSharedPreference = new UserSharedPreference(context);
    }

    /**
     * Optional; when set, the invite button hands the row position to it instead of opening the
     * group popup.
     */
    private Callback inviteCallBack;

    public interface Callback {
        void inviteCallBack(int position);
    }

    /**
     * Same setup as the first constructor, plus the invite callback.
     */
    public MotorcadeAdapter(Activity context, List<DriverModel> data, Callback inviteCallBack) {
        this.mContext = context;
        this.dataSource = data;
        this.inviteCallBack = inviteCallBack;
        chooseGroupPopuWindow = new ChooseGroupPopuWindow(context, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {
                GroupItem groupItem = (GroupItem) chooseGroupPopuWindow.getItemlist().get(item);
                if (choosenModel != null) {
                    addToMotorcade(userSharedPreference.get().getCompanyId(),
                            choosenModel.getUserId(),
                            groupItem.group_id.equals("-1") ? null : groupItem.group_id,
                            choosenModel);
                }
            }
        });
        userSharedPreference = new UserSharedPreference(context);
    }

    public void setDataSource(List<DriverModel> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Takes effect on the next getView, so callers need notifyDataSetChanged before rows that are
     * already visible change.
     */
    public void setChoose(Boolean chooseMode) {
        this.chooseMode = chooseMode;
    }
    public void setChangeVehicle(Boolean update) {
        this.changeVehicle = update;
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public DriverModel getItem(int position) {
        return dataSource.get(position);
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
        Log.e("position", String.valueOf(position));
        final DriverModel model = getItem(position);
        // Recycled rows reuse the ViewHolder stored in the view's tag, so every label, icon and
        // listener below has to be set again for the current position.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_motorcade, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvmotorcadecartype = (TextView) view.findViewById(R.id.tv_motorcade_cartype);
            viewHolder.tvmotorcadecarzaizhong = (TextView) view.findViewById(R.id.tv_motorcade_carzaizhong);
            viewHolder.tvmotorcadecarlength = (TextView) view.findViewById(R.id.tv_motorcade_carlength);
            viewHolder.tvmotorcaderenzheng = (TextView) view.findViewById(R.id.tv_motorcade_renzheng);
            viewHolder.tvmotorcadephonenum = (TextView) view.findViewById(R.id.tv_motorcade_phonenum);
            viewHolder.tvmotorcadenickname = (TextView) view.findViewById(R.id.tv_motorcade_nickname);
            viewHolder.tvmotorcadeposition = (TextView) view.findViewById(R.id.tv_motorcade_position);
            viewHolder.tvmotorcadecarnum = (TextView) view.findViewById(R.id.tv_motorcade_carnum);
            viewHolder.btn_call = (Button) view.findViewById(R.id.btn_call);
            viewHolder.btn_neworder = (LinearLayout) view.findViewById(R.id.btn_neworder);
            viewHolder.btn_neworder_tv = (TextView) view.findViewById(R.id.btn_neworder_tv);
            viewHolder.btn_neworder_iv = (ImageView) view.findViewById(R.id.btn_new_order_iv);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // Branch order matters: choose mode overrides the membership state. An isAdd of "2" shows
        // the track button, "1" a pending-invite label whose click only records itemTep, and "0"
        // the invite button. When isAdd is null, isAgree 1 maps to track and 0 to pending. Any
        // other combination leaves the label, icon and listener as they were on the recycled view.
        if (chooseMode) {
            viewHolder.btn_neworder_tv.setText("指派运单");
            viewHolder.btn_neworder_iv.setImageResource(R.drawable.choose_car_button_logo);
            if (changeVehicle) {
                viewHolder.btn_neworder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        new AlertDialog.Builder(mContext).setTitle("提示！").setMessage("确认换车吗?").
                                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                Intent intent = new Intent();
                                // v.getTag() is the row's DriverModel, set near the end of
                                // getView, so the result carries the driver shown when the button
                                // was tapped.
                                intent.putExtra("data", (DriverModel) v.getTag());
                                // Returns the driver to the activity that started this one, then
                                // closes this activity.
                                mContext.setResult(Activity.RESULT_OK, intent);
                                mContext.finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                            }
                        }).show();
                    }
                });
            } else {
                viewHolder.btn_neworder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent();
                        intent.putExtra("data", (DriverModel) v.getTag());
                        mContext.setResult(Activity.RESULT_OK, intent);
                        mContext.finish();
                    }
                });
            }

        } else if (model.getIsAdd() != null && model.getIsAdd().equals("2")) {
            viewHolder.btn_neworder_tv.setText("行驶轨迹");
            viewHolder.btn_neworder_iv.setImageResource(R.drawable.location_new);
            viewHolder.btn_neworder.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Recorded so updateView can replace this row with the model the track screen
                    // returns under request code 1001.
                    itemTep = position;
                    Log.e("itemTep", itemTep + "上  轨迹");
                    Intent intent = GuiJiActivity.buildIntent(mContext, model);
                    mContext.startActivityForResult(intent, 1001);
                }
            });
        } else if (model.getIsAdd() != null && model.getIsAdd().equals("1")) {

            viewHolder.btn_neworder_tv.setText("邀请中");
            viewHolder.btn_neworder_iv.setImageResource(R.mipmap.ic_addcar);
            viewHolder.btn_neworder.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    itemTep = position;
                    Log.e("指派运单", itemTep + "邀请中");
                }
            });
        } else if (model.getIsAdd() != null && model.getIsAdd().equals("0")) {
            viewHolder.btn_neworder_tv.setText("邀请加入");
            viewHolder.btn_neworder_iv.setImageResource(R.drawable.choose_car_button_logo);
            viewHolder.btn_neworder.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    itemTep = position;
                    Log.e("邀请加入", itemTep + "邀请加入");
                    // With no invite callback, the group popup collects a group before
                    // addToMotorcade runs.
                    if(inviteCallBack!=null){
                        inviteCallBack.inviteCallBack(itemTep);
                    } else {
                        choosenModel = model;
                        chooseGroupPopuWindow.showAtLocation(v, Gravity.BOTTOM, -1, -1);
                    }

                }
            });
        } else if (model.getIsAdd() == null) {
            if (model.getIsAgree() == 1) {
                viewHolder.btn_neworder_tv.setText("行驶轨迹");
                viewHolder.btn_neworder_iv.setImageResource(R.drawable.location_new);
                viewHolder.btn_neworder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        itemTep = position;
                        Log.e("itemTep", itemTep + "下  轨迹");
                        Intent intent = GuiJiActivity.buildIntent(mContext, model);
                        mContext.startActivityForResult(intent, 1001);
                    }
                });
            } else if (model.getIsAgree() == 0) {
                viewHolder.btn_neworder_tv.setText("邀请中");
                viewHolder.btn_neworder_iv.setImageResource(R.mipmap.ic_addcar);
                viewHolder.btn_neworder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        itemTep = position;
                        Log.e("邀请加入", itemTep + "邀请中");
                    }
                });
            }
        }
        viewHolder.tvmotorcadecartype.setText(model.getDriverVehicleType());

        // Length falls back to an unknown-length label when empty; otherwise the metre unit is
        // appended, so "9.6" becomes "9.6米".
        if (TextUtils.isEmpty(model.getDriverVehicleLength())) {
            viewHolder.tvmotorcadecarlength.setText("车长未知");
        } else {
            viewHolder.tvmotorcadecarlength.setText(model.getDriverVehicleLength() + "米");
        }
        viewHolder.tvmotorcadecarnum.setText(model.getDriverVehicleNum());
        viewHolder.tvmotorcadecarzaizhong.setText(model.getDriverVehicleLoad() + "吨");
        String tip;
        // A timestamp of 0 means there is no location fix. Otherwise the time is formatted with a
        // trailing space so it reads directly before the location text.
        if (model.getDriverVehicleCurrentLocationDt() == 0) {
            tip = "暂时没有定位信息";
        } else {
            tip = DateUtils.dateToString(model.getDriverVehicleCurrentLocationDt(), "yyyy-MM-dd HH:mm ");
        }
        viewHolder.tvmotorcadeposition.setText(tip + model.getDriverVehicleCurrentLocation());
        viewHolder.tvmotorcadenickname.setText(model.getDriverName());
        viewHolder.tvmotorcadephonenum.setText(model.getDriverPhoneNum());
        // Sets a default that the switch below overrides for statuses 1 to 4; any other value
        // keeps this text and whatever text colour the recycled view had.
        viewHolder.tvmotorcaderenzheng.setText(model.getUserAuthStatus() == 3 ? "已认证" : "未认证");

        switch (model.getUserAuthStatus()) {
            case 1:
                viewHolder.tvmotorcaderenzheng.setText("未认证");
                viewHolder.tvmotorcaderenzheng.setTextColor(0xFF7D7D7D);
                break;
            case 2:
                viewHolder.tvmotorcaderenzheng.setText("认证中");
                viewHolder.tvmotorcaderenzheng.setTextColor(0xFF7D7D7D);
                break;
            case 3:
                viewHolder.tvmotorcaderenzheng.setText("已认证");
                viewHolder.tvmotorcaderenzheng.setTextColor(0xFFF2653C);
                break;
            case 4:
                viewHolder.tvmotorcaderenzheng.setText("认证失败");
                viewHolder.tvmotorcaderenzheng.setTextColor(0xFF7D7D7D);
                break;
        }

        // The tags carry per-row data into the click handlers: bindAction reads the phone number,
        // and the choose-mode handlers read the model.
        viewHolder.btn_call.setTag(model.getDriverPhoneNum());
        viewHolder.btn_neworder.setTag(model);
        viewHolder.btn_neworder.setEnabled(true);
        bindAction(viewHolder);
        return view;
    }

    /**
     * Sends companyId, driverId and groupId as a JSON body with the user's token. On a true result
     * the row is marked isAdd "1", so it redraws as a pending invite; otherwise the response code
     * goes to MainActivity.tokenFailure. The server's message is shown as a toast in both cases.
     */
    private void addToMotorcade(int companyId, int driverid, String groupid, final DriverModel model) {
        Log.i("邀请加入params", companyId + "-" + driverid + "-" + groupid);
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("请稍等...");
        if(progressDialog instanceof ProgressDialog) {
            VdsAgent.showDialog(progressDialog);
        } else {
            progressDialog.show();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyId", companyId);
        jsonObject.put("driverId", driverid);
        jsonObject.put("groupId", groupid);
        service.addMotorcade(userSharedPreference.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("邀请加入jsonObject", jsonObject.toString());
                progressDialog.dismiss();
                if (jsonObject.getBoolean("result")) {
                    // Finds the model with indexOf, so it must still be in dataSource when the
                    // response arrives; if the list was replaced, indexOf gives -1.
                    dataSource.get(dataSource.indexOf(model)).setIsAdd("1");
                    notifyDataSetChanged();
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), mContext);
                }
                ToastUtils.TShort(mContext, jsonObject.getString("message"));
            }
        }, jsonObject.toString());
    }

    static class ViewHolder {
        TextView tvmotorcadecartype;
        TextView tvmotorcadecarzaizhong;
        TextView tvmotorcadecarlength;
        TextView tvmotorcaderenzheng;
        TextView tvmotorcadephonenum;
        TextView tvmotorcadenickname;
        TextView tvmotorcadeposition;
        TextView tvmotorcadecarnum;
        Button btn_call;
        LinearLayout btn_neworder;
        TextView btn_neworder_tv;
        ImageView btn_neworder_iv;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; a row with no phone tag does nothing
     * on tap.
     */
    private void bindAction(final ViewHolder holder) {
        holder.btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Object phone_num = holder.btn_call.getTag();
                if (phone_num != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);// 设置属性
                    intent.setData(Uri.parse("tel:" + phone_num));
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Delegates to the service's stopAll, for the hosting screen to call when it is torn down.
     */
    public void onDestory() {
        service.stopAll();
    }

    /**
     * Asks the group popup to request its group list again.
     */
    public void refershGroupDialog() {
        if (chooseGroupPopuWindow != null) {
            chooseGroupPopuWindow.request();
        }
    }

    /**
     * Marks the first driver whose userId matches as invited; the list is redrawn even when no
     * driver matches.
     */
    public void refershAdd(int driverid) {
        for (int i = 0; i < dataSource.size(); i++) {
            DriverModel driverModel = dataSource.get(i);
            if (driverModel.getUserId() == driverid) {
                driverModel.setIsAdd("1");
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing until a row has been tapped, or when the returned model is null. Replaces the
     * entry in place without calling notifyDataSetChanged.
     */
    public void updateView(DriverModel driverModels) {
        if (itemTep == -1) {
            return;
        }
        if (driverModels == null) {
            return;
        }
        dataSource.set(itemTep, driverModels);
    }

}
