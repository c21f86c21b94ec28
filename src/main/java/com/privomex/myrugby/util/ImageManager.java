/*
 * Gives callers the process-wide Universal Image Loader, initialised once, and display options
 * that show the same thumbnail drawable while loading, for empty URIs and on failure, with caching
 * in memory and on disc.
 */
package com.privomex.myrugby.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.privomex.myrugby.R;
import com.privomex.myrugby.app.AppController;

/**
 * The shared Universal Image Loader, set up on first use with the application context.
 */
public class ImageManager {

	/**
	 * Synchronized so that two first callers cannot both run init; every later call skips init and
	 * returns the same instance.
	 */
	public static synchronized ImageLoader getImageLoader() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(AppController.getInstance()));
		}
		return imageLoader;
	}

	/**
	 * Builds a new options object on every call instead of sharing one.
	 */
	public static DisplayImageOptions getDisplayImageOptions() {
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.thumbimage)
				.showImageOnFail(R.drawable.thumbimage)
				.showStubImage(R.drawable.thumbimage).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}
}
