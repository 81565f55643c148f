/*
 * Form that adds one driver by phone and name. onCreate wires the group field and the add button
 * and starts loadGroups, which fills the groupIds and groupNames lists in the background. Picking
 * a group in the bottom wheel stores its id in groupId. addDriver checks the input, posts phone,
 * name, group id and the user's company and user ids, and on success ends the screen with
 * RESULT_OK.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyDriverModules;

import android.content.Context;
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
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.Tools.Utils.Validator;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a driver to the company's own drivers by phone and name, optionally into one of the
 * driver groups; RESULT_OK makes the driver list reload.
 */
public class AddMyDriverActivity extends BaseActivity {
    private EditText etPhone, etName;
    private TextView tvGroup;
    /**
     * This stays empty until a group is picked, so a driver added without a group is sent with an
     * empty groupId.
     */
    private String groupId = "";
    /**
     * Filled by loadGroups in pairs, so groupIds[i] is the id of groupNames[i].
     */
    private ArrayList<String> groupIds = new ArrayList<>();
    private ArrayList<String> groupNames = new ArrayList<>();
    private MotorcadeService motorcadeService = new MotorcadeService();
    private User user;
    /**
     * Set while the add request is pending and cleared in both callbacks, so a repeated tap sends
     * nothing.
     */
    private boolean adding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_my_driver);
        TopBarController topBarController = new TopBarController(this);
        topBarController.setTitle("添加司机");
        user = new UserSharedPreference(this).get();
        etPhone = (EditText) findViewById(R.id.et_driver_phone);
        etName = (EditText) findViewById(R.id.et_driver_name);
        tvGroup = (TextView) findViewById(R.id.tv_driver_group);
        tvGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGroupWheel();
            }
        });
        findViewById(R.id.btn_add_driver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDriver();
            }
        });
        // loadGroups takes the lists as parameters and appends to them when the response arrives;
        // until then the group wheel shows a toast.
        loadGroups(this, motorcadeService, user, groupIds, groupNames);
    }

    /**
     * The company's driver groups, as MyDriverActivity reads them: value.groupMap {id: name}. The
     * driver detail screen loads its groups the same way.
     */
    static void loadGroups(Context context, MotorcadeService motorcadeService, User user,
                           final List<String> groupIds, final List<String> groupNames) {
        JSONObject jp = new JSONObject();
        jp.put("companyId", user.getCompanyId());
        // baseService takes the address, the listener, the JSON body and the token, in that order.
        // No error listener is passed here.
        motorcadeService.baseService(UrlContants.buildUrl(context.getString(R.string.my_driver_extra_info)), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.getBooleanValue("result") && jsonObject.getJSONObject("value") != null) {
                    JSONObject groupMap = jsonObject.getJSONObject("value").getJSONObject("groupMap");
                    if (groupMap != null) {
                        // Each key of groupMap is a group id and its value is the name, and both
                        // are appended in the same step to keep the lists aligned. Nothing is
                        // added when result is false or when value or groupMap is missing.
                        for (String id : groupMap.keySet()) {
                            groupIds.add(id);
                            groupNames.add(groupMap.getString(id));
                        }
                    }
                }
            }
        }, jp.toString(), user.getToken());
    }

    private void showGroupWheel() {
        // With no groups loaded, a toast replaces the wheel, so the callback never indexes an
        // empty list.
        if (groupNames.isEmpty()) {
            ToastUtils.TShortCenter(this, "还没有添加分组信息");
            return;
        }
        WheelPopuWindow wheel = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
            @Override
            public void callback(int i) {
                // A negative position changes nothing. Otherwise the id is kept for the request
                // and the name is shown.
                if (i >= 0) {
                    groupId = groupIds.get(i);
                    tvGroup.setText(groupNames.get(i));
                }
            }
        });
        wheel.setTitle("司机分组");
        wheel.setAdapter(new WheelViewTextAdapter(this, groupNames));
        wheel.setAnimationStyle(R.style.translateVertical);
        View parent = getWindow().getDecorView();
        wheel.showAtLocation(parent, Gravity.BOTTOM, -1, -1);
    }

    private void addDriver() {
        String phone = etPhone.getText().toString().trim();
        String name = etName.getText().toString().trim();
        // The phone format is checked by Validator.isMobile before the name, and each failure
        // shows its own toast.
        if (!Validator.isMobile(phone)) {
            ToastUtils.TShortCenter(this, "手机号码格式不正确");
            return;
        }
        if (name.isEmpty()) {
            ToastUtils.TShortCenter(this, "请输入司机姓名");
            return;
        }
        // The pending check comes after validation, so bad input still gets its toast while a
        // request is pending.
        if (adding) {
            return;
        }
        adding = true;
        JSONObject jp = new JSONObject();
        jp.put("companyId", user.getCompanyId());
        jp.put("userId", user.getUserId());
        jp.put("driverPhoneNum", phone);
        jp.put("driverName", name);
        jp.put("groupId", groupId);
        // postWithTokenRequest takes the error listener before the success listener.
        RequestUtils.postWithTokenRequest(this, jp.toString(), getString(R.string.my_driver_add), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                adding = false;
                ToastUtils.TShortCenter(AddMyDriverActivity.this, "连接服务器超时");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                adding = false;
                if (jsonObject.getBooleanValue("result")) {
                    // On success a non-empty server message is shown, otherwise a default text.
                    ToastUtils.TShortCenter(AddMyDriverActivity.this, OmnipotentUtils.stringNotNull(jsonObject.getString("message"))
                            ? jsonObject.getString("message") : "添加司机成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On failure the response code goes to tokenFailure and the server's message
                    // is shown.
                    MainActivity.tokenFailure(jsonObject.getIntValue("code"), AddMyDriverActivity.this);
                    ToastUtils.TShortCenter(AddMyDriverActivity.this, jsonObject.getString("message"));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only motorcadeService, which loads the group list, is stopped here; the add request goes
        // through RequestUtils instead.
        motorcadeService.stopAll();
    }
}
