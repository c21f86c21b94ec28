/*
 * Shows one team news item whose title, description, image URL, date and team name arrive as
 * intent extras, loading the image with Universal Image Loader and the club logo through
 * AppController. A HeaderFooterManager drives the rotating sponsor banner; it must be stopped
 * before the screen is left and started again on return, which onClick, onRestart and onDestroy
 * handle. A slide-down menu and header buttons navigate to other screens through onClick.
 * publishStory posts a status message to the user's Facebook feed through the active Session with
 * an asynchronous Graph request.
 */
package com.privomex.myrugby;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.android.FacebookError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.HeaderFooterManager;
import com.privomex.myrugby.util.ImageManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamNewsDescActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "MyTeamNewsDescActivity";
    RelativeLayout nav_layout;
    ImageView menu_image, rss_logo_imageView;
    ImageView sponcerLogo;
    TextView Heading_textView, title_textView, description_textView, time_textView, sponcerNameBanner;
    ImageView facebook;
    String newsurl, newstitle, newsdesc, createdDate, newsimage, teamName;
    ProgressDialog mProgressDialog;
    protected ImageLoader imageLoader = null;
    ImageView menuList;
    private LinearLayout mMenuLayout;
    Animation animationFalling;
    HeaderFooterManager headerFooterManager;
    /**
     * Both fields point at the splash screen's static banner lists, so this screen sees the same
     * list objects rather than copies.
     */
    ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
    ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;
    int hp = 0;
    DisplayImageOptions doption = null;
    String feedId;
    String club_id, isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rrs_desc);

        nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
        menu_image = (ImageView) findViewById(R.id.menu_image);
        rss_logo_imageView = (ImageView) findViewById(R.id.rss_logo_imageView);
        // The share icon gets a click listener here but is set GONE a few lines below, and a GONE
        // view takes no taps, so the fbicon case in onClick runs only if the icon is made visible
        // again.
        facebook = (ImageView) findViewById(R.id.fbicon);
        facebook.setOnClickListener(this);
        Heading_textView = (TextView) findViewById(R.id.Heading_textView);

        title_textView = (TextView) findViewById(R.id.title_textView);
        description_textView = (TextView) findViewById(R.id.description_textView);
        time_textView = (TextView) findViewById(R.id.time_textView);

        // Hide the icon
        findViewById(R.id.fbicon).setVisibility(View.GONE);

        sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);
        sponcerNameBanner = (TextView) findViewById(R.id.clubDesc);
        mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
        // Raises the menu above its siblings in the parent so the slide-down menu draws over the
        // content when shown.
        mMenuLayout.bringToFront();
        menuList = (ImageView) findViewById(R.id.menuList);
        menuList.setOnClickListener(this);
        rss_logo_imageView.setOnClickListener(this);

        findViewById(R.id.menu_news).setOnClickListener(this);
        findViewById(R.id.menu_other_news).setOnClickListener(this);
        findViewById(R.id.menu_video).setOnClickListener(this);
        findViewById(R.id.menu_calander).setOnClickListener(this);
        TextView textOthernews = (TextView) findViewById(R.id.menu_other_news);
        // The label follows the sport stored in AppPreferences, e.g. a sport name of "Rugby" gives
        // "Other Rugby News".
        textOthernews.setText("Other " + AppPreferences.getInstance(this).getSportName() + " News");
        findViewById(R.id.menu_squad_messages).setOnClickListener(this);

        //Headline
        Heading_textView.setText("My Team News");

        // getStringExtra returns null for an absent extra rather than throwing, so missing fields
        // stay null; the fallback image URL is used only if reading the intent throws.
        try {
            Intent i = getIntent();
            newstitle = i.getStringExtra("newstitle");
            newsdesc = i.getStringExtra("newsdesc");
            newsimage = i.getStringExtra("newsimage");
            createdDate = i.getStringExtra("createdDate");
            teamName = i.getStringExtra("teamName");
        } catch (Exception ex) {
            newsimage = "http://www.sportsclub.example/app/android/admin/teamnewsimg/large-icon-2.png";
        }

        Log.d(TAG, "News brand selected==" + newstitle);
        title_textView.setText(newstitle);
        description_textView.setText(newsdesc);
        // Joins date and team with a colon, e.g. "Saturday" and "Colts" give "Saturday: Colts";
        // absent extras print as "null: null".
        time_textView.setText(createdDate + ": " + teamName);

        nav_layout.setOnClickListener(this);
        menu_image.setOnClickListener(this);
        Heading_textView.setText("My Team News");

        imageLoader = ImageManager.getImageLoader();

        // Loads the news image asynchronously into the header image; tapping that image opens
        // ImageZoomingActivity with the same URL under the "ZoomImage" extra.
        imageLoader.displayImage(newsimage, rss_logo_imageView, ImageManager.getDisplayImageOptions());

        Log.e(newsimage, newsimage);

        animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // The club logo is loaded only when a non-blank logo value is stored in preferences;
        // otherwise the clublogo view is left untouched.
        if (AppPreferences.getInstance(this).getClubLogo() != null && !AppPreferences.getInstance(this).getClubLogo().trim().equals(""))
            AppController.getInstance().loadClubLogo((NetworkImageView) findViewById(R.id.clublogo));

        // The rotation started here is stopped on every click in onClick and in onDestroy; the menu
        // toggle and onRestart start it again.
        headerFooterManager = new HeaderFooterManager(true, false, getApplicationContext(), (NetworkImageView) findViewById(R.id.sponsorlogo), (TextView) findViewById(R.id.clubDesc), animationFalling, null, null, null, null, null, "MyTeamNewsDescActivity");
        headerFooterManager.start();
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
        // onRestart runs only on coming back to a stopped screen, not after onCreate, so this
        // resumes the rotation that a navigating click stopped without starting it twice on first
        // launch.
        headerFooterManager.start();
    }

    /**
     * Does nothing without an active Facebook Session; otherwise posts the text as the "message"
     * parameter to the me/feed edge and handles the reply in the callback.
     */
    private void publishStory(String status) {

        Session session = Session.getActiveSession();

        if (session != null) {

            Bundle postParams = new Bundle();
            postParams.putString("message", status);

            Request.Callback callback = new Request.Callback() {

                @Override
                public void onCompleted(Response response) {

                    JSONObject graphResponse = response
                            .getGraphObject()
                            .getInnerJSONObject();
                    String postId = null;
                    try {
                        // The "id" field of the Graph reply is the new post's id; a reply without
                        // it is logged as a JSON error.
                        postId = graphResponse.getString("id");
                    } catch (JSONException e) {
                        Log.i("JSON",
                                "JSON error " + e.getMessage());
                    }
                    response.getError();
                    Log.e("post response", response.toString());
                }

                public void onIOException(IOException e) {
                }

                public void onFileNotFoundException(FileNotFoundException e) {
                }

                public void onMalformedURLException(MalformedURLException e) {
                }

                public void onFacebookError(FacebookError e) {
                }
            };

            Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);

            RequestAsyncTask task = new RequestAsyncTask(request);
            // RequestAsyncTask runs the Graph request off the main thread and invokes the
            // callback's onCompleted when it finishes.
            task.execute();
        }

    }

    @Override
    public void onClick(View v) {
        // Stops sponsor rotation before handling any click; the menu toggle, which stays on this
        // screen, starts it again.
        headerFooterManager.stop();
        switch (v.getId()) {

            case R.id.fbicon:
                facebook(newsdesc, newsimage, newstitle);
                break;
            case R.id.menu_news:
                // These menu entries start a new screen on top of this one without finishing it,
                // so returning here goes through onRestart and resumes the banner rotation.
                Intent favourites1 = new Intent(MyTeamNewsDescActivity.this, NewsActivity.class);
                startActivity(favourites1);
                break;
            case R.id.menu_squad_messages:
                Intent squad = new Intent(MyTeamNewsDescActivity.this, SquadmessagesActivity.class);
                startActivity(squad);
                break;
            case R.id.menu_other_news:
                Intent other = new Intent(MyTeamNewsDescActivity.this, OtherNewsForRugbyActivity.class);
                startActivity(other);
                break;
            case R.id.menu_video:
                Intent video = new Intent(MyTeamNewsDescActivity.this, MediaActivity.class);
                startActivity(video);
                break;
            case R.id.menu_calander:
                Intent calander = new Intent(MyTeamNewsDescActivity.this, ClubCalendarActivity.class);
                startActivity(calander);
                break;
            case R.id.rss_logo_imageView:
                Intent zoomIntent = new Intent(MyTeamNewsDescActivity.this, ImageZoomingActivity.class);
                zoomIntent.putExtra("ZoomImage", newsimage);
                startActivity(zoomIntent);
                break;
            case R.id.nav_layout:
                // Tapping the back bar behaves like the system Back key.
                onBackPressed();
                break;
            case R.id.menu_image:
                Intent i = new Intent(MyTeamNewsDescActivity.this, HomescreenActivity.class);
                startActivity(i);
                // finish() removes this screen, so Back from the home screen does not return here;
                // the rotation stopped above stays stopped.
                finish();
                break;

            case R.id.menuList:
                if (mMenuLayout.getVisibility() == View.VISIBLE) {
                    mMenuLayout.setVisibility(View.GONE);
                } else {
                    mMenuLayout.setVisibility(View.VISIBLE);
                }
                headerFooterManager.start();
                break;
        }
    }
}
