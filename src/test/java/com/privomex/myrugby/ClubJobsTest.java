package com.privomex.myrugby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.volley.toolbox.NetworkImageView;
import com.privomex.myrugby.util.AppPreferences;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 and 7: choose a sport and club, manage my clubs; and the older club picker. */
public class ClubJobsTest extends JobTestBase {

	private final String email = uniqueEmail();

	@Test
	public void choosesSportAndClubThenOpensItsHome() throws Exception {
		String id = newUser(email, "pw123");
		ClubListSelectionPageTwo picker = next(logIn(launchToLogin(), email, "pw123"), ClubListSelectionPageTwo.class);
		ClubSelectDialog dialog = pickSport(picker, 2);
		assertEquals("Club List", text(dialog, R.id.cat_text));
		pickClub(picker, dialog, "Lakeside Hockey Club");
		addClubs(picker);
		ClubSelectActivity clubs = next(picker, ClubSelectActivity.class);
		JSONArray held = clubs(id);
		assertEquals(1, held.length());
		assertEquals(21, held.getJSONObject(0).getInt("club_id"));
		assertHome(open(clubs, "Lakeside Hockey Club"), held.getJSONObject(0));
	}

	@Test
	public void switchesClubAndDeletesOne() throws Exception {
		String id = newUser(email, "pw123", 16, 21);
		ClubSelectActivity clubs = next(logIn(launchToLogin(), email, "pw123"), ClubSelectActivity.class);
		HomescreenActivity home = open(clubs, "Riverside RFC");
		click(home, R.id.myclublist);
		home = open(next(home, ClubSelectActivity.class), "Lakeside Hockey Club");
		assertHome(home, clubs(id).getJSONObject(1));
		click(home, R.id.myclublist);
		clubs = next(home, ClubSelectActivity.class);
		ListView list = (ListView) clubs.findViewById(R.id.clubSelect_List);
		swipeLeft(list, row(list, "Riverside RFC"));
		waitFor("Delete", () -> row(list, "Riverside RFC").findViewById(R.id.delete_btn).isShown());
		row(list, "Riverside RFC").findViewById(R.id.delete_btn).performClick();
		// shown once the server has removed the club
		toast("Club delete successfully.");
		waitFor("the row gone", () -> !rows(list).contains("Riverside RFC"));
		JSONArray held = clubs(id);
		assertEquals(1, held.length());
		assertEquals(21, held.getJSONObject(0).getInt("club_id"));
	}

	@Test
	public void olderPickerAddsAClub() throws Exception {
		String id = newUser(email, "pw123");
		// Nothing opens this picker: a signed-in user's app starts it by its Intent.
		Activity signedIn = next(logIn(launchToLogin(), email, "pw123"), ClubListSelectionPageTwo.class);
		ClubListSelectionPage picker = start(ClubListSelectionPage.class, new Intent(signedIn, ClubListSelectionPage.class));
		pickClub(picker, pickSport(picker, 1), "Hilltop Rugby Club");
		addClubs(picker);
		// It closes, its progress dialog gone, once the add has answered; the user's clubs are read again then.
		assertFalse(picker.isFinishing());
		waitFor("the add answered", picker::isFinishing);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		waitFor("the clubs refreshed", () -> !AppPreferences.getInstance(picker).getClubList().isEmpty());
		assertEquals(17, AppPreferences.getInstance(picker).getClubList().get(0).getClubId());
		assertEquals(17, clubs(id).getJSONObject(0).getInt("club_id"));
	}

	/** Jane has clubs 16 and 21: nothing here writes for her. */
	@Test
	public void pickerRefusesNoSportNoClubAndAClubAlreadyHeld() throws Exception {
		ClubSelectActivity clubs = next(logIn(launchToLogin(), "jane@mail.example", "jane123"), ClubSelectActivity.class);
		click(clubs, R.id.menu_image_add);
		ClubListSelectionPageTwo picker = next(clubs, ClubListSelectionPageTwo.class);
		Spinner sports = (Spinner) picker.findViewById(R.id.spinnerSports);
		waitFor("sports", () -> sports.getCount() == 4);
		click(picker, R.id.addclubtext);
		toast("Select Clubs to add");
		// Netball has no clubs yet: an empty club list.
		assertEquals(0, ((ListView) pickSport(picker, 3).findViewById(R.id.category_list)).getCount());
		ClubSelectDialog dialog = pickSport(picker, 2);
		dialog.onBackPressed();
		toast("Please Select a Club");
		assertFalse(dialog.isFinishing());
		pickClub(picker, dialog, "Lakeside Hockey Club");
		sports.setSelection(0, false);
		toast("Please select the sport");
		// Back to My Club List, which re-reads the user's clubs from the server.
		picker.onBackPressed();
		ListView list = (ListView) clubs.findViewById(R.id.clubSelect_List);
		Object before = list.getAdapter();
		returnResult(clubs, picker);
		waitFor("the clubs re-read", () -> list.getAdapter() != before);
		click(clubs, R.id.menu_image_add);
		picker = next(clubs, ClubListSelectionPageTwo.class);
		pickClub(picker, pickSport(picker, 2), "Lakeside Hockey Club");
		click(picker, R.id.addclubtext);
		toast("Club(s)Lakeside Hockey Club, Already Exist");
		assertFalse(picker.isFinishing());
	}

	@Test
	public void offlineClubScreensSayCheckConnection() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start(ClubSelectActivity.class);
		assertEquals("Please check your Internet Connection", ShadowToast.getTextOfLatestToast().toString());
		ShadowToast.reset();
		start(ClubListSelectionPageTwo.class);
		assertEquals("Please check your Internet Connection", ShadowToast.getTextOfLatestToast().toString());
	}

	/** Taps Add Club: the requests go out, and the screen is not held for seconds while they are answered. */
	private static void addClubs(Activity picker) {
		long start = System.currentTimeMillis();
		click(picker, R.id.addclubtext);
		assertTrue(System.currentTimeMillis() - start < 3000);
	}

	private static JSONArray clubs(String userId) throws Exception {
		return new JSONObject(backend("myclubs.php", "user_id", userId)).getJSONObject("results").getJSONArray("club_info");
	}

	/** Picks the sport at the position, as the drop-down does, and follows to the club dialog. */
	private static ClubSelectDialog pickSport(Activity picker, int position) {
		Spinner sports = (Spinner) picker.findViewById(R.id.spinnerSports);
		waitFor("sports", () -> sports.getCount() == 4);
		// Robolectric's setSelection(int) reports the pick at once and again on layout; the drop-down's does so once.
		sports.setSelection(position, false);
		return next(picker, ClubSelectDialog.class);
	}

	/** Taps the club in the dialog, hands its close back to the picker, and sees the club in its spinner. */
	private static void pickClub(Activity picker, ClubSelectDialog dialog, String club) {
		row((ListView) dialog.findViewById(R.id.category_list), club).findViewById(R.id.parent_layout).performClick();
		returnResult(picker, dialog);
		Spinner spinner = (Spinner) picker.findViewById(R.id.spinner123);
		waitFor("the club shown", () -> spinner.getSelectedView() != null && texts(spinner.getSelectedView()).equals(club));
	}

	/** Taps the club in My Club List and follows the transition screen to home. */
	private static HomescreenActivity open(ClubSelectActivity clubs, String club) {
		ListView list = (ListView) clubs.findViewById(R.id.clubSelect_List);
		View row = row(list, club);
		list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
		TransitionScreenActivity transition = next(clubs, TransitionScreenActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return next(transition, HomescreenActivity.class);
	}

	/** Home wears the club's colour as the server holds it, and loads the club's logo. */
	private static void assertHome(HomescreenActivity home, JSONObject club) throws Exception {
		assertEquals(Color.parseColor(club.getString("bgcolor_code")),
				((ColorDrawable) home.findViewById(R.id.view_header).getBackground()).getColor());
		NetworkImageView logo = (NetworkImageView) home.findViewById(R.id.clublogo);
		assertTrue(logo.getImageURL(), logo.getImageURL().endsWith("/admin/" + club.getString("club_image")));
		// Volley's image loader hands its results on 100 ms later.
		waitFor("the logo", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return logo.getDrawable() != null;
		});
	}

	/** A left swipe across the row: a down/up pair 100dp apart. */
	private static void swipeLeft(ListView list, View row) {
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
		float dx = 100 * list.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - dx, y, 0));
	}
}
