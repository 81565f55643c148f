/*
 * Collects one fee entry at a time while dispatching: a payer with receivable fees, or a payee
 * with payable fees, depending on the Intent, and returns all entries to the calling screen.
 * onCreate reads the mode, the preset fee-property lists and the existing entry arrays, then
 * setLayout builds every input row in code and fills parallel lists of edits, row containers and
 * visibility flags that share one index per hidden property. The popup and the delete icons flip
 * those flags and setShowOrHide applies them. Saving validates with checkIsNoEmpty, appends a JSON
 * string through saveAnItem, then resets the form with setOriginl or closes through back, which
 * sums every entry's feeSum.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.ShipperGoodsModules.PaicheModules;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.WheelPopuWindow;
import com.valtevia.wuliuseller.Models.FeePropModel;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.DensityUtil;
import com.valtevia.wuliuseller.Tools.Utils.InputControlUtil;
import com.valtevia.wuliuseller.Tools.Utils.KeyboardUtil;
import com.valtevia.wuliuseller.Tools.Utils.OmnipotentUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.WheelViewTextAdapter;

import java.util.ArrayList;

//派车时添加付款方或收款方的费用
public class AddThirdFeeActivity extends AppCompatActivity {
    /**
     * Owns the top bar: its left button runs back(), and it gets a right button only when the
     * active mode's hidden list is non-empty.
     */
    private TopBarController topBarController;
    //其他费用布局
    private LinearLayout other_fee_layout;
    //预设费用属性
    private ArrayList<FeePropModel> receivableHideList;
    /**
     * Properties whose rows are built and shown from the start; index i here matches index i of
     * receiveShowEditList, which saveAnItem relies on to name each fee.
     */
    private ArrayList<FeePropModel> receivableShowList;
    /**
     * Payable properties reachable only through the popup; index i here is also the index into
     * payHideEditList, payHideLinearList, payHideVisibilityList and the popup's name list.
     */
    private ArrayList<FeePropModel> payableHideList;
    /**
     * Payable counterpart of receivableShowList, matched by index to payShowEditList.
     */
    private ArrayList<FeePropModel> payableShowList;
    //付款方输入框
    private EditText receiveCustomerEdit;
    //收款方输入框
    private EditText payCustomerEdit;
    //运费输入框
    private EditText receiveWaybillFeeEdit;
    /**
     * Payable waybill fee; unlike receiveWaybillFeeEdit it may stay empty when some other payable
     * fee is non-zero.
     */
    private EditText payWaybillFeeEdit;

    //保存并返回
    private TextView saveAndBack;
    //保存并继续
    private TextView saveAndGoon;

    //是否录入应收费用
    private boolean isReceiveFee;
    //从上个页面接收
    private ArrayList<String> ReceiveFeeItemArray;
    //从上个页面接收
    private ArrayList<String> PayFeeItemArray;

    //其他费用的数组-收款
    private ArrayList<EditText> receiveHideEditList;
    //其他费用的数组-付款
    private ArrayList<EditText> payHideEditList;

    //其他费用布局的数组-收款
    private ArrayList<LinearLayout> receiveHideLinearList;
    //其他费用布局的数组-付款
    private ArrayList<LinearLayout> payHideLinearList;

    //增加费用的显示或隐藏设值
    private ArrayList<EditText> receiveShowEditList;
    /**
     * One flag per receivableHideList entry, all false after setLayout; true means the row is
     * shown and its amount is included by saveAnItem, false means the row is GONE and its text
     * cleared.
     */
    private ArrayList<Boolean> receiveHideVisibilityList;
    /**
     * Filled in payableShowList order by setLayout.
     */
    private ArrayList<EditText> payShowEditList;
    /**
     * Payable counterpart of receiveHideVisibilityList, same size as payableHideList.
     */
    private ArrayList<Boolean> payHideVisibilityList;

    /**
     * Created only in payable mode when payableHideList is non-empty, so it stays null otherwise.
     */
    private WheelPopuWindow otherFeePayWindow;
    private WheelViewTextAdapter otherFeePayAdapter;
    /**
     * Names of hidden payable properties in payableHideList order, so a popup position is also an
     * index into the hidden payable lists.
     */
    private ArrayList<String> otherFeePayProp;
    /**
     * Created only in receivable mode when receivableHideList is non-empty, so it stays null
     * otherwise.
     */
    private WheelPopuWindow otherFeeReceiveWindow;
    private WheelViewTextAdapter otherFeeReceiveAdapter;
    private ArrayList<String> otherFeeReceiveProp;

    //应收费用累加
    private double receiveSum;
    //应付费用累加
    private double paySum=0;

    /**
     * Views are bound and the parallel lists created before setLayout runs, because setLayout only
     * appends to them. The Intent supplies isReceiveFee (default true), four FeePropModel lists
     * and two JSON-string entry arrays; afterwards only the active mode's lists and array are
     * read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_third_fee);
        other_fee_layout=(LinearLayout)findViewById(R.id.other_fee_layout);
        topBarController = new TopBarController(this);
        topBarController.setClickCallBack(new TopBarController.leftClickCallBack() {
            @Override
            public void callBack() {
                back();
            }
        });
        saveAndBack=(TextView)findViewById(R.id.save_back);
        saveAndGoon=(TextView)findViewById(R.id.save_goon);

        saveAndGoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save and continue: a failed check leaves the form as it is; after a save,
                // setOriginl empties it so the next party can be entered on the same screen. An
                // unparseable amount makes a parse throw, which is printed here and nothing is
                // saved.
                try {
                    if (checkIsNoEmpty()){
                        saveAnItem();
                        setOriginl();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        saveAndBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save and return: same check and save, then back() returns every entry, including
                // the one just added, to the caller.
                try {
                    if (checkIsNoEmpty()){
                        saveAnItem();
                        back();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        receiveHideEditList=new ArrayList<>();
        payHideEditList=new ArrayList<>();
        receiveHideLinearList=new ArrayList<>();
        payHideLinearList=new ArrayList<>();

        receiveShowEditList= new ArrayList<>();
        receiveHideVisibilityList= new ArrayList<>();

        payShowEditList= new ArrayList<>();
        payHideVisibilityList= new ArrayList<>();
        otherFeeReceiveProp=new ArrayList<>();
        otherFeePayProp=new ArrayList<>();
        try {
            // If the active mode's hidden-list extra is missing, its field is null and the size()
            // call below throws; the catch at the bottom prints it and setLayout is skipped,
            // leaving the form without rows.
            isReceiveFee=getIntent().getBooleanExtra("isReceiveFee",true);
            receivableHideList=(ArrayList<FeePropModel>) getIntent().getSerializableExtra("receivableHideList");
            receivableShowList=(ArrayList<FeePropModel>) getIntent().getSerializableExtra("receivableShowList");
            payableHideList=(ArrayList<FeePropModel>) getIntent().getSerializableExtra("payableHideList");
            payableShowList=(ArrayList<FeePropModel>) getIntent().getSerializableExtra("payableShowList");
            ReceiveFeeItemArray=(ArrayList<String>) getIntent().getSerializableExtra("ReceiveFeeItemArray");
            PayFeeItemArray=(ArrayList<String>) getIntent().getSerializableExtra("PayFeeItemArray");
            // Receivable mode records who pays, so the title asks for the payer.
            if (isReceiveFee){
                topBarController.setTitle("添加付款方");

                // The other-fee button and its popup exist only when there are hidden receivable
                // properties to offer.
                if (receivableHideList.size()>0){
                    //有更多
                    topBarController.setRightText("+其他费用");
                    otherFeeReceiveWindow = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
                        @Override
                        public void callback(int item) {
                            receiveHideVisibilityList.set(item,true);
                            setShowOrHide(false);
                        }
                    });
                    otherFeeReceiveWindow.setAnimationStyle(R.style.translateVertical);
                    otherFeeReceiveWindow.setTitle("应收其他费用");
                    // Names go in receivableHideList order. The adapter is rebuilt and reattached
                    // on every pass over the same growing list, so after the last pass the popup
                    // lists every name.
                    for (int i=0;i<receivableHideList.size();i++){
                        FeePropModel model=receivableHideList.get(i);
                        otherFeeReceiveProp.add(model.getProType());
                        otherFeeReceiveAdapter = new WheelViewTextAdapter(this, otherFeeReceiveProp);
                        otherFeeReceiveWindow.setAdapter(otherFeeReceiveAdapter);
                    }
                    topBarController.setRightButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The keyboard is hidden first, then the popup opens at the bottom,
                            // anchored on other_fee_layout.
                            KeyboardUtil.hideKeyboard(AddThirdFeeActivity.this);
                            otherFeeReceiveWindow.showAtLocation((View) findViewById(R.id.other_fee_layout), Gravity.BOTTOM, -1, -1);
                        }
                    });
                }
            }else {
                // Payable mode mirrors the branch above with the payable lists and fields.
                topBarController.setTitle("添加收款方");
                if (payableHideList.size()>0){
                    //有更多
                    topBarController.setRightText("+其他费用");
                    otherFeePayWindow = new WheelPopuWindow(this, new WheelPopuWindow.Callback() {
                        @Override
                        public void callback(int item) {
                            // Same as the receivable callback, but with the payable flags, and
                            // true selects the payable rows in setShowOrHide.
                            payHideVisibilityList.set(item,true);
                            setShowOrHide(true);
                        }
                    });
                    otherFeePayWindow.setAnimationStyle(R.style.translateVertical);
                    otherFeePayWindow.setTitle("应付其他费用");
                    for (int i=0;i<payableHideList.size();i++){
                        FeePropModel model=payableHideList.get(i);
                        otherFeePayProp.add(model.getProType());
                        otherFeePayAdapter = new WheelViewTextAdapter(this, otherFeePayProp);
                        otherFeePayWindow.setAdapter(otherFeePayAdapter);
                    }

                    topBarController.setRightButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KeyboardUtil.hideKeyboard(AddThirdFeeActivity.this);
                            otherFeePayWindow.showAtLocation((View) findViewById(R.id.other_fee_layout), Gravity.BOTTOM, -1, -1);
                        }
                    });
                }
            }
            // Runs only if nothing above threw, and only after the mode is known, since it builds
            // that mode's rows alone.
            setLayout();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() so the entries collected so far are set as the result
        // before the event reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Reports to the caller: feeSum is recomputed from every stored entry, feeDetail is the mode's
     * entry array received from the Intent with any new entries appended, and result code 111 or
     * 222 tells which mode produced it. Text still in the form but not saved is not included.
     */
    private void back(){
        Intent intent = new Intent();
        intent.putExtra("feeSum", getFeeSum(isReceiveFee));
        intent.putExtra("feeDetail", isReceiveFee ? ReceiveFeeItemArray : PayFeeItemArray);
        setResult(isReceiveFee ? 111 : 222, intent);
        this.finish();
    }

    /**
     * Applies one mode's visibility flags to its hidden rows; isPay true walks the payable lists,
     * false the receivable ones. Hiding a row also empties its edit, so a removed fee is not saved
     * later. With three hidden properties and flags [false, true, false], only row 1 is VISIBLE
     * and rows 0 and 2 are cleared. It assumes setLayout has filled the edit, row and flag lists
     * to the hidden model list's size.
     */
    private void setShowOrHide(boolean isPay){
        if (isPay){
            //应付费用
            for (int i=0;i<payableHideList.size();i++){
                boolean show=payHideVisibilityList.get(i);
                LinearLayout linearLayout= payHideLinearList.get(i);
                EditText edit=payHideEditList.get(i);
                if (show){
                    linearLayout.setVisibility(View.VISIBLE);
                }else {
                    linearLayout.setVisibility(View.GONE);
                    edit.setText("");
                }
            }
        }else {
            for (int i=0;i<receivableHideList.size();i++){
                boolean show=receiveHideVisibilityList.get(i);
                EditText edit=receiveHideEditList.get(i);
                LinearLayout linearLayout=receiveHideLinearList.get(i);
                if (show){
                    linearLayout.setVisibility(View.VISIBLE);
                }else {
                    linearLayout.setVisibility(View.GONE);
                    edit.setText("");
                }
            }

        }
    }
    /**
     * Clears the current mode's form after save-and-continue: name, waybill fee and every shown
     * fee are emptied, and every hidden flag goes back to false. The entry arrays are not touched,
     * so saved entries survive the reset.
     */
    private void setOriginl(){

        if (isReceiveFee){
            receiveCustomerEdit.setText("");
            receiveWaybillFeeEdit.setText("");
            for (int i = 0; i< receiveShowEditList.size() ; i++){
                EditText receiveShowEdit= receiveShowEditList.get(i);
                receiveShowEdit.setText("");
            }
            for (int i=0;i<receiveHideEditList.size();i++){
                EditText edit=receiveHideEditList.get(i);
                edit.setText("");
                // Only the flags change here; the rows are hidden by the setShowOrHide call after
                // the loop.
                receiveHideVisibilityList.set(i,false);
            }
           setShowOrHide(false);
        }else {
            payCustomerEdit.setText("");
            payWaybillFeeEdit.setText("");
            for (int i=0;i<payShowEditList.size();i++){
                EditText payShowEdit=payShowEditList.get(i);
                payShowEdit.setText("");
            }
            for (int i=0;i<payHideEditList.size();i++){
                EditText edit=payHideEditList.get(i);
                edit.setText("");
                payHideVisibilityList.set(i,false);
            }
            setShowOrHide(true);
        }
    }
    /**
     * Returns true when the current form may be saved, otherwise shows a short centered toast for
     * the first rule that fails. Receivable mode needs a payer name and a waybill fee that is
     * neither empty nor zero, so "0" or "0.00" is refused. Payable mode needs a payee name and
     * either any text in the waybill field or a non-zero sum of the other numeric fees.
     */
    private boolean checkIsNoEmpty(){
        if (isReceiveFee){
            if (receiveCustomerEdit.getText().length()<1){
                ToastUtils.TShortCenter(this,"请输入付款方");
                return false;
            }
            // The empty test runs first, so parseDouble never sees an empty string; non-empty text
            // that is not a number makes parseDouble throw, which the button handler catches, and
            // nothing is saved.
            if (receiveWaybillFeeEdit.getText().toString().isEmpty() || Double.parseDouble(receiveWaybillFeeEdit.getText().toString())==0){
                ToastUtils.TShortCenter(this,"请输入应收运费");
                return false;
            }
        }else {
            if (payCustomerEdit.getText().length()<1){
                ToastUtils.TShortCenter(this,"请输入收货方");
                return false;
            }


            // Other fees accept a sign, so amounts can cancel out: shown fees 50 and -50 with an
            // empty waybill give otherTotal 0, and the form is refused. Fields that fail
            // InputControlUtil.isNumeric are skipped rather than reported.
            double otherTotal=0;
            //运费外其他费用的总和
            for (int i=0;i<payShowEditList.size();i++){
                EditText edit=payShowEditList.get(i);
                if (!edit.getText().toString().isEmpty() && InputControlUtil.isNumeric(edit.getText().toString()) ){
                    otherTotal+=Double.parseDouble(edit.getText().toString());
                }

            }
            // Hidden fees count only while their row is visible.
            for (int i=0;i<payHideEditList.size();i++){
                boolean show=payHideVisibilityList.get(i);
                if (show){
                    EditText edit=payHideEditList.get(i);
                    if (!edit.getText().toString().isEmpty() && InputControlUtil.isNumeric(edit.getText().toString()) ){
                        otherTotal+=Double.parseDouble(edit.getText().toString());
                    }
                }
            }

            // A waybill field holding "0" passes this test, since it checks the text length, not
            // the value.
            if (otherTotal==0 && payWaybillFeeEdit.getText().length()==0){
                ToastUtils.TShortCenter(this,"请至少输入一种费用");
                return false;
            }
        }
        return true;
    }
    /**
     * Each saved item's "feeSum" is added onto the field, which is reset to 0 on each call. For
     * example, items with feeSum 120.5 and 80 return 200.5. An item without a parseable "feeSum"
     * throws instead of being skipped.
     */
    private double getFeeSum(boolean isReceiveFee){
        // isReceiveFee here is the parameter, which shadows the field; back() passes the field's
        // value.
        if (isReceiveFee){
            receiveSum=0;
            for (int i=0;i<ReceiveFeeItemArray.size();i++){
                // Each entry is parsed back from its JSON string; saveAnItem writes feeSum as a
                // number, which getString returns as text for parseDouble.
                JSONObject json = JSON.parseObject(ReceiveFeeItemArray.get(i));
                String feeSumString = json.getString("feeSum");
                receiveSum= OmnipotentUtils.bigDecimalDoubleSum(Double.parseDouble(feeSumString),receiveSum);
            }
            return receiveSum;
        }else {
            paySum=0;
            for (int i=0;i<PayFeeItemArray.size();i++){
                JSONObject json = JSON.parseObject(PayFeeItemArray.get(i));
                String feeSumString = json.getString("feeSum");
                paySum= OmnipotentUtils.bigDecimalDoubleSum(Double.parseDouble(feeSumString),paySum);
            }
            return paySum;
        }



    }
    /**
     * Builds one JSON object from the current form and appends its string form to the mode's entry
     * array; checkIsNoEmpty must have passed first. Receivable entries hold customerName,
     * receivable, an optional otherFee and feeSum; payable entries hold driverName, payable, an
     * optional otherFee and feeSum. Example: waybill 100, a shown fee of 20 and a visible hidden
     * fee of 5.5 give otherFee with those two amounts under their proType names, and feeSum 125.5.
     */
    private void saveAnItem(){
        if (isReceiveFee){
            JSONObject receiveFeeItem=new JSONObject();
            // Name and waybill fee are stored as the edits' getText() values, not as parsed
            // numbers.
            receiveFeeItem.put("customerName",receiveCustomerEdit.getText());
            receiveFeeItem.put("receivable",receiveWaybillFeeEdit.getText());
            double otherTotal=0;
            //运费外其他费用的总和
            JSONObject receiveOtherFee=new JSONObject();
            // Shown fee i is named by receivableShowList.get(i), so the edit list and the model
            // list must stay in the same order. Empty or non-numeric fields are left out of both
            // otherFee and otherTotal.
            for (int i = 0; i< receiveShowEditList.size() ; i++){
                EditText receiveShowEdit= receiveShowEditList.get(i);
                if (!receiveShowEdit.getText().toString().isEmpty() && InputControlUtil.isNumeric(receiveShowEdit.getText().toString()) ){
                    FeePropModel model=receivableShowList.get(i);
                    // otherFee is keyed by proType; if a shown and a hidden property share a name,
                    // the later put replaces the earlier one in the object, while otherTotal still
                    // adds both amounts.
                    receiveOtherFee.put(model.getProType(),receiveShowEdit.getText());
                    otherTotal+=Double.parseDouble(receiveShowEdit.getText().toString());
                }

            }
            for (int i=0;i<receiveHideEditList.size();i++){
                boolean show=receiveHideVisibilityList.get(i);
                if (show){
                    EditText edit=receiveHideEditList.get(i);
                    if (!edit.getText().toString().isEmpty() && InputControlUtil.isNumeric(edit.getText().toString()) ){
                        FeePropModel model=receivableHideList.get(i);
                        receiveOtherFee.put(model.getProType(),edit.getText());

                        otherTotal+=Double.parseDouble(edit.getText().toString());
                    }
                }

            }
            if (receiveOtherFee.keySet().size()>0){
                //长度大于0才需要放入item中
                receiveFeeItem.put("otherFee",receiveOtherFee);
            }
            // The waybill text was checked non-empty and non-zero, so parseDouble gets a value
            // here; feeSum combines it with otherTotal through bigDecimalDoubleSum.
            receiveFeeItem.put("feeSum",OmnipotentUtils.bigDecimalDoubleSum(Double.parseDouble(receiveWaybillFeeEdit.getText().toString()),otherTotal));
            // Appending to the list taken from the Intent means back() returns the caller's
            // earlier entries followed by the new ones.
            ReceiveFeeItemArray.add(receiveFeeItem.toString());

        }else {
            JSONObject payFeeItem=new JSONObject();
            payFeeItem.put("driverName",payCustomerEdit.getText());
            payFeeItem.put("payable",payWaybillFeeEdit.getText());

            double otherTotal=0;
            //运费外其他费用的总和
            JSONObject payOtherFee=new JSONObject();
            for (int i=0;i<payShowEditList.size();i++){
                EditText edit=payShowEditList.get(i);
                if (!edit.getText().toString().isEmpty() && InputControlUtil.isNumeric(edit.getText().toString()) ){
                    FeePropModel model=payableShowList.get(i);
                    payOtherFee.put(model.getProType(),edit.getText());

                    otherTotal+=Double.parseDouble(edit.getText().toString());
                }

            }
            for (int i=0;i<payHideEditList.size();i++){
                boolean show=payHideVisibilityList.get(i);
                if (show){
                    EditText edit=payHideEditList.get(i);
                    if (!edit.getText().toString().isEmpty() && InputControlUtil.isNumeric(edit.getText().toString()) ){
                        FeePropModel model=payableHideList.get(i);
                        payOtherFee.put(model.getProType(),edit.getText());

                        otherTotal+=Double.parseDouble(edit.getText().toString());
                    }
                }

            }
            if (payOtherFee.keySet().size()>0){
                //长度大于0才需要放入item中
                payFeeItem.put("otherFee",payOtherFee);
            }

            // An empty payable waybill counts as 0 here: an empty waybill with other fees 30 and
            // 12.5 gives feeSum 42.5, while payable keeps the empty text.
            payFeeItem.put("feeSum",OmnipotentUtils.bigDecimalDoubleSum(payWaybillFeeEdit.getText().length()>0? Double.parseDouble(payWaybillFeeEdit.getText().toString()):0
                    ,otherTotal));
            PayFeeItemArray.add(payFeeItem.toString());
        }
    }
    /**
     * Builds the current mode's rows into other_fee_layout in a fixed order: a top block with the
     * party name and waybill fee, one row per shown property, then one initially hidden row with a
     * delete icon per hidden property. Each row is a vertical container that holds a horizontal
     * label-and-edit line plus a thin divider. Alongside the views it fills the edit, row and flag
     * lists whose indices the rest of the class relies on.
     */
    private void setLayout(){
        //布局总参数
        LinearLayout.LayoutParams FeeItemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //费用属性文字参数
        LinearLayout.LayoutParams FeePropParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //费用输入框参数
        LinearLayout.LayoutParams FeePropEditParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        // Dividers are 0.5dp high and delete icons 40dp wide, both converted with
        // DensityUtil.dip2px; edits use zero width with weight 1, so they take the width left
        // after their label.
        LinearLayout.LayoutParams LineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this,0.5f));
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(this,40), ViewGroup.LayoutParams.MATCH_PARENT);
        if (isReceiveFee){
            //应收费用的布局
            //总布局
            LinearLayout receiveCustomerTotalLayout=new LinearLayout(this);
            receiveCustomerTotalLayout.setOrientation(LinearLayout.VERTICAL);
            receiveCustomerTotalLayout.setLayoutParams(FeeItemParam);
            LinearLayout receiveCustomerLayout=new LinearLayout(this);
            receiveCustomerLayout.setOrientation(LinearLayout.HORIZONTAL);
            receiveCustomerLayout.setLayoutParams(FeeItemParam);
            //付款方
            TextView receiveCustomerName =new TextView(this);
            receiveCustomerName.setPadding(DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,8),0,DensityUtil.dip2px(this,8));
            receiveCustomerName.setLayoutParams(FeePropParam);
            receiveCustomerName.setBackgroundColor(Color.parseColor("#ffffff"));
            receiveCustomerName.setTextColor(Color.parseColor("#353535"));
            receiveCustomerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            receiveCustomerName.setText("付款方:");
            receiveCustomerLayout.addView(receiveCustomerName);

            // Kept in a field because checkIsNoEmpty, saveAnItem and setOriginl read and clear it.
            receiveCustomerEdit=new EditText(this);
            receiveCustomerEdit.setPadding(DensityUtil.dip2px(this,5),DensityUtil.dip2px(this,8),0,DensityUtil.dip2px(this,8));
            receiveCustomerEdit.setLayoutParams(FeePropEditParam);
            receiveCustomerEdit.setMaxLines(1);
            receiveCustomerEdit.setBackgroundResource(R.color.white);
            receiveCustomerEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
            receiveCustomerEdit.setTextColor(Color.parseColor("#888f9b"));
            receiveCustomerEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            receiveCustomerEdit.setHint("请输入付款方");
            receiveCustomerLayout.addView(receiveCustomerEdit);
            receiveCustomerTotalLayout.addView(receiveCustomerLayout);
            View line1 =new View(this);
            line1.setBackgroundColor(Color.parseColor("#ceced2"));
            line1.setLayoutParams(LineParam);
            receiveCustomerTotalLayout.addView(line1);

            LinearLayout receiveWaybillFeeLayout=new LinearLayout(this);
            receiveWaybillFeeLayout.setOrientation(LinearLayout.HORIZONTAL);
            receiveWaybillFeeLayout.setLayoutParams(FeeItemParam);

            //应收运费
            TextView receiveWaybillFee =new TextView(this);
            receiveWaybillFee.setPadding(DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,8),0,DensityUtil.dip2px(this,8));
            receiveWaybillFee.setLayoutParams(FeePropParam);
            receiveWaybillFee.setBackgroundColor(Color.parseColor("#ffffff"));
            receiveWaybillFee.setTextColor(Color.parseColor("#353535"));
            receiveWaybillFee.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            receiveWaybillFee.setText("应收运费:");
            receiveWaybillFeeLayout.addView(receiveWaybillFee);
            receiveWaybillFeeEdit=new EditText(this);
            receiveWaybillFeeEdit.setPadding(DensityUtil.dip2px(this,5),DensityUtil.dip2px(this,8),0,DensityUtil.dip2px(this,8));
            receiveWaybillFeeEdit.setLayoutParams(FeePropEditParam);
            receiveWaybillFeeEdit.setMaxLines(1);
            receiveWaybillFeeEdit.setBackgroundResource(R.color.white);
            receiveWaybillFeeEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
            receiveWaybillFeeEdit.setTextColor(Color.parseColor("#888f9b"));
            receiveWaybillFeeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            receiveWaybillFeeEdit.setHint("请输入应收运费");
            // Waybill input is limited to 8 characters and to unsigned decimal numbers; each
            // change is also passed to InputControlUtil.inputControl together with the edit.
            receiveWaybillFeeEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(8)
            });
            receiveWaybillFeeEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            receiveWaybillFeeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    InputControlUtil.inputControl(s, receiveWaybillFeeEdit);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            receiveWaybillFeeLayout.addView(receiveWaybillFeeEdit);
            receiveCustomerTotalLayout.addView(receiveWaybillFeeLayout);

            View line2 =new View(this);
            line2.setBackgroundColor(Color.parseColor("#ceced2"));
            line2.setLayoutParams(LineParam);
            receiveCustomerTotalLayout.addView(line2);
            other_fee_layout.addView(receiveCustomerTotalLayout);
            //应收显示费用的布局
            for (int i=0;i<receivableShowList.size();i++){
                FeePropModel model=receivableShowList.get(i);
                LinearLayout receiveFeeShowTotalLayout=new LinearLayout(this);
                receiveFeeShowTotalLayout.setOrientation(LinearLayout.VERTICAL);
                receiveFeeShowTotalLayout.setLayoutParams(FeeItemParam);
                LinearLayout receiveFeeShowLayout=new LinearLayout(this);
                receiveFeeShowLayout.setOrientation(LinearLayout.HORIZONTAL);
                receiveFeeShowLayout.setLayoutParams(FeeItemParam);
                //显示费用属性文字
                TextView receiveShowText=new TextView(this);
                receiveShowText.setPadding(DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,8),0,DensityUtil.dip2px(this,8));
                receiveShowText.setLayoutParams(FeePropParam);
                receiveShowText.setBackgroundColor(Color.parseColor("#ffffff"));
                receiveShowText.setTextColor(Color.parseColor("#353535"));
                receiveShowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                receiveShowText.setText(model.getProType()+":");
                receiveFeeShowLayout.addView(receiveShowText);
                //预设应收费用-显示-插入
                EditText receiveShowEdit=new EditText(this);
                receiveShowEdit.setPadding(DensityUtil.dip2px(this,5),DensityUtil.dip2px(this,8),0,DensityUtil.dip2px(this,8));
                receiveShowEdit.setLayoutParams(FeePropEditParam);
                receiveShowEdit.setBackgroundResource(R.color.white);
                receiveShowEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
                receiveShowEdit.setTextColor(Color.parseColor("#888f9b"));
                receiveShowEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                receiveShowEdit.setHint("请输入"+model.getProType());
                // Unlike the waybill fee, these fields accept a sign, so negative amounts can be
                // entered and are summed as such.
                receiveShowEdit.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                receiveShowEdit.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(8)
                });
                receiveShowEditList.add(receiveShowEdit);
                receiveFeeShowLayout.addView(receiveShowEdit);
                receiveFeeShowTotalLayout.addView(receiveFeeShowLayout);
                View line =new View(this);
                line.setBackgroundColor(Color.parseColor("#ceced2"));
                line.setLayoutParams(LineParam);
                receiveFeeShowTotalLayout.addView(line);

                other_fee_layout.addView(receiveFeeShowTotalLayout);
            }

            // Hidden rows: for each index i a false flag, the edit and the row container are
            // added, keeping the three lists aligned with receivableHideList.
            for (int i=0;i<receivableHideList.size();i++){
                //初始化全为false
                receiveHideVisibilityList.add(false);

                FeePropModel model=receivableHideList.get(i);
                LinearLayout receiveFeeHideTotalLayout=new LinearLayout(this);
                // Starts GONE to match its false flag; only a popup pick makes it visible.
                receiveFeeHideTotalLayout.setVisibility(View.GONE);
                receiveFeeHideTotalLayout.setOrientation(LinearLayout.VERTICAL);
                receiveFeeHideTotalLayout.setLayoutParams(FeeItemParam);
                LinearLayout receiveFeeHideLayout=new LinearLayout(this);
                receiveFeeHideLayout.setOrientation(LinearLayout.HORIZONTAL);
                receiveFeeHideLayout.setLayoutParams(FeeItemParam);
                //更多中隐藏的收取费用属性文字
                TextView receiveHideText=new TextView(this);
                receiveHideText.setPadding(DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,8),0,DensityUtil.dip2px(this,8));
                receiveHideText.setLayoutParams(FeePropParam);
                receiveHideText.setBackgroundColor(Color.parseColor("#ffffff"));
                receiveHideText.setTextColor(Color.parseColor("#353535"));
                receiveHideText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                receiveHideText.setText(model.getProType()+":");
                receiveFeeHideLayout.addView(receiveHideText);
                //预设应收费用-更多-插入
                EditText receiveHideEdit=new EditText(this);
                receiveHideEdit.setPadding(DensityUtil.dip2px(this,5),DensityUtil.dip2px(this,8),0,DensityUtil.dip2px(this,8));
                receiveHideEdit.setLayoutParams(FeePropEditParam);
                receiveHideEdit.setBackgroundResource(R.color.white);
                receiveHideEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
                receiveHideEdit.setTextColor(Color.parseColor("#888f9b"));
                receiveHideEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                receiveHideEdit.setHint("请输入"+model.getProType());
                receiveHideEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                receiveHideEdit.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(8)
                });
                receiveFeeHideLayout.addView(receiveHideEdit);
                receiveHideEditList.add(receiveHideEdit);
                // The outer container is stored rather than the inner line, so hiding it also
                // hides the divider.
                receiveHideLinearList.add(receiveFeeHideTotalLayout);

                //增加删除按钮
                ImageView hide = new ImageView(this);
                hide.setLayoutParams(imgParam);
                hide.setScaleType(ImageView.ScaleType.CENTER);
                hide.setImageResource(R.mipmap.delete);
                // The row index is kept in the tag and parsed back on click: tag receiveHide-2
                // splits on '-' into position 2. Both tag prefixes lack a '-', so element 1 is
                // always the number.
                hide.setTag("receiveHide-" + String.valueOf(i));
                receiveFeeHideLayout.addView(hide);
                hide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = (String) v.getTag();
                        int position = Integer.parseInt(tag.split("-")[1]);
                        // Deleting only clears the flag; setShowOrHide then hides the row and
                        // empties its edit, so the amount is dropped from the next save.
                        receiveHideVisibilityList.set(position,false);
                        setShowOrHide(false);
                    }
                });

                receiveFeeHideTotalLayout.addView(receiveFeeHideLayout);
                View line =new View(this);
                line.setBackgroundColor(Color.parseColor("#ceced2"));
                line.setLayoutParams(LineParam);
                receiveFeeHideTotalLayout.addView(line);
                other_fee_layout.addView(receiveFeeHideTotalLayout);
            }

        }else {
            // Payable mode builds the same structure from the payable lists, with the payee name
            // and the payable waybill fee in the top block.
            LinearLayout payCustomerTotalLayout=new LinearLayout(this);
            payCustomerTotalLayout.setOrientation(LinearLayout.VERTICAL);
            payCustomerTotalLayout.setLayoutParams(FeeItemParam);
            LinearLayout payCustomerNameLayout=new LinearLayout(this);
            payCustomerNameLayout.setOrientation(LinearLayout.HORIZONTAL);
            payCustomerNameLayout.setLayoutParams(FeeItemParam);
            //收款方
            TextView payCustomerName =new TextView(this);
            payCustomerName.setPadding(DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,8),0,DensityUtil.dip2px(this,8));
            payCustomerName.setLayoutParams(FeePropParam);
            payCustomerName.setBackgroundColor(Color.parseColor("#ffffff"));
            payCustomerName.setTextColor(Color.parseColor("#353535"));
            payCustomerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            payCustomerName.setText("收款方:");
            payCustomerNameLayout.addView(payCustomerName);
            // Kept in a field for checkIsNoEmpty, saveAnItem and setOriginl.
            payCustomerEdit=new EditText(this);
            payCustomerEdit.setPadding(DensityUtil.dip2px(this,5),DensityUtil.dip2px(this,8),0,DensityUtil.dip2px(this,8));
            payCustomerEdit.setLayoutParams(FeePropEditParam);
            payCustomerEdit.setMaxLines(1);
            payCustomerEdit.setBackgroundResource(R.color.white);
            payCustomerEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
            payCustomerEdit.setTextColor(Color.parseColor("#888f9b"));
            payCustomerEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            payCustomerEdit.setHint("请输入收款方");
            payCustomerNameLayout.addView(payCustomerEdit);
            payCustomerTotalLayout.addView(payCustomerNameLayout);
            View line3 =new View(this);
            line3.setBackgroundColor(Color.parseColor("#ceced2"));
            line3.setLayoutParams(LineParam);
            payCustomerTotalLayout.addView(line3);


            LinearLayout payWaybillFeeLayout=new LinearLayout(this);
            payWaybillFeeLayout.setOrientation(LinearLayout.HORIZONTAL);
            payWaybillFeeLayout.setLayoutParams(FeeItemParam);

            //应付运费
            TextView receiveWaybillFee =new TextView(this);
            receiveWaybillFee.setPadding(DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,8),0,DensityUtil.dip2px(this,8));
            receiveWaybillFee.setLayoutParams(FeePropParam);
            receiveWaybillFee.setBackgroundColor(Color.parseColor("#ffffff"));
            receiveWaybillFee.setTextColor(Color.parseColor("#353535"));
            receiveWaybillFee.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            receiveWaybillFee.setText("应付运费:");
            payWaybillFeeLayout.addView(receiveWaybillFee);
            payWaybillFeeEdit=new EditText(this);
            payWaybillFeeEdit.setPadding(DensityUtil.dip2px(this,5),DensityUtil.dip2px(this,8),0,DensityUtil.dip2px(this,8));
            payWaybillFeeEdit.setLayoutParams(FeePropEditParam);
            payWaybillFeeEdit.setMaxLines(1);
            payWaybillFeeEdit.setBackgroundResource(R.color.white);
            payWaybillFeeEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
            payWaybillFeeEdit.setTextColor(Color.parseColor("#888f9b"));
            payWaybillFeeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            payWaybillFeeEdit.setHint("请输入应付运费");
            payWaybillFeeEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(8)
            });
            // Same 8-character, unsigned decimal restriction and inputControl hook as the
            // receivable waybill fee.
            payWaybillFeeEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            payWaybillFeeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    InputControlUtil.inputControl(s, payWaybillFeeEdit);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            payWaybillFeeLayout.addView(payWaybillFeeEdit);
            payCustomerTotalLayout.addView(payWaybillFeeLayout);

            View line2 =new View(this);
            line2.setBackgroundColor(Color.parseColor("#ceced2"));
            line2.setLayoutParams(LineParam);
            payCustomerTotalLayout.addView(line2);
            other_fee_layout.addView(payCustomerTotalLayout);
            // Shown payable rows, in payableShowList order and aligned with payShowEditList.
            for (int i=0;i<payableShowList.size();i++){
                //显示设值
                FeePropModel model=payableShowList.get(i);
                LinearLayout payFeeShowTotalLayout=new LinearLayout(this);
                payFeeShowTotalLayout.setOrientation(LinearLayout.VERTICAL);
                payFeeShowTotalLayout.setLayoutParams(FeeItemParam);
                LinearLayout payFeeShowLayout=new LinearLayout(this);
                payFeeShowLayout.setOrientation(LinearLayout.HORIZONTAL);
                payFeeShowLayout.setLayoutParams(FeeItemParam);
                //显示费用属性文字
                TextView payShowText=new TextView(this);
                payShowText.setPadding(DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,8),0,DensityUtil.dip2px(this,8));
                payShowText.setLayoutParams(FeePropParam);
                payShowText.setBackgroundColor(Color.parseColor("#ffffff"));
                payShowText.setTextColor(Color.parseColor("#353535"));
                payShowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                payShowText.setText(model.getProType()+":");
                payFeeShowLayout.addView(payShowText);
                //预设应付费用-显示-插入
                EditText payShowEdit=new EditText(this);
                payShowEdit.setPadding(DensityUtil.dip2px(this,5),DensityUtil.dip2px(this,8),0,DensityUtil.dip2px(this,8));
                payShowEdit.setLayoutParams(FeePropEditParam);
                payShowEdit.setBackgroundResource(R.color.white);
                payShowEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
                payShowEdit.setTextColor(Color.parseColor("#888f9b"));
                payShowEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                payShowEdit.setHint("请输入"+model.getProType());
                payShowEdit.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                payShowEdit.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(8)
                });
                payShowEditList.add(payShowEdit);
                payFeeShowLayout.addView(payShowEdit);
                payFeeShowTotalLayout.addView(payFeeShowLayout);
                View line =new View(this);
                line.setBackgroundColor(Color.parseColor("#ceced2"));
                line.setLayoutParams(LineParam);
                payFeeShowTotalLayout.addView(line);

                other_fee_layout.addView(payFeeShowTotalLayout);
            }
            // Hidden payable rows; each index appends its flag, edit and container, so all three
            // lists keep the length of payableHideList.
            for (int i=0;i<payableHideList.size();i++){
                FeePropModel model=payableHideList.get(i);
                //初始化全为false
                payHideVisibilityList.add(false);
                LinearLayout payHideTotalLayout=new LinearLayout(this);
                payHideTotalLayout.setVisibility(View.GONE);
                payHideTotalLayout.setOrientation(LinearLayout.VERTICAL);
                payHideTotalLayout.setLayoutParams(FeeItemParam);
                LinearLayout payFeeHideLayout=new LinearLayout(this);
                payFeeHideLayout.setOrientation(LinearLayout.HORIZONTAL);
                payFeeHideLayout.setLayoutParams(FeeItemParam);
                //更多中隐藏的应付费用属性文字
                TextView payHideText=new TextView(this);
                payHideText.setPadding(DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,8),0,DensityUtil.dip2px(this,8));
                payHideText.setLayoutParams(FeePropParam);
                payHideText.setBackgroundColor(Color.parseColor("#ffffff"));
                payHideText.setTextColor(Color.parseColor("#353535"));
                payHideText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                payHideText.setText(model.getProType()+":");
                payFeeHideLayout.addView(payHideText);
                //预设应付费用-更多-插入
                EditText payHideEdit=new EditText(this);
                payHideEdit.setPadding(DensityUtil.dip2px(this,5),DensityUtil.dip2px(this,8),0,DensityUtil.dip2px(this,8));
                payHideEdit.setLayoutParams(FeePropEditParam);
                payHideEdit.setBackgroundResource(R.color.white);
                payHideEdit.setHintTextColor(Color.parseColor("#d4d4d4"));
                payHideEdit.setTextColor(Color.parseColor("#888f9b"));
                payHideEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                payHideEdit.setHint("请输入"+model.getProType());
                payHideEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                payHideEdit.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(8)
                });
                payFeeHideLayout.addView(payHideEdit);
                //增加删除按钮
                ImageView hide = new ImageView(this);
                hide.setLayoutParams(imgParam);
                hide.setScaleType(ImageView.ScaleType.CENTER);
                hide.setImageResource(R.mipmap.delete);
                // Tag payHide-i carries the row index to the click handler below.
                hide.setTag("payHide-" + String.valueOf(i));
                payFeeHideLayout.addView(hide);
                hide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = (String) v.getTag();
                        int position = Integer.parseInt(tag.split("-")[1]);
                        // Clears the flag and reapplies visibility for the payable rows, which
                        // also empties the edit.
                        payHideVisibilityList.set(position,false);
                        setShowOrHide(true);
                    }
                });
                payHideEditList.add(payHideEdit);
                payHideLinearList.add(payHideTotalLayout);
                payHideTotalLayout.addView(payFeeHideLayout);
                View line =new View(this);
                line.setBackgroundColor(Color.parseColor("#ceced2"));
                line.setLayoutParams(LineParam);
                payHideTotalLayout.addView(line);
                other_fee_layout.addView(payHideTotalLayout);
            }

        }
    }

}
