package com.privomex.myrugby;

// placeholder until the screen is written
public class ForgotPassword extends android.app.Activity {
}
