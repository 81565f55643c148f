/*
 * Opens a market driver's detail by tapping the third row of the vehicle market, checks what it
 * shows and invites the driver into a group. It then shows that an already invited driver cannot
 * be invited again. openDriver keeps the market, its list and the intent it started. That lets the
 * detail's result go back to the market and lets the same intent build a fresh detail.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.NetVehiclesModules;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.SearchCarActivity;
import com.valtevia.wuliuseller.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.openWheel;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.list;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.row;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.tapRow;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.text;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A market driver's detail, opened from the market, and inviting the driver from there. */
public class NetVehicleDetailActivityTest extends AppTestBase {

    private SearchCarActivity market;
    private ListView list;
    private Intent opened;
    private NetVehicleDetailActivity detail;

    @Before
    public void openDriver() {
        signIn("13800000000", "DEMO_PASSWORD");
        market = Robolectric.buildActivity(SearchCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCarActivity.class)).setup().get();
        list = list(market, R.id.list_searchcar);
        assertTrue(waitFor(() -> rows(list) == 3));
        tapRow(list, 2);
        opened = shadowOf(market).getNextStartedActivity();
        detail = Robolectric.buildActivity(NetVehicleDetailActivity.class, opened).setup().get();
        // The detail is read only once the driver's name, 周师傅, has loaded.
        assertTrue(waitFor(() -> "周师傅".equals(text(detail, R.id.vehicle_driver_name))));
    }

    @Test
    public void showsTheDriverAndHisVehiclesAndInvitesHim() {
        assertEquals("13700000005", text(detail, R.id.vehicle_driver_phone));
        assertEquals("已认证", text(detail, R.id.vehicle_authStatus));
        assertEquals("常跑路线:天津-上海", text(detail, R.id.vehicle_route_text));
        LinearLayout vehicles = (LinearLayout) detail.findViewById(R.id.all_vehicles_layout);
        // The child before the last in all_vehicles_layout is read as the vehicle line, plate
        // first and then type.
        assertTrue(((TextView) vehicles.getChildAt(vehicles.getChildCount() - 2)).getText().toString().startsWith("津D56789 | 厢式货车"));

        assertTrue(openWheel(detail.findViewById(R.id.invite_text)));
        // Choosing 短途车队 stores group 42 on driver 65 and sets RESULT_OK on the detail.
        wheel("短途车队");

        assertTrue(waitFor(() -> "邀请成功，请等待司机同意".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("42", store().find("drivers", "driverId", 65).getString("groupIds"));
        // Handing RESULT_OK back with no data makes the market show row 2 as 邀请中.
        shadowOf(market).receiveResult(opened, Activity.RESULT_OK, null);
        assertEquals("邀请中", text(row(list, 2), R.id.vehicle_btn));
    }

    @Test
    public void anInvitedDriverCannotBeInvitedAgain() {
        // The store is changed first and a new detail is built from the same intent, so it loads
        // driver 65 as already invited into company 21.
        store().find("drivers", "driverId", 65).fluentPut("companyId", 21).fluentPut("isAdd", "1");
        detail = Robolectric.buildActivity(NetVehicleDetailActivity.class, opened).setup().get();
        assertTrue(waitFor(() -> "邀请中".equals(text(detail, R.id.invite_text))));

        detail.findViewById(R.id.invite_text).performClick();

        // Checked with no wait, since the refusal toast appears on the click itself.
        assertEquals("已邀请该司机，请等待司机加入", ShadowToast.getTextOfLatestToast());
    }
}
