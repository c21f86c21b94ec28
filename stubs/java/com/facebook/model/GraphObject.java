// Stand-in for the Facebook SDK's Graph API object (a sign-in service, not rebuilt).
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {

	JSONObject getInnerJSONObject();

	Object getProperty(String propertyName);
}
