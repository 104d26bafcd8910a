package com.evvenix.base;

/**
 * Base URLs of the server's services. The application points them at its server at start
 * (InitHelper.init*); the values here are placeholders on REPLACE_DOMAIN.
 */
public class URLHelper {
    public static String SERVER_API_URL = "http://service.example/api/";
    public static String USER_API_URL = "http://service.example/user/";
    public static String UCM_API_URL = "http://service.example/ucm/";
    public static String BET_API_URL = "http://service.example/bet/";
    public static String RAID_API_URL = "http://service.example/raid/";
    public static String OPEN_SDK_URL = "http://service.example/opensdk/";
    public static String UPLOAD_API_URL = "http://service.example/upload/";
    public static String LUA_API_URL = "http://service.example/lua/";
    public static String LUA_VIDEO_PARSER_URL = "http://service.example/luaparser/";
    public static String VIDEO_WORK_API_URL = "http://service.example/video/";
    public static String FEEDBACK_API_URL = "http://service.example/feedback/";
    public static String ADVERT_API_URL = "http://service.example/advert/";
    public static String BARRAGE_API_URL = "http://service.example/barrage/";
    public static String GAME_CENTER_API_URL = "http://service.example/gamecenter/";
    public static String REPORT_API_URL = "http://service.example/report/";
    public static String LOL_USER_RANK_URL = "http://service.example/rank/";
    public static String MOCK_API_URL = "";
    /** The field that asks a list call to leave out the content the app can't show, and its value. */
    public static final String TAGS_FILTER = "params[tags_filter]";
    public static final String TAGS_FILTER_VALUE = "1";

    public static final String GET_UPDATEIDENTITYINFO = "user.updateidentityinfo";
    /** The ad calls (ADVERT_API_URL): the own ads of an alias, the ad config, an app-download task's report. */
    public static final String METHOD_APP_OWN_ADVERT = "ads.getads";
    public static final String METHOD_APP_ADVERT_CONFIG = "ads.getconfig";
    public static final String METHOD_ADVERT_TASK_REPORTEDATA = "task.reporteddata";
    /** The promoted games' tasks (ADVERT_API_URL): the list, a task, taking it, its reward, its picture. */
    public static final String METHOD_ADVERT_TASK_LIST = "mobile.tasklist";
    public static final String METHOD_ADVERT_TASK_DETAIL = "mobile.taskdetail";
    public static final String METHOD_ADVERT_TASK_GET_TASK = "mobile.gettask";
    public static final String METHOD_ADVERT_TASK_GET_REWARD = "mobile.getreward";
    public static final String METHOD_ADVERT_TASK_UPLOAD_PIC = "mobile.uploadpic";
}
