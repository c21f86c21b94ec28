/*
 * Shows the signed-in user's team news as a list loaded from a server, with a rotating sponsor
 * banner in the header and a drop-down menu to other screens. onCreate binds the views, shows the
 * post button only for some user types, and then either opens the login screen (no saved user id)
 * or runs the MyTeamNews task when a network is available. The task posts the club and user ids on
 * a background thread, parses the JSON "results" array into myTeamNewsList on the UI thread, then
 * sets the adapter or shows the empty text. Item taps read that same list by position.
 * headerFooterManager is started in onCreate and onRestart, and stopped in onDestroy and at the
 * start of onClick.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.privomex.myrugby.adapter.MyTeamNewsAdapter;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.MyTeamNewsModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.HeaderFooterManager;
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

public class MyteamnewsActivity extends Activity implements View.OnClickListener
{
	public static final String TAG = "MyTeamNewsActivity";

	ImageView mPostTeamNews, traverse, menu_image, menuList;
	TextView Heading_textView;
	HeaderFooterManager headerFooterManager;
	/**
	 * Filled only by MyTeamNews.onPostExecute and read by index in the item click listener. The
	 * adapter is built over this same list, so list view positions match list indexes.
	 */
	ArrayList<MyTeamNewsModel> myTeamNewsList = new ArrayList<MyTeamNewsModel>();
	 ArrayList<String> bannerImages=SplashScreenActivity.bannerImages;
	 ArrayList<String> bannerNames=SplashScreenActivity.bannerNames;
	 int hp=0;

	ListView myTeamNews_List;
	RelativeLayout Home_layout, nav_layout; 

	private LinearLayout mMenuLayout;
	Animation animationFalling;
	AppPreferences mAppPreferences;
	ProgressDialog mProgressDialog;
	TextView mEmptyTextView;
	DisplayImageOptions doption = null;
	ImageView sponcerLogo;
	TextView sponcerNameBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherrugby_news);
		mAppPreferences = AppPreferences.getInstance(MyteamnewsActivity.this);

		this.Home_layout = (RelativeLayout) findViewById(R.id.offers_home_layout);
		this.nav_layout=(RelativeLayout)findViewById(R.id.nav_layout);
		this.menu_image=(ImageView)findViewById(R.id.menu_image);
		this.myTeamNews_List = (ListView) findViewById(R.id.otherRugbyNews_List);

		Heading_textView = (TextView) findViewById(R.id.Heading_textView);
		mEmptyTextView = (TextView) findViewById(R.id.emptyText);
		menuList = (ImageView) findViewById(R.id.menuList);
		mPostTeamNews = (ImageView) findViewById(R.id.addTeamNews);
		
		// The user type is compared without case. Any other type leaves the post button with the
		// visibility set in the layout.
		if (mAppPreferences.getUserType().equalsIgnoreCase("Teammember") || mAppPreferences.getUserType().equalsIgnoreCase("Sectionmember") || mAppPreferences.getUserType().equalsIgnoreCase("Clubmember"))
		{
			mPostTeamNews.setVisibility(View.VISIBLE);
		}
		sponcerLogo=(ImageView)findViewById(R.id.sponsorlogo);
		sponcerNameBanner = (TextView)findViewById(R.id.clubDesc);
		mPostTeamNews.setOnClickListener(this);
		this.nav_layout.setOnClickListener(this);
		this.menu_image.setOnClickListener(this);
		this.menuList.setOnClickListener(this);

		mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		mMenuLayout.bringToFront();
		findViewById(R.id.menu_news).setOnClickListener(this);
		findViewById(R.id.menu_other_news).setOnClickListener(this);
		findViewById(R.id.menu_video).setOnClickListener(this);
		findViewById(R.id.menu_calander).setOnClickListener(this);
		TextView textOthernews = (TextView) findViewById(R.id.menu_other_news);
		textOthernews.setText("Other "
				+ AppPreferences.getInstance(this).getSportName() + " News");
		findViewById(R.id.menu_squad_messages).setOnClickListener(this);

		Heading_textView.setText("My Team News");

		RelativeLayout layout = (RelativeLayout)findViewById(R.id.photoheader);
		// Header icon built in code and added to the photoheader layout, placed right of the
		// heading with a 15 px left margin. A tap opens ExpandableListMain.
		traverse = new ImageView(getApplicationContext());
		traverse.setImageResource(R.drawable.chooseteams);
		traverse.setAdjustViewBounds(true);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.RIGHT_OF,Heading_textView.getId());
		params.setMargins(15, 0, 0, 0);
		traverse.setLayoutParams(params);
	   traverse.setVisibility(View.VISIBLE);
		layout.addView(traverse);
		traverse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent favIntent = new Intent(MyteamnewsActivity.this, ExpandableListMain.class);
				startActivity(favIntent);
			}
		});
	 	
		// With no network, only a toast is shown and no request is made. With no saved user id
		// (empty string), the login screen opens with fromActivity "TEAM" and this list stays
		// empty.
		if (Networking.isNetworkAvailable(getApplicationContext()))
		{
			if (mAppPreferences.getSavedUserId().equalsIgnoreCase(""))
			{
				Intent intent = new Intent(MyteamnewsActivity.this, LoginActivity.class);
				intent.putExtra("fromActivity", "TEAM");
				startActivity(intent);
 			} else {
					new MyTeamNews().execute();
			}
		} else {
			Toast.makeText(MyteamnewsActivity.this,Html.fromHtml("<b>" + "Please check your Internet Connection" + "</b>"),Toast.LENGTH_LONG).show();
		}
	// The club logo loads only when the stored value is non-null and not blank after trimming.
	if(mAppPreferences.getClubLogo()!=null&&!mAppPreferences.getClubLogo().trim().equals(""))
	{
		AppController.getInstance().loadClubLogo((NetworkImageView)findViewById(R.id.clublogo));
	}

		// position indexes myTeamNewsList directly. This holds because the adapter wraps that
		// list, and the adapter is only set when the list is non-empty.
		myTeamNews_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				String newstitle = myTeamNewsList.get(position).getNewstitle();
				String newsdesc = myTeamNewsList.get(position).getNewsdesc();
				String newsurl = myTeamNewsList.get(position).getNewsurl();
				String newsimage = myTeamNewsList.get(position).getNewsimage();
				String createdDate = myTeamNewsList.get(position).getCreatedDate();
				String teamName = myTeamNewsList.get(position).getTeamName();
				Intent i = new Intent(MyteamnewsActivity.this,MyTeamNewsDescActivity.class);
				i.putExtra("newstitle", newstitle);
				i.putExtra("newsdesc", newsdesc);
				i.putExtra("newsurl", newsurl);
				i.putExtra("newsimage", newsimage);
				i.putExtra("createdDate", createdDate);
				i.putExtra("teamName", teamName);

				startActivity(i);
			}
		});
		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);
		// Builds the banner controller around the sponsor logo view, the club description view and
		// the rotate animation, then starts it.
		headerFooterManager = new HeaderFooterManager(true,false,getApplicationContext(),(NetworkImageView)findViewById(R.id.sponsorlogo),(TextView)findViewById(R.id.clubDesc),animationFalling,null,null,null,null,null,"MyTeamNewsActivity");
		headerFooterManager.start();
	}

	/* Called when the activity has detected the user's press of the back key */
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity. Home is then started explicitly, so back
		// leads to the home screen rather than to whatever screen was below in the task.
		super.onBackPressed();
		Intent backnav = new Intent(MyteamnewsActivity.this, HomescreenActivity.class);
		startActivity(backnav);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Runs after super.onDestroy.
		super.onDestroy();
		// the banner rotation reposts itself, so it ends with the screen
		headerFooterManager.stop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Restarts the banner after onClick stopped it on the way to another screen.
		headerFooterManager.start();
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) 
	{			
		// Stops the banner before every branch. Only the menuList branch restarts it here, because
		// that branch stays on this screen. Branches that open another activity rely on onRestart
		// when the user returns.
		headerFooterManager.stop();
		switch (v.getId()) {
		case R.id.menu_news:
			Intent news = new Intent(MyteamnewsActivity.this, NewsActivity.class);
			startActivity(news);
			break;

		case R.id.menu_squad_messages:
			Intent squad = new Intent(MyteamnewsActivity.this, SquadmessagesActivity.class);
			startActivity(squad);
			break;

		case R.id.menu_other_news:
			Intent other = new Intent(MyteamnewsActivity.this, OtherNewsForRugbyActivity.class);
			startActivity(other);

			break;

		case R.id.menu_video:
			Intent video = new Intent(MyteamnewsActivity.this, MediaActivity.class);
			startActivity(video);

			break;

		case R.id.menu_calander:
			Intent calander = new Intent(MyteamnewsActivity.this, ClubCalendarActivity.class);
			startActivity(calander);

			break;
		case R.id.nav_layout:
			onBackPressed();
			break;
		case R.id.menu_image:
			onBackPressed();
			break;

		case R.id.menuList:
			// Toggles the menu between VISIBLE and GONE. bringToFront in onCreate keeps it drawn
			// above the list.
			if (mMenuLayout.getVisibility() == View.VISIBLE) {
				mMenuLayout.setVisibility(View.GONE);
			} else {
				mMenuLayout.setVisibility(View.VISIBLE);
			}
			headerFooterManager.start();
			break;

		case R.id.addTeamNews:
			Intent myteampostIntent = new Intent(MyteamnewsActivity.this, AdminPostTeamAlerts.class);
			startActivity(myteampostIntent);
			break;
		}
	}

	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading. displayedImages is
	 * static and synchronized, so the set of seen URIs is shared by all instances and loader
	 * threads, and each URI fades only once per process.
	 */
	private static class AnimateFirstDisplayListener extends
	SimpleImageLoadingListener
	{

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

 	public class MyTeamNews extends AsyncTask<String, String, String> {

		/**
		 * Starts empty, so a failed request returns "". new JSONObject then throws in
		 * onPostExecute, which leads to the empty text.
		 */
		String strResult = "";

		@Override
		protected void onPreExecute() 
		{			
			// Cancelable, so the user can dismiss the spinner with back while the request keeps
			// running.
			mProgressDialog = new ProgressDialog(MyteamnewsActivity.this);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) 
		{
			HttpPost postMethod = new HttpPost("https://www.sportsapp.example/app/android/myteamnewslist.php");

			// Form body with two fields, club_id and user_id, sent as UTF-8 URL-encoded pairs.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// Appending "" turns the club id into its string form whatever its type.
			nameValuePairs.add(new BasicNameValuePair("club_id", mAppPreferences.getClubId() + ""));
			nameValuePairs.add(new BasicNameValuePair("user_id",mAppPreferences.getSavedUserId()));

			try {
				Log.e("ClubNewsActvity", "Club news details ValuePairs-->" + nameValuePairs);
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

				HttpParams httpParameters = new BasicHttpParams();
				// 50000 ms, that is 50 seconds each, for connecting and for waiting on socket
				// data.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				DefaultHttpClient httpClient = new DefaultHttpClient(
						httpParameters);
				HttpResponse httpResponse = httpClient.execute(postMethod);
				// Any failure here (network, timeout, encoding) is printed and strResult stays "".
				strResult = ConstantsMyRugby.getHttpPostResponse(httpResponse);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return strResult;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Cleared before parsing, so a second run does not duplicate items.
			myTeamNewsList.clear();
			Log.e(TAG, "Result for RssFeeds-->" + result);
			// All parsing and list binding happens only when a progress dialog was created, which
			// onPreExecute always does.
			if (mProgressDialog != null)
			{
				mProgressDialog.dismiss();

			
			try {
				JSONObject mainObject = new JSONObject(result);

				// Throws when the response carries no message
				mainObject.getString("Message");
				// A missing "results" key throws JSONException, the same as a missing "Message".
				JSONArray rssArray = mainObject.getJSONArray("results");

				if (rssArray.length() != 0) {

					// Each field uses getString, so a missing key throws in the middle of the
					// loop. Items added before it stay in the list, but no adapter is set. The
					// empty text shows only if nothing was added.
					for (int i = 0; i < rssArray.length(); i++) {

						MyTeamNewsModel myTeamNewsModel;
						JSONObject subObject = rssArray.getJSONObject(i);

						String newstitle = subObject.getString("newstitle");
						String newsdesc = subObject.getString("newsdesc");
						String newsurl = subObject.getString("newsurl");
						String club_id = subObject.getString("club_id");


						String newsimage = subObject.getString("newsimage");
						// Builds the full image URL under the admin path, with spaces escaped. For
						// example "team photo.jpg" becomes the base + "admin/team%20photo.jpg".
						newsimage = "http://www.sportsapp.example/app/android/"
								+ "admin/".concat(newsimage.replaceAll(" ", "%20"));
						String createdDate = subObject.getString("createdDate");
						String IsActive = subObject.getString("isActive");
						String teamName = subObject.getString("teamname");
						Log.e("FeedUrl", newsimage);

						myTeamNewsModel = new MyTeamNewsModel(newstitle,
								newsdesc, newsurl, club_id, newsimage,
								createdDate, IsActive, teamName);

						myTeamNewsList.add(myTeamNewsModel);
					}
				}
			
			MyTeamNewsAdapter adapter = new MyTeamNewsAdapter(
					MyteamnewsActivity.this, myTeamNewsList);
			// An empty result shows the empty text and sets no adapter, so the list view keeps any
			// earlier adapter.
			if(myTeamNewsList!=null && myTeamNewsList.size()== 0)
			{
				mEmptyTextView.setVisibility(View.VISIBLE);
			}
			else
			{
				myTeamNews_List.setAdapter(adapter);
			}
		

			} catch (JSONException e) {
				// Reached on malformed JSON, on the "" left by a failed request, or on missing
				// keys. The empty text shows only when nothing was parsed.
				e.printStackTrace();
				Log.e("array size is........",""+myTeamNewsList.size());
				if(myTeamNewsList!=null && myTeamNewsList.size()== 0)
				{
					Log.e("array size inside if........",""+myTeamNewsList.size());
					mEmptyTextView.setVisibility(View.VISIBLE);
				}
				
			}catch(Exception e)
			{
				// Catches any non-JSON failure during parsing or binding and handles it the same
				// way as a JSON error.
				e.printStackTrace();
				Log.e("array size is........",""+myTeamNewsList.size());
				if(myTeamNewsList!=null && myTeamNewsList.size()== 0)
				{
					Log.e("array size inside if........",""+myTeamNewsList.size());
					mEmptyTextView.setVisibility(View.VISIBLE);
				}
			}
			}
		}
	}

	}
