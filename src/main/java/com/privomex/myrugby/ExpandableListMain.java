/*
 * Shows a two-level list of the favourite sections saved for the user in preferences, each section
 * with its teams, and lets the user follow or unfollow one team or a whole section through form
 * POSTs to a remote API. MyFavoritesTask fetches and parses the list in the background,
 * buildDummyData copies it into fresh models, and loadHosts installs or refreshes the adapter that
 * renders it. The follow tasks ask for a fresh copy of the list after their reply, so the screen
 * is rebuilt from the server instead of being patched locally. Alongside this, the call runnable,
 * scheduled through Sync on the shared handler, rotates a sponsor banner in the header views every
 * ten seconds until onDestroy removes it.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
 * Expandable list of the user's favourite sections and their teams, with
 * follow/unfollow toggles per team and per section, and a rotating sponsor banner.
 */
public class ExpandableListMain extends ExpandableListActivity {

	private static final String STR_CHECKED = " has Checked!";
	private static final String STR_UNCHECKED = " has unChecked!";
	
	/**
	 * The adapter reads this list; in the shown code it is replaced as a whole only in loadHosts.
	 */
	private ArrayList<MyFavoritesModel> parents;
	
	/**
	 * Holds the last group position reported by getGroupId, with position 0 stored as -1;
	 * ChildClickStatus likewise holds the last child position from getChildId.
	 */
	private int  ParentClickStatus=-1;	
	private int  ChildClickStatus=-1;
	/**
	 * MyFavoritesTask writes the raw parse result here on its background thread, and
	 * buildDummyData reads it on the UI thread in onPostExecute.
	 */
	private ArrayList<MyFavoritesModel> favoritesModelsArray = new ArrayList<MyFavoritesModel>();
	private AppPreferences mAppPreferences;
	
	/**
	 * animationFalling plays on the sponsor logo at each banner change; trAnimation slides a view
	 * in from the right screen edge to its resting place over 1500 ms.
	 */
	Animation animationFalling;
	TranslateAnimation trAnimation;
	/**
	 * Each points at the view most recently bound by getGroupView or getChildView, or for image
	 * the one last tapped; the follow tasks update whichever image is held when their reply
	 * arrives.
	 */
	private ImageView image, rightcheck;
	ImageView sponcerLogo;
	TextView sponcerNameBanner;

	/**
	 * These fields point at the same list objects SplashScreenActivity holds, so changes through
	 * either side show up in both; onCreate may swap the banner pair for MainActivity's lists.
	 */
	ArrayList<SpecialOffersModel> offerList = SplashScreenActivity.specialOffersList;
	ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;

	ImageLoader imageLoader;
	/**
	 * hp is the index of the next banner to show; call wraps it back to 0.
	 */
	int hp=0,hp1=0;
	DisplayImageOptions doption = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mAppPreferences = AppPreferences.getInstance(ExpandableListMain.this);

		// The same drawable is used for group and child dividers, drawn 1 pixel high.
		Drawable devider = getResources().getDrawable(R.drawable.line);

		getExpandableListView().setGroupIndicator(null);
		getExpandableListView().setDivider(devider);
		getExpandableListView().setChildDivider(devider);
		getExpandableListView().setDividerHeight(1);
		getExpandableListView().setBackgroundColor(Color.WHITE);
		registerForContextMenu(getExpandableListView());
		
		animationFalling = AnimationUtils.loadAnimation(ExpandableListMain.this, R.anim.rotate);
		DisplayMetrics dispMat = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dispMat);
		// The start X is the display width in pixels, e.g. 1080 on a 1080-pixel-wide screen, so
		// the view begins just past the right edge and moves to offset 0.
		trAnimation = new TranslateAnimation(dispMat.widthPixels , 0, 0, 0);
		trAnimation.setDuration(1500);

		// Missing images show the thumbimage stub; loaded ones are cached in memory and on disc,
		// so repeated banner cycles reuse them.
		doption = new DisplayImageOptions.Builder().showStubImage(R.drawable.thumbimage).cacheInMemory(true).cacheOnDisc(true)
				.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(ExpandableListMain.this));
		
		try{
			// fall back to the banners loaded by MainActivity
			if(bannerImages.size()==00 && bannerNames.size()==0){
				bannerImages=MainActivity.bannerImages;
				bannerNames=MainActivity.bannerNames;
				Log.e("inside from Main Activity",""+bannerImages.size());
			}
			
		}catch(Exception e){
			
		}

		// Without a network no fetch starts, so no adapter is set and banner rotation is never
		// scheduled on this screen.
		if (Networking.isNetworkAvailable(getApplicationContext()))
			new MyFavoritesTask().execute();
		else
			Toast.makeText(this, Html.fromHtml("<b>Please check your Internet Connection</b>"), Toast.LENGTH_LONG).show();
		
	}
	
	@Override
	protected void onDestroy() {
		// Pending banner runs are removed so that call does not touch this activity's views after
		// it is destroyed.
		handler.removeCallbacks(call);
		super.onDestroy();
	}
	
	/**
	 * Returns true only if every team's status equals "1", ignoring case, and stops at the first
	 * other value; an empty list gives true. Example: statuses "1", "0" give false.
	 */
	public boolean updateFollowMain(ArrayList<SectionOfTeamModel> list) {
		boolean isAllFollow = true;
		for(SectionOfTeamModel section : list) {
			if(!section.getStatus().equalsIgnoreCase("1")) {
				isAllFollow=false; break;
			}
		}
		return isAllFollow;
	}

	// Copies the fetched favourites into fresh group and child models
		private ArrayList<MyFavoritesModel> buildDummyData() {
			// Only the section name and four team fields are copied, into new objects, so the
			// adapter does not share model instances with favoritesModelsArray.
			final int groupSize = favoritesModelsArray.size();
			ArrayList<MyFavoritesModel> groups =new ArrayList<MyFavoritesModel>();
			for (int i = 0; i < groupSize; ++i) {
				MyFavoritesModel group = new MyFavoritesModel();
				group.setSectionsName(favoritesModelsArray.get(i).getSectionsName());
				ArrayList<SectionOfTeamModel> sections = new ArrayList<SectionOfTeamModel>();
				for (int j = 0; j < favoritesModelsArray.get(i).getSections().size(); j++) {

					SectionOfTeamModel dynamicItems = new SectionOfTeamModel();
					dynamicItems.setSection_id(favoritesModelsArray.get(i).getSections().get(j).getSection_id());
					dynamicItems.setStatus(favoritesModelsArray.get(i).getSections().get(j).getStatus());
					dynamicItems.setTeamname(favoritesModelsArray.get(i).getSections().get(j).getTeamname());
					dynamicItems.setTeamId(favoritesModelsArray.get(i).getSections().get(j).getTeamId());

					sections.add(dynamicItems);
					// setSections runs inside the inner loop, so a favourite with no teams never
					// gets it and keeps the model's default sections value; getChildrenCount
					// tolerates null for that case.
					group.setSections(sections);
				}
				groups.add(group);
			}
			return groups;
		}
		
		
		/**
		 * Null input leaves the current list and adapter untouched. The first call creates and
		 * sets the adapter; later calls only notify the existing one. Either way Sync reschedules
		 * call ten seconds out, which replaces the initialDelay post made by the adapter
		 * constructor, because Sync removes pending runs first.
		 */
		private void loadHosts(final ArrayList<MyFavoritesModel> newParents) {
			if (newParents == null)
				return;
			parents =newParents;
			if (getExpandableListAdapter() == null) {

				final MyExpandableListAdapter mAdapter = new MyExpandableListAdapter();
				setListAdapter(mAdapter);
				new Sync(call, 10000);

			} else {
				((MyExpandableListAdapter) getExpandableListAdapter()).notifyDataSetChanged();
				new Sync(call, 10000);
				
			}
		}

		/**
		 * Reports a hit on one special offer and, on a "Success" reply, increments that offer's
		 * count in offerList at index position. The new count comes from the offerCountStr passed
		 * in, not from the list, e.g. "4" becomes "5".
		 */
		public class SpcialOfferCountAsync extends AsyncTask<Void, Void, Void> {
			String strResult, offerIdStr, offerNameStr;
			int position;
			String offerCountStr;

			public SpcialOfferCountAsync(String offerId, String offerName, int pos, String offerCount) {
				offerIdStr = offerId;
				offerNameStr = offerName;
				position = pos;
				offerCountStr = offerCount;
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				HttpPost postMethod = new HttpPost("https://www.rugbyfeed.example/api/android/offers_count.php");
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
				nameValuePairs.add(new BasicNameValuePair("club_id", ""+mAppPreferences.getClubId()));
				nameValuePairs.add(new BasicNameValuePair("user_id", ""+mAppPreferences.getSavedUserId()));
				nameValuePairs.add(new BasicNameValuePair("offer_name", offerNameStr));
				nameValuePairs.add(new BasicNameValuePair("offer_id", offerIdStr));
				try {
					postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
					HttpParams httpParameters = new BasicHttpParams();
					// The connection and read timeouts are both 50000 ms.
					int timeoutConnection = 50000;
					HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
					int timeoutSocket = 50000;
					HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

					DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
					HttpResponse httpResponse = httpClient.execute(postMethod);
					InputStream inputStream = httpResponse.getEntity().getContent();
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
					StringBuilder stringBuilder = new StringBuilder();
					String bufferedStrChunk = null;

					while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
						stringBuilder.append(bufferedStrChunk);
					}

					String response = stringBuilder.toString();

					// An empty body leaves strResult null.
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
					// If no body was stored, parsing fails and the catch blocks below only log it,
					// so the count stays unchanged.
					JSONObject jobj = new JSONObject(strResult);
					if (jobj.getString("results").equalsIgnoreCase("Success")) {
						// A non-numeric count throws NumberFormatException, which the generic
						// catch logs.
						int count = Integer.parseInt(offerCountStr);
						count++;
						// offerList is the splash screen's list, so the new count is seen wherever
						// that list is read.
						offerList.get(position).setOfferCount("" + count);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
			
		/**
		 * Adapter for the favourite sections and their teams.
		 */
		
		private class MyExpandableListAdapter extends BaseExpandableListAdapter implements View.OnClickListener{

		private final LayoutInflater inflater;
		Sync sync = null;
		
		private TextView newsTxt, squadTxt;
		public MyExpandableListAdapter() {
			// Constructing the adapter schedules call after SplashScreenActivity.initialDelay
			// seconds.
			sync = new Sync(call, SplashScreenActivity.initialDelay * 1000);
			inflater = LayoutInflater.from(ExpandableListMain.this);
		}

			@SuppressLint("NewApi")
			@Override
			public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
				final MyFavoritesModel group = parents.get(groupPosition);

				// Each call inflates a fresh row and ignores convertView, so every bind rebuilds
				// the listeners and reassigns the shared sponsor and rightcheck fields.
				View view = inflater.inflate(R.layout.grouprow, parent, false);
		
				RelativeLayout linearLayoutHeader = (RelativeLayout) view.findViewById(R.id.view_header_layout);	
				RelativeLayout layout = (RelativeLayout) linearLayoutHeader.findViewById(R.id.view_header);
				// Color.parseColor throws IllegalArgumentException when the saved club colour is
				// not a valid colour string such as "#RRGGBB".
				layout.setBackgroundColor(Color.parseColor(mAppPreferences.getClubColor()));
				RelativeLayout layout1 = (RelativeLayout) layout.findViewById(R.id.nav_layout);
				layout1.setBackgroundColor(Color.parseColor(mAppPreferences.getClubColor()));
				
				// The club logo loads only when a non-blank logo value is saved.
				if(mAppPreferences.getClubLogo()!=null && !mAppPreferences.getClubLogo().trim().equals("")){
					final NetworkImageView clubImage = (NetworkImageView) view.findViewById(R.id.clublogo);
					
					AppController appController=AppController.getInstance();
					appController.loadClubLogo(clubImage);
				}
				
				// only the first group shows the header bar
				if(groupPosition == 0){
					linearLayoutHeader.setVisibility(View.VISIBLE);
				}else{
					linearLayoutHeader.setVisibility(View.GONE);
				}

				newsTxt = (TextView) view.findViewById(R.id.news_txt);
				newsTxt.setBackgroundColor(Color.GRAY);

				squadTxt = (TextView) view.findViewById(R.id.squd_txt);

				final RelativeLayout navBackArrow = (RelativeLayout) view.findViewById(R.id.nav_layout);
				ImageView menuImg = (ImageView) view.findViewById(R.id.menu_image);
				ImageView menuList = (ImageView) view.findViewById(R.id.menuList);

				menuList.setVisibility(View.GONE);
				
				// These fields are overwritten whenever any group row is bound; call draws the
				// banner into whichever views were bound last.
				sponcerLogo = (ImageView) view.findViewById(R.id.sponsorlogo);
				sponcerNameBanner=(TextView) view.findViewById(R.id.clubDesc);

				// All five views share onClick below, which dispatches on the view id.
				navBackArrow.setOnClickListener(this);
				menuImg.setOnClickListener(this);
				newsTxt.setOnClickListener(this);
				squadTxt.setOnClickListener(this);
				sponcerLogo.setOnClickListener(this);
					
				
				((TextView) view.findViewById(R.id.text1)).setText(group.getSectionsName());
				
				rightcheck = (ImageView) view.findViewById(R.id.rightcheck);
				// The tag records what the next tap asks for: "unfollow" when every team is
				// followed, else "follow".
				boolean isAllFollow = updateFollowMain(parents.get(groupPosition).getSections());
				if(isAllFollow){
					rightcheck.setImageResource(R.drawable.unfollowall);
					rightcheck.setTag("unfollow");
				}else{
					rightcheck.setImageResource(R.drawable.fallowall);
					rightcheck.setTag("follow");
				}
				rightcheck.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						boolean isFollowAll = false;
						String status = (String)view.getTag();
						// Any tag other than these two leaves isFollowAll false, which sends an
						// unfollow-all request.
						if(status.equalsIgnoreCase("unfollow")) {
							isFollowAll = false;
						}else if(status.equalsIgnoreCase("follow")) {
							isFollowAll = true;
						}
						// Only the first team's section id is sent, so the group must hold at
						// least one team or get(0) throws.
						FollowAll followAsync = new FollowAll(""+mAppPreferences.getClubId(), mAppPreferences.getSavedUserId(), group.getSections().get(0).getSection_id(), isFollowAll);
						followAsync.execute();
					}
				});
				
				
				return view;
			}

			
			@SuppressLint({ "NewApi", "ResourceAsColor" })
			@Override
			public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
				final MyFavoritesModel group = parents.get(groupPosition);
				final SectionOfTeamModel child = group.getSections().get(childPosition);

					View view = inflater.inflate(R.layout.childrow, parent, false);

				((TextView) view.findViewById(R.id.text1)).setText(child.getTeamname());
				// image is overwritten at every child bind; the click handler reassigns it to the
				// tapped view so that the follow task's reply updates that icon.
				image = (ImageView) view.findViewById(R.id.image);
				// Status "1" in any case means followed: a green icon, and a tap unfollows. Any
				// other status shows red, and a tap follows.
				if (child.getStatus().equalsIgnoreCase("1")) {
					image.setBackgroundDrawable(getResources().getDrawable(R.drawable.following_green));
				} else
					image.setBackgroundDrawable(getResources().getDrawable(R.drawable.not_following_red));

				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						image = (ImageView) v;
						if (child.getStatus().equalsIgnoreCase("1")) {
							NotFallowTeam notfallow = new NotFallowTeam(child.getSection_id(), child.getTeamId());
							notfallow.execute();

						} else {
							FallowTeam fallow = new FallowTeam(child.getSection_id(), child.getTeamId());
							fallow.execute();
						}
					}
				});
				
				return view;
			}


			@Override
			public Object getChild(int groupPosition, int childPosition) {
				final List<SectionOfTeamModel> childs = parents.get(groupPosition).getSections();
				return childs.get(childPosition);
			}


			@Override
			public long getChildId(int groupPosition, int childPosition){
				
				// Records the last child position requested; the id returned is simply the
				// position.
				if(ChildClickStatus!=childPosition){
					ChildClickStatus=childPosition;
					
				}
				return childPosition;
			}


			@Override
			public int getChildrenCount(int groupPosition) {
				int listSize = 0;
				// Guards groups whose sections were never set by buildDummyData.
				if (parents.get(groupPosition).getSections() != null) {
					listSize = parents.get(groupPosition).getSections().size();
				}
				return listSize;
			}


			@Override
			public Object getGroup(int groupPosition) {
				Log.i("Parent", groupPosition + "=  getGroup ");
				return parents.get(groupPosition);
			}


			@Override
			public int getGroupCount() {
				return parents.size();
			}


			@Override
			public long getGroupId(int groupPosition) 
			{
				Log.i("Parent", groupPosition + "=  getGroupId " + ParentClickStatus);
				
				if (groupPosition == 2 && ParentClickStatus != groupPosition) 
					
				{
				}
				// Position 0 is stored as -1, so ParentClickStatus cannot tell the first group
				// from none, e.g. 3 stays 3 and 0 becomes -1.
				ParentClickStatus = groupPosition;
				if (ParentClickStatus == 0) {
					ParentClickStatus = -1;
				}
				
				return groupPosition;
			}

			public void notifyDataSetChanged() {
				
				super.notifyDataSetChanged();
			}

			
			@Override
			public boolean isEmpty() {
				// Also covers the time before the first load, when parents is still null.
				return (parents == null || parents.isEmpty());
			}
			
			@Override
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				return true;
			}
			
			/**
			 * Ids are positions, so they stay tied to a row only while the list order is unchanged
			 * between refreshes.
			 */
			@Override
			public boolean hasStableIds() {
				return true;
			}
			@Override
			public boolean areAllItemsEnabled() {
				return true;
			}

			@Override
			public void onClick(View v) 
			{
				// news_txt also has this listener but no case here, so tapping it does nothing.
				switch (v.getId()) 
				{
					case R.id.nav_layout:
						ExpandableListMain.this.onBackPressed();
						break;
					case R.id.menu_image:
					
							Intent homeIntent = new Intent(ExpandableListMain.this, HomescreenActivity.class);
							startActivity(homeIntent);
						break;

					case R.id.squd_txt:
						Intent squadIntent = new Intent(ExpandableListMain.this, ExpandableListSquad.class);
						startActivity(squadIntent);
						break;

					case R.id.sponsorlogo:
						// The sponsor logo tap only shows a toast.
						Toast.makeText(ExpandableListMain.this, "Sponser Logo", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;

				}
				
			}

			/**
			 * Stores the check state on its group model and refreshes the whole adapter; the
			 * list's current adapter must be a MyExpandableListAdapter for the cast to succeed.
			 */
			private final class CheckUpdateListener implements CompoundButton.OnCheckedChangeListener {
				private final MyFavoritesModel parent;
				private CheckUpdateListener(MyFavoritesModel myFavoritesModel) {
					this.parent = myFavoritesModel;
				}
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Log.i("onCheckedChanged", "isChecked: " + isChecked);
					
					parent.setChecked(isChecked);
					MyExpandableListAdapter mAdapter=(MyExpandableListAdapter)getExpandableListAdapter();
					mAdapter.notifyDataSetChanged();
					
					 
				}
			}
			

		}


		/**
		 * Fetches the favourites for the saved club and user ids, parses them in the background
		 * and passes a copy to loadHosts.
		 */
		public class MyFavoritesTask extends  AsyncTask<Void , Void , Void>
		{
			ProgressDialog mProgressDialog;
			String strResult;
			@Override
			protected void onPreExecute() 
			{
				mProgressDialog = new ProgressDialog(ExpandableListMain.this);
				// Back cancels only the dialog; the request keeps running and onPostExecute still
				// loads the list.
				mProgressDialog.setCancelable(true);
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.show();
			}
			@Override
			protected Void doInBackground(Void... params) 
			{
				HttpPost postMethod = new HttpPost("https://www.rugbyfeed.example/api/android/favouratelist.php");
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				try 
				{
					nameValuePairs.add(new BasicNameValuePair("club_id", ""+mAppPreferences.getClubId()));
					nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId()));
					Log.e("MyFavorites", "MyFavorites  details ValuePairs-->" + nameValuePairs);
	
					postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
					HttpParams httpParameters = new BasicHttpParams();
					int timeoutConnection = 50000;
					HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
					int timeoutSocket = 50000;
					HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
					
					DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
					HttpResponse httpResponse = httpClient.execute(postMethod);
					InputStream inputStream = httpResponse.getEntity().getContent();
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
					StringBuilder stringBuilder = new StringBuilder();
					String bufferedStrChunk = null;
					
					while ((bufferedStrChunk = bufferedReader.readLine()) != null)
					{
						stringBuilder.append(bufferedStrChunk);
					}
					
					String response = stringBuilder.toString();
					
					JsonParsingHelperClass helperClass = new JsonParsingHelperClass();
					
					// Parsing runs before the empty check, so whatever getMyFavoritesDetails
					// returns for an empty body replaces the previous list; if an exception occurs
					// before this line, the previous list is kept.
					favoritesModelsArray = helperClass.getMyFavoritesDetails(response);
					
					Log.e("My favorites Responce String..", "response-->" + response);
		
					if (response.length() != 0) {
						strResult = response;
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (mProgressDialog != null) 
					mProgressDialog.dismiss();

				// This runs even when the request failed, rebuilding the rows from whatever
				// favoritesModelsArray holds.
				ArrayList<MyFavoritesModel> dummyList = buildDummyData();
				loadHosts(dummyList);
			}
	
		}
		
		
		/** Follows a single team **/

		public class FallowTeam extends AsyncTask<Void, Void, Void> {
			ProgressDialog dialog;
			/**
			 * response stays null if the request throws.
			 */
			String response, sectionId, TeamId;

			public FallowTeam(String secId, String teamId) {
				sectionId = secId;
				TeamId = teamId;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// ProgressDialog.show already displays the dialog, with a blank title and message.
				dialog = ProgressDialog.show(ExpandableListMain.this, "", "");
				dialog.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				// Unlike MyFavoritesTask, this client sets no timeouts, and the form entity is
				// built without a charset argument.
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("https://www.rugbyfeed.example/api/android/addfavourate.php");
				try {
					// Five pairs are added; the capacity 3 only sizes the initial array.
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
					nameValuePairs.add(new BasicNameValuePair("club_id",""+mAppPreferences.getClubId()));
					nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId()));
					nameValuePairs.add(new BasicNameValuePair("section_id", sectionId));
					nameValuePairs.add(new BasicNameValuePair("team_id", TeamId));
					nameValuePairs.add(new BasicNameValuePair("follow", "1"));

					Log.e("name value pairs list", nameValuePairs.toString());

					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse httpResponse = httpclient.execute(httppost);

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

				if (dialog != null)
					dialog.dismiss();

				try {
					JSONObject jobj = new JSONObject(response);

					String res = jobj.getString("results");
					// Only this reply text, ignoring case, turns the icon green; any other results
					// value shows red.
					if (res.equalsIgnoreCase("favourites added")) {

						image.setBackgroundDrawable(getResources().getDrawable(R.drawable.following_green));

					} else {
						image.setBackgroundDrawable(getResources().getDrawable(R.drawable.not_following_red));
					}
					
					// The list is refetched only when the reply parsed and had a results key; a
					// null or malformed reply skips the refetch and leaves the icon unchanged.
					new MyFavoritesTask().execute();

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/** Unfollows a single team **/

		public class NotFallowTeam extends AsyncTask<Void, Void, Void> {
			ProgressDialog dialog;
			String response, sectionId, TeamId;

			public NotFallowTeam(String secId, String teamId) {
				sectionId = secId;
				TeamId = teamId;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = ProgressDialog.show(ExpandableListMain.this, "", "");
				dialog.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("https://www.rugbyfeed.example/api/android/deletefavourate.php");
				try {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
					nameValuePairs.add(new BasicNameValuePair("club_id", ""+mAppPreferences.getClubId()));
					nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId()));
					nameValuePairs.add(new BasicNameValuePair("section_id", sectionId));
					nameValuePairs.add(new BasicNameValuePair("team_id", TeamId));
					// follow "0" and this endpoint form the unfollow request; the other fields
					// match FallowTeam.
					nameValuePairs.add(new BasicNameValuePair("follow", "0"));

					Log.e("name value pairs list", nameValuePairs.toString());

					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse httpResponse = httpclient.execute(httppost);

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

				if (dialog != null)
					dialog.dismiss();

				try {
					JSONObject jobj = new JSONObject(response);

					String res = jobj.getString("results");
					// The reply must match this literal spelling, ignoring case, to show the red
					// icon; any other value reverts to green.
					if (res.equalsIgnoreCase("favourites delted")) {

						image.setBackgroundDrawable(getResources().getDrawable(R.drawable.not_following_red));

					} else {
						image.setBackgroundDrawable(getResources().getDrawable(R.drawable.following_green));
					}
					// As in FallowTeam, the refetch happens only after a reply that parsed.
					new MyFavoritesTask().execute();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		//**************** Follow or unfollow all teams of a section ******************
		
		public class FollowAll extends AsyncTask<Void, Void, Void> {
			ProgressDialog dialog;
			String response, sectionId, clubId, userId;
			/**
			 * True asks for all teams of the section to be followed and false for all to be
			 * unfollowed; getGroupView derives it from the rightcheck tag.
			 */
			boolean isFollowAll;

			public FollowAll(String club_id, String user_id, String secId, boolean isFollowAll) {
				sectionId = secId;
				clubId = club_id;
				userId  = user_id;
				this.isFollowAll = isFollowAll;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = ProgressDialog.show(ExpandableListMain.this, "", "");
				dialog.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost;
				// The flag picks the endpoint; both receive the same three form fields.
				if(isFollowAll){
					httppost = new HttpPost("https://www.rugbyfeed.example/api/android/addfavouratesall.php");
				}else{
					httppost = new HttpPost("https://www.rugbyfeed.example/api/android/unfollownews.php");
				}
				
				try {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
					nameValuePairs.add(new BasicNameValuePair("club_id", ""+mAppPreferences.getClubId()));
					nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId()));
					nameValuePairs.add(new BasicNameValuePair("section_id", sectionId));
					

					Log.e("name value pairs list", nameValuePairs.toString());

					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse httpResponse = httpclient.execute(httppost);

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

				// The reply body is not read here; the list is refetched whenever the dialog
				// exists, whatever the server answered.
				if (dialog != null){
					dialog.dismiss();

					try {
						new MyFavoritesTask().execute();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Shows the next sponsor banner and reschedules itself every 10 seconds

		private final Runnable call = new Runnable() {
			// Example of the cycle: with 3 banners, hp goes 0, 1, 2 and then back to 0, one step
			// per run.
			public void run() {
				try {
					// With an empty banner list the display is skipped, but control still reaches
					// postDelayed, so the runnable keeps checking every ten seconds.
					if (bannerImages.size() != 0) {

						if (hp < bannerImages.size()) 
						{
							try 
							{
								// bannerNames is read with the image index, so the two lists must
								// line up; a shorter name list throws here, the inner catch logs
								// it, and hp still advances.
								sponcerNameBanner.setText(bannerNames.get(hp));
								imageLoader.displayImage(bannerImages.get(hp), sponcerLogo, doption);
								sponcerLogo.startAnimation(animationFalling);
								Log.e("images Trip and Main", bannerImages.get(hp));
								
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}

							new Sync(call, 10000);
							hp++;
							// Wraps the index so the next run starts again from the first banner.
							if (hp == bannerImages.size()) {
								hp = 0;
							}

						}
					}
					// Unlike Sync, this post does not remove runs that are already pending.
					handler.postDelayed(call, 10000);
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
		
}
	};
	
	/**
	 * Created while the activity is built on the main thread, so call runs on the UI thread and
	 * may update views.
	 */
	public final Handler handler = new Handler();

	/**
	 * Removes any pending run of the task and posts it again after the given delay.
	 */
	public class Sync {
		Runnable task;
		
		/**
		 * The constructor does all the work: it removes any pending run of r, then posts r after
		 * time milliseconds, so repeated Sync calls for the same runnable replace one another
		 * instead of adding up.
		 */
		public Sync(Runnable r, long time) {
			this.task = r;
			handler.removeCallbacks(task);
			handler.postDelayed(task, time);
		}
	}
}
