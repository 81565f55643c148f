/*
 * Signs in as the demo account, opens the user info screen and waits until the route from the
 * server's profile is shown, before each test. The tests check the profile shown, and a save of
 * new company and nick names that must reach both the stored user and the server's login answer.
 * They also check a refused save with an empty company name, and a confirmed logout that starts
 * the login screen and clears the stored member id.
 */
package com.valtevia.wuliuseller.Controllers.MemberCenterModules.MyAccountModules;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.LoginAndOutModules.LoginActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user info screen shows the server's profile, renames the company and the user, logs out. */
public class MoreUserInfoActivityTest extends AppTestBase {

    private MoreUserInfoActivity activity;

    @Before
    public void open() {
        signIn("13800000000", "DEMO_PASSWORD");
        activity = Robolectric.buildActivity(MoreUserInfoActivity.class).setup().get();
        // The profile the screen asks for on opening has come back, as a person sees it first.
        assertTrue(waitFor(() -> "北京-天津".equals(text(R.id.tv_range))));
    }

    private String text(int id) {
        // Works for both plain labels and edit fields, since EditText extends TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileTheServerHolds() {
        // The login keeps no route; it comes with the profile the screen asks for.
        assertEquals("体验物流有限公司", text(R.id.tv_company_name1));
        // The phone and name come from the stored login.
        assertEquals("13800000000", text(R.id.tv_phone));
        assertEquals("体验用户", text(R.id.tv_name));
        // The route was copied into the stored user from the profile reply.
        assertEquals("北京-天津", new UserSharedPreference(activity).get().getShipperOftenRunRoute());
    }

    @Test
    public void renamesTheCompanyAndTheUser() throws Exception {
        // The button toggles: the first tap makes the fields editable and the second saves them.
        activity.findViewById(R.id.more_edit).performClick();
        ((EditText) activity.findViewById(R.id.tv_company_name1)).setText("体验物流二公司");
        ((EditText) activity.findViewById(R.id.tv_nick_name)).setText("体验乙");
        activity.findViewById(R.id.more_edit).performClick();
        assertTrue(waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));

        // After a save, the button's label returns to edit.
        assertEquals("编辑", text(R.id.more_edit));
        User user = new UserSharedPreference(activity).get();
        assertEquals("体验物流二公司", user.getCompanyName());
        assertEquals("体验乙", user.getNickName());
        // Reads the server's login answer, so the names are proven saved remotely and not only
        // stored.
        JSONObject login = MyAccountActivityTest.storedLogin();
        assertEquals("体验乙", login.getJSONObject("user").getString("nickName"));
        // The company name sits under the first member's frontCompany.
        assertEquals("体验物流二公司", login.getJSONArray("members").getJSONObject(0).getJSONObject("frontCompany").getString("companyName"));
    }

    @Test
    public void anEmptyCompanyNameIsNotSent() {
        activity.findViewById(R.id.more_edit).performClick();
        ((EditText) activity.findViewById(R.id.tv_company_name1)).setText("");
        activity.findViewById(R.id.more_edit).performClick();

        assertEquals("公司名称不能为空", ShadowToast.getTextOfLatestToast());
        // The button stays in save mode, so the user can correct the name.
        assertEquals("保存", text(R.id.more_edit));
    }

    @Test
    public void logOutAfterConfirmingOpensLogin() {
        activity.findViewById(R.id.more_logout).performClick();
        // The result is not asserted; if no dialog appeared, the get below throws instead.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > 0);
        // The confirmation dialog is taken to be the first fragment the activity holds.
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        confirm.getView().findViewById(R.id.btn_sure).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logout leaves the stored user with no member id.
        assertNull(new UserSharedPreference(activity).get().getMemberId());
    }
}
