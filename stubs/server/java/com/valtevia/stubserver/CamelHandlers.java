/*
 * Stand-in for the app's backend (which cannot be had): the "camel circle" posts — the feed, one's
 * own posts, likes, replies, the tag list and publishing a post with up to three pictures.
 * The signed-in user (by token) is who posts, likes and replies; "tag" 1 on a post means that user
 * has liked it.
 */
package com.valtevia.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.valtevia.stubserver.StubServer.action;
import static com.valtevia.stubserver.StubServer.fail;
import static com.valtevia.stubserver.StubServer.ok;
import static com.valtevia.stubserver.StubServer.page;

final class CamelHandlers {

    /** Replies shown with a post in a list; "more" tells there are others. */
    private static final int INLINE_REPLIES = 3;
    private static final int MAX_REPLY = 200;

    private CamelHandlers() {
    }

    static void register(StubServer server) {
        server.route(action("camellist"), true, call -> ok(postPage(call, call.store.rows("posts"))));
        server.route("/mobile/bbs!sendInfoList.action", true, CamelHandlers::infoList);
        server.route(action("likecamel"), true, CamelHandlers::like);
        server.route("/mobile/bbs!savePraise.action", true, CamelHandlers::like);
        server.route(action("replycamel"), true, CamelHandlers::reply);
        server.route(action("getReply"), true, CamelHandlers::replies);
        server.route(action("tag"), true, CamelHandlers::tags);
        server.route(action("sendcamel"), true, call -> send(server, call));
    }

    /** Posts newest first, one page, each as the app reads it. */
    private static JSONArray postPage(StubServer.Call call, List<JSONObject> posts) {
        posts.sort((a, b) -> Long.compare(b.getLongValue("bbs_issue_dt"), a.getLongValue("bbs_issue_dt")));
        JSONArray value = new JSONArray();
        for (Object post : page(posts, call.params)) {
            value.add(postJson(call, (JSONObject) post));
        }
        return value;
    }

    private static JSONObject postJson(StubServer.Call call, JSONObject post) {
        JSONObject json = (JSONObject) post.clone();
        JSONObject company = call.store.find("companies", "companyId", post.get("companyId"));
        if (company != null) {
            JSONObject shipper = company.getJSONObject("tmsMemberShipper");
            json.put("user_auth_status", shipper.getIntValue("authStatus"));
            json.put("shipper_header_img", shipper.getString("shipperHeaderImg"));
        }
        List<JSONObject> praises = call.store.findAll("camelPraises", "bbs_id", post.get("bbs_id"));
        json.put("praise_count", praises.size());
        json.put("tag", praises.stream().anyMatch(p -> p.getIntValue("userId") == call.user.getIntValue("userId")) ? 1 : 0);
        List<JSONObject> replies = repliesOf(call, post.get("bbs_id"));
        json.put("total_num_reply", replies.size());
        json.put("reply_list", new JSONArray(new ArrayList<>(replies.subList(0, Math.min(INLINE_REPLIES, replies.size())))));
        json.put("more", replies.size() > INLINE_REPLIES ? 1 : 0);
        return json;
    }

    /** The replies of a post, newest first. */
    private static List<JSONObject> repliesOf(StubServer.Call call, Object bbsId) {
        List<JSONObject> replies = call.store.findAll("camelReplies", "bbs_id", bbsId);
        replies.sort((a, b) -> Integer.compare(b.getIntValue("reply_id"), a.getIntValue("reply_id")));
        return replies;
    }

    /** The posts of one issuer (infoRange "self") or of everyone, answered as a one-element array. */
    private static Object infoList(StubServer.Call call) {
        List<JSONObject> posts = "self".equals(call.str("infoRange"))
                ? call.store.findAll("posts", "bbs_issuer_id", call.str("memberId"))
                : call.store.rows("posts");
        JSONArray answer = new JSONArray();
        answer.add(ok(postPage(call, posts)));
        return answer;
    }

    private static Object like(StubServer.Call call) {
        JSONObject post = call.store.find("posts", "bbs_id", call.str("bbs_id"));
        if (post == null) {
            return fail("帖子不存在");
        }
        for (JSONObject praise : call.store.findAll("camelPraises", "bbs_id", post.get("bbs_id"))) {
            if (praise.getIntValue("userId") == call.user.getIntValue("userId")) {
                return fail("您已经点过赞了");
            }
        }
        JSONObject praise = new JSONObject(true);
        praise.put("bbs_id", post.get("bbs_id"));
        praise.put("userId", call.user.get("userId"));
        call.store.table("camelPraises").add(praise);
        return ok(call.store.findAll("camelPraises", "bbs_id", post.get("bbs_id")).size(), "点赞成功");
    }

    private static Object reply(StubServer.Call call) {
        JSONObject post = call.store.find("posts", "bbs_id", call.str("bbs_id"));
        String content = call.str("reply_content");
        if (post == null) {
            return fail("帖子不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail("评论内容不能为空");
        }
        if (content.length() > MAX_REPLY) {
            return fail("回复内容字数不能超过200");
        }
        JSONObject company = firstCompany(call);
        JSONObject reply = new JSONObject(true);
        reply.put("bbs_id", post.get("bbs_id"));
        reply.put("bbs_issuer_id", post.get("bbs_issuer_id"));
        reply.put("reply_user_id", call.user.get("userId"));
        reply.put("reply_user_name", call.user.get("userName"));
        reply.put("reply_nick_name", call.user.get("nickName"));
        reply.put("reply_user_nick_name", company == null ? "" : company.getString("companyName"));
        reply.put("shipper_name", company == null ? "" : company.getString("companyName"));
        reply.put("user_type", 2);
        reply.put("reply_content", content);
        reply.put("reply_dt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        call.store.insert("camelReplies", "reply_id", reply);
        return ok(reply, "评论成功");
    }

    private static Object replies(StubServer.Call call) {
        JSONObject post = call.store.find("posts", "bbs_id", call.str("bbsId"));
        if (post == null) {
            return fail("帖子不存在");
        }
        return ok(page(repliesOf(call, post.get("bbs_id")), call.params));
    }

    /** The tags as {id: label}. */
    private static Object tags(StubServer.Call call) {
        JSONObject value = new JSONObject(true);
        for (JSONObject tag : call.store.rows("camelTags")) {
            value.put(tag.getString("markId"), tag.getString("markName"));
        }
        return ok(value);
    }

    /** A new post of the signed-in user in one of their companies; img1..img3 are uploaded files. */
    private static Object send(StubServer server, StubServer.Call call) {
        String content = call.str("bbs_content");
        if (content == null || content.trim().isEmpty()) {
            return fail("内容不能为空");
        }
        JSONObject company = null;
        for (JSONObject member : call.store.findAll("members", "userId", call.user.get("userId"))) {
            if (String.valueOf(member.get("companyId")).equals(call.str("companyId"))) {
                company = call.store.find("companies", "companyId", member.get("companyId"));
            }
        }
        if (company == null) {
            return fail("公司不存在");
        }
        JSONObject post = new JSONObject(true);
        post.put("bbs_issuer_id", call.user.get("userId"));
        post.put("companyId", company.get("companyId"));
        post.put("bbs_issuer", company.get("companyName"));
        post.put("nick_name", call.user.get("nickName"));
        post.put("shipper_name", company.get("companyName"));
        post.put("user_type", 2);
        post.put("bbs_content", content.trim());
        post.put("bbs_mark_id", call.integer("bbs_mark_id") == null ? 0 : call.integer("bbs_mark_id"));
        post.put("bbs_mark_defined", call.str("bbs_mark_defined"));
        post.put("bbs_issuer_location", call.str("bbs_issuer_location"));
        post.put("bbs_issue_dt", System.currentTimeMillis());
        post.put("bbs_is_top", 0);
        for (String key : new String[]{"img1", "img2", "img3"}) {
            String path = call.form.get(key);
            if (path != null && call.store.files.containsKey(path)) {
                post.put(key, "http://localhost:" + server.port() + path);
            }
        }
        call.store.insert("posts", "bbs_id", post);
        return ok(postJson(call, post), "发表成功");
    }

    private static JSONObject firstCompany(StubServer.Call call) {
        List<JSONObject> members = call.store.findAll("members", "userId", call.user.get("userId"));
        return members.isEmpty() ? null : call.store.find("companies", "companyId", members.get(0).get("companyId"));
    }
}
