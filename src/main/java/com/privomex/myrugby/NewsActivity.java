/*
 * Shows the selected club's news list, lets the user open an item's details, and runs a rotating
 * sponsor and offer footer through HeaderFooterManager. onCreate picks the club id, wires up the
 * views and menu, and then either sends the user to login or starts ClubNewsTask. ClubNewsTask
 * fills clubNewsList, and the item click handler reads that same list by position. offerList is
 * the same list object as SplashScreenActivity.specialOffersList. A footer tap opens the current
 * offer and runs SpcialOfferCountAsync, which bumps that offer's count in the shared list. The
 * footer rotation is stopped before most navigation and started again in onRestart.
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

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.privomex.myrugby.adapter.ClubNewsAdapter;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.ClubNewsModel;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.pojo.ClubItem;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.HeaderFooterManager;
import com.privomex.myrugby.util.Networking;
import com.privomex.myrugby.util.Urls;
import com.privomex.myrugby.util.VolleyImageFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point for club news; it also receives every menu click through its onClick.
 */
public class NewsActivity extends Activity implements View.OnClickListener {

	RelativeLayout Home_layout, nav_layout;
	private TextView mEmptyView;
	ImageView menu_image, menuList, mPostTeamNews;
	Button traverse;
	private LinearLayout mMenuLayout;
	ListView clubNews_List;
	/**
	 * Filled by ClubNewsTask.onPostExecute and indexed by the list click handler; both use the
	 * same list the adapter wraps, so a row position is also an index into this list.
	 */
	ArrayList<ClubNewsModel> clubNewsList = new ArrayList<ClubNewsModel>();
	TextView Heading_textView, mEmptyTextView;
	int clubId;
	public static final String TAG = "NewsActivity";
	ProgressDialog mProgressDialog;
	AppPreferences mAppPreferences;
	ArrayList<ClubItem> clubItemList = new ArrayList<ClubItem>();
	/**
	 * Assigned by reference when the activity is created, so count updates made here are seen by
	 * every other holder of the splash list; it may be null, which the footer click checks.
	 */
	ArrayList<SpecialOffersModel> offerList = SplashScreenActivity.specialOffersList;
	RelativeLayout footeroffer_layout;
	Animation animationFalling;
	TranslateAnimation trAnimation;
	TextView footerT1, footerT2, footerT3,footerT4;
	HeaderFooterManager headerFooterManager;
	int hp1 = 0;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clubnews);
		mAppPreferences = AppPreferences.getInstance(this);
		// When the switch is "1", the club comes from the "club_idfrom_pn" extra (0 if the extra
		// is absent), and setDefaultClub overwrites the saved club settings before any colour or
		// logo below is read; otherwise the saved club id is used.
		if (Urls.FLAG_SWITCH.equals("1")) {
			Intent i = getIntent();
			clubId = i.getIntExtra("club_idfrom_pn", 0);
			Log.e(TAG, "ClubbbbbID: "+clubId);
			setDefaultClub(clubId, mAppPreferences);
		} else {
			clubId = mAppPreferences.getClubId();
		}
		Home_layout = (RelativeLayout) findViewById(R.id.offers_home_layout);
		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		menu_image = (ImageView) findViewById(R.id.menu_image);
		clubNews_List = (ListView) findViewById(R.id.clubNews_List);
		Heading_textView = (TextView) findViewById(R.id.Heading_textView);
		mEmptyTextView = (TextView) findViewById(R.id.emptyText);
		menuList = (ImageView) findViewById(R.id.menuList);
		mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		mPostTeamNews = (ImageView) findViewById(R.id.addTeamNews);
		mEmptyView = (TextView) findViewById(R.id.emtyView);
		
		footerT1 = (TextView) findViewById(R.id.clubnews_text);
		footerT2 = (TextView) findViewById(R.id.club_subhead);
		footerT3 = (TextView) findViewById(R.id.clubnewsitem_text);
		footerT4 = (TextView) findViewById(R.id.textView_count);
		
		footeroffer_layout = (RelativeLayout) findViewById(R.id.footeroffer_layout);
		// Footer tap: pauses the rotation and opens the offer the footer points at, passing every
		// offer field the detail screen reads as an extra.
		footeroffer_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				headerFooterManager.stop();
				
				// Maps the manager's offer index to a list index: index 3 gives offer 2, while
				// index 0 stays 0 instead of becoming -1.
				int count = headerFooterManager.getOfferIndex() - 1;
				if(headerFooterManager.getOfferIndex()==0)
					count = 0;
				if (offerList != null && !offerList.isEmpty()) {
					String offerId = offerList.get(count).getOfferId();
					String offerName = offerList.get(count).getOfferName();
					String offerDesc = offerList.get(count).getOfferDesc();
					String offerImage = offerList.get(count).getOfferImage();
					Log.e(offerImage, offerImage);
					String offerStartDate = offerList.get(count)
							.getOfferStartDate();
					String offerEndDate = offerList.get(count).getOfferEndDate();
					String clubId = offerList.get(count).getClubId();
					String offerTitle = offerList.get(count).getOfferTitle();
					String businessImage = offerList.get(count).getBusinessImage();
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

					Intent i = new Intent(NewsActivity.this,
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
					// Runs after the detail screen starts; count goes in as the position so the
					// success handler updates the same element that was opened.
					new SpcialOfferCountAsync(offerId, offerName,
							count, offerCountstr).execute();
				} else {
					// With no offers nothing is opened, so the rotation paused above is resumed.
					headerFooterManager.start();
				}
			
			}
		});
		
		// These colour calls read the saved club settings, which setDefaultClub may have just
		// rewritten.
		mAppPreferences.setColor(this, R.id.view_header);

		mAppPreferences.setColor(this, R.id.nav_layout);
		mAppPreferences.setColor(this, R.id.photoheader);
		mAppPreferences.setColor(this, R.id.menu_layout);
		mAppPreferences.setColor(this, R.id.menu_layout_act);
		mAppPreferences.setFontColor(this, R.id.Heading_textView);

		// Only these three user types, matched without regard to case, get a visible post button
		// and a listener; for anyone else it keeps its layout state and ignores taps.
		if (mAppPreferences.getUserType().equalsIgnoreCase("Teammember")
				|| mAppPreferences.getUserType().equalsIgnoreCase("Clubmember")
				|| mAppPreferences.getUserType().equalsIgnoreCase(
						"Sectionmember")) {
			mPostTeamNews.setVisibility(View.VISIBLE);
			mPostTeamNews.setOnClickListener(this);
		}
		nav_layout.setOnClickListener(this);
		menu_image.setOnClickListener(this);
		menuList.setOnClickListener(this);

		// bringToFront keeps the drop-down menu drawn above the news list when it is shown.
		mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		mMenuLayout.bringToFront();

		findViewById(R.id.menu_news).setOnClickListener(NewsActivity.this);
		findViewById(R.id.menu_other_news).setOnClickListener(
				NewsActivity.this);
		findViewById(R.id.menu_video).setOnClickListener(NewsActivity.this);
		findViewById(R.id.menu_calander).setOnClickListener(NewsActivity.this);
		TextView textOthernews = (TextView) findViewById(R.id.menu_other_news);
		textOthernews.setText("Other " + AppPreferences.getInstance(this).getSportName()+ " News");
		findViewById(R.id.menu_squad_messages).setOnClickListener(
				NewsActivity.this);
		Heading_textView.setText("News");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.photoheader);
		// The "Choose Teams" button is built in code and placed right of the heading inside the
		// photo header. Color.parseColor throws IllegalArgumentException if the saved font colour
		// is not a valid colour string.
		traverse = new Button(getApplicationContext());
		traverse.setBackgroundResource(R.drawable.rounded_chooseteam);
		traverse.setText("Choose Teams");
		traverse.setTextColor(Color.parseColor(mAppPreferences
				.getFontClubColor()));
		traverse.setAllCaps(false);
		traverse.setTextSize(16);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.RIGHT_OF, Heading_textView.getId());
		params.setMargins(15, 0, 0, 0);
		traverse.setLayoutParams(params);
		traverse.setVisibility(View.VISIBLE);
		layout.addView(traverse);
		traverse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent favIntent;
				favIntent = new Intent(NewsActivity.this,
						ExpandableListMain.class);
				startActivity(favIntent);
			}
		});
		// Without a saved user id the login screen is opened with fromActivity "CLUB", and no news
		// is loaded. onCreate still finishes setting up this screen underneath.
		if (Networking.isNetworkAvailable(getApplicationContext())) {
			if (mAppPreferences.getSavedUserId().equalsIgnoreCase("")) {
				Intent intent = new Intent(NewsActivity.this,
						LoginActivity.class);
				intent.putExtra("fromActivity", "CLUB");
				// the footer manager is only created further down
				if (headerFooterManager != null)
					headerFooterManager.stop();
				startActivity(intent);
			}

			else {
				new ClubNewsTask().execute();
			}
		} else {

			// When offline only a toast is shown; the list stays empty and the empty view stays in
			// its layout state.
			Toast.makeText(NewsActivity.this,
					Html.fromHtml("<b>Please check your Internet Connection</b>"),
					Toast.LENGTH_LONG).show();
		}
		
		// Passes every field of the tapped news model to the description screen; the rotation is
		// stopped first because the screen is being left.
		clubNews_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// getting values from selected ListItem
				headerFooterManager.stop();
				String newstitle = clubNewsList.get(position).getNewstitle();
				String newsdesc = clubNewsList.get(position).getNewsdesc();
				String newsurl = clubNewsList.get(position).getNewsurl();
				String club_id = clubNewsList.get(position).getClub_id();
				String newsimage = clubNewsList.get(position).getNewsImage();
				String createdDate = clubNewsList.get(position).getCreatedDate();
				String category = clubNewsList.get(position).getCategory();
				String teamname = clubNewsList.get(position).getTeamName();
				String fburl = clubNewsList.get(position).getFbUrl();
				
				Log.e("ImagePath", newsimage);

				// Starting news description activity
				Intent i = new Intent(NewsActivity.this,
						ClubNewsDescriptionActivity.class);
				i.putExtra("newstitle", newstitle);
				i.putExtra("newsdesc", newsdesc);
				i.putExtra("newsurl", newsurl);
				i.putExtra("club_id", club_id);
				i.putExtra("newsimage", newsimage);
				i.putExtra("createdDate", createdDate);
				i.putExtra("category", category);
				i.putExtra("teamname", teamname);
				i.putExtra("fburl", fburl);
				startActivity(i);
			}
		});

		// The logo loads through Volley only when a non-blank URL is saved; otherwise the view
		// keeps its layout default.
		if (mAppPreferences.getClubLogo() != null
				&& !mAppPreferences.getClubLogo().trim().equals("")) {
			ImageLoader imageLoader = VolleyImageFactory.getInstance(this)
					.getImageLoader();
			NetworkImageView clubLogo = (NetworkImageView) findViewById(R.id.clublogo);
			clubLogo.setImageUrl(mAppPreferences.getClubLogo(), imageLoader);
		}
		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);
		DisplayMetrics dispMat = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dispMat);
		// Starts a full screen width to the right and slides to 0 over 1500 ms; the width comes
		// from the display metrics just read.
		trAnimation = new TranslateAnimation(dispMat.widthPixels, 0, 0, 0);
		trAnimation.setDuration(1500);
		// The manager is built only here, after every listener that calls it has been set, so
		// those listeners rely on it existing by the time a tap arrives.
		headerFooterManager = new HeaderFooterManager(true, true, getApplicationContext(), (NetworkImageView) findViewById(R.id.sponsorlogo), (TextView) findViewById(R.id.clubDesc), animationFalling, (NetworkImageView) findViewById(R.id.list_thumb),
				footerT1, footerT2,footerT3, footerT4, "NewsActivity");
		headerFooterManager.start();
		AppController.getInstance().trackEvent("MyRugby", "NewsActivity", "NewsActivity");
	}

	/**
	 * Copies the club's row from the local clubs database into preferences. Each entry in the
	 * composed JSON array overwrites the same keys, so with several entries the last one wins.
	 * After a JSONException a toast is shown and any keys already saved remain; the database is
	 * still closed and BannersChangeService is still started.
	 */
	private void setDefaultClub(int clubId, AppPreferences mapPreferences) {

		ClubsDatabase myDatabase = new ClubsDatabase(this);
		myDatabase.open();
		String jsonStr = myDatabase.composeJSONfromSQLite(clubId);
		Log.d("JSONDATA>>>", jsonStr);
		try {
			JSONArray clubArray = new JSONArray(jsonStr);
			for (int i = 0; i < clubArray.length(); i++) {

				JSONObject profileObj = clubArray.getJSONObject(i);
				String sportName = profileObj.getString("sport_name");
				Log.d("JSON_ClubID>>>", sportName);

				mapPreferences.SaveClubId(profileObj.getInt("club_id"));
				mapPreferences.SaveSportId(profileObj.getInt("sport_id"));
				mapPreferences.SaveSportName(profileObj.getString("sport_name"));
				mapPreferences.SaveClubColor(profileObj.getString("bgcolor_code"),profileObj.getString("fntcolor_code"));
				mapPreferences.SaveClubLogo(profileObj.getString("clubImage"));
				mapPreferences.SaveTransitionImage(profileObj.getString("transition_image"));
				mapPreferences.SaveTransitionBackground(profileObj.getString("transcolor_code"));
				mapPreferences.SaveClubUserType(profileObj.getString("userType"));
			}
		} catch (JSONException e) {
			Toast.makeText(getApplicationContext(),"Error Occured [Server's JSON response might be invalid]!",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		myDatabase.close();
		Intent hhtpIntent = new Intent(getApplicationContext(), BannersChangeService.class);
		startService(hhtpIntent);
	}

	/**
	 * super finishes this screen, and the home screen is then started explicitly, so Back always
	 * lands on HomescreenActivity.
	 */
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
		headerFooterManager.stop();
	}

	/**
	 * Resumes the rotation that the click handlers stop before leaving.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		headerFooterManager.start();
	}

	/**
	 * Loads the news list with a form POST while an indeterminate, cancelable progress dialog is
	 * shown.
	 */
	public class ClubNewsTask extends AsyncTask<String, String, String> {

		/**
		 * Stays "" if the request throws; onPostExecute then fails to parse "" and shows the empty
		 * view.
		 */
		String strResult = "";

		@Override
		protected void onPreExecute() {

			mProgressDialog = new ProgressDialog(NewsActivity.this);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);

			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				HttpParams httpParameters = new BasicHttpParams();

				// Both the connection and socket timeouts are 50000 ms.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters,
						timeoutSocket);

				HttpPost postMethod = new HttpPost("https://www.teamportal.example/mobile/android/newslist.php");

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);

				// Sends club_id, user_id and device_token. The club id is read from preferences,
				// not from the clubId field; the two match after setDefaultClub.
				nameValuePairs.add(new BasicNameValuePair("club_id", ""
						+ (mAppPreferences.getClubId())));
				nameValuePairs.add(new BasicNameValuePair("user_id", ""
						+ (mAppPreferences.getSavedUserId())));

				nameValuePairs.add(new BasicNameValuePair("device_token", ""
						+ (mAppPreferences.getDeviceId("DEVICEID"))));

				Log.e("ClubNewsActvity", "Newa details ValuePairs-->" + nameValuePairs);

				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));

				// DefaultHttpClient
				DefaultHttpClient httpClient = new DefaultHttpClient(
						httpParameters);
				HttpResponse httpResponse = httpClient.execute(postMethod);

				// will have the response which goes in
				// HttpResponse object
				strResult = ConstantsMyRugby.getHttpPostResponse(httpResponse);

			} catch (Exception e) {

				e.printStackTrace();
			}
			return strResult;

		}

		@Override
		protected void onPostExecute(String result) {

			// Cleared first so a repeated run replaces the items instead of adding to them.
			clubNewsList.clear();
			Log.e(TAG, "Result for RssFeeds-->" + result);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();

				try {
					JSONObject mainObject = new JSONObject(result);
					String message = mainObject.getString("Message");
					if (message.equals(message)) {
						// getString and getJSONArray throw if "Message" or "results" is missing,
						// which sends control to the catch below.
						JSONArray rssArray = mainObject.getJSONArray("results");
						if (rssArray.length() != 0) {
							for (int i = 0; i < rssArray.length(); i++) {
								JSONObject subObject = rssArray.getJSONObject(i);

								String category = subObject.getString("category");
								String newstitle = mAppPreferences.updateTextCurrency(false,subObject.getString("newstitle"));
								String newsdesc = mAppPreferences.updateTextCurrency(false,subObject.getString("newsdesc"));
								String newsurl = subObject.getString("newsurl");
								String club_id = subObject.getString("club_id");
								// Builds the image URL from the server's admin path plus the file
								// name with spaces encoded, so "team photo.jpg" becomes
								// ".../admin/team%20photo.jpg".
								String newsimage = "http://www.teamportal.example/mobile/android/"+ "admin/"+ subObject.getString("newsimage").replaceAll(" ", "%20");
								String createdDate = subObject.getString("createdDate");
								String isActive = subObject.getString("isActive");
								String postId = "";
								String teamname = "";
								String timestamp = "";
								// postId, teamname and timestamp are required only for "My Team
								// News" items; other categories keep empty strings for them.
								if(category.equalsIgnoreCase("My Team News")){
									 postId = subObject.getString("postId");
									 teamname = subObject.getString("teamname");
									 timestamp = subObject.getString("timestamp");
								}
								String fbUrl = "";
								// fburl is optional: a missing key leaves it as "" instead of
								// dropping the whole item.
								try{
								 fbUrl = subObject.getString("fburl");
								}catch (Exception e) {
								}
								Log.e("FeedUrl",newsimage );
								ClubNewsModel model = new ClubNewsModel(category,newstitle, newsdesc,
										newsurl, club_id, newsimage, createdDate,
										isActive, postId, teamname, timestamp,fbUrl);

								clubNewsList.add(model);

							}
						}
						// The adapter wraps clubNewsList itself, so the item click indexes match.
						ClubNewsAdapter adapter = new ClubNewsAdapter(
								NewsActivity.this, clubNewsList);

						// Shows the empty view when nothing was parsed; nothing here hides it
						// again.
						if (clubNewsList != null && clubNewsList.size() == 0)
							mEmptyView.setVisibility(View.VISIBLE);
						clubNews_List.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(NewsActivity.this, "No Entries",
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					// Items parsed before the failure stay in clubNewsList, but no adapter is set,
					// so the list shows nothing new.
					e.printStackTrace();
					if (clubNewsList != null && clubNewsList.size() == 0)
						mEmptyView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading. The static
	 * synchronized list is shared by every instance in the process, so a later load of the same
	 * URI shows without the fade.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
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
	
	/**
	 * Reports an opened offer to the offers count endpoint, and on success adds one to the count
	 * held in the shared offer list.
	 */
	public class SpcialOfferCountAsync extends AsyncTask<Void, Void, Void> {

		/**
		 * strResult stays null when the response is empty or the request throws.
		 */
		String strResult, offerNameStr, offerIdStr, offerCountStr;
		int position;

		public SpcialOfferCountAsync(String offerId, String offerName, int pos, String offerCount) {
			offerIdStr = offerId;
			offerNameStr = offerName;
			position = pos;
			offerCountStr = offerCount;
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			HttpPost postMethod = new HttpPost(
					"https://www.teamportal.example/mobile/android/offers_count.php");
			// Sends four form fields: club_id, user_id, offer_name and offer_id.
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
				// Create a new HttpClient and Post Header

				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters,
						timeoutSocket);
				DefaultHttpClient httpClient = new DefaultHttpClient(
						httpParameters);
				HttpResponse httpResponse = httpClient.execute(postMethod);

				// will have the response which goes in
				// HttpResponse object

				InputStream inputStream = httpResponse.getEntity()
						.getContent();

				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);

				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);

				StringBuilder stringBuilder = new StringBuilder();

				String bufferedStrChunk = null;

				// Lines are joined without separators, so the JSON body is parsed as one line.
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {

					stringBuilder.append(bufferedStrChunk);

				}
				String response = stringBuilder.toString();
				Log.e(TAG, "response-->" + response);
				if (response.length() != 0)
					strResult = response;

			} catch (Exception e) {

				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			super.onPostExecute(unused);

			try {
				// A null or unparseable strResult ends up in one of the catch blocks below, and
				// the count is left unchanged.
				JSONObject json = new JSONObject(strResult);
				if (json.getString("results").equalsIgnoreCase("Success")) {
					// Uses the count captured at click time, so "7" is stored back as "8". A count
					// that is not a number throws NumberFormatException, which the general catch
					// handles.
					int count = Integer.parseInt(offerCountStr);
					count++;
					offerList.get(position).setOfferCount(count + "");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Every view id first stops the rotation; only the menu toggle starts it again, since it is
	 * the one case that stays on this screen.
	 */
	@Override
	public void onClick(View v) {
		headerFooterManager.stop();
		switch (v.getId()) {
		// Starts a fresh NewsActivity on top of this one instead of reusing it.
		case R.id.menu_news:
			Intent clubIntent = new Intent(NewsActivity.this,
					NewsActivity.class);
			startActivity(clubIntent);

			break;
		case R.id.menu_squad_messages:
			Intent squad = new Intent(NewsActivity.this,
					SquadmessagesActivity.class);
			startActivity(squad);
			break;
		case R.id.menu_other_news:
			Intent other = new Intent(NewsActivity.this,
					OtherNewsForRugbyActivity.class);
			startActivity(other);
			break;
		case R.id.menu_video:
			Intent video = new Intent(NewsActivity.this, MediaActivity.class);
			startActivity(video);
			break;
		case R.id.menu_calander:
			Intent calander = new Intent(NewsActivity.this,
					ClubCalendarActivity.class);
			startActivity(calander);
			break;

		// The nav bar and the menu image both act as Back and go to the home screen.
		case R.id.nav_layout:
			onBackPressed();
			break;
		case R.id.menu_image:
			onBackPressed();
			break;
		case R.id.menuList:
			if (mMenuLayout.getVisibility() == View.VISIBLE)
				// its visible
				mMenuLayout.setVisibility(View.GONE);
			else
				// either gone or invisible
				mMenuLayout.setVisibility(View.VISIBLE);
			headerFooterManager.start();
			break;
		// Club members open the club messages poster; team and section members, the other two
		// types that can see this button, open the general poster.
		case R.id.addTeamNews:
			if (mAppPreferences.getUserType().equalsIgnoreCase("Clubmember")) {
				Intent newsPostIntent = new Intent(NewsActivity.this,
						AdminNewsClubmessagesActivity.class);
				startActivity(newsPostIntent);
			} else {
				Intent newsPostIntent = new Intent(NewsActivity.this,
						AdminNewsmessagesActivity.class);
				startActivity(newsPostIntent);
			}
			break;

		default:
			break;
		}

	}

}
