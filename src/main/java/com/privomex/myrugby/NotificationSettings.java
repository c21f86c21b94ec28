/*
 * Lets the user switch notification sound and vibration on or off, stored in AppPreferences under
 * the keys "NotiSound" and "NotiVib". onCreate calls setupUI so the toggle views exist, sets each
 * toggle from its stored flag, and only then attaches the change listeners. Because of that order,
 * the initial setChecked calls do not write back. Each later toggle change writes its flag at
 * once. The back arrow closes the screen and the menu icon opens the home screen.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.toolbox.NetworkImageView;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.util.AppPreferences;

public class NotificationSettings extends Activity implements View.OnClickListener
{
	private ImageView nav_backArrow, menuIcon;
	ToggleButton notificationToggle, vibrateToggle;
	TextView notificationSound, vibration;
	
	private boolean soundOnOff, VibrationOnOff;
	private AppPreferences appPreferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_notifications);
		
		// Must run first: the toggles used below are looked up here.
		setupUI();
		
		 appPreferences = AppPreferences.getInstance(NotificationSettings.this);
		 
		 soundOnOff = appPreferences.getNotSound("NotiSound");
		 VibrationOnOff = appPreferences.getNotVib("NotiVib");
		 if(AppPreferences.getInstance(this).getClubLogo()!=null&&!AppPreferences.getInstance(this).getClubLogo().trim().equals(""))
		 {
				AppController.getInstance().loadClubLogo((NetworkImageView)findViewById(R.id.clublogo));
		 }
		 // Set before the listeners are attached, so loading the stored state triggers no write.
		 if (soundOnOff) {
			 notificationToggle.setChecked(true);
		} else {
			notificationToggle.setChecked(false);
		}
		
		 if(VibrationOnOff) {
			 vibrateToggle.setChecked(true);
		} else {
			vibrateToggle.setChecked(false);
		}
		 // Persists on every change, so leaving the screen by any route keeps the latest state.
		 notificationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (isChecked) {
					
					appPreferences.setNotSound("NotiSound",true);
					
				} else {
					
					appPreferences.setNotSound("NotiSound",false);
					
				}
			}
		});
		 
		 vibrateToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (isChecked) {
					
					appPreferences.setNotVib("NotiVib",true);
					
				} else {
					
					appPreferences.setNotVib("NotiVib",false);
					
				}
			}
		}); 
	}
	
	/**
	 * Binds views and click targets, then applies setColor to the header and content layouts by
	 * id.
	 */
	private void setupUI()
	{
		nav_backArrow = (ImageView) findViewById(R.id.nav_backarrow);
		menuIcon=(ImageView) findViewById(R.id.menu_image);
		nav_backArrow.setOnClickListener(this);
		menuIcon.setOnClickListener(this);

		notificationSound = (TextView) findViewById(R.id.textView1);
		vibration = (TextView) findViewById(R.id.textView2);
		notificationToggle = (ToggleButton) findViewById(R.id.toggleButton1);
		vibrateToggle = (ToggleButton) findViewById(R.id.toggleButton2);
		
		AppPreferences mAppPreferences = AppPreferences.getInstance(NotificationSettings.this);
		mAppPreferences.setColor(NotificationSettings.this, R.id.myaccount_header);
		mAppPreferences.setColor(NotificationSettings.this, R.id.offers_home_layout);
		mAppPreferences.setColor(NotificationSettings.this, R.id.nav_layout);
		mAppPreferences.setColor(NotificationSettings.this, R.id.layout_details);
		mAppPreferences.setColor(NotificationSettings.this, R.id.layout_details);
		mAppPreferences.setColor(NotificationSettings.this, R.id.notification_layout);
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId())
		{
		case R.id.nav_backarrow:
			// Back returns to the previous screen. The menu icon instead starts the home screen
			// without finishing this one.
			finish();
			break;
		case R.id.menu_image:
			Intent intentHome = new Intent(NotificationSettings.this, HomescreenActivity.class);
			startActivity(intentHome);
			break;
		

		default:
			break;
		}
	}
	
	
}
