/*
 * Lets the signed-in user set a new password. The two entry fields must match exactly;
 * ChangePwdTask then posts the saved user email and the trimmed new password as a UTF-8 form,
 * reads the whole reply as text off the main thread, and reports the outcome in a toast. Header
 * views are tinted from AppPreferences, and the club logo is loaded only when a non-blank logo
 * value is saved. The back arrow closes the screen and the menu icon opens the home screen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.Networking;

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

public class ChangePasswordActivity extends Activity implements
		View.OnClickListener {
	private ImageView nav_backArrow, menuIcon;
	private EditText mEnter_new_pwd;
	private EditText mRe_enter_pwd;
	private ImageView sendImg;
	private AppPreferences mpreferences;
	private static final String TAG = ChangePasswordActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		mpreferences = AppPreferences.getInstance(this);
		setupUI();
		// A null or whitespace-only logo value skips loading.
		if (AppPreferences.getInstance(this).getClubLogo() != null
				&&(!AppPreferences.getInstance(this).getClubLogo().trim().equals(""))) {
			AppController.getInstance().loadClubLogo(
					(NetworkImageView) findViewById(R.id.clublogo));
		}
	}

	private void setupUI() {
		nav_backArrow = (ImageView) findViewById(R.id.nav_backarrow);
		menuIcon=(ImageView) findViewById(R.id.menu_image);
		nav_backArrow.setOnClickListener(this);
		menuIcon.setOnClickListener(this);

		mEnter_new_pwd = (EditText) findViewById(R.id.newpwd);
		mRe_enter_pwd = (EditText) findViewById(R.id.re_enter_pwd);
		sendImg = (ImageView) findViewById(R.id.send);
		sendImg.setOnClickListener(this);

		AppPreferences mAppPreferences = AppPreferences.getInstance(this);
		mAppPreferences.setColor(this, R.id.myaccount_header);
		mAppPreferences.setColor(this, R.id.offers_home_layout);
		mAppPreferences.setColor(this, R.id.nav_layout);
		mAppPreferences.setColor(this, R.id.layout_details);
		mAppPreferences.setColor(this, R.id.layout_details);
		mAppPreferences.setColor(this, R.id.changepassword_layout);

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.send:
			// The match uses the raw text, but the trimmed value is sent; for example "abc " typed
			// twice matches and posts "abc", while "abc" and "abc " are rejected as a mismatch.
			if (this.mEnter_new_pwd.getText().toString()
					.equals(this.mRe_enter_pwd.getText().toString())) {
				if (Networking.isNetworkAvailable(getApplicationContext())) {
					new ChangePwdTask().execute();
				} else {
					Toast.makeText(
							this,
							Html.fromHtml("<b>Please check your Internet Connection</b>"),
							Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(this, "Re Enter Password Mismatch!",
						Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.nav_backarrow:
			finish();
			break;
		case R.id.menu_image:
			// The home screen is opened on top of this one; this screen is not finished.
			Intent intentHome = new Intent(this,
					HomescreenActivity.class);
			startActivity(intentHome);
			break;

		}
	}

	/**
	 * strResult stays null unless a non-empty reply arrives, and onPostExecute reports null as a
	 * connection problem.
	 */
	public class ChangePwdTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		String strResult;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(ChangePasswordActivity.this, "", "");

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			HttpPost postMethod = new HttpPost(
					"https://www.sportsteam.example/app/android/changepassword.php");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// The email comes from saved user data under the key "userEmail", not from a field on
			// this screen.
			nameValuePairs.add(new BasicNameValuePair("email", mpreferences
					.getUserData("userEmail")));
			nameValuePairs.add(new BasicNameValuePair("password",
					mEnter_new_pwd.getText().toString().trim()));
			try {

				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));
				HttpParams httpParameters = new BasicHttpParams();
				// 50000 ms, that is 50 seconds, for both connecting and waiting on socket reads.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				DefaultHttpClient httpClient = new DefaultHttpClient(
						httpParameters);

				HttpResponse response = httpClient.execute(postMethod);
				InputStream inputStream = response.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String bufferedStrChunk = null;
				// readLine strips line terminators, so the reply lines are joined with no
				// separator before JSON parsing.
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
				}
				String responseStr = stringBuilder.toString();
				Log.e(TAG, "response-->" + responseStr);
				if (responseStr.length() != 0) {
					strResult = responseStr;

				}

			} catch (Exception e) {
				// Any failure, including a timeout, leaves strResult null.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			Log.e(TAG, "inside onpost");
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			// A missing or empty reply is shown as a connection problem, not as a failed change.
			if (strResult != null && strResult.length() > 0) {
				try {
					final JSONObject jresult = new JSONObject(strResult);
					// Only an integer Message of 1 counts as success. A reply without that key, or
					// one that is not valid JSON, throws JSONException, which is logged, and no
					// toast appears.
					if (jresult.getInt("Message") == 1) {
						Toast.makeText(ChangePasswordActivity.this,
								"Password Changed!", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ChangePasswordActivity.this,
								"Try Again!", Toast.LENGTH_SHORT).show();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(ChangePasswordActivity.this,
						Html.fromHtml("<b>Please check your Internet Connection</b>"),
						Toast.LENGTH_LONG).show();
			}

		}
	}
}
