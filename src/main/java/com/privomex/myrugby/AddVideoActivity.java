package com.privomex.myrugby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.pojo.TeamDetails;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.Networking;
import com.privomex.myrugby.util.Urls;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * "Add Videos" tab of AddMediaActivity: a YouTube address and title added to an album chosen from
 * the albumId/albumName lists, or to a new album named here and tagged with teams.
 */
public class AddVideoActivity extends Activity implements View.OnClickListener {
	private ArrayList<String> albumId, tagTeamList;
	private Spinner mAlbums;
	private EditText mAlbumName;
	private EditText mVideoUrl, mTitle;
	private TextView mSelectedTeam;
	private AppPreferences mAppPreferences;
	private String mTeams = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_video);
		mAppPreferences = AppPreferences.getInstance(this);
		Bundle b = getIntent().getExtras();
		albumId = b.getStringArrayList("albumId");
		tagTeamList = b.getStringArrayList("tagTeamList");
		ArrayList<String> names = new ArrayList<String>();
		names.add("New album");
		names.addAll(b.getStringArrayList("albumName"));
		mAlbums = (Spinner) findViewById(R.id.album_spinner);
		mAlbums.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names));
		mAlbumName = (EditText) findViewById(R.id.album_name);
		mSelectedTeam = (TextView) findViewById(R.id.selectedteam);
		mVideoUrl = (EditText) findViewById(R.id.video_url);
		mTitle = (EditText) findViewById(R.id.msgTitleEditor);
		for (int id : new int[] { R.id.select_team, R.id.submit }) {
			findViewById(id).setOnClickListener(this);
		}
		if (mAppPreferences.getUserType().equalsIgnoreCase("Teammember")) {
			findViewById(R.id.select_team).setVisibility(View.GONE);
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
		case R.id.select_team:
			// an existing album shows its tagged teams chosen until others are chosen here
			int pos = mAlbums.getSelectedItemPosition();
			Tempdata.getInstance().setSelectedList(pos > 0 && mTeams.length() == 0 && tagTeamList.get(pos - 1) != null
					? tagTeamList.get(pos - 1) : mTeams);
			Tempdata.getInstance().setSelectedId("");
			startActivityForResult(new Intent(this, SelectTeamActivity.class).putExtra("type", "tag teams"), 3);
			break;
		case R.id.submit:
			if (Networking.isNetworkAvailable(getApplicationContext())) {
				new UploadVideoTask().execute();
			} else {
				Toast.makeText(this, Html.fromHtml("<b>Please check your Internet Connection</b>"),
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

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
		}
	}

	public class UploadVideoTask extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(AddVideoActivity.this, "", "");
			dialog.setCancelable(false);
			nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getUserId_2()));
			nameValuePairs.add(new BasicNameValuePair("club_id", "" + mAppPreferences.getClubId()));
			int pos = mAlbums.getSelectedItemPosition();
			if (pos > 0) {
				nameValuePairs.add(new BasicNameValuePair("album_id", albumId.get(pos - 1)));
			} else {
				nameValuePairs.add(new BasicNameValuePair("album_name", mAlbumName.getText().toString().trim()));
			}
			nameValuePairs.add(new BasicNameValuePair("teams", mTeams));
			nameValuePairs.add(new BasicNameValuePair("video_url", mVideoUrl.getText().toString().trim()));
			nameValuePairs.add(new BasicNameValuePair("title", mTitle.getText().toString()));
		}

		@Override
		protected String doInBackground(Void... params) {
			HttpPost httppost = new HttpPost(Urls.uploadVideo);
			try {
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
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
				Toast.makeText(AddVideoActivity.this, jresult.getString("results"), Toast.LENGTH_LONG).show();
				if (jresult.getString("Message").equalsIgnoreCase("success")) {
					// MediaActivity finished itself when it opened the tabs; finish ends them too
					startActivity(new Intent(AddVideoActivity.this, MediaActivity.class));
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
