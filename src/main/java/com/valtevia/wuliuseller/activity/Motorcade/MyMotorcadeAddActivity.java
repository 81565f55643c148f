/*
 * Collects a driver account and vehicle details in a form and submits them as a new motorcade
 * vehicle. onCreate loads the stored user and service, then initView wires custom plate keyboards
 * and two spinner popups, and keeps the system keyboard off those four fields. Typing a user name
 * starts a lookup in textChange, which fills or clears the rest of the form through initData and
 * initDataNull. Pressing save copies every field into the s_* strings and validates them in order.
 * Only if all checks pass does addMyMotorcade post the body built by bulidRequestString from those
 * same strings.
 */
package com.valtevia.wuliuseller.activity.Motorcade;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valtevia.wuliuseller.NetService.MotorcadeService;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.CarNumWindow;
import com.valtevia.wuliuseller.Ui.TopBarController;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.common.BaseActivity;
import com.valtevia.wuliuseller.model.User;
import com.valtevia.wuliuseller.spinner.AbstractSpinerAdapter;
import com.valtevia.wuliuseller.spinner.CustemObject;
import com.valtevia.wuliuseller.spinner.CustemSpinerAdapter;
import com.valtevia.wuliuseller.spinner.SpinerPopWindow;

import java.lang.reflect.Method;
import java.text.NumberFormat;

/**
 * Serves as its own click, touch and spinner-item listener, so onClick and onTouch branch on view
 * id, and onItemClick relies on the adapter to know which field to fill.
 */
public class MyMotorcadeAddActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener {
  private final String TAG = MyMotorcadeAddActivity.class.getSimpleName();
  /**
   * The user is read once in onCreate; its token authenticates both the lookup and the save
   * request, and its memberId goes into the save body.
   */
  private UserSharedPreference usp;
  private User user;
  private TopBarController topBarController;
  //用户名（手机号）
  EditText etUserName;
  //驾驶员名字
  EditText etName;
  //车辆车牌号
  EditText etDriverVehicleNum;
  //挂车车牌号
  EditText etDriverVehicleTrailersNum;
  //车辆类型
  EditText etDriverVehicleType;
  //车辆载重
  EditText etDriverVehicleLoad;
  //车辆长度
  EditText etDriverVehicleLength;
  //车辆范围
  EditText etDriverVehicleRange;
  //备注
  EditText etRemark;
  //车辆类别
  ImageView ivVehicleCategory1;
  ImageView ivVehicleCategory2;

  Button btnSave;

  /**
   * These s_* strings hold the trimmed field text captured when save is pressed;
   * bulidRequestString reads them, so they must be filled by onClick before addMyMotorcade runs.
   */
  String s_userName;

  String s_name;

  String s_driverVehicleNum;

  String s_driverVehicleTrailersNum;

  String s_driverVehicleType;

  String s_driverVehicleLoad;

  String s_driverVehicleLength;

  String s_driverVehicleRange;

  String s_remark;

  private MotorcadeService motorcadeService;

  /**
   * The last constructor argument matches the length that save later enforces for the same field:
   * 7 for the plate, 6 for the trailer plate.
   */
  private CarNumWindow winNum1;
  private CarNumWindow winNum2;
  private SpinerPopWindow mSpinerPopWindow;
  private AbstractSpinerAdapter mAdapter;
  private AbstractSpinerAdapter lengthAdapter;
  private SpinerPopWindow carLengthWindow;
  ScrollView scrollview;
  /** 车辆所属状态 */
  private boolean flag1 = false;
  /**
   * At most one of flag1 and flag2 is true, because onClick clears the other whenever one is set;
   * save refuses to proceed while both are false.
   */
  private boolean flag2 = false;
  /** 车辆类别状态 0 未选中 */
  int s_vehicleCategory;
  /**
   * Screen size minus 2 px, set in initView; popups use the full width and half the height, and
   * onTouch reapplies the width before showing each spinner window.
   */
  int width;
  int height;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mymotorcade_add);
    topBarController = new TopBarController(this);
    // 设置标题内容
    topBarController.setTitle("添加车辆");
	usp=new UserSharedPreference(this);
	user=usp.get();
	motorcadeService=new MotorcadeService();
    // initView attaches the user-name watcher, whose requests use motorcadeService and the user's
    // token, so both are assigned first.
    initView();
    // Only the length field's touch handler uses scrollview, and touches come after onCreate
    // returns, so it can be looked up after initView.
    scrollview = (ScrollView)findViewById(R.id.scrollview);
  }

  private void initView() {
    etUserName = (EditText)findViewById(R.id.et_user_name);
    // Must follow the lookup of etUserName, because textChange adds its listener to that field.
    textChange();
    etName = (EditText)findViewById(R.id.et_name);
    etDriverVehicleNum = (EditText)findViewById(R.id.et_driver_vehicle_num);
    etDriverVehicleTrailersNum = (EditText)findViewById(R.id.et_driver_vehicle_trailers_num);
    etDriverVehicleType = (EditText)findViewById(R.id.et_driver_vehicle_type);
    etDriverVehicleLoad = (EditText)findViewById(R.id.et_driver_vehicle_load);
    etDriverVehicleLength = (EditText)findViewById(R.id.et_driver_vehicle_length);
    etDriverVehicleRange = (EditText)findViewById(R.id.et_driver_vehicle_range);
    etRemark = (EditText)findViewById(R.id.et_remark);

	ivVehicleCategory1 = (ImageView)findViewById(R.id.iv_vehicle_category1);
	ivVehicleCategory2 = (ImageView)findViewById(R.id.iv_vehicle_category2);
	ivVehicleCategory1.setOnClickListener(this);
	ivVehicleCategory2.setOnClickListener(this);

	btnSave = (Button) findViewById(R.id.btn_save);
	btnSave.setOnClickListener(this);

    //隐藏虚拟键盘
    InputMethodManager imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(etDriverVehicleNum.getWindowToken(), 0);
    imm.hideSoftInputFromWindow(etDriverVehicleTrailersNum.getWindowToken(), 0);
    imm.hideSoftInputFromWindow(etDriverVehicleType.getWindowToken(), 0);
    imm.hideSoftInputFromWindow(etDriverVehicleLength.getWindowToken(), 0);
	//获取屏幕的宽度和高度
	WindowManager wm = this.getWindowManager();
    // For a 1080 x 1920 display this gives width 1078 and height 1918, so each popup is 1078 wide
    // and 959 tall.
    width = wm.getDefaultDisplay().getWidth()-2;
    height = wm.getDefaultDisplay().getHeight()-2;
    //展示车牌号自定义输入键盘
    winNum1 = new CarNumWindow(this, width, height/2, etDriverVehicleNum, 7);
    winNum2 = new CarNumWindow(this, width, height/2, etDriverVehicleTrailersNum, 6);

    //车辆类型
    mAdapter = new CustemSpinerAdapter(this, etDriverVehicleType);
    new CarTypeTask(this, (CustemSpinerAdapter)mAdapter).execute();
    // With width 1078 the type popup receives (1078-20)/3 = 352 as its fourth argument, and the
    // length popup below receives (1078-20)/6 = 176.
    mSpinerPopWindow = new SpinerPopWindow(this,  width, height/2, (width-20)/3, "车辆类型");
    mSpinerPopWindow.setAdatper(mAdapter);
    mSpinerPopWindow.setItemListener(this);

    //车辆长度
    lengthAdapter = new CustemSpinerAdapter(this, etDriverVehicleLength);
    new CarLengthTask(this, (CustemSpinerAdapter)lengthAdapter).execute();
    carLengthWindow = new SpinerPopWindow(this,  width, height/2, (width-20)/6, "车辆长度");
    carLengthWindow.setAdatper(lengthAdapter);
    carLengthWindow.setItemListener(this);

    // Touching any of these four fields opens its custom popup in onTouch instead of the system
    // keyboard.
    etDriverVehicleNum.setOnTouchListener(this);
    etDriverVehicleTrailersNum.setOnTouchListener(this);
    etDriverVehicleType.setOnTouchListener(this);
    etDriverVehicleLength.setOnTouchListener(this);

    // On API 10 and below the four fields get TYPE_NULL so no soft keyboard appears; newer
    // versions keep their input type, hide the window's keyboard and turn off show-on-focus.
    if (Build.VERSION.SDK_INT <= 10) {
      etDriverVehicleNum.setInputType(InputType.TYPE_NULL);
      etDriverVehicleTrailersNum.setInputType(InputType.TYPE_NULL);
      etDriverVehicleType.setInputType(InputType.TYPE_NULL);
      etDriverVehicleLength.setInputType(InputType.TYPE_NULL);

    } else {

      getWindow().setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
      );
      try {
        Class<EditText> cls = EditText.class;
        Method setSoftInputShownOnFocus;
        // setShowSoftInputOnFocus is looked up by reflection; if lookup or invoke throws, the
        // exception is only printed and the fields keep their default focus behavior.
        setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class
        );
        setSoftInputShownOnFocus.setAccessible(true);

        setSoftInputShownOnFocus.invoke(etDriverVehicleNum, false);
        setSoftInputShownOnFocus.invoke(etDriverVehicleTrailersNum, false);
        setSoftInputShownOnFocus.invoke(etDriverVehicleType, false);
        setSoftInputShownOnFocus.invoke(etDriverVehicleLength, false);
      } catch (Exception e) {

        e.printStackTrace();
      }
    }
  }

  public void textChange() {
    // One JSONObject is shared by every keystroke; put replaces userName each time, so each
    // request carries the text current when it was sent.
    final JSONObject value = new JSONObject();
    etUserName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change that leaves text in the field sends a lookup; clearing the field sends
        // nothing and leaves the other fields as they are.
        if (etUserName.getText().length() > 0) {
          final String sent = etUserName.getText().toString();
          value.put("userName",sent);
          motorcadeService.addMyMotorcadeCheckUserInfo(user.getToken(),new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
              // sent is captured per request, and a reply is applied only while the field still
              // holds that text. For example, after typing "138" then "1381", a late reply for
              // "138" is ignored.
              if (jsonObject != null && sent.equals(etUserName.getText().toString())) {
                Log.i(TAG, jsonObject.toString());
                boolean result = jsonObject.getBoolean("result");
                if (result) {
                  JSONObject value = jsonObject.getJSONObject("value");
                  // If value has no usable member, initData throws and the catch clears the form;
                  // a non-empty value without one is reported as a carrier account and the user
                  // name is wiped, which fires this watcher again with empty text, so no further
                  // request is sent.
                  try {
                    JSONObject member = value.getJSONObject("member");
                    initData(member);
                  }catch (Exception e) {
                    initDataNull();
                    if (value.size()>0) {
                      ToastUtils.TShort(MyMotorcadeAddActivity.this, "该账户为承运商账户");
                      etUserName.setText("");
                    }
                    e.printStackTrace();
                  }
                } else {
                  // On a false result the form is cleared and the response code goes to
                  // MainActivity.tokenFailure.
                  initDataNull();
                  MainActivity.tokenFailure(jsonObject.getInteger("code"), MyMotorcadeAddActivity.this);
                }
              }
            }
          }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
              // A network error clears the form only if the user name has not changed since this
              // request was sent.
              if (sent.equals(etUserName.getText().toString())) {
                initDataNull();
              }
              volleyError.printStackTrace();
            }
          }, value.toString());
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * The trailer plate arrives with a trailing "挂" that is stripped here, so the field holds the
   * bare plate that save re-suffixes. Load and length are formatted with the default-locale
   * NumberFormat, so 17.0 shows as "17" and 12.5 as "12.5".
   */
  public void initData (JSONObject member) {
    NumberFormat nf = NumberFormat.getInstance();
    etName.setText(member.getString("driverName"));
    etDriverVehicleNum.setText(member.getString("driverVehicleNum"));
    etDriverVehicleTrailersNum.setText(member.getString("driverVehicleTrailersNum") == null ? "" : member.getString("driverVehicleTrailersNum").replace("挂",""));
    etDriverVehicleType.setText(member.getString("driverVehicleType"));
    etDriverVehicleLoad.setText(nf.format(member.getDouble("driverVehicleLoad")));
    etDriverVehicleLength.setText(nf.format(member.getDouble("driverVehicleLength")));
    etDriverVehicleRange.setText(member.getString("driverVehicleRange"));
    etRemark.setText(member.getString("userRemark"));
  }

  public void initDataNull () {
    etName.setText("");
    etDriverVehicleNum.setText("");
    etDriverVehicleTrailersNum.setText("");
    etDriverVehicleType.setText("");
    etDriverVehicleLoad.setText("");
    etDriverVehicleLength.setText("");
    etDriverVehicleRange.setText("");
    etRemark.setText("");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_vehicle_category1:
        // Clicking an unselected category selects it, sets s_vehicleCategory to 1 and deselects
        // the other; clicking it again resets the category to 0 with both images unselected.
        // Category 2 below mirrors this.
        if (flag1 == false) {
          s_vehicleCategory = 1;
          flag1 = true;
          ivVehicleCategory1.setImageResource(R.drawable.company_selected_img);
          flag2 = false;
          ivVehicleCategory2.setImageResource(R.drawable.company_img);
        } else {
          s_vehicleCategory = 0;
          flag1 = false;
          ivVehicleCategory1.setImageResource(R.drawable.company_img);
          flag2 = false;
          ivVehicleCategory2.setImageResource(R.drawable.company_img);
        }
        break;
      case R.id.iv_vehicle_category2:
        if (flag2 == false) {
          s_vehicleCategory = 2;
          flag2 = true;
          ivVehicleCategory2.setImageResource(R.drawable.company_selected_img);
          flag1 = false;
          ivVehicleCategory1.setImageResource(R.drawable.company_img);
        } else {
          s_vehicleCategory = 0;
          flag2 = false;
          ivVehicleCategory2.setImageResource(R.drawable.company_img);
          flag1 = false;
          ivVehicleCategory1.setImageResource(R.drawable.company_img);
        }
        break;
      case R.id.btn_save:
        // Fields are trimmed, so input made only of spaces counts as empty in the checks below.
        s_userName = etUserName.getText().toString().trim();
        s_name = etName.getText().toString().trim();
        s_driverVehicleNum = etDriverVehicleNum.getText().toString().trim();
        s_driverVehicleTrailersNum = etDriverVehicleTrailersNum.getText().toString().trim();
        s_driverVehicleType = etDriverVehicleType.getText().toString().trim();
        s_driverVehicleLoad = etDriverVehicleLoad.getText().toString().trim();
        s_driverVehicleLength = etDriverVehicleLength.getText().toString().trim();
        s_driverVehicleRange = etDriverVehicleRange.getText().toString().trim();
        s_remark = etRemark.getText().toString().trim();
        // Checks run in a fixed order; the first one that fails shows its toast and breaks out of
        // the switch without saving.
        if (s_userName.equals("")) {
          Toast.makeText(v.getContext(),  "请输入手机号", Toast.LENGTH_SHORT).show();
          break;
        }
        if (s_name.equals("")) {
          Toast.makeText(v.getContext(),  "请输入司机姓名", Toast.LENGTH_SHORT).show();
          break;
        }
        if (!flag1 && !flag2) {
          Toast.makeText(v.getContext(),  "请选择车辆所属", Toast.LENGTH_SHORT).show();
          break;
        }
        if (s_driverVehicleNum.equals("")) {
          Toast.makeText(v.getContext(),  "请输入车牌号", Toast.LENGTH_SHORT).show();
          break;
        }
        if (s_driverVehicleTrailersNum.equals("")) {
          Toast.makeText(v.getContext(),  "请输入挂车牌号", Toast.LENGTH_SHORT).show();
          break;
        }
        if (s_driverVehicleType.equals("")) {
          Toast.makeText(v.getContext(),  "请输入车辆类型", Toast.LENGTH_SHORT).show();
          break;
        }
        if (s_driverVehicleLoad.equals("")) {
          Toast.makeText(v.getContext(),  "请输入车辆载重", Toast.LENGTH_SHORT).show();
          break;
        }
        if (s_driverVehicleLength.equals("")) {
          Toast.makeText(v.getContext(),  "请输入车辆长度", Toast.LENGTH_SHORT).show();
          break;
        }
        // The plate must be exactly 7 characters. It is then rejected when indexes 2 to 6 are all
        // uppercase A to Z, so one of them must fall outside that range: "ABCDEFG" fails, while a
        // plate with '1' at index 4 passes.
        if (s_driverVehicleNum.length() != 7) {
          Toast.makeText(v.getContext(),  "您输入的车牌号错误,请重新输入", Toast.LENGTH_SHORT).show();
          break;
        } else {
          boolean allAZ = true;
          for (int i = 2; i < 7; i++) {
            if (s_driverVehicleNum.charAt(i) > 'Z' || s_driverVehicleNum.charAt(i) < 'A') {
              allAZ = false;
              break;
            }
          }
          if (allAZ) {
            Toast.makeText(v.getContext(),  "您输入的车牌号错误,请重新输入", Toast.LENGTH_SHORT).show();
            break;
          }
        }
        // The trailer plate is non-empty by this point. It must be exactly 6 characters, and it is
        // rejected when indexes 2 to 5 are all uppercase A to Z.
        if (s_driverVehicleTrailersNum.length() != 0) {
          if (s_driverVehicleTrailersNum.length() > 0 && s_driverVehicleTrailersNum.length() != 6) {
            Toast.makeText(v.getContext(),  "您输入的挂车车牌号错误,请重新输入", Toast.LENGTH_SHORT).show();
            break;
          } else {
            boolean allAZ = true;
            for (int i = 2; i < 6; i++) {
              if (s_driverVehicleTrailersNum.charAt(i) > 'Z' || s_driverVehicleTrailersNum.charAt(i) < 'A') {
                allAZ = false;
                break;
              }
            }
            if (allAZ) {
              Toast.makeText(v.getContext(),  "您输入的挂车车牌号错误,请重新输入", Toast.LENGTH_SHORT).show();
              break;
            }
          }
        }
        // Reached only after every check passes, so bulidRequestString sees a non-zero category
        // and validated plates.
        addMyMotorcade();
        break;
      case R.id.more_back:
        finish();
        break;
      default:
        break;
    }
  }

  public void addMyMotorcade () {
    // On success this returns result code 1 to the caller and finishes. On a false result the code
    // goes to tokenFailure and the server message is shown. A network error shows a fixed timeout
    // toast.
    motorcadeService.addMyMotorcade(user.getToken(), new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject jsonObject) {
        Log.i(TAG, jsonObject.toString());
        boolean result = jsonObject.getBoolean("result");
        if (result) {
          ToastUtils.TShort(MyMotorcadeAddActivity.this, "添加成功");
          Intent intent = new Intent(MyMotorcadeAddActivity.this, MyMotorcadeActivity.class);
          setResult(1, intent);
          finish();
        } else {
          MainActivity.tokenFailure(jsonObject.getInteger("code"), MyMotorcadeAddActivity.this);
          ToastUtils.TShort(MyMotorcadeAddActivity.this, jsonObject.getString("message"));
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
        ToastUtils.TShort(MyMotorcadeAddActivity.this, "连接超时");
      }
    }, bulidRequestString());
  }

  /**
   * Builds the save body from the snapshot strings. driverId is sent empty, and "挂" is re-appended
   * to the trailer plate, undoing the strip in initData. Load and length are sent as the typed
   * text; vehicleCategory is 1 or 2 here.
   */
  public String bulidRequestString () {
    JSONObject value = new JSONObject();
    value.put("memberId",user.getMemberId());
    value.put("driverId","");
    value.put("userName",s_userName);
    value.put("name",s_name);
    value.put("vehicleCategory",s_vehicleCategory);
    value.put("driverVehicleNum",s_driverVehicleNum);
    value.put("driverVehicleTrailersNum",s_driverVehicleTrailersNum+"挂");
    value.put("driverVehicleType",s_driverVehicleType);
    value.put("driverVehicleLoad",s_driverVehicleLoad);
    value.put("driverVehicleLength",s_driverVehicleLength);
    value.put("driverVehicleRange",s_driverVehicleRange);
    value.put("vehicleRemark",s_remark);
    Log.i("value", value.toString());
    return value.toString();
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (v.getId()) {
      case R.id.et_driver_vehicle_num:
        etDriverVehicleLoad.clearFocus();
        if (getCurrentFocus()!=null){
          InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        winNum1.showAtLocation(etDriverVehicleNum, Gravity.BOTTOM, 0, 0);
        break;
      case R.id.et_driver_vehicle_trailers_num:
        etDriverVehicleLoad.clearFocus();
        if (getCurrentFocus()!=null){
          InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        winNum2.showAtLocation(etDriverVehicleTrailersNum, Gravity.BOTTOM, 0, 0);
        break;
      case R.id.et_driver_vehicle_type:
        etDriverVehicleLoad.clearFocus();
        if (getCurrentFocus()!=null){
          InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        mSpinerPopWindow.setWidth(width);
        mSpinerPopWindow.showAtLocation(etDriverVehicleType, Gravity.BOTTOM, 0, 0);
        break;
      case R.id.et_driver_vehicle_length:
        etDriverVehicleLoad.clearFocus();
        if (getCurrentFocus()!=null){
          InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The scroll is posted so it runs on a later turn of the message queue, moving the form to
        // its bottom as the length popup opens over the lower half.
        scrollview.post(new Runnable() {
          @Override
          public void run() {
            scrollview.fullScroll(ScrollView.FOCUS_DOWN);
          }
        });
        carLengthWindow.setWidth(width);
        carLengthWindow.showAtLocation(etDriverVehicleLength, Gravity.BOTTOM, 0, 0);
        break;
      default:
        break;
    }
    return false;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only delegates to the base class; no result from another screen is handled here.
    super.onActivityResult(requestCode, resultCode, data);

  }

  @Override
  public void onItemClick(int pos, AbstractSpinerAdapter adapter) {
    setHero(pos, adapter);
  }
  /**
   * Out-of-range positions are ignored. Otherwise the chosen item's text is written into the field
   * bound to the given adapter, and the cursor is moved to its end.
   */
  private void setHero(int pos, AbstractSpinerAdapter adapter) {
    if (pos >= 0 && pos < adapter.getCount()) {
      CustemObject value = (CustemObject) adapter.getItem(pos);
      System.out.println("setHero:"+value.toString());
      ((EditText) adapter.getmView()).setText(value.toString());
      ((EditText) adapter.getmView()).setSelection(value.toString().length());
    }
  }
}
