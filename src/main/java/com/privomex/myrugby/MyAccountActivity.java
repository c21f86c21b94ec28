/*
 * Shows the profile values held in AppPreferences as plain text: onCreate gets the preference
 * singleton, then setupUI fills each TextView from it, turns the stored user type into a role
 * label, loads the club logo when one is stored and passes header and text view ids to the
 * preference helper for colouring. onClick then handles the three tappable views: the back arrow
 * closes this screen, the menu icon opens the home screen on top of it, and the edit label
 * replaces it with the edit screen.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.util.AppPreferences;

public class MyAccountActivity extends Activity implements OnClickListener {
	private AppPreferences mappPreferences;
	/**
	 * These are cast to TextView and only given text here; changing the values is reached through
	 * the txt_edit click.
	 */
	private TextView firstNameEditText, lastNameEditText, emailEditText,
			mobileEditText, dobEditText,genderEditText, clubName, sporttype, accounttype;
	private ImageView menuIcon, nav_backArrow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccount);
		// Must be assigned before setupUI, which reads every displayed value from it.
		mappPreferences = AppPreferences.getInstance(this);
		setupUI();
	}

	private void setupUI() {

		nav_backArrow = (ImageView) findViewById(R.id.nav_backarrow);
		menuIcon = (ImageView) findViewById(R.id.menu_image);
		
		// Made visible in code whatever visibility the layout gives it.
		findViewById(R.id.layout_details).setVisibility(View.VISIBLE);
	
		nav_backArrow.setOnClickListener(this);
		menuIcon.setOnClickListener(this);
		
		firstNameEditText = (TextView) findViewById(R.id.fisrt_edit);
		lastNameEditText = (TextView) findViewById(R.id.last_edit);
		emailEditText = (TextView) findViewById(R.id.email_edit);
		mobileEditText = (TextView) findViewById(R.id.mobile_edit);
		dobEditText = (TextView) findViewById(R.id.dob_edit);
		genderEditText = (TextView) findViewById(R.id.gender_edit);
		clubName = (TextView) findViewById(R.id.club_edit);
		sporttype = (TextView) findViewById(R.id.sport_edit);
		accounttype = (TextView) findViewById(R.id.accounttype_edit);

		firstNameEditText.setText(mappPreferences.getUserData("firstName"));
		lastNameEditText.setText(mappPreferences.getUserData("lastName"));
		emailEditText.setText(mappPreferences.getUserData("userEmail"));
		mobileEditText.setText(mappPreferences.getUserData("userMobile"));
		dobEditText.setText(mappPreferences.getUserData("userDOB"));
		genderEditText.setText(mappPreferences.getUserData("userGender"));
		clubName.setText(mappPreferences.getClubName("clubName"));
		sporttype.setText(mappPreferences.getSportName());
		
		// Exact, case-sensitive matches on the stored type pick the label; for example
		// "Teammember" shows "Team Admin", and any value not listed sets no text, so the label
		// keeps whatever the layout gave it.
		if(mappPreferences.getUserType().equals("superadmin")){
			accounttype.setText("MCA Admin");
		}
		else if(mappPreferences.getUserType().equals("Clubmember")){
			accounttype.setText("Club Admin");
		}
		else if(mappPreferences.getUserType().equals("Sectionmember")){
			accounttype.setText("Section Admin");
		}
		else if(mappPreferences.getUserType().equals("Teammember")){
			accounttype.setText("Team Admin");	
		}
		else if(mappPreferences.getUserType().equals("user")){
			accounttype.setText("Player/Parent");
		}
		

		findViewById(R.id.txt_edit).setOnClickListener(this);
		
		 // The logo request runs only when a non-blank logo value is stored; null, empty or
		 // whitespace-only values skip it.
		 if (AppPreferences.getInstance(this).getClubLogo() != null && !AppPreferences.getInstance(this).getClubLogo().trim().equals("")) {
			NetworkImageView logo = (NetworkImageView) findViewById(R.id.clublogo);
			 AppController.getInstance().loadClubLogo(logo);
		 }
		 
		 AppPreferences mAppPreferences = AppPreferences.getInstance(this);
		 // Each call gets this activity and a view id, so the preference helper finds and styles
		 // the view itself.
		 mAppPreferences.setColor(this, R.id.myaccount_header);		
		 mAppPreferences.setColor(this, R.id.offers_home_layout);
		 mAppPreferences.setColor(this, R.id.nav_layout);	
		 mAppPreferences.setColor(this, R.id.layout_details);
		 
		 mAppPreferences.setFontColor(this, R.id.txt_edit);
		 mAppPreferences.setFontColor(this, R.id.txt_myaccount);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.nav_backarrow:
			// Closes this screen and returns to the one beneath it.
			finish();
			break;
			
		case R.id.menu_image:
			// This screen is not finished, so it stays on the back stack under the home screen.
			Intent intentHome  = new Intent(MyAccountActivity.this,HomescreenActivity.class);
			startActivity(intentHome);
			break;
		case R.id.txt_edit:
			Intent  intentEdit  = new Intent(MyAccountActivity.this,EditDetailsActivity.class);
			// Finishing before starting the edit screen keeps this screen off the back stack, so
			// leaving the edit screen does not return here.
			finish();
			startActivity(intentEdit);
			break;
			
		default:
			break;
		}
	
	
		
	}

	
}
