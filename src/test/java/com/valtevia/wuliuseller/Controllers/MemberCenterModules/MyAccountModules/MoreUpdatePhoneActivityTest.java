/*
 * Opens the phone change screen the way the account screen starts it, for a result, and checks
 * that it shows the current number. The main test asks for an SMS code for a free number, types
 * the code Outbox holds for it and confirms. It then follows the result back to the account
 * screen, where a later edit and save must keep the new number. The server must then accept a
 * login with the new number and the unchanged password. The other test uses a number that another
 * demo account already holds and expects a refusal.
 */
package com.valtevia.wuliuseller.Controllers.MemberCenterModules.MyAccountModules;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.LoginAndOutModules.Outbox;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.MD5;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the login phone with an SMS code to the new number. */
public class MoreUpdatePhoneActivityTest extends AppTestBase {

    private MyAccountActivity account;
    private MoreUpdatePhoneActivity activity;

    @Before
    public void open() {
        signIn("13800000000", "DEMO_PASSWORD");
        account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.change_phone).performClick();
        // The intent recorded for the result carries the extras the phone screen reads, such as
        // the current number.
        Intent intent = shadowOf(account).getNextStartedActivityForResult().intent;
        activity = Robolectric.buildActivity(MoreUpdatePhoneActivity.class, intent).setup().get();
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.tv_current_phone)).getText().toString());
    }

    @Test
    public void changesThePhoneAndReturnsIt() throws Exception {
        ((EditText) activity.findViewById(R.id.et_new_phone)).setText("13700004444");
        // The code request must succeed before Outbox holds a code for the number.
        activity.findViewById(R.id.btn_get_code).performClick();
        assertTrue(waitFor(() -> "短信验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) activity.findViewById(R.id.et_sms_code)).setText(Outbox.code("13700004444"));
        activity.findViewById(R.id.btn_update_phone_ok).performClick();
        assertTrue(waitFor(activity::isFinishing));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13700004444", new UserSharedPreference(activity).get().getUserName());
        // Hands the phone screen's result to the account screen by hand, since Robolectric records
        // the result but does not deliver it.
        shadowOf(account).receiveResult(activity.getIntent(), Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("13700004444", ((TextView) account.findViewById(R.id.shipper_account_text)).getText().toString());
        // A save on the account screen afterwards keeps the new phone stored.
        account.findViewById(R.id.rl_topbar_right).performClick();
        // The first tap enters edit mode and this one saves; the save must not write the old
        // number back.
        account.findViewById(R.id.rl_topbar_right).performClick();
        assertTrue(waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("13700004444", new UserSharedPreference(account).get().getUserName());
        JSONObject params = new JSONObject();
        params.put("userName", "13700004444");
        params.put("pwd", new MD5().getMD5ofStr("DEMO_PASSWORD"));
        // The server now accepts the new number with the password unchanged.
        assertTrue(Outbox.post("loginUrl", null, params).getBooleanValue("result"));
    }

    @Test
    public void aNumberInUseGetsNoCode() {
        ((EditText) activity.findViewById(R.id.et_new_phone)).setText("13900000001");
        activity.findViewById(R.id.btn_get_code).performClick();
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));

        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // The button stays enabled after the refusal, so the user can ask again with another
        // number.
        assertTrue(activity.findViewById(R.id.btn_get_code).isEnabled());
    }
}
