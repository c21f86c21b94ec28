/*
 * Fills a footer with one special offer chosen by index: the title, the end date unless the type
 * is D, the count text, and a business image that then plays the given animation. The two
 * overloads run the same steps. They differ only in how the image loads: one uses Volley's
 * NetworkImageView, the other Universal Image Loader with ImageManager's display options.
 */
package com.privomex.myrugby.util;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privomex.myrugby.model.SpecialOffersModel;

import java.util.List;

public class FooterUtil {

    public static void renderFooter(List<SpecialOffersModel> mainList, int i, TextView footerT1, TextView footerT2, TextView footerT3, TextView footerT4,
                                    com.android.volley.toolbox.ImageLoader imageLoader, NetworkImageView footerImage, Animation animationFalling) {
        SpecialOffersModel specialOffersModel;
        // An empty list, or an index at or past the end, leaves the footer untouched. A negative
        // index reaches get, which throws.
        if (mainList.size() != 0) {
            if (i < mainList.size()) {
                specialOffersModel = mainList.get(i);
                footerT1.setText(specialOffersModel.getOfferTitle());
                String type = specialOffersModel.getOfferType();
                // For type D the third text is not set and keeps whatever it showed before.
                // footerT2 is not written by either overload.
                if (!"D".equals(type)) {
                    footerT3.setText("Offer ends " + specialOffersModel.getOfferEndDate());
                }
                footerT4.setText(specialOffersModel.getOfferCount());

                footerImage.setImageUrl(specialOffersModel.getBusinessImage(), imageLoader);
                footerImage.startAnimation(animationFalling);
            }
        }
    }

    public static void renderFooter(List<SpecialOffersModel> mainList, int i, TextView footerT1, TextView footerT2, TextView footerT3, TextView footerT4,
                                    ImageLoader imageLoader, ImageView footerImage, Animation animationFalling) {
        SpecialOffersModel specialOffersModel;
        if (mainList.size() != 0) {
            if (i < mainList.size()) {
                specialOffersModel = mainList.get(i);
                footerT1.setText(specialOffersModel.getOfferTitle());
                String type = specialOffersModel.getOfferType();
                if (!"D".equals(type)) {
                    footerT3.setText("Offer ends " + specialOffersModel.getOfferEndDate());
                }
                footerT4.setText(specialOffersModel.getOfferCount());

                imageLoader.displayImage(specialOffersModel.getBusinessImage(), footerImage,
                        ImageManager.getDisplayImageOptions());
                footerImage.startAnimation(animationFalling);
            }
        }
    }

}
