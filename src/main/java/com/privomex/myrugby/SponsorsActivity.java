/*
 * Shows the club's sponsors in a grid, with one large banner image for a Gold sponsor. onCreate
 * binds the views, applies the club colours, wires the menu clicks and, when the network is up,
 * runs the Sponsors task. That task posts the club and user ids off the main thread, then parses
 * the JSON reply on the main thread into sponcerList and hands that list to the grid adapter. The
 * two click handlers read state the task fills in: sponcerList by grid position, and
 * largeImageWebLink for the banner. HeaderFooterManager is started in onCreate and onRestart and
 * stopped before each click and on back.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.privomex.myrugby.adapter.SponcersAdapter;
import com.privomex.myrugby.model.SponcerModel;
import com.privomex.myrugby.model.SponsorsModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.HeaderFooterManager;
import com.privomex.myrugby.util.ImageManager;
import com.privomex.myrugby.util.Networking;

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

public class SponsorsActivity extends Activity implements View.OnClickListener {
	TextView Heading_textView;
	ImageView menu_image, offer_large_imageView;
	RelativeLayout nav_layout;
	ArrayList<SponsorsModel> sponsorsPageList = new ArrayList<SponsorsModel>();

	GridView sponcers_gridView;

	ProgressDialog mProgressDialog;

	protected ImageLoader imageLoader = null;

	private String sponcer_mainimage_url;
	/**
	 * Website of the last Gold sponsor in the reply; it stays null until the task sets it, which
	 * the banner click handler checks.
	 */
	private String largeImageWebLink;

	/**
	 * Cleared and refilled by onPostExecute; the adapter wraps this same list, so grid positions
	 * index straight into it.
	 */
	ArrayList<SponcerModel> sponcerList = new ArrayList<SponcerModel>();
	private LinearLayout mMenuLayout;
	ImageView menuList;
	ImageView sponcerLogo;
	TextView sponcerNameBanner;
	AppPreferences mAppPreferences;
	Animation animationFalling;
	/**
	 * These fields hold the same list objects as SplashScreenActivity's static fields, so changes
	 * made there are seen here.
	 */
	ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;
	int hp = 0;
	HeaderFooterManager headerFooterManager;

	DisplayImageOptions doption = null;

	public static final String TAG = "SponsorsActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sponsors);
		sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);
		sponcerNameBanner = (TextView) findViewById(R.id.clubDesc);
		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		menu_image = (ImageView) findViewById(R.id.menu_image);

		offer_large_imageView = (ImageView) findViewById(R.id.offer_large_imageView);
		Heading_textView = (TextView) findViewById(R.id.Heading_textView);

		sponcers_gridView = (GridView) findViewById(R.id.sponcers_gridView);

		// Must be set before the Sponsors task starts, because doInBackground reads the club and
		// user ids from it.
		mAppPreferences = AppPreferences.getInstance(this);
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
		textOthernews.setText("Other "+ AppPreferences.getInstance(this).getSportName() + " News");
		findViewById(R.id.menu_squad_messages).setOnClickListener(this);
		Heading_textView.setText("Special Thanks to Our Sponsors");
		mAppPreferences.setColor(this, R.id.view_header);
		mAppPreferences.setColor(this, R.id.nav_layout);
		mAppPreferences.setColor(this, R.id.photoheader);
		mAppPreferences.setColor(this, R.id.menu_layout);
		mAppPreferences.setColor(this, R.id.menu_layout_act);
		mAppPreferences.setFontColor(this, R.id.Heading_textView);

		offer_large_imageView
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						String url = largeImageWebLink;
						// No gold sponsor loaded yet, so there is no link to open
						if (url == null) {
							return;
						}

						Intent i1 = new Intent(
								Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(i1);
					}
				});

		sponcers_gridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {

						// position matches sponcerList because the adapter was built on this same
						// list in onPostExecute.
						String url = sponcerList.get(position).getWebsite();
						Log.e("url", url);

						Intent i1 = new Intent(
								Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(i1);
					}
				});

		// Without a network nothing is requested, so the grid stays empty and only the toast is
		// shown.
		if (Networking.isNetworkAvailable(getApplicationContext()))
			new Sponsors().execute();
		else
			Toast.makeText(
					SponsorsActivity.this,
					(Html.fromHtml("<b>Please check your Internet Connection</b>")),
					Toast.LENGTH_LONG).show();

		// Although this runs after execute(), onPostExecute is posted to the main thread and
		// cannot run until onCreate returns, so imageLoader is set before the Gold banner uses it.
		imageLoader = ImageManager.getImageLoader();

		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);

		// R.id.sponsorlogo is cast to NetworkImageView here and to ImageView above; both casts
		// work because NetworkImageView extends ImageView.
		headerFooterManager = new HeaderFooterManager(true, false, getApplicationContext(), (NetworkImageView) findViewById(R.id.sponsorlogo), (TextView) findViewById(R.id.clubDesc), animationFalling, null, null, null, null, null, TAG);
		headerFooterManager.start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		headerFooterManager.stop();
		Intent backnav = new Intent(this, HomescreenActivity.class);
		startActivity(backnav);
		finish();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		headerFooterManager.start();
	}

	@Override
	public void onClick(View v) {
		// Stops the header manager before every click; the menu toggle restarts it, and the two
		// back controls stop it again inside onBackPressed.
		headerFooterManager.stop();
		switch (v.getId()) {
		case R.id.menu_news:
			Intent news = new Intent(this, NewsActivity.class);
			startActivity(news);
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
		  // nav_layout and menu_image both act as back buttons.
		  case R.id.nav_layout:
              onBackPressed();
              break;
		  case R.id.menu_image:
              onBackPressed();
              break;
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


	/**
	 * Posts the club and user ids, then builds the sponsor list from the reply on the main thread.
	 * strResult starts empty, so any failed request returns "".
	 */
	public class Sponsors extends AsyncTask<String, String, String> {
		String strResult = "";

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(SponsorsActivity.this);
			// Cancelling the dialog only hides it; the task keeps running.
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			HttpPost postMethod = new HttpPost(
					"https://www.teamsite.example/teamapp/android/sponsorslist.php");

			// Capacity 2 fits the club_id and user_id pairs.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// Concatenating with "" turns the numeric club id into the string form value.
			nameValuePairs.add(new BasicNameValuePair("club_id", ""		+ mAppPreferences.getClubId()));

			nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId()));
			try {

				Log.e("ClubNewsActvity", "Club news details ValuePairs-->"	+ nameValuePairs);
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				HttpParams httpParameters = new BasicHttpParams();
				// 50000 ms, i.e. 50 seconds, for both the connection and the socket read.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				int timeoutSocket = 50000;

				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = httpClient.execute(postMethod);                                   

				strResult=ConstantsMyRugby.getHttpPostResponse(httpResponse);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return strResult;

		}

		@Override
		protected void onPostExecute(String result) {
			// Clearing first keeps sponsors from an earlier run from being shown twice.
			sponcerList.clear();
			Log.e(TAG, "Result for RssFeeds-->" + result);

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				try {
					JSONObject mainObject = new JSONObject(result);
					// getString throws JSONException when "Message" is absent, which skips to the
					// catch below.
					String message = mainObject.getString("Message");
					// Compared case-insensitively; any other message shows "No Entries" instead of
					// a grid.
					if (message.equalsIgnoreCase("Success")) {
						JSONArray rssArray = mainObject
								.getJSONArray("results");
						if(rssArray.length()!=0){
						for (int i = 0; i < rssArray.length(); i++) {
							JSONObject subObject = rssArray.getJSONObject(i);
							String sponsorId = subObject
									.getString("sponsorId");

							String sponsorName = subObject
									.getString("sponsorName");
							String sponsorDesc = subObject
									.getString("sponsorDesc");

							String club_id = subObject.getString("club_id");
							// A website stored without a scheme becomes an absolute http URL that
							// Uri.parse can open in a browser.
							String website = "http://".concat(subObject
									.getString("website"));
							// Image paths are relative to the admin folder under
							// GlobalUtils.baseurl, with spaces encoded, e.g. "strip one.png"
							// becomes "strip%20one.png" appended after "admin/".
							String sponsorstripImage = GlobalUtils.baseurl + "admin/".concat(subObject.getString("sponsorstripImage").replaceAll(" ", "%20"));
							String sponsormainImage = GlobalUtils.baseurl + "admin/".concat(subObject.getString("sponsormainImage").replaceAll(" ", "%20"));
							String createdDate = subObject
									.getString("createdDate");
							String isActive = subObject.getString("isActive");
							String sponsorType = subObject
									.getString("sponsorType");

							// A gold sponsor fills the large banner image
							if (sponsorType
									.equalsIgnoreCase("Gold")) {
								imageLoader
										.displayImage(
												sponsormainImage,
												offer_large_imageView,
												ImageManager.getDisplayImageOptions());
								largeImageWebLink = website;
							}

							Log.e("FeedUrl", sponsorstripImage);

							// Every entry is added whatever its isActive or sponsorType value.
							SponcerModel model = new SponcerModel(sponsorId, sponsorName, sponsorDesc, club_id, website, sponsorstripImage, sponsormainImage, createdDate, isActive);
							sponcerList.add(model);

						}
						}

						// The adapter is set only after the whole array parses. If, say, the third
						// entry lacks "website", the first two are already in sponcerList, but the
						// grid never gets an adapter.
						SponcersAdapter adapter = new SponcersAdapter(
								SponsorsActivity.this, sponcerList);
						sponcers_gridView.setAdapter(adapter);

					}

					else {

						Toast.makeText(SponsorsActivity.this, "No Entries",
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

		}
	}

	/**
	 * Fades in an image over 500 ms the first time its URI finishes loading. The static
	 * synchronized list records shown URIs across all instances, so a later load of the same URI
	 * is displayed without the fade.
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
}
