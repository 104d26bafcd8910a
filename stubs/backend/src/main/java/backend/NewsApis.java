package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The news tab and the news page (data/news.json: the tags, the banners, the news items and topics
 * of the recommend list, their comments), with what users post kept in memory: comments, votes,
 * favourites, reports, uploaded pictures. A user is the request's userId ("0": signed out, refused
 * with 403 where a user is needed).
 * <ul>
 * <li>tag.mixed_list: the tags; ad.mixed_list (position): the banners</li>
 * <li>recommend.mixed_list (tagId, "0" all; last_id): the items of a tag, newest first, pageSize
 * after last_id</li>
 * <li>news.mixed_getbyid (id): the item in full (its page as HTML, its pictures, the user's
 * favourite); news.getabout (id): up to 3 other items of its tags; news.getdynamic (id): its counts
 * and the user's votes and favourite</li>
 * <li>news.mixed_gethotcomment (id): its comments by likes, then newest, hotSize at most;
 * news.mixed_getposts (id, page from 0): all, newest first, pageSize a page</li>
 * <li>news.mixed_dopost (topicId, content, parentId, imageIds[i], hasVipFace): a comment; a VIP face
 * from a user who is not VIP is refused with 745. post.delete (id): the user's own comment</li>
 * <li>useraction.mixed_add (id, action 0 up | 1 down, cancel "1" takes it back): a vote on an item
 * or a comment (of a news item or of a topic), once each; userfav.mixed_add / userfav.mixed_delete
 * (id of a news item or a topic): the user's favourites, in the order added</li>
 * <li>report.add (type, targetId, reason); file.uploadwithattachment (file): the picture, served
 * under /file/upload/; vip.experiencetime: the user's VIP trial seconds; taskcenter.itemshare and
 * the counters news.viewcount, news.shareoutcount, news.videoplaycount, dynamic.shareoutcount</li>
 * </ul>
 */
class NewsApis {
    static final String BASE = "http://127.0.0.1:" + Backend.PORT + "/";
    static final String[] PAGE_JS = {"zepto.min.js", "evvenix_sdk_v2.0.5.min.js", "base.js", "sdkEvent.js",
            "echo-mix.js", "emoj.js?v=1.2"};
    private final List<JSONObject> mComments = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** The votes of each user: target id to action. */
    private final Map<String, Map<String, String>> mVotes = new HashMap<String, Map<String, String>>();
    private final Map<String, Set<String>> mFavourites = new HashMap<String, Set<String>>();
    /** The reports received, in order. */
    final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final Map<String, Integer> mCounters = new HashMap<String, Integer>();
    private final Backend mBackend;
    private int mNextId = 1;

    NewsApis(Backend backend, UserApis users) {
        mBackend = backend;
        backend.register("tag.mixed_list", call -> backend.data("news").getJSONArray("tags"));
        backend.register("ad.mixed_list", call -> {
            JSONArray banners = backend.data("news").getJSONArray("banners");
            for (int i = 0; i < banners.size(); i++) {
                banners.getJSONObject(i).put("image_url", BASE + banners.getJSONObject(i).getString("image_url"));
                banners.getJSONObject(i).put("redirect_data", banners.getJSONObject(i).getString("redirect_data").replace("{server}", BASE));
            }
            JSONObject data = new JSONObject();
            data.put("list", banners);
            return data;
        });
        backend.register("recommend.mixed_list", call -> {
            JSONObject data = backend.data("news");
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (JSONObject item : items(data)) {
                if ("0".equals(call.param("tagId")) || item.getJSONArray("tags").contains(call.param("tagId"))) {
                    items.add(listed(item, call));
                }
            }
            int from = 0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getString("id").equals(call.param("last_id"))) {
                    from = i + 1;
                }
            }
            List<JSONObject> page = items.subList(from, Math.min(items.size(), from + data.getIntValue("pageSize")));
            return list(new ArrayList<JSONObject>(page));
        });
        backend.register("news.mixed_getbyid", call -> {
            JSONObject item = item(backend, call.param("id"));
            if (item == null) {
                return Backend.reply("404", "no news " + call.param("id"), null);
            }
            JSONObject full = listed(item, call);
            JSONArray images = new JSONArray();
            StringBuilder page = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\">");
            for (String js : PAGE_JS) {
                page.append("<script src=\"").append(BASE).append("file/js/").append(js).append("\"></script>");
            }
            page.append("</head><body class=\"emoj\" data-emoj-base=\"").append(BASE).append("img\">");
            for (Object text : item.getJSONArray("text")) {
                page.append("<p>").append(text).append("</p>");
            }
            for (Object image : item.getJSONArray("images")) {
                images.add(BASE + image);
                page.append("<img data-type=\"image\" data-url=\"").append(BASE).append(image).append("\" src=\"")
                        .append(BASE).append(image).append("\">");
            }
            full.put("content", page.append("</body></html>").toString());
            full.put("image_urls", images);
            full.put("share_url", BASE + "news/" + item.getString("id"));
            full.put("is_fav", favourites(call).contains(item.getString("id")) ? "1" : "0");
            full.put("is_lock", item.getString("is_lock"));
            JSONObject author = item.getJSONObject("author_detail");
            if (author != null) {
                author.put("avatar_url", BASE + author.getString("avatar_url"));
                full.put("author_detail", author);
            }
            JSONObject reply = Backend.reply("200", "ok", full);
            reply.put("list_size", backend.data("news").getIntValue("hotSize"));
            return reply;
        });
        backend.register("news.getabout", call -> {
            JSONObject item = item(backend, call.param("id"));
            List<JSONObject> about = new ArrayList<JSONObject>();
            for (JSONObject other : items(backend.data("news"))) {
                if (item != null && about.size() < 3 && !other.getString("id").equals(item.getString("id"))
                        && other.getJSONArray("tags").contains(item.getJSONArray("tags").get(0))) {
                    about.add(listed(other, call));
                }
            }
            return list(about);
        });
        backend.register("news.getdynamic", call -> {
            JSONObject item = item(backend, call.param("id"));
            String id = call.param("id");
            JSONObject data = new JSONObject();
            data.put("good_count", String.valueOf((item == null ? 0 : item.getIntValue("good_count")) + votes(id, "0")));
            data.put("down_count", String.valueOf((item == null ? 0 : item.getIntValue("down_count")) + votes(id, "1")));
            data.put("comment_count", String.valueOf(comments(backend, id).size()));
            String vote = votesOf(call).get(id);
            data.put("had_good", "0".equals(vote) ? "1" : "0");
            data.put("had_bad", "1".equals(vote) ? "1" : "0");
            data.put("is_fav", favourites(call).contains(id) ? "1" : "0");
            return data;
        });
        backend.register("news.mixed_gethotcomment", call -> {
            List<JSONObject> comments = comments(backend, call.param("id"));
            Collections.sort(comments, (a, b) -> a.getIntValue("good_count") != b.getIntValue("good_count")
                    ? b.getIntValue("good_count") - a.getIntValue("good_count")
                    : b.getString("publish_time").compareTo(a.getString("publish_time")));
            return shown(comments.subList(0, Math.min(comments.size(), backend.data("news").getIntValue("hotSize"))),
                    call, backend);
        });
        backend.register("news.mixed_getposts", call -> {
            List<JSONObject> comments = comments(backend, call.param("id"));
            Collections.sort(comments, (a, b) -> b.getString("publish_time").compareTo(a.getString("publish_time")));
            int size = backend.data("news").getIntValue("pageSize");
            int from = Math.min(comments.size(), call.intParam("page", 0) * size);
            return shown(comments.subList(from, Math.min(comments.size(), from + size)), call, backend);
        });
        backend.register("news.mixed_dopost", call -> {
            String user = call.params.get("userId");
            if (user == null || "0".equals(user)) {
                return Backend.reply("403", "请先登录", null);
            }
            if ("1".equals(call.param("hasVipFace")) && !backend.data("news").getJSONArray("vip_users").contains(user)) {
                return Backend.reply("745", "会员已过期", null);
            }
            JSONObject comment = new JSONObject();
            synchronized (this) {
                comment.put("id", "p" + mNextId++);
            }
            comment.put("news_id", call.param("topicId"));
            comment.put("user_id", user);
            comment.put("user_name", users.name(user));
            comment.put("content", call.param("content"));
            comment.put("publish_time", String.valueOf(System.currentTimeMillis() / 1000));
            comment.put("good_count", 0);
            comment.put("parent_id", call.param("parentId"));
            JSONArray images = new JSONArray();
            for (int i = 0; call.param("imageIds][" + i) != null; i++) {
                images.add("file/upload/" + call.param("imageIds][" + i) + ".jpg");
            }
            comment.put("images", images);
            mComments.add(comment);
            return Backend.reply("200", "ok", null);
        });
        backend.register("post.delete", call -> {
            synchronized (mComments) {
                for (JSONObject comment : mComments) {
                    if (comment.getString("id").equals(call.param("id"))) {
                        if (!comment.getString("user_id").equals(call.params.get("userId"))) {
                            return Backend.reply("403", "不能删除别人的评论", null);
                        }
                        mComments.remove(comment);
                        return Backend.reply("200", "ok", null);
                    }
                }
            }
            return Backend.reply("404", "no comment " + call.param("id"), null);
        });
        backend.register("useraction.mixed_add", call -> {
            if ("0".equals(call.params.get("userId"))) {
                return Backend.reply("403", "请先登录", null);
            }
            synchronized (mVotes) {
                Map<String, String> votes = votesOf(call);
                if ("1".equals(call.param("cancel"))) {
                    votes.remove(call.param("id"));
                } else if (votes.containsKey(call.param("id"))) {
                    return Backend.reply("409", "已经投过了", null);
                } else {
                    votes.put(call.param("id"), call.param("action"));
                }
            }
            return Backend.reply("200", "ok", null);
        });
        backend.register("userfav.mixed_add", call -> favourite(call, true));
        backend.register("userfav.mixed_delete", call -> favourite(call, false));
        backend.register("report.add", call -> {
            JSONObject report = new JSONObject(true);
            report.put("userId", call.params.get("userId"));
            report.put("type", call.param("type"));
            report.put("targetId", call.param("targetId"));
            report.put("reason", call.param("reason"));
            reports.add(report);
            return Backend.reply("200", "ok", null);
        });
        backend.register("file.uploadwithattachment", call -> {
            byte[] file = call.files.get("file");
            if (file == null || file.length == 0) {
                return Backend.reply("400", "no file", null);
            }
            String id;
            synchronized (this) {
                id = "a" + mNextId++;
            }
            backend.putFile("upload/" + id + ".jpg", file);
            JSONObject data = new JSONObject();
            data.put("attachment_id", id);
            return data;
        });
        backend.register("vip.experiencetime", call -> {
            JSONObject data = new JSONObject();
            data.put("experience_time", backend.data("news").getJSONObject("vip_experience")
                    .getLongValue(call.params.get("userId")));
            return data;
        });
        backend.register("taskcenter.itemshare", call -> Backend.reply("200", "ok", null));
        for (String counter : new String[]{"news.viewcount", "news.shareoutcount", "news.videoplaycount",
                "dynamic.shareoutcount"}) {
            backend.register(counter, call -> {
                synchronized (mCounters) {
                    String key = call.api + " " + call.param("id");
                    mCounters.put(key, mCounters.containsKey(key) ? mCounters.get(key) + 1 : 1);
                    JSONObject data = new JSONObject();
                    data.put("count", mCounters.get(key));
                    return data;
                }
            });
        }
    }

    /** The items of the data, newest recommended first. */
    static List<JSONObject> items(JSONObject data) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (int i = 0; i < data.getJSONArray("items").size(); i++) {
            items.add(data.getJSONArray("items").getJSONObject(i));
        }
        Collections.sort(items, (a, b) -> b.getString("recommend_time").compareTo(a.getString("recommend_time")));
        return items;
    }

    static JSONObject item(Backend backend, String id) throws Exception {
        for (JSONObject item : items(backend.data("news"))) {
            if (item.getString("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** An item as the lists show it. */
    JSONObject listed(JSONObject item, Backend.Call call) throws Exception {
        JSONObject shown = new JSONObject(true);
        for (String field : new String[]{"id", "type", "title", "author", "user_name", "publish_time", "recommend_time",
                "sticky_type"}) {
            shown.put(field, item.get(field));
        }
        shown.put("game_alias", call.param("game_alias"));
        for (String covers : new String[]{"recommend_covers", "recommend_banner_covers"}) {
            JSONArray urls = new JSONArray();
            if (item.containsKey(covers)) {
                for (Object url : item.getJSONArray(covers)) {
                    urls.add(BASE + url);
                }
            }
            shown.put(covers, urls);
        }
        shown.put("comment_count", String.valueOf(comments(mBackend, item.getString("id")).size()));
        return shown;
    }

    /** The comments of a news item: those of the data, then those posted. */
    private List<JSONObject> comments(Backend backend, String newsId) throws Exception {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray data = backend.data("news").getJSONArray("comments");
        for (int i = 0; i < data.size(); i++) {
            if (data.getJSONObject(i).getString("news_id").equals(newsId)) {
                found.add(data.getJSONObject(i));
            }
        }
        synchronized (mComments) {
            for (JSONObject comment : mComments) {
                if (comment.getString("news_id").equals(newsId)) {
                    found.add(comment);
                }
            }
        }
        return found;
    }

    /** Comments as the app shows them: likes with the user's, pictures, the quoted comment. */
    private JSONArray shown(List<JSONObject> comments, Backend.Call call, Backend backend) throws Exception {
        JSONArray shown = new JSONArray();
        for (JSONObject comment : comments) {
            JSONObject row = comment(comment, call);
            String parent = comment.getString("parent_id");
            if (parent != null) {
                for (JSONObject other : comments(backend, comment.getString("news_id"))) {
                    if (parent.equals(other.getString("id"))) {
                        JSONObject quoted = comment(other, call);
                        quoted.put("status", "1");
                        row.put("parent", quoted);
                    }
                }
            }
            shown.add(row);
        }
        return shown;
    }

    /** A comment (or a topic's floor) as the lists show it: its votes, avatar and pictures. */
    JSONObject comment(JSONObject comment, Backend.Call call) {
        JSONObject row = new JSONObject(true);
        for (String field : new String[]{"id", "user_id", "user_name", "content", "publish_time"}) {
            row.put(field, comment.get(field));
        }
        String id = comment.getString("id");
        row.put("good_count", String.valueOf(comment.getIntValue("good_count") + votes(id, "0")));
        row.put("is_up", votesOf(call).containsKey(id) ? "1" : "0");
        row.put("is_lock", "0");
        row.put("avatar_url", BASE + "img/avatar_" + comment.getString("user_id") + ".png");
        JSONArray images = new JSONArray();
        if (comment.containsKey("images")) {
            for (Object image : comment.getJSONArray("images")) {
                JSONObject urls = new JSONObject();
                urls.put("url", BASE + image);
                urls.put("small_url", BASE + image);
                images.add(urls);
            }
        }
        row.put("image_urls", images);
        row.put("image_count", images.size());
        return row;
    }

    Map<String, String> votesOf(Backend.Call call) {
        synchronized (mVotes) {
            String user = call.params.get("userId");
            if (!mVotes.containsKey(user)) {
                mVotes.put(user, new LinkedHashMap<String, String>());
            }
            return mVotes.get(user);
        }
    }

    /** How many users cast that action on the target. */
    int votes(String id, String action) {
        int count = 0;
        synchronized (mVotes) {
            for (Map.Entry<String, Map<String, String>> user : mVotes.entrySet()) {
                count += !"0".equals(user.getKey()) && action.equals(user.getValue().get(id)) ? 1 : 0;
            }
        }
        return count;
    }

    Set<String> favourites(Backend.Call call) {
        synchronized (mFavourites) {
            String user = call.params.get("userId");
            if (!mFavourites.containsKey(user)) {
                mFavourites.put(user, new LinkedHashSet<String>());
            }
            return mFavourites.get(user);
        }
    }

    private Object favourite(Backend.Call call, boolean add) {
        if ("0".equals(call.params.get("userId"))) {
            return Backend.reply("403", "请先登录", null);
        }
        synchronized (mFavourites) {
            if (add) {
                favourites(call).add(call.param("id"));
            } else {
                favourites(call).remove(call.param("id"));
            }
        }
        return Backend.reply("200", "ok", null);
    }

    /** A list reply: the items and the page's size. */
    static JSONObject list(List<JSONObject> items) {
        JSONObject reply = Backend.reply("200", "ok", items);
        reply.put("list_size", items.size());
        return reply;
    }
}
