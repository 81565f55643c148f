/*
 * Tests the waybill detail screen opened from a row of the waybill tab. confirm() presses a status
 * button, waits for the "dialog" confirmation, reads its text and presses OK. The results are then
 * checked through the activity finishing, the latest toast, and the page a waybill is listed on.
 * The second test reuses one detail intent to show that a repeated cancel is refused.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules.OrderDetailsModules;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.UITools.DialogFragmentOrder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.valtevia.wuliuseller.Controllers.OrderModules.OrderFragmentTest.openWaybillTab;
import static com.valtevia.wuliuseller.Controllers.OrderModules.OrderFragmentTest.rows;
import static com.valtevia.wuliuseller.Controllers.OrderModules.OrderFragmentTest.showPage;
import static com.valtevia.wuliuseller.Controllers.OrderModules.OrderFragmentTest.tapFirstRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A waybill's detail with its goods lines, and its ship/finish/cancel confirmation. */
public class OrderDetailsActivityTest extends AppTestBase {

    private static OrderDetailsActivity open(Intent intent) {
        return Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
    }

    /** Taps the button and confirms the dialog it opens; returns the dialog's text. */
    private static String confirm(OrderDetailsActivity details, int button) {
        // Idles the looper so the dialog tagged "dialog" exists, then reads its text before
        // pressing OK; the caller waits for the outcome.
        details.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragmentOrder dialog = (DialogFragmentOrder) details.getSupportFragmentManager().findFragmentByTag("dialog");
        String text = ((TextView) dialog.getView().findViewById(R.id.tv_order_dialog_content)).getText().toString();
        dialog.getView().findViewById(R.id.btn_order_dialog_ok).performClick();
        return text;
    }

    @Test
    public void finishingAnInTransitWaybillShowsItsGoodsAndMovesItToDone() {
        MainActivity main = openWaybillTab();
        OrderDetailsActivity details = open(tapFirstRow(main, 2));
        // Driver, goods, consignee and the planned ship date come from the opened row; the date is
        // formatted yyyy-MM-dd from waybill 101's stored ship_dt_plan. The goods list fills later,
        // so its single line is polled.
        assertEquals("王师傅", ((TextView) details.findViewById(R.id.tv_driver_name)).getText().toString());
        assertEquals("钢材", ((TextView) details.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("孙经理", ((TextView) details.findViewById(R.id.tv_consignee_name)).getText().toString());
        assertEquals(DateUtils.dateToString(store().find("waybills", "waybill_id", 101).getLongValue("ship_dt_plan"), "yyyy-MM-dd"),
                ((TextView) details.findViewById(R.id.tv_ship_dt_plan)).getText().toString());
        ListView goods = (ListView) details.findViewById(R.id.goods_detail_list);
        assertTrue(waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1));
        assertEquals("完成", ((Button) details.findViewById(R.id.btn_change_order_status)).getText().toString());

        // Finishing closes the detail with a toast and moves waybill 101 to page 4, where it is
        // the only row.
        assertEquals("确认货物安全到达，并完成本单", confirm(details, R.id.btn_change_order_status));
        assertTrue(waitFor(details::isFinishing));
        assertEquals("运单已完成", ShadowToast.getTextOfLatestToast());

        ListView done = showPage(main, 4);
        assertTrue(waitFor(() -> rows(done).getCount() == 1));
        assertEquals(101, ((com.valtevia.wuliuseller.Models.TmsOrderVO) rows(done).getItem(0)).getWaybill_id());
    }

    @Test
    public void aStaleDetailCannotCancelAWaybillTwice() {
        MainActivity main = openWaybillTab();
        // The intent for the first waiting waybill on page 0 is kept and reused, so the second
        // detail carries the waybill as it was before the cancel.
        Intent intent = tapFirstRow(main, 0);
        OrderDetailsActivity first = open(intent);
        assertEquals("运单为待发货，是否确定取消？", confirm(first, R.id.btn_cancel));
        assertTrue(waitFor(first::isFinishing));

        // The same detail opened again still shows the waiting waybill; the server refuses.
        OrderDetailsActivity stale = open(intent);
        // The server's refusal shows only as a toast, which is polled; the stale detail stays
        // open.
        confirm(stale, R.id.btn_cancel);
        assertTrue(waitFor(() -> "已取消的运单不能取消".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(stale.isFinishing());
    }
}
