package com.androlua;

import android.util.Log;

/**
 * Stand-in for the app's Lua video-parser manager (AndroLua is not served; only the "lol" app
 * reaches it). With no Lua engine there is no parser to check: the check is only logged.
 */
public class LuaParserManage {

    private static final LuaParserManage INSTANCE = new LuaParserManage();

    public static LuaParserManage getInstance() {
        return INSTANCE;
    }

    public void checkLuaVideoParser(String tag) {
        Log.d(tag, "no Lua video parser in the stand-in");
    }
}
