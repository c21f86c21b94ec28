/*
 * Shows a club's business partners in a list and lets the user narrow it by category, open a
 * partner's details, or open the special offer shown in the rotating footer. onCreate wires the
 * views and starts the BusinessPartner task, which POSTs the club and user ids, parses the JSON
 * reply into buisnessPartnerList and binds it to the ListView. The filter button counts partners
 * per category into the Tempdata singleton and opens a dialog; onActivityResult reads the chosen
 * category back from Tempdata and rebuilds orgBuisnessPartnerList, the list that row clicks index
 * into. A HeaderFooterManager drives the sponsor header and offer footer; it is stopped before
 * leaving the screen and rebuilt in onResume.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.privomex.myrugby.adapter.BusinessPartnerAdapter;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.BuisnessPartnerModel;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.HeaderFooterManager;
import com.privomex.myrugby.util.Networking;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuisnessPartner extends Activity implements View.OnClickListener 
{
	public static final String TAG = "BuisnessPartner";
	ListView businessmodel_list;
	/**
	 * Full set of partners from the last fetch. It is cleared at the start of every parse and is
	 * the source for both the category counts and the filtering.
	 */
	ArrayList<BuisnessPartnerModel> buisnessPartnerList = new ArrayList<BuisnessPartnerModel>();
	/**
	 * The partners currently on screen, in adapter order, so a row position maps straight to an
	 * entry here. After a fetch it is a shallow clone of buisnessPartnerList: a separate list
	 * holding the same model objects. After filtering it is either a subset or, for "all", the
	 * very same list object.
	 */
	ArrayList<BuisnessPartnerModel> orgBuisnessPartnerList = new ArrayList<BuisnessPartnerModel>();
	ProgressDialog mProgressDialog;
	/**
	 * Replaced with a new empty map each time a successful response is bound to the list, so it
	 * never carries bitmaps over from an earlier fetch.
	 */
	public static HashMap<String, Bitmap> mBitmapList;

	RelativeLayout nav_layout;
	ImageView menu_image;
	ImageView footerImage, sponsorLogo;
	TextView Heading_textView, footerT1, footerT2, footerT3, footerT4,
			sponsorNameBanner;
	private LinearLayout mMenuLayout;
	ImageView menuList;

	/**
	 * These three are read from SplashScreenActivity's static fields when this activity is
	 * constructed, so they share those list objects. offerList is read by the footer click and has
	 * its count updated in place by SpcialOfferCountAsync.
	 */
	ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;
	ArrayList<SpecialOffersModel> offerList = SplashScreenActivity.specialOffersList;
	AppPreferences mAppPreferences;
	BusinessPartnerAdapter adapter;
	DisplayImageOptions doption = null;
	
	@SuppressLint("NewApi") 
	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_buisness_partner);
		mAppPreferences = AppPreferences.getInstance(this);

		sponsorLogo = (ImageView) findViewById(R.id.sponsorlogo);
		sponsorNameBanner = (TextView) findViewById(R.id.clubDesc);

		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		menu_image = (ImageView) findViewById(R.id.menu_image);
		Heading_textView = (TextView) findViewById(R.id.Heading_textView);
		Heading_textView.setText("Business Partners");
		
		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		menu_image = (ImageView) findViewById(R.id.menu_image);
		Heading_textView = (TextView) findViewById(R.id.Heading_textView);

		businessmodel_list = (ListView) findViewById(R.id.otherRugbyNews_List);
		nav_layout.setOnClickListener(this);
		menu_image.setOnClickListener(this);

		menuList = (ImageView) findViewById(R.id.menuList);
		mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		mMenuLayout.bringToFront();
		menuList.setOnClickListener(this);

		findViewById(R.id.menu_news).setOnClickListener(this);
		findViewById(R.id.menu_video).setOnClickListener(this);
		findViewById(R.id.menu_calander).setOnClickListener(this);
		findViewById(R.id.menu_other_news).setOnClickListener(this);
		TextView textOthernews = (TextView) findViewById(R.id.menu_other_news);
		textOthernews.setText("Other " + AppPreferences.getInstance(this).getSportName() + " News");
		findViewById(R.id.menu_squad_messages).setOnClickListener(this);

		// The fetch is started only when a network is reported. Otherwise a toast is shown and the
		// list stays empty for the life of this activity.
		if (Networking.isNetworkAvailable(getApplicationContext()))
			new BusinessPartner().execute();
		else {
			Toast.makeText(this, Html.fromHtml("<b>Please check your Internet Connection</b>"), Toast.LENGTH_LONG).show();
		}

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.photoheader);
		// The filter button is created in code and added to the photo header, centred vertically
		// and placed to the right of the heading text. Its text colour comes from the stored club
		// font colour string.
		traverse = new Button(getApplicationContext());
		traverse.setBackgroundResource(R.drawable.rounded_chooseteam);
		traverse.setText("Search Filter");
		traverse.setTextColor(Color.parseColor(mAppPreferences.getFontClubColor()));
		traverse.setAllCaps(false);
		traverse.setTextSize(16);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		params.setMargins(15, 0, 0, 0);
		params.addRule(RelativeLayout.RIGHT_OF, Heading_textView.getId());
		traverse.setLayoutParams(params);
		traverse.setVisibility(View.VISIBLE);
		layout.addView(traverse);
		
		
		traverse.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				Intent favIntent = new Intent(BuisnessPartner.this,BusinessDialog.class);
				// Count partners per category for the filter dialog
				HashMap<String, Integer> categoryCounts = new HashMap<String, Integer>();

				for (BuisnessPartnerModel mod : buisnessPartnerList) {
					if (categoryCounts.containsKey(mod.getBuisnessCatName())) {
						Integer count = categoryCounts.get(mod.getBuisnessCatName()) + 1;
						categoryCounts.put(mod.getBuisnessCatName(), count);
					} else
						categoryCounts.put(mod.getBuisnessCatName(), 1);
				}
				// The counts travel through the Tempdata singleton rather than the intent, so the
				// dialog must read them from there. Request code 1 is the value onActivityResult
				// checks.
				Tempdata.getInstance().setBuisnessCountList(categoryCounts);
				startActivityForResult(favIntent,1);	
			}
		});	
		
		// The club logo is loaded only when a non-blank logo value is stored, so clubs without one
		// keep the layout's default image.
		if (mAppPreferences.getClubLogo() != null &&
				!mAppPreferences.getClubLogo().trim().equals(""))
		{
			AppController.getInstance().loadClubLogo((NetworkImageView)findViewById(R.id.clublogo));
		}		
		
		businessmodel_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				// Rotation is stopped before leaving; onResume builds and starts a new manager
				// when this screen returns.
				headerFooterManager.stop();		
				// The position indexes orgBuisnessPartnerList, so that list must always match what
				// the adapter was given. Each field is copied into a string extra under the key
				// the detail activity reads.
				String buisnessId = orgBuisnessPartnerList.get(position).getBuisnessId();
				String buisnessName = orgBuisnessPartnerList.get(position).getBuisnessName();
				String buisnessType = orgBuisnessPartnerList.get(position).getBuisnessType();
				String description = orgBuisnessPartnerList.get(position).getBuisnessDesc();
				String club_id = orgBuisnessPartnerList.get(position).getBuisnessClubID();
				String website = orgBuisnessPartnerList.get(position).getBuisnessWeb();
				String phone = orgBuisnessPartnerList.get(position).getBuisnessPhone();
				String email = orgBuisnessPartnerList.get(position).getBuisnessEmail();
				String address = orgBuisnessPartnerList.get(position).getBuisnessAddress();
				String facebook_page = orgBuisnessPartnerList.get(position).getBuisnessFBpage();
				String category_image = orgBuisnessPartnerList.get(position).getBuisnessImage();
				String category_name = orgBuisnessPartnerList.get(position).getBuisnessCatName();
				String business_logo = orgBuisnessPartnerList.get(position).getBuisnessLogo();
				String club_footer_logo = orgBuisnessPartnerList.get(position).getBuisnessClubFooterLogo();
				String club_footer_text = orgBuisnessPartnerList.get(position).getBuisnessClubFooterText();
				String createdDate = orgBuisnessPartnerList.get(position).getBuisnessCreatedDate();
				String isActive = orgBuisnessPartnerList.get(position).getBuisnessActive();
				 
				Intent i = new Intent(BuisnessPartner.this,BuisnessPartnerViewActivity.class);

				i.putExtra("id",buisnessId);
				i.putExtra("name",buisnessName);
				i.putExtra("business_type",buisnessType);
				i.putExtra("description",description);
				i.putExtra("club_id",club_id);
				i.putExtra("website",website);
				i.putExtra("phone",phone);
				i.putExtra("email",email);
				i.putExtra("address",address);
				i.putExtra("facebook_page",facebook_page);
				i.putExtra("category_image",category_image);
				i.putExtra("category_name",category_name);
				i.putExtra("business_logo",business_logo);
				i.putExtra("club_footer_logo",club_footer_logo);
				i.putExtra("club_footer_text",club_footer_text);
				i.putExtra("createdDate",createdDate);
				i.putExtra("isActive",isActive);
				startActivity(i);

			}

		});

		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);

		DisplayMetrics dispMat = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dispMat);

		// The translation starts a full screen width to the right and ends at rest. On a
		// 1080-pixel-wide display it moves from x offset 1080 to 0 over 1500 ms.
		int transX = dispMat.widthPixels;
		trAnimation = new TranslateAnimation(transX, 0, 0, 0);

		trAnimation.setDuration(1500);

		footerImage = (ImageView) findViewById(R.id.list_thumb);
		footerT1 = (TextView) findViewById(R.id.clubnews_text);
		footerT2 = (TextView) findViewById(R.id.club_subhead);
		footerT3 = (TextView) findViewById(R.id.clubnewsitem_text);
		footerT4 = (TextView) findViewById(R.id.textView_count);
		footeroffer_layout = (RelativeLayout) findViewById(R.id.footeroffer_layout);
		footeroffer_layout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The offer opened is the one just before the manager's current offer index,
				// clamped at 0. An index of 3 opens offerList entry 2, and an index of 0 opens
				// entry 0.
				int count = headerFooterManager.getOfferIndex() - 1;
				if (headerFooterManager.getOfferIndex() == 0) {
					count = 0;
				}

				// Nothing happens when the shared offer list is null or empty, so the footer then
				// acts as an inert area.
				if (offerList != null && !offerList.isEmpty()) {
					headerFooterManager.stop();					
					String offerId = offerList.get(count).getOfferId();
					String offerName = offerList.get(count).getOfferName();
					String offerDesc = offerList.get(count).getOfferDesc();
					String offerImage = offerList.get(count).getOfferImage();
					Log.e(offerImage, offerImage);
					String offerStartDate = offerList.get(count)
							.getOfferStartDate();
					String offerEndDate = offerList.get(count)
							.getOfferEndDate();
					String clubId = offerList.get(count).getClubId();
					String offerTitle = offerList.get(count).getOfferTitle();
					String businessImage = offerList.get(count)
							.getBusinessImage();
					String business = offerList.get(count).getBusiness();
					String extURL = offerList.get(count).getExtURL();
					String createdDate = offerList.get(count).getCreatedDate();
					String address = offerList.get(count).getAddress();
					String phoneStr = offerList.get(count).getPhone();
					String redttile = offerList.get(count).getRedttile();
					String redurl = offerList.get(count).getRedurl();
					String offerbody = offerList.get(count).getOfferbody();
					String action = offerList.get(count).getAction();
					String offerCountstr = offerList.get(count).getOfferCount();
					Intent i = new Intent(BuisnessPartner.this,
							SpecialOfferViewActivity.class);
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
					// The count request is sent after the detail screen starts. It carries the
					// list position and the count string as they were at tap time, so its result
					// increments that snapshot.
					new SpcialOfferCountAsync(offerId, offerName, count,
							offerCountstr).execute();
				}
			}
		});

		// Applies the stored club colour to the header, navigation, photo header and both menu
		// layouts, and the club font colour to the heading.
		mAppPreferences.setColor(this, R.id.view_header);
		mAppPreferences.setColor(this, R.id.nav_layout);
		mAppPreferences.setColor(this, R.id.photoheader);
		mAppPreferences.setColor(this, R.id.menu_layout);
		mAppPreferences.setColor(this, R.id.menu_layout_act);
		mAppPreferences.setFontColor(this, R.id.Heading_textView);

		// The manager is created last in onCreate, after every view and the falling animation it
		// receives exist. The click handlers above call stop() on it, so it must be in place
		// before the user can tap anything.
		headerFooterManager = new HeaderFooterManager(true, true,
				getApplicationContext(),
				(NetworkImageView) findViewById(R.id.sponsorlogo),
				(TextView) findViewById(R.id.clubDesc), animationFalling,
				(NetworkImageView) findViewById(R.id.list_thumb), footerT1,
				footerT2, footerT3, footerT4,TAG);
		headerFooterManager.start();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the manager built there is stopped and
		// replaced here. Only one manager is ever left running.
		headerFooterManager.stop();
		headerFooterManager = new HeaderFooterManager(true, true,getApplicationContext(),
				(NetworkImageView) findViewById(R.id.sponsorlogo),(TextView) findViewById(R.id.clubDesc), animationFalling,
				(NetworkImageView) findViewById(R.id.list_thumb), footerT1,
				footerT2, footerT3, footerT4,TAG);
		headerFooterManager.start();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Stops rotation while the activity is not in the foreground.
		headerFooterManager.stop();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}
	private Timer timer = null;

	/**
	 * Fades in a loaded image over 500 ms only the first time its URI is shown. The URI list is
	 * static and synchronized, so it is shared by all instances and threads, and later loads of
	 * the same URI appear without the fade.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A failed load delivers a null bitmap, which is ignored and not recorded, so a later
			// successful load of that URI still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}

	}

	@Override
	public void onBackPressed() {
		// The default back behaviour finishes this activity. The home screen is then started
		// explicitly, so back always lands on HomescreenActivity whatever screen opened this one.
		super.onBackPressed();
		Intent backnav=new Intent(this,HomescreenActivity.class);
		startActivity(backnav);
		finish();
	}

	@Override
	public void onClick(View v) 
	{
		// Every tap stops the header and footer rotation first. Only the menu toggle restarts it,
		// because that branch is the only one that stays on this screen.
		headerFooterManager.stop();
		switch (v.getId())
		{
		case R.id.menu_news:
			Intent favourites = new Intent(this, NewsActivity.class);
			startActivity(favourites);
			break;
		case R.id.menu_squad_messages:
			Intent squad = new Intent(this, SquadmessagesActivity.class);
			startActivity(squad);
			break;
		case R.id.menu_other_news:
			Intent other = new Intent(this,OtherNewsForRugbyActivity.class);
			startActivity(other);
			break;
		case R.id.menu_video:
			Intent video = new Intent(this, MediaActivity.class);
			startActivity(video);
			break;
		case R.id.menu_calander:
			Intent calander = new Intent(this,ClubCalendarActivity.class);
			startActivity(calander);
			break;

		// The navigation bar and the menu icon both behave exactly like the back button.
		case R.id.nav_layout:
			onBackPressed();
			break;

		case R.id.menu_image:
			onBackPressed();
			break;

		// Toggles the slide-out menu between visible and gone. The menu was brought to front in
		// onCreate so it draws over the list.
		case R.id.menuList:
			if (mMenuLayout.getVisibility() == View.VISIBLE) {
				mMenuLayout.setVisibility(View.GONE);
			} else {
				mMenuLayout.setVisibility(View.VISIBLE);
			}
			headerFooterManager.start();
			break;
		}

	}

	Button traverse;
	HeaderFooterManager headerFooterManager;
	TranslateAnimation trAnimation;
	Animation animationFalling;
	RelativeLayout footeroffer_layout;
	int hp = 0, hp1 = 0;

	
	/**
	 * Loads the partner list. It shows an indeterminate, cancelable progress dialog, POSTs on a
	 * worker thread, then parses and binds on the UI thread.
	 */
	public class BusinessPartner extends AsyncTask<String, String, String> 
	{
		/**
		 * Stays empty if the request throws. The JSON parse in onPostExecute then fails, and the
		 * error is only logged.
		 */
		String strResult = "";

		@Override
		protected void onPreExecute()
		{
			mProgressDialog = new ProgressDialog(BuisnessPartner.this);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			HttpPost postMethod = new HttpPost(
					"https://www.clubservice.example/app/android/businesspartners.php");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			// The ids are sent as form fields in UTF-8. Concatenating with an empty string turns
			// whatever the preferences return into text.
			nameValuePairs.add(new BasicNameValuePair("club_id", ""+mAppPreferences.getClubId()));
			nameValuePairs.add(new BasicNameValuePair("userid", ""+mAppPreferences.getSavedUserId()));

			try
			{
				Log.e(TAG, "Buisness Partner ValuePairs-->" + nameValuePairs);
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));
				
				HttpParams httpParameters = new BasicHttpParams();
				// Both the connect and the read timeouts are 50 000 ms, so a stalled server can
				// hold the progress dialog for up to 50 seconds per phase.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				
				HttpResponse httpResponse = httpClient
						.execute(postMethod);
				strResult = ConstantsMyRugby.getHttpPostResponse(httpResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return strResult;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// The old list is cleared before parsing, so a failed refresh leaves
			// buisnessPartnerList empty. The adapter set earlier stays bound until a new one
			// replaces it.
			buisnessPartnerList.clear();
			Log.e(TAG, "Result for Buisness Partner-->" + result);

			// mProgressDialog is assigned in onPreExecute, so this check normally passes. The
			// dialog is dismissed before parsing, whatever the outcome.
			if (mProgressDialog != null) 
			{
				mProgressDialog.dismiss();

				try
				{
					JSONObject mainObject = new JSONObject(result);

					String message = mainObject.getString("Message");

					// The reply must carry a "Message" of "Success" in any letter case. Any other
					// value shows "No Entries" and leaves the list unbound.
					if(message.equalsIgnoreCase("Success"))
					{
						JSONArray rssArray = mainObject.getJSONArray("results");

					if (rssArray.length() != 0) {
						for (int i = 0; i < rssArray.length(); i++) 
						{
							JSONObject subObject = rssArray.getJSONObject(i);

							// Every field except "name" is read with getString, which throws when
							// the key is missing. That aborts the whole loop into the outer catch
							// before the adapter is set, so no partner from this response is
							// shown. A missing name alone becomes null.
							String buisnessId = subObject.getString("id");
							String buisnessName = null;
							try {
								buisnessName = subObject.getString("name");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							String business_type = subObject.getString("business_type");
							String description = subObject.getString("description");
							String club_id = subObject.getString("club_id");
							String website = subObject.getString("website");
							String phone = subObject.getString("phone");
							String email = subObject.getString("email");
							String address = subObject.getString("address");
							String facebook_page = subObject.getString("facebook_page");
							// Image paths are relative. They are prefixed with the fixed server
							// base plus "admin/", and spaces become %20; for example "logos/my
							// shop.png" ends as ".../admin/logos/my%20shop.png". Other special
							// characters are left as is.
							String category_image = "http://www.clubservice.example/app/android/" + "admin/" + subObject.getString("category_image").replaceAll(" ", "%20");
							String category_name = subObject.getString("category_name");
							String buisness_logo = "http://www.clubservice.example/app/android/" + "admin/" + subObject.getString("business_logo").replaceAll(" ", "%20");
							String club_footer_logo = "http://www.clubservice.example/app/android/" + "admin/" + subObject.getString("club_footer_logo").replaceAll(" ", "%20");
							String club_footer_text = subObject.getString("club_footer_text");
							String isActive = subObject.getString("isActive");
							String createdDate = subObject.getString("createdDate");
							
							BuisnessPartnerModel model = new BuisnessPartnerModel(buisnessId, buisnessName, business_type, description, club_id, website, phone, email,
									address, facebook_page, category_image, category_name, buisness_logo, club_footer_logo, club_footer_text,
									createdDate, isActive);
							
							buisnessPartnerList.add(model);
						}
						
						// The clone is made only for a non-empty results array. With an empty
						// array orgBuisnessPartnerList keeps its previous contents, while the
						// adapter below still binds the now empty full list.
						orgBuisnessPartnerList = (ArrayList<BuisnessPartnerModel>) buisnessPartnerList.clone();
					}
					else
					{
						Toast.makeText(BuisnessPartner.this, "No Entries", Toast.LENGTH_LONG).show();
					}
					
						// The adapter is built on buisnessPartnerList itself, which has the same
						// order as the clone, so row positions line up with
						// orgBuisnessPartnerList.
						mBitmapList = new HashMap<String, Bitmap>();
						adapter = new BusinessPartnerAdapter(BuisnessPartner.this, buisnessPartnerList);
						businessmodel_list.setAdapter(adapter);
					}
					else
					{
						Toast.makeText(BuisnessPartner.this, "No Entries", Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				catch(Exception e1)
				{
					e1.printStackTrace();
				}
			}
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// The displayed list is rebuilt from scratch on every result. It is reset before the
		// request code is checked.
		orgBuisnessPartnerList=new ArrayList<BuisnessPartnerModel>();
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) 
		{
			// Filter partners by the category chosen in the dialog
			String id=Tempdata.getInstance().getSelectedCategory().getCategoryId();
			String catName=Tempdata.getInstance().getSelectedCategory().getCategoryName();
			if(id.equalsIgnoreCase("all"))
				orgBuisnessPartnerList=buisnessPartnerList;
			else
				{
					for(BuisnessPartnerModel mod:buisnessPartnerList)
					{
						if(mod.getBuisnessCatName().equalsIgnoreCase(catName))
						{
							orgBuisnessPartnerList.add(mod);
						}
					}
				}
			
				if(!orgBuisnessPartnerList.isEmpty())
				{
					adapter = new BusinessPartnerAdapter(BuisnessPartner.this, orgBuisnessPartnerList);
					// The adapter is detached before the new one is set, so the ListView fully
					// drops rows from the previous filter.
					businessmodel_list.setAdapter(null);
					businessmodel_list.setAdapter(adapter);
				}
				else
				{
					// An empty filter result clears the list view and tells the user there are no
					// entries.
					businessmodel_list.setAdapter(null);
					Toast.makeText(this, "No Entries", Toast.LENGTH_LONG).show();
				}
		}
	}
	
	/**
	 * Reports a view of one special offer to the server and, on success, adds one to that offer's
	 * view count in the shared offer list.
	 */
	public class SpcialOfferCountAsync extends AsyncTask<Void, Void, Void> {
		String strResult,offerNameStr, offerIdStr,offerCountStr;
		int position;

		public SpcialOfferCountAsync(String offerId, String offerName, int pos,
				String offerCount) {
			this.offerIdStr = offerId;
			this.offerNameStr = offerName;
			// The position is the offerList index of the tapped offer, and offerCount is its count
			// string at tap time. Both are used on the UI thread after the request returns.
			this.position = pos;
			this.offerCountStr = offerCount;
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpPost postMethod = new HttpPost(
					"https://www.clubservice.example/app/android/offers_count.php");

			// The form sends the club id, the user id, and the offer's name and id as UTF-8
			// fields, with the same 50-second timeouts as the partner fetch.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
			nameValuePairs.add(new BasicNameValuePair("club_id", ""
					+ mAppPreferences.getClubId()));
			nameValuePairs.add(new BasicNameValuePair("user_id", ""
					+ mAppPreferences.getSavedUserId()));
			nameValuePairs.add(new BasicNameValuePair("offer_name",
					offerNameStr));
			nameValuePairs.add(new BasicNameValuePair("offer_id", offerIdStr));
			try {
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));
				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);

				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = httpClient.execute(postMethod);
				InputStream inputStream = httpResponse.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				// The body is read line by line, and the lines are joined without separators,
				// which is harmless for a JSON reply.
				while (true) {
					String bufferedStrChunk = bufferedReader.readLine();
					if (bufferedStrChunk == null) {
						break;
					}
					stringBuilder.append(bufferedStrChunk);
				}
				String response = stringBuilder.toString();
				Log.e(TAG, "response-->" + response);
				// strResult is set only for a non-empty body. On an empty body or any exception it
				// stays null, and parsing in onPostExecute fails into its catch blocks.
				if (response.length() != 0) {
					strResult = response;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				JSONObject jobj = new JSONObject(strResult);
				// Here the success flag is the "results" key, not "Message" as in the partner
				// reply. The count is incremented locally from the tap-time value: "7" becomes
				// "8".
				String resultstr = jobj.getString("results");
				if (resultstr.equalsIgnoreCase("Success")) {
					// A count string that is not a number throws NumberFormatException, which the
					// generic catch swallows, leaving the stored count unchanged.
					int count = Integer.parseInt(offerCountStr);
					count = count + 1;
					offerList.get(position).setOfferCount("" + count);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
