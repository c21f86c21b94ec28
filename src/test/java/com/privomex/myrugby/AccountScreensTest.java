/*
 * Drives the forgot-password and edit-details screens through the app's own screens, starting from
 * login or a signed-in home. It checks the messages shown and the next activity started, and for
 * an edit it also checks the profile the server holds.
 */
package com.privomex.myrugby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class AccountScreensTest extends JobTestBase {

	/**
	 * Both forgot-password tests share this path: open the screen from login, fill the email and
	 * send. The caller then checks what the send produced.
	 */
	private static ForgotPassword forgotPassword(String email) {
		LoginActivity login = launchToLogin();
		click(login, R.id.forgotPassword);
		ForgotPassword forgot = next(login, ForgotPassword.class);
		type(forgot, R.id.email_edit, email);
		click(forgot, R.id.send);
		return forgot;
	}

	@Test
	public void forgotPasswordMailsAndReturnsToLogin() {
		ForgotPassword forgot = forgotPassword("jane@mail.example");
		toast("Password reset mail sent to jane@mail.example");
		next(forgot, LoginActivity.class);
	}

	@Test
	public void forgotPasswordShowsRefusalOfUnknownEmail() {
		ForgotPassword forgot = forgotPassword("nobody@mail.example");
		toast("Email Id does not exist");
		// A refused address keeps the user on the forgot-password screen, so no activity has been
		// started after the send.
		assertNull(shadowOf(forgot).getNextStartedActivity());
	}

	@Test
	public void editedDetailsShowInMyAccountAndOnServer() throws Exception {
		HomescreenActivity home = signIn("admin@riverside.example", "admin123");
		click(home, R.id.myaccount);
		MyAccountActivity account = next(home, MyAccountActivity.class);
		click(account, R.id.txt_edit);
		EditDetailsActivity edit = next(account, EditDetailsActivity.class);
		// The edit screen opens already filled with the signed-in user's current mobile number,
		// the same value the finally block puts back.
		assertEquals("07000 000001", text(edit, R.id.mobile_edit));
		type(edit, R.id.email_edit, "jane@mail.example");
		click(edit, R.id.send);
		// An email that another account already holds is refused and the form stays open, so the
		// same edit screen is reused with the user's own email typed back in.
		toast("Email Id Already Exist");
		type(edit, R.id.email_edit, "admin@riverside.example");
		type(edit, R.id.mobile_edit, "07000 999999");
		type(edit, R.id.dob_edit, "2-5-1981");
		// Every step from the accepted send onwards changes the server's copy, so it sits in try
		// and the finally block restores phone and date of birth whatever fails.
		try {
			click(edit, R.id.send);
			account = next(edit, MyAccountActivity.class);
			assertEquals("07000 999999", text(account, R.id.mobile_edit));
			assertEquals("2-5-1981", text(account, R.id.dob_edit));
			// The first name is never edited here, so it must come through the save unchanged.
			assertEquals("Alex", text(account, R.id.fisrt_edit));
			// Reads the stored profile back from the server by user id alone; its JSON text must
			// hold both new values.
			String user = backend("editprofile.php", "user_id", "1");
			assertTrue(user, user.contains("\"phone\":\"07000 999999\"") && user.contains("\"dob\":\"2-5-1981\""));
		} finally {
			// other tests sign in as this user
			backend("editprofile.php", "user_id", "1", "phone", "07000 000001", "dob", "1-4-1980");
		}
	}
}
