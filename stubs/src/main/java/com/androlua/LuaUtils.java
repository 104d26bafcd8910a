package com.androlua;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's Lua helpers (AndroLua is not served; only the "lol" app reaches it):
 * the parameters of the Lua scripts' download request are the extra ones given (none for null).
 */
public class LuaUtils {

    public static HashMap<String, String> getLuaRequestParams(Map<String, String> extra) {
        HashMap<String, String> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        return params;
    }
}
