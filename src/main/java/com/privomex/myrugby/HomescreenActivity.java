/*
 * Home screen of the club app: a grid of nine feature tiles, a right-hand drawer of account
 * actions, a club logo and a rotating sponsor banner. Tile taps go through onItemClick and drawer
 * taps through onClick; both stop the HeaderFooterManager before leaving, and it is started again
 * in onCreate, onRestart and when the drawer opens. Logout runs as an AsyncTask that posts to the
 * server off the UI thread, then wipes stored user data and the clubs table and restarts at
 * LoginActivity. Returning from club selection rebuilds this screen so the new club's preferences
 * are read again.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.HeaderFooterManager;
import com.privomex.myrugby.util.VolleyImageFactory;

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

public class HomescreenActivity extends Activity implements View.OnClickListener{
    ImageView Contactus;
    public static final String TAG = HomescreenActivity.class.getSimpleName();
    ImageView News;
    ImageView Clubcalander;
    TextView mMyAccount, mClubList, mNotification, mFavourites,mChangePwd, mLogout;
    ImageView Specialoffers;
    TranslateAnimation trAnimation;
    ImageView photosVideos;
    private DrawerLayout mDrawerLayout;
    private RelativeLayout mDrawerRelateLayout;
    AppPreferences mAppPreferences;
    ProgressDialog mProgressDialog;
    ImageView otherSportNews, sponcerLogo, sponcerName;
    TextView sponcerNameBanner;
    /**
     * Tile icons, parallel to StringId by index; getCount uses this array's length (9), so
     * StringId needs at least as many entries, and the order must match the case numbers in
     * onItemClick.
     */
    Integer[] imageId = {
            R.drawable.clubnews,
            R.drawable.alerts,
            R.drawable.othernews,
            R.drawable.photos,
            R.drawable.clubcalender,
            R.drawable.venuefinder,
            R.drawable.directory,
            R.drawable.specialoffers,
            R.drawable.contact_downup,
    };
    /**
     * Entry 2 is left empty here and filled in onCreate from the saved sport name.
     */
    String[] StringId = {"News", "Alerts", "", "Photos/Videos", "Club Calendar", "Venue Finder",
            "Buisness Partners","Promotions","Contacts"};
    GridView gridView;
    Animation animationFalling;
    int loopCount = 1;
    /**
     * Only used by LogOut, to call logoutFromFacebook after the server request has been read.
     */
    LoginActivity loginActivity = new LoginActivity();
    HeaderFooterManager headerFooterManager;
    Context context;
    ImageView Venuefinder, Sponsors,Alerts,image_settings;
    private String regId;
    RelativeLayout nav_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        mAppPreferences = AppPreferences.getInstance(this);
        setupUI();
        //Update sport from rugby to it's original one from mAppPreference.
        String sportName = mAppPreferences.getSportName();
        // The grid is laid out after onCreate returns, so tile 2 shows this label even though the
        // adapter was set in setupUI; with sport name "Rugby" it reads "Other Rugby News".
        StringId[2] = "Other "+ sportName +" News";

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // The banner rotation is stopped before every tile action; onRestart starts it
                // again if the user comes back.
                headerFooterManager.stop();
                // Position is the tile index into imageId/StringId, so case N must open the screen
                // for tile N.
                switch(position) {

                    case 0: {
                        Intent clubnews = new Intent(HomescreenActivity.this, NewsActivity.class);
                        startActivity(clubnews);
                        // Finishing here means Back from the news screen does not return to this
                        // instance.
                        finish();
                        break;
                    }
                    case 1: {
                        Intent clubnews = new Intent(HomescreenActivity.this, SquadmessagesActivity.class);
                        startActivity(clubnews);
                        finish();
                        break;
                    }
                    case 2: {
                        Intent clubnews = new Intent(HomescreenActivity.this, OtherNewsForRugbyActivity.class);
                        startActivity(clubnews);
                        finish();
                        break;
                    }
                    case 3: {
                        Intent clubnews = new Intent(HomescreenActivity.this, MediaActivity.class);
                        startActivity(clubnews);
                        finish();
                        break;
                    }
                    case 4: {
                        Intent clubnews = new Intent(HomescreenActivity.this, ClubCalendarActivity.class);
                        startActivity(clubnews);
                        finish();
                        break;
                    }
                    // Unlike the other tiles, Venue Finder leaves this screen on the back stack,
                    // so returning goes through onRestart.
                    case 5: {
                        Intent clubnews = new Intent(HomescreenActivity.this, VenuefinderActivity.class);
                        startActivity(clubnews);
                        break;
                    }
                    case 6: {
                        Intent clubnews = new Intent(HomescreenActivity.this, BuisnessPartner.class);
                        startActivity(clubnews);
                        finish();
                        break;
                    }
                    case 7: {
                        Intent clubnews = new Intent(HomescreenActivity.this, SpecialOffersActivity.class);
                        startActivity(clubnews);
                        finish();
                        break;
                    }
                    case 8: {
                        Intent clubnews = new Intent(HomescreenActivity.this, ContactusActivity.class);
                        startActivity(clubnews);
                        finish();
                        break;
                    }

                }

            }

        });

        // The logo is only requested when a non-blank URL is stored; otherwise the view keeps
        // whatever the layout gives it.
        if(mAppPreferences.getClubLogo() != null && !mAppPreferences.getClubLogo().trim().equals("")) {
            // Volley's ImageLoader fetches and caches the bitmap and NetworkImageView shows it
            // when it arrives.
            ImageLoader imageLoader = VolleyImageFactory.getInstance(this).getImageLoader();
            NetworkImageView clubLogo = (NetworkImageView) findViewById(R.id.clublogo);
            clubLogo.setImageUrl(mAppPreferences.getClubLogo(), imageLoader);
        }


        animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);

        DisplayMetrics dispMat = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dispMat);

        // Moves a view from a horizontal offset equal to the screen width (e.g. 1080 px on a
        // 1080-wide screen) back to its place over 1.5 s.
        trAnimation = new TranslateAnimation(dispMat.widthPixels, 0, 0, 0);
        trAnimation.setDuration(1500);

        // The manager gets the sponsor logo view, the club description text and the rotate
        // animation; it must be built before any click can reach stop() in onItemClick or onClick.
        headerFooterManager = new HeaderFooterManager(true, false, getApplicationContext(),(NetworkImageView) findViewById(R.id.sponsorlogo),(TextView) findViewById(R.id.clubDesc), animationFalling, null, null,null,null,null,"HomescreenActivity");
        headerFooterManager.start();

		/*
         * track an event to record that users reach this screen.
		 */
        AppController application = AppController.getInstance();
        application.trackEvent("MyRugby", "HomescreenActivity",
                "HomescreenActivity");

    }

    /**
     * Applies the club colour to the header, drawer and content, looks up the drawer views and
     * wires their clicks to onClick, and sets the grid adapter; the drawer panel starts hidden.
     */
    private void setupUI() {
        mAppPreferences.setColor(this, R.id.view_header);
        mAppPreferences.setColor(this, R.id.nav_layout);
        mAppPreferences.setColor(this, R.id.drawer_layout);
        mAppPreferences.setColor(this, R.id.content);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerRelateLayout = (RelativeLayout) findViewById(R.id.content);
        mMyAccount = (TextView) findViewById(R.id.myaccount);
        mClubList = (TextView) findViewById(R.id.myclublist);
        mNotification = (TextView) findViewById(R.id.notification);
        mFavourites = (TextView) findViewById(R.id.settingsInsideSlider);
        mChangePwd = (TextView) findViewById(R.id.changePwd);
        mLogout = (TextView) findViewById(R.id.logout);

        mMyAccount.setOnClickListener(this);
        mClubList.setOnClickListener(this);
        mNotification.setOnClickListener(this);
        mFavourites.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        mChangePwd.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridView1);
        gridView.setAdapter(new ImageAdapter(this));

        image_settings = (ImageView) findViewById(R.id.image_settings);
        image_settings.setOnClickListener(this);

        nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
        nav_layout.setVisibility(View.GONE);
        sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);
        sponcerNameBanner=(TextView) findViewById(R.id.clubDesc);


    }


    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Every drawer action stops the manager; opening the drawer starts it again, as onRestart
        // does when the user comes back.
        headerFooterManager.stop();
        switch(v.getId())
        {
            case R.id.myaccount:
                Intent accIntent = new Intent(HomescreenActivity.this,MyAccountActivity.class);
                startActivity(accIntent);
                break;
            case R.id.myclublist:
                Intent accClub = new Intent(HomescreenActivity.this,ClubSelectActivity.class);
                // Request code 1 is what onActivityResult checks to rebuild the screen after the
                // club list closes.
                startActivityForResult(accClub, 1);
                break;
            case R.id.notification:
                Intent notificationIntent = new Intent(HomescreenActivity.this,NotificationSettings.class);
                startActivity(notificationIntent);
                break;
            case R.id.settingsInsideSlider:
                Intent favIntent = new Intent(HomescreenActivity.this,ExpandableListMain.class);
                startActivity(favIntent);
                break;
            case R.id.changePwd:
                Intent changeIntent = new Intent(HomescreenActivity.this,ChangePasswordActivity.class);
                startActivity(changeIntent);

                break;
            case R.id.logout:
                // Runs the logout request on a background thread; the progress dialog and cleanup
                // happen in LogOut's UI-thread callbacks.
                new LogOut().execute();
                break;
            case R.id.image_settings:
                // Gravity.RIGHT opens the drawer attached to the right edge of the DrawerLayout.
                mDrawerLayout.openDrawer(Gravity.RIGHT);/* function to open drawer*/
                headerFooterManager.start();
                break;
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);


        // Any result from the club list, including a cancel, restarts this activity so onCreate
        // reads the sport name, logo and colours again.
        if (requestCode == 1) {
            Intent i = new Intent(HomescreenActivity.this, HomescreenActivity.class);
            startActivity(i);

            finish();
        }


    }

    /**
     * Builds one tile per imageId entry from the grid_item_row layout; text colour comes from the
     * club font colour preference on every bind.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return imageId.length;
        }

        @Override
        public Object getItem(int position) {
            // No item objects are exposed; the click listener works from the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View gridView;

            // A tile is inflated once; icon, label and colour are set for the position on every
            // call, so a recycled convertView shows the tile it is now used for.
            if (convertView == null) {
                gridView = new View(context);
                gridView = inflater.inflate(R.layout.grid_item_row, null);
            } else {
                gridView = convertView;
            }
            ImageView imageView = (ImageView)gridView.findViewById(R.id.imageView1);
            TextView textView = (TextView)gridView.findViewById(R.id.textView1);
            imageView.setImageResource(imageId[position]);
            textView.setText(StringId[position]);
            // Color.parseColor throws on a string it cannot parse, so the stored font colour must
            // be in a format it accepts.
            textView.setTextColor(Color.parseColor(mAppPreferences.getFontClubColor()));

            return gridView;
        }

    }
    /**
     * Logout flow: onPreExecute shows a cancelable spinner, doInBackground posts the user, club
     * and device ids as a form, and onPostExecute clears local state and jumps to login.
     */
    public class LogOut extends AsyncTask<String, String, String>{
        /**
         * Stays the empty string when the server replies with an empty body or the request throws.
         */
        String strResult = "";

        @Override
        protected void onPreExecute() {

            mProgressDialog = new ProgressDialog(HomescreenActivity.this);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {

            HttpPost postMethod = new HttpPost("https://www.clubservice.example/myclubapp/android/logout.php");

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("userid", mAppPreferences.getSavedUserId()));
            nameValuePairs.add(new BasicNameValuePair("club_id", "" + mAppPreferences.getClubId()));
            nameValuePairs.add(new BasicNameValuePair("device_id", mAppPreferences.getDeviceId("DEVICEID")));
            // Fixed device type sent with every logout.
            nameValuePairs.add(new BasicNameValuePair("device_type", "APK"));



            try{
                postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpParams httpParameters = new BasicHttpParams();
                // Both connect and read timeouts are 50 000 ms, so a silent server can hold the
                // spinner for up to about 50 s per phase.
                int timeoutConnection = 50000;
                HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
                int timeoutSocket = 50000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                HttpResponse httpResponse = httpClient .execute(postMethod);
                InputStream inputStream = null;
                inputStream = httpResponse.getEntity().getContent();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String bufferedStrChunk = null;

                // readLine drops line breaks, so a multi-line reply is joined into one string.
                while ((bufferedStrChunk = bufferedReader.readLine()) != null){
                    stringBuilder.append(bufferedStrChunk);
                }
                String response = stringBuilder.toString();
                if (response.length() != 0) {
                    strResult = response;
                }
                // Reached only if the request and read succeed; an exception jumps to the catch
                // and skips the Facebook logout.
                loginActivity.logoutFromFacebook();

            } catch (Exception e) {
                // Failures are only printed; the result stays empty and onPostExecute still logs
                // the user out locally.
                e.printStackTrace();

            }


            return strResult;

        }
        @Override
        protected void onPostExecute(String ResultPOST) {


            // The dialog may already be gone because it is cancelable, but the field still holds
            // it, so dismiss is called whenever it is non-null.
            if(mProgressDialog!=null)
            {
                mProgressDialog.dismiss();
            }

            // Local session data is cleared whatever the server returned; ResultPOST is not read.
            mAppPreferences.SaveUserId("");
            mAppPreferences.SaveUserType("");
            mAppPreferences.SaveUserName("");
            mAppPreferences.saveClubList("");
            mAppPreferences.SaveClubId(0);
            mAppPreferences.SaveUserData("firstName", "");
            mAppPreferences.SaveUserData("lastName", "");
            mAppPreferences.SaveUserData("userEmail", "");
            mAppPreferences.SaveUserData("userMobile", "");
            mAppPreferences.SaveUserData("userDOB", "");
            mAppPreferences.SaveUserData("userGender", "");
            mAppPreferences.SaveClubLogo("");
            mAppPreferences.SaveTransitionImage("");
            mAppPreferences.SaveTransitionBackground("");
            mAppPreferences.saveClubList("");
            ClubsDatabase myDatabase = new ClubsDatabase(HomescreenActivity.this);
            myDatabase.open();
            // Drops the locally stored club list so the next user starts without the previous
            // user's clubs.
            myDatabase.removeClubsTable();
            Intent logOut = new Intent(HomescreenActivity.this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK empties the task, so Back from the login screen cannot
            // return to signed-in screens.
            logOut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(logOut);
            finish();



        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the banner rotation reposts itself, so it ends with the screen
        headerFooterManager.stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pairs with the stop() calls made before leaving to another screen.
        headerFooterManager.start();
    }
}
