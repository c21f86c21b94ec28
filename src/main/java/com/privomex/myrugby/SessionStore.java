/*
 * Declares an Activity subclass with no members of its own, so it only inherits Activity
 * behaviour.
 */
package com.privomex.myrugby;

import android.app.Activity;

public class SessionStore extends Activity {
}
