package com.valtevia.wuliuseller;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.valtevia.wuliuseller.Controllers.LoginAndOutModules.LoginActivity;
import com.valtevia.wuliuseller.Controllers.OtherModules.NavigateActivity;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;

import com.valtevia.stubserver.Store;
import com.valtevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-in server: one server for the run, reset
 * to its seed before each test, and the app's launcher run first as on a device; Volley answers
 * are waited for by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    private static StubServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = StubServer.start(8686);
        }
        server.reset();
        // The app sets up its process (resources, Volley, image loader) in its launcher; a first
        // launch leaves its guide by the enter button.
        NavigateActivity launcher = Robolectric.buildActivity(NavigateActivity.class).setup().get();
        ViewPager guide = (ViewPager) launcher.findViewById(R.id.viewPager);
        if (guide != null) {
            guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            launcher.findViewById(R.id.enter_button).performClick();
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Each test's launcher starts a new Volley queue, as the app does once per process; the
     * test's queue is stopped after it so its five threads do not pile up over the run.
     */
    @After
    public void stopVolleyQueue() {
        if (VolleyManager.havaInit()) {
            VolleyManager.getVolleyQueue().stop();
        }
    }

    /** The data the stand-in server holds, to see what a job stored. */
    public static Store store() {
        return server.store();
    }

    /** Logs in through the app's own login screen, leaving the account stored as after a login. */
    public static void signIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.signin_button).performClick();
        if (!waitFor(() -> shadowOf(login).getNextStartedActivity() != null)) {
            throw new AssertionError("login did not finish");
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static boolean waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }
}
