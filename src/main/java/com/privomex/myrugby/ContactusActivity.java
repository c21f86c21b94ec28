/*
 * Shows a contact screen with three sections: club contact details, app contact details and a
 * team-by-team contact list, each filled from its own HTTP POST. onCreate binds the views, starts
 * the HeaderFooterManager and, when a network is available, runs RugbyClubContactTask. Only when
 * that task parses its reply does it launch RugbyContactTask and RugbyTeamContactTask, so the
 * other two sections load only after the club details succeed. Each task stores the raw reply in
 * its own response field on the background thread and parses it on the UI thread in onPostExecute.
 * Clicks either expand or collapse a section and the side menu, or open another activity; the
 * manager is stopped on each click and started again by toggles and by onRestart.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.privomex.myrugby.adapter.TeamContactAdapter;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.TeamContact;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.HeaderFooterManager;
import com.privomex.myrugby.util.Networking;
import com.privomex.myrugby.utils.JsonParsingHelperClass;

import java.io.IOException;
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
import org.json.JSONException;
import org.json.JSONObject;

public class ContactusActivity extends Activity implements View.OnClickListener {

	/**
	 * References to SplashScreenActivity's static lists, taken when this activity instance is
	 * constructed, so both point to the same list objects.
	 */
	ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;

	ImageView menu_image;
	/**
	 * Fields without the 1 suffix receive the club contact values from RugbyClubContactTask, and
	 * the 1-suffixed ones receive the app contact values from RugbyContactTask.
	 */
	TextView clubname, club_name, headingTextView, addressEditText,
			addressEditText1, phoneEdit, phoneEdit1, webSiteEdit, webSiteEdit1,
			faceBookEdit, faceBookEdit1, twitterEdit, twitterEdit1,
			emailUsEdit, emailUsEdit1, clubNameContactus, appNameContactUs;
	private LinearLayout mMenuLayout;
	ImageView menuList;
	RelativeLayout nav_layout, detailsAdminLayout, detailsClubLayout,
			rugbyFootball_Layout, rugbyClub_Layout;
	ImageView mainRugbyDownArraow, subRugbyDownArraow;

	HeaderFooterManager headerFooterManager;
	int hp = 0;
	Animation animationFalling;
	AppPreferences mAppPreferences;
	private ListView contactListView;
	RelativeLayout ContactRelativeLayout;
	RelativeLayout contactlist_Layout;
	private TextView contactlist_textView;
	/**
	 * Built in onCreate with a stub thumbnail image and memory and disc caching enabled.
	 */
	DisplayImageOptions doption = null;
	private ArrayList<TeamContact> teamContactModels;
	TextView sponcerNameBanner;
	ImageView sponcerLogo;
	private ImageView contactlist_image;
	private static final String TAG = "ContactusActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactus);

		// Must be set before setupUI, which reads the sport name and applies the stored colours
		// through this instance.
		mAppPreferences = AppPreferences.getInstance(this);

		setupUI();

		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);
		doption = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.thumbimage).cacheInMemory(true)
				.cacheOnDisc(true).build();

		// The club logo is loaded only when the stored logo value is non-null and not blank after
		// trimming; otherwise the view keeps whatever the layout gives it.
		if (mAppPreferences.getClubLogo() != null
				&& !mAppPreferences.getClubLogo().trim().equals("")) {
			AppController.getInstance().loadClubLogo(
					(NetworkImageView) findViewById(R.id.clublogo));
		}

		// Receives the sponsor logo view, the club description view and the rotate animation; it
		// is started here and is stopped and restarted around clicks, back navigation and
		// onRestart.
		headerFooterManager = new HeaderFooterManager(true, false,
				getApplicationContext(),
				(NetworkImageView) findViewById(R.id.sponsorlogo),
				(TextView) findViewById(R.id.clubDesc), animationFalling, null,
				null, null, null, null, TAG);
		headerFooterManager.start();

		// Only the club task starts here; with no network none of the three requests runs, a toast
		// is shown, and the sections keep their layout text.
		if (Networking.isNetworkAvailable(getApplicationContext())) {
			new RugbyClubContactTask().execute();
		} else {
			Toast.makeText(
					this,
					Html.fromHtml("<b>Please check your Internet Connection</b>"),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Binds every view, registers this activity as the click listener for the toggles and menu
	 * entries, and applies the stored colours and font colour to the header, navigation and menu
	 * views.
	 */
	private void setupUI() {
		headingTextView = (TextView) findViewById(R.id.Heading_textView);
		headingTextView.setText("Contacts");
		menu_image = (ImageView) findViewById(R.id.menu_image);
		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		menuList = (ImageView) findViewById(R.id.menuList);
		club_name = (TextView) findViewById(R.id.clubname_textView);
		clubname = (TextView) findViewById(R.id.club_textView);
		rugbyFootball_Layout = (RelativeLayout) findViewById(R.id.rugbyFootball_Layout);
		rugbyClub_Layout = (RelativeLayout) findViewById(R.id.rugbyClub_Layout);
		detailsClubLayout = (RelativeLayout) findViewById(R.id.detailsclubLayout);
		detailsAdminLayout = (RelativeLayout) findViewById(R.id.detailsAdminLayout);
		mainRugbyDownArraow = (ImageView) findViewById(R.id.infodown_image);
		subRugbyDownArraow = (ImageView) findViewById(R.id.clubinfodown_image);

		// This and the next line bind the same two views as club_name and clubname above; the club
		// and app tasks set their section headings through these names.
		clubNameContactus = (TextView) findViewById(R.id.clubname_textView);
		appNameContactUs = (TextView) findViewById(R.id.club_textView);

		nav_layout.setOnClickListener(this);
		menu_image.setOnClickListener(this);
		menuList.setOnClickListener(this);
		rugbyFootball_Layout.setOnClickListener(this);
		rugbyClub_Layout.setOnClickListener(this);
		mainRugbyDownArraow.setOnClickListener(this);
		subRugbyDownArraow.setOnClickListener(this);

		addressEditText1 = (TextView) findViewById(R.id.address1_edit);
		phoneEdit1 = (TextView) findViewById(R.id.phone1_edit);
		webSiteEdit1 = (TextView) findViewById(R.id.website1_edit);
		faceBookEdit1 = (TextView) findViewById(R.id.facebook1_edit);
		twitterEdit1 = (TextView) findViewById(R.id.twitter1_edit);
		emailUsEdit1 = (TextView) findViewById(R.id.emailAdmins1_edit);

		addressEditText = (TextView) findViewById(R.id.address_edit);
		phoneEdit = (TextView) findViewById(R.id.phone_edit);
		webSiteEdit = (TextView) findViewById(R.id.website_edit);
		faceBookEdit = (TextView) findViewById(R.id.facebook_edit);
		twitterEdit = (TextView) findViewById(R.id.twitter_edit);
		emailUsEdit = (TextView) findViewById(R.id.emailAdmins_edit);

		mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		// Draws the menu over its sibling views in the same parent, so when it is made visible it
		// covers the content instead of sitting under it.
		mMenuLayout.bringToFront();
		menuList = (ImageView) findViewById(R.id.menuList);
		menuList.setOnClickListener(this);
		findViewById(R.id.menu_news).setOnClickListener(this);
		findViewById(R.id.menu_other_news).setOnClickListener(this);
		findViewById(R.id.menu_video).setOnClickListener(this);
		findViewById(R.id.menu_calander).setOnClickListener(this);
		// The label is built from the stored sport name, so a sport name of "Rugby" gives "Other
		// Rugby News".
		TextView textOthernews = (TextView) findViewById(R.id.menu_other_news);
		textOthernews.setText("Other "
				+ AppPreferences.getInstance(this).getSportName() + " News");

		findViewById(R.id.menu_squad_messages).setOnClickListener(this);
		sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);
		sponcerNameBanner = (TextView) findViewById(R.id.clubDesc);

		contactListView = (ListView) findViewById(R.id.contact_List);
		contactlist_image = (ImageView) findViewById(R.id.contactlist_image1);
		ContactRelativeLayout = (RelativeLayout) findViewById(R.id.contactlistrelativeLayout);
		contactlist_Layout = (RelativeLayout) findViewById(R.id.contactlist_Layout);
		contactlist_textView = (TextView) findViewById(R.id.contactlist_textView1);
		contactlist_textView.setText("Team by Team Contact Details");
		contactlist_image.setOnClickListener(this);
		ContactRelativeLayout.setOnClickListener(this);

		mAppPreferences.setColor(this, R.id.view_header);
		mAppPreferences.setColor(this, R.id.nav_layout);
		mAppPreferences.setColor(this, R.id.photoheader);
		mAppPreferences.setColor(this, R.id.menu_layout);
		mAppPreferences.setColor(this, R.id.menu_layout_act);
		mAppPreferences.setFontColor(this, R.id.Heading_textView);
	}

	/**
	 * The superclass call finishes this activity, then the manager is stopped and
	 * HomescreenActivity is started, so leaving this screen always returns to the home screen
	 * through a new intent; the two navigation views also route here.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		headerFooterManager.stop();
		Intent backnav = new Intent(this, HomescreenActivity.class);
		startActivity(backnav);
		finish();
	}

	/**
	 * Menu entries stop the manager and leave this activity open, so coming back from them
	 * restarts it here.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		headerFooterManager.start();
	}

	@Override
	public void onClick(View v) {
		// Every click stops the header/footer manager; a section or menu toggle starts it again, as
		// this screen stays open.
		headerFooterManager.stop();
		// A section's header row and its arrow share a case, so tapping either one toggles the
		// same section.
		switch (v.getId()) {
		case R.id.contactlistrelativeLayout:
		case R.id.contactlist_image1:
			// The arrow shows up while the section is open and down while it is closed; each
			// toggle flips both together.
			if (contactlist_Layout.getVisibility() == View.VISIBLE) {
				contactlist_image.setImageResource(R.drawable.down_arrow);
				contactlist_Layout.setVisibility(View.GONE);
			} else {
				contactlist_image.setImageResource(R.drawable.up_arrow);
				contactlist_Layout.setVisibility(View.VISIBLE);
			}
			headerFooterManager.start();
			break;
		case R.id.rugbyFootball_Layout:
		case R.id.infodown_image:
			if (detailsAdminLayout.getVisibility() == View.VISIBLE) {
				detailsAdminLayout.setVisibility(View.GONE);
				mainRugbyDownArraow.setImageResource(R.drawable.down_arrow);
			} else {
				mainRugbyDownArraow.setImageResource(R.drawable.up_arrow);
				detailsAdminLayout.setVisibility(View.VISIBLE);
			}
			headerFooterManager.start();
			break;
		case R.id.rugbyClub_Layout:
		case R.id.clubinfodown_image:
			if (detailsClubLayout.getVisibility() == View.VISIBLE) {
				subRugbyDownArraow.setImageResource(R.drawable.down_arrow);
				detailsClubLayout.setVisibility(View.GONE);
			} else {
				subRugbyDownArraow.setImageResource(R.drawable.up_arrow);
				detailsClubLayout.setVisibility(View.VISIBLE);
			}
			headerFooterManager.start();
			break;
		// Menu entries open another activity without finishing this one, and the manager stays
		// stopped until onRestart runs on return.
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
		// Both navigation views go through onBackPressed, so they stop the manager and return home
		// exactly as the back key does.
		case R.id.nav_layout:
			onBackPressed();
			break;
		case R.id.menu_image:
			onBackPressed();
			break;
		// Toggles the side menu between visible and gone and restarts the manager, since the
		// screen stays open.
		case R.id.menuList:
			if (mMenuLayout.getVisibility() == View.VISIBLE)
				mMenuLayout.setVisibility(View.GONE);
			else
				mMenuLayout.setVisibility(View.VISIBLE);
			headerFooterManager.start();
			break;
		}
	}

	/**
	 * Fetches the team-by-team contacts for the club and shows them in the list view below a
	 * header row; it is started only from RugbyClubContactTask after the club details parse.
	 */
	public class RugbyTeamContactTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		String response;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Shown with an empty title and message; any exception while showing it is
				// swallowed, leaving dialog possibly null, which onPostExecute checks before
				// dismissing.
				dialog = ProgressDialog.show(ContactusActivity.this, "", "");
				dialog.setCancelable(true);
				dialog.show();
			} catch (Exception e) {
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"https://www.clubservice.example/myclubapp/android/teamcontacts.php");
			try {
				// The capacity of 2 is only an initial size; this request sends a single pair, so
				// a club id of 12 is posted as the form body cid=12.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("cid", ""
						+ mAppPreferences.getClubId()));

				Log.e("Team contacts list", nameValuePairs.toString());

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse httpResponse = httpclient.execute(httppost);
				// If execute or reading the reply throws, the catches below only print the trace
				// and response stays null, which onPostExecute treats as nothing to show.
				response = ConstantsMyRugby.getHttpPostResponse(httpResponse);
				Log.e("NewsActivity all events", "response-->" + response);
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
			if (dialog != null) {
				dialog.dismiss();
			}

			// A null or empty reply leaves the list without a header or adapter.
			if (response != null && response.length() > 0) {
				JsonParsingHelperClass helperClass = new JsonParsingHelperClass();
				teamContactModels = helperClass.getTeamContactList(response
						.trim());
				Log.e("Teamcontact size", "response-->"
						+ teamContactModels.size());
				// The header is added before setAdapter, so it appears as the first row above the
				// team contacts.
				View headerView = View.inflate(getApplicationContext(),
						R.layout.list_contact_header, null);
				contactListView.addHeaderView(headerView);
				TeamContactAdapter adapter = new TeamContactAdapter(
						ContactusActivity.this, teamContactModels);
				contactListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Fetches the club's own contact details; on a successful parse it fills the club section and
	 * then starts the app contact and team contact tasks.
	 */
	public class RugbyClubContactTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		String response;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Unlike the other two tasks, showing the dialog here is not wrapped in a try.
			dialog = ProgressDialog.show(ContactusActivity.this, "", "");
			dialog.setCancelable(true);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"https://www.clubservice.example/myclubapp/android/clubcontactus.php");
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				// Posts both the club id and the saved user id as form fields, for example
				// club_id=12&user_id=7.
				nameValuePairs.add(new BasicNameValuePair("club_id", ""
						+ mAppPreferences.getClubId()));
				nameValuePairs.add(new BasicNameValuePair("user_id", ""
						+ mAppPreferences.getSavedUserId()));

				Log.e("name value pairs list", nameValuePairs.toString());

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse httpResponse = httpclient.execute(httppost);
				response = ConstantsMyRugby.getHttpPostResponse(httpResponse);
				Log.e("NewsActivity all events", "response-->" + response);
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
			if (dialog != null) {
				dialog.dismiss();
			}

			// getJSONObject and getString throw JSONException when a key is missing, so one absent
			// field stops the remaining setText calls and also skips both follow-up tasks, which
			// sit at the end of the try.
			if (response != null && response.length() > 0) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("results");
					addressEditText.setText(jsonObject2.getString("address"));
					phoneEdit.setText(jsonObject2.getString("phone"));
					webSiteEdit.setText(jsonObject2.getString("website"));
					faceBookEdit.setText(jsonObject2.getString("facebook"));
					twitterEdit.setText(jsonObject2.getString("twitter"));
					// The value of the "team" key is what fills the email field of the club
					// section.
					emailUsEdit.setText(jsonObject2.getString("team"));
					clubNameContactus.setText("Club Contact Details");

					// Club details loaded; fetch app and team contacts next
					new RugbyContactTask().execute();
					new RugbyTeamContactTask().execute();

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}
	}

	/**
	 * Fetches the app contact details with the same club and user id form fields and fills the
	 * 1-suffixed views from the "Appcontactus" object.
	 */
	public class RugbyContactTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		String response;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				dialog = ProgressDialog.show(ContactusActivity.this, "", "");
				dialog.setCancelable(true);
				dialog.show();
			} catch (Exception e) {
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"https://www.clubservice.example/myclubapp/android/rugbycontactus.php");
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("club_id", ""
						+ mAppPreferences.getClubId()));
				nameValuePairs.add(new BasicNameValuePair("user_id", ""
						+ mAppPreferences.getSavedUserId()));

				Log.e("name value pairs list", nameValuePairs.toString());

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse httpResponse = httpclient.execute(httppost);
				response = ConstantsMyRugby.getHttpPostResponse(httpResponse);
				Log.e("NewsActivity all events", "response-->" + response);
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
			if (dialog != null) {
				dialog.dismiss();
			}

			// A null or empty reply leaves the app section with its layout text; a missing key
			// stops the fields that come after it and leaves the heading unset.
			if (response != null && response.length() > 0) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("Appcontactus");

					addressEditText1
							.setText(jsonObject2.getString("address"));
					phoneEdit1.setText(jsonObject2.getString("phone"));
					webSiteEdit1.setText(jsonObject2.getString("website"));
					faceBookEdit1.setText(jsonObject2.getString("facebook"));
					twitterEdit1.setText(jsonObject2.getString("twitter"));
					// The value of the "emailus" key fills the email field here, while the club
					// section takes its email text from "team".
					emailUsEdit1.setText(jsonObject2.getString("emailus"));
					appNameContactUs.setText("App Contact Details");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
