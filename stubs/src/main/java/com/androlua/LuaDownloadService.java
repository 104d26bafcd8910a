package com.androlua;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the app's Lua script download service (AndroLua is not served; only the "lol" app
 * reaches it). With no Lua engine to feed it downloads nothing and stops at once.
 */
public class LuaDownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
