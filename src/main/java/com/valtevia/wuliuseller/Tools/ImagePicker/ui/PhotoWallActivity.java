package com.valtevia.wuliuseller.Tools.ImagePicker.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.GridView;

import com.valtevia.wuliuseller.Controllers.Base.BaseActivity;
import com.valtevia.wuliuseller.R;
import com.valtevia.wuliuseller.Tools.ImagePicker.adapter.PhotoWallAdapter;
import com.valtevia.wuliuseller.Tools.UITools.TopBarController;
import com.valtevia.wuliuseller.Tools.Utils.ToastUtils;

import java.util.ArrayList;

/**
 * 图片墙: the device's images, newest first. The checked paths go back to the activity that
 * opened the wall as a new intent with "code" 100 and "paths", delivered to its onNewIntent.
 */
public class PhotoWallActivity extends BaseActivity {
    private static final String FROM_CLASS = "fromClass";

    private PhotoWallAdapter adapter;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private Class<?> fromClass;

    /**
     * fromClass is the activity that receives the picked paths. An optional int extra "picCount"
     * limits the number of pictures (1 when absent); CamelPublishActivity has its own limit of 3
     * in the adapter.
     */
    public static Intent buildIntent(Class<?> fromClass, Context context) {
        Intent intent = new Intent(context, PhotoWallActivity.class);
        intent.putExtra(FROM_CLASS, fromClass);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_wall);
        TopBarController topBarController = new TopBarController(this);
        topBarController.setTitle("选择图片");
        fromClass = (Class<?>) getIntent().getSerializableExtra(FROM_CLASS);
        loadImagePaths();
        adapter = new PhotoWallAdapter(this, imagePaths, fromClass, getIntent().getIntExtra("picCount", 1));
        GridView gridView = (GridView) findViewById(R.id.photo_wall_grid);
        gridView.setEmptyView(findViewById(R.id.photo_wall_empty));
        gridView.setAdapter(adapter);
        findViewById(R.id.btn_photo_wall_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPaths();
            }
        });
    }

    private void loadImagePaths() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " desc");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            imagePaths.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void sendPaths() {
        SparseBooleanArray selection = adapter.getSelectionMap();
        if (selection.size() == 0) {
            ToastUtils.TShort(this, "请选择图片");
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < selection.size(); i++) {
            paths.add(imagePaths.get(selection.keyAt(i)));
        }
        // CLEAR_TOP with SINGLE_TOP hands the intent to the waiting instance and closes this wall.
        Intent intent = new Intent(this, fromClass);
        intent.putExtra("code", 100);
        intent.putStringArrayListExtra("paths", paths);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        adapter.clearSelectionMap();
        finish();
    }
}
