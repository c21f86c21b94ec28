/*
 * Wraps one private SharedPreferences file with save and get pairs for user, club, sport, sponsor,
 * device and notification settings. Each value is committed at once, and a fixed default comes
 * back when a key is absent. Colour savers check codes with Color.parseColor and fall back before
 * storing, and the view helpers paint views with those stored colours. getUserIdJson fills an
 * in-memory club list from the stored club JSON, and getInstance hands out one shared instance.
 */
package com.privomex.myrugby.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privomex.myrugby.pojo.ClubItem;
import com.privomex.myrugby.utils.JsonParsingHelperClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AppPreferences extends Activity {

	private static final String APP_SHARED_PREFS = "com.login.util";

	private Context context;
	private static AppPreferences instance = null;
	private SharedPreferences appSharedPrefs;
	private SharedPreferences.Editor prefsEditor;
	private ArrayList<ClubItem> clubItems;

	/**
	 * A single editor is created here and reused by every save method. Each put is followed by
	 * commit, which writes synchronously on the calling thread.
	 */
	public AppPreferences(Context context) {
		this.context = context;
		this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
		prefsEditor = appSharedPrefs.edit();
	}

	public void saveSubscribe(int flag) {
		prefsEditor.putInt("saveSubscribe", flag);
		prefsEditor.commit();
	}

	public int getSubscribe() {
		return appSharedPrefs.getInt("saveSubscribe", 0);
	}

	public void SaveUserId(String userId) {
		prefsEditor.putString("userId", userId);
		prefsEditor.commit();
	}

	public String getSavedUserId() {
		return appSharedPrefs.getString("userId", "");

	}

	/**
	 * Parses the stored club JSON and caches the clubs with setClubList before returning the saved
	 * user id. When no club JSON is stored, the cache is left alone and an empty string comes
	 * back, even if a user id is saved.
	 */
	public String getUserIdJson() {
		String userId = "";
		JsonParsingHelperClass jsonParsingHelperClass = new JsonParsingHelperClass();
		String club_response = getClubJson();
		if (club_response.length() != 0) {
			ArrayList<ClubItem> clubItems = jsonParsingHelperClass.parseClubList(club_response, context);
			setClubList(clubItems);
			userId = appSharedPrefs.getString("userId", "");
		}
		return userId;

	}

	public void SaveUserName(String username) {
		prefsEditor.putString("username", username);
		prefsEditor.commit();
	}

	public String getUserName() {
		return appSharedPrefs.getString("username", "");
	}

	public String getUserEmail() {
		return appSharedPrefs.getString("userEmail", "");
	}

	public void SaveUserType(String userType) {
		prefsEditor.putString("userType", userType);
		prefsEditor.commit();
	}

	public String getUserType() {
		return appSharedPrefs.getString("userType", "");
	}

	public SharedPreferences.Editor edit() {
		return null;
	}

	public void SaveClubId(int clubId) {
		prefsEditor.putInt("clubId", clubId);
		prefsEditor.commit();
	}

	public String getClubUserType() {
		return appSharedPrefs.getString("clubUserType", "");
	}

	public void SaveClubUserType(String clubUserType) {
		prefsEditor.putString("clubUserType", clubUserType);
		prefsEditor.commit();
	}

	/**
	 * An unparsable code, including null, throws inside parseColor and is replaced with white.
	 * Values stored by this method are therefore always ones parseColor accepts.
	 */
	public void SaveClubColor(String clubcolor, String fontcolorcode) {
		try {
			Color.parseColor(clubcolor);
		} catch (Exception e) {
			clubcolor = "#FFFFFF";
		}
		try {
			Color.parseColor(fontcolorcode);
		} catch (Exception e) {
			fontcolorcode = "#FFFFFF";
		}

		prefsEditor.putString("clubcolor", clubcolor);
		prefsEditor.putString("fontcolorcode", fontcolorcode);
		prefsEditor.commit();
	}

	public void SaveSportId(int sportId) {
		prefsEditor.putInt("sportId", sportId);
		prefsEditor.commit();
	}

	public void SaveSportName(String sportName) {
		prefsEditor.putString("sportName", sportName);
		prefsEditor.commit();
	}

	public int getClubId() {
		return appSharedPrefs.getInt("clubId", 0);
	}

	/**
	 * Falls back to #174685 until a club colour is saved, while the font colour below falls back
	 * to white.
	 */
	public String getClubColor() {
		return appSharedPrefs.getString("clubcolor", "#174685");
	}
	public String getFontClubColor() {
		return appSharedPrefs.getString("fontcolorcode", "#FFFFFF");
	}
	
	public int getSportId() {
		return appSharedPrefs.getInt("sportId", 0);
	}

	public String getSportName() {
		return appSharedPrefs.getString("sportName", "");
	}

	public void SaveUserData(String key, String values) {
		prefsEditor.putString(key, values);
		prefsEditor.commit();

	}

	/**
	 * Generic lookup that returns an empty string for a missing key. It shares one key space with
	 * the other key-taking save methods.
	 */
	public String getUserData(String key) {
		return appSharedPrefs.getString(key, "");
	}

	public void SaveClubName(String values) {
		prefsEditor.putString("clubName", values);
		prefsEditor.commit();

	}

	/**
	 * Reads whatever key is passed in, not the fixed clubName key used by SaveClubName, so callers
	 * must pass that key.
	 */
	public String getClubName(String key) {
		return appSharedPrefs.getString(key, "");
	}

	/**
	 * When state is true, the listed symbols and double quotes become numeric character
	 * references. When it is false, they are turned back. For example, "£5" becomes "&#163;5" and
	 * back again. Null is returned unchanged.
	 */
	public String updateTextCurrency(boolean state, String str) {

		if (str != null) {
			if (state) {

				if (str.contains("€")) {
					str = str.replaceAll("€", "&#128;");
				}

				if (str.contains("₹")) {
					str = str.replaceAll("₹", "&#8377;");
				}

				if (str.contains("•")) {
					str = str.replaceAll("•", "&#149;");
				}

				if (str.contains("£")) {
					str = str.replaceAll("£", "&#163;");
				}

				if (str.contains("¥")) {
					str = str.replaceAll("¥", "&#165;");
				}
				if (str.contains("\"")) {
					str = str.replaceAll("\"", "&#34;");
				}
				if (str.contains("₩")) {
					str = str.replaceAll("₩", "&#8361;");
				}
			} else {

				// The reverse pass converts any of these references found in the text, including
				// ones the forward pass never made. For example, an input already holding &#34;
				// comes back with a plain double quote.
				if (str.contains("&#128;")) {
					str = str.replaceAll("&#128;", "€");
				}
				if (str.contains("&#8377;")) {
					str = str.replaceAll("&#8377;", "₹");
				}
				if (str.contains("&#149;")) {
					str = str.replaceAll("&#149;", "•");
				}
				if (str.contains("&#163;")) {
					str = str.replaceAll("&#163;", "£");
				}
				if (str.contains("&#165;")) {
					str = str.replaceAll("&#165;", "¥");
				}
				if (str.contains("&#34;")) {
					str = str.replaceAll("&#34;", "\"");
				}
				if (str.contains("&#8361;")) {
					str = str.replaceAll("&#8361;", "₩");
				}
			}
		}
		return str;
	}

	public void SaveSponserImages(String key, String values) {
		prefsEditor.putString(key, values);
		prefsEditor.commit();

	}

	public String getSponserImages(String key) {
		return appSharedPrefs.getString(key, "");
	}

	public void SaveSponserNames(String key, String values) {
		prefsEditor.putString(key, values);
		prefsEditor.commit();

	}

	public String getSponserNames(String key) {
		return appSharedPrefs.getString(key, "");
	}

	public void SaveSponserCount(String key, int values) {
		prefsEditor.putInt(key, values);
		prefsEditor.commit();
	}

	public int getSponserCount(String key) {
		return appSharedPrefs.getInt(key, 0);
	}

	public void SaveDeviceId(String key, String values) {
		prefsEditor.putString(key, values);
		prefsEditor.commit();

	}

	public String getDeviceId(String key) {
		return appSharedPrefs.getString(key, "");
	}

	/**
	 * Sound and vibration flags are stored under keys the caller supplies and read back as false
	 * when never set.
	 */
	public void setNotSound(String key, boolean state) {
		prefsEditor.putBoolean(key, state);
		prefsEditor.commit();

	}

	public boolean getNotSound(String key) {
		return appSharedPrefs.getBoolean(key, false);
	}

	public void setNotVib(String key, boolean state) {
		prefsEditor.putBoolean(key, state);
		prefsEditor.commit();

	}

	public boolean getNotVib(String key) {
		return appSharedPrefs.getBoolean(key, false);
	}

	/**
	 * The first context passed in builds the shared instance, and later calls ignore their context
	 * argument.
	 */
	public static AppPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new AppPreferences(context);
		}
		return instance;
	}

	public static void setInstance(AppPreferences instance) {
		AppPreferences.instance = instance;
	}

	/**
	 * A RelativeLayout or any other View gets the same club-colour background. A missing id gives
	 * null, which matches no branch and is left alone.
	 */
	public void setColor(Activity act, int id) {
		View view = act.findViewById(id);

		if (view instanceof RelativeLayout) {
			((RelativeLayout) view).setBackgroundColor(Color.parseColor(getClubColor()));
		} else if (view instanceof View) {
			view.setBackgroundColor(Color.parseColor(getClubColor()));
		} else if (view instanceof DrawerLayout) {
			((DrawerLayout) view).setBackgroundColor(Color.parseColor(getClubColor()));
		}
	}

	/**
	 * Only a TextView gets the stored font colour; other views and missing ids are ignored.
	 */
	public void setFontColor(Activity act, int id){
		View view = act.findViewById(id);
		if(view instanceof TextView){
			((TextView) view).setTextColor(Color.parseColor(getFontClubColor()));
		}
	}
	
	/**
	 * Parses with pattern and reformats with format. If the pattern or the parse fails, the input
	 * comes back unchanged; for example, pattern HH:mm, format h.mm and input 14:30 give 2.30.
	 */
	public String getFormat(String pattern, String format, String datetime) {
		try {

			SimpleDateFormat spf = new SimpleDateFormat(pattern);
			Date newDate = spf.parse(datetime);
			spf = new SimpleDateFormat(format);
			datetime = spf.format(newDate);
		} catch (Exception e) {

		}
		return datetime;

	}

	public void SaveClubLogo(String club_logo) {
		prefsEditor.putString("clublogo", club_logo);
		prefsEditor.commit();
	}

	public String getClubLogo() {
		return appSharedPrefs.getString("clublogo", "");
	}

	public void setClubList(ArrayList<ClubItem> clubItems) {
		this.clubItems = clubItems;
	}

	/**
	 * Never returns null. Before the cache is filled, a new empty list comes back, and adding to
	 * it leaves the cache unchanged.
	 */
	public ArrayList<ClubItem> getClubList() {
		return clubItems != null ? clubItems : new ArrayList<ClubItem>();
	}

	public void saveClubList(String json) {
		prefsEditor.putString("clubjson", json);
		prefsEditor.commit();
	}

	public String getClubJson() {
		return appSharedPrefs.getString("clubjson", "");
	}

	public void SaveTransitionImage(String transitionImage) {
		prefsEditor.putString("clubtransition", transitionImage);
		prefsEditor.commit();
	}

	public String getTransitionImage() {
		return appSharedPrefs.getString("clubtransition", "");

	}

	/**
	 * An unparsable background falls back to the club colour current at save time. The getter
	 * below returns an empty string when nothing was saved.
	 */
	public void SaveTransitionBackground(String transitionBg) {
		try {
			Color.parseColor(transitionBg);
		} catch (Exception e) {
			transitionBg = getClubColor();
		}
		prefsEditor.putString("clubtransitionbg", transitionBg);
		prefsEditor.commit();
		
	}

	public String getTransitionBackground() {
		return appSharedPrefs.getString("clubtransitionbg", "");
	}

}
