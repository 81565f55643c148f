/*
 * Starts from the motorcade list, opens the third vehicle's detail and its group chooser, then
 * invites the driver, checks the location time format, refuses an empty choice and creates a group
 * from the chooser. openChooser leaves detail, chooser and groups set for every test, and group
 * finds a chooser row by its group name. Driver 64 in the store is the one the tests read back. It
 * has isAdd "0" before any invite, and "1" with groupIds "42" once invited into 短途车队.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Models.GroupItem;
import com.valtevia.wuliuseller.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.editText;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.list;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.tapRow;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A motorcade vehicle's detail, inviting its driver into a group, creating a group on the way. */
public class MotorcadeDetailActivityTest extends AppTestBase {

    /**
     * Set in openChooser before each test: the detail activity, the chooser dialog it showed, and
     * that dialog's group list.
     */
    private MotorcadeDetailActivity detail;
    private AlertDialog chooser;
    private ListView groups;

    /** Opens the motorcade's third vehicle, whose driver is listed but not yet invited, and its group chooser. */
    @Before
    public void openChooser() {
        signIn("13800000000", "DEMO_PASSWORD");
        MyMotorcadeActivity motorcade = Robolectric.buildActivity(MyMotorcadeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMotorcadeActivity.class)).setup().get();
        ListView list = list(motorcade, R.id.list_mymotorcade);
        // The motorcade shows 3 vehicles; tapRow at index 2 opens the third, and the started
        // intent builds the detail.
        assertTrue(waitFor(() -> rows(list) == 3));
        tapRow(list, 2);
        detail = Robolectric.buildActivity(MotorcadeDetailActivity.class, shadowOf(motorcade).getNextStartedActivity()).setup().get();
        // The detail fields are read only after the plate has loaded, and the button reads 邀请加入
        // while the driver is not invited.
        assertTrue(waitFor(() -> "京C45678".equals(text(detail, R.id.tv_motorcade_carnum))));
        assertEquals("7.6米", text(detail, R.id.tv_motorcade_carlength));
        assertEquals("钱师傅", text(detail, R.id.tv_sijiname));
        assertEquals("邀请加入", text(detail, R.id.tv_right));

        detail.findViewById(R.id.btn_right).performClick();
        // The chooser is the latest dialog after btn_right. Its list gets an adapter only after
        // the dialog is showing, so the test waits for one.
        chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        groups = (ListView) chooser.findViewById(R.id.listview);
        assertTrue(waitFor(() -> groups.getAdapter() != null));
    }

    /** The chooser's position of the group of that name. */
    private int group(String name) {
        // Scans by name rather than a fixed position, because clicking position 0 opens the
        // create-group dialog and not every item is a GroupItem. A name that is absent fails the
        // test with that name.
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            Object item = groups.getAdapter().getItem(i);
            if (item instanceof GroupItem && name.equals(((GroupItem) item).group_name)) {
                return i;
            }
        }
        throw new AssertionError("no group " + name);
    }

    @Test
    public void theDriverIsInvitedIntoTheChosenGroup() {
        ((CheckBox) groups.getAdapter().getView(group("短途车队"), null, groups).findViewById(R.id.cb_choose)).setChecked(true);
        // With the box of 短途车队 checked on a row built by the adapter, the positive button sends
        // the invite.
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(waitFor(() -> "邀请中".equals(text(detail, R.id.tv_right))));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The result intent carries the invited driver's id, 64, under TAG_ADDMOTORCADE; the
        // default 0 would mean the extra is missing.
        assertEquals(64, shadowOf(detail).getResultIntent().getIntExtra(MotorcadeDetailActivity.TAG_ADDMOTORCADE, 0));
        assertEquals("1", store().find("drivers", "driverId", 64).getString("isAdd"));
        assertEquals("42", store().find("drivers", "driverId", 64).getString("groupIds"));
    }

    @Test
    public void theLocationTimeShowsHoursAndMinutes() {
        Calendar at = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, and set leaves the milliseconds as they
        // were, so only up to the minute is compared.
        at.set(2024, Calendar.JUNE, 1, 14, 35, 7);
        store().find("drivers", "driverId", 64).put("driverVehicleCurrentLocationDt", at.getTimeInMillis());
        // A second detail built from the same intent loads the driver again, now with the stored
        // time.
        MotorcadeDetailActivity shown = Robolectric.buildActivity(MotorcadeDetailActivity.class, detail.getIntent()).setup().get();

        // startsWith leaves whatever follows the minutes unchecked.
        assertTrue(waitFor(() -> text(shown, R.id.tv_detail_date).startsWith("2024-06-01 14:35")));
    }

    @Test
    public void withoutAChosenGroupNothingIsSent() {
        // Nothing is checked in the chooser before the positive button is pressed.
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(waitFor(() -> "请先选择一个分组".equals(ShadowToast.getTextOfLatestToast())));
        // The driver stays at isAdd "0" and the button text is unchanged, so no invite was stored.
        assertEquals("0", store().find("drivers", "driverId", 64).getString("isAdd"));
        assertEquals("邀请加入", text(detail, R.id.tv_right));
    }

    @Test
    public void aGroupCreatedInTheChooserIsStoredAndListedFirst() {
        // Clicking position 0 opens a second dialog that asks for the new group's name.
        groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(create.getWindow().getDecorView()).setText("临时组");
        // The create dialog is confirmed with its negative button.
        create.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Company 21's group count reaching 3 shows the new group was stored, and the dialog is
        // expected to close after that.
        assertTrue(waitFor(() -> store().findAll("groups", "companyId", 21).size() == 3));
        assertTrue(waitFor(() -> !create.isShowing()));
        // The chooser reloads its groups from the server.
        assertTrue(waitFor(() -> groups.getAdapter().getCount() > 1 && groups.getAdapter().getItem(1) instanceof GroupItem
                && "临时组".equals(((GroupItem) groups.getAdapter().getItem(1)).group_name)));
        // Creating a group alone also sets RESULT_OK on the detail, though no driver was invited.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }
}
