/*
 * Shows a single calendar event inside the shared club header with a rotating sponsor banner; the
 * title, date and description arrive as intent extras. onCreate builds the views, fills in the
 * text, sets up image loading and theme colors, then starts HeaderFooterManager. Every click and
 * every back press stops that manager before navigating. Back opens a fresh ClubCalendarActivity,
 * the menu entries open other sections, and the home icon replaces this screen.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.HeaderFooterManager;

import java.util.ArrayList;

public class ClubCalenderDescActivity extends Activity implements
		View.OnClickListener {
	private static final String TAG = "ClubCalendarDescActivity";
	RelativeLayout nav_layout;
	private TextView mTitleText, mDateText, mDescText;
	private String mTitle, mDate, mDesc;
	private LinearLayout mMenuLayout;
	private ImageView menu_image,menuList;
	ImageLoader imageLoader;
	ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;
	int hp = 0;

	DisplayImageOptions doption = null;


	Animation animationFalling;
	HeaderFooterManager headerFooterManager;
	ImageView sponcerLogo;
	TextView sponcerNameBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calender_desc);
		setupUI();

		Intent intent = getIntent();
		// Missing extras leave the strings null, and setText then shows empty text.
		if (intent != null) {
			mTitle = intent.getStringExtra("TITLE");
			mDate = intent.getStringExtra("DATE");
			mDesc = intent.getStringExtra("DESC");
		}

		mTitleText.setText(mTitle);
		mDateText.setText(mDate);
		mDescText.setText(mDesc);

		// The rotate animation is handed to HeaderFooterManager for the sponsor banner.
		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);

		// image loader setup

		doption = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.thumbimage).cacheInMemory(true)
				.cacheOnDisc(true).build();

		imageLoader = ImageLoader.getInstance();
		imageLoader
				.init(ImageLoaderConfiguration.createDefault(ClubCalenderDescActivity.this));

		AppPreferences mAppPreferences = AppPreferences.getInstance(this);
		mAppPreferences.setColor(this, R.id.view_header);
		mAppPreferences.setColor(this, R.id.nav_layout);
		mAppPreferences.setColor(this, R.id.photoheader);
		mAppPreferences.setColor(this, R.id.menu_layout);
		mAppPreferences.setColor(this, R.id.menu_layout_act);
		mAppPreferences.setFontColor(this, R.id.Heading_textView);
		
		if (AppPreferences.getInstance(this).getClubLogo() != null
				&& (!AppPreferences.getInstance(this).getClubLogo().trim()
						.equals(""))) {
			AppController.getInstance().loadClubLogo(
					(NetworkImageView) findViewById(R.id.clublogo));
		}

		// Supplies only the sponsor logo view, the banner text view, the animation and TAG; the
		// five other slots are null.
		headerFooterManager = new HeaderFooterManager(true, false,
				getApplicationContext(),
				(NetworkImageView) findViewById(R.id.sponsorlogo),
				(TextView) findViewById(R.id.clubDesc), animationFalling,
				null, null, null, null, null, TAG);
		// call sponsor image header
		headerFooterManager.start();
	}

	private void setupUI() {
		mTitleText = (TextView) findViewById(R.id.Title);
		mDateText = (TextView) findViewById(R.id.date);
		mDescText = (TextView) findViewById(R.id.desc);

		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		menu_image = (ImageView) findViewById(R.id.menu_image);
		nav_layout.setOnClickListener(this);
		menu_image.setOnClickListener(this);

		mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		// Raised above its sibling views so the menu draws over the content whenever it is shown.
		mMenuLayout.bringToFront();
		menuList = (ImageView) findViewById(R.id.menuList);
		menuList.setOnClickListener(this); 
		((ImageView) findViewById(R.id.menuList)).setVisibility(View.GONE);
		((TextView)findViewById(R.id.Heading_textView)).setText("Event");

		sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);
		sponcerNameBanner = (TextView) findViewById(R.id.clubDesc);
	}

	@Override
	public void onBackPressed() {
		headerFooterManager.stop();
		super.onBackPressed();

		// Starts a new calendar activity instead of relying only on the back stack.
		Intent backnav = new Intent(this, ClubCalendarActivity.class);
		startActivity(backnav);
		finish();
	}

	@Override
	public void onClick(View arg0) {
		// Stopping before the switch covers every branch, including nav_layout, which goes through
		// onBackPressed and stops it again.
		headerFooterManager.stop();
		Intent favourites;
		switch (arg0.getId()) {
		case R.id.menu_news:
			favourites = new Intent(this, NewsActivity.class);
			startActivity(favourites);
			break;
		case R.id.menu_squad_messages:
			favourites = new Intent(this, SquadmessagesActivity.class);
			startActivity(favourites);
			break;
		case R.id.menu_other_news:
			favourites = new Intent(this, OtherNewsForRugbyActivity.class);
			startActivity(favourites);
			break;
		case R.id.menu_video:
			favourites = new Intent(this, MediaActivity.class);
			startActivity(favourites);
			break;

		case R.id.menu_calander:
			favourites = new Intent(this, ClubCalendarActivity.class);
			startActivity(favourites);
			break;
		case R.id.nav_layout:
			onBackPressed();
			break;
		// Unlike the menu entries, the home case also finishes this screen.
		case R.id.menu_image:
			favourites = new Intent(this, HomescreenActivity.class);
			startActivity(favourites);
			finish();
			break;
		
		case R.id.menuList:
			// Each tap toggles the menu between shown and gone.
			if (mMenuLayout.getVisibility() == View.VISIBLE) {
				mMenuLayout.setVisibility(View.GONE);
			} else {
				mMenuLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
}
