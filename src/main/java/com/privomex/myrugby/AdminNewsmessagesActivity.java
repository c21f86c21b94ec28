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
 * Posts news: title, description, a link, an optional image and a push flag. The extra "type" is
 * "club" (club news) or "team"; NewsActivity gives none, which is team news. Team news of a team
 * admin is for their own team; section and club admins may choose the teams in SelectTeamActivity.
 */
public class AdminNewsmessagesActivity extends Activity implements View.OnClickListener {
	private EditText mTitle, mNewsUrl, mDescription;
	private ToggleButton mToggleButton;
	private TextView mSelectedTeam, mSelectedImage;
	private AppPreferences mAppPreferences;
	private Uri mImageUri;
	private String mTeams = "";
	private String mType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_news);
		mAppPreferences = AppPreferences.getInstance(this);
		Bundle b = getIntent().getExtras();
		mType = b == null || b.getString("type") == null ? "team" : b.getString("type");
		mTitle = (EditText) findViewById(R.id.msgTitleEditor);
		mNewsUrl = (EditText) findViewById(R.id.newsurlEditor);
		mDescription = (EditText) findViewById(R.id.descriptionEditer);
		mToggleButton = (ToggleButton) findViewById(R.id.toggleButton1);
		mSelectedTeam = (TextView) findViewById(R.id.selectedteam);
		mSelectedImage = (TextView) findViewById(R.id.selectedimage);
		for (int id : new int[] { R.id.select_image, R.id.select_team, R.id.submit }) {
			findViewById(id).setOnClickListener(this);
		}
		if (mType.equals("club") || mAppPreferences.getUserType().equalsIgnoreCase("Teammember")) {
			findViewById(R.id.select_team).setVisibility(View.GONE);
			findViewById(R.id.msgteam).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Tempdata.getInstance().setList_team(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
				new PostNewsTask().execute();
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

	public class PostNewsTask extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String url = Urls.PostTeamNewsByClubUrl;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(AdminNewsmessagesActivity.this, "", "");
			dialog.setCancelable(false);
			nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getUserId_2()));
			nameValuePairs.add(new BasicNameValuePair("club_id", "" + mAppPreferences.getClubId()));
			nameValuePairs.add(new BasicNameValuePair("title", mTitle.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("description", mDescription.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("newsurl", mNewsUrl.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("push", mToggleButton.isChecked() ? "1" : "0"));
			if (mType.equals("team")) {
				// without chosen teams the news is for the poster's own team
				url = mTeams.length() == 0 ? Urls.PostTeamNewsUrl : Urls.PostTeamNewsBySectionUrl;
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
				Toast.makeText(AdminNewsmessagesActivity.this, jresult.getString("results"), Toast.LENGTH_LONG).show();
				if (jresult.getString("Message").equalsIgnoreCase("success")) {
					// the news list loads when it is created: a new one replaces the one below (and
					// finish also ends the AdminNewsClubmessagesActivity tabs around this screen)
					startActivity(new Intent(AdminNewsmessagesActivity.this, NewsActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
