/*
 * Shows a two-tab registration screen in which a ViewPager2 holds the phone registration fragment
 * at position 0 and the email registration fragment at position 1, with two blue underline images
 * marking the active tab. Tapping a tab label sets the underlines and moves the pager, and swiping
 * fires the page callback, which sets the same underlines, so both paths keep indicator and page
 * in step. The back view and the system back key both close the screen through
 * UtilActivityManager.finishCurrentActivity.
 */
package com.miretro.fish_detector_android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.adapter.AdapterFragmentStatePager;
import com.miretro.fish_detector_android.fragment.FragmentLoginEmailRegister;
import com.miretro.fish_detector_android.fragment.FragmentLoginPhoneRegister;
import com.miretro.fish_detector_android.util.UtilActivityManager;

import java.util.ArrayList;

public class ActivityRegister extends BaseActivity implements View.OnClickListener
{
	public ViewPager2 viewPager2;
	public ImageView imageViewLineBluePhone;
	public ImageView imageViewLineBlueEmail;
	public TextView textViewPhone;
	public TextView textViewEmail;
	public RelativeLayout relativeLayoutBack;
	public FragmentLoginEmailRegister fragmentLoginEmailRegister;
	public FragmentLoginPhoneRegister fragmentLoginphoneregister;
	public ArrayList<Fragment> arrayListFragment;
	public AdapterFragmentStatePager adapterFragmentStatePagerRegister;

	@Override
	protected boolean shouldRequestPermissions()
	{
		return false;
	}
	@Override
	public void onBackPressed()
	{
		UtilActivityManager.finishCurrentActivity();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Passes this activity to UtilActivityManager, whose finishCurrentActivity is what both
		// back paths below call to close it.
		UtilActivityManager.pushActivity(this);
		viewPager2 = findViewById(R.id.activity_register_viewpager2);
		imageViewLineBluePhone = findViewById(R.id.activity_register_line_blue_phone);
		imageViewLineBlueEmail = findViewById(R.id.activity_register_line_blue_email);
		textViewPhone = findViewById(R.id.activity_register_phone_textview);
		textViewEmail = findViewById(R.id.activity_register_email_textview);
		relativeLayoutBack = findViewById(R.id.activity_register_back);
		textViewPhone.setOnClickListener(this);
		textViewEmail.setOnClickListener(this);
		relativeLayoutBack.setOnClickListener(this);
		fragmentLoginEmailRegister = new FragmentLoginEmailRegister();
		fragmentLoginphoneregister = new FragmentLoginPhoneRegister();
		arrayListFragment = new ArrayList<>();
		// List order fixes the page indexes: phone is 0 and email is 1. The switch statements and
		// setCurrentItem calls below depend on this, so swapping these adds would mismatch labels,
		// underlines and pages.
		arrayListFragment.add(fragmentLoginphoneregister);
		arrayListFragment.add(fragmentLoginEmailRegister);
		adapterFragmentStatePagerRegister = new AdapterFragmentStatePager(ActivityRegister.this, arrayListFragment);
		viewPager2.setAdapter(adapterFragmentStatePagerRegister);
		viewPager2.setCurrentItem(0);
		// Registered after setCurrentItem(0), so the starting underline state comes from the
		// layout rather than from this callback. From then on it runs on every page change,
		// including swipes.
		viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback()
		{
			@Override
			public void onPageSelected(int position)
			{
				super.onPageSelected(position);
				switch (position)
				{
					case 0 :
						imageViewLineBluePhone.setVisibility(View.VISIBLE);
						imageViewLineBlueEmail.setVisibility(View.INVISIBLE);
						break;
					case 1 :
						imageViewLineBluePhone.setVisibility(View.INVISIBLE);
						imageViewLineBlueEmail.setVisibility(View.VISIBLE);
						break;
					default :
						break;
				}
			}
		});
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.activity_register_back :
				UtilActivityManager.finishCurrentActivity();
				break;
			case R.id.activity_register_phone_textview :
				// Underlines are set here directly as well as in onPageSelected, since tapping the
				// tab whose page is already shown produces no page change.
				imageViewLineBluePhone.setVisibility(View.VISIBLE);
				imageViewLineBlueEmail.setVisibility(View.INVISIBLE);
				viewPager2.setCurrentItem(0);
				break;
			case R.id.activity_register_email_textview :
				imageViewLineBluePhone.setVisibility(View.INVISIBLE);
				imageViewLineBlueEmail.setVisibility(View.VISIBLE);
				viewPager2.setCurrentItem(1);
				break;
			default :
				break;
		}
	}
}
