/*
 * Maps API method names to a time in seconds. A static block fills a shared map with built-in
 * values when the class loads. addCacheTimeMap merges extra entries on top. initCacheTimeFromApi
 * replaces the whole map with a server-supplied list whenever that list parses and is non-empty.
 * getCacheTimeFromApi reads whatever the last writer left and returns 0 for any name it does not
 * hold.
 */
package com.evvenix.support.component.util;

import android.text.TextUtils;

import com.evvenix.base.URLHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerApiTimeUtils {
    /**
     * All values are in seconds: 43200 = 12 × 3600 and 86400 = 24 × 3600, so EXPIRE_24_HOUR and
     * EXPIRE_1_DAY are equal.
     */
    public final static int EXPIRE_12_HOUR = 43200;
    public final static int EXPIRE_24_HOUR = 86400;
    public final static int EXPIRE_1_DAY = 86400;
    public final static int EXPIRE_1_HOUR = 3600;
    public final static int EXPIRE_15_MINUTE = 15 * 60;
    public final static int EXPIRE_5_MINUTE = 5 * 60;
    public final static int EXPIRE_2_MINUTE = 2 * 60;
    public final static int EXPIRE_1_MINUTE = 60;
    public final static int EXPIRE_0_MINUTE = 0;
    /**
     * 30 × 24 × 3600 = 2,592,000 seconds, well within int range.
     */
    public final static int EXPIRE_30_day = 30 * 24 * EXPIRE_1_HOUR;
    /**
     * One static map shared by every caller and changed in place by addCacheTimeMap and
     * initCacheTimeFromApi, with no locking around reads or writes.
     */
    private static HashMap<String, Integer> cacheTimeMap;

    static {
        cacheTimeMap = new HashMap<>();
        // Keys are API method names as passed to getCacheTimeFromApi; an entry of 0 returns the
        // same result there as a name that is absent.
        cacheTimeMap.put("user.getmyugc", EXPIRE_1_MINUTE);
        cacheTimeMap.put("user.getotherugc", EXPIRE_1_MINUTE);
        cacheTimeMap.put("user.getuserfans", EXPIRE_0_MINUTE);
        cacheTimeMap.put("user.getuserattentions", EXPIRE_0_MINUTE);
        cacheTimeMap.put("user.mixed_mypost", EXPIRE_5_MINUTE);
        cacheTimeMap.put("user.mytopic", EXPIRE_5_MINUTE);
        cacheTimeMap.put("user.mixed_myfavtopic", EXPIRE_0_MINUTE);
        //icon、公告
        cacheTimeMap.put("gameserviceinfo.getservicelist", EXPIRE_5_MINUTE);

        //圈周边信息全部接口
        cacheTimeMap.put("aroundthegame.getaroundbygeneral", EXPIRE_5_MINUTE);
        // 最新视频接口
        cacheTimeMap.put("topic.playlistwithimage", EXPIRE_1_HOUR);

        //焦点前置接口
        cacheTimeMap.put("dynamic.mixed_getfrontdynamictopic", EXPIRE_5_MINUTE);
        //热门前置接口
        cacheTimeMap.put("dynamic.mixed_gethotdynamictopic", EXPIRE_5_MINUTE);
        //前置接口(焦点动态、热门动态)
        cacheTimeMap.put("dynamic.mixed_getdynamictopicbyid", EXPIRE_5_MINUTE);

        //历史动态
        cacheTimeMap.put("dynamic.mixed_getlist", EXPIRE_2_MINUTE);
        //热门动态
        cacheTimeMap.put("dynamic.mixed_getsquarehotlist", EXPIRE_2_MINUTE);
        //当前动态
        cacheTimeMap.put("dynamic.mixed_getcurrentlist", EXPIRE_2_MINUTE);
        //关注他人
        cacheTimeMap.put("dynamic.mixed_getsquareattentionlist", EXPIRE_2_MINUTE);
        //推荐他人
        cacheTimeMap.put("dynamic.mixed_getsquarerecommendlist", EXPIRE_2_MINUTE);
        //热门动态
        cacheTimeMap.put("dynamic.mixed_gethotlist", EXPIRE_2_MINUTE);
        //个人动态列表
        cacheTimeMap.put("dynamic.mixed_userdynamiclist", EXPIRE_2_MINUTE);
        //圈广场分类Tab
        cacheTimeMap.put("recommend.mixed_list", EXPIRE_2_MINUTE);
        //圈广场分类Tab
        cacheTimeMap.put("tag.mixed_list", EXPIRE_5_MINUTE);
        //详情
        cacheTimeMap.put("dynamic.mixed_getbyid", EXPIRE_5_MINUTE);
        //全部评论
        cacheTimeMap.put("topic.mixed_getdynamic", EXPIRE_0_MINUTE);
        //热门评论
        cacheTimeMap.put("dynamic.mixed_getcommentslist", EXPIRE_1_MINUTE);
        //子评论
        cacheTimeMap.put("dynamic.mixed_getchildrencommentslist", EXPIRE_0_MINUTE);
        //收藏
        cacheTimeMap.put("userfav.mixed_add", EXPIRE_0_MINUTE);
        //取消收藏
        cacheTimeMap.put("userfav.mixed_delete", EXPIRE_0_MINUTE);
        //上传头像，背景图
        cacheTimeMap.put("attachment.add", EXPIRE_0_MINUTE);
        //智能搜索
        cacheTimeMap.put("topic.mixed_search", EXPIRE_0_MINUTE);
        //圈内举报
        cacheTimeMap.put("report.add", EXPIRE_0_MINUTE);
        //客服列表
        cacheTimeMap.put("messagegroup.mixed_list", EXPIRE_5_MINUTE);
        //用户信息
        cacheTimeMap.put("im.getuserinfo", EXPIRE_5_MINUTE);
        //未读数清空
        cacheTimeMap.put("messagegroup.ignore", EXPIRE_0_MINUTE);
        //我的通知清空，公告清空
        cacheTimeMap.put("notification.mixed_truncate", EXPIRE_0_MINUTE);
        cacheTimeMap.put("announcement.mixed_truncate", EXPIRE_0_MINUTE);
        //公告列表
        cacheTimeMap.put("announcement.mixed_list", EXPIRE_5_MINUTE);
        //我的通知列表
        cacheTimeMap.put("notification.mixed_list", EXPIRE_5_MINUTE);
        //导航数据
        cacheTimeMap.put("aroundthegame.getaround", EXPIRE_1_HOUR);
        //Banner,无推荐推荐列表
        cacheTimeMap.put("ad.mixed_list", EXPIRE_5_MINUTE);
        //全部专题接口
        cacheTimeMap.put("subject.list", EXPIRE_1_HOUR);
        //专题详情接口
        cacheTimeMap.put("subject.detail", EXPIRE_1_HOUR);
        //视频列表
        cacheTimeMap.put("topic.playlist", EXPIRE_1_HOUR);
        //视频-点播内容接口
        cacheTimeMap.put("topic.playblock", EXPIRE_0_MINUTE);
        //三步更新，ucm取最近版本
        cacheTimeMap.put("ucm.compareversion", EXPIRE_5_MINUTE);
        //超级专题,根据别名获取超级专题标题基本信息
        cacheTimeMap.put("supersubject.getheaderbyalias", EXPIRE_30_day);
        //超级专题,超级专题频道列表
        cacheTimeMap.put("supersubject.list", EXPIRE_5_MINUTE);
        //超级专题,超级专频道子标签列表
        cacheTimeMap.put("supersubject.getsub", EXPIRE_5_MINUTE);
        //超级专题,超级专题搜索
        cacheTimeMap.put("supersubject.search", EXPIRE_5_MINUTE);
        //热搜接口
        cacheTimeMap.put("video.hotsearch", EXPIRE_5_MINUTE);

        //资讯详情
        cacheTimeMap.put("news.mixed_getbyid", EXPIRE_5_MINUTE);
        //评论-被赞
        cacheTimeMap.put("news.getdynamic", EXPIRE_0_MINUTE);
        //评论-热门
        cacheTimeMap.put("news.mixed_gethotcomment", EXPIRE_1_MINUTE);
        //评论-最新评论
        cacheTimeMap.put("news.mixed_getposts", EXPIRE_1_MINUTE);
        //评论-"关于”资讯
        cacheTimeMap.put("news.getabout", EXPIRE_1_MINUTE);
        //资讯发表评论
        cacheTimeMap.put("news.mixed_dopost", EXPIRE_0_MINUTE);

        //赛事相关接口
        cacheTimeMap.put("competition.complist",EXPIRE_1_MINUTE);
        cacheTimeMap.put("competition.teamlist",EXPIRE_1_MINUTE);
        cacheTimeMap.put("competition.playerlist",EXPIRE_1_MINUTE);
        cacheTimeMap.put("competition.matchlist",EXPIRE_0_MINUTE);
        cacheTimeMap.put("competition.match",EXPIRE_0_MINUTE);

        //rank有变动的接口
        cacheTimeMap.put("rank.getherolist",EXPIRE_2_MINUTE);
        cacheTimeMap.put("rank.getitemlist",EXPIRE_2_MINUTE);
        cacheTimeMap.put("rank.getherodetail",EXPIRE_2_MINUTE);
        cacheTimeMap.put("rank.getheroitems",EXPIRE_2_MINUTE);
        cacheTimeMap.put("rank.getheroskills",EXPIRE_2_MINUTE);
        cacheTimeMap.put("rank.getherocompare",EXPIRE_2_MINUTE);
        cacheTimeMap.put("rank.getitemhero",EXPIRE_2_MINUTE);

        // These user entries last 43200 seconds; only the thirty-day supersubject header and the
        // final 24-hour rank entries are longer.
        cacheTimeMap.put("user.getuserinfo", EXPIRE_12_HOUR);
        cacheTimeMap.put("user.getotheruserinfo", EXPIRE_12_HOUR);
        cacheTimeMap.put("user.getgamebindinfo", EXPIRE_12_HOUR);

        cacheTimeMap.put("player.info", EXPIRE_1_HOUR);
        cacheTimeMap.put("player.hidescore", EXPIRE_1_HOUR);
        // This key is whatever string URLHelper.GET_UPDATEIDENTITYINFO holds, not a literal.
        cacheTimeMap.put(URLHelper.GET_UPDATEIDENTITYINFO, EXPIRE_1_HOUR);
        cacheTimeMap.put("user.getserverlist", EXPIRE_12_HOUR);
        cacheTimeMap.put("rank.getgodlist", EXPIRE_5_MINUTE);

        //竞猜
        cacheTimeMap.put("coins.nametype", EXPIRE_5_MINUTE);
        cacheTimeMap.put("coins.info", EXPIRE_5_MINUTE);
        cacheTimeMap.put("freegains.list", EXPIRE_5_MINUTE);
        cacheTimeMap.put("freegains.get", EXPIRE_5_MINUTE);
        cacheTimeMap.put("bet.checkcorrency", EXPIRE_5_MINUTE);
        cacheTimeMap.put("bet.betmap", EXPIRE_5_MINUTE);
        cacheTimeMap.put("bet.betissuerank", EXPIRE_5_MINUTE);
        cacheTimeMap.put("bet.myrewardrecords", EXPIRE_5_MINUTE);

        //直播接口
        cacheTimeMap.put("liveshow.getrooms", EXPIRE_1_MINUTE);
        cacheTimeMap.put("liveshow.getstaranchors", EXPIRE_1_MINUTE);
        // liveshow.getroomdetail is the only entry in this group kept for 12 hours; the others use
        // one minute.
        cacheTimeMap.put("liveshow.getroomdetail", EXPIRE_12_HOUR);
        cacheTimeMap.put("liveshow.getuserfocusrooms", EXPIRE_1_MINUTE);
        cacheTimeMap.put("liveshow.enableroomremind", EXPIRE_1_MINUTE);
        cacheTimeMap.put("liveshow.getuserfocusroomnum", EXPIRE_1_MINUTE);
        cacheTimeMap.put("liveshow.isfocusroom", EXPIRE_1_MINUTE);
        cacheTimeMap.put("liveshow.focusroom", EXPIRE_1_MINUTE);

        //熊猫直播接口
        cacheTimeMap.put("liveshowtogether.getheadtag", EXPIRE_5_MINUTE);
        cacheTimeMap.put("liveshowtogether.getrecommendanchors", EXPIRE_1_MINUTE);
        cacheTimeMap.put("liveshowtogether.getliveshowlist", EXPIRE_1_MINUTE);
        cacheTimeMap.put("liveshowtogether.getliveshowuserfoucslist", EXPIRE_1_MINUTE);
        cacheTimeMap.put("liveshowtogether.getliveshowdetail", EXPIRE_1_MINUTE);
        cacheTimeMap.put("liveshowtogether.getthirdplatroomtaglist", EXPIRE_5_MINUTE);
        //排位用户信息，英雄信息，战绩
        cacheTimeMap.put("rank.getplayerlist", EXPIRE_12_HOUR);
        // Both rank keys set here were set before or are set again below, and a HashMap keeps only
        // the last value written per key.
        cacheTimeMap.put("rank.getherolist", EXPIRE_12_HOUR);
        cacheTimeMap.put("record.overall", EXPIRE_5_MINUTE);

        // Final values: rank.getherolist goes from 120 to 43200 to 86400 seconds and
        // rank.getplayerlist from 43200 to 86400, so both read 86400 until the map is replaced.
        cacheTimeMap.put("rank.getherolist", EXPIRE_24_HOUR);
        cacheTimeMap.put("rank.getplayerlist", EXPIRE_24_HOUR);
    }

    /**
     * 添加缓存数据
     *
     * @param map
     */
    public static void addCacheTimeMap(Map<String, Integer> map) {
        // null is ignored; putAll overwrites keys already present and leaves all other entries in
        // place.
        if (map != null) {
            cacheTimeMap.putAll(map);
        }
    }

    /**
     * 从api接口拿到的数据才初始化
     *
     * @param res
     */
    public static void initCacheTimeFromApi(String res) {
        // Expects JSON of the form {"data":[{"url":...,"time":...}, ...]}; null or empty input
        // leaves the map as it was.
        if (!TextUtils.isEmpty(res)) {
            Map<String, Integer> map = new HashMap<>();
            try {
                JSONObject jb = new JSONObject(res);
                // A missing or non-array "data", or an element that is not an object, throws
                // JSONException and returns early, discarding everything parsed so far.
                JSONArray ja = jb.getJSONArray("data");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject o = ja.getJSONObject(i);
                    // optString gives "" for a missing url and optInt gives 0 for a missing time;
                    // a repeated url keeps its last time.
                    map.put(o.optString("url"), o.optInt("time"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // The map is never null here; only an array with at least one entry replaces the
            // table, so an empty "data" keeps the current values.
            if (map != null && map.size() > 0) {
                //从接口返回的时候,把之前本地添加的时间清空
                cacheTimeMap.clear();
                // After the clear, built-in entries and those merged by addCacheTimeMap are gone,
                // so a name missing from the server list now reads 0.
                cacheTimeMap.putAll(map);
            }
        }
    }

    public static Integer getCacheTimeFromApi(String key) {
        // For a missing key, get returns null and unboxing it throws NullPointerException, which
        // the empty catch absorbs, leaving 0. Example: an unknown name gives 0, while
        // "user.getuserinfo" gives 43200 until the map is replaced.
        int time = 0;
        try {
            if (cacheTimeMap != null) {
                time = cacheTimeMap.get(key);
            }
        } catch (Exception e) {

        }
        return time;
    }

}
