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
 * Posts an alert: title, subtitle, description, an optional image and a push flag. A team admin
 * posts for their own team; section and club admins choose the teams in SelectTeamActivity.
 */
public class AdminPostTeamAlerts extends TeamPostActivity {
	private EditText mTitle, mSubtitle, mDescription;
	private ToggleButton mToggleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setForm(R.layout.activity_admin_team_alerts, R.id.nav_backarrow, R.id.select_image, R.id.select_team, R.id.submit);
		mTitle = (EditText) findViewById(R.id.msgTitleEditor);
		mSubtitle = (EditText) findViewById(R.id.msgSubtitleEditor);
		mDescription = (EditText) findViewById(R.id.descriptionEditer);
		mToggleButton = (ToggleButton) findViewById(R.id.toggleButton1);
		hideTeams(false, R.id.select_team, R.id.msgteam);
		mAppPreferences.setColor(this, R.id.myaccount_header);
	}

	@Override
	protected String addFields(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId()));
		nameValuePairs.add(new BasicNameValuePair("club_id", "" + mAppPreferences.getClubId()));
		nameValuePairs.add(new BasicNameValuePair("title", mTitle.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("subtitle", mSubtitle.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("description", mDescription.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("push", mToggleButton.isChecked() ? "1" : "0"));
		if (mAppPreferences.getUserType().equalsIgnoreCase("Teammember")) {
			return Urls.postSquadMessageUrl;
		}
		nameValuePairs.add(new BasicNameValuePair("teams", mTeams));
		return Urls.postSquadMessageBySectionUrl;
	}

	@Override
	protected Intent getNext() {
		// the alerts list loads when it is created: a new one replaces the one below
		return new Intent(this, SquadmessagesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
