/*
 * Lets the user pick a sport, loads that sport's clubs, and adds the clubs chosen in a separate
 * dialog to the user's saved clubs. onCreate builds the views and requests the sport list. Picking
 * a sport saves its id, fetches its clubs and opens ClubSelectDialog. The add button posts one
 * request per chosen club, then refreshes the saved club list in AppPreferences and closes the
 * screen. Clubs and the chosen selection pass between screens through the Tempdata singleton.
 * Three AsyncTask classes fetch offers, sponsor banners and the user's clubs over Apache
 * HttpClient and fill static lists or preferences.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.privomex.myrugby.adapter.ClubListAdapter;
import com.privomex.myrugby.adapter.SportListAdapter;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.model.SponsorBannerImageModel;
import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.pojo.ClubItem;
import com.privomex.myrugby.pojo.ClubItemSelect;
import com.privomex.myrugby.pojo.SportItem;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.Networking;
import com.privomex.myrugby.utils.JsonParsingHelperClass;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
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
 * Two spinners drive the flow: the sport spinner starts the club fetch, and the club spinner only
 * shows the chosen name. A single ProgressDialog is shown and hidden by every Volley request the
 * Activity makes.
 */
public class ClubListSelectionPage extends Activity {

	private Spinner mClubList, mSportList;
	private ArrayList<ClubItemSelect> clubItems;
	private ArrayList<SportItem> sportItems;
	private ClubListAdapter clubAdapter;
	private SportListAdapter sportAdapter;
	private ProgressDialog pDialog;
	AppController mAppController;
	public static ArrayList<String> bannerImages;
	/**
	 * This initialiser assigns the list reference SplashScreenActivity held when this class
	 * loaded, so clearing or filling it here changes that same list object.
	 */
	public static ArrayList<SponsorBannerImageModel> bannerImagesModels = SplashScreenActivity.bannerImageModels;
	public static ArrayList<String> bannerNames;
	/**
	 * As with bannerImagesModels, this shares SplashScreenActivity's list object, and SpecialOffer
	 * clears and refills it in place.
	 */
	public static ArrayList<SpecialOffersModel> specialOffersList = SplashScreenActivity.specialOffersList;

	Bundle bundle;
	AppPreferences mAppPreferences = null;
	private String TAG = ClubListSelectionPage.class.getSimpleName();
	private String tag_bus_arry = "jarray_bus_req";
	public Button addclubtext;
	/**
	 * Both spinner listeners share this flag. The first selection callback from either spinner is
	 * ignored, including the one Android delivers when an adapter is first set, and every later
	 * callback is handled.
	 */
	private boolean spinnerDefault = true;
	/** Add requests not yet answered; the clubs are refreshed and the picker closes once the last one answers. */
	private int addsPending;
	RelativeLayout nav_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts a window feature request before setContentView; calling it
		// afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		mAppPreferences = AppPreferences.getInstance(this);
		// These static lists are recreated on every onCreate, which drops anything an earlier
		// instance added to them.
		bannerImages = new ArrayList<String>();
		bannerNames = new ArrayList<String>();
		mAppController = AppController.getInstance();
		addclubtext = (Button) findViewById(R.id.addclubtext);
		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		// Tapping the navigation area opens ClubSelectActivity and finishes this screen, so Back
		// does not return here.
		nav_layout.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				Intent nav_back = new Intent(ClubListSelectionPage.this, ClubSelectActivity.class);
				startActivity(nav_back);
				finish();
			}
		});
		addclubtext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Tempdata holds the clubs picked in ClubSelectDialog.
				ArrayList<ClubItemSelect> list = Tempdata.getInstance()
						.getSelectedClub();
				if (!list.isEmpty()) {
					// If the user already has saved clubs, every selected club is checked against
					// them by id. Example: saved ids 3 and 7 with selected ids 7 and 9 gives the
					// name of club 7 followed by a comma, so the toast fires and nothing is
					// posted.
					if(mAppPreferences.getClubList()!=null){
						String clubNamesExist="";
						for(ClubItem c:mAppPreferences.getClubList()){
						for(ClubItemSelect selectedClub:list){
							if(c.getClubId()==selectedClub.getClubId()){
								clubNamesExist+=selectedClub.getClubName()+",";
							}
						}
					}
					// One duplicate blocks the whole add, including selected clubs that are not
					// saved yet.
					if(!"".equals(clubNamesExist)){
						Toast.makeText(getApplicationContext(), "Club(s)"+clubNamesExist+" Already Exist", 500).show();
						return;
					}
					}
					AddClubList(list);
				} else {
					Toast.makeText(ClubListSelectionPage.this,
							"Select Clubs to add", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		// init must run before the sport request, because its callback fills sportItems and
		// clubItems and uses pDialog, all created in initObjects.
		init();

		if (Networking.isNetworkAvailable(this)) {
			sportApiRequest();
		} else {
			Toast.makeText(
					this,
					Html.fromHtml("<b>" + "Please check your Internet"
							+ " Connection" + "</b>"), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/*
	 * Initialize the views, listeners and objects
	 */
	private void init() {
		initViews();
		// Listeners are registered before any adapter exists; the first callback arrives once
		// sportApiRequest sets an adapter.
		initListeners();
		initObjects();
	}

	/*
	 * Initialize the views
	 */
	private void initViews() {
		mClubList = (Spinner) findViewById(R.id.spinner123);
		mSportList = (Spinner) findViewById(R.id.spinnerSports);
	}

	/*
	 * Initialize the listeners
	 */
	private void initListeners() {
		try {
			mSportList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					{
						if(!spinnerDefault)
						{
						// Index 0 is the placeholder that sportApiRequest inserts, and it is
						// recognised by its name.
						if (sportItems.get(position).getSportName()
								.equals("Select Your Sport")) {

							Log.e("Selectsport", "This is not vaild");
							Toast.makeText(getApplicationContext(),
									"Please select the sport",
									Toast.LENGTH_SHORT).show();

						} else {
							bundle = new Bundle();
							SportItem sport = (SportItem) sportAdapter
									.getItem(position);
							// The sport id is saved to preferences here because AddClubList later
							// reads it back as the sport_id parameter.
							mAppController.sportName = sport.getSportName();
							bundle.putSerializable("SPORTITEM", sport);
							mAppPreferences.SaveSportId(sport.getSportId());
							mAppPreferences.SaveSportName(sport.getSportName());

							// Every real sport pick starts a new club fetch, which ends by opening
							// the club dialog.
							clubAPIRequest(sport.getSportId());
						}
						}
						spinnerDefault = false;

					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

					Toast.makeText(getApplicationContext(),
							"Please select the sport", Toast.LENGTH_SHORT)
							.show();

				}
			});

			mClubList
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int position, long arg3) {
							if(!spinnerDefault)
							{
							// As with the sport spinner, the placeholder is matched by name. A
							// real pick only shows a toast and stores nothing.
							if (clubItems.get(position).getClubName()
									.equals("Select Your Club")) {
								Log.e("Selectclub", "This is not vaild");
								Toast.makeText(getApplicationContext(),
										"Please select the club",
										Toast.LENGTH_SHORT).show();
							} else {

								ClubItemSelect club = (ClubItemSelect) clubAdapter
										.getItem(position);
								Toast.makeText(getApplicationContext(),
										"Selected club is " + club.getClubName(),
										Toast.LENGTH_SHORT).show();
							}
							}
							spinnerDefault = false;
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

							Toast.makeText(getApplicationContext(),
									"Please select the club",
									Toast.LENGTH_SHORT).show();

						}
					});

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/*
	 * Initialize the objects
	 */
	private void initObjects() {
		// Both lists start empty; the Volley callbacks append to them.
		clubItems = new ArrayList<ClubItemSelect>();
		sportItems = new ArrayList<SportItem>();
		// The dialog is not cancelable, so it stays up until a request callback hides it.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	private void showProgressDialog() {
		// The isShowing guard means the repeated show calls in one request path open a single
		// dialog.
		if (!pDialog.isShowing()) {
			pDialog.show();
		}
	}

	private void hideProgressDialog() {
		// Hiding is also guarded, so a callback that arrives with no dialog showing does nothing.
		if (pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	/**
	 * Fetches every sport with a POST that has no body and fills the sport spinner with a prompt
	 * entry first. It also resets the club spinner to a prompt-only list. Before sending, it calls
	 * Tempdata's updateClubNULL.
	 */
	private void sportApiRequest() {
		showProgressDialog();
		Tempdata.getInstance().updateClubNULL();
		String url = "https://www.clubportal.example/app/android/sportslist.php";
		url = url.replace(" ", "%20");
		showProgressDialog();
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
				url, (JSONObject) null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, response.toString());
						hideProgressDialog();
						try {
							JSONObject object = new JSONObject(
									response.toString());

							// If "results" is missing, the exception skips everything below and
							// neither spinner gets an adapter. A sport entry missing id,
							// description or name also aborts the loop before any adapter is set.
							JSONArray jarray = object.getJSONArray("results");

							// The prompt entry has id 0 and is added before the server data, so it
							// always sits at index 0.
							SportItem item = new SportItem();
							item.setSportId(0);
							item.setSportDesc("Select Your Sport");
							item.setSportName("Select Your Sport");
							sportItems.add(item);

							for (int i = 0; i < jarray.length(); i++) {
								JSONObject sportData = jarray.getJSONObject(i);
								SportItem sportItem = new SportItem();
								sportItem.setSportId(sportData.getInt("id"));
								sportItem.setSportDesc(sportData
										.getString("description"));
								sportItem.setSportName(sportData
										.getString("name"));
								sportItems.add(sportItem);
							}

							sportAdapter = new SportListAdapter(
									ClubListSelectionPage.this, sportItems);
							mSportList.setAdapter(sportAdapter);

							// Initialize with Default State
							ClubItemSelect citem = new ClubItemSelect();
							citem.setClubId(0);
							citem.setClubName("Select Your Club");
							citem.setClubImage("No Image");
							citem.setClubDesc("No Desc");
							clubItems.add(citem);
							clubAdapter = new ClubListAdapter(
									ClubListSelectionPage.this, clubItems);
							mClubList.setAdapter(clubAdapter);

							Log.d("LIST SIZE", "" + sportItems.size());
							Log.d("ITEM1", "" + sportItems.get(0).getSportName());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d(TAG, "Error: " + error.getMessage());
						hideProgressDialog();
					}
				}) {
			// Passing some request headers
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/json");
				return headers;
			}
		};
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjReq, tag_bus_arry);
	}

	/**
	 * Request code 1 matches the startActivityForResult call in clubAPIRequest. The result code is
	 * not checked, and the branch relies on Tempdata holding at least one selected club.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			Log.d("TAG SPIN", Tempdata.getInstance().getSelectedClub().get(0)
					.getClubName().toString());
			String name = Tempdata.getInstance().getSelectedClub().get(0)
					.getClubName();

			// Only the first selected club's name is shown, as a single entry with id 0.
			ClubItemSelect citem = new ClubItemSelect();
			citem.setClubId(0);
			citem.setClubName(name);
			citem.setClubImage("No Image");
			citem.setClubDesc("No Desc");
			// This local list shadows the clubItems field, so the field still holds the full club
			// list fetched for the sport.
			ArrayList<ClubItemSelect> clubItems = new ArrayList<ClubItemSelect>();
			clubItems.add(citem);
			clubAdapter = new ClubListAdapter(ClubListSelectionPage.this, clubItems);
			mClubList.setAdapter(clubAdapter);

			break;
		}
	}

	/**
	 * Sends one form POST per selected club, and all of them are queued at once. Each answer,
	 * success or error, decrements addsPending. When it reaches zero, RefreshClubs starts and the
	 * screen finishes. Example: with three clubs the count goes 3, 2, 1, 0, and the refresh starts
	 * on the third answer whatever order they arrive in. The method always returns true.
	 */
	private boolean AddClubList(ArrayList<ClubItemSelect> list) {

		showProgressDialog();
		String url = "https://www.clubportal.example/app/android/associatedclubs.php".replace(" ", "%20");
		// The counter is set before any request is queued. Volley's default delivery runs the
		// callbacks on the main thread, so only one thread touches it.
		addsPending = list.size();
		for (final ClubItemSelect cs : list) {

			showProgressDialog();

			StringRequest stringReq = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							Log.d(TAG, response.toString());
							hideProgressDialog();
							if (--addsPending == 0) {
								// finish() does not cancel the AsyncTask, so the refresh still
								// runs and saves the result into AppPreferences.
								new RefreshClubs().execute();
								finish();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							VolleyLog.d(TAG, "Error: " + error.getMessage());
							hideProgressDialog();
							// Failures count toward completion too, so a failed add still lets the
							// refresh run and the screen close.
							if (--addsPending == 0) {
								new RefreshClubs().execute();
								finish();
							}
						}
					}) {

				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("user_id", ""
							+ mAppPreferences.getSavedUserId());
					params.put("sport_id", ""
							+ mAppPreferences.getSportId());

					params.put("club_id", ""
							+ cs.getClubId());

					return params;
				}

				/*
				 * Passing some request headers
				 */
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					params.put("Content-Type", "application/x-www-form-urlencoded");

					return params;
				}
			};

			// Adding request to request queue
			AppController.getInstance()
					.addToRequestQueue(stringReq, tag_bus_arry);

		}
		return true;

	}

	/**
	 * Fetches the clubs of one sport and passes them on to ClubSelectDialog. The old adapter is
	 * removed and clubItems emptied first, so earlier clubs never mix with the new ones.
	 */
	private void clubAPIRequest(int sportId) {
		showProgressDialog();
		String url = "https://www.clubportal.example/app/android/clublist.php";
		url = url.replace(" ", "%20");
		showProgressDialog();
		// Detaching the adapter first keeps the spinner from drawing the list while it is cleared
		// and refilled.
		mClubList.setAdapter(null);
		clubItems.clear();
		StringRequest stringReq = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, response.toString());
						hideProgressDialog();
						try {
							JSONObject object;

							object = new JSONObject(response.toString());
							JSONArray jarray = object.getJSONArray("results");

							// Every field is required; one missing key throws, and the rest of the
							// parse and the dialog launch are skipped.
							for (int i = 0; i < jarray.length(); i++) {
								JSONObject clubdata = jarray.getJSONObject(i);
								ClubItemSelect citem = new ClubItemSelect();
								citem.setClubId(clubdata.getInt("club_id"));
								citem.setClubName(clubdata.getString("clubName"));
								citem.setClubDesc(clubdata.getString("clubDesc"));
								citem.setColorCode(clubdata.getString("colorcode"));
								citem.setFontColorCode(clubdata
										.getString("fontcolorcode"));
								citem.setClubCategory(clubdata
										.getString("clubCategory"));
								citem.setCreatedDate(clubdata
										.getString("createdDate"));
								citem.setClubAddress(clubdata
										.getString("clubAddress"));
								citem.setClubEmail(clubdata.getString("clubEmail"));
								citem.setClubTel(clubdata.getString("clubTel"));
								citem.setClubWebsite(clubdata
										.getString("clubWebsite"));
								citem.setClubFacebook(clubdata
										.getString("clubFacebook"));
								citem.setClubTwitter(clubdata
										.getString("clubTwitter"));
								citem.setIsActive(clubdata.getString("isActive"));
								// Spaces in the server's logo path become %20, and the admin
								// folder is prefixed. Example: a club_logo of "logos/red
								// lions.png" becomes the base URL followed by
								// "admin/logos/red%20lions.png".
								String logoPath = "http://www.clubportal.example/app/android/"
										+ "admin/".concat(clubdata.getString("club_logo")
												.replaceAll(" ", "%20"));

								citem.setClubLogo(logoPath);

								clubItems.add(citem);
							}
							// The Intent carries no extras; the club list is left in Tempdata
							// before the dialog starts. An empty result still opens the dialog.
							Tempdata.getInstance().setClubList(clubItems);
							Intent i = new Intent(getApplicationContext(),
									ClubSelectDialog.class);
							startActivityForResult(i, 1);
							Log.d("LIST SIZE", "" + clubItems.size());
							if (!clubItems.isEmpty()) {
								Log.d("ITEM1", "" + clubItems.get(0).getClubName());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d(TAG, "Error: " + error.getMessage());
						hideProgressDialog();
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// The POST body carries only the sport id, under the key "id".
				params.put("id", "" + sportId);
				return params;
			}

			/*
			 * Passing some request headers
			 */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Content-Type", "application/x-www-form-urlencoded");

				return params;
			}
		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(stringReq, tag_bus_arry);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Background task that posts a club id and the saved user id to the offers endpoint, then
	 * replaces the contents of the static specialOffersList with the parsed offers.
	 */
	public class SpecialOffer extends AsyncTask<String, String, String> {
		String strResult = "";
		ProgressDialog mProgressDialog;
		int clubId1;

		public SpecialOffer(int clubId) {

			this.clubId1 = clubId;

		}

		@Override
		protected String doInBackground(String... params) {

			HttpPost postMethod = new HttpPost(
					"https://www.clubportal.example/app/android/offerslist.php");

			// Building Args
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("club_id", clubId1 + ""));

			nameValuePairs.add(new BasicNameValuePair("user_id",
					mAppPreferences.getSavedUserId() + ""));

			try {
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is established.
				int timeoutConnection = 50000;
				HttpConnectionParams
				.setConnectionTimeout(httpParameters, timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = httpClient.execute(postMethod);
				// Any exception leaves strResult empty, which onPostExecute then fails to parse.
				strResult = ConstantsMyRugby.getHttpPostResponse(httpResponse);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return strResult;
		}



		@Override
		protected void onPostExecute(String result) {

			// The list is cleared before parsing, so any failure below leaves it empty rather than
			// stale.
			specialOffersList.clear();

			try {

				JSONObject mainObject = new JSONObject(result);
				String message = mainObject.getString("Message");

				// Only a Message of "Success", in any letter case, fills the list. The two image
				// times are stored in Tempdata first.
				if (message.equalsIgnoreCase("Success")) {
					Tempdata.getInstance().setBusimagetime(
							mainObject.getDouble("busimagetime"));
					Tempdata.getInstance().setOfferimagetime(
							mainObject.getDouble("offerimagetime"));

					JSONArray rssArray = mainObject.getJSONArray("results");
					if (rssArray.length() != 0) {

						for (int i = 0; i < rssArray.length(); i++) {
							// Each offer has its own try, so a malformed entry is skipped and the
							// others are kept.
							try {

								JSONObject subObject = rssArray.getJSONObject(i);

								String offerId = subObject.getString("offerId");
								String offerName = subObject.getString("offerName");
								String offerTitle = subObject.getString("offerTitle");

								String redttile = subObject.getString("redttile");
								String redurl = subObject.getString("redurl");
								redurl = "http://".concat(redurl);

								String offerDesc = subObject.getString("offerDesc");
								String offerStartDate = subObject
										.getString("offerStartDate");
								String clubId = subObject.getString("clubId");
								String business = subObject.getString("business");
								String businessImage = subObject
										.getString("businessimage");

								businessImage = "http://www.clubportal.example/app/android/"
										+ "admin/".concat(businessImage.replaceAll(" ", "%20"));
								String createdDate = subObject.getString("createdDate");

								// These three model fields are always passed as null.
								String extURL = null;
								String offerbody = null;
								String action = null;
								
								String address = subObject.getString("address");
								String phone = subObject.getString("phone");
								String offerImage = subObject.getString("offerImage");

								offerImage = "http://www.clubportal.example/app/android/"
										+ "admin/".concat(offerImage.replaceAll(" ", "%20"));


								String offerEndDate = subObject.getString("offerEndDate");
								String isActive = subObject.getString("isActive");
								String offerCount = subObject.getString("offercount");
								String offerType = subObject.getString("type");
								
								Log.e("offerImage", offerImage);

								// Offers of type "D" have their start, end and created dates
								// blanked before the model is built.
								if("D".equals(offerType)){
									offerEndDate="";
									createdDate="";
									offerStartDate="";
								}

								SpecialOffersModel item = new SpecialOffersModel(
										offerId, offerName, offerTitle, redttile,
										redurl, offerDesc, offerImage,
										offerStartDate, offerEndDate, clubId,
										business, businessImage, extURL,
										createdDate, address, phone, offerbody,
										action, isActive, offerCount, offerType);

								specialOffersList.add(item);
							} catch (JSONException e) {
							}
						}
					}

					Log.e("offerImage", "");
				}
			} catch (Exception e) {

			}

		}

	}

	/**
	 * Background task that fetches a club's business partners. It keeps only silver or gold ones
	 * as banner entries in the static lists, then finishes the Activity. Unlike SpecialOffer, it
	 * shows its own cancelable spinner while it runs.
	 */
	public class SponsersBannerImages extends AsyncTask<String, String, String> {
		String strResult = "";
		ProgressDialog mProgressDialog;
		int clubId1;

		public SponsersBannerImages(int clubId) {

			this.clubId1 = clubId;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(ClubListSelectionPage.this);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			HttpPost postMethod = new HttpPost(
					"https://www.clubportal.example/app/android/businesspartners.php");

			// Building Args
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("club_id", clubId1 + ""));

			nameValuePairs.add(new BasicNameValuePair("user_id",
					mAppPreferences.getSavedUserId() + ""));

			try {
				Log.e("ClubNewsActvity", "Club news details ValuePairs-->"
						+ nameValuePairs);
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is established.
				int timeoutConnection = 500000;
				HttpConnectionParams
				.setConnectionTimeout(httpParameters, timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 500000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = httpClient.execute(postMethod);
				InputStream inputStream = httpResponse.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String bufferedStrChunk = null;
				// readLine strips line terminators, so a multi-line body is joined into one line
				// before parsing.
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
				}
				String response = stringBuilder.toString();
				Log.e("NewsActivity", "response-->" + response);
				// An empty body leaves strResult as "", which onPostExecute cannot parse.
				if (response.length() != 0) {
					strResult = response;

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return strResult;
		}

		@Override
		protected void onPostExecute(String result) {
			// Only the model list is cleared here. bannerImages and bannerNames are appended to
			// and are reset only in onCreate.
			bannerImagesModels.clear();

			Log.e("Result for RssFeeds-->", "Result for RssFeeds-->" + result);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			try {
				JSONObject mainObject = new JSONObject(result);
				String message = mainObject.getString("Message");
				if (message.equalsIgnoreCase("Success")) {

					JSONArray rssArray = mainObject.getJSONArray("results");
					if (rssArray.length() != 0) {

						for (int i = 0; i < rssArray.length(); i++) {
							ArrayList<String> sponcerTripMainImages = new ArrayList<String>();
							JSONObject subObject = rssArray.getJSONObject(i);

							String sponsorId = subObject.getString("id");

							String sponsorName = subObject.getString("name");
							String sponsorstripImage = subObject
									.getString("business_logo");

							// The strip image and the main image are both built from
							// business_logo, so the two URLs are identical.
							sponsorstripImage = "http://www.clubportal.example/app/android/"
									+ "admin/".concat(sponsorstripImage.replaceAll(" ",
									"%20"));

							String sponsormainImage = subObject
									.getString("business_logo");
							sponsormainImage = "http://www.clubportal.example/app/android/"
									+ "admin/".concat(sponsormainImage.replaceAll(" ", "%20"));

							sponcerTripMainImages.add(sponsorstripImage);
							sponcerTripMainImages.add(sponsormainImage);
							String type = subObject.getString("business_type")
									.toLowerCase();
							// Other business types are read but not added to any list.
							if (type.equalsIgnoreCase("silver")
									|| type.equalsIgnoreCase("gold")) {

								bannerImages.add(sponsorstripImage);
								bannerNames.add(sponsorName);

								Log.e("FeedUrl", sponsorstripImage);
								SponsorBannerImageModel feed = new SponsorBannerImageModel(
										sponsorId, sponsorName,
										sponsorstripImage, sponsormainImage,
										sponcerTripMainImages);
								bannerImagesModels.add(feed);

							}
						}

						Log.e("size of sponser images", ""
								+ bannerImagesModels.size());

					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The Activity finishes on every path, including parse failures and a non-Success
			// message.
			finish();
		}
	}
	/**
	 * Fetches the user's current clubs with a GET request that puts the user id in the query
	 * string, then stores them in AppPreferences.
	 */
	public class RefreshClubs extends AsyncTask<String, String, String> {

		String strResult = "";
		ProgressDialog mProgressDialog;

		@Override
		protected String doInBackground(String... params) {
			HttpGet postMethod = new HttpGet(
					"https://www.clubportal.example/app/android/myclubs.php" +"?user_id="+ mAppPreferences.getSavedUserId());

			try {

				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is established.
				int timeoutConnection = 50000;
				HttpConnectionParams
				.setConnectionTimeout(httpParameters, timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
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
		protected void onPostExecute(String strupdate) {
			ArrayList<ClubItem> clubdata;
			try {

				JSONObject object = new JSONObject(strupdate.toString());
				// Here "results" is read as an object, not an array as in the other responses. A
				// missing key or an empty response lands in the catch, and nothing is saved.
				JSONObject results = object.getJSONObject("results");
				JsonParsingHelperClass jsonParsingHelperClass = new JsonParsingHelperClass();
				clubdata = jsonParsingHelperClass.parseClubList(
						results.toString(), getApplicationContext());

				// Save it in memory
				if (clubdata.size() > 0) {
					mAppPreferences.saveClubList(results.toString());
					mAppPreferences.setClubList(clubdata);
				}

				Log.d("LIST SIZE", "" + clubdata.size());

			} catch (Exception e) {

				Log.d("Exception", e.toString());

			}
		}

	}
}
