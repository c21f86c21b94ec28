// Stand-in for the Facebook SDK's Graph API response (a sign-in service, not rebuilt): a graph object on success, an error otherwise.
package com.facebook;

import com.facebook.android.FacebookError;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONObject;

public class Response {

	private final GraphUser graphObject;
	private final FacebookError error;

	Response(JSONObject result, FacebookError error) {
		this.graphObject = result == null ? null : new GraphUserImpl(result);
		this.error = error;
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}

	/**
	 * This stub gives a FacebookError, whereas the Facebook SDK's Response gives a
	 * FacebookRequestError here.
	 */
	public FacebookError getError() {
		return error;
	}

	@Override
	public String toString() {
		return "{Response: " + (error != null ? "error: " + error.getMessage() : graphObject.getInnerJSONObject()) + "}";
	}

	private static class GraphUserImpl implements GraphUser {

		private final JSONObject json;

		GraphUserImpl(JSONObject json) {
			this.json = json;
		}

		@Override
		public JSONObject getInnerJSONObject() {
			return json;
		}

		@Override
		public Object getProperty(String propertyName) {
			return json.opt(propertyName);
		}

		@Override
		public String getName() {
			return json.optString("name", null);
		}
	}
}
