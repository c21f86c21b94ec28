/*
 * Application subclass holding static Facebook and AsyncFacebookRunner slots shared app-wide;
 * onCreate only calls the superclass.
 */
package com.privomex.myrugby;

import android.app.Application;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

public class MyRugbyApplication extends Application {

    public static AsyncFacebookRunner mAsyncRunner;
    public static Facebook mFacebook;
    static final String TAG = "Myrugby APP";

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
