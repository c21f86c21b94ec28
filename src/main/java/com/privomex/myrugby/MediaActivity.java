/*
 * Lists the club's media albums fetched from the server and lets the user open one, filter them by
 * team, or add media when their user type allows. onCreate wires the header, side menu and footer,
 * starts a HeaderFooterManager that rotates sponsor and offer banners, and launches MediaTask,
 * whose result fills mediaModels and the list adapter. The team filter in onActivityResult and the
 * album lists passed to AddMediaActivity both read mediaModels, so they see only what the last
 * fetch returned. Tapping the footer offer opens its detail screen and posts a view count through
 * SpcialOfferCountAsync, which bumps the count in the shared offer list.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.privomex.myrugby.adapter.MediaAdapter;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.AdminTeamModel;
import com.privomex.myrugby.model.AlbumModel;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.model.Tempdata;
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
import java.util.Arrays;
import java.util.LinkedHashSet;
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

public class MediaActivity extends Activity implements View.OnClickListener {
	/**
	 * Starts empty and is replaced as a whole by MediaTask; until then, or if that fetch throws,
	 * the filter and add-media paths work on an empty list.
	 */
	private ArrayList<AlbumModel> mediaModels = new ArrayList<AlbumModel>();
	ImageView menu_image, menuList,postNewsSymbol;
	private AppPreferences mAppPreferences;
	private static final String TAG = "MediaActivity";
	private ListView mMediaListView;
	RelativeLayout nav_layout;
	private LinearLayout mMenuLayout;
	Button traverse;
	TextView sponcerNameBanner, footerT1, footerT2, footerT3, footerT4;
	ImageView sponcerLogo;
	NetworkImageView footerImage;
	Animation animationFalling;
	RelativeLayout footeroffer_layout;
	TranslateAnimation trAnimation;
	/**
	 * These copy SplashScreenActivity's list references when the activity is constructed, so
	 * offerList is the same object the splash screen holds and count updates made here show up
	 * there too.
	 */
	ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;
	ArrayList<SpecialOffersModel> offerList = SplashScreenActivity.specialOffersList;
	int hp = 0;
	int hp1 = 0;
	HeaderFooterManager headerFooterManager;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		mAppPreferences = AppPreferences.getInstance(this);
		
		postNewsSymbol = (ImageView) findViewById(R.id.addImage);
		// The add button is shown only for these three user types, compared case-insensitively;
		// for any other type it keeps the visibility the layout gives it and gets no listener from
		// this code.
		if (mAppPreferences.getUserType().equalsIgnoreCase("Teammember")
				|| mAppPreferences.getUserType().equalsIgnoreCase("Sectionmember")
				|| mAppPreferences.getUserType().equalsIgnoreCase("Clubmember")) {
			postNewsSymbol.setVisibility(View.VISIBLE);
			postNewsSymbol.setOnClickListener(this);
		}
		
		sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);
		sponcerNameBanner = (TextView) findViewById(R.id.clubDesc);
		mMediaListView = (ListView) findViewById(R.id.medialist);
		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		menu_image = (ImageView) findViewById(R.id.menu_image);
		// The nav bar and the home icon both go through this activity's onClick: nav goes back,
		// the icon goes home directly.
		nav_layout.setOnClickListener(this);
		menu_image.setOnClickListener(this);

		mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		// Brought to the front so the menu draws over the list and its other siblings in the
		// parent.
		mMenuLayout.bringToFront();

		menuList = (ImageView) findViewById(R.id.menuList);
		menuList.setOnClickListener(this);

		findViewById(R.id.menu_news).setOnClickListener(this);
		findViewById(R.id.menu_other_news).setOnClickListener(this);
		findViewById(R.id.menu_video).setOnClickListener(this);
		findViewById(R.id.menu_calander).setOnClickListener(this);
		// The label is built from the stored sport name, so "Rugby" gives "Other Rugby News".
		TextView textOthernews = (TextView) findViewById(R.id.menu_other_news);
		textOthernews.setText("Other " + 
				AppPreferences.getInstance(this).getSportName()+" News");
		findViewById(R.id.menu_other_news).setOnClickListener(this);
		findViewById(R.id.menu_squad_messages).setOnClickListener(this);

		// News banner
		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);
		DisplayMetrics dispMat = new DisplayMetrics();
		
		getWindowManager().getDefaultDisplay().getMetrics(dispMat);
		// Starts one full screen width to the right and slides into place over 1.5 seconds; on a
		// 1080-pixel-wide display the start offset is 1080.
		trAnimation = new TranslateAnimation(dispMat.widthPixels, 0, 0, 0);
		trAnimation.setDuration(1500);
		// The club logo is loaded only when a non-blank logo value is stored; otherwise the view
		// keeps its layout content.
		if(mAppPreferences.getClubLogo() != null && !mAppPreferences.getClubLogo().trim().equals(""))
		{
			AppController.getInstance().loadClubLogo((NetworkImageView) findViewById(R.id.clublogo));
		}
		RelativeLayout layout;
		
		layout = (RelativeLayout) findViewById(R.id.photoheader);
		
		

		// Adding Search button
		
		traverse = new Button(getApplicationContext());
		traverse.setBackgroundResource(R.drawable.rounded_chooseteam);
		traverse.setText("Search Filter");
		traverse.setTextColor(Color.parseColor(mAppPreferences.getFontClubColor()));
		traverse.setAllCaps(false);
		traverse.setTextSize(14);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		// Set the margins
		params.setMargins(0, 0, 0, 0);

		params.addRule(RelativeLayout.RIGHT_OF, R.id.Heading_textView);

		traverse.setLayoutParams(params);
		traverse.setVisibility(View.VISIBLE);
		layout.addView(traverse);
		
		traverse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent favIntent = new Intent(MediaActivity.this, BusinessDialog.class);
				favIntent.putExtra("isVideo", true);
				// Passes isVideo true, and request code 1 is what onActivityResult checks before
				// applying the chosen team filter.
				startActivityForResult(favIntent, 1);
			}
		});

		// Setting Club Colors
		mAppPreferences.setColor(this, R.id.view_header);
		mAppPreferences.setColor(this, R.id.nav_layout);
		mAppPreferences.setColor(this, R.id.photoheader);
		mAppPreferences.setColor(this, R.id.menu_layout);
		mAppPreferences.setColor(this, R.id.menu_layout_act);
		

		mAppPreferences.setFontColor(this, R.id.Heading_textView);

		footerImage = (NetworkImageView) findViewById(R.id.list_thumb);

		footerT1 = (TextView) findViewById(R.id.clubnews_text);
		footerT2 = (TextView) findViewById(R.id.club_subhead);
		footerT3 = (TextView) findViewById(R.id.clubnewsitem_text);
		footerT4 = (TextView) findViewById(R.id.textView_count);
		footeroffer_layout = (RelativeLayout) findViewById(R.id.footeroffer_layout);
		footeroffer_layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The manager's offer index is treated as one past the offer to open: index 3
				// opens offerList item 2, while index 0 is clamped to item 0 instead of -1.
				int count = headerFooterManager.getOfferIndex() - 1;
				if (headerFooterManager.getOfferIndex() == 0)
					count = 0;
				// A null or empty offer list makes the tap do nothing; otherwise rotation is
				// stopped before the screen is left.
				if (offerList != null && !offerList.isEmpty()) {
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
					String offerbody = offerList.get(count).getOfferbody();
					String action = offerList.get(count).getAction();
					String offerCountstr = offerList.get(count).getOfferCount();
					// Every offer field goes to the detail screen as a separate string extra under
					// these keys.
					Intent i = new Intent(MediaActivity.this, SpecialOfferViewActivity.class);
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
					// The count post runs after the detail screen is started and carries the list
					// position, so its result updates that same offer.
					new SpcialOfferCountAsync(offerId, offerName, count,
							offerCountstr).execute();
				}
			}
		});
		
		// The manager gets the sponsor logo and description views for the header and the thumbnail
		// plus four text views for the footer; the last argument is this screen's name.
		headerFooterManager = new HeaderFooterManager(true, true,
				getApplicationContext(),(NetworkImageView) findViewById(R.id.sponsorlogo),
				(TextView) findViewById(R.id.clubDesc), animationFalling,
				(NetworkImageView) findViewById(R.id.list_thumb), footerT1, footerT2,
				footerT3, footerT4, "MediaActivity");
		// Rotation starts here. onClick stops it before any menu action, the offer tap stops it,
		// and onDestroy stops it; onRestart and two onClick branches start it again.
		headerFooterManager.start();


		// Albums are fetched only when a network is available; offline the list gets no adapter
		// and a long toast is shown.
		if (Networking.isNetworkAvailable(getApplicationContext())) {
			new MediaTask().execute();
		} else {
			Toast.makeText(
					this,
					Html.fromHtml("<b>Please check your Internet Connection</b>"),
					Toast.LENGTH_LONG).show();
		}
		// The clicked album's photo and video lists, its name, author names, creation date and tag
		// list are packed into one bundle for the details screen.
		mMediaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Intent i = new Intent(MediaActivity.this, MediaDetailsActivity.class);
				Bundle b = new Bundle();
				b.putParcelableArrayList("imageList",
						((AlbumModel) parent.getItemAtPosition(pos)).getPhotoList());
				b.putParcelableArrayList("videolist",
						((AlbumModel) parent.getItemAtPosition(pos)).getVideoList());
				b.putString("medianame", ((AlbumModel) parent.getItemAtPosition(pos)).getMediaName());
				b.putString("firstname", ((AlbumModel) parent.getItemAtPosition(pos)).getFirstName());
				b.putString("lastname", ((AlbumModel) parent.getItemAtPosition(pos)).getLastName());
				b.putString("date", ((AlbumModel) parent.getItemAtPosition(pos)).getCreatedDate());
				b.putString("tagTeam", ((AlbumModel) parent.getItemAtPosition(pos)).getTagList());
				i.putExtras(b);
				startActivity(i);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
        // After the default back handling the home screen is started explicitly and this activity
        // finished, so back leads home rather than to whatever screen lay below.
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
		super.onRestart();
		// Resumes banner rotation when the screen comes back, since onClick stopped it before
		// leaving.
		headerFooterManager.start();
	}

	public class MediaTask extends AsyncTask<Void, Void, Void> {
		String response;
		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is cancelable, so the user can dismiss it while the request
			// continues; onPostExecute still sets the adapter.
			dialog = ProgressDialog.show(MediaActivity.this, "", ""); 
			dialog.setCancelable(true);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("https://www.clubapp.example/api/android/media.php");
			try {
				// Add your data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				// The club id is turned into text by concatenation and the saved user id is sent
				// as is; both go form-encoded in the POST body.
				nameValuePairs.add(new BasicNameValuePair("club_id",
						""+mAppPreferences.getClubId()));
				nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences
						.getSavedUserId()));

				Log.e("name value pairs list",nameValuePairs.toString());
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// Execute HTTP Post Request
				HttpResponse httpResponse = httpclient.execute(httppost);
				// The shared helper reads the body, and the parse result replaces mediaModels from
				// the background thread; onPostExecute reads it only after this method returns.
				response = ConstantsMyRugby.getHttpPostResponse(httpResponse);
				Log.e("NewsActivity all events", "response-->" + response);
				JsonParsingHelperClass helperClass = new JsonParsingHelperClass();
				mediaModels = helperClass.getMediaList(response.trim());
				Log.e("MediaModels size", "response-->" + mediaModels.size());			
			} catch (ClientProtocolException e) {
				Log.e("NewsAct events error", e.getMessage());
			} catch (IOException e) {
				Log.e("NewsAct  events error", e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(dialog != null)
			{
				dialog.dismiss();
			}
			
			// A new adapter is built each time from whatever mediaModels holds after the fetch.
			mMediaListView.setAdapter(new MediaAdapter(MediaActivity.this,
					mediaModels));
		}

	}

	@Override
	public void onClick(View v) {
		// Rotation is stopped before any case runs; only the menu toggle and the offline add-media
		// path start it again.
		headerFooterManager.stop();
		switch (v.getId()) {
		case R.id.menu_news:
			Intent favourites1 = new Intent(this, NewsActivity.class);
			startActivity(favourites1);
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
			// Opens a fresh copy of this same screen on top of the current one.
			Intent video = new Intent(this, MediaActivity.class);
			startActivity(video);
			break;
		case R.id.menu_calander:
			Intent calander = new Intent(this, ClubCalendarActivity.class);
			startActivity(calander);
			break;
		case R.id.nav_layout:
			// Goes through onBackPressed, which opens the home screen and finishes this one.
			onBackPressed();
			break;
		case R.id.menu_image:
			Intent backnav = new Intent(this, HomescreenActivity.class);
	        startActivity(backnav);
	        finish();
			break;
		case R.id.menuList:
			// Toggles the slide-down menu between shown and gone.
			if (mMenuLayout.getVisibility() == View.VISIBLE) {
				mMenuLayout.setVisibility(View.GONE);
			} else {
				mMenuLayout.setVisibility(View.VISIBLE);
			}
			headerFooterManager.start();
			break;
		case R.id.addImage:
			if (Networking.isNetworkAvailable(getApplicationContext())) {
				try {
					Intent addImage = new Intent(this, AddMediaActivity.class);
					// Three parallel lists are built in album order, so index i in each describes
					// the same album; with no albums loaded all three are empty.
					ArrayList<String> albumId = new ArrayList<String>();
					ArrayList<String> albumName = new ArrayList<String>();
					ArrayList<String> tagTeamList = new ArrayList<String>();
					if(mediaModels != null )
					{
						for (AlbumModel albumModel : mediaModels) {
							albumId.add(albumModel.getMediaId());
							albumName.add(albumModel.getMediaName());
							tagTeamList.add(albumModel.getTagList());
						}
					}
					Bundle b = new Bundle();
					b.putStringArrayList("albumId", albumId);
					b.putStringArrayList("albumName", albumName);
					b.putStringArrayList("tagTeamList", tagTeamList);
					addImage.putExtras(b);
					headerFooterManager.stop();
					startActivity(addImage);
					// This screen is finished once the add-media screen is started.
					finish();
				} catch (Exception e) {
				}
			}
			else {
				Toast.makeText(this, "Please Check your Internet Connection",
						Toast.LENGTH_LONG).show();
				headerFooterManager.start();
			}
			break;
		}
	}
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		ArrayList<AlbumModel> orgmediaModels = new ArrayList<AlbumModel>();
		super.onActivityResult(requestCode, resultCode, data);
		// Only the search filter result is handled, and the result code is not read; the filter
		// always comes from the team set held by Tempdata.
		if(requestCode == 1 ) {
		LinkedHashSet<AdminTeamModel> teamList = Tempdata.getInstance().getUpdateTeam();
			// Albums may not be loaded yet (offline or request still running)
			if (mediaModels != null) {
			for (AlbumModel album : mediaModels) {
				// An album is kept if any selected team id appears among its comma-split tags:
				// tags "4,9" with selected ids 9 and 12 keep it, and the contains check stops a
				// second matching team from adding it twice. Matching is exact string equality, so
				// a tag with spaces around it does not match.
				for (AdminTeamModel t : teamList) {
				// the tag list joins the album's team ids with commas
				if (Arrays.asList(album.getTagList().split(",")).contains(t.getTeamId()))
					if (!orgmediaModels.contains(album)) {
						orgmediaModels.add(album);
					}

					}		
			}
			}
			// Only the adapter changes; mediaModels itself is left untouched, so a later filter
			// starts again from the full fetched list.
			mMediaListView.setAdapter(null);
			mMediaListView.setAdapter(new MediaAdapter(MediaActivity.this,
					orgmediaModels));	
		
		}
	}
	/**
	 * Posts one view of an offer to the server and, on a Success result, increments that offer's
	 * stored count in offerList.
	 */
	public class SpcialOfferCountAsync extends AsyncTask<Void, Void, Void> {
		String strResult, offerIdStr, offerNameStr;
		int position;
		String offerCountStr;

		public SpcialOfferCountAsync(String offerId, String offerName,
				int pos, String offerCount) {
			offerIdStr = offerId;
			offerNameStr = offerName;
			position = pos;
			offerCountStr = offerCount;
		}

		@Override
		protected Void doInBackground(Void... params) {

			HttpPost postMethod = new HttpPost("https://www.clubapp.example/api/android/offers_count.php");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
			nameValuePairs.add(new BasicNameValuePair("club_id", "" + mAppPreferences.getClubId()));
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + mAppPreferences.getSavedUserId()));
			nameValuePairs.add(new BasicNameValuePair("offer_name",offerNameStr));
			nameValuePairs.add(new BasicNameValuePair("offer_id", offerIdStr));
			try {

				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));

				HttpParams httpParameters = new BasicHttpParams();
				// Both the connect timeout and the read timeout are 50,000 ms, which is 50
				// seconds.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				DefaultHttpClient httpClient = new DefaultHttpClient(
						httpParameters);
				HttpResponse httpResponse = httpClient.execute(postMethod);

				InputStream inputStream = httpResponse.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String bufferedStrChunk = null;
				// Lines are joined without separators; an empty body or a failed request leaves
				// strResult null.
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
				}
				String response = stringBuilder.toString();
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
				// When strResult is null the parse throws and one of the catches logs it, so the
				// count is not changed.
				JSONObject json = new JSONObject(strResult);
				if (json.getString("results").equalsIgnoreCase("Success")) {

					// The count comes from the value captured at tap time: "4" becomes "5" and is
					// written back to the offer at the saved position; a count that is not a
					// number throws and is only logged.
					int count = Integer.parseInt(offerCountStr);
					++count;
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
