/*
 * Displays a timed transition screen and then opens the home screen. onCreate shows the stored
 * transition image, or a bundled drawable when none is stored, sized to the screen minus 50 px per
 * axis on the stored background color. It then starts BannersChangeService and a thread that waits
 * three seconds before launching HomescreenActivity and finishing. Three inner AsyncTasks post
 * form data to server endpoints: one registers the device and keeps the raw reply, one fills
 * SplashScreenActivity.specialOffersList and the banner timings in Tempdata, and one fills
 * SplashScreenActivity's banner lists. All three read the user id and device id through
 * mAppPreferences.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.model.SponsorBannerImageModel;
import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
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

public class TransitionScreenActivity extends Activity {
    /**
     * Set in onCreate and read later by the inner tasks for the user id and device id, so those
     * tasks depend on onCreate having run first.
     */
    AppPreferences mAppPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transition_screen);

        mAppPreferences = AppPreferences.getInstance(this);

        NetworkImageView transitionLogo = (NetworkImageView)findViewById(R.id.imageTransition);

        // A null or empty stored image uses the bundled drawable as the view background. Otherwise
        // the stored value is passed to AppController.loadImage as the source.
        if (null == mAppPreferences.getTransitionImage() || "".equals(mAppPreferences.getTransitionImage())) {
            transitionLogo.setBackgroundResource(R.drawable.splash_icon);

        } else {
            AppController.getInstance().loadImage(transitionLogo, mAppPreferences.getTransitionImage(), null);

        }


        // The 500x800 size is replaced below. Only this params object matters, because the next
        // lines change it through getLayoutParams, which returns the object assigned here.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(500,800);
        ScreenResolution screenRes = deviceDimensions();
        transitionLogo.setLayoutParams(params);

        // On a 1080x1920 screen the view becomes 1030 px wide and 1870 px high.
        transitionLogo.getLayoutParams().height = screenRes.height-50;
        transitionLogo.getLayoutParams().width= screenRes.width-50;
        // The margins are changed on the params object that is already assigned, and they apply
        // when the view is next laid out.
        params.setMargins(50, 50, 50, 50);

        // setting Background color
        try {

            RelativeLayout parentView = (RelativeLayout) findViewById(R.id.transition_layout);

            // Both the parent and the image view get the same color, so any transparent areas of
            // the image blend into the screen. An unrecognized or missing color string throws, and
            // the catch below keeps the default background.
            parentView.setBackgroundColor(Color.parseColor(mAppPreferences.getTransitionBackground()));
            transitionLogo.setBackgroundColor(Color.parseColor(mAppPreferences.getTransitionBackground()));

        } catch (Exception e) {
            Log.e("Transition", "Unable to parse color : " + mAppPreferences.getTransitionBackground(), e);
        }

        // The service is started before the timer, so it runs on its own whatever happens to this
        // activity afterward.
        Intent serviceIntent = new Intent(getApplicationContext(), BannersChangeService.class);
        startService(serviceIntent);

        // start the timer and open the HOME SCreen 
        Thread background = new Thread() {
            @Override
            public void run() {

                try {
                    // Thread will sleep for 3 seconds
                    sleep(3 * 1000);
                    // After 3 seconds redirect to another intent
                    Intent i = new Intent(getBaseContext(),	HomescreenActivity.class);
                    // The home screen is started first and this activity is finished after it, so
                    // back from the home screen does not return here.
                    startActivity(i);
                    //Remove activity
                    finish();

                } catch (Exception e) {

                }
            }
        };
        background.start();
        // This runs right after the thread starts and does not wait for the three-second delay.
        AppController.getInstance().trackEvent("MyRugby","TransitionScreenActivity","TransitionScreenActivity");
    }


    /**
     * Only the superclass is called. The timer thread is not stopped here, so it still opens the
     * home screen when its three seconds are up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*Get the screen resolution of device*/
    @SuppressLint("NewApi")
    ScreenResolution deviceDimensions(){
        ScreenResolution sr;
        int androidVersion = Build.VERSION.SDK_INT;
        if (androidVersion >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            sr=(new ScreenResolution(size.x, size.y));
        }else{
            Display display = getWindowManager().getDefaultDisplay();
            sr=(new ScreenResolution(display.getWidth(), display.getHeight()));
        }
        return sr;
    }

    /**
     * Holds a width and height pair in pixels so deviceDimensions can return both values as one
     * result.
     */
    private class ScreenResolution {
        int width;
        int height;

        public ScreenResolution(int width, int height) {
            this.width=width;
            this.height=height;
        }
    }

    /**
     * Posts the stored device id, the saved user id and the Android id given to the constructor to
     * the push registration endpoint. The reply body is kept only in strResult, and the task
     * returns null with no onPostExecute.
     */
    public class RegisterDeviceTask extends AsyncTask<Void, Void, Void> {

        String strResult, androidId;

        public RegisterDeviceTask(String androidDiviceId){
            this.androidId = androidDiviceId;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpPost postMethod = new HttpPost("https://www.apphost.example/mobileapp/android/pushnoteinsertandroid2.php");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            // The device id is read from preferences under the key "DEVICEID". The user id is
            // turned into a string by concatenating it with "".
            nameValuePairs.add(new BasicNameValuePair("device_id",  mAppPreferences.getDeviceId("DEVICEID")));
            nameValuePairs.add(new BasicNameValuePair("user_id",  mAppPreferences.getSavedUserId() + ""));
            nameValuePairs.add(new BasicNameValuePair("android_id", androidId));

            try {
                Log.e("HomeActvity","Register Device ValuePairs-->"+nameValuePairs);
                postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpParams httpParameters = new BasicHttpParams();
                // Set the timeout in milliseconds until a connection is established.
                int timeoutConnection = 500000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                // Set the default socket timeout (SO_TIMEOUT)
                // in milliseconds which is the timeout for waiting for data.
                int timeoutSocket = 500000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                HttpResponse httpResponse = httpClient.execute(postMethod);
                InputStream inputStream = httpResponse.getEntity().getContent();

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String bufferedStrChunk = null;
                while((bufferedStrChunk = bufferedReader.readLine()) != null) {
                    stringBuilder.append(bufferedStrChunk);
                }
                String response = stringBuilder.toString();
                Log.e("Register Device Resp",
                        "response-->" + response);
                if (response.length() != 0) {
                    strResult = response;

                }
            } catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }

    // Loads the special offers list and the banner timings
    public class SpecialOffer extends AsyncTask<String, String, String> {

        String strResult = "";
        int clubId;

        public SpecialOffer(int clubId) {
            this.clubId = clubId;
        }

        @Override
        protected String doInBackground(String... arg0) {

            HttpPost postMethod = new HttpPost("https://www.apphost.example/mobileapp/android/offerslist.php");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("club_id", clubId + ""));
            nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId() + ""));
            try {
                postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,
                        "UTF-8"));
                HttpParams httpParameters = new BasicHttpParams();
                // Set the timeout in milliseconds until a connection is
                // established.
                int timeoutConnection = 50000;
                HttpConnectionParams.setConnectionTimeout(httpParameters,
                        timeoutConnection);
                // Set the default socket timeout (SO_TIMEOUT)
                // in milliseconds which is the timeout for waiting for data.
                int timeoutSocket = 50000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                DefaultHttpClient httpClient = new DefaultHttpClient(
                        httpParameters);
                HttpResponse httpResponse = httpClient.execute(postMethod);
                // The reading of the response body is left to
                // ConstantsMyRugby.getHttpPostResponse. If the request throws, strResult stays ""
                // and the parse below fails into the catch.
                strResult = ConstantsMyRugby.getHttpPostResponse(httpResponse);

            } catch (Exception e) {
                e.printStackTrace();

            }

            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {

            // The shared list is cleared before parsing, so a failed or non-success reply leaves
            // it empty rather than holding stale offers.
            SplashScreenActivity.specialOffersList.clear();
            try {
                JSONObject mainObject = new JSONObject(result);
                String message = mainObject.getString("Message");
                if ("Success".equalsIgnoreCase(message)) {
                    // Both timings are read before the results. If either key is missing,
                    // getDouble throws to the outer catch and no offers are added.
                    Tempdata.getInstance().setBusimagetime(mainObject.getDouble("busimagetime"));
                    Tempdata.getInstance().setOfferimagetime(mainObject.getDouble("offerimagetime"));


                    JSONArray rssArray = mainObject.getJSONArray("results");
                    if (rssArray.length() != 0) {
                        for (int i = 0; i < rssArray.length(); i++) {
                            // Each offer is parsed in its own try, so one malformed entry is
                            // skipped while the entries before and after it are still added.
                            try {
                                JSONObject subObject = rssArray.getJSONObject(i);
                                String offerId = subObject.getString("offerId");
                                String offerName = subObject
                                        .getString("offerName");
                                String offerTitle = subObject
                                        .getString("offerTitle");
                                String redttile = subObject.getString("redttile");
                                String redurl = "http://".concat(subObject
                                        .getString("redurl"));
                                String offerDesc = subObject
                                        .getString("offerDesc");
                                String offerStartDate = subObject.getString("offerStartDate");
                                String clubId = subObject.getString("clubId");
                                String business = subObject.getString("business");
                                // Relative image paths are appended to the fixed base plus
                                // "admin/", with spaces encoded. A value of "img/a b.png" becomes
                                // base + "admin/img/a%20b.png".
                                String businessImage = "http://www.apphost.example/mobileapp/android/"
                                        + "admin/".concat(subObject.getString("businessimage")
                                                .replaceAll(" ", "%20"));
                                String createdDate = subObject.getString("createdDate");
                                // These three model fields have no JSON source and are always
                                // passed to the model as null.
                                String extURL = null;
                                String offerbody = null;
                                String action = null;
                                String address = subObject.getString("address");
                                String phone = subObject.getString("phone");
                                String offerImage = "http://www.apphost.example/mobileapp/android/"
                                        + "admin/".concat(subObject.getString("offerImage")
                                        .replaceAll(" ", "%20"));
                                String offerEndDate = subObject.getString("offerEndDate");
                                String isActive = subObject.getString("isActive");
                                String offerCount = subObject
                                        .getString("offercount");
                                String offerType = subObject.getString("type");
                                Log.e("offerImage", offerImage);

                                SpecialOffersModel model = new SpecialOffersModel(offerId, offerName, offerTitle, redttile,
                                        redurl, offerDesc, offerImage, offerStartDate,
                                        offerEndDate, clubId, business,
                                        businessImage, extURL,
                                        createdDate, address, phone,
                                        offerbody, action, isActive,
                                        offerCount, offerType);
                                SplashScreenActivity.specialOffersList.add(model);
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

    // Loads the sponsor banner images
    public class SponsersBannerImages extends AsyncTask<String, String, String> {

        String strResult = "";
        int clubId;

        public SponsersBannerImages(int clubId) {
            this.clubId = clubId;
        }

        @Override
        protected String doInBackground(String... arg0) {

            HttpPost postMethod = new HttpPost("https://www.apphost.example/mobileapp/android/businesspartners.php");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("club_id", clubId + ""));
            nameValuePairs.add(new BasicNameValuePair("user_id", mAppPreferences.getSavedUserId() + ""));
            try {
                Log.e("ClubNewsActvity", "Club news details ValuePairs-->" + nameValuePairs);
                postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpParams httpParameters = new BasicHttpParams();
                // Set the timeout in milliseconds until a connection is established.
                int timeoutConnection = 500000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                // Set the default socket timeout (SO_TIMEOUT)
                // in milliseconds which is the timeout for waiting for data.
                int timeoutSocket = 500000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                HttpResponse httpResponse = httpClient.execute(postMethod);
                InputStream inputStream = httpResponse.getEntity().getContent();

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String bufferedStrChunk = null;
                while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                    stringBuilder.append(bufferedStrChunk);
                }
                String response = stringBuilder.toString();
                Log.e("NewsActivity",
                        "response-->" + response);
                if (response.length() != 0) {
                    strResult = response;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {

            // Only bannerImageModels is cleared here. bannerImages and bannerNames are appended to
            // without clearing, so each run adds its entries after any already present.
            SplashScreenActivity.bannerImageModels.clear();
            Log.e("Result for RssFeeds-->", "Result for RssFeeds-->" + result);
            try {
                JSONObject mainObject = new JSONObject(result);
                String message = mainObject.getString("Message");
                if (message.equalsIgnoreCase("Success")) {
                    JSONArray rssArray = mainObject.getJSONArray("results");

                    if (rssArray.length() != 0) {
                        for (int i = 0; i < rssArray.length(); i++) {

                            // A new two-element list is built for each sponsor. It holds the strip
                            // URL and then the main URL, and it is passed into that sponsor's
                            // model.
                            ArrayList<String> sponcerTripMainImages = new ArrayList<String>();
                            JSONObject subObject = rssArray.getJSONObject(i);
                            String sponsorId = subObject.getString("id");
                            String sponsorName = subObject.getString("name");
                            String sponsorstripImage = "http://www.apphost.example/mobileapp/android/"
                                    + "admin/".concat(subObject.getString("business_logo")
                                    .replaceAll(" ", "%20"));
                            // Both URLs come from the same "business_logo" field, so the strip and
                            // main images of a sponsor are always the same URL.
                            String sponsormainImage = "http://www.apphost.example/mobileapp/android/"
                                    + "admin/".concat(subObject.getString("business_logo")
                                    .replaceAll(" ", "%20"));
                            sponcerTripMainImages.add(sponsorstripImage);
                            sponcerTripMainImages.add(sponsormainImage);

                            if (subObject.getString("business_type") != null) {
                                String type = subObject.getString("business_type").toLowerCase();
                                // Only types equal to silver or gold, in any letter case, are
                                // added. Entries of any other type are read and then dropped.
                                if ("silver".equalsIgnoreCase(type) || "gold".equalsIgnoreCase(type)) {
                                    SplashScreenActivity.bannerImages.add(sponsorstripImage);
                                    SplashScreenActivity.bannerNames.add(sponsorName);

                                    Log.e("FeedUrl", sponsorstripImage);

                                    SponsorBannerImageModel model = new SponsorBannerImageModel(sponsorId, sponsorName,
                                            sponsorstripImage, sponsormainImage, sponcerTripMainImages);


                                    if (SplashScreenActivity.bannerImageModels != null) {
                                        SplashScreenActivity.bannerImageModels.add(model);
                                    }

                                }
                            }


                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
