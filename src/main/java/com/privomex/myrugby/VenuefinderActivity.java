/*
 * Shows a searchable list of venues for the saved club, user and sport, plus a rotating sponsor
 * header and special-offer footer driven by HeaderFooterManager. onCreate wires the views and
 * menu, starts the manager, and launches VenueLocationTask when a network is present. That task
 * fills venueFinderModels off the main thread, then binds VenueFinderAdapter and reveals the
 * search box. Search text goes to the adapter's filter. The manager is stopped on destroy and
 * before each click, and restarted on restart or when the menu is only toggled. Tapping the footer
 * opens the displayed offer and posts a view count through SpcialOfferCountAsync.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.privomex.myrugby.adapter.IndexableListView;
import com.privomex.myrugby.adapter.VenueFinderAdapter;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.model.VenueFinderModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.HeaderFooterManager;
import com.privomex.myrugby.util.Networking;
import com.privomex.myrugby.utils.JsonParsingHelperClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles all header and menu clicks in one onClick switch; the footer and the search box have
 * their own listeners.
 */
public class VenuefinderActivity extends Activity  implements View.OnClickListener{
	private IndexableListView mVenueFinderListView;
	/**
	 * Starts empty and is replaced wholesale by the parsed server list. If the request throws, it
	 * keeps its previous contents, so the adapter is still built from an empty list.
	 */
	private ArrayList<VenueFinderModel> venueFinderModels = new ArrayList<VenueFinderModel>();
	private AppPreferences mAppPreferences;
	int hp=0,hp1=0;
	RelativeLayout nav_layout,footeroffer_layout;
	 ImageView menu_image,menuList,sponcerLogo;
	 TextView Heading_textView,sponcerNameBanner,footerT1,footerT2,footerT3,footerT4;
	 NetworkImageView footerImage;
	 /**
	  * These fields hold the same list objects as SplashScreenActivity's static fields at
	  * construction time. Count changes made through offerList are therefore seen by every screen
	  * sharing that list.
	  */
	 ArrayList<String> bannerImages=SplashScreenActivity.bannerImages;
	     ArrayList<String> bannerNames=SplashScreenActivity.bannerNames;
	     ArrayList<SpecialOffersModel> offerList= SplashScreenActivity.specialOffersList;
	     EditText inputSearch;
	     Animation animationFalling;
	     TranslateAnimation trAnimation;
	     /**
	      * Passed to HeaderFooterManager along with the footer views.
	      */
	     private static final String TAG = VenuefinderActivity.class.getSimpleName();
	     HeaderFooterManager headerFooterManager;
		  DisplayImageOptions doption=null;
		  /**
		   * Stays null until VenueLocationTask.onPostExecute runs, which is why the search box
		   * starts hidden.
		   */
		  VenueFinderAdapter venueAdapetr;
		  
		  private LinearLayout mMenuLayout;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venuefinder);

		mAppPreferences = AppPreferences.getInstance(this);
		 
		 sponcerLogo=(ImageView)findViewById(R.id.sponsorlogo);
			sponcerNameBanner=(TextView)findViewById(R.id.clubDesc);
		mVenueFinderListView=(IndexableListView)findViewById(R.id.medialist);
		// IndexableListView offers a fast-scroll index; keeping it always visible lets users jump
		// through a long venue list.
		mVenueFinderListView.setFastScrollAlwaysVisible(true);
		mVenueFinderListView.setFastScrollEnabled(true);
			 nav_layout = (RelativeLayout)findViewById(R.id.nav_layout);
			 menu_image = (ImageView)findViewById(R.id.menu_image);
			 nav_layout.setOnClickListener(this);
			 menu_image.setOnClickListener(this);
			 Heading_textView = (TextView)findViewById(R.id.Heading_textView);
			 Heading_textView.setText("Venue Finder");
			 
			 mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
				mMenuLayout.bringToFront();
				 menuList= (ImageView)findViewById(R.id.menuList);
				 menuList.setOnClickListener(this);
					findViewById(R.id.menu_news).setOnClickListener(this);
					findViewById(R.id.menu_other_news).setOnClickListener(this);
					findViewById(R.id.menu_video).setOnClickListener(this);
					findViewById(R.id.menu_calander).setOnClickListener(this);
					TextView textOthernews=(TextView) findViewById(R.id.menu_other_news);
					// The label takes the sport name from preferences, so one layout serves any
					// sport.
					textOthernews.setText("Other "+AppPreferences.getInstance(this).getSportName()+" News");
					findViewById(R.id.menu_squad_messages).setOnClickListener(this);
			 
			// Handed to HeaderFooterManager for animating the sponsor logo.
			animationFalling=AnimationUtils.loadAnimation(this, R.anim.rotate);

		    DisplayMetrics dispMat= new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(dispMat);
		    // Slides in from a start offset equal to the screen width; on a 1080-pixel-wide
		    // display it starts 1080 px to the right and moves to 0 over 1.5 seconds.
		    trAnimation = new TranslateAnimation(dispMat.widthPixels, 0, 0, 0 );
		    trAnimation.setDuration(1500);
		    
		    doption=new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.thumbimage)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();
		    
		    // A club logo is requested only when a non-blank logo value is saved; otherwise the
		    // view is left as laid out.
		    if((mAppPreferences.getClubLogo() !=null ) && !(mAppPreferences.getClubLogo().trim().equals("")))
			{
			    
				
				   NetworkImageView clubLogo = (NetworkImageView) findViewById(R.id.clublogo);
				    
				    AppController.getInstance().loadClubLogo(clubLogo);
			 	
			}
			
			    
			footerImage=(NetworkImageView)findViewById(R.id.list_thumb);
			
				 
				footerT1=(TextView)findViewById(R.id.clubnews_text);
				
				footerT2=(TextView)findViewById(R.id.club_subhead);
				
				footerT3=(TextView)findViewById(R.id.clubnewsitem_text);
				
				footerT4=(TextView)findViewById(R.id.textView_count);
				
				footeroffer_layout=(RelativeLayout)findViewById(R.id.footeroffer_layout);
				footeroffer_layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Index of the offer currently shown in the footer
						int i=headerFooterManager.getOfferIndex() - 1;
						
						// getOfferIndex is treated as one past the offer now shown, so index 3
						// opens offer 2. An index of 0 would give -1, so it is clamped to the
						// first offer.
						if (headerFooterManager.getOfferIndex()==0)
						{
							i=0;
						}
						
						// With no offers loaded the tap does nothing, and the rotation keeps
						// running.
						if ((offerList != null) && !(offerList.isEmpty()))
						{
							// Stops rotation before leaving, so the footer does not keep cycling
							// behind the offer screen; onRestart starts it again.
							headerFooterManager.stop();
							 String offerId = offerList.get(i).getOfferId();
						     String offerName = offerList.get(i).getOfferName();
							  String offerDesc = offerList.get(i).getOfferDesc();
							  String offerImage = offerList.get(i).getOfferImage();
							  Log.e(offerImage, offerImage);
							  String offerStartDate = offerList.get(i).getOfferStartDate();
							  String offerEndDate = offerList.get(i).getOfferEndDate();
							  String clubId = offerList.get(i).getClubId();
							  String offerTitle = offerList.get(i).getOfferTitle();
							  String businessImage = offerList.get(i).getBusinessImage();
							  String business = offerList.get(i).getBusiness();
							  String extURL = offerList.get(i).getExtURL();
							  String createdDate = offerList.get(i).getCreatedDate();
							  String address = offerList.get(i).getAddress();
					    	  String phoneStr = offerList.get(i).getPhone();
					    	  String redttile=offerList.get(i).getRedttile();
							  String redurl=offerList.get(i).getRedurl();
							  String offerbody=offerList.get(i).getOfferbody();
							  String action=offerList.get(i).getAction();
					    	  String offerCountstr=offerList.get(i).getOfferCount();
							
							// Every offer field except the count is passed as an extra. The count
							// is used only by the background request below.
							Intent i1=new Intent(VenuefinderActivity.this, SpecialOfferViewActivity.class);
							i1.putExtra("offerId", offerId);
							i1.putExtra("offerName", offerName);
							i1.putExtra("offerDesc", offerDesc);
							i1.putExtra("address", address);
							i1.putExtra("phone", phoneStr);
			    			  i1.putExtra("offerImage", offerImage);
							i1.putExtra("offerEndDate", offerEndDate);
							i1.putExtra("offerStartDate", offerStartDate);
							i1.putExtra("redttile", redttile);
							i1.putExtra("redurl", redurl);
							i1.putExtra("clubId", clubId);
							i1.putExtra("offerTitle", offerTitle);
							i1.putExtra("business", business);
							i1.putExtra("businessimage",businessImage);
							i1.putExtra("extURL",extURL);
							i1.putExtra("createdDate",createdDate);
							i1.putExtra("offerbody",offerbody);
							i1.putExtra("action",action);
							
							startActivity(i1);
							
							// Runs after the offer screen is started. It keeps the index i so the
							// incremented count is written back to the same list entry.
							new SpcialOfferCountAsync(offerId, offerName, i, offerCountstr).execute();
						}
					}
				});
			
				// Applies the club's saved colours to header and menu areas, and its font colour
				// to the title.
				mAppPreferences.setColor(this, R.id.view_header);
				mAppPreferences.setColor(this, R.id.nav_layout);
				mAppPreferences.setColor(this, R.id.photoheader);
				mAppPreferences.setColor(this, R.id.menu_layout);
				mAppPreferences.setColor(this, R.id.menu_layout_act);
		     mAppPreferences.setFontColor(this, R.id.Heading_textView);
		  		     
		     // Both flags are true. The manager gets the sponsor logo, banner text, animation and
		     // four footer text views, and rotates them until stop() is called.
		     headerFooterManager = new HeaderFooterManager(true, true,getApplicationContext(),(NetworkImageView)findViewById(R.id.sponsorlogo),sponcerNameBanner,animationFalling,
					footerImage,footerT1,footerT2,footerT3,footerT4,TAG);
		     headerFooterManager.start();

		// Without a connection no request is made, so the list stays empty and the search box
		// stays hidden.
		if(Networking.isNetworkAvailable(getApplicationContext())){
		new VenueLocationTask().execute();
		}
		
		else
		{
		Toast.makeText(VenuefinderActivity.this, Html.fromHtml("<b>Please check your Internet Connection</b>"), Toast.LENGTH_LONG).show();
		}
		     
		inputSearch = (EditText)findViewById(R.id.inputSearch);
		inputSearch.clearFocus();
		// Hidden until venues arrive; the watcher below calls venueAdapetr, which exists only
		// after the load task finishes.
		inputSearch.setVisibility(View.GONE);
		 // Each keystroke re-filters the adapter with the whole current text.
		 inputSearch.addTextChangedListener(new TextWatcher() {
              
           @Override
           public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
             // When user changed the Text
               venueAdapetr.getFilter().filter(cs);   
           }
              
           @Override
           public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                   int arg3) {
                  
           }
              
           @Override
           public void afterTextChanged(Editable arg0) {
           }
       }); 
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Halts the header/footer rotation so it does not keep updating views of a destroyed
		// screen.
		headerFooterManager.stop();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Pairs with the stop() in onClick and in the footer handler, resuming rotation on return.
		headerFooterManager.start();
	}
	@Override
	public void onClick(View v) {
		// Every click stops rotation first. Only the menuList case restarts it, because the user
		// stays on this screen.
		headerFooterManager.stop();
		switch (v.getId()) {
		case R.id.menu_news:
			
			Intent news =new Intent(VenuefinderActivity.this,NewsActivity.class);
			startActivity(news);
			
			break;
		case R.id.menu_squad_messages:
			
			Intent squad =new Intent(VenuefinderActivity.this,SquadmessagesActivity.class);
			startActivity(squad);
			
			break;
			
		case R.id.menu_other_news:
			
			Intent other =new Intent(VenuefinderActivity.this,OtherNewsForRugbyActivity.class);
			startActivity(other);
			
			break;
		case R.id.menu_video:
			
			Intent video =new Intent(VenuefinderActivity.this,MediaActivity.class);
			startActivity(video);
			
			break;
		case R.id.menu_calander:
			
			Intent calander =new Intent(VenuefinderActivity.this,ClubCalendarActivity.class);
			startActivity(calander);
			
			break;	
		case R.id.nav_layout:
			
			// The back arrow behaves like the system back button, while menu_image below opens the
			// home screen and finishes this one.
			onBackPressed();
			
			break;
		case R.id.menu_image:
			
			 Intent backnav=new Intent(VenuefinderActivity.this, HomescreenActivity.class);
 			 startActivity(backnav);
 			 
 			finish();
			
			break;
					
		case R.id.menuList:

			// Toggles the slide-down menu; mMenuLayout was brought to the front in onCreate so it
			// draws over the list.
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
	/**
	 * Reports one view of an offer: it posts club, user, offer name and id, and on a "Success"
	 * reply adds one to the cached count at position.
	 */
	public class SpcialOfferCountAsync extends AsyncTask<Void, Void, Void> {
		String offerIdStr,offerNameStr,offerCountStr;int position;
		
		String strResult;
	 public SpcialOfferCountAsync(String strOffId,String strOffName,int pos,String offercount){
			offerIdStr=strOffId;
			offerNameStr=strOffName;
			position=pos;
			offerCountStr=offercount;
			
		}
		@Override
		protected Void doInBackground(Void... arg0) {

			final HttpPost postMethod;

			// Form fields are URL-encoded as UTF-8 so offer names with non-ASCII characters reach
			// the server intact.
			postMethod = new HttpPost("https://api.clubapp.example/myclubapp/android/offers_count.php");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					4);

			nameValuePairs.add(new BasicNameValuePair("club_id", mAppPreferences
					.getClubId()+""));
			nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences
					.getSavedUserId() + ""));
			nameValuePairs
			.add(new BasicNameValuePair("offer_name", offerNameStr));
			nameValuePairs
			.add(new BasicNameValuePair("offer_id", offerIdStr));

			try {
				final UrlEncodedFormEntity paramEntity = new UrlEncodedFormEntity(
						nameValuePairs, "UTF-8");

				postMethod.setEntity(paramEntity);

				final HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				final DefaultHttpClient httpClient = new DefaultHttpClient(
						httpParameters);
				final HttpResponse httpResponse = httpClient
						.execute(postMethod);
				final InputStream inputStream = httpResponse.getEntity()
						.getContent();

				final InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);

				final BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);

				final StringBuilder stringBuilder = new StringBuilder();

				// Lines are joined with no separator; that is enough here because the reply is
				// parsed as JSON.
				String bufferedStrChunk = bufferedReader.readLine();

				while (bufferedStrChunk != null) {
					stringBuilder.append(bufferedStrChunk);
					bufferedStrChunk = bufferedReader.readLine();
				}

				String response=stringBuilder.toString();
				// strResult stays null on an empty body or on any exception. onPostExecute's parse
				// then fails inside its try, and the count is left unchanged.
				if (response.length() != 0) {

						strResult = response;

				}
						
					} catch (final Exception exception) {
						exception.printStackTrace();
					}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				final JSONObject jsonObject = new JSONObject(strResult);
			String	 success = jsonObject.getString("results");
					if(success.equalsIgnoreCase("Success")){
						
						// The count is incremented from the string captured at tap time; for
						// example, "7" becomes "8". A non-numeric count throws and is caught
						// below, skipping the update.
						int value = Integer.parseInt(offerCountStr);
						value=value+1;
						offerList.get(position).setOfferCount(value+"");
					}
				} catch (final JSONException exception) {
					exception.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

		}
   }
	/**
	 * Loads the venue list. The dialog is shown before the request, parsing happens in the
	 * background, and binding happens on the main thread afterwards.
	 */
	public class VenueLocationTask extends AsyncTask<Void, Void, Void> {
		 ProgressDialog dialog;
		String response;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog has no title or message and can be dismissed by the user; the list still
			// binds when the task finishes.
			dialog = ProgressDialog.show(VenuefinderActivity.this, "", "");
			dialog.setCancelable(true);
			dialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpClient httpclient = new DefaultHttpClient();

			// specify the URL you want to post to
			HttpPost httppost = new HttpPost(
					"https://api.clubapp.example/myclubapp/android/venuefinderlist.php");
			try {
				// create a list to store HTTP variables and their values
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						3);

				// The server selects venues by club, user and sport, all taken from saved
				// preferences.
				nameValuePairs.add(new BasicNameValuePair("club_id", mAppPreferences
						.getClubId()+""));
				nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences
						.getSavedUserId()));
				nameValuePairs.add(new BasicNameValuePair("sport_id", mAppPreferences
						.getSportId()+""));
				Log.e("name value pairs list", nameValuePairs.toString());

				// add the variable values to the post request
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request
				HttpResponse httpResponse = httpclient.execute(httppost);
				// The helper turns the HTTP response into body text, which is logged and then
				// trimmed before parsing so surrounding whitespace does not break the JSON parse.
				response = ConstantsMyRugby.getHttpPostResponse(httpResponse);
				Log.e("NewsActivity all events", "response-->" + response);
				JsonParsingHelperClass helperClass=new JsonParsingHelperClass();
				
				// Replaces the whole list with the parsed venues; an empty result leaves the
				// search box hidden below.
				venueFinderModels = helperClass.getVenueFinderList(response.trim());
				 Log.e("AllEventModels size", "response-->"+ venueFinderModels.size());

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog may already have been cancelled by the user; dismissing it here is still
			// done unconditionally when it exists.
			if (dialog != null)
				dialog.dismiss();
			
			// The adapter is bound even for an empty list, so the search watcher always finds a
			// non-null adapter once the box is visible.
			venueAdapetr = new VenueFinderAdapter(VenuefinderActivity.this, venueFinderModels);
			mVenueFinderListView.setAdapter(venueAdapetr);
			new VenueFinderAdapter(VenuefinderActivity.this, venueFinderModels).notifyDataSetChanged();
			
			// The search box is shown only when there is something to filter; the null check
			// covers a parser that returns null.
			if (venueFinderModels != null && !venueFinderModels.isEmpty()) {
				inputSearch.setVisibility(View.VISIBLE);
				
			}

		}

	}

}
