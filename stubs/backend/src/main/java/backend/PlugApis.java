package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * The strategy tab's update (data/plug.json): plug.checkupdate answers how the update is pushed
 * (plugPushWay), its text, the data package (needUpdate "1" when the app's dataVersion is older
 * than the package's; its address, the folder of data/zip/ packed under /zip/, and the size of
 * that zip) and the plugs to fetch.
 */
class PlugApis {
    private static final String SERVER = "http://127.0.0.1:" + Backend.PORT + "/";

    PlugApis(Backend backend) {
        backend.register("plug.checkupdate", call -> {
            JSONObject plug = backend.data("plug");
            JSONObject dataPackage = plug.getJSONObject("datapkg");
            JSONObject datapkgData = new JSONObject(true);
            boolean newer = call.intParam("dataVersion", 0) < dataPackage.getIntValue("version");
            datapkgData.put("needUpdate", newer ? "1" : "0");
            datapkgData.put("version", dataPackage.getString("version"));
            datapkgData.put("url", SERVER + "zip/" + dataPackage.getString("zip") + ".zip");
            datapkgData.put("size", backend.zipBytes(dataPackage.getString("zip")).length);
            JSONObject data = new JSONObject(true);
            data.put("plugPushWay", plug.getString("plugPushWay"));
            data.put("plugUpdateContent", plug.getString("plugUpdateContent"));
            data.put("datapkgData", datapkgData);
            data.put("plug", plug.getJSONArray("plug"));
            return data;
        });
    }
}
