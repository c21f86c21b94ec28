/*
 * Loads the current month's calendar entries for the user's club from a web service and shows them
 * in a list. onCreate gets the preferences, onCreateView inflates the layout and finds the list
 * view, and onActivityCreated starts MyTeamNewsTask when a network is available. The task shows a
 * progress dialog, posts club_id, month and year from a background thread and returns the raw
 * reply. Back on the UI thread it parses the JSON into MyTeamModel items in myTeamList and binds a
 * MyTeamAdapter. The fragment and its inner task share mProgressDialog and myTeamList.
 */
package com.privomex.myrugby.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Toast;

import com.privomex.myrugby.R;
import com.privomex.myrugby.adapter.MyTeamAdapter;
import com.privomex.myrugby.model.MyTeamModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.Networking;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences lint's minimum-API check for the whole class, which extends the platform Fragment
 * rather than the support-library one.
 */
@SuppressLint("NewApi")
public class MyTeamFragment extends Fragment {

	/**
	 * Set in onCreate and later read on the background thread to get the club id sent with the
	 * request.
	 */
	AppPreferences mAppPreferences;
	ListView mytemnews_Listview;
	/**
	 * Reused on every run: onPostExecute clears it first and then refills it from the reply.
	 */
	ArrayList<MyTeamModel> myTeamList = new ArrayList<MyTeamModel>();
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so both task callbacks depend on
	 * this fragment field.
	 */
	ProgressDialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onActivityCreated, so the preferences are ready before the task can
		// read them.
		mAppPreferences = AppPreferences.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mView = inflater.inflate(R.layout.activity_myteamnews, container,
				false);
		// Kept as a field because onPostExecute sets the adapter on it once the reply is parsed.
		mytemnews_Listview = (ListView) mView
				.findViewById(R.id.mytemnews_Listview);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getView() is not null here because onCreateView has already returned the inflated view,
		// so its window token can be used.
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

		try {
			// When offline, only a toast is shown and no task runs, so the list stays empty.
			if (Networking.isNetworkAvailable(getActivity())) {
				new MyTeamNewsTask().execute();
			} else {
				Toast.makeText(getActivity(), "Please Check Your Network",
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The String parameters are not read. The result passed to onPostExecute is the reply body, or
	 * "" on failure.
	 */
	public class MyTeamNewsTask extends AsyncTask<String, String, String> {

		/**
		 * Stays "" if the request throws or the body is empty, and that empty string reaches
		 * onPostExecute.
		 */
		String strResult = "";

		@Override
		protected void onPreExecute() {

			// onPreExecute runs on the UI thread before doInBackground starts, so the dialog is
			// showing for the whole request.
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setTitle("Processing");
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			String URL = "http://172.26.1.199:8443/rugbyapp/clubcalfixtures.php";
			HttpPost post = new HttpPost(URL);

			// The user's club, this month.
			Date today = new Date();
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// String concatenation turns the stored club id into text whatever its type, so an id
			// of 7 is sent as "7".
			nameValuePairs.add(new BasicNameValuePair("club_id", ""
					+ mAppPreferences.getClubId()));
			// "MM" gives a two-digit month, so March is sent as "03". Locale.ENGLISH keeps the
			// digits plain whatever the device locale is. Month and year come from the same Date,
			// so they always agree.
			nameValuePairs.add(new BasicNameValuePair("month",
					new SimpleDateFormat("MM", Locale.ENGLISH).format(today)));
			nameValuePairs
					.add(new BasicNameValuePair(
							"year",
							new SimpleDateFormat("yyyy", Locale.ENGLISH).format(today)));

			try {
				Log.e("ClubNewsActvity", "Club news details ValuePairs-->"
						+ nameValuePairs);
				// Encodes the pairs as a UTF-8 form body, for example club_id=7&month=03 followed
				// by the year.
				post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

				HttpParams httpParameters = new BasicHttpParams();
				// 50000 ms, or 50 seconds, to open the connection. The socket timeout below allows
				// 50 seconds between reads.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters,
						timeoutSocket);
				DefaultHttpClient httpClient = new DefaultHttpClient(
						httpParameters);
				HttpResponse httpResponse = httpClient.execute(post);
				InputStream inputStream = httpResponse.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String bufferedStrChunk = null;
				// readLine drops line breaks, so a reply split over several lines is joined into
				// one string, which is harmless for JSON.
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
				}
				String response = stringBuilder.toString();
				Log.e("NewsActivity", "response-->" + response);
				if (response.length() != 0) {
					strResult = response;
				}
			} catch (Exception e1) {
				// Any timeout, I/O or encoding failure ends up here, and the method returns the ""
				// it started with.
				e1.printStackTrace();
			}

			return strResult;
		}

		@Override
		protected void onPostExecute(String result) {

			// The list is cleared before any parsing, so a reply that fails to parse leaves it
			// empty or only partly filled.
			myTeamList.clear();
			// Parsing only happens while a dialog exists, and onPreExecute always creates one.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				try {

					// An empty result makes this throw JSONException, so a failed request ends in
					// the catch below with no toast and no new adapter.
					JSONObject mainObject = new JSONObject(result);
					// A missing "Message" key also throws into the catch. equalsIgnoreCase lets
					// "SUCCESS" match too.
					String message = mainObject.getString("Message");
					if (message.equalsIgnoreCase("Success")) {

						JSONArray myTemNewsArray = mainObject
								.getJSONArray("results");
						if (myTemNewsArray.length() != 0) {
							for (int i = 0; i < myTemNewsArray.length(); i++) {

								JSONObject subObject = myTemNewsArray
										.getJSONObject(i);
								// Every key is required: one missing key throws, which stops the
								// loop and skips the adapter step, so the items parsed so far are
								// never shown.
								String calId = subObject.getString("calId");
								String eventName = subObject
										.getString("eventName");
								String eventdesc = subObject
										.getString("eventDesc");
								String team = subObject.getString("cat_team");
								String awayTeam = subObject
										.getString("awayteam");
								String category = subObject
										.getString("category");
								String createdDate = subObject
										.getString("createdDate");
								String location = subObject
										.getString("location");
								String eventDate = subObject
										.getString("eventdate");
								String eventTime = subObject
										.getString("eventtime");
								String isActive = subObject
										.getString("isActive");

								// postUrl, type, latitude, longitude, meet_name and meet_url are
								// not in this reply, so they stay null on these items.
								MyTeamModel myTeam = new MyTeamModel();
								myTeam.setCalId(calId);
								myTeam.setEventName(eventName);
								myTeam.setEventDesc(eventdesc);
								myTeam.setCat_team(team);
								myTeam.setAwayteam(awayTeam);
								myTeam.setCategory(category);
								myTeam.setCreatedDate(createdDate);
								myTeam.setLocation(location);
								myTeam.setEventdate(eventDate);
								myTeam.setEventtime(eventTime);
								myTeam.setIsActive(isActive);
								myTeamList.add(myTeam);
							}
						}
						// A new adapter is built on every Success reply, even when the results array
						// is empty.
						MyTeamAdapter adapter = new MyTeamAdapter(
								getActivity(), myTeamList);
						mytemnews_Listview.setAdapter(adapter);
					} else {
						// Any Message other than Success, including an error text from the server,
						// shows the same "No Entries" toast.
						Toast.makeText(getActivity(), "No Entries",
								Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
