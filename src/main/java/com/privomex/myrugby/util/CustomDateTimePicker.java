/*
 * Builds in code a dialog that holds a date picker, a time picker and a row with Cancel and Set.
 * Callers construct it with an activity and a listener, may call set24HourFormat and setDate, then
 * call showDialog; the setters only affect dialogs shown afterwards. Set writes the picked moment
 * back into the stored calendar, so a later showDialog opens on the last choice.
 */
package com.privomex.myrugby.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A dialog with a date picker and a time picker. Set reports the chosen moment in every form the
 * listener takes; the month number is 0-based like Calendar.MONTH.
 */
public class CustomDateTimePicker {

	public interface ICustomDateTimeListener {
		void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year,
				String monthFullName, String monthShortName, int monthNumber, int day,
				String weekDayFullName, String weekDayShortName, int hour24, int hour12,
				int min, int sec, String AM_PM);

		void onCancel();
	}

	private Activity activity;
	private ICustomDateTimeListener listener;
	/**
	 * Starts at the moment of construction; showDialog seeds both pickers from it and the Set
	 * button overwrites it.
	 */
	private Calendar calendar = Calendar.getInstance();
	private boolean is24HourView;

	public CustomDateTimePicker(Activity activity, ICustomDateTimeListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void set24HourFormat(boolean is24HourFormat) {
		is24HourView = is24HourFormat;
	}

	public void setDate(Calendar calendar) {
		// Stores a clone, so later changes to the caller's Calendar do not move the picker and
		// Set's writes never reach the caller's object.
		this.calendar = (Calendar) calendar.clone();
	}

	public void showDialog() {
		final Dialog dialog = new Dialog(activity);
		final DatePicker datePicker = new DatePicker(activity);
		final TimePicker timePicker = new TimePicker(activity);
		// With a null change listener, the chosen date is read only when Set is pressed.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(is24HourView);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

		Button set = new Button(activity);
		set.setText("Set");
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Seconds are set to 0 here and milliseconds on the next line because the time
				// picker has no seconds; without that, the result would keep the seconds and
				// milliseconds of construction time.
				calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
						timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
				calendar.set(Calendar.MILLISECOND, 0);
				// The listener gets a clone, so anything it changes cannot alter the calendar
				// stored here.
				Calendar c = (Calendar) calendar.clone();
				Date date = c.getTime();
				// Calendar.HOUR runs from 0 to 11, so both midnight and noon give 0; mapping 0 to
				// 12 gives the 12-hour reading, so 00:30 yields 12 and AM, and 13:05 yields 1 and
				// PM.
				int hour12 = c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR);
				// Month and weekday names come from SimpleDateFormat in the default locale, with
				// four-letter patterns giving the full name and three-letter patterns the short
				// one, for example "Wednesday" and "Wed" in English.
				listener.onSet(dialog, c, date, c.get(Calendar.YEAR),
						new SimpleDateFormat("MMMM").format(date), new SimpleDateFormat("MMM").format(date),
						c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
						new SimpleDateFormat("EEEE").format(date), new SimpleDateFormat("EEE").format(date),
						c.get(Calendar.HOUR_OF_DAY), hour12, c.get(Calendar.MINUTE), c.get(Calendar.SECOND),
						c.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
				// The dialog closes after onSet returns, whatever the listener did with the dialog
				// it received.
				dialog.dismiss();
			}
		});
		Button cancel = new Button(activity);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel leaves the stored calendar as it was, so the next showDialog opens on the
				// previous value.
				listener.onCancel();
				dialog.dismiss();
			}
		});

		LinearLayout buttons = new LinearLayout(activity);
		// Zero width with weight 1 for each button splits the row evenly between Cancel and Set.
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(set, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(datePicker);
		content.addView(timePicker);
		content.addView(buttons);
		// The ScrollView keeps both pickers and the buttons reachable on screens too short for all
		// of them.
		ScrollView scrollView = new ScrollView(activity);
		scrollView.addView(content);
		dialog.setContentView(scrollView);
		dialog.show();
	}
}
