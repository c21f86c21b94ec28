/*
 * Fetches the club's sponsor banners and special offers in the background and stores the results
 * in static lists on SplashScreenActivity for other screens to read. onHandleIntent builds one
 * Volley request queue, then queues two independent form POST requests (banners, then offers)
 * sharing the club id from AppPreferences; each posts club_id and user_id. onHandleIntent returns
 * as soon as both are queued, and each response listener parses its JSON later. It clears the
 * matching static list and refills it only when the payload's "Message" equals "Success" (any
 * case). Network errors are logged and shown as a short toast.
 */
package com.privomex.myrugby;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.model.SponsorBannerImageModel;
import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannersChangeService extends IntentService {
    public BannersChangeService() {
        super(BannersChangeService.class.getSimpleName());
    }

    private static String TAG = BannersChangeService.class.getSimpleName();
    AppPreferences mAppPreferences;
    /**
     * Created anew for each handled intent and shared by both requests sent for that intent.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onHandleIntent(Intent intent) {
        // Read before the null check because the request parameter builders below read the saved
        // user id from it.
        mAppPreferences = AppPreferences.getInstance(this);
        if (intent!=null){
            // A null intent does nothing, so neither list is touched.
            requestQueue = Volley.newRequestQueue(BannersChangeService.this);
            String clubId = Integer.toString(mAppPreferences.getClubId());
            // Both requests are queued without waiting, so their responses may arrive in either
            // order.
            SponsersBannerImages(clubId);
            SpecialOffer(clubId);
        }
    }


    /**
     * Posts club_id/user_id and rebuilds the sponsor banner data from the "results" array, keeping
     * only entries whose business_type is silver or gold.
     */
    private void SponsersBannerImages(final String clubId) {
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.sportsportal.example/app/android/" + "businesspartners.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // Only bannerImageModels is cleared; bannerImages and bannerNames are appended to
                // without being cleared here.
                SplashScreenActivity.bannerImageModels.clear();
                Log.e("Result for RssFeeds-->", "Result for RssFeeds-->" + response);

                try {
                    // Any missing key or malformed JSON throws to the catch below, which stops
                    // processing the remaining entries; entries added before the failure stay in
                    // the lists.
                    JSONObject mainObject = new JSONObject(response);
                    String message = mainObject.getString("Message");

                    if (message.equalsIgnoreCase("Success")) {
                        JSONArray rssArray = mainObject.getJSONArray("results");
                        if (rssArray.length() != 0) {
                            for (int i = 0; i < rssArray.length(); i++) {
                                // Holds the strip and main image URL for this one sponsor; both
                                // are built from the same business_logo field.
                                ArrayList<String> sponcerTripMainImages = new ArrayList<>();


                                JSONObject subObject = rssArray.getJSONObject(i);
                                String sponsorId = subObject.getString("id");
                                String sponsorName = subObject.getString("name");
                                // Spaces in the logo path are encoded, e.g. "logos/my logo.png"
                                // becomes the base path + "admin/logos/my%20logo.png".
                                String sponsorstripImage = "http://www.sportsportal.example/app/android/" + "admin/".concat(subObject.getString("business_logo").replaceAll(" ", "%20"));
                                String sponsormainImage = "http://www.sportsportal.example/app/android/" + "admin/".concat(subObject.getString("business_logo").replaceAll(" ", "%20"));
                                sponcerTripMainImages.add(sponsorstripImage);
                                sponcerTripMainImages.add(sponsormainImage);

                                if (subObject.getString("business_type") != null) {
                                    String type = subObject.getString("business_type").toLowerCase();
                                    // The match ignores case, so "Gold" or "SILVER" qualify while,
                                    // for example, "bronze" is skipped and not added to any list.
                                    if ("silver".equalsIgnoreCase(type) || "gold".equalsIgnoreCase(type)) {
                                        // bannerImages and bannerNames are appended in the same
                                        // order, so index i in one matches index i in the other.
                                        SplashScreenActivity.bannerImages.add(sponsorstripImage);
                                        SplashScreenActivity.bannerNames.add(sponsorName);
                                        Log.e("FeedUrl", sponsorstripImage);
                                        SponsorBannerImageModel bannerImageModel = new SponsorBannerImageModel(sponsorId, sponsorName,
                                                sponsorstripImage, sponsormainImage, sponcerTripMainImages);
                                        if (SplashScreenActivity.bannerImageModels != null) {
                                            SplashScreenActivity.bannerImageModels.add(bannerImageModel);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The exception is only printed; the lists keep whatever was added before it.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage());
                // The toast uses the application context because the service has no visible window
                // of its own.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when building the form-encoded POST body; user_id is converted
                // to text by string concatenation.
                Map<String, String> params = new HashMap<String, String>();
                params.put("club_id", clubId);
                params.put("user_id", "" + mAppPreferences.getSavedUserId());
                Log.e(TAG, "Posting params: " + params.toString());
                return params;
            }

        };

        requestQueue.add(strReq);
    }


    /**
     * Posts club_id/user_id and rebuilds specialOffersList from the "results" array, also storing
     * the two image timing values in the shared Tempdata instance.
     */
    private void SpecialOffer(final String clubId) {
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.sportsportal.example/app/android/" + "offerslist.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // Cleared before parsing, so a failed or non-success response leaves the list
                // empty.
                SplashScreenActivity.specialOffersList.clear();
                try {
                    JSONObject mainObject = new JSONObject(response);
                    String message = mainObject.getString("Message");
                    // Unlike the banner response, the comparison here is written with the constant
                    // first, so it matches "Success" in any case without calling a method on the
                    // parsed value.
                    if ("Success".equalsIgnoreCase(message)) {

                        // The two timing values are read before the list; if either key is missing
                        // or not numeric, the outer catch silently discards the whole response and
                        // the list stays empty.
                        Tempdata.getInstance().setBusimagetime(mainObject.getDouble("busimagetime"));
                        Tempdata.getInstance().setOfferimagetime(mainObject.getDouble("offerimagetime"));

                        JSONArray rssArray = mainObject.getJSONArray("results");
                        if (rssArray.length() != 0) {
                            for (int i = 0; i < rssArray.length(); i++) {
                                // Per-entry try: an entry missing any required key is skipped, and
                                // later entries are still parsed.
                                try {

                                    JSONObject subObject = rssArray.getJSONObject(i);
                                    String offerId = subObject.getString("offerId");
                                    String offerName = subObject.getString("offerName");
                                    String offerTitle = subObject.getString("offerTitle");
                                    String redttile = subObject.getString("redttile");
                                    String redurl = "http://".concat(subObject.getString("redurl"));

                                    String offerDesc = subObject.getString("offerDesc");
                                    String offerStartDate = subObject.getString("offerStartDate");
                                    String clubId = subObject.getString("clubId");
                                    String business = subObject.getString("business");
                                    String businessImage = "http://www.sportsportal.example/app/android/" + "admin/".concat(subObject.getString("businessimage").replaceAll(" ", "%20"));
                                    String createdDate = subObject.getString("createdDate");
                                    // These three constructor arguments are always passed as null
                                    // from this parser.
                                    String extURL = null;
                                    String offerbody =null;
                                    String action = null;

                                    String address = subObject.getString("address");
                                    String phone = subObject.getString("phone");
                                    String offerImage = "http://www.sportsportal.example/app/android/" + "admin/".concat(subObject.getString("offerImage").replaceAll(" ", "%20"));
                                    String offerEndDate = subObject.getString("offerEndDate");
                                    String isActive = subObject.getString("isActive");
                                    String offerCount = subObject.getString("offercount");
                                    String offerType = subObject.getString("type");
                                    Log.e("offerImage", offerImage);

                                    SpecialOffersModel specialOffersModel = new SpecialOffersModel(offerId, offerName, offerTitle, redttile, redurl,offerDesc,  offerImage,  offerStartDate, offerEndDate,  clubId,  business,  businessImage,  extURL, createdDate , address,
                                            phone, offerbody, action, isActive, offerCount,  offerType);
                                    // Entries are kept in the order the server returns them.
                                    SplashScreenActivity.specialOffersList.add(specialOffersModel);

                                } catch (JSONException ex) {

                                }
                            }
                        }
                        Log.e("offerImage", "");
                    }
                } catch (Exception ex) {
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Same two form fields as the banner request; both requests read the user id at
                // the moment Volley builds the body.
                params.put("club_id", clubId);
                params.put("user_id", "" + mAppPreferences.getSavedUserId());
                Log.e(TAG, "Posting params: " + params.toString());

                return params;
            }

        };
        requestQueue.add(strReq);
    }
}
