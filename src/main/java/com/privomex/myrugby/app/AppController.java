/*
 * The Application subclass: onCreate stores the instance for getInstance(), builds the Volley
 * request queue and starts the image loader. Requests are tagged and queued here, and network
 * images are loaded through VolleyImageFactory's loader.
 */
package com.privomex.myrugby.app;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.privomex.myrugby.MyRugbyApplication;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ImageManager;
import com.privomex.myrugby.util.VolleyImageFactory;

/**
 * The application: holds the shared Volley queue and starts the image loaders.
 */
public class AppController extends MyRugbyApplication {

	public static final String TAG = AppController.class.getSimpleName();
	private static AppController mInstance;
	private RequestQueue mRequestQueue;
	public String sportName;
	public String clubName;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		ImageManager.getImageLoader();
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized AppController getInstance() {
		return mInstance;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// A null or empty tag falls back to TAG, so every queued request carries a tag.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		mRequestQueue.add(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		addToRequestQueue(req, TAG);
	}

	public void loadImage(NetworkImageView view, String url, ImageLoader.ImageListener listener) {
		// The view loads and caches the URL itself through the shared loader.
		view.setImageUrl(url, VolleyImageFactory.getInstance(this).getImageLoader());
	}

	public void loadClubLogo(NetworkImageView view) {
		// The URL comes from the saved preferences, so it reflects the current club.
		loadImage(view, AppPreferences.getInstance(this).getClubLogo(), null);
	}

	/**
	 * Events are only written to the log.
	 */
	public void trackEvent(String category, String action, String label) {
		Log.i(TAG, "event " + category + " / " + action + " / " + label);
	}
}
