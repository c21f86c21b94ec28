// Stand-in for the Facebook SDK's login behaviours (a sign-in service, not rebuilt).
package com.facebook;

public enum SessionLoginBehavior {
	SUPPRESS_SSO
}
