package com.privomex.myrugby;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.privomex.myrugby.util.Urls;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts news: title, description, a link, an optional image and a push flag. The extra "type" is
 * "club" (club news) or "team"; NewsActivity gives none, which is team news. Team news of a team
 * admin is for their own team; section and club admins may choose the teams in SelectTeamActivity.
 */
public class AdminNewsmessagesActivity extends TeamPostActivity {
	private EditText mTitle, mNewsUrl, mDescription;
	private ToggleButton mToggleButton;
	private String mType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setForm(R.layout.activity_admin_news, R.id.select_image, R.id.select_team, R.id.submit);
		Bundle b = getIntent().getExtras();
		mType = b == null || b.getString("type") == null ? "team" : b.getString("type");
		mTitle = (EditText) findViewById(R.id.msgTitleEditor);
		mNewsUrl = (EditText) findViewById(R.id.newsurlEditor);
		mDescription = (EditText) findViewById(R.id.descriptionEditer);
		mToggleButton = (ToggleButton) findViewById(R.id.toggleButton1);
		hideTeams(mType.equals("club"), R.id.select_team, R.id.msgteam);
	}

	@Override
	protected String addFields(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId()));
		nameValuePairs.add(new BasicNameValuePair("club_id", "" + mAppPreferences.getClubId()));
		nameValuePairs.add(new BasicNameValuePair("title", mTitle.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("description", mDescription.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("newsurl", mNewsUrl.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("push", mToggleButton.isChecked() ? "1" : "0"));
		if (!mType.equals("team")) {
			return Urls.PostTeamNewsByClubUrl;
		}
		nameValuePairs.add(new BasicNameValuePair("teams", mTeams));
		// without chosen teams the news is for the poster's own team
		return mTeams.length() == 0 ? Urls.PostTeamNewsUrl : Urls.PostTeamNewsBySectionUrl;
	}

	@Override
	protected Intent getNext() {
		// the news list loads when it is created: a new one replaces the one below (and
		// finish also ends the AdminNewsClubmessagesActivity tabs around this screen)
		return new Intent(this, NewsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
