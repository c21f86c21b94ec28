/*
 * Shows one club news item from the intent's extras: a title, a formatted date with a team or
 * "Club News" label, the description, and a main image that opens in a zoom screen. onCreate also
 * makes the club given by club_idfrom_pn the active club in AppPreferences through setDefaultClub,
 * which then starts BannersChangeService. The logo, the main image and the HeaderFooterManager
 * banner are set up only when the network is available, and every later use of the manager checks
 * it for null. Back and the home icon both open HomescreenActivity and finish this screen.
 */
package com.privomex.myrugby;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.pojo.ClubItem;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.HeaderFooterManager;
import com.privomex.myrugby.util.Networking;

import java.util.ArrayList;

public class ClubNewsDescriptionActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = ClubNewsDescriptionActivity.class.getSimpleName();
	ImageView menu_image;
	RelativeLayout nav_layout;
	TextView header_textView,time_textView,clubnews_desc_textView,sponcerNameBanner;
	ImageView menuList,fbShare;
	HeaderFooterManager headerFooterManager;
	ImageView sponcerLogo;
	
	private RelativeLayout mMenuLayout;
	Animation animationFalling;

	String newstitle,newsdesc,newsimage,createdDate,category,teamname,fburl;
	ArrayList<String> bannerImages=SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames=SplashScreenActivity.bannerNames;
	
	NetworkImageView clubMain_Image;	
	int hp=0;
	DisplayImageOptions doption = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_culbnews_desc);
		nav_layout=(RelativeLayout)findViewById(R.id.nav_layout);
		menu_image=(ImageView)findViewById(R.id.menu_image);
		header_textView=(TextView)findViewById(R.id.header_textView);
		time_textView=(TextView)findViewById(R.id.time_textView);
		clubnews_desc_textView=(TextView)findViewById(R.id.clubnews_desc_textView);
		clubMain_Image=(NetworkImageView)findViewById(R.id.clubMain_Image);
		menuList=(ImageView)findViewById(R.id.menuList);
		mMenuLayout = (RelativeLayout) findViewById(R.id.menu_layout);
		findViewById(R.id.fbicon).setVisibility(View.GONE);
		findViewById(R.id.fbicon).setOnClickListener(this);		
		mMenuLayout.bringToFront();
		sponcerLogo=(ImageView) findViewById(R.id.sponsorlogo);
		sponcerNameBanner=(TextView) findViewById(R.id.clubDesc);
		fbShare=(ImageView) findViewById(R.id.imageView1);
		fbShare.setOnClickListener(this);
		menuList.setOnClickListener(this);
		nav_layout.setOnClickListener(this);
		menu_image.setOnClickListener(this);
		clubMain_Image.setOnClickListener(this);
		
		findViewById(R.id.menu_news).setOnClickListener(this);
		findViewById(R.id.menu_other_news).setOnClickListener(this);
		findViewById(R.id.menu_video).setOnClickListener(this);
		findViewById(R.id.menu_calander).setOnClickListener(this);
		findViewById(R.id.menu_squad_messages).setOnClickListener(this);		
		AppPreferences mAppPreferences = AppPreferences.getInstance(this);
		// Any exception while reading the extras or switching the club replaces newsimage with the
		// default club image URL. Fields read before the failure keep their values. For example, a
		// non-numeric sport_id makes Integer.parseInt throw inside setDefaultClub, so the news
		// image URL already read is overwritten with the fallback.
		try{
			Intent i = getIntent();			
			// When the extra is absent the id defaults to 0. setDefaultClub then changes
			// preferences only if a stored club has id 0, but it still starts the banner service.
			int clubId=i.getIntExtra("club_idfrom_pn", 0);
			newstitle=i.getStringExtra("newstitle");
			newsdesc=i.getStringExtra("newsdesc");
			// NewsActivity already passes the image's full URL.
			newsimage=i.getStringExtra("newsimage");
			createdDate=i.getStringExtra("createdDate");
			category=i.getStringExtra("category");
			teamname=i.getStringExtra("teamname");
			fburl=i.getStringExtra("fburl");
			setDefaultClub(clubId, mAppPreferences);
		}catch (Exception e) {
			newsimage=GlobalUtils.baseurl+"admin/clubimages/log600x294.png";
		}
		TextView textOthernews = (TextView) findViewById(R.id.menu_other_news);
		textOthernews.setText("Other " + AppPreferences.getInstance(this).getSportName() + " News");
		if(fburl==null ||fburl.trim().length()==0){
			findViewById(R.id.fbicon).setVisibility(View.GONE);
		}
		header_textView.setText(newstitle);
		
		String date= mAppPreferences.getFormat("dd-MMMMM-yy, hh:mm","dd-MMM-yy, hh:mm",
							createdDate);
		// The formatted creation date starts the subtitle. A category equal to "My Team News" in
		// any letter case adds the team name; any other category adds "Club News".
		if(category.equalsIgnoreCase("My Team News")){
			time_textView.setText(date+": "+teamname);
		}else{
			time_textView.setText(date+": Club News");
		}		
		clubnews_desc_textView.setText(newsdesc);
 // The logo, the main image and the banner manager are set up only when the network is available.
 // Otherwise headerFooterManager stays null, which onClick, onRestart and onDestroy check for.
 if(Networking.isNetworkAvailable(getApplicationContext()))
		{
		
		if(mAppPreferences.getClubLogo()!=null
				&& !mAppPreferences.getClubLogo().trim().equals(""))
		{
		AppController.getInstance().loadClubLogo(
				(NetworkImageView)findViewById(R.id.clublogo));
		}
		// The same URL, or its fallback, is later passed to the zoom screen, so both screens show
		// the same image.
		AppController.getInstance().loadImage(clubMain_Image, newsimage, null);
		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);
		headerFooterManager = new HeaderFooterManager(
			true, false, 
			getApplicationContext(),
			(NetworkImageView)findViewById(R.id.sponsorlogo), 
			(TextView)findViewById(R.id.clubDesc),
			animationFalling,null,
			null,null,null,null,"ClubNewsDescriptionActivity");
		headerFooterManager.start();
		
		}
		mAppPreferences.setColor(this,  R.id.view_header);
		mAppPreferences.setColor(this,  R.id.nav_layout);
		mAppPreferences.setColor(this,  R.id.photoheader);
		mAppPreferences.setColor(this,  R.id.menu_layout);
		mAppPreferences.setColor(this,  R.id.menu_layout_act);
		mAppPreferences.setFontColor(this,  R.id.Heading_textView);
			
		
	}

	/**
	 * Scans the stored club list for the first club whose id matches, copies its id, sport,
	 * colours, logo and transition settings into preferences, and stops at that club. The user
	 * type comes from the club's first user entry, or else stays the current stored user type. For
	 * example, a sport_id of "3" is saved as 3. BannersChangeService starts whether or not a club
	 * matched.
	 */
	private void setDefaultClub(int selectedClub,AppPreferences mapPreferences) {
		ArrayList<ClubItem> clubItemList=mapPreferences.getClubList();		
		for (ClubItem clubItem : clubItemList) {
			if(clubItem.getClubId()==selectedClub){
				mapPreferences.SaveClubId(clubItem.getClubId());
				mapPreferences.SaveSportId(Integer.parseInt(clubItem.getSport_id()));
				mapPreferences.SaveSportName(clubItem.getSport_name());
				mapPreferences.SaveClubColor(clubItem.getBgcolor_code(), clubItem.getFntcolor_code());
				mapPreferences.SaveClubLogo(clubItem.getClubImage());
				mapPreferences.SaveTransitionImage(clubItem.getTransition_image());
				mapPreferences.SaveTransitionBackground(clubItem.getTranscolor_code());
				
				if(clubItem.getUsers().size()>0){
						mapPreferences.SaveClubUserType(
							clubItem.getUsers().get(0).getUserType());
				}
				else{
					mapPreferences.SaveClubUserType(mapPreferences.getUserType());
				}
				break;
			}	
		}
		Intent hhtpIntent=new Intent(getApplicationContext(),
				BannersChangeService.class);
		startService(hhtpIntent);
	}
	

	@Override
	public void onClick(View v) {
		// The header/footer manager only exists when the network was available
		if (headerFooterManager != null) {
			// The manager is stopped before any navigation. Only the menuList toggle below starts
			// it again, because that case keeps this screen in front.
			headerFooterManager.stop();
		}
		Intent i=null;
		switch (v.getId()) {
		case R.id.menu_news:
			Intent clubIntent=new Intent(ClubNewsDescriptionActivity.this,NewsActivity.class);
			startActivity(clubIntent);
			break;
		case R.id.menu_squad_messages:
			Intent squad = new Intent(ClubNewsDescriptionActivity.this,SquadmessagesActivity.class);
			startActivity(squad);
			break;
		case R.id.menu_other_news:
			Intent other = new Intent(ClubNewsDescriptionActivity.this,OtherNewsForRugbyActivity.class);
			startActivity(other);
			break;
		case R.id.menu_video:
			Intent video = new Intent(ClubNewsDescriptionActivity.this,MediaActivity.class);
			startActivity(video);
			break;
		case R.id.menu_calander:
			Intent calander = new Intent(ClubNewsDescriptionActivity.this,ClubCalendarActivity.class);
			startActivity(calander);
			
			break;
		case R.id.menu_image:
			Intent home = new Intent(ClubNewsDescriptionActivity.this,HomescreenActivity.class);
			startActivity(home);
			finish();
			break;
		case R.id.nav_layout:
			onBackPressed();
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
		// Shares fixed literal strings, not the news fields, through the system chooser, with the
		// app icon attached as a shortcut icon resource.
		case R.id.imageView1:
			
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			  share.setType("text/plain");
			  share.putExtra(Intent.EXTRA_SUBJECT, "MyRugby News");
			  share.putExtra(Intent.EXTRA_TEXT, "Description");
			  share.putExtra(Intent.EXTRA_TITLE, "EXTRA_TITLE");
			  share.putExtra(Intent.EXTRA_SHORTCUT_ICON, 
					  Intent.ShortcutIconResource.fromContext(this, R.drawable.icon));
			startActivity(Intent.createChooser(share, " via"));
			    
			break;
		case R.id.fbicon:
			// Opens fburl with whatever app handles the link.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fburl));
			startActivity(browserIntent);
			break;	
			
		// The zoom screen receives the image URL under the "ZoomImage" key.
		case R.id.clubMain_Image:
			 i=new Intent(ClubNewsDescriptionActivity.this,ImageZoomingActivity.class);
			i.putExtra("ZoomImage", newsimage);
			startActivity(i);
			
			break;
		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent backnav = new Intent(ClubNewsDescriptionActivity.this,HomescreenActivity.class);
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
