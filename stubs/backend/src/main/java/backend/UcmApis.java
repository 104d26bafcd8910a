package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * The remote config: ucm.compareversion answers the config of data/ucm.json when the app's version
 * (localConfVersion) is older, else only the version.
 */
class UcmApis {

    UcmApis(Backend backend) {
        backend.register("ucm.compareversion", call -> {
            JSONObject ucm = backend.data("ucm");
            JSONObject data = new JSONObject(true);
            data.put("version", ucm.getString("version"));
            if (call.intParam("localConfVersion", 0) < ucm.getIntValue("version")) {
                data.put("config", ucm.getJSONObject("config"));
            }
            return data;
        });
    }
}
