/*
 * Checks the home tab's unread badge and the vehicle-market tile. Messages arrive through push,
 * which broadcasts the push service's message action with a JSON body holding the code, a title
 * and the description. The app keeps these messages in the notification table, which emptyInbox
 * clears before each test. The badge is read after the main screen is set up or resumed, and the
 * tile's outcome depends on the company of the signed-in account.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.SearchCarActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.DatabaseTools.DbOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's badge counts the pushed messages not yet read; the tiles' rules. */
public class HomeFragmentTest extends AppTestBase {

    /** The app keeps one database helper for the process, so messages of earlier tests are dropped. */
    @Before
    public void noStoredMessages() {
        emptyInbox();
    }

    public static void emptyInbox() {
        // A null where-clause deletes every row of the table.
        DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("notification", null, null);
    }

    /** Delivers a push message as the push service does. */
    public static void push(int msgCode, String description) {
        Intent message = new Intent(PushConstants.ACTION_MESSAGE);
        message.putExtra(PushConstants.EXTRA_MESSAGE_STRING,
                "{\"msgCode\":" + msgCode + ",\"title\":\"新消息\",\"description\":\"" + description + "\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        waitFor(() -> true);
    }

    @Test
    public void pushedMessagesShowOnTheBadgeWhenTheAppComesBack() {
        signIn("13800000000", "DEMO_PASSWORD");
        // The controller is kept so the same screen can be paused and resumed later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = (TextView) main.get().findViewById(R.id.roundText);
        assertEquals(View.INVISIBLE, badge.getVisibility());

        push(1001, "您有一条新运单");
        push(3002, "运单已完成");
        // The badge is expected to change only once the screen resumes; before that it read
        // invisible with an empty inbox.
        main.pause().resume();

        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void moreThanNineShowN() {
        signIn("13800000000", "DEMO_PASSWORD");
        // Ten messages is one past nine, so the badge shows N instead of a number.
        for (int i = 0; i < 10; i++) {
            push(4001, "消息" + i);
        }
        // The screen is built after the pushes, so the count is read at its first setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("N", ((TextView) main.findViewById(R.id.roundText)).getText().toString());
    }

    @Test
    public void marketVehiclesNeedAVerifiedCompany() {
        signIn("13900000001", "zhang123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.net_cars).performClick();

        assertEquals("贵公司还未实名认证，请到我的-认证资料提交认证", ShadowToast.getTextOfLatestToast());
        // Null here means the tap started no screen after the toast.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aVerifiedCompanyOpensTheVehicleMarket() {
        signIn("13800000000", "DEMO_PASSWORD");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.net_cars).performClick();

        assertEquals(SearchCarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
