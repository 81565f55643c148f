/*
 * Shows one driver's details from the "driverModel" extra and lets the user edit the group and
 * remark, call the driver, remove the driver or synchronise their vehicles. The top-bar button
 * switches between view and edit mode. In edit mode the group wheel and the remark field become
 * active, and edits are held in editGroupIds/editGroupNames until the server accepts them.
 * saveDriver and deleteDriver both build their body from driverParams, and only a successful reply
 * changes driverModel or the activity result. The group choices come from
 * AddMyDriverActivity.loadGroups, which is handed motorcadeService, and that service is stopped in
 * onDestroy.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.MyDriverListModel;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertMessageAndPhoneDialog;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertYNDialog;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.CommonUtils;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.util.ArrayList;

/**
 * Profile of one of the company's drivers ("driverModel"). The group and remark can be edited
 * (RESULT_OK with "newDriverModel"), the driver can be removed (result 555), called, and have
 * their vehicles synchronised.
 */
public class MyDriverDetailActivity extends BaseActivity implements View.OnClickListener {
    private MyDriverListModel driverModel;
    private TopBarController topBarController;
    private TextView tvGroups;
    private EditText etRemark;
    /**
     * True while editing. It decides whether the top-bar button saves or enters edit mode, and
     * whether tapping the groups text opens the wheel.
     */
    private boolean isEditModel;
    /**
     * Pending group choice, seeded from the model in showDriver and changed by the wheel. It is
     * written into driverModel only after a successful save, so a failed save leaves the model
     * untouched.
     */
    private String editGroupIds, editGroupNames;
    /**
     * Parallel lists filled by AddMyDriverActivity.loadGroups. Wheel index i picks groupIds.get(i)
     * and groupNames.get(i) together, so both must keep the same length and order. They start
     * empty, and showGroupWheel refuses to open until names exist.
     */
    private ArrayList<String> groupIds = new ArrayList<>();
    private ArrayList<String> groupNames = new ArrayList<>();
    private MotorcadeService motorcadeService = new MotorcadeService();
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_driver_detail);
        user = new UserSharedPreference(this).get();
        // The extra must be present, because showDriver and every action read this model without a
        // null check.
        driverModel = (MyDriverListModel) getIntent().getSerializableExtra("driverModel");
        topBarController = new TopBarController(this);
        topBarController.setTitle("司机详情");
        topBarController.setRightText("编辑");
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is left only in the save success path, so after a failed save the
                // button stays "保存" and another tap retries.
                if (isEditModel) {
                    saveDriver();
                } else {
                    setEditModel(true);
                }
            }
        });
        tvGroups = (TextView) findViewById(R.id.tv_driver_groups);
        etRemark = (EditText) findViewById(R.id.et_driver_remark);
        tvGroups.setOnClickListener(this);
        findViewById(R.id.tv_driver_phone).setOnClickListener(this);
        findViewById(R.id.btn_synchro_car).setOnClickListener(this);
        findViewById(R.id.btn_delete_driver).setOnClickListener(this);
        // showDriver runs before setEditModel, so the remark field and the pending group values
        // are filled before the field is disabled for view mode.
        showDriver();
        setEditModel(false);
        AddMyDriverActivity.loadGroups(this, motorcadeService, user, groupIds, groupNames);
    }

    private void showDriver() {
        MyDriverListModel m = driverModel;
        ((TextView) findViewById(R.id.tv_driver_name)).setText(m.getDriverName());
        ((TextView) findViewById(R.id.tv_driver_phone)).setText(m.getDriverPhoneNum());
        ((TextView) findViewById(R.id.tv_driver_sex)).setText(m.getDriverSexDis());
        ((TextView) findViewById(R.id.tv_driver_info)).setText(m.driverInfo());
        ((TextView) findViewById(R.id.tv_driver_id_license)).setText(m.getDriverIdLicense());
        ((TextView) findViewById(R.id.tv_driver_certificate_validity)).setText(m.getDriverCertificateValidityEnd() > 0
                ? DateUtils.dateToString(m.getDriverCertificateValidityEnd(), "yyyy-MM-dd") : "");
        ((TextView) findViewById(R.id.tv_driver_address)).setText(m.getDriverAddress());
        ((TextView) findViewById(R.id.tv_driver_location)).setText(m.locationInfo());
        tvGroups.setText(m.getGroupNames());
        etRemark.setText(m.getOwnDriverRemark());
        // Seeding the pending values means a save without touching the wheel resends the driver's
        // current groups.
        editGroupIds = m.getGroupIds();
        editGroupNames = m.getGroupNames();
    }

    private void setEditModel(boolean edit) {
        isEditModel = edit;
        topBarController.setRightText(edit ? "保存" : "编辑");
        etRemark.setEnabled(edit);
        tvGroups.setHint(edit ? "请选择分组" : "");
        etRemark.setHint(edit ? "请输入备注" : "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_driver_groups:
                if (isEditModel) {
                    showGroupWheel();
                }
                break;
            case R.id.tv_driver_phone:
                AlertMessageAndPhoneDialog phoneDialog = new AlertMessageAndPhoneDialog(this, "拨打司机电话",
                        driverModel.getDriverPhoneNum(), "取消", "拨打", null, new AlertMessageAndPhoneDialog.RightClickCallBack() {
                    @Override
                    public void RightCallBack() {
                        CommonUtils.callSomeBody(MyDriverDetailActivity.this, driverModel.getDriverPhoneNum());
                    }
                });
                phoneDialog.show(getSupportFragmentManager(), "callDriver");
                break;
            case R.id.btn_synchro_car:
                Intent intent = new Intent(this, SynchroCarActivity.class);
                intent.putExtra("userId", driverModel.getUserId());
                startActivity(intent);
                break;
            case R.id.btn_delete_driver:
                AlertYNDialog dialog = new AlertYNDialog(getBaseContext(), "确定要删除该司机么？", "取消", "确定", null, new AlertYNDialog.RightClickCallBack() {
                    @Override
                    public void RightCallBack() {
                        deleteDriver();
                    }
                });
                dialog.show(getSupportFragmentManager(), "deleteDriver");
                break;
            default:
                break;
        }
    }

    private void showGroupWheel() {
        if (groupNames.isEmpty()) {
            ToastUtils.TShortCenter(this, "还没有添加分组信息");
            return;
        }
        WheelPopuWindow wheel = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int i) {
                // A negative index from the wheel is ignored, which keeps the previous pending
                // group.
                if (i >= 0) {
                    editGroupIds = groupIds.get(i);
                    editGroupNames = groupNames.get(i);
                    tvGroups.setText(editGroupNames);
                }
            }
        });
        wheel.setTitle("司机分组");
        wheel.setAdapter(new WheelViewTextAdapter(this, groupNames));
        wheel.setAnimationStyle(R.style.translateVertical);
        View parent = getWindow().getDecorView();
        wheel.showAtLocation(parent, Gravity.BOTTOM, -1, -1);
    }

    /**
     * Identifies the company–driver relation. The edit request adds the group and remark to it,
     * while the delete request sends it as it is.
     */
    private JSONObject driverParams() {
        JSONObject jp = new JSONObject();
        jp.put("companyId", user.getCompanyId());
        jp.put("ownId", driverModel.getOwnId());
        jp.put("userId", driverModel.getUserId());
        return jp;
    }

    private void saveDriver() {
        // Final so the success callback stores the same trimmed text that was sent.
        final String remark = etRemark.getText().toString().trim();
        JSONObject jp = driverParams();
        jp.put("groupIds", editGroupIds);
        jp.put("ownDriverRemark", remark);
        RequestUtils.postWithTokenRequest(this, jp.toString(), getString(R.string.my_driver_edit), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.TShortCenter(MyDriverDetailActivity.this, "连接服务器超时");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The model is updated and returned to the caller only on a true "result".
                // Otherwise the code is handed to MainActivity.tokenFailure and the server's
                // message is shown.
                if (jsonObject.getBooleanValue("result")) {
                    driverModel.setGroupIds(editGroupIds);
                    driverModel.setGroupNames(editGroupNames);
                    driverModel.setOwnDriverRemark(remark);
                    setEditModel(false);
                    ToastUtils.TShortCenter(MyDriverDetailActivity.this, "保存成功");
                    // Stays the result until a delete replaces it, so the list row is replaced on
                    // the way back.
                    Intent data = new Intent();
                    data.putExtra("newDriverModel", driverModel);
                    setResult(RESULT_OK, data);
                } else {
                    MainActivity.tokenFailure(jsonObject.getIntValue("code"), MyDriverDetailActivity.this);
                    ToastUtils.TShortCenter(MyDriverDetailActivity.this, jsonObject.getString("message"));
                }
            }
        });
    }

    private void deleteDriver() {
        RequestUtils.postWithTokenRequest(this, driverParams().toString(), getString(R.string.my_driver_delete), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.TShortCenter(MyDriverDetailActivity.this, "连接服务器超时");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.getBooleanValue("result")) {
                    ToastUtils.TShortCenter(MyDriverDetailActivity.this, "删除成功");
                    // Result code 555 tells the caller the driver was removed. It replaces any
                    // RESULT_OK set by an earlier save in this visit.
                    setResult(555);
                    finish();
                } else {
                    MainActivity.tokenFailure(jsonObject.getIntValue("code"), MyDriverDetailActivity.this);
                    ToastUtils.TShortCenter(MyDriverDetailActivity.this, jsonObject.getString("message"));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the work of motorcadeService, the service onCreate handed to the group load.
        motorcadeService.stopAll();
    }
}
