/*
 * Runs the sign-up screen: it collects name, email, user name, password, phone, date of birth and
 * gender, checks them in a fixed order when Register is tapped, and then runs the Signup task.
 * Signup posts the fields as a form to the registration endpoint on a background thread and reads
 * the reply as JSON. When the reply's Message is 1, a helper thread opens the club list screen and
 * closes this one. The static name and email fields prefill the form in onCreate. Tapping the date
 * field opens a date picker through showDialog and onCreateDialog, and both the navigation bar and
 * Back return to LoginActivity.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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

public class SignupActivity extends Activity implements View.OnClickListener {
	/**
	 * Used as the log tag by every Log.e call in the Signup task.
	 */
	public static final String TAG = null;

	EditText et_username, et_password, et_firstname, et_lastname, et_email, et_phone, et_dob;

	/**
	 * Static, so these values are shared by every instance of the screen; onCreate copies email,
	 * username, firstname and lastname into the form.
	 */
	public static String username = null;
	public static String password = null;
	public static String reenterpassword = null;
	public static String firstname = null;
	public static String lastname = null;
	public static String email = null;
	public static final int phone = 0;

	Button btn_Register;

	RelativeLayout nav_layout;
	ProgressDialog mProgressDialog;

	String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

	ImageView sponcerLogo;
	TextView sponcerNameBanner;
	Animation animationFalling;
	/**
	 * clubId comes from the "clubId" intent extra and is sent to the server as club_id.
	 */
	int clubId, sportid;

	Spinner gender_spinner;
	/**
	 * Holds the text of the last spinner selection; stays null until the spinner reports one.
	 */
	String genderStr;
	String[] gender = { "male", "female" };

	AppPreferences mAppPreferences;

	/**
	 * These fields are assigned the list objects held in SplashScreenActivity's static fields at
	 * construction time; onCreate may replace bannerImagesModedl.
	 */
	ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;
	ArrayList<SponsorBannerImageModel> bannerImagesModedl = SplashScreenActivity.bannerImageModels;

	int hp = 0;

	DisplayImageOptions doption = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);

		mAppPreferences = AppPreferences.getInstance(SignupActivity.this);

		sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);

		sponcerNameBanner = (TextView) findViewById(R.id.clubDesc);

		et_username = (EditText) findViewById(R.id.User_Name);
		et_password = (EditText) findViewById(R.id.Reg_Password);
		et_firstname = (EditText) findViewById(R.id.Reg_Firstname);
		et_lastname = (EditText) findViewById(R.id.Reg_Lastname);
		et_email = (EditText) findViewById(R.id.Reg_Email);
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

		// ---------getting Clubid from intent------------
		try {
			// getIntExtra returns 0 when the extra is absent, and the catch also falls back to 0.
			clubId = getIntent().getIntExtra("clubId", 0);
		} catch (Exception e) {
			clubId = 0;
			sportid = 0;
		}

		et_email.setText(email);
		et_username.setText(username);
		et_firstname.setText(firstname);
		et_lastname.setText(lastname);

		nav_layout.setOnClickListener(this);

		btn_Register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks run in order and stop at the first failure, so each tap gives one toast;
				// e.g. an email of "x" with an empty user name reports "Enter User Name", because
				// the format check comes after it. Password and phone are only tested for
				// emptiness before trimming, so "  " passes here but is sent as an empty value.
				if (et_firstname.getText().toString().equals("")) {
					et_firstname.requestFocus();
					Toast.makeText(SignupActivity.this, "Enter First name", Toast.LENGTH_SHORT).show();
				} else if (et_lastname.getText().toString().equals("")) {
					et_lastname.requestFocus();
					Toast.makeText(SignupActivity.this, "Enter Last name", Toast.LENGTH_SHORT).show();
				} else if (et_email.getText().toString().equals("")) {
					et_email.requestFocus();
					Toast.makeText(SignupActivity.this, "Enter Email Address", Toast.LENGTH_SHORT).show();
				} else if (et_username.getText().toString().equals("")) {
					et_username.requestFocus();
					Toast.makeText(SignupActivity.this, "Enter User Name", Toast.LENGTH_SHORT).show();
				} else if (!et_email.getText().toString().matches(emailPattern)) {
					et_email.requestFocus();
					Toast.makeText(SignupActivity.this, "Enter Valid Email Address", Toast.LENGTH_SHORT).show();
				} else if (et_password.getText().toString().equals("")) {
					Toast.makeText(SignupActivity.this, "Enter Password", Toast.LENGTH_SHORT).show();
					et_password.requestFocus();
				} else if (et_phone.getText().toString().equals("")) {
					et_phone.requestFocus();
					Toast.makeText(SignupActivity.this, "Enter Phone number", Toast.LENGTH_SHORT).show();
				} else if (et_dob.getText().toString().equals("")) {
					et_dob.requestFocus();
					Toast.makeText(SignupActivity.this, "Enter Date Of Birth", Toast.LENGTH_SHORT).show();
				} else if (genderStr != null && genderStr.equals("")) {

					Toast.makeText(SignupActivity.this, "Select Gender", Toast.LENGTH_SHORT).show();
				}

				else {
					// Each valid tap creates a new Signup, because an AsyncTask instance can be
					// executed only once.
					if (Networking.isNetworkAvailable(getApplicationContext()))
						new Signup().execute();

					else
						Toast.makeText(SignupActivity.this,
								Html.fromHtml("<b>Please check your Internet Connection</b>"), Toast.LENGTH_LONG)
								.show();

				}

			}
		});

		// The adapter lists the gender array in order, so a spinner position is also an index into
		// that array.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SignupActivity.this,
				android.R.layout.simple_spinner_item, gender);
		gender_spinner.setAdapter(arrayAdapter);

		gender_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the selected position, e.g. 1 gives "female".
				genderStr = gender[arg2];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		et_dob.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Activity calls onCreateDialog only the first time this id is shown and reuses
				// that dialog after that.
				showDialog(DATE_DIALOG_ID);

			}
		});

		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);

		// Club logo
		if (mAppPreferences.getClubLogo() != null && !mAppPreferences.getClubLogo().trim().equals("")) {
			AppController.getInstance().loadClubLogo((NetworkImageView) findViewById(R.id.clublogo));
		}

		// fall back to the banner models loaded by MainActivity
		try {
			// If the splash list is null, size() throws; the empty catch then leaves the field
			// null.
			if (bannerImagesModedl.size() == 0) {
				bannerImagesModedl = MainActivity.bannerImagesModels;
				Log.e("inside from Main Activity", bannerImagesModedl.size() + "");
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// The picker opens on today's date.
		case DATE_DIALOG_ID:
			// set date picker as current date
			final Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(this, datePickerListener, mYear, mMonth, mDay);

		}

		// Any other id gets no dialog.
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// called when a date is set in the dialog
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			// Calendar months are zero-based, hence month + 1: picking 5 March 2001 gives
			// selectedMonth 2 and the text "5-3-2001 " with a trailing space, which is sent
			// untrimmed as dob.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			et_dob.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year)
					.append(" "));

		}
	};

	/**
	 * Hold the last picked date; only the date listener writes them.
	 */
	private int year;
	private int month;
	private int day;
	static final int DATE_DIALOG_ID = 999;

	boolean isEmailValid(CharSequence email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	protected void execute() {

	}

	@Override
	public void onClick(View v) {

		Intent nav_back = new Intent(SignupActivity.this, LoginActivity.class);
		startActivity(nav_back);
		finish();

	}

	@Override
	public void onBackPressed() {
		// By default the super call finishes this activity, and the login screen is then started
		// explicitly.
		super.onBackPressed();
		Intent nav_back = new Intent(SignupActivity.this, LoginActivity.class);
		startActivity(nav_back);
		finish();
	}

	/**
	 * The execute params are never read; the result is the raw response text, or "" when nothing
	 * came back.
	 */
	public class Signup extends AsyncTask<String, String, String> {
		/**
		 * Stays "" when the request throws or the body is empty; onPostExecute then fails to parse
		 * "" as JSON, so only the progress dialog is closed.
		 */
		String strResult = "";

		/**
		 * Built once per task and started only on success; it waits 1.5 s off the UI thread and
		 * then opens ClubListSelectionPageTwo with request code 2 and finishes this screen.
		 */
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// wait while the success toast is shown
					Thread.sleep(1500);
					Intent i = new Intent(SignupActivity.this, ClubListSelectionPageTwo.class);
					startActivityForResult(i, 2);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(SignupActivity.this);
			// Cancelling the dialog does not stop the task, so onPostExecute still runs and acts
			// on the reply.
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			HttpPost postMethod = new HttpPost("https://www.teamportal.example/sportsapp/android/register-apk.php");
			// The capacity of 2 is only a starting size; the list grows to hold all nine pairs.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// The password must stay at index 0, because the log line below skips exactly the
			// first pair.
			nameValuePairs.add(new BasicNameValuePair("password", et_password.getText().toString().trim()));
			nameValuePairs.add(new BasicNameValuePair("firstname", et_firstname.getText().toString().trim()));
			nameValuePairs.add(new BasicNameValuePair("lastname", et_lastname.getText().toString().trim()));
			nameValuePairs.add(new BasicNameValuePair("email", et_email.getText().toString().trim()));
			nameValuePairs.add(new BasicNameValuePair("username", et_username.getText().toString().trim()));
			nameValuePairs.add(new BasicNameValuePair("gender", genderStr));
			// The date of birth is not trimmed, so the picker's trailing space is sent with it.
			nameValuePairs.add(new BasicNameValuePair("dob", et_dob.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("phone", et_phone.getText().toString().trim()));
			nameValuePairs.add(new BasicNameValuePair("club_id", clubId + ""));

			try {
				// the password pair (first entry) is left out of the log
				Log.e(TAG, "Register details ValuePairs-->" + nameValuePairs.subList(1, nameValuePairs.size()));

				// The pairs are URL-encoded as UTF-8 in the request body.
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

				HttpParams httpParameters = new BasicHttpParams();
				// Both timeouts are 50000 ms, i.e. 50 seconds for connecting and for each read.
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
				// readLine removes line breaks, so a reply spread over several lines is joined
				// into one string.
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
				}
				String response = stringBuilder.toString();
				Log.e(TAG, "response-->" + response);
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
			Log.e(TAG, "Result for Register-->" + result);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				JSONObject object;
				try {
					object = new JSONObject(result);

					// The reply must hold an integer "Message" and a string "results"; if either
					// is missing, a JSONException is thrown and no toast appears.
					int Message = object.getInt("Message");
					String resullt = object.getString("results");

					Log.e("Message", Message + "");

					// Only 1 counts as success; any other value shows the server's results text to
					// the user.
					if (Message == 1) {
						Toast.makeText(SignupActivity.this, "Registration Successfull.", Toast.LENGTH_LONG).show();

						thread.start();

					} else {
						Toast.makeText(SignupActivity.this, resullt, Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

	}

}
