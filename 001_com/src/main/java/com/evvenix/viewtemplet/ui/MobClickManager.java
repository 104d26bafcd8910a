/*
 * Loads click-tracking settings per page type from the remote config value
 * "f_config_template_mobclick". getMobMap flattens one JSON object into string pairs. getmap
 * parses the config, takes the entry for a key, and parses that entry as a second JSON object.
 * mobclick refills discovermap or albummap for the "discovery" or "album" type only while that map
 * is null or empty, so a non-empty map is reused.
 */
package com.evvenix.viewtemplet.ui;

import android.content.Context;
import android.text.TextUtils;

import com.evvenix.support.lib.ucm.UcmManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class MobClickManager {

    public static HashMap<String, String> discovermap = new HashMap<String, String>();
    public static HashMap<String, String> albummap = new HashMap<String, String>();
    private static MobClickManager sInstance;

    public static MobClickManager getInstance() {

        // Lazily created under the class lock, with a second null check inside the lock so only
        // one instance is made.
        if (sInstance == null) {
            synchronized (MobClickManager.class) {
                if (sInstance == null) {
                    sInstance = new MobClickManager();
                }
            }
        }
        return sInstance;
    }

    public static HashMap<String, String> getMobMap(String str) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonobject = new JSONObject(str);
            Iterator<String> iterator = jsonobject.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                // A parse failure is logged and the pairs read before it are still returned.
                String value = jsonobject.getString(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public HashMap<String, String> getmap(String key) {
        String str = UcmManager.getInstance().getConfig("f_config_template_mobclick");
        // This local shadows the static field. It stays null when the config is empty or the key
        // has no non-empty entry.
        HashMap<String, String> discovermap = null;
        if (!TextUtils.isEmpty(str)) {
            HashMap<String, String> map = getMobMap(str);
            if (map == null || map.size() == 0) {
                return null;
            }
            String discover = map.get(key);
            if (!TextUtils.isEmpty(discover)) {
                discovermap = getMobMap(discover);
            }
        }
        return discovermap;
    }

    public void mobclick(Context context, String type, String value) {
        if ("discovery".equals(type)) {
            if (discovermap == null || discovermap.size() == 0) {
                discovermap = getmap(type);
            }
        } else if ("album".equals(type)) {
            if (albummap == null || albummap.size() == 0) {
                albummap = getmap(type);
            }
        }
    }
}
