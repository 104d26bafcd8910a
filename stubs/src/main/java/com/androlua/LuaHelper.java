package com.androlua;

import android.content.Context;

/**
 * Stand-in for the app's wrapper of the AndroLua runtime (a Lua VM over JNI that no registry
 * serves; only the "lol" app reaches it). init keeps the application context; no Lua engine runs.
 */
public class LuaHelper {

    private static final LuaHelper INSTANCE = new LuaHelper();

    private Context context;

    public static LuaHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
