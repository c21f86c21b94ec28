/*
 * Shows one news item passed in by the launching Intent (title, body text, heading, formatted
 * creation time and an image), under a header with a club logo and a rotating sponsor banner run
 * by HeaderFooterManager. onCreate reads the extras, fills the views, starts the banner rotation
 * and tints the header and menu views through AppPreferences. onClick stops the rotation before
 * handling any tap, then routes to another screen, the browser, the image zoom screen, back
 * navigation or the slide-down menu. Only the menu toggle restarts the rotation at once. onRestart
 * resumes it when the user comes back to this screen, and onDestroy stops it.
 */
package com.privomex.myrugby;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.HeaderFooterManager;
import com.privomex.myrugby.util.ImageManager;

import java.util.ArrayList;

public class OthernewsForRugDescActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Passed as the last argument to HeaderFooterManager in onCreate.
	 */
	public static final String TAG = "OtherRugbyNewsDescActivity";
	String feedId;
	String feedTitle;
	String feedImage;
	String feedDesc,fburl;
	String feedUrl, createdDate, isActive;
	TextView title_textView, description_textView, Heading_textView;
	RelativeLayout nav_layout;
	HeaderFooterManager headerFooterManager;
	private LinearLayout mMenuLayout;
	ImageView menuList, menu_image;
	Animation animationFalling;
	protected ImageLoader imageLoader = null;
	TextView time_textView;
	TextView sponcerNameBanner;
	ImageView sponcerLogo;
	ImageView rss_logo_imageView;
	AppController mAppController;
	/**
	 * These fields hold references to the same list objects that SplashScreenActivity keeps in its
	 * static fields, not copies, taken when this activity is constructed.
	 */
	ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;
	int hp = 0;
	String feedsId;
	String heading;

	ProgressDialog mProgressDialog;
	DisplayImageOptions doption = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rrs_desc);
		sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);
		sponcerNameBanner = (TextView) findViewById(R.id.clubDesc);
		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		menu_image = (ImageView) findViewById(R.id.menu_image);
		rss_logo_imageView = (ImageView) findViewById(R.id.rss_logo_imageView);
		rss_logo_imageView.setOnClickListener(this);
		findViewById(R.id.fbicon).setVisibility(View.GONE);
		findViewById(R.id.fbicon).setOnClickListener(this);		
		Heading_textView = (TextView) findViewById(R.id.Heading_textView);
		title_textView = (TextView) findViewById(R.id.title_textView);
		description_textView = (TextView) findViewById(R.id.description_textView);
		time_textView = (TextView) findViewById(R.id.time_textView);

		mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);

		// Raises the menu above its sibling views so that, once made visible by the menuList
		// toggle, it draws over the news content.
		mMenuLayout.bringToFront();
		menuList = (ImageView) findViewById(R.id.menuList);
		menuList.setOnClickListener(this);
		mAppController = AppController.getInstance();
		AppPreferences mAppPreferences = AppPreferences
				.getInstance(OthernewsForRugDescActivity.this);
		findViewById(R.id.menu_news).setOnClickListener(this);
		findViewById(R.id.menu_other_news).setOnClickListener(this);
		findViewById(R.id.menu_video).setOnClickListener(this);
		findViewById(R.id.menu_calander).setOnClickListener(this);
		TextView textOthernews = (TextView) findViewById(R.id.menu_other_news);
		// The label is built from the stored sport name, so a sport name of "Rugby" gives "Other
		// Rugby News".
		textOthernews.setText("Other "
				+ AppPreferences
						.getInstance(OthernewsForRugDescActivity.this)
						.getSportName() + " News");
		findViewById(R.id.menu_squad_messages).setOnClickListener(this);

		// getStringExtra returns null for an absent key rather than throwing, so an absent extra
		// leaves its field null. The fixed default image is used only if reading the Intent
		// throws.
		try {
			Intent i = getIntent();
			// Receiving the Data
			feedId = i.getStringExtra("feedId");
			feedTitle = i.getStringExtra("feedTitle");
			feedDesc = i.getStringExtra("feedDesc");
			feedImage = i.getStringExtra("feedImage");
			createdDate = i.getStringExtra("createdDate");
			heading = i.getStringExtra("heading");
			fburl=i.getStringExtra("fburl");
		} catch (Exception e) {
			feedImage = "http://www.teamapp.example/myclubapp/android/admin/feedimages/large-icon-2.png";

		}

		title_textView.setText(feedTitle);
		description_textView.setText(feedDesc);
		// createdDate is null when the extra was absent, and it is passed on unchanged to
		// getFormat.
		String date = mAppPreferences.getFormat("dd-MMMMM-yy, hh:mm",
				"dd-MMM-yy, hh:mm", createdDate);
		time_textView.setText(date);
		nav_layout.setOnClickListener(this);
		menu_image.setOnClickListener(this);

		Heading_textView.setText(heading);

		imageLoader = ImageManager.getImageLoader();
		// The null test comes first so trim() is never called on a null logo value.
		if (mAppPreferences.getClubLogo() != null
				&& !mAppPreferences.getClubLogo().trim().equals("")) {
			AppController.getInstance().loadClubLogo(
					(NetworkImageView) findViewById(R.id.clublogo));
		}
		// The same feedImage string is later handed to ImageZoomingActivity when this image is
		// tapped.
		imageLoader.displayImage(feedImage, rss_logo_imageView,
				ImageManager.getDisplayImageOptions());

		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);

		// The manager receives the sponsor logo view, the banner text view and the rotate
		// animation. start() begins the rotation, which onClick, onRestart and onDestroy later
		// stop or resume.
		headerFooterManager = new HeaderFooterManager(true, false,
				getApplicationContext(),
				(NetworkImageView) findViewById(R.id.sponsorlogo),
				(TextView) findViewById(R.id.clubDesc), animationFalling, null,
				null, null, null, null, TAG);

		headerFooterManager.start();

		// This guards the fbicon case in onClick, which passes fburl straight to Uri.parse, so the
		// icon stays hidden whenever fburl is null or blank.
		if(fburl==null || fburl.trim().length()==0)
		{	findViewById(R.id.fbicon).setVisibility(View.GONE);}
		mAppPreferences.setColor(OthernewsForRugDescActivity.this,
				R.id.view_header);
		mAppPreferences
				.setColor(OthernewsForRugDescActivity.this, R.id.nav_layout);
		mAppPreferences.setColor(OthernewsForRugDescActivity.this,
				R.id.photoheader);
		mAppPreferences.setColor(OthernewsForRugDescActivity.this,
				R.id.menu_layout);
		mAppPreferences.setColor(OthernewsForRugDescActivity.this,
				R.id.menu_layout_act);
		mAppPreferences.setFontColor(OthernewsForRugDescActivity.this,
				R.id.Heading_textView);
	}

	@Override
	public void onClick(final View v) {
		
		// The rotation is stopped on every tap before the switch. Cases that open another screen
		// leave it stopped and rely on onRestart to resume it on return, while the menuList case
		// resumes it immediately.
		headerFooterManager.stop();
		switch (v.getId()) {
		
		case R.id.fbicon:
		{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fburl));
			  startActivity(browserIntent);
		    
		    break;
		}
		case R.id.menu_news: {
			Intent favourites1 = new Intent(OthernewsForRugDescActivity.this,
					NewsActivity.class);
			startActivity(favourites1);
			break;
		}

		case R.id.menu_squad_messages: {
			Intent squad = new Intent(OthernewsForRugDescActivity.this,
					SquadmessagesActivity.class);
			startActivity(squad);
			break;
		}
		case R.id.menu_other_news: {
			Intent other = new Intent(OthernewsForRugDescActivity.this,
					OtherNewsForRugbyActivity.class);
			startActivity(other);
			break;
		}
		case R.id.menu_video: {
			Intent video = new Intent(OthernewsForRugDescActivity.this,
					MediaActivity.class);
			startActivity(video);
			break;
		}
		case R.id.menu_calander: {
			Intent calander = new Intent(OthernewsForRugDescActivity.this,
					ClubCalendarActivity.class);
			startActivity(calander);
			break;
		}

		case R.id.rss_logo_imageView:
			Intent zoomIntent = new Intent(OthernewsForRugDescActivity.this,
					ImageZoomingActivity.class);
			zoomIntent.putExtra("ZoomImage", feedImage);
			startActivity(zoomIntent);
			break;
		case R.id.nav_layout:

			// Tapping the navigation bar behaves the same as the system Back key.
			onBackPressed();
			break;
		case R.id.menu_image:
			// Home opens HomescreenActivity and finishes this screen, so pressing Back from home
			// does not return here.
			Intent backnav = new Intent(OthernewsForRugDescActivity.this,
					HomescreenActivity.class);
			startActivity(backnav);
			finish();
			break;
		case R.id.menuList:
			if (mMenuLayout.getVisibility() == View.VISIBLE) {
				mMenuLayout.setVisibility(View.GONE);
			} else {
				mMenuLayout.setVisibility(View.VISIBLE);
			}
			headerFooterManager.start();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the banner rotation reposts itself, so it ends with the screen
		headerFooterManager.stop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs when this stopped activity comes back to the foreground, for example
		// after Back from a screen opened in onClick. It resumes the rotation that onClick
		// stopped.
		headerFooterManager.start();
	}

}
