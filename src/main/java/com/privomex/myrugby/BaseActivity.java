/*
 * Posts an item to the user's Facebook feed in the background through the Facebook SDK's active
 * session. facebook() is the short form of postFeed(), leaving the caption and description out.
 * The result is only logged, so the calling screen never learns whether the post went through.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;

/**
 * Detail screens that can share their item to the user's Facebook feed.
 */
public class BaseActivity extends Activity {

	private static final String TAG = "BaseActivity";

	/**
	 * Passes null for the caption and description, so only the title, message and picture are
	 * filled in.
	 */
	public void facebook(String description, String imageUrl, String title) {
		postFeed(description, imageUrl, null, null, title);
	}

	/**
	 * Posts through the active Facebook session; without one nothing is sent.
	 */
	public void postFeed(String description, String imageUrl, String clubName, String business, String title) {
		// No login happens here, so a session has to have been opened elsewhere before this is
		// called.
		Session session = Session.getActiveSession();
		if (session == null) {
			Log.d(TAG, "No Facebook session, nothing posted");
			return;
		}
		Bundle postParams = new Bundle();
		postParams.putString("name", title);
		postParams.putString("message", description);
		postParams.putString("picture", imageUrl);
		postParams.putString("caption", clubName);
		postParams.putString("description", business);
		// The callback only logs the response; errors are not shown to the user.
		Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				Log.d(TAG, "Feed post: " + response);
			}
		});
		// RequestAsyncTask runs the request off the main thread, so this method returns before the
		// post completes.
		new RequestAsyncTask(request).execute();
	}
}
