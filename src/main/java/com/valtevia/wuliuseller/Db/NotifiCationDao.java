/*
 * Stores, counts, marks and deletes notification rows in the notification table through the shared
 * DbOpenHelper. Most methods scope their rows to the signed-in member: they read the member id
 * from UserSharedPreference at call time and write it into the SQL as the username value.
 * getCursorByType and removelistBytype filter by type only. Methods that take a type array build
 * one ? placeholder per element and pass the array itself as bind arguments, so placeholders and
 * values line up.
 */
package com.valtevia.wuliuseller.Db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valtevia.wuliuseller.SharedPreferenceHelper.UserSharedPreference;

public class NotifiCationDao {

	public static final String TABLE_NAME = "notification";
	public static final String COLUMN_NAME_TIME = "date";
	public static final String COLUMN_NAME_MESSAGE = "message";
	public static final String COLUMN_READ = "havaread";
	public static final String COLUMN_NAME_TYPE = "type";
	public static final String COLUMN_NAME_USER = "username";
	public static final String COLUMN_NAME_ID = "_id";
	private DbOpenHelper dbHelper;
	
	private Context mContext;
	private UserSharedPreference userSharedPreference;

	public NotifiCationDao(Context context) {
		mContext = context;
		dbHelper = DbOpenHelper.getInstance(context);
		userSharedPreference = new UserSharedPreference(context);
	}

	/**
	 * model.date is ignored here: the date column gets the current time in milliseconds, and
	 * username gets the current member id.
	 */
	public void insert(NotificationModel model) {
		Log.i("da", model.message);
		SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_MESSAGE, model.message);
		values.put(COLUMN_NAME_TYPE, model.type);
		values.put(COLUMN_NAME_USER, getMemberid());
		values.put(COLUMN_NAME_TIME, System.currentTimeMillis());
		values.put(COLUMN_READ, model.havaread);
		writableDatabase.insert(TABLE_NAME, null, values);
	}

	/**
	 * Marks the current member's unread rows of the given types as read. For {"a","b"} the clause
	 * becomes ( type = ?  or type = ?) and havaread = 0 and username =<member id>.
	 */
	public void updateRead(String[] type) {
		SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
		String sql ="";
		for (int i = 0; i < type.length; i++){
			sql += i == 0 ? " type = ? " : " or type = ?";
		}
		ContentValues values = new ContentValues();
		values.put(COLUMN_READ, 1);
		writableDatabase.update(TABLE_NAME, values, "(" + sql + ") and "+COLUMN_READ+
				" = 0 and "+COLUMN_NAME_USER+" ="+userSharedPreference.get().getMemberId(), type);
	}
	
	/**
	 * Counts the current member's unread rows that match any given type, with the member and
	 * unread filter wrapped in a subquery. count(*) always yields one row, so no matches gives 0.
	 */
	public int checkcount(String[] type){
		String wheresql = "( select * from "+TABLE_NAME +" where "+COLUMN_NAME_USER+" = "+userSharedPreference.get().getMemberId()+
				" and "+COLUMN_READ+" = 0 ) ";
		String sql = "select count(*) from "+wheresql+" where ";
		for (int i = 0; i < type.length; i++){
			sql += i == 0 ? " type = ? " : " or type = ?";
		}
		Log.i("sql", sql);
		int dataTep = 0;
		SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
		Cursor cursor = readableDatabase.rawQuery(sql, type);
		if (cursor.moveToFirst()) {
			dataTep = cursor.getInt(0);
			  cursor.close();
		}
		return  dataTep;
	}

	/**
	 * Returns every row of one type with no member filter; the caller owns the returned cursor and
	 * must close it.
	 */
	public Cursor getCursorByType(String type) {
		SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
		Cursor cursor = readableDatabase.rawQuery("select * from "
				+ TABLE_NAME + " where " + COLUMN_NAME_TYPE + " = ?",
				new String[] { type });
		return cursor;
	}

	public Cursor getCursorByTypes(String[] type) {
		SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
		
		// For three types this builds " type in (  ? , ? , ? )" and then appends the member
		// filter; rows come back newest first by date.
		String selection = " " + COLUMN_NAME_TYPE + " in ( ";
		for (int i = 0; i < type.length; i++){
			if (i == type.length - 1)
				selection += " ? )";
			else
				selection += " ? ,";
		}
		selection += " and " + COLUMN_NAME_USER+" = "+userSharedPreference.get().getMemberId();
		Log.i("NotificationDao", selection);
		Cursor query = readableDatabase.query(TABLE_NAME, new String[] { COLUMN_NAME_ID, COLUMN_NAME_MESSAGE,
				COLUMN_NAME_TYPE,COLUMN_NAME_TIME}, selection, type, null, null, COLUMN_NAME_TIME + " desc");
		return query;
	}

	public void removeListBytypes(String[] types) {
		SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
		String sql = " " + COLUMN_NAME_TYPE + " in ( ";
		for (int i = 0; i < types.length; i++){
			if (i == types.length -1)
				sql+=" ? )";
			else
				sql+= " ? , ";
		}
		sql+=" and " + COLUMN_NAME_USER+" = "+userSharedPreference.get().getMemberId();
		writableDatabase.delete(
						TABLE_NAME,
						sql,
						types);
	}

	public void removelistBytype(String type) {
		SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
		writableDatabase.delete(TABLE_NAME,
				COLUMN_NAME_TYPE + "=?", new String[]{type});
	}
	
	private String getMemberid(){
		return userSharedPreference.get().getMemberId();
	}

	public static class NotificationModel {
		public String message;
		public String type;
		public String date;
		public int havaread =0;
	}
}
