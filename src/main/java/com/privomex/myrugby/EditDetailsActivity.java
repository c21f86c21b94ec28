package com.privomex.myrugby;

// placeholder until the screen is written
public class EditDetailsActivity extends android.app.Activity {
}
