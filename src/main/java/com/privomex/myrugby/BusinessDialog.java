/*
 * Shows a list dialog in one of two modes, chosen by the isVideo intent extra: a team picker
 * filled by a team-list web request, or a business-category picker. The category picker is filled
 * from the list cached in Tempdata, or by a web request when that list is null or empty. onCreate
 * wires the views and buttons, then starts BuisnessCategory, which posts form parameters off the
 * main thread, parses the reply into adminteamlist or businessCategory, and binds it to a new
 * adapter in onPostExecute. Choices leave the screen through the Tempdata singleton rather than a
 * result intent.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privomex.myrugby.adapter.BusinessCategoryAdapter;
import com.privomex.myrugby.adapter.TeamListAdapter;
import com.privomex.myrugby.model.AdminTeamModel;
import com.privomex.myrugby.model.CategoryModel;
import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.Networking;
import com.privomex.myrugby.utils.JsonParsingHelperClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class BusinessDialog extends Activity {
	ListView catListView;
	private ArrayList<CategoryModel> businessCategory;
	BusinessCategoryAdapter categoryAdapterAdapetr;
	TeamListAdapter teamListadapter;
	private ArrayList<AdminTeamModel> adminteamlist = new ArrayList<AdminTeamModel>();
	TextView header;
	String type;
	Button selectall;
	private AppPreferences mAppPreferences;
	ImageView closeButton;
	LinearLayout topbar;

	boolean isVideo = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView, because a window feature cannot be
		// requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businesscategory_dialog);
		mAppPreferences = AppPreferences.getInstance(this);
		selectall = (Button) findViewById(R.id.selectalltext);
		topbar = (LinearLayout) findViewById(R.id.topbar);
		selectall.setBackgroundResource(R.drawable.rounded_chooseteam);
		selectall.setText("Select All");
		selectall.setTextColor(Color.parseColor(mAppPreferences.getFontClubColor()));
		selectall.setAllCaps(false);
		selectall.setTextSize(16f);

		closeButton = (ImageView) findViewById(R.id.closered);
		Intent intent = getIntent();
		if (intent != null) {
			// When the extra is absent the dialog stays in category mode.
			isVideo = intent.getBooleanExtra("isVideo", false);

		}

		header = (TextView) findViewById(R.id.cat_text);
		// In category mode the header keeps the text set by the layout.
		if (isVideo) {
			header.setText("Choose Teams");
		}
		mAppPreferences.setColor(this, R.id.topbar);
		mAppPreferences.setFontColor(this, R.id.cat_text);
		// May be null or empty; the network block below checks this before deciding whether to
		// fetch.
		businessCategory = Tempdata.getInstance().getCatList();
		catListView = (ListView) findViewById(R.id.category_list);
		// Runs on every creation, before the Select All handler can pass any team to updateTeam.
		Tempdata.getInstance().updateTeamNULL();

		selectall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isVideo) {
					// Walks whatever adminteamlist holds at tap time; until the task finishes it
					// is the empty list from the field initializer, so no team is marked.
					Iterator<AdminTeamModel> it = adminteamlist.iterator();
					while (it.hasNext()) {
						AdminTeamModel team = it.next();
						Tempdata.getInstance().updateTeam(team, true);
					}
					finish();

				} else {
					// Stores a category named "All" with two empty fields, which is what a reader
					// of the selected category sees after this screen finishes.
					Tempdata.getInstance().setSelectedCategory(new CategoryModel("All", "", ""));
					finish();
				}
				
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isVideo) {

					// Team mode closes without writing anything to Tempdata here.
					finish();

				} else {
					Tempdata.getInstance().setSelectedCategory(new CategoryModel("All", "", ""));
					finish();
				}

			}
		});

		// get the category data from webservice
		if (Networking.isNetworkAvailable(getApplicationContext())) {
			// Category mode reuses the cached list and fetches only when it is null or empty; team
			// mode always fetches.
			if (!isVideo) {

				if (businessCategory == null || businessCategory.isEmpty()) {
					new BuisnessCategory().execute();
				} else {
					categoryAdapterAdapetr = new BusinessCategoryAdapter(this,
							businessCategory);
					catListView.setAdapter(categoryAdapterAdapetr);
				}
			} else {
				new BuisnessCategory().execute();

			}

		} else {
			// Offline, no task runs and the list is left without an adapter.
			Toast.makeText(this,
					Html.fromHtml("<b>Please check your Internet Connection</b>"),
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back stores the "All" category in either mode, unlike the close button, which skips it
		// in team mode.
		Tempdata.getInstance().setSelectedCategory(new CategoryModel("All", "", ""));
		finish();
	}

	/**
	 * Loads the team list or the category list depending on isVideo. doInBackground writes the
	 * parsed result into the activity's fields, and onPostExecute, on the main thread, binds it to
	 * catListView.
	 */
	public class BuisnessCategory extends AsyncTask<Void, Void, Void> {
		String response;
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(BusinessDialog.this, "", "");
			// Cancelling only dismisses the spinner; the request keeps running, and onPostExecute
			// still binds its result.
			dialog.setCancelable(true);
			dialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpClient httpclient = new DefaultHttpClient();
			// The category endpoint is the default; team mode replaces the request with the
			// team-list endpoint before any body is set.
			HttpPost httppost = new HttpPost(
					"https://www.sportsteam.example/app/android/business_category.php");
			try {
				if (isVideo) {
					httppost = new HttpPost(
							"https://www.sportsteam.example/app/android/sectionadminteamlist.php");

					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
							3);
					// Team mode sends the club id, the saved user id and a fixed usertype of
					// "Clubmember".
					nameValuePairs.add(new BasicNameValuePair("club_id",
							"" + mAppPreferences.getClubId()));
					nameValuePairs.add(new BasicNameValuePair("user_id",
							mAppPreferences.getSavedUserId()));
					nameValuePairs.add(new BasicNameValuePair("usertype",
							"Clubmember"));
					
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				} else {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
							3);
					// Category mode sends only the club id, turned into a string by concatenating
					// it with an empty string.
					nameValuePairs.add(new BasicNameValuePair("club_id", ""
							+ mAppPreferences.getClubId()));
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				}
				HttpResponse httpResponse = httpclient.execute(httppost);
				// get responce string from http call
				response = ConstantsMyRugby.getHttpPostResponse(httpResponse);
				Log.e("NewsActivity all events", "response-->" + response);
				JsonParsingHelperClass helperClass = new JsonParsingHelperClass();
				if (isVideo) {
					// A parsed result replaces the field outright; after a ClientProtocolException
					// or IOException the field keeps its earlier value, which onPostExecute then
					// binds.
					adminteamlist = helperClass.getAdminTeamList(response.trim());

				} else {
					businessCategory = helperClass.getBuisnessCategoryList(response
							.trim());

				}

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
			if (dialog != null)
				dialog.dismiss();
			if (isVideo) {
				// Multiple-choice mode lets several teams be checked at once.
				catListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				teamListadapter = new TeamListAdapter(BusinessDialog.this,
						adminteamlist);
				catListView.setAdapter(teamListadapter);
			} else {
				categoryAdapterAdapetr = new BusinessCategoryAdapter(
						BusinessDialog.this, businessCategory);
				catListView.setAdapter(categoryAdapterAdapetr);

			}

		}
	}

}
