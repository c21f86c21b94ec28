// Stand-in for the legacy Facebook SDK's client object (a sign-in service, not rebuilt): it only holds the app id.
package com.facebook.android;

public class Facebook {

	private final String appId;

	public Facebook(String appId) {
		this.appId = appId;
	}
}
