package com.privomex.myrugby;

// placeholder until the screen is written
public class AddImageActivity extends android.app.Activity {
}
