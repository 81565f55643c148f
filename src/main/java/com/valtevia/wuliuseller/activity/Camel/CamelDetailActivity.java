/*
 * Shows one post with its author, text, up to three images, like count and replies, and lets the
 * user like it and post replies. The post arrives as a serializable extra under DATA. bindData
 * draws it, and loadMore pages replies from the server into the same model. The like and send
 * handlers update the model locally after a successful request and then redraw. The model is the
 * shared state behind all drawing, and it goes back to the caller with RESULT_OK on back so the
 * caller can pick up changed counts and replies.
 */
package com.valtevia.wuliuseller.activity.Camel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevia.wuliuseller.NetService.UrlContants;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.RoundImageView;
import com.valtevia.wuliuseller.Utils.CommonUtils;
import com.valtevia.wuliuseller.Utils.DateUtils;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.activity.Camel.service.AsyncBaseHandler;
import com.valtevia.wuliuseller.activity.Camel.service.AsyncHttpUtil;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.common.SharedActivity;
import com.valtevia.wuliuseller.fragment.Common.CamelShowPickImages;
import com.valtevia.wuliuseller.fragment.Common.CommonProgressFragment;
import com.valtevia.wuliuseller.model.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CamelDetailActivity extends SharedActivity implements View.OnClickListener {
    /**
     * Post being shown. It is read from the intent, changed by paging, likes and replies, and
     * returned in setResult.
     */
    private CamelListModel model;
    /**
     * Extra key used both for the incoming post and for the post returned to the caller.
     */
    public static final String DATA = "data";
    private EditText et_diccuss;
    /**
     * Result intent, created once and reused on each back so the latest model is attached.
     */
    private Intent resultData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camel_detail);
        userSharedPreference = new UserSharedPreference(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Views are found before initData because bindData writes into them straight away.
        initView();
        initData(getIntent());
    }

    private void initView() {

        scollView = (PullToRefreshScrollView)findViewById(R.id.scoll);
        // Both directions are enabled: pulling down reloads from page one, and pulling up asks for
        // the next page.
        scollView.setMode(PullToRefreshBase.Mode.BOTH);
        scollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting page makes the success handler replace the reply list rather than
                // append to it.
                page =1 ;
                loadMore();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadMore();
            }
        });
        setUpDrawable();
        // initTop must run before initContent, which attaches a listener to btn_like, a view found
        // in initTop.
        initTop();
        initContent();
    }

    private void initContent(){
        btn_discuss = (Button) findViewById(R.id.btn_discuss);
        ll_discuss = (LinearLayout) findViewById(R.id.ll_list_discuss);
        ll_pics = (LinearLayout) findViewById(R.id.pic_container);
        btn_discuss.setOnClickListener(this);
        btn_like.setOnClickListener(this);
    }

    private void setUpDrawable(){

        no_like = getResources().getDrawable(R.mipmap.ic_camel_like);
        // Bounds are set here because setCompoundDrawables, used in handlerLike, draws a drawable
        // with its existing bounds and does not size it.
        no_like.setBounds(0, 0, no_like.getMinimumWidth(), no_like.getMinimumHeight());
        like = getResources().getDrawable(R.mipmap.ic_camel_liked);
        like.setBounds(0, 0, like.getMinimumWidth(), like.getMinimumHeight());
    }

    private RoundImageView rv_avatar;
    private TextView tv_username;
    private TextView tv_cityname;
    private ImageView ic_position;
    private Button btn_like;
    private TextView tv_content;
    private TextView tv_date;
    private LinearLayout ll_discuss;
    private LinearLayout ll_pics;
    private RoundImageView rv_a;
    private LinearLayout ll_editd;
    private Button btn_discuss;
    private Button btn_send;
    private Drawable like;
    private Drawable no_like;
    private UserSharedPreference userSharedPreference;
    private PullToRefreshScrollView scollView;

    /**
     * Handles of reply-page requests, cancelled in onDestroy. The send and like requests are not
     * added here.
     */
    private ArrayList<RequestHandle> requestList= new ArrayList<>();

    /**
     * Next reply page to request, starting at 1. It advances only after a page has been parsed.
     */
    private int page=1;
    class ReplyClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The tag is the CamelReply set in handlerDiscuss. A view without a tag does nothing.
            CamelReply r = (CamelReply) v.getTag();
            if(r!=null) {
                ll_editd.setVisibility(View.VISIBLE);
                et_diccuss.setText("回复:" + r.getShowNick() + " ");
                // Moves the cursor past the prefilled prefix and nickname so typing continues
                // after them.
                Selection.setSelection(et_diccuss.getText(), et_diccuss.getText().toString().length());
                et_diccuss.requestFocus();
                imm.showSoftInput(et_diccuss, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    private ReplyClickListener replyClickListener;

    /**
     * Requests reply page 'page' for the current post and merges it into model. With no model it
     * only logs and sends nothing.
     */
    private void loadMore(){
        Log.i("loadmore","loadmore");
        if(model==null){

            Log.i("loadmore","return");
        }else{

            RequestParams params = AsyncHttpUtil.getDefaultParams(this);
            JSONObject json = new JSONObject();
            json.put("bbsId",model.getBbs_id());
            json.put("pageNum",page);
            // The server reads a single 'params' field that holds bbsId and pageNum as JSON text.
            params.add("params",json.toString());
            RequestHandle request  = AsyncHttpUtil.request(this, CommonUtils.makeUrl(R.string.getReply), params, new AsyncBaseHandler() {

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Stops the pull indicator whether the request succeeded or failed.
                    if(scollView.isRefreshing()){

                        scollView.onRefreshComplete();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }

                @Override
                public void requestSuccess(String msg, JSONObject json) {

                    Log.i("detail",json+"");
                    boolean result = json.getBoolean("result");
                    if(result){


                        JSONArray valueArray = json.getJSONArray("value");
                        if(valueArray!=null){
                            List<CamelReply> replyList = JSON.parseArray(valueArray.toString(),CamelReply.class);
                            List<CamelReply> ex_list = model.getReply_list();
                            // Page 1 replaces the list so a pull-down refresh doesn't duplicate
                            // replies, and later pages append. Example: after pages 1 and 2 are
                            // loaded, page is 3, and a pull-down sets it back to 1.
                            if(page>1){
                                model.getReply_list().addAll(replyList);
                            }else{
                                model.setReply_list(replyList);
                            }
                            // Redraws the whole post, replies included, and then advances the
                            // page. A false result or a missing value array leaves page unchanged,
                            // so the same page is asked for again.
                            bindData();
                            page=page+1;
                        }

                    }
                }

                @Override
                public void requestFailure(String msg) {
                    MainActivity.tokenFailureMsg(msg,CamelDetailActivity.this);

                }
            });
            // Kept so onDestroy can cancel it if the screen closes first.
            requestList.add(request);
        }
    }

    @Override
    protected void onDestroy() {
        if(requestList!=null){
            for(int i=0;i<requestList.size();i++){
                // cancel(true) lets requests that are still running be interrupted when the
                // activity goes away.
                requestList.get(i).cancel(true);
            }
        }
        super.onDestroy();
    }

    private void initTop(){
        rv_avatar = (RoundImageView) findViewById(R.id.rv_item_avatar);
        tv_username = (TextView) findViewById(R.id.tv_camel_username);
        tv_cityname = (TextView) findViewById(R.id.tv_camel_localinfo);
        ic_position = (ImageView) findViewById(R.id.iv_camel_positionic);
        btn_like = (Button) findViewById(R.id.btn_camel_like);
        tv_content = (TextView) findViewById(R.id.tv_camel_content);
        tv_date= (TextView) findViewById(R.id.tv_camel_date);

        ll_editd = (LinearLayout) findViewById(R.id.ll_camel_discuss);
        et_diccuss = (EditText) findViewById(R.id.et_discuss_camel);
        btn_send = (Button) findViewById(R.id.btn_send_camel);
        btn_send.setOnClickListener(this);
    }
    private void refreshDiscussNum(){
        if(model!=null){
            if(model.getTotal_num_reply()!=null){
                btn_discuss.setText(String.format("评论(%s)",String.valueOf(model.getTotal_num_reply())));
            }else{
                btn_discuss.setText("评论");
            }
        }
    }
    private void initData(Intent intent) {

        if(intent!=null){

            // The cast expects a CamelListModel under DATA. The post is drawn from the intent
            // first, and then reply page 1 is fetched.
            model = (CamelListModel) intent.getSerializableExtra(DATA);
            bindData();
            loadMore();
        }

    }

    /**
     * Draws every part of the post from model. It can be called repeatedly because the picture and
     * reply containers are cleared before being refilled.
     */
    private void bindData(){

        if(model!=null){


            Button btn_share = (Button)findViewById(R.id.btn_share);
            // The listener is replaced on each bind and reads model only when clicked.
            btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    share(model.getBbs_content());
                    showShareView();
                }
            });
            tv_username.setText(model.getNick_name());

            // Picks a default avatar by user_type (2, 3 or 1). Any other value keeps whatever
            // image the view already had.
            if(model.getUser_type()==2){
                rv_avatar.setImageResource(R.mipmap.ic_default_seller);
            }else if(model.getUser_type()==3){
                rv_avatar.setImageResource(R.mipmap.ic_default_siji);
            }else if(model.getUser_type()==1){
                rv_avatar.setImageResource(R.mipmap.ic_launcher);
            }

            // A network avatar replaces the default. The shipper header image, loaded as a
            // small-size URL, wins over the issuer image, which is loaded at full size.
            if(!TextUtils.isEmpty(model.getShipper_header_img())){
                ImageLoader.getInstance().displayImage(
                        UrlContants.makeSmallImageUrl(model.getShipper_header_img()),
                        rv_avatar,
                        CommonUtils
                                .defaultImageDisplayOptions());
            }else if(!TextUtils.isEmpty(model.getBbs_issuer_img())){
                ImageLoader.getInstance().displayImage(
                        UrlContants.makeImageUrl(model.getBbs_issuer_img()),
                        rv_avatar,
                        CommonUtils
                                .defaultImageDisplayOptions());
            }
            btn_like.setCompoundDrawables(no_like,null,null,null);

            // The icon was just reset to unliked. handlerLike then sets the icon and count from
            // model.getTag().
            handlerLike();
            // With no location, both the city text and the pin icon are hidden.
            if(TextUtils.isEmpty(model.getBbs_issuer_location())){
                tv_cityname.setVisibility(View.GONE);
                ic_position.setVisibility(View.GONE);
            }else{
                ic_position.setVisibility(View.VISIBLE);
                tv_cityname.setText(model.getBbs_issuer_location());
            }
            String Tag ="";
            String content="";
            // A custom mark is preferred over the mark name. With neither, no prefix is shown.
            if(!TextUtils.isEmpty(model.getBbs_mark_defined())){
                Tag=model.getBbs_mark_defined();
            }else if(!TextUtils.isEmpty(model.getBbs_mark_name())){
                Tag = model.getBbs_mark_name();
            }
            if(!TextUtils.isEmpty(model.getBbs_content())){
                content = model.getBbs_content();
            }
            String temp = "<font color='#507daf'>%s</font>";
            if(!TextUtils.isEmpty(Tag)){
                Tag = String.format(temp,Tag);
            }
            // Tag and body are joined and parsed as HTML, so any markup in the content is rendered
            // too. Example: tag "A" and content "b" give <font color='#507daf'>A</font>b, which
            // shows A tinted before b.
            tv_content.setText(Html.fromHtml(Tag+content));
            tv_date.setText(DateUtils.dateToString(model.getBbs_issue_dt()));

            handlerDiscuss();
            handlerPic();
        }

    }

    /**
     * Shows the liked icon when model.getTag() is 1 and the unliked one otherwise. The text is the
     * praise count in both cases, e.g. 3 shows "3".
     */
    private void handlerLike(){

        if(model.getTag()==1){

            if(like!=null){

                btn_like.setCompoundDrawables(like,null,null,null);
                String str = String.format("%s",String.valueOf(model.getPraise_count()));
                btn_like.setText(str);
            }
        }else{

            if(no_like!=null){

                btn_like.setCompoundDrawables(no_like,null,null,null);
                String str = String.format("%s",String.valueOf(model.getPraise_count()));
                btn_like.setText(str);
            }
        }

    }
    /**
     * Rebuilds the thumbnail row from img1, img2 and img3 in that order, skipping nulls. Old
     * thumbnails are removed first so redraws don't stack.
     */
    private void handlerPic(){

        List<String> piclist = new ArrayList<>();
        ll_pics.removeAllViews();
        if(model.getImg1()!=null){
                piclist.add(model.getImg1());
        }
        if(model.getImg2()!=null){

            piclist.add(model.getImg2());
        }
        if(model.getImg3()!=null){

            piclist.add(model.getImg3());
        }

            // Each thumbnail is a 90dp square with 4dp padding, stretched to fill with FIT_XY.
            int pad = (int) CommonUtils.dp2px(4,this);
            int w = (int) CommonUtils.dp2px(90,this);
            for (int i=0;i<piclist.size();i++){

                ImageView img = new ImageView(this);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                img.setPadding(pad,pad,pad,pad);
                ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                if(layoutParams ==null){

                    layoutParams = new ViewGroup.LayoutParams(w,w);
                }
                layoutParams.width =w;
                layoutParams.height=w;
                img.setLayoutParams(layoutParams);
                // The tag is the index within piclist, not within img1..img3. With img1 null, img2
                // is index 0.
                img.setTag(i);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the viewer on the whole list at the tapped position.
                        Intent intent = CamelShowPickImages.newIntent(CamelDetailActivity.this,(ArrayList)piclist,true,(Integer) img.getTag(),false);
                        startActivity(intent);

                    }
                });
                // Thumbnails load the small-size variant of each path.
                ImageLoader.getInstance().displayImage(UrlContants.makeSmallImageUrl(piclist.get(i)),img);
                ll_pics.addView(img);
            }
    }
    /**
     * Rebuilds the reply rows from model.getReply_list(). A null list leaves the container empty
     * and the button text as it was.
     */
    private void handlerDiscuss(){

        ll_discuss.removeAllViews();
        List<CamelReply> list = model.getReply_list();
        if(list!=null){

            Log.i("DiscussList", list.size()+"size");
            if(model.getTotal_num_reply()!=null) {
                // Here the button shows only the number, e.g. 12 becomes "12". With no total it
                // falls back to the plain label.
                btn_discuss.setText(String.format("%s",String.valueOf(model.getTotal_num_reply())));
            }else{
                btn_discuss.setText("评论");
            }
            ll_discuss.setVisibility(View.VISIBLE);
            for(int i=0;i<list.size();i++){

                TextView tv_discuss = new TextView(this);
                CamelReply r = list.get(i);
                // One listener instance is shared by all reply rows and created on first use.
                if(replyClickListener==null){
                    replyClickListener= new ReplyClickListener();
                }
                tv_discuss.setOnClickListener(replyClickListener);
                String name = toBlue(r.getShowNick());
                // A reply with empty content gets no row, so the number of rows can be below
                // list.size().
                if(!TextUtils.isEmpty(r.getReply_content())) {
                    tv_discuss.setText(Html.fromHtml(name+r.getReply_content()));
                    tv_discuss.setTextSize(14);
                    tv_discuss.setTag(r);
                    int pading =(int) CommonUtils.dp2px(4,this);
                    tv_discuss.setPadding(pading,pading,pading,pading);
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    ll_discuss.addView(tv_discuss,-1,-2);
                }

            }

        }

    }


    /**
     * Wraps a nickname as a colored "name:" prefix followed by a space, e.g. "abc" gives <font
     * color='#4fc1e9'>abc:</font> . Null or empty gives an empty string, so the reply shows
     * without a prefix.
     */
    private String toBlue(String target){

        String s;
        if(TextUtils.isEmpty(target)){
            s="";
        }else{
            String temp ="<font color='#4fc1e9'>%s:</font> ";
            s =String.format(temp,target);
        }

        return s;
    }
    // 返回键事件
    public void back(View v) {
        // Attaches the current model before finishing so the caller sees updated likes and
        // replies.
        setResult();
        finish();
    }

    @Override
    public void onBackPressed() {

        // setResult must come before super.onBackPressed, which finishes the activity.
        setResult();
        super.onBackPressed();
    }
    /**
     * Keyboard manager fetched in onCreate and used to show the keyboard for the reply box.
     */
    private InputMethodManager imm;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean z;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While the reply panel is open, back only closes it and the press is consumed.
                // The activity stays open and no result is set.
                if (ll_editd.getVisibility() == View.VISIBLE) {
                    ll_editd.setVisibility(View.GONE);
                    z = true;
                } else {
                    z = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                z = super.onKeyDown(keyCode, event);
                break;
        }
        return z;
    }

    /**
     * Puts model under DATA and marks the result RESULT_OK. It is called from back() and
     * onBackPressed.
     */
    private void setResult() {
        if(resultData==null){
            resultData = new Intent();
        }
        resultData.putExtra(DATA, model);
        Log.i("detail","setResult");
        setResult(RESULT_OK, resultData);

    }
    /**
     * Hides the keyboard, clears the draft and closes the panel. It is used after a reply is sent.
     */
    private void hiddenInput(){
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(et_diccuss.getWindowToken(), 0);
        if(ll_editd!=null){
            et_diccuss.setText("");
            ll_editd.setVisibility(View.GONE);
        }

    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_send_camel:

                // The trimmed text must be 1 to 200 characters long. For example, "   " is
                // rejected as empty.
                String content = et_diccuss.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtils.TShort(this.getApplicationContext(),"评论内容不能为空");
                }else if(content.length()>200){
                    ToastUtils.TShort(this.getApplicationContext(),"内容过长");
                }else {

                    // The progress dialog is shown before the login check, so the not-logged-in
                    // branch has to dismiss it itself.
                    final CommonProgressFragment f = CommonProgressFragment.getInstance("发送中", false, null);
                    f.show(getSupportFragmentManager(), "pro");

                    RequestParams dparams = AsyncHttpUtil.getDefaultParams(this);
                    JSONObject djson = new JSONObject();
                    if (userSharedPreference.get() == null) {

                        f.dismiss();
                        ToastUtils.TShort(this,"请先登录");
                        return;
                    }
                    // The reply request sends the stored user id as member_id.
                    djson.put("member_id",userSharedPreference.get().getUserId()); //member_id
                    djson.put("bbs_id", model.getBbs_id());
                    djson.put("reply_content",  content);
                    dparams.add("params", djson.toString());

                    String url = CommonUtils.makeUrl(R.string.replycamel);
                    AsyncHttpUtil.request(this, url, dparams, new AsyncBaseHandler() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            f.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            ToastUtils.TShort(CamelDetailActivity.this,"连接失败");
                        }

                        @Override
                        public void requestSuccess(String msg, JSONObject json) {
                            List<CamelReply> l;
                            // On success the reply is built locally from the stored user instead
                            // of being reloaded. It is put at index 0 so it appears first.
                            l = model.getReply_list();
                            if (l == null) {
                                l = new ArrayList<>();
                            }
                            User user = userSharedPreference.get();
                            CamelReply reply = new CamelReply();
                            reply.setUser_type(2);
                            reply.setReply_content(content);
                            reply.setUser_type(2);
                            reply.setReply_user_name(user.getUserName());
                            reply.setReply_nick_name((user.getNickName() != null) ? user.getNickName() : user.getShipperName());
                            reply.setReply_user_nick_name(user.getShipperName());
                            reply.setShipper_name(user.getShipperName());
                            reply.setReply_user_id(user.getUserId());
                            l.add(0, reply);
                            // A null total counts as 0, so the first reply makes it 1, and 4
                            // becomes 5.
                            model.setTotal_num_reply((model.getTotal_num_reply() != null ? model.getTotal_num_reply() : 0) + 1);
                            model.setReply_list(l);
                            handlerDiscuss();
                            // Replies are redrawn first and then the input is closed. The like
                            // area and images are not redrawn.
                            hiddenInput();

                            ToastUtils.TShortCenter(getApplicationContext(), msg);
                        }

                        @Override
                        public void requestFailure(String msg) {
                            MainActivity.tokenFailureMsg(msg,CamelDetailActivity.this);
                            ToastUtils.TShort(CamelDetailActivity.this,"评论失败");
                        }
                    });
                }
                break;
            case R.id.btn_discuss:
                // Opens the panel for a reply to the post itself. The hint names the post author,
                // and any existing draft text is kept.
                ll_editd.setVisibility(View.VISIBLE);
                et_diccuss.requestFocus();
                et_diccuss.setHint(String.format("回复%s:",model.getShowNick()));
                et_diccuss.setHighlightColor(Color.parseColor("#D7D7D7"));
                imm.showSoftInput(et_diccuss, InputMethodManager.SHOW_FORCED);
                break;

            case R.id.btn_camel_like:

                // A post already liked (tag 1) is not sent again.
                if(model.getTag()==1){

                    ToastUtils.TShort(this,"您已经点过赞了");
                    return;
                }
                if (userSharedPreference.get() == null) {
                    ToastUtils.TShort(this,"请先登录");
                    return;
                }
                RequestParams params = AsyncHttpUtil.getDefaultParams(this);
                JSONObject json = new JSONObject();
                // The like request sends the stored member id as member_id.
                json.put("member_id", userSharedPreference.get().getMemberId());
                json.put("bbs_id",model.getBbs_id());
                params.add("params", json.toString());
                AsyncHttpUtil.request(this, UrlContants.buildUrl(UrlContants.likecamel), params, new AsyncBaseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The button stays disabled between onStart and onFinish so a second tap
                        // can't send a duplicate like.
                        if(v instanceof Button){

                            ((Button) v).setEnabled(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if(v instanceof Button){

                            ((Button) v).setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }

                    @Override
                    public void requestSuccess(String msg, JSONObject json) {

                        ToastUtils.TShort(CamelDetailActivity.this, "点赞成功");
                        // The local model is updated to match: it is marked liked and the count is
                        // raised by one, e.g. 7 to 8. Only the like button is redrawn.
                        model.setTag(1);
                        model.setPraise_count(model.getPraise_count() + 1);
                        //refresh
                        handlerLike();
                    }

                    @Override
                    public void requestFailure(String msg) {
                        MainActivity.tokenFailureMsg(msg,CamelDetailActivity.this);
                        ToastUtils.TShort(CamelDetailActivity.this, "点赞失败");
                    }
                });
                break;
        }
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
