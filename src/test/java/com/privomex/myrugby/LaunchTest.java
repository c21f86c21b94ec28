package com.privomex.myrugby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;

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
	}
}
