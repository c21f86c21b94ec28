package com.privomex.myrugby;

// placeholder until the screen is written
public class AdminPostTeamAlerts extends android.app.Activity {
}
