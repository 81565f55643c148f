/*
 * Opens the add-driver screen from my motorcade's top-bar menu and covers four outcomes of a save.
 * These are a registered driver looked up by phone, a new driver typed in, a phone of the wrong
 * account kind, and a plate refused locally. openAdd keeps the motorcade, its list and the intent
 * it started, so a test can hand the add screen's result back and see the list reload.
 * saveNewDriver fills every field for the new driver and presses save.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.list;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.row;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.text;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a driver and vehicle to my motorcade, a registered driver by phone or a new one typed in. */
public class MyMotorcadeAddActivityTest extends AppTestBase {

    private MyMotorcadeActivity motorcade;
    private ListView list;
    /**
     * Kept so receiveResult can pair the add screen's result with the intent that opened it.
     */
    private Intent opened;
    private MyMotorcadeAddActivity add;

    @Before
    public void openAdd() {
        signIn("13800000000", "DEMO_PASSWORD");
        motorcade = Robolectric.buildActivity(MyMotorcadeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMotorcadeActivity.class)).setup().get();
        list = list(motorcade, R.id.list_mymotorcade);
        assertTrue(waitFor(() -> rows(list) == 3));
        motorcade.findViewById(R.id.rl_topbar_right).performClick();
        wheel("添加司机");
        // The 添加司机 menu choice starts the add screen; its intent is captured rather than run, and
        // the screen is built from it.
        opened = shadowOf(motorcade).getNextStartedActivity();
        add = Robolectric.buildActivity(MyMotorcadeAddActivity.class, opened).setup().get();
    }

    private EditText field(int id) {
        return (EditText) add.findViewById(id);
    }

    /** Types a new driver 郑师傅 (13700000088) with the given plate, picks the category and saves. */
    private void saveNewDriver(String plate, int category) {
        field(R.id.et_user_name).setText("13700000088");
        field(R.id.et_name).setText("郑师傅");
        field(R.id.et_driver_vehicle_num).setText(plate);
        field(R.id.et_driver_vehicle_type).setText("高栏车");
        field(R.id.et_driver_vehicle_load).setText("18");
        field(R.id.et_driver_vehicle_length).setText("9.6");
        // category is the view id of one of the vehicle category buttons, pressed just before
        // saving.
        add.findViewById(category).performClick();
        add.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void aRegisteredDriverFoundByPhoneJoinsTheMotorcade() {
        // Typing a registered phone fills the name and plate of driver 65 from the lookup, with
        // nothing else typed.
        field(R.id.et_user_name).setText("13700000005");
        assertTrue(waitFor(() -> "周师傅".equals(field(R.id.et_name).getText().toString())));
        assertEquals("津D56789", field(R.id.et_driver_vehicle_num).getText().toString());
        add.findViewById(R.id.iv_vehicle_category1).performClick();
        add.findViewById(R.id.btn_save).performClick();

        assertTrue(waitFor(add::isFinishing));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The add screen finishes with result code 1, and the driver joins company 21 with
        // vehicleCategory "1" from category button 1.
        assertEquals(1, shadowOf(add).getResultCode());
        JSONObject driver = store().find("drivers", "driverId", 65);
        assertEquals(21, driver.getIntValue("companyId"));
        assertEquals("1", driver.getString("vehicleCategory"));

        // Handing that result to the motorcade makes it reload, so its 3 rows become 4 with 周师傅
        // last.
        shadowOf(motorcade).receiveResult(opened, 1, shadowOf(add).getResultIntent());
        assertTrue(waitFor(() -> rows(list) == 4));
        assertEquals("周师傅", text(row(list, 3), R.id.tv_motorcade_nickname));
    }

    @Test
    public void aNewDriverIsStoredWithTheTypedVehicle() {
        saveNewDriver("京E12345", R.id.iv_vehicle_category2);

        assertTrue(waitFor(add::isFinishing));
        JSONObject driver = store().find("drivers", "driverPhoneNum", "13700000088");
        assertEquals("郑师傅", driver.getString("driverName"));
        assertEquals("京E12345", driver.getString("driverVehicleNum"));
        // A driver typed in is stored with isAdd "2", while an invited driver gets "1".
        assertEquals("2", driver.getString("isAdd"));
    }

    @Test
    public void aShipperAccountsPhoneIsRefused() {
        // This phone belongs to the wrong kind of account, so the lookup shows a toast and clears
        // the phone field.
        field(R.id.et_user_name).setText("13900000001");

        assertTrue(waitFor(() -> "该账户为承运商账户".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", field(R.id.et_user_name).getText().toString());
    }

    @Test
    public void aPlateOfLettersOnlyIsRefusedBeforeAnyRequest() {
        // Every character after the province one is a letter, and the plate is refused.
        saveNewDriver("京EABCDE", R.id.iv_vehicle_category1);

        // Read straight after the click with no wait: the refusal comes before any request, and no
        // driver with the typed phone is stored.
        assertEquals("您输入的车牌号错误,请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(store().find("drivers", "driverPhoneNum", "13700000088"));
    }
}
