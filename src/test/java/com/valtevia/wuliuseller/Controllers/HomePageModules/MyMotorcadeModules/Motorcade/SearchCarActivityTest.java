/*
 * Opens the vehicle market, the drivers outside my company, and covers inviting one into a group,
 * a driver who has applied, paging and phone search. openMarket signs in and waits for the 3
 * market rows each test starts from. Inviting moves a driver into company 21 with isAdd "1" and
 * the group's id. A driver who applied is left untouched.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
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
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.openWheel;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.pullUp;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.row;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.text;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The open vehicle market — drivers not in my fleet, searching, inviting one into a group. */
public class SearchCarActivityTest extends AppTestBase {

    private SearchCarActivity activity;
    private ListView list;

    @Before
    public void openMarket() {
        signIn("13800000000", "DEMO_PASSWORD");
        activity = Robolectric.buildActivity(SearchCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCarActivity.class)).setup().get();
        list = list(activity, R.id.list_searchcar);
        assertTrue(waitFor(() -> rows(list) == 3));
    }

    @Test
    public void aMarketDriverInvitedIntoAGroupShowsAsInvited() {
        // Row 2 is 周师傅, driver 65, still showing the invite button.
        assertEquals("周师傅", text(row(list, 2), R.id.vehicle_driver_name));
        assertEquals("邀请加入", text(row(list, 2), R.id.vehicle_btn));

        // The button must open a group wheel, and choosing 长途车队 sends the invite with group 41.
        assertTrue(openWheel(row(list, 2).findViewById(R.id.vehicle_btn)));
        wheel("长途车队");

        assertTrue(waitFor(() -> "邀请成功，请等待司机同意".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("邀请中", text(row(list, 2), R.id.vehicle_btn));
        JSONObject driver = store().find("drivers", "driverId", 65);
        assertEquals(21, driver.getIntValue("companyId"));
        assertEquals("1", driver.getString("isAdd"));
        assertEquals("41", driver.getString("groupIds"));
    }

    @Test
    public void aDriverWhoAppliedIsSentToTheApplyListInstead() {
        assertEquals("孙师傅", text(row(list, 0), R.id.vehicle_driver_name));

        // Row 0's driver has applied already, so the button shows a toast at once, opens no wheel,
        // and leaves driver 63 with companyId 0.
        row(list, 0).findViewById(R.id.vehicle_btn).performClick();

        assertEquals("司机已申请，请在申请列表添加", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store().find("drivers", "driverId", 63).getIntValue("companyId"));
    }

    @Test
    public void aPullUpAfterAFullPageBringsTheSecondPage() {
        // Eight more drivers outside any company with userAuthStatus 3 make 11 market drivers.
        // Searching with empty text reloads the list, which shows a first page of 10.
        for (int i = 0; i < 8; i++) {
            store().insert("drivers", "driverId", new JSONObject().fluentPut("companyId", 0).fluentPut("driverName", "新司机" + i)
                    .fluentPut("driverPhoneNum", "1370000010" + i).fluentPut("userAuthStatus", 3));
        }
        EditText phone = (EditText) activity.findViewById(R.id.search_phone_or_name);
        phone.setText("");
        // onEditorAction with IME_ACTION_SEARCH triggers the field's editor-action handling, as
        // the keyboard's search key does.
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> rows(list) == 10));

        pullUp(activity, R.id.list_searchcar);

        // The pull-up adds the 11th row, 新司机7, the last driver inserted.
        assertTrue(waitFor(() -> rows(list) == 11));
        assertEquals("新司机7", text(row(list, 10), R.id.vehicle_driver_name));
    }

    @Test
    public void searchingByPhoneNarrowsTheMarket() {
        EditText phone = (EditText) activity.findViewById(R.id.search_phone_or_name);
        // A full phone number narrows the 3 rows to 周师傅's single row.
        phone.setText("13700000005");
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertTrue(waitFor(() -> rows(list) == 1));
        assertEquals("周师傅", text(row(list, 0), R.id.vehicle_driver_name));
    }
}
