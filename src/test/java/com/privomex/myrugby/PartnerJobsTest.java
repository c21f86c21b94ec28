/*
 * Robolectric tests that sign in as the club admin and drive the partner, promotion, sponsor,
 * venue-finder and contact screens through their lists, dialogs, links and footers. Each test
 * opens a screen from a home tile and waits for its list to fill. It taps rows and buttons, then
 * checks the texts, toasts and started intents, and for offers the counts the backend reports.
 * Rows are read by laying each list out at a fixed 480x1600 size. Only the `promotions` field is
 * shared between a test and teardown: it holds the promotions screen so `destroyPromotions` can
 * stop its image timer after the test.
 */
package com.privomex.myrugby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 12: business partners, promotions, the offer footer, terms, sponsors, venue finder, contacts. */
public class PartnerJobsTest extends JobTestBase {

	@Test
	public void partnerFilterAndContact() {
		// Home tile 6 opens the partners list, which fills after loading; so the test polls until
		// all three partners are there before it touches the filter.
		BuisnessPartner partners = tile(home(), 6, BuisnessPartner.class);
		ListView list = partners.findViewById(R.id.otherRugbyNews_List);
		waitFor("partners", () -> count(list) == 3);
		BusinessDialog filter = filter(partners);
		// Each filter row shows a category with its partner count, so Food & Drink has two
		// partners and Motoring none.
		assertEquals("Food & Drink (2)", rowText(filter.findViewById(R.id.category_list), 0, R.id.venue_name));
		assertEquals("Motoring (0)", rowText(filter.findViewById(R.id.category_list), 2, R.id.venue_name));
		// Tapping category row 1 picks it, and returnResult hands the dialog's choice back to the
		// list, which narrows to the one gym.
		row(filter.findViewById(R.id.category_list), 1).findViewById(R.id.venue_name).performClick();
		returnResult(partners, filter);
		assertEquals(1, count(list));
		assertEquals("FitLife Gym", rowText(list, 0, R.id.subTitle_text));
		BusinessDialog all = filter(partners);
		// Closing the dialog with closered chooses no category, so the list returns to all three
		// partners.
		click(all, R.id.closered);
		returnResult(partners, all);
		assertEquals(3, count(list));

		list.performItemClick(row(list, 0), 0, 0);
		BuisnessPartnerViewActivity partner = next(partners, BuisnessPartnerViewActivity.class);
		// With the detail screen in front, the partners screen's rotations must log nothing more
		// over 30 s of idle clock.
		rotationStopped(BuisnessPartner.TAG);
		assertEquals("The Red Lion", text(partner, R.id.business_partner_text));
		assertEquals("2 High Street, Riverside", text(partner, R.id.business_telephone_textView));
		TextView description = partner.findViewById(R.id.description_textView);
		waitFor("View More", () -> description.getText().toString().endsWith("View More"));
		// The long description first ends in a "View More" link; tapping it shows the full text
		// ending "View Less", and tapping again collapses it.
		tapLink(description);
		waitFor("View Less", () -> description.getText().toString().equals("Pub and kitchen, 10% off for members View Less"));
		tapLink(description);
		waitFor("View More again", () -> description.getText().toString().endsWith("View More"));
		click(partner, R.id.business_large_imageView);
		assertEquals("http://www.clubservice.example/app/android/admin/business/redlion.png",
				started(partner, null).getStringExtra("ZoomImage"));
		click(partner, R.id.footer_image);
		assertEquals("http://www.clubservice.example/app/android/admin/clubimages/riverside.png",
				started(partner, null).getStringExtra("ZoomImage"));
		// The first call tap asks "Are you sure?" and then only requests CALL_PHONE. Once the
		// permission is granted, the second confirmed tap places an ACTION_CALL to the partner's
		// number.
		click(partner, R.id.buisness_phone);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		callPermissionAsked(partner);
		click(partner, R.id.buisness_phone);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("tel:01000 500501", started(partner, Intent.ACTION_CALL).getDataString());
		click(partner, R.id.buisness_email);
		assertEquals(Uri.fromParts("mailto", "bar@redlion.example", null), started(partner, Intent.ACTION_SENDTO).getData());
		click(partner, R.id.buisness_fb);
		assertEquals("https://www.facebook.com/redlion", started(partner, Intent.ACTION_VIEW).getDataString());
		click(partner, R.id.buisness_web);
		assertEquals("http://www.redlion.example", started(partner, Intent.ACTION_VIEW).getDataString());
	}

	@Test
	public void partnerGaps() {
		BuisnessPartner partners = tile(home(), 6, BuisnessPartner.class);
		ListView list = partners.findViewById(R.id.otherRugbyNews_List);
		waitFor("partners", () -> count(list) == 3);
		BusinessDialog filter = filter(partners);
		// Category row 2 is Motoring with zero partners, so the list empties and a "No Entries"
		// toast appears.
		row(filter.findViewById(R.id.category_list), 2).findViewById(R.id.venue_name).performClick();
		returnResult(partners, filter);
		toast("No Entries");
		assertEquals(0, count(list));
		BusinessDialog all = filter(partners);
		// Leaving the dialog with back also returns no category and restores every partner.
		all.onBackPressed();
		returnResult(partners, all);
		assertEquals("Corner Bakery", rowText(list, 2, R.id.subTitle_text));

		list.performItemClick(row(list, 2), 2, 0);
		BuisnessPartnerViewActivity bakery = next(partners, BuisnessPartnerViewActivity.class);
		// The bakery has no email, website or Facebook link, so each tap only toasts and no
		// activity starts.
		click(bakery, R.id.buisness_email);
		toast("Email is not available");
		click(bakery, R.id.buisness_web);
		toast("Sorry, Website Not Added");
		click(bakery, R.id.buisness_fb);
		toast("Sorry, Facebook Link Not Added");
		assertNull(shadowOf(bakery).getNextStartedActivity());

		list.performItemClick(row(list, 1), 1, 0);
		BuisnessPartnerViewActivity gym = next(partners, BuisnessPartnerViewActivity.class);
		// Its first two lines, "Gym" and a blank one, are shorter than the link that ends them.
		waitFor("View More", () -> text(gym, R.id.description_textView).endsWith("View More"));
		// The gym has no phone, so the call button toasts before any confirm dialog or permission
		// request.
		click(gym, R.id.buisness_phone);
		toast("Phone number is not available");
	}

	@Test
	public void promotionCountedLinkedAndTerms() throws Exception {
		SpecialOffersActivity offers = promotions(home());
		ListView list = offers.findViewById(R.id.otherRugbyNews_List);
		assertEquals("2 for 1 burgers", rowText(list, 0, R.id.clubnews_text));
		assertEquals("Offer ends 31-12-2030", rowText(list, 0, R.id.clubnewsitem_text));
		// The view count shown before opening the offer; opening it must raise both the row and
		// the server count by one.
		int seen = Integer.parseInt(rowText(list, 0, R.id.textView2));
		// After offerimagetime (0.5 s here) the rows show the business image instead of the offer image.
		waitFor("business image", () -> SpecialOffersActivity.isOtherImage
				&& loaded(row(list, 0).findViewById(R.id.list_thumb)));

		list.performItemClick(row(list, 0), 0, 0);
		SpecialOfferViewActivity offer = next(offers, SpecialOfferViewActivity.class);
		assertEquals("Match Day Meal", text(offer, R.id.offer_textView));
		assertEquals("2 for 1 burgers", text(offer, R.id.title_textView));
		assertEquals("Offer ends: 31-12-2030", text(offer, R.id.offerends_textView));
		waitFor("count + 1", () -> rowText(list, 0, R.id.textView2).equals("" + (seen + 1)));
		assertEquals(seen + 1, offerCount("1"));

		// Baseline of URL reports; the reports helper itself files a "Check" report, so only the
		// URL count is compared.
		int reports = reports("1", "URL");
		// This offer has a link, so the red button opens it in a browser and files a URL report.
		click(offer, R.id.redText_butn);
		assertEquals("http://www.redlion.example/book", started(offer, Intent.ACTION_VIEW).getDataString());
		waitFor("URL report", () -> reports("1", "URL") == reports + 1);

		click(offer, R.id.trems_textView);
		TermsActivity terms = next(offer, TermsActivity.class);
		assertEquals("Match Day Meal", text(terms, R.id.offerName_text));
		waitFor("terms", () -> text(terms, R.id.termsDesc_text).contains("Offers are for club members only"));
	}

	@Test
	public void offerWithoutLinkDials() {
		SpecialOffersActivity offers = promotions(home());
		ListView list = offers.findViewById(R.id.otherRugbyNews_List);
		// The pie (type D) shows no end date, also in a row scrolled off the burgers and reused.
		View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals("", ((TextView) reused.findViewById(R.id.clubnewsitem_text)).getText().toString());
		list.performItemClick(row(list, 1), 1, 0);
		SpecialOfferViewActivity pie = next(offers, SpecialOfferViewActivity.class);
		assertEquals("Free Pie", text(pie, R.id.offer_textView));
		int reports = reports("2", "Phone");
		// The pie offer has no link, so the red button dials instead, with the same permission
		// request before the first call.
		click(pie, R.id.redText_butn);
		callPermissionAsked(pie);
		click(pie, R.id.redText_butn);
		assertEquals("tel:01000 500503", started(pie, Intent.ACTION_CALL).getDataString());
		waitFor("Phone report", () -> reports("2", "Phone") == reports + 1);
	}

	@Test
	public void footerOpensTheOfferItShows() throws Exception {
		HomescreenActivity home = home();
		// The transition screen started the banner service; run it as the system would.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Robolectric does not run started services on its own; building the IntentService and
		// handling the captured intent fills the footer's offer and banner lists.
		Robolectric.buildIntentService(BannersChangeService.class, service).create().handleIntent();
		waitFor("footer offers", () -> SplashScreenActivity.specialOffersList.size() == 2
				&& SplashScreenActivity.bannerImageModels.size() == 3);
		SpecialOffersActivity offers = promotions(home);
		ListView list = offers.findViewById(R.id.otherRugbyNews_List);
		TextView shown = offers.findViewById(R.id.footeroffer_layout).findViewById(R.id.clubnews_text);
		// After six turns of 5 s a pass of the 2 offers has just ended and reshuffled them, while the
		// banner counter (3 sponsors) is back at 0; so again every six turns. Wait for the pie there,
		// shown last in its pass, with the reshuffle having put the other offer first.
		idle(25);
		// The loop is capped at 40 turns of 30 s so a footer that never lands on the wanted state
		// ends in the assertion below instead of spinning forever.
		for (int turns = 0; turns < 40 && !(shown.getText().toString().equals("A free pie with any coffee")
				&& !SplashScreenActivity.specialOffersList.get(0).getOfferTitle().equals("A free pie with any coffee")); turns++) {
			idle(30);
		}
		assertEquals("A free pie with any coffee", shown.getText().toString());
		// Records both rows' counts so the test can check that the footer tap raises only the
		// pie's count and leaves the meal's unchanged.
		int pies = Integer.parseInt(rowText(list, 1, R.id.textView2));
		String meals = rowText(list, 0, R.id.textView2);

		click(offers, R.id.footeroffer_layout);
		SpecialOfferViewActivity offer = next(offers, SpecialOfferViewActivity.class);
		assertEquals("A free pie with any coffee", text(offer, R.id.title_textView));
		rotationStopped(SpecialOffersActivity.TAG);
		// Back without a tap: the offer screen's banner stops with it.
		offer.onBackPressed();
		// The activity is destroyed explicitly after back, so its banner rotation can be checked
		// as stopped.
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(offer);
		rotationStopped(SpecialOfferViewActivity.TAG);
		waitFor("pie count + 1", () -> rowText(list, 1, R.id.textView2).equals("" + (pies + 1)));
		assertEquals(meals, rowText(list, 0, R.id.textView2));
		assertEquals(pies + 1, offerCount("2"));
	}

	@Test
	public void footerWithoutOffersDoesNothing() {
		VenuefinderActivity venues = tile(home(), 5, VenuefinderActivity.class);
		// Five seconds lets the venue screen's footer run; with no offers to show, tapping it
		// starts nothing.
		idle(5);
		click(venues, R.id.footeroffer_layout);
		assertNull(shadowOf(venues).getNextStartedActivity());
		// Back: the screen's banner stops with it.
		venues.onBackPressed();
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(venues);
		rotationStopped("VenuefinderActivity");
	}

	@Test
	public void sponsorsShowAndLink() {
		home();
		// The sponsors screen is started directly after sign-in rather than from a tile.
		SponsorsActivity sponsors = start(SponsorsActivity.class);
		GridView grid = sponsors.findViewById(R.id.sponcers_gridView);
		waitFor("sponsors", () -> count(grid) == 2);
		waitFor("sponsor images", () -> loaded(row(grid, 0).findViewById(R.id.grid_image))
				&& loaded(row(grid, 1).findViewById(R.id.grid_image))
				&& loaded(sponsors.findViewById(R.id.offer_large_imageView)));
		// The large sponsor image and each grid image open that sponsor's site with ACTION_VIEW.
		click(sponsors, R.id.offer_large_imageView);
		assertEquals("http://www.riversidemotors.example", started(sponsors, Intent.ACTION_VIEW).getDataString());
		grid.performItemClick(row(grid, 1), 1, 0);
		assertEquals("http://www.printhub.example", started(sponsors, Intent.ACTION_VIEW).getDataString());
	}

	@Test
	public void venueSearchAndMap() {
		VenuefinderActivity venues = tile(home(), 5, VenuefinderActivity.class);
		ListView list = venues.findViewById(R.id.medialist);
		waitFor("venues", () -> count(list) == 6);
		assertEquals("A", rowText(list, 0, R.id.venue_name));
		assertEquals("Riverside Stadium", rowText(list, 5, R.id.venue_name));
		assertTrue(venues.findViewById(R.id.inputSearch).isShown());
		// Typing "ri" narrows the six venues to one, and tapping its name opens a maps URL built
		// from its latitude, longitude and a label.
		type(venues, R.id.inputSearch, "ri");
		waitFor("filtered", () -> count(list) == 1);
		row(list, 0).findViewById(R.id.venue_name).performClick();
		assertEquals("http://maps.google.com/maps?q=loc:51.5010,-0.1200 (Venue)",
				started(venues, Intent.ACTION_VIEW).getDataString());
	}

	@Test
	public void venuePrefixWithoutMatch() {
		VenuefinderActivity venues = tile(home(), 5, VenuefinderActivity.class);
		ListView list = venues.findViewById(R.id.medialist);
		waitFor("venues", () -> count(list) == 6);
		// A prefix no venue name starts with leaves an empty list rather than keeping the old
		// rows.
		type(venues, R.id.inputSearch, "zz");
		waitFor("empty list", () -> count(list) == 0);
	}

	@Test
	public void contactSectionsAndTeamActions() {
		ContactusActivity contacts = tile(home(), 8, ContactusActivity.class);
		waitFor("club contact", () -> text(contacts, R.id.address_edit).equals("1 River Road, Riverside"));
		waitFor("app contact", () -> text(contacts, R.id.address1_edit).equals("MyClub App Ltd, 10 App Street"));
		ListView teams = contacts.findViewById(R.id.contact_List);
		waitFor("teams", () -> count(teams) == 5);
		// Each header click hides its section and a second click shows it again.
		toggles(contacts, R.id.rugbyClub_Layout, R.id.detailsclubLayout);
		toggles(contacts, R.id.rugbyFootball_Layout, R.id.detailsAdminLayout);
		toggles(contacts, R.id.contactlistrelativeLayout, R.id.contactlist_Layout);

		// The first team, "1st XV", sits at row 1; its phone, email and SMS icons start dial,
		// mailto and sms intents with the team's details.
		View first = row(teams, 1);
		assertEquals("1st XV", ((TextView) first.findViewById(R.id.team_name)).getText().toString());
		assertEquals("Mark Hale", ((TextView) first.findViewById(R.id.team_contact)).getText().toString());
		first.findViewById(R.id.phone_icon).performClick();
		assertEquals("tel:07000 111111", started(contacts, Intent.ACTION_DIAL).getDataString());
		first.findViewById(R.id.email_icon).performClick();
		assertEquals(Uri.fromParts("mailto", "firstxv@riverside.example", null), started(contacts, Intent.ACTION_SENDTO).getData());
		first.findViewById(R.id.sms_icon).performClick();
		assertEquals(Uri.fromParts("sms", "07000 111111", null), started(contacts, Intent.ACTION_VIEW).getData());
	}

	@Test
	public void teamWithoutPhoneOrEmail() {
		ContactusActivity contacts = tile(home(), 8, ContactusActivity.class);
		ListView teams = contacts.findViewById(R.id.contact_List);
		waitFor("teams", () -> count(teams) == 5);
		// The Under 12s row has neither phone nor email, so all three icons toast, SMS reusing the
		// phone message, and nothing starts.
		View under12s = row(teams, 4);
		under12s.findViewById(R.id.phone_icon).performClick();
		toast("Phone number is not available");
		under12s.findViewById(R.id.email_icon).performClick();
		toast("Email is not available");
		under12s.findViewById(R.id.sms_icon).performClick();
		toast("Phone number is not available");
		assertNull(shadowOf(contacts).getNextStartedActivity());
	}

	// ---- helpers ----

	/** The promotions screen opened by a test; its image timer runs on a thread until the screen is destroyed. */
	private SpecialOffersActivity promotions;

	/**
	 * Runs after every test; the field stays null in tests that never opened promotions, so there
	 * is nothing to destroy.
	 */
	@After
	public void destroyPromotions() {
		if (promotions != null) {
			InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(promotions);
		}
	}

	/**
	 * Keeps the screen in the field so teardown can destroy it, and waits for both offers to load
	 * before returning.
	 */
	private SpecialOffersActivity promotions(HomescreenActivity home) {
		promotions = tile(home, 7, SpecialOffersActivity.class);
		ListView list = promotions.findViewById(R.id.otherRugbyNews_List);
		waitFor("offers", () -> count(list) == 2);
		return promotions;
	}

	/**
	 * Every test starts from the home screen reached by signing in as the club admin.
	 */
	private static HomescreenActivity home() {
		return signIn("admin@riverside.example", "admin123");
	}

	/** Taps the "Search Filter" button that BuisnessPartner adds to its header; waits for the categories. */
	private static BusinessDialog filter(BuisnessPartner partners) {
		// searchFilter taps the button, and next picks up the dialog that tap started.
		searchFilter(partners);
		BusinessDialog dialog = next(partners, BusinessDialog.class);
		waitFor("categories", () -> count(dialog.findViewById(R.id.category_list)) == 3);
		return dialog;
	}

	/** The intent the activity started last, checked for its action (null: any). */
	private static Intent started(Activity from, String action) {
		// Runs pending main-thread work first so a startActivity posted by the click has happened.
		// getNextStartedActivity consumes the intent, so two calls in a row see two different
		// starts.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (action != null) {
			assertEquals(action, intent.getAction());
		}
		return intent;
	}

	private static int count(AbsListView list) {
		// A list with no adapter yet counts as empty, so waitFor can poll it before loading ends.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** The list's row at the position, laid out as on screen. */
	private static View row(AbsListView list, int position) {
		// Measuring and laying out at 480x1600 makes the list create its visible children. The
		// child index is the position minus the first visible one, e.g. position 2 with first
		// visible 0 is child 2; a row off screen fails the assertion.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("row " + position, row);
		return row;
	}

	private static String rowText(AbsListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/** Taps the "View More" / "View Less" link at the end of the text. */
	private static void tapLink(TextView view) {
		// Takes the first ClickableSpan in the text and calls it directly, since a click on the
		// TextView would not hit the span's offset.
		ClickableSpan[] links = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
		links[0].onClick(view);
	}

	private static void toggles(Activity activity, int header, int section) {
		click(activity, header);
		// After two clicks the section must be visible again, so each section is expected to start
		// shown.
		assertEquals(View.GONE, activity.findViewById(section).getVisibility());
		click(activity, header);
		assertEquals(View.VISIBLE, activity.findViewById(section).getVisibility());
	}

	/** The image view shows a fetched picture: not empty and not the placeholder. */
	private static boolean loaded(ImageView image) {
		// A placeholder is also a bitmap, so the check excludes drawables created from thumbimage
		// as well as empty views.
		return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null
				&& shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.thumbimage;
	}

	/** The header and footer rotations that log under the tag run no more, while the clock runs on. */
	private static void rotationStopped(String tag) {
		// Counts the logged rotations, advances the clock 30 s, and expects the same count, so no
		// rotation ran in that time.
		long runs = rotations(tag);
		idle(30);
		assertEquals(runs, rotations(tag));
	}

	/** A call asks for the right to call first, and calls nothing until the user allows it. */
	private static void callPermissionAsked(Activity screen) {
		shadowOf(Looper.getMainLooper()).idle();
		// The request must name CALL_PHONE and start only the permission activity. Granting it
		// afterwards lets the next tap place the call.
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
		assertNull(shadowOf(screen).getNextStartedActivity());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
	}

	private static void idle(int seconds) {
		// Advances Robolectric's main-looper clock, running every task that falls due, so timers
		// and rotations fire without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The offer's view count as the server holds it. */
	private static int offerCount(String offerId) throws Exception {
		// Fetches club 16's offer list from the backend and returns the matching offer's
		// offercount; a missing offer fails the test.
		JSONArray offers = new JSONObject(backend("offerslist.php", "club_id", "16")).getJSONArray("results");
		for (int i = 0; i < offers.length(); i++) {
			if (offers.getJSONObject(i).getString("offerId").equals(offerId)) {
				return offers.getJSONObject(i).getInt("offercount");
			}
		}
		throw new AssertionError("no offer " + offerId);
	}

	/** How many red-button reports of the offer for the button the server holds (asking files a "Check" report). */
	private static int reports(String offerId, String button) {
		// Checked exceptions are wrapped so the method can be called inside waitFor lambdas.
		// optInt yields 0 when the button has no reports yet.
		try {
			return new JSONObject(backend("offers_logreport.php", "offer_id", offerId, "offer_redbutton", "Check"))
					.getJSONObject("reports").optInt(button);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
