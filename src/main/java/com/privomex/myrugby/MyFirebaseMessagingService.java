/*
 * Receives Firebase Cloud Messaging pushes and turns them into app behaviour. A notification
 * payload is rebroadcast inside the process while the app is in the foreground. A data payload is
 * parsed into a JSONObject, shown as a system notification that opens a squad-messages or news
 * screen, and then reported to a server logging endpoint with Volley. handleDataMessage and
 * triggerService each reparse the same nested "data" object and read their own required keys, so
 * one can fail while the other still runs. The static Urls.FLAG_SWITCH is cleared at the start of
 * every message and set to "1" once a data notification picks its screen.
 */
package com.privomex.myrugby;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.util.NotificationUtils;
import com.privomex.myrugby.util.Urls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private static int notify_no = 0;
    private static boolean mNotVib, mNotSound;
    Bitmap image;
    private NotificationUtils notificationUtils;
    private JSONObject json;
    private Context context;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "From: " + remoteMessage.getFrom());
        // Cleared on every incoming message, so the flag reads "1" only after handleDataMessage
        // reaches its screen choice for this message; a notification-only push leaves it empty.
        Urls.FLAG_SWITCH = "";
        if (remoteMessage == null)
            return;

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            // Only the body text is forwarded; the title of the notification payload is not used
            // here, and a message carrying both payload kinds also goes through the data path
            // below.
            handleNotification(remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

            // A parse failure here skips both handlers, but failures inside either handler are
            // caught there, so handleDataMessage failing does not stop triggerService from
            // running.
            try {
                // The parsed payload is expected to hold a nested "data" object, which both
                // handlers read with getJSONObject; the object is also kept in the json field.
                json = new JSONObject(remoteMessage.getData().toString());
                handleDataMessage(json);
                triggerService(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    /**
     * Acts only while the app is in the foreground: the body goes out as a local broadcast with
     * action Urls.PUSH_NOTIFICATION and extra "message", reaching only receivers registered
     * through LocalBroadcastManager in this process; in the background this method does nothing.
     */
    private void handleNotification(String message) {
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent(Urls.PUSH_NOTIFICATION);
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
        }
    }

    /**
     * Every getString, getBoolean and getInt below throws JSONException when its key is absent, so
     * a payload lacking any of these keys, for example no "fburl", is only logged and no
     * notification is shown; unlike triggerService, "postid" is not required here.
     */
    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());
        try {
            JSONObject data = json.getJSONObject("data");

            String message = data.getString("message");
            boolean isBackground = data.getBoolean("is_background");
            String titleMsg = data.getString("title");
            String imageUrl = data.getString("squadimage");
            String timestamp = data.getString("timestamp");
            String category = data.getString("category");
            String desc = data.getString("squaddesc");
            String UserId = data.getString("userid");
            String fburl = data.getString("fburl");
            String teamname = data.getString("team");
            String subTitle = data.getString("subtitle");
            int club_id = data.getInt("club_id");

            // The shown title is the payload title after a fixed prefix and colon, e.g. a title of
            // "Kick-off moved" appears at the end of that prefix.
            String title = "MyClub Pulse: " + titleMsg;

            Log.e(TAG, "title: " + titleMsg);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "isBackground: " + isBackground);
            Log.e(TAG, "UserId: " + UserId);
            Log.e(TAG, "SubTitle: " + subTitle);
            Log.e(TAG, "Desc: " + desc);
            Log.e(TAG, "imageUrl: " + imageUrl);
            Log.e(TAG, "Category: " + category);
            Log.e(TAG, "ClubID: " + club_id);
            Log.e(TAG, "timestamp: " + timestamp);
            Log.e(TAG, "teamname: " + teamname);
            Log.e(TAG, "fburl: " + fburl);

            Intent resultIntent;

            // Category "Alerts" (exact, case-sensitive match) opens SquadmessagesActivity; any
            // other value, including "alerts", opens NewsActivity. Both carry the club id under
            // "club_idfrom_pn" and set the static flag to "1".
            if (category.equals("Alerts")) {
                Urls.FLAG_SWITCH = "1";
                resultIntent = new Intent(getApplicationContext(), SquadmessagesActivity.class);
                resultIntent.putExtra("club_idfrom_pn", club_id);
            } else {
                Urls.FLAG_SWITCH = "1";
                resultIntent = new Intent(getApplicationContext(), NewsActivity.class);
                resultIntent.putExtra("club_idfrom_pn", club_id);
            }

            // An empty squadimage string gives a text-only notification; any non-empty value is
            // handed on as an image URL for the big-image style.
            if (TextUtils.isEmpty(imageUrl)) {
                showNotificationMessage(getApplicationContext(), title, message, timestamp, resultIntent);
            } else {
                // image is present, show notification with image
                showNotificationMessageWithBigImage(getApplicationContext(), title, message, timestamp, resultIntent, imageUrl);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        // Each call replaces the notificationUtils field with a new instance bound to the given
        // context.
        notificationUtils = new NotificationUtils(context);
        // The intent is launched from a service's application context, which needs
        // FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK also removes the activities already in that task, so
        // the chosen screen starts as its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Same flags as the text-only path; the image URL goes to the five-argument overload of
        // showNotificationMessage.
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }

    /**
     * Reads the same payload fields again plus "postid" and needs all of them; a missing key
     * aborts before any request is queued. Only user id, post id, category (sent as post_type) and
     * the device id reach the server; the other fields are only logged.
     */
    private void triggerService(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());
        try {
            JSONObject data = json.getJSONObject("data");

            String message = data.getString("message");
            boolean isBackground = data.getBoolean("is_background");
            String titleMsg = data.getString("title");
            String postID = data.getString("postid");
            String imageUrl = data.getString("squadimage");
            String timestamp = data.getString("timestamp");
            String category = data.getString("category");
            String desc = data.getString("squaddesc");
            String UserId = data.getString("userid");
            String fburl = data.getString("fburl");
            String teamname = data.getString("team");
            String subTitle = data.getString("subtitle");
            int club_id = data.getInt("club_id");

            Log.e(TAG, "title: " + titleMsg);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "isBackground: " + isBackground);
            Log.e(TAG, "UserId: " + UserId);
            Log.e(TAG, "PostID: " + postID);
            Log.e(TAG, "SubTitle: " + subTitle);
            Log.e(TAG, "Desc: " + desc);
            Log.e(TAG, "imageUrl: " + imageUrl);
            Log.e(TAG, "Category: " + category);
            Log.e(TAG, "ClubID: " + club_id);
            Log.e(TAG, "timestamp: " + timestamp);
            Log.e(TAG, "teamname: " + teamname);
            Log.e(TAG, "fburl: " + fburl);

            // The device's ANDROID_ID secure setting is what is sent in the device_token field.
            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.d("MyFirebaseMsgService>>>", "RUNNING SERVICE");

            requestForPN(UserId, postID, category, android_id);

        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Queues a form-encoded POST on the app-wide Volley queue; Volley calls getParams while
     * building the body, so the four final arguments are read at send time. Both listeners run on
     * the main thread.
     */
    private void requestForPN(final String user_id, final String post_id, final String post_type, final String device_token) {
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.sportsclub.example/app/android/insertpnlogs.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                JSONObject jObj = null;
                try {
                    // The reply is expected to be JSON with a "message" key; anything else only
                    // prints a stack trace.
                    jObj = new JSONObject(response);
                    String msgs = jObj.getString("message");
                    Log.d(TAG, msgs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage());
                // A Toast is shown from the service's application context for each request that
                // fails after Volley has used up its retries.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters for the push notification log
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("post_id", post_id);
                params.put("post_type", post_type);
                params.put("device_token", device_token);

                Log.e(TAG, "Posting params: " + params.toString());

                return params;
            }

        };
        // 60000 ms per attempt; DefaultRetryPolicy then retries up to DEFAULT_MAX_RETRIES times,
        // growing the timeout by DEFAULT_BACKOFF_MULT on each retry.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        strReq.setRetryPolicy(policy);

        //Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);

    }

}
