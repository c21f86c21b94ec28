/*
 * Collects a new event's title, location, date-time, description and push-notification choice,
 * then submits them to a server as a form post. The date field opens a custom date-time picker,
 * whose selection is reformatted for display and also kept in a Calendar that seeds the next
 * opening of the picker. Submitting checks that the title, location and date are present before
 * starting PostEventTask. That task shows a progress dialog and reads the reply as text; a reply
 * containing "success" opens ClubCalendarActivity and closes this form. Leaving the screen clears
 * the team list held in Tempdata.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.CustomDateTimePicker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Activity for the event form that handles its own view clicks.
 */
public class AdminPostEvents extends Activity implements View.OnClickListener {

	private EditText mTitle;
	private EditText mDate;
	private EditText mLocation;
	private EditText mDescription;
	private ImageView mSubmitImg;
	private AppPreferences mAppPreferences;
	private ToggleButton mToggleButton;
	private String mPushValue;
	/**
	 * Links showDialog in onClick with the matching case in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 999;
	CustomDateTimePicker custom;
	/**
	 * Starts as the current time and is replaced by each picker selection, so reopening the picker
	 * shows the last chosen date.
	 */
	Calendar calander = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_event);
		mAppPreferences = AppPreferences.getInstance(this);
		setupUI();
	}

	/*
	 * Method for initializing the UI elements
	 */
	private void setupUI() {
		mTitle = (EditText) findViewById(R.id.msgTitleEditor);
		mDate = (EditText) findViewById(R.id.dateEditor);
		mLocation = (EditText) findViewById(R.id.locationediter);
		mDescription = (EditText) findViewById(R.id.descriptionEditer);
		mSubmitImg = (ImageView) findViewById(R.id.submit);
		mDate.setOnClickListener(this);
		mSubmitImg.setOnClickListener(this);
		mToggleButton = (ToggleButton) findViewById(R.id.toggleButton1);
		custom = new CustomDateTimePicker(this,
				new CustomDateTimePicker.ICustomDateTimeListener() {

					@Override
					public void onSet(
							Dialog dialog,
							Calendar calendarSelected,
							Date dateSelected,
							int year,
							String monthFullName,
							String monthShortName,
							int monthNumber,
							int day,
							String weekDayFullName,
							String weekDayShortName,
							int hour24,
							int hour12,
							int min,
							int sec,
							String AM_PM
							) {
						// monthNumber is raised by one before formatting, so day 5, monthNumber 2,
						// hour 9, minute 7 builds "5-3-<year> 09:07", which matches the first
						// pattern passed to getFormat.
						calander=calendarSelected;
						String date = day + "-" + (monthNumber+1) + "-"+ year + " "+String.format("%02d",hour24)+":"+String.format("%02d",min);
						date=mAppPreferences.getFormat("d-M-yyyy HH:mm", "dd-MMM-yy HH:mm", date);
						mDate.setText(date);
					}

					@Override
					public void onCancel() {

					}
				});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Because null is returned, the framework keeps no dialog for this id, so every showDialog
		// call reaches this method again and reopens the picker with the current calander value.
		switch (id) {
		case DATE_DIALOG_ID:
			custom.set24HourFormat(false);
			custom.setDate(calander);
			custom.showDialog();
			break;
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the team list kept in the Tempdata singleton so that it does not carry over once
		// this screen is gone.
		Tempdata.getInstance().setList_team(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_team:
			Intent it = new Intent(this, SelectTeamActivity.class);
			startActivity(it);
			break;
		case R.id.dateEditor:
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.submit:
			// The toggle is sent to the server as the string "1" when checked and "0" otherwise.
			if (mToggleButton.isChecked()) {
				mPushValue = "1";
			} else {
				mPushValue = "0";
			}

			// Fields are checked in the order title, location, date, and only the first empty one
			// gets a toast; trimming makes spaces-only input count as empty, and the description
			// may be left blank.
			if (mTitle.getText().toString().trim().length() <= 0) {
				Toast.makeText(this, "Please enter the Event Title.",
						Toast.LENGTH_SHORT).show();

			} else if (mLocation.getText().toString().trim().length() <= 0) {
				Toast.makeText(this, "Please enter the Location.",
						Toast.LENGTH_SHORT).show();
			} else if (mDate.getText().toString().trim().length() <= 0) {
				Toast.makeText(this, "Please enter the Date.",
						Toast.LENGTH_SHORT).show();
			} else {

				// A new task is created for each submit because an AsyncTask instance can be
				// executed only once.
				new PostEventTask().execute();
			}
			break;

		default:
			break;
		}

	}

	public class PostEventTask extends AsyncTask<Void, Void, Void> {

		String response;
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog cannot be cancelled by the user, so it stays up until
			// onPostExecute dismisses it.
			dialog = ProgressDialog.show(AdminPostEvents.this, "", "");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"https://www.teamhub.example/app/android/createevent.php");
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

				// Besides the values typed into the form, the post carries the club, user type,
				// user id and creator email from preferences, plus the fixed type "Event" and
				// category "Events".
				nameValuePairs.add(new BasicNameValuePair("club_id",
						"" + mAppPreferences.getClubId()));
				nameValuePairs.add(new BasicNameValuePair("event_datetime",
						mDate.getText().toString()));
				Log.e("userType inside Admin", mAppPreferences.getUserType());
				nameValuePairs.add(new BasicNameValuePair("user_type",
						mAppPreferences.getUserType()));
				nameValuePairs.add(new BasicNameValuePair("user_id",
						mAppPreferences.getSavedUserId()));

				nameValuePairs.add(new BasicNameValuePair("createdby_user",
						mAppPreferences.getUserEmail()));
				nameValuePairs.add(new BasicNameValuePair("event_name", mTitle
						.getText().toString()));
				nameValuePairs.add(new BasicNameValuePair("event_desc",
						mDescription.getText().toString()));
				nameValuePairs.add(new BasicNameValuePair("push_notify",
						mPushValue));
				nameValuePairs.add(new BasicNameValuePair("event_location",
						mLocation.getText().toString()));
				nameValuePairs.add(new BasicNameValuePair("type", "Event"));
				nameValuePairs.add(new BasicNameValuePair("category", "Events"));

				Log.e("name value pairs list", nameValuePairs.toString());
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse httpResponse = httpclient.execute(httppost);
				InputStream inputStream = httpResponse.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);

				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);

				StringBuilder stringBuilder = new StringBuilder();

				String bufferedStrChunk = null;

				// Lines of the reply are concatenated without separators.
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
				}

				response = stringBuilder.toString();

				Log.e("Admin post team news", "response-->" + response);
			} catch (Exception e) {
				// Any failure here leaves response null, and onPostExecute then only dismisses the
				// dialog.
				e.printStackTrace();
			}

			return null;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// The dismiss call is guarded so that a failure to dismiss does not prevent the
				// reply from being handled.
				if (dialog != null) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null or empty reply closes the dialog without any message.
			if (response != null && response.length() > 0) {
				// The match is a case-sensitive substring test, so any reply containing "success"
				// anywhere counts as success.
				if (response.contains("success")) {
					Toast.makeText(AdminPostEvents.this,
							"Event uploaded Successfully!", Toast.LENGTH_LONG)
							.show();

					// Finishing after opening the calendar removes the form from the back stack.
					Intent intent = new Intent(AdminPostEvents.this,
							ClubCalendarActivity.class);
					startActivity(intent);
					finish();

				} else {
					Toast.makeText(AdminPostEvents.this, "failure!",
							Toast.LENGTH_LONG).show();
				}

			}
		}

	}
}
