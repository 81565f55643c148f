/*
 * Drives the message centre under Robolectric. Setup empties the inbox, signs in, pushes one
 * message and builds the main screen. Each test then clicks the bell, rebuilds
 * NotificationActivity from the intent that click started, and checks its list. The return to the
 * main screen is simulated by feeding a result back by hand with receiveResult.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.NotificationModules;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.HomeFragmentTest;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The bell opens the message centre, which lists the pushed messages and marks them read. */
public class NotificationActivityTest extends AppTestBase {

    /**
     * Main screen, built fresh in setup for each test. openFromBell and the badge test both read
     * it.
     */
    private MainActivity main;

    @Before
    public void signInWithAMessage() {
        // The order matters. The inbox is emptied before the push so the message is the only one,
        // and MainActivity is built last so its badge count includes it.
        HomeFragmentTest.emptyInbox();
        signIn("13800000000", "DEMO_PASSWORD");
        HomeFragmentTest.push(1002, "认证资料已通过审核");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the bell and asserts the started-for-result intent targets NotificationActivity. It
     * then builds that activity from the same intent and returns it.
     */
    private NotificationActivity openFromBell() {
        main.findViewById(R.id.little_bell).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        // A ListView has no child views until laid out, so populateItems is needed before
        // getChildCount and getChildAt can see the rows.
        shadowOf((ListView) inbox.findViewById(R.id.lv_notification)).populateItems();
        return inbox;
    }

    @Test
    public void bellListsTheMessagesAndTheBadgeClearsOnReturn() {
        TextView badge = (TextView) main.findViewById(R.id.roundText);
        // One pushed message gives the badge the text "1".
        assertEquals("1", badge.getText().toString());

        NotificationActivity inbox = openFromBell();
        ListView list = (ListView) inbox.findViewById(R.id.lv_notification);
        assertEquals(1, list.getChildCount());
        assertEquals("认证资料已通过审核", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nitification_content)).getText().toString());

        // Even a cancelled result with no data hides the badge on return.
        shadowOf(main).receiveResult(inbox.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void clearingEmptiesTheList() {
        NotificationActivity inbox = openFromBell();
        inbox.findViewById(R.id.rl_topbar_right).performClick();
        // The top-bar right button adds a confirm dialog fragment. waitFor lets it be added before
        // fragment 0 is taken, which assumes it is the only fragment.
        waitFor(() -> inbox.getSupportFragmentManager().getFragments().size() > 0);
        DialogFragment confirm = (DialogFragment) inbox.getSupportFragmentManager().getFragments().get(0);
        confirm.getView().findViewById(R.id.btn_sure).performClick();

        // After the confirm, the adapter holds no rows and the empty-state view shows.
        assertEquals(0, ((ListView) inbox.findViewById(R.id.lv_notification)).getAdapter().getCount());
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.tv_notification_empty).getVisibility());
    }
}
