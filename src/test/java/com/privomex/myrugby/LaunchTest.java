/*
 * Checks the app's first screens against the replacement backend: a new install reaches login, the
 * club admin signs in to the home grid and its dark green header, and a small landscape screen
 * scrolls the grid to its last tiles.
 */
package com.privomex.myrugby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class LaunchTest extends JobTestBase {

	@Test
	public void newUserLandsOnLogin() {
		LoginActivity login = launchToLogin();
		assertTrue(login.findViewById(R.id.userName).getVisibility() == View.VISIBLE);
		assertTrue(login.findViewById(R.id.login).isShown());
	}

	@Test
	public void memberSignsInToHome() {
		HomescreenActivity home = signIn("admin@riverside.example", "admin123");
		assertTrue(home.findViewById(R.id.gridView1).isShown());
		assertEquals(0xFF1B5E20, ((ColorDrawable) home.findViewById(R.id.view_header).getBackground()).getColor());
		leave(home, home.headerFooterManager);
	}

	/** A small phone on its side shows two rows of tiles: those scrolled in show their own labels. */
	@Test
	@Config(qualifiers = "w480dp-h320dp-land")
	public void homeTilesScrollOnASmallScreen() {
		GridView grid = signIn("admin@riverside.example", "admin123").findViewById(R.id.gridView1);
		// On 480x320 dp landscape only tiles 0 to 5 are laid out, two rows of three; scrolling by
		// the grid's height must bring in the third row, positions 6 to 8.
		assertEquals(5, grid.getLastVisiblePosition());
		grid.scrollListBy(grid.getHeight());
		waitFor("the last tile", () -> grid.getLastVisiblePosition() == 8);
		assertTrue(rows(grid), rows(grid).endsWith("|Buisness Partners|Promotions|Contacts|"));
	}
}
