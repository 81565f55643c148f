/*
 * Binds a list of forum posts to rows that show an avatar, a name, a location, a tagged text, up
 * to three pictures, a date, the first replies and like, comment and share buttons. getView
 * recycles rows through a ViewHolder, and handlerViewHolder stores the row's item in the shared
 * model field before calling the per-part helpers, which all read that field. Clicks find their
 * item through the row position stored in view tags. A like posts a request through Volley and
 * then updates the item in place. A reply is added locally to the item chosen by the last comment
 * tap, through the currentReplyItem field.
 */
package com.valtevia.wuliuseller.adapter;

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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.BigImages.CamelShowPickImages;
import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelDetailActivity;
import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelDiscussCallBack;
import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelListModel;
import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.CamelReply;
import com.valtevia.wuliuseller.Controllers.HomePageModules.CamelQuanModules.SharedActivity;
import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.NetWorkTools.Request.MyJsonRequest;
import com.valtevia.wuliuseller.Tools.NetWorkTools.UrlContants;
import com.valtevia.wuliuseller.Tools.NetWorkTools.VolleyManager;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;
import com.valtevia.wuliuseller.Tools.UITools.Animations.AnimatorHelper;
import com.valtevia.wuliuseller.Tools.UITools.Animations.PulseAnimator;
import com.valtevia.wuliuseller.Tools.UITools.RoundImageView;
import com.valtevia.wuliuseller.Tools.Utils.AndroidVersionHelper;
import com.valtevia.wuliuseller.Tools.Utils.CommonUtils;
import com.valtevia.wuliuseller.Tools.Utils.DateUtils;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CamelContentAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = CamelContentAdapter.class.getSimpleName();

    /**
     * Position of the row whose comment button or reply line was tapped last, or -1 if none has
     * been tapped yet; reply() adds its new reply to this row. No code shown clears it back to -1.
     */
    private int currentReplyItem = -1;

    DisplayImageOptions option;

    private List<CamelListModel> list;

    private CamelCallback callback;

    private CamelDiscussCallBack discusscallback;

    private Context mContext;

    private LayoutInflater inflater;

    private Drawable no_like;

    private Drawable like;

    private Drawable discuss_selector;

    /**
     * The item being bound right now. handlerViewHolder sets it first, and every helper it calls
     * reads it, so a helper called on its own would draw a stale item.
     */
    private CamelListModel model;

    private UserSharedPreference userSharedPreference;

    /**
     * Items with a like request still in flight. add() returns false for an item already here, so
     * a second tap before the answer sends nothing. Both the success listener and the error
     * listener remove the item again.
     */
    private final Set<CamelListModel> likePending = new HashSet<CamelListModel>();

    /**
     * Without a discuss callback, taps on the comment button are ignored, because discuss() checks
     * for null.
     */
    public CamelContentAdapter(Context ctx, List<CamelListModel> list, CamelCallback callback) {
        this.mContext = ctx;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
        this.callback = callback;
        setUpDrawable();
        userSharedPreference = new UserSharedPreference(ctx);

    }

    public CamelContentAdapter(Context ctx, List<CamelListModel> list, CamelCallback callback, CamelDiscussCallBack discuss) {

        this.mContext = ctx;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
        this.callback = callback;
        setUpDrawable();

        discusscallback = discuss;
        userSharedPreference = new UserSharedPreference(ctx);

    }

    /**
     * Bounds must be set because setCompoundDrawables draws a drawable at its current bounds, and
     * a freshly loaded drawable has empty bounds.
     */
    private void setUpDrawable() {
        no_like = mContext.getResources().getDrawable(R.mipmap.ic_camel_like);
        no_like.setBounds(0, 0, no_like.getMinimumWidth(), no_like.getMinimumHeight()); //设置边界

        like = mContext.getResources().getDrawable(R.mipmap.ic_camel_liked);
        like.setBounds(0, 0, like.getMinimumWidth(), like.getMinimumHeight()); //设置边界
        discuss_selector = mContext.getResources().getDrawable(R.drawable.discuss_content_selector);
    }

    public int getCount() {

        return list.size();
    }

    @Override
    public int getViewTypeCount() {
        // A single view type lets every recycled row be reused for any position.
        return 1;

    }

    public CamelListModel getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_camel_list, null);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.rv_item_avatar);//RoundImageView
            holder.username = (TextView) convertView.findViewById(R.id.tv_camel_name);
            holder.location = (TextView) convertView.findViewById(R.id.tv_camel_localinfo);

            holder.top = (ImageView) convertView.findViewById(R.id.iv_camel_top);


            holder.content = (TextView) convertView.findViewById(R.id.tv_camel_conten);
            holder.date = (TextView) convertView.findViewById(R.id.tv_camel_date);

            holder.like = (Button) convertView.findViewById(R.id.btn_camel_like);
            holder.ll_camel_like = (LinearLayout) convertView.findViewById(R.id.ll_camel_like);

            holder.ll_camel_like.setOnClickListener(this);
            holder.like.setOnClickListener(this);

            holder.discuss = (Button) convertView.findViewById(R.id.btn_discuss);
            holder.ll_camel_discuss = (LinearLayout) convertView.findViewById(R.id.ll_camel_discuss);
            holder.ll_camel_discuss.setOnClickListener(this);
            holder.discuss.setOnClickListener(this);

            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_camel_positionic);
            holder.ll_discuss = (LinearLayout) convertView.findViewById(R.id.ll_list_discuss);
            holder.pics = (LinearLayout) convertView.findViewById(R.id.pic_container);

            holder.share = (Button) convertView.findViewById(R.id.btn_share);
            holder.ll_camel_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
            holder.ll_camel_avatarcon = (LinearLayout) convertView.findViewById(R.id.ll_camel_avatarcon);
            // bindAction later replaces this listener on the share container with its own on every
            // bind.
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
     * The tags are set on every bind because a recycled row may now show a different position. The
     * like button is enabled again here because like() disables it on a tap.
     */
    private void handlerViewHolder(int position, ViewHolder holder) {
        holder.ll_camel_like.setTag(position);
        holder.ll_camel_discuss.setTag(position);
        holder.ll_camel_share.setTag(position);

        holder.like.setTag(position);
        holder.discuss.setTag(position);
        holder.share.setTag(position);

        holder.like.setEnabled(true);

        model = this.getItem(position);

        // Type 2 gets the seller icon, 3 the driver icon and 1 the launcher icon. For any other
        // type the avatar keeps whatever image the recycled row last showed, unless a URL below
        // replaces it.
        if (model.getUser_type() == 2) {
            holder.avatar.setImageResource(R.mipmap.ic_default_seller);
        } else if (model.getUser_type() == 3) {
            holder.avatar.setImageResource(R.mipmap.ic_default_siji);
        } else if (model.getUser_type() == 1) {
            holder.avatar.setImageResource(R.mipmap.ic_launcher);
        }


        // The shipper header image takes priority over the issuer image. The icon chosen above
        // shows until the load finishes.
        if (!TextUtils.isEmpty(model.getShipper_header_img())) {
            ImageLoader.getInstance().displayImage(UrlContants.makeSmallImageUrl(model.getShipper_header_img()), holder.avatar, CommonUtils.defaultImageDisplayOptions());
        } else if (!TextUtils.isEmpty(model.getBbs_issuer_img())) {
            ImageLoader.getInstance().displayImage(UrlContants.makeSmallImageUrl(model.getBbs_issuer_img()), holder.avatar, CommonUtils.defaultImageDisplayOptions());
        }

        // Stores the issuer id on the avatar container; nothing in this class reads it.
        holder.ll_camel_avatarcon.setTag(model.getBbs_issuer_id());
        handlerTopView(holder);
        setUpLike(holder);
        handlerLocation(holder);

        holder.username.setText(model.getNick_name());
        handlerContent(holder);

        handlerPic(holder);

        handlerdiscuss(holder, position);
        bindAction(holder);
        handlerDate(holder);

    }

    /**
     * The full date set first is always overwritten. A difference of 0 gives "今天 HH:mm", a
     * difference of 1 gives "昨天 HH:mm", and anything else gives "MM-dd HH:mm", such as "03-07
     * 14:05".
     */
    private void handlerDate(ViewHolder holder) {
        holder.date.setText(DateUtils.dateToString(model.getBbs_issue_dt()));

        long bbs_issue_dt = model.getBbs_issue_dt();
        Date old = new Date(bbs_issue_dt);
        Date now = new Date();
        int differ = DateUtils.calculateDateDiffer(old, now);

        if (differ == 0) {
            holder.date.setText("今天 " + DateUtils.dateToString(model.getBbs_issue_dt(), "HH:mm"));
        } else if (differ == 1) {
            holder.date.setText("昨天 " + DateUtils.dateToString(model.getBbs_issue_dt(), "HH:mm"));
        } else {
            holder.date.setText(DateUtils.dateToString(model.getBbs_issue_dt(), "MM-dd HH:mm"));
        }
    }

    /**
     * Sets a fresh share listener on every bind. It only acts when the context is a
     * SharedActivity, and it reads the position from the tag when tapped.
     */
    private void bindAction(ViewHolder holder) {
        holder.ll_camel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mContext instanceof SharedActivity) {
                    Integer position = (Integer) view.getTag();
                    // The size check guards against a list that has shrunk since this row was
                    // bound.
                    if (list.size() > position) {
                        CamelListModel camelListModel = list.get(position);
                        ((SharedActivity) mContext).share(camelListModel.getBbs_content());
                        ((SharedActivity) mContext).showShareView();
                    }
                }
            }
        });


    }

    private void handlerTopView(ViewHolder holder) {
        if (model.getBbs_is_top() == 1) {
            holder.top.setVisibility(View.VISIBLE);
        } else {
            holder.top.setVisibility(View.GONE);
        }

    }

    /**
     * Removes the previous item's thumbnails because the row may be recycled. Each non-null image
     * among img1 to img3 is added in that order, so an item with img1 and img3 shows two
     * thumbnails with indexes 0 and 1.
     */
    private void handlerPic(ViewHolder holder) {
        holder.pics.removeAllViews();
        final List<String> piclist = new ArrayList<String>();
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
        // converted to pixels for this screen.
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
            // The index into piclist lets the viewer open on the tapped picture.
            img.setTag(i);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the whole list of this item's pictures, so the viewer can page
                    // through all of them from the tapped one.
                    Intent intent = CamelShowPickImages.newIntent(mContext, (ArrayList<String>) piclist, true, ((Integer) img.getTag()).intValue(), false);
                    mContext.startActivity(intent);
                }
            });

            // Requests a small image sized to the w by w box. The listener callbacks are empty, so
            // loading state is shown only by the display options.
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
     * A custom mark takes priority over the mark name. For example, a mark "求车" and content "明天"
     * give "<font color='#517eb2'>求车</font> 明天", which is parsed as HTML with the mark in blue.
     * The content goes in unescaped, so any markup inside it is also interpreted.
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
        if (!TextUtils.isEmpty(Tag)) {
            Tag = String.format(temp, Tag);
        }
        holder.content.setText(Html.fromHtml(Tag + content));
    }

    /**
     * Without a location, the text is cleared and the pin icon is hidden, so a recycled row shows
     * no stale place.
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
     * A tag of 1 means the current user has liked the item. like() uses the same value to refuse a
     * second like. The count is shown in both states.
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
     * The pulse animation plays on every tap, even when nothing is sent. A tap on an already-liked
     * item only shows a toast, and a tap while a request for that item is pending does nothing
     * more.
     */
    public void like(int position, View v) {
        if (position >= list.size()) {
            Log.e(TAG, "Camlelist is out of array size");
        } else {
            AnimatorHelper.playWithAnimator(v, new PulseAnimator().setDuration(800)).start();



            final CamelListModel m = list.get(position);
            if (m.getTag() == 1) {
                ToastUtils.TShortCenter(mContext, "您已经点过赞了");
            } else if (likePending.add(m)) {
                JSONObject json = new JSONObject();
                // The member id and post id go as a JSON string in the "params" field, and the
                // stored token goes alongside it.
                json.put("member_id", userSharedPreference.get().getMemberId());
                json.put("bbs_id", m.getBbs_id());
                // Only the button is disabled, not its container. The notifyDataSetChanged below
                // rebinds the row and enables the button again, so likePending is what actually
                // blocks repeats.
                if (v instanceof Button) {
                    v.setEnabled(false);
                }
                MyJsonRequest jsonRequest = new MyJsonRequest(Request.Method.POST, CommonUtils.makeUrl(R.string.likecamel), new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request frees the item so that the user can try again.
                        likePending.remove(m);
                        Log.e("onErrorResponse", "连接超时");
                        ToastUtils.TShort(mContext, "连接超时");
                    }
                }, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        likePending.remove(m);
                        // Any result other than the string "true" counts as failure and leaves the
                        // item unchanged.
                        if ("true".equals(response.getString("result"))) {
                            ToastUtils.TShort(mContext, "点赞成功");
                            // The item captured when the like was sent is marked liked and its
                            // count goes up by one locally, with no reload.
                            m.setTag(1);
                            m.setPraise_count(m.getPraise_count() + 1);
                            CamelContentAdapter.this.notifyDataSetChanged();
                        } else {

                            ToastUtils.TShort(mContext, "点赞失败");
                        }
                    }
                });

                jsonRequest.putParam("params", json.toString());
                jsonRequest.putParam("token", userSharedPreference.get().getToken());
                Log.i("jsonRequest", "请求参数数据" + json.toString());
                Log.i("jsonRequest", "请求返回数据" + jsonRequest);
                VolleyManager.addRequest(jsonRequest, this);
                notifyDataSetChanged();
            }


        }
    }


    /**
     * The discuss and like clicks reach this method. The position comes from the tag set in
     * handlerViewHolder, so it matches the row's current item.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_discuss:
            case R.id.ll_camel_discuss:
                final int position = (int) view.getTag();

                // Records the row so that a later reply() attaches the new reply to this item.
                currentReplyItem = position;

                discuss(position);
                Log.i(TAG, position + "info");
                break;
            case R.id.btn_camel_like:
            case R.id.ll_camel_like:
                int pos = (int) view.getTag();
                like(pos, view);

                break;
            default:

                break;
        }
    }

    private void discuss(int position) {
        if (discusscallback != null) {
            discusscallback.discuss(position);
        }
    }

    /**
     * Caches the row's child views so that a rebind skips the findViewById lookups.
     */
    static class ViewHolder {
        RoundImageView avatar;
        LinearLayout ll_discuss;
        TextView username;

        TextView location;
        ImageView top;
        ImageView iv_pic;
        Button like;
        Button discuss;
        TextView content;
        TextView date;
        Button share;

        LinearLayout pics;

        LinearLayout ll_camel_like;
        LinearLayout ll_camel_discuss;
        LinearLayout ll_camel_share;
        LinearLayout ll_camel_avatarcon;


    }

    /**
     * Clears the replies first because the row may be recycled. With no reply list, the area stays
     * hidden and the button reads "评论". Otherwise the total shown comes from refreshDiscussNum,
     * and up to the first three replies with text are listed.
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
            // Replies with empty text are skipped but still count toward the three, so fewer than
            // three lines may show.
            for (int i = 0; i < list.size() && i < 3; i++) {
                TextView tv_discuss = new TextView(mContext);
                if (discuss_selector != null) {
                    // On newer versions each reply line loads its own background from the
                    // resource. The older path reuses the one drawable loaded in setUpDrawable.
                    if (AndroidVersionHelper.isGreaterThan16()) {
                        Log.i(TAG, "set Discuss selector");
                        tv_discuss.setBackgroundResource(R.drawable.discuss_content_selector);
                    } else {
                        tv_discuss.setBackgroundDrawable(discuss_selector);
                    }
                }
                final CamelReply r = list.get(i);

                String name = toBlue(r.getShowNick());

                if (!TextUtils.isEmpty(r.getReply_content())) {

                    tv_discuss.setText(Html.fromHtml(name + r.getReply_content()));
                    tv_discuss.setTextSize(14);
                    int pading = (int) CommonUtils.dp2px(2, mContext);

                    tv_discuss.setPadding(pading, pading, pading, pading);
                    // The row position is stored on the line so the tap handler below reads the
                    // current one.
                    tv_discuss.setTag(position);

                    tv_discuss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (callback != null) {
                                // Passes the reply author's display name and the row position to
                                // the callback, and marks that row as the target for reply().
                                callback.replycallback(r.getShowNick(), (int)view.getTag());
                            }
                            currentReplyItem = (int)view.getTag();

                        }
                    });
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    holder.ll_discuss.addView(tv_discuss, -1, -2);
                }
            }
            //更多评论
            if (model.getMore() == 1 || model.getTotal_num_reply() > 3) {
                final TextView tv_discuss = new TextView(mContext);
                tv_discuss.setFocusable(true);
                tv_discuss.setFocusableInTouchMode(true);
                tv_discuss.setText(Html.fromHtml(showMore("更多")));
                tv_discuss.setTextSize(14);
                // The tag holds the item this row showed when bound, and the tap handler sends it
                // to the detail screen as the "data" extra.
                tv_discuss.setTag(model);

                int pading = (int) CommonUtils.dp2px(2, mContext);
                tv_discuss.setPadding(pading, pading, pading, pading);
                tv_discuss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(mContext, CamelDetailActivity.class);
                        // Opening with startActivityForResult requires the context to be an
                        // Activity, since it is cast without a check.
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
     * Wraps the text in the blue font tag; empty text gives an empty string.
     */
    private String showMore(String target) {
        String s = "";
        if (TextUtils.isEmpty(target)) {
        } else {
            String temp = "<font color='#517eb2'>%s</font> ";
            s = String.format(temp, target);
        }
        return s;
    }

    /**
     * Like showMore, but adds a colon after the name. An empty nick gives an empty string, so the
     * reply text shows without any name.
     */
    private String toBlue(String target) {
        String s = "";
        if (TextUtils.isEmpty(target)) {
        } else {
            String temp = "<font color='#517eb2'>%s:</font> ";
            s = String.format(temp, target);
        }
        return s;
    }

    public List<CamelListModel> getList() {
        return list;
    }

    /**
     * Gets called when a reply line is tapped, with the author's display name and the row
     * position.
     */
    public interface CamelCallback {

        public void replycallback(String nickName, int pos);
    }

    /**
     * Does nothing until a row has been chosen by a comment tap or a reply tap. The total goes up
     * by one, with null counting as 0. The list is created if missing, and the new reply, filled
     * from the stored user, goes in at index 0, so it shows first among the three listed.
     */
    public void reply(String content){
        if(currentReplyItem!=-1){

            CamelListModel model=list.get(currentReplyItem);
            if(model.getTotal_num_reply()==null) {
                model.setTotal_num_reply(1);
            }else{
                model.setTotal_num_reply(model.getTotal_num_reply()+1);
            }

            List<CamelReply> l=model.getReply_list();
            if(l==null){
                l=new ArrayList<CamelReply>();
                model.setReply_list(l);

            }
            CamelReply reply=new CamelReply();
            reply.setUser_type(2);
            reply.setReply_content(content);
            User user=userSharedPreference.get();
            reply.setUser_type(2);
            reply.setReply_user_name(user.getUserName());
            // The nick name falls back to the shipper name when the user has none.
            reply.setReply_nick_name(user.getNickName()!=null?user.getNickName():user.getShipperName());
            reply.setReply_user_nick_name(user.getShipperName());
            reply.setShipper_name(user.getShipperName());
            reply.setReply_user_id(user.getUserId());

            l.add(0,reply);
            this.notifyDataSetChanged();
        }
    }
}
