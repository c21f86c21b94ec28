/*
 * Shows a single image from the "ZoomImage" URL extra full screen, with no title bar, in a
 * GestureImageView, loaded through the shared ImageManager loader and its display options.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.polites.android.GestureImageView;
import com.privomex.myrugby.util.ImageManager;

public class ImageZoomingActivity extends Activity {

	private String imgUrl;
	protected ImageLoader imageLoader = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.standard_image);

		imageLoader=ImageManager.getImageLoader();
		GestureImageView imageView = (GestureImageView)findViewById(R.id.image);
		Intent intent = getIntent();
		if (intent != null) {
			
			imgUrl = intent.getStringExtra("ZoomImage");
		}
		// With no intent or no extra, imgUrl stays null and is passed to the loader as is.
		imageLoader.displayImage(imgUrl,imageView , ImageManager.getDisplayImageOptions());

		 
		
		
	}
	
	
	
}
