package com.privomex.myrugby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.HeaderFooterManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the job tests share: the replacement backend (mvn test starts it), the host's part of an
 * installed app on a common phone screen (411x731 dp), tab screens (TabShadows), and waiting on the
 * paused main looper while requests finish on other threads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp", shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealActivityGroup.class, TabShadows.RealTabActivity.class, TabShadows.NoSdkSandbox.class })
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

	private static final ProxySelector DIRECT = ProxySelector.getDefault();

	@After
	public void restoreConnections() {
		ProxySelector.setDefault(DIRECT);
	}

	/**
	 * For the rest of the test, the app's connections after the next {@code answered} ones fail as
	 * when the server can't be reached, though the phone is online: they go through port 1, where
	 * nothing listens.
	 */
	protected static void connectionsFailAfter(int answered) {
		AtomicInteger left = new AtomicInteger(answered);
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return left.getAndDecrement() <= 0 ? List.of(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", 1)))
						: DIRECT.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	/** Leaves the screen with Back, and the system destroys it: its sponsor banner stops turning. */
	protected static void leave(Activity screen, HeaderFooterManager banner) {
		screen.onBackPressed();
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertFalse(banner.handler.hasMessages(0));
	}

	/** How often the header and footer rotations that log under the tag have run. */
	protected static long rotations(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.endsWith("Thread started....")).count();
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
		return next(next(logIn(launchToLogin(), email, password), TransitionScreenActivity.class), HomescreenActivity.class);
	}

	/** Fills the login screen with the credentials and taps Login. */
	protected static LoginActivity logIn(LoginActivity login, String email, String password) {
		type(login, R.id.userName, email);
		type(login, R.id.passWord, password);
		click(login, R.id.login);
		return login;
	}

	/** An e-mail address no user has yet. */
	protected static String uniqueEmail() {
		return "u" + System.nanoTime() + "@mail.example";
	}

	/** Registers a user on the backend as the sign-up screen does, joins the clubs, and returns the user id. */
	protected static String newUser(String email, String password, int... clubs) throws Exception {
		String id = new JSONObject(backend("register-apk.php", "firstname", "Nia", "lastname", "New", "email", email, "username", "nia",
				"password", password, "phone", "07000 000009", "gender", "female", "dob", "1-2-2000 ", "club_id", "0", "device_type", "APK"))
				.getJSONObject("results").getString("userId");
		for (int club : clubs) {
			backend("associatedclubs.php", "user_id", id, "sport_id", club < 20 ? "1" : "2", "club_id", "" + club);
		}
		return id;
	}

	/** Taps a tile of the home grid and follows it to its screen. */
	protected static <T extends Activity> T tile(HomescreenActivity home, int position, Class<T> screen) {
		((GridView) home.findViewById(R.id.gridView1)).performItemClick(null, position, position);
		return next(home, screen);
	}

	/** As the system does when a started-for-result activity finishes: its result goes to its caller. */
	protected static void returnResult(Activity caller, Activity finished) {
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Select Teams, opened from the form: ticks the team, submits, and hands the result back. */
	protected static void chooseTeam(Activity form, String team) {
		click(form, R.id.select_team);
		SelectTeamActivity select = next(form, SelectTeamActivity.class);
		ListView list = select.findViewById(R.id.list);
		View row = row(list, team);
		list.performItemClick(row, list.getPositionForView(row), 0);
		click(select, R.id.submit);
		returnResult(form, select);
	}

	/** Taps the "Search Filter" button that the screen adds to its header bar last. */
	protected static void searchFilter(Activity screen) {
		ViewGroup bar = screen.findViewById(R.id.photoheader);
		TextView button = (TextView) bar.getChildAt(bar.getChildCount() - 1);
		assertEquals("Search Filter", button.getText().toString());
		button.performClick();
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

	/** The texts a view shows, joined by spaces. */
	protected static String texts(View v) {
		if (!(v instanceof ViewGroup)) {
			return v instanceof TextView && v.isShown() ? ((TextView) v).getText().toString() : "";
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			String t = texts(((ViewGroup) v).getChildAt(i));
			b.append(t.isEmpty() || b.length() == 0 ? "" : " ").append(t);
		}
		return b.toString();
	}

	/** The texts of the list's laid-out rows, each followed by '|'. */
	protected static String rows(ViewGroup list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			b.append(texts(list.getChildAt(i))).append('|');
		}
		return b.toString();
	}

	/** The list's laid-out row that shows the text, once there is one. */
	protected static View row(ViewGroup list, String text) {
		waitFor("row " + text, () -> rows(list).contains(text));
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}
}
