/*
 * Checks the receivables screen and holds the helpers that the payable and profit tests share.
 * openFromMenu drives the finance menu and builds the screen from the intent the menu started.
 * rows and tapRow read and tap the data rows of a pull-to-refresh list while skipping its header,
 * and text reads a label on a screen or in a row. The tests sign in and wait for the asynchronous
 * load to fill the list. They then check totals, searches that combine fields, and that a second
 * company sees only its own waybill.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.FinanceModules;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtevia.wheelview.WheelView;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Models.PayableModel;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The receivables of the company's waybills, searched and opened. */
public class ReceivableExpenseTest extends AppTestBase {

    /** The finance menu opens the screen the way the app does. */
    public static <T extends Activity> T openFromMenu(int entry, Class<T> screen) {
        // setup() runs the menu through create, start and resume, so its click listeners are
        // attached before the entry is clicked.
        FinanceActivity menu = Robolectric.buildActivity(FinanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FinanceActivity.class)).setup().get();
        menu.findViewById(entry).performClick();
        // The started intent is reused unchanged below, so the screen receives exactly the extras
        // the menu put on it.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The data rows of a pull-to-refresh list as the person sees them. */
    public static List<View> rows(Activity screen, int listId) {
        ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        // Positions below the header count, and at or beyond the count minus the footers, are left
        // out. For example, with one header, two data rows and no footer, the adapter reports 3
        // and i runs over 1 and 2.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh view on each call. The returned
            // views are built for reading, not the ones on screen, and every call rebuilds them.
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** Every text shown inside a view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An EditText or a Button is a TextView too, so its text is taken and nothing under it is
        // searched. Views that are neither add nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The walk is depth first, so the texts come in child order.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the data row at index, as the list reports the click (header included in the position). */
    public static Intent tapRow(Activity screen, int listId, int index) {
        ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
        // With one header, data index 0 is list position 1. The position also serves as the row
        // id.
        int position = list.getHeaderViewsCount() + index;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // This is null when the tap started no activity.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void listsTheReceivablesAndOpensTheirDetail() {
        signIn("13800000000", "DEMO_PASSWORD");
        ReceivableExpense screen = openFromMenu(R.id.shouldReceive, ReceivableExpense.class);
        assertTrue(waitFor(() -> rows(screen, R.id.payable_list).size() == 2));

        assertEquals("应收总额: 4560.00", text(screen, R.id.payable_total));
        // Waybill 002 is listed first, so data row 1, tapped below, is waybill 001.
        assertEquals("YD20240601002", text(rows(screen, R.id.payable_list).get(0), R.id.order_num_cell));
        Intent detail = tapRow(screen, R.id.payable_list, 1);
        assertEquals(FinanceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("isPay", -1));
        assertEquals("YD20240601001", ((PayableModel) detail.getSerializableExtra("payModel")).getWaybill_code());
    }

    @Test
    public void searchesByCustomerNameAndWaybillCode() {
        signIn("13800000000", "DEMO_PASSWORD");
        ReceivableExpense screen = openFromMenu(R.id.shouldReceive, ReceivableExpense.class);
        assertTrue(waitFor(() -> rows(screen, R.id.payable_list).size() == 2));
        // From a year back: the seed's waybills of hours ago, before the waybill tab was ever opened.
        screen.findViewById(R.id.start_date).performClick();
        // The date picker shows as a pop-up window, so it is reached through the latest pop-up the
        // application recorded rather than through the screen's views.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView year = (WheelView) picker.findViewById(R.id.year);
        year.setCurrentItem(year.getCurrentItem() - 1);
        // Confirming applies the earlier start date before the searches below run.
        picker.findViewById(R.id.tv_ok).performClick();

        ((EditText) screen.findViewById(R.id.et_consignor_name)).setText("华北");
        screen.findViewById(R.id.iv_search).performClick();
        assertTrue(waitFor(() -> rows(screen, R.id.payable_list).size() == 1));
        // 3600 is the receivable of waybill 001 (4560 less 002's 960), the one row this customer
        // filter leaves.
        assertEquals("应收总额: 3600.00", text(screen, R.id.payable_total));

        ((EditText) screen.findViewById(R.id.et_order_num)).setText("0602");
        screen.findViewById(R.id.iv_search).performClick();
        assertTrue(waitFor(() -> rows(screen, R.id.payable_list).isEmpty()));
        // An empty result still rewrites the total to 0.00 rather than keeping the previous
        // figure.
        assertEquals("应收总额: 0.00", text(screen, R.id.payable_total));
    }

    @Test
    public void anotherCompanySeesOnlyItsOwnWaybills() {
        // This is a different company's account, and its list is awaited with the default start
        // date.
        signIn("13900000001", "zhang123");
        ReceivableExpense screen = openFromMenu(R.id.shouldReceive, ReceivableExpense.class);

        assertTrue(waitFor(() -> rows(screen, R.id.payable_list).size() == 1));
        assertEquals("应收总额: 2400.00", text(screen, R.id.payable_total));
        assertEquals("YD20240520001", text(rows(screen, R.id.payable_list).get(0), R.id.order_num_cell));
    }
}
