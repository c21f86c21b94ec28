/*
 * Shows one promotion from the extras of the launching Intent: title, description, image, address,
 * end date and a red action button. onCreate binds the views, copies the extras into string
 * fields, fills the views and starts the header manager. onClick sends every tap to a branch by
 * view id: menu navigation, image zoom, the terms screen, the description toggle, or the red
 * button. The red button either dials the phone extra or opens redurl. After either action,
 * OffersLogReportTask posts the offer and the chosen action to the server on a background thread.
 */
package com.privomex.myrugby;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.HeaderFooterManager;
import com.privomex.myrugby.util.ImageManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SpecialOfferViewActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Log tag, also handed to HeaderFooterManager as its last constructor argument.
	 */
	public static final String TAG = "OtherRugbyNewsDescActivity";
		
	ImageView sponcerLogo;
	private LinearLayout mMenuLayout;
	ImageView menuList;
	RelativeLayout nav_layout;
 	TextView sponcerNameBanner;
 	ImageView menu_image;
 	
 	TextView moreOrLessButton;
 	/**
 	 * Filled from Intent extras in onCreate; getStringExtra gives null for any extra the caller
 	 * did not put. phone is dialled by both the address view and the red button. redurl decides
 	 * the red button's action. offerId, offerName and business are sent in the log report.
 	 */
 	String offerId, offerName, offerDesc, offerImage, offerStartDate,offerEndDate,clubId, business, businessimage, extURL, createdDate,address, phone, offerTitle, redttile, redurl,offerbody, action;
 	ImageView fbicon;
 	Animation animationFalling;
 	HeaderFooterManager headerFooterManager;
	
	ProgressDialog mProgressDialog;
	
	ImageView offer_large_imageView;
	TextView telephone_textView;
	TextView offer_textView, title_textView, offerends_textView;
	TextView Heading_textView, description_textView, terms_textView;
	Button redbtn;
	protected ImageLoader imageLoader = null;
	/**
	 * Both fields hold the same list objects as SplashScreenActivity's static fields, not copies,
	 * so a change made through either side is seen by both.
	 */
	ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;
	int hp = 0;
	DisplayImageOptions doption= null;
	
	AppController mAppController;
	private AppPreferences mAppPreferences;
	
    /** 
     * Called when the activity is first created. 
     * @param savedInstanceState If the activity is being re-initialized after 
     * previously being shut down then this Bundle contains the data it most 
     * recently supplied in onSaveInstanceState(Bundle). <b>Note: Otherwise it is null.</b>
     */
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialoffer_desc);
        
        mAppPreferences = AppPreferences.getInstance(this);
        
        sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);
        sponcerNameBanner = (TextView)findViewById(R.id.clubDesc);
        
    	nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
    	 
    	menu_image = (ImageView)findViewById(R.id.menu_image);
    	
    	offer_large_imageView = (ImageView) findViewById(R.id.offer_large_imageView);
    	offer_large_imageView.setOnClickListener(this);
        
    	Heading_textView = (TextView)findViewById(R.id.Heading_textView);
    	terms_textView = (TextView)findViewById(R.id.trems_textView);
    	
    	telephone_textView = (TextView)findViewById(R.id.telephone_textView);
    	// Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses found
    	// in the address text into tappable links.
    	telephone_textView.setAutoLinkMask(Linkify.ALL);
    	offer_textView = (TextView)findViewById(R.id.offer_textView);
    	description_textView = (TextView)findViewById(R.id.description_textView);
    	title_textView = (TextView)findViewById(R.id.title_textView);
    	offerends_textView = (TextView)findViewById(R.id.offerends_textView);
    	redbtn = (Button)findViewById(R.id.redText_butn);
    	moreOrLessButton = (TextView)findViewById(R.id.more_less);
    	
    	fbicon = (ImageView) findViewById(R.id.fbicon);
    	fbicon.setVisibility(View.GONE);
    	fbicon.setOnClickListener(this);
    	
		// The underline spans the whole label, from index 0 to its length, so it reads as a link;
		// a tap on it opens TermsActivity through onClick.
		SpannableString content = new SpannableString("(See Terms)");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		terms_textView.setText(content);
		
		

		mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);

		// Raised above its siblings so the drop-down menu draws over the content when menuList
		// makes it visible.
		mMenuLayout.bringToFront();

		menuList = (ImageView) findViewById(R.id.menuList);
		menuList.setOnClickListener(this);

		moreOrLessButton.setOnClickListener(this);
		mAppController = AppController.getInstance();
		
		findViewById(R.id.menu_news).setOnClickListener(this);
		findViewById(R.id.menu_other_news).setOnClickListener(this);
		findViewById(R.id.menu_video).setOnClickListener(this);
		findViewById(R.id.menu_calander).setOnClickListener(this);
		
		TextView textOthernews = (TextView)findViewById(R.id.menu_other_news);
		// Built from the stored sport name; a sport name of "Rugby" gives "Other Rugby News".
		textOthernews.setText("Other " + AppPreferences.getInstance(this).getSportName() + " News" );
		
		findViewById(R.id.menu_squad_messages).setOnClickListener(this);		
        // Extras are read one after another; if a read throws, the fields after it stay null and
        // only offerImage gets a fallback picture under GlobalUtils.baseurl.
        try{
        	Intent i = getIntent();
        	offerId = i.getStringExtra("offerId");
        	offerName = i.getStringExtra("offerName");
        	offerDesc= i.getStringExtra("offerDesc");
        	offerImage = i.getStringExtra("offerImage");
        	offerStartDate = i.getStringExtra("offerStartDate");
        	offerEndDate = i.getStringExtra("offerEndDate");
        	clubId = i.getStringExtra("clubId");
        	business = i.getStringExtra("business");
        	businessimage= i.getStringExtra("businessimage");
        	extURL = i.getStringExtra("extURL");
        	createdDate = i.getStringExtra("createdDate");
        	address = i.getStringExtra("address");
        	phone = i.getStringExtra("phone");
        	offerTitle = i.getStringExtra("offerTitle");
        	redttile = i.getStringExtra("redttile");
        	redurl = i.getStringExtra("redurl");
        	offerbody = i.getStringExtra("offerbody");
        	action = i.getStringExtra("action");
        	
        } catch (Exception e) {
        	offerImage = GlobalUtils.baseurl +"admin/uploads/log_1-600x294.png";
        }
        
         // The address, not the phone number, is shown here; the tap handler below dials phone.
         telephone_textView.setText(address);
         
        offer_textView.setText(offerName);
        title_textView.setText(offerTitle);
        description_textView.setText(offerDesc.trim());
    	// Wrapped line count is only known after layout, so the check is posted to run once the
    	// view has been measured. With 3 or fewer lines there is nothing to expand, so the toggle
    	// is hidden.
    	description_textView.post(new Runnable() {

            @Override
            public void run() {
            	int lines = description_textView.getLineCount();
            	if(lines <= 3){
            		moreOrLessButton.setVisibility(View.GONE);
            	}
                Log.e("LINE_NUMBERS",""+lines);
            }
        });
		// The end line is added only when the extra differs from the empty string; the label
		// becomes "Offer ends: " followed by the extra's text.
		if(!"".equals(offerEndDate)){
			offerends_textView.setText("Offer ends: ");
			offerends_textView.append(offerEndDate);
		}
		Heading_textView.setText("Promotions");
		redbtn.setText(redttile);

		imageLoader = ImageManager.getImageLoader();
		
		// The club logo is loaded only when the stored value is non-null and not blank, so a value
		// of only spaces is skipped.
		if(mAppPreferences.getClubLogo() != null && !mAppPreferences.getClubLogo().trim().equals("")){
			NetworkImageView clubLogoView = (NetworkImageView) findViewById(R.id.clublogo);
			AppController.getInstance().loadClubLogo(clubLogoView);
		}
		// Loaded asynchronously with the shared ImageManager options; a tap on the image passes
		// this same URL to the zoom screen.
		imageLoader.displayImage(offerImage, offer_large_imageView, ImageManager.getDisplayImageOptions());
		nav_layout.setOnClickListener(this);;

	    menu_image.setOnClickListener(this);
	    terms_textView.setOnClickListener(this);
	    
	    redbtn.setOnClickListener(this);
	    
	    telephone_textView.setOnClickListener(new View.OnClickListener() {
		    @Override 
		    public void onClick(View arg0) {
		        // The address is shown, but tapping it calls the phone extra. ACTION_CALL dials
		        // without confirmation and needs the CALL_PHONE permission, asked for first.
		        if (ContextCompat.checkSelfPermission(SpecialOfferViewActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
		            // Request code 1. This tap returns without dialling, so the call is only
		            // placed by a tap made after the permission is granted.
		            ActivityCompat.requestPermissions(SpecialOfferViewActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
		            return;
		        }
		        Intent callIntent = new Intent(Intent.ACTION_CALL);
		        callIntent.setData(Uri.parse("tel:"+phone));
		        startActivity(callIntent);
		    }
		});
        
	       
        // The rotate animation is given to the header manager built below.
        animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);
	
	    

		// Stopped at the start of every onClick, before any branch runs, and in onDestroy.
		headerFooterManager = new HeaderFooterManager(true, false,getApplicationContext(), (NetworkImageView)findViewById(R.id.sponsorlogo), (TextView)findViewById(R.id.clubDesc), animationFalling, null, null, null, null, null, TAG);
		headerFooterManager.start();
		
		// Colours from preferences are applied to the header, the nav bar, the photo header and
		// both menu layouts, and the heading gets the font colour.
		mAppPreferences.setColor(this, R.id.view_header);
		mAppPreferences.setColor(this, R.id.nav_layout);
		mAppPreferences.setColor(this, R.id.photoheader);
		
		mAppPreferences.setColor(this, R.id.menu_layout);
		mAppPreferences.setColor(this, R.id.menu_layout_act);
		
	    mAppPreferences.setFontColor(this, R.id.Heading_textView);
		
		AppController.getInstance().trackEvent("MyRugby", "SpecialOfferViewActivity", "SpecialOfferViewActivity");


    }
   
    /**
     * Builds fresh options on each call. Corners are rounded with radius 40, the view is cleared
     * before loading, and images are cached in memory and on disk. Images are scaled exactly to
     * the view and decoded as RGB_565, which takes 2 bytes per pixel instead of 4. new Handler()
     * binds to the calling thread's Looper, so this must be called from a thread that has one,
     * such as the main thread.
     */
    public static DisplayImageOptions getDisplayImageOptionsForProfilePics(){
    	return new DisplayImageOptions.Builder()
		.displayer(new RoundedBitmapDisplayer(40))
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.handler(new Handler()).build();
    }



    /**
     * A non-static inner task: the background thread reads the activity's mAppPreferences for the
     * club and user ids. Each red-button action sends one form POST. The task has no
     * onPostExecute, so nothing is passed back to the UI.
     */
    public class OffersLogReportTask extends AsyncTask<Void, Void, Void> {

    	String strResult;
    	String offerNameStr, offerIdStr, offerRedbuttonStr, businessStr;
    	
    	public OffersLogReportTask(String offerName, String offerId, String offerRedbutton, String business){
    		this.offerNameStr = offerName;
    		this.offerIdStr = offerId;
    		this.offerRedbuttonStr = offerRedbutton;
    		this.businessStr = business;
    	}
    	protected Void doInBackground(Void... arg0) { 
    		String urlString="https://www.example/api/android/offers_logreport.php"; // URL to call
    		HttpPost postMethod = new HttpPost(urlString);

    		// Six form fields, matching the initial capacity. Appending "" turns the club and user
    		// ids into strings; the offer strings are added as given, null included.
    		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>( 6 );
    		nameValuePairs.add(new BasicNameValuePair("club_id", mAppPreferences.getClubId() + ""));
    		nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId() + "" ));
    		nameValuePairs.add(new BasicNameValuePair("offer_name", offerNameStr));
    		nameValuePairs.add(new BasicNameValuePair("offer_id", offerIdStr));
    		nameValuePairs.add(new BasicNameValuePair("offer_redbutton",offerRedbuttonStr ));
    		nameValuePairs.add(new BasicNameValuePair("offer_business", businessStr));
    		
    		try {
    			Log.e("SpecialOffers","Buisness Directory Count ValuePairs-->"+nameValuePairs);
    			postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
    			// Both limits are 50000 ms (50 seconds): one for opening the connection, the other
    			// for each wait on incoming data.
    			HttpParams httpParameters = new BasicHttpParams();
                // Set the timeout in milliseconds until a connection is established.
    			int timeoutConnection = 50000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                // Set the default socket timeout (SO_TIMEOUT)
                // in milliseconds which is the timeout for waiting for data.
     			int timeoutSocket = 50000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
    			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);  

    			HttpResponse httpResponse = httpClient.execute(postMethod);
    			HttpEntity httpEntity = httpResponse.getEntity();
    			InputStream inputStream = httpEntity.getContent();

    			//*** Start Reading String
    			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
    			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
    			StringBuilder stringBuilder = new StringBuilder();
    			String bufferedStrChunk = null;
    			// readLine drops line breaks, so a multi-line reply is joined without separators;
    			// "ok\nsaved" becomes "oksaved".
    			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
    				stringBuilder.append(bufferedStrChunk);
    			}

    			// End Reading String
    			String response = stringBuilder.toString();
    			Log.e(TAG, "response-->" + response);
    			// strResult stays null if the reply is empty or any earlier step threw. Every
    			// exception is caught and printed, so a failed report never reaches the user.
    			if(response.length() != 0)
        			strResult = response;
    	
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		return null;
    	}
	
    }



	@Override
	public void onClick(View v) {
		// This stops the header for every click; those that keep this screen open, such as more/less
		// and the menu toggle, start it again, as onRestart does when the user comes back.
		headerFooterManager.stop();
		Intent zoomIntent;
		switch (v.getId()) {
		// fbicon is set to GONE in onCreate, so this branch runs only once something makes the
		// icon visible.
		case R.id.fbicon:
			postFeed(offerDesc,offerImage,mAppController.clubName,business,offerTitle);
			break;
		case R.id.menu_news:
			Intent news = new Intent(this, NewsActivity.class);
			startActivity(news);
			break;

		case R.id.menu_video:
			Intent video = new Intent(this, MediaActivity.class);
			startActivity(video);
			break;

		case R.id.menu_calander:
			Intent calendar = new Intent(this, ClubCalendarActivity.class);
			startActivity(calendar);
			break;
		
		case R.id.menu_other_news:
			Intent other = new Intent(this,
					OtherNewsForRugbyActivity.class);
			startActivity(other);
			break;
			
		case R.id.menu_squad_messages:
			Intent squad = new Intent(this, SquadmessagesActivity.class);
			startActivity(squad);
			break;
		case R.id.offer_large_imageView:
			zoomIntent = new Intent(this, ImageZoomingActivity.class);
    		zoomIntent.putExtra("ZoomImage", offerImage);
    		startActivity(zoomIntent);
			break;
			
			
		// Re-checks the line count first and hides the toggle at 3 lines or fewer. For a 5-line
		// text with isMore true, a tap lifts the single-line limit, shows "Less...." and sets
		// isMore to false. The next tap clamps the text to 3 lines, shows "More...." and sets
		// isMore back to true.
		case R.id.more_less:
			headerFooterManager.start();
			Log.e("Desc Line count",""+description_textView.getLineCount());
			if(description_textView.getLineCount() <= 3){
				moreOrLessButton.setVisibility(View.GONE);
				break;
			}
			else if(description_textView.getLineCount() > 3 && isMore){
				moreOrLessButton.setVisibility(View.VISIBLE);
				description_textView.setSingleLine(false);
				moreOrLessButton.setText("Less....");
				isMore = false;
			}else {
				isMore = true;
				moreOrLessButton.setVisibility(View.VISIBLE);
				description_textView.setLines(3);
				moreOrLessButton.setText("More....");
			}
			break;
		case R.id.trems_textView:
			
			Intent terms = new Intent(this,
					TermsActivity.class);
			terms.putExtra("offerName", offerName);
    		startActivity(terms);
    		break;
		case R.id.redText_butn:
			String offerRedbutton="";
			if(redurl==null || redurl.length()<= 7){
				if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					// Without the permission, the button asks for it, restarts the header because
					// this screen stays open, and breaks before the log report, so an attempt that
					// was not placed is never reported.
					ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
					headerFooterManager.start();
					break;
				}
				Intent callIntent = new Intent(Intent.ACTION_CALL);
	            callIntent.setData(Uri.parse("tel:"+phone));
	            startActivity(callIntent);
	            offerRedbutton = "Phone";
			}
			else{
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(redurl));
				startActivity(i);
				offerRedbutton = "URL";
			}
			// Sent right after the dialer or browser is started, labelled "Phone" or "URL" by the
			// branch taken.
			new OffersLogReportTask(offerName, offerId, offerRedbutton, business).execute();
			break;
		// The nav bar acts as the back key, while menu_image opens the home screen as a new
		// activity on top of this one.
		case R.id.nav_layout:
			onBackPressed();
			break;
		case R.id.menu_image:
			Intent backnav = new Intent(this, HomescreenActivity.class);
			startActivity(backnav);
			
			break;
		// Flips the menu between shown and hidden; the header is restarted because the user stays
		// on this screen.
		case R.id.menuList:
			if(mMenuLayout.getVisibility() == View.VISIBLE)
				mMenuLayout.setVisibility(View.GONE);
			else
				mMenuLayout.setVisibility(View.VISIBLE);
			headerFooterManager.start();
			break;
		}

	}
	
	/**
	 * True means the next more/less tap expands the description. Although it is declared below
	 * onClick, it is an instance field set when the activity is constructed, before onCreate.
	 */
	private boolean isMore = true;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the start call in onCreate, so the header manager is halted when the activity
		// is torn down.
		headerFooterManager.stop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs when the activity comes back from being stopped, for example after the
		// user backs out of a screen opened from onClick. That resumes the header which the click
		// stopped.
		headerFooterManager.start();
	}
 
}
