/*
 * Gives a ViewPager2 its pages from a caller-owned list of ready Fragment instances. Page i is
 * list entry i.
 */
package com.miretro.fish_detector_android.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class AdapterFragmentStatePager extends FragmentStateAdapter {
    private List<Fragment> mList_Fragment;

    public AdapterFragmentStatePager(FragmentActivity fragmentActivity, List<Fragment> mList_Fragment)
    {
        super(fragmentActivity);
        this.mList_Fragment = mList_Fragment;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position)
    {
        return mList_Fragment.get(position);
    }

    @Override
    public int getItemCount()
    {
        // A null list gives zero pages instead of failing.
        return null != mList_Fragment ? mList_Fragment.size() : 0;
    }
}
