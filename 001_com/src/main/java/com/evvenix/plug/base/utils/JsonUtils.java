/*
 * Reads and writes JSON text files in a "json/" folder under the app's external files directory,
 * or under the internal files directory when external storage is null. getJsonObjFormJsonFile
 * creates the folder if needed, reads the file through FileUtils and parses it into a JSONObject.
 * saveSharePreToJson writes a string into the same folder.
 */
package com.evvenix.plug.base.utils;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.evvenix.support.component.util.FileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject getJsonObjFormJsonFile(Context context, String jsonFilePath) {
        String wrapperExternalFilesDir = getwrapperExternalFilesDir(context);
        File fileDir = new File(wrapperExternalFilesDir);
        if(!fileDir.exists()){
            fileDir.mkdirs();
        }
        // jsonFilePath is appended directly, so it should have no leading slash; for example,
        // "a.json" resolves to ".../json/a.json".
        String retJson = FileUtils.getStringFromSd(wrapperExternalFilesDir + jsonFilePath);
        JSONObject retJsonObj = new JSONObject();

        try {
            // On a parse failure, the empty JSONObject created above is returned.
            retJsonObj = new JSONObject(retJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retJsonObj;
    }

    @NonNull
    public static String getwrapperExternalFilesDir(Context context) {
        String wrapperExternalFilesDir;
        try {
            // getExternalFilesDir returns null when shared storage is unavailable.
            if(context.getExternalFilesDir(null)!= null){
                wrapperExternalFilesDir = context.getExternalFilesDir(null) + "/json/";
            }else{
                wrapperExternalFilesDir = context.getFilesDir() +"/json/";
            }

        } catch (Exception e) {
            // Used only if the lookups above throw: a fixed path under the external storage root.
            wrapperExternalFilesDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.evvenix.hs.plug/json/";
        }
        return wrapperExternalFilesDir;
    }

    public static void saveSharePreToJson(Context context, String sharePreFileName, String sharePreStr) {
        // getExternalFilesDir(null) 为 null 时改用 getFilesDir()
        String wrapperExternalFilesDir;
        // Unlike getwrapperExternalFilesDir, there is no exception fallback here, so a thrown
        // exception reaches the caller.
        if(context.getExternalFilesDir(null)!= null){
            wrapperExternalFilesDir = context.getExternalFilesDir(null) + "/json/";
        }else{
            wrapperExternalFilesDir = context.getFilesDir() +"/json/";
        }

        FileUtils.saveStringToFile(sharePreStr, wrapperExternalFilesDir, sharePreFileName);
    }
}
