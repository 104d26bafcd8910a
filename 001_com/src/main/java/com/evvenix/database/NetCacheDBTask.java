package com.evvenix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The reply cache: api replies by request key, with the time they were saved.
 */
public class NetCacheDBTask {
    private static final String DB_NAME = "netcache.db";
    private static final String TABLE = "net_cache";
    private static SQLiteOpenHelper sHelper;

    private static synchronized SQLiteDatabase db(Context context) {
        if (sHelper == null) {
            sHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (cache_key TEXT PRIMARY KEY, value TEXT, save_time INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    /** A reply saved under the key, whatever its age; null when there is none. */
    public static String getCache(String key, Context context) {
        return getCache(key, -1, context);
    }

    /** A reply saved under the key less than cacheTime seconds ago (any age when negative); else null. */
    public static synchronized String getCache(String key, int cacheTime, Context context) {
        Cursor cursor = db(context).query(TABLE, new String[]{"value", "save_time"}, "cache_key = ?",
                new String[]{key}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                long age = System.currentTimeMillis() / 1000 - cursor.getLong(1);
                if (cacheTime < 0 || age < cacheTime) {
                    return cursor.getString(0);
                }
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public static synchronized void saveCache(String key, String value, Context context) {
        ContentValues values = new ContentValues();
        values.put("cache_key", key);
        values.put("value", value);
        values.put("save_time", System.currentTimeMillis() / 1000);
        db(context).replace(TABLE, null, values);
    }

    /** Drops every cached reply. */
    public static synchronized void clearCache(Context context) {
        db(context).delete(TABLE, null, null);
    }
}
