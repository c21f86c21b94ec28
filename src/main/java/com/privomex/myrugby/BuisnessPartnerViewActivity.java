/*
 * Shows one business partner's details, passed in as Intent string extras, and lets the user act
 * on the contact data. The user can call, email, open the partner's Facebook page or website, or
 * zoom its logo. A HeaderFooterManager drives the rotating sponsor logo and name in the header; it
 * starts at the end of onCreate. Every tap handled by onClick first stops it, and it is started
 * again when the activity restarts or when a contact action finds no data. Long descriptions are
 * shortened to two lines with a clickable "View More"/"View Less" toggle built by the static
 * makeTextViewResizable and addClickablePartTextViewResizable pair.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.HeaderFooterManager;
import com.privomex.myrugby.util.VolleyImageFactory;

import java.util.ArrayList;

public class BuisnessPartnerViewActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "BuisnessPartnerView";
    private AppPreferences mAppPreferences;
    TextView business_partner_text;
    TextView business_telephone_textView;
    TextView Heading_textView;
    TextView business_textView;
    TextView description_textView;
    TextView footer_textview;
    NetworkImageView footer_image;
    NetworkImageView buisness_large_imageView;
    ProgressBar footerProgressBar;
    ProgressBar imageProgressBar;
    String club_id;
    String buisnessId;
    String buisnessName;
    String business_type;
    String description;
    String website;
    String phone;
    String email;
    String address;
    String facebook_page;
    String category_image;
    String category_name;
    String createdDate;
    String isActive;
    String buisness_logo;
    String club_footer_logo;
    String club_footer_text;
    ImageView buisness_phone;
    ImageView buisness_mail;
    ImageView menuList;
    ImageView buisness_fb;
    ImageView buisness_web;
    ProgressDialog mProgressDialog;
    /**
     * These fields point at the same static lists that BannersChangeService fills, not copies, so
     * changes made there show up here.
     */
    ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
    ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;
    ImageView menu_image;
    ImageView sponcerLogo;
    TextView sponcerNameBanner;
    Animation animationFalling;
    private LinearLayout mMenuLayout;
    int hp = 0;
    DisplayImageOptions doption = null;
    AppController mAppController;
    HeaderFooterManager headerFooterManager;
    RelativeLayout nav_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buisnesspartner_desc);
        mAppPreferences = AppPreferences.getInstance(this);

        // The header views are looked up here and looked up again for the HeaderFooterManager
        // further down.
        sponcerLogo = (ImageView) findViewById(R.id.sponsorlogo);
        sponcerNameBanner = (TextView) findViewById(R.id.clubDesc);
        nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);

        menu_image = (ImageView) findViewById(R.id.menu_image);
        Heading_textView = (TextView) findViewById(R.id.Heading_textView);
        buisness_large_imageView = (NetworkImageView) findViewById(R.id.business_large_imageView);
        buisness_large_imageView.setOnClickListener(this);
        business_partner_text = (TextView) findViewById(R.id.business_partner_text);
        business_telephone_textView = (TextView) findViewById(R.id.business_telephone_textView);
        business_textView = (TextView) findViewById(R.id.business_textView);
        description_textView = (TextView) findViewById(R.id.description_textView);
        footer_textview = (TextView) findViewById(R.id.footer_textView);
        footer_image = (NetworkImageView) findViewById(R.id.footer_image);
        footer_image.setOnClickListener(this);
        buisness_phone = (ImageView) findViewById(R.id.buisness_phone);
        buisness_phone.setOnClickListener(this);
        buisness_mail = (ImageView) findViewById(R.id.buisness_email);
        buisness_mail.setOnClickListener(this);
        buisness_fb = (ImageView) findViewById(R.id.buisness_fb);
        buisness_fb.setOnClickListener(this);
        buisness_web = (ImageView) findViewById(R.id.buisness_web);
        buisness_web.setOnClickListener(this);
        buisness_phone.setOnClickListener(this);
        buisness_mail.setOnClickListener(this);
        buisness_fb.setOnClickListener(this);
        buisness_web.setOnClickListener(this);
        mMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
        // Brought to the front so the dropdown menu draws above the content it overlaps.
        mMenuLayout.bringToFront();
        menuList = (ImageView) findViewById(R.id.menuList);
        menuList.setOnClickListener(this);
        // The menu toggle is hidden but still registered, so the menuList case in onClick only
        // runs if something else makes it visible.
        menuList.setVisibility(View.INVISIBLE);
        mAppController = AppController.getInstance();
        findViewById(R.id.menu_news).setOnClickListener(this);
        findViewById(R.id.menu_other_news).setOnClickListener(this);
        TextView textOthernews = (TextView) findViewById(R.id.menu_other_news);
        // The label is built from the sport name saved in preferences, e.g. "Other Rugby News"
        // when that name is "Rugby".
        textOthernews.setText("Other " + AppPreferences.getInstance(this).getSportName() + " News");
        findViewById(R.id.menu_squad_messages).setOnClickListener(this);


        // Extras that are absent come back as null; the empty catch means any failure here leaves
        // the remaining fields null.
        try {
            Intent i = getIntent();
            buisnessId = i.getStringExtra("id");
            buisnessName = i.getStringExtra("name");
            business_type = i.getStringExtra("business_type");
            description = i.getStringExtra("description");
            club_id = i.getStringExtra("club_id");
            website = i.getStringExtra("website");
            phone = i.getStringExtra("phone");
            email = i.getStringExtra("email");
            address = i.getStringExtra("address");
            facebook_page = i.getStringExtra("facebook_page");
            category_image = i.getStringExtra("category_image");
            category_name = i.getStringExtra("category_name");
            buisness_logo = i.getStringExtra("business_logo");
            club_footer_logo = i.getStringExtra("club_footer_logo");
            club_footer_text = i.getStringExtra("club_footer_text");
            createdDate = i.getStringExtra("createdDate");
            isActive = i.getStringExtra("isActive");

        } catch (Exception e) {
        }

        business_partner_text.setText(buisnessName);
        business_telephone_textView.setText(address);
        // The description extra is required: it is trimmed without a null check, and the toggle is
        // only added when it is not blank.
        description_textView.setText(description.trim());
        if (!description.trim().equals("")) {
            makeTextViewResizable(description_textView, 2, "View More", true);

        }
        Heading_textView.setText("Contact Details");
        ImageLoader imageLoader = VolleyImageFactory.getInstance(this).getImageLoader();
        // The club logo is only loaded when a non-blank URL is saved in preferences; otherwise the
        // view keeps its layout default.
        if (mAppPreferences.getClubLogo() != null && !mAppPreferences.getClubLogo().trim().equals("")) {
            NetworkImageView clblogo = (NetworkImageView) findViewById(R.id.clublogo);
            clblogo.setImageUrl(mAppPreferences.getClubLogo(), imageLoader);
        }
        footerProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        imageProgressBar = (ProgressBar) findViewById(R.id.progressBar2);

        // Both images load asynchronously through the shared Volley ImageLoader; a null URL leaves
        // the view without a loaded image.
        footer_image.setImageUrl(club_footer_logo, imageLoader);
        buisness_large_imageView.setImageUrl(buisness_logo, imageLoader);
        footer_textview.setText(club_footer_text);

        nav_layout.setOnClickListener(this);
        menu_image.setOnClickListener(this);


        // Replaces the SMS action with a call confirmation for the phone icon
        buisness_phone.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                // A null or whitespace-only number shows a toast and opens no dialog.
                if ((phone == null) || ((phone.trim()).length() == 0)) {
                    Toast.makeText(BuisnessPartnerViewActivity.this, "Phone number is not available",200).show();
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(BuisnessPartnerViewActivity.this);
                    builder.setTitle("Confirm");
                    builder.setMessage("Are you sure?");

                    builder.setPositiveButton("Call", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Without CALL_PHONE the permission is requested (request code 1) and
                            // the call is not placed on this tap; the user has to press Call again
                            // after granting.
                            if (ContextCompat.checkSelfPermission(BuisnessPartnerViewActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(BuisnessPartnerViewActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                                return;
                            }
                            // ACTION_CALL places the call directly rather than opening the dialer.
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + phone));
                            dialog.dismiss();
                            startActivity(callIntent);
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);
        // The manager receives the sponsor logo view, the clubDesc text view and the rotate
        // animation; starting it here begins the header rotation that onClick, onBackPressed and
        // onRestart later stop and start.
        headerFooterManager = new HeaderFooterManager(true, false, getApplicationContext(),
                (NetworkImageView) findViewById(R.id.sponsorlogo),
                (TextView) findViewById(R.id.clubDesc),
                animationFalling,
                null, null, null, null, null, TAG);
        headerFooterManager.start();

        // Each header and menu container, plus the heading text, is passed by id to AppPreferences
        // for the club's configured colours.
        mAppPreferences.setColor(this, R.id.view_header);
        mAppPreferences.setColor(this, R.id.nav_layout);
        mAppPreferences.setColor(this, R.id.photoheader);
        mAppPreferences.setColor(this, R.id.menu_layout);
        mAppPreferences.setColor(this, R.id.menu_layout_act);
        mAppPreferences.setFontColor(this, R.id.Heading_textView);
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // Every handled tap stops the header rotation first; it restarts only in the no-data
        // branches below or in onRestart when the user comes back to this screen.
        headerFooterManager.stop();
        switch (v.getId()) {

            // Opens the partner logo URL in the zoom screen.
            case R.id.business_large_imageView:
                Intent zoomIntent = new Intent(this, ImageZoomingActivity.class);
                zoomIntent.putExtra("ZoomImage", buisness_logo);
                startActivity(zoomIntent);
                break;

            case R.id.buisness_phone:

                // Sends the trimmed number to a messaging app through an "sms:" URI.
                if ((phone == null) || ((phone.trim()).length() == 0)) {
                    Toast.makeText(BuisnessPartnerViewActivity.this, "Phone number is not available",200).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.fromParts("sms", phone.trim(), null));
                    BuisnessPartnerViewActivity.this.getApplication().startActivity(intent);
                }
                break;
            case R.id.buisness_email:
                // With no email, the toast is shown and rotation restarted because no other screen
                // is opened; otherwise the mail app receives a "mailto:" URI.
                if ((email == null) || ((email.trim()).length() == 0)) {
                    Toast.makeText(BuisnessPartnerViewActivity.this, "Email is not available",200).show();
                    headerFooterManager.start();
                } else {
                    Intent mintent = new Intent(Intent.ACTION_SENDTO);
                    mintent.setData(Uri.fromParts("mailto", email, null));
                    startActivity(mintent);
                }
                break;
            case R.id.buisness_fb:
                if ( facebook_page != null &&  !facebook_page.trim().isEmpty()) {
                    if(!facebook_page.startsWith("http")) {
                        facebook_page ="https://" + facebook_page;

                    }

                    try {
                        // getPackageInfo throws when the Facebook app is not installed, sending
                        // control to the catch, which opens the page URL in whatever handles it,
                        // usually a browser.
                        int versionCode = BuisnessPartnerViewActivity.this.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
                        // At or above this version code, the page is opened inside the app through
                        // its facewebmodal URI with the page URL as href.
                        if (versionCode >= 3002850) { //newer versions of fb app
                            Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebook_page);
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } else { //older versions of fb app
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebook_page)));
                        }
                    } catch (final Exception e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebook_page)));
                    }

                } else {
                    Toast.makeText(BuisnessPartnerViewActivity.this, "Sorry, Facebook Link Not Added", 200).show();
                    headerFooterManager.start();
                }
                break;
            case R.id.buisness_web:
                if ((website == null) || ((website.trim()).isEmpty())) {
                    Toast.makeText(BuisnessPartnerViewActivity.this, "Sorry, Website Not Added",200).show();
                    headerFooterManager.start();
                } else {
                    if (!website.startsWith("http")) {
                        website = "http://" + website;
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(website));
                    startActivity(i);
                }
                break;
            case R.id.footer_image:

                Intent footer_areaZoomIntent = new Intent(this, ImageZoomingActivity.class);
                footer_areaZoomIntent.putExtra("ZoomImage", club_footer_logo);
                startActivity(footer_areaZoomIntent);
                break;

            case R.id.nav_layout:
                // The back arrow area behaves exactly like the system back key, including stopping
                // the header rotation.
                onBackPressed();
                break;

            case R.id.menu_image:
                // Opens the home screen as a new activity on top of the current stack rather than
                // returning to it.
                Intent backnav = new Intent(this, HomescreenActivity.class);
                startActivity(backnav);
                break;

            case R.id.menuList:
                // Toggles between VISIBLE and GONE, so the hidden menu takes no layout space.
                if (mMenuLayout.getVisibility() == View.VISIBLE) {
                    mMenuLayout.setVisibility(View.GONE);
                } else {
                    mMenuLayout.setVisibility(View.VISIBLE);
                }
                break;

        }

    }

    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        // Set only on the first call; later calls, made from the toggle, reuse the original full
        // text rather than the shortened one.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        // Line counts and line ends are only known after layout, so the work is deferred to the
        // next global layout pass.
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // Removed immediately so the listener runs once; otherwise the setText calls below
                // would trigger fresh layouts and re-truncate repeatedly.
                obs.removeGlobalOnLayoutListener(this);
                if (maxLine == 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(0);
                    // Cuts the text so the label fits at the end of the kept line; Math.max stops
                    // the end index going negative when the line is shorter than the label.
                    String text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    // The text is re-parsed with Html.fromHtml before the span is added, so HTML
                    // markup in the description is rendered rather than shown literally.
                    tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText, viewMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    String text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText, viewMore), TextView.BufferType.SPANNABLE);
                } else {
                    // Takes the end of the last line, so the whole text is kept and only the label
                    // is appended, e.g. "Short text View Less".
                    int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    // Here the last line end is passed where other branches pass the line count;
                    // addClickablePartTextViewResizable does not read that argument.
                    tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText, viewMore), TextView.BufferType.SPANNABLE);
                }

            }

        });
    }

    /**
     * Wraps the text and, if spanableText occurs in it, makes its first occurrence a clickable
     * span that swaps between the collapsed and expanded forms.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        // If the label is not found, for example because Html.fromHtml changed the text, the text
        // is returned without a clickable part.
        if (str.contains(spanableText)) {
            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // "View More" restores the full text from the tag and re-runs the layout step
                    // with -1 so the whole text shows followed by "View Less".
                    if (viewMore) {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        // Calling back into makeTextViewResizable registers a fresh one-shot
                        // layout listener for the new text.
                        makeTextViewResizable(tv, -1, "View Less", false);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        // "View Less" collapses back to two lines with "View More", completing the
                        // toggle cycle.
                        makeTextViewResizable(tv, 2, "View More", true);
                    }

                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stopped after super.onBackPressed() so the header rotation does not keep running once
        // the screen closes.
        headerFooterManager.stop();
        finish();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the header rotation when returning from a screen opened by onClick, which
        // stopped it before leaving.
        headerFooterManager.start();
    }

}
