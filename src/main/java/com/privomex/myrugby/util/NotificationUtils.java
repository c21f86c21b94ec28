/*
 * Turns push messages into system notifications. Both showNotificationMessage overloads go through
 * builder, which reads the sound and vibration preferences, uses a channel matching them on
 * Android O and later, and attaches the tap intent and the parsed timestamp; show then posts the
 * result under a fixed id. The image overload downloads the picture first and falls back to the
 * plain form if that fails. isAppIsInBackground reports whether the app's package belongs to any
 * foreground process.
 */
package com.privomex.myrugby.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.privomex.myrugby.R;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Shows push messages as system notifications, with the sound and vibration chosen in
 * NotificationSettings.
 */
public class NotificationUtils {

	private static final String TAG = NotificationUtils.class.getSimpleName();
	private Context mContext;

	public NotificationUtils(Context mContext) {
		this.mContext = mContext;
	}

	public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
		// A fixed id means each new plain message replaces the one before it instead of stacking
		// up.
		show(builder(title, message, timeStamp, intent), Urls.NOTIFICATION_ID);
	}

	public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
		// Blocking download on the caller's thread; on the main thread Android throws, the catch
		// below turns that into null, and the plain notification is shown instead.
		Bitmap bitmap = getBitmapFromURL(imageUrl);
		if (bitmap == null) {
			showNotificationMessage(title, message, timeStamp, intent);
			return;
		}
		Notification.BigPictureStyle style = new Notification.BigPictureStyle()
				.setBigContentTitle(title).setSummaryText(message).bigPicture(bitmap);
		// Picture notifications use their own id, so one can sit beside a plain notification
		// without replacing it.
		show(builder(title, message, timeStamp, intent).setStyle(style), Urls.NOTIFICATION_ID_BIG_IMAGE);
	}

	private Notification.Builder builder(String title, String message, String timeStamp, Intent intent) {
		AppPreferences prefs = AppPreferences.getInstance(mContext);
		boolean sound = prefs.getNotSound("NotiSound");
		boolean vibrate = prefs.getNotVib("NotiVib");
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// One channel per sound and vibration combination, for example "myrugby_sound_vibrate"
			// with both on and "myrugby" with neither. An app cannot change a channel's sound or
			// vibration once it exists, so a changed preference has to map to a different id to
			// take effect.
			String channelId = "myrugby" + (sound ? "_sound" : "") + (vibrate ? "_vibrate" : "");
			NotificationChannel channel = new NotificationChannel(channelId, "Club messages",
					sound ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);
			if (!sound) {
				// Also clears the channel's sound explicitly, on top of the low importance.
				channel.setSound(null, null);
			}
			channel.enableVibration(vibrate);
			// Creating a channel that already exists with the same id is allowed and does not
			// reset the user's settings, so this can run for every message.
			manager().createNotificationChannel(channel);
			builder = new Notification.Builder(mContext, channelId);
		} else {
			builder = new Notification.Builder(mContext);
		}
		// Request code 0 with FLAG_UPDATE_CURRENT makes intents with the same action, data and
		// component share one PendingIntent, whose extras the latest message replaces;
		// FLAG_IMMUTABLE is required on recent Android versions.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		return builder.setSmallIcon(R.drawable.icon).setContentTitle(title).setContentText(message)
				.setAutoCancel(true).setContentIntent(pendingIntent).setWhen(getTimeMilliSec(timeStamp))
				.setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
	}

	private void show(Notification.Builder builder, int id) {
		manager().notify(id, builder.build());
	}

	private NotificationManager manager() {
		return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private Bitmap getBitmapFromURL(String imageUrl) {
		try {
			InputStream input = new URL(imageUrl).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			return bitmap;
		} catch (Exception e) {
			Log.e(TAG, "image " + imageUrl + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * Parses the "yyyy-MM-dd HH:mm:ss" pattern in the device's time zone; a null, empty or
	 * differently shaped stamp throws, and the notification is then dated now.
	 */
	private static long getTimeMilliSec(String timeStamp) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeStamp).getTime();
		} catch (Exception e) {
			return System.currentTimeMillis();
		}
	}

	/**
	 * Returns false as soon as a foreground process lists this package; a null process list or no
	 * match at all gives true.
	 */
	public static boolean isAppIsInBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
				if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& processInfo.pkgList != null) {
					for (String activeProcess : processInfo.pkgList) {
						if (activeProcess.equals(context.getPackageName())) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}
}
