/*
 * Shows a splash layout for about one second, then opens one of two screens depending on whether a
 * saved user id exists. When preferences hold a nonzero club id, it starts two background POST
 * requests. Their JSON replies fill the static sponsor banner lists and the static special offer
 * list, which outlive this activity. Each reply is parsed on the main thread in onPostExecute, so
 * results may arrive after the timer has already left this screen. It also logs a Base64 SHA
 * digest of each signing certificate.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Log;
import android.view.Window;

import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.model.SponsorBannerImageModel;
import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.Urls;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends Activity {

	public static final String TAG = "SplashScreenActivity";
	Intent intent;
	/**
	 * Created by StartTimer, which must run before timer.start() or this is still null.
	 */
	CountDownTimer timer;
	public static int initialDelay = 0;
	/**
	 * Rebuilt by SponsersBannerImages with only the silver or gold sponsors from the reply.
	 */
	public static ArrayList<SponsorBannerImageModel> bannerImageModels = new ArrayList<SponsorBannerImageModel>();
	/**
	 * Static, so it survives across launches in the same process; onCreate only fetches offers
	 * while it is empty.
	 */
	public static ArrayList<SpecialOffersModel> specialOffersList = new ArrayList<SpecialOffersModel>();
	AppPreferences mAppPreferences = null;

	/**
	 * Parallel with bannerNames: entry i of each describes the same sponsor. Both are replaced
	 * with new empty lists in every onCreate, while bannerImageModels is only cleared in
	 * onPostExecute.
	 */
	public static ArrayList<String> bannerImages;
	public static ArrayList<String> bannerNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

        mAppPreferences = AppPreferences.getInstance(this);

		bannerImages = new ArrayList<>();
		bannerNames = new ArrayList<>();

		// A club id of 0 skips both requests, leaving the static lists as they were.
		if (mAppPreferences.getClubId() != 0){
			new SponsersBannerImages().execute();

			// An earlier non-empty result is reused; a failed or empty fetch leaves the list
			// empty, so the next launch tries again.
			if (specialOffersList.isEmpty()){
				new SpecialOffer().execute();
			}
		}

		StartTimer();
		timer.start();

		// region Hash key

		// Logs the SHA hash of each signing certificate
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" selects SHA-1, so each certificate yields a 20-byte digest before Base64
                // encoding.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("hash key?????????????", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }

		// endregion

	}

	/**
	 * Counts down 1000 ms with 200 ms ticks; the ticks do nothing, so the splash lasts about one
	 * second whether or not the requests have finished.
	 */
	private void StartTimer() {
		timer = new CountDownTimer(1000, 200) {

			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
			@Override
			public void onFinish() {
				String UserId = mAppPreferences.getSavedUserId();
				Log.d("PREF USER ID<<<", UserId);
				// An empty saved id means no user is stored and leads to MainActivity; any other
				// value leads to TransitionScreenActivity. finish() in both branches keeps Back
				// from returning to the splash.
				if (UserId.equals("")) {
					Intent in = new Intent(SplashScreenActivity.this,MainActivity.class);
					startActivity(in);
					finish();
				}
				else {
					Intent in = new Intent(SplashScreenActivity.this,TransitionScreenActivity.class);
					startActivity(in);
					finish();
				}	
			}
		};	
	}	

	/**
	 * Posts club_id and user_id as a form, reads the body through
	 * ConstantsMyRugby.getHttpPostResponse, and rebuilds specialOffersList from the reply.
	 */
	public class SpecialOffer extends AsyncTask<String, String, String> {
		/**
		 * Stays "" if the request throws; onPostExecute then fails to parse it and leaves the list
		 * empty.
		 */
		String strResult = "";

		@Override
		protected String doInBackground(String... params) {

			HttpPost postMethod = new HttpPost(Urls.offerslistUrl);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("club_id",""+ mAppPreferences.getClubId()));
			nameValuePairs.add(new BasicNameValuePair("user_id",""+ mAppPreferences.getSavedUserId()));
			try {

				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
				HttpParams httpParameters = new BasicHttpParams();
				// 50000 ms, that is 50 seconds, for both connecting and waiting on socket reads.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = httpClient.execute(postMethod);
				strResult = ConstantsMyRugby.getHttpPostResponse(httpResponse);


			} catch (Exception e) {
				e.printStackTrace();
			}
			return strResult;
		}

		@Override
		protected void onPostExecute(String postResult) {
			try {

				// Cleared before parsing, so any failure below leaves an empty list rather than
				// stale offers.
				specialOffersList.clear();

				JSONObject mainObject = new JSONObject(postResult);

				String message = mainObject.getString("Message");
				// Only a Message of "Success", in any letter case, is processed.
				if (message.equalsIgnoreCase("Success")) {

					// Both display times are read before the results; if either key is missing,
					// the outer catch skips every offer.
					Tempdata.getInstance().setBusimagetime(mainObject.getDouble("busimagetime"));
					Tempdata.getInstance().setOfferimagetime(mainObject.getDouble("offerimagetime"));

					JSONArray rssArray = mainObject.getJSONArray("results");

					if (rssArray.length() != 0) {
						for (int i = 0; i < rssArray.length(); i++) {
							// A per-offer try means an entry with a missing field is dropped while
							// the rest are still added.
							try {
								JSONObject subObject = rssArray.getJSONObject(i);

								String offerId = subObject.getString("offerId");
								String offerName = subObject.getString("offerName");
								String offerType = subObject.getString("type");
								String offerTitle = subObject.getString("offerTitle");
								String redttile = subObject.getString("redttile");
								String redurl = "http://".concat(subObject.getString("redurl"));
								String offerDesc = subObject.getString("offerDesc");
								String offerStartDate = subObject.getString("offerStartDate");
								String clubId = subObject.getString("clubId");
								String business = subObject.getString("business");
								// Spaces become %20 so file names form a valid URL path, for
								// example "club logo.png" becomes "club%20logo.png" after the
								// fixed admin path.
								String businessImage = "http://www.teamportal.example/myclubapp/android/admin/".concat(subObject.getString("businessimage").replaceAll(" ","%20"));
								String createdDate = subObject.getString("createdDate");
								String address = subObject.getString("address");
								String phone = subObject.getString("phone");
								String OfferImage = "http://www.teamportal.example/myclubapp/android/admin/".concat(subObject.getString("offerImage").replaceAll(" ", "%20"));
								String offerEndDate = subObject.getString("offerEndDate");
								String isActive = subObject.getString("isActive");
								String offercount = subObject.getString("offercount");

								Log.e("offerImage", OfferImage);

								// Three constructor arguments are passed as null because the reply
								// carries no values for them.
								SpecialOffersModel specialOffersModel = new SpecialOffersModel(offerId, offerName, offerTitle,redttile ,redurl
										, offerDesc, OfferImage, offerStartDate, offerEndDate,	clubId, business, businessImage, null, createdDate,
										address, phone, null, null, isActive, offercount,offerType);

								specialOffersList.add(specialOffersModel);

							} catch (JSONException e) {
							}
						}
					}

					Log.e("offerImage", "");
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Posts the same two form fields to the business partner URL and fills bannerImageModels,
	 * bannerImages and bannerNames from the reply.
	 */
	public class SponsersBannerImages extends AsyncTask<String, String, String> {
		String strResult = "";

		@Override
		protected String doInBackground(String... params) {

			HttpPost postMethod = new HttpPost(Urls.buisnessPartner);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("club_id",""+ mAppPreferences.getClubId()));
			nameValuePairs.add(new BasicNameValuePair("user_id",""+ mAppPreferences.getSavedUserId()));
			try {
				Log.e(TAG,"Club news details ValuePairs-->" + nameValuePairs);
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,	"UTF-8"));
				HttpParams httpParameters = new BasicHttpParams();
				// 500000 ms, ten times the offer request's timeout, for connecting and for socket
				// reads.
				int timeoutConnection = 500000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
				int timeoutSocket = 500000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpResponse response = httpClient.execute(postMethod);
				InputStream is = response.getEntity().getContent();
				BufferedReader bufferReader = new BufferedReader(new InputStreamReader(is));
				StringBuilder builder = new StringBuilder();
				String line;
				// readLine strips line terminators, so the body is joined into one line.
				while ((line = bufferReader.readLine()) != null) {
					builder.append(line);
				}
				String responseStr = builder.toString();

				Log.e(TAG , "response-->" + responseStr);
				// An empty body leaves strResult as "", which the JSON parse in onPostExecute
				// rejects.
				if (responseStr.length() != 0) {
					strResult = responseStr;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return strResult;
		}

		@Override
		protected void onPostExecute(String postResult) {
			// Only this list is cleared here; bannerImages and bannerNames are reset in onCreate
			// instead.
			bannerImageModels.clear();
			Log.e(TAG, "Result for RssFeeds-->" + postResult);

			try {

				JSONObject mainObject = new JSONObject(postResult);

				String message = mainObject.getString("Message");
				if (message.equalsIgnoreCase("Success")) {
					JSONArray rssArray = mainObject.getJSONArray("results");

					if (rssArray.length() != 0) {

						// There is no per-entry catch, so a bad entry ends the loop and keeps the
						// sponsors added before it.
						for (int i = 0; i < rssArray.length(); i++) {

							ArrayList<String> bannerMainImages = new ArrayList<>();

							JSONObject subObject = rssArray.getJSONObject(i);
							String BannerUserId = subObject.getString("id");
							String BannerName = subObject.getString("name");
							String BannerStripImage = "http://www.teamportal.example/myclubapp/android/admin/".concat(subObject.getString("business_logo").replaceAll(" ","%20"));
							// Built from the same business_logo field as the strip image, so both
							// URLs match and bannerMainImages holds that URL twice.
							String BannerMainImage = "http://www.teamportal.example/myclubapp/android/admin/".concat(subObject.getString("business_logo").replaceAll(" ","%20"));
							String type = subObject.getString("business_type").toLowerCase();

							bannerMainImages.add(BannerStripImage);
							bannerMainImages.add(BannerMainImage);

							// Other sponsor types are left out of all three lists.
							if (type.equalsIgnoreCase("silver") || type.equalsIgnoreCase("gold")){
								bannerImages.add(BannerStripImage);
								bannerNames.add(BannerName);

								Log.e("FeedUrl",BannerStripImage);
								SponsorBannerImageModel bannerImageModel = new SponsorBannerImageModel(BannerUserId,
										BannerName, BannerStripImage, BannerMainImage, bannerMainImages);
								bannerImageModels.add(bannerImageModel);
							}
						}

						Log.e("size of sponser images", "" + bannerImageModels.size());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
