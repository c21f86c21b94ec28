package com.privomex.myrugby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.Networking;
import com.privomex.myrugby.util.Urls;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Asks the server to mail a password reset for the e-mail given. LoginActivity finished itself
 * when it opened this screen, so leaving it starts LoginActivity again.
 */
public class ForgotPassword extends Activity implements View.OnClickListener {
	private EditText mEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		mEmail = (EditText) findViewById(R.id.email_edit);
		findViewById(R.id.nav_backarrow).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			if (Networking.isNetworkAvailable(getApplicationContext())) {
				new ForgotPasswordTask().execute();
			} else {
				Toast.makeText(this, Html.fromHtml("<b>Please check your Internet Connection</b>"),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.nav_backarrow:
			onBackPressed();
			break;
		}
	}

	public class ForgotPasswordTask extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog;
		String email = mEmail.getText().toString().trim();

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(ForgotPassword.this, "", "");
		}

		@Override
		protected String doInBackground(Void... params) {
			HttpPost postMethod = new HttpPost(Urls.forgotpasswordUrl);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("email", email));
			try {
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				return ConstantsMyRugby.getHttpPostResponse(new DefaultHttpClient().execute(postMethod));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			try {
				JSONObject jresult = new JSONObject(result);
				Toast.makeText(ForgotPassword.this, jresult.getString("results"), Toast.LENGTH_LONG).show();
				if (jresult.getInt("Message") == 1) {
					onBackPressed();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
