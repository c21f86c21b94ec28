// Stand-in for the Facebook SDK's Graph API request (a sign-in service, not rebuilt): with an open session, "me" answers the signed-in test account and "me/feed" answers a new post id; otherwise the response carries an error. Callbacks run on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.android.FacebookError;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {

	private static int postCount = 0;
	private final Session session;
	private final String graphPath;
	private final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	/**
	 * The parameters and HTTP method are dropped here; the Facebook SDK sends them with the Graph
	 * request.
	 */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				if (callback != null) {
					callback.onCompleted((GraphUser) response.getGraphObject(), response);
				}
			}
		});
	}

	public void executeAsync() {
		// The request is answered at once on the caller's thread here; the Facebook SDK sends it
		// over the network in the background.
		final Response response = execute();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onCompleted(response);
				}
			}
		});
	}

	private Response execute() {
		JSONObject account = Session.getAccount();
		if (session == null || !session.state.isOpened() || account == null) {
			return new Response(null, new FacebookError("The session is not open"));
		}
		try {
			if ("me".equals(graphPath)) {
				return new Response(new JSONObject(account.toString()), null);
			}
			if ("me/feed".equals(graphPath)) {
				synchronized (Request.class) {
					return new Response(new JSONObject().put("id", account.getString("id") + "_" + (++postCount)), null);
				}
			}
		} catch (JSONException e) {
			return new Response(null, new FacebookError(e.getMessage()));
		}
		return new Response(null, new FacebookError("Unsupported graph path " + graphPath));
	}
}
