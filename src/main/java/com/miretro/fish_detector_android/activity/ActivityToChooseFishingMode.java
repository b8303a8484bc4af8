/*
 * Shows a grid of three fishing modes, each built from an image, a title and a description, and
 * opens ActivityFishDetector with a "mode" extra for the tapped one. onCreate inflates the layout,
 * registers the activity with UtilActivityManager, runs AppSetups.init, and then lets initItemView
 * build the UiItem list and its click handling. The back area shows a toast and finishes through
 * UtilActivityManager. setStatusBar runs last and lets the layout draw under a colored status bar.
 */
package com.miretro.fish_detector_android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.adapter.UiItemAdapter;
import com.miretro.fish_detector_android.util.AppSetups;
import com.miretro.fish_detector_android.util.UiItem;
import com.miretro.fish_detector_android.util.UtilActivityManager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class ActivityToChooseFishingMode extends BaseActivity implements View.OnClickListener {

    private GridView mGridView;

    /**
     * Built from the three parallel arrays below, where index i of each array describes grid item
     * i.
     */
    private ArrayList<UiItem> mUiItemList;
    private int[] mItemImgs;
    private String[] mItemTitles;
    private String[] mItemDecs;
    public Context mContext;

    public RelativeLayout relativeLayoutBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_choose_fishingmode);
        UtilActivityManager.pushActivity(this);
        // Kept so the anonymous item-click listener can build its launch intents.
        mContext = getBaseContext();

        relativeLayoutBack = findViewById(R.id.activity_to_choose_fishingmode_back);
        mGridView = findViewById(R.id.grid_view_fishingmode);

        AppSetups.init();
        initItemView();

        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toasty.info(getBaseContext(), "已退出钓鱼模式", Toast.LENGTH_SHORT).show();
                UtilActivityManager.finishCurrentActivity();
            }
        });

        setStatusBar();
    }

    private void initItemView(){
        mGridView = findViewById(R.id.grid_view_fishingmode);
        mItemImgs = new int[] {
                R.mipmap.ic_fishingmode_boat,
                R.mipmap.ic_fishingmode_lake,
                R.mipmap.ic_fishingmode_ice
        };
        mItemTitles = new String[] {
                getResources().getString(R.string.fishingmode_boat),
                getResources().getString(R.string.fishingmode_lake),
                getResources().getString(R.string.fishingmode_ice)
        };
        mItemDecs = new String[] {
                getResources().getString(R.string.fishingmode_boat_desc),
                getResources().getString(R.string.fishingmode_lake_desc),
                getResources().getString(R.string.fishingmode_ice_desc)
        };
        mUiItemList = new ArrayList<>();
        // The title array sets the count, so the image and description arrays must be at least as
        // long. Their order must also match the mode order used in the click switch below.
        for (int i = 0; i < mItemTitles.length; i ++) {
            UiItem item = new UiItem();
            item.setImgId(mItemImgs[i]);
            item.setTitle(mItemTitles[i]);
            item.setDec(mItemDecs[i]);
            mUiItemList.add(item);
        }

        UiItemAdapter mItemAdapter = new UiItemAdapter(mUiItemList, this);
        mGridView.setAdapter(mItemAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mItemTitles directly, which works because the adapter list was
                // filled from that array in the same order.
                Toasty.info(getBaseContext(), mItemTitles[position], Toast.LENGTH_SHORT).show();
                // The mode number is position plus one. Tapping the first item (position 0) sends
                // mode 1, and tapping the third (position 2) sends mode 3.
                switch (position) {
                    case 0: {
                        startActivity(new Intent(mContext, ActivityFishDetector.class).putExtra("mode", 1));
                        break;
                    }
                    case 1: {
                        startActivity(new Intent(mContext, ActivityFishDetector.class).putExtra("mode", 2));
                        break;
                    }
                    case 2: {
                        startActivity(new Intent(mContext, ActivityFishDetector.class).putExtra("mode", 3));
                        break;
                    }
                    default: {

                    }
                }
            }
        });

    }

    public void setStatusBar() {
        getWindow().setStatusBarColor(getColor(R.color.deep_blue_1));
        View decorView = getWindow().getDecorView();
        // LAYOUT_FULLSCREEN lets the content extend under the status bar. LAYOUT_STABLE keeps the
        // reported insets fixed, so the layout does not jump when the system bars change.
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
