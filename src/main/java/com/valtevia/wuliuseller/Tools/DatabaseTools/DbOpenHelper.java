/*
 * Holds one process-wide SQLiteOpenHelper for the database named location at schema version 1. Its
 * onCreate builds the notification table, with column names taken from NotifiCationDao.
 * getInstance creates the helper lazily from the application context, and resetInstance closes the
 * current helper and replaces it.
 */
package com.valtevia.wuliuseller.Tools.DatabaseTools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {


    private static final int DB_VERSION = 1;

    /**
     * _id is an autoincrementing primary key, the read flag is an INTEGER, and every other column
     * is TEXT.
     */
    private static final String NOTIFICATION_TABLE_CREATE =
            "CREATE TABLE "
                    + NotifiCationDao.TABLE_NAME + "("
                    + NotifiCationDao.COLUMN_NAME_MESSAGE + " TEXT, "
                    + NotifiCationDao.COLUMN_NAME_TYPE + " TEXT, "
                    + NotifiCationDao.COLUMN_NAME_TIME + " TEXT, "
                    + NotifiCationDao.COLUMN_NAME_USER + " TEXT, "
                    + NotifiCationDao.COLUMN_READ + " INTEGER ,"
                    + NotifiCationDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT);";

    private static DbOpenHelper helper;

    /**
     * Synchronized so that concurrent first calls create only one helper; the application context
     * keeps it from holding an activity.
     */
    public static synchronized  DbOpenHelper getInstance(Context context) {
        if (helper == null) {
            helper = new DbOpenHelper(context.getApplicationContext());
        }
        return helper;
    }

    /**
     * 切换DB
     *
     * @param context
     * @return
     */
    public static synchronized  DbOpenHelper resetInstance(Context context) {
        // This closes the current database and clears the singleton before building a new helper.
        // The new helper uses the application context of the context passed.
        if (helper != null) {
            helper.closeDb();
        }
        helper = new DbOpenHelper(context.getApplicationContext());
        return helper;
    }

    private DbOpenHelper(Context ctx) {
        super(ctx, getUserDataBaseName(), null, DB_VERSION);
    }


    public static String getUserDataBaseName() {
        return "location";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(NOTIFICATION_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * Works on the static helper, which is not necessarily this instance. It opens the writable
     * database (creating it if absent) and closes it, then clears the singleton even when that
     * throws, so the next getInstance builds a new helper.
     */
    public void closeDb() {
        if (helper != null) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            helper = null;
        }
    }

}
