/*
 * Shows the full-size source bitmap of one tile from ActivityEditNews.listPhotos and lets the user
 * ask for its deletion. The index arrives as the CLICK_POSITION extra; delete sends it back as
 * DELETE_POSITION with DELETE_STATE true, and ActivityEditNews removes the entry itself in
 * onActivityResult.
 */
package com.miretro.fish_detector_android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.util.UtilActivityManager;

public class ActivityEditPhoto extends BaseActivity implements View.OnClickListener {
    // RelativeLayout
    public RelativeLayout relativeLayoutBack;
    // ImageView
    public ImageView imageViewPhoto;
    // TextView
    public TextView textViewDelete;
    // 点击位置
    public static int position;
    // 删除状态
    public static final String DELETE_STATE = "DELETE_STATE";
    /**
     * These key strings must equal the literals ActivityEditNews reads in onActivityResult.
     */
    public static final String DELETE_POSITION = "DELETE_POSITION";


    @Override
    public void onBackPressed() {
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);
        UtilActivityManager.pushActivity(this);
        relativeLayoutBack = findViewById(R.id.activity_edit_photo_back);
        imageViewPhoto = findViewById(R.id.activity_edit_photo_photo);
        textViewDelete = findViewById(R.id.activity_edit_photo_delete);
        relativeLayoutBack.setOnClickListener(this);
        imageViewPhoto.setOnClickListener(this);
        textViewDelete.setOnClickListener(this);
        // 获取点击 位置
        position = getIntent().getIntExtra("CLICK_POSITION", -1);
        if (position != -1) {
            Bitmap source = ActivityEditNews.listPhotos.get(position).source;
            imageViewPhoto.setImageBitmap(source);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_edit_photo_back:
                UtilActivityManager.finishCurrentActivity();
                break;
            case R.id.activity_edit_photo_delete:
                Intent intent = new Intent();
                intent.putExtra(DELETE_STATE, true);
                intent.putExtra(DELETE_POSITION, position);
                // The result code is RESULT_CANCELED; the caller ignores it and acts on the delete
                // extras alone.
                setResult(RESULT_CANCELED, intent);
                UtilActivityManager.finishCurrentActivity();
                break;
            default:
        }
    }
}
