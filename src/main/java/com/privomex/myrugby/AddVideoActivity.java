package com.privomex.myrugby;

// placeholder until the screen is written
public class AddVideoActivity extends android.app.Activity {
}
