/*
 * Opens my motorcade in pick mode through buildIntent with true and checks that a picked vehicle
 * is returned. It also covers inviting from a row, the group query, and a query after paging.
 * openToPick signs in and waits for the 3 rows every test starts from. One test replaces the
 * activity with one opened by a plain intent to reach the invite buttons. In the store's driver
 * records group 41 is 长途车队 and 42 is 短途车队.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Models.DriverModel;
import com.valtevia.wuliuseller.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.latestPopup;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.list;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.openWheelBy;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.openWheel;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.pullUp;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.row;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.text;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My motorcade opened to pick a vehicle for a waybill; its group query. */
public class MyMotorcadeActivityTest extends AppTestBase {

    private MyMotorcadeActivity activity;
    private ListView list;

    @Before
    public void openToPick() {
        signIn("13800000000", "DEMO_PASSWORD");
        // The true argument opens the list for picking a vehicle, not for managing the fleet.
        activity = Robolectric.buildActivity(MyMotorcadeActivity.class,
                MyMotorcadeActivity.buildIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        list = list(activity, R.id.list_mymotorcade);
        assertTrue(waitFor(() -> rows(list) == 3));
    }

    @Test
    public void aPickedVehicleIsHandedBackToTheWaybill() {
        // In pick mode the title is 选择车辆 and each row's button reads 指派运单 instead of an invite.
        assertEquals("选择车辆", text(activity, R.id.tv_topbar_title));
        assertEquals("京B23456", text(row(list, 1), R.id.tv_motorcade_carnum));
        assertEquals("13米", text(row(list, 1), R.id.tv_motorcade_carlength));
        assertEquals("指派运单", text(row(list, 1), R.id.btn_neworder_tv));

        row(list, 1).findViewById(R.id.btn_neworder).performClick();

        // Picking sets RESULT_OK with the row's DriverModel under "data" and finishes the
        // activity; this is checked straight after the click, with no wait.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        DriverModel picked = (DriverModel) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals("赵师傅", picked.getDriverName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aListedDriverIsInvitedFromHisRow() {
        // A plain intent opens the normal list, where the third row's driver is not yet invited.
        activity = Robolectric.buildActivity(MyMotorcadeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMotorcadeActivity.class)).setup().get();
        ListView motorcade = list(activity, R.id.list_mymotorcade);
        assertTrue(waitFor(() -> rows(motorcade) == 3));
        assertEquals("邀请加入", text(row(motorcade, 2), R.id.btn_neworder_tv));

        // openWheel must report that the button opened a group wheel before wheel picks 长途车队 from
        // it.
        assertTrue(openWheel(row(motorcade, 2).findViewById(R.id.btn_neworder)));
        wheel("长途车队");

        assertTrue(waitFor(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("邀请中", text(row(motorcade, 2), R.id.btn_neworder_tv));
        // 长途车队 is stored as group id 41 on driver 64.
        assertEquals("41", store().find("drivers", "driverId", 64).getString("groupIds"));
    }

    @Test
    public void theGroupQueryShowsOnlyThatGroupsVehicles() {
        // The top-bar menu's 分组查询 opens a group wheel; openWheelBy repeats the menu step while the
        // popup is not showing.
        activity.findViewById(R.id.rl_topbar_right).performClick();
        wheel("分组查询");
        assertTrue(openWheelBy(() -> {
            if (!latestPopup().isShowing()) {
                activity.findViewById(R.id.rl_topbar_right).performClick();
                wheel("分组查询");
            }
        }));
        wheel("短途车队");

        // Only 赵师傅's vehicle is in 短途车队, and the title changes to the group's name.
        assertTrue(waitFor(() -> rows(list) == 1));
        assertEquals("赵师傅", text(row(list, 0), R.id.tv_motorcade_nickname));
        assertEquals("短途车队", text(activity, R.id.tv_topbar_title));
    }

    @Test
    public void aGroupPickedAfterLoadingMoreStartsAtItsFirstPage() {
        // Eight more drivers in company 21 and group 42 make 11 in all, so after refresh the first
        // page holds 10 and a pull-up adds the 11th.
        for (int i = 0; i < 8; i++) {
            store().insert("drivers", "driverId", new JSONObject().fluentPut("companyId", 21).fluentPut("isAdd", "2")
                    .fluentPut("groupIds", "42").fluentPut("driverName", "新司机" + i).fluentPut("driverPhoneNum", "1370000010" + i));
        }
        activity.refresh();
        assertTrue(waitFor(() -> rows(list) == 10));
        pullUp(activity, R.id.list_mymotorcade);
        assertTrue(waitFor(() -> rows(list) == 11));

        assertTrue(openWheelBy(() -> {
            // latestPopup may be null here, because no popup has been shown in this test yet.
            if (latestPopup() == null || !latestPopup().isShowing()) {
                activity.findViewById(R.id.rl_topbar_right).performClick();
                wheel("分组查询");
            }
        }));
        wheel("短途车队");

        // Group 42 now holds 赵师傅 and the 8 added drivers, 9 in all, which is fewer than a page.
        // Expecting 9 rows shows the query starts again at page one rather than continuing after
        // the 11 already loaded.
        assertTrue(waitFor(() -> rows(list) == 9));
    }
}
