/*
 * Exercises the club calendar: opening events, meets and fixtures from its list, the empty list of
 * a user with no entries, and an admin creating events and fixtures through the tabbed add screen
 * with its checks for missing fields. The shared steps chain as follows. calendar reaches the list
 * and waits for its adapter, tab opens "+" on one tab and returns that tab's activity, and row
 * finds a list row by its text. pick drives the opponent or venue finder, and setDate fills the
 * date and time dialog. New items are then found in the reloaded calendar and read back from the
 * server.
 */
package com.privomex.myrugby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CalendarJobsTest extends JobTestBase {

	/**
	 * The event screen and the server's eventdate both show the day in this form: short weekday,
	 * two-digit day, short month, four-digit year. It is always in English, whatever the device
	 * locale.
	 */
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("EEE dd MMM yyyy", Locale.ENGLISH);
	/**
	 * The form's date field uses the default locale: two-digit day, short month and two-digit
	 * year, then 24-hour time.
	 */
	private static final DateTimeFormatter FIELD = DateTimeFormatter.ofPattern("dd-MMM-yy HH:mm", Locale.getDefault());

	@Test
	public void calendarOpensEventsMeetsAndFixtures() throws Exception {
		ClubCalendarActivity cal = calendar(signIn("admin@riverside.example", "admin123"));
		// A row is tapped through its relative1 layout; an event row opens the description screen.
		row(cal, "Annual Dinner").findViewById(R.id.relative1).performClick();
		ClubCalenderDescActivity event = next(cal, ClubCalenderDescActivity.class);
		assertEquals("Annual Dinner", text(event, R.id.Title));
		// The dinner is expected three days from today at 19:30, so the expected text is rebuilt
		// from today's date on each run.
		assertEquals(LocalDate.now().plusDays(3).format(DAY) + " 19:30", text(event, R.id.date));
		assertEquals("Black tie dinner in the clubhouse.", text(event, R.id.desc));

		row(cal, "Junior Festival").findViewById(R.id.relative1).performClick();
		ClubCalenderMeetActivity meet = next(cal, ClubCalenderMeetActivity.class);
		assertEquals("Junior Festival", text(meet, R.id.text_desc_meet));
		// The map icon starts a view of a Google Maps URL built from the venue's latitude and
		// longitude.
		click(meet, R.id.img_map);
		assertEquals("http://maps.google.com/maps?q=loc:51.5200,-0.1400 (Venue)", shadowOf(meet).getNextStartedActivity().getDataString());
		int toasts = ShadowToast.shownToastCount();
		click(meet, R.id.img_filedownload);
		assertEquals(toasts, ShadowToast.shownToastCount()); // the tap returns before the file is in
		toast("File downloaded successfully.");
		// Exactly one file lands in the shared Download folder, and its contents carry the meet's
		// file name.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Download").listFiles();
		assertEquals(1, saved.length);
		assertTrue(new String(Files.readAllBytes(saved[0].toPath())).contains("junior-festival.pdf"));

		// A fixture row opens no detail screen; tapping it starts the map for the fixture's venue
		// straight from the calendar.
		row(cal, "Eastwood RFC").findViewById(R.id.relative1).performClick();
		assertEquals("http://maps.google.com/maps?q=loc:51.5010,-0.1200 (Venue)", shadowOf(cal).getNextStartedActivity().getDataString());
	}

	@Test
	public void clubWithoutEventsShowsEmptyView() throws Exception {
		String email = uniqueEmail();
		newUser(email, "cal123", 22);
		ClubCalendarActivity cal = calendar(signIn(email, "cal123"));
		assertTrue(cal.findViewById(R.id.emptydata).isShown());
		assertEquals(0, ((ListView) cal.findViewById(R.id.club_cal_listview)).getCount());
		// A user with no calendar entries is also shown no "+" for adding them.
		assertFalse(cal.findViewById(R.id.addTeamNews).isShown());
	}

	@Test
	public void adminCreatesEvent() throws Exception {
		ClubCalendarActivity cal = calendar(signIn("admin@riverside.example", "admin123"));
		// Tab 1 of the add screen is the event form; tab 0 is the fixture form.
		AdminPostEvents form = (AdminPostEvents) tab(cal, 1);
		// Twenty days ahead at 18:30, so both the list row and the server's eventtime read
		// "18:30".
		LocalDateTime at = LocalDate.now().plusDays(20).atTime(18, 30);
		type(form, R.id.msgTitleEditor, "Sponsors Evening");
		setDate(form, at);
		type(form, R.id.locationediter, "Clubhouse");
		type(form, R.id.descriptionEditer, "Drinks with our sponsors.");
		click(form, R.id.submit);
		toast("Event uploaded Successfully!");
		// Submitting returns to the calendar, whose list must load again before the new row can be
		// searched for.
		View row = row(calendar(next(form, ClubCalendarActivity.class)), "Sponsors Evening");
		assertEquals("Sponsors Evening in Clubhouse", ((TextView) row.findViewById(R.id.cat_team)).getText().toString());
		assertEquals("18:30", ((TextView) row.findViewById(R.id.eventTime)).getText().toString());
		// Reads the club's calendar feed back from the server. Each contains check needs the named
		// fields next to each other and in that order in the JSON text.
		String held = backend("calevents.php", "club_id", "16", "user_id", "1");
		assertTrue(held.contains("\"eventName\":\"Sponsors Evening\",\"description\":\"Drinks with our sponsors.\""));
		assertTrue(held.contains("\"location\":\"Clubhouse\",\"eventdate\":\"" + at.format(DAY) + "\",\"eventtime\":\"18:30\""));
	}

	@Test
	public void eventNeedsTitleLocationAndDate() {
		// Title, location and date are checked in that order, and each refusal names the first
		// field that is still empty.
		AdminPostEvents form = (AdminPostEvents) tab(calendar(signIn("admin@riverside.example", "admin123")), 1);
		click(form, R.id.submit);
		toast("Please enter the Event Title.");
		type(form, R.id.msgTitleEditor, "Untimed Event");
		click(form, R.id.submit);
		toast("Please enter the Location.");
		type(form, R.id.locationediter, "Clubhouse");
		click(form, R.id.submit);
		toast("Please enter the Date.");
	}

	@Test
	public void addFormLeftWithBack() {
		ClubCalendarActivity cal = calendar(signIn("admin@riverside.example", "admin123"));
		click(cal, R.id.addTeamNews);
		AddEventFixtureActivity tabs = next(cal, AddEventFixtureActivity.class);
		leave(tabs, tabs.headerFooterManager);
	}

	@Test
	public void adminCreatesFixture() throws Exception {
		ClubCalendarActivity cal = calendar(signIn("admin@riverside.example", "admin123"));
		AdminPostFixture form = (AdminPostFixture) tab(cal, 0);
		chooseTeam(form, "2nd XV");
		assertEquals("2nd XV", text(form, R.id.selectedteam));
		// Each search text must narrow the finder to a single row; for example "king" leaves only
		// Kingsbridge RFC.
		pick(form, R.id.select_opposition, "king", "Kingsbridge RFC");
		pick(form, R.id.select_venue, "bro", "Brook Lane Ground");
		assertEquals("Kingsbridge RFC", text(form, R.id.selectedopponnent));
		assertEquals("Brook Lane Ground", text(form, R.id.selectedvenue));
		LocalDateTime at = LocalDate.now().plusDays(7).atTime(14, 15);
		setDate(form, at);
		click(form, R.id.submit);
		toast("Fixture uploaded Successfully!");
		// A fixture row reads "team Vs opponent in venue".
		View row = row(calendar(next(form, ClubCalendarActivity.class)), "Kingsbridge RFC");
		assertEquals("2nd XV Vs Kingsbridge RFC in Brook Lane Ground", ((TextView) row.findViewById(R.id.cat_team)).getText().toString());
		assertEquals("14:15", ((TextView) row.findViewById(R.id.eventTime)).getText().toString());
		String held = backend("calevents.php", "club_id", "16", "user_id", "1");
		assertTrue(held.contains("\"cat_team\":\"2nd XV\",\"awayteam\":\"Kingsbridge RFC\""));
		assertTrue(held.contains("\"location\":\"Brook Lane Ground\",\"eventdate\":\"" + at.format(DAY) + "\",\"eventtime\":\"14:15\""));
	}

	/** Each missing field of a fixture in turn, a meet without its description; then a meet whose file the server lacks. */
	@Test
	public void fixtureChecksAndAMeetWhoseFileFails() {
		AdminPostFixture form = (AdminPostFixture) tab(calendar(signIn("admin@riverside.example", "admin123")), 0);
		click(form, R.id.submit);
		toast("Please select Teams");
		chooseTeam(form, "Under 12s");
		click(form, R.id.submit);
		toast("Please choose Opponent");
		pick(form, R.id.select_opposition, "old", "Oldfield RFC");
		click(form, R.id.submit);
		toast("Please choose Venue");
		pick(form, R.id.select_venue, "ash", "Ashfield Park");
		click(form, R.id.submit);
		toast("Please select Date");
		// Switching to a meet adds a required meet description, which is refused only once the
		// date is set.
		click(form, R.id.radio_meet);
		setDate(form, LocalDate.now().plusDays(9).atTime(9, 0));
		click(form, R.id.submit);
		toast("Please enter Meet Description");

		type(form, R.id.msgmeetdescEditor, "Minis Tag Day");
		type(form, R.id.editattachurl, "www.teamportal.example/files/tag-day.pdf");
		click(form, R.id.submit);
		toast("Fixture uploaded Successfully!");
		ClubCalendarActivity cal = calendar(next(form, ClubCalendarActivity.class));
		// A meet row reads "team - description in venue".
		assertEquals("Under 12s - Minis Tag Day in Ashfield Park", ((TextView) row(cal, "Minis Tag Day").findViewById(R.id.cat_team)).getText().toString());
		row(cal, "Minis Tag Day").findViewById(R.id.relative1).performClick();
		ClubCalenderMeetActivity meet = next(cal, ClubCalenderMeetActivity.class);
		click(meet, R.id.img_filedownload);
		toast("File downloaded failed.");
	}

	/** Home's Club Calendar tile, then waits for the list to load. */
	private static ClubCalendarActivity calendar(Activity from) {
		// Takes either home, going through its fifth tile (index 4), or a calendar already open
		// after a submit. Either way it waits until the list has an adapter.
		ClubCalendarActivity cal = from instanceof HomescreenActivity
				? tile((HomescreenActivity) from, 4, ClubCalendarActivity.class) : (ClubCalendarActivity) from;
		waitFor("calendar", () -> ((ListView) cal.findViewById(R.id.club_cal_listview)).getAdapter() != null);
		return cal;
	}

	/** The calendar's "+", then the given tab of AddEventFixtureActivity: its activity. */
	private static Activity tab(ClubCalendarActivity cal, int index) {
		click(cal, R.id.addTeamNews);
		AddEventFixtureActivity tabs = next(cal, AddEventFixtureActivity.class);
		// The tab is chosen by clicking its tab view, as a user would, and the tab's own activity
		// is returned for filling.
		tabs.getTabWidget().getChildTabViewAt(index).performClick();
		return tabs.getLocalActivityManager().getCurrentActivity();
	}

	/** The calendar's row whose event shows the text; the adapter's view, so rows off the screen count too. */
	private static View row(ClubCalendarActivity cal, String text) {
		ListView list = (ListView) cal.findViewById(R.id.club_cal_listview);
		// getView with no recycled view builds every row fresh, so the loop reaches every item.
		// fail ends the test when nothing matches, so the return after it is never reached.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.cat_team)).getText().toString().contains(text)) {
				return row;
			}
		}
		fail("no row shows " + text);
		return null;
	}

	/** The opponent or venue picker: searches, taps the row, and hands the result back to the tab. */
	private static void pick(AdminPostFixture form, int button, String search, String name) {
		click(form, button);
		VenuefinderActivityDialog dialog = next(form, VenuefinderActivityDialog.class);
		ListView list = (ListView) dialog.findViewById(R.id.medialist);
		// Waits first for the finder's full list, then for the search to filter it down to one
		// row; a search that matches several rows times out here.
		waitFor("list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		type(dialog, R.id.inputSearch, search);
		waitFor("search", () -> list.getAdapter().getCount() == 1);
		row(list, name).findViewById(R.id.venue_name).performClick();
		// Hands the finder's result back to the form, which then shows the chosen name.
		returnResult(form, dialog);
	}

	/** The date field opens CustomDateTimePicker: sets its pickers, presses Set, and sees the field show the date. */
	private static void setDate(Activity form, LocalDateTime at) {
		click(form, R.id.dateEditor);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialog.getWindow().getDecorView();
		((DatePicker) find(root, DatePicker.class, null)).updateDate(at.getYear(), at.getMonthValue() - 1, at.getDayOfMonth());
		TimePicker time = (TimePicker) find(root, TimePicker.class, null);
		time.setHour(at.getHour());
		time.setMinute(at.getMinute());
		// The Set button is found by its label among the dialog's views.
		find(root, Button.class, "Set").performClick();
		assertFalse(dialog.isShowing());
		// Set closes the dialog and writes the moment into the field; for 14:15 the field ends in
		// "14:15".
		assertEquals(at.format(FIELD), text(form, R.id.dateEditor));
	}

	/**
	 * Depth-first search of the view tree for the first view of the given type whose text matches,
	 * if a text is given. Text matching casts the view to TextView, so a text is only passed with
	 * types such as Button.
	 */
	private static View find(View view, Class<?> type, String text) {
		if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
