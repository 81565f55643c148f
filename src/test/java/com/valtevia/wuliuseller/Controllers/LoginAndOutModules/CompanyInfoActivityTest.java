/*
 * Tests the two screens through which a newly registered account without a company creates one.
 * Setup registers the phone's account through the server and signs in. Each success path fills the
 * form, waits for MainActivity, then checks both the locally stored user and the company the
 * server now returns at login. storedCompany reads that company by logging in directly, so it
 * checks the server's state apart from anything the app keeps.
 */
package com.valtevia.wuliuseller.Controllers.LoginAndOutModules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.wheelview.WheelView;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.MD5;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An account without a company creates one, on either of the app's two company screens. */
public class CompanyInfoActivityTest extends AppTestBase {

    /**
     * Each run registers this phone afresh, so it starts as an account without a company.
     */
    private static final String PHONE = "13700002222";

    @Before
    public void registerAndLogIn() throws Exception {
        // The server gets the MD5 hash, while signIn takes the plain password, as the login screen
        // does.
        Outbox.register(PHONE, new MD5().getMD5ofStr("new123"));
        signIn(PHONE, "new123");
    }

    /** The company of the phone's account as the server now answers at login. */
    private static JSONObject storedCompany() throws Exception {
        // Logs in as the app would and takes frontCompany of the first member from the answer.
        JSONObject params = new JSONObject();
        params.put("userName", PHONE);
        params.put("pwd", new MD5().getMD5ofStr("new123"));
        return Outbox.post("loginUrl", null, params).getJSONObject("value").getJSONArray("members")
                .getJSONObject(0).getJSONObject("frontCompany");
    }

    @Test
    public void companyInfoScreenCreatesTheCompanyAndEntersMain() throws Exception {
        CompanyInfoActivity activity = Robolectric.buildActivity(CompanyInfoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.company_name)).setText("王五运输有限公司");
        ((EditText) activity.findViewById(R.id.shipper_contact_address)).setText("天津市河西区友谊路3号");
        ((EditText) activity.findViewById(R.id.shipper_often_run_route)).setText("天津-济南");
        ((EditText) activity.findViewById(R.id.shipper_contact)).setText("王五");
        ((EditText) activity.findViewById(R.id.shipper_phone_num)).setText(PHONE);
        activity.findViewById(R.id.company_info_ok).performClick();
        // The screen starts MainActivity only after the server has answered.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        User user = new UserSharedPreference(activity).get();
        assertEquals("王五运输有限公司", user.getCompanyName());
        assertEquals(PHONE, user.getUserName());
        // The route typed in is read back from the company's shipper data on the server.
        assertEquals("天津-济南", storedCompany().getJSONObject("tmsMemberShipper").getString("shipperOftenRunRoute"));
    }

    @Test
    public void companyInfoScreenAsksForTheAddressFirst() {
        CompanyInfoActivity activity = Robolectric.buildActivity(CompanyInfoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.company_name)).setText("王五运输有限公司");
        // With only the name filled in, the first field missing is the address, and its toast is
        // shown.
        activity.findViewById(R.id.company_info_ok).performClick();

        assertEquals("请填写公司地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addCompanyScreenSendsTypeNameAndArea() throws Exception {
        AddCompanyInfoActivity activity = Robolectric.buildActivity(AddCompanyInfoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.company_name_text)).setText("王五车队");
        // Submitting before a company type is chosen is refused with a toast.
        activity.findViewById(R.id.add_company_info_btn).performClick();
        assertEquals("请先选择公司类型", ShadowToast.getTextOfLatestToast());

        // The motorcade row sets the company type, which later shows as shipperType 1.
        activity.findViewById(R.id.motorcade_layout).performClick();
        activity.findViewById(R.id.companyAreaLayout).performClick();
        // The area row opens the picker as a popup window, read as the latest one shown.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView province = (WheelView) picker.getContentView().findViewById(R.id.id_province);
        // Moving the province wheel off its first item makes the picked area differ from the
        // start.
        province.setCurrentItem(1);
        // The wheel paints the province names in its dark text colour.
        assertTrue(waitFor(() -> province.getWidth() > 0));
        // A white background means any pixel with a red component below 100 must have been painted
        // by the wheel.
        Bitmap drawn = Bitmap.createBitmap(province.getWidth(), province.getHeight(), Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.WHITE);
        province.draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> Color.red(pixel) < 100));
        // OK in the picker writes the picked area into shipperLocation.
        picker.getContentView().findViewById(R.id.tv_ok).performClick();
        String area = ((TextView) activity.findViewById(R.id.shipperLocation)).getText().toString();
        // The area text is the failure message, and it is kept to compare with what is stored.
        assertTrue(area, !area.isEmpty());
        ((EditText) activity.findViewById(R.id.company_address_edit)).setText("车队路1号");
        activity.findViewById(R.id.add_company_info_btn).performClick();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        User user = new UserSharedPreference(activity).get();
        assertEquals("王五车队", user.getCompanyName());
        assertEquals(1, user.getShipperType());
        // The same area text must appear in the stored user and, below, in the server's company.
        assertEquals(area, user.getShipperLocation());
        JSONObject company = storedCompany();
        assertEquals("王五车队", company.getString("companyName"));
        assertEquals(1, company.getJSONObject("tmsMemberShipper").getIntValue("shipperType"));
        assertEquals(area, company.getJSONObject("tmsMemberShipper").getString("shipperLocation"));
        assertEquals("车队路1号", company.getJSONObject("tmsMemberShipper").getString("shipperContactAddress"));
    }
}
