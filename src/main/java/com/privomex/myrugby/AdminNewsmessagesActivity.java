package com.privomex.myrugby;

// placeholder until the screen is written
public class AdminNewsmessagesActivity extends android.app.Activity {
}
