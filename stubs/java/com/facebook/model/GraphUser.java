// Stand-in for the Facebook SDK's Graph API user (a sign-in service, not rebuilt).
package com.facebook.model;

public interface GraphUser extends GraphObject {

	String getName();
}
