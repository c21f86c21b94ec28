/*
 * Fetches club calendar events from a web service and shows them in a list view. onCreateView
 * inflates the layout and finds the list. onActivityCreated hides the soft keyboard and starts the
 * AllEvents task if the network is available, and shows a toast if it is not. The task shows a
 * progress dialog and, off the main thread, posts month and year form fields and reads the whole
 * reply into one string. Back on the main thread it dismisses the dialog, parses the JSON, and
 * attaches an AllEventsAdapter over allEventsList.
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
import com.privomex.myrugby.adapter.AllEventsAdapter;
import com.privomex.myrugby.model.AllEventsModel;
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

@SuppressLint("NewApi")
public class AllEventsFragment extends Fragment {
	AppPreferences mAppPreferences;
	/**
	 * Shared by onPreExecute, which creates it, and onPostExecute, which parses only when it
	 * exists.
	 */
	ProgressDialog mProgressDialog;
	ListView mytemnews_Listview;
	/**
	 * Cleared at the start of each onPostExecute, so repeated runs do not pile up entries.
	 */
	ArrayList<AllEventsModel> allEventsList = new ArrayList<AllEventsModel>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAppPreferences = AppPreferences.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		View myTeamNewsView = inflater.inflate(R.layout.activity_myteamnews,
				container, false);
		mytemnews_Listview = (ListView) myTeamNewsView
				.findViewById(R.id.mytemnews_Listview);

		return myTeamNewsView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getView is non-null here because onCreateView has already returned the fragment's view.
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		try {
			if (Networking.isNetworkAvailable(getActivity())) {
				new AllEvents().execute();
			} else {
				Toast.makeText(getActivity(), "Please Check Your Network",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class AllEvents extends AsyncTask<String, String, String> {
		/**
		 * Stays empty when the request fails or the reply is empty; onPostExecute then fails to
		 * parse "", catches the JSONException, and sets no adapter.
		 */
		String strResult = "";

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setTitle("Processing");
			mProgressDialog.setMessage("Please wait...");
			// Cancelling the dialog only closes it; the request keeps running and onPostExecute
			// still runs.
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... param) {
			HttpPost poststr = new HttpPost(
					"http://172.26.1.199:8443/rugbyapp/clubcalfixtures.php");
			List<NameValuePair> news = new ArrayList<NameValuePair>(2);
			news.add(new BasicNameValuePair("month", "08"));
			news.add(new BasicNameValuePair("year", "2014"));
			try {
				Log.e("ClubNewsActvity", "Club news details ValuePairs-->"
						+ news);
				poststr.setEntity(new UrlEncodedFormEntity(news, "UTF-8"));
				HttpParams httpParameters = new BasicHttpParams();
				// 50000 ms, or 50 seconds, is allowed for connecting, and the same limit applies
				// to each socket read below.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				int timeoutSocket = 50000;
				HttpConnectionParams
						.setSoTimeout(httpParameters, timeoutSocket);
				DefaultHttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse resp = client.execute(poststr);
				InputStream inputstream = resp.getEntity().getContent();
				// No charset is given, so the reply is decoded with the platform default.
				InputStreamReader inputreader = new InputStreamReader(
						inputstream);
				BufferedReader bufferedreader = new BufferedReader(inputreader);
				StringBuilder stringbuilder = new StringBuilder();
				String bufferedstrchunk = null;
				// readLine drops line breaks, so the lines of the reply are joined with no
				// separator.
				while ((bufferedstrchunk = bufferedreader.readLine()) != null) {
					stringbuilder.append(bufferedstrchunk);
				}
				String result = stringbuilder.toString();
				Log.e("NewsActivity", "response-->" + result);
				if (result.length() != 0) {
					strResult = result;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return strResult;
		}

		@Override
		protected void onPostExecute(String result) {
			allEventsList.clear();
			// onPreExecute always creates the dialog first, so this check passes on a normal run.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				try {
					final JSONObject mainObject = new JSONObject(result);
					// getString throws JSONException if "Message" is missing, which skips the
					// adapter setup.
					String msg = mainObject.getString("Message");
					if (msg.equals(msg)) {
						JSONArray myTemNewsArray = mainObject
								.getJSONArray("results");
						// An empty results array skips the loop but still reaches the adapter,
						// which gives an empty list.
						if (myTemNewsArray.length() != 0) {
							for (int i = 0; i < myTemNewsArray.length(); i++) {
								JSONObject subObject = myTemNewsArray
										.getJSONObject(i);
								// Fields are read (and required) but not yet stored in the list
								subObject.getString("calId");
								subObject.getString("eventName");
								subObject.getString("posturl");
								subObject.getString("category");
								subObject.getString("createdDate");
								subObject.getString("location");
								subObject.getString("eventdate");
								subObject.getString("eventtime");
								subObject.getString("isActive");
							}

						}
						// A new adapter is created on every successful parse and replaces any
						// earlier one on the list view.
						AllEventsAdapter adapter = new AllEventsAdapter(
								getActivity(), allEventsList);
						mytemnews_Listview.setAdapter(adapter);
					} else {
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
