/*
 * Tests RegisterActivity: asking for an SMS code, registering with it, and the demo button in the
 * top bar. The screen's messages are started as dialog activities; nextDialog consumes each one
 * and formats its title and message. Setup and nextDialog both reset the static dialog flag, so
 * later dialogs in the same test can start. ForgetPWDActivityTest reuses nextDialog.
 */
package com.valtevia.wuliuseller.Controllers.LoginAndOutModules;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.DialogErrorMsg;
import com.valtevia.wuliuseller.Tools.Utils.MD5;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering with an SMS code, and the demo account from the register screen. */
public class RegisterActivityTest extends AppTestBase {

    @Before
    public void noDialogShowing() {
        // The flag is static and would otherwise block this test's first dialog.
        DialogErrorMsg.isShowing = false;
    }

    private static void type(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The dialog the screen starts next, as "title: message". */
    static String nextDialog(android.app.Activity activity) {
        // Consumes the started dialog intent and resets the flag, so the screen can start another
        // dialog.
        Intent next = shadowOf(activity).getNextStartedActivity();
        DialogErrorMsg.isShowing = false;
        return next.getStringExtra("title") + ": " + next.getStringExtra("msg");
    }

    @Test
    public void registersWithTheSmsCodeAndCanThenLogIn() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.phone, "13700001111");
        activity.findViewById(R.id.getVerifyCode).performClick();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // The code-sent dialog confirms the phone the code went to.
        assertEquals("短信验证码已发送: 验证码已发送至13700001111", nextDialog(activity));

        type(activity, R.id.shipperName, "王五");
        // The real code is read from the server's outbox for this phone.
        type(activity, R.id.smsCode, Outbox.code("13700001111"));
        type(activity, R.id.userPass, "wang123");
        type(activity, R.id.userPass_confirm, "wang123");
        activity.findViewById(R.id.submit_update).performClick();
        // Success is shown by swapping the form view for the success view.
        assertTrue(waitFor(() -> activity.findViewById(R.id.register_success_view).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.findViewById(R.id.register_info_view).getVisibility());

        // A new account has no company yet, so logging in leads to creating one.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText("13700001111");
        ((EditText) login.findViewById(R.id.password_edit)).setText("wang123");
        login.findViewById(R.id.signin_button).performClick();
        assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        // Logging in with the new account leads to CompanyInfoActivity.
        assertEquals(CompanyInfoActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.shipperName, "王五");
        type(activity, R.id.phone, "13700001111");
        // A code that was never sent to this phone, so the server refuses the registration.
        type(activity, R.id.smsCode, "0000");
        type(activity, R.id.userPass, "wang123");
        type(activity, R.id.userPass_confirm, "wang123");
        activity.findViewById(R.id.submit_update).performClick();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));

        assertEquals("提示: 验证码错误", nextDialog(activity));
        // After a refused registration, the success view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.register_success_view).getVisibility());
    }

    @Test
    public void anAlreadyRegisteredPhoneGetsNoCode() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.phone, "13900000001");
        activity.findViewById(R.id.getVerifyCode).performClick();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));

        assertEquals("提示: 该手机号已注册", nextDialog(activity));
        // The code button stays enabled after the refusal, so the user can try again.
        assertTrue(activity.findViewById(R.id.getVerifyCode).isEnabled());
    }

    @Test
    public void demoButtonLogsInToTheDemoCompany() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The top-bar button logs in as the demo account.
        activity.findViewById(R.id.rl_topbar_right).performClick();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        User user = new UserSharedPreference(activity).get();
        assertEquals("11", user.getMemberId());
        assertEquals("体验物流有限公司", user.getCompanyName());
        // The demo login stores the same hash of DEMO_PASSWORD that a typed login stores.
        assertEquals(new MD5().getMD5ofStr("DEMO_PASSWORD"), user.getNomd5());
    }

    @Test
    public void theDemoAccountWithoutACompanyIsLedToCreatingOne() {
        // Deleting member 11 from the server's store leaves the demo account without a company.
        store().delete("members", store().find("members", "memberId", 11));
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.rl_topbar_right).performClick();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // Without a company, the demo path opens AddCompanyInfoActivity, while a typed login opens
        // CompanyInfoActivity.
        assertEquals(AddCompanyInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
