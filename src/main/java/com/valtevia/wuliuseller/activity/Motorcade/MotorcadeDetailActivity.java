/*
 * Shows one vehicle and its driver as returned by the server, and lets the user call the driver,
 * invite the driver into a fleet group, or open the driving track. buildIntent packs a DriverModel
 * and an in-fleet flag. onCreate reads them and calls bindData, which fetches the details and
 * passes the first record to bind; bind fills the views and calls bindAction to set up the two
 * bottom buttons. Inviting goes through showChooseGroupDialog, setUpDialogUi (which loads the
 * groups) and addToMotorcade. The MotorcadeService created in bindData is reused by those later
 * requests and stopped in onDestroy, so bindData must run first.
 */
package com.valtevia.wuliuseller.activity.Motorcade;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.valtevia.wuliuseller.NetService.MotorcadeService;
import com.valtevia.wuliuseller.NetService.Request.JsonBaseRequest;
import com.valtevia.wuliuseller.NetService.UrlContants;
import com.valtevia.wuliuseller.NetService.VolleyManager;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.CreateGroupDialog;
import com.valtevia.wuliuseller.Ui.TopBarController;
import com.valtevia.wuliuseller.Utils.CommonUtils;
import com.valtevia.wuliuseller.Utils.DateUtils;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.GuiJiActivity;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.activity.Motorcade.model.GroupItem;
import com.valtevia.wuliuseller.common.BaseActivity;
import com.valtevia.wuliuseller.fragment.Common.CamelShowPickImages;
import com.valtevia.wuliuseller.model.DriverDetailModel;
import com.valtevia.wuliuseller.model.DriverModel;

import java.util.ArrayList;

import roboguice.inject.InjectView;

/**
 * Also acts as the click listener for the vehicle photo; onClick opens the full-screen image
 * viewer.
 */
public class MotorcadeDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the serialized DriverModel. buildIntent writes it and onCreate reads it
     * back.
     */
    private static final String DATA = "data";
    /**
     * Result extra key under which addToMotorcade returns the invited driver's id to the calling
     * screen with RESULT_OK.
     */
    public static final String TAG_ADDMOTORCADE = "addMotorcade";
    private UserSharedPreference userSharedPreference;
    private MotorcadeService service;
    /**
     * The inmotorcade flag decides which id buildReqestString sends: the vehicle id when true, the
     * driver's user id when false.
     */
    public static Intent buildIntent(Context context, DriverModel model, boolean inmotorcade) {
        Intent intent = new Intent(context, MotorcadeDetailActivity.class);
        intent.putExtra(DATA, model);
        intent.putExtra("inMotorcade", inmotorcade);
        return intent;
    }

    @InjectView(R.id.tv_detail_date)
    TextView tv_date;
    @InjectView(R.id.tv_detail_position)
    TextView tv_position;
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
    @InjectView(R.id.tv_phonenum)
    TextView tv_phonenum;
    @InjectView(R.id.et_remark)
    TextView et_remark;
    @InjectView(R.id.tv_changpaoluxian)
    TextView tv_changpaoluxian;
    @InjectView(R.id.image1)
    ImageView image1;
    @InjectView(R.id.iv_call)
    ImageView iv_call;
    @InjectView(R.id.tv_renzheng)
    TextView tv_renhzeng;
    /**
     * Summary model passed in by the caller. Its isAdd and isAgree values, not the fetched
     * details, decide what the right-hand button does in bindAction.
     */
    private DriverModel model;
    @InjectView(R.id.btn_left)
    RelativeLayout btn_guijin;
    @InjectView(R.id.btn_right)
    RelativeLayout btn_yundan;
    @InjectView(R.id.tv_right)
    TextView tv_right;
    @InjectView(R.id.tv_left)
    TextView tv_left;

    private boolean inMotorcade;
    /**
     * If the intent carries no model, the screen stays empty: no request is sent, no service is
     * created and the group dialog helper is never built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motorcade_detail);
        userSharedPreference = new UserSharedPreference(this);
        new TopBarController(this).setTitle("车辆详情");
        model = (DriverModel) getIntent().getSerializableExtra(DATA);
        inMotorcade = getIntent().getBooleanExtra("inMotorcade",false);
        // The service and the chooser are created only on this path, so every later network call
        // depends on a non-null model here.
        if (model != null) {
            chooseGroupDialog = new ChooseGroupDialog();
            bindData();
        }
    }

    //初始化数据
    private void bindData() {
        service = new MotorcadeService();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("正在获取中");
        pd.show();
        // The progress dialog is dismissed on both success and error, so it never stays up after
        // the request finishes.
        service.VehicleDetail(userSharedPreference.get().getToken(),buildReqestString(inMotorcade,model), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                pd.dismiss();
                if (jsonObject != null) {
                    // When result is false, the response code goes to MainActivity.tokenFailure
                    // and the server message is shown as a toast; no fields are bound.
                    boolean result = jsonObject.getBoolean("result");
                    if (!result) {
                        MainActivity.tokenFailure(jsonObject.getInteger("code"),MotorcadeDetailActivity.this);
                        ToastUtils.TShort(MotorcadeDetailActivity.this, jsonObject.getString("message"));
                    } else {
                        // Only the first element of the value array is used. An empty array leaves
                        // every view at its layout default, with no message to the user.
                        if (jsonObject.getJSONArray("value").size() > 0) {
                            JSONObject jsonObject1 = jsonObject.getJSONArray("value").getJSONObject(0);
                            final DriverDetailModel driverDetailModel = JSONObject.parseObject(jsonObject1.toString(),
                                    DriverDetailModel.class);
                            bind(driverDetailModel);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                ToastUtils.TShort(MotorcadeDetailActivity.this, "连接服务器超时");
            }
        });
    }

    //车辆详情请求参数，根据是否在车队中按车辆或司机查询
    private String buildReqestString(boolean inMotorcade, DriverModel model) {
        // Example: with inMotorcade true the body is {"memberId":…, "vehicleId":…}; with false it
        // is {"memberId":…, "driverId":…}, the driver id being the model's user id.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("memberId",userSharedPreference.get().getMemberId());
        if (inMotorcade){
            jsonObject.put("vehicleId",model.getVehicleId());
        }else {
            jsonObject.put("driverId",model.getUserId());
        }
        Log.i("查询单个车辆信息params",jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Runs on the main thread from the Volley success callback and fills every detail view from
     * the fetched record.
     */
    private void bind(final DriverDetailModel detailModel) {
        // The location timestamp is formatted to minute precision with the pattern "yyyy-MM-dd
        // HH:mm".
        tv_date.setText(DateUtils.dateToString(detailModel.getDriverVehicleCurrentLocationDt(), "yyyy-MM-dd HH:mm"));
        tv_carnum.setText(detailModel.getDriverVehicleNum());
        tv_position.setText(detailModel.getDriverVehicleCurrentLocation());
        // A non-empty length gets the metre suffix appended (for example "9.6" becomes "9.6米"); an
        // empty or null length shows the unknown-length text.
        if (!TextUtils.isEmpty(detailModel.getDriverVehicleLength())) {
            tv_carlength.setText(detailModel.getDriverVehicleLength()+"米");
        } else {
            tv_carlength.setText("车辆长度未知");
        }
        tv_carzaizhong.setText(detailModel.getDriverVehicleLoad()+"吨");
        tv_cartype.setText(detailModel.getDriverVehicleType());
        tv_sijiname.setText(detailModel.getDriverName());
        // String.valueOf turns the phone number into text, so a null number is shown as the word
        // "null" rather than throwing.
        tv_phonenum.setText(String.valueOf(detailModel.getDriverPhoneNum()));
        et_remark.setText(detailModel.getDriverRemark());
        tv_changpaoluxian.setText(detailModel.getDriverVehicleRange());
        // bindAction, called below, sets this icon to GONE, so in practice calls go through the
        // left bottom button.
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailModel!=null&detailModel.getDriverPhoneNum()!=null) {
                    CommonUtils.callSomeBody(MotorcadeDetailActivity.this, model.getDriverPhoneNum());
                }
            }
        });

        // Maps auth status 1–4 to gray or orange labels: unverified, verifying, verified, failed.
        // Any other value leaves the label text and colour unchanged.
        switch (detailModel.getUserAuthStatus()){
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
        //判断车辆状态，并根据状态做相应操作
        bindAction(detailModel);

        // The thumbnail loads from the small-image URL, while the raw photo path is kept in
        // strings for the full-size viewer. Without a photo, the image has no click listener.
        if (detailModel.getDriverVehiclePhoto()!=null&&!"".equals(detailModel.getDriverVehiclePhoto())){
            String[] smallImages = {detailModel.getDriverVehiclePhoto()};
            ImageLoader.getInstance().displayImage(UrlContants.makeSmallImageUrl(smallImages[0]), image1);
            image1.setOnClickListener(this);
            // The list is created lazily and bind runs once per request, so it normally holds at
            // most one path.
            if (strings == null) {
                strings = new ArrayList<>();
            }
            strings.add(smallImages[0]);
        }
    }

    /**
     * Sets up the two bottom buttons. The left one always dials the driver. The right one is
     * chosen from model.getIsAdd(): "0" invites, "2" shows the track, "1" shows a disabled pending
     * label, and null falls back to isAgree.
     */
    private void bindAction(final DriverDetailModel detailModel) {
        tv_left.setText("拨打电话");
        Drawable ic_call = getResources().getDrawable(R.mipmap.ic_call);
        tv_left.setCompoundDrawablesWithIntrinsicBounds(ic_call,null,null,null);
        iv_call.setVisibility(View.GONE);
        btn_guijin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailModel!=null&detailModel.getDriverPhoneNum()!=null) {
                    CommonUtils.callSomeBody(MotorcadeDetailActivity.this, String.valueOf(detailModel.getDriverPhoneNum()));
                }
            }
        });

        // "0": the driver is not in a fleet, so the right button opens the group chooser and the
        // invite goes through addToMotorcade.
        if ("0".equals(model.getIsAdd())){
            tv_right.setText("邀请加入");
            ic_call=getResources().getDrawable(R.mipmap.ic_addcar);
            tv_right.setCompoundDrawablesWithIntrinsicBounds(ic_call,null,null,null);
            btn_yundan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChooseGroupDialog();
                }
            });
        }else if("2".equals(model.getIsAdd())){
            tv_right.setText("行驶轨迹");
             ic_call=getResources().getDrawable(R.mipmap.location);
            tv_right.setCompoundDrawablesWithIntrinsicBounds(ic_call,null,null,null);

            btn_yundan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it= GuiJiActivity.buildIntent(MotorcadeDetailActivity.this,detailModel);
                    startActivity(it);
                }
            });
        }else if ("1".equals(model.getIsAdd())){
            tv_right.setText("邀请中");
            tv_right.setEnabled(false);
            ic_call=getResources().getDrawable(R.mipmap.ic_addcar);
            tv_right.setCompoundDrawablesWithIntrinsicBounds(ic_call,null,null,null);
        }else if (model.getIsAdd()==null){
            if(0==model.getIsAgree()){
                tv_right.setText("邀请中");
                tv_right.setEnabled(false);
                ic_call=getResources().getDrawable(R.mipmap.ic_addcar);
                tv_right.setCompoundDrawablesWithIntrinsicBounds(ic_call,null,null,null);

            }else if (1 == model.getIsAgree()){
                tv_right.setText("行驶轨迹");
                ic_call=getResources().getDrawable(R.mipmap.location);
                tv_right.setCompoundDrawablesWithIntrinsicBounds(ic_call,null,null,null);
                btn_yundan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it= GuiJiActivity.buildIntent(MotorcadeDetailActivity.this,detailModel);
                        startActivity(it);
                    }
                });
            }
        }

    }

    /**
     * service exists only if bindData ran, which needs a non-null model, hence the null check
     * before stopping its requests.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (service != null) {
            service.stopAll();
        }
    }

    //添加车辆
    private void addToMotorcade(String params,final int driverid) {
        // params is the JSON built in the chooser's confirm handler and carries companyId,
        // driverId and groupId.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        progressDialog.show();
        service.addMotorcade(userSharedPreference.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                progressDialog.dismiss();
                Log.i("addMoto",jsonObject.toString());
                // On success the button switches to the pending state and its listener is removed,
                // so the same driver cannot be invited twice from this screen.
                if (jsonObject.getBoolean("result")){
                    tv_right.setText("邀请中");
                    tv_right.setEnabled(false);
                    btn_yundan.setOnClickListener(null);
                    Drawable ic_call=getResources().getDrawable(R.mipmap.ic_addcar);
                    tv_right.setCompoundDrawablesWithIntrinsicBounds(ic_call,null,null,null);
                    // Sets the result to RESULT_OK with the driver id under TAG_ADDMOTORCADE, so
                    // the opening screen can mark that driver as invited.
                    Intent intent = new Intent();
                    intent.putExtra(TAG_ADDMOTORCADE,driverid);
                    setResult(RESULT_OK,intent);
                }else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"),MotorcadeDetailActivity.this);
                    ToastUtils.TShort(MotorcadeDetailActivity.this,jsonObject.getString("message"));
                }

            }
        }, params);
    }

    /**
     * Photo paths handed to CamelShowPickImages, filled by bind.
     */
    private ArrayList<String> strings;
    private String[] bigPhotos;

    /**
     * The vehicle photo is the only view registered with this listener, so position is always 0.
     * The isShown check stops the viewer from opening for a hidden image.
     */
    @Override
    public void onClick(View v) {
        int position = 0;
        switch (v.getId()){
            case R.id.image1:
                position = 0;
                break;
        }
        if(v instanceof ImageView&&v.isShown()) {
             startActivity(CamelShowPickImages.newIntent(this, strings, true, position, false));
        }
    }


    private AlertDialog chooseDialog;
    private View dialogContent;
    private MotorcadeChooseGroupAdapter motorcadeChooseGroupAdapter =null;

    /**
     * The dialog content is built once, and building it starts the group request, so the group
     * list loads on the first open only and is reused on later opens.
     */
    public void showChooseGroupDialog() {
        if (dialogContent == null) {
            dialogContent = setUpDialogUi();
        }

        if (chooseDialog == null || dialogContent == null) {
            chooseDialog = new AlertDialog.Builder(this).setTitle("选择分组").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Confirming needs an item chosen in the adapter; otherwise a toast asks the
                    // user to pick a group and nothing is sent.
                    if (motorcadeChooseGroupAdapter != null && motorcadeChooseGroupAdapter.getChooseItem() != null) {
                        GroupItem item = motorcadeChooseGroupAdapter.getChooseItem();
                        JSONObject jsonObject = new JSONObject();
                        // The invite pairs the user's company with the viewed driver's user id and
                        // the chosen group id.
                        jsonObject.put("companyId",userSharedPreference.get().getCompanyId());
                        jsonObject.put("driverId",model.getUserId());
                        jsonObject.put("groupId",item.group_id);
                        addToMotorcade(jsonObject.toString(),model.getUserId());
                    } else {
                        ToastUtils.TShort(MotorcadeDetailActivity.this, "请先选择一个分组");
                    }
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            }).setView(dialogContent).create();
        }
        chooseDialog.show();
    }

    private ListView listview;
    private ChooseGroupDialog chooseGroupDialog;
    private ArrayList<GroupItem> groupItems;
    /**
     * Returns the inflated view right away. The list is filled later, when the carGroup response
     * arrives on the main thread, so a freshly opened dialog can show an empty list at first.
     */
    @NonNull
    private View setUpDialogUi() {
        View dialogContent = LayoutInflater.from(this).inflate(R.layout.layout_groupdialog, null);
        listview = (ListView)dialogContent.findViewById(R.id.listview);
        listview.setFooterDividersEnabled(false);
        listview.setVerticalFadingEdgeEnabled(false);
        listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        userSharedPreference.get().getMemberId();
        service.carGroup(userSharedPreference.get().getToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                    Boolean result = jsonObject.getBoolean("result");
                    JSONArray value = jsonObject.getJSONArray("value");
                    // When result is false, only tokenFailure is called. No adapter is set and no
                    // message is shown, so the list stays empty.
                    if (result){
                        groupItems = new ArrayList<>();
                        for(int j = 0; j < value.size(); j++) {
                            JSONObject o1 = value.getJSONObject(j);
                            // Skips null entries and entries without a group_id, so every
                            // GroupItem in the adapter has an id to send in the invite.
                            if (o1==null||o1.getString("group_id")==null){
                                continue;
                            }
                            GroupItem groupItem = new GroupItem();
                            groupItem.group_id = o1.getString("group_id");
                            groupItem.group_name = o1.getString("group_name");
                            groupItems.add(groupItem);
                        }
                        motorcadeChooseGroupAdapter = new MotorcadeChooseGroupAdapter(groupItems, MotorcadeDetailActivity.this);
                        TextView tv_addGroup = new TextView(MotorcadeDetailActivity.this);
                        tv_addGroup.setText("添加分組");
                        tv_addGroup.setTextSize(18);
                        tv_addGroup.setPadding(6, 6, 6, 6);
                        // The header goes in before setAdapter, because older ListView versions
                        // reject headers added after an adapter is set. It takes position 0, so
                        // group rows start at position 1.
                        listview.addHeaderView(tv_addGroup);
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                // Only the header row is handled here: it opens the create-group
                                // dialog. Clicks on group rows reach this listener but do nothing
                                // in it.
                                if (position==0){
                                    final CreateGroupDialog dialog = new CreateGroupDialog(MotorcadeDetailActivity.this);
                                    dialog.setTitle("创建分组");
                                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "保存",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    final String name = dialog.getEditText();
                                                    // The request is built before the name check but
                                                    // sent only when the name is non-empty. The error
                                                    // callback shows Volley's message and closes the
                                                    // dialog.
                                                    final JsonBaseRequest request = new JsonBaseRequest<>(
                                                            UrlContants.buildUrl("/mobile/shipper!saveGroup.action"),
                                                            new Response.ErrorListener() {
                                                                @Override
                                                                public void onErrorResponse(VolleyError volleyError) {
                                                                    ToastUtils.TShort(MotorcadeDetailActivity.this, volleyError.getMessage());
                                                                    dialog.dismiss();
                                                                }
                                                            }, new Response.Listener<JSONObject>() {
                                                        @Override
                                                        public void onResponse(JSONObject object) {
                                                            Log.i("创建分组", object.toJSONString());
                                                            boolean result = object.getBoolean("result");
                                                            // The server returns the new group's id in value.
                                                            // The group is inserted at index 0 and the adapter
                                                            // is notified, so it appears directly under the
                                                            // header.
                                                            if (result) {
                                                                GroupItem item = new GroupItem();
                                                                item.group_name = name;
                                                                item.group_id = object.getString("value");
                                                                groupItems.add(0, item);
                                                                motorcadeChooseGroupAdapter.notifyDataSetChanged();
                                                                dialog.dismiss();
                                                                // Marks this screen's result as OK after a group is
                                                                // created, even if no driver is invited afterwards.
                                                                setResult(RESULT_OK);
                                                            } else {
                                                                MainActivity.tokenFailure(object.getInteger("code"), MotorcadeDetailActivity.this);
                                                                ToastUtils.TShort(MotorcadeDetailActivity.this, object.getString("message"));
                                                            }
                                                        }
                                                    });
                                                    // An empty name only shows a toast and leaves the
                                                    // create dialog open, because the dialog is not
                                                    // dismissed on this path.
                                                    if (TextUtils.isEmpty(name)) {
                                                        ToastUtils.TShort(MotorcadeDetailActivity.this, "分组名不能为空");
                                                    } else {
                                                        JSONObject json = new JSONObject();
                                                        // The body carries the company id and the typed
                                                        // group name. The token travels as its own request
                                                        // parameter.
                                                        json.put("companyId", new UserSharedPreference(MotorcadeDetailActivity.this).get().getCompanyId());
                                                        json.put("groupName", dialog.getEditText());
                                                        request.putParam("token", userSharedPreference.get().getToken());
                                                        request.putParam("params", json.toString());
                                                        VolleyManager.addRequest(request,this);
                                                    }

                                                }
                                            });
                                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    dialog.show();
                                }
                            }
                        });
                        // The adapter is set only after a successful response; until then the list
                        // shows nothing.
                        listview.setAdapter(motorcadeChooseGroupAdapter);
                    }
                else {
                    MainActivity.tokenFailure(jsonObject.getInteger("code"),MotorcadeDetailActivity.this);
                }
            }
        },userSharedPreference.get().getMemberId(),userSharedPreference.get().getCompanyId());
        // This is the freshly inflated view. The listview field keeps a reference to its list so
        // that the async callback can fill it later.
        return dialogContent;
    }


}
