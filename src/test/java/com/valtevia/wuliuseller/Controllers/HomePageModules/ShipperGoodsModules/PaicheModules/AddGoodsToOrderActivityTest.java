/*
 * Exercises dispatching a vehicle for plan 91 from the dispatch screen. assignSecondBid reaches
 * the screen by assigning bid 1 in the bids list, and chooseGoods round-trips through the goods
 * chooser. The tests then fill payee and pay, confirm the dialog, and check the waybill and plan
 * rows the store holds. Each screen is built from the intent its predecessor started, and each
 * child's result code and intent go back through receiveResult. Every dispatch waits for the next
 * started activity before the store is read.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.PaicheModules;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.PublishNewGoods.ChooseMyGoodsDetailActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.QiangdanList.GoodsFiredActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade.MyMotorcadeActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsVO;
import com.valtevia.wuliuseller.Models.mycarsdetial.CarDetailModel;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.openWheel;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.wheel;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsActivityTest.row;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.GoodsActivityTest.rows;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.QiangdanList.GoodsFiredActivityTest.bid;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.MyGoodsModules.QiangdanList.GoodsFiredActivityTest.openBids;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.PlanTests.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dispatching a vehicle for my plan, to the driver whose bid is assigned or to a picked vehicle. */
public class AddGoodsToOrderActivityTest extends AppTestBase {

    /**
     * Opens the bids list, clicks the assign button on the row at index 1, and builds the dispatch
     * screen from the intent that click started. The assigned driver's plate is then prefilled.
     */
    private static AddGoodsToOrderActivity assignSecondBid() {
        GoodsFiredActivity bids = openBids();
        bid(bids, 1).findViewById(R.id.appoint_order).performClick();
        return Robolectric.buildActivity(AddGoodsToOrderActivity.class, shadowOf(bids).getNextStartedActivity()).setup().get();
    }

    /** Opens the goods chooser once the plan's lines have come, picks line 0 with the count, confirms. */
    private static ChooseMyGoodsDetailActivity chooseGoods(AddGoodsToOrderActivity activity, String count) {
        // A one-element array lets the lambda hand out the last started intent. waitFor re-runs
        // the lambda, clicking again each time, until the tmsGoods extra carries a waybill list,
        // meaning the plan's lines have loaded.
        Intent[] choose = new Intent[1];
        assertTrue(waitFor(() -> {
            activity.findViewById(R.id.goods_weight_and_volumn).performClick();
            choose[0] = shadowOf(activity).getNextStartedActivity();
            return ((TmsGoodsVO) choose[0].getSerializableExtra("tmsGoods")).getWaybillList() != null;
        }));
        ChooseMyGoodsDetailActivity goods = Robolectric.buildActivity(ChooseMyGoodsDetailActivity.class, choose[0]).setup().get();
        goods.getWindow().getDecorView().findViewWithTag("img-0").performClick();
        ((EditText) goods.getWindow().getDecorView().findViewWithTag("count-0")).setText(count);
        goods.findViewById(R.id.rl_topbar_right).performClick();
        // Hands the chooser's result code and intent back to the dispatch screen as if the chooser
        // had returned.
        shadowOf(activity).receiveResult(choose[0], shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        return goods;
    }

    @Test
    public void dispatchingPartOfMyPlanToTheAssignedDriverMakesAWaybill() {
        AddGoodsToOrderActivity activity = assignSecondBid();
        assertEquals("冀C34567", ((TextView) activity.findViewById(R.id.ed_driver_vehicle_num)).getText().toString());
        chooseGoods(activity, "10");
        // 10 units give a charge total of 1200.0, so the seeded plan prices at 120 per unit.
        assertEquals("1200.0", ((TextView) activity.findViewById(R.id.tv_total_prices_charge)).getText().toString());
        ((EditText) activity.findViewById(R.id.payCustomerName)).setText("孙师傅");
        ((EditText) activity.findViewById(R.id.et_total_price_pay)).setText("1000");
        // openWheel reports whether the LBS rate picker opened. Picking 1小时 later shows up on the
        // waybill as lbs_interval 60.
        assertTrue(openWheel(activity.findViewById(R.id.location_lbs_rate)));
        wheel("1小时");

        activity.findViewById(R.id.btn_send_out_goods).performClick();
        // clickInDialog idles the main looper first, so the confirm dialog shown by the send click
        // is attached before its sure button is looked up.
        clickInDialog(activity, R.id.btn_sure);
        // The latest toast is used as the failure message, so it shows what went wrong if no
        // activity starts in time.
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A successful dispatch starts MainActivity with isRefresh true.
        assertTrue(main.getBooleanExtra("isRefresh", false));
        List<JSONObject> waybills = store().findAll("waybills", "order_id", 91);
        // Exactly one waybill exists for order 91. It carries the typed payee and pay, and a
        // receivable of 1200 matching the charge total shown before sending.
        assertEquals(1, waybills.size());
        assertEquals("孙师傅", waybills.get(0).getString("driver_name"));
        assertEquals(10, waybills.get(0).getDoubleValue("goods_weight"), 0);
        assertEquals(1200, waybills.get(0).getDoubleValue("receivable"), 0);
        assertEquals(1000, waybills.get(0).getDoubleValue("payable"), 0);
        // The plan's goods type, consignee and dates and the LBS setting go with the waybill.
        assertEquals("钢材", waybills.get(0).getString("goods_type"));
        assertEquals("孙经理", waybills.get(0).getString("consignee_name"));
        assertEquals(1717286400000L, waybills.get(0).getLongValue("arrive_dt_plan"));
        assertEquals(60, waybills.get(0).getIntValue("lbs_interval"));
        assertTrue(waybills.get(0).getJSONArray("lbs_frequency_sets").isEmpty());
        JSONObject plan = store().find("plans", "orderId", 91);
        // A remainder of 20 after dispatching 10 means the plan held 30. A partial dispatch leaves
        // orderStatus 3, whereas the test that sends all 30 expects 4.
        assertEquals(20, plan.getDoubleValue("goodsRemaindWeight"), 0);
        assertEquals(3, plan.getIntValue("orderStatus"));
    }

    @Test
    public void theShipAndArrivalDatesEnteredGoWithTheWaybill() throws Exception {
        AddGoodsToOrderActivity activity = assignSecondBid();
        chooseGoods(activity, "10");
        ((EditText) activity.findViewById(R.id.payCustomerName)).setText("孙师傅");
        ((EditText) activity.findViewById(R.id.et_total_price_pay)).setText("1000");
        ((EditText) activity.findViewById(R.id.ed_ship_dt_plan)).setText("2024-05-30");
        ((EditText) activity.findViewById(R.id.ed_arrive_dt_plan)).setText("2024-06-05");

        activity.findViewById(R.id.btn_send_out_goods).performClick();
        clickInDialog(activity, R.id.btn_sure);
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));

        JSONObject waybill = store().find("waybills", "order_id", 91);
        // The expected times are parsed in the JVM's default time zone. The assertions hold only
        // if the app turns the typed days into times the same way.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(day.parse("2024-05-30").getTime(), waybill.getLongValue("ship_dt_plan"));
        assertEquals(day.parse("2024-06-05").getTime(), waybill.getLongValue("arrive_dt_plan"));
    }

    @Test
    public void aCountBegunWithAPointReadsAsZero() {
        ChooseMyGoodsDetailActivity goods = chooseGoods(assignSecondBid(), ".");
        // A count typed as a lone point is shown back as "0." rather than rejected.
        assertEquals("0.", ((EditText) goods.getWindow().getDecorView().findViewWithTag("count-0")).getText().toString());
    }

    @Test
    public void nextOnTheQuantityOpensMyMotorcadeAndThePickedVehicleIsDispatched() {
        AddGoodsToOrderActivity activity = assignSecondBid();
        chooseGoods(activity, "10");
        TextView quantity = (TextView) activity.findViewById(R.id.edit_goods_weight);
        // The field needs focus before an input connection is taken from it.
        quantity.requestFocus();
        EditorInfo keyboard = new EditorInfo();
        InputConnection connection = quantity.onCreateInputConnection(keyboard);
        // A keyboard shows Enter, not the action, for a field flagged no-enter-action.
        assertEquals(0, keyboard.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        // Masking imeOptions to its action bits sends the field's own IME action, as pressing the
        // keyboard's action key would.
        connection.performEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        // That action started MyMotorcadeActivity, so the vehicle can be picked there.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        MyMotorcadeActivity motorcade = Robolectric.buildActivity(MyMotorcadeActivity.class, pick).setup().get();
        ListView vehicles = FleetViews.list(motorcade, R.id.list_mymotorcade);
        // Waits for the seeded fleet's three vehicle rows before clicking row 1's new-order
        // button.
        assertTrue(waitFor(() -> FleetViews.rows(vehicles) == 3));
        FleetViews.row(vehicles, 1).findViewById(R.id.btn_neworder).performClick();
        // Feeding the fleet screen's result back fills plate, driver name and phone from the
        // picked vehicle. These replace what the assigned bid had filled in.
        shadowOf(activity).receiveResult(pick, shadowOf(motorcade).getResultCode(), shadowOf(motorcade).getResultIntent());
        assertEquals("京B23456", FleetViews.text(activity, R.id.ed_driver_vehicle_num));
        assertEquals("赵师傅", FleetViews.text(activity, R.id.tv_driver_name));
        assertEquals("13700000002", FleetViews.text(activity, R.id.tv_driver_phone_num));
        ((EditText) activity.findViewById(R.id.payCustomerName)).setText("赵师傅");
        ((EditText) activity.findViewById(R.id.et_total_price_pay)).setText("1000");

        activity.findViewById(R.id.btn_send_out_goods).performClick();
        clickInDialog(activity, R.id.btn_sure);
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        JSONObject waybill = store().find("waybills", "order_id", 91);
        // The saved waybill takes the picked vehicle's driver id and plate.
        assertEquals(62, waybill.getIntValue("driver_id"));
        assertEquals("赵师傅", waybill.getString("driver_name"));
        assertEquals("京B23456", waybill.getString("vehicle_num"));
    }

    @Test
    public void noDispatchWithoutGoodsNorForACancelledPlanAndTheResendSavesEachFeeOnce() {
        AddGoodsToOrderActivity activity = assignSecondBid();
        activity.findViewById(R.id.btn_send_out_goods).performClick();
        // Sending before any goods are chosen stops at this toast, before any confirm dialog.
        assertEquals("请填写货物数量", ShadowToast.getTextOfLatestToast());

        chooseGoods(activity, "10");
        ((EditText) activity.findViewById(R.id.payCustomerName)).setText("孙师傅");
        ((EditText) activity.findViewById(R.id.et_total_price_pay)).setText("1000");
        // Status 5 is written to the stored plan after the form is filled. The refusal therefore
        // comes after confirming, from the plan's current stored status.
        store().find("plans", "orderId", 91).put("orderStatus", 5);
        activity.findViewById(R.id.btn_send_out_goods).performClick();
        clickInDialog(activity, R.id.btn_sure);
        assertTrue(waitFor(() -> "该计划不能派车".equals(ShadowToast.getTextOfLatestToast())));
        // The refused send leaves no waybill behind.
        assertTrue(store().findAll("waybills", "order_id", 91).isEmpty());

        // With status back at 1, the same screen is sent again. The one-entry fee arrays show that
        // the first attempt's fees were not added a second time.
        store().find("plans", "orderId", 91).put("orderStatus", 1);
        activity.findViewById(R.id.btn_send_out_goods).performClick();
        clickInDialog(activity, R.id.btn_sure);
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        JSONObject waybill = store().find("waybills", "order_id", 91);
        assertEquals(1, waybill.getJSONArray("feeJson_r").size());
        assertEquals(1, waybill.getJSONArray("feeJson_p").size());
    }

    @Test
    public void aPlanNotOpenToBidsIsDispatchedToAPickedVehicle() {
        // This test reaches the dispatch screen from the goods list, not the bids, so it signs in
        // itself. It sets goodsVisibleRange to "0" before the list loads.
        signIn("13800000000", "DEMO_PASSWORD");
        store().find("plans", "orderId", 91).put("goodsVisibleRange", "0");
        GoodsActivity list = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        assertTrue(waitFor(() -> rows(list, R.id.order_view) == 1));
        row(list, R.id.order_view, 0).findViewById(R.id.btn_list).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // For such a plan the list row passes intService "0".
        assertEquals("0", open.getStringExtra("intService"));
        AddGoodsToOrderActivity activity = Robolectric.buildActivity(AddGoodsToOrderActivity.class, open).setup().get();
        chooseGoods(activity, "30");
        activity.findViewById(R.id.rl_driver_select).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        Intent picked = new Intent();
        picked.putExtra("model", JSON.parseObject("{\"vehicleNum\":\"京A12345\",\"vehicleType\":\"厢式货车\",\"userId\":61,"
                + "\"vehicleDriverName\":\"王师傅\",\"vehicleDriverPhone\":\"13700000001\"}", CarDetailModel.class));
        // The driver picker's result is built by hand: code 555 with a CarDetailModel, parsed from
        // JSON, in the model extra. The screen copies the driver name into the payee field.
        shadowOf(activity).receiveResult(pick, 555, picked);
        assertEquals("王师傅", ((TextView) activity.findViewById(R.id.payCustomerName)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_total_price_pay)).setText("3000");

        activity.findViewById(R.id.btn_send_out_goods).performClick();
        clickInDialog(activity, R.id.btn_sure);
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals("王师傅", store().findAll("waybills", "order_id", 91).get(0).getString("driver_name"));
        // Dispatching all 30 remaining units leaves orderStatus 4.
        assertEquals(4, store().find("plans", "orderId", 91).getIntValue("orderStatus"));
    }

    @Test
    public void theGoodsDetailCountsAndSendsSelectedLinesScrolledOutOfView() {
        JSONArray lines = new JSONArray();
        // Twelve lines with remaining weights 10 to 21 and item ids 700 to 711. That is more rows
        // than fit, so the list must scroll.
        for (int i = 0; i < 12; i++) {
            lines.add(JSON.parseObject("{\"goodsName\":\"钢材\",\"chargeUnit\":\"吨\",\"goodsRemaindWeight\":" + (10 + i) + ",\"itemId\":" + (700 + i) + "}"));
        }
        TmsGoodsVO plan = new TmsGoodsVO();
        plan.setWaybillList(lines);
        AddGoodsToOrderDetailActivity detail = Robolectric.buildActivity(AddGoodsToOrderDetailActivity.class,
                AddGoodsToOrderDetailActivity.buildIntent(RuntimeEnvironment.getApplication()).putExtra("tmsGoods", plan)).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.goods_detail_list);
        list.getChildAt(0).findViewById(R.id.goods_detail_select_img).performClick();
        list.setSelection(11);
        assertTrue(waitFor(() -> list.getFirstVisiblePosition() > 0));
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.goods_detail_select_img).performClick();
        detail.findViewById(R.id.rl_topbar_right).performClick();
        TmsGoodsVO sent = (TmsGoodsVO) shadowOf(detail).getResultIntent().getSerializableExtra("tmsGoods");
        // 10 + 21 = 31 shows that a line selected and then scrolled out of view still counts. Both
        // selected lines are sent.
        assertEquals("31吨", sent.getGoodsUnitAllShow());
        assertEquals(2, sent.getWaybillList().size());
    }
}
