package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The ad calls, from data/ads.json ("{server}" in it stands for this server's address): the ad
 * config (ads.getconfig, whole when the app's version is older, else only the version), the own
 * ads of an alias (ads.getads by params[position]), the reward video of a material
 * (ads.getrewardvideo by params[materialId]), and the reports, which are only recorded (see
 * Backend.calls): the ads' beacons (ads.beacon), the SDK reports (report.load, report.fail,
 * report.show, report.click) and an app-download task's report (task.reporteddata).
 */
class AdsApis {
    private static final String SERVER = "http://127.0.0.1:" + Backend.PORT + "/";

    AdsApis(Backend backend) {
        backend.register("ads.getconfig", call -> {
            JSONObject config = ads(backend).getJSONObject("config");
            if (call.intParam("version", 0) < config.getIntValue("version")) {
                return config;
            }
            JSONObject data = new JSONObject();
            data.put("version", config.getString("version"));
            return data;
        });
        backend.register("ads.getads", call -> {
            JSONArray ads = ads(backend).getJSONObject("ads").getJSONArray(call.param("position"));
            return ads == null ? new JSONArray() : ads;
        });
        backend.register("ads.getrewardvideo", call -> {
            JSONArray found = new JSONArray();
            for (Object ad : ads(backend).getJSONArray("reward_videos")) {
                if (((JSONObject) ad).getString("material_id").equals(call.param("materialId"))) {
                    found.add(ad);
                }
            }
            return found;
        });
        for (String report : new String[]{"ads.beacon", "report.load", "report.fail", "report.show", "report.click",
                "task.reporteddata"}) {
            backend.register(report, call -> null);
        }
    }

    private static JSONObject ads(Backend backend) throws Exception {
        return JSON.parseObject(backend.data("ads").toJSONString().replace("{server}", SERVER));
    }
}
