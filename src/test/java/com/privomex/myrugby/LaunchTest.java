package com.privomex.myrugby;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;

public class LaunchTest extends JobTestBase {

	@Test
	public void newUserLandsOnLogin() {
		SplashScreenActivity splash = start(SplashScreenActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		MainActivity main = next(splash, MainActivity.class);
		LoginActivity login = next(main, LoginActivity.class);
		assertTrue(login.findViewById(R.id.userName).getVisibility() == View.VISIBLE);
		assertTrue(login.findViewById(R.id.login).isShown());
	}
}
