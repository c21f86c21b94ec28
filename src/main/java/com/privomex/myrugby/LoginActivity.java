/*
 * Signs the user in by either of two routes: an email and password form posted to a login service,
 * or a Facebook session whose profile is posted to a registration service. Both routes lead to
 * RefreshClubs, which fetches the user's clubs, stores them in ClubsDatabase and AppPreferences,
 * and then picks the next screen by how many clubs came back. Screens started for a result return
 * through onActivityResult, where request code 1 routes by the "fromActivity" extra and code 2
 * runs Login again. State moves between steps through the AppPreferences singleton and through
 * profile fields that the Graph callback writes and RegisterFBDetails reads.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.android.Facebook;
import com.facebook.model.GraphUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.pojo.ClubItem;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.Networking;
import com.privomex.myrugby.utils.JsonParsingHelperClass;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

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
 * Holds the form widgets plus the state that the inner AsyncTask classes read directly, so those
 * tasks must be created while this activity instance is alive.
 */
public class LoginActivity extends Activity implements View.OnClickListener{
	private Session currentSession;
	private String fromActivity;
	/**
	 * Loaded from preferences in onCreate, then sent with the Facebook registration and passed as
	 * extras to the signup screen.
	 */
	int sportId,clubId;
   	
	ProgressDialog mProgressDialog;
	public final static String UserName =null;
	public final static String PassWord =null;
	TextView clubDesc,forgotPassword;
	EditText userName,passWord;
	ImageView headerlogo,clublogo,sponsorlogo,login,fblogin,signupImg ;
	String ClubDesc;
	static final int AUTHORIZE_ACTIVITY_REQUEST_CODE=0;
	String sportName;
	//flag to check the login response
   public static int fbFlag;
	private ProgressBar pbLogin;
	Animation animationFalling;
	/**
	 * Armed by the first back press and cleared again 2000 ms later by a posted Runnable.
	 */
	boolean doubleBackToExitPressedOnce = false;

	String url;
	public static final String TAG = "LoginActivity";
	DisplayImageOptions doption = null;

	int hp = 0;
	AppPreferences mAppPreferences;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// A shared preferences singleton that every task in this class reads and writes.
		mAppPreferences = AppPreferences.getInstance(LoginActivity.this);

		// The ids and sport name are read before the intent is touched, so they keep their values
		// even when the catch branch runs.
		try{
			clubId=mAppPreferences.getClubId();
			sportId=mAppPreferences.getSportId();
			sportName=mAppPreferences.getSportName();

			// Needs a Bundle under "BUNDLE" that holds a ClubItem under "CLUBITEM". If the bundle
			// or the item is missing, a NullPointerException jumps to the catch, which sets a
			// placeholder description; both branches set the same image url.
			ClubItem mClubDetails	= (ClubItem) getIntent().getBundleExtra("BUNDLE").getSerializable("CLUBITEM");

			url = GlobalUtils.baseurl+ "admin/uploads/"+"D1.jpg" ;
			mAppPreferences.SaveClubName(mClubDetails.getClubName());
		}
		catch (NullPointerException e){
			ClubDesc = "SAMPLE SPONSOR";
			url = GlobalUtils.baseurl+ "admin/uploads/"+"D1.jpg";
		}
		userName =(EditText) findViewById(R.id.userName);
		passWord =(EditText) findViewById(R.id.passWord);
		userName.requestFocus();

		login =(ImageView)findViewById(R.id.login);
		fblogin =(ImageView)findViewById(R.id.fblogin);
		signupImg =(ImageView)findViewById(R.id.signUp);
		forgotPassword =(TextView)findViewById(R.id.forgotPassword);
		clubDesc =(TextView)findViewById(R.id.clubDesc);

		headerlogo =(ImageView)findViewById(R.id.headerlogo) ;
		sponsorlogo =(ImageView)findViewById(R.id.sponsorlogo);
		clublogo =(ImageView)findViewById(R.id.clublogo);
		String fontPath = "fonts/Helvetica.ttf";

		// Loading Font Face
		Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
		userName.setTypeface(tf);
		passWord.setTypeface(tf);
		forgotPassword.setTypeface(tf);
		
		fblogin.setOnClickListener(this);
		signupImg.setOnClickListener(this);
		login.setOnClickListener(this);
		forgotPassword.setOnClickListener(this);

		// The status callback is created only when a network is available at startup, and it
		// forwards every Facebook session change to onSessionStateChange.
		if (Networking.isNetworkAvailable(getApplicationContext())) {
			sessionStatusCallback = new Session.StatusCallback() {
				public void call(Session session, SessionState state,
						Exception exception) {
					onSessionStateChange(session, state, exception);
				}
			};
		} else {
			Toast.makeText(LoginActivity.this,
					Html.fromHtml("<b>Please check your Internet Connection</b>"),
					Toast.LENGTH_LONG).show();
		}

		//to get keyhash
		MyRugbyApplication.mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");

		// Takes a SHA digest of each signing certificate of this package and logs it in Base64.
		// Both exceptions are swallowed, so a failure only skips the logging.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.privomex.myrugby", 
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}	
		
		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);
		
		// Saved so that onActivityResult can send the user back to the screen that asked for the
		// login.
		Intent intent = getIntent();
		if (intent != null) {
			fromActivity = intent.getStringExtra("fromActivity");
		}

		
	}

	@Override
	public void onClick(View view) {
		
		// Dispatches on the id of the clicked view. Views with any other id fall through the
		// switch and do nothing.
		switch (view.getId()) {
		case R.id.fblogin:
			if (Networking.isNetworkAvailable(getApplicationContext())) {
				connectToFB();
			} else {
				Toast.makeText(
						this,
						Html.fromHtml("<b>Please check your Internet Connection</b>"),
						Toast.LENGTH_LONG).show();
			}
		
			
			break;
			
		// This activity is finished after the new screen starts, so Back does not return to the
		// login form.
		case R.id.forgotPassword:
			Intent forgot = new Intent(this, ForgotPassword.class);
			startActivity(forgot);
			finish();
			
			break;
			
		// Checks run in order: empty email, empty password, then no network, and each failure
		// shows its own toast near the top. The emptiness test does not trim, but Login does, so a
		// user name of "  " passes here and is sent as "".
		case R.id.login:
			if (userName.getText().toString().equals("")) {
				Toast toast = Toast.makeText(LoginActivity.this,
						"Enter Email address", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
				toast.show();
			} else if (passWord.getText().toString().equals("")) {
				Toast toast = Toast
						.makeText(LoginActivity.this, "Enter Password",
								Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
				toast.show();
			} else if (!Networking.isNetworkAvailable(getApplicationContext())) {
				Toast toast = Toast
						.makeText(
								LoginActivity.this,
								Html.fromHtml("<b>Please check your Internet Connection</b>"),
								Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
				toast.show();
			} else {

				AppController.getInstance().trackEvent("MyRugby", "Login", "Login Clicked");
				// Login captures the trimmed text of both fields when this object is constructed,
				// which happens on the UI thread.
				new Login().execute();
			}
			
			break;

		case R.id.signUp:
			// clubId and sportId are passed as int extras, using the values loaded in onCreate.
			Intent signup = new Intent(this, SignupActivityTwo.class);
			signup.putExtra("clubId", clubId);
			signup.putExtra("sportId", sportId);
			startActivity(signup);
			finish();
			
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	private Session.StatusCallback sessionStatusCallback;

	/**
	 * Each call builds a fresh Session and makes it currentSession, so callbacks from an earlier
	 * session are ignored by onSessionStateChange. The publish_stream permission is requested, and
	 * SSO is suppressed so the login uses Facebook's dialog instead of the native app. The login
	 * result arrives in onActivityResult, which hands it to currentSession.
	 */
	public void connectToFB() {
		
		List<String> permissions = new ArrayList<String>();
		permissions.add("publish_stream");
		currentSession = new Session.Builder(this).build();
		currentSession.addCallback(sessionStatusCallback);
		Session.OpenRequest request = new Session.OpenRequest(this);
		request.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
		request.setRequestCode(0xface);
		request.setPermissions(permissions);
		currentSession.openForPublish(request);
		
		
	}
	
    /**
     * The identity check drops state changes from any session other than the newest one. Only an
     * opened state does anything; a closed state is ignored.
     */
    private void onSessionStateChange(Session session, SessionState state,
			final Exception exception) {

		if (session == currentSession) {
			if (state.isOpened()) {
				getUserData(session, state);

			} else if (state.isClosed()) {

			}
		}
	}



	/**
	 * Every result is passed to currentSession first so a pending Facebook login can finish. After
	 * that, only request codes 1 and 2 are handled, and the Facebook request code matches neither.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (currentSession != null) {
			currentSession.onActivityResult(this, requestCode, resultCode, data);
		}
		// Code 1 comes back from ClubSelectActivity. The case-insensitive "fromActivity" value
		// picks the destination: SQUAD, TEAM and CLUB each open their own screen, and null or any
		// other value opens TransitionScreenActivity. resultCode is not examined.
		if(requestCode==1)
		{
			
						
				if (fromActivity != null
						&& fromActivity.equalsIgnoreCase("SQUAD")) {
					Intent i = new Intent(LoginActivity.this, SquadmessagesActivity.class);
					startActivity(i);
					finish();
					
				} else if (fromActivity != null
						&& fromActivity.equalsIgnoreCase("TEAM")) {
					
					  Intent i = new Intent(LoginActivity.this, MyteamnewsActivity.class);
					  startActivity(i);
					  finish();
					 
					
				}  else if (fromActivity != null
								&& fromActivity.equalsIgnoreCase("CLUB")) {
							Intent i = new Intent(LoginActivity.this, NewsActivity.class);
							startActivity(i);
							finish();
							  
						}
				else {

					Intent i = new Intent(LoginActivity.this,
							TransitionScreenActivity.class);
					startActivity(i);
					finish();
				}
			
		}
		else if(requestCode==2)
		{
			new Login().execute();
		}
	}
	/**
	 * Sends an asynchronous /me Graph request. The callback fills the profile fields, saves them
	 * to preferences and only then starts RegisterFBDetails, which reads those same fields, so the
	 * order inside the try must stay as it is.
	 */
	private void getUserData(Session session, SessionState state) {
		// make request to the /me API

		if (state.isOpened()) {
			Request.newMeRequest(session,
					new Request.GraphUserCallback() {
						public void onCompleted(GraphUser user,
								Response response) {
							if (response != null) {
								// Any exception here, such as a null user, is only logged, and
								// RegisterFBDetails is then never started.
								try {
									Log.d("LOG_TAG", response.toString());
									// This nameStr is a local variable, so the field of the same
									// name is left unchanged.
									String nameStr = user.getName();
									email = (String) user.getProperty("email");
									gender = (String) user.getProperty("gender");
									lastName = (String) user.getProperty("last_name");
									firstName = (String) user.getProperty("first_name");									
									id = (String) user.getProperty("id");									
									
									mAppPreferences.SaveUserName(firstName);
									mAppPreferences.SaveUserData("firstName", firstName);
									mAppPreferences.SaveUserData("lastName", lastName);
									mAppPreferences.SaveUserData("userEmail", email);
									// Mobile and date of birth are stored as empty strings because
									// this profile path has no values for them.
									mAppPreferences.SaveUserData("userMobile", "");
									mAppPreferences.SaveUserData("userDOB", "");
									mAppPreferences
											.SaveUserData("userGender", gender);

									// The profile picture URL is built from the trimmed Graph id.
									pic = new String(
											"https://graph.facebook.com/"
													+ id.trim() + "/picture");
									Log.e("TAG", "Name: " + nameStr + " Email: "
											+ email + "First " + gender + " Last "
											+ lastName +"First "+firstName+" Last "+id);

									new RegisterFBDetails().execute();
								} catch (Exception e) {
									e.printStackTrace();
									Log.d("LOG_TAG", "Exception e");
								}

							}
						}
					}).executeAsync();
		}
	}

	/**
	 * These fields start as empty strings. The Graph callback overwrites them, and
	 * RegisterFBDetails sends them.
	 */
	private int countVal = 0;
	private String nameStr = "";
	private String id = "";
	private String email = "";
	private String pic = "";
	private String firstName = "";
	private String lastName = "";
	private String gender = "";
	/**
	 * Only writes a log line; no session is closed here.
	 */
	public void logoutFromFacebook() {
		Log.d("LOGOUT ", "logout");

	}

	/**
	 * Posts the credentials and keeps the raw response body. If the request fails or the body is
	 * empty, strResult stays "", which onPostExecute reports as a connection problem.
	 */
	public class Login extends AsyncTask<String, String, String> {
		String strResult = "";
		
		String uName = userName.getText().toString().trim();
		String password = passWord.getText().toString().trim();

		@Override
		protected void onPreExecute() {
			// Stored in the activity field, so RegisterFBDetails.onPostExecute can also dismiss it
			// later.
			mProgressDialog = new ProgressDialog(LoginActivity.this);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			HttpPost postMethod = new HttpPost(
					"https://www.teamhub.example/hubservice/android/login_new.php");
			// Form fields are username, password, device_type and device_token, URL-encoded as
			// UTF-8.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("username", uName));
			nameValuePairs.add(new BasicNameValuePair("password", password));
			nameValuePairs.add(new BasicNameValuePair("device_type", "APK"));
			nameValuePairs.add(new BasicNameValuePair("device_type", "APK"));

			// The Firebase token is stored under DEVICEID and sent in both branches. The else
			// branch asks for the token again and sends whatever that second call returns.
			String regId = FirebaseInstanceId.getInstance().getToken();

			if ((regId != null) && !regId.trim().isEmpty()) {
				nameValuePairs.add(new BasicNameValuePair("device_token", regId));


				Log.e("Device id inside Home", "already registered as" + regId);
				mAppPreferences.SaveDeviceId("DEVICEID", regId);
			} else {
				regId = FirebaseInstanceId.getInstance().getToken();
				Log.d("Device id;;;;;;;;", "" + regId);
				mAppPreferences.SaveDeviceId("DEVICEID", regId);
				Log.e("Device id inside Home", "registered as" + regId);

				nameValuePairs.add(new BasicNameValuePair("device_token", regId));
			}
			try {
				Log.e(TAG, "Login details sent for " + uName);
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));
				HttpParams httpParameters = new BasicHttpParams();
				// Both the connect timeout and the read timeout are 50000 ms, which is 50 seconds
				// each.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				DefaultHttpClient httpClient = new DefaultHttpClient(
						httpParameters);
				HttpResponse httpResponse;
				httpResponse = httpClient.execute(postMethod);
				InputStream inputStream = httpResponse.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String bufferedStrChunk = null;
				// Lines are joined with no separator between them, which leaves a JSON body
				// intact.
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
			return strResult;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e(TAG, "Result for login received");

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();

				if (result.length() == 0) {
					Toast toast = Toast.makeText(LoginActivity.this,
							Html.fromHtml("<b>Please check your Internet Connection</b>"), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
					toast.show();
					return;
				}
				try {
					JSONObject object = new JSONObject(result);
					// Concatenating with "" turns either a number or a string into text, so
					// {"Message":1} and {"Message":"1"} both give "1". A missing key throws a
					// JSONException, which the catch only prints.
					String Message = "" + object.get("Message");
					Log.e("Message", "" + Message);
					if (Message.equalsIgnoreCase("1")) {
						JSONObject obj = new JSONObject(result);
						JSONObject results1 = obj.getJSONObject("results");
						JSONObject results2 = results1.optJSONObject("0");

						Log.e(TAG, "response--> user details received");
						Log.e("Entering", "Entering");
						JSONObject resultObject = object
								.getJSONObject("results");

						// getString throws if any of these keys is missing, so either every value
						// is saved or none is.
						String userId = resultObject.getString("userId");
						String username = resultObject.getString("userName");
						String firstName = resultObject.getString("firstname");
						String lastName = resultObject.getString("lastname");
						String password = resultObject.getString("password");
						String userEmail = resultObject.getString("userEmail");
						String userMobile = resultObject.getString("phone");
						String userDOB = resultObject.getString("dob");
						String userGender = resultObject.getString("gender");
						String userType = resultObject.getString("userType");
						String createdDate = resultObject.getString("createdDate");
						String isActive = resultObject.getString("isActive");

						mAppPreferences.SaveUserId(userId);
						mAppPreferences.SaveUserName(username);
						mAppPreferences.SaveUserType(userType);

						mAppPreferences.SaveUserData("firstName", firstName);
						mAppPreferences.SaveUserData("lastName", lastName);
						mAppPreferences.SaveUserData("userEmail", userEmail);
						mAppPreferences.SaveUserData("userMobile", userMobile);
						mAppPreferences.SaveUserData("userDOB", userDOB);
						mAppPreferences.SaveUserData("userGender", userGender);


						// Fetches the user's clubs with the user id that was just saved, which
						// decides where the app goes next.
						new RefreshClubs().execute();

					} else {
						// Any Message other than "1" is treated as a credentials failure.
						Toast toast = Toast.makeText(LoginActivity.this,
								"Invalid Credentials", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
						toast.show();
						Log.e("Result", "Not Respond");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

	}
	/**
	 * Sends a GET request with the saved user id and turns the response into the text read by
	 * onPostExecute. Any exception sets the result to null, which is kept apart from an empty
	 * body.
	 */
	public class RefreshClubs extends AsyncTask<String, String, String> {
		String strResult = "";
		ProgressDialog mProgressDialog;

		@Override
		protected String doInBackground(String... params) {

			HttpGet postMethod = new HttpGet(
					"https://www.teamhub.example/hubservice/android/myclubs.php?user_id="
							+ mAppPreferences.getSavedUserId());
			try {
				
				HttpParams httpParameters = new BasicHttpParams();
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

				// Converts the HttpResponse into the string checked in onPostExecute.
				strResult = ConstantsMyRugby
						.getHttpPostResponse(httpResponse);

				
			} catch (Exception e) {
				e.printStackTrace();
				strResult = null;
			}
			return strResult;
		}

		/**
		 * Null result: connection toast. Blank result: the club chooser with code 2. Otherwise the
		 * number of parsed clubs decides: 0 opens ClubListSelectionPageTwo with code 2, 1 saves
		 * that club and opens TransitionScreenActivity, and 3 opens ClubSelectActivity with code
		 * 1. The count comes from parseClubList, while the rows come from the "club_info" array.
		 */
		@Override
		protected void onPostExecute(String result) {

			try {
				if (result == null) {
					Toast.makeText(LoginActivity.this,
							Html.fromHtml("<b>Please check your Internet Connection</b>"),
							Toast.LENGTH_LONG).show();
				} else if (result.trim().equals("")) {
					Intent i = new Intent(LoginActivity.this,
							ClubListSelectionPageTwo.class);
	
					startActivityForResult(i, 2);
				} else {
					JSONObject obj = new JSONObject(result);
					obj = obj.getJSONObject("results");
					Log.d("LoginActivity;;;;;1", obj.toString());
					JsonParsingHelperClass jphc = new JsonParsingHelperClass();
					ArrayList<ClubItem> clubItems = jphc.parseClubList(
							obj.toString(), getApplicationContext());
					// When any club was parsed, every "club_info" row is inserted into the local
					// ClubsDatabase.
					if (clubItems.size() > 0) {
	
						JSONArray rssArray = obj.getJSONArray("club_info"); 
						Log.d("LoginActivity;;;;;2", rssArray.toString());
						if (rssArray.length() != 0) {
	
							for (int i = 0; i < rssArray.length(); i++) {
	
								JSONObject subObject = rssArray.getJSONObject(i);
								Log.d("LoginActivity;;;;;3", subObject.toString());
							
	
								int sport_id = subObject.getInt("sport_id");
								int club_id =  subObject.getInt("club_id");
								String  section_id  =subObject.getString("section_id");
								Log.d("LoginActivity;;;;;4", section_id);
								String team_id = subObject.getString("team_id");
								String clubName = subObject.getString("club_name");
								String clubImage = subObject.getString("club_image");
								String transition_image = subObject.getString("transition_image");
								String sport_name = subObject.getString("sport_name");
								String transcolor_code = subObject.getString("transcolor_code");
								String bgcolor_code = subObject.getString("bgcolor_code");
								String fntcolor_code = subObject.getString("fntcolor_code");
	
								// "club_usrDet" is a string that holds a JSON array, and the last
								// element decides the user type. For example,
								// [{"userType":"Admin"},{"userType":"User"}] gives "User", and an
								// empty string leaves "".
								String user_type = subObject.getString("club_usrDet");
	
								Log.d("LoginActivity;;;;;5", user_type);
								String userType = "";
								if (user_type == null || user_type.length() == 0) {
									Log.d("LoginActivity;;;;;7", "Check");
	
								} else {
									JSONArray subAssArray = new JSONArray(user_type);
									for (int j = 0; j < subAssArray.length(); j++) {
	
										JSONObject subObject1 = subAssArray.getJSONObject(j);
										Log.d("LoginActivity;;;;;8", "elseCheck");
	
										userType = subObject1.getString("userType");
	
									}
									Log.d("LoginActivity:::", userType + "  "
											+ club_id);
	
								}
								ClubsDatabase myDatabase = new ClubsDatabase(
										LoginActivity.this);
								myDatabase.open();
								myDatabase.insertRows(club_id, clubName, sport_id,
										bgcolor_code, fntcolor_code, transition_image,
										transcolor_code, team_id, sport_name, clubImage,
										section_id, userType);
								myDatabase.close();
						
	
							}
						}
					}
					// With exactly one club, the rows are walked again to make that club current
					// in preferences, they are inserted into the database once more, and this
					// activity then finishes.
					if (clubItems.size() == 1) {
	
						
						JSONArray rssArray = obj.getJSONArray("club_info");
						Log.d("LoginActivity;;;;;2", rssArray.toString());
						if (rssArray.length() != 0) {
	
							for (int i = 0; i < rssArray.length(); i++) {
	
								JSONObject subObject = rssArray.getJSONObject(i);
								Log.d("LoginActivity;;;;;3", subObject.toString());
									
	
								int sport_id = subObject.getInt("sport_id");
								int club_id =  subObject.getInt("club_id");
								String  section_id  =subObject.getString("section_id");
								Log.d("LoginActivity;;;;;4", section_id);
								String team_id = subObject.getString("team_id");
								String clubName = subObject.getString("club_name");
								String clubImage = subObject.getString("club_image");
								String transition_image = subObject.getString("transition_image");
								String sport_name = subObject.getString("sport_name");
								String transcolor_code = subObject.getString("transcolor_code");
								String bgcolor_code = subObject.getString("bgcolor_code");
								String fntcolor_code = subObject.getString("fntcolor_code");
	
								String user_type = subObject.getString("club_usrDet");
	
								Log.d("LoginActivity;;;;;5", user_type);
								String userType = "";
								if (user_type == null || user_type.length() == 0) {
									Log.d("LoginActivity;;;;;7", "Check");
	
								} else {
									JSONArray subAssArray = new JSONArray(user_type);
									for (int j = 0; j < subAssArray.length(); j++) {
	
										JSONObject subObject1 = subAssArray.getJSONObject(j);
										Log.d("LoginActivity;;;;;8", "elseCheck");
	
										userType = subObject1.getString("userType");
	
									}
									Log.d("LoginActivity:::", userType + "  "
											+ fntcolor_code);
	
								}
								

								
								mAppPreferences.SaveClubId(club_id);
								mAppPreferences.SaveSportId(sport_id);
								mAppPreferences.SaveSportName(sport_name);
								mAppPreferences.SaveClubColor(bgcolor_code,
										fntcolor_code);
								// The logo and transition image come from the first parsed
								// ClubItem, while the other values come from the current JSON row.
								mAppPreferences.SaveClubLogo(clubItems.get(0).getClubImage());
								mAppPreferences.SaveTransitionImage(clubItems.get(0).getTransition_image());
								mAppPreferences.SaveTransitionBackground(transcolor_code);
		
								Log.d("UserTranscolor", userType);
								// The club-level user type is cleared, and the general user type
								// is replaced with the one read from this club.
								mAppPreferences.SaveClubUserType("");
								mAppPreferences.SaveUserType(userType);
	
								ClubsDatabase myDatabase = new ClubsDatabase(
										LoginActivity.this.getApplicationContext());
								myDatabase.open();
								myDatabase.insertRows(club_id, clubName, sport_id,
										bgcolor_code, fntcolor_code, transition_image,
										transcolor_code, team_id, sport_name, clubImage,
										section_id, userType);
								myDatabase.close();
								
							}
						} 
						
	
						Intent backnav = new Intent(LoginActivity.this,
								TransitionScreenActivity.class);
						startActivity(backnav);
						finish();
						
					} else if (clubItems.size() > 1) {
						Intent i = new Intent(LoginActivity.this,
								ClubSelectActivity.class);
	
						startActivityForResult(i, 1);
					}
	
					if (clubItems.size() == 0) {
						Intent i = new Intent(LoginActivity.this,
								ClubListSelectionPageTwo.class);
		
						startActivityForResult(i, 2);
						
					}
					
					Log.d("LIST SIZE", clubItems.size()+"");
				}
			} 
				catch (Exception e) {

				Log.d("Exception  >>>", e.toString());	
					}
		}
	}

	/**
	 * Posts the Facebook profile, the sport and club ids and the device token, then reads Message,
	 * Service and results.userId from the reply. Service sets fbFlag, which onPostExecute uses to
	 * choose the next step.
	 */
	public class RegisterFBDetails extends AsyncTask<Void, Void, Void> {
		String strResult;
		String deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String usrId;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			HttpPost postMethod = new HttpPost(
					"https://www.teamhub.example/hubservice/android/facebookregister.php");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					5);
			try {
				
				nameValuePairs.add(new BasicNameValuePair("sport_id", sportId+""));
				nameValuePairs.add(new BasicNameValuePair("club_id", clubId+""));
				nameValuePairs.add(new BasicNameValuePair("firstname",
						firstName));
				nameValuePairs
						.add(new BasicNameValuePair("lastname", lastName));
				nameValuePairs.add(new BasicNameValuePair("email", email));
				nameValuePairs.add(new BasicNameValuePair("gender", gender));

				String regId = FirebaseInstanceId.getInstance().getToken();

				// Same token handling as in Login: the token is stored under DEVICEID and sent
				// whether or not the first call returned it.
				if ((regId != null) && !regId.trim().isEmpty()) {
					nameValuePairs.add(new BasicNameValuePair("device_token", regId));

					Log.e("Device id inside Home", "already registered as" + regId);
					mAppPreferences.SaveDeviceId("DEVICEID", regId);
				} else {
					regId = FirebaseInstanceId.getInstance().getToken();
					Log.d("Device id;;;;;;;;", "" + regId);
					mAppPreferences.SaveDeviceId("DEVICEID", regId);
					Log.e("Device id inside Home", "registered as" + regId);
					nameValuePairs.add(new BasicNameValuePair("device_token", regId));
				}
				nameValuePairs.add(new BasicNameValuePair("device_type", "APK"));
				Log.e(TAG, "Register FB  details ValuePairs-->" + nameValuePairs);
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));
				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				DefaultHttpClient httpClient = new DefaultHttpClient(
						httpParameters);
				HttpResponse httpResponse;
				httpResponse = httpClient.execute(postMethod);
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

				
				Log.e(TAG, "response-->" + response);
				
				if (response.length() != 0) {
					strResult = response;

				}
				// getString and getJSONObject throw when Message, Service or results is missing.
				// The catch then only prints, which leaves fbFlag and the saved user id as they
				// were.
				if (strResult != null && strResult.length() > 0) {

					try {
						JSONObject   jobject=new JSONObject(strResult);
						String msg=jobject.getString("Message");
						
						String serviceMsg=jobject.getString("Service");
						  JSONObject results=jobject.getJSONObject("results");
						  
						
						Log.d("SERVICE >>>", serviceMsg);
						
						// "FBregistration" sets fbFlag to 10 and "Facebook" sets it to 20. Any
						// other Service value leaves fbFlag as it was.
						if (serviceMsg.equals("FBregistration")) {
							fbFlag = 10;
						}
						if (serviceMsg.equals("Facebook")) {
							fbFlag = 20;
						}
						usrId=results.getString("userId");
						mAppPreferences.SaveUserId(usrId);
						
						
						Log.d("USER ID1>>>", usrId);
						
						
						// "success" and "Email Id Already Exist" both save the same profile with
						// user type "User" and the club and sport from onCreate. Other messages
						// save only the user id.
						if (msg.equalsIgnoreCase("success")) {
							Log.d("success>>>", usrId + " " + firstName
									+ " " + lastName + " " + email + " "
									+ gender);

							// Storing the member information in local
							// storage
							mAppPreferences.SaveUserId(usrId);
							mAppPreferences.SaveUserName(firstName);
							mAppPreferences.SaveUserType("User");
							mAppPreferences.SaveClubId(clubId);
							mAppPreferences.SaveSportId(sportId);
							mAppPreferences.SaveUserData("firstName",
									firstName);
							mAppPreferences.SaveUserData("lastName",
									lastName);
							mAppPreferences.SaveUserData("userEmail",
									email);
							mAppPreferences
									.SaveUserData("userMobile", "");
							mAppPreferences.SaveUserData("userDOB", "");
							mAppPreferences.SaveUserData("userGender",
									gender);
							// Returning here has the same effect as falling through to the final
							// return.
							return null;

						
						  } else if (msg
								  .equalsIgnoreCase("Email Id Already Exist")) {
						  Log.d("Email Already Exist>>>", usrId + " " +
								  firstName + " " + lastName + " " + email + " " + gender);
						  
						  //Storing the member information in local storage
						  mAppPreferences.SaveUserId(usrId);
						  mAppPreferences.SaveUserName(firstName);
						  mAppPreferences.SaveUserType("User");
						  mAppPreferences.SaveClubId(clubId);
						  mAppPreferences.SaveSportId(sportId);
						  mAppPreferences.SaveUserData("firstName",firstName);
						  mAppPreferences.SaveUserData("lastName",lastName);
						  mAppPreferences.SaveUserData("userEmail",email);
						  mAppPreferences.SaveUserData("userMobile","");
						  mAppPreferences.SaveUserData("userDOB", "");
						  mAppPreferences.SaveUserData("userGender",gender);
						  
						  }
						 

					} catch (JSONException e) {
						e.printStackTrace();
					}

				
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * This dismisses the activity-level dialog, which Login may have created earlier. With
		 * flag 10 the club chooser opens and this activity finishes; with flag 20 the clubs are
		 * fetched.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			if (fbFlag == 10) {
				Intent i = new Intent(LoginActivity.this,
						ClubListSelectionPageTwo.class);
				startActivityForResult(i, 2);
				finish();

			} else if (fbFlag == 20) {
				new RefreshClubs().execute();

			}

		}

	}

	/**
	 * The first Back press shows a toast and arms the flag for 2000 ms. For example, a second
	 * press 1.5 s later finishes the activity, while one 2.5 s later only shows the toast again.
	 */
	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			finish();
		}else{
			this.doubleBackToExitPressedOnce = true;
	        Toast.makeText(this, "Do you want to Exit..", Toast.LENGTH_SHORT).show();

	        // The Handler is created on the main thread, so the reset runs on that thread and
	        // needs no locking.
	        new Handler().postDelayed(new Runnable() {

	            @Override
	            public void run() {
	                doubleBackToExitPressedOnce=false;                       
	            }
	        }, 2000);
		}
    }
	
}
