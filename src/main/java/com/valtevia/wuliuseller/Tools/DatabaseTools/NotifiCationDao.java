/*
 * Reads and writes rows of the notification table through the shared DbOpenHelper, scoping most
 * queries to the member id read from UserSharedPreference at call time. Multi-type methods build
 * one placeholder per type and add the member id to the bind arguments at the position its
 * placeholder takes in the SQL. That position is last for update, select and delete, and first for
 * the count, whose user filter sits in a subquery. getCursorByType and removelistBytype match on
 * type alone.
 */
package com.valtevia.wuliuseller.Tools.DatabaseTools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;

import java.util.Arrays;

public class NotifiCationDao {
    public static final String TABLE_NAME = "notification";
    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_MESSAGE = "message";
    public static final String COLUMN_NAME_TIME = "date";
    public static final String COLUMN_NAME_USER = "username";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_READ = "havaread";

    private DbOpenHelper dbHelper;
    private Context mContext;
    private UserSharedPreference userSharedPreference;

    public NotifiCationDao(Context context) {
        this.mContext = context;
        dbHelper = DbOpenHelper.getInstance(context);
        userSharedPreference = new UserSharedPreference(context);
    }

    /**
     * Stores the current member id and the current time in milliseconds; the model's date field is
     * not written.
     */
    public void insert(NotificationModel model) {
        Log.i("da",model.message);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME_MESSAGE, model.message);
        cv.put(COLUMN_NAME_TYPE, model.type);
        cv.put(COLUMN_NAME_USER, getMemberid());
        cv.put(COLUMN_NAME_TIME, System.currentTimeMillis());
        cv.put(COLUMN_READ, model.havaread);
        db.insert(TABLE_NAME, null, cv);
    }

    /**
     * Marks the current user's unread rows of the given types as read, e.g. {"a","b"} gives ( type
     * = ?  or type = ?) and havaread = 0 and username = ? bound to a, b, memberId.
     */
    public void updateRead(String[] type) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql =  "";
        for(int i = 0 ; i<type.length ; i++) {
            sql += (i == 0?(" type = ? "):(" or type = ?"));
        }
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_READ, 1);
        db.update(TABLE_NAME,cv,"(" + sql + ") and havaread = 0 and username = ?"
            ,appendMemberId(type));
    }

    /**
     * Counts the current user's unread rows matching any given type: the subquery filters by user
     * and read flag, and the outer where ORs the types. Its user placeholder comes first, so
     * {"a","b"} binds memberId, a, b.
     */
    public int checkcount(String[] type) {
        String wheresql =  "( select * from "+TABLE_NAME+
                " where "+ COLUMN_NAME_USER + " = ?"
                +" and "+ COLUMN_READ +" = 0"+ " ) ";
        String sql =  "select count(*) from "+wheresql+" where ";
            for(int i = 0 ; i<type.length ; i++) {
                sql += (i == 0?(" type = ? "):(" or type = ?"));
            }
        Log.i("sql",sql);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql,prependMemberId(type));
        int dataTep = 0;
        if(cursor.moveToFirst()) {
            dataTep = cursor.getInt(0);
            cursor.close();
        }
        return dataTep;
    }

    /**
     * The returned cursor belongs to the caller, who must close it; rows of every user are
     * included.
     */
    public Cursor getCursorByType(String type) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_NAME_TYPE + " = ?", new String[]{type});
        return cursor;
    }

    public Cursor getCursorByTypes(String[] type) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selection =  " type in ( ";
        for(int i = 0 ; i<type.length ; i++) {
            if (i == type.length-1) {
                selection = selection + " ? )";
            }else {
                selection = selection + " ? ,";
            }
        }
        selection += (" and " + COLUMN_NAME_USER + " = ?");
        Log.i("NotificationDao",selection);
        // For three types the selection is type in ( ? , ? , ? ) and username = ?, bound to the
        // three types and then the member id; rows are ordered by the date column descending.
        Cursor query = db.query(TABLE_NAME,
                new String[]{COLUMN_NAME_ID, COLUMN_NAME_MESSAGE, COLUMN_NAME_TYPE, COLUMN_NAME_TIME},
                selection, appendMemberId(type), null, null,
                COLUMN_NAME_TIME +" desc");
        return query;
    }

    public void removeListBytypes(String[] types){
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sql =  " type in ( ";
        for (int i = 0 ; i<types.length ; i++){
            if (i == types.length-1){
                sql += " ? )";
            }else {
                sql += " ? , ";
            }
        }
        sql += (" and " + COLUMN_NAME_USER + " = ?");
        // Deletes only the current user's rows of the listed types; the placeholders are built as
        // in getCursorByTypes.
        db.delete(TABLE_NAME,sql,appendMemberId(types));
    }

    public void removelistBytype(String type){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, COLUMN_NAME_TYPE + "=?", new String[]{type});
    }

    private String getMemberid() {
        return userSharedPreference.get().getMemberId();
    }

    // 将当前用户 id 作为最后一个绑定参数
    private String[] appendMemberId(String[] args) {
        // The copy leaves one slot past the last argument, which receives the member id; the input
        // array is not modified.
        String[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = String.valueOf(getMemberid());
        return all;
    }

    // 将当前用户 id 作为第一个绑定参数
    private String[] prependMemberId(String[] args) {
        String[] all = new String[args.length + 1];
        all[0] = String.valueOf(getMemberid());
        System.arraycopy(args, 0, all, 1, args.length);
        return all;
    }

    public static class NotificationModel {
        public String message;
        public String type;
        public String date;
        public int havaread=0;
    }
}
