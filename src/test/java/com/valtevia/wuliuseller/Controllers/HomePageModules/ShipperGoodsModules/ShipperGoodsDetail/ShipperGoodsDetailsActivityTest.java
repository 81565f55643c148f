/*
 * Covers the customer-plan detail screen. open builds it for a stored plan row, passed as a
 * TmsGoodsModel with a position, bottom flag and starting tab. quote types a price and remark,
 * presses the price button and confirms. Tests read the result set as the activity finishes and
 * the plan row as the store keeps it, so the stored state proves the quote arrived.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.ShipperGoodsDetail;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.AppTestBase;
import com.valtevia.wuliuseller.Models.TmsGoodsModel;
import com.valtevia.wuliuseller.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static com.valtevia.wuliuseller.Controllers.HomePageModules.PlanTests.clickInDialog;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.PlanTests.model;
import static com.valtevia.wuliuseller.Controllers.HomePageModules.PlanTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A customer plan's detail, grabbing it with a quote, quoting again, its attachments. */
public class ShipperGoodsDetailsActivityTest extends AppTestBase {

    /**
     * Signs in on every call so each test has a session. tab becomes the CURRENTITEM the screen
     * opens on.
     */
    private ShipperGoodsDetailsActivity open(int orderId, int tab) {
        signIn("13800000000", "DEMO_PASSWORD");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipperGoodsDetailsActivity.class);
        intent.putExtra("data", model("customerPlans", "orderId", orderId, TmsGoodsModel.class));
        intent.putExtra("position", 1);
        intent.putExtra("ISBOTTOM", true);
        intent.putExtra("CURRENTITEM", tab);
        return Robolectric.buildActivity(ShipperGoodsDetailsActivity.class, intent).setup().get();
    }

    private static void quote(ShipperGoodsDetailsActivity activity, String price, String remark) {
        ((EditText) activity.findViewById(R.id.ed_price)).setText(price);
        ((EditText) activity.findViewById(R.id.ed_price_remark)).setText(remark);
        activity.findViewById(R.id.btn_price).performClick();
        clickInDialog(activity, R.id.btn_sure);
    }

    @Test
    public void grabbingAPlanSendsTheQuoteAndMovesItToGrabbed() {
        ShipperGoodsDetailsActivity activity = open(95, 2);
        ListView lines = (ListView) activity.findViewById(R.id.goodsDetail_listView);
        // The goods lines load after creation, so the adapter may still be null at first.
        assertTrue(waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1));
        assertEquals("25.0吨", ((TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.goods_add_detail_unit)).getText().toString());

        quote(activity, "3000", "可提前装车");
        // A successful grab finishes the activity. Its result carries code 2001 and echoes the
        // opening tab 2 as currentItem.
        assertTrue(waitFor(activity::isFinishing));

        assertEquals(2001, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("currentItem", 0));
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        JSONObject plan = row("customerPlans", "orderId", 95);
        // The grab moves the stored plan to tabStatus 3 and keeps the quote as a JSON string in
        // placeOrder.
        assertEquals(3, plan.getIntValue("tabStatus"));
        JSONObject placed = JSON.parseObject(plan.getString("placeOrder"));
        assertEquals("3000", placed.getString("placeOffer"));
        assertEquals("可提前装车", placed.getString("placeRemark"));
    }

    @Test
    public void aTurnedBackQuoteIsQuotedAgainAndReturnedWithTheOldOffer() {
        // Plan 97, opened on tab 3, already holds a quote of 500. So the button reads as a
        // re-quote and the old price is shown.
        ShipperGoodsDetailsActivity activity = open(97, 3);
        assertEquals("重新\n报价", ((TextView) activity.findViewById(R.id.btn_price)).getText().toString());
        assertEquals("500", ((TextView) activity.findViewById(R.id.tv_old_price)).getText().toString());

        quote(activity, "450", "含装卸");
        assertTrue(waitFor(activity::isFinishing));

        TmsGoodsModel returned = (TmsGoodsModel) shadowOf(activity).getResultIntent().getSerializableExtra("newTmsOrder");
        JSONObject shown = JSON.parseObject(returned.getPlaceOrder());
        assertEquals("500", shown.getString("originPlaceOffer"));
        assertEquals("450", shown.getString("placeOffer"));
        // The returned model's placeOrder must equal the stored one, compared as parsed JSON. It
        // keeps 500 as originPlaceOffer beside the new 450.
        assertEquals(JSON.parseObject(row("customerPlans", "orderId", 97).getString("placeOrder")), shown);
    }

    @Test
    public void anEmptyQuoteIsRefusedAndAnAlreadyQuotedPlanCannotBeGrabbed() {
        ShipperGoodsDetailsActivity activity = open(95, 2);
        // Pressing the price button with no price gives a toast before any confirm dialog.
        activity.findViewById(R.id.btn_price).performClick();
        assertEquals("请填写报价", ShadowToast.getTextOfLatestToast());

        // tabStatus 6 is written to the stored row after the screen opened. The check on saving
        // then refuses the grab and leaves the screen open.
        row("customerPlans", "orderId", 95).put("tabStatus", 6);
        quote(activity, "3000", "");
        assertTrue(waitFor(() -> "该计划已不能抢单".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anAttachmentIsDownloadedAfterTheMobileDataConfirm() {
        ShipperGoodsDetailsActivity activity = open(95, 2);
        assertEquals("装货清单.pdf", ((TextView) activity.findViewById(R.id.tv_attachment1_name)).getText().toString());

        activity.findViewById(R.id.btn_upload1).performClick();
        // btn_ok confirms the mobile-data prompt, and only then is the download queued.
        clickInDialog(activity, R.id.btn_ok);

        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request is queued. It is looked up by the activity's static down_id to check
        // its URI and PDF MIME type.
        assertEquals(1, downloads.getRequestCount());
        assertEquals("http://localhost:8686/upload/plan95-list.pdf",
                shadowOf(downloads.getRequest(ShipperGoodsDetailsActivity.down_id)).getUri().toString());
        assertEquals("application/pdf", shadowOf(downloads.getRequest(ShipperGoodsDetailsActivity.down_id)).getMimeType());
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
    }
}
