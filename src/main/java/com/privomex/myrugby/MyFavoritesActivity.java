/*
 * Shows the user's favourites as an expandable list, one group per entry named by its section name
 * and one child per team in it, and lets a tap on a team follow or unfollow it. onCreate gets the
 * preferences and club logo and starts MyFavoritesTask, which posts the club and user ids to the
 * list endpoint, parses the reply into favoritesModelsArray and, back on the UI thread, builds a
 * two-level adapter from that array. onChildClick looks the tapped team up in the same array by
 * group and child index and starts NotFallowTeam or FallowTeam. Those post the opposite state and,
 * once the server replies, update the team model and the background of the activity's not_fallow
 * view.
 */
package com.privomex.myrugby;

import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.MyFavoritesModel;
import com.privomex.myrugby.model.SectionOfTeamModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.utils.JsonParsingHelperClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MyFavoritesActivity extends ExpandableListActivity {
	/**
	 * Replaced by MyFavoritesTask after parsing; click positions are looked up here, so it must
	 * keep the order the adapter was built from.
	 */
	private ArrayList<MyFavoritesModel> favoritesModelsArray = new ArrayList<MyFavoritesModel>();
	/**
	 * Shared by every task: set when the list loads and again on each child click, then restyled
	 * by whichever follow task finishes.
	 */
	TextView textView;
	/**
	 * Only the list load uses this dialog; each follow task makes its own.
	 */
	private ProgressDialog mProgressDialog;
	private int count;
	private AppPreferences mAppPreferences;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expandable_main);
		setupUI();
		// Must be set before MyFavoritesTask starts, because its background step reads the club
		// and user ids from it.
		mAppPreferences=AppPreferences.getInstance(this);
		
		 if (mAppPreferences.getClubLogo() != null && !mAppPreferences.getClubLogo().trim().equals("")) {
				NetworkImageView logo = (NetworkImageView) findViewById(R.id.clublogo);
				 AppController.getInstance().loadClubLogo(logo);
			 }
		new MyFavoritesTask().execute();

	}

	private void setupUI() {
		
	}


	/**
	 * Builds one single-entry map per model under "Group Item", which the adapter binds to
	 * row_name; two models give two maps in the same order.
	 */
	private List createGroupList(
			ArrayList<MyFavoritesModel> favoritesModelsArray) {
		ArrayList result = new ArrayList();
		for (int i = 0; i < favoritesModelsArray.size(); ++i) {

			HashMap group = new HashMap();
			group.put("Group Item", favoritesModelsArray.get(i).getSectionsName());

			result.add(group);

		}

		return result;
	}

	/**
	 * Reads the field rather than a parameter and returns a list parallel to the groups: entry i
	 * holds one "Sub Item" map per team of model i, and a model with no sections gives an empty
	 * group.
	 */
	private List createChildList() {
		ArrayList result = new ArrayList();
		for (int i = 0; i < favoritesModelsArray.size(); ++i) {
			// Second-level lists
			ArrayList secList = new ArrayList();
			for (int n = 0; n < favoritesModelsArray.get(i).getSections()
					.size(); n++) {
				HashMap child = new HashMap();
				child.put(
						"Sub Item",
						favoritesModelsArray.get(i).getSections().get(n)
								.getTeamname());
				secList.add(child);
			}
			result.add(secList);
		}
		return result;
	}

	/**
	 * Resolves the clicked row to the same SectionOfTeamModel the adapter row came from, then
	 * returns true so the list treats the click as handled.
	 */
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Log.e("groupPosition", "" + groupPosition);
		Log.e("childPosition", "" + childPosition);
		String secId = favoritesModelsArray.get(groupPosition).getSections()
				.get(childPosition).getSection_id();
		String TeamId = favoritesModelsArray.get(groupPosition).getSections()
				.get(childPosition).getTeamId();
		String status = favoritesModelsArray.get(groupPosition).getSections()
				.get(childPosition).getStatus();
		SectionOfTeamModel team = favoritesModelsArray.get(groupPosition).getSections()
				.get(childPosition);

		// Shows the section and team ids that will be sent.
		Toast.makeText(MyFavoritesActivity.this, secId + "    " + TeamId,
				Toast.LENGTH_LONG).show();
		// Looked up from the activity layout, not from the clicked row. The follow tasks restyle
		// this view when the server replies.
		textView=(TextView)findViewById(R.id.not_fallow);
		// "1" means the team is followed, so it is unfollowed, and "0" follows it. Any other
		// status sends nothing. The task sets the team's new status once the server has replied.
		if (status.equalsIgnoreCase("1")) {
			new NotFallowTeam(secId, TeamId, team).execute();
		} else if (status.equalsIgnoreCase("0")) {
			new FallowTeam(secId, TeamId, team).execute();
		}
		return true;
	}

	/**
	 * Only prints the expanded group position.
	 */
	public void onGroupExpand(int groupPosition) {
		try {
			System.out
					.println("Group exapanding Listener => groupPosition = "
							+ groupPosition);
		} catch (Exception e) {
			System.out.println(" groupPosition Errrr +++ " + e.getMessage());
		}
	}

	
	/**
	 * Unfollows one team; it keeps the model reference so the status it sets reaches the shared
	 * array that later clicks read.
	 */
	public class NotFallowTeam extends AsyncTask<Void, Void, Void> {
		String sectionId, TeamId;
		SectionOfTeamModel team;
		String response;
		ProgressDialog dialog;

		public NotFallowTeam(String secId, String teamId, SectionOfTeamModel team) {
			this.sectionId = secId;
			this.TeamId = teamId;
			this.team = team;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(MyFavoritesActivity.this, "", "loading..........!");
			dialog.show();
			
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			HttpClient httpclient = new DefaultHttpClient();
			// The request carries the club, user, section and team ids plus follow "0".
			HttpPost httppost = new HttpPost(GlobalUtils.baseurl
					+ "deletefavourate.php");
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						3);
				nameValuePairs.add(new BasicNameValuePair("club_id", ""
						+ mAppPreferences.getClubId()));
				nameValuePairs.add(new BasicNameValuePair("user_id",
						mAppPreferences.getSavedUserId()));
				nameValuePairs.add(new BasicNameValuePair("section_id",
						sectionId));
				nameValuePairs.add(new BasicNameValuePair("team_id", TeamId));
				nameValuePairs.add(new BasicNameValuePair("follow","0"));
				Log.e("name value pairs list", nameValuePairs.toString());
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse httpResponse = httpclient.execute(httppost);
				 
		        InputStream inputStream = httpResponse.getEntity().getContent();
		 
		        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		 
		        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		 
		        StringBuilder stringBuilder = new StringBuilder();
		 
		        String bufferedStrChunk = null;
		 
		        // readLine drops line breaks, so a multi-line reply is joined into one string.
		        while((bufferedStrChunk = bufferedReader.readLine()) != null){
		            stringBuilder.append(bufferedStrChunk);
		        }

				// A reply of any HTTP status sets response; only an exception on the way leaves it
				// null, which onPostExecute reads as failure.
				response = stringBuilder.toString();
				Log.e("NewsActivity all events", "response-->" + response);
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
			// The status and background change only once the server has replied: a failed request
			// leaves the team followed. A missing not_fallow view is caught below.
			if (dialog != null) {
				dialog.dismiss();
				if (response == null) {
					return;
				}
				team.setStatus("0");
				try {
					textView.setBackgroundResource(R.drawable.notfallow);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Follows one team: it posts the same fields to the add endpoint with follow "1", and, unlike
	 * NotFallowTeam, its status update does not depend on a dialog having been created.
	 */
	public class FallowTeam extends AsyncTask<Void, Void, Void> {
		String sectionId, TeamId;
		SectionOfTeamModel team;
		String response;
		ProgressDialog dialog;

		public FallowTeam(String secId, String teamId, SectionOfTeamModel team) {
			this.sectionId = secId;
			this.TeamId = teamId;
			this.team = team;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(MyFavoritesActivity.this, "", "loading..........!");
			dialog.show();
			
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			HttpClient httpclient = new DefaultHttpClient();
			// Each follow task builds its own client with default parameters, so it does not get
			// the 50-second timeouts used by the list load.
			HttpPost httppost = new HttpPost(GlobalUtils.baseurl
					+ "addfavourate.php");
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						3);
				nameValuePairs.add(new BasicNameValuePair("club_id", ""
						+ mAppPreferences.getClubId()));
				nameValuePairs.add(new BasicNameValuePair("user_id",
						mAppPreferences.getSavedUserId()));
				nameValuePairs.add(new BasicNameValuePair("section_id",
						sectionId));
				nameValuePairs.add(new BasicNameValuePair("team_id", TeamId));
				nameValuePairs.add(new BasicNameValuePair("follow","1"));
				Log.e("name value pairs list", nameValuePairs.toString());
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse httpResponse = httpclient.execute(httppost);
				 
		        InputStream inputStream = httpResponse.getEntity().getContent();
		 
		        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		 
		        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		 
		        StringBuilder stringBuilder = new StringBuilder();
		 
		        String bufferedStrChunk = null;
		 
		        while((bufferedStrChunk = bufferedReader.readLine()) != null){
		            stringBuilder.append(bufferedStrChunk);
		        }

				response = stringBuilder.toString();
				Log.e("NewsActivity all events", "response-->" + response);
				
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
			// A failed request leaves the team unfollowed.
			if (response == null) {
				return;
			}
			// Status "1" makes the next tap on this team start an unfollow.
			team.setStatus("1");
			try {
				
				textView.setBackgroundResource(R.drawable.fallow);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the favourites list once per onCreate and builds the adapter when it finishes.
	 */
	public class MyFavoritesTask extends AsyncTask<Void, Void, Void> {

		String strResult;

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(MyFavoritesActivity.this);
			mProgressDialog.setMessage("Please wait...");
			// Dismissing the dialog does not stop the task; the adapter is still set when it
			// completes.
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			HttpPost postMethod = new HttpPost(GlobalUtils.baseurl
					+ "favouratelist.php");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			try {

				nameValuePairs.add(new BasicNameValuePair("club_id", ""
						+ mAppPreferences.getClubId()));
				nameValuePairs.add(new BasicNameValuePair("user_id",
						mAppPreferences.getSavedUserId()));

				Log.e("MyFavorites","MyFavorites  details ValuePairs-->" + nameValuePairs);
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));

				// Both timeouts are 50000 ms, or 50 seconds, one for connecting and one for each
				// wait on data.
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				// The default value is zero, that means the timeout is not
				// used.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 50000;
				HttpConnectionParams
						.setSoTimeout(httpParameters, timeoutSocket);

				HttpClient httpClient = new DefaultHttpClient(httpParameters);

				// Making HTTP Request
				HttpResponse response = httpClient.execute(postMethod);

				HttpEntity responseEntity = response.getEntity();

				InputStream inputStream;

				inputStream = responseEntity.getContent();

				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();

				String bufferedStrChunk = null;
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);

				}
				String responseText = stringBuilder.toString();

				JsonParsingHelperClass jsonParsingHelperClass = new JsonParsingHelperClass();

				// Parsing runs on the background thread; the field is replaced only if the parser
				// returns, so an exception before this keeps the previous list.
				favoritesModelsArray = jsonParsingHelperClass
						.getMyFavoritesDetails(responseText);

				Log.e("My favorites Responce String..", "response-->"
						+ responseText);
			
				 if(responseText.length()!=0){
					strResult=responseText;	
			   }
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			try {

				
				// Group and child lists come from the same array, so group i in the list matches
				// model i, as onChildClick requires.
				SimpleExpandableListAdapter mAdapter = new SimpleExpandableListAdapter(MyFavoritesActivity.this,
						createGroupList(favoritesModelsArray),
						R.layout.group_row1, new String[] { "Group Item" },
						new int[] { R.id.row_name },
						createChildList(), R.layout.child_row1,
						new String[] { "Sub Item" }, new int[] { R.id.grp_child });
				 // Looked up in the activity layout, not in a row, before the adapter is attached.
				 textView=(TextView)findViewById(R.id.not_fallow);
				setListAdapter(mAdapter);
		

			} catch (Exception e) {
				// Adapter errors are only printed, leaving the list without an adapter.
				System.out.println("Errrr +++ " + e.getMessage());
			}

		}

	}
}
