/*
 * Posts club news, team news and team alerts as an admin through the app's screens, and checks
 * that each post comes back in its list with the right team. A nanoTime suffix on every title lets
 * repeated runs against the same server find their own item. team scans a list's adapter for a
 * title and returns that item's team name; submitNews and the alert test poll it with waitFor
 * until the reloaded list holds the post. postNews opens the tabbed form on one tab, optionally
 * picks a team, then hands off to submitNews.
 */
package com.privomex.myrugby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.privomex.myrugby.model.ClubNewsModel;
import com.privomex.myrugby.model.SquadModel;
import com.privomex.myrugby.util.AppPreferences;

import org.junit.Test;

public class AdminPostsTest extends JobTestBase {

	/** The team named by the listed news item or alert of that title; null while none is listed. */
	private static String team(Activity screen, int list, String title) {
		// Reads the adapter rather than the visible rows, so items off screen are still found. A
		// missing adapter, before the list has loaded, ends the loop and yields null.
		ListAdapter adapter = ((ListView) screen.findViewById(list)).getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// News and alert lists hold different model types, so each branch matches the title
			// getter of its own type.
			if (item instanceof ClubNewsModel && title.equals(((ClubNewsModel) item).getNewstitle())) {
				return ((ClubNewsModel) item).getTeamName();
			} else if (item instanceof SquadModel && title.equals(((SquadModel) item).getTitle())) {
				return ((SquadModel) item).getTeamName();
			}
		}
		return null;
	}

	/** News "+" → the tab → the news posted; News relisted with it, for the team. */
	private static NewsActivity postNews(NewsActivity news, int tab, String title, String team, String listedTeam) {
		click(news, R.id.addTeamNews);
		AdminNewsClubmessagesActivity tabs = next(news, AdminNewsClubmessagesActivity.class);
		// As the test calls it, tab 0 posts with no team and is listed with an empty team name,
		// while tab 1 takes a chosen team.
		tabs.getTabHost().setCurrentTab(tab);
		Activity form = tabs.getCurrentActivity();
		// A null team leaves the form's team choice untouched.
		if (team != null) {
			chooseTeam(form, team);
		}
		return submitNews(form, title, listedTeam);
	}

	/** Fills and sends the news form; News relisted with it, for the team. */
	private static NewsActivity submitNews(Activity form, String title, String listedTeam) {
		type(form, R.id.msgTitleEditor, title);
		type(form, R.id.descriptionEditer, "Posted by a test");
		click(form, R.id.submit);
		toast("News posted");
		NewsActivity relisted = next(form, NewsActivity.class);
		// The relisted screen fills from the server, so this polls until the title appears before
		// it compares the team.
		waitFor("news", () -> team(relisted, R.id.clubNews_List, title) != null);
		assertEquals(listedTeam, team(relisted, R.id.clubNews_List, title));
		return relisted;
	}

	@Test
	public void clubAndTeamNewsShowInNews() {
		// The stamp keeps titles unique across runs, so posts left by earlier runs with the same
		// text are never matched.
		String stamp = " " + System.nanoTime();
		NewsActivity news = tile(signIn("admin@riverside.example", "admin123"), 0, NewsActivity.class);
		// The club post lists an empty team; the team post that follows must not change that,
		// which the last line checks on the newest list.
		news = postNews(news, 0, "Club news" + stamp, null, "");
		news = postNews(news, 1, "2nd XV news" + stamp, "2nd XV", "2nd XV");
		assertEquals("", team(news, R.id.clubNews_List, "Club news" + stamp));
	}

	@Test
	public void newsFormLeftWithBack() {
		NewsActivity news = tile(signIn("admin@riverside.example", "admin123"), 0, NewsActivity.class);
		click(news, R.id.addTeamNews);
		AdminNewsClubmessagesActivity tabs = next(news, AdminNewsClubmessagesActivity.class);
		leave(tabs, tabs.headerFooterManager);
	}

	@Test
	public void postedAlertShowsInAlerts() {
		String title = "2nd XV alert " + System.nanoTime();
		SquadmessagesActivity alerts = tile(signIn("admin@riverside.example", "admin123"), 1, SquadmessagesActivity.class);
		click(alerts, R.id.addTeamNews);
		AdminPostTeamAlerts form = next(alerts, AdminPostTeamAlerts.class);
		// Submitting before any field is filled is refused with the message below, and the form
		// stays open to be filled.
		click(form, R.id.submit);
		toast("Please enter the title and description");
		chooseTeam(form, "2nd XV");
		type(form, R.id.msgTitleEditor, title);
		type(form, R.id.msgSubtitleEditor, "Kick-off moved");
		type(form, R.id.descriptionEditer, "Posted by a test");
		click(form, R.id.submit);
		toast("Alert posted");
		SquadmessagesActivity relisted = next(form, SquadmessagesActivity.class);
		waitFor("alerts", () -> team(relisted, R.id.squadMessages_List, title) != null);
		assertEquals("2nd XV", team(relisted, R.id.squadMessages_List, title));
	}

	@Test
	public void teamAdminPostsNewsForOwnTeamFromNews() {
		String title = "1st XV news " + System.nanoTime();
		HomescreenActivity home = signIn("admin@riverside.example", "admin123");
		// Saving a different user type after sign-in makes News "+" open the single news form
		// rather than the tabbed one, and that form hides its team picker.
		AppPreferences.getInstance(home).SaveUserType("Teammember");
		NewsActivity news = tile(home, 0, NewsActivity.class);
		click(news, R.id.addTeamNews);
		AdminNewsmessagesActivity form = next(news, AdminNewsmessagesActivity.class);
		assertFalse(form.findViewById(R.id.select_team).isShown());
		// No team is picked, yet the post must be listed under 1st XV.
		submitNews(form, title, "1st XV");
	}
}
