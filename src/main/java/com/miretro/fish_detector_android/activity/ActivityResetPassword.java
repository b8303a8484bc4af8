/*
 * Presents password reset as two swipeable pages inside a ViewPager2 fed by
 * AdapterFragmentStatePager, with the phone-based fragment at position 0 and the email-based one
 * at position 1. Two blue line images act as the tab indicator: the handlers show one and hide the
 * other, driven either by a tab label's click handler or by the page-change callback when the user
 * swipes. Leaving the screen, by the back view or the system back key, is routed through
 * UtilActivityManager.finishCurrentActivity instead of finish().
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
import com.miretro.fish_detector_android.fragment.FragmentResetPasswordEmail;
import com.miretro.fish_detector_android.fragment.FragmentResetPasswordPhone;
import com.miretro.fish_detector_android.util.UtilActivityManager;

import java.util.ArrayList;

public class ActivityResetPassword extends BaseActivity implements View.OnClickListener
{
	public ViewPager2 viewPager2;
	public ImageView imageViewLineBluePhone;
	public ImageView imageViewLineBlueEmail;
	public TextView textViewPhone;
	public TextView textViewEmail;
	public RelativeLayout relativeLayoutBack;
	public FragmentResetPasswordEmail fragmentResetpasswordemail;
	public FragmentResetPasswordPhone fragmentResetpasswordphone;
	public ArrayList<Fragment> arrayListFragment;
	public AdapterFragmentStatePager adapterFragmentStatePagerRegister;
	@Override
	protected boolean shouldRequestPermissions()
	{
		// Returning false tells BaseActivity that this screen asks for no permissions.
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
		setContentView(R.layout.activity_reset_passwrod);
		// Hands this activity to UtilActivityManager so that the finishCurrentActivity calls in
		// onBackPressed and onClick act on it.
		UtilActivityManager.pushActivity(this);
		viewPager2 = findViewById(R.id.activity_reset_password_viewpager2);
		imageViewLineBluePhone = findViewById(R.id.activity_reset_password_line_blue_phone);
		imageViewLineBlueEmail = findViewById(R.id.activity_reset_password_line_blue_email);
		textViewPhone = findViewById(R.id.activity_reset_password_phone_textview);
		textViewEmail = findViewById(R.id.activity_reset_password_email_textview);
		relativeLayoutBack = findViewById(R.id.activity_reset_passwrod_back);
		textViewPhone.setOnClickListener(this);
		textViewEmail.setOnClickListener(this);
		relativeLayoutBack.setOnClickListener(this);
		fragmentResetpasswordphone = new FragmentResetPasswordPhone();
		fragmentResetpasswordemail = new FragmentResetPasswordEmail();
		arrayListFragment = new ArrayList<>();
		// Phone is added first so it is position 0 and email position 1; the indicator switch and
		// the setCurrentItem indexes below assume this order.
		arrayListFragment.add(fragmentResetpasswordphone);
		arrayListFragment.add(fragmentResetpasswordemail);
		adapterFragmentStatePagerRegister = new AdapterFragmentStatePager(ActivityResetPassword.this, arrayListFragment);
		viewPager2.setAdapter(adapterFragmentStatePagerRegister);
		// Opens on the phone page; because the callback is registered only afterwards, the
		// indicator's initial visibility comes from the layout XML.
		viewPager2.setCurrentItem(0);
		viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback()
		{
			@Override
			public void onPageSelected(int position)
			{
				super.onPageSelected(position);
				// Position mirrors the list order above: 0 shows the phone line and hides the
				// email line, and 1 does the reverse.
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
			case R.id.activity_reset_passwrod_back :
				UtilActivityManager.finishCurrentActivity();
				break;
			case R.id.activity_reset_password_phone_textview :
				// The indicator is updated here as well, because tapping the label of the page
				// already shown fires no onPageSelected.
				imageViewLineBluePhone.setVisibility(View.VISIBLE);
				imageViewLineBlueEmail.setVisibility(View.INVISIBLE);
				viewPager2.setCurrentItem(0);
				break;
			case R.id.activity_reset_password_email_textview :
				imageViewLineBluePhone.setVisibility(View.INVISIBLE);
				imageViewLineBlueEmail.setVisibility(View.VISIBLE);
				viewPager2.setCurrentItem(1);
				break;
			default :
				break;
		}
	}
}
