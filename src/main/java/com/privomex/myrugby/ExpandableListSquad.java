/*
 * Shows the user's squad favourites as an expandable list. Each group is a section, and each child
 * is a team whose follow state is the status string "1" when followed. onCreate styles the list,
 * starts the header banner and, when a network is present, runs MySquadFavoritesTask. That task
 * posts the club and user ids, parses the reply into favoritesModelsArray, copies it through
 * buildDummyData and hands it to loadHosts, which feeds the adapter. Tapping a team icon runs
 * FallowTeam or NotFallowTeam, and a group's follow-all icon runs FollowAll; each posts to the
 * server and then reruns MySquadFavoritesTask, so the list is rebuilt from fresh data.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.MyFavoritesModel;
import com.privomex.myrugby.model.SectionOfTeamModel;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.HeaderFooterManager;
import com.privomex.myrugby.util.Networking;
import com.privomex.myrugby.utils.JsonParsingHelperClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ExpandableListActivity, so the list view and its adapter slot come from the platform.
 * loadHosts relies on getExpandableListAdapter returning null to tell the first load from a
 * refresh.
 */
public class ExpandableListSquad extends ExpandableListActivity {

	/**
	 * Drives the rotating sponsor banner. It is started in onCreate and onRestart, and stopped in
	 * onDestroy and on every header tap.
	 */
	HeaderFooterManager headerFooterManager;
	/**
	 * Source of the club id, saved user id, club colour and club logo that every request and every
	 * group header reads.
	 */
	private AppPreferences mAppPreferences;

	/**
	 * Written only by getGroupId: it holds the last group position asked for, except that position
	 * 0 is stored as -1.
	 */
	private int ParentClickStatus = -1;
	/**
	 * Last child position passed to getChildId.
	 */
	private int ChildClickStatus = -1;
	private static final String TAG = "xpandableListSquad";
	private static final String STR_CHECKED = " has Checked!";
	private static final String STR_UNCHECKED = " has unChecked!";

	/**
	 * Loaded from R.anim.rotate in onCreate and handed to the header manager together with the
	 * sponsor views.
	 */
	Animation animationFalling;
	ImageLoader imageLoader;

	ImageView sponcerLogo;
	TextView sponcerNameBanner;
	TranslateAnimation trAnimation;
	/**
	 * Shared team icon. getChildView assigns it on every bind, and its click handler reassigns it
	 * to the tapped view, so FallowTeam and NotFallowTeam recolour the icon the user actually
	 * tapped when their reply arrives.
	 */
	private ImageView image;
	private ImageView rightcheck;
	/**
	 * The data every adapter method reads. loadHosts replaces this reference and then the adapter
	 * is told to refresh.
	 */
	private ArrayList<MyFavoritesModel> parents;
	/**
	 * Raw parse result, written by MySquadFavoritesTask on its background thread and read by
	 * buildDummyData in onPostExecute on the main thread.
	 */
	private ArrayList<MyFavoritesModel> favoritesModelsArray = new ArrayList<MyFavoritesModel>();
	/**
	 * These three fields refer to the splash screen's static lists rather than copies, so a change
	 * made here, such as the offer count set by SpcialOfferCountAsync, is visible there too.
	 */
	ArrayList<SpecialOffersModel> offerList = SplashScreenActivity.specialOffersList;
	ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;

	int hp = 0;
	int hp1 = 0;
	

	/**
	 * Built in onCreate: shows the thumbimage stub while an image loads, and caches images in
	 * memory and on disc.
	 */
	DisplayImageOptions doption = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched first because the adapter and every task read club and user data from it.
		mAppPreferences = AppPreferences.getInstance(this);
		// Initialize Views
		
		Resources res = getResources();
		Drawable devider = res.getDrawable(R.drawable.line);
		// With no group indicator, the row layout is the only expand cue. The line drawable serves
		// as both the group and child divider at one pixel high.
		getExpandableListView().setGroupIndicator(null);
		getExpandableListView().setDivider(devider);
		getExpandableListView().setChildDivider(devider);
		getExpandableListView().setDividerHeight(1);
		getExpandableListView().setBackgroundColor(Color.WHITE);
		registerForContextMenu(getExpandableListView());
		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);
		DisplayMetrics dispMat = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dispMat);

		// Slides from the right edge into place. On a 1080-pixel-wide screen it starts at an x
		// offset of 1080 and ends at 0, over 1500 ms.
		trAnimation = new TranslateAnimation(dispMat.widthPixels, 0, 0, 0);
		trAnimation.setDuration(1500);
	
		

		doption = new DisplayImageOptions.Builder().showStubImage(R.drawable.thumbimage).cacheInMemory(true).cacheOnDisc(true).build();

		imageLoader = ImageLoader.getInstance();
		// Initialises the shared loader singleton with the default configuration for this context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Binds the banner to the sponsorlogo and clubDesc views and the falling animation. start
		// begins the rotation that onDestroy stops.
		headerFooterManager = new HeaderFooterManager(true, false, getApplicationContext(), (NetworkImageView) findViewById(R.id.sponsorlogo), (TextView) findViewById(R.id.clubDesc), animationFalling, null, null, null, null, null, TAG);
		headerFooterManager.start();
		// Without a network no task runs, the list stays empty and only a toast appears. Nothing
		// here retries the fetch when the network returns.
		if (Networking.isNetworkAvailable(getApplicationContext())) {
			new MySquadFavoritesTask().execute();
		} else {
			Toast.makeText(ExpandableListSquad.this, Html.fromHtml("<b>Please check your Internet Connection</b>"), Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the banner rotation reposts itself, so it ends with the screen
		headerFooterManager.stop();
	}

	@Override
	protected void onRestart() {
		// Resumes the banner that a header tap stopped before this screen opened another.
		super.onRestart();
		headerFooterManager.start();
	}

	

	

	/**
	 * Returns true only when every section's status is "1", compared ignoring case; the group row
	 * then shows the unfollow-all icon. An empty list returns true because the loop finds no
	 * unfollowed section. The list and each status must be non-null. Example: statuses "1", "0",
	 * "1" stop at the second entry and return false.
	 */
	public boolean updateFollowMain(ArrayList<SectionOfTeamModel> list) {

		for (SectionOfTeamModel section : list) {
			if (!section.getStatus().equalsIgnoreCase("1")) {
				return false;
				
			}
		}

		

		return true;

	}

	/*
	 * Copies the fetched favourites into a fresh list for the ExpandableListView
	 */
	private ArrayList<MyFavoritesModel> buildDummyData() {
		// Copies only the section name and, for each section, its id, status, team name and team
		// id; the checked flag is not carried over. setSections is only reached inside the inner
		// loop, so a favourite with no sections is added without a sections list being set here.
		final ArrayList<MyFavoritesModel> list = new ArrayList<MyFavoritesModel>();
		for (int i = 0; i < favoritesModelsArray.size(); i++) {

			final MyFavoritesModel parent = new MyFavoritesModel();
			parent.setSectionsName(favoritesModelsArray.get(i).getSectionsName());

			final ArrayList<SectionOfTeamModel> children = new ArrayList<SectionOfTeamModel>();

			for (int j = 0; j < favoritesModelsArray.get(i).getSections().size(); j++) {
				SectionOfTeamModel details = new SectionOfTeamModel();
				details.setSection_id(favoritesModelsArray.get(i).getSections().get(j).getSection_id());
				details.setStatus(favoritesModelsArray.get(i).getSections().get(j).getStatus());
				details.setTeamname(favoritesModelsArray.get(i).getSections().get(j).getTeamname());
				details.setTeamId(favoritesModelsArray.get(i).getSections().get(j).getTeamId());
				children.add(details);
				// Called on each pass with the same list object, so the parent ends up holding all
				// of its children.
				parent.setSections(children);
			}

			list.add(parent);
		}
		return list;
	}

	/**
	 * A null input leaves the current list untouched. The first call creates and sets the adapter;
	 * later calls only swap parents and notify. This works because the adapter reads parents on
	 * every call rather than keeping its own copy.
	 */
	private void loadHosts(final ArrayList<MyFavoritesModel> newParents) {
		if (newParents == null)
			return;

		parents = newParents;

		if (this.getExpandableListAdapter() == null) {

			final MyExpandableListAdapter mAdapter = new MyExpandableListAdapter();
			setListAdapter(mAdapter);

		}

		else {
			((MyExpandableListAdapter) this.getExpandableListAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * A Custom adapter to create Parent(Groups) view and Child(members) view of ExpandableList items.
	 * 
	 */
	private class MyExpandableListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
		/**
		 * These hold the tabs of the group row built most recently. In each row, news_txt is
		 * labelled Alerts and squd_txt is labelled News.
		 */
		TextView newsTxt;
		TextView squadTxt;

		private LayoutInflater inflater;

		public MyExpandableListAdapter() {
			// Create Layout Inflator
			inflater = LayoutInflater.from(ExpandableListSquad.this);
		}

		// This Function used to inflate parent rows view

		@SuppressLint("NewApi")
		@Override
		public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parentView) {
			// A fresh row is inflated on every call and convertView is ignored, so the listeners
			// are always bound to this group's data.
			final MyFavoritesModel parent = parents.get(groupPosition);
			final View view;

			// Inflate grouprow.xml file for parent rows
			view = inflater.inflate(R.layout.grouprow, parentView, false);
			RelativeLayout linearLayoutHeader = (RelativeLayout) view.findViewById(R.id.view_header_layout);

			// The club logo is loaded only when a non-blank logo value is saved.
			if (!(mAppPreferences.getClubLogo() == null || mAppPreferences.getClubLogo().trim().equals(""))) {
				AppController.getInstance().loadClubLogo((NetworkImageView) view.findViewById(R.id.clublogo));

			}

			RelativeLayout layout = (RelativeLayout) linearLayoutHeader.findViewById(R.id.view_header);
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
			// the saved club colour must be in a form such as #RRGGBB.
			layout.setBackgroundColor(Color.parseColor(mAppPreferences.getClubColor()));

			// Rebinds layout to the nav layout inside the header, so both the header and the nav
			// area get the club colour.
			layout = (RelativeLayout) layout.findViewById(R.id.nav_layout);
			layout.setBackgroundColor(Color.parseColor(mAppPreferences.getClubColor()));

			// Every group row carries the header layout, but only the first group shows it. The
			// header therefore scrolls as the top of the list.
			if (groupPosition == 0)
				linearLayoutHeader.setVisibility(View.VISIBLE);
			else
				linearLayoutHeader.setVisibility(View.GONE);

			newsTxt = (TextView) view.findViewById(R.id.news_txt);
			newsTxt.setText("Alerts");

			squadTxt = (TextView) view.findViewById(R.id.squd_txt);
			squadTxt.setText("News");
			// The Alerts tab is greyed as the current one. Tapping it only restarts the banner.
			newsTxt.setBackgroundColor(Color.GRAY);

			RelativeLayout navBackArrow = (RelativeLayout) view.findViewById(R.id.nav_layout);

			ImageView menuImg = (ImageView) view.findViewById(R.id.menu_image);
			ImageView menuList = (ImageView) view.findViewById(R.id.menuList);
			menuList.setVisibility(View.GONE);

			// Both fields are overwritten by each group row that is built.
			sponcerLogo = (ImageView) view.findViewById(R.id.sponsorlogo);

			sponcerNameBanner = (TextView) view.findViewById(R.id.clubDesc);

			navBackArrow.setOnClickListener(this);
			menuImg.setOnClickListener(this);
			newsTxt.setOnClickListener(this);
			squadTxt.setOnClickListener(this);
			((TextView) view.findViewById(R.id.text1)).setText(parent.getSectionsName());
			rightcheck = (ImageView) view.findViewById(R.id.rightcheck);
			// When all teams are followed, the icon is unfollow-all and tagged "unfollow";
			// otherwise it is follow-all and tagged "follow". The click handler reads the tag, so
			// the icon and the action stay in step.
			boolean isAllFollow = updateFollowMain(parents.get(groupPosition).getSections());

			if (isAllFollow) {

				rightcheck.setImageResource(R.drawable.unfollowall);
				rightcheck.setTag("unfollow");
			} else {
				rightcheck.setImageResource(R.drawable.fallowall);
				rightcheck.setTag("follow");
			}

			rightcheck.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tag matching neither value leaves the flag false, which leads to an
					// unfollow request.
					boolean isFollowAll = false;
					String status = (String) v.getTag();
					if (status.equalsIgnoreCase("unfollow")) {

						isFollowAll = false;
					
					} else if (status.equalsIgnoreCase("follow")) {

						isFollowAll = true;
					
					}

					// Sends the first section's section id, so the group must have at least one
					// child or get(0) throws. The list is refetched after the reply.
					new FollowAll(mAppPreferences.getClubId() + "", mAppPreferences.getSavedUserId(), parent.getSections().get(0).getSection_id(), isFollowAll).execute();
				}
			});

			return view;
		}

		// This Function used to inflate child rows view
		@SuppressLint("NewApi")
		@Override
		public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parentView) {
			final MyFavoritesModel parent = parents.get(groupPosition);
			final SectionOfTeamModel child = parent.getSections().get(childPosition);

			final View view;

			// Inflated fresh each time, as in getGroupView.
			view = inflater.inflate(R.layout.childrow, parentView, false);

			((TextView) view.findViewById(R.id.text1)).setText(child.getTeamname());

			// Bound to the shared field here; the click handler reassigns it, so later binds of
			// other rows do not redirect the reply.
			image = ((ImageView) view.findViewById(R.id.image));
			
			

			// Status "1" shows the green following icon; any other value shows the red
			// not-following icon.
			if (child.getStatus().equalsIgnoreCase("1")) {

				image.setBackgroundDrawable(getResources().getDrawable(R.drawable.following_green));
			} else {
				image.setBackgroundDrawable(getResources().getDrawable(R.drawable.not_following_red));
			}
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					image = (ImageView) v;
					// Reads the child captured at bind time. The new state is never written back
					// to the child; the recolour on reply and the task's refetch are what update
					// the row.
					if (child.getStatus().equalsIgnoreCase("1"))

						new NotFallowTeam(child.getSection_id(), child.getTeamId()).execute();
					else
						new FallowTeam(child.getSection_id(), child.getTeamId()).execute();

				}
			});
			return view;

		}

		// This Function used to get Child Item
		@Override
		public Object getChild(final int groupPosition, final int childPosition) {
			return parents.get(groupPosition).getSections().get(childPosition);
		}

		// This Function used to get Child ID
		@Override
		public long getChildId(final int groupPosition, final int childPosition) {
			// Records the position asked for. Ids equal positions, so they are unique only within
			// one group.
			if (ChildClickStatus != childPosition) {
				ChildClickStatus = childPosition;
			}
			return childPosition;
		}

		// This Function used to get the number of Child Items
		@Override
		public int getChildrenCount(final int groupPosition) {

			// A null sections list counts as zero children.
			return parents.get(groupPosition).getSections() == null ? 0 : parents.get(groupPosition).getSections().size();
		}

		// This Function used to get Group Items
		@Override
		public Object getGroup(final int groupPosition) {
			Log.i("Parent", groupPosition + "=  getGroup ");
			return parents.get(groupPosition);
		}

		// This Function used to get Group Count
		@Override
		public int getGroupCount() {
			// Requires parents to be set; loadHosts assigns it before it creates the adapter.
			return parents.size();
		}

		// This Function used to get Parent ID
		@Override
		public long getGroupId(final int groupPosition) {
			// Always leaves ParentClickStatus equal to groupPosition, except that group 0 leaves
			// it at -1. For example, position 2 leaves 2 and position 0 leaves -1. The returned id
			// is the position itself.
			Log.i("Parent", groupPosition + "=  getGroupId " + ParentClickStatus);
			if (groupPosition == 2) {
				if (ParentClickStatus != groupPosition) {
					ParentClickStatus = groupPosition;
				}
			}
			ParentClickStatus = groupPosition;
			if (ParentClickStatus == 0)
				ParentClickStatus = -1;

			return groupPosition;
		}

		@Override
		public void notifyDataSetChanged() {
			// Refresh List rows
			super.notifyDataSetChanged();
		}

		@Override
		public boolean isEmpty() {
			// A null or empty parents list counts as empty.
			return ((parents == null) || parents.isEmpty());
		}

		@Override
		public boolean areAllItemsEnabled() {
			return true;
		}

		@Override
		public boolean isChildSelectable(final int groupPosition, final int childPosition) {
			return true;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are positions, so they match the same data only while refreshes keep the order
			// of groups and children.
			return true;
		}

		@Override
		public void onClick(View v) {
			
			// Stops the banner for every header tap before any navigation. Only the Alerts tab
			// restarts it here; otherwise onRestart restarts it when the user comes back.
			headerFooterManager.stop();
			switch (v.getId()) {

			case R.id.squd_txt:

				// Opens ExpandableListMain on top of this screen without finishing it.
				Intent squadIntent = new Intent(ExpandableListSquad.this, ExpandableListMain.class);
				startActivity(squadIntent);

				break;

			case R.id.nav_layout:
				ExpandableListSquad.this.onBackPressed();
				break;

			case R.id.menu_image:
				Intent homeIntent = new Intent(ExpandableListSquad.this, HomescreenActivity.class);
				startActivity(homeIntent);
				break;

			case R.id.news_txt:
				headerFooterManager.start();
				break;

			}

		}

		/**
		 * Sets the parent's checked flag, refreshes the adapter so rows redraw, and shows a toast
		 * with the section name and the checked or unchecked suffix.
		 */
		private final class CheckUpdateListener implements CompoundButton.OnCheckedChangeListener {
			private final MyFavoritesModel parent;

			private CheckUpdateListener(final MyFavoritesModel parent) {
				this.parent = parent;
			}

			@Override
			public void onCheckedChanged(final CompoundButton view, final boolean isChecked) {
				Log.i("onCheckedChanged", "isChecked: " + isChecked);
				parent.setChecked(isChecked);
				final MyExpandableListAdapter adapter = (MyExpandableListAdapter) ExpandableListSquad.this.getExpandableListAdapter();
				adapter.notifyDataSetChanged();

				// Display on the screen
				final Boolean checked = parent.isChecked();
				Toast.makeText(ExpandableListSquad.this.getApplicationContext(), "Parent : " + parent.getSectionsName() + " " + (checked ? STR_CHECKED : STR_UNCHECKED), Toast.LENGTH_SHORT)
						.show();

			}
		}
	}

	
	/**
	 * Posts the club id, user id, offer name and offer id to the offer-count endpoint. When the
	 * reply's results value is Success, it adds one to the count passed in and stores it on the
	 * offer at position in the shared offer list.
	 */
	public class SpcialOfferCountAsync extends AsyncTask<Void, Void, Void> {

		

		String strResult;

		String offerIdStr;

		String offerNameStr;

		/**
		 * Index into offerList; it must still be in range when the reply arrives.
		 */
		int position;
		
		/**
		 * The count as text before the call, and it must parse as an int. For example, "4" becomes
		 * "5" after a successful reply.
		 */
		String offerCountStr;

		

		public SpcialOfferCountAsync(String offerId, String offerName, int pos, String offerCount) {

			offerIdStr = offerId;
			
			offerNameStr = offerName;
			
			position = pos; 
			
			offerCountStr = offerCount; 

			

		}

		

		@Override
		protected Void doInBackground(Void... params) {

			HttpPost postMethod = new HttpPost("https://api.squadapp.example/android/offers_count.php");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);

			nameValuePairs.add(new BasicNameValuePair("club_id", mAppPreferences.getClubId() + ""));

			nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId() + ""));

			nameValuePairs.add(new BasicNameValuePair("offer_name", offerNameStr));

			nameValuePairs.add(new BasicNameValuePair("offer_id", offerIdStr));

			try {
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is established.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = httpClient.execute(postMethod);

				// Read content
				InputStream inputStream = httpResponse.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String bufferedStrChunk = null;

				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
				}
				String results = stringBuilder.toString();
				// An empty or failed body leaves strResult null. new JSONObject then fails in
				// onPostExecute, the error is caught, and the count is left unchanged.
				if (results.length() != 0) {
					strResult = results;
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

				JSONObject offerCountObject = new JSONObject(strResult);
				if(offerCountObject.getString("results").equalsIgnoreCase("Success"))
				
				{
					// Increments from the count captured at construction, not from the list's
					// current value.
					int count = Integer.parseInt(offerCountStr); 
					
					count++; 
					offerList.get(position).setOfferCount(count+""); 

				}

				

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}


	
	/**
	 * Shows a spinner, posts the club and user ids, parses the reply into favoritesModelsArray off
	 * the main thread, and then rebuilds the list on the main thread.
	 */
	public class MySquadFavoritesTask extends AsyncTask<Void, Void, Void> {

		ProgressDialog mProgressDialog;

		String strResult;

		@Override
		protected void onPreExecute() {
			
			mProgressDialog = new ProgressDialog(ExpandableListSquad.this);
			// Cancelling only closes the dialog; the task still finishes and rebuilds the list.
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);

			mProgressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			HttpPost postMethod = new HttpPost("https://api.squadapp.example/android/squadfavouratelist.php");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			try {

				nameValuePairs.add(new BasicNameValuePair("club_id", mAppPreferences.getClubId() + ""));

				
				nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId()));
				Log.e("MyFavorites", "MyFavorites  details ValuePairs-->" + nameValuePairs);
				
				

				
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is established.
				int timeoutConnection = 50000;
				HttpConnectionParams
						.setConnectionTimeout(httpParameters, timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				DefaultHttpClient httpClient = new DefaultHttpClient(
						httpParameters);
				HttpResponse httpResponse = httpClient.execute(postMethod);

				// Read content & Log
				InputStream inputStream = httpResponse.getEntity().getContent();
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

				JsonParsingHelperClass parsingHelperClass = new JsonParsingHelperClass();
				// If the request or parsing fails before this assignment, the earlier data stays,
				// and onPostExecute still rebuilds the list from it.
				favoritesModelsArray = parsingHelperClass.getMyFavoritesDetails(response);

				
				Log.e("My favorites Responce String..", "response-->" + response);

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
			
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			// Runs on the main thread after the background write has finished, so the adapter
			// receives a complete copy.
			final ArrayList<MyFavoritesModel> list = buildDummyData();

			loadHosts(list);

		}
	}

	/**
	 * Follows or unfollows a whole section. true posts to the follow-all endpoint and false to the
	 * unfollow endpoint, both with the club id, user id and section id; the list is then
	 * refetched.
	 */
	public class FollowAll extends AsyncTask<Void, Void, Void> {

		String sectionId, clubId, userId;

		ProgressDialog dialog;

		String response;

		boolean isFollowAll;

		public FollowAll(String club_id, String user_id, String secId, boolean isFollowAll) {

			sectionId = secId;
			clubId = club_id;
			userId = user_id;
			this.isFollowAll = isFollowAll;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created with an empty title and message through ProgressDialog.show, so the spinner
			// is not cancelable and blocks the screen until the reply.
			dialog = ProgressDialog.show(ExpandableListSquad.this, "", "");

			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost;

			if (isFollowAll)
				httppost = new HttpPost("https://api.squadapp.example/android/addsquadfavouratesall.php");
			else
				httppost = new HttpPost("https://api.squadapp.example/android/unfollowsquads.php");

			try {
				// Add your data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

				nameValuePairs.add(new BasicNameValuePair("club_id", mAppPreferences.getClubId() + ""));

				nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId()));

				
				
				
				nameValuePairs.add(new BasicNameValuePair("section_id", sectionId));

				Log.e("name value pairs list", nameValuePairs.toString());
				
				

				// Encoded with the default charset of UrlEncodedFormEntity, while the fetch and
				// offer requests name UTF-8.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request
				HttpResponse httpResponse = httpclient.execute(httppost);

				// Read content & Log
				InputStream inputStream = httpResponse.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String bufferedStrChunk = null;

				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);

				}
				response = stringBuilder.toString();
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

				try {

					// Refetches whatever the server answered, so the list shows the server's state
					// rather than a local guess.
					new MySquadFavoritesTask().execute();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}

	}

	/**
	 * Unfollows one team by posting the club, user, section and team ids with follow set to 0. The
	 * last tapped icon turns red when the reply's results value is the deletion message and green
	 * otherwise, and then the list is refetched.
	 */
	public class NotFallowTeam extends AsyncTask<Void, Void, Void> {

		String sectionId, TeamId;

		ProgressDialog dialog;

		String response;

		public NotFallowTeam(String secId, String teamId) {

			sectionId = secId;
			this.TeamId = teamId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(ExpandableListSquad.this, "", "");

			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost;
			
			httppost = new HttpPost("https://api.squadapp.example/android/deletesquadfavourate.php");

			try {
				// Add your data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

				nameValuePairs.add(new BasicNameValuePair("club_id", mAppPreferences.getClubId() + ""));

				nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId()));

				nameValuePairs.add(new BasicNameValuePair("section_id", sectionId));

				nameValuePairs.add(new BasicNameValuePair("team_id", TeamId));
				nameValuePairs.add(new BasicNameValuePair("follow", "0"));
				Log.e("name value pairs list", nameValuePairs.toString());

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request
				HttpResponse httpResponse = httpclient.execute(httppost);

				// Read content & Log
				InputStream inputStream = httpResponse.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String bufferedStrChunk = null;

				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);

				}
				response = stringBuilder.toString();
				Log.e("NewsActivity all events", "response-->" + response);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dialog != null) {
				dialog.dismiss();
			}

			try {
				// A null or non-JSON response throws into the catch below, which skips both the
				// recolour and the refetch, so the row keeps its old state.
				JSONObject jObj = new JSONObject(response);

				if (jObj.getString("results").equalsIgnoreCase("favourites delted")) {
					image.setBackgroundDrawable(getResources().getDrawable(R.drawable.not_following_red));
				}

				else {
					image.setBackgroundDrawable(getResources().getDrawable(R.drawable.following_green));

				}

				// The refetch rebuilds every row, so the server's status replaces the colour just
				// set.
				new MySquadFavoritesTask().execute();

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Mirrors NotFallowTeam, using the add endpoint and follow set to 1. A results value equal to
	 * the added message turns the icon green; anything else turns it red.
	 */
	public class FallowTeam extends AsyncTask<Void, Void, Void> {

		String sectionId, TeamId;

		ProgressDialog dialog;

		String response;

		public FallowTeam(String secId, String teamId) {

			sectionId = secId;
			this.TeamId = teamId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(ExpandableListSquad.this, "", "");

			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost;
			httppost = new HttpPost("https://api.squadapp.example/android/addsquadfavourate.php");

			try {
				// Add your data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

				nameValuePairs.add(new BasicNameValuePair("club_id", mAppPreferences.getClubId() + ""));

				nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId()));

				nameValuePairs.add(new BasicNameValuePair("section_id", sectionId));

				nameValuePairs.add(new BasicNameValuePair("team_id", TeamId));
				nameValuePairs.add(new BasicNameValuePair("follow", "1"));
				Log.e("name value pairs list", nameValuePairs.toString());

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request
				HttpResponse httpResponse = httpclient.execute(httppost);

				// Read content & Log
				InputStream inputStream = httpResponse.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String bufferedStrChunk = null;

				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);

				}
				response = stringBuilder.toString();
				Log.e("NewsActivity all events", "response-->" + response);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dialog != null) {
				dialog.dismiss();
			}

			try {
				// As in NotFallowTeam, a null or non-JSON response skips both the recolour and the
				// refetch.
				JSONObject jObj = new JSONObject(response);

				if (jObj.getString("results").equalsIgnoreCase("favourites added")) {
					image.setBackgroundDrawable(getResources().getDrawable(R.drawable.following_green));
				} else {
					image.setBackgroundDrawable(getResources().getDrawable(R.drawable.not_following_red));

				}

				// Rebuilds every row, so the icon ends up showing the status the server returns.
				new MySquadFavoritesTask().execute();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
