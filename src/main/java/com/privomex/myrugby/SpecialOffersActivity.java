/*
 * Loads the club's special offers with a background HTTP POST, parses the JSON reply into
 * SpecialOffersModel rows and shows them in a ListView through SpecialOffersAdapter. After a load
 * that yields at least one offer, a chain of one-shot timers flips the static isOtherImage flag
 * between an offer-image phase and a business-image phase, and redraws the adapter at each flip.
 * Each phase lasts as long as the server-supplied times stored in Tempdata. Tapping a row or the
 * footer opens SpecialOfferViewActivity with the offer's fields as extras, then posts a count
 * request that bumps the shown count on success. HeaderFooterManager rotates the sponsor header
 * and offer footer; it is stopped before leaving the screen and restarted in onRestart or when the
 * menu is toggled.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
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
import com.privomex.myrugby.adapter.SpecialOffersAdapter;
import com.privomex.myrugby.app.AppController;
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
import java.util.TimerTask;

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
 * Implementing OnClickListener lets the single onClick method handle the menu entries, the
 * back-style navigation views and the menu toggle registered in onCreate.
 */
public class SpecialOffersActivity extends Activity implements
		View.OnClickListener {

	ListView specialOffers_List;
	ProgressDialog mProgressDialog;
	/**
	 * Filled only by SpecialOffer.onPostExecute and handed to the adapter, so a row position
	 * indexes this list directly.
	 */
	ArrayList<SpecialOffersModel> specialOffersList = new ArrayList<SpecialOffersModel>();
	AppPreferences mAppPreferences;
	SpecialOffersAdapter adapter;
	Animation animationFalling;
	/**
	 * Stays true until onDestroy. Each timer tick checks it on the UI thread before scheduling the
	 * next phase.
	 */
	private boolean resume = true;
	/**
	 * Length in milliseconds of the phase about to start, recomputed at each flip.
	 */
	private long delay;
	/**
	 * These are the lists held statically by SplashScreenActivity. The footer click reads
	 * offerList rather than specialOffersList, so footer indexes refer to the splash screen's
	 * list.
	 */
	ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;
	ArrayList<SpecialOffersModel> offerList = SplashScreenActivity.specialOffersList;
	/**
	 * Holds the most recently created Timer, which is the one onDestroy cancels.
	 */
	private Timer timer = null;
	RelativeLayout nav_layout;
	ImageView menu_image, menuList;
	TextView Heading_textView;
	HeaderFooterManager headerFooterManager;
	/**
	 * Static, so it outlives an instance. false means the offer-image phase and true means the
	 * business-image phase; RemindTask flips it.
	 */
	public static boolean isOtherImage=false;
	int hp=0;
	int hp1=0;
	RelativeLayout footeroffer_layout;
	ImageView sponcerLogo;
	TextView sponcerNameBanner;
	NetworkImageView footerImage;
	TextView footerT1;
	TextView footerT2;
	TextView footerT3;
	TextView footerT4;
	TranslateAnimation trAnimation;
    private LinearLayout mMenuLayout;
	DisplayImageOptions doption = null;
	public static final String TAG = "SpecialOffersActivity";
	/**
	 * Replaced with a new empty map on every successful load.
	 */
	public static HashMap<String, Bitmap> mBitmapList;
	/**
	 * Fades an image in only the first time its URI finishes loading. The list is static, so it is
	 * shared by every listener instance and synchronized for concurrent adds.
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
				// The check is a linear scan of the linked list, keyed by the URI string.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	/**
	 * Created while the activity is being constructed on the main thread, so posted tasks run on
	 * that thread's looper.
	 */
	public final Handler handler = new Handler();
	/**
	 * Creating a Sync reschedules its task: any pending post of the same Runnable is removed
	 * first, so repeated constructions leave only one pending run.
	 */
	public class Sync {
		Runnable task;

		public Sync(Runnable task, long time) {
			this.task = task;
			handler.removeCallbacks(task);
			handler.postDelayed(task, time);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_offer_news);
		mAppPreferences = AppPreferences.getInstance(SpecialOffersActivity.this);
		sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);
		sponcerNameBanner = (TextView) findViewById(R.id.clubDesc);
		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		menu_image = (ImageView) findViewById(R.id.menu_image);
		Heading_textView = (TextView) findViewById(R.id.Heading_textView);
		// The static flag is reset here because a previous instance may have left it in the
		// business phase.
		Heading_textView.setText("Promotions");
		isOtherImage=false;

		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		menu_image = (ImageView) findViewById(R.id.menu_image);
		Heading_textView = (TextView) findViewById(R.id.Heading_textView);
		specialOffers_List = (ListView) findViewById(R.id.otherRugbyNews_List);
		nav_layout.setOnClickListener(this);
		menu_image.setOnClickListener(this);
        menuList=(ImageView) findViewById(R.id.menuList);
        mMenuLayout=(LinearLayout) findViewById(R.id.menu_layout);
        // Raised above its siblings so the menu draws over the list when shown.
        mMenuLayout.bringToFront();
        menuList.setOnClickListener(this);
        findViewById(R.id.menu_news).setOnClickListener(this);
        findViewById(R.id.menu_other_news).setOnClickListener(this);
        findViewById(R.id.menu_video).setOnClickListener(this);
        findViewById(R.id.menu_calander).setOnClickListener(this);
        final TextView textOthernews = (TextView) findViewById(R.id.menu_other_news);
        textOthernews.setText("Other "+AppPreferences.getInstance(SpecialOffersActivity.this).getSportName()+" News");
        findViewById(R.id.menu_squad_messages).setOnClickListener(this);
		// Without a network, no load runs; the list stays empty and no image timer is ever
		// started, because only onPostExecute creates one.
		if (Networking
				.isNetworkAvailable(getApplicationContext())) {
			new SpecialOffer().execute();
		} else {
			Toast.makeText(SpecialOffersActivity.this,
					Html.fromHtml("<b>Please check your Internet Connection</b>"),
					Toast.LENGTH_LONG).show();
		}
		// The club logo is fetched only when the stored value is non-blank.
		if(mAppPreferences.getClubLogo()!=null&&!mAppPreferences.getClubLogo().trim().equals("")){
			AppController.getInstance().loadClubLogo( ((NetworkImageView) findViewById(R.id.clublogo)));
		}
		specialOffers_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// headerFooterManager is assigned later in onCreate, but a click can only arrive
				// after onCreate returns, so the field is set by then.
				headerFooterManager.stop();
				String offerId = specialOffersList.get(position).getOfferId();
				String offerName = specialOffersList.get(position)
						.getOfferName();
				String offerDesc = specialOffersList.get(position)
						.getOfferDesc();

				String offerImage = specialOffersList.get(position)
						.getOfferImage();
				// The image URL is logged as both tag and message.
				Log.e(offerImage, offerImage);

				String offerStartDate = specialOffersList.get(position)
						.getOfferStartDate();
				String offerEndDate = specialOffersList.get(position)
						.getOfferEndDate();

				String clubId = specialOffersList.get(position).getClubId();

				String offerTitle = specialOffersList.get(position)
						.getOfferTitle();
				String businessImage = specialOffersList.get(position)
						.getBusinessImage();

				String business = specialOffersList.get(position).getBusiness();
				String extURL = specialOffersList.get(position).getExtURL();
				String createdDate = specialOffersList.get(position)
						.getCreatedDate();

				String address = specialOffersList.get(position).getAddress();
				String phoneStr = specialOffersList.get(position).getPhone();

				String redttile = specialOffersList.get(position).getRedttile();
				String redurl = specialOffersList.get(position).getRedurl();
				String offerbody = specialOffersList.get(position)
						.getOfferbody();
				String action = specialOffersList.get(position).getAction();
				String offerCountstr = specialOffersList.get(position).getOfferCount();
				// offerCount is not passed on; it is kept only for the count request below.
				Intent i = new Intent(SpecialOffersActivity.this,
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
				i.putExtra("redurl",redurl);
				i.putExtra("clubId", clubId);
				i.putExtra("offerTitle", offerTitle);
				i.putExtra("business", business);
				i.putExtra("businessimage", businessImage);
				i.putExtra("extURL", extURL);
				i.putExtra("createdDate", createdDate);
				i.putExtra("offerbody", offerbody);
				i.putExtra("action", action);
				startActivity(i);
				// The count request starts after the detail screen is launched. The success handler
				// updates the row of that offer.
				new SpcialOfferCountAsync(offerId,offerName,position,offerCountstr).execute();
			}
		});
		// trAnimation starts one screen width to the right and slides to 0; on a 1080 px wide
		// display it moves 1080 px over 1.5 s.
		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);
		DisplayMetrics dispMat = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dispMat);
		trAnimation = new TranslateAnimation(dispMat.widthPixels, 0, 0, 0);
		trAnimation.setDuration(1500);
	
		footerImage = (NetworkImageView) findViewById(R.id.list_thumb);
		footerT1 = (TextView) findViewById(R.id.clubnews_text);
		footerT2 = (TextView) findViewById(R.id.club_subhead);
		footerT3 = (TextView) findViewById(R.id.clubnewsitem_text);
		footerT4 = (TextView) findViewById(R.id.textView_count);
		footeroffer_layout = (RelativeLayout)findViewById(R.id.footeroffer_layout);
		footeroffer_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The footer shows the offer before the manager's current index
				int count = headerFooterManager.getOfferIndex()-1;
				// With no previous index, the first offer is used.
				if(headerFooterManager.getOfferIndex()==0)
				{
					count=0;
				}
				// The empty check guards the get(count) calls against a missing or empty splash
				// list.
				if(offerList!=null && !offerList.isEmpty()){
					headerFooterManager.stop();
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

					String businessImage = offerList.get(count)
							.getBusinessImage();

					String business = offerList.get(count).getBusiness();
					String extURL = offerList.get(count).getExtURL();
					String createdDate = offerList.get(count).getCreatedDate();
					String address = offerList.get(count).getAddress();
					String phoneStr = offerList.get(count).getPhone();
					String redttile = offerList.get(count).getRedttile();
					String redurl = offerList.get(count).getRedurl();
					String offerbody = offerList.get(count)
							.getOfferbody();
					String action = offerList.get(count).getAction();
					String offerCountstr = offerList.get(count).getOfferCount();
					Intent i = new Intent(SpecialOffersActivity.this,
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
					// The footer index is passed as the position; the count update matches rows by
					// offer id.
					new SpcialOfferCountAsync(offerId,offerName,count,offerCountstr).execute();
				}
			}
		});
		// Built last, after the footer views are looked up, so it receives the same TextViews the
		// footer click reads from.
		headerFooterManager = new HeaderFooterManager(true, true,getApplicationContext(),(NetworkImageView) findViewById(R.id.sponsorlogo), 
				(TextView) findViewById(R.id.clubDesc), 
				animationFalling, (NetworkImageView) findViewById(R.id.list_thumb), 
				footerT1, footerT2, footerT3, footerT4,TAG);
		headerFooterManager.start();
		// Applies the stored theme colours to the header, navigation and menu views, and the font
		// colour to the heading.
		mAppPreferences.setColor(SpecialOffersActivity.this, R.id.view_header);
		mAppPreferences.setColor(SpecialOffersActivity.this, R.id.nav_layout);
		mAppPreferences.setColor(SpecialOffersActivity.this, R.id.photoheader);
		mAppPreferences.setColor(SpecialOffersActivity.this, R.id.menu_layout);
		mAppPreferences.setColor(SpecialOffersActivity.this, R.id.menu_layout_act);
		mAppPreferences.setFontColor(SpecialOffersActivity.this, R.id.Heading_textView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the alternation chain and the header/footer rotation, and resets the shared flag,
		// so a new instance starts in the offer-image phase.
		resume = false;
		isOtherImage=false;
		headerFooterManager.stop();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		headerFooterManager.start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent backnav = new Intent(this, HomescreenActivity.class);
		startActivity(backnav);
		finish();
	}

	/**
	 * onPreExecute shows a progress dialog on the UI thread. doInBackground posts the club and
	 * user ids. onPostExecute parses the reply on the UI thread and builds the adapter.
	 */
	public class SpecialOffer extends AsyncTask<String, String, String> {

		/**
		 * Stays empty if the request throws; parsing it then fails inside onPostExecute's catch,
		 * leaving the list empty and the timer unstarted.
		 */
		String strResult = "";

		@Override
		protected void onPreExecute() {

			mProgressDialog = new ProgressDialog(SpecialOffersActivity.this);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String httpUrl = "https://api.clubapp.example/app/android/offerslist.php";
			HttpPost postMethod = new HttpPost(httpUrl);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					2);
			nameValuePairs.add(new BasicNameValuePair("club_id",
					"" + mAppPreferences.getClubId()));
			nameValuePairs.add(new BasicNameValuePair("user_id",
					"" + mAppPreferences.getSavedUserId()));
			try {
				Log.e("SpecialOffers", "Buisness Directory ValuePairs-->"
						+ nameValuePairs);
				postMethod.setEntity(new UrlEncodedFormEntity(
						nameValuePairs, "UTF-8"));

				HttpParams httpParameters = new BasicHttpParams();
				// Connection and socket read timeouts are each 50000 ms, which is 50 seconds.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);

				int timeoutSocket = 50000;
				HttpConnectionParams
						.setSoTimeout(httpParameters, timeoutSocket);
				DefaultHttpClient httpClient = new DefaultHttpClient(
						httpParameters);

				HttpResponse httpResponse = null;

				httpResponse = httpClient.execute(postMethod);

				strResult = ConstantsMyRugby.getHttpPostResponse(httpResponse);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return strResult;
		}

		@Override
		protected void onPostExecute(String result) {
			// Cleared before parsing so a reload does not append duplicates.
			specialOffersList.clear();
			Log.e(TAG, "Result for SpecialOffers-->"
					+ result);
			if (mProgressDialog != null) {

				mProgressDialog.dismiss();
				try {
					JSONObject mainObject = new JSONObject(result);
					// Only a Message equal to Success, ignoring case, is parsed. The two phase
					// durations, in seconds, go into the Tempdata singleton, where the timers read
					// them.
					String message = mainObject.getString("Message");
					if (message.equalsIgnoreCase("Success")) {
						Tempdata.getInstance().setBusimagetime(mainObject.getDouble("busimagetime"));
						Tempdata.getInstance().setOfferimagetime(mainObject.getDouble("offerimagetime"));
						JSONArray rssArray = mainObject.getJSONArray("results");
						if (rssArray.length() != 0) {

							for (int i = 0; i < rssArray.length(); i++) {
								// Each entry has its own try, so an entry missing a key is skipped
								// and the rest still load.
								try {

									JSONObject subObject = rssArray
											.getJSONObject(i);

									
									String offerId = subObject
											.getString("offerId");
									String offerName = subObject
											.getString("offerName");
									String offerTitle = subObject
											.getString("offerTitle");

									String redttile = subObject
											.getString("redttile");
									// The scheme is prepended to whatever host and path the server
									// sends for redurl.
									String redurl ="http://";
									redurl	= redurl
										.concat(subObject.getString("redurl"));

									String offerDesc = subObject
											.getString("offerDesc");
									String offerStartDate = subObject
											.getString("offerStartDate");
									String clubId = subObject
											.getString("clubId");
									String business = subObject
											.getString("business");
									// Image paths are made absolute under the admin folder, with
									// spaces encoded; a path of "a b.png" becomes
									// "admin/a%20b.png" after the base.
									String businessImage = "http://api.clubapp.example/app/android/";
									businessImage = businessImage
											+ "admin/"
											+ subObject
													.getString("businessimage")
													.replaceAll(" ", "%20");
									String createdDate = subObject
											.getString("createdDate");
									// These three fields are not read from this response; the
									// model and the detail intent receive null for them.
									String extURL = null;
									String offerbody = null;

									String action = null;
									String address = subObject
											.getString("address");
									String phone = subObject.getString("phone");

									String offerImage = "http://api.clubapp.example/app/android/";
									offerImage = offerImage
											+ "admin/"
											+ subObject
													.getString("offerImage")
													.replaceAll(" ", "%20");
									String offerEndDate = subObject
											.getString("offerEndDate");
									String isActive = subObject
											.getString("isActive");
									
									String offerCount = subObject
											.getString("offercount");
									Log.e("offerImage", offerImage);
									
									String offerType = subObject.getString("type");
									// For type D, the three date fields are blanked so no dates
									// are shown for that offer.
									if("D".equals(offerType)){
										offerEndDate ="";
										createdDate ="";
										offerStartDate = "";
									}
									// The arguments are positional and must stay in the
									// constructor's order.
									SpecialOffersModel model = new SpecialOffersModel(
											offerId, offerName, offerTitle,
											redttile,redurl,offerDesc, offerImage,
											offerStartDate, offerEndDate,
											clubId, business, businessImage,
											extURL, createdDate, address,
											phone, offerbody,action, isActive,offerCount,offerType);
									specialOffersList.add(model);
								}

								catch (JSONException e) {
									e.printStackTrace();
								}
							}

						} else {
							// With zero results a toast is shown, but the adapter below is still
							// set, with an empty list.
							Toast.makeText(SpecialOffersActivity.this,
									"No Entries", Toast.LENGTH_LONG).show();
						}
						
						mBitmapList = new HashMap<String, Bitmap>();
						
						adapter = new SpecialOffersAdapter(
								SpecialOffersActivity.this, specialOffersList);
						specialOffers_List.setAdapter(adapter);
						
					} else {
						Toast.makeText(SpecialOffersActivity.this,
								"No Entries", Toast.LENGTH_LONG).show();
					}

				} catch (Exception e) {

				}
			}
			// Reached even when parsing failed, so this size check is what prevents starting the
			// timer with no rows.
			if (specialOffersList.size() > 0) {
				// This starts in the offer-image phase for offerimagetime seconds: 0.5 gives 500 ms.
				// It only starts when at least one offer parsed, and a failed load leaves the list
				// empty.
				new ImageSwitchTimer((long)(Tempdata.getInstance().getOfferimagetime() * 1000));
			}
		}
	}
	
	/**
	 * Reports one view of an offer to the server. On a Success reply it raises the shown count for
	 * every row with that offer id.
	 */
	public class SpcialOfferCountAsync extends AsyncTask<Void,Void,Void>{
		String strResult;
		String offerIdStr;
		String offerNameStr;
		/**
		 * Stored but not read; the row to update is found by offer id.
		 */
		int position;
		String offerCountStr;
		
		public SpcialOfferCountAsync(String offerId,String offerName,int pos,String offerCount){
			offerIdStr = offerId;
			offerNameStr = offerName;
			position = pos;
			offerCountStr = offerCount;
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			String httpUrl = "https://api.clubapp.example/app/android/offers_count.php";
			HttpPost postMethod = new HttpPost(httpUrl);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					4);
			nameValuePairs.add(new BasicNameValuePair("club_id",
					"" + mAppPreferences.getClubId()));
			nameValuePairs.add(new BasicNameValuePair("user_id",
					"" + mAppPreferences.getSavedUserId()));
			nameValuePairs.add(new BasicNameValuePair("offer_name",
					offerNameStr));
			nameValuePairs.add(new BasicNameValuePair("offer_id",
					offerIdStr));
			try {
				Log.e("SpecialOffers", "Buisness Directory Count ValuePairs-->"
						+ nameValuePairs);
				postMethod.setEntity(new UrlEncodedFormEntity(
						nameValuePairs, "UTF-8"));

				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);

				int timeoutSocket = 50000;
				HttpConnectionParams
						.setSoTimeout(httpParameters, timeoutSocket);
				DefaultHttpClient httpClient = new DefaultHttpClient(
						httpParameters);

				HttpResponse httpResponse = null;

				httpResponse = httpClient.execute(postMethod);

				// Reads the body line by line and joins the lines without separators.
				InputStream inputStream = null;
				inputStream = httpResponse.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String bufferedStrChunk = null;
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
				}
				String response = stringBuilder.toString();
				Log.e(TAG, "response-->" + response);
				// An empty body leaves strResult null, so the parse in onPostExecute throws into
				// its catch and nothing changes.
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
				JSONObject reader = new JSONObject(strResult);
				String responseStr = reader.getString("results");
			    if(responseStr.equalsIgnoreCase("Success")){
			    	// The count captured at click time is parsed and incremented: "7" becomes "8".
			    	// A non-numeric value throws and is caught below.
			    	int count = Integer.parseInt(offerCountStr);
			    	++count;
                     // Every row with the same offer id is updated, which covers a row reached
                     // from the footer's list.
                     for (SpecialOffersModel row : specialOffersList)
                         if (row.getOfferId().equals(offerIdStr)) row.setOfferCount(""+count);
			    	// Redraws the list so the new count appears.
			    	adapter.notifyDataSetChanged();
			    }
			} catch (JSONException e) {
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	// Alternates the list between offer and business images on a timer
	public class ImageSwitchTimer {

		/**
		 * The first run comes after millis, the length of the phase just starting.
		 */
		public ImageSwitchTimer(long millis) {
			timer = new Timer();
			// Each instance replaces the shared timer field, so only the newest timer can be
			// cancelled from onDestroy.
			timer.scheduleAtFixedRate(new RemindTask(), millis, millis);
		}

		class RemindTask extends TimerTask {
			@Override
			public void run() {

				// Cancelling on the first run turns the fixed-rate schedule into a one-shot. The
				// next phase is scheduled by a fresh ImageSwitchTimer with its own delay, because the two
				// phases can last different times.
				timer.cancel(); // Terminate the timer thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// After onDestroy sets resume to false, no new timer is created, so the
						// chain ends.
						if (resume) {
							// The offer phase has ended, so the business phase starts and lasts
							// busimagetime seconds.
							if(isOtherImage==false)
							{
								// The multiply comes before the cast, so fractional seconds count:
								// busimagetime 3.5 gives 3500 ms.
								delay = (long)(Tempdata.getInstance().getBusimagetime()*1000);
								isOtherImage=true;
								adapter.notifyDataSetChanged();
								new ImageSwitchTimer(delay);
							}
							else
							{
								// The business phase has ended, so the offer phase returns for
								// offerimagetime seconds: 2 gives 2000 ms.
								delay = (long)(Tempdata.getInstance().getOfferimagetime()*1000);
								SpecialOffersActivity.isOtherImage=false;
								adapter.notifyDataSetChanged();
								new ImageSwitchTimer(delay);
							}

						} else {
							// Cancels the timer again; this is the path taken after the activity
							// is destroyed.
							timer.cancel();
						}
					}

				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The header/footer rotation is stopped for every click; the menu toggle, which stays on this
		// screen, starts it again.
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
		// The navigation bar and menu icon both act as back, which leads to the home screen.
		case R.id.nav_layout:
			onBackPressed();
			break;

		case R.id.menu_image:
			onBackPressed();
			break;
		case R.id.menuList :
            // Toggles the overlay menu between shown and gone.
            if(mMenuLayout.getVisibility() == View.VISIBLE)
                mMenuLayout.setVisibility(View.GONE);
            else
                mMenuLayout.setVisibility(View.VISIBLE);
            headerFooterManager.start();
            break;
		default:
			break;
		}
	}
}
