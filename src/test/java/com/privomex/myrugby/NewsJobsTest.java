/*
 * Drives the news, alerts, other-sport feed, team news, favourites and push-notification jobs
 * against the replacement backend. Tests that change follows register a fresh user and keep its id
 * in userId, so follows() can read that user's state for club 16 straight from the server. Push
 * tests hand a data message to MyFirebaseMessagingService and read the notification it posts. Some
 * tests change process-wide statics, which clearPushFlag resets after each test because
 * Robolectric keeps statics from test to test.
 */
package com.privomex.myrugby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.RemoteMessage;
import com.privomex.myrugby.util.Urls;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class NewsJobsTest extends JobTestBase {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own address.
	 */
	private final String email = uniqueEmail();
	/**
	 * Set only by tests that call newUser; follows() sends it as user_id.
	 */
	private String userId;

	@After
	public void clearPushFlag() {
		Urls.FLAG_SWITCH = ""; // a push sets it for the whole process
		GlobalUtils.baseurl = Urls.domain; // a test sets it to a host that can't be reached
	}

	@Test
	public void readsClubNewsItemAndZoomsItsImage() {
		NewsActivity news = tile(signIn("admin@riverside.example", "admin123"), 0, NewsActivity.class);
		ListView list = news.findViewById(R.id.clubNews_List);
		waitFor("news", () -> list.getChildCount() > 0);
		// rows() ends each row with "|"; the pattern requires the refit item first and the 1st XV
		// item second, each row ending in its section after a colon.
		assertTrue(rows(list), rows(list).matches("Clubhouse refit finished .*: Club News\\|1st XV win away .*: 1st XV\\|.*"));
		shadowOf(list).performItemClick(0);
		ClubNewsDescriptionActivity item = next(news, ClubNewsDescriptionActivity.class);
		assertEquals("Clubhouse refit finished", text(item, R.id.header_textView));
		assertTrue(text(item, R.id.time_textView).endsWith(", 10:30: Club News"));
		assertEquals("The new bar and changing rooms are open. Pints from £3.", text(item, R.id.clubnews_desc_textView));
		click(item, R.id.clubMain_Image);
		zoom(item, "http://www.teamportal.example/mobile/android/admin/newsimages/refit.png");
	}

	@Test
	public void newsBannerTurnsAgainAfterAnItemAndTheMenu() {
		HomescreenActivity home = signIn("admin@riverside.example", "admin123");
		((GridView) home.findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
		// Built through a controller rather than next(), so the test can drive pause, stop,
		// restart and resume itself.
		ActivityController<NewsActivity> screen = Robolectric.buildActivity(NewsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		ListView list = screen.get().findViewById(R.id.clubNews_List);
		waitFor("news", () -> list.getChildCount() > 0);
		shadowOf(list).performItemClick(0);
		next(screen.get(), ClubNewsDescriptionActivity.class);
		screen.pause().stop().restart().resume(); // the user comes back from the item
		// turns() requires the rotations logged under NewsActivity to grow over 20 seconds of
		// clock, once after returning from the item and again after opening the menu.
		turns("NewsActivity");
		click(screen.get(), R.id.menuList);
		turns("NewsActivity");
	}

	@Test
	public void readsAlertAndZoomsItsImage() {
		SquadmessagesActivity alerts = tile(signIn("admin@riverside.example", "admin123"), 1, SquadmessagesActivity.class);
		ListView list = alerts.findViewById(R.id.squadMessages_List);
		waitFor("alerts", () -> list.getChildCount() > 0);
		// Three alerts, each row showing its title followed by its team or club.
		assertTrue(rows(list), rows(list).matches("Car park closed Riverside RFC .*\\|Kick-off moved 1st XV .*\\|Kit collection Under 16s .*"));
		shadowOf(list).performItemClick(1);
		SquadMessagesViewActivity item = next(alerts, SquadMessagesViewActivity.class);
		// The title reads "team : title".
		assertEquals("1st XV : Kick-off moved", text(item, R.id.title_textView));
		assertEquals("Saturday's kick-off is 2pm. Meet at 12:30.", text(item, R.id.description_textView));
		click(item, R.id.rss_logo_imageView);
		zoom(item, "http://www.sportsportal.example/admin/squadimage/kickoff.png");
		leave(alerts, alerts.headerFooterManager);
	}

	@Test
	public void readsOtherSportNewsItem() {
		OtherNewsForRugbyActivity feed = tile(signIn("admin@riverside.example", "admin123"), 2, OtherNewsForRugbyActivity.class);
		ListView list = feed.findViewById(R.id.otherRugbyNews_List);
		waitFor("feed", () -> list.getChildCount() > 0);
		assertTrue(rows(list), rows(list).matches("National side names squad .*\\|Law change for scrums .*\\|"));
		shadowOf(list).performItemClick(1);
		OthernewsForRugDescActivity item = next(feed, OthernewsForRugDescActivity.class);
		assertEquals("Other Rugby News", text(item, R.id.Heading_textView));
		assertEquals("A new scrum law starts next season.", text(item, R.id.description_textView));
		click(item, R.id.rss_logo_imageView);
		zoom(item, "http://www.teamportal.example/admin/feedimages/scrum.png");
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(item); // back from the zoomed image
		leave(item, item.headerFooterManager);
	}

	@Test
	public void myTeamNewsStartedByIntentListsAndOpensTeamItems() {
		signIn("admin@riverside.example", "admin123");
		// Started directly rather than from a tile, after signIn, so the screen runs with a
		// signed-in user.
		MyteamnewsActivity team = start(MyteamnewsActivity.class);
		ListView list = team.findViewById(R.id.otherRugbyNews_List);
		waitFor("team news", () -> list.getChildCount() > 0);
		assertTrue(rows(list), rows(list).matches("1st XV win away .*: 1st XV\\|Under 16s training moves .*: Under 16s\\|"));
		shadowOf(list).performItemClick(1);
		MyTeamNewsDescActivity item = next(team, MyTeamNewsDescActivity.class);
		assertEquals("Under 16s training moves", text(item, R.id.title_textView));
		assertTrue(text(item, R.id.time_textView).endsWith(": Under 16s"));
		// The item screen and then the list screen are left, and each one's banner handler is
		// checked.
		leave(item, item.headerFooterManager);
		leave(team, team.headerFooterManager);
	}

	@Test
	public void followsAndUnfollowsTeamsAndSectionsForNews() throws Exception {
		// Club 16 is below 20, so newUser sends sport_id 1; follows() reads club 16.
		userId = newUser(email, "pw1", 16);
		HomescreenActivity home = signIn(email, "pw1");
		click(home, R.id.settingsInsideSlider);
		ExpandableListView list = next(home, ExpandableListMain.class).getExpandableListView();
		tapIcon(list, "1st XV", R.drawable.following_green);
		assertEquals("[1st XV]", follows("favouratelist.php"));
		click(home, R.id.settingsInsideSlider);
		// Reopened through a controller, so that it can be paused, stopped and destroyed at the
		// end.
		ActivityController<ExpandableListMain> favs = Robolectric.buildActivity(ExpandableListMain.class, shadowOf(home).getNextStartedActivity()).setup();
		list = favs.get().getExpandableListView();
		assertEquals(R.drawable.following_green, icon(list, "1st XV")); // still followed on reopening
		tapIcon(list, "1st XV", R.drawable.not_following_red);
		assertEquals("[]", follows("favouratelist.php"));
		// The follow-all icon of a section follows both its teams, Under 12s and Under 16s, and
		// then turns into the unfollow-all drawable; tapping it again clears them.
		tapIcon(list, "Juniors", R.drawable.unfollowall);
		assertEquals("[Under 12s, Under 16s]", follows("favouratelist.php"));
		tapIcon(list, "Juniors", R.drawable.fallowall);
		assertEquals("[]", follows("favouratelist.php"));
		favs.pause().stop().destroy(); // the user leaves it
		assertFalse(favs.get().handler.hasMessages(0)); // its banner rotation is no longer queued
	}

	@Test
	public void followsAndUnfollowsTeamsAndSectionsForAlerts() throws Exception {
		userId = newUser(email, "pw1", 16);
		HomescreenActivity home = signIn(email, "pw1");
		click(home, R.id.settingsInsideSlider);
		ExpandableListMain news = next(home, ExpandableListMain.class);
		// The squad link on the Seniors row opens the alerts version of the favourites list.
		row(news.getExpandableListView(), "Seniors").findViewById(R.id.squd_txt).performClick();
		ExpandableListSquad squad = next(news, ExpandableListSquad.class);
		ExpandableListView list = squad.getExpandableListView();
		tapIcon(list, "Under 12s", R.drawable.following_green);
		assertEquals("[Under 12s]", follows("squadfavouratelist.php"));
		tapIcon(list, "Under 12s", R.drawable.not_following_red);
		tapIcon(list, "Seniors", R.drawable.unfollowall);
		assertEquals("[1st XV, 2nd XV]", follows("squadfavouratelist.php"));
		tapIcon(list, "Seniors", R.drawable.fallowall);
		assertEquals("[]", follows("squadfavouratelist.php"));
		// Alert follows are stored apart from news follows, so the news favourites stay empty
		// throughout.
		assertEquals("[]", follows("favouratelist.php"));
		leave(squad, squad.headerFooterManager);
	}

	@Test
	public void myFavouritesStartedByIntentFollowsAndUnfollowsATeam() throws Exception {
		userId = newUser(email, "pw1", 16);
		signIn(email, "pw1");
		MyFavoritesActivity favs = start(MyFavoritesActivity.class);
		ExpandableListView list = favs.getExpandableListView();
		// Two collapsed sections at first; expanding Juniors at position 1 adds its two teams,
		// giving four rows.
		waitFor("sections", () -> list.getChildCount() == 2);
		shadowOf(list).performItemClick(1); // Juniors
		waitFor("teams", () -> list.getChildCount() == 4);
		View icon = favs.findViewById(R.id.not_fallow);
		tapTeam(list, 3); // Under 12s
		assertEquals(R.drawable.fallow, shadowOf(icon.getBackground()).getCreatedFromResId());
		assertEquals("[Under 12s]", follows("favouratelist.php"));
		tapTeam(list, 3); // a second tap unfollows
		assertEquals(R.drawable.notfallow, shadowOf(icon.getBackground()).getCreatedFromResId());
		assertEquals("[]", follows("favouratelist.php"));
		// With baseurl pointing at a host that can't be reached the request fails, and the icon
		// stays not-followed.
		GlobalUtils.baseurl = "http://offline.example/"; // no network: the requests fail
		tapTeam(list, 3);
		assertEquals(R.drawable.notfallow, shadowOf(icon.getBackground()).getCreatedFromResId());
		GlobalUtils.baseurl = Urls.domain;
		// One tap while online follows the team; the next tap, offline, fails to unfollow, so the
		// icon and the server both keep the follow.
		tapTeam(list, 3);
		GlobalUtils.baseurl = "http://offline.example/";
		tapTeam(list, 3);
		assertEquals(R.drawable.fallow, shadowOf(icon.getBackground()).getCreatedFromResId());
		assertEquals("[Under 12s]", follows("favouratelist.php"));
	}

	@Test
	public void pushShowsNotificationThatOpensAlertsOfItsClub() throws Exception {
		LoginActivity login = launchToLogin();
		ClubSelectActivity select = signInJane(login, 0); // Riverside RFC
		next(next(select, TransitionScreenActivity.class), HomescreenActivity.class);
		// Category "Alerts" for club 21 and post 7; the notification title is the payload's title
		// behind a fixed prefix.
		Notification shown = push(payload("Alerts", 21, "7"));
		assertEquals("MyClub Pulse: Cup final tickets", shown.extras.getString(Notification.EXTRA_TITLE));
		// The notification's PendingIntent is opened as the system would; its alerts list starts
		// with a Lakeside item, the payload's club, though jane signed in to Riverside.
		SquadmessagesActivity alerts = start(SquadmessagesActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
		ListView list = alerts.findViewById(R.id.squadMessages_List);
		waitFor("alerts", () -> list.getChildCount() > 0);
		assertTrue(rows(list), rows(list).startsWith("Pitch watering Lakeside Hockey Club"));
		waitFor("log reply", () -> ShadowLog.getLogsForTag("MyFirebaseMsgService").stream().anyMatch(l -> l.msg.equals("Log inserted")));
		// The service logs the push on the server; sending the same user, post, type and device
		// token again gets "Already logged", so the first insert used the ANDROID_ID that push()
		// set.
		assertTrue(backend("insertpnlogs.php", "user_id", "2", "post_id", "7", "post_type", "Alerts", "device_token", "a1b2c3")
				.contains("Already logged"));
	}

	@Test
	public void pushNeedsEveryKeyAndOpensNewsUnlessCategoryIsAlerts() throws Exception {
		JSONObject noTitle = payload("Alerts", 16, "2");
		noTitle.remove("title");
		// A payload without a title, and a body that isn't JSON, both produce no notification.
		assertNull(push(noTitle));
		assertNull(push("not json"));
		// Lower-case "alerts" isn't taken as Alerts, so the notification opens NewsActivity.
		Notification news = push(payload("alerts", 16, "2"));
		assertEquals(NewsActivity.class.getName(), shadowOf(news.contentIntent).getSavedIntent().getComponent().getClassName());
		waitFor("log reply", () -> ShadowLog.getLogsForTag("MyFirebaseMsgService").stream().anyMatch(l -> l.msg.equals("Log inserted")));
	}

	@Test
	public void clubWithoutItemsShowsEmptyNewsAndNoAlerts() throws Exception {
		// Club 22 gets sport_id 2 and has no news or alerts in the seed.
		newUser(email, "pw1", 22);
		NewsActivity news = tile(signIn(email, "pw1"), 0, NewsActivity.class);
		waitFor("empty text", () -> news.findViewById(R.id.emtyView).isShown());
		assertEquals("No news yet", text(news, R.id.emtyView));
		click(news, R.id.menuList);
		click(news, R.id.menu_squad_messages);
		next(news, SquadmessagesActivity.class);
		toast("No Entries.");
	}

	@Test
	public void loginAskedByNewsReturnsToNews() {
		NewsActivity news = start(NewsActivity.class); // as a notification opens it, before anyone signed in
		LoginActivity login = next(news, LoginActivity.class);
		ClubSelectActivity select = signInJane(login, 1); // Lakeside Hockey Club
		// LoginActivity was started for result by NewsActivity; the club choice comes back to
		// login, which must then start NewsActivity again, now for Lakeside.
		returnResult(login, select);
		ListView list = next(login, NewsActivity.class).findViewById(R.id.clubNews_List);
		waitFor("news", () -> list.getChildCount() > 0);
		assertTrue(rows(list), rows(list).startsWith("Summer camp dates"));
	}

	/** jane has two clubs: her login goes through My Club List, where she taps one. */
	private static ClubSelectActivity signInJane(LoginActivity login, int club) {
		ClubSelectActivity select = next(logIn(login, "jane@mail.example", "jane123"), ClubSelectActivity.class);
		ListView clubs = select.findViewById(R.id.clubSelect_List);
		// jane's two clubs are listed in order: index 0 is Riverside RFC, index 1 Lakeside Hockey
		// Club.
		waitFor("clubs", () -> clubs.getChildCount() == 2);
		shadowOf(clubs).performItemClick(club);
		return select;
	}

	/** The team names the server holds as followed by the new user. */
	private String follows(String endpoint) throws Exception {
		JSONArray sections = new JSONObject(backend(endpoint, "club_id", "16", "user_id", userId)).getJSONArray("results");
		List<String> names = new ArrayList<>();
		for (int i = 0; i < sections.length(); i++) {
			// Each result entry is an object with one key, the section's name, that holds its team
			// array; only teams with status "1" count as followed.
			JSONArray teams = sections.getJSONObject(i).getJSONArray(sections.getJSONObject(i).keys().next());
			for (int j = 0; j < teams.length(); j++) {
				if (teams.getJSONObject(j).getString("status").equals("1")) names.add(teams.getJSONObject(j).getString("teamname"));
			}
		}
		// Sorted, so that a section's teams read e.g. "[Under 12s, Under 16s]" in whatever order
		// the server lists them.
		Collections.sort(names);
		return names.toString();
	}

	/** The follow icon of a team (the sections expanded) or of a section. */
	private static int icon(ExpandableListView list, String name) {
		// Waits for the list to load, then expands every group so that team rows are laid out; a
		// section row has a rightcheck image, while a team row shows its state as the background
		// of its image view.
		row(list, "Seniors");
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			list.expandGroup(g);
		}
		View row = row(list, name);
		ImageView section = row.findViewById(R.id.rightcheck);
		return shadowOf(section != null ? section.getDrawable() : row.findViewById(R.id.image).getBackground()).getCreatedFromResId();
	}

	/** Taps a team of My Favourites, and waits until its request has finished. */
	private static void tapTeam(ExpandableListView list, int position) {
		shadowOf(list).performItemClick(position);
		// A tap shows a dialog while its request runs, and the wait lasts until that dialog has
		// closed.
		waitFor("request", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Taps it, and waits until the reloaded list shows the expected one (the reload's dialog holds the screen till then). */
	private static void tapIcon(ExpandableListView list, String name, int expected) {
		// icon() first loads and expands the list, so the row can be found.
		icon(list, name);
		View section = row(list, name).findViewById(R.id.rightcheck);
		(section != null ? section : row(list, name).findViewById(R.id.image)).performClick();
		waitFor(name + " icon", () -> icon(list, name) == expected && !ShadowDialog.getLatestDialog().isShowing());
	}

	private static JSONObject payload(String category, int club, String post) throws Exception {
		// Holds every key the service reads; the second push test removes one of them to show that
		// the message is then dropped.
		return new JSONObject().put("message", "m").put("is_background", false).put("title", "Cup final tickets").put("squadimage", "")
				.put("timestamp", "2025-03-01 10:00:00").put("category", category).put("squaddesc", "d").put("userid", "2").put("fburl", "")
				.put("team", "Men 1s").put("subtitle", "s").put("club_id", club).put("postid", post);
	}

	/** Delivers a data message as the messaging host does; returns the notification shown, if any. */
	private static Notification push(Object data) {
		Context app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3"); // a device has one
		// The RemoteMessage carries a single "data" entry whose value is the JSON text, as the
		// messaging host delivers it.
		Robolectric.setupService(MyFirebaseMessagingService.class)
				.onMessageReceived(new RemoteMessage("server", Collections.singletonMap("data", data.toString()), null));
		// Reads the notification posted under the app's fixed id; null when the service posted
		// none.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Urls.NOTIFICATION_ID);
	}

	/** The header and footer rotations that log under the tag run on while the clock runs. */
	private static void turns(String tag) {
		// Counts the rotations logged so far, runs the clock 20 seconds, and requires more of them
		// afterwards.
		long runs = rotations(tag);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertTrue(rotations(tag) > runs);
	}

	private static void zoom(Activity from, String url) {
		// The zoom screen must be opened with the image's URL and show it as a decoded bitmap.
		ImageZoomingActivity zoom = next(from, ImageZoomingActivity.class);
		assertEquals(url, zoom.getIntent().getStringExtra("ZoomImage"));
		waitFor("zoomed image", () -> ((ImageView) zoom.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
	}
}
