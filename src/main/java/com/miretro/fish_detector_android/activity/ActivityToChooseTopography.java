/*
 * Shows a grid of three topography views, each an image and a title, and answers a tap with a
 * toast naming the chosen item. onCreate inflates the layout, registers with UtilActivityManager
 * and builds the grid in initItemView. It then wires the back area to a toast and
 * UtilActivityManager.finishCurrentActivity and colors the status bar.
 */
package com.miretro.fish_detector_android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.adapter.UiItemAdapter;
import com.miretro.fish_detector_android.util.UiItem;
import com.miretro.fish_detector_android.util.UtilActivityManager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class ActivityToChooseTopography extends BaseActivity implements View.OnClickListener {

    private GridView mGridView;

    private ArrayList<UiItem> mUiItemList;
    private int[] mItemImgs;
    private String[] mItemTitles;
    private String[] mItemDecs;

    public RelativeLayout relativeLayoutBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_choose_topography);
        UtilActivityManager.pushActivity(this);

        relativeLayoutBack = findViewById(R.id.activity_to_choose_topography_back);
        mGridView = findViewById(R.id.grid_view_topography);
        initItemView();

        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toasty.info(getBaseContext(), "已退出地形模式", Toast.LENGTH_SHORT).show();
                UtilActivityManager.finishCurrentActivity();
            }
        });

        setStatusBar();
    }

    private void initItemView(){
        mGridView = findViewById(R.id.grid_view_topography);
        mItemImgs = new int[] {
                R.drawable.topography_bottom3x,
                R.drawable.topography_all3x,
                R.drawable.topography_3d
        };
        mItemTitles = new String[] {
                getResources().getString(R.string.topography_bottom),
                getResources().getString(R.string.topography_all),
                getResources().getString(R.string.topography_3d)
        };
        // Items get only an image and a title; no description is set, unlike the fishing-mode
        // grid.
        mUiItemList = new ArrayList<>();
        // mItemTitles sets the count, so mItemImgs must be at least as long and kept in the same
        // order.
        for (int i = 0; i < mItemTitles.length; i ++) {
            UiItem item = new UiItem();
            item.setImgId(mItemImgs[i]);
            item.setTitle(mItemTitles[i]);
            mUiItemList.add(item);
        }

        UiItemAdapter mItemAdapter = new UiItemAdapter(mUiItemList, this);
        mGridView.setAdapter(mItemAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap shows the title at position, taken from the array that filled the
                // adapter, and opens no other screen.
                Toasty.info(getBaseContext(), mItemTitles[position], Toast.LENGTH_SHORT).show();
            }
        });


    }

    public void setStatusBar() {
        // Gives the bar a deep blue color and lets content be laid out beneath it under stable
        // insets, the same as on the fishing-mode screen.
        getWindow().setStatusBarColor(getColor(R.color.deep_blue_1));
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

        }
    }
}
