/*
 * Tests password reset on ForgetPWDActivity. A code is asked for the phone, and the code the
 * server sent is read from its outbox and typed in with the new password twice. Results are
 * checked on the screen's message dialog fragment and, through logsIn, against the server itself.
 * Setup clears the static dialog flag so each test can show its dialog.
 */
package com.valtevia.wuliuseller.Controllers.LoginAndOutModules;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.DialogErrorMsg;
import com.valtevia.wuliuseller.Tools.Utils.MD5;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A forgotten password is reset with an SMS code. */
public class ForgetPWDActivityTest extends AppTestBase {

    @Before
    public void noDialogShowing() {
        // The flag is static and would otherwise block this test's dialog.
        DialogErrorMsg.isShowing = false;
    }

    /**
     * Posts the login endpoint directly with the MD5 of the password and returns its result flag,
     * so it tests what the server accepts.
     */
    private static boolean logsIn(String phone, String password) throws Exception {
        JSONObject params = new JSONObject();
        params.put("userName", phone);
        params.put("pwd", new MD5().getMD5ofStr(password));
        return Outbox.post("loginUrl", null, params).getBooleanValue("result");
    }

    private static void type(ForgetPWDActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the message dialog fragment the screen shows, once it shows. */
    private static String dialogText(ForgetPWDActivity activity) {
        // The result shows in a dialog fragment, not a started activity, so the test polls for its
        // tag.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("MyDialogFragmentCommon") != null));
        return ((TextView) activity.getSupportFragmentManager().findFragmentByTag("MyDialogFragmentCommon")
                .getView().findViewById(R.id.alert_content)).getText().toString();
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() throws Exception {
        ForgetPWDActivity activity = Robolectric.buildActivity(ForgetPWDActivity.class).setup().get();
        type(activity, R.id.phone, "13900000001");
        activity.findViewById(R.id.getVerifyCode).performClick();
        // The code-sent notice is started as an activity and read by
        // RegisterActivityTest.nextDialog.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals("短信验证码已发送: 验证码已发送至13900000001", RegisterActivityTest.nextDialog(activity));

        // The code is taken from the server's outbox for this phone.
        type(activity, R.id.code, Outbox.code("13900000001"));
        type(activity, R.id.new_password, "zhang456");
        type(activity, R.id.new_password2, "zhang456");
        activity.findViewById(R.id.ok).performClick();

        assertEquals("修改密码成功，请牢记您的新密码", dialogText(activity));
        assertTrue(logsIn("13900000001", "zhang456"));
        // Once the reset succeeds, the old password no longer logs in.
        assertTrue(!logsIn("13900000001", "zhang123"));
    }

    @Test
    public void aWrongCodeKeepsTheOldPassword() throws Exception {
        ForgetPWDActivity activity = Robolectric.buildActivity(ForgetPWDActivity.class).setup().get();
        type(activity, R.id.phone, "13900000001");
        // This code was never sent to the phone, so the server refuses it.
        type(activity, R.id.code, "0000");
        type(activity, R.id.new_password, "zhang456");
        type(activity, R.id.new_password2, "zhang456");
        activity.findViewById(R.id.ok).performClick();

        assertEquals("验证码错误", dialogText(activity));
        // After a refused code, the old password still logs in.
        assertTrue(logsIn("13900000001", "zhang123"));
    }

    @Test
    public void anUnregisteredPhoneGetsNoCode() {
        ForgetPWDActivity activity = Robolectric.buildActivity(ForgetPWDActivity.class).setup().get();
        type(activity, R.id.phone, "13700009999");
        activity.findViewById(R.id.getVerifyCode).performClick();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));

        assertEquals("提示: 该手机号未注册", RegisterActivityTest.nextDialog(activity));
        // The code button stays enabled, so the user can try again.
        assertTrue(activity.findViewById(R.id.getVerifyCode).isEnabled());
    }
}
