/*
 * Shows a swipeable pager of photos from the list passed in the launching intent. It starts at the
 * chosen index and keeps an "n/total" counter in step with the current page. A tap on a photo
 * opens it in a zoom screen, and a long press writes it to external storage and offers it to share
 * apps. A footer cycles through special offers on a main-thread Handler, sliding each one in from
 * the right. Tapping the footer opens the offer shown and reports the view to the server in an
 * AsyncTask. On success, that task bumps the offer's count in the same list.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.privomex.myrugby.adapter.SquadMessagesAdapter;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.model.photoModel;
import com.privomex.myrugby.model.videoModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ImageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the back arrow and the menu icon through onClick, which is registered on both
 * in onCreate.
 */
public class MediaDetailsSwipeActivity extends Activity implements
		OnClickListener {
	String mediaName;
	String firstName, TagTeam;
	String lastname;
	/**
	 * Zero-based index of the photo to open first. Bundle.getInt gives 0 when the key is missing.
	 */
	Integer position;
	/********************** Special Offer Binders ******************* */
	ArrayList<SpecialOffersModel> offerList = SplashScreenActivity.specialOffersList;
	ImageView footerImage;
	TextView footerT1;
	TextView footerT2;
	TextView footerT3;
	TextView footerT4;
	RelativeLayout footeroffer_layout;
	Animation animationFalling;
	TranslateAnimation trAnimation;
	/**
	 * Used only to send the date back to MediaDetailsActivity when leaving this screen.
	 */
	String createDate;
	/**************** End of Special Offer binders ****************** */
	private AppPreferences mAppPreferences;
	private LinearLayout mMenuLayout;
	ImageLoader imageLoader;
	LayoutInflater inflater;
	ArrayList<videoModel> videoList;
	ArrayList<photoModel> imageList;
	ImageView sponcerLogo;
	TextView sponcerNameBanner, count;
	ImageView menu_image, back_button;
	SquadMessagesAdapter.ViewHolder viewholder;
	ViewPager viewAlbum;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_display_swipe);
		mAppPreferences = AppPreferences.getInstance(this);
		// Get Intent
		Intent intent = getIntent();
		if (intent != null) {
			Bundle b = intent.getExtras();
			imageList = b.getParcelableArrayList("imageList");
			videoList = b.getParcelableArrayList("videolist");
			mediaName = b.getString("medianame");
			firstName = b.getString("firstname");
			lastname = b.getString("lastname");
			position = b.getInt("position");
			createDate = b.getString("date");
			TagTeam = b.getString("tagTeam");
		}

		// count
		count = (TextView) findViewById(R.id.count);
		// The counter is one-based against the list size, so an opening position of 2 in a list of
		// 5 shows "3/5".
		count.setText((position + 1) + "/" + imageList.size());

		// back button
		back_button = (ImageView) findViewById(R.id.nav_backarrow);
		back_button.setOnClickListener(this);
		doption = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.thumbimage).cacheInMemory(true)
				.cacheOnDisc(true).build();
		viewAlbum = (ViewPager) findViewById(R.id.image_pager);
		viewAlbum.setAdapter(new ImageAdapter());
		viewAlbum.setCurrentItem(position);
		viewAlbum.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// arg0 is the zero-based index of the newly selected page, so the counter uses the
				// same +1 as the initial text.
				count.setText((arg0 + 1) + "/" + imageList.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);
		sponcerNameBanner = (TextView) findViewById(R.id.clubDesc);

		menu_image = (ImageView) findViewById(R.id.menu_image);
		menu_image.setOnClickListener(this);
		mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		mMenuLayout.bringToFront();

		/****************** Special offer Details ********************* */
		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);
		DisplayMetrics dispMat = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dispMat);
		// Starts the footer at a horizontal offset equal to the screen width and moves it to 0, so
		// each offer slides in from the right edge over 1.5 seconds.
		trAnimation = new TranslateAnimation(dispMat.widthPixels, 0, 0, 0);
		// Apply duration of this animation
		trAnimation.setDuration(1500);

		try {
			// offerList was taken from SplashScreenActivity when this object was built. If it is
			// empty here, it is read again in case the splash screen has filled it since. Any
			// exception is swallowed, so the activity still opens without offers.
			if (offerList.size() == 0) {
				offerList = SplashScreenActivity.specialOffersList;
			}
		} catch (Exception e) {
		}

		// Shows the first offer after 1 second. The runnable then schedules itself again.
		new Sync(offer, 1000);
		/*********************** End of Special Offer details *********** */

		imageLoader = ImageManager.getImageLoader();

		// Loads the club logo only when a non-blank logo value is saved in preferences.
		if (mAppPreferences.getClubLogo() != null
				&& !(mAppPreferences.getClubLogo().trim().equals(""))) {
			NetworkImageView clublogo = (NetworkImageView) findViewById(R.id.clublogo);
			AppController.getInstance().loadClubLogo(clublogo);
		}
		mAppPreferences.setColor(this, R.id.view_header);

		/********************* Special Offer Binders *************************/
		footerImage = (ImageView) findViewById(R.id.list_thumb);
		footerT1 = (TextView) findViewById(R.id.clubnews_text);
		footerT2 = (TextView) findViewById(R.id.club_subhead);
		footerT3 = (TextView) findViewById(R.id.clubnewsitem_text);
		footerT4 = (TextView) findViewById(R.id.textView_count);
		footeroffer_layout = (RelativeLayout) findViewById(R.id.footeroffer_layout);
		// Opens the full view of the offer the footer currently shows. It passes every field as an
		// intent extra and then reports the view.
		footeroffer_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// the offer currently shown, wherever a reshuffle has since moved it
				int count = offerList.indexOf(shownOffer);
				// Before the first offer is shown, entry 0 is read.
				if (count < 0) {
					count = 0;
				}
				if (offerList != null && !offerList.isEmpty()) {
					String offerId = offerList.get(count).getOfferId();
					String offerName = offerList.get(count).getOfferName();
					String offerDesc = offerList.get(count).getOfferDesc();
					String offerImage = offerList.get(count).getOfferImage();
					String offerStartDate = offerList.get(count)
							.getOfferStartDate();
					String offerEndDate = offerList.get(count).getOfferEndDate();
					String clubId = offerList.get(count).getClubId();
					String offerTitle = offerList.get(count).getOfferTitle();
					String businessImage = offerList.get(count)
							.getBusinessImage();
					String business = offerList.get(count).getBusiness();
					String extURL = offerList.get(count).getExtURL();
					String createdDate = offerList.get(count).getCreatedDate();
					String address = offerList.get(count).getAddress();
					String phoneStr = offerList.get(count).getPhone();
					String redttile = offerList.get(count).getRedttile();
					String redurl = offerList.get(count).getRedurl();
					String offerbody = offerList.get(count).getOfferbody();
					String action = offerList.get(count).getAction();
					// The count is not passed to the offer screen. It goes to the report task,
					// which stores it plus one after the server reports success.
					String offerCountstr = offerList.get(count).getOfferCount();
					// Intent
					Intent i = new Intent(MediaDetailsSwipeActivity.this,
							SpecialOfferViewActivity.class);
					i.putExtra("offerId", offerId);
					i.putExtra("offerName", offerName);
					i.putExtra("offerDesc", offerDesc);
					i.putExtra("address", address);
					i.putExtra("phone", phoneStr);
					i.putExtra("offerImage", offerImage);
					i.putExtra("offerEndDate", offerEndDate);
					i.putExtra("offerStartDate", offerStartDate);
					i.putExtra("redttile", redttile);
					i.putExtra("redurl", redurl);
					i.putExtra("clubId", clubId);
					i.putExtra("offerTitle", offerTitle);
					i.putExtra("business", business);
					i.putExtra("businessimage", businessImage);
					i.putExtra("extURL", extURL);
					i.putExtra("createdDate", createdDate);
					i.putExtra("offerbody", offerbody);
					i.putExtra("action", action);
					startActivity(i);
					// Report the offer view to the server
					new SpcialOfferCountAsync(offerId, offerName, count,
							offerCountstr).execute();
				}

			}
		});
		/********************* End of Special Offer Binders ****************** */

	}

	/**
	 * Created when the activity is constructed on the main thread, so the offer rotation and its
	 * UI updates run on the main thread.
	 */
	public final Handler handler = new Handler();
	/**
	 * Index into offerList of the next offer the footer will show. It wraps to 0 after the last
	 * entry.
	 */
	int hp1 = 0;
	/** The offer the footer shows. */
	SpecialOffersModel shownOffer;

	/**
	 * Shows offerList[hp1] in the footer, advances hp1 and reschedules itself. It runs until
	 * onDestroy removes it.
	 */
	private final Runnable offer = new Runnable() {
		public void run() {
			try {
				if (offerList.size() != 0 && hp1 < offerList.size()) {
					// Keeps a reference to the offer rather than its index, because the shuffle
					// below can move it before the footer is tapped.
					shownOffer = offerList.get(hp1);
					// Set value
					footerT1.setText(offerList.get(hp1).getOfferName());
					// For offers of type "D", the title and end-date lines are not set, so they
					// keep whatever text they already had.
					if (!("D".equals(offerList.get(hp1).getOfferType()))) {
						footerT2.setText(offerList.get(hp1).getOfferTitle());
						footerT3.setText("Offer ends "
								+ offerList.get(hp1).getOfferEndDate());
					}
					footerT4.setText(offerList.get(hp1).getOfferCount());
					imageLoader.displayImage(offerList.get(hp1)
							.getBusinessImage(), footerImage,
							ImageManager.getDisplayImageOptions());

					footeroffer_layout.setAnimation(trAnimation);
					footeroffer_layout.startAnimation(trAnimation);
				}
				// Sync first removes any pending run of this runnable and then queues one at 10
				// seconds. The post at the end adds another at 5 seconds. On the next run, Sync
				// removes that 10-second post and queues a new one. So in steady state the footer
				// advances every 5 seconds.
				new Sync(offer, 10000);
				hp1++;
				// After the last offer, shuffles the list in place and restarts at index 0. For 3
				// offers, indexes 0, 1 and 2 are shown, and the next round uses a new order.
				// Because the list object comes from SplashScreenActivity, the shuffle changes
				// that shared list.
				if (hp1 == offerList.size()) {
					Collections.shuffle(offerList);
					Log.e("Shuffler test", offerList.toString());
					hp1 = 0;
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This sits outside the try, so the rotation is queued again even when showing an
			// offer threw.
			handler.postDelayed(offer, 5000);
		}
	};

	/**
	 * Schedules a runnable on the activity's handler after a delay in milliseconds. The work is
	 * done entirely in the constructor; the object itself is not used afterwards.
	 */
	public class Sync {
		Runnable task;

		public Sync(Runnable task, long time) {
			this.task = task;
			// Removing first means this call leaves only one pending post of the task, not
			// counting posts made elsewhere.
			handler.removeCallbacks(task);
			handler.postDelayed(task, time);
		}
	}

	/**
	 * Posts an offer-view report to the server on a worker thread. On the UI thread, it then sets
	 * the offer at the given index to the old count plus one if the server answers with success.
	 */
	public class SpcialOfferCountAsync extends AsyncTask<Void, Void, Void> {
		String strResult, offerIdStr, offerNameStr, offerCountStr;
		int position;

		public SpcialOfferCountAsync(String offerId, String offerName, int pos,
				String offerCount) {
			this.offerIdStr = offerId;
			this.offerNameStr = offerName;
			this.position = pos;
			this.offerCountStr = offerCount;
		}

		@Override
		protected Void doInBackground(Void... params) {
			String url = "https://api.example/app/android/offers_count.php";
			HttpPost postMethod = new HttpPost(url);
			// Sends four form fields: club id and user id from preferences, plus the offer's name
			// and id. All are URL-encoded as UTF-8.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);

			nameValuePairs.add(new BasicNameValuePair("club_id", mAppPreferences
					.getClubId() + ""));
			nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences
					.getSavedUserId() + ""));
			nameValuePairs.add(new BasicNameValuePair("offer_name",
					offerNameStr));
			nameValuePairs.add(new BasicNameValuePair("offer_id", offerIdStr));

			try {
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						HTTP.UTF_8));
				// Create HttpParams object
				HttpParams httpParameters = new BasicHttpParams();

				// Set the timeout in milliseconds until a connection is
				// established
				// The default value is zero, that means the timeout is not
				// used.
				int timeoutConnection = 50000;
				// Waits up to 50 seconds to connect and 50 seconds between reads of data before
				// the request fails into the catch below.
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters,
						timeoutSocket);
				DefaultHttpClient httpClient = new DefaultHttpClient(
						httpParameters);
				// Making HTTP Request
				HttpResponse httpResponse = httpClient.execute(postMethod);

				// Getting the response into inputstream

				InputStream inputStream = httpResponse.getEntity().getContent();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(inputStream));
				StringBuilder stringBuilder = new StringBuilder();

				String bufferedStrChunk = null;

				// readLine drops the line breaks, so a multi-line reply is joined into one string
				// before parsing.
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
				}

				String response = stringBuilder.toString();
				// strResult stays null when nothing was read or the request threw. In that case
				// the parsing below fails into a catch and no count changes.
				if (response.length() != 0) {
					strResult = response;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				// Expects a JSON object whose "results" field equals "Success", ignoring case,
				// before it touches the count.
				final JSONObject json = new JSONObject(strResult);
				String status = json.getString("results");
				if (status.equalsIgnoreCase("Success")) {
					// Increments the count string captured at click time, so "12" is stored as
					// "13". A non-numeric value throws and is caught below.
					int count = Integer.parseInt(this.offerCountStr);
					count++;
					// position is the index in offerList that the click handler found for the
					// shown offer.
					offerList.get(position).setOfferCount(count + "");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, starts MediaDetailsActivity again with the same photo
		// list, video list, name, date and team extras this screen received. The position extra is
		// not passed back.
		super.onBackPressed();
		Intent i = new Intent(MediaDetailsSwipeActivity.this,
				MediaDetailsActivity.class);
		Bundle b = new Bundle();
		b.putParcelableArrayList("imageList", imageList);
		b.putParcelableArrayList("videolist", videoList);
		b.putString("medianame", mediaName);
		b.putString("firstname", firstName);
		b.putString("lastname", lastname);
		b.putString("date", createDate);
		b.putString("tagTeam", TagTeam);
		i.putExtras(b);
		startActivity(i);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the offer rotation reposts itself, so it ends with the screen
		handler.removeCallbacks(offer);
	}

	/**
	 * Builds one page per entry of imageList. Each page is a fresh image_slider view that is
	 * returned as its own key.
	 */
	public class ImageAdapter extends PagerAdapter {

		public ImageAdapter() {

		}

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so a page matches its key by identity.
			return view == object;
		}

		@Override
		public Object instantiateItem(final ViewGroup container,
				final int position) {
			// The position parameter shadows the activity's field of the same name, so the click
			// and load below use this page's index.
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.image_slider, container,
					false);
			ImageView mImageView = (ImageView) view
					.findViewById(R.id.image_display);
			final ProgressBar progressBar = (ProgressBar) view
					.findViewById(R.id.progressBar1_image);

			/************************* Share An Image ****************** */
			mImageView.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					try {
						// Shares what the ImageView is showing at that moment. If its drawable is
						// not a BitmapDrawable, or writing the file fails, the exception is
						// swallowed and nothing is shared.
						Bitmap bitmap = ((BitmapDrawable) ((ImageView) v)
								.getDrawable()).getBitmap();
						File filepath = Environment.getExternalStorageDirectory();
						File dir = new File(filepath.getAbsolutePath()
								+ "/MyClubShare/");
						dir.mkdirs();
						// Every share writes to the same file name, so each long press replaces
						// the previous file.
						File file = new File(dir, "sample_wallpaper.png");
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/jpeg");
						OutputStream output = new FileOutputStream(file);
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
						output.flush();
						output.close();
						Uri uri = Uri.fromFile(file);
						share.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(Intent.createChooser(share, "Share Image"));
					} catch (Exception e) {

					}
					// Returning true consumes the long press.
					return true;
				}
			});// End of share an Image.

			/******************* On click zoom of Images ***************** */
			mImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent zoomIntent = new Intent(
							MediaDetailsSwipeActivity.this,
							ImageZoomingSwipeActivity.class);
					// The zoom screen gets the source path of this page's photo, not the decoded
					// bitmap.
					zoomIntent.putExtra("ZoomImage",
							imageList.get(position).getSourcePath());
					startActivity(zoomIntent);
				}
			});// End of Zoom Images

			// Shows the progress bar while the image loads and hides it whether loading succeeds
			// or fails.
			imageLoader.displayImage(imageList.get(position).getSourcePath(),
					mImageView, ImageManager.getDisplayImageOptions(),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							progressBar.setVisibility(View.GONE);
						}
					});
			// The view must be added to the container here, because the pager does not attach the
			// page itself.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Remove the page view from the ViewPager
			container.removeView((View) object);
		}
	}

	@Override
	public void onClick(View v) {
		// The back arrow follows the same path as the system back key. The menu icon opens
		// HomescreenActivity and finishes this screen.
		switch (v.getId()) {
		case R.id.nav_backarrow: {
			onBackPressed();
			break;
		}case R.id.menu_image: {
			Intent backnav = new Intent(this, HomescreenActivity.class);
			startActivity(backnav);
			finish();
			break;
		}
		}
	}

	DisplayImageOptions doption = null;

}
