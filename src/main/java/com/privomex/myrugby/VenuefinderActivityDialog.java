/*
 * Shows a searchable list of either venues or opponents, picked by the "type" intent extra and
 * loaded from a server for the club, user and sport saved in AppPreferences. onCreate reads the
 * type, then starts VenueLocationTask when a network is available, or shows a toast when it is
 * not. The task posts the three ids to one of two endpoints on a background thread and parses the
 * JSON reply into venueFinderModels. Back on the UI thread it builds the adapter and attaches it
 * to the list. Text typed into the search box filters that adapter once it exists, and the close
 * image finishes the activity.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privomex.myrugby.adapter.IndexableListView;
import com.privomex.myrugby.adapter.VenueFinderAdapter;
import com.privomex.myrugby.model.VenueFinderModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.Networking;
import com.privomex.myrugby.utils.JsonParsingHelperClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class VenuefinderActivityDialog extends Activity implements View.OnClickListener {

	/**
	 * Starts empty and is replaced by the parsed list in the background task; if the request
	 * throws first, the adapter is built from this empty list.
	 */
	private ArrayList<VenueFinderModel> venueFinderModels = new ArrayList<VenueFinderModel>();
	private IndexableListView mVenueFinderListView;
	EditText inputSearch;
	private AppPreferences mAppPreferences;
	ImageView closeimage;
	VenueFinderAdapter venueAdapetr;
	/**
	 * When it equals "opposition" in any case, the hint, heading, endpoint and JSON parser all
	 * switch to opponents; any other value means venues.
	 */
	String type;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_venuefinder_dialog);
		
		mAppPreferences = AppPreferences.getInstance(this);
		

		mVenueFinderListView = (IndexableListView) findViewById(R.id.medialist);
		mVenueFinderListView.setFastScrollAlwaysVisible(true);
		mVenueFinderListView.setFastScrollEnabled(true);
		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getExtras().getString("type");
		}

		if (Networking.isNetworkAvailable(getApplicationContext())) {
			// The task reads type, so type has already been set above by the time it starts.
			new VenueLocationTask().execute();
		} else {

			Toast.makeText(VenuefinderActivityDialog.this,
					Html.fromHtml("<b>Please check your Internet Connection</b>"), Toast.LENGTH_LONG)
					.show();
		}

		inputSearch = (EditText) findViewById(R.id.inputSearch);
		inputSearch.clearFocus();
		
		if(type.equalsIgnoreCase("opposition")){
			inputSearch.setHint("   Search Opponent");
			TextView opponnent = (TextView) findViewById(R.id.opponnent);
			opponnent.setText("   Opponent");
		}
		closeimage = (ImageView) findViewById(R.id.closeimage);
		closeimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();

			}
		});

		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// When user changed the Text
				// the adapter only exists once the list has been loaded
				if (venueAdapetr != null) {
					venueAdapetr.getFilter().filter(cs);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

	}

	public class VenueLocationTask extends AsyncTask<Void, Void, Void> {

		ProgressDialog dialog;
		String response;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Cancelling the dialog only hides it; the task keeps running and still builds the
			// list afterwards.
			dialog = ProgressDialog.show(VenuefinderActivityDialog.this, "", "");
			dialog.setCancelable(true);
			dialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			HttpClient httpclient;
			httpclient = new DefaultHttpClient();

			HttpPost httppost;
			if(type.equalsIgnoreCase("opposition")){
				httppost = new HttpPost("https://www.venues.example/app/android/opponentslist.php");
			}
			else{
				httppost = new HttpPost("https://www.venues.example/app/android/venuefinderlist.php");
			}
			
			

			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
				// Club and sport ids are joined with an empty string to turn them into form
				// values; all three pairs go out as a URL-encoded form body.
				nameValuePairs.add(new BasicNameValuePair("club_id", (mAppPreferences.getClubId() + "")));
				nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId()));
				nameValuePairs.add(new BasicNameValuePair("sport_id", (mAppPreferences.getSportId() + "")));
							
				Log.e("name value pairs list", nameValuePairs.toString());
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse httpResponse = httpclient.execute(httppost);
				response = ConstantsMyRugby.getHttpPostResponse(httpResponse);
				Log.e("NewsActivity all events", "response-->" + response);
				JsonParsingHelperClass jsonHelapr = new JsonParsingHelperClass();
				
				if(type.equalsIgnoreCase("opposition")){
					// The reply is trimmed so whitespace around the JSON does not reach the
					// parser.
					venueFinderModels = jsonHelapr.getOpponnentFinderList(response.trim());
				}
				else{
					venueFinderModels = jsonHelapr.getVenueFinderList(response.trim());
				}
				
				Log.e("AllEventModels size", "response-->" + venueFinderModels.size());

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dialog != null) {
				dialog.dismiss();
			}
			
			// The search listener checks for this adapter, so typing before this point filters
			// nothing.
			venueAdapetr = new VenueFinderAdapter(VenuefinderActivityDialog.this,venueFinderModels,type);

			mVenueFinderListView.setAdapter(venueAdapetr);
			VenueFinderAdapter countryNamesAdapter = new VenueFinderAdapter(VenuefinderActivityDialog.this,
					venueFinderModels, type);
			countryNamesAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View arg0) {

		
	
	}

}
