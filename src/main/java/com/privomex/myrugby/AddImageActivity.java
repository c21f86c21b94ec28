package com.privomex.myrugby;

import android.os.Bundle;

import com.privomex.myrugby.util.Urls;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * "Add Photos" tab of AddMediaActivity: a picked image uploaded into an album chosen from the
 * albumId/albumName lists, or into a new album named here and tagged with teams.
 */
public class AddImageActivity extends AlbumPostActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setForm(R.layout.activity_add_image, R.id.select_image, R.id.select_team, R.id.submit);
	}

	@Override
	protected String addFields(List<NameValuePair> nameValuePairs) {
		addAlbum(nameValuePairs);
		return Urls.uploadPhoto;
	}
}
