/*
 * Tests LoginActivity against the local test server. fillIn builds the screen, types the phone and
 * password and presses sign-in. Each test then checks the started screen, the toast shown, and
 * what UserSharedPreference holds afterwards.
 */
package com.valtevia.wuliuseller.Controllers.LoginAndOutModules;

import android.content.Intent;
import android.widget.EditText;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.MD5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in against the stand-in server. */
public class LoginActivityTest extends AppTestBase {

    private LoginActivity fillIn(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username_edit)).setText(phone);
        ((EditText) activity.findViewById(R.id.password_edit)).setText(password);
        // The click only starts the login, so callers wait on its outcome where a request is made.
        activity.findViewById(R.id.signin_button).performClick();
        return activity;
    }

    @Test
    public void demoAccountLogsInAndStoresMemberAndToken() {
        LoginActivity activity = fillIn("13800000000", "DEMO_PASSWORD");
        // peek leaves the intent in place, so the get below can still read it.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        User user = new UserSharedPreference(activity).get();
        assertEquals("11", user.getMemberId());
        assertEquals(21, user.getCompanyId());
        assertNotNull(user.getToken());
        // The stored nomd5 is the MD5 hash of the password typed in.
        assertEquals(new MD5().getMD5ofStr("DEMO_PASSWORD"), user.getNomd5());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity activity = fillIn("13800000000", "wrong");
        // The server's answer arrives later, so the test waits for its toast.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed login stores no token.
        assertNull(new UserSharedPreference(activity).get().getToken());
    }

    @Test
    public void aMalformedPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity activity = fillIn("1234", "DEMO_PASSWORD");

        // Checked without waiting: the bad phone format is refused on the spot, before any
        // request.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
