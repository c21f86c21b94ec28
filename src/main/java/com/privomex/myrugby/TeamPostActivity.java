package com.privomex.myrugby;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.pojo.TeamDetails;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The posting screens (news, alerts, photos, videos): teams chosen in SelectTeamActivity, an image
 * picked, the form posted with the image; the answer's "results" is shown and, when its "Message" is
 * "success", the screen starts getNext() and finishes. The back arrow finishes.
 */
public abstract class TeamPostActivity extends SendFormActivity {
	protected AppPreferences mAppPreferences;
	protected TextView mSelectedTeam, mSelectedImage;
	protected Uri mImageUri;
	protected String mTeams = "";

	/** Where a post that succeeded goes. */
	protected abstract Intent getNext();

	/** Shows the layout and hooks the buttons given. */
	protected void setForm(int layout, int... buttons) {
		setContentView(layout);
		mAppPreferences = AppPreferences.getInstance(this);
		mSelectedTeam = (TextView) findViewById(R.id.selectedteam);
		mSelectedImage = (TextView) findViewById(R.id.selectedimage);
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
	}

	/** Hides the views that choose teams when hide, or from a team admin, who posts for their own team. */
	protected void hideTeams(boolean hide, int... views) {
		if (hide || mAppPreferences.getUserType().equalsIgnoreCase("Teammember")) {
			for (int id : views) {
				findViewById(id).setVisibility(View.GONE);
			}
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
		case R.id.nav_backarrow:
			finish();
			break;
		case R.id.select_image:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 4);
			break;
		case R.id.select_team:
			selectTeams(mTeams, new Intent(this, SelectTeamActivity.class));
			break;
		default:
			super.onClick(v);
		}
	}

	/** SelectTeamActivity shows these chosen and hands back the ids chosen through setSelectedId. */
	protected void selectTeams(String chosen, Intent select) {
		Tempdata.getInstance().setSelectedList(chosen);
		Tempdata.getInstance().setSelectedId("");
		startActivityForResult(select, 3);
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

	/** The fields, and the image picked as the part "image". */
	@Override
	protected HttpEntity getEntity(List<NameValuePair> nameValuePairs) throws IOException {
		InputStream image = mImageUri == null ? null : getContentResolver().openInputStream(mImageUri);
		return ConstantsMyRugby.getMultipartEntity(nameValuePairs, "image", image);
	}

	@Override
	protected void answered(JSONObject jresult) throws JSONException {
		Toast.makeText(this, jresult.getString("results"), Toast.LENGTH_LONG).show();
		if (jresult.getString("Message").equalsIgnoreCase("success")) {
			startActivity(getNext());
			finish();
		}
	}
}
