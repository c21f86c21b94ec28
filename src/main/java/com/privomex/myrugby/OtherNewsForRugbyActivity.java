/*
 * Shows a server-fetched list of news feeds for the user's sport and opens a detail screen for the
 * tapped entry. onCreate wires the side menu and header colours, starts the RssFeeds download and
 * builds a HeaderFooterManager that drives the sponsor banner and footer offer views. Every
 * navigation first stops that manager, and onRestart starts it again when the screen comes back.
 * RssFeeds refills otherNewsList on the UI thread, and the item-click handler reads it by
 * position. Tapping the footer opens the offer on show and runs SpcialOfferCountAsync, which can
 * raise that offer's count in the offer list shared with SplashScreenActivity.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.privomex.myrugby.adapter.OtherRugbyNewsAdapter;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.OtherNewsModel;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.HeaderFooterManager;
import com.privomex.myrugby.util.Networking;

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

public class OtherNewsForRugbyActivity extends Activity implements OnClickListener {
	// Declare Variables
	ListView otherRugbyNews_List;
	int hp = 0, hp1 = 0;
	private LinearLayout mMenuLayout;
	ImageView menuList;
	DisplayImageOptions doption = null;
	RelativeLayout nav_layout;
	ProgressDialog mProgressDialog;

	ImageView menu_image;
	ImageView footerImage;
	RelativeLayout footeroffer_layout;
	TextView footerT1, footerT2, footerT3, footerT4;
	ImageView sponcerLogo;
	TextView sponcerNameBanner;
	/**
	 * Backs the list adapter. RssFeeds.onPostExecute clears and refills it, and the item-click
	 * handler indexes it with the row position, so rows and entries stay in the same order.
	 */
	ArrayList<OtherNewsModel> otherNewsList = new ArrayList<OtherNewsModel>();
	TextView Heading_textView;

	private AppPreferences mapAppPreferences;

	public static final String TAG = "OtherNewsActivity";
	Animation animationFalling;
	TranslateAnimation trAnimation;
	
	HeaderFooterManager headerFooterManager;

	/**
	 * These assignments copy references, not lists: they point at the static lists held by
	 * SplashScreenActivity, so changes made here, such as offer counts, are seen wherever those
	 * lists are used.
	 */
	ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;
	ArrayList<SpecialOffersModel> offerList = SplashScreenActivity.specialOffersList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherrugby_news);
		mapAppPreferences = AppPreferences.getInstance(this);

		sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);
		sponcerNameBanner = (TextView) findViewById(R.id.clubDesc);
		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		menu_image = (ImageView) findViewById(R.id.menu_image);
		Heading_textView = (TextView) findViewById(R.id.Heading_textView);
		otherRugbyNews_List = (ListView) findViewById(R.id.otherRugbyNews_List);

		mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		mMenuLayout.bringToFront();

		menuList = (ImageView) findViewById(R.id.menuList);
		menuList.setOnClickListener(this);

		findViewById(R.id.menu_news).setOnClickListener(this);
		findViewById(R.id.menu_other_news).setOnClickListener(this);
		findViewById(R.id.menu_video).setOnClickListener(this);
		findViewById(R.id.menu_calander).setOnClickListener(this);
		TextView textOthernews=(TextView) findViewById(R.id.menu_other_news);
		// Built once and reused for the menu entry, the page title and the detail screen; a sport
		// name of "Rugby" gives "Other Rugby News".
		String heading="Other "+AppPreferences.getInstance(this).getSportName()+" News";
		textOthernews.setText(heading);
		
		findViewById(R.id.menu_squad_messages).setOnClickListener(this);
        nav_layout.setOnClickListener(this);
		menu_image.setOnClickListener(this);
		footerImage = (ImageView) findViewById(R.id.list_thumb);
		footerT1 = (TextView) findViewById(R.id.clubnews_text);
		footerT2 = (TextView) findViewById(R.id.club_subhead);
		footerT3 = (TextView) findViewById(R.id.clubnewsitem_text);
		footerT4 = (TextView) findViewById(R.id.textView_count);
		footeroffer_layout = (RelativeLayout) findViewById(R.id.footeroffer_layout);
		footeroffer_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				headerFooterManager.stop();
				// The offer on show is taken to be one before the manager's offer index, with
				// index 0 mapped to 0 instead of -1. For example, index 3 opens offerList entry 2,
				// and index 0 opens entry 0.
				int count = headerFooterManager.getOfferIndex()-1;
				if(headerFooterManager.getOfferIndex()==0)
				{
					count=0;
				}
				// With no offers there is nothing to open, so the rotation stopped above is
				// started again in the else branch; otherwise it stays stopped while the offer
				// screen is in front.
				if (offerList != null && !offerList.isEmpty()) {
					String offerId=offerList.get(count).getOfferId();
					String offerName=offerList.get(count).getOfferName();
					String offerDesc=offerList.get(count).getOfferDesc();
					String offerImage=offerList.get(count).getOfferImage();
					Log.e(offerImage, offerImage);
					String offerStartDate=offerList.get(count).getOfferStartDate();
					String offerEndDate=offerList.get(count).getOfferEndDate();
					String clubId=offerList.get(count).getClubId();
					String offerTitle=offerList.get(count).getOfferTitle();
					String businessImage=offerList.get(count).getBusinessImage();
					String business=offerList.get(count).getBusiness();
					String extURL=offerList.get(count).getExtURL();
					String createdDate=offerList.get(count).getCreatedDate();
					String address=offerList.get(count).getAddress();
					String phoneStr=offerList.get(count).getPhone();
					String redttile=offerList.get(count).getRedttile();
					String redurl=offerList.get(count).getRedurl();
					String offerbody=offerList.get(count).getOfferbody();
					String action=offerList.get(count).getAction();
					String offerCountstr=offerList.get(count).getOfferCount();
					Intent i = new Intent(OtherNewsForRugbyActivity.this,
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
					// Starts the count update after the offer screen is launched; the task gets
					// the list position so it can write the new count back to the same entry.
					new SpcialOfferCountAsync(offerId, offerName,count, offerCountstr).execute();
				} else {
					headerFooterManager.start();
				}
			}
		});
		AppPreferences mAppPreferences = AppPreferences.getInstance(this);
		// Layouts
		mAppPreferences.setColor(this, R.id.view_header);
		mAppPreferences.setColor(this,R.id.nav_layout);
		mAppPreferences.setColor(this,R.id.photoheader);
		mAppPreferences.setColor(this,R.id.menu_layout);
		mAppPreferences.setColor(this,R.id.menu_layout_act);
		  mAppPreferences.setFontColor(this,R.id.Heading_textView);
		  Heading_textView.setText(heading);
		// When offline, only a toast is shown and no fetch is made, so the list stays empty until
		// the screen is opened again.
		if (Networking.isNetworkAvailable(getApplicationContext())) {
			new RssFeeds().execute();
		} else {
			Toast.makeText(OtherNewsForRugbyActivity.this,Html.fromHtml("<b>Please check your Internet Connection</b>"),Toast.LENGTH_LONG).show();
		}
		// The club logo is requested only when a non-blank logo value is stored.
		if (mAppPreferences.getClubLogo() != null
				&& !mAppPreferences.getClubLogo().trim().equals("")) {
			AppController.getInstance().loadClubLogo(
					(NetworkImageView) findViewById(R.id.clublogo));
		}
		otherRugbyNews_List.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				headerFooterManager.stop();
				// The position maps straight into otherNewsList because the adapter was built over
				// that same list.
				String feedId = otherNewsList.get((position)).getFeedId();
				String feedTitle = otherNewsList.get((position)).getFeedTitle();
				String feedDesc = otherNewsList.get((position)).getFeedDesc();
				String feedImage = otherNewsList.get((position)).getFeedImage();
				String createdDate = otherNewsList.get((position)).getCreatedDate();
				String fburl = otherNewsList.get((position)).getFbUrl();
				Intent i = new Intent(OtherNewsForRugbyActivity.this,
						OthernewsForRugDescActivity.class);
				i.putExtra("feedId", feedId);
				i.putExtra("feedTitle", feedTitle);
				i.putExtra("feedDesc", feedDesc);
				i.putExtra("feedImage", feedImage);
				i.putExtra("createdDate", createdDate);
				// The computed heading is passed along so the detail screen can show the same
				// title.
				i.putExtra("heading", heading);
				i.putExtra("fburl", fburl);
				startActivity(i);
			}
		});
		animationFalling = AnimationUtils
				.loadAnimation(this, R.anim.rotate);
		DisplayMetrics dispMat = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dispMat);
		// Builds a slide-in that starts one screen width to the right and ends at the view's own
		// place, over 1.5 seconds.
		trAnimation = new TranslateAnimation(dispMat.widthPixels, 0, 0, 0);
		trAnimation.setDuration(1500);

		// The banner and footer views and the falling animation are handed to the manager, which
		// updates them from here on; the two boolean flags are passed as given.
		headerFooterManager = new HeaderFooterManager(true, true, getApplicationContext(),
				(NetworkImageView) findViewById(R.id.sponsorlogo),
				(TextView) findViewById(R.id.clubDesc), animationFalling,
				(NetworkImageView) findViewById(R.id.list_thumb), footerT1,
				footerT2, footerT3, footerT4, "OtherNewsActivity");
		headerFooterManager.start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the normal back handling finishes this screen, the home screen is also started
		// explicitly, so back always lands on it.
		Intent backnav = new Intent(OtherNewsForRugbyActivity.this,HomescreenActivity.class);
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
		super.onRestart();
		headerFooterManager.start();
	}

	@Override
	public void onClick(View v) {
		// The rotation is stopped before every menu action; only the menu toggle case below starts
		// it again, and the navigation cases rely on onRestart to resume it on return.
		headerFooterManager.stop();
		switch (v.getId()) {	

		case R.id.menu_news:
			Intent news = new Intent(this, NewsActivity.class);
			startActivity(news);

			break;
		case R.id.menu_squad_messages:
			Intent squad = new Intent(this, SquadmessagesActivity.class);
			startActivity(squad);
			break;	
		case R.id.menu_other_news:
			// Opens a fresh instance of this same screen, which fetches the feed again.
			Intent othrIntent = new Intent(this, OtherNewsForRugbyActivity.class);
			startActivity(othrIntent);

			break;
		case R.id.menu_video:
			Intent video = new Intent(this, MediaActivity.class);
			startActivity(video);

			break;
		case R.id.menu_calander:
			Intent calander = new Intent(this, ClubCalendarActivity.class);
			startActivity(calander);
			break;

		// Both the header bar and its menu image act like the back key and return to the home
		// screen.
		case R.id.nav_layout:
			onBackPressed();
			break;

		case R.id.menu_image:
			onBackPressed();
			break;

		case R.id.menuList:

			// Shows or hides the slide menu; mMenuLayout was brought to the front in onCreate so
			// it draws over the list.
			if (mMenuLayout.getVisibility() == View.VISIBLE)
				mMenuLayout.setVisibility(View.GONE);
			else
				mMenuLayout.setVisibility(View.VISIBLE);
			headerFooterManager.start();
			break;
		}
	}
	/**
	 * Fades an image in only the first time its URI finishes loading. Later loads of the same URI
	 * are shown without the fade.
	 */
	private static class AnimateFirstDisplayListener extends
	SimpleImageLoadingListener {

/**
 * Static and synchronized, so the record of faded URIs is shared by all listener instances and can
 * be updated from loader threads.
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
	 * Posts the sport and user ids, then turns the JSON reply into OtherNewsModel rows and shows
	 * them in the list.
	 */
	public class RssFeeds extends AsyncTask<String, String, String> {

		/**
		 * Stays empty if the request throws, and the JSON parse in onPostExecute then fails and is
		 * caught.
		 */
		String strResult = "";

		@Override
	protected void onPreExecute() {

		// Shown on the UI thread before the request; it is cancelable and has no message text.
		mProgressDialog = new ProgressDialog(
				OtherNewsForRugbyActivity.this);

		mProgressDialog.setCancelable(true);
		mProgressDialog.setIndeterminate(true);

		mProgressDialog.show();
	}
		
		// Fetch the feeds from server
		@Override
		protected String doInBackground(String... params) {

			HttpPost postMethod = new HttpPost(
					"https://www.teamportal.example/mobileapp/android/newsfeedlist.php");

			List<NameValuePair> nameValuePairs;
			nameValuePairs = new ArrayList<NameValuePair>(1);
			
			// The sport id is turned into a string by appending "" before it is sent as a form
			// value.
			nameValuePairs.add(new BasicNameValuePair("sport_id", mapAppPreferences
					.getSportId()+""));
			nameValuePairs.add(new BasicNameValuePair("user_id", mapAppPreferences
					.getSavedUserId()));

			try {
				Log.e("ClubNewsActvity",
						"Club news details ValuePairs-->"
								+ nameValuePairs);
				postMethod.setEntity(new UrlEncodedFormEntity(
						nameValuePairs, "UTF-8"));
				// timeout to connect network url
				HttpParams httpParameters = new BasicHttpParams();
				// Both the connect and read timeouts are 50 seconds, so a dead server can keep the
				// progress dialog up that long.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters,
						timeoutSocket);
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

				HttpResponse httpResponse = httpClient.execute(postMethod);

				// The response body is read into a string by the shared helper; any network or
				// read error is only printed.
				strResult = ConstantsMyRugby.getHttpPostResponse(httpResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return strResult;
		}

		@Override
		protected void onPostExecute(String result) {

			// Old rows are cleared first, so a failed parse leaves the list empty instead of
			// showing stale entries.
			otherNewsList.clear();
			Log.e(TAG, "Result for RssFeeds-->"
					+ result);
			// Parsing happens only while the dialog exists, and the dialog is dismissed before the
			// reply is read.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				try {
					// Text that is empty or not JSON throws here and is caught below, so no
					// adapter is set.
					JSONObject mainObject = new JSONObject(result);

					String message = mainObject.getString("Message");
					if (message.equals(message)) {
						JSONArray rssArray = mainObject
								.getJSONArray("results");
						if (rssArray.length() != 0) {
							for (int i = 0; i < rssArray.length(); ++i) {
								JSONObject subObject = rssArray
										.getJSONObject(i);
								String feedId = subObject
										.getString("feedId");
								String feedTitle = subObject
										.getString("feedTitle");
								String feedDesc = subObject
										.getString("feedDesc");
								String feedUrl = subObject
										.getString("feedUrl");
								// Spaces are escaped before the name is joined to the server's
								// admin image path; a stored name of "team photo.jpg" becomes
								// "team%20photo.jpg" at the end of that path.
								String feedImage = "http://www.teamportal.example/"+"admin/".concat(subObject
										.getString("feedImage").replaceAll(" ", "%20"));
								String createdDate = subObject
										.getString("createdDate");
								String isActive = subObject
										.getString("isActive");
								// A missing "fburl" key throws from getString, so the empty
								// default is kept for that entry.
								String fbUrl = "";
								try {
									fbUrl = subObject
											.getString("fburl");
								} catch (Exception e) {
									// "fburl" is optional
								}
								Log.e("FeedUrl", feedImage);
								OtherNewsModel model =new OtherNewsModel(feedId, feedTitle, feedDesc, feedUrl, feedImage, createdDate, isActive, fbUrl);
									
								
								otherNewsList.add(model);

							}

						}

						
						// The adapter is set even when "results" is an empty array, which shows an
						// empty list.
						OtherRugbyNewsAdapter adapter = new OtherRugbyNewsAdapter(
								OtherNewsForRugbyActivity.this,
								otherNewsList);
						otherRugbyNews_List.setAdapter(adapter);
					} else {
						Toast.makeText(
								OtherNewsForRugbyActivity.this,
								"No Entries",
								Toast.LENGTH_LONG)
								.show();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
	}
	/**
	 * Records one view of an offer on the server and, on success, bumps the count held in the
	 * shared offer list.
	 */
	public class SpcialOfferCountAsync extends AsyncTask<Void, Void, Void> {

		
		String strResult,offerNameStr,offerIdStr,offerCountStr;
		int position;
		/**
		 * pos is the index into offerList and offerCount is the count as text before this view.
		 */
		public SpcialOfferCountAsync(String offerId, String offerName, int pos, String offerCount) {
			offerIdStr = offerId;
			offerNameStr = offerName;
			position=pos;		
			offerCountStr=offerCount;
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpPost postMethod = new HttpPost(
					"https://www.teamportal.example/mobileapp/android/offers_count.php");

			List<NameValuePair> nameValuePairs;
			nameValuePairs = new ArrayList<NameValuePair>(4);
			
			// The club and user ids get "" appended, so null values are sent as the text "null".
			nameValuePairs.add(new BasicNameValuePair("club_id", mapAppPreferences.getClubId()+""));
			nameValuePairs.add(new BasicNameValuePair("user_id", mapAppPreferences.getSavedUserId()+""));
			nameValuePairs.add(new BasicNameValuePair("offer_name", offerNameStr));
			nameValuePairs.add(new BasicNameValuePair("offer_id", offerIdStr));
			try {
				postMethod.setEntity(new UrlEncodedFormEntity(
						nameValuePairs, "UTF-8"));
				// timeout to connect network url
				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters,timeoutSocket);
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

				HttpResponse httpResponse = httpClient.execute(postMethod);
				InputStream inputStream = httpResponse.getEntity().getContent();

				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);

				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);

				StringBuilder stringBuilder = new StringBuilder();

				String bufferedStrChunk = null;

				// Lines are joined without separators, which is enough for a JSON reply.
				while((bufferedStrChunk = bufferedReader.readLine()) != null){
					stringBuilder.append(bufferedStrChunk);
				}
				String response = stringBuilder.toString();
				Log.e(TAG, "response-->"+response);
				// An empty body leaves strResult null, and the parse in onPostExecute then fails
				// and is caught.
				if(response.length()!=0)
				{
					strResult=response;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			String JsonResponse = "";

			try {
				// The reply must be a JSON object whose "results" value is "Success" in any letter
				// case; anything else leaves the count as it is.
				JSONObject jObject = new JSONObject(strResult);
				JsonResponse = jObject.getString("results");
				if(JsonResponse.equalsIgnoreCase("Success"))
				{
					// The count sent with the offer is raised by one, so "4" is stored back as
					// "5". Count text that is not a number throws and is caught, and nothing is
					// changed.
					int count=Integer.parseInt(offerCountStr);
					count++;
					// Writes to the entry in the list shared with SplashScreenActivity, so the new
					// count is used the next time that offer is opened from this list.
					offerList.get(position).setOfferCount(count+"");
				}
			}
			 catch (JSONException e) {
					e.printStackTrace();
				}
			catch (Exception e1) {
				e1.printStackTrace();
			}

		}
	}
	}
