/*
 * Lazily creates one Volley ImageLoader for the whole app, bound to the application context and
 * backed by its own request queue and a small in-memory LRU cache that the loader reads and fills
 * through the ImageCache callbacks.
 */
package com.privomex.myrugby.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley image loader for the app, with its own queue and a small memory cache.
 */
public class VolleyImageFactory {

	private static VolleyImageFactory instance;
	private final ImageLoader imageLoader;

	private VolleyImageFactory(Context context) {
		// sizeOf is not overridden, so the LruCache counts entries rather than bytes and holds at
		// most 20 bitmaps, however large each one is.
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
		imageLoader = new ImageLoader(Volley.newRequestQueue(context), new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public static synchronized VolleyImageFactory getInstance(Context context) {
		if (instance == null) {
			// Uses the application context so that the singleton never keeps the first caller's
			// activity alive.
			instance = new VolleyImageFactory(context.getApplicationContext());
		}
		return instance;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}
}
