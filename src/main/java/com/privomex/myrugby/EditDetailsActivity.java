/*
 * Fills six fields from the stored user data and posts them, trimmed, with the user id to
 * Urls.EditDetails through SendFormActivity. When the answer's "Message" is 1, the returned user
 * is saved back into the preferences and the screen returns to MyAccountActivity; otherwise the
 * answer's "results" text is shown and the form stays open.
 */
package com.privomex.myrugby;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.Urls;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the details MyAccountActivity shows. MyAccountActivity finished itself when it opened
 * this screen, so leaving it, or saving, starts MyAccountActivity again.
 */
public class EditDetailsActivity extends SendFormActivity {
	private AppPreferences mAppPreferences;
	// the form field of each user data key, and the parameter editprofile.php takes for it
	private final int[] ids = { R.id.fisrt_edit, R.id.last_edit, R.id.email_edit, R.id.mobile_edit, R.id.dob_edit, R.id.gender_edit };
	/**
	 * ids, keys and params are parallel arrays read by the same index, so an entry added to one
	 * must be added at the same place in all three.
	 */
	private final String[] keys = { "firstName", "lastName", "userEmail", "userMobile", "userDOB", "userGender" };
	private final String[] params = { "firstname", "lastname", "email", "phone", "dob", "gender" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_details);
		mAppPreferences = AppPreferences.getInstance(this);
		// Each field starts with the saved value of its key, for example ids[2] (email_edit) shows
		// keys[2] ("userEmail").
		for (int i = 0; i < ids.length; i++) {
			((EditText) findViewById(ids[i])).setText(mAppPreferences.getUserData(keys[i]));
		}
		findViewById(R.id.nav_backarrow).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		mAppPreferences.setColor(this, R.id.myaccount_header);
	}

	/**
	 * Both the back key and the back arrow (through SendFormActivity.onClick) end up here.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, MyAccountActivity.class));
		finish();
	}

	@Override
	protected String addFields(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId()));
		for (int i = 0; i < ids.length; i++) {
			nameValuePairs.add(new BasicNameValuePair(params[i],
					((EditText) findViewById(ids[i])).getText().toString().trim()));
		}
		return Urls.EditDetails;
	}

	@Override
	protected void answered(JSONObject jresult) throws JSONException {
		// getInt throws when "Message" is missing or not a number; SendTask catches that, so
		// nothing is shown.
		if (jresult.getInt("Message") == 1) {
			// the user as login_new.php gives it, saved under the keys LoginActivity uses
			JSONObject user = jresult.getJSONObject("results");
			// Read by the same index as keys, for example fields[3] "phone" is saved as keys[3]
			// "userMobile". The names differ from params, so the two arrays can't be merged.
			String[] fields = { "firstname", "lastname", "userEmail", "phone", "dob", "gender" };
			for (int i = 0; i < keys.length; i++) {
				mAppPreferences.SaveUserData(keys[i], user.getString(fields[i]));
			}
			Toast.makeText(this, "Details Updated!", Toast.LENGTH_SHORT).show();
			// Saving is only confirmed once the server has answered with 1.
			onBackPressed();
		} else {
			Toast.makeText(this, jresult.getString("results"), Toast.LENGTH_LONG).show();
		}
	}
}
