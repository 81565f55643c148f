/*
 * Shows the details of one vehicle or driver handed in through the intent and lets the user call
 * the driver, open the driving track, or invite the driver into one of the company's groups.
 * onCreate reads the DriverModel and the inMotorcade flag, then bindData asks MotorcadeService for
 * the detail record; bind fills the views from the returned DriverDetailModel, and bindAction sets
 * the two bottom buttons from the intent model's isAdd and isAgree values. The invite path runs
 * through showChooseGroupDialog, which on first use builds the group list with setUpDialogUi
 * (loading groups and allowing a new group to be created), then addToMotorcade on confirm, which
 * reports RESULT_OK to the caller. The service field is created in bindData and reused by the
 * later requests, so those paths depend on a model having been passed in.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.Motorcade;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.BigImages.CamelShowPickImages;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.ChooseGroupDialog;
import com.valtevia.wuliuseller.Controllers.HomePageModules.MyMotorcadeModules.MotorcadeChooseGroupAdapter;
import com.valtevia.wuliuseller.Controllers.MainActivity;
import com.valtevia.wuliuseller.Controllers.OrderModules.GuiJiActivity;
import com.valtevia.wuliuseller.Models.DriverDetailModel;
import com.valtevia.wuliuseller.Models.DriverModel;
import com.valtevia.wuliuseller.Models.GroupItem;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.MotorcadeService;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.JsonBaseRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.CreateGroupDialog;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.CommonUtils;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.ArrayList;

import roboguice.inject.InjectView;

public class MotorcadeDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key under which buildIntent stores the serialized DriverModel and onCreate reads it
     * back.
     */
    private static final String DATA = "data";

    /**
     * The inMotorcade flag travels as a second extra; buildReqestString uses it to query by
     * vehicleId when true and by driverId when false.
     */
    public static Intent buildIntent(Context context, DriverModel vehicleId, boolean inMotorcade) {
        Intent intent = new Intent(context, MotorcadeDetailActivity.class);
        intent.putExtra(DATA, vehicleId);
        intent.putExtra("inMotorcade",inMotorcade);
        return intent;
    }
    @InjectView(R.id.tv_detail_date)
    TextView tv_date;//日期
    @InjectView(R.id.tv_motorcade_carnum)
    TextView tv_carnum;
    @InjectView(R.id.tv_motorcade_carlength)
    TextView tv_carlength;
    @InjectView(R.id.tv_motorcade_carzaizhong)
    TextView tv_carzaizhong;
    @InjectView(R.id.tv_motorcade_cartype)
    TextView tv_cartype;
    @InjectView(R.id.tv_sijiname)
    TextView tv_sijiname;
    @InjectView(R.id.iv_call)
    ImageView iv_call;
    @InjectView(R.id.tv_phonenum)
    TextView tv_phonenum;
    @InjectView(R.id.tv_left)
    TextView tv_left;
    @InjectView(R.id.tv_right)
    TextView tv_right;
    /**
     * Left action button; bindAction turns it into the dial button, whatever its field name
     * suggests.
     */
    @InjectView(R.id.btn_left)
    RelativeLayout btn_guijin;
    /**
     * Right action button; its label and click behaviour are chosen in bindAction and changed
     * again after a successful invite.
     */
    @InjectView(R.id.btn_right)
    RelativeLayout btn_yundan;
    @InjectView(R.id.et_remark)
    TextView et_remark;
    @InjectView(R.id.tv_changpaoluxian)
    TextView tv_changpaoluxian;
    @InjectView(R.id.tv_renzheng)
    TextView tv_renhzeng;

   @InjectView(R.id.image1)
   ImageView image1;

    /**
     * Group list inside the choose-group dialog, assigned only in setUpDialogUi.
     */
    private ListView listview;
    
    private String[] bigPhotos;
    
    private UserSharedPreference userSharedPreference;
    /**
     * The model passed in through the intent. bind and bindAction take a separate
     * DriverDetailModel parameter of the same name, so the code writes this.model where it means
     * this intent object (the isAdd and isAgree checks and the invite payload).
     */
    private DriverModel model;
    /**
     * Cached so the dialog view, and with it the group request, is built only once per activity
     * instance.
     */
    private View dialogContent;
    private AlertDialog chooseDialog;

    /**
     * Filled from the carGroup response; groups created from the dialog are inserted at index 0.
     */
    private ArrayList<GroupItem> groupItems;
    private ChooseGroupDialog chooseGroupDialog;
    private MotorcadeChooseGroupAdapter motorcadeChooseGroupAdapter = null;

    private boolean inMotorcade;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_motorcade_detail);
    	userSharedPreference = new UserSharedPreference(this);
        //set up the topbar
        TopBarController topbarcontroller = new TopBarController(this);
        topbarcontroller.setTitle("车辆详情");
        // When no model is in the intent, nothing is requested or bound and service stays null,
        // which onDestroy allows for.
        model = (DriverModel) getIntent().getSerializableExtra(DATA);
        inMotorcade = getIntent().getBooleanExtra("inMotorcade",false);
        if(model!=null){
            chooseGroupDialog = new ChooseGroupDialog();
            bindData();
        }
    }

    private void bindData() {
        // Created here and reused by addToMotorcade and setUpDialogUi; both are reached only
        // through buttons set up after this request succeeds.
        service = new MotorcadeService();
        // The progress dialog is dismissed in both the success and the error callback, so it never
        // stays on screen after the request ends.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("正在获取中");
        pd.show();

        service.VehicleDetail(userSharedPreference.get().getToken(),buildReqestString(inMotorcade,model), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(final JSONObject jsonObject) {
                pd.dismiss();
                // A null body only dismisses the dialog and leaves the views at their layout
                // defaults.
                if (jsonObject != null) {

                    // On result false the server's code goes to MainActivity.tokenFailure and its
                    // message is shown as a toast.
                    if (jsonObject.getBoolean("result").booleanValue()) {//success
                        // Only the first entry of value is used; an empty array binds nothing and
                        // shows no message.
                        if (jsonObject.getJSONArray("value").size() > 0) {
                            JSONObject driverInf = jsonObject.getJSONArray("value").getJSONObject(0);
                            final DriverDetailModel driverDetailModel = JSONObject.parseObject(driverInf.toString(),DriverDetailModel.class);
                            bind(driverDetailModel);
                        }
                    } else {
                        MainActivity.tokenFailure(jsonObject.getInteger("code"),MotorcadeDetailActivity.this);
                        ToastUtils.TShort(MotorcadeDetailActivity.this, jsonObject.getString("message"));
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                ToastUtils.TShortCenter(MotorcadeDetailActivity.this, "连接服务器超时");
            }
        });
    }

    /**
     * Builds the JSON params string, e.g. memberId 5 with inMotorcade true and vehicleId 12 gives
     * {"memberId":5,"vehicleId":12}; with inMotorcade false the second key is driverId taken from
     * the user id. Integer.valueOf makes the id a JSON number.
     */
    private String buildReqestString(boolean inMotorcade,DriverModel model) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("memberId",userSharedPreference.get().getMemberId());
        if(inMotorcade){
            jsonObject.put("vehicleId", Integer.valueOf(model.getVehicleId()));
        }else{
            jsonObject.put("driverId", Integer.valueOf(model.getUserId()));
        }
        Log.i("查询单个车辆信息params",jsonObject.toString());
        return jsonObject.toString();
    }
    private void bind(final DriverDetailModel model){
        // Date and location are joined with no separator: a nonzero timestamp is formatted as
        // yyyy-MM-dd HH:mm and followed directly by the location text; a zero timestamp leaves
        // only the location part, and a null or empty location is replaced by the no-location
        // text.
        tv_date.setText((model.getDriverVehicleCurrentLocationDt() != 0 ? DateUtils.dateToString(model.getDriverVehicleCurrentLocationDt(), "yyyy-MM-dd HH:mm") : "") + ((model.getDriverVehicleCurrentLocation() != null && model.getDriverVehicleCurrentLocation().length() > 0) ? model.getDriverVehicleCurrentLocation() : "暂时没有定位信息"));
        tv_carnum.setText(model.getDriverVehicleNum());
        // An empty or null length shows the unknown-length text; otherwise the value gets the
        // metre suffix, e.g. "9.6" becomes "9.6米".
        if(TextUtils.isEmpty(model.getDriverVehicleLength())){
            tv_carlength.setText("车辆长度未知");
        }else{
            tv_carlength.setText(model.getDriverVehicleLength() + "米");
        }

        // The load value always gets the tonne suffix, with no empty check like the one for
        // length.
        tv_carzaizhong.setText(model.getDriverVehicleLoad() + "吨");
        tv_cartype.setText(model.getDriverVehicleType());
        tv_sijiname.setText(model.getDriverName());

        tv_phonenum.setText(String.valueOf(model.getDriverPhoneNum()));
        et_remark.setText(model.getDriverRemark());
        tv_changpaoluxian.setText(model.getDriverVehicleRange());
        
        // bindAction hides this icon right after, moving dialing onto the left action button.
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(model != null && model.getDriverPhoneNum() != null){
                   CommonUtils.callSomeBody(MotorcadeDetailActivity.this,MotorcadeDetailActivity.this.model.getDriverPhoneNum());
               }
            }
        });
        //认证状态(1.未认证,2:认证审核中,3:已认证,4:认证失败)
        switch (model.getUserAuthStatus()){
            case 1:
            	tv_renhzeng.setTextColor(getResources().getColor(R.color.text_gray));
                tv_renhzeng.setText("未认证");
                break;
            case 2:
            	tv_renhzeng.setTextColor(getResources().getColor(R.color.orange));
                tv_renhzeng.setText("认证中");
                break;
            case 3:
            	tv_renhzeng.setTextColor(getResources().getColor(R.color.orange));
                tv_renhzeng.setText("已认证");
                break;
            case 4:
            	tv_renhzeng.setTextColor(getResources().getColor(R.color.text_gray));
                tv_renhzeng.setText("认证失败");
                break;
        }
        // Runs before the photo block, so the action buttons are set whether or not a photo
        // exists.
        bindAction(model);
        // The view shows the thumbnail URL from makeSmallImageUrl, while strings keeps the raw
        // photo path for the full-screen viewer; the click goes to the activity's onClick.
        if(model.getDriverVehiclePhoto()!=null&&!"".equals(model.getDriverVehiclePhoto())){
            final String[] smallImages = {model.getDriverVehiclePhoto()};
            ImageLoader.getInstance().displayImage(UrlContants.makeSmallImageUrl(smallImages[0]), image1);
            image1.setOnClickListener(this);
        if (strings == null)
            strings = new ArrayList<>();
        strings.add(smallImages[0]);
        }

    }
    /**
     * Photo paths passed to CamelShowPickImages; stays null when the record has no photo, and
     * image1 then has no click listener.
     */
    private ArrayList<String> strings;

    /**
     * Chooses the right button from the intent model: isAdd "0" opens the group dialog to invite,
     * "2" opens GuiJiActivity, "1" shows a disabled inviting label; with isAdd null, isAgree 0
     * gives the inviting label and 1 gives the track button. Any other combination leaves the
     * right button as laid out. The track intent is built from the detail record, not the intent
     * model.
     */
    private void bindAction(final DriverDetailModel model) {
        tv_left.setText("拨打电话");
        Drawable drawableCall = ContextCompat.getDrawable(MotorcadeDetailActivity.this,R.mipmap.ic_call);
        tv_left.setCompoundDrawablesWithIntrinsicBounds(drawableCall,null,null,null);
        iv_call.setVisibility(View.GONE);
        btn_guijin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(model != null && model.getDriverPhoneNum() != null){
                    CommonUtils.callSomeBody(MotorcadeDetailActivity.this,model.getDriverPhoneNum());
                }
            }
        });
        if(this.model.getIsAdd()!=null && this.model.getIsAdd().equals("0")){
            tv_right.setText("邀请加入");
            drawableCall = ContextCompat.getDrawable(MotorcadeDetailActivity.this,R.mipmap.ic_addcar);
            tv_right.setCompoundDrawablesWithIntrinsicBounds(drawableCall,null,null,null);
            btn_yundan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChooseGroupDialog();
                }
            });
        }else if(this.model.getIsAdd()!=null && this.model.getIsAdd().equals("2")){
            tv_right.setText("行驶轨迹");
            drawableCall = ContextCompat.getDrawable(MotorcadeDetailActivity.this,R.mipmap.location);
            tv_right.setCompoundDrawablesWithIntrinsicBounds(drawableCall,null,null,null);
            btn_yundan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = GuiJiActivity.buildIntent(MotorcadeDetailActivity.this, model);
                    startActivity(intent);
                }
            });
        }else if(this.model.getIsAdd()!=null && this.model.getIsAdd().equals("1")){
            tv_right.setText("邀请中");
            // Only the label is disabled; btn_yundan gets no listener in this branch, so tapping
            // it does nothing.
            tv_right.setEnabled(false);
            drawableCall = ContextCompat.getDrawable(MotorcadeDetailActivity.this,R.mipmap.ic_addcar);
            tv_right.setCompoundDrawablesWithIntrinsicBounds(drawableCall,null,null,null);
        }else if(this.model.getIsAdd()==null ){
            if(this.model.getIsAgree() == 0){
                tv_right.setText("邀请中");
                tv_right.setEnabled(false);
                drawableCall = ContextCompat.getDrawable(MotorcadeDetailActivity.this,R.mipmap.ic_addcar);
                tv_right.setCompoundDrawablesWithIntrinsicBounds(drawableCall,null,null,null);
            }else if(this.model.getIsAgree() == 1){
                tv_right.setText("行驶轨迹");
                drawableCall = ContextCompat.getDrawable(MotorcadeDetailActivity.this,R.mipmap.location);
                tv_right.setCompoundDrawablesWithIntrinsicBounds(drawableCall,null,null,null);
                btn_yundan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = GuiJiActivity.buildIntent(MotorcadeDetailActivity.this, model);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Null until bindData runs, which only happens when the intent carries a model.
     */
    private MotorcadeService service ;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // service is only created once a vehicle model was passed in
        if (service != null) {
            service.stopAll();
        }
    }

    /**
     * Sends the invite with the given params string and waits for the result. On success the right
     * button switches to the inviting state and loses its listener, so the same driver cannot be
     * invited twice from this screen, and driverid is returned to the caller under
     * TAG_ADDMOTORCADE. On result false the code goes to tokenFailure and the message to a toast.
     */
    private void addToMotorcade(String params, final int driverid) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        progressDialog.show();

        service.addMotorcade(userSharedPreference.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                progressDialog.dismiss();
                Log.i("addMoto",jsonObject.toString());
                Boolean result = jsonObject.getBoolean("result").booleanValue();

                if (result) {//success
                    tv_right.setText("邀请中");
                    tv_right.setEnabled(false);
                    btn_yundan.setOnClickListener(null);
                    Drawable drawableCall = getResources().getDrawable(R.mipmap.ic_addcar);
                    tv_right.setCompoundDrawablesWithIntrinsicBounds(drawableCall,null,null,null);

                    //告诉上一页面
                    Intent intent = new Intent();
                    // setResult only records the result; the caller receives it when this activity
                    // finishes.
                    intent.putExtra(TAG_ADDMOTORCADE,driverid);
                    setResult(RESULT_OK,intent);
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"),MotorcadeDetailActivity.this);
                    ToastUtils.TShort(MotorcadeDetailActivity.this, jsonObject.getString("message"));
                }
            }
        }, params);
    }




    /**
     * 加入车队的标识
     */
    public static final String TAG_ADDMOTORCADE = "addMotorcade";

    @Override
    public void onClick(View v) {
        // Index of the tapped image within strings; image1 is the only image, so it is 0.
        int p = 0;
        switch (v.getId()) {
            case R.id.image1:
                p = 0;
                break;
        }
        // Opens the viewer only for a visible ImageView, starting at index p in strings.
        if (v instanceof ImageView && v.isShown())
            startActivity(CamelShowPickImages.newIntent(MotorcadeDetailActivity.this, strings, true, p, false));
    }
    
    /**
     * The content view is built before the dialog because the builder takes it through setView;
     * after the first call both are reused, so the group list is neither reloaded nor re-added.
     */
    public void showChooseGroupDialog(){
        if (dialogContent == null) {
            dialogContent = setUpDialogUi();
        }
        if (chooseDialog == null || dialogContent == null) {
            chooseDialog = new AlertDialog.Builder(this).setTitle("选择分组").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A group must be selected in the adapter, which exists only after the group
                    // request succeeded. The payload looks like
                    // {"companyId":3,"driverId":88,"groupId":"7"}, and the same user id is passed
                    // as the returned driverid.
                    if (motorcadeChooseGroupAdapter != null && motorcadeChooseGroupAdapter.getChooseItem() != null) {
                        GroupItem item = motorcadeChooseGroupAdapter.getChooseItem();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("companyId",Integer.valueOf(userSharedPreference.get().getCompanyId()));
                        jsonObject.put("driverId",Integer.valueOf(model.getUserId()));
                        jsonObject.put("groupId",item.group_id);
                        addToMotorcade(jsonObject.toString(),model.getUserId());
                    } else {
                        ToastUtils.TShort(MotorcadeDetailActivity.this, "请先选择一个分组");
                    }

                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setView(dialogContent).create();
        }

        chooseDialog.show();
    }

    @NonNull
    private View setUpDialogUi() {
        View dialogContent = LayoutInflater.from(this).inflate(R.layout.layout_groupdialog, null);
        listview = (ListView) dialogContent.findViewById(R.id.listview);
        listview.setFooterDividersEnabled(false);
        listview.setVerticalFadingEdgeEnabled(false);
        listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        userSharedPreference.get().getMemberId();

        service.carGroup(userSharedPreference.get().getToken(), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                Boolean result = jsonObject.getBoolean("result").booleanValue();
                // Read before the result check; it is used only when result is true.
                JSONArray array = jsonObject.getJSONArray("value");
                if (result) {//success
                    groupItems = new ArrayList<GroupItem>();
                    for (int j = 0; j < array.size(); j++) {
                        JSONObject obj = array.getJSONObject(j);
                        // Entries without a group_id are skipped, so the adapter holds only groups
                        // that can be sent as groupId.
                        if (obj != null && obj.getString("group_id") != null) {
                            GroupItem item = new GroupItem();
                            item.group_id = obj.getString("group_id");
                            item.group_name = obj.getString("group_name");
                            groupItems.add(item);
                        }
                    }
                    motorcadeChooseGroupAdapter = new MotorcadeChooseGroupAdapter(groupItems,MotorcadeDetailActivity.this);
                    // A header row for creating a group takes list position 0, shifting every
                    // group row down by one position.
                    final TextView tv_addGroup = new TextView(MotorcadeDetailActivity.this);
                    tv_addGroup.setText("添加分組");
                    tv_addGroup.setTextSize(18);
                    tv_addGroup.setPadding(6,6,6,6);
                    // The header is added before setAdapter, which older Android versions require
                    // for addHeaderView.
                    listview.addHeaderView(tv_addGroup);
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            
                            // Only the header position is handled here; the chosen group is read
                            // later from the adapter's getChooseItem when the user confirms.
                            if(position == 0){
                                final CreateGroupDialog dialog = new CreateGroupDialog(MotorcadeDetailActivity.this);
                                dialog.setTitle("创建分组");
                                // Save sits on the negative button slot and cancel on the positive
                                // slot.
                                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "保存", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        final String name = dialog.getEditText();
                                        // The request is built before the name is checked but is
                                        // queued only when the name is not empty.
                                        final JsonBaseRequest request = new JsonBaseRequest<>(UrlContants.buildUrl("/mobile/shipper!saveGroup.action"), new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError volleyError) {
                                                ToastUtils.TShort(MotorcadeDetailActivity.this, volleyError.getMessage());
                                                dialog.dismiss();
                                            }
                                        }, new Response.Listener<JSONObject>() {

                                            @Override
                                            public void onResponse(JSONObject object) {
                                                Log.i("创建分组",object.toJSONString());
                                                boolean result = object.getBoolean("result").booleanValue();
                                                if (result) {
                                                    GroupItem item = new GroupItem();
                                                    item.group_name = name;
                                                    item.group_id = object.getString("value");
                                                    // Inserting at index 0 puts the new group first
                                                    // among the group rows, right below the header, and
                                                    // notifyDataSetChanged redraws the list.
                                                    groupItems.add(0,item);
                                                    motorcadeChooseGroupAdapter.notifyDataSetChanged();
                                                    dialog.dismiss();
                                                    // Reports RESULT_OK with no data so the caller can
                                                    // tell groups changed, even when no driver is
                                                    // invited.
                                                    MotorcadeDetailActivity.this.setResult(RESULT_OK);
                                                } else {
                                                    MainActivity.tokenFailure(object.getInteger("code"), MotorcadeDetailActivity.this);
                                                    ToastUtils.TShort(MotorcadeDetailActivity.this, object.getString("message"));
                                                }
                                            }
                                        });
                                        if (TextUtils.isEmpty(name)) {
                                            ToastUtils.TShort(MotorcadeDetailActivity.this, "分组名不能为空");
                                        } else {
                                            JSONObject json = new JSONObject();
                                            // companyId is read through a new UserSharedPreference
                                            // instance rather than the field, then sent as a
                                            // number together with the entered group name.
                                            json.put("companyId",Integer.valueOf(new UserSharedPreference(MotorcadeDetailActivity.this).get().getCompanyId()));
                                            json.put("groupName",dialog.getEditText());
                                            request.putParam("token", userSharedPreference.get().getToken());
                                            request.putParam("params",json.toString());
                                            VolleyManager.addRequest(request,this);
                                        }

                                    }
                                });
                                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });
                    listview.setAdapter(motorcadeChooseGroupAdapter);
                } else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"), MotorcadeDetailActivity.this);
                }
            }
        }, userSharedPreference.get().getMemberId(),userSharedPreference.get().getCompanyId());
        return dialogContent;
    }
}
