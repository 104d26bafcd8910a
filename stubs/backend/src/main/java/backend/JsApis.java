package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The web pages' JS files: js.version answers the files the server publishes (data/js.json: each
 * name in data/files/js/ with its version), each with its address under /file/js/ and the MD5 of its
 * bytes followed by the data's key, as the app checks it. A request whose clock ("time", seconds) is
 * off the server's by more than five minutes is refused with 1021 and the server's clock
 * (check_timestamp), as the app's Retrofit calls expect.
 */
class JsApis {
    private static final String SERVER = "http://127.0.0.1:" + Backend.PORT + "/";
    private static final long CLOCK_ALLOWANCE = 300;

    JsApis(Backend backend) {
        backend.register("js.version", call -> {
            long now = System.currentTimeMillis() / 1000;
            if (Math.abs(now - Long.parseLong(call.param("time"))) > CLOCK_ALLOWANCE) {
                JSONObject reply = Backend.reply("1021", "请求已过期", null);
                reply.put("check_timestamp", now);
                return reply;
            }
            JSONObject js = backend.data("js");
            JSONArray files = new JSONArray();
            for (Object published : js.getJSONArray("files")) {
                String name = ((JSONObject) published).getString("name");
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(backend.dataBytes("files/js/" + name));
                md5.update(js.getString("key").getBytes("UTF-8"));
                JSONObject file = new JSONObject(true);
                file.put("src", SERVER + "file/js/" + name);
                file.put("version", ((JSONObject) published).getString("version"));
                file.put("md5", String.format("%032x", new BigInteger(1, md5.digest())));
                files.add(file);
            }
            return files;
        });
    }
}
