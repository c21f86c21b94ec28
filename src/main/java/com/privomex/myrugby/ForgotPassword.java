/*
 * Posts the trimmed e-mail to Urls.forgotpasswordUrl through SendFormActivity and shows the
 * server's "results" text as a toast. Only a "Message" of 1 returns to LoginActivity; any other
 * value leaves the form open so the address can be corrected.
 */
package com.privomex.myrugby;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.privomex.myrugby.util.Urls;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to mail a password reset for the e-mail given. LoginActivity finished itself
 * when it opened this screen, so leaving it starts LoginActivity again.
 */
public class ForgotPassword extends SendFormActivity {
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
	protected String addFields(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("email", mEmail.getText().toString().trim()));
		return Urls.forgotpasswordUrl;
	}

	@Override
	protected void answered(JSONObject jresult) throws JSONException {
		// The text is shown before the check, so both success and error messages are displayed.
		Toast.makeText(this, jresult.getString("results"), Toast.LENGTH_LONG).show();
		if (jresult.getInt("Message") == 1) {
			onBackPressed();
		}
	}
}
