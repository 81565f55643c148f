/*
 * Lists the stored messages of the types in MESSAGE_TYPES through a cursor adapter and lets the
 * user clear them all. The dao supplies the cursor and marks those types read right after the list
 * is bound. Clearing deletes the rows and swaps in a fresh cursor, and the adapter's cursor is
 * released in onDestroy.
 */
package com.valtevia.wuliuseller.Controllers.HomePageModules.NotificationModules;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertMessageDialog;
import com.valtevia.wuliuseller.Tools.AlertDialog.AlertViewUtils;
import com.valtevia.wuliuseller.Tools.DatabaseTools.NotifiCationDao;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.adapter.NotificationCursorAdapter;

/**
 * Message centre: the current member's push messages that PushReceiver stored, newest first.
 * Opening it marks them read, so HomeFragment's badge clears when it recounts.
 */
public class NotificationActivity extends BaseActivity {
    /**
     * The same message types HomeFragment counts for its badge.
     */
    private static final String[] MESSAGE_TYPES = new String[]{"1002", "1001", "3001", "3002", "4001",
            "4002", "2001", "5001"};

    /**
     * Used for the list cursor and for the delete and read updates, always with MESSAGE_TYPES.
     */
    private NotifiCationDao dao;
    private NotificationCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        TopBarController topBarController = new TopBarController(this);
        topBarController.setTitle("消息中心");
        topBarController.setRightText("清空");
        topBarController.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertViewUtils.showDefaultAlertMessageDialog(NotificationActivity.this, null, "确定要清空全部消息么？",
                        null, new AlertMessageDialog.RightClickCallBack() {
                            @Override
                            public void RightCallBack() {
                                // Deletes first, then queries again, so the new cursor is empty
                                // and the list falls back to its empty view. changeCursor also
                                // closes the old cursor.
                                dao.removeListBytypes(MESSAGE_TYPES);
                                adapter.changeCursor(dao.getCursorByTypes(MESSAGE_TYPES));
                            }
                        }, getSupportFragmentManager());
            }
        });

        dao = new NotifiCationDao(this);
        ListView listView = (ListView) findViewById(R.id.lv_notification);
        // Shown in place of the list whenever the cursor has no rows, such as after clearing.
        listView.setEmptyView(findViewById(R.id.tv_notification_empty));
        adapter = new NotificationCursorAdapter(this, dao.getCursorByTypes(MESSAGE_TYPES), 0, "消息通知");
        listView.setAdapter(adapter);
        // Marks every message of these types read as soon as the screen opens, whether or not the
        // user scrolls to it.
        dao.updateRead(MESSAGE_TYPES);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the cursor the adapter still holds.
        adapter.changeCursor(null);
    }
}
