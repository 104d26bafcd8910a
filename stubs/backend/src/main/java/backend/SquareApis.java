package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The square, its topics, the search, the favourites and the matches (data/square.json: the
 * subjects, the topics with their floors and the floors' replies, the matches with their fans),
 * with what users post kept in memory: topics, floors, replies and deletions. Votes and favourites
 * are the news calls' (NewsApis: useraction.mixed_add, userfav.mixed_add / mixed_delete), shared by
 * topics and their floors. A user is the request's userId ("0": signed out, refused with 403 where
 * a user is needed); a super user is an account of privilege "1" (UserApis).
 * <ul>
 * <li>dynamic.mixed_getfrontdynamictopic / dynamic.mixed_gethotdynamictopic: the subjects at the
 * front of the square / the hot ones; dynamic.mixed_getdynamictopicbyid (id): a subject</li>
 * <li>dynamic.mixed_getsquarehotlist (sort) and dynamic.mixed_gethotlist (dynamicTopicId, sort): the
 * posts (of a subject), highest sort first, pageSize after the sort given ("0": from the top)</li>
 * <li>dynamic.mixed_getbyid (id): a topic in full (its page as HTML, its pictures, the user's
 * favourite; list_size: a page of floors), of the square or of the view templates' lists
 * (data/supersubject.json; their floors are in data/square.json); topic.mixed_getdynamic
 * (topicId): its counts and the user's votes and favourite</li>
 * <li>dynamic.mixed_getcommentslist (dynamicId, sort, type desc | asc | owner, includeLast): the
 * floors, newest (desc, owner: the author's only) or oldest (asc) first, floorSize after the floor
 * given (includeLast "1": from it), each with its first replies;
 * dynamic.mixed_getchildrencommentslist (commentId): a floor with all its replies</li>
 * <li>dynamic.mixed_commentadd (dynamicId, content, imageIds[i], hasVipFace; or commentId with
 * toPostId for a reply to a reply): a floor or a reply, refused on a locked topic;
 * dynamic.mixed_add (content, dynamicTopicId): a topic</li>
 * <li>dynamic.mixed_delete (id): a topic, by its author or a super user;
 * dynamic.mixed_deletecomment (commentId): a floor or a reply, by its author, the topic's author
 * or a super user</li>
 * <li>topic.mixed_search (keyword, page from 0): the news items and topics whose title or text
 * holds it, newest first, searchSize a page; user.mixed_myfavtopic (page): the user's favourite
 * news items and topics, last added first, favSize a page</li>
 * <li>user.myfavtournamentmatch (page): the matches the user follows in days (a match's day is
 * days from today), matchDays days a page; is_home marks today, or the next day with matches</li>
 * </ul>
 */
class SquareApis {
    private static final String BASE = NewsApis.BASE;
    private final Backend mBackend;
    private final NewsApis mNews;
    private final UserApis mUsers;
    private final List<JSONObject> mTopics = new ArrayList<JSONObject>();
    private final List<JSONObject> mFloors = new ArrayList<JSONObject>();
    private final List<JSONObject> mReplies = new ArrayList<JSONObject>();
    private final Set<String> mDeleted = new HashSet<String>();
    private int mNextId = 1;

    SquareApis(Backend backend, NewsApis news, UserApis users) {
        mBackend = backend;
        mNews = news;
        mUsers = users;
        backend.register("dynamic.mixed_getfrontdynamictopic", call -> subjects("is_front"));
        backend.register("dynamic.mixed_gethotdynamictopic", call -> subjects("is_hot"));
        backend.register("dynamic.mixed_getdynamictopicbyid", call -> {
            for (Object subject : subjects(null)) {
                if (((JSONObject) subject).getString("id").equals(call.param("id"))) {
                    return subject;
                }
            }
            return Backend.reply("404", "no subject " + call.param("id"), null);
        });
        backend.register("dynamic.mixed_getsquarehotlist", call -> feeds(call, null));
        backend.register("dynamic.mixed_gethotlist", call -> feeds(call, call.param("dynamicTopicId")));
        backend.register("dynamic.mixed_getbyid", call -> {
            JSONObject topic = topic(call.param("id"));
            if (topic == null) {
                return Backend.reply("404", "no topic " + call.param("id"), null);
            }
            JSONObject full = feed(topic, call);
            full.put("type", "1");
            full.put("title", title(topic));
            StringBuilder page = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\">");
            for (String js : NewsApis.PAGE_JS) {
                page.append("<script src=\"").append(BASE).append("file/js/").append(js).append("\"></script>");
            }
            page.append("</head><body class=\"emoj\" data-emoj-base=\"").append(BASE).append("img\">");
            for (Object text : topic.getJSONArray("text")) {
                page.append("<p>").append(text).append("</p>");
            }
            for (Object image : full.getJSONArray("images")) {
                String url = ((JSONObject) image).getString("url");
                page.append("<img data-type=\"image\" data-url=\"").append(url).append("\" src=\"").append(url).append("\">");
            }
            full.put("content", page.append("</body></html>").toString());
            full.put("share_url", BASE + "topic/" + topic.getString("id"));
            full.put("is_fav", mNews.favourites(call).contains(topic.getString("id")) ? "1" : "0");
            full.put("is_lock", topic.getString("is_lock"));
            full.put("has_video", "0");
            JSONObject reply = Backend.reply("200", "ok", full);
            reply.put("list_size", data().getIntValue("floorSize"));
            return reply;
        });
        backend.register("topic.mixed_getdynamic", call -> {
            String id = call.param("topicId");
            JSONObject topic = topic(id);
            JSONObject data = new JSONObject();
            data.put("good_count", String.valueOf((topic == null ? 0 : topic.getIntValue("good_count")) + mNews.votes(id, "0")));
            data.put("down_count", String.valueOf((topic == null ? 0 : topic.getIntValue("down_count")) + mNews.votes(id, "1")));
            data.put("comment_count", String.valueOf(floors(id).size()));
            String vote = mNews.votesOf(call).get(id);
            data.put("had_good", "0".equals(vote) ? "1" : "0");
            data.put("had_bad", "1".equals(vote) ? "1" : "0");
            data.put("is_fav", mNews.favourites(call).contains(id) ? "1" : "0");
            return data;
        });
        backend.register("dynamic.mixed_getcommentslist", call -> {
            JSONObject topic = topic(call.param("dynamicId"));
            List<JSONObject> floors = floors(call.param("dynamicId"));
            String type = call.param("type");
            boolean asc = "asc".equals(type);
            List<JSONObject> shown = new ArrayList<JSONObject>();
            int cursor = call.intParam("sort", 0);
            boolean includeLast = "1".equals(call.param("includeLast"));
            for (JSONObject floor : floors) {
                int sort = floor.getIntValue("sort");
                boolean after = cursor == 0 || (asc ? sort > cursor : sort < cursor) || (includeLast && sort == cursor);
                if (after && (!"owner".equals(type) || topic != null
                        && floor.getString("user_id").equals(topic.getString("user_id")))) {
                    shown.add(floor);
                }
            }
            Collections.sort(shown, (a, b) -> asc ? a.getIntValue("sort") - b.getIntValue("sort")
                    : b.getIntValue("sort") - a.getIntValue("sort"));
            JSONArray page = new JSONArray();
            for (JSONObject floor : shown.subList(0, Math.min(shown.size(), data().getIntValue("floorSize")))) {
                page.add(floor(floor, topic, call, data().getIntValue("replyShown")));
            }
            return page;
        });
        backend.register("dynamic.mixed_getchildrencommentslist", call -> {
            JSONObject floor = floor(call.param("commentId"));
            if (floor == null) {
                return Backend.reply("404", "no comment " + call.param("commentId"), null);
            }
            JSONObject shown = floor(floor, topic(floor.getString("topic_id")), call, Integer.MAX_VALUE);
            JSONObject data = new JSONObject();
            data.put("comments", shown.remove("comments"));
            data.put("post", shown);
            return data;
        });
        backend.register("dynamic.mixed_commentadd", call -> {
            String user = call.params.get("userId");
            if (user == null || "0".equals(user)) {
                return Backend.reply("403", "请先登录", null);
            }
            if ("1".equals(call.param("hasVipFace")) && !mBackend.data("news").getJSONArray("vip_users").contains(user)) {
                return Backend.reply("745", "会员已过期", null);
            }
            JSONObject floor = call.param("commentId") == null ? null : floor(call.param("commentId"));
            JSONObject topic = topic(floor != null ? floor.getString("topic_id") : call.param("dynamicId"));
            if (topic == null || call.param("commentId") != null && floor == null) {
                return Backend.reply("404", "no such topic or comment", null);
            }
            if ("1".equals(topic.getString("is_lock"))) {
                return Backend.reply("403", "评论已关闭", null);
            }
            JSONObject post = new JSONObject();
            post.put("user_id", user);
            post.put("user_name", mUsers.name(user));
            post.put("content", call.param("content"));
            post.put("publish_time", String.valueOf(System.currentTimeMillis() / 1000));
            synchronized (this) {
                if (floor != null) {
                    post.put("id", "r" + mNextId++);
                    post.put("comment_id", floor.getString("id"));
                    post.put("to_post_id", call.param("toPostId"));
                    mReplies.add(post);
                } else {
                    post.put("id", "f" + (1000 + mNextId++));
                    post.put("topic_id", topic.getString("id"));
                    int sort = 0;
                    for (JSONObject other : all("floors", mFloors)) {
                        if (other.getString("topic_id").equals(topic.getString("id"))) {
                            sort = Math.max(sort, other.getIntValue("sort"));
                        }
                    }
                    post.put("sort", sort + 1);
                    post.put("good_count", 0);
                    JSONArray images = new JSONArray();
                    for (int i = 0; call.param("imageIds][" + i) != null; i++) {
                        images.add("file/upload/" + call.param("imageIds][" + i) + ".jpg");
                    }
                    post.put("images", images);
                    mFloors.add(post);
                }
            }
            return Backend.reply("200", "ok", null);
        });
        backend.register("dynamic.mixed_add", call -> {
            String user = call.params.get("userId");
            if (user == null || "0".equals(user)) {
                return Backend.reply("403", "请先登录", null);
            }
            JSONObject topic = new JSONObject();
            synchronized (this) {
                int sort = 0;
                for (JSONObject other : all("topics", mTopics)) {
                    sort = Math.max(sort, other.getIntValue("sort"));
                }
                topic.put("id", "d" + mNextId++);
                topic.put("sort", sort + 1);
                topic.put("user_id", user);
                topic.put("user_name", mUsers.name(user));
                JSONArray subjects = new JSONArray();
                if (call.param("dynamicTopicId") != null) {
                    subjects.add(call.param("dynamicTopicId"));
                }
                topic.put("subjects", subjects);
                JSONArray text = new JSONArray();
                text.add(call.param("content"));
                topic.put("text", text);
                topic.put("images", new JSONArray());
                topic.put("publish_time", String.valueOf(System.currentTimeMillis() / 1000));
                topic.put("is_lock", "0");
                mTopics.add(topic);
            }
            return Backend.reply("200", "ok", null);
        });
        backend.register("dynamic.mixed_delete", call -> {
            JSONObject topic = topic(call.param("id"));
            if (topic == null) {
                return Backend.reply("404", "no topic " + call.param("id"), null);
            }
            if (!mayDelete(call, topic.getString("user_id"))) {
                return Backend.reply("403", "不能删除别人的帖子", null);
            }
            synchronized (this) {
                mDeleted.add(topic.getString("id"));
            }
            return Backend.reply("200", "ok", null);
        });
        backend.register("dynamic.mixed_deletecomment", call -> {
            String id = call.param("commentId");
            JSONObject comment = floor(id);
            if (comment == null) {
                for (JSONObject reply : all("replies", mReplies)) {
                    comment = reply.getString("id").equals(id) && !deleted(id) ? reply : comment;
                }
            }
            if (comment == null) {
                return Backend.reply("404", "no comment " + id, null);
            }
            JSONObject floor = comment.containsKey("topic_id") ? comment : floor(comment.getString("comment_id"));
            JSONObject topic = floor == null ? null : topic(floor.getString("topic_id"));
            if (!mayDelete(call, comment.getString("user_id"))
                    && (topic == null || !mayDelete(call, topic.getString("user_id")))) {
                return Backend.reply("403", "不能删除别人的评论", null);
            }
            synchronized (this) {
                mDeleted.add(id);
            }
            return Backend.reply("200", "ok", null);
        });
        backend.register("topic.mixed_search", call -> {
            String keyword = call.param("keyword");
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject item : NewsApis.items(mBackend.data("news"))) {
                if ("2".equals(item.getString("type")) && item.getString("title").contains(keyword)) {
                    found.add(mNews.listed(item, call));
                }
            }
            for (JSONObject topic : topics()) {
                if (String.join("", topic.getJSONArray("text").toJavaList(String.class)).contains(keyword)) {
                    found.add(listed(topic, call));
                }
            }
            Collections.sort(found, (a, b) -> b.getString("publish_time").compareTo(a.getString("publish_time")));
            return page(found, call.intParam("page", 0), data().getIntValue("searchSize"));
        });
        backend.register("user.mixed_myfavtopic", call -> {
            if ("0".equals(call.params.get("userId"))) {
                return Backend.reply("403", "请先登录", null);
            }
            List<String> ids = new ArrayList<String>(mNews.favourites(call));
            Collections.reverse(ids);
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (String id : ids) {
                JSONObject item = NewsApis.item(mBackend, id);
                JSONObject topic = topic(id);
                if (topic != null) {
                    found.add(listed(topic, call));
                } else if (item != null && "2".equals(item.getString("type"))) {
                    found.add(mNews.listed(item, call));
                }
            }
            return page(found, call.intParam("page", 0), data().getIntValue("favSize"));
        });
        backend.register("user.myfavtournamentmatch", call -> {
            String user = call.params.get("userId");
            if (user == null || "0".equals(user)) {
                return Backend.reply("403", "请先登录", null);
            }
            List<JSONObject> days = new ArrayList<JSONObject>();
            for (Object item : data().getJSONArray("matches")) {
                JSONObject match = (JSONObject) item;
                if (!match.getJSONArray("fans").contains(user)) {
                    continue;
                }
                JSONObject day = null;
                for (JSONObject other : days) {
                    day = other.getIntValue("day") == match.getIntValue("day") ? other : day;
                }
                if (day == null) {
                    day = new JSONObject(true);
                    day.put("day", match.getIntValue("day"));
                    day.put("match", new JSONArray());
                    days.add(day);
                }
                JSONObject shown = new JSONObject(true);
                for (String field : new String[]{"match_id", "begin_time", "tournament_name", "home_team_name",
                        "away_team_name", "final_score", "lifecycle"}) {
                    shown.put(field, match.get(field));
                }
                shown.put("home_team_pic", BASE + "img/team_" + match.getString("home_team_name") + ".png");
                shown.put("away_team_pic", BASE + "img/team_" + match.getString("away_team_name") + ".png");
                day.getJSONArray("match").add(shown);
            }
            Collections.sort(days, (a, b) -> a.getIntValue("day") - b.getIntValue("day"));
            boolean homeFound = false;
            SimpleDateFormat format = new SimpleDateFormat("M月d日 EEEE", Locale.CHINA);
            for (JSONObject day : days) {
                boolean home = !homeFound && day.getIntValue("day") >= 0;
                homeFound |= home;
                day.put("is_home", home);
                Calendar date = Calendar.getInstance();
                date.add(Calendar.DAY_OF_MONTH, (Integer) day.remove("day"));
                day.put("title", format.format(date.getTime()));
            }
            int size = data().getIntValue("matchDays");
            int from = Math.min(days.size(), call.intParam("page", 0) * size);
            JSONObject data = new JSONObject();
            data.put("list", days.subList(from, Math.min(days.size(), from + size)));
            return data;
        });
    }

    private JSONObject data() throws Exception {
        return mBackend.data("square");
    }

    /** The data's rows of a kind, then those posted. */
    private synchronized List<JSONObject> all(String kind, List<JSONObject> posted) throws Exception {
        List<JSONObject> rows = data().getJSONArray(kind).toJavaList(JSONObject.class);
        rows.addAll(posted);
        return rows;
    }

    private synchronized boolean deleted(String id) {
        return mDeleted.contains(id);
    }

    /** The topics not deleted. */
    private List<JSONObject> topics() throws Exception {
        List<JSONObject> topics = new ArrayList<JSONObject>();
        for (JSONObject topic : all("topics", mTopics)) {
            if (!deleted(topic.getString("id"))) {
                topics.add(topic);
            }
        }
        return topics;
    }

    /** A topic of the square, or of the view templates' lists. */
    private JSONObject topic(String id) throws Exception {
        for (JSONObject topic : topics()) {
            if (topic.getString("id").equals(id)) {
                return topic;
            }
        }
        return templateTopic(id);
    }

    /**
     * A topic of the view templates' lists (data/supersubject.json) in the square's form, its title
     * its text; it is on none of the square's lists.
     */
    private JSONObject templateTopic(String id) throws Exception {
        for (Object item : mBackend.data("supersubject").getJSONArray("topics")) {
            JSONObject topic = (JSONObject) item;
            if (topic.getString("id").equals(id) && !deleted(id)) {
                JSONArray text = new JSONArray();
                text.add(topic.getString("title"));
                topic.put("text", text);
                topic.put("subjects", new JSONArray());
                topic.put("images", new JSONArray());
                topic.put("sort", 0);
                topic.put("is_lock", "0");
                return topic;
            }
        }
        return null;
    }

    /** The floors of a topic not deleted (its own deleted with it). */
    private List<JSONObject> floors(String topicId) throws Exception {
        List<JSONObject> floors = new ArrayList<JSONObject>();
        for (JSONObject floor : all("floors", mFloors)) {
            if (floor.getString("topic_id").equals(topicId) && !deleted(floor.getString("id")) && topic(topicId) != null) {
                floors.add(floor);
            }
        }
        return floors;
    }

    private JSONObject floor(String id) throws Exception {
        for (JSONObject floor : all("floors", mFloors)) {
            if (floor.getString("id").equals(id) && !deleted(id)) {
                return topic(floor.getString("topic_id")) == null ? null : floor;
            }
        }
        return null;
    }

    /** The caller is the author, or a super user. */
    private boolean mayDelete(Backend.Call call, String author) throws Exception {
        String user = call.params.get("userId");
        JSONObject account = mUsers.users().get(user);
        return user != null && !"0".equals(user) && (user.equals(author) || account != null && "1".equals(account.getString("privilege")));
    }

    /** The subjects with their topic counts; a flag ("is_front", "is_hot") keeps those that have it. */
    private JSONArray subjects(String flag) throws Exception {
        JSONArray subjects = new JSONArray();
        List<JSONObject> topics = topics();
        for (Object item : data().getJSONArray("subjects")) {
            JSONObject subject = (JSONObject) item;
            if (flag == null || "1".equals(subject.getString(flag))) {
                int count = 0;
                for (JSONObject topic : topics) {
                    count += topic.getJSONArray("subjects").contains(subject.getString("id")) ? 1 : 0;
                }
                subject.put("topic_count", String.valueOf(count));
                subject.put("image_url", BASE + subject.getString("image_url"));
                subject.put("game_alias", "yys");
                subjects.add(subject);
            }
        }
        return subjects;
    }

    /** A page of the posts (of a subject), highest sort first, after the sort of the call. */
    private JSONArray feeds(Backend.Call call, String subject) throws Exception {
        List<JSONObject> topics = new ArrayList<JSONObject>();
        int cursor = call.intParam("sort", 0);
        for (JSONObject topic : topics()) {
            if ((cursor == 0 || topic.getIntValue("sort") < cursor)
                    && (subject == null || "0".equals(subject) || topic.getJSONArray("subjects").contains(subject))) {
                topics.add(topic);
            }
        }
        Collections.sort(topics, (a, b) -> b.getIntValue("sort") - a.getIntValue("sort"));
        JSONArray page = new JSONArray();
        for (JSONObject topic : topics.subList(0, Math.min(topics.size(), data().getIntValue("pageSize")))) {
            page.add(feed(topic, call));
        }
        return page;
    }

    /** A topic as the square shows it. */
    private JSONObject feed(JSONObject topic, Backend.Call call) throws Exception {
        String id = topic.getString("id");
        JSONObject feed = new JSONObject(true);
        for (String field : new String[]{"id", "user_id", "user_name", "publish_time"}) {
            feed.put(field, topic.get(field));
        }
        feed.put("sort", topic.getString("sort"));
        feed.put("game_alias", "yys");
        feed.put("avatar_url", BASE + "img/avatar_" + topic.getString("user_id") + ".png");
        feed.put("is_vip", "0");
        feed.put("content", String.join("\n", topic.getJSONArray("text").toJavaList(String.class)));
        JSONArray images = new JSONArray();
        for (Object image : topic.getJSONArray("images")) {
            JSONObject shown = new JSONObject(true);
            shown.put("url", BASE + image);
            shown.put("small_url", BASE + image);
            shown.put("width", 300);
            shown.put("height", 200);
            images.add(shown);
        }
        feed.put("images", images);
        JSONArray relations = new JSONArray();
        for (Object subject : subjects(null)) {
            if (topic.getJSONArray("subjects").contains(((JSONObject) subject).getString("id"))) {
                JSONObject relation = new JSONObject(true);
                relation.put("id", ((JSONObject) subject).getString("id"));
                relation.put("title", ((JSONObject) subject).getString("title"));
                relations.add(relation);
            }
        }
        feed.put("topics", relations);
        feed.put("good_count", String.valueOf(topic.getIntValue("good_count") + mNews.votes(id, "0")));
        feed.put("comment_count", String.valueOf(floors(id).size()));
        feed.put("is_up", "0".equals(mNews.votesOf(call).get(id)) ? "1" : "0");
        return feed;
    }

    /** A topic as the lists of news and topics show it (search, favourites). */
    private JSONObject listed(JSONObject topic, Backend.Call call) throws Exception {
        JSONObject shown = new JSONObject(true);
        for (String field : new String[]{"id", "user_id", "user_name", "publish_time"}) {
            shown.put(field, topic.get(field));
        }
        shown.put("type", "1");
        shown.put("title", title(topic));
        shown.put("game_alias", "yys");
        shown.put("comment_count", String.valueOf(floors(topic.getString("id")).size()));
        return shown;
    }

    private static String title(JSONObject topic) {
        return topic.getJSONArray("text").getString(0);
    }

    /** A floor as the topic page shows it, with its first replies. */
    private JSONObject floor(JSONObject floor, JSONObject topic, Backend.Call call, int replies) throws Exception {
        String author = topic == null ? null : topic.getString("user_id");
        JSONObject row = mNews.comment(floor, call);
        String id = floor.getString("id");
        row.put("sort", floor.getString("sort"));
        row.put("is_lz", floor.getString("user_id").equals(author) ? "1" : "0");
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject reply : all("replies", mReplies)) {
            if (reply.getString("comment_id").equals(id) && !deleted(reply.getString("id"))) {
                all.add(reply);
            }
        }
        JSONArray shown = new JSONArray();
        for (JSONObject reply : all.subList(0, Math.min(all.size(), replies))) {
            JSONObject to = null;
            for (JSONObject other : all) {
                to = other.getString("id").equals(reply.getString("to_post_id")) ? other : to;
            }
            JSONObject line = new JSONObject(true);
            for (String field : new String[]{"id", "user_id", "user_name", "content", "publish_time"}) {
                line.put(field, reply.get(field));
            }
            line.put("is_lz", reply.getString("user_id").equals(author) ? "1" : "0");
            if (to != null) {
                line.put("to_user_id", to.getString("user_id"));
                line.put("to_user_name", to.getString("user_name"));
                line.put("to_user_is_lz", to.getString("user_id").equals(author) ? "1" : "0");
            }
            shown.add(line);
        }
        row.put("comments", shown);
        row.put("comment_count", String.valueOf(all.size()));
        return row;
    }

    /** A page of a list reply, with the page's size. */
    private static JSONObject page(List<JSONObject> items, int page, int size) {
        int from = Math.min(items.size(), page * size);
        JSONObject reply = NewsApis.list(new ArrayList<JSONObject>(items.subList(from, Math.min(items.size(), from + size))));
        reply.put("list_size", size);
        return reply;
    }
}
