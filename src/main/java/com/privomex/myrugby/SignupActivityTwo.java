/*
 * Runs the second signup screen: it collects a user's name, email, username, password, phone, date
 * of birth and gender, and registers them with a remote server. The register button checks the
 * fields in a fixed order and, if the device is online, starts the Signup task. That task posts
 * the values as a URL-encoded form off the UI thread and parses the JSON reply. On success it
 * stores the user's details in AppPreferences, then opens the club list screen after a short
 * delay. The static name and email fields prefill the form when the screen is created, and the nav
 * bar or back button returns to the login screen.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.SponsorBannerImageModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.Networking;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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

public class SignupActivityTwo extends Activity implements OnClickListener {

	ProgressDialog mProgressDialog;

	EditText et_password, et_firstname, et_lastname, et_email, et_username,

	et_phone, et_dob;

	AppPreferences mAppPreferences;

	Button btn_Register;

	Animation animationFalling;

	Spinner gender_spinner;

	public static final String TAG = null;

	/**
	 * These are static, so values assigned before this activity is created are copied into the
	 * email, username, first-name and last-name fields in onCreate.
	 */
	public static String username = null, password = null,
			reenterpassword = null, firstname = null, lastname = null,
			email = null;

	String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

	public static final int NO_ID = 0;

	int 

	clubId;

	RelativeLayout nav_layout;

	int sportid;

	/**
	 * Spinner positions index straight into this array, so position 0 yields "male"; the adapter
	 * is built from the same array, which keeps the two in step.
	 */
	String[] gender = { "male", "female" };

	/**
	 * These banner lists are references taken from SplashScreenActivity's static fields when the
	 * activity object is constructed, before onCreate runs.
	 */
	ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;

	ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;

	ImageView sponcerLogo;

	TextView sponcerNameBanner;

	ArrayList<SponsorBannerImageModel> bannerImagesModedl = SplashScreenActivity.bannerImageModels;

	String genderStr;

	int hp = 0;

	DisplayImageOptions doption = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_signup);

		mAppPreferences = AppPreferences.getInstance(SignupActivityTwo.this);

		sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);

		sponcerNameBanner = (TextView) findViewById(R.id.clubDesc);

		et_password = (EditText) findViewById(R.id.Reg_Password);

		et_firstname = (EditText) findViewById(R.id.Reg_Firstname);

		et_lastname = (EditText) findViewById(R.id.Reg_Lastname);

		et_email = (EditText) findViewById(R.id.Reg_Email);

		et_username = (EditText) findViewById(R.id.User_Name);

		et_phone = (EditText) findViewById(R.id.Reg_Phone);

		btn_Register = (Button) findViewById(R.id.Signup_button);

		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);

		et_dob = (EditText) findViewById(R.id.Reg_dob);

		gender_spinner = (Spinner) findViewById(R.id.Reg_gender);

		et_password.setTypeface(Typeface.DEFAULT);

		et_firstname.setTypeface(Typeface.DEFAULT);

		et_lastname.setTypeface(Typeface.DEFAULT);

		et_email.setTypeface(Typeface.DEFAULT);

		et_username.setTypeface(Typeface.DEFAULT);

		et_phone.setTypeface(Typeface.DEFAULT);

		// getIntExtra already returns NO_ID when the extra is absent. The catch also resets
		// sportid, which otherwise keeps its default of 0.
		try {

			clubId = getIntent().getIntExtra("clubId", NO_ID);

		}

		catch (Exception e) {

			clubId = NO_ID;

			sportid = NO_ID;

		}

		et_email.setText(email);

		et_username.setText(username);

		et_firstname.setText(firstname);

		et_lastname.setText(lastname);

		nav_layout.setOnClickListener(this);

		btn_Register.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The checks stop at the first failure, which gets focus and a short toast. Email
				// emptiness is tested before the username, and the email format only after both
				// are non-empty.
				if (et_firstname.getText().toString().equals("")) {

					et_firstname.requestFocus();

					Toast.makeText(SignupActivityTwo.this,
							"Enter First name", Toast.LENGTH_SHORT).show();

				} else if (et_lastname.getText().toString().equals("")) {

					et_lastname.requestFocus();

					Toast.makeText(SignupActivityTwo.this,
							"Enter Last name", Toast.LENGTH_SHORT).show();

				} else if (et_email.getText().toString().equals("")) {

					et_email.requestFocus();

					Toast.makeText(SignupActivityTwo.this,
							"Enter Email Address", Toast.LENGTH_SHORT).show();

				} else if (et_username.getText().toString().equals("")) {

					et_username.requestFocus();

					Toast.makeText(SignupActivityTwo.this,
							"Enter User Name", Toast.LENGTH_SHORT).show();

				} else if (!et_email.getText().toString()

				.matches(emailPattern)) {

					et_email.requestFocus();

					Toast.makeText(SignupActivityTwo.this,
							"Enter Valid Email Address", Toast.LENGTH_SHORT)
							.show();

				} else if (et_password.getText().toString().equals("")) {

					Toast.makeText(SignupActivityTwo.this,
							"Enter Password", Toast.LENGTH_SHORT).show();

					et_password.requestFocus();

				}

				else if (et_phone.getText().toString().equals("")) {

					et_phone.requestFocus();

					Toast.makeText(SignupActivityTwo.this,
							"Enter Phone number", Toast.LENGTH_SHORT).show();

				}

				else if (et_dob.getText().toString().equals("")) {

					et_dob.requestFocus();

					Toast.makeText(SignupActivityTwo.this,
							"Enter Date Of Birth", Toast.LENGTH_SHORT).show();

				}

				else if (genderStr != null && genderStr.equals("")) {

					Toast.makeText(SignupActivityTwo.this,
							"Select Gender", Toast.LENGTH_SHORT).show();

				}

				else {

					// The Signup task starts only when a network is reported available; otherwise
					// a bold long toast is shown and nothing is sent.
					boolean isOnline = Networking

					.isNetworkAvailable(getApplicationContext());

					if (isOnline) {

						new Signup().execute();

					} else {

						Toast.makeText(

						SignupActivityTwo.this,

						Html.fromHtml("<b>Please check your Internet Connection</b>"),

						Toast.LENGTH_LONG).show();

					}

				}

			}

		});

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				SignupActivityTwo.this,
				android.R.layout.simple_spinner_item,
				gender);

		gender_spinner.setAdapter(arrayAdapter);

		gender_spinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// Stores the chosen label, which is later sent as the gender form value
						// and saved to preferences.
						genderStr = gender[position];

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});

		et_dob.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// showDialog routes DATE_DIALOG_ID to onCreateDialog. The activity keeps the
				// dialog it builds the first time, so the picker starts at the date of that first
				// opening.
				showDialog(DATE_DIALOG_ID);

			}

		});

		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);

		// The club logo is loaded only when the stored logo preference is non-null and not blank
		// after trimming.
		if (mAppPreferences.getClubLogo() != null
				&& !mAppPreferences.getClubLogo()
						.trim()
						.equals(""))
			AppController.getInstance()
					.loadClubLogo(
							(NetworkImageView) findViewById(R.id.clublogo));

		try {

			// When the splash screen's list is empty, this falls back to MainActivity's list. Any
			// exception here, such as a null list, is swallowed and leaves the field unchanged.
			if (bannerImagesModedl.size() == 0) {

				bannerImagesModedl = MainActivity.bannerImagesModels;

				Log.e("inside Main Activity", bannerImagesModedl.size() + "");

			}

		} catch (Exception e) {

		}

	}

	/**
	 * These hold the most recently picked date; month uses the picker's zero-based numbering.
	 */
	private int year;

	private int month;

	private int day;

	static final int DATE_DIALOG_ID = 999;

	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			// The picker's month is zero-based, so the text adds one. Picking 5 March 2001 gives
			// month 2 and the text "5-3-2001 " with a trailing space. Signup sends that text
			// untrimmed as dob, and it is trimmed only when saved to preferences.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// set selected date into textview
			et_dob
					.setText( 
							 
							new StringBuilder()
									.append(day)
									.append("-")
									.append(month + 1)
									.append("-")
									.append(year)
									.append(" "));

		}

	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only DATE_DIALOG_ID builds a dialog, and it opens on today's date from Calendar; any
		// other id returns null.
		switch (id) {
		case DATE_DIALOG_ID:

			// set date picker as current date

			final Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(this, datePickerListener, mYear,
					mMonth, mDay);

		}
		return null;
	}

	// validating email id
	boolean isEmailValid(CharSequence email) {

		// Uses the platform's email pattern; the register handler tests emailPattern instead of
		// calling this method.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();

	}

	protected void execute() {

	}

	/**
	 * onPreExecute shows the progress dialog on the UI thread, and doInBackground reads the fields
	 * and performs the POST. onPostExecute then parses the reply and acts on it.
	 */
	public class Signup extends AsyncTask<String, String, String> {

		String strResult = "";

		/**
		 * Waits 1.5 seconds, then opens the club list screen with request code 2 and finishes this
		 * activity. It is started only after a successful registration reply.
		 */
		Thread thread = new Thread() {

			@Override
			public void run() {

				try {

					Thread.sleep(1500);

					Intent i = new Intent(SignupActivityTwo.this,
							ClubListSelectionPageTwo.class);

					startActivityForResult(i, 2);

					finish();

				} catch (Exception e) {

					e.printStackTrace();

				}

			}

		};

		@Override
		protected void onPreExecute() {

			mProgressDialog = new ProgressDialog(SignupActivityTwo.this);

			// The progress dialog can be dismissed by the user while the request is still running.
			mProgressDialog.setCancelable(true);

			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			HttpPost postMethod = new HttpPost(
					"https://www.clubsignup.example/myclubapp/android/register-apk.php");

			// The capacity of 2 is only an initial size; the list grows to hold every pair added
			// below.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("password",
					et_password.getText().toString().trim()));

			nameValuePairs.add(new BasicNameValuePair("firstname",
					et_firstname.getText().toString().trim()));

			nameValuePairs.add(new BasicNameValuePair("lastname",
					et_lastname.getText().toString().trim()));

			nameValuePairs.add(new BasicNameValuePair("email",
					et_email.getText().toString().trim()));

			nameValuePairs.add(new BasicNameValuePair("username",
					et_username.getText().toString().trim()));

			nameValuePairs.add(new BasicNameValuePair("gender", genderStr));

			nameValuePairs.add(new BasicNameValuePair("dob",
					et_dob.getText().toString()));
			
			nameValuePairs.add(new BasicNameValuePair("phone",
					et_phone.getText().toString().trim()));

			nameValuePairs
					.add(new BasicNameValuePair("club_id", clubId + ""));
			
			 // When the token is null or blank, it is fetched a second time. Whatever that returns
			 // is saved under "DEVICEID" and sent as device_token.
			 String regId = FirebaseInstanceId.getInstance().getToken();

             	if(regId!=null && !regId.trim().isEmpty()){
			     	   
			     nameValuePairs.add(new BasicNameValuePair("device_token", regId));
			         Log.e("Device id inside Home", "already registered as"+regId);
			     mAppPreferences.SaveDeviceId("DEVICEID", regId);
			 }
			  else{

				 regId = FirebaseInstanceId.getInstance().getToken();
				 Log.d("Device id;;;;;;;;", "" + regId);
			     mAppPreferences.SaveDeviceId("DEVICEID", regId);
			     Log.e("Device id inside Home", "registered as"+regId);
			     nameValuePairs.add(new BasicNameValuePair("device_token", regId));
			  }

			nameValuePairs.add(new BasicNameValuePair("device_type",
					"APK"));

			// subList(1, size) drops only index 0, so the password pair must stay the first pair
			// added.
			try {

				// the first pair is the password and is kept out of the log
				Log.e(TAG, "Register details ValuePairs-->"
						+ nameValuePairs.subList(1, nameValuePairs.size()));

				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));

				HttpParams httpParameters = new BasicHttpParams();

				// Both timeouts are 50,000 ms, which is 50 seconds for connecting and for waiting
				// on data.
				int timeoutConnection = 50000;

				HttpConnectionParams.setConnectionTimeout(httpParameters,

				timeoutConnection);

				int timeoutSocket = 50000;

				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				// Set the default socket timeout (SO_TIMEOUT) //

				// in milliseconds which is the timeout for waiting for data.

				DefaultHttpClient httpclient = new DefaultHttpClient(

				httpParameters);

				// Making HTTP Post

				org.apache.http.HttpResponse response = httpclient

				.execute(postMethod);

				InputStream inputStream;
				inputStream = response.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String bufferedStrChunk = null;
				// readLine strips line breaks, so a multi-line body is joined into one string
				// before parsing.
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
				}

				String responseStr = stringBuilder.toString();
				Log.e(TAG, "response-->" +responseStr);			
				// An empty body or any exception leaves strResult as "", which onPostExecute
				// receives as the result.
				if (responseStr.length() != 0)
					strResult = responseStr;

			} catch (Exception e) {

				e.printStackTrace();

			}

			return strResult;

		}

		@Override
		protected void onPostExecute(String result) {

			Log.e(TAG, "Result for Register-->"+result);

			// The reply is handled only when the dialog exists; it is created in onPreExecute,
			// which runs before this method.
			if (null != mProgressDialog) {

				mProgressDialog.dismiss();

				try {

					// The reply is expected to look like
					// {"Message":1,"results":{"userId":...,"userType":...}}. An empty or non-JSON
					// result, or a missing key, throws JSONException, which is only printed, so no
					// toast appears. When Message is not 1, results is read as text and shown as
					// the error toast.
					JSONObject object = new JSONObject(result);
					int Message=object.getInt("Message");
					String resullt=object.getString("results");
					Log.e("Message", ""+Message);
				if(Message==1){
					Toast.makeText(SignupActivityTwo.this, "Registration Successfull.", Toast.LENGTH_LONG).show();
					JSONObject resultObject = object.getJSONObject("results");
					String userId  = resultObject.getString("userId");
					String userType  = resultObject.getString("userType");
					Log.d("RESULTS  ", userId + ">>" + userType);
					// Saves the server's user id and type, then the username and profile fields
					// trimmed from the form, so later screens can read them from preferences.
					mAppPreferences.SaveUserId(userId);
					mAppPreferences.SaveUserName(et_username.getText().toString().trim());
					mAppPreferences.SaveUserType(userType);
					
					mAppPreferences.SaveUserData("firstName", et_firstname.getText().toString().trim());
					mAppPreferences.SaveUserData("lastName", et_lastname.getText().toString().trim());
					mAppPreferences.SaveUserData("userEmail", et_email.getText().toString().trim());
					mAppPreferences.SaveUserData("userMobile", et_phone.getText().toString().trim());
					mAppPreferences.SaveUserData("userDOB", et_dob.getText().toString().trim());
					mAppPreferences.SaveUserData("userGender", genderStr);			
									
					thread.start();
				}else{
					Toast.makeText(SignupActivityTwo.this, resullt, Toast.LENGTH_LONG).show();

				}
					
				}

				catch (JSONException e1) {

					e1.printStackTrace();

				}

			}

		}

	}

	@Override
	public void onClick(View v) {

		// Tapping the navigation bar opens the login screen and finishes this activity.
		Intent nav_back = new Intent(SignupActivityTwo.this,
				LoginActivity.class);

		startActivity(nav_back);

		finish();

	}

	@Override
	public void onBackPressed() {

		// super.onBackPressed already finishes this activity; the login screen is then started
		// explicitly, so back always leads there.
		super.onBackPressed();

		Intent nav_back = new Intent(SignupActivityTwo.this,
				LoginActivity.class);

		startActivity(nav_back);

		finish();

	}

}
