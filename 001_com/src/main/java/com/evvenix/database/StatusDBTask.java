package com.evvenix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which topics the user has read (the lists show read ones greyed).
 */
public class StatusDBTask {
    private static final String DB_NAME = "status.db";
    private static final String TABLE = "topic_status";
    private static SQLiteOpenHelper sHelper;

    private static synchronized SQLiteDatabase db(Context context) {
        if (sHelper == null) {
            sHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (topic_id TEXT PRIMARY KEY)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    /** The ids of those topics that were read (each mapped to true); rows without an id (ads) have none. */
    public static synchronized Map<String, Boolean> getTopicStatusMap(Context context, List<String> ids) {
        Map<String, Boolean> status = new HashMap<String, Boolean>();
        for (String id : ids) {
            if (id == null) {
                continue;
            }
            Cursor cursor = db(context).query(TABLE, new String[]{"topic_id"}, "topic_id = ?",
                    new String[]{id}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    status.put(id, true);
                }
            } finally {
                cursor.close();
            }
        }
        return status;
    }

    public static synchronized void addTopicStatus(Context context, String id) {
        ContentValues values = new ContentValues();
        values.put("topic_id", id);
        db(context).replace(TABLE, null, values);
    }
}
