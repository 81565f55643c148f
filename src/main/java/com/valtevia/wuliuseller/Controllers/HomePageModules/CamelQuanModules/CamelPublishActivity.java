/*
 * Lets a user compose a post with text, a tag, pictures and an optional location, then uploads it
 * as a multipart request. onCreate reads the token, builds the views, shows cached tags from
 * TagCacheManager, and then asks the server for fresh tags; tapping a tag button fills et_tag and
 * sets currentChooseTag. Picture paths collect in picList, a list shared with CamelPublishAdapter,
 * from the camera, the album picker or an image preview. Publishing runs notNullMethod, disables
 * the button, shows a progress dialog and starts UploadContentTask, whose onPostExecute re-enables
 * the button and finishes the activity when the server reports success.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.Others.Caches.TagCacheManager;
import com.valtevia.wuliuseller.Others.CommonProgressFragment;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.ImagePicker.ui.PhotoWallActivity;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.ServiceTools.HttpURLConnectionUtil;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.FlowViewGroup;
import com.valtevia.wuliuseller.Tools.UITools.MyDialogFragmentSelectPic;
import com.valtevia.wuliuseller.Tools.Utils.CommonUtils;
import com.valtevia.wuliuseller.Tools.Utils.PictureUtil;
import com.valtevia.wuliuseller.Tools.Utils.StringUtil;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;
import com.valtevia.wuliuseller.adapter.CamelPublishAdapter;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发布骆驼圈，对应发送
 */
public class CamelPublishActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CamelPublishActivity.class.getSimpleName();
    /**
     * Request code for the camera intent started in showDialog and matched in onActivityResult.
     */
    protected static final int CAMERA_REQUEST_CODE = 0x00000002;
    /**
     * Static, so it keeps the last instance's token; onCreate writes it and UploadContentTask
     * sends it with the upload.
     */
    private static String token;
    private LayoutInflater mInflater;
    private EditText et_content, et_tag;
    private ArrayList<String> paths;
    private GridView gv_publish;
    private LinearLayout ll_top;
    private TextView tv_position;
    private CheckBox cb_posi;
    private FlowViewGroup flowgroup;
    /**
     * Replaced on every send, because an AsyncTask can execute only once; the progress dialog's
     * cancel callback and onDestroy cancel whatever task this field holds at that time.
     */
    private UploadContentTask task;
    private TextView btn_publish;
    private CommonProgressFragment fragment;
    private UserSharedPreference userSharedPreference;
    private CamelPublishAdapter adapter;
    /**
     * Same list object that the adapter renders, so changes here show only after initPics calls
     * notifyDataSetChanged.
     */
    private List<String> picList = new ArrayList<>();
    private MyDialogFragmentSelectPic dialog;
    /**
     * Taken from the "location" intent extra; null means an empty location is uploaded even when
     * the checkbox is unchecked.
     */
    private String locainfo;
    /**
     * Tag whose button was last tapped; stays null if the user only typed a tag.
     */
    private Tag currentChooseTag;
    /**
     * Persists the last tag list from the server so the buttons can be drawn before the network
     * replies.
     */
    private TagCacheManager<List<Tag>> managed;
    // 返回码
    public static final int requestCode = 5;
    // 用来返回要接收的paths数据
    public static final int SHOWIMAGESCODE = 0x00000003;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishcamel);
        userSharedPreference = new UserSharedPreference(this);
        // The token is read once here; a later login change is not picked up until the activity is
        // created again.
        token = userSharedPreference.get().getToken();
        initView();
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("tag") != null) {
                et_tag.setText(savedInstanceState.getString("tag"));
            }
            if (savedInstanceState.getString("content") != null) {
                et_content.setText(savedInstanceState.getString("tag"));
            }
        }
        // Must be assigned before initCache, because setUpFlowButton inflates its buttons with
        // this inflater.
        mInflater = LayoutInflater.from(this);
        // Cached tags are drawn first; when RequestData's response arrives, setUpFlowButton clears
        // them and redraws from the server list.
        initCache();
        RequestData();
    }

    /**
     * 初始化缓存
     */
    private void initCache() {
        managed = new TagCacheManager<>(this);
        // A null read leaves the flow group empty until the network response arrives.
        List<Tag> read = managed.read();
        if (read != null) {
            setUpFlowButton(read);
        }
    }

    /**
     * Path of the file that the camera was asked to write; onActivityResult adds it to picList
     * only if the file exists.
     */
    private String filename;

    /**
     * 给线性布局添加标签
     */
    private void setUpFlowButton(List<Tag> tags) {
        // Clearing first makes a second call, such as the network refresh after the cached draw,
        // replace the buttons rather than add to them.
        flowgroup.removeAllViews();
        for (int i = 0; i < tags.size(); ++i) {
            final Tag tag = tags.get(i);
            Button button = (Button) mInflater.inflate(R.layout.flow_button, flowgroup, false);
            ViewGroup.LayoutParams buttonLayoutParams = button.getLayoutParams();
            // Wraps the trimmed value in hashes, e.g. value " abc " shows as "#abc#"; a null value
            // shows as "##".
            button.setText('#' + (tag.value != null ? tag.value.trim() : "") + '#');
            // The Tag is stored on the view so the shared click handler can recover it without
            // holding an index.
            button.setTag(tag);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Tag t = (Tag) view.getTag();
                    if (t != null) {
                        if (view instanceof Button) {
                            Button button = (Button) view;
                            // et_tag receives the hashed text, e.g. "#abc#", which matchTag in
                            // notNullMethod then finds.
                            et_tag.setText(button.getText().toString());
                        }
                        currentChooseTag = t;
                    }
                }
            });
            flowgroup.addView(button);
        }
    }

    private void RequestData() {
        getTag();
    }

    private void getTag() {
        // POSTs the token to the tag URL; a failure of any kind only shows a timeout toast, and
        // the cached buttons stay.
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST,
                CommonUtils.makeUrl(R.string.tag),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("onErrorResponse", "连接超时");
                        ToastUtils.TShort(CamelPublishActivity.this, "连接超时");
                    }
                },
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        String result = jsonObject.getString("result");
                        if ("true".equals(result)) {
                            JSONObject value = jsonObject.getJSONObject("value");
                            ArrayList<Tag> tempList = new ArrayList<>();
                            // Each key of the "value" object becomes a Tag id and its value the
                            // Tag text; the cast means a non-string value throws
                            // ClassCastException.
                            for (Map.Entry<String, Object> entry : value.entrySet()) {
                                String id = entry.getKey();
                                String v = (String) (entry.getValue());
                                Tag tag = new Tag();
                                tag.id = id;
                                tag.value = v;
                                tempList.add(tag);
                            }
                            Log.i(TAG, value.toJSONString());
                            setUpFlowButton(tempList);
                            // Written after drawing, so the next onCreate can show these tags at
                            // once.
                            managed.write(tempList);
                        }
                    }
                }
        );
        jsonRequest.putParam("token", userSharedPreference.get().getToken());
        Log.i("jsonRequest", "请求返回数据" + jsonRequest);
        VolleyManager.addRequest(jsonRequest, this);
    }


    /**
     * 初始页面View
     */
    private void initView() {
        et_content = (EditText) findViewById(R.id.et_publish_content);
        et_tag = (EditText) findViewById(R.id.et_camel_tag);
        ll_top = (LinearLayout) findViewById(R.id.ll_camel_top);
        tv_position = (TextView) findViewById(R.id.tv_camel_posi);
        cb_posi = (CheckBox) findViewById(R.id.cb_camel_posi);
        gv_publish = (GridView) findViewById(R.id.gv_pic);
        flowgroup = (FlowViewGroup) findViewById(R.id.flowView);
        // The adapter gets picList itself, and its callback opens the camera/album chooser.
        adapter = new CamelPublishAdapter(this, picList, new CamelPublishAdapter.AdapterCallback() {
            @Override
            public void call() {
                showDialog();
            }
        });

        gv_publish.setAdapter(adapter);
        // Both fields hide their hint while focused and get it back on blur, see HintClearHandler.
        et_tag.setOnFocusChangeListener(new HintClearHandler());
        et_content.setOnFocusChangeListener(new HintClearHandler());
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("content change", s + "__start" + start + "__before" + before + "__count" + count);
                // Trims to 140 characters, e.g. pasting 150 keeps the first 140; the setText call
                // fires this listener again, but at length 140 nothing more happens.
                if (s.length() > 140) {
                    ToastUtils.TShort(CamelPublishActivity.this, "请输入140以内的字符");
                    et_content.setText(s.subSequence(0, 140));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Optional extra; when it is absent the position view keeps its layout text.
        locainfo = getIntent().getStringExtra("location");
        if (locainfo != null) {
            tv_position.setText(locainfo);
        }
        cb_posi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                // A checked box hides the location; send maps checked to "0", which uploads an
                // empty location.
                if (b) {
                    tv_position.setVisibility(View.GONE);
                } else {
                    tv_position.setVisibility(View.VISIBLE);
                }

            }
        });
        btn_publish = (TextView) findViewById(R.id.btn_camel_publish);
        btn_publish.setOnClickListener(this);

    }

    /**
     * 初始化图片
     */
    private void initPics() {
        // Redraws the grid from the shared picList after any change.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onStop() {
        // Hides the progress dialog when the activity leaves the screen; the upload task keeps
        // running.
        if (fragment != null && fragment.isVisible()) {
            fragment.dismiss();
        }
        super.onStop();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the publish button is wired to this listener, so any other id falls through to
        // default.
        int i = v.getId();
        switch (i) {
            case R.id.btn_camel_publish:
                if (notNullMethod()) {
                    // Disabling the button before sending keeps repeated taps from posting twice;
                    // onPostExecute enables it again when the upload ends.
                    btn_publish.setEnabled(false);
                    send();
                }
                break;
            default:
                break;
        }
    }

    public boolean isSdcardExisting() {
        // True only for MEDIA_MOUNTED; read-only or missing storage counts as absent.
        final String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results add nothing, but initPics at the end still runs.
        if (resultCode == RESULT_OK) {
            //相册返回的数据
            if (requestCode == CamelPublishActivity.requestCode) {
                // For album results this cap of three is checked before adding; the camera branch
                // below does not check the count.
                if (picList.size() >= 3) {
                    ToastUtils.TShort(this, "最多只能选择三张图片");
                    return;
                }
                // Converts the content Uri into a file path through getPath.
                Uri fileName = data.getData();
                String newStr = getPath(fileName);
                if (picList != null) {
                    picList.add(newStr);
                }
            } else if (requestCode == CAMERA_REQUEST_CODE) {
                //指定拍照时 存储路径的地方
                if (isSdcardExisting()) {
                    // Empty when the camera was launched without a file from getOutputMediaFile.
                    if (TextUtils.isEmpty(filename)) {
                        Log.w(TAG, "file name is null");
                        return;
                    }
                    File picFile = new File(filename);
                    // The camera app may return OK without writing the file, in which case nothing
                    // is added.
                    if (!picFile.exists()) {
                        return;
                    }
                    if (picList != null) {
                        picList.add(filename);
                    }
                } else {
                    ToastUtils.TShort(this, "未找到存储卡");
                }
            } else if (requestCode == SHOWIMAGESCODE) {
                // The preview returns the whole list under "data", so it replaces picList instead
                // of merging; a missing extra makes paths null and throws here.
                List<String> paths = data.getStringArrayListExtra("data");
                Log.i(TAG, "接收到返回的请求" + paths.size());
                picList.clear();
                picList.addAll(paths);

            }
        }
        initPics();
    }

    /**
     * 相册返回的数据
     *
     * @param uri 转换类
     * @return string格式的返回路径
     */
    public String getPath(Uri uri) {
        // A null uri returns null. Without a cursor, or with no first row, the uri's own path is
        // used, and otherwise the DATA column of the first row.
        if (uri != null) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projection,
                    null, null, null);
            if (cursor != null) {
                try {
                    // Throws IllegalArgumentException if the provider has no DATA column; the
                    // finally block closes the cursor on every path, including that one.
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst()) {
                        String value = cursor.getString(column_index);
                        return value;
                    }
                    return uri.getPath();
                } finally {
                    cursor.close();
                }
            }else{
                return uri.getPath();
            }
        }

        return null;
    }


    /**
     * 开启子线程执行发送
     */
    private void send() {
        task = new UploadContentTask();
        // The dialog is built once and reused; its cancel callback reads the task field, so it
        // always cancels the task of the current send.
        if (fragment == null) {

            fragment = CommonProgressFragment
                    .getInstance("正在发送", true,
                            new CommonProgressFragment.Cancle() {
                                @Override
                                public void onCancle() {
                                    if (task != null) {
                                        task.cancel(true);
                                    }
                                }
                            });
        }
        CommonProgressFragment fragment = this.fragment;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Shows through VdsAgent when the fragment is a DialogFragment and with a plain show
        // otherwise; both use the tag "p".
        if (!(fragment instanceof DialogFragment)) {
            fragment.show(supportFragmentManager, "p");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) fragment, supportFragmentManager, "p");
        }
        // Passes three strings in order: content, tag text, and "0" when the location checkbox is
        // checked or "1" otherwise.
        task.execute(et_content.getText().toString(), et_tag.getText().toString(), cb_posi.isChecked() ? "0" : "1");
    }

    /**
     * 发送内容
     */
    class UploadContentTask extends AsyncTask<String, Fragment, String> {

        /**
         * Runs off the main thread; builds the form fields, loads and compresses the pictures,
         * posts them and returns the raw response, or null on any exception.
         */
        @Override
        protected String doInBackground(String... params) {
            // 准备数据
            Map<String, Object> param = new HashMap<>();
            // Each value is read from the stored user at upload time, not when the screen opened.
            param.put("member_id", userSharedPreference.get().getUserId());
            param.put("companyId", userSharedPreference.get().getCompanyId());
            param.put("bbs_content", params[0].trim());

            //使用手动输入的tag
            if (currentChooseTag == null) {
                if (params[1].toString() != null) {
                    param.put("bbs_mark_defined", params[1]);
                }
            } else {
                // The typed tag counts as custom only when it differs from "#value#" of the tapped
                // tag, e.g. "#abc#" against value "abc" gives "".
                if (!params[1].equals(String.format("#%s#", currentChooseTag.value))) {
                    param.put("bbs_mark_defined", params[1]);
                } else {
                    param.put("bbs_mark_defined", "");
                }
            }

            // No tag id is sent; bbs_mark_id is always empty.
            param.put("bbs_mark_id", "");
            // Whatever the branches above stored for bbs_mark_defined is replaced here: the raw
            // tag text when StringUtil.filter returns non-null, otherwise "".
            String regTagString = params[1];
            if (StringUtil.filter(regTagString) != null) {
                param.put("bbs_mark_defined", params[1]);
            } else {
                param.put("bbs_mark_defined", "");
            }
            // "0" comes from a checked box in send, so the location is left empty.
            if ("0".equals(params[2])) {//不显示地址
                param.put("bbs_issuer_location", "");
            } else {//发布定位地址
                if (locainfo != null) {
                    param.put("bbs_issuer_location", locainfo);
                } else {
                    param.put("bbs_issuer_location", "");
                }
            }

            // picList is never null here, so pMap is always created, empty when there are no
            // pictures.
            Map<String, Bitmap> pMap = null;
            if (picList != null) {
                String key = "img";
                pMap = new HashMap<>();
                for (int i = 0; i < picList.size(); i++) {
                    // Each path goes through PictureUtil.getSmallBitmap with 720 by 720 and then
                    // through compressImage.
                    Bitmap tem = PictureUtil.getSmallBitmap(picList.get(i), 720, 720);
                    tem = PictureUtil.compressImage(tem);
                    if (tem != null) {
                        // Keys run img1, img2, img3 by list position; a picture that fails to load
                        // leaves its number out, e.g. img1 and img3.
                        pMap.put(key + String.valueOf(i + 1), tem);
                    }
                }
            }
            String result;
            try {
                Log.i(TAG, "doPost");
                // Uses the static token from onCreate together with the send URL.
                result = HttpURLConnectionUtil.doPostImages(param, token, CommonUtils.makeUrl(R.string.sendcamel), pMap);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.TShortCenter(CamelPublishActivity.this, "请求失败，请检查网络！");
                // A null result tells onPostExecute to re-enable the button and do nothing else.
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog closes whatever the outcome.
            if (fragment != null) {
                fragment.dismiss();
            }
            if (result != null) {
                JSONObject resultj;
                try {
                    // Tries the response as an array and takes its first object, e.g. "[{...}]";
                    // if that throws, it parses the text as a single object, e.g. "{...}".
                    resultj = JSONArray.parseArray(result).getJSONObject(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    resultj = JSONObject.parseObject(result);
                }
                // The "result" string "true" sets RESULT_OK and closes the screen; otherwise the
                // server's "message" is shown and the user can tap again.
                if (resultj.getString("result").equals("true")) {
                    ToastUtils.TShort(CamelPublishActivity.this, "发表成功");
                    setResult(RESULT_OK);
                    btn_publish.setEnabled(true);
                    finish();
                } else {
                    btn_publish.setEnabled(true);
                    ToastUtils.TShort(CamelPublishActivity.this, resultj.getString("message"));
                }
            } else {
                // Reached after a network exception in doInBackground; only the button comes back.
                btn_publish.setEnabled(true);
            }
        }
    }

    /**
     * Tag built from one entry of the server's tag map: id is the key and value is the display
     * text.
     */
    public static class Tag implements Serializable {
        public String id;
        public String value;
    }

    private boolean notNullMethod() {
        // Checks run in order and only the first failure is toasted; flag becomes true only when
        // every check passes.
        boolean flag = false;
        if (TextUtils.isEmpty(userSharedPreference.get().getMemberId())) {
            ToastUtils.TShort(this, "你还没有登录");
        } else if (TextUtils.isEmpty(et_content.getText().toString())) {
            ToastUtils.TShort(this, "内容不能为空");
        } else if (et_content.getText().toString().length() > 140) {
            ToastUtils.TShort(this, "最多只能发表140个字符");
        } else if (et_content.getText().toString().length() < 6) {
            ToastUtils.TShort(this, "内容不能少于6个字");
        } else if (TextUtils.isEmpty(et_tag.getText().toString())) {
            ToastUtils.TShort(this, "没有标签不能发表");

        } else {
            String tagString = et_tag.getText().toString().trim();
            String regTagString = matchTag(tagString);
            if (regTagString != null) {
                // The matched text includes both hashes, so 8 allows six inner characters, e.g.
                // "#abcdef#" (8) passes and "#abcdefg#" (9) fails.
                if (regTagString.length() > 8) {
                    ToastUtils.TShort(this, "标签字数不能超过6个");
                } else {
                    flag = true;
                }
            } else if (et_tag.getText().toString().trim().length() > 6) {
                ToastUtils.TShort(this, "标签字数不能超过6个");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    public String matchTag(String src) {
        // Greedy, so the match runs from the first '#' to the last, e.g. "x#a#b#y" gives "#a#b#";
        // fewer than two '#' gives null.
        String pattern = "#.*#";
        String textMatch = null;
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(src);

        if (m.find()) {
            Log.i(TAG, "tag match " + m.group(0));
            textMatch = m.group(0);
        }
        return textMatch;

    }

    class HintClearHandler implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On focus, opens the keyboard, keeps the hint in the view's tag and blanks it; on
            // blur, puts the kept hint back.
            if (v instanceof EditText) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, 0);
                    CharSequence hint = ((EditText) v).getHint();
                    v.setTag(hint);
                    ((EditText) v).setHint("");
                } else if (v.getTag() != null) {
                    CharSequence hint = (CharSequence) v.getTag();
                    ((EditText) v).setHint(hint);
                }

            }

        }
    }

    /**
     * Closes the screen without setting a result; the (View) signature is the one an XML onClick
     * handler needs.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling means the AsyncTask runs onCancelled instead of onPostExecute, so no toast or
        // finish happens after destruction.
        if (task != null) {
            task.cancel(true);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i(TAG, "onRestoreInstanceState");
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("tag") != null) {
                et_tag.setText(savedInstanceState.getString("tag"));
            }
            if (savedInstanceState.getString("content") != null) {
                et_content.setText(savedInstanceState.getString("tag"));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Only code 100 with a "paths" list is handled; other intents are ignored.
        int code = intent.getIntExtra("code", -1);
        if (code == 100) {
            paths = intent.getStringArrayListExtra("paths");
            if (picList == null) {
                picList = new ArrayList<>();
            }
            // Adds paths not already present until picList holds three, e.g. with two stored and
            // three new it adds one, toasts and stops.
            for (int i = 0; i < paths.size(); i++) {
                String temp = paths.get(i);
                if (!picList.contains(temp)) {
                    if (picList.size() < 3) {
                        picList.add(temp);
                    } else {
                        ToastUtils.TShort(this, "最多只能添加三张照片");
                        break;
                    }
                }
            }
            initPics();
        }
    }

    private void showDialog() {
        // The chooser is built once; the first listener opens the camera and the second opens the
        // album picker.
        if (dialog == null) {
            dialog = new MyDialogFragmentSelectPic(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // If the picture folder can't be created, no camera intent is started.
                    File file = getOutputMediaFile();
                    if (file != null) {
                        filename = file.getPath();
                        if (isSdcardExisting()) {
                            // filename is set even without storage, but EXTRA_OUTPUT is added only
                            // when storage is mounted.
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                        }
                        startActivityForResult(intentFromCapture, CamelPublishActivity.CAMERA_REQUEST_CODE);
                    }
                }
            }, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    //相册选取
                    Intent intent = PhotoWallActivity.buildIntent(CamelPublishActivity.class, CamelPublishActivity.this);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

        }
        MyDialogFragmentSelectPic dialog = this.dialog;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(supportFragmentManager, "dialog");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dialog, supportFragmentManager, "dialog");
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    private static File getOutputMediaFile() {
        // Saves under a "valtevia" folder inside the public Pictures directory, creating it if
        // needed; null if that fails.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "valtevia");
        File mediaFile = null;
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("MyCameraApp", "failed to create directory");
            return null;
        }else {
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        }

        return mediaFile;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
