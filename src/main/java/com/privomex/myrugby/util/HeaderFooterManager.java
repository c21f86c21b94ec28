package com.privomex.myrugby.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.privomex.myrugby.MainActivity;
import com.privomex.myrugby.SplashScreenActivity;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.model.SponsorBannerImageModel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Header and footer Thread manager.
 * 
 * @description This class handles threads which implement the Header, Footer
 *              image slider
 * 
 */
public class HeaderFooterManager {

    Animation animationFalling;
    NetworkImageView sponsorLogo, footerImage;
    TextView sponsorNameBanner, footerT1, footerT2, footerT3, footerT4;
    public final Handler handler = new Handler();
    ArrayList<SponsorBannerImageModel> bannerImagesModedl = SplashScreenActivity.bannerImageModels;
    ArrayList<SpecialOffersModel> offerList = SplashScreenActivity.specialOffersList;
    boolean showHeader = false;
    boolean showFooter = false;
    int bannerIndex;
    int offerIndex;
    SpecialOffersModel shownOffer;
    String activityName;
    ImageLoader imageLoader;

    /**
     * 
     * @param showHeader
     *            true to display the header banner images (Sponsors images)
     * @param showFooter
     *            true to display the Footer offer images
     * @param context
     *            the activity context to the volley library
     * @param sponsorLogo
     *            {@link NetworkImageView view} to populate the sponsor logo
     *            images
     * @param sponsorNameBanner
     *            {@link TextView view} to populate the sponsor names (refer
     *            {@link SponsorBannerImageModel}
     * @param animationFalling
     *            {@link Animation} effect
     * @param footerImage
     *            {@link NetworkImageView} view to display the footer offer
     *            images
     * @param footerT1
     *            {@link TextView} to show the 1st row of textView in the
     *            Special offer section
     * @param footerT2
     *            {@link TextView} to show the 2nd row of textView in the
     *            Special offer section
     * @param footerT3
     *            {@link TextView} to show the 3rd row of textView in the
     *            Special offer section
     * @param footerT4
     *            {@link TextView} to show the 4th row of textView in the
     *            Special offer section
     * @param activityName
     *            activity name
     */
    public HeaderFooterManager(boolean showHeader, boolean showFooter,
                               Context context, NetworkImageView sponsorLogo,
                               TextView sponsorNameBanner, Animation animationFalling,
                               NetworkImageView footerImage, TextView footerT1,
                               TextView footerT2, TextView footerT3, TextView footerT4,
                               String activityName) {
        this.sponsorLogo = sponsorLogo;
        this.sponsorNameBanner = sponsorNameBanner;
        this.animationFalling = animationFalling;
        this.showFooter = showFooter;
        this.showHeader = showHeader;
        this.footerImage = footerImage;
        this.footerT1 = footerT1;
        this.footerT2 = footerT2;
        this.footerT3 = footerT3;
        this.footerT4 = footerT4;
        this.activityName = activityName;
        imageLoader = VolleyImageFactory.getInstance(context).getImageLoader();
        if (bannerImagesModedl.size() == 0)
            bannerImagesModedl = MainActivity.bannerImagesModels;
    }

    /**
     * get the position of the image in the image array
     * 
     * @return the current index in the banner images array list
     */
    public int getBannerIndex() {
        return this.bannerIndex;
    }

    /**
     * @return the footer's index in the offer list, one past the offer it shows, wherever a
     *         reshuffle has since moved it; 0 before any is shown
     */
    public int getOfferIndex() {
        return offerList.indexOf(shownOffer) + 1;
    }

    /**
     * Header and Footer task starter threads
     */
    public void start() {

        exitThreads = false;
        if (showHeader) {
            new Sync(banner, SplashScreenActivity.initialDelay * 1000);
        }
        if (showFooter) {

            new Sync(offer, SplashScreenActivity.initialDelay * 1000);
        }
    }

    private boolean exitThreads;

    /**
     * Stops the thread; start() runs it again.
     */
    public void stop() {
        exitThreads = true;
        handler.removeCallbacks(banner);
        handler.removeCallbacks(offer);
    }

    /**
     * class to handle the runnable object.
     */
    public class Sync {
        /**
         * Constructor
         */
        public Sync(Runnable task, long time) {
            handler.removeCallbacks(this.task = task);
            handler.postDelayed(task, time);
        }

        /**
         * Runnable object
         */
        Runnable task;
    }

    /**
     * Header banner thread
     */
    private final Runnable banner = new Runnable() {

        @Override
        public void run() {
            Log.i(activityName, activityName
                    + " Banner/Header Thread started....");
            try {
                if (bannerImagesModedl.size() != 0) {
                    if (bannerIndex < bannerImagesModedl.size()) {

                        sponsorNameBanner.setText(bannerImagesModedl.get(bannerIndex)
                                .getSponserName());
                        sponsorLogo.setImageUrl(bannerImagesModedl.get(bannerIndex)
                                .getSponsersTripImage(), imageLoader);

                        sponsorLogo.startAnimation(animationFalling);

                    }
                }

                if (exitThreads != true) {
                    new Sync(banner, 10000L);

                    bannerIndex++;
                    if (bannerIndex == bannerImagesModedl.size()) {
                        Collections.shuffle(bannerImagesModedl);
                        Log.e("News Shuffler test", bannerImagesModedl
                                .toString());
                        bannerIndex = 0;
                    }
                }
            } catch (OutOfMemoryError e) {
                Log.e(activityName, activityName
                        + " Banner/Header Thread error....", e);
            } catch (Exception e) {
                Log.e(activityName, activityName
                        + " Banner/Header Thread error....", e);
            }
            if (exitThreads != true) {
                handler.postDelayed(this, 5000L);
            }
        }
    };

    /**
     * Footer offer thread
     */
    private final Runnable offer = new Runnable() {

        @Override
        public void run() {
            Log.i(activityName, activityName
                    + " Offer/Footer Thread started....");
            try {

                FooterUtil.renderFooter(offerList, offerIndex, footerT1, footerT2,
                        footerT3, footerT4, imageLoader, footerImage,
                        animationFalling);
                if (offerIndex < offerList.size())
                    shownOffer = offerList.get(offerIndex);

                if (exitThreads != true) {
                    new Sync(offer, 10000L);

                    offerIndex++;
                    if (offerIndex == offerList.size()) {

                        Collections.shuffle(offerList);
                        offerIndex = 0;
                    }
                }
            } catch (OutOfMemoryError e) {
                Log.e(activityName, activityName
                        + " Offer/Footer Thread error....", e);
            } catch (Exception e) {
                Log.e(activityName, activityName
                        + " Offer/Footer Thread error....", e);
            }
            if (exitThreads != true) {
                handler.postDelayed(this, 5000L);
            }
        }
    };
}
