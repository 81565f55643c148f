/*
 * Shows one post passed in through the intent under DATA, with its author, location, tagged text,
 * date, like count, up to three pictures and a reply list. Replies are fetched page by page with
 * POST requests: pulling down reloads the first page and pulling up appends the next one. Sending
 * a reply or a like posts to the server, and on success the shared CamelListModel is changed
 * locally and the affected views are redrawn. Leaving through back() or the back key returns that
 * changed model as the activity result, so the calling screen can show the new like and reply
 * state.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules;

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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.BigImages.CamelShowPickImages;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.CommonProgressFragment;
import com.valtevia.wuliuseller.Tools.UITools.RoundImageView;
import com.valtevia.wuliuseller.Tools.Utils.CommonUtils;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CamelDetailActivity extends SharedActivity implements View.OnClickListener {
    private RoundImageView rv_avatar;
    private ImageView ic_position;
    private Button btn_like, btn_discuss, btn_send;
    private TextView tv_username, tv_cityname, tv_content, tv_date;
    private EditText et_diccuss;
    private LinearLayout ll_discuss, ll_editd, ll_pics;
    /**
     * The post being shown. It arrives through the intent and is changed in place by paging,
     * replies and likes, then sent back in setResult().
     */
    private CamelListModel model;
    /**
     * Created on the first setResult() call and reused after that, so each result carries the
     * latest model.
     */
    private Intent resultData;
    private InputMethodManager imm;
    private ArrayList<RequestHandle> requestList = new ArrayList<>();
    private PullToRefreshScrollView scollView;
    /**
     * Next reply page to request, starting at 1. loadMore() raises it after each successful page
     * and pull-down resets it to 1.
     */
    private int page = 1;
    /**
     * Icons for the not-liked and liked states. setUpDrawable() gives them bounds, because
     * setCompoundDrawables draws only within a drawable's bounds.
     */
    private Drawable no_like;
    private Drawable like;
    private UserSharedPreference userSharedPreference;
    private ReplyClickListener replyClickListener;
    /**
     * Intent extra key used both for the incoming post and for the returned result.
     */
    public static final String DATA = "data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camel_detail);
        // The preference store and the input manager are set before initView()/initData(), because
        // initData() calls loadMore(), which reads the stored user.
        userSharedPreference = new UserSharedPreference(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
        initData(getIntent());
    }

    private void initView() {
        scollView = (PullToRefreshScrollView) findViewById(R.id.scoll);
        // BOTH turns on pull-down and pull-up. Pull-down resets paging so that the next response
        // replaces the list, and pull-up keeps the current page number so that the response is
        // appended.
        scollView.setMode(PullToRefreshBase.Mode.BOTH);
        scollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page = 1;
                loadMore();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                loadMore();
            }
        });
        // Order matters here: the drawables must exist before bindData() uses them, and initTop()
        // must find btn_like before initContent() attaches its click listener.
        setUpDrawable();
        initTop();
        initContent();
    }

    private void initContent() {
        btn_discuss = (Button) findViewById(R.id.btn_discuss);
        ll_discuss = (LinearLayout) findViewById(R.id.ll_list_discuss);
        ll_pics = (LinearLayout) findViewById(R.id.pic_container);
        btn_discuss.setOnClickListener(this);
        // btn_like is found in initTop(), which must run first or this line fails on a null
        // button.
        btn_like.setOnClickListener(this);
    }

    private void setUpDrawable() {
        no_like = getResources().getDrawable(R.mipmap.ic_camel_like);
        no_like.setBounds(0, 0, no_like.getMinimumWidth(), no_like.getMinimumHeight());
        like = getResources().getDrawable(R.mipmap.ic_camel_liked);
        like.setBounds(0, 0, like.getMinimumWidth(), like.getMinimumHeight());
    }

    /**
     * 加载更多评论
     */
    private void loadMore() {
        Log.i("loadmore", "loadmore");
        // Without a post there is no bbsId to ask for, so nothing is requested and any pull
        // gesture is left refreshing.
        if (model == null)
            return;
        MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST,
                CommonUtils.makeUrl(R.string.getReply), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The refresh indicator is cleared on errors too, so a failed pull does not leave
                // the spinner running.
                if (scollView.isRefreshing())
                    scollView.onRefreshComplete();
                Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // A page is used only when result is "true" and value is present. page rises only
                // then, so a failed or empty response asks for the same page again next time.
                if ("true".equals(jsonObject.getString("result"))) {
                    JSONArray a = jsonObject.getJSONArray("value");
                    if (a != null) {
                        List<CamelReply> replyList = JSON.parseArray(a.toString(), CamelReply.class);
                        // Example: on start page is 1, so the first response replaces the list and
                        // page becomes 2. A pull-up then appends page 2 and moves page to 3. A
                        // pull-down sets page to 1 and replaces the list again.
                        if (page > 1)
                            model.getReply_list().addAll(replyList);
                        else
                            model.setReply_list(replyList);
                        // Redraws the whole post, including the rebuilt reply views, from the
                        // updated model.
                        bindData();
                        // 加载下一页
                        page++;
                    }
                }
                if (scollView.isRefreshing())
                    scollView.onRefreshComplete();
            }
        });

        JSONObject json = new JSONObject();
        json.put("bbsId", model.getBbs_id());
        json.put("pageNum", page);

        jsonRequest.putParam("params", json.toString());
        User user = userSharedPreference.get();
        // The token is sent only when a user is stored, so guests can still load replies.
        if (user != null)
            jsonRequest.putParam("token", user.getToken());

        Log.i("jsonRequest", "请求参数数据" + json.toString());
        Log.i("jsonRequest", "请求返回数据" + jsonRequest);
        VolleyManager.addRequest(jsonRequest, this);
    }

    @Override
    protected void onDestroy() {
        // Cancels every pending handle held in requestList before the activity is torn down.
        if (requestList != null) {
            for (int i = 0; i < requestList.size(); i++) {
                requestList.get(i).cancel(true);
            }
        }
        super.onDestroy();
    }

    private void initTop() {
        rv_avatar = (RoundImageView) findViewById(R.id.rv_item_avatar);
        tv_username = (TextView) findViewById(R.id.tv_camel_username);
        tv_cityname = (TextView) findViewById(R.id.tv_camel_localinfo);
        ic_position = (ImageView) findViewById(R.id.iv_camel_positionic);
        btn_like = (Button) findViewById(R.id.btn_camel_like);
        tv_content = (TextView) findViewById(R.id.tv_camel_content);
        tv_date = (TextView) findViewById(R.id.tv_camel_date);
        ll_editd = (LinearLayout) findViewById(R.id.ll_camel_discuss);
        et_diccuss = (EditText) findViewById(R.id.et_discuss_camel);
        btn_send = (Button) findViewById(R.id.btn_send_camel);
        // Only the send button is wired here. The discuss and like buttons are wired in
        // initContent().
        btn_send.setOnClickListener(this);
    }

    private void initData(Intent intent) {
        if (intent != null) {
            model = (CamelListModel) intent.getSerializableExtra(DATA);
            // Binds first so the post shows at once with any replies carried in the intent, then
            // asks for the first page of replies.
            bindData();
            loadMore();
        }
    }

    private void bindData() {
        if (model != null) {
            // The share listener is set again on every bind, which replaces the earlier one, and
            // it reads model when clicked, so it always shares the current content.
            Button btn_share = (Button) findViewById(R.id.btn_share);
            btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(model.getBbs_content());
                    showShareView();
                }
            });
            tv_username.setText(model.getNick_name());
            // User type picks a placeholder avatar: 2, 3 and 1 each have their own image, and any
            // other value leaves the avatar unchanged. A remote header image, when present, then
            // loads over it, with the shipper image taking precedence over the issuer image.
            if (model.getUser_type() == 2)
                rv_avatar.setImageResource(R.mipmap.ic_default_seller);
            else if (model.getUser_type() == 3)
                rv_avatar.setImageResource(R.mipmap.ic_default_siji);
            else if (model.getUser_type() == 1)
                rv_avatar.setImageResource(R.mipmap.ic_launcher);
            if (!TextUtils.isEmpty(model.getShipper_header_img()))
                ImageLoader.getInstance().displayImage(UrlContants.makeSmallImageUrl(model.getShipper_header_img()), rv_avatar, CommonUtils.defaultImageDisplayOptions());
            else if (!TextUtils.isEmpty(model.getBbs_issuer_img()))
                ImageLoader.getInstance().displayImage(UrlContants.makeImageUrl(model.getBbs_issuer_img()), rv_avatar,
                        CommonUtils.defaultImageDisplayOptions());
            // Starts from the not-liked icon, then handlerLike() switches it to the liked icon
            // when the model's tag is 1.
            btn_like.setCompoundDrawables(no_like, null, null, null);
            handlerLike();
            if (TextUtils.isEmpty(model.getBbs_issuer_location())) {
                tv_cityname.setVisibility(View.GONE);
                ic_position.setVisibility(View.GONE);
            } else {
                ic_position.setVisibility(View.VISIBLE);
                tv_cityname.setText(model.getBbs_issuer_location());
            }
            //填充标签
            String Tag = "", content = "";
            // A user-defined mark takes precedence over the mark name. Whichever is chosen is
            // wrapped in a colored font tag and placed in front of the content. Example: mark
            // "abc" and content "xyz" give "<font color='#507daf'>abc</font>xyz".
            if (!TextUtils.isEmpty(model.getBbs_mark_defined()))
                Tag = model.getBbs_mark_defined();
            else if (!TextUtils.isEmpty(model.getBbs_mark_name()))
                Tag = model.getBbs_mark_name();
            if (!TextUtils.isEmpty(model.getBbs_content()))
                content = model.getBbs_content();
            String temp = "<font color='#507daf'>%s</font>";
            if (!TextUtils.isEmpty(Tag))
                Tag = String.format(temp, Tag);
            tv_content.setText(Html.fromHtml(Tag + content));
            //时间显示
            tv_date.setText(DateUtils.dateToString(model.getBbs_issue_dt()));
            // 填充数据
            handlerDiscuss();
            handlerPic();
        }
    }

    private void handlerLike() {
        // Tag 1 means the current user has already liked the post, which is the value set after a
        // successful like. Both branches show the praise count as plain text.
        if (model.getTag() == 1) {
            if (like != null) {
                btn_like.setCompoundDrawables(like, null, null, null);
                String str = String.format("%s", String.valueOf(model.getPraise_count()));
                btn_like.setText(str);
            }
        } else {
            if (no_like != null) {
                btn_like.setCompoundDrawables(no_like, null, null, null);
                String str = String.format("%s", String.valueOf(model.getPraise_count()));
                btn_like.setText(str);
            }
        }
    }

    private void handlerPic() {
        final List<String> piclist = new ArrayList<>();
        // Old picture views are removed first, because this method runs on every bind and would
        // otherwise add duplicates.
        ll_pics.removeAllViews();
        // Only non-null image fields are collected, so indexes shift. Example: with img1 null and
        // img2/img3 set, the list holds two URLs at indexes 0 and 1.
        if (model.getImg1() != null)
            piclist.add(model.getImg1());
        if (model.getImg2() != null)
            piclist.add(model.getImg2());
        if (model.getImg3() != null)
            piclist.add(model.getImg3());
        // Each picture is a 90dp square with 4dp padding, converted to pixels for this screen.
        final int pad = (int) CommonUtils.dp2px(4, this);
        final int w = (int) CommonUtils.dp2px(90, this);
        for (int i = 0; i < piclist.size(); i++) {
            final ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setPadding(pad, pad, pad, pad);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            if (layoutParams == null)
                layoutParams = new ViewGroup.LayoutParams(w, w);
            layoutParams.width = w;
            layoutParams.height = w;
            img.setLayoutParams(layoutParams);
            // The view stores its own index so that the click opens the full-size viewer at that
            // picture within the same list.
            img.setTag(i);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = CamelShowPickImages.newIntent(CamelDetailActivity.this,
                            (ArrayList<String>) piclist, true, (Integer) img.getTag(), false);
                    startActivity(intent);
                }
            });
            ImageLoader.getInstance().displayImage(UrlContants.makeSmallImageUrl(piclist
                    .get(i)), img);
            ll_pics.addView(img);
        }
    }

    private void handlerDiscuss() {
        // Reply views are rebuilt from scratch each time, so the list always matches
        // model.getReply_list() after paging or a local insert.
        ll_discuss.removeAllViews();
        List<CamelReply> list = model.getReply_list();
        if (list != null) {
            Log.i("DiscussList", list.size() + "size");
            // The button shows the server's total reply count, or the word "评论" when the count is
            // null. Nothing changes when the reply list itself is null.
            if (model.getTotal_num_reply() != null)
                btn_discuss.setText(String.format("%s", String.valueOf(model.getTotal_num_reply())));
            else
                btn_discuss.setText("评论");
            ll_discuss.setVisibility(View.VISIBLE);
            for (int i1 = 0; i1 < list.size(); i1++) {
                final TextView tv_discuss = new TextView(this);
                CamelReply r = list.get(i1);
                // One listener instance is created lazily and shared by all reply rows. It reads
                // the reply from each view's tag.
                if(replyClickListener == null)
                    replyClickListener = new ReplyClickListener();
                tv_discuss.setOnClickListener(replyClickListener);
                String name = toBlue(r.getShowNick());
                // Replies with empty content get no row at all, so the number of rows can be lower
                // than the list size.
                if (!TextUtils.isEmpty(r.getReply_content())) {
                    tv_discuss.setText(Html.fromHtml(name + r.getReply_content()));
                    tv_discuss.setTextSize(14);
                    // 添加tag
                    tv_discuss.setTag(r);
                    int pading = (int) CommonUtils.dp2px(4, this);
                    tv_discuss.setPadding(pading, pading, pading, pading);
                    ll_discuss.addView(tv_discuss, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    private String toBlue(final String target) {
        String s;
        // An empty nickname gives an empty prefix, so the reply text shows without a name.
        // Example: "abc" becomes "<font color='#4fc1e9'>abc:</font> ".
        if (TextUtils.isEmpty(target))
            s = "";
        else {
            String temp = "<font color='#4fc1e9'>%s:</font> ";
            s = String.format(temp, target);
        }
        return s;
    }


    /**
     * Called from the layout's back control. It stores the result before finishing so the caller
     * gets the changed model.
     */
    public void back(View v) {
        setResult();
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean z;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // When the comment editor is open, Back only closes it and consumes the key.
                // Otherwise control falls through to default, which lets the normal back handling
                // and onBackPressed() run.
                if (ll_editd.getVisibility() == View.VISIBLE) {
                    ll_editd.setVisibility(View.GONE);
                    z = true;
                    break;
                }
            default:
                z = super.onKeyDown(keyCode, event);
        }
        return z;
    }

    private void setResult() {
        if (resultData == null)
            resultData = new Intent();
        // Puts the current, possibly changed, model under the same DATA key it arrived with.
        resultData.putExtra(DATA, model);
        Log.i("detail", "setResult");
        setResult(RESULT_OK, resultData);
    }

    private void hiddenInput() {
        InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm1.hideSoftInputFromWindow(et_diccuss.getWindowToken(), 0);
        // Closes the keyboard and clears and hides the editor after a reply has been sent.
        if (ll_editd != null) {
            et_diccuss.setText("");
            ll_editd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_camel:
                // 提交评论
                final String content = et_diccuss.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.TShort(getApplicationContext(), "评论内容不能为空");
                    return;
                }
                if (content.length() > 200) {
                    ToastUtils.TShort(getApplicationContext(), "内容过长");
                    return;
                }
                // The progress dialog is shown before the login check, so the no-user path has to
                // dismiss it again.
                final CommonProgressFragment f = CommonProgressFragment.getInstance("发送中", false, null);
                f.show(getSupportFragmentManager(), "pro");
                JSONObject djson = new JSONObject();
                if (userSharedPreference.get() == null) {
                    f.dismiss();
                    ToastUtils.TShort(this, "请先登录");
                    return;
                }
                djson.put("member_id", userSharedPreference.get().getUserId());
                djson.put("bbs_id", model.getBbs_id());
                djson.put("reply_content", content);
                String url = CommonUtils.makeUrl(R.string.replycamel);
                MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, url, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        f.dismiss();
                        Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // On success the reply is not fetched again from the server. A local
                        // CamelReply is built from the stored user, put first in the list, and the
                        // total count is raised, with a null count treated as 0 so it becomes 1.
                        if ("true".equals(jsonObject.getString("result"))) {
                            List<CamelReply> l = model.getReply_list();
                            if (l == null) {
                                l = new ArrayList<>();
                            }
                            User user = userSharedPreference.get();
                            CamelReply reply = new CamelReply();
                            reply.setUser_type(2);
                            reply.setReply_content(content);
                            reply.setUser_type(2);
                            reply.setReply_user_name(user.getUserName());
                            reply.setReply_nick_name(user.getNickName() != null ? user.getNickName() : user.getShipperName());
                            reply.setReply_user_nick_name(user.getShipperName());
                            reply.setShipper_name(user.getShipperName());
                            reply.setReply_user_id(user.getUserId());
                            l.add(0, reply);
                            model.setTotal_num_reply((model.getTotal_num_reply() == null ? 0 : model.getTotal_num_reply()) + 1);
                            // The list is set back on the model because a new list was made when
                            // the model had none.
                            model.setReply_list(l);
                            handlerDiscuss();
                            hiddenInput();
                            ToastUtils.TShortCenter(getApplicationContext(), jsonObject.getString("message"));
                        } else {
                            ToastUtils.TShort(CamelDetailActivity.this, "评论失败");
                        }
                        // Dismissed after both success and failure responses. The error path
                        // dismisses it on its own.
                        f.dismiss();
                    }
                });

                jsonRequest.putParam("params", djson.toString());
                jsonRequest.putParam("token", userSharedPreference.get().getToken());

                Log.i("jsonRequest", "请求参数数据" + djson.toString());
                Log.i("jsonRequest", "请求返回数据" + jsonRequest);
                VolleyManager.addRequest(jsonRequest, this);
                break;
            case R.id.btn_discuss:
                // Opens the editor for a reply to the post itself, with the post author's nickname
                // as the hint.
                ll_editd.setVisibility(View.VISIBLE);
                et_diccuss.requestFocus();
                et_diccuss.setHint("回复" + model.getShowNick() + ":");
                et_diccuss.setHighlightColor(Color.parseColor("#D7D7D7"));
                imm.showSoftInput(et_diccuss, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.btn_camel_like:
                // A post already marked as liked is refused on the client without a request.
                if (model.getTag() == 1) {
                    ToastUtils.TShort(this, "您已经点过赞了");
                    return;
                }
                JSONObject json = new JSONObject();
                if (userSharedPreference.get() == null) {
                    ToastUtils.TShort(this, "请先登录");
                    return;
                }
                // The like request sends the member id, while the reply request above sends the
                // user id as member_id.
                json.put("member_id", userSharedPreference.get().getMemberId());
                json.put("bbs_id", model.getBbs_id());
                if (v instanceof Button)
                    v.setEnabled(false);
                MyJsonRequest jsonRequest1 = new MyJsonRequest(Request.Method.POST,
                        UrlContants.buildUrl(UrlContants.likecamel), new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        btn_like.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        btn_like.setEnabled(true);
                        if ("true".equals(jsonObject.getString("result"))) {
                            ToastUtils.TShort(CamelDetailActivity.this, "点赞成功");
                            // 这里直接在model里面改变点赞状态
                            model.setTag(1);
                            model.setPraise_count(model.getPraise_count() + 1);
                            handlerLike();
                        } else
                            ToastUtils.TShort(CamelDetailActivity.this, "点赞失败");
                    }
                });

                jsonRequest1.putParam("params", json.toString());
                jsonRequest1.putParam("token", userSharedPreference.get().getToken());

                Log.i("jsonRequest1", "请求参数数据" + json.toString());
                Log.i("jsonRequest1", "请求返回数据" + jsonRequest1);
                VolleyManager.addRequest(jsonRequest1, this);
                break;
            default:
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

    /**
     * Handles taps on reply rows by opening the editor with that reply's nickname prefilled.
     */
    class ReplyClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            CamelReply reply = (CamelReply) v.getTag();
            // Views without a CamelReply tag are ignored.
            if (reply == null)
                return;
            ll_editd.setVisibility(View.VISIBLE);
            et_diccuss.setText("回复:" + reply.getShowNick() + " ");
            // Moves the cursor to the end of the prefilled "回复:nick " text so that typing
            // continues after it.
            Selection.setSelection(et_diccuss.getText(),
                    et_diccuss.getText().toString().length());
            et_diccuss.requestFocus();
            imm.showSoftInput(et_diccuss, InputMethodManager
                    .SHOW_FORCED);
        }
    }
}
