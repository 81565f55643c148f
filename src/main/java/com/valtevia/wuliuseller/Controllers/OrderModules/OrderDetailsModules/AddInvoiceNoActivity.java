/*
 * Lets the user enter or edit the invoice number of a waybill and upload it to the server. The
 * calling screen passes a serialized order whose current invoice number pre-fills the input field.
 * Pressing save checks that the field is not empty, shows a progress dialog, and posts the waybill
 * id, member id and invoice number with the stored token. On success the activity returns
 * RESULT_OK with the new number and closes. On a network error or a negative server reply it shows
 * a toast and stays open.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules.OrderDetailsModules;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Models.TmsOrderVO;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.ProgressDialogUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

public class AddInvoiceNoActivity extends Activity {

    private TopBarController topBarController;
    /**
     * Required intent extra under the key "tmsOrderVO"; onCreate dereferences it at once, so the
     * caller must always supply it.
     */
    private TmsOrderVO tmsOrderVO;
    /**
     * Input field for the invoice number; its text is both sent to the server and returned to the
     * caller.
     */
    private EditText goodsSeat;
    private Button saveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice_no);

        topBarController = new TopBarController(this);
        topBarController.setTitle("发货单号");
        tmsOrderVO = (TmsOrderVO) getIntent().getSerializableExtra("tmsOrderVO");

        goodsSeat = (EditText) findViewById(R.id.goods_seat_edit);
        // Pre-fills the current invoice number so an existing value can be corrected rather than
        // retyped.
        goodsSeat.setText(tmsOrderVO.getInvoice_no());
        saveBtn = (Button) findViewById(R.id.save_seat_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                saveSeatNo();
            }
        });
    }


    /**
     * 保存发货单号
     */
    private void saveSeatNo() {
        // Only a zero-length entry is rejected; a value made only of spaces passes and is
        // uploaded.
        if (goodsSeat.getText().toString().isEmpty()) {
            ToastUtils.TShortCenter(this, "请输入发货单号");
        } else {
            // Final so both callbacks can reach it; each response path dismisses it before doing
            // anything else.
            final ProgressDialog dialog = ProgressDialogUtils.progressDialogMethod(this, "正在上传发货单号");
            JSONObject jv = new JSONObject();
            // The waybill id is converted to an Integer before it is put in the request body.
            jv.put("waybillId", Integer.valueOf(tmsOrderVO.getWaybill_id()));
            jv.put("memberId", new UserSharedPreference(this).get().getMemberId());
            jv.put("invoiceNo", goodsSeat.getText());
            RequestUtils.postWithTokenRequest(
                    this,
                    jv.toString(),
                    getString(R.string.uploadWaybillElec),
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            dialog.dismiss();
                            ToastUtils.TShortCenter(AddInvoiceNoActivity.this, "上传单号失败");
                        }
                    },
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            dialog.dismiss();
                            Log.e("seatNo", jsonObject.toString());
                            // The server signals success with the boolean "result"; when it is
                            // false, its "message" is shown and the screen stays open so the user
                            // can retry.
                            if (jsonObject.getBoolean("result")) {
                                ToastUtils.TShortCenter(AddInvoiceNoActivity.this, "上传单号成功");
                                Intent intent = new Intent();
                                // The caller receives the saved number under "invoiceNo" in its
                                // activity result, together with RESULT_OK.
                                intent.putExtra("invoiceNo", goodsSeat.getText().toString());
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtils.TShortCenter(AddInvoiceNoActivity.this, jsonObject.getString("message"));
                            }
                        }
                    }
            );
        }
    }
}
