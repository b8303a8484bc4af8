package com.miretro.fish_detector_android;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.miretro.fish_detector_android.adapter.AdapterFragmentStatePager;
import com.miretro.fish_detector_android.databinding.ActivityMainBinding;
import com.miretro.fish_detector_android.fragment.FragmentFishCircleOfFriends;
import com.miretro.fish_detector_android.fragment.FragmentFishDetector;
import com.miretro.fish_detector_android.fragment.FragmentMe;
import com.rallenor.updatelibrary.UpdateBean;
import com.rallenor.updatelibrary.UpdateChecker;
import com.rallenor.updatelibrary.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: three pages (fish detector, circle of friends, me) in a ViewPager2, switched by the
 * bottom navigation. Checks for an app update on start.
 */
public class MainActivity extends BaseActivity {
    // 蒲公英 keys of the update check
    private static final String PGYER_API_KEY = "YOUR_PGYER_API_KEY";
    private static final String PGYER_APP_KEY = "YOUR_PGYER_APP_KEY";

    private ActivityMainBinding binding;
    private UpdateDialog mUpdateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FragmentFishDetector());
        fragments.add(new FragmentFishCircleOfFriends());
        fragments.add(new FragmentMe());
        binding.homeViewpager2.setAdapter(new AdapterFragmentStatePager(this, fragments));

        // The pager and the bottom navigation follow each other; menu item i is page i.
        final Menu menu = binding.homeBottomNavigationview.getMenu();
        binding.homeBottomNavigationview.setOnItemSelectedListener(item -> {
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i) == item) {
                    binding.homeViewpager2.setCurrentItem(i, false);
                    return true;
                }
            }
            return false;
        });
        binding.homeViewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position < menu.size()) {
                    menu.getItem(position).setChecked(true);
                }
            }
        });

        checkUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A forced update shows its dialog again when the user comes back.
        if (mUpdateDialog != null) {
            mUpdateDialog.onResume();
        }
    }

    private void checkUpdate() {
        UpdateChecker.check(PGYER_API_KEY, PGYER_APP_KEY, new UpdateChecker.UpdateListener() {
            @Override
            public void onUpdate(UpdateBean updateBean) {
                // The server names its latest build; only a newer version code is an update.
                if (isFinishing() || isDestroyed() || !isNewerThanInstalled(updateBean.getBuildVersionNo())) {
                    return;
                }
                mUpdateDialog = new UpdateDialog(MainActivity.this, updateBean, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
                mUpdateDialog.show(updateBean.isNeedForceUpdate());
            }

            @Override
            public void onError() {
            }
        });
    }

    private boolean isNewerThanInstalled(String buildVersionNo) {
        if (buildVersionNo == null) {
            return false;
        }
        try {
            long installed = PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));
            return Long.parseLong(buildVersionNo.trim()) > installed;
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return false;
        }
    }
}
