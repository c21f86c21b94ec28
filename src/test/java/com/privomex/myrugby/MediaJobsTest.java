/*
 * Drives the Photos/Videos jobs against the replacement backend: browsing albums, swiping, zooming
 * and sharing photos, playing videos, filtering albums by team, the footer's special offers and
 * the offline warnings. Every test opens home tile 3 and then follows each started activity with
 * next(), so screens are built in the order the app starts them. Album counts are read from the
 * list rather than fixed, because uploads in other tests add to the shared server. The footer
 * checks rely on SplashScreenActivity.specialOffersList, a static list that the banner service
 * fills.
 */
package com.privomex.myrugby;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.privomex.myrugby.model.SpecialOffersModel;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MediaJobsTest extends JobTestBase {

	@Test
	public void albumPhotosSwipeZoomShareAndVideo() throws Exception {
		MediaActivity media = albums();
		ListView list = media.findViewById(R.id.medialist);
		View opener = row(list, "Season Opener");
		// the seed's 2 photos and 1 video, and whatever uploads added since
		String counts = ((TextView) opener.findViewById(R.id.counttext)).getText().toString();
		// The pattern captures the photo and video counts, e.g. "2025-03-01 (2 Photos/1 Videos)"
		// gives groups 2 and 1; the album's tab titles and the swipe counter below must show the
		// same numbers.
		Matcher n = Pattern.compile("2025-03-01 \\((\\d+) Photos/(\\d+) Videos\\)").matcher(counts);
		assertTrue(counts, n.matches());
		shadowOf(list).performItemClick(list.getPositionForView(opener));
		MediaDetailsActivity album = next(media, MediaDetailsActivity.class);
		assertEquals("Season Opener,2025-03-01", text(album, R.id.clubDesc));
		assertEquals("Photos(" + n.group(1) + ")", tab(album, 0));
		assertEquals("Videos(" + n.group(2) + ")", tab(album, 1));

		// MediaDetailsActivity is a tab host; getCurrentActivity returns the activity embedded in
		// the open tab, here Photos at index 0, which owns the grid.
		Activity photos = album.getCurrentActivity();
		GridView grid = photos.findViewById(R.id.image_grid);
		// Tapping the first thumbnail opens the viewer at photo 1, so the counter reads 1/N;
		// moving the pager to item 1 without animation must update it to 2/N.
		grid.getChildAt(0).findViewById(R.id.imageView_grid).performClick();
		MediaDetailsSwipeActivity swipe = next(photos, MediaDetailsSwipeActivity.class);
		assertEquals("1/" + n.group(1), text(swipe, R.id.count));
		ViewPager pager = swipe.findViewById(R.id.image_pager);
		pager.setCurrentItem(1, false);
		assertEquals("2/" + n.group(1), text(swipe, R.id.count));
		// The pager keeps neighbouring pages laid out as well, so shownPage picks the page at the
		// current scroll offset to make sure the image checked is the second photo's.
		ImageView photo = shownPage(pager).findViewById(R.id.image_display);
		// Waits until a decoded bitmap 8 pixels wide has been set, i.e. the image fetched from the
		// server has arrived.
		waitFor("the photo", () -> photo.getDrawable() instanceof BitmapDrawable && photo.getDrawable().getIntrinsicWidth() == 8);
		photo.performClick();
		ImageZoomingSwipeActivity zoom = next(swipe, ImageZoomingSwipeActivity.class);
		assertTrue(zoom.getIntent().getStringExtra("ZoomImage").endsWith("/admin/gallery/opener-2.png"));
		// A long press shares the photo: the started intent carries the ACTION_SEND intent in
		// EXTRA_INTENT, as a chooser does, and its stream must point to a non-empty local file.
		photo.performLongClick();
		Intent share = shadowOf(swipe).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

		// Clicking tab 1's indicator switches to Videos; idling runs the switch's queued work
		// before the tab's activity is read.
		album.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
		shadowOf(getMainLooper()).idle();
		Activity videos = album.getCurrentActivity();
		((GridView) videos.findViewById(R.id.image_grid)).getChildAt(0).findViewById(R.id.imageView_grid).performClick();
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("vnd.youtube://opener01", play.getDataString());
		// With checkActivities on, starting an intent that no installed activity resolves throws,
		// so the second tap must reach the app's handler and show the toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // a device without an app for it
		((GridView) videos.findViewById(R.id.image_grid)).getChildAt(0).findViewById(R.id.imageView_grid).performClick();
		toast("Sorry, no app can play this video");
	}

	/** The album's and the photo viewer's footers open the offer on screen, also once the offers were reshuffled; their rotations end with them. */
	@Test
	public void footersOpenTheOfferShownAndStopWithTheirScreens() {
		HomescreenActivity home = signIn("admin@riverside.example", "admin123");
		// The transition screen started the banner service; run it as the system would.
		Robolectric.buildIntentService(BannersChangeService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
				.create().handleIntent();
		// The service fills the static offer list from the server; two offers are needed so that
		// footerOpensTheOfferShown can wait for an offer other than the first.
		waitFor("footer offers", () -> SplashScreenActivity.specialOffersList.size() == 2);
		MediaActivity media = tile(home, 3, MediaActivity.class);
		ListView list = media.findViewById(R.id.medialist);
		shadowOf(list).performItemClick(list.getPositionForView(row(list, "Season Opener")));
		MediaDetailsActivity album = next(media, MediaDetailsActivity.class);
		// Checked on the album screen and again on the photo viewer, each of which runs its own
		// footer.
		footerOpensTheOfferShown(album);
		Activity photos = album.getCurrentActivity();
		((GridView) photos.findViewById(R.id.image_grid)).getChildAt(0).findViewById(R.id.imageView_grid).performClick();
		MediaDetailsSwipeActivity swipe = next(photos, MediaDetailsSwipeActivity.class);
		footerOpensTheOfferShown(swipe);

		// Unlike leave(), nothing idles the looper after the destroy, so the destroy itself has to
		// remove the queued message 0.
		swipe.onBackPressed();
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(swipe);
		assertFalse(swipe.handler.hasMessages(0));
		// The album screen is destroyed without a Back press and its handler is checked the same
		// way.
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(album);
		assertFalse(album.handler.hasMessages(0));
	}

	@Test
	public void teamFilterListsTaggedAlbumsAndOpensThePickedOne() {
		MediaActivity media = albums();
		searchFilter(media);
		// The filter opens as BusinessDialog, started for result; the team picked there reaches
		// MediaActivity through returnResult.
		BusinessDialog dialog = next(media, BusinessDialog.class);
		ListView teams = dialog.findViewById(R.id.category_list);
		row(teams, "Under 16s").performClick();
		click(dialog, R.id.closered);
		returnResult(media, dialog);
		ListView list = media.findViewById(R.id.medialist);
		// With Under 16s picked, only albums tagged with that team stay listed: Season Opener and
		// Clubhouse drop out, Training Videos stays.
		assertFalse(rows(list).contains("Season Opener"));
		assertFalse(rows(list).contains("Clubhouse"));
		shadowOf(list).performItemClick(list.getPositionForView(row(list, "Training Videos")));
		MediaDetailsActivity album = next(media, MediaDetailsActivity.class);
		assertEquals("Training Videos,2025-02-10", text(album, R.id.clubDesc));
		// Training Videos has no photos, so its Photos tab reads Photos(0) and its grid is empty.
		assertEquals("Photos(0)", tab(album, 0));
		assertEquals(0, ((GridView) album.getCurrentActivity().findViewById(R.id.image_grid)).getCount());
	}

	@Test
	public void albumWithOnlyPhotosOpensItsEmptyVideosTab() {
		MediaActivity media = albums();
		ListView list = media.findViewById(R.id.medialist);
		list.setSelection(list.getCount() - 1); // the oldest album, below any that other tests uploaded
		shadowOf(list).performItemClick(list.getPositionForView(row(list, "Clubhouse")));
		MediaDetailsActivity album = next(media, MediaDetailsActivity.class);
		// Switching to tab 1 of an album that holds only photos must still open a Videos tab, with
		// an empty grid.
		album.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
		assertEquals("Videos(0)", tab(album, 1));
		assertEquals(0, ((GridView) album.getCurrentActivity().findViewById(R.id.image_grid)).getCount());
	}

	@Test
	public void offlineAlbumsAddAndFilterWarn() {
		HomescreenActivity home = signIn("admin@riverside.example", "admin123");
		// With no active network the connectivity check reports offline, before Photos/Videos
		// opens.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MediaActivity media = tile(home, 3, MediaActivity.class);
		toast("Please check your Internet Connection");
		assertEquals(0, ((ListView) media.findViewById(R.id.medialist)).getCount());
		click(media, R.id.addImage);
		// The add button's toast capitalises "Check" differently from the load warning, and the
		// text must match exactly; the screen stays open.
		toast("Please Check your Internet Connection");
		assertFalse(media.isFinishing());
		searchFilter(media);
		BusinessDialog dialog = next(media, BusinessDialog.class);
		toast("Please check your Internet Connection");
		// The filter dialog also warns and lists no teams, since none could be loaded.
		assertEquals(0, ((ListView) dialog.findViewById(R.id.category_list)).getCount());
		click(dialog, R.id.selectalltext); // no teams loaded
		// Select all on an empty team list still finishes the dialog.
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void teamFilterMatchesWholeTeamIds() throws Exception {
		String email = uniqueEmail();
		// newUser sends sport_id 2 for club 22, because only ids below 20 get 1.
		newUser(email, "pw1", 22);
		MediaActivity media = tile(signIn(email, "pw1"), 3, MediaActivity.class);
		ListView list = media.findViewById(R.id.medialist);
		row(list, "Firsts Derby"); // tagged with Northgate 1s, team 51
		searchFilter(media);
		BusinessDialog dialog = next(media, BusinessDialog.class);
		row(dialog.findViewById(R.id.category_list), "Northgate Vets").performClick(); // team 5
		click(dialog, R.id.closered);
		returnResult(media, dialog);
		// Team 5 must not match an album tagged with team 51: a prefix or substring match on the
		// id would keep Firsts Derby, so the adapter has to be empty.
		assertEquals(0, list.getAdapter().getCount());
	}

	/** Signs the club admin in and opens Photos/Videos from home; waits for the albums. */
	private static MediaActivity albums() {
		// Waits for at least three laid-out rows, the albums in the seed, so that callers can look
		// rows up at once.
		MediaActivity media = tile(signIn("admin@riverside.example", "admin123"), 3, MediaActivity.class);
		ListView list = media.findViewById(R.id.medialist);
		waitFor("the albums", () -> list.getChildCount() >= 3);
		return media;
	}

	/** Turns the footer until it shows another offer than the list's first, as after a reshuffled pass; taps it. */
	private static void footerOpensTheOfferShown(Activity screen) {
		// The footer's text view names the offer now shown; the loop advances the clock in
		// 5-second steps, at most 40 times (200 s), until it names an offer other than the list's
		// first.
		TextView shown = screen.findViewById(R.id.footeroffer_layout).findViewById(R.id.clubnews_text);
		List<SpecialOffersModel> offers = SplashScreenActivity.specialOffersList;
		BooleanSupplier notFirst = () -> offers.subList(1, offers.size()).stream().anyMatch(o -> o.getOfferName().equals(shown.getText().toString()));
		for (int turns = 0; turns < 40 && !notFirst.getAsBoolean(); turns++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		}
		// The offer is found by the name shown and its count read before the tap; the tap must
		// start the offer screen with that name, and the test then waits until that offer's count
		// in the shared list changes.
		SpecialOffersModel offer = offers.stream().filter(o -> o.getOfferName().equals(shown.getText().toString())).findFirst().get();
		String seen = offer.getOfferCount();
		click(screen, R.id.footeroffer_layout);
		assertEquals(offer.getOfferName(), shadowOf(screen).getNextStartedActivity().getStringExtra("offerName"));
		waitFor("the offer's count", () -> !offer.getOfferCount().equals(seen));
	}

	private static String tab(TabActivity activity, int index) {
		// Reads the title text view that the tab indicator holds under android.R.id.title.
		return ((TextView) activity.getTabWidget().getChildTabViewAt(index).findViewById(android.R.id.title)).getText().toString();
	}

	private static View shownPage(ViewPager pager) {
		// A ViewPager lays its pages side by side, so the page shown is the one whose left edge
		// equals the scroll offset: with pages of width w, the page at left w is shown when
		// scrollX is w.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}
}
