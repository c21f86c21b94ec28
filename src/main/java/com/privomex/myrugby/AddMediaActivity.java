/*
 * Shows a two-tab screen for adding photos or videos to an album, with AddImageActivity at index 0
 * and AddVideoActivity at index 1. onCreate reads an album id list, an album name list and a team
 * tag list from the launching intent's extras and hands all three to both tab activities under the
 * same keys. It then tints the header, loads the club logo, styles the tabs and starts the banner
 * manager. onTabChanged keeps the selected tab in the club colour. The nested
 * SpcialOfferCountAsync posts a special-offer report to the server off the main thread and, on a
 * success reply, raises that offer's count in the shared offer list.
 */
package com.privomex.myrugby;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.HeaderFooterManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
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
import org.json.JSONException;
import org.json.JSONObject;

public class AddMediaActivity extends TabActivity implements View.OnClickListener,
		TabHost.OnTabChangeListener {
	
	private static final String TAG = "AddMediaActivity";
	
	TabHost tHost;
	ImageView menu_image,backarrow;
	private LinearLayout mMenuLayout;
	TranslateAnimation trAnimation;
	/**
	 * Refers to the same list object as SplashScreenActivity.specialOffersList, read when this
	 * instance is constructed, so count changes made through it show through that static field as
	 * well.
	 */
	ArrayList<SpecialOffersModel> offerList=SplashScreenActivity.specialOffersList;
	private AppPreferences mAppPreferences;
	ArrayList<String> mediaId,mediaName;
	HeaderFooterManager headerFooterManager;
	Animation animationFalling;
	ArrayList<String> tagTeamList;
	int hp1=0;
	DisplayImageOptions doption = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_album_add_display);
		
		mAppPreferences = AppPreferences.getInstance(this);
		
		backarrow=(ImageView)findViewById(R.id.nav_backarrow);
		backarrow.setOnClickListener(this);
		
		menu_image = (ImageView)findViewById(R.id.menu_image);
		menu_image.setOnClickListener(this);
		
		 mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		 TextView heading_textView  = (TextView) findViewById(R.id.Heading_textView);
		 heading_textView.setText("Create Album");
		 mMenuLayout.bringToFront();
		 
		 
		 // getExtras returns null when the intent carries no extras, and getStringArrayList
		 // returns null for a missing key; such a null list is then put into both tab bundles as
		 // is.
		 Intent intent=getIntent();
		 if(intent!=null)
		 {
			Bundle b=intent.getExtras();
			mediaId=b.getStringArrayList("albumId");
			mediaName=b.getStringArrayList("albumName");
			tagTeamList=b.getStringArrayList("tagTeamList");
		 }
		 mAppPreferences.setColor(this, R.id.view_header);
		 mAppPreferences.setColor(this, R.id.nav_layout);
		 mAppPreferences.setColor(this, R.id.photoheader);
		 mAppPreferences.setColor(this, R.id.menu_layout);
		 mAppPreferences.setColor(this, R.id.menu_layout_act);
		 
		 if(AppPreferences.getInstance(this).getClubLogo() != null && !AppPreferences.getInstance(this).getClubLogo().trim().equals(""))
		 {
			 NetworkImageView img=(NetworkImageView)findViewById(R.id.clublogo);
			 AppController.getInstance().loadClubLogo(img);
		 }
		 
		tHost = getTabHost();
		// Tab for Photos
		Intent image = new Intent().setClass(this, AddImageActivity.class);
		// Each tab gets its own Bundle, but both carry the same three lists under the keys the
		// launching intent used, so the photo and video screens work with the same album and team
		// choices.
		Bundle myAddImage = new Bundle();
		myAddImage.putStringArrayList("albumId", mediaId);
		myAddImage.putStringArrayList("albumName", mediaName);
		myAddImage.putStringArrayList("tagTeamList", tagTeamList);
		image.putExtras(myAddImage);
		
		// This tag is the tabId that onTabChanged compares against, so the two must change
		// together.
		TabHost.TabSpec tSpec = tHost.newTabSpec("Add Photos").setIndicator("Add Photos")
				.setContent(image);
		tHost.addTab(tSpec);

		// Tab for Videos
		Intent video = new Intent().setClass(this, AddVideoActivity.class);
		Bundle myAddVideo = new Bundle();
		myAddVideo.putStringArrayList("albumId", mediaId);
		myAddVideo.putStringArrayList("albumName", mediaName);
		myAddVideo.putStringArrayList("tagTeamList", tagTeamList);
		video.putExtras(myAddVideo);
		tSpec = tHost.newTabSpec("Add Videos").setIndicator("Add Videos")
				.setContent(video);
		tHost.addTab(tSpec);

		// Tab 0 is selected before the listener is attached, so the first highlight comes from the
		// manual club-colour call below and not from onTabChanged.
		tHost.setCurrentTab(0);

		tHost.setOnTabChangedListener(this);
		
		 tHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#e1e1e1"));
	     TextView tv = (TextView) tHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
	     tv.setTextSize(20);
         tv.setText("Add Photos");

         
	      tHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#e1e1e1"));
	      TextView tv1 = (TextView) tHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
	      tv1.setTextSize(20);
	      tv1.setText("Add Videos");
	      
	      // Color.parseColor throws IllegalArgumentException if the stored club colour is not a
	      // form it accepts, such as #RRGGBB.
	      tHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor(mAppPreferences.getClubColor()));
		
		int tabCount = tHost.getTabWidget().getTabCount();
		for (int i = 0; i < tabCount; i++) {
		    View view = tHost.getTabWidget().getChildTabViewAt(i);
		    if (view != null) {
		        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		        // The compound assignment truncates to int, e.g. a 96px tab becomes 63px (96 ×
		        // 0.66 = 63.36); a negative special size such as WRAP_CONTENT (-2) becomes -1.
		        layoutParams.height *= .66;
		        
		        View textView = view.findViewById(android.R.id.title);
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
		
		headerFooterManager.start();
	}

	@Override
	public void onTabChanged(String tabId) {
		// Highlight the selected tab in the club colour
		
		if (tabId.equals("Add Photos")) {
			// Indices follow the order in which the tabs were added: 0 is photos and 1 is videos.
			// An unmatched tag changes nothing.
			tHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor(mAppPreferences.getClubColor())); 
			tHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#e1e1e1"));
			 
		} else if (tabId.equals("Add Videos")) {
			tHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor(mAppPreferences.getClubColor()));
			tHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#e1e1e1")); 
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, MediaActivity is started explicitly and this screen is
		// finished.
		Intent backnav=new Intent(AddMediaActivity.this, MediaActivity.class);
		startActivity(backnav);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the banner rotation reposts itself, so it ends with the screen
		headerFooterManager.stop();
	}

	/**
	 * Takes the offer's id, its name, its index in offerList and its current count as a decimal
	 * string. The index must still point at the same offer when the task finishes, because
	 * onPostExecute writes to that position.
	 */
	public class SpcialOfferCountAsync extends AsyncTask<Void, Void, Void>{
			
			
			String strResult,offerIdStr=null,offerNameStr=null,offerCountStr;
			int position;
			
			public SpcialOfferCountAsync(String offerId,String offerName,int pos,String offerCount) {
				offerIdStr=offerId;
				offerNameStr=offerName;
				position=pos;
				offerCountStr=offerCount;
			}
			@Override
			protected Void doInBackground(Void... params)
			{
				// Sends the club id, user id, offer name and offer id as a UTF-8 form-encoded
				// POST; the two ids become strings by concatenation with an empty string.
				HttpPost postMethod = new HttpPost("https://www.clubapp.example/app/android/offers_count.php");
		        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
		        nameValuePairs.add(new BasicNameValuePair("club_id", ""+mAppPreferences.getClubId()));
				nameValuePairs.add(new BasicNameValuePair("user_id", ""+mAppPreferences.getSavedUserId()));
	            nameValuePairs.add(new BasicNameValuePair("offer_name", offerNameStr)); 
	            nameValuePairs.add(new BasicNameValuePair("offer_id", offerIdStr)); 
	            
	            try {
					postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
			          
	            // The connect timeout and the read timeout are both 50000 ms, so a stalled server
	            // can hold this background thread for up to 50 seconds in each phase.
	            HttpParams httpParameters = new BasicHttpParams();
	            // Set the timeout in milliseconds until a connection is established.
	            int timeoutConnection = 50000;
	            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	            // Set the default socket timeout (SO_TIMEOUT) 
	          	//in milliseconds which is the timeout for waiting for data.
	            int timeoutSocket = 50000;
	            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

	            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
	            
			            HttpResponse response = httpClient.execute(postMethod);
				          
							InputStream inputStream = null;
							String result = null;
							
								inputStream = response.getEntity().getContent();
								InputStreamReader inputStreamReader = new InputStreamReader(inputStream); 
									  
								BufferedReader bufferedReader = new BufferedReader(inputStreamReader); 
									  
								StringBuilder stringBuilder = new StringBuilder();
								  
								String bufferedStrChunk = null;
								  
								// readLine drops line endings, so a reply spread over several
								// lines is joined into one string with no separators.
								while((bufferedStrChunk = bufferedReader.readLine()) != null){  
									stringBuilder.append(bufferedStrChunk);
								}
									  
								result = stringBuilder.toString();
								
								// An empty body leaves strResult null, and so does any exception
								// above, which is caught and printed with no retry.
								if(result.length() != 0 )
								   strResult =  result;
			            
				} catch (Exception e) {
	            e.printStackTrace();
				}
		        
				return null;
			}
			@Override
			protected void onPostExecute(Void result)
			{
				super.onPostExecute(result);
				try
				{
					// Runs on the main thread. A null or non-JSON reply, a missing results key or
					// a non-numeric count all throw and are caught below, which leaves the stored
					// count as it was.
					JSONObject json = new JSONObject(strResult);
					String offerResult = json.getString("results");
					// Only a results value equal to Success, ignoring case, counts: e.g. an
					// offerCount of "4" becomes 5 and is written back as the string "5" to the
					// offer at position.
					if(offerResult.equalsIgnoreCase("Success"))
					{
						int offer_count=Integer.parseInt(offerCountStr);
						offer_count++;
						offerList.get(position).setOfferCount(""+offer_count);
					}
		        }catch(JSONException e){
		      		   e.printStackTrace();
		        }catch (Exception e) {
		        	e.printStackTrace();
				}
			}
		}
	
	@Override
	public void onClick(View v) {
		// The banner manager is stopped on every click, before the id is checked.
		headerFooterManager.stop();
		switch (v.getId()) {
			
		case R.id.nav_backarrow:
			// Goes through onBackPressed so that the back arrow and the system back key share the
			// same navigation.
			onBackPressed();
			break;
			
		case R.id.menu_image:
			//menu
			Intent backnav=new Intent(AddMediaActivity.this, HomescreenActivity.class);
			startActivity(backnav);
			finish();
			break;	

	}
	
}
}
