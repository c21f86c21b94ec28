package com.privomex.myrugby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.pojo.TeamDetails;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.Networking;
import com.privomex.myrugby.util.Urls;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Posts an alert: title, subtitle, description, an optional image and a push flag. A team admin
 * posts for their own team; section and club admins choose the teams in SelectTeamActivity.
 */
public class AdminPostTeamAlerts extends Activity implements View.OnClickListener {
	private EditText mTitle, mSubtitle, mDescription;
	private ToggleButton mToggleButton;
	private TextView mSelectedTeam, mSelectedImage;
	private AppPreferences mAppPreferences;
	private Uri mImageUri;
	private String mTeams = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_team_alerts);
		mAppPreferences = AppPreferences.getInstance(this);
		mTitle = (EditText) findViewById(R.id.msgTitleEditor);
		mSubtitle = (EditText) findViewById(R.id.msgSubtitleEditor);
		mDescription = (EditText) findViewById(R.id.descriptionEditer);
		mToggleButton = (ToggleButton) findViewById(R.id.toggleButton1);
		mSelectedTeam = (TextView) findViewById(R.id.selectedteam);
		mSelectedImage = (TextView) findViewById(R.id.selectedimage);
		for (int id : new int[] { R.id.nav_backarrow, R.id.select_image, R.id.select_team, R.id.submit }) {
			findViewById(id).setOnClickListener(this);
		}
		if (mAppPreferences.getUserType().equalsIgnoreCase("Teammember")) {
			findViewById(R.id.select_team).setVisibility(View.GONE);
			findViewById(R.id.msgteam).setVisibility(View.GONE);
		}
		mAppPreferences.setColor(this, R.id.myaccount_header);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Tempdata.getInstance().setList_team(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_backarrow:
			finish();
			break;
		case R.id.select_image:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 4);
			break;
		case R.id.select_team:
			// SelectTeamActivity shows these chosen and hands back the ids chosen through setSelectedId
			Tempdata.getInstance().setSelectedList(mTeams);
			Tempdata.getInstance().setSelectedId("");
			startActivityForResult(new Intent(this, SelectTeamActivity.class), 3);
			break;
		case R.id.submit:
			if (Networking.isNetworkAvailable(getApplicationContext())) {
				new PostAlertTask().execute();
			} else {
				Toast.makeText(this, Html.fromHtml("<b>Please check your Internet Connection</b>"),
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	// Request codes: 3 = teams, 4 = image
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3) {
			mTeams = Tempdata.getInstance().getSelectedId();
			String teams = "";
			if (Tempdata.getInstance().getList_team() != null) {
				for (TeamDetails tDetails : Tempdata.getInstance().getList_team()) {
					if (tDetails.getSelected() == 1) {
						teams = teams + (teams.length() == 0 ? "" : ",") + tDetails.getTeam_Name();
					}
				}
			}
			mSelectedTeam.setText(teams);
		} else if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
			mImageUri = data.getData();
			mSelectedImage.setText(mImageUri.getLastPathSegment());
		}
	}

	public class PostAlertTask extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String url = Urls.postSquadMessageUrl;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(AdminPostTeamAlerts.this, "", "");
			dialog.setCancelable(false);
			nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getUserId_2()));
			nameValuePairs.add(new BasicNameValuePair("club_id", "" + mAppPreferences.getClubId()));
			nameValuePairs.add(new BasicNameValuePair("title", mTitle.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("subtitle", mSubtitle.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("description", mDescription.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("push", mToggleButton.isChecked() ? "1" : "0"));
			if (!mAppPreferences.getUserType().equalsIgnoreCase("Teammember")) {
				url = Urls.postSquadMessageBySectionUrl;
				nameValuePairs.add(new BasicNameValuePair("teams", mTeams));
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			HttpPost httppost = new HttpPost(url);
			try {
				InputStream image = mImageUri == null ? null : getContentResolver().openInputStream(mImageUri);
				httppost.setEntity(ConstantsMyRugby.getMultipartEntity(nameValuePairs, "image", image));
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
				JSONObject jresult = new JSONObject(response);
				Toast.makeText(AdminPostTeamAlerts.this, jresult.getString("results"), Toast.LENGTH_LONG).show();
				if (jresult.getString("Message").equalsIgnoreCase("success")) {
					// the alerts list loads when it is created: a new one replaces the one below
					startActivity(new Intent(AdminPostTeamAlerts.this, SquadmessagesActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
