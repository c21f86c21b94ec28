// Stand-in for the Facebook SDK's login session (a sign-in service, not rebuilt): no account is signed in until a test calls Session.setTestAccount(id, firstName, lastName, email, gender); opening then succeeds, otherwise it ends as a failed login.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.android.FacebookError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Session {

	private static Session activeSession;
	private static JSONObject account;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	SessionState state = SessionState.CREATED;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class Builder {

		public Builder(Context context) {
		}

		public Session build() {
			return new Session();
		}
	}

	public static class OpenRequest {

		/**
		 * The activity here, and the login behaviour, request code and permissions set below, are
		 * all ignored; the Facebook SDK uses them to show its login screen.
		 */
		public OpenRequest(Activity activity) {
		}

		public OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
			return this;
		}

		public OpenRequest setRequestCode(int requestCode) {
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			return this;
		}
	}

	/**
	 * Signs the given account in for the sessions opened after this call; a null id signs it out.
	 */
	public static synchronized void setTestAccount(String id, String firstName, String lastName, String email, String gender) {
		if (id == null) {
			account = null;
			activeSession = null;
			return;
		}
		try {
			account = new JSONObject().put("id", id).put("first_name", firstName).put("last_name", lastName)
					.put("email", email).put("gender", gender).put("name", firstName + " " + lastName);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static synchronized JSONObject getAccount() {
		return account;
	}

	public static synchronized Session getActiveSession() {
		return activeSession;
	}

	public void addCallback(StatusCallback callback) {
		if (callback != null) {
			callbacks.add(callback);
		}
	}

	public void openForPublish(OpenRequest openRequest) {
		final SessionState newState;
		final Exception exception;
		synchronized (Session.class) {
			if (account != null) {
				newState = SessionState.OPENED;
				activeSession = this;
				exception = null;
			} else {
				newState = SessionState.CLOSED_LOGIN_FAILED;
				exception = new FacebookError("No Facebook account is signed in");
			}
			state = newState;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
					callback.call(Session.this, newState, exception);
				}
			}
		});
	}

	/**
	 * This always returns false, since no login screen is ever started here; the Facebook SDK uses
	 * this result to finish a pending login.
	 */
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
