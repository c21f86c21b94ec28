/*
 * Shows a club's squad alert list and opens a detail screen for a tapped alert. onCreate works out
 * the club id, builds the header with an extra Choose Teams button, and then does one of three
 * things: sends a user with no saved id to login, starts SquadTask, or shows a toast when offline.
 * SquadTask posts the club, user and device token and turns the JSON reply into SquadModel rows in
 * squadMessagesList. The list adapter and the item click handler both read that same list.
 * HeaderFooterManager rotates the sponsor header and offer footer; the footer click opens the
 * current offer and SpcialOfferCountAsync reports that view and raises the cached count.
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
import com.privomex.myrugby.adapter.SquadMessagesAdapter;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.model.SquadModel;
import com.privomex.myrugby.pojo.ClubItem;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.HeaderFooterManager;
import com.privomex.myrugby.util.Networking;
import com.privomex.myrugby.util.Urls;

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

public class SquadmessagesActivity extends Activity implements
		View.OnClickListener {
	/**
	 * The log tag carries the screen's visible title, Alerts, rather than the class name.
	 */
	public static final String TAG = "AlertsActivity";
	TextView Heading_textView;
	RelativeLayout footeroffer_layout;
	TextView footerT1, footerT2, footerT3, footerT4;
	ImageView menu_image, menuList;
	RelativeLayout nav_layout;
	private LinearLayout mMenuLayout;
	ListView squadMessages_List;
	int clubId;
	AppPreferences mAppPreferences;
	/**
	 * Filled only by SquadTask.onPostExecute and read by position in the item click handler, so
	 * list positions and adapter rows must stay in the same order.
	 */
	ArrayList<SquadModel> squadMessagesList = new ArrayList<SquadModel>();
	ProgressDialog mProgressDialog;
	/**
	 * These three fields hold references to SplashScreenActivity's static lists, so changes made
	 * here (such as the offer count update) are seen by every screen sharing them.
	 */
	ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;
	ArrayList<SpecialOffersModel> offerList = SplashScreenActivity.specialOffersList;
	ArrayList<ClubItem> clubItemList = new ArrayList<ClubItem>();
	ImageView sponcerLogo, postNewsSymbol;
	TextView sponcerNameBanner;
	NetworkImageView footerImage;
	Animation animationFalling;
	TranslateAnimation trAnimation;
	int hp = 0;
	int hp1 = 0;
	DisplayImageOptions doption = null;
	Button traverse;
	HeaderFooterManager headerFooterManager;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_squadmessages);
		sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);
		sponcerNameBanner = (TextView) findViewById(R.id.clubDesc);
		mAppPreferences = AppPreferences.getInstance(this);

		// With FLAG_SWITCH "1", the club comes from the launching intent and is written into
		// preferences; otherwise the club already saved in preferences is used.
		if (Urls.FLAG_SWITCH.equals("1")) {
			Intent i = getIntent();
			// A missing extra gives club id 0, which is still passed to setDefaultClub.
			clubId = i.getIntExtra("club_idfrom_pn", 0);
			Log.e(TAG, "ClubbbbbID: " + clubId);
			setDefaultClub(clubId, mAppPreferences);
		} else {
			clubId = mAppPreferences.getClubId();
		}
		postNewsSymbol = (ImageView) findViewById(R.id.addTeamNews);
		// The post-alert icon is made visible for three user types, compared case-insensitively;
		// for any other type it keeps the visibility set in the layout.
		if (mAppPreferences.getUserType()
				.equalsIgnoreCase("Teammember")
				|| mAppPreferences.getUserType()
						.equalsIgnoreCase("Sectionmember")
				|| mAppPreferences.getUserType().equalsIgnoreCase(
						"Clubmember")) {
			postNewsSymbol.setVisibility(View.VISIBLE);
		}
		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		menu_image = (ImageView) findViewById(R.id.menu_image);
		Heading_textView = (TextView) findViewById(R.id.Heading_textView);
		Heading_textView.setText("Alerts");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.photoheader);
		// The button is built in code and placed in the header to the right of the heading,
		// centred vertically, with a 15 px left margin.
		traverse = new Button(getApplicationContext());
		traverse.setBackgroundResource(R.drawable.rounded_chooseteam);
		traverse.setText("Choose Teams");
		// The stored font colour must be a string Color.parseColor accepts, or it throws and
		// onCreate fails.
		traverse.setTextColor(Color.parseColor(mAppPreferences
				.getFontClubColor()));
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

		traverse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent favIntent = new Intent(SquadmessagesActivity.this,
						ExpandableListSquad.class);
				startActivity(favIntent);
			}
		});
		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		menu_image = (ImageView) findViewById(R.id.menu_image);
		Heading_textView = (TextView) findViewById(R.id.Heading_textView);
		squadMessages_List = (ListView) findViewById(R.id.squadMessages_List);

		postNewsSymbol.setOnClickListener(this);
		nav_layout.setOnClickListener(this);
		menu_image.setOnClickListener(this);

		mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		mMenuLayout.bringToFront();

		menuList = (ImageView) findViewById(R.id.menuList);
		menuList.setOnClickListener(this);

		findViewById(R.id.menu_news).setOnClickListener(this);
		findViewById(R.id.menu_other_news).setOnClickListener(this);
		findViewById(R.id.menu_video).setOnClickListener(this);
		findViewById(R.id.menu_calander).setOnClickListener(this);
		TextView textOthernews = (TextView) findViewById(R.id.menu_other_news);

		textOthernews.setText("Other "
				+ AppPreferences.getInstance(this).getSportName() + " News");
		findViewById(R.id.menu_squad_messages).setOnClickListener(this);

		// A fetch needs both a connection and a saved user id; an empty id redirects to login
		// tagged "SQUAD" and this screen loads nothing.
		if (Networking.isNetworkAvailable(getApplicationContext())) {
			if (mAppPreferences.getSavedUserId().equalsIgnoreCase("")) {
				Intent intent = new Intent(SquadmessagesActivity.this,
						LoginActivity.class);
				intent.putExtra("fromActivity", "SQUAD");
				startActivity(intent);
			} else {

				new SquadTask().execute();
			}
		} else {
			Toast.makeText(SquadmessagesActivity.this,
					Html.fromHtml("<b>Please check your Internet Connection</b>"),
					Toast.LENGTH_LONG).show();
		}
		footerImage = (NetworkImageView) findViewById(R.id.list_thumb);
		footerT1 = (TextView) findViewById(R.id.clubnews_text);
		footerT2 = (TextView) findViewById(R.id.club_subhead);
		footerT3 = (TextView) findViewById(R.id.clubnewsitem_text);
		footerT4 = (TextView) findViewById(R.id.textView_count);
		footeroffer_layout = (RelativeLayout) findViewById(R.id.footeroffer_layout);
		// The footer shows the offer before the manager's current index, because the index has
		// already moved on. For example, index 3 opens offer 2, and index 0 is clamped to offer 0.
		footeroffer_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int count = headerFooterManager.getOfferIndex() - 1;
				if (headerFooterManager.getOfferIndex() == 0) {
					count = 0;
				}
				// With no offers loaded, a footer tap does nothing.
				if (offerList != null && !offerList.isEmpty()) {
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

					Intent i = new Intent(SquadmessagesActivity.this,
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
					// The count update runs after the offer screen starts and is passed the same
					// position, so its reply writes back into the matching offerList entry.
					new SpcialOfferCountAsync(offerId, offerName, count,
							offerCountstr).execute();
				}
			}
		});
		// Club background colours are applied to the header, nav bar, photo header and both menu
		// layouts, and the font colour to the heading.
		mAppPreferences.setColor(this, R.id.view_header);
		mAppPreferences.setColor(this, R.id.nav_layout);
		mAppPreferences.setColor(this, R.id.photoheader);
		mAppPreferences.setColor(this, R.id.menu_layout);
		mAppPreferences.setColor(this, R.id.menu_layout_act);
		mAppPreferences.setFontColor(this, R.id.Heading_textView);

		// The club logo is loaded only when a non-blank logo value is stored.
		if (mAppPreferences.getClubLogo() != null
				&& !mAppPreferences.getClubLogo().trim().equals("")) {
			AppController.getInstance().loadClubLogo(
					(NetworkImageView) findViewById(R.id.clublogo));
		}
		squadMessages_List
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Each extra is copied from the SquadModel at the tapped position;
						// clubimage comes from getClubLogo but is sent under the key "squadimage".
						String title = squadMessagesList.get(position)
								.getTitle();
						String subtitle = squadMessagesList.get(position)
								.getSubtitle();
						String squaddesc = squadMessagesList.get(position)
								.getSquaddesc();
						String clubimage = squadMessagesList.get(position)
								.getClubLogo();
						String squaddate = squadMessagesList.get(position)
								.getSquaddate();
						String club_id = squadMessagesList.get(position)
								.getClub_id();
						String team_name = squadMessagesList.get(position)
								.getTeamName();
						String fburl = squadMessagesList.get(position)
								.getFbUrl();

						Intent i = new Intent(SquadmessagesActivity.this,
								SquadMessagesViewActivity.class);
						i.putExtra("title", title);
						i.putExtra("subtitle", subtitle);
						i.putExtra("squaddesc", squaddesc);
						i.putExtra("squaddate", squaddate);
						i.putExtra("squadimage", clubimage);
						i.putExtra("club_id", club_id);
						i.putExtra("teamName", team_name);
						i.putExtra("fburl", fburl);
						startActivity(i);
					}
				});

		// The translation starts a full screen width to the right and slides to x 0 over 1500 ms;
		// on a 1080 px wide screen it runs from 1080 to 0.
		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);
		DisplayMetrics dispMat = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dispMat);
		trAnimation = new TranslateAnimation(dispMat.widthPixels, 0.0f, 0.0f,
				0.0f);
		trAnimation.setDuration(1500);

		// The manager is given the header logo, description, falling animation and the four footer
		// text views, so it drives both banner and offer rotation for this screen.
		headerFooterManager = new HeaderFooterManager(true, true,
				getApplicationContext(),
				(NetworkImageView) findViewById(R.id.sponsorlogo),
				(TextView) findViewById(R.id.clubDesc), animationFalling,
				(NetworkImageView) findViewById(R.id.list_thumb), footerT1,
				footerT2, footerT3, footerT4, "AlertsActivity");
		headerFooterManager.start();
		/** Tracking Alerts */
		AppController.getInstance().trackEvent("MyRugby",
				"SquadmessagesActivity", "SquadmessagesActivity");
	}

	/**
	 * Rebuilds the club preferences from the local clubs database for the given id. Every JSON
	 * object found overwrites the same preference keys, so with several rows the last one wins.
	 */
	private void setDefaultClub(int clubId, AppPreferences mapPreferences) {
		ClubsDatabase myDatabase = new ClubsDatabase(this);
		myDatabase.open();
		// The database returns a JSON array string; a malformed string throws JSONException on the
		// next line, which only shows a toast.
		String jsonStr = myDatabase.composeJSONfromSQLite(clubId);
		Log.d("JSONDATA>>>", jsonStr);

		try {
			JSONArray clubArray = new JSONArray(jsonStr);
			for (int i = 0; i < clubArray.length(); i++) {
				JSONObject profileObj = clubArray.getJSONObject(i);
				String sportName = profileObj.getString("sport_name");
				Log.d("JSON_ClubID>>>", sportName);
				// Any of these keys missing throws JSONException, which stops the loop part way,
				// so preferences may be left partly updated.
				mapPreferences.SaveClubId(profileObj.getInt("club_id"));
				mapPreferences.SaveSportId(profileObj.getInt("sport_id"));
				mapPreferences.SaveSportName(profileObj
						.getString("sport_name"));
				mapPreferences.SaveClubColor(
						profileObj.getString("bgcolor_code"),
						profileObj.getString("fntcolor_code"));
				mapPreferences.SaveClubLogo(profileObj.getString("clubImage"));
				mapPreferences.SaveTransitionImage(profileObj
						.getString("transition_image"));
				mapPreferences.SaveTransitionBackground(profileObj
						.getString("transcolor_code"));
				mapPreferences.SaveClubUserType(profileObj
						.getString("userType"));
			}
		} catch (JSONException e) {
			Toast.makeText(getApplicationContext(),
					"Error Occured [Server's JSON response might be invalid]!",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();

		}
		// The database is closed and the banner service started even after a parse error, because
		// these steps sit after the catch block.
		myDatabase.close();
		Intent hhtpIntent = new Intent(getApplicationContext(),
				BannersChangeService.class);
		startService(hhtpIntent);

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
		headerFooterManager.stop();
	}

	@Override
	protected void onRestart() {
		// Rotation is restarted here because onClick stops it before leaving for another screen.
		super.onRestart();
		headerFooterManager.start();
	}

	@Override
	public void onClick(View v) {
		// Rotation is stopped before every click is handled, so each branch that keeps the user on
		// this screen must start it again.
		headerFooterManager.stop();
		switch (v.getId()) {
		case R.id.menu_news:
			Intent news = new Intent(this, NewsActivity.class);
			startActivity(news);
			break;
		case R.id.menu_squad_messages:
			Intent squadIntent = new Intent(this, SquadmessagesActivity.class);
			startActivity(squadIntent);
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
		case R.id.nav_layout:
			onBackPressed();
			break;
		case R.id.menu_image:
			onBackPressed();
			break;
		case R.id.menuList:
			// Toggling the menu keeps the user on this screen, which is why it is the one branch
			// that restarts rotation.
			if (mMenuLayout.getVisibility() == View.VISIBLE) {
				mMenuLayout.setVisibility(View.GONE);
			} else {
				mMenuLayout.setVisibility(View.VISIBLE);
			}
			headerFooterManager.start();
			break;
		case R.id.addTeamNews:
			Intent mySquadPostIntent = new Intent(this,
					AdminPostTeamAlerts.class);
			startActivity(mySquadPostIntent);
			break;

		default:
			break;
		}

	}

	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * The list is static and synchronized, so it is shared by every listener in the process
		 * and only ever grows; a URI seen once is never faded again.
		 */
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
	 * Fetches the alert list off the main thread and binds it to the list view when it returns.
	 */
	public class SquadTask extends AsyncTask<String, String, String> {

		/**
		 * Stays empty when the request throws, and onPostExecute then receives "".
		 */
		String strResult = "";

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(SquadmessagesActivity.this);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			HttpPost postMethod = new HttpPost("https://www.sportsportal.example/portalapp/android/squadmessagelist.php");
			// The capacity of 2 is only a starting size; three pairs are added and the list grows
			// as needed.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("club_id", mAppPreferences
					.getClubId() + ""));
			nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences
					.getSavedUserId()));
			// The device id is appended to "" so that a null value is sent as the text "null"
			// rather than failing.
			nameValuePairs.add(new BasicNameValuePair("device_token", mAppPreferences.getDeviceId("DEVICEID")+ ""));

			try {
				Log.e("SpecialOffers", "Buisness Directory ValuePairs-->" + nameValuePairs);
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				HttpParams httpParameters = new BasicHttpParams();
		        // Both connect and read timeouts are 50000 ms, so a stalled server holds the
		        // progress dialog for up to 50 seconds on each phase.
		        int timeoutConnection = 50000;
		        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		        int timeoutSocket = 50000;
		        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = httpClient.execute(postMethod);
				strResult = ConstantsMyRugby.getHttpPostResponse(httpResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return strResult;
		}

		@Override
		protected void onPostExecute(String result) {
			// The list is cleared before parsing, so an error or a non-success reply leaves it
			// empty.
			squadMessagesList.clear();
			Log.e(TAG, "Result for SpecialOffers-->" + result);
			// The dialog is always created in onPreExecute, so this check guards only against a
			// cleared field.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				try {
					JSONObject mainObject = new JSONObject(result);

					// A reply of "" or other non-JSON text throws here and is only logged, so a
					// failed request leaves the list empty with no message shown.
					final String message = mainObject.getString("Message");
					if (message.equalsIgnoreCase("Success")) {

						JSONArray rssArray = mainObject.getJSONArray("results");
						// An empty results array still sets an adapter, showing an empty list.
						if (rssArray.length() != 0) {

							for (int i = 0; i < rssArray.length(); i++) {
								// fburl starts as "" so an alert without that key still gets a
								// non-null link, while the other fields stay null until read.
								String title = null, subtitle = null, squaddesc = null, squaddate = null, club_id = null, squadimage = null, teamNameStr = null, clubimage = null, fburl = "";
								String isActive = null;
								JSONObject subObject = rssArray.getJSONObject(i);
								// title, subtitle, squaddesc, squaddate, club_id and isActive are
								// required; if one is missing the outer catch ends parsing,
								// keeping the rows built so far but setting no adapter.
								title = mAppPreferences.updateTextCurrency(false,
										subObject.getString("title"));
								subtitle = mAppPreferences.updateTextCurrency(false,
										 subObject.getString("subtitle") );
								squaddesc = mAppPreferences.updateTextCurrency(false,
										 subObject.getString("squaddesc"));
								squaddate = subObject.getString("squaddate");
								club_id = subObject.getString("club_id");
								// team and squadimage share one try block, so a missing "team"
								// also leaves clubimage null. Spaces are encoded, so "img/a b.png"
								// becomes the site prefix plus "admin/img/a%20b.png".
								try {
									teamNameStr = subObject.getString("team");
									clubimage = "http://www.sportsportal.example/"
											+ "admin/".concat(subObject.getString(
													"squadimage").replaceAll(" ", "%20"));
								} catch (JSONException e) {
									e.printStackTrace();
								}

								// teamlogo is parsed separately, so its absence leaves only
								// squadimage null.
								try {

									squadimage = "http://www.sportsportal.example/"
											+ "admin/".concat(subObject.getString("teamlogo")
													.replaceAll(" ", "%20"));
								} catch (JSONException e) {
									e.printStackTrace();
								}

								isActive = subObject.getString("isActive");
								try {
									fburl = subObject.getString("fburl");
								} catch (Exception e) {

								}
								// The constructor gets the team logo URL fourth and the
								// squadimage-based URL ninth, the two image values named the other
								// way round from their JSON keys.
								SquadModel model = new SquadModel(title, subtitle,
										squaddesc, squadimage, club_id,
										squaddate, isActive, teamNameStr,
										clubimage, fburl);
								squadMessagesList.add(model);
							}
						}
						SquadMessagesAdapter adapter = new SquadMessagesAdapter(
								SquadmessagesActivity.this, squadMessagesList);
						squadMessages_List.setAdapter(adapter);

					} else {
						// Any Message other than Success, matched case-insensitively, shows this
						// toast and leaves the cleared list unbound.
						Toast.makeText(SquadmessagesActivity.this,
								"No Entries.", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}
	}

	/**
	 * Reports an offer view to the server and, on success, raises the cached view count of the
	 * offer at the given position.
	 */
	public class SpcialOfferCountAsync extends AsyncTask<Void, Void, Void> {

		String offerIdStr, offerNameStr, offerCountStr, strResult;
		/**
		 * The offerList index the offer was opened from; the count is written back at this index.
		 */
		int position;

		public SpcialOfferCountAsync(String offerId, String offerName, int pos,
				String offerCount) {
			offerIdStr = offerId;
			offerNameStr = offerName;
			position = pos;
			offerCountStr = offerCount;

		}

		@Override
		protected Void doInBackground(Void... params) {

			// This request uses the same 50 second timeouts as SquadTask but reads the body itself
			// and does not add a device token.
			HttpPost postMethod = new HttpPost("https://www.sportsportal.example/portalapp/android/offers_count.php");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
			nameValuePairs.add(new BasicNameValuePair("club_id", mAppPreferences
					.getClubId() + ""));
			nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences
					.getSavedUserId() + ""));
			nameValuePairs.add(new BasicNameValuePair("offer_name", offerNameStr));
			nameValuePairs.add(new BasicNameValuePair("offer_id", offerIdStr));

			try {
				postMethod
						.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = httpClient.execute(postMethod);
				InputStream inputStream = null;
				inputStream = httpResponse.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String bufferedStrChunk = null;
				// readLine drops line breaks, so a multi-line reply is joined into one line before
				// it is parsed.
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
				}
				String response = stringBuilder.toString();
				Log.e(TAG, "response-->" + response);
				// strResult is set only for a non-empty body; otherwise it keeps its default and
				// parsing in onPostExecute fails into a catch.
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
				JSONObject json = new JSONObject(strResult);
				// The server's status is read from the "results" key here, while SquadTask reads
				// "Message".
				String resultStr = json.getString("results");
				if (resultStr.equalsIgnoreCase("Success")) {
					// The count is the value captured when the offer was tapped, plus one; for
					// example, "4" becomes "5". A non-numeric count throws NumberFormatException,
					// which the general catch below absorbs.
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
}
