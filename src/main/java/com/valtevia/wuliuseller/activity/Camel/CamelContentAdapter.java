/*
 * Backs a scrolling list of forum posts, binding each post to a recycled row that shows avatar,
 * nickname, location, tagged text, up to three pictures, a date, a like count and up to three
 * replies. getView reuses a ViewHolder per row, then handlerViewHolder stores the current post in
 * the shared model field before every handler* helper reads it, so those helpers only work inside
 * that bind pass. Likes go to the server through AsyncHttpUtil and update the post in place on
 * success. Replies are forwarded to callers through the callback interfaces, and a reply typed by
 * the user is inserted locally through reply() into the post chosen by the last discuss tap.
 */
package com.valtevia.wuliuseller.activity.Camel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valtevia.wuliuseller.NetService.UrlContants;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;
import com.valtevia.wuliuseller.Ui.Animation.AnimatorHelper;
import com.valtevia.wuliuseller.Ui.Animation.PulseAnimator;
import com.valtevia.wuliuseller.Ui.RoundImageView;
import com.valtevia.wuliuseller.Utils.AndroidVersionHelper;
import com.valtevia.wuliuseller.Utils.CommonUtils;
import com.valtevia.wuliuseller.Utils.DateUtils;
import com.valtevia.wuliuseller.Utils.ToastUtils;
import com.valtevia.wuliuseller.WuliuSeller;
import com.valtevia.wuliuseller.activity.Camel.service.AsyncBaseHandler;
import com.valtevia.wuliuseller.activity.Camel.service.AsyncHttpUtil;
import com.valtevia.wuliuseller.activity.MainActivity;
import com.valtevia.wuliuseller.common.SharedActivity;
import com.valtevia.wuliuseller.fragment.Common.CamelShowPickImages;
import com.valtevia.wuliuseller.model.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;

public class CamelContentAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = CamelContentAdapter.class.getSimpleName();
    private Context mContext;
    private List<CamelListModel> list;
    private LayoutInflater inflater;
    private CamelCallback callback;

    /**
     * Position of the post that the next reply() call is added to; -1 means none has been chosen,
     * and reply() then does nothing. It is set by a discuss tap in onClick or by a tap on a shown
     * reply row.
     */
    private int currentReplyItem = -1;

    // Posts whose like request is still in flight.
    private final Set<CamelListModel> liking = new HashSet<>();

    private Drawable like;
    private Drawable no_like;
    private Drawable discuss_selector;

    DisplayImageOptions option;

    private UserSharedPreference userSharedPreference;

    /**
     * Creates an adapter without a discuss callback, so taps on the discuss button update
     * currentReplyItem but notify no one.
     */
    public CamelContentAdapter(Context ctx, List<CamelListModel> list, CamelCallback callback) {
        this.mContext = ctx;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
        this.callback = callback;
        setUpDrawable();
        userSharedPreference = new UserSharedPreference(ctx);
    }

    private CamelDiscussCallBack discusscallback;

    /**
     * Same as the shorter constructor but also keeps a discuss callback, which receives the row
     * position of each discuss-button tap.
     */
    public CamelContentAdapter(Context ctx, List<CamelListModel> list, CamelCallback callback, CamelDiscussCallBack discusscallback) {
        this.mContext = ctx;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
        this.callback = callback;
        setUpDrawable();
        this.discusscallback = discusscallback;
        userSharedPreference = new UserSharedPreference(ctx);
    }

    /**
     * Loads the liked and not-liked icons once. Bounds are set here because
     * Button.setCompoundDrawables draws a drawable at its own bounds, and a drawable without
     * bounds would not show.
     */
    private void setUpDrawable() {
        no_like = mContext.getResources().getDrawable(R.mipmap.ic_camel_like);
        no_like.setBounds(0, 0, no_like.getMinimumWidth(), no_like.getMinimumHeight());
        like = mContext.getResources().getDrawable(R.mipmap.ic_camel_liked);
        like.setBounds(0, 0, like.getMinimumWidth(), like.getMinimumHeight());

        discuss_selector = mContext.getResources().getDrawable(R.drawable.discuss_content_selector);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the single item_camel_list layout, so all recycled views are
        // interchangeable.
        return 1;
    }

    @Override
    public CamelListModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it changes when posts are inserted or removed ahead of a
        // row.
        return position;
    }

    /**
     * Inflates a row only when no recycled view is given; click listeners are attached once here,
     * and the tags set in handlerViewHolder tell the shared onClick which position was tapped.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_camel_list, null);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.rv_item_avatar);
            holder.username = (TextView) convertView.findViewById(R.id.tv_camel_name);
            holder.location = (TextView) convertView.findViewById(R.id.tv_camel_localinfo);
            holder.top = (ImageView) convertView.findViewById(R.id.iv_camel_top);
            holder.content = (TextView) convertView.findViewById(R.id.tv_camel_conten);
            holder.date = (TextView) convertView.findViewById(R.id.tv_camel_date);
            //点赞按钮
            holder.like = (Button) convertView.findViewById(R.id.btn_camel_like);
            holder.ll_camel_like = (LinearLayout) convertView.findViewById(R.id.ll_camel_like);
            holder.ll_camel_like.setOnClickListener(this);
            holder.like.setOnClickListener(this);
            //评论按钮
            holder.discuss = (Button) convertView.findViewById(R.id.btn_discuss);
            holder.ll_camel_discuss = (LinearLayout) convertView.findViewById(R.id.ll_camel_discuss);

            holder.ll_camel_discuss.setOnClickListener(this);
            holder.discuss.setOnClickListener(this);

            //定位按钮
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_camel_positionic);
            //评论框
            holder.ll_discuss = (LinearLayout) convertView.findViewById(R.id.ll_list_discuss);
            holder.pics = (LinearLayout) convertView.findViewById(R.id.pic_container);

            holder.share = (Button) convertView.findViewById(R.id.btn_share);
            holder.ll_camel_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
            holder.ll_camel_avatarcon = (LinearLayout) convertView.findViewById(R.id.ll_camel_avatarcon);


            // The share listener set here is replaced by the anonymous listener in bindAction on
            // every bind.
            holder.ll_camel_like.setOnClickListener(this);
            holder.ll_camel_discuss.setOnClickListener(this);
            holder.ll_camel_share.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        handlerViewHolder(position, holder);

        return convertView;
    }

    /**
     * Each clickable view gets the row position as an Integer tag so the listeners can look the
     * post up later. The model field must be assigned before the helper calls below, since they
     * all read it instead of taking the post as an argument.
     */
    private void handlerViewHolder(int position, ViewHolder holder) {
        holder.ll_camel_like.setTag(position);
        holder.ll_camel_discuss.setTag(position);
        holder.ll_camel_share.setTag(position);
        holder.like.setTag(position);
        holder.discuss.setTag(position);

        holder.share.setTag(position);
        holder.like.setEnabled(true);
        model = getItem(position);
        // Picks a placeholder avatar by user type 2, 3 or 1; any other type keeps whatever image
        // the recycled view already had unless a URL below replaces it.
        if (model.getUser_type() == 2) {
            holder.avatar.setImageResource(R.mipmap.ic_default_seller);
        } else if (model.getUser_type() == 3) {
            holder.avatar.setImageResource(R.mipmap.ic_default_siji);
        } else if (model.getUser_type() == 1) {
            holder.avatar.setImageResource(R.mipmap.ic_launcher);
        }
        // The shipper header image wins over the issuer image; when both are empty the placeholder
        // from above stays.
        if (!TextUtils.isEmpty(model.getShipper_header_img())) {
            //控件赋值
            ImageLoader.getInstance().displayImage(UrlContants.makeSmallImageUrl(model.getShipper_header_img()), holder.avatar, CommonUtils.defaultImageDisplayOptions());
        } else if (!TextUtils.isEmpty(model.getBbs_issuer_img())) {
            ImageLoader.getInstance().displayImage(UrlContants.makeSmallImageUrl(model.getBbs_issuer_img()), holder.avatar, CommonUtils.defaultImageDisplayOptions());
        }
        //头像相关
        holder.ll_camel_avatarcon.setTag(model.getBbs_issuer_id());
        holder.ll_camel_avatarcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ((int) v.getTag() != -1) {
                    Intent intent = CamelMyActivity.buildIntent(mContext, String.valueOf(v.getTag()));
                    mContext.startActivity(intent);
                }
                Log.i(TAG, "bbs memeberid is null");


            }
        });
        //其他信息
        handlerTopView(holder);
        setUpLike(holder);
        handlerLocation(holder);
        holder.username.setText(model.getNick_name());
        handlerContent(holder);

        //图片相关
        handlerPic(holder);
        //评论相关
        handlerdiscuss(holder, position);
        //事件绑定
        bindAction(holder);
        handlerDate(holder);

    }

    /**
     * Labels by calendar-day distance from now: difference 0 gives "今天 14:05", 1 gives "昨天 14:05",
     * and anything else gives the month and day, such as "03-21 14:05".
     */
    private void handlerDate(ViewHolder holder) {
        holder.date.setText(DateUtils.dateToString(model.getBbs_issue_dt()));
        long bbs_issue_dt=model.getBbs_issue_dt();
        Date old=new Date(bbs_issue_dt);
        Date now=new Date();
        int differ = DateUtils.calculateDateDiffer(old, now);
        if(differ==0){
            holder.date.setText("今天 "+DateUtils.dateToString(model.getBbs_issue_dt(), "HH:mm"));
        }else if(differ==1){
            holder.date.setText("昨天 "+DateUtils.dateToString(model.getBbs_issue_dt(), "HH:mm"));
        }else{
            holder.date.setText(DateUtils.dateToString(model.getBbs_issue_dt(), "MM-dd HH:mm"));
        }
    }

    /**
     * Share taps take the post position from the tag and only act when the hosting context is a
     * SharedActivity. The size check skips positions that no longer exist in the list.
     */
    private void bindAction(ViewHolder holder) {

        holder.ll_camel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof SharedActivity) {
                    Integer position = (Integer) v.getTag();
                    if (list.size() > position) {
                        CamelListModel camelListModel = list.get(position);
                        ((SharedActivity) mContext).share(camelListModel.getBbs_content());
                        ((SharedActivity) mContext).showShareView();
                    }
                }

            }
        });

    }

    /**
     * A post with bbs_is_top equal to 1 shows the pin marker; rows are recycled, so the GONE
     * branch is needed to hide a marker left over from an earlier post.
     */
    private void handlerTopView(ViewHolder holder) {
        if (model.getBbs_is_top() == 1) {
            holder.top.setVisibility(View.VISIBLE);
        } else {
            holder.top.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the picture strip from scratch on every bind, because a recycled row may still hold
     * image views from another post. Only non-null img1..img3 are used, so a post with img1 and
     * img3 set gets two thumbnails, at indexes 0 and 1.
     */
    private void handlerPic(ViewHolder holder) {
        holder.pics.removeAllViews();
        final List<String> piclist = new ArrayList<>();
        Log.i("modeliii", model.toString());
        if (model.getImg1() != null) {
            piclist.add(model.getImg1());
        }
        if (model.getImg2() != null) {
            piclist.add(model.getImg2());
        }
        if (model.getImg3() != null) {
            piclist.add(model.getImg3());
        }
        // Each thumbnail is a 90dp square with 4dp padding and 4dp side and bottom margins,
        // converted to pixels for the current screen density.
        int pad = (int) CommonUtils.dp2px(4, mContext);

        int w = (int) CommonUtils.dp2px(90, mContext);
        for (int i = 0; i < piclist.size(); i++) {
            final ImageView img = new ImageView(mContext);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setPadding(pad, pad, pad, pad);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
            layoutParams.width = w;
            layoutParams.height = w;
            layoutParams.setMargins(pad, 0, pad, pad);

            img.setLayoutParams(layoutParams);
            // The index tag tells the picture viewer which image to open first; tapping the second
            // thumbnail opens the full list at index 1.
            img.setTag(i);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = CamelShowPickImages.newIntent(mContext, (ArrayList<String>) piclist, true, (Integer) img.getTag(), false);
                    mContext.startActivity(intent);
                }
            });

            // The request asks for a small image sized to the thumbnail; the listener methods are
            // empty, so loading results are not acted on here.
            ImageLoader.getInstance().displayImage(UrlContants.makeSmallImageUrl(piclist.get(i), w, w), img, CommonUtils.defaultImageDisplayOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

            holder.pics.addView(img);
        }

    }

    /**
     * The text is cleared first so a recycled row never shows the old post while the new text is
     * built. A user-defined mark is used before the preset mark name; for mark "求助" and content
     * "hi" the HTML becomes a colored "求助" followed by a space and "hi". When both marks are empty
     * only the content is shown.
     */
    private void handlerContent(ViewHolder holder) {
        holder.content.setText("");
        String Tag = "";
        String content = "";
        if (!TextUtils.isEmpty(model.getBbs_mark_defined())) {
            Tag = model.getBbs_mark_defined();
        } else if (!TextUtils.isEmpty(model.getBbs_mark_name())) {
            Tag = model.getBbs_mark_name();
        }
        if (!TextUtils.isEmpty(model.getBbs_content())) {
            content = model.getBbs_content();
        }
        String temp = "<font color='#517eb2'>%s</font> ";
        if (!TextUtils.isEmpty(Tag))
            Tag = String.format(temp, Tag);

        holder.content.setText(Html.fromHtml(Tag + content));
    }

    /**
     * With no location the text is cleared and the location icon hidden; both must be reset
     * because the row may be recycled.
     */
    private void handlerLocation(ViewHolder holder) {
        if (TextUtils.isEmpty(model.getBbs_issuer_location())) {
            holder.location.setText("");
            holder.iv_pic.setVisibility(View.GONE);
        } else {
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.location.setText(model.getBbs_issuer_location());
        }

    }

    /**
     * Tag 1 marks a post the current user has already liked, as set by a successful like(); the
     * count is shown as plain text in both states.
     */
    private void setUpLike(ViewHolder holder) {
        holder.like.setCompoundDrawables(no_like, null, null, null);
        if (model.getTag() == 1) {
            if (like != null) {
                holder.like.setCompoundDrawables(like, null, null, null);
                String str = String.format("%s", String.valueOf(model.getPraise_count()));

                holder.like.setText(str);
            }

        } else {

            if (no_like != null) {
                holder.like.setCompoundDrawables(no_like, null, null, null);
                String str = String.format("%s", String.valueOf(model.getPraise_count()));
                holder.like.setText(str);
            }

        }
    }

    /**
     * Positions at or beyond the list size are only logged. The pulse animation plays on every
     * valid tap, even when the post is already liked or a request is already pending.
     */
    public void like(final int position, final View v) {
        if (position >= list.size()) {
            Log.e(TAG, "Camlelist is out of array size");
        } else {
            AnimatorHelper.playWithAnimator(v, new PulseAnimator().setDuration(800)).start();
            final CamelListModel m = list.get(position);
            if (m.getTag() == 1) {
                ToastUtils.TShort(WuliuSeller.getInstance(), "您已经点过赞了");
            } else if (liking.add(m)) {
                // The request body is a single "params" field holding JSON with the member id from
                // the stored user and the post id, for example {"member_id":..., "bbs_id":...}.
                RequestParams params = AsyncHttpUtil.getDefaultParams(mContext);
                JSONObject json = new JSONObject();
                json.put("member_id", userSharedPreference.get().getMemberId());
                json.put("bbs_id", m.getBbs_id());
                params.add("params", json.toString());
                AsyncHttpUtil.request(mContext, CommonUtils.makeUrl(R.string.likecamel), params, new AsyncBaseHandler() {

                    @Override
                    public void onStart() {
                        // Disabling the tapped view works only when it is the Button; a tap on the
                        // surrounding LinearLayout leaves that layout enabled.
                        super.onStart();
                        if (v instanceof Button) {
                            Button btn = (Button) v;
                            btn.setEnabled(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.e(TAG, "failure");
                        liking.remove(m);
                        // Network-level failure: the post leaves the pending set so another tap
                        // can try again.
                        v.setEnabled(true);
                    }

                    @Override
                    public void requestSuccess(String msg, JSONObject json) {
                        ToastUtils.TShort(mContext, "点赞成功");
                        // The item captured when the request was sent is updated, and the list
                        // rebinds to show the new icon and count.
                        liking.remove(m);
                        // The like is counted locally by adding one to the count, so a count of 4
                        // shows 5 without reloading from the server.
                        m.setTag(1);
                        m.setPraise_count(m.getPraise_count() + 1);
                        notifyDataSetChanged();

                    }

                    @Override
                    public void requestFailure(String msg) {
                        Log.i(TAG, "requestFailure");
                        liking.remove(m);
                        // The server answered with an error message; MainActivity.tokenFailureMsg
                        // is given that message and the context after the retry state is restored.
                        v.setEnabled(true);
                        MainActivity.tokenFailureMsg(msg, mContext);
                    }
                });

                // Rebinds the rows right after the request is queued, before any result arrives.
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Shared handler for the like and discuss views; the cast reads the position tag written in
     * handlerViewHolder, so it applies only to views tagged there.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        int position = (int) v.getTag();
        switch (id) {
            case R.id.ll_camel_discuss:
            case R.id.btn_discuss:
                // Remembered before the callback runs so a reply submitted afterwards through
                // reply() lands on this post.
                currentReplyItem=position;
                discuss(position);
                Log.i(TAG, position + "info");
                break;
            case R.id.ll_camel_like:
            case R.id.btn_camel_like:
                like(position, v);
                break;
            default:
                break;
        }
    }

    private void discuss(int position) {
        if (discusscallback != null)
            discusscallback.discuss(position);
    }

    /**
     * Clears the reply area and resets the button label before filling it, because the row may be
     * recycled from another post. With a reply list present, refreshDiscussNum runs before the
     * total is read for the label.
     */
    public void handlerdiscuss(ViewHolder holder, int position) {
        holder.ll_discuss.setVisibility(View.GONE);
        holder.ll_discuss.removeAllViews();
        holder.discuss.setText("评论");
        List<CamelReply> list = model.getReply_list();

        if (list != null) {
            model.refreshDiscussNum();
            if (model.getTotal_num_reply() != null) {
                holder.discuss.setText(String.format("%s", String.valueOf(model.getTotal_num_reply())));
            } else {
                holder.discuss.setText("评论");
            }
            if (list.size() > 0) {
                holder.ll_discuss.setVisibility(View.VISIBLE);
            }
            // At most three replies are drawn; a reply with empty content uses up one of the three
            // slots but adds no row.
            for (int i = 0; i < list.size() && i < 3; i++) {
                TextView tv_discuss = new TextView(mContext);
                if (discuss_selector != null) {
                    // On newer platform versions the background is set from the resource;
                    // otherwise the selector loaded once in setUpDrawable is used.
                    if (AndroidVersionHelper.isGreaterThan16()) {
                        Log.i(TAG, "set Discuss selector");
                        tv_discuss.setBackgroundResource(R.drawable.discuss_content_selector);
                    } else {
                        tv_discuss.setBackgroundDrawable(discuss_selector);
                    }

                }


                final CamelReply r = list.get(i);
                // The nickname is rendered as blue "name: " in front of the reply text, for
                // example a colored "nick:" and then " ok".
                String name = (toBlue(r.getShowNick()));
                if (!TextUtils.isEmpty(r.getReply_content())) {
                    tv_discuss.setText(Html.fromHtml(name + r.getReply_content()));
                    tv_discuss.setTextSize(14);
                    int pading = (int) CommonUtils.dp2px(2, mContext);
                    tv_discuss.setPadding(pading, pading, pading, pading);
                    tv_discuss.setTag(position);
                    // Tapping a reply row hands the reply's nickname and the post position to the
                    // CamelCallback and marks this post as the one to reply to.
                    tv_discuss.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (callback != null)
                                callback.replycallback(r.getShowNick(), (Integer) v.getTag());
                            currentReplyItem = (int) v.getTag();
                        }
                    });
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each reply row
                    // spans the full width of the reply area.
                    holder.ll_discuss.addView(tv_discuss, -1, -2);
                }
            }
            // A "更多" link is added when the server flags more replies or the total passes three;
            // with five replies the row shows three replies and then the link.
            if (model.getMore() == 1 || model.getTotal_num_reply() > 3) {
                final TextView tv_discuss = new TextView(mContext);
                tv_discuss.setFocusable(true);
                tv_discuss.setFocusableInTouchMode(true);
                tv_discuss.setText(Html.fromHtml(showMore("更多")));
                tv_discuss.setTextSize(14);
                // The post itself is stored as the tag and passed as the "data" extra to the
                // detail screen, which is started for a result with request code 0.
                tv_discuss.setTag(model);
                int pading = (int) CommonUtils.dp2px(2, mContext);
                tv_discuss.setPadding(pading, pading, pading, pading);
                tv_discuss.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CamelDetailActivity.class);
                        intent.putExtra("data", (CamelListModel) tv_discuss.getTag());
                        ((Activity) mContext).startActivityForResult(intent, 0);
                    }
                });
                holder.ll_discuss.addView(tv_discuss, -1, -2);
            }


        } else {
            holder.ll_discuss.setVisibility(View.GONE);
        }


    }

    /**
     * Wraps text in the same blue font tag as the marks; an empty target yields an empty string,
     * so nothing is shown.
     */
    private String showMore(String target) {
        String s = "";
        if (TextUtils.isEmpty(target)) {
            s = "";
        } else {
            String temp = "<font color='#517eb2'>%s</font> ";

            s = String.format(temp, target);
        }
        return s;
    }

    /**
     * Like showMore but adds a colon after the name; an empty nickname gives an empty prefix, so
     * only the reply text is shown.
     */
    private String toBlue(String target) {
        String s = "";
        if (TextUtils.isEmpty(target)) {
            s = "";
        } else {
            String temp = "<font color='#517eb2'>%s:</font> ";

            s = String.format(temp, target);
        }
        return s;
    }

    /**
     * Returns the same list the adapter reads from, so changes made by the caller show after
     * notifyDataSetChanged.
     */
    public List<CamelListModel> getList() {
        return list;
    }

    /**
     * The post being bound; valid only during a handlerViewHolder call and overwritten by the next
     * row bound.
     */
    private CamelListModel model;

    /**
     * Adds the user's reply locally to the post at currentReplyItem, without any server call, and
     * rebinds. The total starts at 1 when it was null and otherwise goes up by one.
     */
    public void reply(String content) {
        if (currentReplyItem != -1) {
            CamelListModel model = list.get(currentReplyItem);
            if (model.getTotal_num_reply() == null) {
                model.setTotal_num_reply(1);

            } else {
                model.setTotal_num_reply(model.getTotal_num_reply() + 1);
            }
            List<CamelReply> l = model.getReply_list();
            if (l == null) {
                l = new ArrayList<>();
                model.setReply_list(l);
            }
            CamelReply reply = new CamelReply();
            reply.setUser_type(2);
            reply.setReply_content(content);
            // The reply is filled from the stored user; the shown nickname falls back to the
            // shipper name when no nickname is set.
            User user = userSharedPreference.get();
            reply.setUser_type(2);
            reply.setReply_user_name(user.getUserName());
            reply.setReply_nick_name(user.getNickName() != null ? user.getNickName() : user.getShipperName());
            reply.setReply_user_nick_name(user.getShipperName());
            reply.setShipper_name(user.getShipperName());
            reply.setReply_user_id(user.getUserId());

            // Inserted at the front so it falls within the three replies that handlerdiscuss
            // shows.
            l.add(0, reply);
            notifyDataSetChanged();
        }
    }

    /**
     * Click listener that reports a stored name and position to the CamelCallback, but only after
     * set() has given it a name and a position other than -1.
     */
    class DiscussClickListener implements View.OnClickListener {
        private String name;
        private int position = -1;

        @Override
        public void onClick(View v) {
            if (callback != null && position != -1 && name != null)
                callback.replycallback(name, position);
        }

        public void set(String name, int position) {
            this.name = name;
            this.position = position;
        }
    }

    /**
     * Receives the nickname and post position when a shown reply is tapped.
     */
    public interface CamelCallback {
        public void replycallback(String name, int position);
    }

    /**
     * Holds the row's views so a recycled row is rebound without repeated findViewById lookups.
     */
    static class ViewHolder {
        RoundImageView avatar;
        TextView username;
        TextView location;
        ImageView top;
        TextView content;
        Button like;
        LinearLayout ll_camel_like;
        Button discuss;
        LinearLayout ll_camel_discuss;
        Button share;
        LinearLayout ll_camel_share;
        TextView date;
        ImageView iv_pic;
        LinearLayout ll_discuss;
        LinearLayout pics;
        LinearLayout ll_camel_avatarcon;

    }

}
