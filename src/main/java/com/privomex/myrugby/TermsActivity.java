/*
 * Shows the terms text for an offer. onCreate binds the views, shows the offer name passed in the
 * launching intent, loads the club logo when one is stored, and starts the Terms task only when a
 * network is available. Terms shows a progress dialog, posts a form to the terms endpoint on a
 * background thread, and then parses the JSON reply on the main thread into termsDesc_text as
 * HTML. Two click targets leave the screen: one closes it, the other returns to the home screen.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.TermsModel;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TermsActivity extends Activity implements View.OnClickListener {

	public static final String TAG = "SpecialOffersActivity";
	ProgressDialog mProgressDialog;
	AppPreferences mAppPreferences;
	TextView offerName_text, termsDesc_text;
	RelativeLayout nav_layout;
	String offerName;
	ImageView menu_image;
	/**
	 * Cleared at the start of each onPostExecute, but the parse loop writes the terms straight
	 * into termsDesc_text rather than into this list.
	 */
	ArrayList<TermsModel> termsList = new ArrayList<TermsModel>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_terms);
		mAppPreferences=AppPreferences.getInstance(this);
		
		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		menu_image = (ImageView) findViewById(R.id.menu_image);
		offerName_text = (TextView) findViewById(R.id.offerName_text);
		termsDesc_text = (TextView) findViewById(R.id.termsDesc_text);
		nav_layout.setOnClickListener(this);
		menu_image.setOnClickListener(this);
		// A missing "offerName" extra gives null here, and any exception is swallowed so the rest
		// of onCreate still runs.
		try {
			offerName = getIntent().getStringExtra("offerName");
			offerName_text.setText(offerName);
		} catch (Exception e) {
		}
		
		// The trim makes a logo value of only whitespace count as absent, so the logo view is left
		// as the layout defines it.
		if (mAppPreferences.getClubLogo()!=null&&!mAppPreferences.getClubLogo().trim().equals("")) {
			
			AppController.getInstance().loadClubLogo((NetworkImageView)findViewById(R.id.clublogo));
			
		}if (Networking.isNetworkAvailable(getApplicationContext())){
			new Terms().execute();
		}else{
			
			Toast.makeText(TermsActivity.this,Html.fromHtml("<b>Please check your Internet Connection</b>"), Toast.LENGTH_LONG).show();
		}
		mAppPreferences.setColor(this,R.id.home_layout);
		mAppPreferences.setColor(this,R.id.nav_layout1);
		mAppPreferences.setColor(this,R.id.nav_layout);
		mAppPreferences.setColor(this,R.id.photoheader);
		mAppPreferences.setColor(this,R.id.view_headerterms);
		mAppPreferences.setFontColor(this, R.id.Heading_textView);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onClick(View v) {
		// nav_layout just closes this screen and goes back to the previous one. menu_image opens
		// the home screen and finishes this one so that it is not left on the back stack.
		switch (v.getId()) {
		case R.id.nav_layout:
			this.finish();
			break;

		case R.id.menu_image:
			Intent i = new Intent(this,
					HomescreenActivity.class);
			finish();
			startActivity(i);
			break;
		}
	}

	public class Terms extends AsyncTask<String, String, String> {

		String strResult = "";

		
		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(TermsActivity.this);
			// A cancelable dialog can be dismissed with back, but no cancel listener is set, so
			// the request keeps running and onPostExecute still fills the text.
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			
			String response = "";
			HttpPost postMethod = new HttpPost("https://www.apphost.example/mobileapp/android/terms.php");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// The form body holds a single pair with a fixed club id. The capacity of 2 is only
			// the list's initial size.
			nameValuePairs.add(new BasicNameValuePair("club_id",  "16"));
			
			try {
				Log.e("TermsActivity","Terms ValuePairs-->"+nameValuePairs);
	            postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
	            HttpParams httpParameters = new BasicHttpParams();
	            // Set the timeout in milliseconds until a connection is established.
	            int timeoutConnection = 50000;
	            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	            // Set the default socket timeout (SO_TIMEOUT) 
	            // in milliseconds which is the timeout for waiting for data.
	            int timeoutSocket = 50000;
	            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
	            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
	            HttpResponse httpResponse = httpClient.execute(postMethod);
	            InputStream inputStream = httpResponse.getEntity().getContent();

	            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

	            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
	            StringBuilder stringBuilder = new StringBuilder();
	            String bufferedStrChunk = null;
	            // readLine drops line terminators, so a body "a\nb" becomes "ab". This is harmless
	            // for JSON, whose newlines are only whitespace.
	            while((bufferedStrChunk = bufferedReader.readLine()) != null) {
	                stringBuilder.append(bufferedStrChunk);
	            }
	            response = stringBuilder.toString();
	            Log.e(TAG,
	                    "response-->" + response);
	            // If the body is empty or any exception is thrown above, strResult keeps its
	            // initial "", and onPostExecute receives that.
	            if (response.length() != 0) {
	                strResult = response;
	            }
	        } catch(Exception e){
	            e.printStackTrace();
	        }
			 Log.e(response,strResult);
			 return strResult;
		}

		
	@Override
	protected void onPostExecute(String result) {
		termsList.clear();
		Log.e(TAG, "Result for Terms-->" + result);
		// onPreExecute always creates the dialog before this runs, so parsing happens inside this
		// check.
		if(mProgressDialog!=null){
			mProgressDialog.dismiss();
			 try {
		            // An empty result makes this constructor throw JSONException, which is caught
		            // below, leaving the text unchanged and showing no toast.
		            JSONObject mainObject = new JSONObject(result);
		            String message=mainObject.getString("Message");
		            if (message.equalsIgnoreCase("Success")) {
		                JSONArray rssArray=mainObject.getJSONArray("results");
		                if (rssArray.length()!=0) {
		                    // Each entry overwrites the text view, so only the last one is seen.
		                    // With two results, the second entry's page_desc is shown.
		                    for(int i=0;i<rssArray.length();i++){
		                        JSONObject subObject=rssArray.getJSONObject(i);
		                        String page_desc=subObject.getString("page_desc");
		                        Log.e("page desc",page_desc);
		                        termsDesc_text.setText((Html.fromHtml(page_desc)));
		                    }
		                }
		            }else{
		            	// Shown for any Message other than "Success" in any letter case. A reply
		            	// with no "Message" key throws instead and goes to the catch.
		            	Toast.makeText(TermsActivity.this, "No Entries", Toast.LENGTH_LONG).show();
		            }
		            
		        }catch (JSONException e){
		            e.printStackTrace();
		        }
		}
		
	}
}
}
