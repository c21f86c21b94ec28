/*
 * Shows a two-tab news screen in which both tabs host AdminNewsmessagesActivity: the first is
 * launched with type "club" and the second with type "team". The selected tab is painted in the
 * club colour from AppPreferences and the other in grey, both at setup and on every tab change. A
 * HeaderFooterManager is started once the screen is built and is stopped from onDestroy and from
 * any handled click. An inner AsyncTask posts an offer's ids to a server and, on a "Success"
 * reply, raises that offer's count in the special-offers list shared with SplashScreenActivity.
 */
package com.privomex.myrugby;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.HeaderFooterManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the tabs and is its own click and tab-change listener, so onClick and onTabChanged are
 * reached only for views and tab hosts registered with this instance.
 */
public class AdminNewsClubmessagesActivity extends TabActivity implements
		View.OnClickListener, TabHost.OnTabChangeListener {

	private static final String TAG = "AdminNewsClubmessagesActivity";
	ImageView backarrow;
	TabHost tHost;
	private AppPreferences mAppPreferences;
	ImageView menu_image;
	private LinearLayout mMenuLayout;
	TranslateAnimation trAnimation;
	HeaderFooterManager headerFooterManager;

	ArrayList<String> tagTeamList;
	ArrayList<String> mediaName;
	ArrayList<String> mediaId;

    /**
     * Holds the same list reference as SplashScreenActivity.specialOffersList, so a count changed
     * through it is seen wherever that static list is read.
     */
    ArrayList<SpecialOffersModel> offerList=SplashScreenActivity.specialOffersList;
	Animation animationFalling;
	int hp = 0;
	DisplayImageOptions doption = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_add_display);

		mAppPreferences = AppPreferences.getInstance(this);
		backarrow = (ImageView) findViewById(R.id.nav_backarrow);
		backarrow.setOnClickListener(this);
		menu_image = (ImageView) findViewById(R.id.menu_image);
		menu_image.setOnClickListener(this);
		mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		mMenuLayout.bringToFront();

		mAppPreferences.setColor(this, R.id.view_header);
		mAppPreferences.setColor(this, R.id.nav_layout);
		mAppPreferences.setColor(this, R.id.photoheader);
		mAppPreferences.setColor(this, R.id.menu_layout);
		mAppPreferences.setColor(this, R.id.menu_layout_act);

		// The logo is requested only when the stored value is non-null and not blank after
		// trimming; otherwise the logo view is left as the layout defines it.
		if (AppPreferences.getInstance(this).getClubLogo() != null
				&& !AppPreferences.getInstance(this).getClubLogo().trim()
						.equals(""))
			AppController
					.getInstance()
					.loadClubLogo((NetworkImageView) findViewById(R.id.clublogo));
		// Get TabHost Reference
		tHost = getTabHost();
		TabHost.TabSpec tSpec;

		// Add and create Tab 1
		Intent clubnews = new Intent().setClass(this,
				AdminNewsmessagesActivity.class);
		// The "type" extra is the only difference between the two tabs' intents, and it is what
		// tells the hosted activity to show club or team news.
		Bundle bundleClub = new Bundle();
		bundleClub.putString("type", "club");
		clubnews.putExtras(bundleClub);

		// These tag strings must match the literals compared in onTabChanged, or a tab switch will
		// not repaint either tab.
		tSpec = tHost.newTabSpec("Club News")
				.setIndicator("Club News") // Tab
				.setContent(clubnews);
		tHost.addTab(tSpec);

		// Add and create Tab 2
		Intent teamNews = new Intent().setClass(this,
				AdminNewsmessagesActivity.class);
		Bundle bundleTeam = new Bundle();
		bundleTeam.putString("type", "team");
		teamNews.putExtras(bundleTeam);

		tSpec = tHost.newTabSpec("My Team News")
				.setIndicator("My Team News")// Tab
				.setContent(teamNews);
		tHost.addTab(tSpec);


		// The first tab is selected before the listener is registered, so onTabChanged does not
		// run for it; that is why tab 0 is painted by hand a few lines below.
		tHost.setCurrentTab(0);

		tHost.setOnTabChangedListener(this);
		// Both tabs start grey, and then tab 0 is repainted in the club colour, giving the same
		// state that onTabChanged produces for "Club News".
		tHost.getTabWidget().getChildAt(0)
				.setBackgroundColor(Color.parseColor("#e1e1e1"));
		TextView tvTab1 = (TextView) tHost.getTabWidget().getChildAt(0)
				.findViewById(android.R.id.title);
		tvTab1.setTextSize(20);
		tvTab1.setText("Club News");
		tHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#e1e1e1"));
		TextView tvTab2 = (TextView) tHost.getTabWidget().getChildAt(1)
				.findViewById(android.R.id.title);
		tvTab2.setTextSize(20);
		tvTab2.setText("My Team News");
		// Color.parseColor throws IllegalArgumentException if the stored club colour is not a
		// parseable colour string, which would stop onCreate here.
		tHost.getTabWidget().getChildAt(0)
				.setBackgroundColor(Color.parseColor(mAppPreferences.getClubColor()));

		int tabCount = tHost.getTabWidget().getTabCount();

		for (int i = 0; i < tabCount; i++) {
			View view = tHost.getTabWidget().getChildTabViewAt(i);

			if (view != null) {
				final ViewGroup.LayoutParams layoutParams = view
						.getLayoutParams();
				// shrink the tab height
				layoutParams.height = (int) (layoutParams.height * 0.66);

				// Centring the title and allowing it to wrap lets a long label such as "My Team
				// News" fit in the shorter tab.
				final View textView = view.findViewById(android.R.id.title); // extract
																				// title
																				// of
																				// the
																				// tab
				if (textView instanceof TextView) { // check if it is an
													// instance of TextView
					((TextView) textView).setGravity(Gravity.CENTER);
					((TextView) textView).setSingleLine(false);
					textView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
					textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
			}
		}

		// The loaded animation is used only by the header/footer manager built next.
		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);

		// The manager runs from start() until stop(); both onDestroy and onClick call stop().
		headerFooterManager = new HeaderFooterManager(true, false,
				getApplicationContext(),
				(NetworkImageView) findViewById(R.id.sponsorlogo),
				(TextView) findViewById(R.id.clubDesc), animationFalling, null,
				null, null, null, null, TAG);
		headerFooterManager.start();
	}

	@Override
	public void onTabChanged(String tabId) {
		// Any tab id other than the two known tags leaves both tab colours unchanged.
		if (tabId.equals("Club News")) {
			tHost.getTabWidget().getChildAt(0)
					.setBackgroundColor(Color.parseColor(mAppPreferences.getClubColor()));
			tHost.getTabWidget().getChildAt(1)
			.setBackgroundColor(Color.parseColor("#e1e1e1"));
		} else if (tabId.equals("My Team News")) {
			tHost.getTabWidget().getChildAt(1)
					.setBackgroundColor(Color.parseColor(mAppPreferences.getClubColor()));
			tHost.getTabWidget().getChildAt(0)
					.setBackgroundColor(Color.parseColor("#e1e1e1"));
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity, and MediaActivity is then started
		// explicitly, so the back key always leads there and not to whatever screen was below.
		super.onBackPressed();
		Intent backnav = new Intent(AdminNewsClubmessagesActivity.this,
				MediaActivity.class);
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
	public void onClick(View v) {
		// Stopping happens before the switch, so the rotation ends for any click routed here, and
		// when the activity is later destroyed onDestroy calls stop again.
		headerFooterManager.stop();
		switch (v.getId()) {
		case R.id.nav_backarrow:
			onBackPressed();
			break;
		case R.id.menu_image:
			Intent backnav = new Intent(
					AdminNewsClubmessagesActivity.this,
					HomescreenActivity.class);
			startActivity(backnav);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Posts the club id, user id, offer name and offer id, then updates the in-memory count for
	 * the offer at the given position only if the server reply parses as JSON with results equal
	 * to "Success" (case ignored).
	 */
	public class SpcialOfferCountAsync extends AsyncTask<Void, Void, Void> {
		String strResult;
		String offerIdStr, offerNameStr, offerCountStr;

		int position;

		/**
		 * offerCount must be a decimal integer string, because onPostExecute parses it to add one.
		 */
		public SpcialOfferCountAsync(String offerId, String offerName, int pos,
				String offerCount) {
			offerIdStr = offerId;
			offerNameStr = offerName;
			position = pos;
			offerCountStr = offerCount;
		}

		@Override
		protected Void doInBackground(Void... params) {

			HttpPost postMethod = new HttpPost(
					"https://www.teamhub.example/app/android/offers_count.php");

			// The initial capacity of 4 matches the four form fields added below.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);

			// Concatenating with "" turns the stored value into a string, so a null id is sent as
			// the text "null".
			nameValuePairs
					.add(new BasicNameValuePair(
							"club_id",
							""
									+ AdminNewsClubmessagesActivity.this.mAppPreferences
											.getClubId()));

			nameValuePairs
					.add(new BasicNameValuePair(
							"user_id",
							""
									+ AdminNewsClubmessagesActivity.this.mAppPreferences
											.getSavedUserId()));
			nameValuePairs.add(new BasicNameValuePair("offer_name",
					offerNameStr));
			nameValuePairs.add(new BasicNameValuePair("offer_id", offerIdStr));
			try {
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));

				// Both limits are 50,000 ms, that is 50 seconds to connect and up to 50 seconds of
				// silence while waiting for data.
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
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

				// readLine drops line terminators, so a multi-line reply is joined into one string
				// with no separators.
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
				}

				String response = stringBuilder.toString();
				// An empty body leaves strResult null, just as a failed request does.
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
				// A null or malformed strResult throws here and is caught below, so the offer
				// count stays unchanged.
				JSONObject jsonObject = new JSONObject(strResult);

				if (jsonObject.getString("results").equalsIgnoreCase("Success")) {
					// For example, an offerCount of "7" is stored back as "8". A non-numeric count
					// or an out-of-range position throws and is caught by the general handler.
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
