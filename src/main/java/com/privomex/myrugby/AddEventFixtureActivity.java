/*
 * Shows a two-tab admin screen for posting a fixture or an event, and each tab hosts its own
 * activity: AdminPostFixture at index 0 and AdminPostEvents at index 1. onCreate tints the header
 * views, loads the club logo, builds and styles the tabs, then starts the header/footer banner
 * manager. onTabChanged keeps the selected tab in the club colour and the other one in light grey.
 * The tab tags are also the ids that onTabChanged compares, and its fixed child indices 0 and 1
 * depend on the order in which the tabs are added. Leaving through the back arrow or the menu
 * stops the banner manager before this activity finishes.
 */
package com.privomex.myrugby;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.HeaderFooterManager;

public class AddEventFixtureActivity extends TabActivity implements View.OnClickListener,
		TabHost.OnTabChangeListener {
	
	private static final String TAG = "AddEventFixtureActivity";
	TabHost tHost;
	ImageView menu_image,backarrow;
	private LinearLayout mMenuLayout;
	private AppPreferences mAppPreferences;
	HeaderFooterManager headerFooterManager;
	Animation animationFalling;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_add_clubcalendar);
		
		mAppPreferences = AppPreferences.getInstance(this);
		
		
		backarrow=(ImageView)findViewById(R.id.nav_backarrow);
		backarrow.setOnClickListener(this);
		
		menu_image = (ImageView)findViewById(R.id.menu_image);
		menu_image.setOnClickListener(this);
		
		 mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		 mMenuLayout.bringToFront();
		 
		 NetworkImageView img=(NetworkImageView)findViewById(R.id.clublogo);
		 
		 mAppPreferences.setColor(this, R.id.view_header);
		 mAppPreferences.setColor(this, R.id.nav_layout);
		 mAppPreferences.setColor(this, R.id.photoheader);
		 mAppPreferences.setColor(this, R.id.menu_layout);
		 mAppPreferences.setColor(this, R.id.menu_layout_act);
		 
		 // The logo is requested only when a non-blank logo value is stored, so an empty or
		 // whitespace-only setting leaves the image view as the layout defines it.
		 if(AppPreferences.getInstance(this).getClubLogo() != null && !AppPreferences.getInstance(this).getClubLogo().trim().equals(""))
		 {
			AppController.getInstance().loadClubLogo(img);
		 }
		 
		tHost = getTabHost();
		// Tab for Add Fixture
		Intent fixture = new Intent().setClass(this, AdminPostFixture.class);
		// The tag given to newTabSpec is the tabId that onTabChanged later receives, so renaming
		// it here means changing the matching comparison there too.
		TabHost.TabSpec tSpec = tHost.newTabSpec("Add Fixture").setIndicator("Add Fixture")
				.setContent(fixture);
		tHost.addTab(tSpec);

		// Tab for Add Event
		
		Intent event = new Intent().setClass(this, AdminPostEvents.class);
		tSpec = tHost.newTabSpec("Add Event").setIndicator("Add Event")
				.setContent(event);
		tHost.addTab(tSpec);

		// Tab 0 is selected before the listener is attached, so onTabChanged does not run for this
		// first selection; the club-colour line below sets the starting highlight by hand.
		tHost.setCurrentTab(0);

		tHost.setOnTabChangedListener(this);
		
		 // Both tab backgrounds start light grey and both titles are enlarged to 20; the
		 // one-argument setTextSize reads that value as scaled pixels.
		 tHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#e1e1e1"));
	     TextView tv = (TextView) tHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
	     tv.setTextSize(20);
         tv.setText("Add Fixture");

         
	      tHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#e1e1e1"));
	      TextView tv1 = (TextView) tHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
	      tv1.setTextSize(20);
	      tv1.setText("Add Event");
	      
	      // Replaces tab 0's grey with the club colour to mark the initial selection;
	      // Color.parseColor throws IllegalArgumentException if the stored colour string is not in
	      // a form it accepts, such as #RRGGBB.
	      tHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor(mAppPreferences.getClubColor()));
	         
		int tabCount = tHost.getTabWidget().getTabCount();
		for (int i = 0; i < tabCount; i++) {
		    View view = tHost.getTabWidget().getChildTabViewAt(i);
		    if (view != null) {
		        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		        // The compound assignment truncates to int, e.g. a 96px tab becomes 63px (96 ×
		        // 0.66 = 63.36); a negative special size such as WRAP_CONTENT (-2) becomes -1,
		        // which is the value of MATCH_PARENT.
		        layoutParams.height *= .66;
		        
		        View textView = view.findViewById(android.R.id.title);
				// The title is centred and allowed to wrap onto several lines, filling the height
				// of the shortened tab.
				if (textView instanceof TextView) {
					((TextView)textView).setGravity(Gravity.CENTER);
					((TextView)textView).setSingleLine(false);
					
					textView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
					textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
				
		    }
		}
		
		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);
		headerFooterManager = new HeaderFooterManager(true, false, getApplicationContext(),
													  (NetworkImageView)findViewById(R.id.sponsorlogo),
													  (TextView)findViewById(R.id.clubDesc), animationFalling,null,null,null,null,null,TAG);
		
		// Started only after every view it was given is in place; onDestroy and onClick both stop
		// it.
		headerFooterManager.start();
	}

	@Override
	public void onTabChanged(String tabId) {
		// Highlight the selected tab in the club colour
		
		if (tabId.equals("Add Fixture")) {
			// Indices follow the order in which the tabs were added: 0 is fixtures and 1 is
			// events. Any other tag matches neither branch and changes no colours.
			tHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor(mAppPreferences.getClubColor())); 
			tHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#e1e1e1"));
			 
		} else if (tabId.equals("Add Event")) {
			tHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor(mAppPreferences.getClubColor()));
			tHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#e1e1e1")); 
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, ClubCalendarActivity is started explicitly and this
		// activity is finished, so going back lands on the calendar.
		Intent backnav=new Intent(AddEventFixtureActivity.this, ClubCalendarActivity.class);
		startActivity(backnav);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the banner rotation reposts itself, so it ends with the screen
		headerFooterManager.stop();
	}
	
	@Override
	public void onClick(View v) {
		// The banner manager is stopped on every click, before the id is checked, including for
		// ids that match neither case.
		headerFooterManager.stop();
		switch (v.getId()) {
			
		case R.id.nav_backarrow:
			// Goes through onBackPressed so that the back arrow and the system back key share the
			// same navigation.
			onBackPressed();
			break;
			
		case R.id.menu_image:
			//menu
			Intent backnav=new Intent(AddEventFixtureActivity.this, HomescreenActivity.class);
			startActivity(backnav);
			finish();
			break;	

	}

}
}
