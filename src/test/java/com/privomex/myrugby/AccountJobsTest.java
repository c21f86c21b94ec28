/*
 * Robolectric tests of the account flows against a live backend: sign-up, login by email and by
 * Facebook, club choice, splash routing, password change, notification settings and logout. Each
 * test drives activities through JobTestBase helpers, follows the activities they start, and
 * checks toasts, screens and the backend's own answers. The Facebook test account is a static
 * setting, so it is cleared after every test to keep one test's account out of the next.
 */
package com.privomex.myrugby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.facebook.Session;
import com.google.firebase.messaging.RemoteMessage;
import com.privomex.myrugby.util.AppPreferences;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AccountJobsTest extends JobTestBase {

	@After
	public void signOutOfFacebook() {
		Session.setTestAccount(null, null, null, null, null);
	}

	@Test
	public void signUpThenPickClubsAndLogIn() throws Exception {
		LoginActivity login = launchToLogin();
		click(login, R.id.signUp);
		SignupActivityTwo signup = next(login, SignupActivityTwo.class);
		// nanoTime makes the address new on every run, so the backend never rejects it as already
		// registered.
		String email = "Sara." + System.nanoTime() + "@Club-2.Mail.example"; // subdomain, digit, hyphen, capitals
		fillSignup(signup, "Sara", email, "sara123", true);
		click(signup, R.id.Signup_button);
		toast("Registration Successfull.");
		assertPicker(next(signup, ClubListSelectionPageTwo.class));
		// Asks the backend directly what it stored. fillSignup picks month index 4 in the dialog
		// and the stored value shows 5, so the app converts the month from 0-based to 1-based
		// before sending it; gender is read back from the spinner choice.
		JSONObject user = new JSONObject(backend("login_new.php", "username", email, "password", "sara123")).getJSONObject("results");
		assertEquals("Sara", user.getString("firstname"));
		assertEquals("12-5-1990", user.getString("dob"));
		assertEquals("female", user.getString("gender"));
	}

	@Test
	public void signUpRefusesIncompleteFormsAndKnownEmail() {
		SignupActivityTwo signup = start(SignupActivityTwo.class);
		// Each row gives the first name, the email, the password, whether to pick a birth date (a
		// non-empty fourth column), and the toast expected; the last row is valid apart from using
		// an address that is already registered.
		String[][] mistakes = { { "", "a@mail.example", "pw", "dob", "Enter First name" },
				{ "Sara", "not-an-email", "pw", "dob", "Enter Valid Email Address" },
				{ "Sara", "a@mail.example", "", "dob", "Enter Password" },
				{ "Sara", "a@mail.example", "pw", "", "Enter Date Of Birth" },
				{ "Sara", "jane@mail.example", "pw", "dob", "Email Id Already Exist" } };
		for (String[] m : mistakes) {
			fillSignup(signup, m[0], m[1], m[2], !m[3].isEmpty());
			click(signup, R.id.Signup_button);
			toast(m[4]);
		}
		// None of the refused forms may lead to another screen.
		assertNull(shadowOf(signup).getNextStartedActivity());
	}

	@Test
	public void memberOfSeveralClubsPicksOneFromMyClubList() {
		LoginActivity login = logIn(launchToLogin(), "jane@mail.example", "jane123");
		ClubSelectActivity clubs = next(login, ClubSelectActivity.class);
		// The password must not appear anywhere in the log, and neither the username nor the email
		// may be logged as a message on its own.
		assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> String.valueOf(l.msg).contains("jane123")));
		assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> List.of("jane", "jane@mail.example").contains(l.msg)));
		ListView list = clubs.findViewById(R.id.clubSelect_List);
		// This user belongs to two clubs; the click chooses the second one, at position 1.
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).performItemClick(1);
		HomescreenActivity home = next(next(clubs, TransitionScreenActivity.class), HomescreenActivity.class);
		// The home header takes its background colour from the club chosen in the list.
		assertEquals(0xFFB71C1C, ((ColorDrawable) home.findViewById(R.id.view_header).getBackground()).getColor());
	}

	@Test
	public void userWithoutClubGoesToClubPicker() {
		// This user has no club, so login goes straight to the club picker.
		assertPicker(next(logIn(launchToLogin(), "tom@mail.example", "tom123"), ClubListSelectionPageTwo.class));
	}

	@Test
	public void loginRefusesMissingOrWrongCredentials() {
		LoginActivity login = launchToLogin();
		// Each row gives an email, a password and the toast expected: an empty email, an empty
		// password, and finally a wrong password for a known user.
		String[][] mistakes = { { "", "x", "Enter Email address" }, { "jane@mail.example", "", "Enter Password" },
				{ "jane@mail.example", "wrong", "Invalid Credentials" } };
		for (String[] m : mistakes) {
			logIn(login, m[0], m[1]);
			toast(m[2]);
		}
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void loginSaysCheckConnectionWhenTheServerCantBeReached() {
		LoginActivity login = launchToLogin();
		connectionsFailAfter(0); // the login request fails
		logIn(login, "jane@mail.example", "jane123");
		toast("Please check your Internet Connection");
		// Clears the toasts recorded so far, so the second check cannot pass on the first
		// failure's toast.
		ShadowToast.reset();
		connectionsFailAfter(1); // the login is answered, the request for the clubs fails
		// Presses login again with the same credentials still in the fields.
		click(login, R.id.login);
		toast("Please check your Internet Connection");
		// Neither failure may lead on to another screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void newFacebookAccountIsRegisteredAndPicksClubs() throws Exception {
		String email = uniqueEmail();
		// A fresh Facebook id and a fresh email make this an unknown account, which the app must
		// register before it shows the club picker.
		Session.setTestAccount("fb" + System.nanoTime(), "Fay", "Book", email, "female");
		LoginActivity login = launchToLogin();
		click(login, R.id.fblogin);
		assertPicker(next(login, ClubListSelectionPageTwo.class));
		// An answer of Message 1 from the forgot-password endpoint shows that the backend now
		// knows this email.
		assertTrue(backend("forgotpassword.php", "email", email).contains("\"Message\":1"));
		assertFalse(AppPreferences.getInstance(login).getSavedUserId().isEmpty());
	}

	@Test
	public void facebookLoginOfKnownUserOrNoAccount() throws Exception {
		LoginActivity login = launchToLogin();
		click(login, R.id.fblogin);
		// With no test account set, the click leads nowhere: no activity starts and login stays
		// open.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());

		Session.setTestAccount("fb-jane", "Jane", "Player", "jane@mail.example", "female");
		click(login, R.id.fblogin);
		ClubSelectActivity clubs = next(login, ClubSelectActivity.class);
		// A known Facebook email skips registration and shows that user's two clubs.
		assertEquals(2, ((ListView) clubs.findViewById(R.id.clubSelect_List)).getAdapter().getCount());

		// the profile request fails (the account signs out meanwhile): nothing is registered, no screen follows
		click(login, R.id.fblogin);
		// The account is cleared after the click but before the looper runs, so the pending
		// profile request finds no signed-in account.
		Session.setTestAccount(null, null, null, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		finishTasks(); // a registration, if one was started
		finishTasks(); // and the club list it asks for
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** Waits for the background tasks started so far, and runs their replies. */
	private static void finishTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// This ordering holds only for tasks queued on AsyncTask's serial executor, the default
		// for execute(), because it runs tasks one at a time in order.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown); // runs after them
		// Fails the test instead of hanging if the earlier tasks take longer than 20 seconds.
		assertTrue(done.await(20, TimeUnit.SECONDS));
		// Then runs their onPostExecute callbacks, which are posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void returningUserGoesFromSplashToHome() {
		signIn("admin@riverside.example", "admin123");
		// Both lists are static and outlive each test, so they are emptied first; otherwise the
		// wait below could pass on data left from an earlier run.
		SplashScreenActivity.specialOffersList.clear();
		SplashScreenActivity.bannerImageModels.clear();
		SplashScreenActivity splash = start(SplashScreenActivity.class);
		waitFor("offers and banners", () -> !SplashScreenActivity.specialOffersList.isEmpty()
				&& !SplashScreenActivity.bannerImageModels.isEmpty());
		// Advances the paused main looper by a second so that delayed work posted by the splash
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		HomescreenActivity home = next(next(splash, TransitionScreenActivity.class), HomescreenActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The home description must show one of these three names.
		assertTrue(List.of("The Red Lion", "FitLife Gym", "Corner Bakery").contains(text(home, R.id.clubDesc)));
	}

	@Test
	public void changePasswordThenLogInWithIt() throws Exception {
		String email = uniqueEmail();
		newUser(email, "old123", 16);
		HomescreenActivity home = signIn(email, "old123");
		click(home, R.id.changePwd);
		ChangePasswordActivity change = next(home, ChangePasswordActivity.class);
		type(change, R.id.newpwd, "new456");
		type(change, R.id.re_enter_pwd, "new456");
		click(change, R.id.send);
		toast("Password Changed!");
		// The new password logs in with Message "1" and the old one is refused with "0", so the
		// change reached the backend.
		assertTrue(backend("login_new.php", "username", email, "password", "new456").contains("\"Message\":\"1\""));
		assertTrue(backend("login_new.php", "username", email, "password", "old123").contains("\"Message\":\"0\""));
		// Makes the very next request fail, so the same press now reports a connection problem.
		connectionsFailAfter(0);
		click(change, R.id.send);
		toast("Please check your Internet Connection");
	}

	@Test
	public void changePasswordRefusesDifferentEntries() {
		ChangePasswordActivity change = start(ChangePasswordActivity.class);
		type(change, R.id.newpwd, "new456");
		type(change, R.id.re_enter_pwd, "new457");
		click(change, R.id.send);
		toast("Re Enter Password Mismatch!");
	}

	@Test
	public void notificationSettingsPersistAndShapeNotifications() throws Exception {
		HomescreenActivity home = signIn("admin@riverside.example", "admin123");
		click(home, R.id.notification);
		NotificationSettings settings = next(home, NotificationSettings.class);
		// One press on the first toggle; reopening the screen shows it checked and the second
		// unchecked, so the choice persisted. The channel checks below show that toggle 1 is sound
		// and toggle 2 is vibration.
		click(settings, R.id.toggleButton1);
		settings.finish();
		click(home, R.id.notification);
		settings = next(home, NotificationSettings.class);
		assertTrue(((ToggleButton) settings.findViewById(R.id.toggleButton1)).isChecked());
		assertFalse(((ToggleButton) settings.findViewById(R.id.toggleButton2)).isChecked());

		Map<String, String> data = new HashMap<>();
		// Packs all message fields into one JSON string under the key "data", the form in which
		// the test hands the payload to the service.
		data.put("data", new JSONObject().put("message", "Kick-off moved").put("is_background", false).put("title", "Match day")
				.put("squadimage", "").put("timestamp", "2024-05-01 10:00:00").put("category", "Alerts").put("squaddesc", "")
				.put("userid", "1").put("fburl", "").put("team", "1st XV").put("subtitle", "").put("club_id", 16)
				.put("postid", "1").toString());
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6"); // a device has one
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("server", data, null));
		// the delivery log's reply comes back before the next test starts
		waitFor("log reply", () -> ShadowLog.getLogsForTag("MyFirebaseMsgService").stream().anyMatch(l -> l.msg.equals("Log inserted")));
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		// Sound on and vibration off must produce a channel that has a sound and does not vibrate.
		assertTrue(manager.getNotificationChannel(shown.getChannelId()).getSound() != null);
		assertFalse(manager.getNotificationChannel(shown.getChannelId()).shouldVibrate());
	}

	@Test
	public void logOutClearsTheSessionAndTheNextLaunchIsNew() {
		HomescreenActivity home = signIn("admin@riverside.example", "admin123");
		click(home, R.id.image_settings);
		click(home, R.id.logout);
		next(home, LoginActivity.class);
		AppPreferences prefs = AppPreferences.getInstance(home);
		// Logout empties the saved user id and resets the club id to 0.
		assertEquals("", prefs.getSavedUserId());
		assertEquals(0, prefs.getClubId());
		ClubsDatabase clubs = new ClubsDatabase(home);
		clubs.open();
		// The local clubs database is emptied as well.
		assertEquals(0, clubs.getAllRows().size());
		SplashScreenActivity splash = start(SplashScreenActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// With no saved user, the splash goes to MainActivity instead of home.
		next(splash, MainActivity.class);
	}

	@Test
	public void olderSignupScreenRegistersToo() throws Exception {
		SignupActivity signup = start(SignupActivity.class);
		String email = "Olly." + System.nanoTime() + "@Club-2.Mail.example";
		fillSignup(signup, "Olly", email, "olly123", true);
		click(signup, R.id.Signup_button);
		toast("Registration Successfull.");
		next(signup, ClubListSelectionPageTwo.class);
		assertTrue(backend("login_new.php", "username", email, "password", "olly123").contains("\"Message\":\"1\""));
	}

	/** Fills the sign-up form; the date of birth comes from its dialog, and the gender spinner is set to female. */
	private static void fillSignup(Activity signup, String first, String email, String password, boolean dob) {
		type(signup, R.id.Reg_Firstname, first);
		type(signup, R.id.Reg_Lastname, "Tester");
		type(signup, R.id.Reg_Email, email);
		type(signup, R.id.User_Name, first.toLowerCase() + "x");
		type(signup, R.id.Reg_Password, password);
		type(signup, R.id.Reg_Phone, "07000 123456");
		// Clears the date field first, so a row without a date really leaves it empty.
		type(signup, R.id.Reg_dob, "");
		if (dob) {
			click(signup, R.id.Reg_dob);
			DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// DatePicker months are 0-based, so index 4 is the fifth month.
			dialog.updateDate(1990, 4, 12);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		((Spinner) signup.findViewById(R.id.Reg_gender)).setSelection(1);
		// Runs pending main-thread work, so the form is settled before the caller clicks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The club picker is shown with the server's sports. */
	private static void assertPicker(ClubListSelectionPageTwo picker) {
		Spinner sports = picker.findViewById(R.id.spinnerSports);
		// Waits until the spinner holds the four sports the backend serves, since they arrive
		// asynchronously.
		waitFor("the sports", () -> sports.getAdapter() != null && sports.getAdapter().getCount() == 4);
		assertTrue(sports.isShown());
	}
}
