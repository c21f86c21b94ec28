/*
 * Lets the user choose a sport, pick clubs of that sport and register them with the server, then
 * reloads the user's clubs into the local database. onCreate calls sportApiRequest, which fills
 * the sport spinner behind a placeholder entry. Choosing a real sport saves its id and name in
 * AppPreferences and calls clubAPIRequest, which stores the fetched clubs in the Tempdata
 * singleton and opens ClubSelectDialog for request code 1. The add button reads the ticked clubs
 * back from Tempdata and rejects any already saved. Otherwise AddClubList posts one request per
 * club, and after the last answer RefreshClubs writes new clubs to ClubsDatabase and moves on to
 * ClubSelectActivity. SpecialOffer and SponsersBannerImages fill static lists that
 * SplashScreenActivity also uses.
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
import com.android.volley.Request.Method;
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
 * Views, lists and the progress dialog are created in init() before the first request is queued,
 * because every Volley callback below writes into them.
 */
public class ClubListSelectionPageTwo extends Activity
{
	private String					TAG				= ClubListSelectionPageTwo.class.getSimpleName();
	/**
	 * Every Volley request this screen queues goes into AppController's shared queue under this
	 * one tag.
	 */
	private String					tag_bus_arry	= "jarray_bus_req";
	private Spinner					mClubList, mSportList;
	
	/**
	 * Both spinner listeners share this flag. The first onItemSelected call from either spinner
	 * only clears it, and every later call from either spinner is handled in full.
	 */
	private boolean 				spinnerDefault = true;
	/** Add requests not yet answered; the clubs are refreshed once the last one answers. */
	private int						addsPending;
	private SportListAdapter		sportAdapter;
	private ClubListAdapter			clubAdapter;
	/**
	 * Starts with the "Select Your Club" placeholder, then clubAPIRequest clears it and fills it
	 * with the fetched clubs of the chosen sport.
	 */
	private ArrayList<ClubItemSelect>  	clubItems;
	/**
	 * Index 0 is the "Select Your Sport" placeholder, followed by the sports in the order the
	 * server sends them.
	 */
	private ArrayList<SportItem>	sportItems;
	
	/**
	 * Static, and replaced by new empty lists in each onCreate. SponsersBannerImages appends to
	 * both in the same order, so index i of bannerImages and bannerNames describe the same
	 * sponsor.
	 */
	public static  ArrayList<String> bannerImages;
	public static  ArrayList<String> bannerNames;
	private ProgressDialog			pDialog;
	/**
	 * Receives the chosen sport's name when a real sport is picked.
	 */
	AppController mAppController;
	AppPreferences mAppPreferences;
	public Button addclubtext;
	RelativeLayout nav_layout;
	/**
	 * Rebuilt on each real sport choice, holding the SportItem under the key "SPORTITEM".
	 */
	Bundle bundle;
	
	
	/**
	 * These assign references, so clearing or filling these lists changes the same list objects
	 * SplashScreenActivity's static fields pointed to when this class was loaded.
	 */
	public static ArrayList<SponsorBannerImageModel>bannerImagesModels = SplashScreenActivity.bannerImageModels;
	public static ArrayList<SpecialOffersModel> specialOffersList = SplashScreenActivity.specialOffersList;
			
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		/**
		 * Hide the title bar
		 */
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		// The content view is set only after requestWindowFeature, because Android rejects window
		// feature requests once content has been added.
		setContentView( R.layout.activity_main );

		mAppPreferences=AppPreferences.getInstance(this);
		// Fresh lists on each onCreate drop the banner entries collected by an earlier instance of
		// this screen.
		bannerImages = new ArrayList<String>();
		bannerNames = new ArrayList<String>();
		mAppController=AppController.getInstance();
		addclubtext=(Button)findViewById(R.id.addclubtext);
		nav_layout=(RelativeLayout)findViewById(R.id.nav_layout);
		nav_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Goes back to the club screen and finishes this one, so Back from there does not
				// return here.
				Intent nav_back = new Intent(ClubListSelectionPageTwo.this, com.privomex.myrugby.ClubSelectActivity.class);
				startActivity(nav_back);
				finish();	
			}
		});
		
		addclubtext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The clubs ticked by the user, read from the Tempdata singleton that
				// clubAPIRequest and onActivityResult also use.
				ArrayList<ClubItemSelect> selectedClubs = Tempdata.getInstance().getSelectedClub();
				 if(!selectedClubs.isEmpty()){
					 // The duplicate check is skipped when no saved club list exists. For example,
					 // with saved ids 4 and 7 and selected ids 7 and 9, Messages becomes the name
					 // of club 7 followed by a comma, a toast is shown and nothing is sent. With
					 // no overlap, every selected club is sent.
					 if (mAppPreferences.getClubList() != null) {
						   String Messages = "";
						   for (ClubItem clubItem : mAppPreferences.getClubList()) {
						    for (ClubItemSelect club:selectedClubs) {
						     if (clubItem.getClubId() == club.getClubId()) {
						      Messages += club.getClubName()+",";
						      
						     }
						    } 
						   }
						   if (!"".equals(Messages)) {
						    Toast.makeText(getApplicationContext(), "Club(s)"+Messages+" Already Exist", 500).show();
						    return;
						   }
						  }
				 // Reached only with a non-empty selection, so AddClubList always queues at least
				 // one request.
				 AddClubList(selectedClubs);
				 }else {
					 Toast.makeText(ClubListSelectionPageTwo.this, "Select Clubs to add", Toast.LENGTH_SHORT).show();
					
				}
				
				
				
			}
		});
		
		// init must run before sportApiRequest, whose callback adds to sportItems and sets the
		// adapter on mSportList.
		init();
		if(Networking.isNetworkAvailable(ClubListSelectionPageTwo.this)){
			sportApiRequest();
		}else{
			Toast.makeText(ClubListSelectionPageTwo.this, Html.fromHtml("<b>Please check your Internet Connection</b>"), Toast.LENGTH_SHORT).show();
		}
		
	}

	/**
	 * Initializing all association methods
	 */
	private void init()
	{
		// initViews comes first because initListeners attaches listeners to the spinners it finds.
		// The lists from initObjects are read only later, when selection events fire.
		initViews();
		initListeners();
		initObjects();
	}

	/**
	 * Initialize all views
	 */
	private void initViews()
	{
		mClubList = (Spinner) findViewById( R.id.spinner123 );
		mSportList = (Spinner) findViewById( R.id.spinnerSports );
		
	}

	/**
	 * Initialize all listeners
	 */
	private void initListeners()
	{
		try{
		mSportList.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
			@Override public void onItemSelected( AdapterView<?> arg0, View arg1, int position, long arg3 )
			{
				if(!spinnerDefault)
				{
				// The placeholder is recognised by its name, not by its position or id.
				if(sportItems.get(position).getSportName().equals("Select Your Sport"))
				{
					Log.e("Selectsport", "This is not vaild");
					Toast.makeText(ClubListSelectionPageTwo.this.getApplicationContext(),"Please select the sport",Toast.LENGTH_SHORT).show();

				}
				else
				{
				bundle = new Bundle();
				SportItem sportItem = (SportItem) sportAdapter.getItem( position );
				mAppController.sportName= sportItem.getSportName();
				bundle.putSerializable("SPORTITEM", sportItem );

				// The sport id is saved before the club request because AddClubList later sends it
				// as sport_id. The add requests therefore use whichever sport the user picked
				// last.
				mAppPreferences.SaveSportId(sportItem.getSportId());
				mAppPreferences.SaveSportName(sportItem.getSportName());
				// Loads the clubs of this sport; its callback opens the club picker.
				clubAPIRequest(sportItem.getSportId());
				}
				
				}
				spinnerDefault=false;
			}

			@Override public void onNothingSelected( AdapterView<?> arg0 )
			{

			}
		} );

	
		mClubList.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
			@Override public void onItemSelected( AdapterView<?> arg0, View arg1, int position, long arg3 )
			{
				if(!spinnerDefault)
				{
				// The placeholder check reads the field list clubItems, while the toast uses the
				// item the adapter holds at the same position.
				if(clubItems.get(position).getClubName().equals("Select Your Club"))
				{
					Log.e("Selectclub", "This is not vaild");
					Toast.makeText(ClubListSelectionPageTwo.this.getApplicationContext(),"Please select the club",Toast.LENGTH_SHORT).show();

				}
				else
				{
				ClubItemSelect clubItem = (ClubItemSelect) clubAdapter.getItem( position );
				Toast.makeText(ClubListSelectionPageTwo.this.getApplicationContext(),"Selected club is "+clubItem.getClubName(),Toast.LENGTH_SHORT).show();
				}
				
				}
				spinnerDefault=false;
			}

			@Override public void onNothingSelected( AdapterView<?> arg0 )
			{

			}
		} );
	
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	
	
	}

	private void initObjects()
	{	
		
		
		// Both lists are created empty here. The sport response adds the placeholders, so until
		// then neither spinner has an adapter.
		clubItems = new ArrayList<ClubItemSelect>();
		sportItems = new ArrayList<SportItem>();
		// Progress Dialog Box

		pDialog = new ProgressDialog( this );
		pDialog.setMessage( "Loading..." );
		// Not cancelable, so the user cannot dismiss it while requests are pending. Only
		// hideProgressDialog closes it.
		pDialog.setCancelable( false );
	}

	@Override public boolean onCreateOptionsMenu( Menu menu )
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate( R.menu.main, menu );
		return true;
	}

	private void showProgressDialog()
	{
		// The isShowing guard makes repeated calls harmless, and several methods call this twice
		// before one request.
		if ( !pDialog.isShowing() ) pDialog.show();
	}

	private void hideProgressDialog()
	{
		if ( pDialog.isShowing() ) pDialog.dismiss();
	}

	/**
	 * Sport List Api request bus
	 */
	private void sportApiRequest()
	{
		showProgressDialog();
		Tempdata.getInstance().updateClubNULL();
		String sportsurls = "https://www.teamhub.example/teamapp/android/sportslist.php";
		// Replaces spaces with %20 so the URL can be used as is; a URL without spaces is left
		// unchanged.
		String url = sportsurls.replace( " ", "%20" );
		showProgressDialog();
		// A POST with no JSON body. The response is expected as an object holding a "results"
		// array.
		JsonObjectRequest jsonObjReq = new JsonObjectRequest( Method.POST,url, (JSONObject) null, new Response.Listener<JSONObject>() {
			@Override public void onResponse( JSONObject response )
			{
				Log.d( TAG, response.toString() );
				hideProgressDialog();
				try
				{
					JSONObject jobj = new JSONObject( response.toString() );
					JSONArray sportArray = jobj.getJSONArray("results");
					
					// The placeholder sport with id 0 is added before the server sports, so it
					// shows at index 0. sportItems is never cleared here, so each call appends
					// another placeholder and another copy of the list.
					SportItem sportItem = new SportItem();
					sportItem.setSportId(0);
					sportItem.setSportDesc("Select Your Sport");
					sportItem.setSportName("Select Your Sport");
					sportItems.add(sportItem);
					
					// Each entry needs "id", "description" and "name". A missing key ends parsing
					// with a JSONException, so neither spinner gets an adapter.
					for( int j = 0; j < sportArray.length(); j++ )
					{
						JSONObject sportData = sportArray.getJSONObject( j );
						
						SportItem sportItem1 = new SportItem();
						sportItem1.setSportId(sportData.getInt("id"));
						sportItem1.setSportDesc(sportData.getString("description"));
						sportItem1.setSportName(sportData.getString("name"));
						sportItems.add(sportItem1);
					}
					
					sportAdapter = new SportListAdapter(ClubListSelectionPageTwo.this,sportItems);
					mSportList.setAdapter(sportAdapter);
					
					//Default Data Setting
					
					ClubItemSelect clubItem = new ClubItemSelect();
					clubItem.setClubId(0);
					clubItem.setClubName("Select Your Club");
					clubItem.setClubImage("No Image");
					clubItem.setClubDesc("No Desc");
					clubItems.add(clubItem);

					clubAdapter = new ClubListAdapter(ClubListSelectionPageTwo.this,clubItems);
					mClubList.setAdapter(clubAdapter);
					
					
					
					Log.d( "LIST SIZE", "" + sportItems.size() );
					Log.d( "ITEM1", "" + sportItems.get(0).getSportName());
				}
				catch( JSONException e )
				{
	
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override public void onErrorResponse( VolleyError error )
			{
				VolleyLog.d( TAG, "Error: " + error.getMessage() );
				// On failure only the dialog is closed. The spinners keep no adapter and the
				// sports are not requested again.
				hideProgressDialog();
			}
		} ){ 
			@Override
			public Map<String,String> getHeaders() throws AuthFailureError{
				HashMap<String,String> headers = new HashMap<>();
				// Declares a JSON content type even though no body is sent.
				headers.put("Content-Type", "application/json");
				return headers;
			}
		};
		AppController.getInstance().addToRequestQueue( jsonObjReq, tag_bus_arry );
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		// Request code 1 matches the startActivityForResult call in clubAPIRequest. resultCode is
		// not checked.
		switch ( requestCode )
		{
			case 1:
				// Builds a single spinner entry with id 0 from the first club in Tempdata's
				// selection. The local list shadows the field, so the field clubItems keeps the
				// full fetched list.
				String name = Tempdata.getInstance().getSelectedClub().get(0).getClubName();
				ClubItemSelect clubItem = new ClubItemSelect();
				clubItem.setClubId(0);
				clubItem.setClubName(name);
				clubItem.setClubImage("No Image");
				clubItem.setClubDesc("No Desc");
				ArrayList<ClubItemSelect> clubItems = new ArrayList<ClubItemSelect>();
				clubItems.add(clubItem);

				clubAdapter = new ClubListAdapter(this,clubItems);
				mClubList.setAdapter(clubAdapter);
				break;
		}
	}
	
	private boolean AddClubList( final ArrayList<ClubItemSelect> selectedClubs )
	{
		showProgressDialog();
		String posturl = "https://www.teamhub.example/teamapp/android/associatedclubs.php";
		String url = posturl.replace( " ", "%20" );
		// Counts the requests before any are queued. For example, with 3 clubs the answers take it
		// to 2, 1 and 0, and only the third answer starts RefreshClubs.
		addsPending = selectedClubs.size();
		for (final ClubItemSelect club : selectedClubs) {
			
			showProgressDialog();
			
			StringRequest postAPI = new StringRequest( Method.POST, url,new Response.Listener<String>() 
	        {
	            @Override
	            public void onResponse(String response) {
	            	   Log.d(TAG, response.toString());
	                   hideProgressDialog();
	                   Log.d("USER ID>3>>",mAppPreferences.getSavedUserId().toString().trim());
	                   // The refresh starts only once every request has answered, in whatever
	                   // order they arrive.
	                   if (--addsPending == 0) new RefreshClubs().execute();
	            }
	    }, 
		new Response.ErrorListener() {
				@Override public void onErrorResponse( VolleyError error )
				{
					VolleyLog.d( TAG, "Error: " + error.getMessage() );
					hideProgressDialog();
					// A failed add also counts down, so a single failure cannot keep the refresh
					// from running.
					if (--addsPending == 0) new RefreshClubs().execute();
				}
			} 
		) { 
	            @Override
	            protected Map<String, String> getParams()
	            { 
	                Map<String, String> params = new HashMap<String, String>();
					
					// Sent as a form body: the saved user id, the sport id saved by the sport
					// spinner, and this club's id.
					params.put( "user_id", mAppPreferences.getSavedUserId());
					params.put("sport_id", ""+mAppPreferences.getSportId());
					params.put("club_id", "" + club.getClubId());
					
					Log.d(TAG, params.toString());
	                return params;
	            }
	            
	            @Override
				public Map<String,String> getHeaders() throws AuthFailureError{
					HashMap<String,String> params = new HashMap<>();
					params.put("Content-Type", "application/x-www-form-urlencoded");
					return params;
				}
	          
	        };

	        AppController.getInstance().addToRequestQueue(postAPI, tag_bus_arry);
			
			
			
		}
		
		
        
        // Returns true as soon as the requests are queued. The result does not reflect the server
        // answers, and the caller ignores it.
        return true;
		
		
	}
	/**
	 * Loads the clubs of the given sport and opens the club picker.
	 */
	private void clubAPIRequest( final int sportId)
	{
		showProgressDialog();
		String posturl = "https://www.teamhub.example/teamapp/android/clublist.php";
		String url = posturl.replace( " ", "%20" );
		showProgressDialog();
		
		// Clears the spinner and the list before the request, so clubs of the previously chosen
		// sport are gone even if the request fails. The placeholder is not added again.
		mClubList.setAdapter(null);
		clubItems.clear();
		StringRequest postAPI = new StringRequest( Method.POST, url,new Response.Listener<String>() 
        {
            @Override
            public void onResponse(String response) {
                   Log.d(TAG, response.toString());
                   hideProgressDialog();
                   try {
						JSONObject jobj = new JSONObject( response.toString() );
						// Each club needs every key read below. One missing key throws a
						// JSONException, so the picker is not opened and the clubs parsed so far
						// stay in clubItems.
						JSONArray clubArray = jobj.getJSONArray("results");
						
						for( int j = 0; j < clubArray.length(); j++ )
						{
							JSONObject clubdata = clubArray.getJSONObject( j );
							
							ClubItemSelect clubItem1 = new ClubItemSelect();
							
							clubItem1.setClubId(clubdata.getInt("club_id"));
							clubItem1.setClubName(clubdata.getString("clubName"));
							clubItem1.setClubDesc(clubdata.getString("clubDesc"));
							clubItem1.setColorCode(clubdata.getString("colorcode"));
							clubItem1.setFontColorCode(clubdata.getString("fontcolorcode"));
							clubItem1.setClubCategory(clubdata.getString("clubCategory"));
							clubItem1.setCreatedDate(clubdata.getString("createdDate"));
							clubItem1.setClubAddress(clubdata.getString("clubAddress"));
							clubItem1.setClubEmail(clubdata.getString("clubEmail"));
							clubItem1.setClubTel(clubdata.getString("clubTel"));
							clubItem1.setClubWebsite(clubdata.getString("clubWebsite"));
							clubItem1.setClubFacebook(clubdata.getString("clubFacebook"));
							clubItem1.setClubTwitter(clubdata.getString("clubTwitter"));
							clubItem1.setIsActive(clubdata.getString("isActive"));
							String logo = clubdata.getString("club_logo");
							// Logos become absolute URLs. For example, "logos/my club.png" becomes
							// the android base URL followed by "admin/logos/my%20club.png".
							String encodedLogo = logo.replaceAll(" ", "%20");
							String imgUrl = "http://www.teamhub.example/teamapp/android/"+"admin/".concat(encodedLogo);
							clubItem1.setClubLogo(imgUrl);
							clubItems.add(clubItem1);
							
						}
						
						// Hands the list to Tempdata, where the club picker opened next can read
						// it.
						Tempdata.getInstance().setClubList(clubItems);
						
						Intent favIntent = new Intent(getApplicationContext(), com.privomex.myrugby.ClubSelectDialog.class);
						// Opened even when the server sends no clubs. Its result arrives in
						// onActivityResult with code 1.
						startActivityForResult(favIntent, 1);
						Log.d( "LIST SIZE", "" + clubItems.size() );
						if (!clubItems.isEmpty()) {
							Log.d( "ITEM1", "" + clubItems.get(0).getClubName());
						}
						}
						catch( JSONException e )
						{
			
							e.printStackTrace();
						}
            }
    }, 
	new Response.ErrorListener() {
			@Override public void onErrorResponse( VolleyError error )
			{
				VolleyLog.d( TAG, "Error: " + error.getMessage() );
				hideProgressDialog();
			}
		} 
	) { 
        @Override
        protected Map<String, String> getParams()
        { 
           
          
            Map<String, String> params = new HashMap<String, String>();

            
			// The server receives the sport under the key "id".
			params.put( "id", ""+sportId);
			Log.d(TAG, params.toString());
            return params;
        }
        
       
        @Override
		public Map<String,String> getHeaders() throws AuthFailureError{
			HashMap<String,String> params = new HashMap<>();
			params.put("Content-Type", "application/x-www-form-urlencoded");
			Log.d(TAG, params.toString());
			return params;
			
		}
      
    };
    AppController.getInstance().addToRequestQueue(postAPI, tag_bus_arry);
	      
	
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
	}


	/**
	 * Loads the special offers for one club in the background and rebuilds the shared
	 * specialOffersList from the answer.
	 */
	public class SpecialOffer extends AsyncTask<String, String, String> {
		String strResult = "";
		ProgressDialog mProgressDialog;
		int clubId1;
		public SpecialOffer(int clubId) {
			clubId1 = clubId;
		}

		@Override
		protected String doInBackground(String... params) {
			HttpPost postMethod = new HttpPost(
					"https://www.teamhub.example/teamapp/android/offerslist.php");
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			
			nameValuePairs.add(new BasicNameValuePair("club_id",""+clubId1));
			nameValuePairs.add(new BasicNameValuePair("user_id",""+mAppPreferences.getSavedUserId()));
			try {
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				HttpParams httpParameters = new BasicHttpParams();
				// Both the connect and read timeouts are 50000 ms, that is 50 seconds.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = httpClient.execute(postMethod);
				strResult = ConstantsMyRugby.getHttpPostResponse(httpResponse);
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns "" if the request throws, and onPostExecute then fails to parse it.
			return strResult;

		}

		@Override
		protected void onPostExecute(String result) {
			
			
			// The list is cleared before parsing, so a failed or non-"Success" answer leaves it
			// empty.
			specialOffersList.clear();
			
			String message = "";
			JSONObject mainObject;
			try {
				mainObject = new JSONObject(result);
				message = mainObject.getString("Message");
				// The "Message" check ignores case, so "SUCCESS" is also accepted. Only then are
				// the two image times stored in Tempdata and the offers read.
				if (message.equalsIgnoreCase("Success")) {
					Tempdata.getInstance().setBusimagetime(mainObject.getDouble("busimagetime"));
					Tempdata.getInstance().setOfferimagetime(mainObject.getDouble("offerimagetime"));
					JSONArray rssArray = mainObject.getJSONArray("results");
					if (rssArray.length() != 0) {
						for (int i = 0; i < rssArray.length(); i++) {
							// Each offer is parsed in its own try, so an offer missing a key is
							// skipped and the rest are still added.
							try {
								JSONObject subObject = rssArray.getJSONObject(i);
								String offerId = subObject.getString("offerId");
								String offerName = subObject.getString("offerName");
								String offerTitle = subObject.getString("offerTitle");
								String redttile = subObject.getString("redttile");
								String redurl = subObject.getString("redurl");
								String URLPrefix = "http://";
								redurl=URLPrefix.concat(redurl);
								String offerDesc = subObject.getString("offerDesc");
								String offerStartDate = subObject.getString("offerStartDate");
								String clubId = subObject.getString("clubId");
								String business = subObject.getString("business");
								String businessImage = subObject.getString("businessimage");
								String createdDate = subObject.getString("createdDate");
								String extURL = null;
								String offerbody = null;
								String action = null;
								String address = subObject.getString("address");
								String phone = subObject.getString("phone");
								String offerImage = subObject.getString("offerImage");
								
								String offerEndDate = subObject.getString("offerEndDate");
								String isActive = subObject.getString("isActive");
								String offerCount = subObject.getString("offercount");
								String offerType = subObject.getString("type");
								// Image paths become absolute URLs under the android base, with
								// "admin/" in front and spaces as %20.
								offerImage = "http://www.teamhub.example/teamapp/android/"+"admin/".concat(offerImage.replaceAll(" ", "%20"));
								businessImage = "http://www.teamhub.example/teamapp/android/"+"admin/".concat(businessImage.replaceAll(" ", "%20"));
								Log.e("offerImage", offerImage);
								
								// For offers of type "D", the start, end and created dates are
								// passed as empty strings.
								if ("D".equals(offerType)) {
									offerEndDate="";
									createdDate="";
									offerStartDate="";
								}
								// extURL, offerbody and action are always null here, because the
								// response does not supply them.
								SpecialOffersModel model = new SpecialOffersModel(offerId, offerName, offerTitle, redttile, redurl, 
										offerDesc, offerImage, offerStartDate, offerEndDate, clubId, business, businessImage, extURL, 
										createdDate, address, phone, offerbody, action, isActive, offerCount, offerType);
										
								specialOffersList.add(model);

								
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
	 * Re-fetches the user's clubs and stores new ones in the local database.
	 */
	public class RefreshClubs extends AsyncTask<String, String, String> {
		/**
		 * Stays "" when the request fails, which makes onPostExecute's parse throw.
		 */
		String strResult = "";
		ProgressDialog mProgressDialog;
		
		@Override
		protected String doInBackground(String... params) {
			mAppPreferences.getSavedUserId();
			Log.d("USR<>ID<><>",mAppPreferences.getDeviceId("DEVICEID"));
			// The user id and device token are joined straight into the query string without
			// encoding.
			HttpGet postMethod = new HttpGet("https://www.teamhub.example/teamapp/android/myclubs.php?user_id="+mAppPreferences.getSavedUserId()+"&device_token="+mAppPreferences.getDeviceId("DEVICEID"));
			try {
				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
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
		protected void onPostExecute(String result) {
			try {
				
				ClubsDatabase myDatabase;
				
				// An empty or malformed result throws here and is only logged at the catch. The
				// screen then stays open and does not move to ClubSelectActivity.
				JSONObject obj = new JSONObject(result.toString());
				obj = obj.getJSONObject("results");
				
				ArrayList<ClubItem> clublistItem = new JsonParsingHelperClass().parseClubList(obj.toString(), getApplicationContext());
				// "club_info" is read only when parseClubList returns at least one club.
				if (clublistItem.size()>0) {
						
					JSONArray rssArray = obj.getJSONArray("club_info");
					Log.d(TAG + ";;;;;2",rssArray.toString());
					if (rssArray.length() != 0) {

						for (int i = 0; i < rssArray.length(); i++) {
							
							
							JSONObject subObject = rssArray.getJSONObject(i);
							Log.d(TAG + ";;;;;3",subObject.toString());
							int sport_id = subObject.getInt("sport_id");
							int club_id = subObject.getInt("club_id");
							String section_id = subObject.getString("section_id");
							Log.d(TAG + ";;;;;4",section_id);
							String team_id = subObject.getString("team_id");
							String clubName = subObject.getString("club_name");
							String clubImage = subObject.getString("club_image");
							String transition_image = subObject.getString("transition_image");
							
							
							
							String sport_name= subObject.getString("sport_name");
							String transcolor_code = subObject.getString("transcolor_code");
							String bgcolor_code = subObject.getString("bgcolor_code");
							String fntcolor_code = subObject.getString("fntcolor_code");
							
							String userDetails = subObject.getString("club_usrDet");
							Log.d(TAG + ";;;;;5",userDetails);
							
							// userType stays "" when club_usrDet is empty. With several entries
							// each one overwrites it, so ["Player","Coach"] leaves "Coach".
							String userType = "" ;
							if(userDetails!=null && userDetails.length() >0){
								JSONArray subAssArray = new JSONArray(userDetails);

								for(int i1=0; i1<subAssArray.length();i1++){
									JSONObject userDetail = subAssArray.getJSONObject(i1);
									Log.d(TAG + ";;;;;8","elseCheck");
									userType = userDetail.getString("userType");
									
								}
								
								Log.d(TAG + ":::",userType+club_id+fntcolor_code);

								
							}else{
								Log.d(TAG + ";;;;;7","Check");
							}
							
							// Opens and closes the database for each club. A club is inserted only
							// when checkClubExist returns 0 for its id, so clubs already stored
							// keep their earlier rows.
							myDatabase =  new ClubsDatabase(ClubListSelectionPageTwo.this);
							myDatabase.open();
							if (myDatabase.checkClubExist(club_id)>0) {
								
								Log.d("ClubCheck","ClubRxist");
								
							}else{
								
								myDatabase.insertRows(club_id, clubName, sport_id, bgcolor_code, 
										fntcolor_code, transition_image, transcolor_code, team_id, 
										sport_name, clubImage, section_id,userType);
								
							}
							
							myDatabase.close();
							
							
						}
					}
						
					
					
					
				}

				Log.d("LIST SIZE", "" + clublistItem.size());

				
				// Runs once the parse succeeds, even if no clubs came back, and finishes this
				// screen.
				Intent i = new Intent(ClubListSelectionPageTwo.this,ClubSelectActivity.class);
				startActivity(i);
				finish();
			} catch (Exception e) {
				Log.d("Exception", e.toString());
				
			}

		}
	}
	
	/**
	 * Loads a club's business partners in the background and keeps the silver and gold sponsors
	 * for the banner lists.
	 */
	public class SponsersBannerImages extends AsyncTask<String, String, String> {
		String strResult = "";
		ProgressDialog mProgressDialog;
		int clubId1;
		public SponsersBannerImages(int clubId) {
			clubId1 = clubId;
		}

		@Override
		protected void onPreExecute() {
			// A cancelable spinner dialog of its own, separate from pDialog. onPostExecute closes
			// it.
			mProgressDialog = new ProgressDialog(ClubListSelectionPageTwo.this);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			HttpPost postMethod = new HttpPost(
					"https://www.teamhub.example/teamapp/android/businesspartners.php");
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("club_id",""+clubId1));
			nameValuePairs.add(new BasicNameValuePair("user_id",""+mAppPreferences.getSavedUserId()));
			try {
				Log.e(TAG, "Club news details ValuePairs-->" + nameValuePairs);
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				HttpParams httpParameters = new BasicHttpParams();
				// Timeouts of 500000 ms, that is 500 seconds.
				int timeoutConnection = 500000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				int timeoutSocket = 500000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = httpClient.execute(postMethod);
				InputStream inputStream = httpResponse.getEntity().getContent();
			    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			    StringBuilder stringBuilder = new StringBuilder();
			    String bufferedStrChunk = null;
			    // readLine drops line breaks, so a multi-line body is joined into one line before
			    // it is parsed.
			    while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
			        stringBuilder.append(bufferedStrChunk);
			    }
			    String response = stringBuilder.toString();
			    Log.d(TAG,"response-->"+response);
			    // An empty body leaves strResult as "", and the JSON parse in onPostExecute then
			    // fails.
			    if (response.length() != 0) {
			    	strResult =response;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return strResult;

		}

		@Override
		protected void onPostExecute(String result) {
			// Clears the shared model list before parsing. bannerImages and bannerNames are not
			// cleared here, so calling this twice within one onCreate appends to them.
			bannerImagesModels.clear();
			Log.e("Result for RssFeeds-->", "Result for RssFeeds-->" + result);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			String message = "";
			JSONObject mainObject;
			try {
				mainObject = new JSONObject(result);
				message = mainObject.getString("Message");
				if (message.equalsIgnoreCase("Success")) {
					JSONArray rssArray = mainObject.getJSONArray("results");
					if (rssArray.length() != 0) {
						for (int i = 0; i < rssArray.length(); i++) {
										
								ArrayList<String> sponcerTripMainImages = new ArrayList<String>();
								JSONObject subObject = rssArray.getJSONObject(i);
								String sponsorId = subObject.getString("id");
								String sponsorName = subObject.getString("name");
								// The strip image and the main image are both built from
								// "business_logo", so they are the same URL.
								String sponsorstripImage = "http://www.teamhub.example/teamapp/android/"+"admin/".concat(subObject.getString("business_logo").replaceAll(" ", "%20"));
								String sponsormainImage ="http://www.teamhub.example/teamapp/android/"+"admin/".concat(subObject.getString("business_logo").replaceAll(" ", "%20"));
								sponcerTripMainImages.add(sponsorstripImage);
								sponcerTripMainImages.add(sponsormainImage);
								String type = subObject.getString("business_type");
								type = type.toLowerCase();
								// Only "silver" and "gold" sponsors, in any letter case, go into
								// the three banner lists. All other types are parsed and dropped.
								if (type.equalsIgnoreCase("silver") || type.equalsIgnoreCase("gold")) {
									bannerImages.add(sponsorstripImage);
									bannerNames.add(sponsorName);
									
									Log.e("FeedUrl", sponsorstripImage);
									SponsorBannerImageModel model = new SponsorBannerImageModel(
											sponsorId, sponsorName, sponsorstripImage, sponsormainImage,
											sponcerTripMainImages);
									bannerImagesModels.add(model);
								}
								
								
								
								
						}
						Log.e("size of sponser images", "" + bannerImagesModels.size());
					}
				}

			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
			// Finishes the activity whatever the parse result, including after a JSONException.
			finish();
		}
	}
	

}
