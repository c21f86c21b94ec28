/*
 * Shows one calendar meet from the launching intent's extras: its text, a map button for the
 * venue's coordinates and a button that downloads the meet's file. onCreate reads the extras,
 * wires the slide-out menu and both buttons, applies the club colours and starts a
 * HeaderFooterManager that drives the sponsor logo and banner name views. The download runs on a
 * worker thread and reports back on the UI thread through the shared status field. Every menu
 * click stops the manager first; onRestart starts it again, and back navigation stops it and
 * reopens the calendar list.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.HeaderFooterManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

public class ClubCalenderMeetActivity extends Activity implements View.OnClickListener 
{

	private LinearLayout mMenuLayout;
	private static final String TAG = ClubCalenderMeetActivity.class.getSimpleName();
	private ImageView mMap;
	private ImageView mFile;
	
	HeaderFooterManager headerFooterManager;	
	RelativeLayout nav_layout;
	/**
	 * Outcome of the latest download. The worker thread clears it on any exception, and the
	 * UI-thread report reads it and then sets it back to true, so each download starts out counted
	 * as a success.
	 */
	boolean status=true;
	/**
	 * These are plain reference assignments, so both fields point at the same list objects
	 * SplashScreenActivity holds when this activity is constructed.
	 */
	ArrayList<String> bannerImages=SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames=SplashScreenActivity.bannerNames;	
	ImageLoader imageLoader;
	int hp=0;
	TextView sponcerNameBanner;
	ImageView sponcerLogo;
	DisplayImageOptions doption = null;
	Animation animationFalling;
	
	private TextView mMeetDesc;	
	String meettext;
	String meeturl,lat,lang;
	TextView txt_file;
	ImageView menulist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_calender_meet);
		
		((TextView) findViewById(R.id.Heading_textView)).setText("Meet");	
		mMeetDesc = (TextView) findViewById(R.id.text_desc_meet);
		mMap = (ImageView) findViewById(R.id.img_map);
		mFile = (ImageView) findViewById(R.id.img_filedownload);
		txt_file=(TextView)findViewById(R.id.txt_filedownload);
		sponcerLogo=(ImageView) findViewById(R.id.sponsorlogo);
		sponcerNameBanner=(TextView) findViewById(R.id.clubDesc);
		Intent i = getIntent();
		// Any extra missing from the intent leaves its field null. A null or empty meet_url hides
		// the download controls further down.
		if (i != null) 
		{
			meettext = i.getStringExtra("meet_text");
			meeturl = i.getStringExtra("meet_url");
			lang=i.getStringExtra("langitude");
			lat=i.getStringExtra("latitude");
		}
		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		nav_layout.setOnClickListener(this);
		mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		// Raising the menu keeps it drawn above the meet content whenever menuList toggles it
		// visible.
		mMenuLayout.bringToFront();
		menulist = (ImageView)findViewById(R.id.menuList);
		menulist.setOnClickListener(this);
		mMeetDesc.setText(meettext);
		
		findViewById(R.id.menu_other_news).setOnClickListener(this);
		findViewById(R.id.menu_video).setOnClickListener(this);
		findViewById(R.id.menu_calander).setOnClickListener(this);
		TextView textOthernews = (TextView) findViewById(R.id.menu_other_news);
		textOthernews.setText("Other " + AppPreferences.getInstance(this).getSportName() + " News");
		findViewById(R.id.menu_squad_messages).setOnClickListener(this);
		// With no URL, both the download icon and its label are removed, so the download handler
		// below only runs when meeturl holds text.
		if(meeturl==null|| meeturl.equalsIgnoreCase("")){
			mFile.setVisibility(View.GONE);
			txt_file.setVisibility(View.GONE);
			
		}
		((TextView)findViewById(R.id.downloading)).setVisibility(TextView.GONE);
		mMap.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// For example, lat "51.5" and lang "-0.12" give the query loc:51.5,-0.12 with the
				// label (Venue). ACTION_VIEW lets the system choose a maps app or a browser to
				// open it.
				String uri = "http://maps.google.com/maps?q=loc:" + lat
		                + "," + lang + " (" + "Venue" + ")";
		        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(uri));

		        startActivity(intent);
			}
		   });	
		mFile.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				// The download runs on its own thread, so the screen stays responsive. The thread
				// then posts the report back to the main thread once the copy ends or fails.
				Thread downloadThread = new Thread(new Runnable()
				{
					@Override
					public void run() 
					{				
						 try 
						 {
					    	 // The name is Timestamp's yyyy-mm-dd hh:mm:ss.fffffffff text plus
					    	 // ".pdf". Each download therefore gets a time-based name, whatever
					    	 // content the server actually returns.
					    	 Timestamp fileTime = new Timestamp(Calendar.getInstance().getTime().getTime());
						     String fileName = fileTime.toString();
						     String extn = ".pdf";
						     if(!meeturl.startsWith("http://") && !meeturl.startsWith("https://"))
						    	 meeturl = "http://"+meeturl;
						     URL url = new URL(meeturl);
						     HttpURLConnection c = (HttpURLConnection) url.openConnection();
						     c.setRequestMethod("GET");
						     c.setDoOutput(false);
						     c.connect();
						     // The file goes to the Download folder under the external storage
						     // root. mkdirs creates that folder when it is missing and does
						     // nothing when it already exists.
						     String PATH = Environment.getExternalStorageDirectory() + "/Download/";
						     File file = new File(PATH);
						     file.mkdirs();
						     File outputFile = new File(file, fileName + extn);
						     FileOutputStream fos = new FileOutputStream(outputFile);
						     InputStream is = c.getInputStream();
						     // Copies in 1 KB chunks, writing only the len1 bytes each read
						     // returns, until read returns -1 at the end of the stream.
						     byte[] buffer = new byte[1024];
						     int len1 = 0;
						     while ((len1 = is.read(buffer)) != -1) 
						     {
						         fos.write(buffer, 0, len1);
						     }
						     fos.close();
						     is.close();
						 } 						 
						 catch (Exception e) 
						 {
							 // Any exception here marks the download as failed, including a bad
							 // URL, a connection error or a file write error. The flag is read on
							 // the main thread by the report below.
							 status = false;
						 }
						 // Toasts and view changes must happen on the main thread, so the report
						 // is posted there after the copy finishes or fails.
						 runOnUiThread(new Runnable()
						 {
							@Override
							public void run()
							{
								((TextView) findViewById(R.id.downloading)).setVisibility(TextView.GONE);
								if(status)
									Toast.makeText(ClubCalenderMeetActivity.this, "File downloaded successfully.", 500).show();
								else
									Toast.makeText(ClubCalenderMeetActivity.this, "File downloaded failed.", 500).show();
								status = true;
							}
						 });
					}
				});
				downloadThread.start();
			}
		});	
		
			animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);
			 // The options show the stub drawable while an image loads and cache loaded images in
			 // memory and on disc.
			 doption=new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.thumbimage)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();	
			
			imageLoader= ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			// For change the clubcolor
			AppPreferences mAppPreferences = AppPreferences.getInstance(this);
			mAppPreferences.setColor(this,  R.id.view_header);
			mAppPreferences.setColor(this,  R.id.nav_layout);
			mAppPreferences.setColor(this,  R.id.photoheader);
			mAppPreferences.setColor(this,  R.id.menu_layout);
			mAppPreferences.setColor(this,  R.id.menu_layout_act);
			mAppPreferences.setFontColor(this,  R.id.Heading_textView);
			
			// The club logo is loaded only when a non-blank logo value is stored in preferences.
			if(AppPreferences.getInstance(this).getClubLogo()!=null
					&& !AppPreferences.getInstance(this).getClubLogo().trim().equals(""))
			{
			AppController.getInstance().loadClubLogo(
					(NetworkImageView)findViewById(R.id.clublogo));
			}
	
			// The manager gets the sponsor logo view, the banner name view and the rotate
			// animation. start() begins its updates, onClick and onBackPressed stop them, and
			// onRestart resumes them.
			headerFooterManager = new HeaderFooterManager(
					true, false, 
					getApplicationContext(),
					(NetworkImageView)findViewById(R.id.sponsorlogo), 
					(TextView)findViewById(R.id.clubDesc),
					animationFalling,null,
					null,null,null,null,"ClubCalenderMeetActivity");
			headerFooterManager.start();
	}

	
	/**
	 * After the default back handling, this explicitly starts ClubCalendarActivity and finishes,
	 * so leaving this screen always lands on the calendar list.
	 */
	@Override
	public void onBackPressed() 
	{		
		headerFooterManager.stop();
		super.onBackPressed();		
		Intent backnav = new Intent(ClubCalenderMeetActivity.this,ClubCalendarActivity.class);
		startActivity(backnav);
		finish();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		headerFooterManager.start();
	}
	/**
	 * Every click stops the banner manager first. Only the menuList case, which stays on this
	 * screen, starts it again. The nav_layout case goes through onBackPressed, which calls stop
	 * again.
	 */
	@Override
	public void onClick(View view) {
		headerFooterManager.stop();
		switch (view.getId()) {
		case R.id.menu_news:
			Intent clubIntent=new Intent(ClubCalenderMeetActivity.this,NewsActivity.class);
			startActivity(clubIntent);
			break;
		case R.id.menu_squad_messages:
			Intent squad = new Intent(ClubCalenderMeetActivity.this,SquadmessagesActivity.class);
			startActivity(squad);
			break;
		case R.id.menu_other_news:
			Intent other = new Intent(ClubCalenderMeetActivity.this,OtherNewsForRugbyActivity.class);
			startActivity(other);
			break;
		case R.id.menu_video:
			Intent video = new Intent(ClubCalenderMeetActivity.this,MediaActivity.class);
			startActivity(video);
			break;
		case R.id.menu_calander:
			Intent calander = new Intent(ClubCalenderMeetActivity.this,ClubCalendarActivity.class);
			startActivity(calander);
			
			break;
		case R.id.nav_layout:
			onBackPressed();
			break;
		case R.id.menu_image:
			Intent backnav = new Intent(ClubCalenderMeetActivity.this,HomescreenActivity.class);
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
}
