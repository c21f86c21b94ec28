/*
 * Shows one squad message (an alert) whose title, team, description, date, image and Facebook link
 * arrive as intent extras along with a club id. onCreate first makes that club the current one by
 * copying its settings into AppPreferences (setDefaultClub), then reads the sport name and colours
 * back, so the screen reflects the selected club. The image, club logo and HeaderFooterManager are
 * set up only when the network is available, so every later use of the manager is null-checked.
 * onClick routes the menu entries, the image zoom and the two back controls.
 */
package com.privomex.myrugby;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import com.privomex.myrugby.pojo.ClubItem;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.HeaderFooterManager;
import com.privomex.myrugby.util.ImageManager;
import com.privomex.myrugby.util.Networking;

import java.util.ArrayList;

public class SquadMessagesViewActivity extends BaseActivity implements View.OnClickListener {

	TextView Heading_textView;
	RelativeLayout nav_layout;
	TextView title_textView, description_textView, time_textView;

	String feedImage;
	String feedId;
	NetworkImageView rss_logo_imageView;

	ProgressDialog mProgressDialog;

	String feedsId;
	String feedUrl;
	String fburl;
	String feedTitle;
	String feedDesc;
	String createdDate;
	String isActive;
	private LinearLayout mMenuLayout;
	ImageView menuList;
	ImageView sponcerLogo;
	ImageView menu_image;
	TextView sponcerNameBanner;
	protected ImageLoader imageLoader = null;
	ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;
	int hp = 0;
	DisplayImageOptions doption = null;
	Animation animationFalling;

	public static final String TAG = "AlertsDescActivity";


	String title, subtitle, squaddesc, squaddate, squadimage,teamName;
	HeaderFooterManager headerFooterManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_squad);
		sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);
		sponcerNameBanner = (TextView) findViewById(R.id.clubDesc);
		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		menu_image = (ImageView) findViewById(R.id.menu_image);
		rss_logo_imageView = (NetworkImageView) findViewById(R.id.rss_logo_imageView);
		rss_logo_imageView.setOnClickListener(this);
		Heading_textView = (TextView) findViewById(R.id.Heading_textView);

		title_textView = (TextView) findViewById(R.id.title_textView);
		description_textView = (TextView) findViewById(R.id.description_textView);
		time_textView = (TextView) findViewById(R.id.time_textView);
		AppPreferences mapPreferences = AppPreferences
				.getInstance(SquadMessagesViewActivity.this);
		mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		mMenuLayout.bringToFront();
		menuList = (ImageView) findViewById(R.id.menuList);
		menuList.setOnClickListener(this);
		findViewById(R.id.fbicon).setVisibility(View.GONE);
		findViewById(R.id.fbicon).setOnClickListener(this);
		findViewById(R.id.menu_news).setOnClickListener(this);
		findViewById(R.id.menu_other_news).setOnClickListener(this);
		findViewById(R.id.menu_video).setOnClickListener(this);
		findViewById(R.id.menu_calander).setOnClickListener(this);
		TextView textOthernews = (TextView) findViewById(R.id.menu_other_news);

		try {
			Intent i = getIntent();
			// A missing extra gives 0, which matches a stored club only if one has id 0;
			// BannersChangeService is started either way.
			int clubId = i.getIntExtra("club_idfrom_pn", 0);
			title = i.getStringExtra("title");
			subtitle = i.getStringExtra("subtitle");
			squaddesc = i.getStringExtra("squaddesc");
			squaddate = i.getStringExtra("squaddate");
			squadimage = i.getStringExtra("squadimage");
			teamName =  i.getStringExtra("teamName");
			fburl = i.getStringExtra("fburl");
			// setDefaultClub runs inside the try, so a NumberFormatException from its sport id
			// parse lands in the catch below and swaps in the fallback image.
			setDefaultClub(clubId,mapPreferences);
		} catch (Exception e) {
			// Only the image gets a fallback; extras not yet read stay null, and the title line
			// below then renders them as "null".
			squadimage = "http://www.teamsite.example/teamapp/android/admin/squadimage/large-icon-2.png";
			Log.e(TAG, "Inputs from Intent couldnot be fetched...", e);
		}
		// Read after setDefaultClub so it shows the sport of the club named in the intent.
		textOthernews.setText("Other "+ mapPreferences.getSportName()+ " News");
		findViewById(R.id.menu_squad_messages).setOnClickListener(this);
		// Heading format is "team : title".
		title_textView.setText(teamName + " : " + title);
		description_textView.setText(squaddesc);
		String date = mapPreferences.getFormat("dd-MMMMM-yy, hh:mm",
		"dd-MMM-yy, hh:mm", squaddate);
		time_textView.setText(date);
		nav_layout.setOnClickListener(this);
		menu_image.setOnClickListener(this);
		Heading_textView.setText("Alerts");

		imageLoader = ImageManager.getImageLoader();

		if (Networking.isNetworkAvailable(getApplicationContext())) {
			AppController.getInstance().loadImage(rss_logo_imageView, squadimage, null);

                animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);

                ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
                imageLoader.init(config);

                if(fburl==null || fburl.trim().length() == 0) {
			findViewById(R.id.fbicon).setVisibility(View.GONE);
                }

                // Loads the club logo only when a non-blank logo is stored, which setDefaultClub
                // may have just saved.
                if(!(mapPreferences.getClubLogo() == null || mapPreferences.getClubLogo().trim().equals(""))) {
                    AppController.getInstance().loadClubLogo((NetworkImageView)SquadMessagesViewActivity.this.findViewById(R.id.clublogo));
                }

                headerFooterManager = new HeaderFooterManager(true, false, getApplicationContext(), (NetworkImageView) findViewById(R.id.sponsorlogo), (TextView) findViewById(R.id.clubDesc), animationFalling, null, null, null, null, null, TAG);
			headerFooterManager.start();
		}
		// Colours are applied after setDefaultClub so they are the selected club's colours.
		mapPreferences.setColor(this, R.id.view_header);
		mapPreferences.setColor(this, R.id.nav_layout);
		mapPreferences.setColor(this, R.id.photoheader);
		mapPreferences.setColor(this, R.id.menu_layout);
		mapPreferences.setColor(this, R.id.menu_layout_act);
		mapPreferences.setFontColor(this, R.id.Heading_textView);

	}

    /**
     * Finds the first stored club whose id equals clubId and copies its sport, colours, logo,
     * transition settings and user type into preferences, making it the current club.
     */
    private void setDefaultClub(int clubId, AppPreferences mapPreferences) {
        Intent hhtpIntent;
        ArrayList<ClubItem> clubItemList = mapPreferences.getClubList();
        for (ClubItem clubItem : clubItemList) {
            if (clubItem.getClubId() == clubId) {
                mapPreferences.SaveClubId(clubItem.getClubId());
                // The sport id is stored as text on ClubItem; non-numeric text throws out to the
                // caller's catch.
                mapPreferences.SaveSportId(Integer.parseInt(clubItem.getSport_id()));
                mapPreferences.SaveSportName(clubItem.getSport_name());
                mapPreferences.SaveClubColor(clubItem.getBgcolor_code(), clubItem.getFntcolor_code());
                mapPreferences.SaveClubLogo(clubItem.getClubImage());
                mapPreferences.SaveTransitionImage(clubItem.getTransition_image());
                mapPreferences.SaveTransitionBackground(clubItem.getTranscolor_code());
                // Takes the user type of the club's first user, or keeps the current user type
                // when the club has no users.
                if(clubItem.getUsers().size() > 0) {
                    mapPreferences.SaveClubUserType(clubItem.getUsers().get(0).getUserType());
                } else {
                    mapPreferences.SaveClubUserType(mapPreferences.getUserType());
                }
                // Stops at the first match, so later clubs with the same id are ignored.
                break;
            }
        }
        // Started whether or not a club matched.
        hhtpIntent = new Intent(getApplicationContext(), BannersChangeService.class);
        startService(hhtpIntent);
    }


	@Override
	public void onClick(View v) {
		// Only created when the network was available in onCreate
		if (headerFooterManager != null) {
			headerFooterManager.stop();
		}
		switch (v.getId()) {
		case R.id.fbicon:
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(fburl));
			startActivity(browserIntent);
			break;
		case R.id.menu_news:
			Intent favourites1 = new Intent(this, NewsActivity.class);
			startActivity(favourites1);
			break;
		case R.id.menu_squad_messages:
			Intent squad = new Intent(this,
					SquadmessagesActivity.class);
			startActivity(squad);
			break;
		case R.id.menu_other_news:
			Intent other = new Intent(this, OtherNewsForRugbyActivity.class);
			startActivity(other);
			break;
		case R.id.menu_video:
			Intent video = new Intent(this, MediaActivity.class);
			startActivity(video);
			break;
		case R.id.menu_calander:
			Intent calander = new Intent(this, ClubCalendarActivity.class);
			startActivity(calander);
			break;
		case R.id.rss_logo_imageView:
			Intent zoomIntent = new Intent(this, ImageZoomingActivity.class);
			// Passes the same URL that was loaded into the view, so the zoom screen shows that
			// image.
			zoomIntent.putExtra("ZoomImage", squadimage);
			startActivity(zoomIntent);
			break;
		// nav_layout goes through onBackPressed, while menu_image opens the home screen and
		// finishes directly, without the default back handling.
		case R.id.nav_layout:
			onBackPressed();
			break;
		case R.id.menu_image:
			Intent backnav = new Intent(this, HomescreenActivity.class);
			startActivity(backnav);
			finish();
			break;
		case R.id.menuList:
			if (mMenuLayout.getVisibility() == View.VISIBLE) {
				mMenuLayout.setVisibility(View.GONE);
			} else {
				mMenuLayout.setVisibility(View.VISIBLE);
			}
			if (headerFooterManager != null) {
				headerFooterManager.start();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent backnav = new Intent(this, HomescreenActivity.class);
		startActivity(backnav);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the banner rotation reposts itself, so it ends with the screen
		if (headerFooterManager != null) {
			headerFooterManager.stop();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (headerFooterManager != null) {
			headerFooterManager.start();
		}
	}

}
