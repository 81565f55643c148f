/*
 * Lets the user edit a waybill's shipping details and then submit either an unload or a completion
 * to the server. onCreate reads the order, its item list and the mode flag from the intent. It
 * binds and relabels the views, builds one sign-in row per item in completion mode, and then fills
 * the fields from the order. The save button calls changeShippingInfo, which gathers the fields
 * into a JSON body, adds per-item sign-in data only in completion mode, posts it, and on success
 * returns RESULT_OK and closes. signCountList and signPeopleList are filled in the same order as
 * detailItems, and submission reads all three by the same index.
 */
package com.valtevia.wuliuseller.Controllers.OrderModules.OrderDetailsModules;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.areapicker.controller.DatePickerPopWindowNew;
import com.valtevia.areapicker.controller.DatePickerPopWindowToDay;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Models.TmsOrderVO;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.Models.WaybillItemModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.DensityUtil;
import com.valtevia.wuliuseller.Tools.Utils.InputControlUtil;
import com.valtevia.wuliuseller.Tools.Utils.ProgressDialogUtils;
import com.valtevia.wuliuseller.Tools.Utils.RequestUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.ArrayList;

/**
 * Serves as the click listener for the four shipping date fields; each tap creates a fresh date
 * picker whose callback writes into the tapped field.
 */
public class ChangeShippingInfoActivity extends Activity implements View.OnClickListener {

    private EditText billNumEdit, shipNameEdit, voyageNumberEdit, dispatchPortEdit, boxNum, qianfengNum;
    private TextView shipmentText, departureDateText, planArriveText, arriveText, signDt;
    private EditText noHeapDaysEdit, overdueFeeEdit;
    private LinearLayout shippingDetailLayout;
    private TopBarController topBarController;
    /**
     * Mode flag from the intent. True shows the sign-in section, changes the title and button
     * text, and sends operateType "complete" with item sign-ins and a sign time; false sends
     * operateType "unload".
     */
    private boolean isFinish;
    private TmsOrderVO tmsOrderVO;
    private Button saveBtn;
    private User user;
    private LinearLayout signDetailLayout, signCountLinear;
    /**
     * Passed in by the caller; only read in completion mode, by createBottomLayout and by the
     * submit loop.
     */
    private ArrayList<WaybillItemModel> detailItems;
    /**
     * Built only in completion mode, where it picks the signing date shown in signDt.
     */
    private DatePickerPopWindowToDay startDateWindow;
    /**
     * Parallel to detailItems: index i holds the sign count editor for detailItems.get(i), and
     * signPeopleList holds its signer name editor.
     */
    private ArrayList<EditText> signCountList = new ArrayList<>();
    private ArrayList<EditText> signPeopleList = new ArrayList<>();
    //头部描述text
    private TextView shipmentLeftText;
    /**
     * Only relabelled when the order's shipping type is 4, together with the four date labels
     * below.
     */
    private TextView wagonNumberText;
    private TextView departureDateLeftText;
    private TextView planArriveLeftText;
    private TextView arriveLeftText;
    private LinearLayout shipName;


    /**
     * Order matters: user is loaded before createBottomLayout because signer names are prefilled
     * from it, and initShipInfoLayout must bind signDetailLayout before it is hidden.
     * setShippingInfo runs last, once every view it writes to is bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_shipping_info);

        user = new UserSharedPreference(this).get();
        topBarController = new TopBarController(this);

        // Unchecked cast of the serialized extra; in completion mode this list must be present,
        // since its size drives row creation.
        detailItems = (ArrayList<WaybillItemModel>) getIntent().getSerializableExtra("detailItems");
        tmsOrderVO = (TmsOrderVO) getIntent().getSerializableExtra("tmsOrderVO");
        isFinish = getIntent().getBooleanExtra("isFinish", false);

        initShipInfoLayout();
        // In unload mode the sign section is hidden and createBottomLayout never runs, so signDt
        // and the editor lists stay empty; changeShippingInfo only touches them when isFinish is
        // true.
        if (!isFinish) {
            signDetailLayout.setVisibility(View.GONE);
        } else {
            createBottomLayout();
        }
        topBarController.setTitle(isFinish ? "完成" : "卸货");
        saveBtn = (Button) findViewById(R.id.save_seat_btn);
        saveBtn.setText(isFinish ? "确认完成" : "确认卸货");
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeShippingInfo();
            }
        });
        setShippingInfo();

    }


    /**
     * Sets up the signing date (default today, changed through a picker). It then appends one
     * horizontal row per item to signCountLinear with five equal columns: goods name, spec,
     * quantity with unit, an editable sign count and an editable signer name. The columns are
     * separated by 1dp grey dividers.
     */
    private void createBottomLayout() {
        startDateWindow = new DatePickerPopWindowToDay(this);
        startDateWindow.setAnimationStyle(R.style.translateVertical);
        startDateWindow.setDateyChangeListener(new DatePickerPopWindowToDay.DateChangeCallBack() {
            @Override
            public void onDateChange(String date) {
                signDt.setText(date);
                startDateWindow.dismiss();
            }
        });

        signDt = (TextView) findViewById(R.id.signDt);
        signDt.setText(DateUtils.getCurrentDate());
        signDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDateWindow.showAtLocation(signDt, Gravity.BOTTOM, -1, -1);
            }
        });

        signCountLinear = (LinearLayout) findViewById(R.id.signCountLinear);
        // These params objects are shared by every row. Rows are 42dp tall, and each cell has
        // width 0 with weight 1, so the five columns split the width equally. Edit fields are
        // 41dp, one dip shorter than the row, whose background draws a grey bottom line.
        LinearLayout.LayoutParams itemLayoutLine = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 42));
        LinearLayout.LayoutParams itemLayout = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams itemLayoutEdit = new LinearLayout.LayoutParams(
                0, DensityUtil.dip2px(this, 41), 1);
        LinearLayout.LayoutParams lineLayout = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, 1), ViewGroup.LayoutParams.MATCH_PARENT);
        // Runs once per item, so an empty item list yields no rows and an empty itemStr on submit.
        for (int i = 0; i < detailItems.size(); i++) {
            final WaybillItemModel detailItem = detailItems.get(i);
            LinearLayout itemLinear = new LinearLayout(this);
            itemLinear.setBackgroundResource(R.drawable.laylist_bottomgrayline);
            itemLinear.setOrientation(LinearLayout.HORIZONTAL);
            itemLinear.setLayoutParams(itemLayoutLine);

            TextView catgaryView = new TextView(this);
            catgaryView.setLayoutParams(itemLayout);
            catgaryView.setGravity(Gravity.CENTER);
            catgaryView.setTextColor(Color.parseColor("#353535"));
            catgaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            catgaryView.setText(detailItem.getGoodsName());
            itemLinear.addView(catgaryView);
            View line0 = new View(this);
            line0.setBackgroundColor(Color.parseColor("#e6e6e6"));
            line0.setLayoutParams(lineLayout);
            itemLinear.addView(line0);

            TextView specView = new TextView(this);
            specView.setLayoutParams(itemLayout);
            specView.setGravity(Gravity.CENTER);
            specView.setTextColor(Color.parseColor("#353535"));
            specView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            specView.setText(detailItem.getGoodsSpec());
            itemLinear.addView(specView);
            View line1 = new View(this);
            line1.setBackgroundColor(Color.parseColor("#e6e6e6"));
            line1.setLayoutParams(lineLayout);
            itemLinear.addView(line1);

            TextView totalTv = new TextView(this);
            totalTv.setLayoutParams(itemLayout);
            totalTv.setGravity(Gravity.CENTER);
            totalTv.setTextColor(Color.parseColor("#353535"));
            totalTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            // Appends the unit directly after the split quantity with no separator, e.g. 10 and
            // "kg" display as "10kg".
            totalTv.setText(detailItem.getSplitGoods() + detailItem.getGoodsUnit());
            itemLinear.addView(totalTv);
            View line2 = new View(this);
            line2.setBackgroundColor(Color.parseColor("#e6e6e6"));
            line2.setLayoutParams(lineLayout);
            itemLinear.addView(line2);

            final EditText numberEdit = new EditText(this);
            // Added to the list as soon as it is created, so its index equals i and the submit
            // loop can pair it with detailItems.get(i).
            signCountList.add(numberEdit);
            numberEdit.setLayoutParams(itemLayoutEdit);
            numberEdit.setGravity(Gravity.CENTER);
            numberEdit.setHint("请输入");
            numberEdit.setBackgroundColor(Color.parseColor("#ffffff"));
            // Numeric keyboard that also allows a decimal point, so fractional sign counts can be
            // typed.
            numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            numberEdit.setTextColor(Color.parseColor("#353535"));
            numberEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            numberEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
            numberEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change to the count is passed through InputControlUtil.inputControl
                    // together with the field itself.
                    InputControlUtil.inputControl(s, numberEdit);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            itemLinear.addView(numberEdit);
            View line3 = new View(this);
            line3.setBackgroundColor(Color.parseColor("#e6e6e6"));
            line3.setLayoutParams(lineLayout);
            itemLinear.addView(line3);

            final EditText peopleEdit = new EditText(this);
            // Tracked in signPeopleList at the same index as the count editor above.
            signPeopleList.add(peopleEdit);
            peopleEdit.setLayoutParams(itemLayoutEdit);
            peopleEdit.setGravity(Gravity.CENTER);
            peopleEdit.setHint("请输入");
            peopleEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
            peopleEdit.setBackgroundColor(Color.parseColor("#ffffff"));
            peopleEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            // The signer defaults to the logged-in user's name, so a single signer can submit
            // without typing.
            peopleEdit.setText(user.getName());
            peopleEdit.setTextColor(Color.parseColor("#353535"));
            peopleEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            peopleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    InputControlUtil.inputControl(s, peopleEdit);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            itemLinear.addView(peopleEdit);
            signCountLinear.addView(itemLinear);
        }

    }

    /**
     * Binds the shipping fields and makes this activity the click listener for the shipment,
     * departure, planned arrival and arrival date texts. When the order's shipping type is 4, it
     * swaps the left-hand labels to wagon and station wording and hides the ship name row.
     */
    private void initShipInfoLayout() {
        signDetailLayout = (LinearLayout) findViewById(R.id.signDetailLayout);
        dispatchPortEdit = (EditText) findViewById(R.id.dispatchPort_edit);
        boxNum = (EditText) findViewById(R.id.box_num);
        qianfengNum = (EditText) findViewById(R.id.qianfeng_num);
        billNumEdit = (EditText) findViewById(R.id.billNum_edit);
        shipmentText = (TextView) findViewById(R.id.shipment_text);
        departureDateText = (TextView) findViewById(R.id.departureDate_text);
        departureDateText.setOnClickListener(this);
        planArriveText = (TextView) findViewById(R.id.planArrival_text);
        planArriveText.setOnClickListener(this);
        arriveText = (TextView) findViewById(R.id.ArrivalDate_text);
        arriveText.setOnClickListener(this);
        shipNameEdit = (EditText) findViewById(R.id.shipName_edit);
        voyageNumberEdit = (EditText) findViewById(R.id.voyageNumber_edit);
        noHeapDaysEdit = (EditText) findViewById(R.id.noHeapDays_edit);
        overdueFeeEdit = (EditText) findViewById(R.id.overdueFee_edit);
        shipmentLeftText = (TextView) findViewById(R.id.shipmentLeft);
        wagonNumberText = (TextView) findViewById(R.id.wagonNumberText);
        departureDateLeftText = (TextView) findViewById(R.id.departureDateLeft);
        planArriveLeftText = (TextView) findViewById(R.id.planArrivalLeft);
        arriveLeftText = (TextView) findViewById(R.id.ArrivalDateLeft);

        shippingDetailLayout = (LinearLayout) findViewById(R.id.ship_detail_info_layout);
        // Ship name and voyage number are always editable, whatever the order already holds.
        shipNameEdit.setEnabled(true);
        voyageNumberEdit.setEnabled(true);
        shipmentText.setOnClickListener(this);
        if (tmsOrderVO.getShipping_type() == 4) {
            wagonNumberText.setText("车皮号:");
            shipmentLeftText.setText("最近车次日期:");
            departureDateLeftText.setText("实际离站日期:");
            planArriveLeftText.setText("预计到站日期:");
            arriveLeftText.setText("实际到站日期:");
            // shipName is only bound inside this branch; for other shipping types the field stays
            // null.
            shipName = (LinearLayout) findViewById(R.id.shipName);
            shipName.setVisibility(View.GONE);
        }

    }

    /**
     * Copies the order into the views; null or empty strings become "". A date is shown as
     * yyyy-MM-dd only when its stored value is above 0. For example, a shipment value of 0 leaves
     * shipmentText empty, so changeShippingInfo will omit "shipment" from the request.
     */
    private void setShippingInfo() {
        dispatchPortEdit.setText(turnString(tmsOrderVO.getDispatch_port()));
        boxNum.setText(turnString(tmsOrderVO.getContainer_num()));
        qianfengNum.setText(turnString(tmsOrderVO.getSeal_no()));
        billNumEdit.setText(turnString(tmsOrderVO.getBill_num()));
        shipNameEdit.setText(turnString(tmsOrderVO.getShip_name()));
        voyageNumberEdit.setText(turnString(tmsOrderVO.getVoyage_number()));
        shipmentText.setText(tmsOrderVO.getShipment() > 0 ? DateUtils.dateToString(tmsOrderVO.getShipment(), "yyyy-MM-dd") : "");
        departureDateText.setText(tmsOrderVO.getDeparture_date() > 0 ? DateUtils.dateToString(tmsOrderVO.getDeparture_date(), "yyyy-MM-dd") : "");
        planArriveText.setText(tmsOrderVO.getWaybill_estimated_arrival_date() > 0 ? DateUtils.dateToString(tmsOrderVO.getWaybill_estimated_arrival_date(), "yyyy-MM-dd") : "");
        arriveText.setText(tmsOrderVO.getArrival_date() > 0 ? DateUtils.dateToString(tmsOrderVO.getArrival_date(), "yyyy-MM-dd") : "");
        // Nullable numbers display as empty text rather than "null".
        noHeapDaysEdit.setText(tmsOrderVO.getNo_heap_days() == null ? "" : String.valueOf(tmsOrderVO.getNo_heap_days()));
        overdueFeeEdit.setText(tmsOrderVO.getOverdue_fee() == null ? "" : String.valueOf(tmsOrderVO.getOverdue_fee()));
        // The dispatch port is explicitly made editable when the order has none; the bill number
        // below follows the same rule.
        if (tmsOrderVO.getDispatch_port() == null || tmsOrderVO.getDispatch_port().isEmpty() || tmsOrderVO.getDispatch_port().equals(""))
            dispatchPortEdit.setEnabled(true);
        if (tmsOrderVO.getBill_num() == null || tmsOrderVO.getBill_num().isEmpty() || tmsOrderVO.getBill_num().equals(""))
            billNumEdit.setEnabled(true);
    }

    /**
     * Normalizes a null string to ""; every other value, including "", is returned as given.
     */
    private String turnString(String value) {
        return (value == null || value.isEmpty() ? "" : value);
    }


    /**
     * Builds the request body from the current view contents and posts it. The progress dialog
     * opens immediately and is dismissed in both the error and response callbacks. The same
     * endpoint serves both modes, which are told apart by operateType.
     */
    private void changeShippingInfo() {
        JSONArray itemStr = new JSONArray();
        final ProgressDialog dialog = ProgressDialogUtils.progressDialogMethod(this, isFinish ? "正在完成运单" : "正在卸货");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("waybillId", tmsOrderVO.getWaybill_id());
        jsonObject.put("memberId", user.getMemberId());
        // Container number, bill number and seal number are put as the editors' text objects,
        // while the three fields that follow are converted to trimmed strings.
        jsonObject.put("containerNum", boxNum.getText());
        jsonObject.put("billNum", billNumEdit.getText());
        jsonObject.put("sealNo", qianfengNum.getText());
        jsonObject.put("dispatchPort", dispatchPortEdit.getText().toString().trim());
        jsonObject.put("shipName", shipNameEdit.getText().toString().trim());
        jsonObject.put("voyageNumber", voyageNumberEdit.getText().toString().trim());
        if (isFinish) {
            // Relies on signCountList and signPeopleList having one entry per item in detailItems
            // order, as built by createBottomLayout. Each item contributes its itemId with the
            // typed signer name and count.
            for (int i = 0; i < detailItems.size(); i++) {
                final WaybillItemModel detailItem = detailItems.get(i);
                EditText numEdit = signCountList.get(i);
                EditText peopleEdit = signPeopleList.get(i);
                JSONObject item = new JSONObject();
                item.put("itemId", detailItem.getItemId());
                item.put("signInName", peopleEdit.getText());
                item.put("signInNum", numEdit.getText());
                itemStr.add(item);
            }
            // The sign date text from the picker or the default is converted back with the same
            // yyyy-MM-dd pattern used to display it.
            jsonObject.put("signTime", DateUtils.stringToInterval(signDt.getText().toString(), "yyyy-MM-dd"));
            jsonObject.put("itemStr", itemStr);
            jsonObject.put("operateType", "complete");
        } else {
            jsonObject.put("operateType", "unload");
        }


        // Each date is sent only when its text is non-blank, so a date the order never had (stored
        // value 0 or below) is left out rather than sent.
        if (!shipmentText.getText().toString().trim().isEmpty())
            jsonObject.put("shipment", DateUtils.stringToInterval(shipmentText.getText().toString(), "yyyy-MM-dd"));
        if (!departureDateText.getText().toString().trim().isEmpty())
            jsonObject.put("departureDate", DateUtils.stringToInterval(departureDateText.getText().toString(), "yyyy-MM-dd"));
        if (!planArriveText.getText().toString().trim().isEmpty())
            jsonObject.put("waybillEstimatedArrivalDate", DateUtils.stringToInterval(planArriveText.getText().toString(), "yyyy-MM-dd"));
        if (!arriveText.getText().toString().trim().isEmpty())
            jsonObject.put("arrivalDate", DateUtils.stringToInterval(arriveText.getText().toString(), "yyyy-MM-dd"));

        // Unlike the dates, these two are always sent, as empty strings when the fields are blank.
        jsonObject.put("noHeapDays", noHeapDaysEdit.getText().toString().trim());
        jsonObject.put("overdueFee", overdueFeeEdit.getText().toString().trim());

        // Posts the JSON body with the user's token to the URL held in the unload_finish_order
        // string resource.
        RequestUtils.postWithTokenRequest(this, jsonObject.toString(), getString(R.string.unload_finish_order),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network or server error, shows a generic retry message and keeps
                        // the screen open with the entered data intact.
                        ToastUtils.TShortCenter(ChangeShippingInfoActivity.this, "服务出错，请稍后再试");
                        dialog.dismiss();
                    }
                },
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        dialog.dismiss();
                        // The server reports success with a boolean "result". On true, the caller
                        // receives RESULT_OK and this screen closes. On false, the server's
                        // message is shown, and its code is passed to MainActivity.tokenFailure to
                        // handle a failed login token.
                        if (jsonObject.getBoolean("result")) {
                            ToastUtils.TShortCenter(ChangeShippingInfoActivity.this, isFinish ? "完成运单成功" : "卸货成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.TShortCenter(ChangeShippingInfoActivity.this, jsonObject.getString("message"));
                            MainActivity.tokenFailure(jsonObject.getInteger("code"), ChangeShippingInfoActivity.this);
                        }
                    }
                });
    }

    /**
     * Each date case builds a new picker, points its callback at the matching text view (which
     * also dismisses the picker) and shows it at the bottom, using the title bar as the anchor.
     * The signing date uses a different picker type, created once in createBottomLayout.
     */
    @Override
    public void onClick(View v) {
        // Only these four ids are registered with this listener in initShipInfoLayout; any other
        // id falls through with no effect.
        switch (v.getId()) {
            case R.id.shipment_text:
                final DatePickerPopWindowNew shipment = new DatePickerPopWindowNew(this);
                shipment.setAnimationStyle(R.style.translateVertical);
                shipment.setDateyChangeListener(new DatePickerPopWindowNew.DateChangeCallBack() {
                    @Override
                    public void onDateChange(String date) {
                        shipmentText.setText(date);
                        shipment.dismiss();
                    }
                });
                shipment.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;
            case R.id.departureDate_text:
                final DatePickerPopWindowNew departureDate = new DatePickerPopWindowNew(this);
                departureDate.setAnimationStyle(R.style.translateVertical);
                departureDate.setDateyChangeListener(new DatePickerPopWindowNew.DateChangeCallBack() {
                    @Override
                    public void onDateChange(String date) {
                        departureDateText.setText(date);
                        departureDate.dismiss();
                    }
                });
                departureDate.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;
            case R.id.planArrival_text:
                final DatePickerPopWindowNew planArrive = new DatePickerPopWindowNew(this);
                planArrive.setAnimationStyle(R.style.translateVertical);
                planArrive.setDateyChangeListener(new DatePickerPopWindowNew.DateChangeCallBack() {
                    @Override
                    public void onDateChange(String date) {
                        planArriveText.setText(date);
                        planArrive.dismiss();
                    }
                });
                planArrive.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;
            case R.id.ArrivalDate_text:
                final DatePickerPopWindowNew arrivePicker = new DatePickerPopWindowNew(this);
                arrivePicker.setAnimationStyle(R.style.translateVertical);
                arrivePicker.setDateyChangeListener(new DatePickerPopWindowNew.DateChangeCallBack() {
                    @Override
                    public void onDateChange(String date) {
                        arriveText.setText(date);
                        arrivePicker.dismiss();
                    }
                });
                arrivePicker.showAtLocation((View) findViewById(R.id.layout_title), Gravity.BOTTOM, -1, -1);
                break;
        }
    }
}
