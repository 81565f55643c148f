/*
 * Tests the re-login prompt that appears when a request comes back with an expired session, and
 * the prompt's OK and cancel paths. Setup overwrites the stored token so that the next request of
 * any screen fails. promptFromExpiredRequest opens such a screen and builds the prompt from the
 * intent it starts. nextScreen then skips the loading dialogs the prompt starts and returns the
 * first real destination.
 */
package com.valtevia.wuliuseller.Controllers.LoginAndOutModules;

import android.content.Intent;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.MemberCenterModules.MyAccountModules.MoreUserInfoActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A request answered with code 300 (session gone) leads to the re-login prompt. */
public class AutoReloginActivityTest extends AppTestBase {

    private UserSharedPreference usp;

    @Before
    public void signInWithAnExpiredSession() {
        // The flag is static and outlives a test, so it is reset to let the prompt start again.
        AutoReloginActivity.isShowing = false;
        signIn("13800000000", "DEMO_PASSWORD");
        usp = new UserSharedPreference(RuntimeEnvironment.getApplication());
        User user = usp.get();
        user.setToken("expired");
        // The user is written back, so that requests read the replaced token.
        usp.setObjectToPreference(user);
    }

    /** Opens a screen that asks the server, which answers 300; returns the prompt it starts. */
    private AutoReloginActivity promptFromExpiredRequest() {
        MoreUserInfoActivity screen = Robolectric.buildActivity(MoreUserInfoActivity.class).setup().get();
        // peek waits without consuming the intent; the following get consumes it.
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent prompt = shadowOf(screen).getNextStartedActivity();
        assertEquals(AutoReloginActivity.class.getName(), prompt.getComponent().getClassName());
        return Robolectric.buildActivity(AutoReloginActivity.class, prompt).setup().get();
    }

    /** The next activity the prompt starts other than its loading dialog. */
    private static Intent nextScreen(AutoReloginActivity prompt) {
        // A one-element array holds the result because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        assertTrue(waitFor(() -> {
            Intent next = shadowOf(prompt).getNextStartedActivity();
            // Each poll consumes one started intent; loading dialogs are dropped and the first
            // other intent is kept.
            if (next != null && !next.getComponent().getClassName().endsWith("LoadingDialog")) {
                found[0] = next;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    @Test
    public void okLogsInAgainWithTheStoredAccount() {
        AutoReloginActivity prompt = promptFromExpiredRequest();
        prompt.findViewById(R.id.btn_ok).performClick();

        assertEquals(MainActivity.class.getName(), nextScreen(prompt).getComponent().getClassName());
        User user = usp.get();
        // A new token and the stored member show that OK logged in again from the stored account.
        assertNotEquals("expired", user.getToken());
        assertEquals("11", user.getMemberId());
    }

    @Test
    public void aPasswordChangedElsewhereClearsTheAccountAndOpensLogin() {
        User user = usp.get();
        // nomd5 holds the password hash that is sent on re-login, so changing it makes the server
        // refuse that login.
        user.setNomd5("changed");
        usp.setObjectToPreference(user);
        AutoReloginActivity prompt = promptFromExpiredRequest();
        prompt.findViewById(R.id.btn_ok).performClick();

        Intent login = nextScreen(prompt);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800000000", login.getStringExtra("userName"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused re-login clears the stored account, leaving no member id.
        assertNull(usp.get().getMemberId());
    }

    @Test
    public void cancelOpensLoginPrefilled() {
        AutoReloginActivity prompt = promptFromExpiredRequest();
        prompt.findViewById(R.id.btn_canceled).performClick();

        // Cancel starts login at once, so no wait is needed; the phone is prefilled but no
        // password is passed.
        Intent login = shadowOf(prompt).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800000000", login.getStringExtra("userName"));
        assertNull(login.getStringExtra("psd"));
    }
}
