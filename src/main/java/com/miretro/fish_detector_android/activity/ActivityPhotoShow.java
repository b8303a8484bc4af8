/*
 * Full-screen photo pager: it builds one FragmentPhotoShow per bitmap in the static
 * AdapterFragmentFishCircleOfFriendsListList.bitmapDetails list and opens the ViewPager2 at the
 * static clickPhotoPosition. Both statics are read only in onCreate, so they must be filled before
 * this activity starts.
 */
package com.miretro.fish_detector_android.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.adapter.AdapterFragmentFishCircleOfFriendsListList;
import com.miretro.fish_detector_android.adapter.AdapterFragmentStatePager;
import com.miretro.fish_detector_android.fragment.FragmentPhotoShow;
import com.miretro.fish_detector_android.util.UtilActivityManager;

import java.util.ArrayList;

public class ActivityPhotoShow extends BaseActivity {
    public Context context;
    ViewPager2 viewPager2;
    public ArrayList<Fragment> arrayListFragment;
    public RelativeLayout relativeLayoutBack;

    // 设置物理按键监听
    @Override
    public void onBackPressed() {
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);
        UtilActivityManager.pushActivity(this);
        context = this;
        viewPager2 = findViewById(R.id.activity_photo_show_viewpager2);
        relativeLayoutBack = findViewById(R.id.activity_photo_show_back);
        // setListener uses relativeLayoutBack, so it has to run after the lookup above.
        setListener();
        arrayListFragment = new ArrayList<>();
        // Fragments follow the bitmap list's order, so a page index equals the photo's position in
        // it; an empty list gives an empty pager.
        for (Bitmap bitmap : AdapterFragmentFishCircleOfFriendsListList.bitmapDetails) {
            arrayListFragment.add(new FragmentPhotoShow(bitmap));
        }
        AdapterFragmentStatePager adapterFragmentStatePager = new AdapterFragmentStatePager((FragmentActivity) context, arrayListFragment);
        viewPager2.setAdapter(adapterFragmentStatePager);
        // Passing false jumps straight to the tapped photo with no scroll animation.
        viewPager2.setCurrentItem(AdapterFragmentFishCircleOfFriendsListList.clickPhotoPosition, false);
    }

    public void setListener() {
        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilActivityManager.finishCurrentActivity();
            }
        });
    }
}
