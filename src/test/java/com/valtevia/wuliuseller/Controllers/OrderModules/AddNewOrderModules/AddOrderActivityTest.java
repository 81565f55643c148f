/*
 * Exercises the dispatch form on two paths. When a customer-plan split (order 96) is passed in,
 * goods are picked on the split's goods screen, and a vehicle answer is fed back the way the
 * picker returns it. A confirmed send must then create one waybill, lower the split's remaining
 * weight and return to the main screen with a refresh flag. Without a split, goods lines are built
 * through the goods detail and line screens, and the form stores a new waybill. Further tests
 * drive the split goods list while it scrolls: reused row views must keep each line's selection
 * and amount apart, and totals must include lines out of view.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules.AddNewOrderModules;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.AddGoodsDetailActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ChooseCownerGoodsDetailActivity;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.TmsGoodsModel;
import com.valtevia.wuliuseller.Models.mycarsdetial.CarDetailModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.latestPopup;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.openWheel;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.FleetViews.wheel;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.PlanTests.clickInDialog;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.PlanTests.first;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.PlanTests.model;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.PlanTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dispatching a vehicle for a customer-plan split. */
public class AddOrderActivityTest extends AppTestBase {

    private AddOrderActivity open() {
        signIn("13800000000", "DEMO_PASSWORD");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOrderActivity.class);
        // The split is read from the customerPlans records and passed as the tmsGoods extra,
        // together with the send extra.
        intent.putExtra("tmsGoods", model("customerPlans", "orderId", 96, TmsGoodsModel.class));
        intent.putExtra("send", "send");
        AddOrderActivity activity = Robolectric.buildActivity(AddOrderActivity.class, intent).setup().get();
        // The plan's remark showing in the form proves the split has loaded.
        assertTrue(waitFor(() -> "当天装车".equals(((TextView) activity.findViewById(R.id.edit_remark)).getText().toString())));
        return activity;
    }

    /** Picks the split's goods in the goods screen the dispatch opens, as a person does. */
    static void chooseGoods(AddOrderActivity activity, String count) {
        // Tapping the weight field starts the goods screen, which the test then builds from that
        // recorded intent.
        activity.findViewById(R.id.goods_weight_and_volumn).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseCownerGoodsDetailActivity.class.getName(), choose.getComponent().getClassName());
        ChooseCownerGoodsDetailActivity goods = Robolectric.buildActivity(ChooseCownerGoodsDetailActivity.class, choose).setup().get();
        // Waits for the first row's select image, tagged img-0, then selects that row and types
        // the amount into the first EditText of the list layout.
        assertTrue(waitFor(() -> goods.getWindow().getDecorView().findViewWithTag("img-0") != null));
        goods.getWindow().getDecorView().findViewWithTag("img-0").performClick();
        first(goods.findViewById(R.id.goods_detail_list_layout), EditText.class).setText(count);
        // Confirming sets the goods screen's result, which is then passed back to the form by
        // hand.
        goods.findViewById(R.id.rl_topbar_right).performClick();
        shadowOf(activity).receiveResult(choose, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
    }

    /** The vehicle picker's answer, as MyCarsAdapter returns it in "pai" mode. */
    static void pickVehicle(android.app.Activity activity) {
        activity.findViewById(R.id.rl_picker_vehicle).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        Intent picked = new Intent();
        // Hands the form a CarDetailModel under the model extra, with request code 555, as the
        // vehicle picker answers.
        picked.putExtra("model", JSON.parseObject("{\"vehicleNum\":\"京A12345\",\"vehicleType\":\"厢式货车\",\"userId\":61,"
                + "\"vehicleDriverName\":\"王师傅\",\"vehicleDriverPhone\":\"13700000001\"}", CarDetailModel.class));
        shadowOf(activity).receiveResult(pick, 555, picked);
    }

    @Test
    public void dispatchingPartOfASplitMakesAWaybill() {
        AddOrderActivity activity = open();
        chooseGoods(activity, "15");
        // Picking 15 gives 15.0 tons and a charge of 1500.0, that is 100 per ton.
        assertEquals("15.0吨", ((TextView) activity.findViewById(R.id.edit_goods_weight)).getText().toString());
        assertEquals("1500.0", ((TextView) activity.findViewById(R.id.tv_total_prices_charge)).getText().toString());
        pickVehicle(activity);
        // The picked vehicle's driver fills the payCustomerName field.
        assertEquals("王师傅", ((TextView) activity.findViewById(R.id.payCustomerName)).getText().toString());
        ((EditText) activity.findViewById(R.id.receiveCustomerName)).setText("冀中粮油有限公司");
        ((EditText) activity.findViewById(R.id.et_total_price_pay)).setText("1200");

        activity.findViewById(R.id.btn_send_out_goods).performClick();
        // The send asks for confirmation in a dialog first.
        clickInDialog(activity, R.id.btn_sure);
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The form returns to the main screen and asks it to refresh.
        assertTrue(main.getBooleanExtra("isRefresh", false));
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> waybills = store().findAll("waybills", "order_id", 96);
        assertEquals(1, waybills.size());
        JSONObject waybill = waybills.get(0);
        assertEquals("王师傅", waybill.getString("driver_name"));
        assertEquals("京A12345", waybill.getString("vehicle_num"));
        assertEquals(15, waybill.getDoubleValue("goods_weight"), 0);
        assertEquals(1500, waybill.getDoubleValue("receivable"), 0);
        assertEquals(1200, waybill.getDoubleValue("payable"), 0);
        assertEquals("当天装车", waybill.getString("remark"));
        // The consignee comes from the plan, since the form typed none.
        assertEquals("吴经理", waybill.getString("consignee_name"));
        assertEquals("无", waybill.getString("bill_num"));
        // The receiving customer typed above is stored in the first receivable fee entry.
        assertEquals("冀中粮油有限公司", waybill.getJSONArray("feeJson_r").getJSONObject(0).getString("customerName"));
        // The split line had 20 left; sending 15 leaves 5.
        assertEquals(5, row("customerPlans", "orderId", 96).getJSONArray("tmsGoodsSplitItems").getJSONObject(0).getDoubleValue("goodsRemaindWeight"), 0);
    }

    @Test
    public void aDispatchNeedsGoodsAVehicleAndAPayer() {
        AddOrderActivity activity = open();
        activity.findViewById(R.id.btn_send_out_goods).performClick();
        // Each send is refused with its own toast until goods, then a vehicle, then a payment
        // amount are given, in that order.
        assertEquals("请选择派车明细", ShadowToast.getTextOfLatestToast());
        chooseGoods(activity, "5");
        activity.findViewById(R.id.btn_send_out_goods).performClick();
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        pickVehicle(activity);
        activity.findViewById(R.id.btn_send_out_goods).performClick();
        assertEquals("请至少输入一种付款费用", ShadowToast.getTextOfLatestToast());
        // No screen was started and no waybill was stored.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(store().findAll("waybills", "order_id", 96).isEmpty());
    }

    @Test
    public void moreThanIsStillLeftIsRefusedByTheServerAndTheCorrectedSendSavesEachFeeOnce() {
        AddOrderActivity activity = open();
        chooseGoods(activity, "15");
        pickVehicle(activity);
        ((EditText) activity.findViewById(R.id.et_total_price_pay)).setText("1200");
        // Lowers the split's remaining weight to 10 outside the form, so the form's 15 passes its
        // own checks and only the server refuses it.
        row("customerPlans", "orderId", 96).getJSONArray("tmsGoodsSplitItems").getJSONObject(0).put("goodsRemaindWeight", 10);
        activity.findViewById(R.id.btn_send_out_goods).performClick();
        clickInDialog(activity, R.id.btn_sure);
        assertTrue(waitFor(() -> "派车数量超出剩余数量".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(store().findAll("waybills", "order_id", 96).isEmpty());

        // Repicks 10 and sends again from the same form.
        chooseGoods(activity, "10");
        activity.findViewById(R.id.btn_send_out_goods).performClick();
        clickInDialog(activity, R.id.btn_sure);
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        JSONObject waybill = store().find("waybills", "order_id", 96);
        // There is exactly one fee on each side, so the refused send left nothing that this send
        // added to; the receivable is 1000, ten tons at 100.
        assertEquals(1, waybill.getJSONArray("feeJson_r").size());
        assertEquals(1000, waybill.getJSONArray("feeJson_r").getJSONObject(0).getDoubleValue("receivable"), 0);
        assertEquals(1, waybill.getJSONArray("feeJson_p").size());
    }

    /** A new waybill's form with one goods line of 8 added through the detail screens. */
    private static AddOrderActivity newWaybillWithOneLine() {
        // Opens the form with no extras, picks the first goods name from the wheel, then adds one
        // line on the goods detail screen and hands its result back.
        signIn("13800000000", "DEMO_PASSWORD");
        AddOrderActivity activity = Robolectric.buildActivity(AddOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddOrderActivity.class)).setup().get();
        // openWheel must report that a wheel opened for the goods name.
        assertTrue(openWheel(activity.findViewById(R.id.tv_goods_name)));
        wheel(0);
        activity.findViewById(R.id.layout_button_goods_detail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        AddGoodsDetailActivity goods = Robolectric.buildActivity(AddGoodsDetailActivity.class, detail).setup().get();
        confirmOneLine(goods, "钢管");
        shadowOf(activity).receiveResult(detail, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        return activity;
    }

    /** Adds one goods line of 8 named name on the goods screen and confirms the screen. */
    private static void confirmOneLine(AddGoodsDetailActivity goods, String name) {
        // The top-right button on the goods screen starts the line screen; its result is handed
        // back before btn_ok confirms the goods screen.
        goods.findViewById(R.id.rl_topbar_right).performClick();
        Intent add = shadowOf(goods).getNextStartedActivity();
        AddOrderDetailActivity line = Robolectric.buildActivity(AddOrderDetailActivity.class, add).setup().get();
        ((EditText) line.findViewById(R.id.goods_edit_name)).setText(name);
        ((EditText) line.findViewById(R.id.goods_edit_unit)).setText("8");
        // Saves the line, which sets the line screen's result.
        line.findViewById(R.id.button_001_left).performClick();
        shadowOf(goods).receiveResult(add, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
        goods.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void unfoldingANewWaybillsGoodsDetailListsItsLines() {
        AddOrderActivity activity = newWaybillWithOneLine();
        activity.findViewById(R.id.layout_button_goods_detail).performClick();
        // One line was added, so the unfolded list shows one entry.
        assertEquals(1, ((ListView) activity.findViewById(R.id.goodsDetail_listView)).getAdapter().getCount());
    }

    @Test
    public void withoutASplitTheFormStoresANewWaybill() {
        AddOrderActivity activity = newWaybillWithOneLine();
        pickVehicle(activity);
        // Origin and destination each accept their picker's initial choice.
        for (int place : new int[]{R.id.ed_origin, R.id.ed_destination}) {
            activity.findViewById(place).performClick();
            latestPopup().getContentView().findViewById(R.id.tv_ok).performClick();
        }
        ((EditText) activity.findViewById(R.id.tv_consignee_name)).setText("孙经理");
        ((EditText) activity.findViewById(R.id.tv_consignee_phone_num)).setText("13600000011");
        ((EditText) activity.findViewById(R.id.tv_total_prices_charge)).setText("800");
        ((EditText) activity.findViewById(R.id.box_num)).setText("TGHU1234567");
        ((EditText) activity.findViewById(R.id.qianfeng_num)).setText("SN001");

        activity.findViewById(R.id.btn_send_out_goods).performClick();
        clickInDialog(activity, R.id.btn_sure);
        // The latest toast is the failure message, so a refused send shows why.
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        JSONObject waybill = store().find("waybills", "goods_name", "钢管");
        assertEquals("王师傅", waybill.getString("driver_name"));
        assertEquals(8, waybill.getDoubleValue("goods_weight"), 0);
        assertEquals(800, waybill.getDoubleValue("receivable"), 0);
        assertEquals("孙经理", waybill.getString("consignee_name"));
        // The planned ship date shown on the form must match the stored date to the day.
        assertEquals(((TextView) activity.findViewById(R.id.ed_ship_dt_plan)).getText().toString(),
                DateUtils.dateToString(waybill.getLongValue("ship_dt_plan"), "yyyy-MM-dd"));
        assertEquals("TGHU1234567", waybill.getString("container_num"));
        assertEquals("SN001", waybill.getString("seal_no"));
    }

    @Test
    public void aGoodsLineNamedWithAnInchMarkComesBackAsJson() {
        signIn("13800000000", "DEMO_PASSWORD");
        AddGoodsDetailActivity goods = Robolectric.buildActivity(AddGoodsDetailActivity.class).setup().get();
        confirmOneLine(goods, "1/2\"钢管");
        String items = shadowOf(goods).getResultIntent().getStringExtra("tmsWaybillItem");
        // The double quote inside the name must survive as valid JSON that fastjson can read back.
        assertEquals("1/2\"钢管", JSON.parseArray(items).getJSONObject(0).getString("goodsName"));
    }

    @Test
    public void editingAGoodsLineShowsANameWithAnEqualsSignAsItIs() {
        signIn("13800000000", "DEMO_PASSWORD");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddGoodsDetailActivity.class);
        // A line passed in as JSON text whose name holds a space and an equals sign.
        intent.putExtra("tmsWaybillItem", "[{\"goodsName\":\"钢管 DN=50\",\"goodsSpec\":\"\",\"goodsUnit\":\"吨\",\"goodsWeight\":\"8\"}]");
        AddGoodsDetailActivity goods = Robolectric.buildActivity(AddGoodsDetailActivity.class, intent).setup().get();
        ((ListView) goods.findViewById(R.id.goods_detail_list)).performItemClick(null, 0, 0);
        // Tapping the first line starts the line screen, which is built here from that intent.
        AddOrderDetailActivity line = Robolectric.buildActivity(AddOrderDetailActivity.class, shadowOf(goods).getNextStartedActivity()).setup().get();
        // The name must show whole, including the part after the equals sign.
        assertEquals("钢管 DN=50", ((EditText) line.findViewById(R.id.goods_edit_name)).getText().toString());
    }

    /** The goods screen of split 961 opened on its split, with rows lines of 20, 21, ... 吨 left. */
    private static ListView splitGoods(int rows) {
        signIn("13800000000", "DEMO_PASSWORD");
        // Clones the first split line rows−1 times; clone i gets id 9611+i and 20+i left, so 6
        // rows give ids 9612 to 9616 with 21 to 25 left.
        JSONArray items = row("customerPlans", "orderId", 96).getJSONArray("tmsGoodsSplitItems");
        for (int i = 1; i < rows; i++) {
            JSONObject item = (JSONObject) items.getJSONObject(0).clone();
            item.put("splitItemId", 9611 + i);
            item.put("goodsRemaindWeight", 20 + i);
            items.add(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddGoodsDetailActivity.class);
        intent.putExtra("tmsGoods", model("customerPlans", "orderId", 96, TmsGoodsModel.class));
        // The token is taken from the user stored by the sign-in.
        intent.putExtra("token", new UserSharedPreference(RuntimeEnvironment.getApplication()).get().getToken());
        ListView list = (ListView) Robolectric.buildActivity(AddGoodsDetailActivity.class, intent).setup().get().findViewById(R.id.goods_detail_list);
        // Waits until the list has laid out its first rows.
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        return list;
    }

    /** Scrolls the first shown row out, so its view comes back for the next row below. */
    private static View scrollOneRow(ListView list) {
        View first = list.getChildAt(0);
        // Scrolls by one row plus the divider; the assertion checks that the old top view now sits
        // last, reused for the next line down.
        list.scrollListBy(first.getHeight() + list.getDividerHeight());
        assertEquals(first, list.getChildAt(list.getChildCount() - 1));
        return first;
    }

    @Test
    public void anAmountTypedInAReusedRowIsRecordedForThatRowOnly() {
        ListView list = splitGoods(6);
        View row = scrollOneRow(list);
        row.findViewById(R.id.goods_detail_select_img).performClick();
        ((EditText) row.findViewById(R.id.goods_num)).setText("3");
        AddGoodsDetailActivity goods = (AddGoodsDetailActivity) list.getContext();
        goods.findViewById(R.id.rl_topbar_right).performClick();
        // Id 9615 is 9611+4, the fifth line that the reused view now shows, so the amount went to
        // it and not to the line the view held before; only that entry is sent.
        assertEquals("[{goodsSplitItemId:9615,goodsWeight:3}]", shadowOf(goods).getResultIntent().getStringExtra("detailStr"));
    }

    @Test
    public void aLineSelectedAndUnselectedAgainIsNotSent() {
        ListView list = splitGoods(1);
        list.getChildAt(0).findViewById(R.id.goods_detail_select_img).performClick();
        // The second tap unselects the same line.
        list.getChildAt(0).findViewById(R.id.goods_detail_select_img).performClick();
        AddGoodsDetailActivity goods = (AddGoodsDetailActivity) list.getContext();
        goods.findViewById(R.id.rl_topbar_right).performClick();
        // With no line selected, the confirm is refused and no result is set.
        assertEquals("请选择货物明细", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(goods).getResultIntent());
    }

    @Test
    public void aReusedRowShowsItsOwnLineUnselected() {
        ListView list = splitGoods(6);
        list.getChildAt(0).findViewById(R.id.goods_detail_select_img).performClick();
        ImageView select = (ImageView) scrollOneRow(list).findViewById(R.id.goods_detail_select_img);
        // The first line's view, reused for a lower line, must show the unselected image and not
        // the first line's selection.
        assertEquals(R.drawable.company_img, shadowOf(select.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSelectedLineScrolledAwayAndBackStillShowsItsAmount() {
        ListView list = splitGoods(6);
        View row = list.getChildAt(0);
        row.findViewById(R.id.goods_detail_select_img).performClick();
        ((EditText) row.findViewById(R.id.goods_num)).setText("5");
        scrollOneRow(list);
        // Scrolls back by one row, so the first line is shown again.
        list.scrollListBy(-row.getHeight() - list.getDividerHeight());
        View back = list.getChildAt(0);
        assertEquals("5", ((EditText) back.findViewById(R.id.goods_num)).getText().toString());
        ImageView select = (ImageView) back.findViewById(R.id.goods_detail_select_img);
        // The first line comes back with its amount and the selected image.
        assertEquals(R.drawable.company_selected_img, shadowOf(select.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theSplitTotalsCountLinesScrolledOutOfView() {
        ListView list = splitGoods(12);
        list.getChildAt(0).findViewById(R.id.goods_detail_select_img).performClick();
        // Jumps so that the last line, index 11, is shown, then selects the last visible row.
        list.setSelection(11);
        assertTrue(waitFor(() -> list.getFirstVisiblePosition() > 0));
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.goods_detail_select_img).performClick();
        AddGoodsDetailActivity goods = (AddGoodsDetailActivity) list.getContext();
        // 51 is 20 from the first line plus 31 from the last (20 + 11), so the selection scrolled
        // out of view still counts.
        assertEquals("51", ((TextView) goods.findViewById(R.id.total_goods)).getText().toString());
        assertEquals("255", ((TextView) goods.findViewById(R.id.split_goods)).getText().toString());
    }
}
