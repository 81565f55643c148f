/*
 * Binds notification rows from a Cursor. Each row shows the same bracketed title given to the
 * constructor, a time read from the "date" column and the "message" column text. newView only
 * inflates the row and bindView fills it, so bindView runs again when a view is recycled.
 */
package com.valtevia.wuliuseller.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.valtevia.wuliuseller.R;

public class NotificationCursorAdapter extends CursorAdapter {


    private LayoutInflater mInflater;

    private String title;
    public NotificationCursorAdapter(Context context, Cursor c, int flags,String title) {
        super(context, c, flags);
        this.mInflater = LayoutInflater.from(context);
        this.title = title;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(R.layout.item_notification,parent,false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_nitification_content);
        tv_title.setText("【" + title + "】");
        // The "date" column holds epoch milliseconds as text, and Long.valueOf throws
        // NumberFormatException if it is not a number. formatSameDayTime shows only the time for
        // today and only the date otherwise, both in MEDIUM style.
        String date = cursor.getString( cursor.getColumnIndex( "date" ) );
        CharSequence timeString = DateUtils.formatSameDayTime(Long.valueOf(date), System.currentTimeMillis(), java.text.DateFormat.MEDIUM,java.text.DateFormat.MEDIUM);
        tv_date.setText(timeString);
        String message = cursor.getString(cursor.getColumnIndex("message"));
        tv_content.setText(message);

    }

}
