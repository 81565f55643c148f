/*
 * Signs in as the demo account and opens the account screen. The top-right button toggles between
 * edit and save. Each save is checked against both the stored user and the server's login answer,
 * which storedLogin reads and other tests in the package reuse. The tests cover saving the
 * personal fields, refusing a malformed email, and saving the company tab of the second demo
 * account with a new route and a wheel-picked area while its company type is kept. They also cover
 * logging out and starting the phone and password change screens for a result.
 */
package com.valtevia.wuliuseller.Controllers.MemberCenterModules.MyAccountModules;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.wheelview.WheelView;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.LoginAndOutModules.LoginActivity;
import com.valtevia.wuliuseller.Controllers.LoginAndOutModules.Outbox;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.MD5;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "我的账户" edits the personal and company profile and logs out. */
public class MyAccountActivityTest extends AppTestBase {

    private MyAccountActivity activity;

    @Before
    public void open() {
        signIn("13800000000", "DEMO_PASSWORD");
        activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
    }

    /** The demo account's login answer, as the server now gives it. */
    static JSONObject storedLogin() throws Exception {
        // Logs in again with the demo credentials and returns the value part of the reply, so
        // assertions see what the server holds now rather than what the screen stored.
        JSONObject params = new JSONObject();
        params.put("userName", "13800000000");
        params.put("pwd", new MD5().getMD5ofStr("DEMO_PASSWORD"));
        return Outbox.post("loginUrl", null, params).getJSONObject("value");
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A single helper serves both modes, because the same button enters edit mode and saves.
     */
    private void editOrSave() {
        activity.findViewById(R.id.rl_topbar_right).performClick();
    }

    @Test
    public void savesThePersonalProfile() throws Exception {
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.shipper_account_text)).getText().toString());
        editOrSave();
        type(R.id.shipper_name_text, "体验用户甲");
        type(R.id.shipper_email_text, "jia@example.com");
        editOrSave();
        assertTrue(waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));

        // After the save, the label goes back to edit mode.
        assertEquals("编辑", ((TextView) activity.findViewById(R.id.tv_topbar_righttext)).getText().toString());
        assertEquals("体验用户甲", new UserSharedPreference(activity).get().getName());
        JSONObject user = storedLogin().getJSONObject("user");
        assertEquals("体验用户甲", user.getString("name"));
        assertEquals("jia@example.com", user.getString("userMail"));
    }

    @Test
    public void aMalformedEmailIsNotSent() throws Exception {
        editOrSave();
        type(R.id.shipper_email_text, "not-a-mail");
        editOrSave();

        assertEquals("请输入正确的邮箱格式", ShadowToast.getTextOfLatestToast());
        // The server still has the account's original email, so the malformed one was never sent.
        assertEquals("demo@example.com", storedLogin().getJSONObject("user").getString("userMail"));
    }

    @Test
    public void theCompanyTabShowsTheStoredTypeAndAreaAndASaveKeepsTheType() throws Exception {
        // Signs in as the second account and rebuilds the screen for it, replacing the one opened
        // in setup.
        signIn("13900000001", "zhang123");
        activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.segment_control)).getChildAt(1).performClick();
        // Child 1 of the segment control opens the company tab, whose type and area come from the
        // stored account.
        assertEquals("个体", ((TextView) activity.findViewById(R.id.company_type_text)).getText().toString());
        assertEquals("河北省 石家庄市 长安区", ((TextView) activity.findViewById(R.id.company_area_text)).getText().toString());
        editOrSave();
        type(R.id.company_route_text, "北京-上海");
        activity.findViewById(R.id.company_area_text).performClick();
        // The area picker is a popup; item 1 of its province wheel is chosen and then confirmed.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) picker.getContentView().findViewById(R.id.id_province)).setCurrentItem(1);
        picker.getContentView().findViewById(R.id.tv_ok).performClick();
        // Whatever area the confirm put in the field is what the server must store.
        String area = ((TextView) activity.findViewById(R.id.company_area_text)).getText().toString();
        editOrSave();
        assertTrue(waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));

        User user = new UserSharedPreference(activity).get();
        assertEquals("北京-上海", user.getShipperOftenRunRoute());
        // The saved company record is read straight from store() by its companyId.
        JSONObject shipper = store().find("companies", "companyId", 22).getJSONObject("tmsMemberShipper");
        assertEquals("北京-上海", shipper.getString("shipperOftenRunRoute"));
        assertEquals(area, shipper.getString("shipperLocation"));
        // The type must still be 2, the value that was shown as the individual type, because this
        // save did not change it.
        assertEquals(2, shipper.getIntValue("shipperType"));
    }

    @Test
    public void logOutClearsTheAccountAndOpensLogin() {
        activity.findViewById(R.id.logout_btn).performClick();
        // Waits until the login screen has been started before reading that start.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(new UserSharedPreference(activity).get().getMemberId());
    }

    @Test
    public void theButtonsOpenPhoneAndPasswordChange() {
        activity.findViewById(R.id.change_phone).performClick();
        // Each change screen is started for a result, so the for-result record is read and not the
        // plain start list.
        assertEquals(MoreUpdatePhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        activity.findViewById(R.id.change_password).performClick();
        // The phone change was already taken off the list above, so this record is the password
        // change.
        ShadowActivity.IntentForResult password = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MoreUpdatePsdActivity.class.getName(), password.intent.getComponent().getClassName());
        // Started for a result, so the account screen reads the changed user back when it returns.
        assertTrue(password.requestCode >= 0);
    }
}
