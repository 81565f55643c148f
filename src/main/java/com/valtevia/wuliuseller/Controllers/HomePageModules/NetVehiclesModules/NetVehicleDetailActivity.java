/*
 * Shows one driver's details and lets the user invite that driver into a car group. onCreate reads
 * the driver id passed through buildIntent, requests the detail with searchCar and loads the car
 * groups into a bottom wheel popup. The detail response fills the text views, the license image,
 * the auth status and one row per vehicle, and stores the parsed NetVehicleListModel. The invite
 * button checks that model: it reloads the detail when nothing has loaded, opens the group wheel
 * for drivers not yet invited, and otherwise shows a toast. Choosing a group sends addMotorcade
 * with ids from the preferences, the model and the chosen group.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.NetVehiclesModules;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.BigImages.CamelShowPickImages;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.GroupItem;
import com.valtevia.wuliuseller.Models.NetVehicleListModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.DensityUtil;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.util.ArrayList;

public class NetVehicleDetailActivity extends AppCompatActivity {

    private TopBarController topBarController;
    /**
     * Set from the launching intent's "driverId" extra; it is 0 when the extra is missing and is
     * sent unchanged in the detail request.
     */
    private int driverId;
    private TextView vehicleName, vehicleRoute, vehicleLocation, vehiclePhone, vehicleRemark, vehicleStatus;
    private LinearLayout allVehicleLayout, allVehicleBottom;
    /**
     * Null until a detail response parses; the invite button, the group callback and the image
     * viewer all read it.
     */
    private NetVehicleListModel vehicleListModel;
    ProgressDialog progressDialog;
    private MotorcadeService motorcadeService = new MotorcadeService();
    /**
     * Filled by initCarGroup in the same order as the wheel's names, so a wheel position is also
     * an index into this list.
     */
    private ArrayList<GroupItem> carGroup = new ArrayList<>();
    WheelPopuWindow carGroupWheel;
    private UserSharedPreference userSharedPreference;
    private ImageView driverLicenseImage;
    private TextView inviteBtn;

    /**
     * Puts the id under the key "driverId", the same key onCreate reads with getIntExtra.
     */
    public static Intent buildIntent(Context context, int driverId) {
        Intent intent = new Intent(context, NetVehicleDetailActivity.class);
        intent.putExtra("driverId", driverId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_vehicle_detail);
        // init must run first: getVehicleDetail needs userSharedPreference for the token and
        // member id, and its response writes into the views that init looks up.
        init();
        // Read before getVehicleDetail because buildRequestString puts this field into the request
        // body.
        driverId = getIntent().getIntExtra("driverId", 0);
        getVehicleDetail();
        topBarController = new TopBarController(this);
        topBarController.setTitle("司机详情");

        // The callback receives the chosen wheel position; the popup's adapter is only set once
        // initCarGroup's response arrives, so the list it shows and carGroup come from the same
        // data.
        carGroupWheel = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int item) {

                // Position 0 is the "全部" entry that initCarGroup adds first, so choosing it sends
                // an empty group id.
                GroupItem content = carGroup.get(item);

                // The invite body carries companyId and userId from the saved user, driverId taken
                // from the loaded model's user id rather than from the driverId extra, and the
                // chosen groupId.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("companyId", Integer.valueOf(userSharedPreference.get().getCompanyId()));
                jsonObject.put("driverId", Integer.valueOf(vehicleListModel.getUserId()));
                jsonObject.put("groupId", content.group_id);
                jsonObject.put("userId", Integer.valueOf(userSharedPreference.get().getUserId()));
                inviteDriver(jsonObject.toString());
            }
        });

        carGroupWheel.setAnimationStyle(R.style.translateVertical);
        carGroupWheel.setTitle("取消");
        carGroupWheel.setRightText("确定");
        carGroupWheel.leftClick();
        initCarGroup();
    }

    /**
     * Creates the preferences helper, binds the views and sets up the invite button; the model it
     * checks is filled later by the detail response.
     */
    private void init() {
        userSharedPreference = new UserSharedPreference(this);
        vehicleName = (TextView) findViewById(R.id.vehicle_driver_name);
        vehiclePhone = (TextView) findViewById(R.id.vehicle_driver_phone);
        vehicleLocation = (TextView) findViewById(R.id.vehicle_current_location);
        allVehicleLayout = (LinearLayout) findViewById(R.id.all_vehicles_layout);
        allVehicleBottom = (LinearLayout) findViewById(R.id.all_vehicles_bottom_layout);
        vehicleRoute = (TextView) findViewById(R.id.vehicle_route_text);
        vehicleRemark = (TextView) findViewById(R.id.vehicle_remark);
        vehicleStatus = (TextView) findViewById(R.id.vehicle_authStatus);
        driverLicenseImage = (ImageView) findViewById(R.id.driver_license);
        inviteBtn = (TextView) findViewById(R.id.invite_text);

        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A driverStatus of 1 is the same test that shows "邀请中" after loading. A null
                // model means the detail has not loaded, so it is requested again.
                if (vehicleListModel == null) {
                    getVehicleDetail();
                } else if (vehicleListModel.driverStatus() != 1) {
                    carGroupWheel.showAtLocation((View) findViewById(R.id.layout_search), Gravity.BOTTOM, -1, -1);
                } else {
                    ToastUtils.TShortCenter(NetVehicleDetailActivity.this, "已邀请该司机，请等待司机加入");
                }
            }
        });
    }

    private void initCarGroup() {
        // The group list is requested with the token, member id and company id of the saved user;
        // a false result goes to MainActivity.tokenFailure with the server's code.
        motorcadeService.carGroup(userSharedPreference.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Boolean result = jsonObject.getBoolean("result");

                JSONArray value = jsonObject.getJSONArray("value");

                if (result) {

                    // A leading "全部" entry with an empty id is always placed first, ahead of the
                    // server's groups.
                    GroupItem all = new GroupItem();
                    all.group_id = "";
                    all.group_name = "全部";
                    carGroup.add(all);
                    for (int j = 0; j < value.size(); j++) {

                        JSONObject o = value.getJSONObject(j);
                        // Null objects and objects without "group_id" are skipped. Example: three
                        // objects where one has no group_id give carGroup a size of 3, the "全部"
                        // entry plus two groups, and the wheel shows three names.
                        if (o != null && o.getString("group_id") != null) {
                            GroupItem groupItem = new GroupItem();
                            groupItem.group_id = o.getString("group_id");
                            groupItem.group_name = o.getString("group_name");
                            carGroup.add(groupItem);
                        }
                    }
                    // Builds the wheel's labels by walking carGroup in order, which keeps wheel
                    // positions and list indices aligned for the callback.
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < carGroup.size(); i++) {
                        GroupItem item = carGroup.get(i);
                        strings.add(item.group_name);
                    }
                    WheelViewTextAdapter adapter = new WheelViewTextAdapter(NetVehicleDetailActivity.this, strings);

                    carGroupWheel.setAdapter(adapter);
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), NetVehicleDetailActivity.this);
                }
            }
        }, userSharedPreference.get().getMemberId(), userSharedPreference.get().getCompanyId());
    }

    /**
     * Shows a progress dialog for the invite, dismissed as soon as any response arrives; params is
     * the JSON body built in the wheel callback.
     */
    private void inviteDriver(String params) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在邀请中");
        progressDialog.show();
        motorcadeService.addMotorcade(userSharedPreference.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                progressDialog.dismiss();
                Log.i("addMoto", jsonObject.toString());
                if (jsonObject.getBoolean("result")) {
                    // On success the model is given an own id of 1000, the button text changes to
                    // "邀请中" and RESULT_OK is set for the activity that started this one.
                    vehicleListModel.setDriverOwnId(1000);
                    ToastUtils.TShortCenter(NetVehicleDetailActivity.this, "邀请成功，请等待司机同意");
                    inviteBtn.setText("邀请中");
                    setResult(RESULT_OK);
                } else {
                    // On failure the server's code goes to MainActivity.tokenFailure, and then the
                    // server's "message" is shown as a toast.
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), NetVehicleDetailActivity.this);
                    ToastUtils.TShort(NetVehicleDetailActivity.this, jsonObject.getString("message"));
                }
            }
        }, params);
    }

    private void getVehicleDetail() {

        // A new dialog replaces the field each call; it cannot be cancelled and is dismissed by
        // both the success and the error listener.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在获取详情");
        progressDialog.setCancelable(false);
        progressDialog.show();

        motorcadeService.searchCar(userSharedPreference.get().getToken(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject o) {
                        progressDialog.dismiss();
                        boolean result = o.getBoolean("result");
                        Log.e("result", o.toString());
                        if (result) {
                            try {
                                // The driver object comes as the "driver" entry of "value"; any
                                // exception from parsing or from filling the views below is
                                // caught, and a generic error toast is shown.
                                String value = o.getJSONObject("value").getString("driver");
                                vehicleListModel = JSON.parseObject(value, NetVehicleListModel.class);

                                vehicleName.setText(vehicleListModel.getDriverName());
                                vehiclePhone.setText(vehicleListModel.getDriverPhoneNum());
                                vehicleLocation.setText(vehicleListModel.vehicleLocationInfo());
                                // A null route becomes an empty string, so the label reads just
                                // "常跑路线:".
                                vehicleRoute.setText("常跑路线:" + (vehicleListModel.getDriverVehiclerRange() == null ? "" : vehicleListModel.getDriverVehiclerRange()));
                                vehicleRemark.setText(vehicleListModel.getDriverRemark());

                                // Only a status of 1 changes the button text here; the invite
                                // button's click handler uses the same test to block a second
                                // invite.
                                if (vehicleListModel.driverStatus() == 1) {
                                    inviteBtn.setText("邀请中");
                                }


                                // The image and its click handler are set only for a non-empty
                                // URL, so the full-screen viewer never opens without a photo.
                                if (vehicleListModel.getDriverVehicleLicensePhoto() != null && vehicleListModel.getDriverVehicleLicensePhoto().length() > 0) {
                                    ImageLoader.getInstance().displayImage(vehicleListModel.getDriverVehicleLicensePhoto(), driverLicenseImage);
                                    driverLicenseImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            gotoBigImgActivity(0);
                                        }
                                    });
                                }

                                // A status of 3 is drawn in the highlight color; the text falls
                                // back to "未认证" when the server sends no display string.
                                if (vehicleListModel.getUserAuthStatus() == 3) {
                                    vehicleStatus.setTextColor(Color.parseColor("#f2653c"));
                                }
                                vehicleStatus.setText(vehicleListModel.getUserAuthStatusDis() != null ? vehicleListModel.getUserAuthStatusDis() : "未认证");

                                // Each vehicle adds a 41dp row with 15dp side margins, followed by
                                // a 1px divider. Rows are appended to allVehicleLayout, so each
                                // successful load adds its rows after any already there.
                                if (vehicleListModel.getVehicleList() != null && vehicleListModel.getVehicleList().size() > 0) {
                                    for (int i = 0; i < vehicleListModel.getVehicleList().size(); i++) {
                                        NetVehicleListModel.VehicleListBean bean = vehicleListModel.getVehicleList().get(i);
                                        TextView mTextView = new TextView(NetVehicleDetailActivity.this);
                                        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(NetVehicleDetailActivity.this, 41));
                                        mLayoutParams.setMargins(DensityUtil.dip2px(NetVehicleDetailActivity.this, 15), 0, DensityUtil.dip2px(NetVehicleDetailActivity.this, 15), 0);
                                        mTextView.setLayoutParams(mLayoutParams);
                                        mTextView.setText(vehicleListModel.getSingleVehileInfo(bean));
                                        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
                                        mTextView.setTextColor(Color.parseColor("#888f9b"));
                                        mTextView.setGravity(Gravity.CENTER_VERTICAL);
                                        allVehicleLayout.addView(mTextView);

                                        View line = new View(NetVehicleDetailActivity.this);
                                        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                                        line.setLayoutParams(lineParams);
                                        line.setBackgroundColor(Color.parseColor("#ceced2"));
                                        allVehicleLayout.addView(line);
                                    }

                                } else {
                                    // With no vehicles, one placeholder row and a divider are
                                    // added; its height and margins are plain pixel values and do
                                    // not go through dip2px.
                                    TextView mTextView = new TextView(NetVehicleDetailActivity.this);
                                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 82);
                                    mLayoutParams.setMargins(30, 0, 30, 0);
                                    mTextView.setLayoutParams(mLayoutParams);
                                    mTextView.setText("该司机没有添加车辆信息");
                                    mTextView.setGravity(Gravity.CENTER_VERTICAL);
                                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
                                    mTextView.setTextColor(Color.parseColor("#888f9b"));
                                    allVehicleLayout.addView(mTextView);

                                    View line = new View(NetVehicleDetailActivity.this);
                                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                                    line.setLayoutParams(lineParams);
                                    line.setBackgroundColor(Color.parseColor("#ceced2"));
                                    allVehicleLayout.addView(line);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.TShortCenter(NetVehicleDetailActivity.this, "获取数据出错，请稍后再试");
                            }
                        } else {
                            MainActivity.tokenFailure(o.getInteger("code"), NetVehicleDetailActivity.this);
                            ToastUtils.TShort(NetVehicleDetailActivity.this, o.getString("message"));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        ToastUtils.TShortCenter(NetVehicleDetailActivity.this, "获取数据出错，请稍后再试");
                    }
                }, buildRequestString());
    }

    /**
     * Example: member id "m1" and driverId 42 give {"memberId":"m1","driverId":42}.
     */
    private String buildRequestString() {
        JSONObject r = new JSONObject();
        r.put("memberId", userSharedPreference.get().getMemberId());
        r.put("driverId", this.driverId);
        return r.toString();
    }


    /**
     * Opens the image viewer on a one-item list holding the license photo, so the position passed
     * in is 0.
     */
    private void gotoBigImgActivity(int position) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(vehicleListModel.getDriverVehicleLicensePhoto());
        Intent intent = CamelShowPickImages.newIntent(this, urls, true, position, false);
        startActivity(intent);
    }
}
