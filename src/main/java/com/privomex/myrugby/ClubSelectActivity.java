/*
 * Shows the user's clubs in a swipeable list, first loaded from the local clubs table through
 * ClubsDatabase and later reloaded from the server. onCreate reads every stored row into
 * clubItemList. The adapter displays that list and onItemClickListener indexes it by position, so
 * the list and the adapter are always replaced together. When the add screen returns with request
 * code 2, RefreshClubs fetches the list again and saves it to AppPreferences. Request code 1
 * instead posts each club selected in Tempdata to the server through AddClubList. Tapping a club
 * stores its settings in AppPreferences and moves on to TransitionScreenActivity.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privomex.myrugby.adapter.ClubItemAdapter;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.pojo.ClubItem;
import com.privomex.myrugby.pojo.ClubItemSelect;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.Networking;
import com.privomex.myrugby.utils.JsonParsingHelperClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class ClubSelectActivity extends SwipeListViewActivity implements View.OnClickListener {

    public static final String TAG = "ClubSelectActivity";
    ImageView back;
    ClubItemAdapter adapter;
    ImageView menu_image_add;
    RelativeLayout nav_layout;
    ListView clubSelect_List;
    private ProgressDialog pDialog;
    TextView Heading_textView;
    Button traverse;
    RelativeLayout Home_layout;

    AppPreferences mAppPreferences;
    private TextView mEmptyView;
    /**
     * Volley tag attached to every add-club request that AddClubList queues.
     */
    private String tag_bus_arry = "jarray_bus_req";
    TextView mEmptyTextView;

    /**
     * Clubs currently on screen. onCreate and RefreshClubs replace this list, and
     * onItemClickListener reads it by row position.
     */
    ArrayList<ClubItem> clubItemList = new ArrayList<>();

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clubselect);


        // One dialog that the user cannot cancel, shared by showProgressDialog and
        // hideProgressDialog. Both check isShowing, so repeated calls act only once.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        mAppPreferences=AppPreferences.getInstance(this);
        Home_layout=(RelativeLayout)findViewById(R.id.offers_home_layout);

        nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
        menu_image_add = (ImageView) findViewById(R.id.menu_image_add);
        back = (ImageView) findViewById(R.id.nav_backarrow);
        back.setVisibility(View.GONE);
        clubSelect_List = (ListView) findViewById(R.id.clubSelect_List);
        Heading_textView = (TextView) findViewById(R.id.Heading_textView);
        mEmptyTextView=(TextView)findViewById(R.id.emptyText);

        mEmptyView=(TextView)findViewById(R.id.emtyView);
        mEmptyView.setVisibility(View.GONE);

        // The header and menu areas take the club colours saved in AppPreferences, and the heading
        // takes the saved font colour.
        mAppPreferences.setColor(this, R.id.view_header);
        mAppPreferences.setColor(this, R.id.nav_layout);
        mAppPreferences.setColor(this, R.id.photoheader);
        mAppPreferences.setColor(this, R.id.menu_layout);
        mAppPreferences.setColor(this, R.id.menu_layout_act);
        mAppPreferences.setFontColor(this, R.id.Heading_textView);

        menu_image_add.setOnClickListener(this);
        nav_layout.setOnClickListener(this);



        // getAllRows closes the database itself after reading, and close() then closes the helper.
        // An empty table gives an empty list, not null.
        ClubsDatabase myDatabase = new ClubsDatabase(ClubSelectActivity.this);
        myDatabase.open();
        clubItemList= myDatabase.getAllRows();
        // The JSON built here is only written to the debug log.
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        String JsonStr = gson.toJson(clubItemList);
        Log.d("JsonData>>",JsonStr);
        myDatabase.close();


        // The stored list gets an adapter only when a network is available. Offline, the list view
        // is left without one and a toast is shown instead.
        if (Networking.isNetworkAvailable(getApplicationContext())) {
            adapter = new ClubItemAdapter(ClubSelectActivity.this, clubItemList);
            if (clubItemList != null && clubItemList.size() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            // Attaching the adapter also hides the empty view, whether or not the list is empty.
            if (clubSelect_List != null) {

                clubSelect_List.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.GONE);
            }



        }else {
            Toast.makeText(ClubSelectActivity.this, Html.fromHtml("<b>Please check your Internet Connection</b>"), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Back always opens TransitionScreenActivity and finishes this screen, rather than returning
     * to the previous one.
     */
    @Override
    public void onBackPressed() {
        Intent backnav = new Intent(this, TransitionScreenActivity.class);
        startActivity(backnav);
        ClubSelectActivity.this.finish();

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Tapping the nav bar acts as Back. The add icon opens ClubListSelectionPageTwo with
        // request code 2, and that code makes onActivityResult refresh the list when the screen
        // returns.
        switch (v.getId()) {

            case R.id.nav_layout:
                onBackPressed();
                break;
            case R.id.menu_image_add:
                Intent favIntent = new Intent(this, ClubListSelectionPageTwo.class);
                startActivityForResult(favIntent,2);

                break;
            default:
                break;
        }
    }

    /**
     * Supplies the list view to the SwipeListViewActivity base class.
     */
    @Override
    public ListView getListView() {
        return clubSelect_List;
    }

    private void showProgressDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    /**
     * Passes the swipe direction and row position on to the adapter. The adapter is set only on
     * the online path of onCreate or by RefreshClubs.
     */
    @Override
    public void getSwipeItem(boolean isRight, int position) {

        adapter.onSwipeItem(isRight,position);
    }

    /**
     * Chooses its work by request code alone, whatever resultCode is: code 1 sends the clubs
     * selected in Tempdata, and code 2 starts a refresh from the server.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode ,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1){
            final ArrayList<ClubItemSelect> list = Tempdata.getInstance().getSelectedClub();
            // An empty selection sends nothing and asks the user to select clubs.
            if(!list.isEmpty()){
                AddClubList(list);
                Toast.makeText(getApplicationContext(), "Wait while adding the clubs..", Toast.LENGTH_LONG).show();
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }else{
                Toast.makeText(ClubSelectActivity.this,"Select Clubs to add",Toast.LENGTH_SHORT).show();
            }

        }
        else if (requestCode==2)
        {
            ClubSelectActivity.RefreshClubs refreshClubs = new ClubSelectActivity.RefreshClubs();
            refreshClubs.execute();
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Fetches the user's club list over HTTP on a background thread, then replaces the shown list
     * with it on the UI thread.
     */
    public class RefreshClubs extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        /**
         * Starts empty and stays empty if the request throws. onPostExecute then fails to parse it
         * and only logs the error.
         */
        String strResult = "";

        @Override

        protected String doInBackground(String... params) {

            // The saved user id is the only query parameter.
            HttpGet postMethod = new HttpGet("https://www.teamportal.example/sportsapp/android/myclubs.php?user_id=" + mAppPreferences.getSavedUserId());
            try {

                HttpParams httpParameters = new BasicHttpParams();
                // The connect and socket timeouts are both 50,000 ms, so a stalled server can hold
                // the task for up to 50 s in each phase.
                int timeoutConnection = 50000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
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


        /**
         * Expects a JSON object that holds a "results" object, which is parsed into clubs. Only
         * when at least one club is parsed is the result saved to AppPreferences, both as raw JSON
         * and as a list.
         */
        @Override
        protected void onPostExecute(String result) {

            try {
                JSONObject json = new JSONObject(result);
                Log.d("Values", "" + json.toString());
                json = json.getJSONObject("results");
                Log.d("ValuesRes", "" + json.toString());
                ArrayList<ClubItem> clubItems = new com.privomex.myrugby.utils.JsonParsingHelperClass().parseClubList(json.toString(), getApplicationContext());

                if (clubItems.size() > 0) {
                    Log.d("ClubSelectActivity;;;;;", json.toString());
                    mAppPreferences.saveClubList(json.toString());

                    mAppPreferences.setClubList(clubItems);
                    // The list shown is the one read back from AppPreferences, not the freshly
                    // parsed list.
                    clubItemList = mAppPreferences.getClubList();
                    adapter = new ClubItemAdapter(ClubSelectActivity.this, clubItemList);
                    if (clubItemList != null && clubItemList.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    clubSelect_List.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                // Any parse or lookup failure, an empty result string included, is caught and
                // logged, and the previous list stays on screen.
                Log.d("LIST SIZE", "" + clubItems.size());
            } catch (Exception e) {

                Log.d("Exception", e.toString());

            }
        }
    }

    /**
     * Queues one form-encoded POST per selected club, each carrying the saved user and sport ids
     * plus that club's id. It returns true once they are queued, without waiting for any response.
     * Every response or error dismisses the shared progress dialog, so the first reply closes it.
     */
    private boolean AddClubList(final ArrayList<ClubItemSelect> list) {

        showProgressDialog();
        // The replace escapes spaces as %20, and this URL contains none.
        String url = "https://www.teamportal.example/sportsapp/android/associatedclubs.php".replace(" ", "%20");


        for(final ClubItemSelect cs :list) {
            showProgressDialog();
            StringRequest stringReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // response
                    Log.d(TAG, "AddClub " + response);
                    hideProgressDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    hideProgressDialog();

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley sends these pairs as the form body. The empty-string prefix turns
                    // each id into text.
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", "" + mAppPreferences.getSavedUserId());
                    params.put("sport_id", "" + mAppPreferences.getSportId());
                    params.put("club_id", "" + cs.getClubId());


                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // This header declares the same form encoding that the body uses.
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(stringReq, tag_bus_arry);

        }
        return  true;

    }

    /**
     * Copies the tapped club's settings into AppPreferences and opens TransitionScreenActivity.
     * position indexes clubItemList, so it must match the list the adapter is showing. If the
     * sport id does not parse as an integer, NumberFormatException is thrown before the later
     * fields are saved.
     */
    @Override
    public void onItemClickListener(ListAdapter adapter, int position) {
        mAppPreferences.SaveClubId(clubItemList.get(position).getClubId());
        mAppPreferences.SaveSportId(Integer.parseInt(clubItemList.get(position).getSport_id()));
        mAppPreferences.SaveSportName(clubItemList.get(position).getSport_name());
        mAppPreferences.SaveClubColor(clubItemList.get(position).getBgcolor_code(), clubItemList.get(position).getFntcolor_code());
        mAppPreferences.SaveClubLogo(clubItemList.get(position).getClubImage());
        mAppPreferences.SaveTransitionImage(clubItemList.get(position).getTransition_image());

        mAppPreferences.SaveTransitionBackground(clubItemList.get(position).getTranscolor_code());
        Log.d("UserTranscolor", clubItemList.get(position).getUserType());
        // The club user type is reset to empty, while the general user type takes the club's
        // value.
        mAppPreferences.SaveClubUserType("");
        mAppPreferences.SaveUserType(clubItemList.get(position).getUserType());
        mAppPreferences.SaveClubName(clubItemList.get(position).getClubName());

        Intent backnav = new Intent(this, TransitionScreenActivity.class);
        startActivity(backnav);
        ClubSelectActivity.this.finish();
    }

}
