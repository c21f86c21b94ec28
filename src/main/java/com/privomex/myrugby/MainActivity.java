/*
 * Entry screen that hides the title bar, resets the shared banner lists and, when a network is
 * available, opens the login screen. Offline it shows a short toast and stays on its own layout.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.Window;
import android.widget.Toast;

import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.model.SponsorBannerImageModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.Networking;

import java.util.ArrayList;

public class MainActivity extends Activity {

	public static ArrayList<String> bannerImages;
	public static ArrayList<String> bannerNames;
	
	/**
	 * These static fields take the list references SplashScreenActivity holds when this class is
	 * first loaded, so they point at the same list objects, and later reassignments there are not
	 * seen here.
	 */
	public static ArrayList<SponsorBannerImageModel> bannerImagesModels = SplashScreenActivity.bannerImageModels;
	public static ArrayList<SpecialOffersModel> specialOffersList = SplashScreenActivity.specialOffersList;
	Bundle bundle;
	AppPreferences mAppPreferences = null;
	private ProgressDialog pDialog;
	private String TAG = MainActivity.class.getSimpleName();
	private String tag_bus_arry = "jarray_bus_req";
	AppController mAppController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		mAppPreferences = AppPreferences.getInstance(this);
		// Each creation replaces both static lists with new empty ones, so any code reading them
		// afterwards sees them cleared.
		bannerImages = new ArrayList<String>();
		bannerNames = new ArrayList<String>();

		mAppController = AppController.getInstance();

		// Login is started only when online, and this activity is not finished here, so it stays
		// on the stack beneath it.
		if (Networking.isNetworkAvailable(this)) {
			Intent i = new Intent(getApplicationContext(), LoginActivity.class);
			i.putExtra("BUNDLE", bundle);
			startActivity(i);
		} else {
			Toast.makeText(
					this,
					Html.fromHtml("<b>Please check your Internet Connection</b>"),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		finish();
	}


}
