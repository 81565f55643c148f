/*
 * Lets a signed-in user change the password. The click handler checks the three fields and passes
 * the old and new password to updatePsd. updatePsd posts their MD5 hashes with the stored user's
 * id and token and keeps the button disabled until an answer arrives. On success the stored user
 * gets the MD5 of the new password through setNomd5 and a dialog is shown; only its button closes
 * the screen. On failure the server's code and message are handled instead.
 */
package com.valtevia.wuliuseller.Controllers.MemberCenterModules.MyAccountModules;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.MyDialogFragmentCommon;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.MD5;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

/**
 * Changes the password with the old one. Both go out MD5-hashed; the new clear-text password is
 * stored, because the automatic relogin hashes the stored one.
 */
public class MoreUpdatePsdActivity extends BaseActivity {
    /**
     * The three fields and the button are bound once in onCreate; btnOk is also switched off and
     * on by updatePsd while a request is in flight.
     */
    private EditText etOldPsd, etNewPsd, etNewPsdConfirm;
    private Button btnOk;
    private UserSharedPreference usp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_update_psd);
        TopBarController topBarController = new TopBarController(this);
        topBarController.setTitle("修改密码");
        // usp supplies the stored User whose id and token go with the request, and takes that User
        // back after a successful change.
        usp = new UserSharedPreference(this);
        etOldPsd = (EditText) findViewById(R.id.et_old_password);
        etNewPsd = (EditText) findViewById(R.id.et_new_password);
        etNewPsdConfirm = (EditText) findViewById(R.id.et_new_password_confirm);
        btnOk = (Button) findViewById(R.id.btn_update_psd_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPsd = etOldPsd.getText().toString().trim();
                String newPsd = etNewPsd.getText().toString().trim();
                // Checks run in this order and stop at the first failure, each with its own toast.
                // All of them use trimmed text, so " abc12 " counts as 5 characters and fails the
                // 6-character minimum. The old password only has to be non-empty.
                if (oldPsd.isEmpty()) {
                    ToastUtils.TShortCenter(MoreUpdatePsdActivity.this, "原密码不能为空");
                } else if (newPsd.isEmpty()) {
                    ToastUtils.TShortCenter(MoreUpdatePsdActivity.this, "新密码不能为空");
                } else if (newPsd.length() < 6) {
                    ToastUtils.TShortCenter(MoreUpdatePsdActivity.this, "密码最低6位");
                } else if (!newPsd.equals(etNewPsdConfirm.getText().toString().trim())) {
                    ToastUtils.TShortCenter(MoreUpdatePsdActivity.this, "两次密码不同,请重新输入");
                } else {
                    updatePsd(oldPsd, newPsd);
                }
            }
        });
    }

    private void updatePsd(String oldPsd, final String newPsd) {
        // Disabled before sending so a second tap cannot post twice; the error listener and the
        // response listener each enable it again.
        btnOk.setEnabled(false);
        // Read once: this same User object supplies userId and token below and is the one updated
        // and saved on success.
        final User user = usp.get();
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, UrlContants.buildUrl(getString(R.string.updatePwdUrl)), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                btnOk.setEnabled(true);
                ToastUtils.TShortCenter(MoreUpdatePsdActivity.this, "服务器开小差了，请稍后再试");
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                btnOk.setEnabled(true);
                // Only a true "result" counts as success.
                if (jsonObject.getBooleanValue("result")) {
                    // The MD5 of the new password is put into the user and written back through
                    // usp before the dialog is shown.
                    user.setNomd5(new MD5().getMD5ofStr(newPsd));
                    usp.setObjectToPreference(user);
                    MyDialogFragmentCommon dialog = new MyDialogFragmentCommon("修改密码成功，请牢记您的新密码");
                    dialog.setClickInvent(new MyDialogFragmentCommon.ClickMessage() {
                        @Override
                        public void onClickInvent() {
                            finish();
                        }
                    });
                    VdsAgent.showDialogFragment(dialog, getSupportFragmentManager(), "MyDialogFragmentCommon");
                } else {
                    // The server's code goes to MainActivity.tokenFailure first, then its message
                    // is toasted.
                    MainActivity.tokenFailure(jsonObject.getIntValue("code"), MoreUpdatePsdActivity.this);
                    ToastUtils.TShortCenter(MoreUpdatePsdActivity.this, jsonObject.getString("message"));
                }
            }
        });
        // Both passwords leave the device only as MD5 strings. They are packed with userId into
        // one JSON object, which is sent as the string param "params", while token goes as a
        // separate param.
        JSONObject jv = new JSONObject();
        jv.put("userId", user.getUserId());
        jv.put("oldPass", new MD5().getMD5ofStr(oldPsd));
        jv.put("userPass", new MD5().getMD5ofStr(newPsd));
        jsonRequest.putParam("token", user.getToken());
        jsonRequest.putParam("params", jv.toString());
        VolleyManager.addRequest(jsonRequest, this);
    }
}
