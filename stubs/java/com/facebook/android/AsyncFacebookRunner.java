// Stand-in for the legacy Facebook SDK's async runner (a sign-in service, not rebuilt): the app only declares a field of this type.
package com.facebook.android;

public class AsyncFacebookRunner {
}
