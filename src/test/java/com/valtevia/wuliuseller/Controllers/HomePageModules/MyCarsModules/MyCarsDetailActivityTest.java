/*
 * Checks the detail screen of the company's first vehicle and the editor it opens. Before each
 * test the vehicle list loads its two rows, row 0 is tapped, and the detail is built from the
 * intent the list started. That intent, kept in opened, rebuilds the detail and keys the results
 * handed back. The tests delete the vehicle through its confirm dialog, recreate the screen with
 * that dialog open, and edit the vehicle with a driver chosen from a searchable phone list. They
 * check the store after each save or refusal.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyCarsModules;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.confirmDialog;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.list;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.row;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An own vehicle's detail, deleting it, and its editor, editing it with a driver from the phone list. */
public class MyCarsDetailActivityTest extends AppTestBase {

    private MyCarsActivity cars;
    private ListView list;
    /**
     * The intent is kept because receiveResult matches a result to the intent that started the
     * screen.
     */
    private Intent opened;
    private MyCarsDetailActivity detail;

    /** Opens the detail of list row i as the vehicle list does. */
    @Before
    public void openFirstVehicle() {
        signIn("13800000000", "DEMO_PASSWORD");
        cars = Robolectric.buildActivity(MyCarsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCarsActivity.class)).setup().get();
        list = list(cars, R.id.list_searchcar);
        assertTrue(waitFor(() -> rows(list) == 2));
        row(list, 0).performClick();
        opened = shadowOf(cars).getNextStartedActivity();
        detail = Robolectric.buildActivity(MyCarsDetailActivity.class, opened).setup().get();
        // The company name arrives after setup, so its text signals that the detail has loaded.
        assertTrue(waitFor(() -> "体验物流有限公司".equals(text(detail, R.id.tv_company_name))));
    }

    @Test
    public void showsTheStoredVehicleAndDeletesIt() {
        assertEquals("京A12345", text(detail, R.id.tv_vehicle_num));
        assertEquals("9.6米", text(detail, R.id.tv_vehicle_length));
        assertEquals("自有车辆一组", text(detail, R.id.tv_group_name));
        assertEquals("自有", text(detail, R.id.tv_vehicle_category));

        // Leaving the detail hands its vehicle back in place of the row; the row keeps its driver's position.
        detail.findViewById(R.id.rl_topbar_left).performClick();
        // This hands back code 1000 with the detail's own result intent, as when the detail
        // closes.
        shadowOf(cars).receiveResult(opened, 1000, shadowOf(detail).getResultIntent());
        assertEquals(MyCarsActivityTest.positionLine("13700000001", "天津市滨海新区"), text(row(list, 0), R.id.tv_my_cars_date));
        // A fresh detail built from the same intent carries out the delete.
        detail = Robolectric.buildActivity(MyCarsDetailActivity.class, opened).setup().get();
        assertTrue(waitFor(() -> "体验物流有限公司".equals(text(detail, R.id.tv_company_name))));

        detail.findViewById(R.id.car_clear).performClick();
        // A null text types nothing and only taps confirm.
        confirmDialog(detail, "CarClear", null);

        assertTrue(waitFor(detail::isFinishing));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(11, shadowOf(detail).getResultCode());
        // Vehicle 71 is the first row's 京A12345, as the refused edit below also shows.
        assertNull(store().find("vehicles", "ownVehicleId", 71));
    }

    @Test
    public void aDeleteQuestionOpenAcrossARotationIsClosedRatherThanLeftWithoutItsAction() {
        // A controller is kept so the same screen can be recreated.
        ActivityController<MyCarsDetailActivity> rotated = Robolectric.buildActivity(MyCarsDetailActivity.class, opened).setup();
        rotated.get().findViewById(R.id.car_clear).performClick();
        assertTrue(waitFor(() -> rotated.get().getSupportFragmentManager().findFragmentByTag("CarClear") != null));
        // recreate() destroys and rebuilds the activity as a configuration change does, and the
        // dialog fragment must not come back.
        rotated.recreate();
        assertTrue(waitFor(() -> rotated.get().getSupportFragmentManager().findFragmentByTag("CarClear") == null));
    }

    @Test
    public void anEditWithADriverFromThePhoneListIsStoredAndShown() {
        detail.findViewById(R.id.rl_topbar_right).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        MyCarsAddEActivity editor = Robolectric.buildActivity(MyCarsAddEActivity.class, edit).setup().get();
        assertEquals("编辑车辆", text(editor, R.id.tv_topbar_title));
        assertEquals("京A12345", ((EditText) editor.findViewById(R.id.et_vehicle_num)).getText().toString());

        editor.findViewById(R.id.tv_vehicle_driver).performClick();
        Intent phones = shadowOf(editor).getNextStartedActivity();
        MyCarFollPhoListActivity phoneList = Robolectric.buildActivity(MyCarFollPhoListActivity.class, phones).setup().get();
        ListView list = list(phoneList, R.id.list_searchcar);
        assertTrue(waitFor(() -> rows(list) == 2));
        EditText search = (EditText) phoneList.findViewById(R.id.search_phone_or_name);
        search.setText("赵");
        // The search is triggered through the keyboard's search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> rows(list) == 1));
        row(list, 0).performClick();
        // The picked row closes the phone list with code 606, carrying the driver in its result
        // intent.
        assertEquals(606, shadowOf(phoneList).getResultCode());
        shadowOf(editor).receiveResult(phones, 606, shadowOf(phoneList).getResultIntent());
        // The driver label joins the name and the phone with two spaces.
        assertEquals("赵师傅  13700000002", text(editor, R.id.tv_vehicle_driver));

        ((EditText) editor.findViewById(R.id.et_vehicle_num)).setText("京A12346");
        editor.findViewById(R.id.rl_topbar_right).performClick();
        assertTrue(waitFor(editor::isFinishing));
        assertEquals(1000, shadowOf(editor).getResultCode());
        // The new driver is stored by phone; the plate change is checked on screen below.
        assertEquals("13700000002", store().find("vehicles", "ownVehicleId", 71).getString("vehicleDriverPhone"));

        shadowOf(detail).receiveResult(edit, 1000, shadowOf(editor).getResultIntent());
        // The detail shows the edited plate from the result handed back.
        assertEquals("京A12346", text(detail, R.id.tv_vehicle_num));
        assertEquals("赵师傅", text(detail, R.id.tv_vehicle_driver_name));
    }

    @Test
    public void aVolumeKeyLeavesTheDetailOpen() {
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // A volume-up key down alone must not finish the detail.
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void anEditWithoutAPlateIsRefusedBeforeAnyRequest() {
        detail.findViewById(R.id.rl_topbar_right).performClick();
        MyCarsAddEActivity editor = Robolectric.buildActivity(MyCarsAddEActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.et_vehicle_num)).setText(" ");
        editor.findViewById(R.id.rl_topbar_right).performClick();

        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing());
        // The stored plate is unchanged, so nothing was saved.
        assertEquals("京A12345", store().find("vehicles", "ownVehicleId", 71).getString("vehicleNum"));
    }
}
