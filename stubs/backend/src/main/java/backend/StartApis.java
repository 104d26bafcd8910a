package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's start (data/start.json): device.getid gives each device (its cpu, imei_idfa and mac) an
 * id of its own, the same one again when it asks again (kept in memory); agreement.getnew answers
 * the newest user agreement; emoji.list lists the face packages: the built-in default one, and each
 * package of data/zip/ that start.json names, with its zip's MD5 as its pkg_md5 and its address.
 */
class StartApis {
    private static final String SERVER = "http://127.0.0.1:" + Backend.PORT + "/";
    private final Map<String, String> mDevices = new HashMap<String, String>();

    StartApis(Backend backend) {
        backend.register("device.getid", call -> {
            String device = call.param("cpu") + "/" + call.param("imei_idfa") + "/" + call.param("mac");
            JSONObject data = new JSONObject(true);
            synchronized (mDevices) {
                if (!mDevices.containsKey(device)) {
                    mDevices.put(device, "device-" + (mDevices.size() + 1));
                }
                data.put("device_id", mDevices.get(device));
            }
            return data;
        });
        backend.register("agreement.getnew", call -> backend.data("start").getJSONObject("agreement"));
        backend.register("emoji.list", call -> {
            JSONArray packages = new JSONArray();
            JSONObject builtIn = new JSONObject(true);
            builtIn.put("pkg_md5", "default");
            builtIn.put("is_default", true);
            packages.add(builtIn);
            for (Object named : backend.data("start").getJSONArray("face_packages")) {
                JSONObject face = (JSONObject) named;
                byte[] zip = backend.zipBytes(face.getString("zip"));
                JSONObject item = new JSONObject(true);
                item.put("pkg_md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip))));
                item.put("name", face.getString("name"));
                item.put("is_vip", face.getString("is_vip"));
                item.put("url", SERVER + "zip/" + face.getString("zip") + ".zip");
                packages.add(item);
            }
            return packages;
        });
    }
}
