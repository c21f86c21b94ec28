package com.privomex.myrugby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The tabs of AddMediaActivity: an upload into an album chosen from the albumId/albumName lists, or
 * into a new album named here and tagged with teams. MediaActivity finished itself when it opened
 * the tabs: a post that succeeded starts it again, and finish ends the tabs too.
 */
public abstract class AlbumPostActivity extends TeamPostActivity {
	private ArrayList<String> albumId, tagTeamList;
	private Spinner mAlbums;
	private EditText mAlbumName;

	@Override
	protected void setForm(int layout, int... buttons) {
		super.setForm(layout, buttons);
		Bundle b = getIntent().getExtras();
		albumId = b.getStringArrayList("albumId");
		tagTeamList = b.getStringArrayList("tagTeamList");
		ArrayList<String> names = new ArrayList<String>();
		names.add("New album");
		names.addAll(b.getStringArrayList("albumName"));
		mAlbums = (Spinner) findViewById(R.id.album_spinner);
		mAlbums.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names));
		mAlbumName = (EditText) findViewById(R.id.album_name);
		hideTeams(false, R.id.select_team);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.select_team) {
			// an existing album shows its tagged teams chosen until others are chosen here
			int pos = mAlbums.getSelectedItemPosition();
			selectTeams(pos > 0 && mTeams.length() == 0 && tagTeamList.get(pos - 1) != null ? tagTeamList.get(pos - 1) : mTeams,
					new Intent(this, SelectTeamActivity.class).putExtra("type", "tag teams"));
		} else {
			super.onClick(v);
		}
	}

	/** The user, the club, the album chosen (or the new album's name) and the teams tagged. */
	protected void addAlbum(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId()));
		nameValuePairs.add(new BasicNameValuePair("club_id", "" + mAppPreferences.getClubId()));
		int pos = mAlbums.getSelectedItemPosition();
		if (pos > 0) {
			nameValuePairs.add(new BasicNameValuePair("album_id", albumId.get(pos - 1)));
		} else {
			nameValuePairs.add(new BasicNameValuePair("album_name", mAlbumName.getText().toString().trim()));
		}
		nameValuePairs.add(new BasicNameValuePair("teams", mTeams));
	}

	@Override
	protected Intent getNext() {
		return new Intent(this, MediaActivity.class);
	}
}
