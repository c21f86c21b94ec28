/*
 * Shows an album's details screen: two tabs, Photos and Videos, each hosting a child activity fed
 * the same extras this activity received, plus a footer banner that rotates through special
 * offers. onCreate reads the extras, colours the header views from AppPreferences, builds the tabs
 * and starts the footer rotation through Sync on the shared handler. The offer runnable and the
 * footer click handler share offerList, hp1 and shownOffer. The runnable advances and reshuffles
 * the list. A click looks up shownOffer, opens SpecialOfferViewActivity and starts
 * SpcialOfferCountAsync, which reports the view to a server and, on success, raises that entry's
 * count.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.model.photoModel;
import com.privomex.myrugby.model.videoModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ImageManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also handles clicks on the header's menu icon and back area, and recolours the tabs on each
 * switch.
 */
public class MediaDetailsActivity extends TabActivity implements View.OnClickListener,TabHost.OnTabChangeListener
{
TabHost tHost;
ImageView menu_image,sponcerLogo;
private LinearLayout mMenuLayout;
/**
 * Filled from the launching intent's extras and handed on unchanged to both tab activities; may be
 * null, which the tab titles count as 0.
 */
ArrayList<photoModel> imageList ;
ArrayList<videoModel> videoList ;
String mediaName ,firstName,lastname,createDate,TagTeam;
RelativeLayout nav_layout;
TextView  sponcerNameBanner;

ImageView footerImage;
TextView footerT1,footerT2,footerT3,footerT4;
/**
 * Same list object as SplashScreenActivity.specialOffersList, so the in-place shuffle in the offer
 * runnable reorders that shared list too.
 */
ArrayList<SpecialOffersModel> offerList=SplashScreenActivity.specialOffersList;
Animation animationFalling;
TranslateAnimation trAnimation;
/**
 * Index of the next offer the footer runnable shows; it goes back to 0 after the last entry.
 */
int hp1=0;
/**
 * Offer currently in the footer; the click handler finds it with indexOf because a reshuffle can
 * move it to another index.
 */
SpecialOffersModel shownOffer;
RelativeLayout footeroffer_layout;
private AppPreferences mAppPreferences;
@Override
@SuppressLint("NewApi")
protected void onCreate(Bundle savedInstanceState)
{
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_album_display);

mAppPreferences = AppPreferences.getInstance(this);

Intent intent = getIntent();
if(intent!=null)
{
Bundle b = intent.getExtras();
imageList=b.getParcelableArrayList("imageList");
videoList=b.getParcelableArrayList("videolist");
mediaName = b.getString("medianame");
firstName=b.getString("firstname");
lastname=b.getString("lastname");
createDate=b.getString("date");
TagTeam=b.getString("tagTeam");
}
TextView albumDetails=(TextView)findViewById(R.id.clubDesc);
// New params replace whatever layout rules the XML gave this view, leaving only left alignment.
android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
albumDetails.setText(mediaName+","+createDate);
albumDetails.setLayoutParams(lp);
TextView heading_textView = (TextView)findViewById(R.id.Heading_textView);
heading_textView.setText("Album");
sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);
// Same view as albumDetails above.
sponcerNameBanner = (TextView) findViewById(R.id.clubDesc);
nav_layout=(RelativeLayout)findViewById(R.id.nav_layout);
menu_image = (ImageView)findViewById(R.id.menu_image);
nav_layout.setOnClickListener(this);
menu_image.setOnClickListener(this);
mMenuLayout = (LinearLayout)findViewById(R.id.menu_layout);
mMenuLayout.bringToFront();
animationFalling=AnimationUtils.loadAnimation(this, R.anim.rotate);

DisplayMetrics disp = new DisplayMetrics();
getWindowManager().getDefaultDisplay().getMetrics(disp);
// Slides the footer in from one full screen width to the right of its place over 1.5 s, e.g.
// starting 1080 px to the right on a 1080 px wide display.
trAnimation = new TranslateAnimation(disp.widthPixels,0,0, 0);
trAnimation.setDuration(1500);
doption=new DisplayImageOptions.Builder()
.showStubImage(R.drawable.thumbimage) 
.cacheInMemory(true) 
.cacheOnDisc(true) 
.build();
imageLoader=ImageManager.getImageLoader();
// The club logo loads only when the saved value is non-null and not blank.
if(mAppPreferences.getClubLogo() != null && !mAppPreferences.getClubLogo().trim().equals("")){
	NetworkImageView clubLogo = (NetworkImageView)findViewById(R.id.clublogo);
	AppController.getInstance().loadClubLogo(clubLogo);
}
mAppPreferences.setColor(this, R.id.view_header);
mAppPreferences.setColor(this, R.id.nav_layout);
mAppPreferences.setColor(this, R.id.photoheader);
mAppPreferences.setColor(this, R.id.menu_layout);
mAppPreferences.setColor(this, R.id.menu_layout_act);
mAppPreferences.setFontColor(this, R.id.Heading_textView);
footerImage=(ImageView) findViewById(R.id.list_thumb);
footerT1=(TextView) findViewById(R.id.clubnews_text);
footerT2=(TextView) findViewById(R.id.club_subhead);
footerT3=(TextView) findViewById(R.id.clubnewsitem_text);
footerT4=(TextView) findViewById(R.id.textView_count);
footeroffer_layout=(RelativeLayout) findViewById(R.id.footeroffer_layout);
footeroffer_layout.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View itemView) {
		
		// the offer on screen, wherever a reshuffle has since moved it; entry 0 before any is shown
		int count=offerList.indexOf(shownOffer);
		if(count<0)
		{
			count=0;
		}
		// With a null or empty list the click opens nothing.
		if(offerList!=null && !offerList.isEmpty())
		{
		
		String offerId=offerList.get(count).getOfferId();
		String offerName=offerList.get(count).getOfferName();
		String offerDesc=offerList.get(count).getOfferDesc();
		String offerImage=offerList.get(count).getOfferImage();
		Log.e(offerImage,offerImage);
		String offerStartDate=offerList.get(count).getOfferStartDate();
		String offerEndDate=offerList.get(count).getOfferEndDate();
		String clubId=offerList.get(count).getClubId();
		
		String offerTitle = offerList.get(count).getOfferTitle();
		String businessImage = offerList.get(count).getBusinessImage();
		String business = offerList.get(count).getBusiness();
		String extURL = offerList.get(count).getExtURL();
		String createdDate = offerList.get(count).getCreatedDate();
		String address = offerList.get(count).getAddress();
		String phoneStr = offerList.get(count).getPhone();
		String redttile=offerList.get(count).getRedttile();
		String redurl=offerList.get(count).getRedurl();
		String offerbody=offerList.get(count).getOfferbody();
		String action=offerList.get(count).getAction();
		String offerCountstr=offerList.get(count).getOfferCount();
		Intent i = new Intent(MediaDetailsActivity.this,SpecialOfferViewActivity.class);
		i.putExtra("offerId", offerId);
		i.putExtra("offerName", offerName);
		i.putExtra("offerDesc", offerDesc);
		i.putExtra("address", address);
		i.putExtra("phone", phoneStr);
		i.putExtra("offerImage", offerImage);
		i.putExtra("offerEndDate", offerEndDate);
		i.putExtra("offerStartDate", offerStartDate);
		i.putExtra("redttile", redttile);
		i.putExtra("redurl", redurl);
		i.putExtra("clubId", clubId);
		i.putExtra("offerTitle", offerTitle);
		i.putExtra("business", business);
		i.putExtra("businessimage", businessImage);
		i.putExtra("extURL", extURL);
		i.putExtra("createdDate", createdDate);
		i.putExtra("offerbody", offerbody);
		i.putExtra("action", action);
		startActivity(i);
		// count is the position whose count the task raises on success, and offerCountstr is the
		// value it raises.
		new SpcialOfferCountAsync(offerId,offerName,count,offerCountstr).execute();
		
		}

		
	}
});

// Both tabs get the same bundle, so each child activity reads the same keys this activity was
// launched with.
tHost=getTabHost();
Bundle b=new Bundle();
b.putParcelableArrayList("imageList", imageList);
b.putParcelableArrayList("videolist", videoList);
b.putString("medianame", mediaName);
b.putString("firstname", firstName);
b.putString("lastname", lastname);
b.putString("date", createDate);
b.putString("tagTeam", TagTeam);
Intent i =new Intent().setClass(this,ImageActivity.class);
i.putExtras(b);
TabHost.TabSpec tSpec=tHost.newTabSpec("Photos");
tSpec.setIndicator("Photos");
tSpec.setContent(i);


tHost.addTab(tSpec);


i =new Intent().setClass(this,VideoActivity.class);
i.putExtras(b);
tSpec=tHost.newTabSpec("Videos");
tSpec.setIndicator("Videos");
tSpec.setContent(i);

tHost.addTab(tSpec);



tHost.setCurrentTab(0);

tHost.setOnTabChangedListener(this);
// Both tabs start grey; tab 0 is recoloured further down.
tHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#e1e1e1"));
final TextView photosTitle =(TextView)tHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
photosTitle.setTextSize(20);
// Titles show the item count, e.g. 12 photos gives "Photos(12)"; a null list shows 0.
int size =0;
if(imageList!=null)
{
	 size= imageList.size();
}
photosTitle.setText("Photos"+"("+size+")");

tHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#e1e1e1"));
final TextView videosTitle =(TextView)tHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
videosTitle.setTextSize(20);
size=0;
if(videoList!=null)
{
	size=videoList.size();
}
videosTitle.setText("Videos"+"("+size+")");



// This overrides the grey set above, so tab 0 starts in the club colour. getClubColor must return
// a string Color.parseColor accepts, or parseColor throws IllegalArgumentException.
tHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor(mAppPreferences.getClubColor()));
final int tabCount = tHost.getTabWidget().getTabCount();
for (int a = 0; a < tabCount; a++) 
{
    View v =tHost.getTabWidget().getChildTabViewAt(a);
    // getChildTabViewAt may return null, and such tabs are skipped.
    if (v == null) 
    {
      continue; 
    }
    // Each tab is cut to 66% of its height, truncated: a 60 px tab becomes (int) 39.6 = 39 px.
    ViewGroup.LayoutParams tabParams = v.getLayoutParams();
    tabParams.height = (int) (tabParams.height * 0.66);
    View tv = v.findViewById(android.R.id.title);
    if (tv instanceof TextView) 
    {
      TextView textView = (TextView) tv;
      textView.setGravity(Gravity.CENTER);
      textView.setSingleLine(false);
      // Filling the tab's height lets the centred gravity also centre the title vertically.
      tv.getLayoutParams().height=ViewGroup.LayoutParams.FILL_PARENT;
      tv.getLayoutParams().width=ViewGroup.LayoutParams.WRAP_CONTENT;
     
    }
 }
try {
	if (offerList.size() == 0) {
		offerList = SplashScreenActivity.specialOffersList;
	}
} catch (Exception e) {
	
}
// The first offer appears after 1 s; later ones are scheduled by the runnable itself.
new Sync(offer,1000);

}

@Override
public void onTabChanged(String arg0)
{
// Tags match the names given to newTabSpec. The selected tab takes the club colour and the other
// goes grey; any other tag changes nothing.
if(arg0.equals("Photos"))
{
tHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor(mAppPreferences.getClubColor()));
tHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#e1e1e1"));
}
else if(arg0.equals("Videos"))
{
tHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor(mAppPreferences.getClubColor()));
tHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#e1e1e1"));
}
}
@Override
public void onBackPressed()
{
// After the default back handling, MediaActivity is started explicitly and this screen is
// finished.
super.onBackPressed();

Intent backnav=new Intent(MediaDetailsActivity.this,MediaActivity.class);
startActivity(backnav);
finish();
}

@Override
protected void onDestroy()
{
super.onDestroy();
// the footer rotation reposts itself, so it ends with the screen
handler.removeCallbacks(offer);
}

@Override
public void onClick(View v) 
{

// The menu icon goes to HomescreenActivity; the nav bar acts like Back.
switch(v.getId()){
case R.id.menu_image:
	Intent backnav=new Intent(MediaDetailsActivity.this,HomescreenActivity.class);
	startActivity(backnav);
	finish();
break;
case R.id.nav_layout:

		onBackPressed();
	break;
}
}
DisplayImageOptions doption=null;
ImageLoader imageLoader;
/**
 * Created while the activity is built on the main thread, so every runnable posted here runs on
 * the UI thread, where the footer views can be changed.
 */
public final Handler handler = new Handler();

// Rotates through the special offers shown in the footer banner
private final Runnable offer = new Runnable() 
{
	public void run() 
	{
		try 
		{
			// Checking hp1 against the size keeps get from reading past the end if the list has
			// shrunk.
			if(offerList.size() != 0 && hp1 <offerList.size() )
			{
				shownOffer=offerList.get(hp1);
				footerT1.setText(offerList.get(hp1).getOfferName());
				// Offers of type "D" leave the second and third lines untouched, so those lines
				// keep their earlier text.
				if(!"D".equals(offerList.get(hp1).getOfferType())){
					footerT2.setText(offerList.get(hp1).getOfferTitle());
					footerT3.setText("Offer ends "+ offerList.get(hp1).getOfferEndDate());
				}
				footerT4.setText(offerList.get(hp1).getOfferCount());
				imageLoader.displayImage(offerList.get(hp1).getBusinessImage(), footerImage,ImageManager.getDisplayImageOptions());
				// Restarting the slide each time makes every new offer enter from the right.
				footeroffer_layout.setAnimation(trAnimation);
				footeroffer_layout.startAnimation(trAnimation);
			}
			// Sync clears all pending runs and queues one at 10 s. The post at the end then adds
			// one at 5 s. That one fires first, and its own Sync cancels the 10 s run, so in
			// effect the banner moves on every 5 s.
			new Sync(offer,10*1000);
			hp1++;
			// With [A,B,C] and C just shown, hp1 reaches 3, the list may become [C,A,B] and the
			// next run shows index 0. A click still finds C through shownOffer.
			if (hp1 == offerList.size())
			{
				Collections.shuffle(offerList);
				Log.e("Shuffler test",offerList.toString());
				hp1=0;
			}
			
		} 
		catch (OutOfMemoryError e) 
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Posted outside the try, so a failure while showing one offer still keeps the rotation
		// going.
		handler.postDelayed(offer, 5*1000);
	}
	
};
/**
 * Removing before posting leaves only this one queued run of the task at that moment, however many
 * runs were pending.
 */
public class Sync
{
	Runnable task;
	public Sync(Runnable task,long time)
	{
		this.task=task;
		handler.removeCallbacks(task);
		handler.postDelayed(task,time );
	}
}
/**
 * Reports one view of an offer to the server. If the reply says success, it raises that offer's
 * local count by one.
 */
public class SpcialOfferCountAsync	extends AsyncTask<Void, Void, Void>
{
	int position;
	String strResult,offerIdStr,offerNameStr,offerCountStr;
	public SpcialOfferCountAsync(String offerId, String offerName, int pos, String offerCount) 
	{
		offerIdStr = offerId;
		offerNameStr = offerName;
		position=pos;
		offerCountStr = offerCount;

	}
	
	/**
	 * Runs off the UI thread; it only stores the reply body for onPostExecute.
	 */
	protected Void doInBackground(Void... arg0)
	{
		HttpPost postMethod = new HttpPost("https://api.sports-club.example/clubapp/android/offers_count.php");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
		// Appending "" turns the preference values into strings for the form.
		nameValuePairs.add(new BasicNameValuePair("club_id", mAppPreferences.getClubId()+""));
		nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId()+""));
		nameValuePairs.add(new BasicNameValuePair("offer_name", offerNameStr));
		nameValuePairs.add(new BasicNameValuePair("offer_id", offerIdStr));

		try
		{
			
			postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			
			HttpParams httpParameters = new BasicHttpParams();
			// Connection and read timeouts are each 50 000 ms, i.e. 50 s.
			int timeoutConnection = 50000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
			int timeoutSocket = 50000;
			HttpConnectionParams.setSoTimeout(httpParameters,timeoutSocket);
			
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			
			HttpResponse httpResponse = httpClient.execute(postMethod);
			
			InputStream inputStream = httpResponse.getEntity().getContent();
			
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			
			StringBuilder stringBuilder = new StringBuilder();
			
			String bufferedStrChunk = null;
			
			// readLine drops line breaks, so the body is rebuilt as one string without them.
			while((bufferedStrChunk = bufferedReader.readLine()) != null){
				
				stringBuilder.append(bufferedStrChunk);
				
			}
			
			String response = stringBuilder.toString();
			
			// An empty body, like a failed request, leaves strResult null, so the parse in
			// onPostExecute fails and the count stays as it was.
			if(response.length() != 0){
				strResult = response;
			}
			
		}
		catch(Exception exception){
			exception.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Runs on the UI thread, the same thread as the footer runnable, so its change to offerList
	 * can't interleave with a rotation step.
	 */
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		
		try {
			/* Expected response: { "results":"Success" } */
			
			JSONObject jsonObject = new JSONObject(strResult);
			// A missing "results" key or a non-numeric count throws and is caught, which leaves
			// the count unchanged.
			if (jsonObject.getString("results").equalsIgnoreCase("Success")) {
				int count = Integer.parseInt(offerCountStr);
				count = count+1;
				// The new count, e.g. "7" becoming "8", appears in the footer the next time this
				// entry rotates in.
				offerList.get(position).setOfferCount(count+"");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
}
