package com.privomex.myrugby;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.util.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * What the job tests share: the replacement backend (mvn test starts it), the host's part of an
 * installed app, tab screens (TabShadows), and waiting on the paused main looper while requests
 * finish on other threads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class, TabShadows.RealActivityGroup.class,
		TabShadows.RealTabActivity.class, TabShadows.NoSdkSandbox.class })
public abstract class JobTestBase {

	@BeforeClass
	public static void awaitBackend() throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			try (Socket socket = new Socket("127.0.0.1", 80)) {
				return;
			} catch (IOException e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
	}

	@Before
	public void freshInstall() {
		// An installed app carries its signing certificate (LoginActivity reads it); Robolectric's has none.
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.signatures = new Signature[] { new Signature("308201") };
		// Robolectric keeps static fields from test to test; a new install starts without them.
		AppPreferences.setInstance(null);
		Tempdata.setInstance(null);
		SplashScreenActivity.specialOffersList.clear();
		SplashScreenActivity.bannerImageModels.clear();
	}

	/** Runs the main looper until the condition holds. */
	protected static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits until the activity starts another one, and starts that one as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		waitFor(expected.getSimpleName() + " from " + from.getClass().getSimpleName(),
				() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		String started = intent.getComponent().getClassName();
		if (!started.equals(expected.getName())) {
			fail(from.getClass().getSimpleName() + " started " + started + ", not " + expected.getSimpleName());
		}
		return start(expected, intent);
	}

	/** Launches the app as a new install and walks it to the login screen. */
	protected static LoginActivity launchToLogin() {
		SplashScreenActivity splash = start(SplashScreenActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return next(next(splash, MainActivity.class), LoginActivity.class);
	}

	/** Signs a user with one club in from the app's own start, through the transition screen to home. */
	protected static HomescreenActivity signIn(String email, String password) {
		LoginActivity login = launchToLogin();
		type(login, R.id.userName, email);
		type(login, R.id.passWord, password);
		click(login, R.id.login);
		return next(next(login, TransitionScreenActivity.class), HomescreenActivity.class);
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Waits for a toast with the given text. */
	protected static void toast(String expected) {
		waitFor("toast \"" + expected + "\"", () -> {
			CharSequence shown = ShadowToast.getTextOfLatestToast();
			return shown != null && shown.toString().equals(expected);
		});
	}

	/** Asks the replacement backend directly, to see what it holds after a job. */
	protected static String backend(String endpoint, String... namesAndValues) throws IOException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
					.append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(
				"http://www.teamportal.example/myclubapp/android/" + endpoint).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			return body.toString("UTF-8");
		}
	}
}
