/*
 * Provides one shared SQLiteOpenHelper for the database named "location", which holds the
 * notification table that NotifiCationDao reads and writes. getInstance creates the helper lazily
 * from the application context. resetInstance closes the current helper and builds a fresh one.
 * closeDb closes the database and clears the shared reference, so the next getInstance call starts
 * over.
 */
package com.valtevia.wuliuseller.Db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 1;
	private static DbOpenHelper helper = null;

	private static final String NOTIFICATION_TABLE_CREATE = "CREATE TABLE "
			+ NotifiCationDao.TABLE_NAME
			+ "(message TEXT, type TEXT, date TEXT, username TEXT, "
			+NotifiCationDao.COLUMN_READ+" INTEGER ,"
			+ NotifiCationDao.COLUMN_NAME_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT);";

	public static synchronized DbOpenHelper getInstance(Context context) {
		if (helper == null) {
			helper = new DbOpenHelper(context.getApplicationContext());
		}
		return helper;
	}

	public static synchronized DbOpenHelper resetInstance(Context context) {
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
		String DataBaseName = "location";
		return DataBaseName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(NOTIFICATION_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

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
