package com.privomex.myrugby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.Networking;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A form sent to the server by its "submit" or "send" button when the network is there: the fields
 * are posted in the background behind a progress dialog and the JSON answer is handed to answered().
 * The back arrow does what the back key does.
 */
public abstract class SendFormActivity extends Activity implements View.OnClickListener {

	/** Adds the form's fields and gives the address to post them to. */
	protected abstract String addFields(List<NameValuePair> nameValuePairs);

	/** Shows the server's answer and goes on from it. */
	protected abstract void answered(JSONObject jresult) throws JSONException;

	/** The body posted: the fields, form-encoded. */
	protected HttpEntity getEntity(List<NameValuePair> nameValuePairs) throws IOException {
		return new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
		case R.id.send:
			if (Networking.isNetworkAvailable(getApplicationContext())) {
				new SendTask().execute();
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

	public class SendTask extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String url;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(SendFormActivity.this, "", "");
			url = addFields(nameValuePairs);
		}

		@Override
		protected String doInBackground(Void... params) {
			HttpPost httppost = new HttpPost(url);
			try {
				httppost.setEntity(getEntity(nameValuePairs));
				return ConstantsMyRugby.getHttpPostResponse(new DefaultHttpClient().execute(httppost));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String response) {
			dialog.dismiss();
			try {
				answered(new JSONObject(response));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
