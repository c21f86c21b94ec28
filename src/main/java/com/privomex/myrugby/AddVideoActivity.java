package com.privomex.myrugby;

import android.os.Bundle;
import android.widget.EditText;

import com.privomex.myrugby.util.Urls;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * "Add Videos" tab of AddMediaActivity: a YouTube address and title added to an album chosen from
 * the albumId/albumName lists, or to a new album named here and tagged with teams.
 */
public class AddVideoActivity extends AlbumPostActivity {
	private EditText mVideoUrl, mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setForm(R.layout.activity_add_video, R.id.select_team, R.id.submit);
		mVideoUrl = (EditText) findViewById(R.id.video_url);
		mTitle = (EditText) findViewById(R.id.msgTitleEditor);
	}

	@Override
	protected String addFields(List<NameValuePair> nameValuePairs) {
		addAlbum(nameValuePairs);
		nameValuePairs.add(new BasicNameValuePair("video_url", mVideoUrl.getText().toString().trim()));
		nameValuePairs.add(new BasicNameValuePair("title", mTitle.getText().toString()));
		return Urls.uploadVideo;
	}

	/** The video's fields are sent form-encoded. */
	@Override
	protected HttpEntity getEntity(List<NameValuePair> nameValuePairs) throws IOException {
		return new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
	}
}
